package netaccess;

/**
 * A client that sends requests to a host over a list of candidate addresses (HttpAccessClientImpl).
 */
public interface AccessClient {

    /**
     * Describes a request to url, posting postData (none when null or empty).
     *
     * @throws AccessException when url is not a valid URL
     */
    AccessRequest createRequest(String url, byte[] postData) throws AccessException;

    /**
     * Sends the request with its retries and returns the outcome; errorCode 0 means success.
     */
    AccessResult doRequest(AccessRequest request);
}
