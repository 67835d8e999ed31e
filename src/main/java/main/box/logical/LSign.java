/*
 * Computes the lowercase hex MD5 of a string's UTF-8 bytes, giving 32 characters for the 16 digest
 * bytes.
 */
package main.box.logical;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名 the request sign
 */
public class LSign {

    /** The lowercase hex MD5 of the string. */
    public static String getFileMD5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x pads each byte to two digits and formats a negative byte as its unsigned
                // value, so 0x0c gives 0c and -1 gives ff.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
