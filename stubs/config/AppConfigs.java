// Stand-in for the DTF face-verification SDK's run counters.
package config;

public final class AppConfigs {
    /** Times the card reading was started in this run. */
    public static int nfcReadTimes;

    private AppConfigs() {
    }
}
