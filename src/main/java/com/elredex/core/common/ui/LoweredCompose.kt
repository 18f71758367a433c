package com.elredex.core.common.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/** Runs [content] with the lowered caller's composer. */
fun Composer.compose(content: @Composable () -> Unit) {
    (content as Any as (Composer, Int) -> Unit).invoke(this, 1)
}

/** Reads a composable value with the lowered caller's composer. */
fun <T> Composer.read(value: @Composable () -> T): T =
    (value as Any as (Composer, Int) -> T).invoke(this, 1)
