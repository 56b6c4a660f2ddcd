package netaccess;

/**
 * Thrown when a request cannot be built, e.g. for a malformed URL.
 */
public class AccessException extends Exception {

    public AccessException(String message) {
        super(message);
    }
}
