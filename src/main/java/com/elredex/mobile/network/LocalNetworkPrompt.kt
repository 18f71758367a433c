package com.elredex.mobile.network

/** The local-network dialog [LocalNetworkPermissionController.prompt] asks the host to show. */
enum class LocalNetworkPrompt {
    /** Explains the permission before the system request. */
    EXPLAIN,

    /** Offers the way to the app's system settings after a denial. */
    OPEN_SETTINGS,
}
