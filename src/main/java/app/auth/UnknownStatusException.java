/*
 * A StatusException with no Status, so its status field and its message are both null.
 */
package app.auth;

public final class UnknownStatusException extends StatusException {

    protected UnknownStatusException() {
        super(null);
    }
}
