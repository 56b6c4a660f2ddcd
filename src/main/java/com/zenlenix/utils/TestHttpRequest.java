package com.zenlenix.utils;

import com.zenlenix.net.WebParam;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Debug helper for the IM manager searches of the debug screens, which need the manager's session
 * cookie.
 */
public class TestHttpRequest {
    /**
     * Page of the IM manager that opens a session.
     */
    public static final String MANAGER_URL = "http://ims.example/immanager/";

    /**
     * Opens a session on the IM manager and returns its cookies as a Cookie header value
     * ("name=value; name2=value2"), or "" when the manager cannot be reached or sets none.
     * Blocking: call it off the main thread, as the debug screens do.
     */
    public static String getCookie() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();
        Request request = new Request.Builder().url(WebParam.serverUrl(MANAGER_URL)).build();
        Response response = null;
        try {
            response = client.newCall(request).execute();
            List<String> setCookies = response.headers("Set-Cookie");
            StringBuilder cookie = new StringBuilder();
            for (String setCookie : setCookies) {
                int end = setCookie.indexOf(';');
                String pair = (end >= 0 ? setCookie.substring(0, end) : setCookie).trim();
                if (pair.length() == 0) {
                    continue;
                }
                if (cookie.length() > 0) {
                    cookie.append("; ");
                }
                cookie.append(pair);
            }
            return cookie.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }
}
