/*
 * Builds signature strings for request parameters: entries are joined into a key=value string,
 * lower-cased, and passed to sign, which upper-cases an MD5 result. createLinkString keeps the
 * map's own iteration order and skips empty values, while createLinkString2 sorts the keys and
 * appends an AppKey term. buildRequestPara uses the first scheme; getSign and getSignByKey use the
 * second. paraFilter prepares a map by dropping empty values and existing signature keys and
 * URL-encoding the rest. Each method first lets PatchProxy dispatch the call through
 * changeQuickRedirect when it reports support.
 */
package com.drasato.upoc.assistant.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressLint({"DefaultLocale"})
public class RequestDataUtil2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    // Mutates and returns the caller's map, adding a "sign" entry. The signature is computed
    // before that entry is put, so "sign" itself never takes part in it. Because createLinkString
    // follows the map's iteration order, the result depends on the map type passed in.
    public static Map<String, String> buildRequestPara(Map<String, String> sParaTemp) {
        if (PatchProxy.isSupport(new Object[]{sParaTemp}, null, changeQuickRedirect, true, 2744, new Class[]{Map.class}, Map.class)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{sParaTemp}, null, changeQuickRedirect, true, 2744, new Class[]{Map.class}, Map.class);
        }
        sParaTemp.put("sign", sign(createLinkString(sParaTemp)));
        return sParaTemp;
    }

    public static String getSign(Map<String, String> sParaTemp) {
        if (PatchProxy.isSupport(new Object[]{sParaTemp}, null, changeQuickRedirect, true, 2745, new Class[]{Map.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{sParaTemp}, null, changeQuickRedirect, true, 2745, new Class[]{Map.class}, String.class);
        }
        // Signs with the fixed key string shown; getSignByKey is the same path with a
        // caller-supplied key.
        return sign(createLinkString2(sParaTemp, "YOUR_APP_KEY"));
    }

    public static String getSignByKey(Map<String, String> sParaTemp, String key) {
        if (PatchProxy.isSupport(new Object[]{sParaTemp, key}, null, changeQuickRedirect, true, 2746, new Class[]{Map.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{sParaTemp, key}, null, changeQuickRedirect, true, 2746, new Class[]{Map.class, String.class}, String.class);
        }
        return sign(createLinkString2(sParaTemp, key));
    }

    // Sorts the keys so the string does not depend on map order, then appends "AppKey=" plus
    // noRepeatKey after the last key. For example, {b=2, a=1} with key K gives "a=1&b=2&AppKey=K",
    // which is lower-cased to "a=1&b=2&appkey=k". An empty map yields "" with no AppKey term. Null
    // values are skipped; if the last one is null, "AppKey=" follows the previous "&" directly.
    public static String createLinkString2(Map<String, String> params, String noRepeatKey) {
        if (PatchProxy.isSupport(new Object[]{params, noRepeatKey}, null, changeQuickRedirect, true, 2747, new Class[]{Map.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{params, noRepeatKey}, null, changeQuickRedirect, true, 2747, new Class[]{Map.class, String.class}, String.class);
        }
        List<String> keys = new ArrayList(params.keySet());
        String[] keysArray = new String[keys.size()];
        keys.toArray(keysArray);
        Arrays.sort(keysArray);
        String prestr = "";
        for (int i = 0; i < keysArray.length; i++) {
            String key = keysArray[i];
            String value = params.get(key);
            if (value != null) {
                if (i == keys.size() - 1) {
                    prestr = prestr + key + "=" + value + "&AppKey=" + noRepeatKey;
                } else {
                    prestr = prestr + key + "=" + value + "&";
                }
            } else if (i == keys.size() - 1) {
                prestr = prestr + "AppKey=" + noRepeatKey;
            }
        }
        // Lower-casing covers the appended key as well, so the signature cannot tell keys apart by
        // case.
        return prestr.toLowerCase(Locale.US);
    }

    public static String sign(String params) {
        if (PatchProxy.isSupport(new Object[]{params}, null, changeQuickRedirect, true, 2748, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{params}, null, changeQuickRedirect, true, 2748, new Class[]{String.class}, String.class);
        }
        // The upper-casing uses the default locale, unlike the Locale.US lower-casing of the
        // joined strings.
        return Md5utils2.MD5(params).toUpperCase();
    }

    // A null or empty charset falls back to the platform default encoding; an unknown charset is
    // rethrown unchecked, with a message naming it.
    private static byte[] getContentBytes(String content, String charset) {
        if (PatchProxy.isSupport(new Object[]{content, charset}, null, changeQuickRedirect, true, 2749, new Class[]{String.class, String.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{content, charset}, null, changeQuickRedirect, true, 2749, new Class[]{String.class, String.class}, byte[].class);
        } else if (charset == null || "".equals(charset)) {
            return content.getBytes();
        } else {
            try {
                return content.getBytes(charset);
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException("MD5签名过程中出现错误,指定的编码集不对,您目前指定的编码集是:" + charset);
            }
        }
    }

    // Returns a new map and leaves the input untouched. Null or empty values are dropped, as are
    // keys equal to "sign" or "sign_type" ignoring case. The remaining values are URL-encoded as
    // UTF-8, so a space becomes "+".
    public static Map<String, String> paraFilter(Map<String, String> sArray) {
        if (PatchProxy.isSupport(new Object[]{sArray}, null, changeQuickRedirect, true, 2750, new Class[]{Map.class}, Map.class)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{sArray}, null, changeQuickRedirect, true, 2750, new Class[]{Map.class}, Map.class);
        }
        Map<String, String> result = new HashMap();
        if (sArray == null || sArray.size() <= 0) {
            return result;
        }
        for (String key : sArray.keySet()) {
            String value = sArray.get(key);
            if (!(value == null || "".equals(value) || "sign".equalsIgnoreCase(key) || "sign_type".equalsIgnoreCase(key))) {
                try {
                    result.put(key, URLEncoder.encode(value, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                }
            }
        }
        return result;
    }

    // Entries whose values are empty are skipped without a separator. When the final key is empty,
    // the trailing "&" left by the previous entry is trimmed. For example, a=1 then b="" gives
    // "a=1&", which is trimmed to "a=1".
    public static String createLinkString(Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{params}, null, changeQuickRedirect, true, 2751, new Class[]{Map.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{params}, null, changeQuickRedirect, true, 2751, new Class[]{Map.class}, String.class);
        }
        List<String> keys = new ArrayList(params.keySet());
        String prestr = "";
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = params.get(key);
            if (!TextUtils.isEmpty(value)) {
                if (i == keys.size() - 1) {
                    prestr = prestr + key + "=" + value;
                } else {
                    prestr = prestr + key + "=" + value + "&";
                }
            } else if (i == keys.size() - 1 && prestr.length() > 0) {
                prestr = prestr.substring(0, prestr.length() - 1);
            }
        }
        return prestr.toLowerCase(Locale.US);
    }
}
