package bitmaps;

import java.util.concurrent.atomic.AtomicBoolean;

/** Whether hardware bitmaps may be used: blocked until the first frame was drawn. */
public final class HardwareBitmapState {
    private static final HardwareBitmapState INSTANCE = new HardwareBitmapState();
    public final AtomicBoolean unblocked = new AtomicBoolean(false);

    public static HardwareBitmapState getInstance() {
        return INSTANCE;
    }
}
