/*
 * Gives each icon use in the app a stable name and maps it to a rounded Material vector. Every
 * property is a getter with no backing field, so the object holds no state and each read returns
 * whatever Icons.Rounded gives at that moment. Where a name differs from the Material one, as with
 * Epg, FavoriteOutline, Profile and Qr, that getter alone decides the glyph.
 */
package com.elredex.core.designsystem.icon

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountCircle
import androidx.compose.material.icons.rounded.CalendarViewDay
import androidx.compose.material.icons.rounded.Category
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.material.icons.rounded.FavoriteBorder
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.LiveTv
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.Movie
import androidx.compose.material.icons.rounded.QrCode
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.ui.graphics.vector.ImageVector

/** The app's icon set, one name per use, drawn from the rounded Material icons. */
object C0reIcons {
    val Category: ImageVector get() = Icons.Rounded.Category
    val Check: ImageVector get() = Icons.Rounded.Check
    val Delete: ImageVector get() = Icons.Rounded.Delete
    val Edit: ImageVector get() = Icons.Rounded.Edit
    val Epg: ImageVector get() = Icons.Rounded.CalendarViewDay
    val Favorite: ImageVector get() = Icons.Rounded.Favorite
    /**
     * Favorite and FavoriteOutline are the filled and bordered forms of the same heart glyph, so
     * screens can switch between them without the pair drifting apart.
     */
    val FavoriteOutline: ImageVector get() = Icons.Rounded.FavoriteBorder
    val Info: ImageVector get() = Icons.Rounded.Info
    val LiveTv: ImageVector get() = Icons.Rounded.LiveTv
    val Lock: ImageVector get() = Icons.Rounded.Lock
    val Movie: ImageVector get() = Icons.Rounded.Movie
    val Profile: ImageVector get() = Icons.Rounded.AccountCircle
    val Qr: ImageVector get() = Icons.Rounded.QrCode
    val Refresh: ImageVector get() = Icons.Rounded.Refresh
    val Settings: ImageVector get() = Icons.Rounded.Settings
}
