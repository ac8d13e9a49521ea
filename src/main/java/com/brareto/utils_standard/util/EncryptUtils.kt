package com.brareto.utils_standard.util

import android.util.Base64
import java.security.GeneralSecurityException
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.spec.PKCS8EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object EncryptUtils {
    /** Upper-case hex MD5 of the UTF-8 bytes of [data]. */
    @JvmStatic
    fun encryptMD5ToString(data: String): String =
        MessageDigest.getInstance("MD5").digest(data.toByteArray()).joinToString("") { "%02X".format(it) }

    /**
     * Decrypts the Base64 text [data] with the PKCS#8 RSA private [key], block by block of
     * [keySize] bits.
     */
    @JvmStatic
    fun decryptBase64RSA(data: ByteArray, key: ByteArray, keySize: Int, transformation: String): ByteArray {
        val privateKey = KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(key))
        val cipher = cipherOf(transformation).apply { init(Cipher.DECRYPT_MODE, privateKey) }
        val input = Base64.decode(data, Base64.DEFAULT)
        val block = keySize / 8
        return (input.indices step block).fold(ByteArray(0)) { out, i ->
            out + cipher.doFinal(input, i, minOf(block, input.size - i))
        }
    }

    /** Decrypts the Base64 text [data] with the AES [key] and [iv]. */
    @JvmStatic
    fun decryptBase64AES(data: ByteArray, iv: ByteArray, transformation: String, key: ByteArray): ByteArray =
        cipherOf(transformation).apply { init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv)) }
            .doFinal(Base64.decode(data, Base64.DEFAULT))

    /**
     * The JDK names "RSA/None" as "RSA/ECB" and PKCS7 padding of 16-byte blocks as PKCS5.
     */
    private fun cipherOf(transformation: String): Cipher = try {
        Cipher.getInstance(transformation)
    } catch (e: GeneralSecurityException) {
        Cipher.getInstance(transformation.replace("/None/", "/ECB/").replace("PKCS7Padding", "PKCS5Padding"))
    }
}
