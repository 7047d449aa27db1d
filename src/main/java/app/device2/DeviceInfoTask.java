/*
 * Callable whose kind picks what call returns. Kind 1 gives the KsAdSDK version or "0.0". Kinds 0
 * and 2 read a MediaDrm byte property and encode it with ByteEncoder or HexEncoder. Any other kind
 * wraps the active network info, or returns null. DeviceInfo2.getDrmProperty runs kind 0 on a
 * separate thread.
 */
package app.device2;

import android.media.MediaDrm;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.kwad.sdk.api.KsAdSDK;

import app.task.TaskArg;

import app.deviceinfo.HexEncoder;

import ad.bridge.AppContextHolder;
import ad.bridge.NetworkInfoWrapper;

import app.network.NetworkUtils;

import app.codec.ByteEncoder;

import java.util.UUID;
import java.util.concurrent.Callable;

// 设备信息任务，按类型返回 MediaDrm 属性、快手SDK版本或网络连接信息
public final class DeviceInfoTask implements Callable {
    /**
     * Fixed at construction; it alone chooses the branch in call.
     */
    public final int kind;

    /**
     * This constructor always selects kind 1, the SDK version branch.
     */
    public DeviceInfoTask(TaskArg taskArg) {
        this.kind = 1;
    }

    public DeviceInfoTask(int kind) {
        this.kind = kind;
    }

    @Override
    public Object call() {
        ConnectivityManager connectivityManager;
        switch (kind) {
            case 1:
                try {
                    // Catching Throwable also covers a missing SDK class, such as a
                    // NoClassDefFoundError, which falls back to "0.0".
                    return KsAdSDK.getSDKVersion();
                } catch (Throwable e) {
                    return "0.0";
                }
            case 0:
                StringBuilder stringBuilder2 = new StringBuilder();
                try {
                    // The MediaDrm constructor throws when the device cannot handle this fixed
                    // UUID, and control moves to the catch below.
                    MediaDrm mediaDrm = new MediaDrm(new UUID(-1301668207276963122L, -6645017420763422227L));
                    byte[] propertyByteArray = mediaDrm.getPropertyByteArray(NetworkUtils.doNativeCommand(new byte[0]));
                    if (propertyByteArray != null) {
                        stringBuilder2.append(ByteEncoder.encode(propertyByteArray));
                    }
                    mediaDrm.release();
                } catch (Exception e2) {
                    // On failure kind 0 returns errorMarker, whereas kind 2 returns an empty
                    // string.
                    stringBuilder2.append(DeviceInfo2.errorMarker);
                }
                return stringBuilder2.toString();
            case 2:
                StringBuilder stringBuilder3 = new StringBuilder();
                try {
                    MediaDrm mediaDrm2 = new MediaDrm(new UUID(-1301668207276963122L, -6645017420763422227L));
                    byte[] propertyByteArray2 = mediaDrm2.getPropertyByteArray(Strings.ByteStringDecoder.decode(new byte[0]));
                    if (propertyByteArray2 != null) {
                        stringBuilder3.append(HexEncoder.encode(propertyByteArray2));
                    }
                    mediaDrm2.release();
                } catch (Exception e3) {
                }
                return stringBuilder3.toString();
            default:
                // AppContextHolder.appContext must be set beforehand; without it, without the
                // service, or without an active network, the result is null.
                if (AppContextHolder.appContext != null) {
                    try {
                        connectivityManager = (ConnectivityManager) AppContextHolder.appContext.getSystemService("connectivity");
                        if (connectivityManager != null) {
                            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                            if (activeNetworkInfo != null) {
                                return new NetworkInfoWrapper(activeNetworkInfo);
                            }
                        }
                    } catch (Exception e4) {
                    }
                }
                return null;
        }
    }
}
