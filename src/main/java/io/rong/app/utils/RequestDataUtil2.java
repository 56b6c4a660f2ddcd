/*
 * Builds signature strings for request parameter maps by joining key=value pairs into one
 * lower-cased string and hashing it with Md5utils2.MD5, then upper-casing the hash. There are two
 * joining schemes: createLinkString keeps the map's own key order and skips empty values, while
 * createLinkString2 sorts the keys and appends an AppKey. paraFilter is a separate helper that
 * drops empty values and signature keys and URL-encodes the rest.
 */
package io.rong.app.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressLint("DefaultLocale")
public class RequestDataUtil2 {

    /**
     * Changes the caller's map in place: the sign is computed over the current entries, then
     * stored under "sign", and the same map is returned.
     */
    public static Map<String, String> buildRequestPara(Map<String, String> sParaTemp) {
        //生成签名结果
        String sign = sign(createLinkString(sParaTemp));

        sParaTemp.put("sign", sign);

        return sParaTemp;
    }

    public static String getSign(Map<String, String> sParaTemp) {
        // Same as getSignByKey, but always uses the fixed key string shown here.
        return sign(createLinkString2(sParaTemp, "YOUR_APP_KEY"));
    }

    public static String getSignByKey(Map<String, String> sParaTemp, String key) {
        return sign(createLinkString2(sParaTemp, key));
    }

    public static String createLinkString2(Map<String, String> sParaTemp, String key) {

        List<String> keys = new ArrayList<String>(sParaTemp.keySet());
        String[] arrayToSort = new String[keys.size()];
        keys.toArray(arrayToSort);
        // Sorting the keys makes the string, and so the sign, the same whatever the map's
        // iteration order.
        Arrays.sort(arrayToSort);

        String prestr = "";

        for (int i = 0; i < arrayToSort.length; i++) {
            String keyy = arrayToSort[i];
            String value = sParaTemp.get(keyy);

            if (value != null) {
                // Only null values are skipped, so an empty string still adds "key=&".
                prestr = prestr + keyy + "=" + value
                        + "&";
            }
        }
        // A trailing "&" is already there, so for {b=2, a=1} with key K the result is
        // "a=1&b=2&appkey=k". An empty map gives "" with no AppKey.
        if (arrayToSort.length > 0) {
            prestr = prestr + "AppKey=" + key;
        }
        // The key is lower-cased along with the parameters.
        return prestr.toLowerCase(Locale.US);
    }

    public static String sign(String text) {
        return Md5utils2.MD5(text).toUpperCase();
    }

    private static byte[] getContentBytes(String content, String charset) {
        if (charset == null || "".equals(charset)) {
            return content.getBytes();
        }
        try {
            return content.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(
                    "MD5签名过程中出现错误,指定的编码集不对,您目前指定的编码集是:" + charset);
        }
    }

    public static Map<String, String> paraFilter(Map<String, String> sArray) {

        Map<String, String> result = new HashMap<String, String>();

        if (sArray == null || sArray.size() <= 0) {
            return result;
        }

        // The result is a new HashMap, so the caller's map is not changed and the output order is
        // not defined.
        for (String key : sArray.keySet()) {
            String value = sArray.get(key);
            if (value == null || value.equals("")
                    || key.equalsIgnoreCase("sign")
                    || key.equalsIgnoreCase("sign_type")) {
                continue;
            }
            try {
                result.put(key, URLEncoder.encode(value, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                // utf-8 is always supported; the entry is skipped otherwise
            }
        }
        return result;
    }

    public static String createLinkString(Map<String, String> sParaTemp) {

        // Keys are not sorted here, so the result follows the map's iteration order. For a HashMap
        // that order need not match what the server builds.
        List<String> keys = new ArrayList<String>(sParaTemp.keySet());

        String prestr = "";

        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = sParaTemp.get(key);
            // Both null and empty values are skipped, so {a=, b=X} gives "b=x".
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            if (prestr.length() > 0) {
                prestr = prestr + "&";
            }
            prestr = prestr + key + "=" + value;
        }
        return prestr.toLowerCase(Locale.US);
    }
}
