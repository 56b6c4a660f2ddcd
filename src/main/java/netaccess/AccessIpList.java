package netaccess;

import java.util.ArrayList;
import java.util.List;

/**
 * The addresses a request is tried on, in order. The last entry is always the request's own host
 * name. Before it comes the IP the host last answered on over the current network (from
 * ApnUseStorage), when one is known and fits the request (plain http on the default port); the
 * client reaches such an address directly, with a Host header.
 */
public class AccessIpList {
    private final List<ServerAddress> accessList = new ArrayList<ServerAddress>();
    private final ServerAddress lastAccessIp;
    private final String sourceInfo;

    public AccessIpList(AccessRequest request) {
        String apn = NetUtil.getApnName();
        ServerAddress domain = new ServerAddress(request.host, request.getPort());
        lastAccessIp = ServerAddress.fromAddressString(ApnUseStorage.getInstance().store.getApnUse(apn, request.host));
        boolean useLast = lastAccessIp != null && !request.isHttps
                && (request.getPort() == -1 || request.getPort() == lastAccessIp.port)
                && !lastAccessIp.sameAs(domain);
        if (useLast) {
            accessList.add(lastAccessIp);
        }
        accessList.add(domain);
        sourceInfo = "apn:" + apn + (useLast ? ",last:" + lastAccessIp : ",domain");
    }

    public List<ServerAddress> getAccessList() {
        return accessList;
    }

    /**
     * The address the host last answered on over this network, null when none is recorded.
     */
    public ServerAddress getLastAccessIp() {
        return lastAccessIp;
    }

    /**
     * Where the list came from, for the statistics.
     */
    public String getSourceInfo() {
        return sourceInfo;
    }
}
