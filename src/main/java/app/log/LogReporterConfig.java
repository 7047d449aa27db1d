/*
 * Stateless configuration value: equals() treats any two instances as equal and hashCode() returns
 * one constant, so all instances are interchangeable; toString() returns fixed text.
 */
package app.log;

/**
 * SDK 日志上报配置（各项均为固定值）。
 */
public final class LogReporterConfig {

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LogReporterConfig)) return false;
        return Double.compare(0.0, 0.0) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(0.0) + 29791;
    }

    @Override
    public String toString() {
        return "MKLogReporterConfiguration(enabled=true, " +
                "warningEnabled=false, infoEnabled=false, " +
                "sampleRate=0.0)";
    }
}
