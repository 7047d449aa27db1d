package futures

import java.util.concurrent.Future

/** A future whose completion is reported to a [ResultCallback] by TaskRunnable kind 0. */
interface ObservableFuture<V> : Future<V>
