package com.elredex.feature.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.LiveTv
import androidx.compose.material.icons.outlined.Movie
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.outlined.SearchOff
import androidx.compose.material.icons.outlined.Tv
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.elredex.core.designsystem.component.EmptyState
import com.elredex.core.designsystem.component.SkeletonBox
import com.elredex.core.model.SearchResult
import com.elredex.core.model.SearchResultType
import com.elredex.mobile.R
import java.time.Instant
import java.time.format.DateTimeFormatter

/** Centres one state (intro, error, empty) in the space below the search bar. */
@Composable
internal fun CenteredState(content: @Composable () -> Unit) {
    Box(Modifier.fillMaxSize().padding(16.dp), contentAlignment = Alignment.Center) { content() }
}

/** Shown before anything is typed and no recent searches exist. */
internal val searchIntroContent: @Composable () -> Unit = {
    EmptyState(stringResource(R.string.search_intro_title), icon = Icons.Outlined.Search)
}

/** Shown when the query found results, but none in the selected filter. */
internal val searchEmptyContent: @Composable () -> Unit = {
    EmptyState(stringResource(R.string.search_no_results_in_filter), icon = Icons.Outlined.SearchOff)
}

/** Placeholder rows while the first results load. */
@Composable
internal fun ResultSkeleton() {
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        repeat(6) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                SkeletonBox(Modifier.size(56.dp))
                Spacer(Modifier.width(16.dp))
                Column(Modifier.weight(1f)) {
                    SkeletonBox(Modifier.fillMaxWidth(0.6f).height(16.dp))
                    Spacer(Modifier.height(8.dp))
                    SkeletonBox(Modifier.fillMaxWidth(0.4f).height(12.dp))
                }
            }
        }
    }
}

/**
 * One result: its image (or a type icon), title and subtitle; a program also shows its start
 * time. [shape] clips the image; null uses a small rounded corner.
 */
@Composable
internal fun ResultRow(
    result: SearchResult,
    formatter: DateTimeFormatter,
    shape: Shape?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val imageShape = shape ?: RoundedCornerShape(8.dp)
        if (result.imageUrl != null) {
            AsyncImage(result.imageUrl, contentDescription = null, modifier = Modifier.size(56.dp).clip(imageShape))
        } else {
            val icon = when (result.type) {
                SearchResultType.CHANNEL -> Icons.Outlined.LiveTv
                SearchResultType.PROGRAM -> Icons.Outlined.Schedule
                SearchResultType.MOVIE -> Icons.Outlined.Movie
                SearchResultType.SERIES -> Icons.Outlined.Tv
            }
            Box(Modifier.size(56.dp), contentAlignment = Alignment.Center) { Icon(icon, contentDescription = null) }
        }
        Spacer(Modifier.width(16.dp))
        Column(Modifier.weight(1f)) {
            Text(result.title, style = MaterialTheme.typography.bodyLarge, maxLines = 1, overflow = TextOverflow.Ellipsis)
            val startMs = result.startMs
            val detail = listOfNotNull(
                result.subtitle,
                if (result.type == SearchResultType.PROGRAM && startMs != null) formatter.format(Instant.ofEpochMilli(startMs)) else null,
            ).joinToString(" · ")
            if (detail.isNotEmpty()) {
                Text(
                    detail,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
