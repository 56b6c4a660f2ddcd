package netaccess;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's network as the access client sees it, read from the network interfaces (no Context
 * needed): whether any non-loopback interface is up, and whether that is Wi-Fi / cable or a mobile
 * link.
 */
public final class NetUtil {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    /**
     * Whether requests go through an HTTP proxy (set by configureClient from the http.proxyHost
     * and http.proxyPort system properties).
     */
    public static boolean useProxy = false;

    private NetUtil() {
    }

    /**
     * The first interface that is up, not loopback and has an address; null when there is none.
     */
    private static NetworkInterface activeInterface() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (nif.isUp() && !nif.isLoopback() && nif.getInetAddresses().hasMoreElements()) {
                    return nif;
                }
            }
        } catch (Exception e) {
            Log2.debug("NetUtil", "cannot list network interfaces", e);
        }
        return null;
    }

    public static boolean isNetworkAvailable() {
        return activeInterface() != null;
    }

    /**
     * TYPE_NONE, TYPE_WIFI (Wi-Fi or cable) or TYPE_MOBILE (a cellular data interface such as
     * rmnet or ccmni).
     */
    public static int getNetworkType() {
        NetworkInterface nif = activeInterface();
        if (nif == null) {
            return TYPE_NONE;
        }
        String name = nif.getName();
        if (name.startsWith("rmnet") || name.startsWith("ccmni") || name.startsWith("pdp")
                || name.startsWith("ppp") || name.startsWith("usb")) {
            return TYPE_MOBILE;
        }
        return TYPE_WIFI;
    }

    /**
     * The name of the link in use (its interface name), or "unknown" with no network.
     */
    public static String getApnName() {
        NetworkInterface nif = activeInterface();
        return nif == null ? "unknown" : nif.getName();
    }

    /**
     * A short description of the link in use, e.g. "type:1,name:wlan0".
     */
    public static String getNetworkInfo() {
        return "type:" + getNetworkType() + ",name:" + getApnName();
    }

    /**
     * Routes the client through the proxy named by http.proxyHost / http.proxyPort, when set.
     */
    public static void configureClient(DefaultHttpClient client) {
        String proxyHost = System.getProperty("http.proxyHost");
        if (proxyHost == null || proxyHost.length() == 0) {
            useProxy = false;
            return;
        }
        int proxyPort = 80;
        try {
            proxyPort = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
        } catch (NumberFormatException ignore) {
        }
        client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(proxyHost, proxyPort));
        useProxy = true;
    }
}
