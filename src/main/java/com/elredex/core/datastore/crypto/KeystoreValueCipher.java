/*
 * Decrypts values laid out as a format byte, a GCM IV and ciphertext, and asks the held key
 * provider for the AES key on every call. Input that fails the header check or GCM authentication
 * ends in a GeneralSecurityException.
 */
package com.elredex.core.datastore.crypto;

import androidx.navigation.internal.NavDestinationImpl$$ExternalSyntheticLambda2;

import java.security.GeneralSecurityException;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

import kotlin.collections.ArraysKt;

public final class KeystoreValueCipher {
    public static final KeystoreValueCipher$Companion Companion = new KeystoreValueCipher$Companion();
    /**
     * Invoked anew on each decrypt; its result must be a java.security.Key, or the cast throws
     * ClassCastException.
     */
    public final NavDestinationImpl$$ExternalSyntheticLambda2 keyProvider;

    public KeystoreValueCipher(NavDestinationImpl$$ExternalSyntheticLambda2 keyProvider) {
        super();
        this.keyProvider = keyProvider;
    }

    // Layout: one format byte (1), a 12-byte GCM IV, then ciphertext with tag.
    public final byte[] decrypt(byte[] input) throws GeneralSecurityException {
        // Checks only the 13-byte header. A null input throws NullPointerException here, and a
        // body shorter than the 16-byte tag fails later, in doFinal.
        if(input.length >= 13 && input[0] == 1) {
            byte[] iv = ArraysKt.copyOfRange(input, 1, 13);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            Object key = this.keyProvider.invoke();
            // Mode 2 is Cipher.DECRYPT_MODE; the 128-bit tag length must match the length used for
            // encryption.
            cipher.init(2, ((Key)key), new GCMParameterSpec(128, iv));
            int length = input.length;
            // Decrypts from offset 13. For example, a 45-byte input passes on 32 bytes, 16 of them
            // tag, and yields 16 plaintext bytes, or it throws if the tag does not verify.
            byte[] plain = cipher.doFinal(input, 13, length - 13);
            return plain;
        }
        throw new GeneralSecurityException("Unbekanntes Format");
    }
}
