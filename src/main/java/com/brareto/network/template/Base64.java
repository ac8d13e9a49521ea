package com.brareto.network.template;

/**
 * Base64 text to bytes (line breaks allowed); text that is not Base64 gives no bytes.
 */
public class Base64 {
    public static byte[] decode(String text) {
        try {
            return java.util.Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }
}
