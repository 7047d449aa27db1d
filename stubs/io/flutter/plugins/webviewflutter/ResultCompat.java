// Stand-in for the Flutter webview plugin's ResultCompat: a result value or its failure.
package io.flutter.plugins.webviewflutter;

public final class ResultCompat {
    private final Object value;
    private final Throwable error;

    public ResultCompat(Object value, Throwable error) {
        this.value = value;
        this.error = error;
    }

    public Object getOrNull() {
        return error == null ? value : null;
    }

    public boolean isFailure() {
        return error != null;
    }
}
