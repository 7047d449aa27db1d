package app.http;

import java.io.IOException;

/** A response whose HTTP status is outside 2xx. */
public final class HttpStatusException extends IOException {
    public final int code;

    public HttpStatusException(int code) {
        super("HTTP " + code);
        this.code = code;
    }
}
