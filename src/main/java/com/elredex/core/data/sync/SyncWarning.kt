/*
 * One sync warning: a required code, other fields optional.
 */
package com.elredex.core.data.sync

data class SyncWarning(
    val code: SyncWarningCode,
    val area: SyncArea? = null,
    val count: Int = 0,
    val failure: SyncFailureKind? = null,
    val detail: String? = null,
)
