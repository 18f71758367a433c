/*
 * Stands in for the holder R8 filed under androidx.room.Room for Compose UI code: the lowered
 * string lookups (stringResource with its composer), the material icon getters it merged there,
 * and the cache field of the hand-built back arrow. Each hands on to the real library.
 */
package com.elredex.stubs.compose

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.outlined.Cast
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.LiveTv
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector

object Room {
    /** Cache of the back arrow that callers build themselves on first use. */
    @JvmField
    var _arrowBack: ImageVector? = null

    private val string: @Composable (Int) -> String = { androidx.compose.ui.res.stringResource(it) }
    private val formatted: @Composable (Int, Array<out Any>) -> String =
        { id, args -> androidx.compose.ui.res.stringResource(id, *args) }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun stringResource(id: Int, composer: Composer): String =
        (string as (Int, Composer, Int) -> String)(id, composer, 0)

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun stringResource(id: Int, formatArgs: Array<out Any?>, composer: Composer): String =
        (formatted as (Int, Array<out Any?>, Composer, Int) -> String)(id, formatArgs, composer, 0)

    @JvmStatic
    fun getLiveTv(): ImageVector = Icons.Outlined.LiveTv

    @JvmStatic
    fun `getLiveTv$1`(): ImageVector = Icons.Filled.LiveTv

    @JvmStatic
    fun getInfo(): ImageVector = Icons.Outlined.Info

    @JvmStatic
    fun getCast(): ImageVector = Icons.Outlined.Cast

    @JvmStatic
    fun getClose(): ImageVector = Icons.Filled.Close

    @JvmStatic
    fun getBack(): ImageVector = Icons.AutoMirrored.Filled.ArrowBack

    @JvmStatic
    fun getEdit(): ImageVector = Icons.Filled.Edit

    @JvmStatic
    fun getDelete(): ImageVector = Icons.Filled.Delete
}
