package com.elredex.mobile;

/**
 * Empty marker interface that declares no methods.
 */
public interface ElreDexApp_GeneratedInjector {
}
