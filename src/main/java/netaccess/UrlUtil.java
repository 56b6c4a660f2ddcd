package netaccess;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * URL helpers of the access client.
 */
public final class UrlUtil {

    private UrlUtil() {
    }

    /**
     * Trims url and adds "http://" when it has no scheme: " api.example/x" gives
     * "http://api.example/x". Null stays null.
     */
    public static String normalizeUrl(String url) {
        if (url == null) {
            return null;
        }
        String trimmed = url.trim();
        if (!trimmed.contains("://")) {
            trimmed = "http://" + trimmed;
        }
        return trimmed;
    }

    /**
     * The host of url, with ":port" when the URL names one. Empty text for a malformed URL.
     */
    public static String getHost(String url) {
        try {
            URL u = new URL(normalizeUrl(url));
            return u.getPort() == -1 ? u.getHost() : u.getHost() + ":" + u.getPort();
        } catch (MalformedURLException e) {
            return "";
        }
    }

    /**
     * A one-line description of e, never null: its message, or its class name when it has none,
     * followed by the cause's.
     */
    public static String getErrorMessage(Exception e) {
        if (e == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(e.getMessage() != null ? e.getMessage() : e.getClass().getName());
        Throwable cause = e.getCause();
        if (cause != null && cause != e) {
            sb.append(" caused by ").append(cause.getMessage() != null ? cause.getMessage() : cause.getClass().getName());
        }
        return sb.toString();
    }
}
