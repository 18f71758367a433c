/*
 * Marker interface implemented by the page-query cases InCategory and RecentlyAdded; it declares
 * no methods.
 */
package com.elredex.core.database.repository;

public interface VodPageQuery {}
