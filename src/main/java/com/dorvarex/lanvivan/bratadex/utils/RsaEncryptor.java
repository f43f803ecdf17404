/*
 * Encrypts a string with an RSA public key under PKCS#1 padding: it splits the bytes into
 * fixed-size chunks, encrypts each chunk on its own, joins the ciphertext blocks and
 * Base64-encodes the result. encrypt uses a key embedded as Base64 X.509 text, while
 * encryptWithKey takes any key in that form.
 */
package com.dorvarex.lanvivan.bratadex.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncryptor {
    private static final String KEY_ALGORITHM = "RSA";
    private static final String PADDING_STRING = "RSA/None/PKCS1Padding";

    static {
        // "RSA/None/PKCS1Padding" is a BouncyCastle name; make sure its provider is installed.
        if (java.security.Security.getProvider("BC") == null) {
            java.security.Security.addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider());
        }
    }

    public static String encrypt(String text) throws Exception {
        return encryptWithKey(text, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCgeB4hdGh29UvzDCIzqAEqmS/2bH8nd17izXJV\nsH5Q5VBfrG8rFnQqvpBmWR8i+R1yafynCftHUoJkn8j9UBE8zNU4f9EMIdcK0gcL48ywdxMuGP/p\nV6VCJGXAUZBlNR9w0cLHtKXWjTPkidi8WZN4UkCPhc1uwFFOdNh2PWJQpwIDAQAB");
    }

    private static RSAPublicKey parsePublicKey(String key) {
        try {
            // Any decoding or key-spec failure is printed and becomes null rather than an
            // exception.
            return (RSAPublicKey) KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String encryptWithKey(String str, String key) throws Exception {
        RSAPublicKey publicKey = parsePublicKey(key);
        Cipher cipher = Cipher.getInstance(PADDING_STRING);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // No charset is given, so the platform default charset decides the bytes that get
        // encrypted.
        byte[] bytes = str.getBytes();
        int length = bytes.length;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int offset = 0;
        int blockIndex = 0;
        // Encrypts the input in blocks of at most 117 bytes.
        while (length - offset > 0) {
            byte[] block = length - offset > 117 ? cipher.doFinal(bytes, offset, 117) : cipher.doFinal(bytes, offset, length - offset);
            byteArrayOutputStream.write(block, 0, block.length);
            blockIndex++;
            // Example: 300 bytes are encrypted as chunks of 117, 117 and 66 at offsets 0, 117 and
            // 234; the offset then reaches 351, past the end, and the loop stops.
            offset = blockIndex * 117;
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();
        // DEFAULT wraps the output with line breaks.
        return new String(Base64.encode(byteArray, Base64.DEFAULT));
    }
}
