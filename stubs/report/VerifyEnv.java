// Stand-in for the device-verification SDK: the environment it verifies against.
package report;

public final class VerifyEnv {
    public static String name = "release";

    private VerifyEnv() {
    }
}
