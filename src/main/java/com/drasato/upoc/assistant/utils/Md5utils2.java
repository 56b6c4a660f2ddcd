/*
 * Computes the MD5 digest of a string and returns it as 32 upper-case hex characters, or null if
 * hashing fails.
 */
package com.drasato.upoc.assistant.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.MessageDigest;

public class Md5utils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Md5utils2() {
    }

    public static final String MD5(String s) {
        if(PatchProxy.isSupport(new Object[]{s}, (Object)null, changeQuickRedirect, true, 2738, new Class[]{String.class}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{s}, (Object)null, changeQuickRedirect, true, 2738, new Class[]{String.class}, String.class);
        } else {
            char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

            try {
                // getBytes() uses the platform default charset, so non-ASCII input hashes
                // differently wherever that default differs; a null s throws here, is caught below
                // and gives null.
                byte[] strTemp = s.getBytes();
                MessageDigest mdTemp = MessageDigest.getInstance("MD5");
                mdTemp.update(strTemp);
                byte[] md = mdTemp.digest();
                int j = md.length;
                char[] str = new char[j * 2];
                int k = 0;

                for(int i = 0; i < j; ++i) {
                    byte byte0 = md[i];
                    // byte0 is sign-extended to int, so the mask after the shift keeps only the
                    // high nibble: byte 0xAB (-85) gives 0xA, then byte0 & 15 gives 0xB, writing
                    // "AB".
                    str[k++] = hexDigits[byte0 >>> 4 & 15];
                    str[k++] = hexDigits[byte0 & 15];
                }

                return new String(str);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
