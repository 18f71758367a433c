/*
 * Serves as a lazy list item body that, unless Compose lets it skip, remembers a content lambda
 * built from `$onResumeSeries`, `$state` and `$onToggleFavorite` and shows it inside StaggerIn at
 * `$index`.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package com.elredex.feature.home

import androidx.compose.material3.`MenuKt$$ExternalSyntheticLambda3`
import androidx.compose.runtime.GapComposer
import com.elredex.stubs.compose.Expect_jvmKt.rememberComposableLambda
import com.elredex.feature.home.HomeScreenKt.StaggerIn

/**
 * Lazy list item body that wraps its content in [StaggerIn] for the given index.
 */
class HomeScreenLambda19(
    val `$index`: Int,
    val `$onResumeSeries`: () -> Unit,
    val `$state`: HomeUiState,
    val `$onToggleFavorite`: Function1<*, *>,
) : Function3<Any?, Any?, Any?, Unit> {
  override fun invoke(p0: Any?, p1: Any?, p2: Any?) {
    val composer = p1 as GapComposer
    val changedFlags = p2 as Int
    // The body is skipped only when changedFlags and 0x11 equals 16: flags 16 skip, and flags 0
    // run it.
    if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
      // The fixed key ties the remembered lambda to this call site across recompositions.
      val content: Function2<*, *, *> = rememberComposableLambda(-520163210, `MenuKt$$ExternalSyntheticLambda3`(
          `$onResumeSeries`, `$state`, `$onToggleFavorite`, 13.toByte()), composer)
      StaggerIn(`$index`, content, composer, 48)
    } else {
      composer.skipToGroupEnd()
    }
  }
}
