/*
 * Defines light and dark Material 3 color schemes, an OLED-black variant made by copying the dark
 * scheme, and one extended-color value per theme. Both full schemes set each role through the
 * ColorScheme constructor. In each scheme surfaceTint equals primary, and all twelve fixed roles
 * hold the same values in light and dark.
 */
package com.elredex.core.designsystem.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

/**
 * Light scheme: containers are pale tints paired with dark on-colors, and the surfaceContainer
 * ladder darkens step by step from Lowest (white) to Highest.
 */
val C0reLightColorScheme: ColorScheme =
  ColorScheme(
    primary = Color(0xFF1A5FE6),
    onPrimary = Color.White,
    primaryContainer = Color(0xFFD9E8FF),
    onPrimaryContainer = Color(0xFF05204F),
    inversePrimary = Color(0xFF7DB8FF),
    secondary = Color(0xFF0B3D91),
    onSecondary = Color.White,
    secondaryContainer = Color(0xFFDCE9FF),
    onSecondaryContainer = Color(0xFF0A1224),
    tertiary = Color(0xFF2468B8),
    onTertiary = Color.White,
    tertiaryContainer = Color(0xFFCFE4FF),
    onTertiaryContainer = Color(0xFF0A2A55),
    background = Color(0xFFF5F9FF),
    onBackground = Color(0xFF0A1224),
    surface = Color(0xFFFAFCFF),
    onSurface = Color(0xFF0A1224),
    surfaceVariant = Color(0xFFE3ECF8),
    onSurfaceVariant = Color(0xFF3A4658),
    surfaceTint = Color(0xFF1A5FE6),
    inverseSurface = Color(0xFF14213D),
    inverseOnSurface = Color(0xFFE8F2FF),
    error = Color(0xFF0B3D91),
    onError = Color.White,
    errorContainer = Color(0xFFD6E6FF),
    onErrorContainer = Color(0xFF05204F),
    outline = Color(0xFF66768F),
    outlineVariant = Color(0xFFC5D3E6),
    scrim = Color.Black,
    surfaceBright = Color(0xFFFAFCFF),
    surfaceDim = Color(0xFFD5DEEA),
    surfaceContainer = Color(0xFFEBF1FA),
    surfaceContainerHigh = Color(0xFFE4ECF7),
    surfaceContainerHighest = Color(0xFFDCE6F3),
    surfaceContainerLow = Color(0xFFF1F6FE),
    surfaceContainerLowest = Color.White,
    primaryFixed = Color(0xFFD9E8FF),
    primaryFixedDim = Color(0xFF8FC1FF),
    onPrimaryFixed = Color(0xFF05204F),
    onPrimaryFixedVariant = Color(0xFF0B3D91),
    secondaryFixed = Color(0xFFDCE9FF),
    secondaryFixedDim = Color(0xFFB7D0F5),
    onSecondaryFixed = Color(0xFF0A1224),
    onSecondaryFixedVariant = Color(0xFF24406F),
    tertiaryFixed = Color(0xFFCFE4FF),
    tertiaryFixedDim = Color(0xFF7DB8FF),
    onTertiaryFixed = Color(0xFF0A2A55),
    onTertiaryFixedVariant = Color(0xFF1F4F8C),
  )

/**
 * Dark scheme: primary is light and sits over dark containers, and the surfaceContainer ladder
 * brightens step by step from Lowest to Highest. inversePrimary reuses the light scheme's primary.
 */
val C0reDarkColorScheme: ColorScheme =
  ColorScheme(
    primary = Color(0xFF8FC1FF),
    onPrimary = Color(0xFF05204F),
    primaryContainer = Color(0xFF0B3D91),
    onPrimaryContainer = Color(0xFFE8F2FF),
    inversePrimary = Color(0xFF1A5FE6),
    secondary = Color(0xFFC5DCFA),
    onSecondary = Color(0xFF0A2A55),
    secondaryContainer = Color(0xFF1B3A6B),
    onSecondaryContainer = Color(0xFFD6E6FF),
    tertiary = Color(0xFF7DB8FF),
    onTertiary = Color(0xFF05204F),
    tertiaryContainer = Color(0xFF12467F),
    onTertiaryContainer = Color(0xFFD0E5FF),
    background = Color(0xFF060A14),
    onBackground = Color(0xFFE8F2FF),
    surface = Color(0xFF0A1224),
    onSurface = Color(0xFFE8F2FF),
    surfaceVariant = Color(0xFF1B2A47),
    onSurfaceVariant = Color(0xFFB4C4DC),
    surfaceTint = Color(0xFF8FC1FF),
    inverseSurface = Color(0xFFE8F2FF),
    inverseOnSurface = Color(0xFF0A1224),
    error = Color(0xFF9CC8FF),
    onError = Color(0xFF05204F),
    errorContainer = Color(0xFF0B3D91),
    onErrorContainer = Color(0xFFE8F2FF),
    outline = Color(0xFF7F93B3),
    outlineVariant = Color(0xFF2A3C5E),
    scrim = Color.Black,
    surfaceBright = Color(0xFF25365A),
    surfaceDim = Color(0xFF060A14),
    surfaceContainer = Color(0xFF0F1A30),
    surfaceContainerHigh = Color(0xFF16233F),
    surfaceContainerHighest = Color(0xFF1E2D4D),
    surfaceContainerLow = Color(0xFF0B1424),
    surfaceContainerLowest = Color(0xFF03050A),
    primaryFixed = Color(0xFFD9E8FF),
    primaryFixedDim = Color(0xFF8FC1FF),
    onPrimaryFixed = Color(0xFF05204F),
    onPrimaryFixedVariant = Color(0xFF0B3D91),
    secondaryFixed = Color(0xFFDCE9FF),
    secondaryFixedDim = Color(0xFFB7D0F5),
    onSecondaryFixed = Color(0xFF0A1224),
    onSecondaryFixedVariant = Color(0xFF24406F),
    tertiaryFixed = Color(0xFFCFE4FF),
    tertiaryFixedDim = Color(0xFF7DB8FF),
    onTertiaryFixed = Color(0xFF0A2A55),
    onTertiaryFixedVariant = Color(0xFF1F4F8C),
  )

/**
 * Derived rather than written out, so it inherits every dark-scheme role except the ten surface
 * and background roles that withOledBlack replaces. Later edits to the dark scheme carry over to
 * it automatically.
 */
private val C0reOledDarkColorScheme: ColorScheme = C0reDarkColorScheme.withOledBlack()

/**
 * The first argument is the color's packed 64-bit Color.value reinterpreted as a Long, not an ARGB
 * Int. An alpha of 0x33 on black gives about 20% opacity (51/255).
 */
val LightExtendedColors: C0reExtendedColors =
  C0reExtendedColors(
    Color(0x33000000).value.toLong(),
    C0reBrand.Gradient,
  )

/**
 * Same packing as the light value, but white at 0x40 alpha, about 25% (64/255). Both themes share
 * one brand gradient.
 */
val DarkExtendedColors: C0reExtendedColors =
  C0reExtendedColors(
    Color(0x40FFFFFF).value.toLong(),
    C0reBrand.Gradient,
  )

/** OLED black variant of a scheme. */
fun ColorScheme.withOledBlack(): ColorScheme =
  copy(
    background = Color.Black,
    surface = Color.Black,
    surfaceVariant = Color(0xFF15203A),
    surfaceBright = Color(0xFF1C2A48),
    surfaceDim = Color.Black,
    surfaceContainer = Color(0xFF0A1020),
    surfaceContainerHigh = Color(0xFF0F172B),
    surfaceContainerHighest = Color(0xFF15203A),
    surfaceContainerLow = Color(0xFF060A12),
    surfaceContainerLowest = Color.Black,
  )
