package app.constants;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class Defaults {
    /**
     * Both keys are created lazily through LazyKt.lazy, one per ReportType.
     */
    public static final Lazy primaryKey = LazyKt.lazy(ReportType.PRIMARY);
    public static final Lazy secondaryKey = LazyKt.lazy(ReportType.SECONDARY);
}
