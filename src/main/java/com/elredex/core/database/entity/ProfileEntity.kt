/*
 * Holds a profile's id, name and kids flag as an immutable value.
 */
package com.elredex.core.database.entity

data class ProfileEntity(
    val id: Long,
    val name: String,
    val isKids: Boolean,
)
