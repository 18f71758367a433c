/*
 * Declares no members, so it serves only as a common type for implementers.
 */
package com.elredex.core.parsers.xmltv;

public interface XmltvItem {
}
