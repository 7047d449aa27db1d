package app.push.jobs;

import app.pool.Resetter;

/** Leaves a released pool instance as it is. */
public class EnumLookupHelper implements Resetter {
    @Override
    public void reset(Object origin) {
    }
}
