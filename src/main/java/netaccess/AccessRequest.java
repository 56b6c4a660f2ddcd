package netaccess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A request for HttpAccessClientImpl: where it goes (host, port, path, https), what it posts and
 * the headers it carries, and how it is tried: retryCount retries within totalTimeout ms, each with
 * connectTimeout / readTimeout ms, redirects followed when autoRedirect is on, the body read into a
 * buffer of bufferSize bytes when readToBuffer is on. key names the request in logs and reports;
 * the statistics of each attempt are attached to it.
 */
public class AccessRequest {
    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    public String url;
    public String host;
    public final int[] ports;
    public String path;
    public byte[] postData;
    public boolean isHttps;
    /**
     * The Host header sent when the request goes straight to an IP: host, with the port when the
     * URL names one.
     */
    public String hostHeader;
    public final Map<String, String> headers = new HashMap<String, String>();
    public int connectTimeout = 10000;
    public int readTimeout = 15000;
    public int totalTimeout = 60000;
    public int retryCount = 2;
    public boolean autoRedirect = true;
    public boolean readToBuffer = true;
    public int bufferSize = 512 * 1024;
    public boolean needReport = true;
    public final String key;
    /**
     * Set by doRequest, SystemClock.elapsedRealtime() at the start.
     */
    public long startTime;
    public final List<ReportStat> stats = new ArrayList<ReportStat>();

    /**
     * ports[0] is the URL's port, -1 for the scheme's default.
     */
    public AccessRequest(String host, int[] ports) {
        this.host = host;
        this.ports = ports == null || ports.length == 0 ? new int[]{-1} : ports;
        this.hostHeader = this.ports[0] == -1 ? host : host + ":" + this.ports[0];
        this.key = Integer.toHexString(SEQUENCE.incrementAndGet());
    }

    /**
     * The URL's port, -1 for the scheme's default.
     */
    public int getPort() {
        return ports[0];
    }

    /**
     * Sets a header, replacing one of the same name.
     */
    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    /**
     * Keeps the statistics of one attempt with the request.
     */
    public synchronized void attachStat(ReportStat stat) {
        stats.add(stat);
    }
}
