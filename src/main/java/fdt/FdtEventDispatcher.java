/*
 * Routes incoming FDT socket messages by type. A device removal resets FdtManager, a script
 * injection records the page uuid and builds its script, and an mwcDebug event turns web-container
 * debugging on or off for a bid. Debug sources are stored per bid in WorkerLimiter.registry, while
 * FdtManager.webDebugActive is one flag shared by all bids. Each outcome is logged to the
 * MwcEngine log sink and also shown as a toast. Any other event name is only logged, and any other
 * message type is ignored.
 */
package fdt;

import app.bridge.MwcEngine;
import app.bridge.WorkerLimiter;
import app.util3.AppSdkHelper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.normelix.mk.fdt.BaseData;
import com.normelix.mk.fdt.FDTEventData;
import com.normelix.mk.fdt.InjectScriptData;
import com.normelix.mk.fdt.RemoveDeviceData;

import toast.ToastUtil;

import java.util.concurrent.ConcurrentHashMap;

public final class FdtEventDispatcher {

    public static void dispatch(BaseData data) {
        if (data instanceof RemoveDeviceData) {
            FdtManager.reset();
        }
        else if (data instanceof InjectScriptData) {
            String uuid = ((InjectScriptData) data).getUuid();

            // A null uuid skips both steps. Recorded uuids stay in injectedUuids until
            // FdtManager.reset clears them.
            if (uuid != null) {
                FdtManager.injectedUuids.add(uuid);
                FdtManager.injectScript(uuid);
            }
        } else if (data instanceof FDTEventData) {
            FDTEventData fdtData = ((FDTEventData) data);
            String fdtEvent = fdtData.getEvent();
            if (fdtEvent != null && fdtEvent.equals("mwcDebug")) {
                AppSdkHelper.logDebug("FDTManager", "mwc debug info: " + new Gson().toJson(fdtData));
                // A bid that is empty or exactly "0" is rejected with the bid error below, and
                // status is never checked.
                if ((!(TextUtils.isEmpty(fdtData.getBid()) || "0".equals(fdtData.getBid())))) {
                    // Only status "1" turns debugging on. Any other value, null included, takes
                    // the off branch.
                    if ("1".equals(fdtData.getStatus())) {
                        // on
                        if (TextUtils.isEmpty(fdtData.getSource())) {
                            String message = "无效的Web容器调试参数,请检查FDT调试项(source)";
                            MwcEngine.getLogSink().log("mwc", null, message);
                            ToastUtil.show(message);
                        } else {
                            String bid = fdtData.getBid();
                            ConcurrentHashMap registry;
                            String previousSource;
                            // previousSource is "" when the bid is empty or zero or the registry
                            // is empty. It is null when the registry lacks this bid. Both count as
                            // a first enable in fristOn.
                            if (!WorkerLimiter.isEmptyOrZero(bid) && !(registry = WorkerLimiter.registry).isEmpty()) {
                                previousSource = (String) registry.get(bid);
                            } else {
                                previousSource = "";
                            }
                            boolean fristOn = TextUtils.isEmpty(previousSource);
                            boolean stored = false;
                            String newBid = fdtData.getBid();
                            String source = fdtData.getSource();
                            // This guard decides the write. A non-empty, non-zero bid with a
                            // non-empty source stores the source under that bid and replaces any
                            // earlier source.
                            if (!WorkerLimiter.isEmptyOrZero(newBid) && !TextUtils.isEmpty(source)) {
                                WorkerLimiter.registry.put(newBid, source);
                                stored = true;
                            }
                            if (stored) {
                                // 写入数据成功
                                FdtManager.webDebugActive = true;
                            } else {
                                // 写入失败
                                FdtManager.webDebugActive = false;
                            }
                            // Example: bid "12" with no stored source and a successful write gives
                            // the enabled message plus "(12)". A later event for "12" finds the
                            // old source and gives the updated message. A failed write gives the
                            // failure message.
                            String message = (FdtManager.webDebugActive && fristOn) ? "Web容器调试已开启" : (FdtManager.webDebugActive ? "Web容器调试代码已更新" : "Web容器调试信息设置失败");
                            message += "(" + fdtData.getBid() + ")";
                            MwcEngine.getLogSink().log("mwc", null, message);
                            ToastUtil.show(message);
                        }
                    } else {
                        // off
                        String bid = fdtData.getBid();
                        // The off branch removes only this bid's source but clears the shared
                        // flag. It toasts only if the flag was set before.
                        if (!WorkerLimiter.isEmptyOrZero(bid)) {
                            WorkerLimiter.registry.remove(bid);
                        }
                        if (FdtManager.webDebugActive) {
                            String message = "Web容器调试已关闭(" + fdtData.getBid() + ")";
                            MwcEngine.getLogSink().log("mwc", null, message);
                            ToastUtil.show(message);
                        }
                        FdtManager.webDebugActive = false;
                    }
                } else {
                    String message = "无效的Web容器调试参数,请检查FDT调试项(bid)";
                    MwcEngine.getLogSink().log("mwc", null, message);
                    ToastUtil.show(message);
                }
            } else {
                // This branch also covers a null event name.
                AppSdkHelper.logDebug("FDTManager", "unsupported mwc debug event: " + fdtEvent);
            }
        }
    }
}
