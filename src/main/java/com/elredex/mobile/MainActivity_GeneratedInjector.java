/*
 * Declares no methods; the context listener casts the activity's generated component through this
 * type.
 */
package com.elredex.mobile;

public interface MainActivity_GeneratedInjector {
}
