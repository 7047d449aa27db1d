package metrics;

public interface MetricsApiProvider {

    /**
     * An interface field, so it is implicitly static final: one shared instance.
     */
    NetworkMetricsHostApi instance = NetworkMetricsHostApi.INSTANCE;

}
