/*
 * Sends POST requests through one shared Apache HttpClient, trying a list of candidate server
 * addresses with retries, self-handled redirects and an overall time budget, and reports
 * statistics for each attempt on background threads. createRequest parses a URL into an
 * AccessRequest. doRequest stamps the start time and delegates to doRequestInternal, which turns
 * any escaped exception into error code -19. Each loop attempt builds a ReportStat, picks an
 * address from the retry index, executes the request and maps the status or exception to an
 * AccessResult error code. The finally block completes the stat and hands it to a StatReportTask
 * thread, which may record APN use and, subject to a sampling rule, fill and send a StatReport.
 * The static client and the instance fields policy and samplingRate are shared across calls and
 * threads.
 */
package netaccess;

import android.os.SystemClock;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.MalformedChunkCodingException;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * http访问客户端。
 */
public final class HttpAccessClientImpl implements AccessClient {
    
    /**
     * Built lazily by createHttpClient under the class lock. Its pool settings and default
     * timeouts come from whichever call creates it first.
     */
    private static DefaultHttpClient client = null;
    /**
     * Replaced at the start of every doRequestInternal call and read later by StatReportTask
     * threads, so a task may see a value set by a later request on this instance.
     */
    private RuleSource policy;
    private Byte samplingRate;

    /**
     * 根据超时设置创建httpClient连接
     * @param connectTimeout
     * @param readTimeout
     */
    private synchronized static DefaultHttpClient createHttpClient(int connectTimeout, int readTimeout) {
        // Only the first call configures the client. Later connectTimeout and readTimeout
        // arguments have no effect here, so doRequestInternal also sets the timeouts on each
        // request's own params.
        if (client == null) {
            Log2.debug("HttpAccessClientImpl", "try createHttpClient... connectTimeout:"
                    + connectTimeout
                    + ",readTimeout:"
                    + readTimeout);
            BasicHttpParams params = new BasicHttpParams();
            // The pool allows 100 connections in total and 30 per route. A caller waiting for a
            // free pooled connection gives up after 2000 ms.
            ConnManagerParams.setMaxTotalConnections(params, 100);
            ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(30));
            ConnManagerParams.setTimeout(params, 2000);
            // Expect-continue is off, so the POST body is sent at once. Automatic redirects are
            // off, so 3xx responses reach the switch in doRequestInternal, which follows them
            // itself and counts the hops.
            HttpProtocolParams.setUseExpectContinue(params, false);
            HttpClientParams.setRedirecting(params, false);
            HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
            HttpConnectionParams.setSoTimeout(params, readTimeout);
            HttpConnectionParams.setSocketBufferSize(params, 8 * 1024);

            client = new DefaultHttpClient(params);
            // Setting up keep-alive is best effort: any Throwable is swallowed and the client is
            // used without it.
            try {
                client.setKeepAliveStrategy(new KeepAliveStrategy());
            } catch (Throwable t) {
            }
            // A retry count of 0 turns off the library's own retries, leaving all retrying to the
            // address loop in doRequestInternal.
            client.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, false));
            NetUtil.configureClient(client);
        }
        return client;
    }

    /**
     * 记录成功apn和上网时间。
     * @param reportStat
     */
    public static void recordApnUse(ReportStat reportStat) {
        // A null stat does nothing. Otherwise the current APN is stored against the host and the
        // accessed address, and the storage is marked changed; an empty APN or the literal
        // "unknown" only logs a warning.
        if (reportStat != null) {
            ApnUseStorage storage = ApnUseStorage.getInstance();
            String host = reportStat.host;
            ServerAddress serverAddress = reportStat.accessIp;
            String apn = NetUtil.getApnName();
            if (!TextUtils.isEmpty(apn) && !apn.equals("unknown")) {
                // serverAddress must be non-null here, because toAddressString is called on it.
                storage.store.updateApnUse(apn, host, serverAddress.toAddressString());
                storage.setChanged(true);
                Log2.info("AccessSchedulerStorageManager", "updateApnUseTime... apnName:" + apn);
                return;
            }
            Log2.warn("AccessSchedulerStorageManager", "updateApnUserTime... failed with apnName:" + apn);
        }
    }

    @Override
    public final AccessRequest createRequest(String url, byte[] postData) throws AccessException {
        AccessRequest req = null;
        try {
            // The normalized form is parsed, but req.url keeps the caller's raw string, and the
            // https check runs case-insensitively on that raw string.
            URL urlObj = new URL(UrlUtil.normalizeUrl(url));
            int[] ports = new int[1];
            ports[0] = urlObj.getPort();
            req = new AccessRequest(urlObj.getHost(), ports);
            if (!TextUtils.isEmpty(url) && url.toLowerCase().startsWith("https://")) {
                req.isHttps = true;
            }
            // getFile keeps the query, so "/p?q=1" is stored whole as the path.
            req.path = urlObj.getFile();
            req.postData = postData;
            req.url = url;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new AccessException("url format error:" + url);
        }
        return req;
    }

    @Override
    public final AccessResult doRequest(AccessRequest request) {
        Log2.info("HttpAccessClientImpl", "doRequest...");
        // startTime is the base for the totalTimeout check and for totalTime in every attempt, so
        // it must be set before doRequestInternal runs.
        request.startTime = SystemClock.elapsedRealtime();
        try {
            return doRequestInternal(request);
        } catch (Exception e) {
            AccessResult accessResult = new AccessResult();
            accessResult.errorCode = -19;
            return accessResult;
        }
    }

    private AccessResult doRequestInternal(AccessRequest accessRequest) {
        AccessResult accessResult = new AccessResult();
        // With no network, no attempt is made and the else branch reports a single -4 stat.
        if (NetUtil.isNetworkAvailable()) {
            boolean isJump = false;
            this.policy = AccessConfigProvider.getRuleSource();
            AccessIpList accessIpList = new AccessIpList(accessRequest);
            TimeoutConfig timeoutConfig = new TimeoutConfig(NetUtil.getNetworkType());
            List<ServerAddress> accessList = accessIpList.getAccessList();
            ServerAddress lastAccessIP = accessIpList.getLastAccessIp();
            Log2.debug("HttpAccessClientImpl", "accessList:" + accessList + ",lastAccessIP:" + lastAccessIP);
            // retry advances once per attempt that has no redirect target, and once after more
            // than six redirects in a row. With retryCount 2 there are at most three counted
            // attempts.
            int retry = 0;
            int lastIndex = accessList.size() - 1;
            int listSize = accessList.size();
            String sourceInfo = accessIpList.getSourceInfo();
            int jumpCount = 0;
            boolean timeout = false;
            String jumpUrl = "";
            String contentType = "";
            // The loop stops when retry passes retryCount, or after an attempt that exceeded the
            // time budget. Success, out-of-memory, a -7 redirect and -17 all return from inside
            // the loop.
            while (retry <= accessRequest.retryCount && !timeout) {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                accessResult = new AccessResult();
                ReportStat reportStat = new ReportStat();
                reportStat.sourceInfo = sourceInfo;
                reportStat.lastAccessIp = lastAccessIP;
                // Marks the final counted attempt. A 200 response also sets it, so the stat is
                // flagged as the last try.
                boolean isLastTry = retry == accessRequest.retryCount;
                try {
                    // Addresses are used round-robin: with three addresses and retryCount 4, the
                    // attempts use indexes 0, 1, 2, 0, 1. Every index except the last is treated
                    // as a direct IP and carries the host name in headers.
                    int index = retry % listSize;
                    // 非最后一个地址时按ip直连，需带上Host头
                    if (index < lastIndex) {
                        reportStat.directIp = true;
                        // These headers are stored on accessRequest, so they persist across
                        // attempts and are copied into each HttpPost below.
                        accessRequest.addHeader("Host", accessRequest.hostHeader);
                        accessRequest.addHeader("x-tx-host", accessRequest.hostHeader);
                    }
                    ServerAddress serverAddress = accessList.get(index);
                    reportStat.accessIp = serverAddress;
                    reportStat.host = accessRequest.host;
                    reportStat.https = accessRequest.isHttps;
                    reportStat.maxRetry = accessRequest.retryCount;
                    // 总耗时超限时改用最后一个地址，并不再重试
                    if (SystemClock.elapsedRealtime() - accessRequest.startTime > ((long) accessRequest.totalTimeout)) {
                        serverAddress = accessList.get(accessList.size() - 1);
                        reportStat.accessIp = serverAddress;
                        reportStat.directIp = false;
                        timeout = true;
                        reportStat.timeout = true;
                    }
                    String url;
                    StringBuilder sb;
                    if (TextUtils.isEmpty(jumpUrl)) {
                        if (accessRequest.isHttps) {
                            if (serverAddress.port != -1) {
                                sb = new StringBuilder("https://");
                                sb.append(serverAddress.host);
                                sb.append(":");
                                sb.append(serverAddress.port);
                                url = sb.toString();
                            } else {
                                sb = new StringBuilder("https://");
                                sb.append(serverAddress.host);
                                url = sb.toString();
                            }
                        } else if (serverAddress.port != -1) {
                            sb = new StringBuilder("http://");
                            sb.append(serverAddress.host);
                            sb.append(":");
                            sb.append(serverAddress.port);
                            url = sb.toString();
                        } else {
                            sb = new StringBuilder("http://");
                            sb.append(serverAddress.host);
                            url = sb.toString();
                        }
                        String path = accessRequest.path;
                        // A slash is added only when the path lacks one, so "api" and "/api"
                        // produce the same URL.
                        if (!TextUtils.isEmpty(path)) {
                            if (path.startsWith("/")) {
                                sb = new StringBuilder();
                                sb.append(url);
                                sb.append(path);
                                url = sb.toString();
                            } else {
                                sb = new StringBuilder();
                                sb.append(url);
                                sb.append("/");
                                sb.append(path);
                                url = sb.toString();
                            }
                        }
                        reportStat.url = url;
                    } else {
                        // A redirect target is used for one attempt and then cleared;
                        // TextUtils.isEmpty treats the null as empty.
                        url = jumpUrl;
                        reportStat.jumpUrl = url;
                        jumpUrl = null;
                    }
                    Log2.debug("HttpAccessClientImpl", "retry:" + retry + ",url:" + url + ",isJump:" + isJump + ",accessIP:" + serverAddress);
                    HttpUriRequest httpPost = new HttpPost(url);
                    Map hashMap = new HashMap();
                    hashMap.putAll(accessRequest.headers);
                    // Headers are copied on a normal attempt when the map is non-empty, and on
                    // every redirect attempt. On redirects the proxy header takes the redirect
                    // URL's host, and Host is dropped when the target host differs from the chosen
                    // address host.
                    if (hashMap.size() <= 0 || isJump) {
                        if (isJump) {
                            for (String name : (Set<String>) hashMap.keySet()) {
                                httpPost.setHeader(name, (String) hashMap.get(name));
                            }
                            if (NetUtil.useProxy) {
                                httpPost.setHeader("X-Online-Host", UrlUtil.getHost(url));
                            }
                            if (!serverAddress.host.equalsIgnoreCase(httpPost.getURI().getHost())) {
                                httpPost.removeHeaders("Host");
                            }
                        }
                    } else {
                        for (String name : (Set<String>) hashMap.keySet()) {
                            httpPost.setHeader(name, (String) hashMap.get(name));
                        }
                        // On a normal attempt the proxy header carries the original host header.
                        if (NetUtil.useProxy) {
                            httpPost.setHeader("X-Online-Host", accessRequest.hostHeader);
                        }
                        // Added to accessRequest.headers, which the next attempt copies. The value
                        // embeds the SDK version, the request key and the current retry number.
                        accessRequest.addHeader("Halley-sdk", new StringBuilder("sdk:").append(DeviceInfo.getSdkVersion()).append("key:").append(accessRequest.key).append("-").append(retry).toString());
                    }
                    // Null or empty post data sends a POST with no entity.
                    if (!(accessRequest.postData == null || accessRequest.postData.length <= 0)) {
                        ((HttpPost) httpPost).setEntity(new ByteArrayEntity(accessRequest.postData));
                    }
                    Log2.debug("HttpAccessClientImpl", "try createHttpClient... connectTimeout:"
                            + accessRequest.connectTimeout
                            + ",readTimeout:"
                            + accessRequest.readTimeout);
                    // TimeoutConfig gives seconds, so 10 becomes 10000 ms. The shared client keeps
                    // the timeouts it was first created with, so these values are also set on each
                    // request.
                    accessRequest.setConnectTimeout(timeoutConfig.connectTimeout * 1000);
                    accessRequest.setReadTimeout(timeoutConfig.readTimeout * 1000);
                    DefaultHttpClient httpClient = createHttpClient(accessRequest.connectTimeout, accessRequest.readTimeout);
                    HttpConnectionParams.setConnectionTimeout(httpPost.getParams(), accessRequest.connectTimeout);
                    HttpConnectionParams.setSoTimeout(httpPost.getParams(), accessRequest.readTimeout);
                    // connectTime spans the whole execute call, up to the response headers, not
                    // only the TCP connect.
                    long connectStart = SystemClock.elapsedRealtime();
                    HttpResponse execute = httpClient.execute(httpPost);
                    accessResult.connectTime = (int) (SystemClock.elapsedRealtime() - connectStart);
                    Log2.debug("HttpAccessClientImpl", "connectTime:" + accessResult.connectTime);
                    int statusCode = execute.getStatusLine().getStatusCode();
                    accessResult.response = execute;
                    // contentType lives outside the loop, so a later failing attempt reports the
                    // last type that was seen.
                    if (!(execute == null || execute.getFirstHeader("Content-Type") == null)) {
                        contentType = execute.getFirstHeader("Content-Type").getValue();
                    }
                    reportStat.connectTime = accessResult.connectTime;
                    switch (statusCode) {
                        case 200: {
                            // On 200 the body is either read into a bounded buffer or left open in
                            // accessResult.response for the caller to stream.
                            InputStream content = execute.getEntity().getContent();
                            isLastTry = true;
                            if (accessRequest.readToBuffer) {
                                int bufferSize = accessRequest.bufferSize;
                                byte[] buffer;
                                try {
                                    // bufferSize caps the accepted body. If allocation fails, the
                                    // stream is closed and -8 is returned; the finally block still
                                    // runs and reports the stat.
                                    buffer = new byte[bufferSize];
                                } catch (OutOfMemoryError oom) {
                                    oom.printStackTrace();
                                    try {
                                        content.close();
                                    } catch (Exception closeError) {
                                        closeError.printStackTrace();
                                    }
                                    accessResult.errorCode = -8;
                                    reportStat.errorMessage = "OutOfMemory buffSize:" + bufferSize;
                                    reportStat.receiveLength = bufferSize;
                                    return accessResult;
                                }
                                long readStart = SystemClock.elapsedRealtime();
                                int readLen = 0;
                                int read;
                                // Reads until the buffer is full or the stream ends. For example a
                                // 3000-byte body with bufferSize 8192 ends with readLen 3000.
                                while (readLen < bufferSize && (read = content.read(buffer, readLen, bufferSize - readLen)) != -1) {
                                    readLen += read;
                                }
                                accessResult.readTime = (int) (SystemClock.elapsedRealtime() - readStart);
                                reportStat.readTime = accessResult.readTime;
                                // receiveLength prefers the Content-Length header and falls back
                                // to the bytes read. A non-numeric header makes Long.valueOf
                                // throw, which the catch below maps to -16 as an
                                // IllegalArgumentException.
                                if (execute != null && execute.getFirstHeader("Content-Length") != null) {
                                    String value = execute.getFirstHeader("Content-Length").getValue();
                                    if (!TextUtils.isEmpty(value)) {
                                        reportStat.receiveLength = Long.valueOf(value).longValue();
                                    }
                                } else {
                                    reportStat.receiveLength = (long) readLen;
                                }
                                Log2.debug("HttpAccessClientImpl", "readTime:" + accessResult.readTime + ", readLen:" + readLen + ", buffSize:" + bufferSize);
                                // A body that exactly fills the buffer counts as too long, so the
                                // largest accepted body is bufferSize - 1 bytes: 8191 for
                                // bufferSize 8192.
                                if (readLen < bufferSize) {
                                    try {
                                        // Copying into an exact-length array makes data.length
                                        // equal the body size.
                                        accessResult.data = new byte[readLen];
                                    } catch (OutOfMemoryError oom) {
                                        oom.printStackTrace();
                                        try {
                                            content.close();
                                        } catch (Exception closeError) {
                                            closeError.printStackTrace();
                                        }
                                        accessResult.errorCode = -8;
                                        reportStat.errorMessage = "OutOfMemory buffSize:" + bufferSize;
                                        return accessResult;
                                    }
                                    System.arraycopy(buffer, 0, accessResult.data, 0, readLen);
                                    accessResult.errorCode = 0;
                                } else {
                                    // 数据填满缓冲区，视为过长
                                    reportStat.errorMessage = "Response data too long,size:" + readLen;
                                    accessResult.errorCode = -1;
                                }
                                try {
                                    content.close();
                                } catch (Exception closeError) {
                                    closeError.printStackTrace();
                                }
                            } else {
                                Log2.info("HttpAccessClientImpl", "not read to buffer, get inputstream...");
                                accessResult.errorCode = 0;
                            }
                            // A -1 result breaks out so the loop can retry. Success sets failFlag
                            // 0 and returns, and the finally block still reports the stat.
                            if (accessResult.errorCode != 0) {
                                break;
                            }
                            reportStat.failFlag = 0;
                            return accessResult;
                        }
                        case 301:
                        case 302:
                        case 303:
                        case 307: {
                            // -21 marks a redirect in progress. The finally block skips reporting
                            // for -21, so intermediate hops are not reported, while -5, -6 and -7
                            // are.
                            accessResult.errorCode = -21;
                            Header firstHeader = execute.getFirstHeader("location");
                            if (firstHeader != null) {
                                jumpUrl = firstHeader.getValue();
                                Log2.info("HttpAccessClientImpl", "jumpUrl:" + jumpUrl);
                            } else {
                                Log2.warn("HttpAccessClientImpl", "no locationHeader");
                            }
                            reportStat.redirected = true;
                            // A missing Location value gives -6 and the loop counts a normal
                            // retry. With autoRedirect off, -7 is returned at once and the 3xx
                            // response stays in accessResult.response.
                            if (TextUtils.isEmpty(jumpUrl)) {
                                accessResult.errorCode = -6;
                                jumpUrl = null;
                            } else if (!accessRequest.autoRedirect) {
                                Log2.info("HttpAccessClientImpl", "no auto redirection, return jump url");
                                accessResult.errorCode = -7;
                                return accessResult;
                            }
                            // The redirect body is drained so that the connection is released
                            // before the next attempt.
                            consumeEntity(execute);
                            isJump = true;
                            break;
                        }
                        default:
                            // Any other status is drained and the HTTP status itself becomes the
                            // error code, for example 404, and the loop goes on.
                            consumeEntity(execute);
                            accessResult.errorCode = statusCode;
                            break;
                    }
                } catch (Exception e) {
                    Log2.debug("HttpAccessClientImpl", "exception...", e);
                    reportStat.exceptionName = e.getClass().getSimpleName();
                    reportStat.errorMessage = UrlUtil.getErrorMessage(e);
                    // Codes are chosen in order: no network gives -4, a failed reachability probe
                    // gives -17, and otherwise the exception type picks the code, with -3 for any
                    // unlisted type. HttpHostConnectException is tested before its superclass
                    // SocketException, so it keeps -15.
                    accessResult.errorCode = NetUtil.isNetworkAvailable() ? HostProbe.canReach("info.portal.example")
                            ? e instanceof ConnectTimeoutException ? -10
                            : e instanceof SocketTimeoutException ? -11
                            : e instanceof HttpHostConnectException ? -15
                            : e instanceof SocketException ? -12
                            : e instanceof NoHttpResponseException ? -13
                            : e instanceof UnknownHostException ? -14
                            : e instanceof IllegalArgumentException ? -16
                            : e instanceof MalformedChunkCodingException ? -9
                            : e instanceof IllegalStateException ? -22
                            : e instanceof SSLPeerUnverifiedException ? -23 : -3 : -17 : -4;
                    // A message containing "Permission" overrides the code with -18.
                    if (reportStat.errorMessage.contains("Permission")) {
                        accessResult.errorCode = -18;
                    }
                } finally {
                    // Runs before retry is incremented, so key "k" on attempt 1 gives "k-1".
                    reportStat.requestKey = accessRequest.key + "-" + retry;
                    reportStat.retryIndex = retry;
                    // 有跳转地址时不计重试，连续跳转超过6次才计一次重试
                    if (TextUtils.isEmpty(jumpUrl)) {
                        retry++;
                        jumpCount = 0;
                    } else {
                        jumpCount++;
                        // The seventh redirect in a row sets -5, which gets reported. jumpUrl
                        // stays set, so the next attempt still follows it.
                        if (jumpCount > 6) {
                            retry++;
                            accessResult.errorCode = -5;
                            jumpCount = 0;
                        }
                    }
                    // Stats are sent only when an app id is set and the attempt is not an
                    // intermediate redirect. Each such attempt, whether it succeeded or failed,
                    // starts its own reporting thread.
                    if (!TextUtils.isEmpty(DeviceInfo.getAppId()) && accessResult.errorCode != -21) {
                        accessResult.totalTime = (int) (SystemClock.elapsedRealtime() - accessRequest.startTime);
                        reportStat.errorCode = accessResult.errorCode;
                        reportStat.contentType = contentType;
                        reportStat.totalTime = accessResult.totalTime;
                        reportStat.requestTime = (int) (SystemClock.elapsedRealtime() - elapsedRealtime);
                        reportStat.jumpUrl = jumpUrl;
                        reportStat.sendLength = accessRequest.postData != null ? (long) accessRequest.postData.length : 0;
                        reportStat.lastTry = isLastTry;
                        // failFlag 1 marks a failed last attempt. A success sets 0 earlier; other
                        // attempts leave it unset here.
                        if (isLastTry && reportStat.errorCode != 0) {
                            reportStat.failFlag = 1;
                        }
                        reportStat.needReport = accessRequest.needReport;
                        try {
                            accessRequest.attachStat(reportStat);
                            // An OutOfMemoryError while starting the thread is swallowed, so the
                            // request result is still returned.
                            new Thread(new StatReportTask(reportStat)).start();
                            Log2.debug("statInfo", reportStat.toString());
                        } catch (OutOfMemoryError oom) {
                            oom.printStackTrace();
                        }
                    }
                    // -17, a failed reachability probe, stops all further attempts.
                    if (accessResult.errorCode == -17) {
                        return accessResult;
                    }
                }
            }
        } else {
            accessResult.errorCode = -4;
            // This path reports a minimal stat without the app-id check used inside the loop.
            ReportStat reportStat = new ReportStat();
            reportStat.url = accessRequest.url;
            reportStat.errorMessage = "Network unable before do request";
            reportStat.errorCode = accessResult.errorCode;
            new Thread(new StatReportTask(reportStat)).start();
        }
        // Reached when the attempts or the time budget run out; the result is that of the last
        // attempt.
        return accessResult;
    }

    /**
     * Best effort: errors while draining are only printed.
     */
    private static void consumeEntity(HttpResponse response) {
        if (response != null && response.getEntity() != null) {
            try {
                response.getEntity().consumeContent();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies device, network and attempt data into the outgoing report; with a null stat only the
     * device and network fields are filled. dnsTime and sendTime are set to 0, and network type 1
     * puts the APN name into wifiName instead of apnName.
     */
    private static void fillStatReport(StatReport statReport, ReportStat reportStat) {
        statReport.appId = DeviceInfo.getAppId();
        statReport.appVersion = DeviceInfo.getAppVersion();
        statReport.deviceId = DeviceInfo.getDeviceId();
        statReport.sdkVersion = DeviceInfo.getSdkVersion();
        statReport.channel = DeviceInfo.getChannel();
        statReport.networkType = NetUtil.getNetworkType();
        if (statReport.networkType == 1) {
            statReport.wifiName = NetUtil.getApnName();
        } else {
            statReport.apnName = NetUtil.getApnName();
        }
        statReport.networkInfo = NetUtil.getNetworkInfo();
        statReport.networkAvailable = NetUtil.isNetworkAvailable() ? 1 : 0;
        if (reportStat != null) {
            statReport.host = reportStat.host;
            statReport.accessIp = "" + reportStat.accessIp;
            statReport.errorCode = reportStat.errorCode;
            statReport.errorMessage = reportStat.errorMessage;
            statReport.exceptionName = reportStat.exceptionName;
            statReport.dnsTime = 0;
            statReport.connectTime = reportStat.connectTime;
            statReport.sendTime = 0;
            statReport.readTime = reportStat.readTime;
            statReport.totalTime = reportStat.totalTime;
            statReport.requestTime = reportStat.requestTime;
            statReport.sendLength = reportStat.sendLength;
            statReport.requestKey = reportStat.requestKey;
            statReport.url = reportStat.url;
            statReport.receiveLength = reportStat.receiveLength;
            statReport.jumpUrl = reportStat.jumpUrl;
            statReport.requestTime = reportStat.requestTime;
            statReport.failFlag = reportStat.failFlag;
            statReport.resolvedIp = reportStat.resolvedIp;
            statReport.contentType = reportStat.contentType;
            statReport.sampleRate = "" + reportStat.sampleRate;
            statReport.retryIndex = reportStat.retryIndex;
            // Booleans become 1/0 flags. domainAccess and notLastTry are the inverses of directIp
            // and lastTry.
            statReport.domainAccess = !reportStat.directIp ? 1 : 0;
            statReport.notLastTry = !reportStat.lastTry ? 1 : 0;
            statReport.configEnabled = AccessConfigProvider.enabled ? 1 : 0;
            statReport.https = reportStat.https ? 1 : 0;
            statReport.timeout = reportStat.timeout ? 1 : 0;
            statReport.sourceInfo = reportStat.sourceInfo;
            statReport.lastAccessIp = "" + reportStat.lastAccessIp;
            statReport.maxRetry = reportStat.maxRetry;
        }
    }

    /**
     * One instance runs on its own thread for each stat. It keeps the outer instance so that it
     * reads policy when it runs.
     */
    final class StatReportTask implements Runnable {
        private ReportStat stat;
        private HttpAccessClientImpl owner;

        StatReportTask(ReportStat reportStat) {
            this.owner = HttpAccessClientImpl.this;
            this.stat = reportStat;
        }

        @Override
        public final void run() {
            try {
                // For domain attempts the host is resolved again here, and accessIp is replaced
                // with that address and port 80, whatever scheme or port was used. A failed lookup
                // skips APN recording.
                if (this.stat != null && !this.stat.directIp) {
                    this.stat.resolvedIp = InetAddress.getByName(this.stat.host).getHostAddress();
                    this.stat.accessIp = new ServerAddress(this.stat.resolvedIp, 80);
                }
                // APN use is recorded only for successful attempts whose address differs from the
                // last accessed one.
                if (this.stat.errorCode == 0
                        && !(this.stat.accessIp != null && this.stat.accessIp.sameAs(this.stat.lastAccessIp))) {
                    HttpAccessClientImpl.recordApnUse(this.stat);
                }
            } catch (Exception e) {
            }
            // Each block has its own catch, so a failure in the first block does not stop
            // reporting.
            try {
                if (this.stat.needReport) {
                    // 按错误码对应的采样率决定是否上报
                    boolean shouldReport = true;
                    // Without a policy, rule or rate map, every needReport stat is sent. Otherwise
                    // the rate for the error code, or the default, acts as a percentage: with rate
                    // 30 a stat is sent when Math.random()*100 is at most 30, about 30% of the
                    // time.
                    if (this.owner.policy != null) {
                        SamplingRule rule = this.owner.policy.getSamplingRule();
                        if (!(rule == null || rule.rates == null)) {
                            Byte rate = rule.rates.get(this.stat.errorCode);
                            if (rate == null) {
                                rate = Byte.valueOf(rule.defaultRate);
                            }
                            this.owner.samplingRate = rate;
                            if (this.stat != null) {
                                this.stat.sampleRate = rate.byteValue();
                            }
                            if (Math.random() * 100.0d > rate.floatValue()) {
                                shouldReport = false;
                            }
                        }
                    }
                    if (shouldReport) {
                        StatReport statReport = new StatReport();
                        fillStatReport(statReport, this.stat);
                        // Skipped when no reporter instance exists.
                        if (StatReporter.getInstance() != null) {
                            StatReporter.getInstance().report(statReport);
                        }
                        Log2.info("HttpAccessClientImpl", "finish report");
                    }
                }
            } catch (Exception e2) {
            }
        }
    }
}
