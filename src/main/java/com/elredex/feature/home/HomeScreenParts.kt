/*
 * Composable pieces of the home screen: a sheet title, a staggered entrance wrapper, loading
 * placeholders, and tiles for on-air programmes, favourite channels and items in progress.
 * StaggerIn is the only one holding state: a remembered flag that its launched effect turns true
 * after a delay, and that drives a fade-and-slide animation around its content. The tiles turn
 * elapsed time or playback position into a fraction clamped to 0..1 before it reaches
 * ProgressStrip, and hand clicks to the caller's lambdas.
 */
package com.elredex.feature.home

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.elredex.core.designsystem.component.ChannelTile
import com.elredex.core.designsystem.component.PosterCard
import com.elredex.core.designsystem.component.ProgressStrip
import com.elredex.core.designsystem.component.SkeletonBox
import com.elredex.core.model.ChannelProgram
import com.elredex.core.model.WatchProgress
import com.elredex.mobile.R
import java.time.Instant
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope

/** Title at the top of a home bottom sheet. */
@Composable
internal fun SheetTitle(text: String) {
    Text(
        text,
        Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 8.dp),
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.titleLarge,
    )
}

/**
 * Fades [content] in once, after 70 ms per position ([index], counted up to 6), so the rows of
 * the home screen appear one after another; once shown it stays shown.
 */
@Composable
internal fun StaggerIn(index: Int, content: @Composable () -> Unit) {
    // Held with plain remember, so the flag starts false again whenever StaggerIn leaves
    // composition and comes back, and the fade then plays again.
    val visible = remember { mutableStateOf(false) }
    // The first commit's effect body: waits 70 ms per position, then sets visible.
    LaunchedEffect(Unit, `HomeScreenKt$StaggerIn$1$1`(index, visible, null, 0) as suspend CoroutineScope.() -> Unit)
    // Once the flag turns true, the value runs from 0 to 1 over 280 ms; nothing here sets the flag
    // back to false.
    val progress by animateFloatAsState(if (visible.value) 1f else 0f, tween(280), label = "stagger")
    Box(
        Modifier.graphicsLayer {
            // progress is read inside the layer block, so each animation frame updates only the
            // layer instead of recomposing the content.
            alpha = progress
            // The content starts 16 dp below its place and rises as it fades: progress 0.5 gives
            // an 8 dp offset and alpha 0.5.
            translationY = (1f - progress) * 16.dp.toPx()
        },
    ) { content() }
}

/** A row of placeholder tiles of one size under a placeholder title. */
@Composable
internal fun SkeletonRow(itemWidth: Dp, itemHeight: Dp) {
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        SkeletonBox(Modifier.padding(horizontal = 16.dp).width(160.dp).height(20.dp))
        Spacer(Modifier.height(12.dp))
        Row(Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            repeat(4) { SkeletonBox(Modifier.size(itemWidth, itemHeight)) }
        }
    }
}

/** Placeholder of the whole home screen while its first state loads. */
@Composable
internal fun HomeSkeleton() {
    Column(Modifier.fillMaxSize().padding(top = 8.dp)) {
        // The first row has 16:9 tiles (240×135 dp, the width EventTile and ContinueCard use); the
        // next two rows have 2:3 poster tiles.
        SkeletonRow(240.dp, 135.dp)
        SkeletonRow(120.dp, 180.dp)
        SkeletonRow(120.dp, 180.dp)
    }
}

/** A programme on air now: channel, title, time span and how far it has run at [nowMs]. */
@Composable
internal fun EventTile(
    item: ChannelProgram,
    nowMs: Long,
    formatter: DateTimeFormatter,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val program = item.program
    // Clamped to at least 1 ms, so a programme whose end is not after its start divides by 1
    // instead of 0, and its strip jumps from 0 to full at the start.
    val length = (program.endMs - program.startMs).coerceAtLeast(1L)
    Surface(
        modifier.width(240.dp).clickable(onClick = onClick),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surfaceContainer,
    ) {
        Column(Modifier.padding(12.dp)) {
            Text(
                item.channel.name,
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.primary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(program.title, style = MaterialTheme.typography.titleSmall, maxLines = 2, overflow = TextOverflow.Ellipsis)
            // The formatter needs a time zone, because an Instant has none and formatting its hour
            // or date fields otherwise throws.
            Text(
                formatter.format(Instant.ofEpochMilli(program.startMs)) + " – " +
                    formatter.format(Instant.ofEpochMilli(program.endMs)),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Spacer(Modifier.height(8.dp))
            // Elapsed share of the programme: start 10:00, end 11:00 and now 10:15 give 900,000 /
            // 3,600,000 = 0.25. Before the start it clamps to 0, and after the end to 1.
            ProgressStrip(((nowMs - program.startMs).toFloat() / length).coerceIn(0f, 1f))
        }
    }
}

/** A favourite channel: its logo and name. */
@Composable
internal fun FavoriteTile(name: String, logoUrl: String?, onClick: () -> Unit, modifier: Modifier = Modifier) {
    ChannelTile(name, logoUrl, onClick, modifier.width(200.dp))
}

/** Something being watched: its poster with the progress under it, and a start-over action. */
@Composable
internal fun ContinueCard(
    progress: WatchProgress,
    onResume: () -> Unit,
    onStartOver: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier.width(240.dp)) {
        // Tapping the poster resumes. At 240 dp wide and 16:9, it is 135 dp high.
        PosterCard(progress.title, progress.posterUrl, onResume, Modifier.fillMaxWidth().aspectRatio(16f / 9f))
        // A zero or unknown duration draws no strip, which also avoids dividing by 0. Position 30
        // min of 120 min draws 0.25.
        if (progress.durationMs > 0L) {
            ProgressStrip((progress.positionMs.toFloat() / progress.durationMs).coerceIn(0f, 1f), Modifier.padding(top = 4.dp))
        }
        TextButton(onStartOver, Modifier.align(Alignment.End)) { Text(stringResource(R.string.home_start_over)) }
    }
}
