package app.deviceinfo;

/** Error code read when the native bridge fails to start. */
public final class ConstantHolder {
    public static int code;

    private ConstantHolder() {
    }
}
