package app.http;

/** What failed in a request: the HTTP exchange, the server's answer, its parsing or its decoding, or something else. */
public enum GotoData {
    HTTP,
    SERVER,
    PARSE,
    DECODE,
    OTHER
}
