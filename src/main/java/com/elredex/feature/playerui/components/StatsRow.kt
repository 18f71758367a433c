/*
 * Pairs a string resource label with an already formatted value text.
 */
package com.elredex.feature.playerui.components

import androidx.annotation.StringRes

data class StatsRow(@StringRes val labelRes: Int, val value: String)
