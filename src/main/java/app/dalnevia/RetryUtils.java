/*
 * Provides a GET call that retries across the hosts of a MetricsConfig, rotating after each
 * exception, and a percentage sampling check driven by a time-seeded xorshift generator.
 */
package app.dalnevia;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function0;

import random.XorShiftRandom;

public final class RetryUtils {

    public static final AtomicReference<MetricsConfig> sharedState = new AtomicReference<>(new MetricsConfig());

    // Tries the request once per configured host until a response arrives, moving to the next host after a failure
    public static final String doGetWithRetry(HttpGetter getter, MetricsConfig config, Function0 urlProvider, Map params) {
        // The attempt budget equals the host count, so with no hosts the loop never runs and null
        // is returned.
        int attempts = config.getHosts().size();
        boolean done = false;
        String result = null;
        while (!done && attempts > 0) {
            try {
                // The URL is fetched again on each attempt, so a provider that reads the current
                // host picks up any rotation.
                result = getter.doGet((String) urlProvider.invoke(), params);
                // A null result without an exception uses up an attempt but does not rotate; with
                // three hosts all throwing, three calls and three rotations happen before null
                // returns.
                if (result != null) {
                    done = true;
                }
            } catch (Exception error) {
                NetLogger logger = ValueUtils.INSTANCE.getSetupCallback();
                if (logger != null) {
                    logger.onError(error);
                }
                config.rotateHost();
            }
            attempts--;
        }
        return result;
    }

    // Returns true with a chance of about the given percentage, using a generator seeded from the current time
    public static final boolean shouldSample(int i) {
        // Both ends are allowed: 0 and 100 pass, -1 or 101 throw.
        if (i < 0 || 100 < i) {
            throw new IllegalArgumentException("Percentage must be between 0 and 100");
        }
        long currentTimeMillis = System.currentTimeMillis();
        int i2 = (int) currentTimeMillis;
        // The low and high 32 bits of the timestamp, plus the complement of the low half, form the
        // seed.
        int i3 = (int) (currentTimeMillis >> 32);
        int i4 = ~i2;
        XorShiftRandom random = new XorShiftRandom();
        random.x = i2;
        random.y = i3;
        random.z = 0;
        random.w = 0;
        random.v = i4;
        random.addend = (i2 << 10) ^ (i3 >>> 4);
        if ((i2 | i3 | i4) != 0) {
            // Sixty-four draws are discarded before the sample is taken.
            for (int i5 = 0; i5 < 64; i5++) {
                random.nextInt();
            }
            double d = 0.0d;
            double d2 = 100.0d;
            if (Double.isInfinite(100.0d) && Math.abs(0.0d) <= Double.MAX_VALUE && Math.abs(d2) <= Double.MAX_VALUE) {
                double c = random.nextDouble();
                double d3 = (double) 2;
                double d4 = ((d2 / d3) - (d / d3)) * c;
                d += d4;
                d += d4;
            } else {
                // Scales one draw into [0, 100); a draw of 0.37 gives 37.0, which passes for a
                // percentage of 40.
                d += random.nextDouble() * (d2 - d);
            }
            // Keeps the value strictly below 100.
            if (d >= d2) {
                d = Math.nextAfter(d2, Double.NEGATIVE_INFINITY);
            }
            // Because d is at most just under 100, a percentage of 100 always returns true.
            if (d <= ((double) i)) {
                return true;
            }
            return false;
        }
        throw new IllegalArgumentException("Initial state must have at least one non-zero element.");
    }
}
