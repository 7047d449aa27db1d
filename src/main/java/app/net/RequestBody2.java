/*
 * Encoded request body bytes paired with their content type; both fields are final.
 */
package app.net;

public final class RequestBody2 {
    public final byte[] data;
    public final String contentType;

    public RequestBody2(byte[] data, String contentType) {
        this.data = data;
        this.contentType = contentType;
    }
}
