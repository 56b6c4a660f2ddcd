package netaccess;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Tells a failed request on a working network from one with no way out: a host is reachable when
 * its name resolves and a TCP connection to its port 80 opens within a few seconds.
 */
public final class HostProbe {

    private static final int TIMEOUT_MS = 3000;

    private HostProbe() {
    }

    public static boolean canReach(String host) {
        Socket socket = new Socket();
        try {
            InetAddress address = InetAddress.getByName(host);
            socket.connect(new InetSocketAddress(address, 80), TIMEOUT_MS);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                socket.close();
            } catch (Exception ignore) {
            }
        }
    }
}
