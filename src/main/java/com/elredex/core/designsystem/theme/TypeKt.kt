/*
 * Builds the app's Material 3 typography from a small helper. The helper sets only weight, size,
 * line height and letter spacing, leaving font family and every other attribute unspecified.
 */
package com.elredex.core.designsystem.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

fun style(
  weight: FontWeight,
  size: TextUnit,
  lineHeight: TextUnit,
  letterSpacing: TextUnit,
): TextStyle =
  TextStyle(
    fontWeight = weight,
    fontSize = size,
    lineHeight = lineHeight,
    letterSpacing = letterSpacing,
  )

/** Tabular-numerics variant. */
fun TextStyle.tabularNumbers(): TextStyle =
  copy(fontFeatureSettings = "\"tnum\" 1")

/**
 * These weights are shared across role groups, as the assignments below show. display also sets
 * most headline and title styles, and subhead sets labelLarge and labelMedium.
 */
private val display = FontWeight.SemiBold
private val headline = FontWeight.Bold
private val subhead = FontWeight.SemiBold
private val body = FontWeight.Normal
private val label = FontWeight.Medium

/**
 * Letter spacing tightens as size grows, from -1sp at 56sp up to 0 at titleLarge. It then loosens
 * through the smaller styles to 0.5sp at 11sp.
 */
val C0reTypography: Typography =
  Typography(
    displayLarge = style(display, 56.sp, 64.sp, (-1).sp),
    displayMedium = style(display, 44.sp, 52.sp, (-0.75).sp),
    displaySmall = style(display, 36.sp, 44.sp, (-0.5).sp),
    headlineLarge = style(headline, 32.sp, 40.sp, (-0.5).sp),
    headlineMedium = style(display, 28.sp, 36.sp, (-0.25).sp),
    headlineSmall = style(display, 24.sp, 32.sp, (-0.15).sp),
    titleLarge = style(display, 22.sp, 28.sp, 0.sp),
    titleMedium = style(display, 16.sp, 24.sp, 0.1.sp),
    titleSmall = style(label, 14.sp, 20.sp, 0.1.sp),
    bodyLarge = style(body, 16.sp, 24.sp, 0.15.sp),
    bodyMedium = style(body, 14.sp, 20.sp, 0.2.sp),
    bodySmall = style(body, 12.sp, 16.sp, 0.3.sp),
    labelLarge = style(subhead, 14.sp, 20.sp, 0.1.sp),
    labelMedium = style(subhead, 12.sp, 16.sp, 0.4.sp),
    labelSmall = style(label, 11.sp, 16.sp, 0.5.sp),
  )
