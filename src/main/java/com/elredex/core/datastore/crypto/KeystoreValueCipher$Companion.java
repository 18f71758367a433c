package com.elredex.core.datastore.crypto;

/** Companion of KeystoreValueCipher; it holds no members callers use. */
public final class KeystoreValueCipher$Companion {
}
