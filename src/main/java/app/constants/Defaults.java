package app.constants;

import core.LazyValue2;

import app.im.convert.ImageLoader;

public abstract class Defaults {
    /**
     * Both keys are created lazily through ImageLoader.lazyOf, one per ReportType.
     */
    public static final LazyValue2 primaryKey = ImageLoader.lazyOf(ReportType.PRIMARY);
    public static final LazyValue2 secondaryKey = ImageLoader.lazyOf(ReportType.SECONDARY);
}
