package app.bridge;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;

import app.tracking.EventConfigManager;
import events.ElementEvent;
import futures.TaskRunnable;
import http.ServiceLocator;
import model.EventRecord;
import service.DeviceInfoProvider;
import tracker.ApiRegistry;
import utils.TaskExecutor;

import java.util.List;
import java.util.UUID;

/**
 * Hooks of the click auto-tracker that instrumented listeners call.
 */
public final class BridgeConstants {
    /** Read by instrumented dialog listeners. */
    public static int trackerFlag;

    /**
     * While the app's tracker auto-tracks, a click on a view whose id name is an element of the
     * loaded element config is stored as that element's event (and uploaded from the store).
     */
    public static void trackClick(View view) {
        Log.d("MAT", "click " + (view == null ? "null" : view.getClass().getName() + "#" + view.getId()));
        ApiRegistry tracker = ApiRegistry.getInstance();
        EventConfigManager config = EventConfigManager.instance;
        if (view == null || view.getId() == View.NO_ID || !tracker.autoTrack || config == null || !(config.payload instanceof List)) {
            return;
        }
        String elementId;
        try {
            elementId = view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return;
        }
        for (Object item : (List<?>) config.payload) {
            ElementEvent element = (ElementEvent) item;
            if (elementId.equals(element.elementId)) {
                Context context = tracker.getContext();
                DeviceInfoProvider info = (DeviceInfoProvider) ServiceLocator.get(DeviceInfoProvider.class);
                EventRecord record = new EventRecord();
                record.eventId = UUID.randomUUID().toString();
                record.eventName = element.eventName;
                record.eventType = String.valueOf(element.eventType);
                record.pageName = view.getContext().getClass().getName();
                record.clientTimestamp = String.valueOf(System.currentTimeMillis());
                record.appName = context.getPackageName();
                record.platform = "android";
                record.deviceBrand = Build.BRAND;
                record.deviceModel = Build.MODEL;
                if (info != null) {
                    record.userId = info.getUserId();
                    record.deviceId = info.getDeviceId();
                    record.guestId = info.getGuestId();
                    record.oaid = info.getOAID();
                    record.abTestId = info.getAbTestId();
                    record.ip = info.getIp();
                    record.lat = info.getLat();
                    record.lng = info.getLng();
                    record.appVersion = info.getAppVersion();
                    record.appBuildVersion = info.getAppBuildVersion();
                    record.platformVersion = info.getPlatformVersion();
                    if (info.getDeviceBranch() != null) record.deviceBrand = info.getDeviceBranch();
                    if (info.getDeviceModel() != null) record.deviceModel = info.getDeviceModel();
                }
                TaskExecutor.getInstance().executor.execute(new TaskRunnable(19, record, context));
                return;
            }
        }
    }
}
