package com.elredex.mobile;

/**
 * Injects ElreDexApp's fields; the root component implements it.
 */
public interface ElreDexApp_GeneratedInjector {
  void injectElreDexApp(ElreDexApp elreDexApp);
}
