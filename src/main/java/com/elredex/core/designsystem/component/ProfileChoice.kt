package com.elredex.core.designsystem.component

/**
 * A profile as the picker sees it — just enough to render it.
 */
data class ProfileChoice(
    val id: Long,
    val name: String,
    val isKids: Boolean,
    val isDefault: Boolean,
)
