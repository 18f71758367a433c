package com.elredex.mobile

/**
 * Holds only the switching provider it was built around.
 */
public class `DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider1`(
  @JvmField
  public val switchingProvider: `DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`,
)
