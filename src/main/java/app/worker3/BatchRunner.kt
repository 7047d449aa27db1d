/*
 * Runs one of three jobs picked by opcode, reading three untyped slots that run() casts to the
 * types that opcode needs. Opcode 0 loads an installer and reports the run. Opcode 1 starts game
 * downloads from a list or from a package map. Any other value calls a Callable and posts its
 * result or its failure through TaskPoster.
 */
package app.worker3

import android.app.Activity
import android.content.Context
import android.widget.Toast
import app.leak.LeakCheckTask
import app.device.DeviceIdUtils
import app.dialog3.AppHandler
import app.model.AppInfo
import app.push.Request2
import app.push.TaskPoster
import app.push.core.ThreadPoolManager
import app.status.ErrorCode
import ads.bridge.FileStore
import app.task2.GameDownloadTask
import async.text.StringHelper
import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet
import com.hihonor.push.sdk.common.data.ApiException
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Callable

class BatchRunner(val opcode: Int, val first: Any?, val second: Any?, val third: Any?) : Runnable {

    /**
     * Maps the list-and-map form onto opcode 1, with the handler in first, the list in second and
     * the map in third.
     */
    constructor(list: ArrayList<*>?, map: HashMap<*, *>?, handler: AppHandler?) : this(1, handler, list, map)

    override fun run() {
        when (opcode) {
            0 -> {
                (first as ApkInstaller).load((second as Context?), (third as MediationAdSlotValueSet?));
                TrackingUtil.report(this::class.java.name, second as Context?)
            }

            1 -> {
                val appList = second as ArrayList<AppInfo>
                // A non-empty list takes priority and the map is read only when the list is empty;
                // a null list throws on the cast above.
                if (!appList.isEmpty()) {
                    for (appInfo in appList) {
                        val store = FileStore()
                        store.contextRef = WeakReference((first as AppHandler).getContext())
                        store.target = appInfo
                        val context = store.resolveContext()
                        // Only items whose resolved context is an Activity get a download task on
                        // pool 3; the others are skipped silently.
                        if (context != null && context is Activity) {
                            ThreadPoolManager.execute(3, GameDownloadTask(store, 0))
                        }
                    }
                } else {
                    val obj = third as HashMap<String, String?>
                    for (pkg in obj.keys) {
                        // A missing or empty name falls back to a default label, so download
                        // always receives non-empty text.
                        val v = obj[pkg] ?: ""
                        if (DeviceIdUtils.download((first as AppHandler).getContext(), pkg, if (StringHelper.isEmpty(v)) "游戏" else v)) {
                            continue
                        }
                        Toast.makeText((first as AppHandler).getContext(), "游戏数据有误，下载失败", 0).show()
                    }
                }
            }

            else -> {
                try {
                    TaskPoster.post(
                        BoundItem(
                            (third as Request2?),
                            (second as Callable<*>).call(),
                            10,
                            false
                        )
                    )
                } catch (e: ApiException) {
                    // ApiException is caught before the general handler, so its own code and
                    // message reach the LeakCheckTask. Any other exception, including a failed
                    // cast inside the try, is posted with a fixed code and text.
                    TaskPoster.post(
                        LeakCheckTask(
                            (third as Request2?),
                            (e.errorCode),
                            (e.message)
                        )
                    )
                } catch (e2: Exception) {
                    val errorCode = ErrorCode.ERROR_NO_APPID
                    TaskPoster.post(
                        LeakCheckTask(
                            (third as Request2?),
                            8003003,
                            "internal error."
                        )
                    )
                }
            }
        }
    }
}
