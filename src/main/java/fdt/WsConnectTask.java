/*
 * Reports the outcome of a WebSocket connect attempt. Kind 0 shows a failure toast, and every
 * other kind handles success. Both paths do nothing when the owning client has no listener. On
 * success, the task replaces any running heartbeat with a new 3-second interval whose ticks reach
 * HeartbeatConsumer on the main thread. It then announces the device with a deviceAdded message.
 */
package fdt;

import app.bridge.WorkerLimiter;
import app.push.core.ExecutorProvider;
import app.util2.AppHelper;

import toast.ToastUtil;

import io.reactivex.Flowable;
import kotlinx.coroutines.ExecutorsKt;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.normelix.mk.fdt.SocketProtocol;

import java.util.concurrent.TimeUnit;

public final class WsConnectTask implements Runnable {
    public final FdtWebSocketClient owner;
    public final int kind;
    public WsConnectTask(FdtWebSocketClient owner,int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
        case 0:
        {
            if (owner.listener == null) return;
            ToastUtil.show("ws连接失败");
            return;
        }
        default:
        {
            if (owner.listener == null) return;
            ToastUtil.show("ws连接成功");
            // Disposing the old subscription first keeps a single heartbeat running across
            // reconnects.
            if (AppHelper.subscription != null) {
                AppHelper.subscription.dispose();
            }
            // Ticks are produced on the ExecutorProvider executor. As with any RxJava interval,
            // the first tick comes after 3 seconds, not at once.
            Flowable interval = Flowable.interval(3L, TimeUnit.SECONDS, Schedulers.from(ExecutorsKt.asExecutor(ExecutorProvider.getExecutor())));
            // touches the lazily created dispatcher
            ExecutorProvider.Companion.getSchedulerHolder().getValue();
            AppHelper.subscription = interval.observeOn(AndroidSchedulers.mainThread()).subscribe(HeartbeatConsumer.INSTANCE);
            SocketProtocol protocol = new SocketProtocol();
            protocol.setType("deviceAdded");
            protocol.setData(AppHelper.getDeviceData());
            AppHelper.sendProtocol(protocol);
            // With a socket listener set, success is also reported through FdtManager.logger, a
            // further deviceAdded is sent, and WorkerLimiter.count is reset to maxCount. A
            // maxCount of 0 also empties the debug-source registry.
            if (AppHelper.socketListener != null) {
                if (FdtManager.logger != null) {
                    FdtManager.logger.onCallbackError(0, "服务连接成功");
                }
                protocol = new SocketProtocol();
                protocol.setType("deviceAdded");
                protocol.setData(AppHelper.getDeviceData());
                AppHelper.sendProtocol(protocol);
                WorkerLimiter.count = WorkerLimiter.maxCount;
                if (WorkerLimiter.count == 0) {
                    WorkerLimiter.registry.clear();
                }
            }
            return;
        }
        }
    }
}
