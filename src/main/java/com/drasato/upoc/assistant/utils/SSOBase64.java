package com.drasato.upoc.assistant.utils;

import android.util.Base64;

/**
 * Base64 for the SSO/call-centre signatures (HMAC).
 */
public class SSOBase64 {

    /**
     * Standard Base64 on one line, with padding.
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
