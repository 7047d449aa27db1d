// Stand-in for the device-verification SDK: the name of the environment it verifies against (none here).
package report;

public final class VerifyEnv {
    public static String name;

    private VerifyEnv() {
    }
}
