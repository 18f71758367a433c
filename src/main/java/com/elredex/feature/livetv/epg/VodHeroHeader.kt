/*
 * Draws a VOD detail header inside a BoxWithConstraints. A full-width backdrop image sits under a
 * gradient into the page background. Below it, a centred row of at most 960dp holds the poster and
 * the title. The hero height depends on both the scope's maxWidth and the window height, so it
 * changes on resize.
 */
package com.elredex.feature.livetv.epg

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import com.elredex.core.designsystem.theme.C0reSpacing
import com.elredex.feature.vod.ArtworkImage
import com.elredex.core.model.VodItem
import com.elredex.feature.vod.ArtworkImage

internal class VodHeroHeader(
    private val spacing: C0reSpacing,
    private val item: VodItem,
    private val backgroundColor: Color,
) : @Composable (BoxWithConstraintsScope) -> Unit {
    @Composable override operator fun invoke(scope: BoxWithConstraintsScope) {
        // The window's container size is in pixels, so it is converted to dp with the current
        // density.
        val windowHeight = with(LocalDensity.current) {
            LocalWindowInfo.current.containerSize.height.toDp()
        }
        // 16:9 of the available width, capped at 440dp and at 35% of the window height.
        val heroHeight = min(min(scope.maxWidth * 0.5625f, 440.dp), windowHeight * 0.35f)
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box {
                // Falls back to the poster when there is no backdrop. It has the same height as
                // the overlay below, so the two cover exactly the same area.
                ArtworkImage(
                    item.backdropUrl ?: item.posterUrl,
                    Modifier.fillMaxWidth().height(heroHeight),
                    null,
                    true,
                )
                // Drawn after the image, so it lies on top. It goes from transparent at the top,
                // to the background at 55% alpha halfway down, to solid background at the bottom
                // edge.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(heroHeight)
                        .background(
                            Brush.verticalGradient(
                                0f to Color.Transparent,
                                0.55f to backgroundColor.copy(alpha = 0.55f),
                                1f to backgroundColor,
                            ),
                        ),
                )
            }
            // The width cap works together with the Column's CenterHorizontally alignment to
            // centre the row on wide screens.
            Row(
                modifier = Modifier
                    .widthIn(max = 960.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Bottom,
            ) {
                // At 104dp wide, the 2:3 ratio makes the poster 156dp tall.
                ArtworkImage(
                    item.posterUrl,
                    Modifier.width(104.dp).aspectRatio(2f / 3f).clip(MaterialTheme.shapes.medium),
                    null,
                )
                // The weight gives the title all the width left after the poster. Heading
                // semantics mark it for accessibility services, and text beyond three lines is
                // ellipsized.
                Text(
                    text = item.title,
                    modifier = Modifier.weight(1f).semantics { heading() },
                    color = MaterialTheme.colorScheme.onBackground,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = MaterialTheme.typography.headlineMedium,
                )
            }
        }
    }
}
