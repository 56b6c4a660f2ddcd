/*
 * Computes a Base64 text signature of a string using HMAC-SHA1 over its UTF-8 bytes with a fixed
 * key. getSign creates the Mac, prepares the key and data bytes, initialises the Mac with the key
 * and only then signs, because doFinal needs an initialised Mac.
 */
package com.drasato.upoc.assistant.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HMAC {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the 20-byte HMAC-SHA1 digest encoded by SSOBase64; the checked exceptions at each
     * step are only printed and are not passed to the caller.
     */
    public static String getSign(String src) {
        if (PatchProxy.isSupport(new Object[]{src}, null, changeQuickRedirect, true, 2716, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{src}, null, changeQuickRedirect, true, 2716, new Class[]{String.class}, String.class);
        }
        // 声明一个加密的对象
        Mac mac = null;
        try {
            mac = Mac.getInstance("HmacSHA1");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // 定义加密的key对象
        byte[] key = new byte[0];
        try {
            key = "YOUR_HMAC_KEY".getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // 定义明文内容的字节数组
        byte[] data = new byte[0];
        try {
            data = src.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // 用key初始化 Mac
        SecretKeySpec secretyKeySpec = new SecretKeySpec(key, "HmacSHA1");
        try {
            mac.init(secretyKeySpec);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return SSOBase64.encode(mac.doFinal(data));
    }
}
