/*
 * Marker interface implemented by the outcomes LockedOut, NoPinSet, Success and Wrong; it declares
 * no methods.
 */
package com.elredex.core.datastore;

public interface PinCheck {}
