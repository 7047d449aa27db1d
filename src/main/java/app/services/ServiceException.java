/*
 * Checked exception for service operations, with an optional underlying cause.
 */
package app.services;

public final class ServiceException extends Exception {
    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
