/*
 * Computes MD5 digests of a file's contents or of a string's bytes and renders them as lowercase
 * hex. Both paths share toHex, and failures are logged through LogFacade rather than thrown.
 */
package com.yy.yyappupdate.util;

import com.yy.yyappupdate.log.LogFacade;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {

    private Md5Utils() {
        // Just for avoid create
    }

    private static String toHex(byte[] digest) {
        // Change to hex string format for asicc
        StringBuilder md5sb = new StringBuilder();
        if (digest != null) {
            for (int i = 0; i < digest.length; i++) {
                // Adding 0x100 forces a three-digit hex string whose leading 1 is then dropped, so
                // each byte becomes exactly two zero-padded digits: 0x0a gives 266, then "10a",
                // then "0a".
                md5sb.append(Integer.toString(((int) digest[i] & 0xff ) + 0x100, 16).substring(1));
            }
        }
        return md5sb.toString();
    }

    public static String fileMd5(File f) {
        if (f == null) {
            return null;
        }

        byte[] digest = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(f);
            byte[] buffer = new byte[4096];
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            int length;
            // read returns -1 at end of file, which ends the loop; the file is streamed in 4 KB
            // chunks so it never has to fit in memory whole.
            while ((length = fis.read(buffer)) > 0) {
                md5.update(buffer, 0, length);
            }
            digest = md5.digest();

        } catch (Exception e) {
            LogFacade.error("fileMd5 failed!, Exception=%s", e.toString());

        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ex) {
                    // simply ignore
                }
            }
        }
        // If opening or reading failed, digest is still null and toHex yields an empty string.
        return toHex(digest);
    }

    public static String stringMd5(String src) {
        StringBuilder md5sb = new StringBuilder();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, and a null src throws here because only
            // NoSuchAlgorithmException is caught.
            byte[] digest = md.digest(src.getBytes());
            md5sb.append(toHex(digest));
        } catch (NoSuchAlgorithmException e) {
            LogFacade.error("getMD5String failed!, string=%s, Exception=%s", src, e.toString());
        }
        return md5sb.toString();
    }
}
