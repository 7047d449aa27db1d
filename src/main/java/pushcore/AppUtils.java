package pushcore;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.xiaomi.push.service.XMPushService;

import java.util.ArrayList;
import java.util.List;

import ad.bridge.PushMessage;
import pushservice.TinyDataTarget;

// Version of an installed package and the hand-over of tiny data batches
public final class AppUtils {
    private static PackageInfo info(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = info(context, packageName);
        return info == null || info.versionName == null ? "1.0" : info.versionName;
    }

    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = info(context, packageName);
        return info == null ? 0 : info.versionCode;
    }

    // Empty batches are not sent
    public static void uploadTinyData(XMPushService service, TinyDataTarget target, List<PushMessage> items) {
        if (target != null && !items.isEmpty()) {
            target.upload(new ArrayList<>(items));
        }
    }
}
