/*
 * Encrypts a string with AES in CBC mode with PKCS5 padding and returns the ciphertext as Base64
 * text.
 */
package com.valvivio.video.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    /**
     * The key and IV are the UTF-8 bytes of the given strings, so the key must encode to 16, 24 or
     * 32 bytes and the IV to 16. Otherwise, or if any argument is null, the stack trace is printed
     * and null is returned. Base64.DEFAULT wraps the output at 76 characters and ends it with a
     * newline.
     */
    public static String encrypt(String keys, String iv, String content) {
        try {
            byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
            byte[] keyByte = keys.getBytes(StandardCharsets.UTF_8);

            SecretKeySpec key = new SecretKeySpec(keyByte, "AES");
            byte[] ivBytes = iv.getBytes(StandardCharsets.UTF_8);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, ivParameterSpec);
            byte[] cipherText = cipher.doFinal(bytes);
// 使用BASE64做转码。
            return new String(Base64.encode(cipherText, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (Exception E) {
            E.printStackTrace();
        }
        return null;
    }

}
