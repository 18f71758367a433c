/*
 * Carries one channel's imported fields as an immutable value; nullable fields mark optional data
 * such as category, number, logo, guide id, user agent and referrer.
 */
package com.elredex.core.database.entity

import com.elredex.core.model.CatchupType

data class ChannelImport(
    val id: Long,
    val sourceId: Long,
    val categoryId: Long?,
    val remoteId: String,
    val name: String,
    val number: Int?,
    val logoUrl: String?,
    val streamUrl: String,
    val epgChannelId: String?,
    val groupTitle: String?,
    val catchupType: CatchupType,
    val catchupDays: Int,
    val catchupSource: String?,
    val sortOrder: Int,
    val syncToken: Long,
    val userAgent: String?,
    val referrer: String?,
)
