package app.task;

import android.content.Context;

import app.callback.ResultCallback;
import app.connection.DeviceConnection;
import app.device.DeviceClient;
import app.fdt.FdtCallback;
import fdt.FdtManager;
import app.log.Logger;
import app.pay.StatContext;

import com.alipay.sdk.app.PayTask;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.normelix.mk.core.jsbridge.JsBridgeCommandHandler;

import org.json.JSONObject;

// Runs one of several deferred tasks, selected by taskType.
public final class TaskRunnable implements Runnable {
    /**
     * taskType picks the branch in run(). 0 expects an AdLoader, a Context and a
     * MediationAdSlotValueSet. 1 reads only extra as JSONObject login params. Any other value goes
     * to PayTask.a.
     */
    public final int taskType;
    public final Object target;
    public final Object argument;
    public final Object extra;

    public TaskRunnable(int taskType, Object target, Object argument, Object extra) {
        this.taskType = taskType;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    public final void run() {
        switch (this.taskType) {
            case 0:
                AdLoader loader = (AdLoader) this.target;
                Context context = (Context) this.argument;
                MediationAdSlotValueSet values = (MediationAdSlotValueSet) this.extra;
                // The loader gets the application context, not the caller's context.
                Context ac = context.getApplicationContext();
                loader.load(ac, values);
                AdTaskDispatcher.report(TaskRunnable.class.getName(), context.getApplicationContext());
                return;
            case 1:
                // FDT login with the ip and mac address taken from the params
                boolean active = FdtManager.active;
                ResultCallback callback = new ResultCallback(this, 9);
                JSONObject params = (JSONObject) this.extra;
                Logger.info("FDTManager", "FDTManager login params:" + params);
                String ip = params.optString("ip", "");
                FdtManager.ip = ip == null ? "" : ip;
                String mac = params.optString("mac_address", "");
                FdtManager.macAddress = mac != null ? mac : "";
                Logger.info("FDTManager", "FDTManager login ip:" + FdtManager.ip + ", mac:" + FdtManager.macAddress);
                // The callback is stored before the params are checked, so the parameter error
                // below is delivered through FdtManager.loginCallback too.
                FdtManager.loginCallback = callback;
                // An empty ip or mac reports code 3 and never opens a connection.
                if (FdtManager.ip.length() == 0 || FdtManager.macAddress.length() == 0) {
                    Logger.info("FDTManager", "FDTManager login 参数错误 params:" + params);
                    ResultCallback loginCallback = FdtManager.loginCallback;
                    if (loginCallback != null) {
                        loginCallback.onResult(3, "参数错误");
                    }
                } else {
                    // The old connection is closed before it is replaced, so FdtManager holds only
                    // one.
                    DeviceConnection connection = FdtManager.connection;
                    if (connection != null) {
                        connection.close();
                    }
                    (FdtManager.connection = new DeviceConnection((DeviceClient) FdtManager.lazyClient.getValue(), 1)).connect(new FdtCallback(0), FdtManager.macAddress);
                }
                return;
            default:
                PayTask.a((PayTask) this.target, (StatContext) this.argument, (String) this.extra);
                return;
        }
    }

    public TaskRunnable(JsBridgeCommandHandler jsBridgeCommandHandler, JSONObject params, String taskId) {
        // The arguments are reordered: taskId becomes target, the handler becomes argument and
        // params becomes extra.
        this(1, taskId, jsBridgeCommandHandler, params);
    }
}
