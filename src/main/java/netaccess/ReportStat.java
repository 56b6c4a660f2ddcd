package netaccess;

/**
 * What one attempt of a request did: where it went (host, url, accessIp; directIp when an IP was
 * used instead of the host name), how it ended (errorCode, errorMessage, exceptionName, failFlag
 * 1 for a failed last try) and how long it took, in milliseconds.
 */
public class ReportStat {
    public String host;
    public String url;
    public String jumpUrl;
    public ServerAddress accessIp;
    public ServerAddress lastAccessIp;
    public String resolvedIp;
    public String sourceInfo;
    public boolean directIp;
    public boolean https;
    public boolean redirected;
    public boolean timeout;
    public boolean lastTry;
    public boolean needReport;
    public int maxRetry;
    public int retryIndex;
    public String requestKey;
    public int errorCode;
    public String errorMessage = "";
    public String exceptionName;
    public int failFlag;
    public String contentType;
    public int connectTime;
    public int readTime;
    public int totalTime;
    public int requestTime;
    public long sendLength;
    public long receiveLength;
    public byte sampleRate;

    @Override
    public String toString() {
        return "ReportStat{key=" + requestKey
                + ",host=" + host
                + ",url=" + url
                + ",accessIp=" + accessIp
                + ",lastAccessIp=" + lastAccessIp
                + ",resolvedIp=" + resolvedIp
                + ",directIp=" + directIp
                + ",https=" + https
                + ",retry=" + retryIndex + "/" + maxRetry
                + ",errorCode=" + errorCode
                + ",errorMessage=" + errorMessage
                + ",exception=" + exceptionName
                + ",failFlag=" + failFlag
                + ",redirected=" + redirected
                + ",jumpUrl=" + jumpUrl
                + ",timeout=" + timeout
                + ",contentType=" + contentType
                + ",connectTime=" + connectTime
                + ",readTime=" + readTime
                + ",requestTime=" + requestTime
                + ",totalTime=" + totalTime
                + ",send=" + sendLength
                + ",receive=" + receiveLength
                + ",sampleRate=" + sampleRate
                + ",source=" + sourceInfo + "}";
    }
}
