package app.constants;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class Defaults {
    /**
     * Both keys are created lazily through LazyKt.lazy, one per ReportType.
     */
    public static final Lazy<String> SYSTEM_WEB_VIEW_VERSION = LazyKt.lazy(ReportType.PRIMARY);
    public static final Lazy<String> DEVICE_OS_VERSION = LazyKt.lazy(ReportType.SECONDARY);
}
