package com.elredex.mobile

import android.content.Context

/**
 * The component's application-context module: holds the application context that the bindings
 * needing a Context are built with.
 */
class AppContextModule(
    @JvmField val context: Context,
)
