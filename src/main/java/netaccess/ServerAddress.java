package netaccess;

import android.text.TextUtils;

/**
 * A host name or IP and a port (-1 for the scheme's default).
 */
public class ServerAddress {
    public final String host;
    public final int port;

    public ServerAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /**
     * Reads "host" or "host:port" as written by toAddressString. Null for empty text.
     */
    public static ServerAddress fromAddressString(String address) {
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        int colon = address.lastIndexOf(':');
        if (colon > 0) {
            try {
                return new ServerAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
            } catch (NumberFormatException e) {
                return new ServerAddress(address, -1);
            }
        }
        return new ServerAddress(address, -1);
    }

    /**
     * "host:port", or "host" alone when the port is the default.
     */
    public String toAddressString() {
        return port == -1 ? host : host + ":" + port;
    }

    /**
     * Whether other names the same host and port. False for null.
     */
    public boolean sameAs(ServerAddress other) {
        return other != null && port == other.port && TextUtils.equals(host, other.host);
    }

    @Override
    public String toString() {
        return toAddressString();
    }
}
