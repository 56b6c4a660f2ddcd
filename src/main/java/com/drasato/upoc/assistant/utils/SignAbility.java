package com.drasato.upoc.assistant.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs requests to the cloud-storage (GoKuai) open API: the parameter values, in the order of
 * their sorted keys, joined by newlines, HMAC-SHA1 with the client secret, Base64.
 */
public class SignAbility {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public String generateSign(HashMap<String, String> params, String secret) {
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String value = params.get(keys.get(i));
            if (i > 0) {
                data.append('\n');
            }
            data.append(value == null ? "" : value);
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((secret == null ? "" : secret).getBytes(UTF8), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(data.toString().getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
