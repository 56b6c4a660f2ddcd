/*
 * Tells the HTTP client's connection manager how long an idle pooled connection may be reused,
 * judged from the server's Keep-Alive response header.
 */
package netaccess;

import org.apache.http.HeaderElement;
import org.apache.http.HeaderElementIterator;
import org.apache.http.HttpResponse;
import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.message.BasicHeaderElementIterator;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;

/**
 * Keeps a pooled connection open as long as the server's "Keep-Alive: timeout=N" says, or 30
 * seconds when it says nothing.
 */
public class KeepAliveStrategy implements ConnectionKeepAliveStrategy {

    private static final long DEFAULT_KEEP_ALIVE_MS = 30 * 1000;

    @Override
    public long getKeepAliveDuration(HttpResponse response, HttpContext context) {
        // Splits every Keep-Alive header into name=value elements, so "timeout=5, max=100" yields
        // two elements.
        HeaderElementIterator it = new BasicHeaderElementIterator(response.headerIterator(HTTP.CONN_KEEP_ALIVE));
        while (it.hasNext()) {
            HeaderElement element = it.nextElement();
            if ("timeout".equalsIgnoreCase(element.getName()) && element.getValue() != null) {
                try {
                    // Seconds to milliseconds: timeout=5 gives 5000; a non-numeric value is
                    // skipped and later elements are still checked.
                    return Long.parseLong(element.getValue()) * 1000;
                } catch (NumberFormatException ignore) {
                }
            }
        }
        // Reached when no Keep-Alive element carries a parsable timeout.
        return DEFAULT_KEEP_ALIVE_MS;
    }
}
