/*
 * Channel record yielded by XmltvParser: id, display names in document order, optional icon URL.
 */
package com.elredex.core.parsers.xmltv

data class XmltvChannel(
    val id: String,
    val displayNames: ArrayList<String>,
    val iconUrl: String?,
) : XmltvItem
