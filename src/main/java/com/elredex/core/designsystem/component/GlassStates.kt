package com.elredex.core.designsystem.component

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Inbox
import androidx.compose.material.icons.rounded.ErrorOutline
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RadialGradient
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.elredex.core.designsystem.theme.LocalC0reMotion
import com.elredex.mobile.R

/**
 * Centred state screen: [icon] in a tinted circle, [title], an optional [description] and the
 * [content] below (usually one action button).
 */
@JvmName("StateLayoutImpl")
@Composable
fun StateLayout(
    icon: ImageVector,
    tint: Color,
    title: String,
    description: String?,
    modifier: Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier.padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            Modifier
                .size(72.dp)
                .clip(CircleShape)
                .background(tint.copy(alpha = 0.12f)),
        ) {
            @Suppress("UNCHECKED_CAST")
            (StateIconLambda(icon, tint.value.toLong()) as (BoxScope, Composer, Int) -> Unit)
                .invoke(this, currentComposer, 0)
        }
        Spacer(Modifier.height(16.dp))
        Text(title, style = MaterialTheme.typography.titleLarge, textAlign = TextAlign.Center)
        if (description != null) {
            Spacer(Modifier.height(8.dp))
            Text(
                description,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
            )
        }
        Spacer(Modifier.height(16.dp))
        content()
    }
}

/** Empty state; the action button shows only when both [actionLabel] and [onAction] are given. */
@Composable
fun EmptyState(
    title: String,
    description: String? = null,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null,
) {
    StateLayout(icon ?: Icons.Outlined.Inbox, MaterialTheme.colorScheme.primary, title, description, modifier) {
        if (actionLabel != null && onAction != null) {
            GlassButton(onAction) { Text(actionLabel) }
        }
    }
}

/** Error state with a retry button; [actionLabel] defaults to the common retry text. */
@Composable
fun ErrorState(
    errorMessage: String,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
    description: String? = null,
    actionLabel: String? = null,
    icon: ImageVector? = null,
) {
    StateLayout(icon ?: Icons.Rounded.ErrorOutline, MaterialTheme.colorScheme.error, errorMessage, description, modifier) {
        GlassButton(onRetry, style = GlassButtonStyle.Secondary) {
            Text(actionLabel ?: stringResource(R.string.common_retry))
        }
    }
}

/** Placeholder block with a shimmer; a null [shape] uses the theme's small shape. */
@Composable
fun SkeletonBox(
    modifier: Modifier = Modifier,
    shape: Shape? = null,
) {
    Box(modifier.then(SkeletonElement(shape)))
}

/** Background colour with three slowly drifting glows behind [content]. */
@Composable
fun AmbientBackground(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    val colors = MaterialTheme.colorScheme
    val reduced = LocalC0reMotion.current.reducedMotion
    val phase: State<Float> = if (reduced) {
        remember { mutableFloatStateOf(0f) }
    } else {
        rememberInfiniteTransition(label = "ambient").animateFloat(
            initialValue = 0f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(tween(30_000, easing = LinearEasing), RepeatMode.Restart),
            label = "ambientPhase",
        )
    }
    val radius = with(LocalDensity.current) { 320.dp.toPx() }
    val drawer = remember(colors, radius, phase) {
        AmbientBackgroundDrawer(
            colors.background,
            phase,
            glow(colors.primary, radius),
            radius,
            glow(colors.tertiary, radius * 1.1f),
            glow(colors.secondary, radius * 0.8f),
        )
    }
    Box(modifier.drawBehind(drawer), content = content)
}

private fun glow(color: Color, radius: Float): RadialGradient =
    Brush.radialGradient(listOf(color.copy(alpha = 0.22f), Color.Transparent), center = Offset.Zero, radius = radius) as RadialGradient

/** Spinner with a line of text under it. */
@Composable
fun LoadingIndicator(
    text: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier.padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator()
        Spacer(Modifier.height(12.dp))
        Text(text, style = MaterialTheme.typography.bodyMedium)
    }
}

/** Small rounded label, e.g. a genre. */
@JvmName("InfoBadgeImpl")
@Composable
fun InfoBadge(
    label: String,
    modifier: Modifier = Modifier,
    containerColor: Color = MaterialTheme.colorScheme.secondaryContainer,
    contentColor: Color = MaterialTheme.colorScheme.onSecondaryContainer,
) {
    Text(
        label,
        modifier = modifier
            .clip(CircleShape)
            .background(containerColor)
            .padding(horizontal = 10.dp, vertical = 4.dp),
        color = contentColor,
        style = MaterialTheme.typography.labelMedium,
    )
}

/** "Live" marker; [accent] paints it in the error (red) colour. */
@Composable
fun LiveBadge(
    modifier: Modifier = Modifier,
    text: String,
    accent: Boolean = false,
) {
    val colors = MaterialTheme.colorScheme
    InfoBadge(
        text,
        modifier,
        if (accent) colors.error else colors.surfaceVariant,
        if (accent) colors.onError else colors.onSurfaceVariant,
    )
}

/** Thin progress bar, [progress] in 0..1. */
@JvmName("ProgressStripImpl")
@Composable
fun ProgressStrip(
    progress: Float,
    modifier: Modifier = Modifier,
    trackColor: Color = MaterialTheme.colorScheme.surfaceVariant,
    color: Color = MaterialTheme.colorScheme.primary,
) {
    LinearProgressIndicator(
        progress = { progress.coerceIn(0f, 1f) },
        modifier = modifier.fillMaxWidth().height(4.dp).clip(CircleShape),
        color = color,
        trackColor = trackColor,
        drawStopIndicator = {},
        gapSize = 0.dp,
    )
}
