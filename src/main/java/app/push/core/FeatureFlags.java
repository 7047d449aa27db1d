package app.push.core;

// A task that works on one value
public abstract class FeatureFlags implements Runnable {
    public final Object value;

    public FeatureFlags(Object value) {
        this.value = value;
    }
}
