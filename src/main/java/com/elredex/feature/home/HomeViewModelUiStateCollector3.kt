package com.elredex.feature.home

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import com.elredex.feature.livetv.LiveTvUiState
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector

/** Falls back to a home state that is no longer loading; cancellation is passed on. */
internal val recoverHomeState: suspend FlowCollector<HomeUiState>.(Throwable) -> Unit = { e ->
    if (e is CancellationException) throw e
    emit(HomeUiState(isLoading = false))
}

/** Falls back to the default live TV state; cancellation is passed on. */
internal val recoverLiveTvState: suspend FlowCollector<LiveTvUiState>.(Throwable) -> Unit = { e ->
    if (e is CancellationException) throw e
    emit(LiveTvUiState())
}

/** Reads that fail with an I/O error yield empty preferences; any other error is rethrown. */
internal val recoverPreferences: suspend FlowCollector<Preferences>.(Throwable) -> Unit = { e ->
    if (e !is IOException) throw e
    emit(emptyPreferences())
}
