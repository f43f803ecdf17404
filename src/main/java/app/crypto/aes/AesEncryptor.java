package app.crypto.aes;

import android.util.Base64;

import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption helper for encrypting
 * strings
 * using an IV and key.
 * <p>
 * Example:
 * String iv = "0123456789abcdef";
 * String key = "0123456789abcdef";
 * AesEncryptor encryptor = new AesEncryptor(key, iv);
 * String encryptedStringFromByteArray = encryptor.encrypt("hi");
 */
public class AesEncryptor {
    private String key;
    private byte[] iv;
    private Cipher cipher;
    private Key secretKey;

    static {
        // The cipher is asked for from provider "BC" by name; make sure it is installed.
        if (java.security.Security.getProvider("BC") == null) {
            java.security.Security.addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider());
        }
    }

    /**
     * Initializes encryptor with key and iv.
     *
     * @param key the key to encrypt with
     * @param iv  the iv to initialize cipher
     */
    public AesEncryptor(final String key, final String iv) {
        this.key = key;
        this.iv = iv.getBytes();
        this.secretKey = new SecretKeySpec(this.key.getBytes(), "AES");
        try {
            this.cipher = Cipher.getInstance("AES/CBC/PKCS5Padding", "BC");
        } catch (final NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (final NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (final NoSuchProviderException e) {
            e.printStackTrace();
        }
    }

    /**
     * encrypts string with instantiated key and iv
     *
     * @param string to encrypt
     * @return string encrypted
     */
    public String encrypt(final String string) {
        byte[] encrypted = null;
        try {
            this.cipher.init(Cipher.ENCRYPT_MODE, this.secretKey, new IvParameterSpec(this.iv));
            encrypted = this.cipher.doFinal(string.getBytes());
        } catch (final Exception e) {
            throw new IllegalStateException("AES encryption failed", e);
        }
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }
}
