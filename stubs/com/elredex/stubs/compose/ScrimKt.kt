@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
/*
 * Stands in for the holder R8 filed under material3's ScrimKt for lowered code: IconButton,
 * TextButton, Scaffold-TvnljyQ and HorizontalDivider-9IZ8Weo with the arguments R8 left, the
 * caller's composer and the library's default mask (bits follow the library's parameter order),
 * and the theme's shapes and colour scheme read with the caller's composer. Each hands on to the
 * real library.
 */
package com.elredex.stubs.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.FabPosition
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Shapes
import androidx.compose.material3.TextButton
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Suppress("UNCHECKED_CAST")
object ScrimKt {
    private fun given(default: Int, bit: Int) = default and (1 shl bit) == 0

    /** Bits: 1 modifier, 2 enabled, 3 colors, 4 interaction source, 5 shape. */
    @JvmStatic
    fun IconButton(
        onClick: () -> Unit,
        modifier: Modifier?,
        enabled: Boolean,
        colors: Any?,
        interactionSource: Any?,
        content: Any,
        composer: Composer,
        changed: Int,
        default: Int,
    ) {
        val body: @Composable () -> Unit = {
            IconButton(
                onClick,
                if (given(default, 1) && modifier != null) modifier else Modifier,
                if (given(default, 2)) enabled else true,
                content = content as @Composable () -> Unit,
            )
        }
        (body as (Composer, Int) -> Unit)(composer, 0)
    }

    /** Bits: 1 modifier, 2 enabled, 3 shape, 4 colors, 5 elevation, 6 border, 7 padding, 8 source. */
    @JvmStatic
    fun TextButton(
        onClick: () -> Unit,
        modifier: Modifier?,
        enabled: Boolean,
        shape: Any?,
        colors: Any?,
        elevation: Any?,
        content: Any,
        composer: Composer,
        changed: Int,
        default: Int,
    ) {
        val body: @Composable () -> Unit = {
            TextButton(
                onClick,
                if (given(default, 1) && modifier != null) modifier else Modifier,
                if (given(default, 2)) enabled else true,
                content = content as @Composable RowScope.() -> Unit,
            )
        }
        (body as (Composer, Int) -> Unit)(composer, 0)
    }

    /**
     * Bits: 0 modifier, 1 top bar, 2 bottom bar, 3 snackbar host, 4 FAB, 5 FAB position,
     * 6 container color, 7 content color, 8 insets.
     */
    @JvmStatic
    fun Scaffold_TvnljyQ(
        modifier: Modifier?,
        topBar: Any?,
        bottomBar: Any?,
        snackbarHost: Any?,
        floatingActionButton: Any?,
        floatingActionButtonPosition: Int,
        containerColor: Long,
        contentColor: Long,
        contentWindowInsets: WindowInsets?,
        content: Any,
        composer: Composer,
        changed: Int,
        default: Int,
    ) {
        val none: @Composable () -> Unit = {}
        fun slot(bit: Int, value: Any?) = if (given(default, bit) && value != null) value as @Composable () -> Unit else none
        val body: @Composable () -> Unit = {
            val container = if (given(default, 6)) Color(containerColor.toULong()) else MaterialTheme.colorScheme.background
            Scaffold(
                modifier = if (given(default, 0) && modifier != null) modifier else Modifier,
                topBar = slot(1, topBar),
                bottomBar = slot(2, bottomBar),
                snackbarHost = slot(3, snackbarHost),
                floatingActionButton = slot(4, floatingActionButton),
                floatingActionButtonPosition = if (given(default, 5)) FabPosition(floatingActionButtonPosition) else FabPosition.End,
                containerColor = container,
                contentColor = if (given(default, 7)) Color(contentColor.toULong()) else contentColorFor(container),
                contentWindowInsets = if (given(default, 8) && contentWindowInsets != null) contentWindowInsets else ScaffoldDefaults.contentWindowInsets,
                content = lambda(content),
            )
        }
        (body as (Composer, Int) -> Unit)(composer, 0)
    }

    /**
     * [value] as a composable function type, unchecked: a Kotlin cast to a function type checks the
     * arity, and the runtime's lambda (ComposableLambdaImpl) reports 2 whatever its use.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> lambda(value: Any): T = value as T

    private val shapes: @Composable () -> Shapes = { MaterialTheme.shapes }
    private val colorScheme: @Composable () -> ColorScheme = { MaterialTheme.colorScheme }

    @JvmStatic
    fun getShapes(composer: Composer): Shapes = (shapes as (Composer, Int) -> Shapes)(composer, 0)

    @JvmStatic
    fun getColorScheme(composer: Composer): ColorScheme = (colorScheme as (Composer, Int) -> ColorScheme)(composer, 0)

    /** Bits: 0 modifier, 1 thickness (dp), 2 colour. */
    @JvmStatic
    fun HorizontalDivider_9IZ8Weo(modifier: Modifier?, thickness: Float, color: Color, composer: Composer, changed: Int, default: Int) {
        val body: @Composable () -> Unit = {
            HorizontalDivider(
                if (given(default, 0) && modifier != null) modifier else Modifier,
                if (given(default, 1)) thickness.dp else DividerDefaults.Thickness,
                if (given(default, 2)) color else DividerDefaults.color,
            )
        }
        (body as (Composer, Int) -> Unit)(composer, 0)
    }
}
