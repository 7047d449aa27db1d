package network;

/** Which client the auto-tracker's requests say they come from. */
public final class ClientInfo {
    public static String source = "android";

    private ClientInfo() {
    }
}
