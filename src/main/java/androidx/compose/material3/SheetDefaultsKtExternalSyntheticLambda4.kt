package androidx.compose.material3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.text.style.TextOverflow

/**
 * Merged composable bodies run as (Composer, changed); [classId] selects the body. Id 5 is the body
 * of the external-player consent dialog: the stream URL it offers to hand on.
 */
@Suppress("UNCHECKED_CAST")
class `SheetDefaultsKt$$ExternalSyntheticLambda4`(
    private val captured: Any?,
    private val classId: Byte,
) : Function2<Composer, Int, Unit> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(composer: Composer, changed: Int) {
        when (classId.toInt()) {
            else -> {
                val url = captured as String
                // Skipped when the caller's flags say nothing changed.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    (urlText as (String, Composer, Int) -> Unit)(url, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }

    private companion object {
        /** The URL in small muted type, at most three lines. */
        val urlText: @Composable (String) -> Unit = { url ->
            Text(
                url,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
