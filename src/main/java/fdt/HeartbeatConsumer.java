/*
 * On each timer tick, sends one heartBeat message carrying the device data and the page list from
 * FdtManager's store. It then pings the socket if a client exists. The tick value itself is
 * ignored.
 */
package fdt;

import app.util2.AppHelper;

import com.normelix.mk.fdt.HeartbeatData;
import com.normelix.mk.fdt.SocketProtocol;

import io.reactivex.functions.Consumer;

public final class HeartbeatConsumer implements Consumer {
    public static final HeartbeatConsumer INSTANCE = new HeartbeatConsumer();

    @Override
    public final void accept(Object value) {
        SocketProtocol protocol = new SocketProtocol();
        protocol.setType("heartBeat");
        HeartbeatData data = new HeartbeatData();
        data.setDevice(AppHelper.getDeviceData());
        data.setPages(FdtManager.getStore().pages);
        protocol.setData(data);
        AppHelper.sendProtocol(protocol);
        if (AppHelper.socketClient != null) {
            AppHelper.socketClient.sendPing();
        }
    }
}
