package netaccess;

import org.apache.http.HttpResponse;

/**
 * Outcome of one request. errorCode is 0 on success, an HTTP status for an unexpected answer, or
 * one of the client's negative codes (-4 no network, -17 probe host unreachable, ...). data holds
 * the body when the request read it into a buffer; otherwise the body is left in response for the
 * caller to read and close. Times are in milliseconds.
 */
public class AccessResult {
    public int errorCode;
    public byte[] data;
    public HttpResponse response;
    public int connectTime;
    public int readTime;
    public int totalTime;
}
