/*
 * Read-only view of an HTTP reply: status code, success and redirect tests, and body text.
 */
package app.net;

public interface HttpResponse {
    String getBodyString();

    int getCode();

    boolean isSuccessful();

    boolean isRedirect();
}
