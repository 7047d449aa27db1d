package pushcore;

import java.util.concurrent.CountDownLatch;

/** The latch a waiting caller blocks on. */
public class LatchHolder {
    public final CountDownLatch latch;

    public LatchHolder(CountDownLatch latch) {
        this.latch = latch;
    }
}
