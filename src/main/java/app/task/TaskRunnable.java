/*
 * A Runnable carrying three untyped slots (target, argument, extra) whose meaning depends on
 * taskType. run() casts them to the types the chosen branch needs, so a wrong combination fails
 * with a ClassCastException. Branch 0 loads a native ad and then dispatches through
 * AdTaskDispatcher keyed by this class's name. Branch 1 stores FDT login settings in FdtManager's
 * static fields and starts a new primary session. The second constructor builds a branch-1 task
 * from a JS bridge command.
 */
package app.task;

import android.content.Context;

import app.callback.ResultCallback;
import app.repository.Repository;
import app.subscribe.SubscriptionManager;
import fdt.FdtManager;
import fdt.TokenSubscriber;
import logging.Logger;
import stat.StatContext;

import com.alipay.sdk.app.PayTask;
import com.bytedance.msdk.adapter.ks.KsNativeLoader;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.normelix.mk.core.jsbridge.JsBridgeCommandHandler;

import org.json.JSONObject;

// Runs one of several deferred tasks, selected by taskType.
public final class TaskRunnable implements Runnable {
    /**
     * taskType picks the branch in run(). 0 expects a KsNativeLoader, a Context and a
     * MediationAdSlotValueSet. 1 reads only extra as JSONObject login params. Any other value goes
     * to PayTask.a.
     */
    public final int taskType;
    /**
     * KsNativeLoader for type 0 and PayTask otherwise; branch 1 never reads it, and the second
     * constructor puts taskId here.
     */
    public final Object target;
    /**
     * Context for type 0 and StatContext otherwise; the second constructor stores the
     * JsBridgeCommandHandler here, which branch 1 never reads.
     */
    public final Object argument;
    /**
     * MediationAdSlotValueSet for type 0, JSONObject login params for type 1, String otherwise.
     */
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
                KsNativeLoader loader = (KsNativeLoader) this.target;
                // The context must be non-null, since getApplicationContext is called on it twice.
                Context context = (Context) this.argument;
                MediationAdSlotValueSet values = (MediationAdSlotValueSet) this.extra;
                Context ac = context.getApplicationContext();
                loader.loadAd(ac, values);
                AdTaskDispatcher.dispatch(TaskRunnable.class.getName(), context.getApplicationContext());
                return;
            case 1:
                // FDT login with the ip and mac address taken from the params
                boolean active = FdtManager.running;
                // The callback is set on FdtManager before validation, so parameter errors are
                // reported through it as well.
                ResultCallback callback = new ResultCallback(this, 9);
                JSONObject params = (JSONObject) this.extra;
                Logger.info("FDTManager", "FDTManager login params:" + params);
                // optString with a "" default turns a missing key into an empty string, so params
                // with an ip but no mac_address leave fdtTarget empty and take the error path.
                String ip = params.optString("ip", "");
                FdtManager.debugIp = ip == null ? "" : ip;
                String mac = params.optString("mac_address", "");
                FdtManager.fdtTarget = mac != null ? mac : "";
                Logger.info("FDTManager", "FDTManager login ip:" + FdtManager.debugIp + ", mac:" + FdtManager.fdtTarget);
                FdtManager.loginCallback = callback;
                // On error, onLoginResult(3, ...) is sent and no session is created, so any
                // existing primarySession keeps running.
                if (FdtManager.debugIp.length() == 0 || FdtManager.fdtTarget.length() == 0) {
                    Logger.info("FDTManager", "FDTManager login 参数错误 params:" + params);
                    ResultCallback loginCallback = FdtManager.loginCallback;
                    if (loginCallback != null) {
                        loginCallback.onLoginResult(3, "参数错误");
                    }
                } else {
                    SubscriptionManager connection = FdtManager.primarySession;
                    // The old session is disposed before the replacement is built, keeping one
                    // live primarySession. The new one subscribes TokenSubscriber(0) with
                    // fdtTarget on the repository from globalEventsLazy.
                    if (connection != null) {
                        connection.disposeAll();
                    }
                    (FdtManager.primarySession = new SubscriptionManager((Repository) FdtManager.globalEventsLazy.getValue(), 1)).subscribe(new TokenSubscriber(0), FdtManager.fdtTarget);
                }
                return;
            default:
                // Any taskType other than 0 or 1 lands here.
                PayTask.a((PayTask) this.target, (StatContext) this.argument, (String) this.extra);
                return;
        }
    }

    /**
     * Fixes taskType to 1, so only params, stored in extra, affects run().
     */
    public TaskRunnable(JsBridgeCommandHandler jsBridgeCommandHandler, JSONObject params, String taskId) {
        this(1, taskId, jsBridgeCommandHandler, params);
    }
}
