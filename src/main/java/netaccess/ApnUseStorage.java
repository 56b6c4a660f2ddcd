package netaccess;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers, per network (APN) and host, the address a request last succeeded on, so that the next
 * request over the same network can try it first. Kept for the life of the process.
 */
public final class ApnUseStorage {

    private static final ApnUseStorage INSTANCE = new ApnUseStorage();

    public final Store store = new Store();
    private boolean changed;

    private ApnUseStorage() {
    }

    public static ApnUseStorage getInstance() {
        return INSTANCE;
    }

    /**
     * Marks the store as holding entries not yet saved.
     */
    public synchronized void setChanged(boolean changed) {
        this.changed = changed;
    }

    public synchronized boolean isChanged() {
        return changed;
    }

    /**
     * The addresses by APN, then host.
     */
    public static final class Store {
        private final Map<String, Map<String, String>> byApn = new HashMap<String, Map<String, String>>();

        /**
         * Records address ("ip:port") as the one host last answered on over apn.
         */
        public synchronized void updateApnUse(String apn, String host, String address) {
            Map<String, String> hosts = byApn.get(apn);
            if (hosts == null) {
                hosts = new HashMap<String, String>();
                byApn.put(apn, hosts);
            }
            hosts.put(host, address);
        }

        /**
         * The address recorded for host over apn, or null.
         */
        public synchronized String getApnUse(String apn, String host) {
            Map<String, String> hosts = byApn.get(apn);
            return hosts == null ? null : hosts.get(host);
        }
    }
}
