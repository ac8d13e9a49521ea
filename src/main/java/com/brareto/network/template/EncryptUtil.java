package com.brareto.network.template;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric decryption for logged bodies: AES (ECB, PKCS5 padding) with the key bytes; the
 * service's real cipher is not known to this project.
 */
public class EncryptUtil {
    /**
     * Null when the data cannot be decrypted with the key (including an empty or wrong-size key).
     */
    public static byte[] decrypt(byte[] data, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
