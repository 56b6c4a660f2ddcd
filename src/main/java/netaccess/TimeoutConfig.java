package netaccess;

/**
 * Connect and read timeouts in seconds for a network type (NetUtil.getNetworkType()): shorter on
 * Wi-Fi or cable (1), longer on a mobile network.
 */
public class TimeoutConfig {
    public int connectTimeout;
    public int readTimeout;

    public TimeoutConfig(int networkType) {
        if (networkType == NetUtil.TYPE_WIFI) {
            connectTimeout = 10;
            readTimeout = 15;
        } else {
            connectTimeout = 15;
            readTimeout = 20;
        }
    }
}
