/*
 * Converts strings to and from Base64 text with AES, using a 16-byte key built from a seed string.
 * The public encrypt and decrypt each turn the seed into key bytes with getRawKey and then run a
 * fresh Cipher through a single doFinal call. Both sides must use the same seed. They must also
 * share the platform's default charset, which getBytes and new String rely on.
 */
package com.game.sh_crew.pocketrogue.common;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher
{

    public static String decrypt(String seed, String encrypted)
            throws Exception
    {
        // The key is rebuilt on every call; nothing is cached between calls.
        byte[] rawKey = getRawKey(seed.getBytes());
        // Base64 decoding comes before decryption, mirroring encrypt, which encodes after
        // encrypting.
        byte[] enc = Base64.decode(encrypted.getBytes(), Base64.DEFAULT);
        byte[] result = decrypt(rawKey, enc);
        return new String(result);
    }

    public static String encrypt(String seed, String cleartext)
            throws Exception
    {
        byte[] rawKey = getRawKey(seed.getBytes());
        byte[] result = encrypt(rawKey, cleartext.getBytes());

        return Base64.encodeToString(result, Base64.DEFAULT);
    }

    private static byte[] getRawKey(byte[] seed)
            throws Exception
    {
        // 鍵長を128bitに修正
        byte[] seed_fix = new byte[16];
        // Example: seed "abc" gives its 3 bytes followed by 4, 5, ..., 16. Seed bytes past the
        // 16th are ignored, so seeds that share their first 16 bytes give the same key.
        for (int i = 0; i < 16; i++) {
            if (i < seed.length){
                seed_fix[i] = seed[i];
            }
            else{
                // 1からインクリメントした値で水増し
                seed_fix[i] = (byte)(i+1);
            }
        }
        SecretKeySpec skeySpec = new SecretKeySpec(seed_fix, "AES");
        return skeySpec.getEncoded();
    }

    private static byte[] encrypt(byte[] raw, byte[] clear)
            throws Exception
    {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        // "AES" with no mode or padding takes the provider's defaults, so encrypt and decrypt must
        // run under the same provider to match.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(clear);
        return encrypted;
    }

    private static byte[] decrypt(byte[] raw, byte[] encrypted)
            throws Exception
    {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] decrypted = cipher.doFinal(encrypted);
        return decrypted;
    }
}
