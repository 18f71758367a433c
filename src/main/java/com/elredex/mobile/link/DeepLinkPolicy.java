/*
 * Stateless class with one shared INSTANCE and no fields or methods of its own.
 */
package com.elredex.mobile.link;

public final class DeepLinkPolicy {
    public static final DeepLinkPolicy INSTANCE = new DeepLinkPolicy();
}
