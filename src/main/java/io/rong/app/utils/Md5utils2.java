package io.rong.app.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * MD5 of the request signatures.
 */
public class Md5utils2 {

    /**
     * 32 upper-case hex digits of the MD5 of s (UTF-8); null when s is null.
     */
    public static final String MD5(String s) {
        if (s == null) {
            return null;
        }
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] md = digest.digest(s.getBytes(Charset.forName("UTF-8")));
            char[] str = new char[md.length * 2];
            int k = 0;
            for (byte b : md) {
                str[k++] = hexDigits[b >>> 4 & 15];
                str[k++] = hexDigits[b & 15];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
