/*
 * Builds the app-wide Compose theme: it resolves light or dark from the mode and the system night
 * flag, picks a wallpaper-based or built-in color scheme, and can force OLED black in dark mode.
 * It also derives the glass and motion settings from device capability. Each color role is
 * animated on its own and put back into one scheme, which goes to MaterialTheme along with
 * spacing, radii, elevation, motion, glass, extended colors and shapes through static composition
 * locals. The C0reTheme object reads some of these back for callers.
 */
package com.elredex.core.designsystem.theme

import android.content.res.Configuration
import android.os.Build
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.DurationBasedAnimationSpec
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import com.elredex.core.designsystem.glass.rememberGlassCapability

/**
 * Locals with a default factory, which are spacing, radii, elevation and shapes, fall back to
 * those defaults outside the theme. Because they are static, providing a changed value recomposes
 * the whole provided subtree, not just the readers.
 */
@JvmField val LocalC0reSpacing = staticCompositionLocalOf { C0reSpacing() }
@JvmField val LocalC0reRadii = staticCompositionLocalOf { C0reRadii.Default }
@JvmField val LocalC0reElevation = staticCompositionLocalOf<C0reElevation> { C0reElevation() }
/**
 * Motion, glass, extended colors and the color scheme have no default, so reading any of them
 * without a C0reTheme above throws IllegalStateException with the given message.
 */
@JvmField val LocalC0reMotion = staticCompositionLocalOf<C0reMotion> { error("C0reMotion not provided") }
@JvmField val LocalC0reGlass = staticCompositionLocalOf<C0reGlass> { error("C0reGlass not provided") }
@JvmField val LocalC0reExtendedColors = staticCompositionLocalOf<C0reExtendedColors> { error("C0reExtendedColors not provided") }
@JvmField val LocalC0reColorScheme = staticCompositionLocalOf<ColorScheme> { error("C0reColorScheme not provided") }
@JvmField val LocalC0reShapes = staticCompositionLocalOf { C0reShapes }

/** Shortcuts to the values C0reTheme provides, read where they are used. */
object C0reTheme {
    val spacing: C0reSpacing
        @Composable @ReadOnlyComposable get() = LocalC0reSpacing.current

    val typography: Typography
        /**
         * C0reTheme never passes typography, so this is whatever MaterialTheme holds at the call
         * site: the enclosing MaterialTheme's value, or the Material default.
         */
        @Composable @ReadOnlyComposable get() = MaterialTheme.typography
}

/**
 * The mode decides dark or light, dynamicColor and oledBlack shape the color scheme, and
 * glassEnabled is only a request that device capability can still turn down.
 */
@Composable
fun C0reTheme(
    mode: C0reThemeMode,
    dynamicColor: Boolean,
    oledBlack: Boolean,
    glassEnabled: Boolean,
    content: @Composable () -> Unit,
) {
    val isDark = when (mode) {
        // SYSTEM keeps only the night bits of uiMode. For example, a uiMode with UI_MODE_NIGHT_YES
        // in those bits gives dark, while UI_MODE_NIGHT_NO or UNDEFINED gives light. A
        // configuration change recomposes this with the new value.
        C0reThemeMode.SYSTEM ->
            (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        C0reThemeMode.LIGHT -> false
        C0reThemeMode.DARK -> true
    }

    // Wallpaper-based schemes need Android 12 (S) or later. Below that, or when dynamicColor is
    // false, this stays null and the built-in scheme is used instead.
    val dynamicScheme = if (dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val context = LocalContext.current
        // Keyed on context and isDark, so the dynamic scheme is rebuilt only when one of them
        // changes, not on every recomposition.
        remember(context, isDark) {
            if (isDark) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }
    } else null

    // OLED black is applied only in dark mode. In light mode with oledBlack true, the base scheme
    // is kept unchanged, whether it is dynamic or built-in.
    val finalScheme = remember(isDark, dynamicScheme, oledBlack) {
        val baseScheme = dynamicScheme ?: if (isDark) C0reDarkColorScheme else C0reLightColorScheme
        if (isDark && oledBlack) baseScheme.withOledBlack() else baseScheme
    }

    val glassCap = rememberGlassCapability()
    // Glass is on only when all four conditions hold. For example, reduced motion alone turns it
    // off even if glassEnabled is true and blur is supported.
    val glass = remember(isDark, glassEnabled, glassCap) {
        C0reGlass(
            glassEnabled &&
                glassCap.platformSupportsBlur &&
                !glassCap.lowRamDevice &&
                !glassCap.reducedMotion,
            isDark,
        )
    }
    // Rebuilt only when the reduced-motion flag changes, and the same motion object is also
    // provided to descendants.
    val motion = remember(glassCap.reducedMotion) { C0reMotion(glassCap.reducedMotion) }
    // All role animations share this one 350 ms fade, so every color moves in step.
    val animSpec: DurationBasedAnimationSpec<Color> = motion.fade(durationMs = 350)
    // Animate each color role of the ColorScheme on its own so theme changes cross-fade.
    val animatedPrimary = finalScheme.primary.animateC0reColorSchemeAnim(animSpec, "primary")
    // These are composable calls tracked by their position, so they must run in the same order and
    // number on every composition and must not be put behind conditions. Each label names its
    // animation in tooling.
    val animatedOnPrimary = finalScheme.onPrimary.animateC0reColorSchemeAnim(animSpec, "onPrimary")
    val animatedPrimaryContainer = finalScheme.primaryContainer.animateC0reColorSchemeAnim(animSpec, "primaryContainer")
    val animatedOnPrimaryContainer = finalScheme.onPrimaryContainer.animateC0reColorSchemeAnim(animSpec, "onPrimaryContainer")
    val animatedInversePrimary = finalScheme.inversePrimary.animateC0reColorSchemeAnim(animSpec, "inversePrimary")
    val animatedSecondary = finalScheme.secondary.animateC0reColorSchemeAnim(animSpec, "secondary")
    val animatedOnSecondary = finalScheme.onSecondary.animateC0reColorSchemeAnim(animSpec, "onSecondary")
    val animatedSecondaryContainer = finalScheme.secondaryContainer.animateC0reColorSchemeAnim(animSpec, "secondaryContainer")
    val animatedOnSecondaryContainer = finalScheme.onSecondaryContainer.animateC0reColorSchemeAnim(animSpec, "onSecondaryContainer")
    val animatedTertiary = finalScheme.tertiary.animateC0reColorSchemeAnim(animSpec, "tertiary")
    val animatedOnTertiary = finalScheme.onTertiary.animateC0reColorSchemeAnim(animSpec, "onTertiary")
    val animatedTertiaryContainer = finalScheme.tertiaryContainer.animateC0reColorSchemeAnim(animSpec, "tertiaryContainer")
    val animatedOnTertiaryContainer = finalScheme.onTertiaryContainer.animateC0reColorSchemeAnim(animSpec, "onTertiaryContainer")
    val animatedBackground = finalScheme.background.animateC0reColorSchemeAnim(animSpec, "background")
    val animatedOnBackground = finalScheme.onBackground.animateC0reColorSchemeAnim(animSpec, "onBackground")
    val animatedSurface = finalScheme.surface.animateC0reColorSchemeAnim(animSpec, "surface")
    val animatedOnSurface = finalScheme.onSurface.animateC0reColorSchemeAnim(animSpec, "onSurface")
    val animatedSurfaceVariant = finalScheme.surfaceVariant.animateC0reColorSchemeAnim(animSpec, "surfaceVariant")
    val animatedOnSurfaceVariant = finalScheme.onSurfaceVariant.animateC0reColorSchemeAnim(animSpec, "onSurfaceVariant")
    val animatedSurfaceTint = finalScheme.surfaceTint.animateC0reColorSchemeAnim(animSpec, "surfaceTint")
    val animatedInverseSurface = finalScheme.inverseSurface.animateC0reColorSchemeAnim(animSpec, "inverseSurface")
    val animatedInverseOnSurface = finalScheme.inverseOnSurface.animateC0reColorSchemeAnim(animSpec, "inverseOnSurface")
    val animatedError = finalScheme.error.animateC0reColorSchemeAnim(animSpec, "error")
    val animatedOnError = finalScheme.onError.animateC0reColorSchemeAnim(animSpec, "onError")
    val animatedErrorContainer = finalScheme.errorContainer.animateC0reColorSchemeAnim(animSpec, "errorContainer")
    val animatedOnErrorContainer = finalScheme.onErrorContainer.animateC0reColorSchemeAnim(animSpec, "onErrorContainer")
    val animatedOutline = finalScheme.outline.animateC0reColorSchemeAnim(animSpec, "outline")
    val animatedOutlineVariant = finalScheme.outlineVariant.animateC0reColorSchemeAnim(animSpec, "outlineVariant")
    val animatedSurfaceBright = finalScheme.surfaceBright.animateC0reColorSchemeAnim(animSpec, "surfaceBright")
    val animatedSurfaceDim = finalScheme.surfaceDim.animateC0reColorSchemeAnim(animSpec, "surfaceDim")
    val animatedSurfaceContainerLowest = finalScheme.surfaceContainerLowest.animateC0reColorSchemeAnim(animSpec, "surfaceContainerLowest")
    val animatedSurfaceContainerLow = finalScheme.surfaceContainerLow.animateC0reColorSchemeAnim(animSpec, "surfaceContainerLow")
    val animatedSurfaceContainer = finalScheme.surfaceContainer.animateC0reColorSchemeAnim(animSpec, "surfaceContainer")
    val animatedSurfaceContainerHigh = finalScheme.surfaceContainerHigh.animateC0reColorSchemeAnim(animSpec, "surfaceContainerHigh")
    val animatedSurfaceContainerHighest = finalScheme.surfaceContainerHighest.animateC0reColorSchemeAnim(animSpec, "surfaceContainerHighest")
    // Roles not passed to copy, such as scrim, keep finalScheme's value and switch at once instead
    // of fading.
    val animatedColorScheme = finalScheme.copy(
        primary = animatedPrimary,
        onPrimary = animatedOnPrimary,
        primaryContainer = animatedPrimaryContainer,
        onPrimaryContainer = animatedOnPrimaryContainer,
        inversePrimary = animatedInversePrimary,
        secondary = animatedSecondary,
        onSecondary = animatedOnSecondary,
        secondaryContainer = animatedSecondaryContainer,
        onSecondaryContainer = animatedOnSecondaryContainer,
        tertiary = animatedTertiary,
        onTertiary = animatedOnTertiary,
        tertiaryContainer = animatedTertiaryContainer,
        onTertiaryContainer = animatedOnTertiaryContainer,
        background = animatedBackground,
        onBackground = animatedOnBackground,
        surface = animatedSurface,
        onSurface = animatedOnSurface,
        surfaceVariant = animatedSurfaceVariant,
        onSurfaceVariant = animatedOnSurfaceVariant,
        surfaceTint = animatedSurfaceTint,
        inverseSurface = animatedInverseSurface,
        inverseOnSurface = animatedInverseOnSurface,
        error = animatedError,
        onError = animatedOnError,
        errorContainer = animatedErrorContainer,
        onErrorContainer = animatedOnErrorContainer,
        outline = animatedOutline,
        outlineVariant = animatedOutlineVariant,
        surfaceBright = animatedSurfaceBright,
        surfaceDim = animatedSurfaceDim,
        surfaceContainer = animatedSurfaceContainer,
        surfaceContainerHigh = animatedSurfaceContainerHigh,
        surfaceContainerHighest = animatedSurfaceContainerHighest,
        surfaceContainerLow = animatedSurfaceContainerLow,
        surfaceContainerLowest = animatedSurfaceContainerLowest,
    )

    // These do not depend on any parameter, so they match the defaults the locals would give
    // anyway.
    val spacing = C0reSpacing()
    val radii = C0reRadii.Default
    val elevation = C0reElevation()
    // Extended colors follow only isDark. They ignore dynamic color and OLED black, so they do not
    // change with the wallpaper.
    val extColors = if (isDark) DarkExtendedColors else LightExtendedColors

    // The C0re color-scheme local and MaterialTheme get the same animated scheme, so C0re and
    // Material components show the same colors on every frame of a fade.
    CompositionLocalProvider(
        LocalC0reSpacing provides spacing,
        LocalC0reRadii provides radii,
        LocalC0reElevation provides elevation,
        LocalC0reMotion provides motion,
        LocalC0reGlass provides glass,
        LocalC0reExtendedColors provides extColors,
        LocalC0reColorScheme provides animatedColorScheme,
        LocalC0reShapes provides C0reShapes,
    ) {
        // Only the color scheme is set here, so MaterialTheme's typography and shapes are
        // inherited or default.
        MaterialTheme(colorScheme = animatedColorScheme, content = content)
    }
}

/** Cross-fades one color role of the scheme towards this color with the shared spec. */
@Composable
private fun Color.animateC0reColorSchemeAnim(animationSpec: AnimationSpec<Color>, label: String): Color =
    animateColorAsState(this, animationSpec, label).value
