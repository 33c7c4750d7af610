/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as uppercase hexadecimal, two
 * characters per digest byte, which gives 32 characters. It returns null when UTF-8 encoding or
 * the MD5 algorithm is unavailable.
 */
package app.crypto;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {

    public static char[] hexDigits = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    public static String md5(String content) {
        byte[] bytes = null;
        try {
            bytes = content.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] md5Bytes = md.digest(bytes);
            StringBuffer hexValue = new StringBuffer();
            for (int i = 0; i < md5Bytes.length; i++) {
                // Masking with 0xff turns a negative byte such as -85 into 171 (0xAB), which
                // splits into the nibbles 10 and 11, appended as 'A' then 'B'.
                int val = ((int) md5Bytes[i]) & 0xff;
                hexValue.append(hexDigits[(val & 0xf0) >> 4]);
                hexValue.append(hexDigits[val & 0x0f]);
            }
            return hexValue.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
