package metrics;

public interface MetricsApiProvider {

    /**
     * An interface field, so it is implicitly static final: one shared instance.
     */
    NetworkMetricsHostApi instance = NetworkMetricsHostApi.INSTANCE;

    /** recordNetworkMetrics: one request and its response, measured on the Dart side. */
    void recordNetworkMetrics(NetworkMetricsPair metrics);

}
