package com.zenlenix.net;

import com.drasato.upoc.assistant.utils.RequestDataUtil2;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One backend request: the absolute URL, the form parameters (in the order they were put), the
 * file parts and extra headers. HttpRequest2 reads everything from here, and getUrl() is the one
 * place every request URL passes, so the server setting is applied there (see serverUrl).
 */
public class WebParam {
    /**
     * Java system property naming the server that stands in for every placeholder host, e.g.
     * -Dupoc.server=http://127.0.0.1:8089. Unset or empty: URLs go out as written.
     */
    public static final String SERVER_PROPERTY = "upoc.server";
    /**
     * Hosts with this suffix are the app's own placeholder hosts; third-party hosts are left
     * alone.
     */
    private static final String PLACEHOLDER_HOST_SUFFIX = ".example";
    /**
     * The GoKuai cloud drive's API host (a service that cannot be had here): its download_url call
     * is answered by the same server, which serves the GoKuai stand-in's files.
     */
    private static final String GOKUAI_API_HOST = "yk3-api-ent.gokuai.com";
    /**
     * appid put by addAppidAndSign when the caller put none, the value most "method" calls use.
     */
    private static final String DEFAULT_APPID = "YOUR_APP_ID";

    private final String url;
    private final Map<String, String> params = new LinkedHashMap<String, String>();
    private final Map<String, File> files = new LinkedHashMap<String, File>();
    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    public WebParam(String url) {
        this.url = url;
    }

    /**
     * The request URL with serverUrl applied.
     */
    public String getUrl() {
        return serverUrl(url);
    }

    /**
     * Adds or replaces a form parameter. A null value is kept in the map but not sent.
     */
    public void put(String key, String value) {
        params.put(key, value);
    }

    /**
     * Adds a file part; the request is then sent as multipart/form-data.
     */
    public void put(String key, File file) {
        files.put(key, file);
    }

    /**
     * The live parameter map: callers read it to compute "sign" and HttpRequest2 sends it.
     */
    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, File> getFiles() {
        return files;
    }

    /**
     * The live header map; HttpRequest2 adds its standard headers to it before sending.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    /**
     * Puts "appid" (the common app id, unless the caller already put one) and then "sign",
     * computed with RequestDataUtil2.getSign over all other parameters, as the callers that sign
     * by hand do. Call it after the last put.
     */
    public void addAppidAndSign() {
        params.remove("sign");
        if (params.get("appid") == null) {
            params.put("appid", DEFAULT_APPID);
        }
        params.put("sign", RequestDataUtil2.getSign(params));
    }

    /**
     * Points a URL at the server named by the system property upoc.server. When the property is
     * set and the URL is http or https with a host ending in ".example" (or GoKuai's API host), its scheme, host and port
     * are replaced by the property's value and the path, query and fragment are kept:
     * "https://api.example/Class?x=1" with upoc.server=http://127.0.0.1:8089 gives
     * "http://127.0.0.1:8089/Class?x=1" (a doubled slash after the host becomes one). Any other URL, or any URL while the property is unset,
     * is returned unchanged (null stays null). The image, download and web-page URLs that the app
     * builds go through this same method.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (url == null || server == null || server.trim().length() == 0) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd <= 0) {
            return url;
        }
        String scheme = url.substring(0, schemeEnd);
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return url;
        }
        int authorityStart = schemeEnd + 3;
        int authorityEnd = url.length();
        for (int i = authorityStart; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c == '/' || c == '?' || c == '#') {
                authorityEnd = i;
                break;
            }
        }
        String host = url.substring(authorityStart, authorityEnd);
        int at = host.lastIndexOf('@');
        if (at >= 0) {
            host = host.substring(at + 1);
        }
        int colon = host.indexOf(':');
        if (colon >= 0) {
            host = host.substring(0, colon);
        }
        if (host.endsWith(".")) {
            host = host.substring(0, host.length() - 1);
        }
        if (!host.toLowerCase().endsWith(PLACEHOLDER_HOST_SUFFIX) && !host.equalsIgnoreCase(GOKUAI_API_HOST)) {
            return url;
        }
        String base = server.trim();
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        // "http://api.example//class": the stand-in's HTTP server would read "//class" as a host
        return base + url.substring(authorityEnd).replaceFirst("^/+", "/");
    }
}
