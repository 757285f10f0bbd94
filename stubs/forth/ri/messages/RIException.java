/*
 * Stand-in for the repository client library's error type: the repository server and its client
 * can't be had, so this small replacement (see README) reports what went wrong in the local store.
 */
package forth.ri.messages;

public class RIException extends Exception {

    public RIException(String message) {
        super(message);
    }

    public RIException(String message, Throwable cause) {
        super(message, cause);
    }
}
