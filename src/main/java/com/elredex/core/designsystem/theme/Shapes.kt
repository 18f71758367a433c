/*
 * Material shape scale from extraSmall to extraLarge, using smooth corners from 8 to 32 dp.
 */
package com.elredex.core.designsystem.theme

import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

val C0reShapes: Shapes = Shapes(SmoothCornerShape(8.dp), SmoothCornerShape(12.dp), SmoothCornerShape(16.dp), SmoothCornerShape(24.dp), SmoothCornerShape(32.dp))
