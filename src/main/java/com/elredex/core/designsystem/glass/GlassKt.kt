/*
 * Builds frosted-glass surfaces for Compose on top of the haze library. style() turns a
 * GlassThickness and the current theme (LocalC0reGlass plus Material colors) into a cached
 * GlassStyle. GlassSurface applies that style through glassEffect, which clips, draws a hairline
 * border, then either blurs content registered via glassSource or paints a fallback fill, and
 * finally draws a highlight gradient. Blur needs the same GlassState on both the backdrop's
 * glassSource and the surface. rememberGlassCapability reads device traits, and glassHighlight
 * adds an optional glow outline driven by a lambda.
 */
package com.elredex.core.designsystem.glass

import android.app.ActivityManager
import android.os.Build
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradient
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.elredex.core.designsystem.theme.LocalC0reGlass
import dev.chrisbanes.haze.HazeInput
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.blur.BlurConfiguration
import dev.chrisbanes.haze.blur.BlurEffectFactory
import dev.chrisbanes.haze.blur.LeafHazeBlurStyle
import dev.chrisbanes.haze.hazeEffect
import dev.chrisbanes.haze.hazeSource

/** glassHighlight 기본값: 글로우 없음. */
val ZeroGlow: () -> Float = { 0f }

/** 글래스 카드: 기본 shape/패딩을 가진 GlassSurface. */
@Composable
fun GlassCard(
    modifier: Modifier,
    shape: Shape = MaterialTheme.shapes.large,
    thickness: GlassThickness,
    contentPadding: PaddingValues = PaddingValues(16.dp),
    content: @Composable () -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // GlassCard passes a null state, so glassEffect never blurs here and always paints the
    // fallback background.
    GlassSurface(
        state = null,
        modifier = modifier,
        shape = shape,
        thickness = thickness,
        content = {
            Box(Modifier.padding(contentPadding)) { content() }
        },
    )
}

/** 두께별 글래스 스타일을 적용하고 contentColor를 제공하는 표면. */
@Composable
fun GlassSurface(
    state: GlassState?,
    modifier: Modifier,
    shape: Shape,
    thickness: GlassThickness = GlassThickness.Regular,
    contentColor: Color = MaterialTheme.colorScheme.onSurface,
    content: @Composable () -> Unit,
) {
    val style = style(thickness)
    CompositionLocalProvider(LocalContentColor provides contentColor) {
        Box(modifier.glassEffect(state, style, shape)) { content() }
    }
}

@Composable
fun rememberGlassState(): GlassState {
    val state = remember { HazeState() }
    // Keyed on the remembered HazeState, so the GlassState wrapper is built once and survives
    // recomposition together with it.
    return remember(state) { GlassState(state) }
}

@Composable
fun rememberGlassCapability(): GlassCapability {
    val context = LocalContext.current
    // Keyed on the context, so the device checks run once per context rather than on every
    // recomposition.
    return remember(context) {
        val apiOk = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
        // A missing ActivityManager yields null, which the == true comparison turns into false.
        val ram = context.getSystemService(ActivityManager::class.java)?.isLowRamDevice == true
        // 애니메이션 배율 0 = 모션 줄이기; 읽기 실패 시 false
        val reduceMotion = runCatching {
            // The 1f default is returned when the setting is absent, so only an explicit scale of
            // 0 counts as reduced motion; a scale of 0.5 gives false.
            Settings.Global.getFloat(
                context.contentResolver,
                Settings.Global.ANIMATOR_DURATION_SCALE,
                1f,
            ) == 0f
        }.getOrDefault(false)
        GlassCapability(apiOk, ram, reduceMotion)
    }
}

/** haze source 등록. */
fun Modifier.glassSource(state: GlassState): Modifier = this.hazeSource(state.haze)

/** 두께별 글래스 스타일 (블러 설정, 폴백 배경, 헤어라인, 하이라이트). */
@Composable
fun style(thickness: GlassThickness): GlassStyle {
    val c0reGlass = LocalC0reGlass.current
    val colors = MaterialTheme.colorScheme
    // Exhaustive over the three thicknesses, picking the per-level tint alphas and blur radius.
    val staticLevel = when (thickness) {
        GlassThickness.Thin -> c0reGlass.thin
        GlassThickness.Regular -> c0reGlass.regular
        GlassThickness.Thick -> c0reGlass.thick
    }
    val isDark = c0reGlass.isDark
    val surface = colors.surface
    val baseBackdrop = if (isDark) colors.surfaceContainer else colors.surfaceContainerLowest
    val outlineVariant = colors.outlineVariant
    // Brushes and blur style are rebuilt only when one of these theme inputs changes; colors
    // compare by value.
    return remember(c0reGlass, staticLevel, isDark, surface, baseBackdrop, outlineVariant) {
        val tintColor = if (isDark) {
            Color(0xFFE8F2FF).copy(alpha = staticLevel.darkTintAlpha)
        } else {
            // Mixes 10% brand blue into white, then applies the level's light-mode alpha.
            lerp(Color.White, Color(0xFF3D8BFF), 0.1f).copy(alpha = staticLevel.lightTintAlpha)
        }
        // 라이트 모드에서는 배경을 브랜드 블루 쪽으로 살짝 섞음
        val backdropColor = if (isDark) baseBackdrop else lerp(baseBackdrop, Color(0xFF3D8BFF), 0.1f)
        // Nearly opaque at 94% alpha because it stands in for the blur when blur is disabled or no
        // state is given.
        val fallbackColor = backdropColor.copy(alpha = 0.94f)

        val hairline = if (isDark) {
            Brush.verticalGradient(listOf(Color.White.copy(alpha = 0.22f), Color.White.copy(alpha = 0.05f)))
        } else {
            Brush.verticalGradient(listOf(outlineVariant.copy(alpha = 0.45f), outlineVariant))
        }
        val highlight = if (isDark) {
            // In dark mode the top sheen fades from 7% white to transparent by the vertical
            // midpoint.
            Brush.verticalGradient(0f to Color.White.copy(alpha = 0.07f), 0.5f to Color.Transparent)
        } else {
            // Light mode: strong white at the top fading out by 35% of the height, then a faint
            // blue wash growing toward the bottom.
            Brush.verticalGradient(
                0f to Color.White.copy(alpha = 0.55f),
                0.35f to Color.Transparent,
                1f to Color(0xFF3D8BFF).copy(alpha = 0.1f),
            )
        }

        val blurRadius = staticLevel.blurRadius
        // Colors are passed as their packed ULong bits reinterpreted as Long.
        val blurStyle = LeafHazeBlurStyle(HazeGlassBlurStyle(blurRadius, surface.value.toLong(), tintColor.value.toLong(), fallbackColor.value.toLong()))

        GlassStyle(
            c0reGlass.blurEnabled,
            fallbackColor.value.toLong(),
            hairline as LinearGradient,
            highlight as LinearGradient,
            GlassBlurSpec(blurStyle),
        )
    }
}

fun Modifier.glassEffect(state: GlassState?, style: GlassStyle, shape: Shape): Modifier {
    // Clipping first confines the fill and highlight drawn later in the chain to the shape; the
    // 1dp hairline border follows the same shape.
    val bordered = this.clip(shape).border(1.dp, style.hairline, shape)
    val blurred = if (style.blurEnabled && state != null) {
        bordered.hazeEffect(BlurEffectFactory, HazeInput.Sources(state.haze), BlurConfiguration(style.blurSpec.style))
    } else {
        // RectangleShape is enough because the earlier clip already cuts the fill to the shape;
        // toULong restores the Color packed into a Long in style().
        bordered.background(Color(style.fallbackColor.toULong()), RectangleShape)
    }
    // Drawn after the blur or fallback fill but before the child content, so the highlight sits
    // between them.
    return blurred.drawBehind {
        drawRect(brush = style.highlight)
    }
}

/** 외곽선 글로우; intensity()가 0이면 아무것도 그리지 않음. */
fun Modifier.glassHighlight(
    shape: Shape,
    strokeWidth: Dp = 0.5.dp,
    intensity: () -> Float = ZeroGlow,
): Modifier {
    // The outline and stroke are rebuilt only when size, layout direction or density change;
    // intensity() is read at draw time, so a changing intensity redraws without rebuilding them.
    return drawWithCache {
        val outline = shape.createOutline(size, layoutDirection, this)
        val stroke = Stroke(width = strokeWidth.toPx())
        onDrawBehind {
            // Clamps to 0..1, so an intensity of 1.4 draws full white, while -0.2 becomes 0 and
            // draws nothing.
            val alpha = intensity().coerceIn(0f, 1f)
            if (alpha <= 0f) return@onDrawBehind
            drawOutline(
                outline = outline,
                color = Color.White.copy(alpha = alpha),
                style = stroke,
            )
        }
    }
}
