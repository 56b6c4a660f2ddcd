/*
 * Holds one attempt's statistic as public fields: the app, device and network context first, then
 * the request, its retry position, outcome and timings, with yes/no values kept as int 0 or 1.
 * toString joins every field into one key=value line, which StatReporter.report logs before
 * keeping the object among its latest reports.
 */
package netaccess;

/**
 * The statistic sent for one attempt: the device and network it ran on, and the attempt's
 * ReportStat flattened to text and numbers (flags as 0/1).
 */
public class StatReport {
    public String appId;
    public String appVersion;
    public String deviceId;
    public String sdkVersion;
    public String channel;
    /**
     * The network type as NetUtil numbers it; TimeoutConfig compares it with NetUtil.TYPE_WIFI to
     * pick its timeouts.
     */
    public int networkType;
    public String wifiName;
    public String apnName;
    public String networkInfo;
    public int networkAvailable;
    public int configEnabled;

    public String host;
    public String url;
    public String jumpUrl;
    public String accessIp;
    public String lastAccessIp;
    public String resolvedIp;
    public String sourceInfo;
    public int domainAccess;
    public int https;
    public int timeout;
    /**
     * A 0/1 flag like the other int flags; toString prints it as given and does no mapping.
     */
    public int notLastTry;
    public int maxRetry;
    /**
     * Printed together with maxRetry as "retry=index/max", so a report of the second of three
     * tries reads as the two numbers joined by a slash.
     */
    public int retryIndex;
    public String requestKey;
    public int errorCode;
    public String errorMessage;
    public String exceptionName;
    public int failFlag;
    public String contentType;
    public String sampleRate;
    public int dnsTime;
    public int connectTime;
    public int sendTime;
    public int readTime;
    public int totalTime;
    /**
     * In the "times=" group the request time is printed before totalTime, even though the fields
     * are declared in the other order.
     */
    public int requestTime;
    public long sendLength;
    public long receiveLength;

    @Override
    public String toString() {
        // The key order here differs from the field order: the network fields print as
        // type/available/info, and the times print as dns/connect/send/read/request/total.
        return "StatReport{appId=" + appId + ",appVersion=" + appVersion + ",sdk=" + sdkVersion
                + ",device=" + deviceId + ",channel=" + channel
                + ",net=" + networkType + "/" + networkAvailable + "/" + networkInfo
                + ",apn=" + apnName + ",wifi=" + wifiName + ",config=" + configEnabled
                + ",key=" + requestKey + ",host=" + host + ",url=" + url + ",jumpUrl=" + jumpUrl
                + ",accessIp=" + accessIp + ",lastAccessIp=" + lastAccessIp + ",resolvedIp=" + resolvedIp
                + ",source=" + sourceInfo + ",domain=" + domainAccess + ",https=" + https
                + ",timeout=" + timeout + ",notLastTry=" + notLastTry
                + ",retry=" + retryIndex + "/" + maxRetry
                + ",errorCode=" + errorCode + ",errorMessage=" + errorMessage + ",exception=" + exceptionName
                + ",failFlag=" + failFlag + ",contentType=" + contentType + ",sampleRate=" + sampleRate
                + ",times=" + dnsTime + "/" + connectTime + "/" + sendTime + "/" + readTime + "/"
                + requestTime + "/" + totalTime
                + ",send=" + sendLength + ",receive=" + receiveLength + "}";
    }
}
