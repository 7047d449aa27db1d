/*
 * Provides stateless helpers for the ad loader: building an intent for another app's activity,
 * reading a system property by reflection, small file input and output, closing streams, choosing
 * a serializable wrapper, choosing between plugin and original adapter loading, and opening a web
 * page activity. The methods share no state except the global AdLog.canLog flag, which the plugin
 * loader overwrites on each call. The file writers create missing parent folders before opening
 * their stream and close it in finally.
 */
package app.adloader.util

import wrapper.PlainWrapper
import wrapper.SerializableWrapper
import wrapper.Wrapper
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.SparseArray
import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBaseFunction
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBridgeWrapper
import com.normelix.mk.business.ui.MKCommonWebPanelActivity
import com.normelix.mk.business.ui.MKWebCommonActivity
import melrevan.launcher.IntentCallback
import adload.AdLoadCallback
import adlog.AdLog
import mapping.AppStatusMapper
import app.im.convert.ImageLoader
import async.text.StringHelper
import webintent.WebIntentHelper
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Serializable
import java.nio.charset.Charset
import java.util.function.Function

object CommonUtils {
    fun createMelreVanIntent(appStatus: Int, callback: IntentCallback): Intent {
        val melreVanRouter: String
        // The mapped ordinal picks the target package: 1 and 2 each have their own package, and
        // every other result, including unknown statuses, falls back to the default package.
        when (AppStatusMapper.ordinalOf(appStatus)) {
            1 -> melreVanRouter = "com.ss.android.ugc.aweme.lite"
            2 -> melreVanRouter = "com.ss.android.ugc.live"
            else -> melreVanRouter = "com.ss.android.ugc.aweme"
        }
        val intent = Intent()
        // The activity class name is the same for all three packages, so only the package part
        // varies.
        intent.component = ComponentName(melreVanRouter, "com.ss.android.ugc.aweme.cjpay.MelreVanRooterActivity")
        // The callback sees the intent before it is returned, so it can add extras or flags;
        // nothing here starts the activity.
        callback.invoke(intent)
        return intent
    }

    /**
     * 获取系统属性值（通过反射access系统属性）
     *
     * @param key 属性名
     * @return 返回属性值，如果获取失败则返回空string
     */
    fun getSystemProperty(key: String): String {
        try {
            val systemProperties = Class.forName("android.os.SystemProperties")
            val getMethod = systemProperties.getMethod("get", String::class.java, String::class.java)
            // get(String, String) is static, so the receiver passed to invoke is ignored, and the
            // empty default makes an unset property return an empty string.
            return getMethod.invoke(systemProperties, key, "") as String
        } catch (e: Exception) {
            // Any failure, from a missing class to a refused reflective call, also yields an empty
            // string, so callers cannot tell it from an unset property.
            return ""
        }
    }

    /**
     * 读取文件内容
     *
     * @param pathname 文件路径
     * @param fileName 文件名
     * @return 文件内容
     */
    fun readFileText(pathname: String, fileName: String): String? {
        var reader: BufferedReader? = null
        val stringBuilder = StringBuilder()
        try {
            val file = File(pathname, fileName)
            // A missing file returns null, but a read error returns whatever was read so far,
            // which may be an empty string.
            if (!file.exists()) {
                return null
            }
            reader = BufferedReader(InputStreamReader(FileInputStream(file), "UTF-8"))
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                stringBuilder.append(line)
            }
        } catch (ignored: IOException) {
        } finally {
            try {
                reader?.close()
            } catch (ignored: Throwable) {
            }

        }
        return stringBuilder.toString()
    }

    fun loadGdtAdapterPlugin(
        context: Context?,
        slotValueSet: MediationAdSlotValueSet?,
        function: Function<Any, Any>?,
        adnAdapterBaseFunction: AdnAdapterBaseFunction?,
        adLoadCallback: AdLoadCallback
    ) {
        var loadPluginGdtAdapterV2 = false
        if (slotValueSet?.extraObject != null) {
            // Plugin loading is requested only when "load_type" equals this exact string; a
            // non-String value under that key throws ClassCastException.
            loadPluginGdtAdapterV2 = TextUtils.equals(slotValueSet.extraObject.get("load_type") as String?, "load_plugin_gdt_adapter_v2")
        }
        var canLog: Any? = false
        if (slotValueSet?.extraObject != null) {
            canLog = slotValueSet.extraObject.get("load_can_log")
        }
        // Only a Boolean true turns logging on; a missing key, a null map or any other type turns
        // it off and overwrites the earlier value.
        AdLog.canLog = canLog is Boolean && canLog
        var isLoad = false
        if (loadPluginGdtAdapterV2 && function != null) {
            if (context != null && function != null) {
                // isLoad is set only when context and function are both present, so a v2 request
                // without them still falls back to the original loader below.
                isLoad = true
                // 以插件方式加载gdt adapter时传入的参数
                val params = SparseArray<Any?>()
                // The plugin receives its arguments as a SparseArray keyed by fixed integers that
                // the applied function reads.
                params.put(-99999987, 20000)
                params.put(-99999985, null)
                // A bridge wrapper is unwrapped so the plugin gets the bridge itself; any other
                // value, including null, is passed unchanged.
                val func = if (adnAdapterBaseFunction is AdnAdapterBridgeWrapper) adnAdapterBaseFunction.bridge else adnAdapterBaseFunction
                params.put(10010, func)
                params.put(10011, "gdt")
                params.put(10000, context)
                function.apply(params)
            }
        }
        // Exactly one path runs: either the plugin function was applied, or the callback is told
        // to use the original loader.
        if (!(loadPluginGdtAdapterV2 && isLoad)) {
            adLoadCallback.useOriginLoader()
        }
    }

    /**
     * append内容到文件
     * @param file 目标文件
     * @param str append内容
     * @return 成功返回true
     */
    @JvmStatic
    fun appendToFile(file: File, str: String): Boolean {
        var fos: FileOutputStream? = null
        try {
            if (!file.exists()) {
                file.parentFile.mkdirs()
                file.createNewFile()
            }
            // true opens the file in append mode, and toByteArray encodes the text as UTF-8.
            fos = FileOutputStream(file, true)
            fos.write(str.toByteArray())
            fos.flush()
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        } finally {
            // A close error is only printed and does not change the true result.
            closeAndLogErrors(fos)
        }
        return true
    }

    /**
     * 关闭stream 不抛出异常
     */
    fun closeQuietly(vararg closeables: Closeable?) {
        // Each argument is closed on its own, so one failed close does not stop the rest; only
        // IOException is swallowed.
        for (closeable in closeables) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: IOException) {
                    /* ignore */
                }

            }
        }
    }

    /**
     * 关闭stream 不抛出异常，不预期的异常会被puttrace
     */
    @JvmStatic
    fun closeAndLogErrors(vararg closeables: Closeable?) {
        // Unlike closeQuietly, this catches and prints every Throwable, so no close error reaches
        // the caller.
        for (closeable in closeables) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

            }
        }
    }


    /**
     * 删除folder/file
     */
    fun deleteRecursively(file: File?) {
        if (file == null) {
            return
        }
        // listFiles is null for a plain file, which is then simply deleted; a folder's children
        // are removed first because only an empty folder can be deleted.
        val files = file.listFiles()
        if (files != null) {
            for (f in files) {
                if (f.isDirectory)
                    deleteRecursively(f)
                else
                    f.delete()
            }
        }
        file.delete()
    }

    /**
     * readstring
     */
    fun readStreamToString(`is`: InputStream): String {
        val buffer = ByteArrayOutputStream()
        try {
            // The stream is read one byte per call and decoded with the platform default charset;
            // an IOException discards what was read and returns an empty string.
            var i = `is`.read()
            while (i != -1) {
                buffer.write(i)
                i = `is`.read()
            }
            return buffer.toString()
        } catch (e: IOException) {
            return ""
        }

    }

    fun wrapAsSerializable(source: Wrapper): Wrapper {
        // PlainWrapper and SerializableWrapper inputs come back as the same object; any other
        // Serializable is wrapped in a SerializableWrapper, and everything else in a PlainWrapper.
        if (source !is PlainWrapper) {
            if (source is SerializableWrapper) {
                return source
            } else if (source is Serializable) {
                return SerializableWrapper(source)
            }
            return PlainWrapper(source)
        }
        return source
    }

    fun collectFilePaths(file: File, allPath: ArrayList<String>) {
        // Only regular files are added, depth first in listFiles order; folders are not recorded,
        // and a root that is itself a file adds nothing.
        val files = file.listFiles()
        if (files != null) {
            for (childFile in files) {
                if (childFile.isFile) {
                    allPath.add(childFile.absolutePath)
                } else {
                    collectFilePaths(childFile, allPath)
                }
            }
        }
    }

    @Throws(IOException::class)
    fun readFileBytes(file: File): String {
        // A missing file gives an empty string, while read errors are rethrown.
        if (!file.exists()) {
            return ""
        }
        var bis: InputStream? = null
        var baos: ByteArrayOutputStream? = null
        try {
            bis = BufferedInputStream(FileInputStream(file))
            baos = ByteArrayOutputStream()
            // A 10000-byte file is read as 4096, 4096 and 1808 bytes, and then -1 ends the loop.
            val buf = ByteArray(1024 * 4)
            var byteRead: Int

            do {
                byteRead = bis.read(buf)
                if (byteRead == -1) {
                    break
                }
                baos!!.write(buf, 0, byteRead)
            } while (true)
            // Kotlin's String(ByteArray) decodes as UTF-8; finally still closes both streams after
            // this return.
            return String(baos!!.toByteArray())
        } catch (t: java.io.IOException) {
            throw t
        } finally {
            closeQuietly(bis, baos)
        }
    }

    /**
     * 打开url页，_ui_web_panel为1时以面板页打开，否则以webview页打开
     */
    fun openWebUrl(context: Context, url: String) {
        // Only the exact query value "1" opens the panel page; a missing parameter or any other
        // value takes the webview branch.
        if ("1" == Uri.parse(url).getQueryParameter("_ui_web_panel")) {
            val intent = Intent(context, MKCommonWebPanelActivity::class.java)
            intent.putExtra("param_start_url", url)
            if (context !is Activity) {
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            WebIntentHelper.prepare(intent, url)
            context.startActivity(intent)
        } else {
            // The host config can supply its own activity class; without a config, or with a null
            // result, the default webview activity is used.
            val cls = ImageLoader.hostConfig?.changeOpenUrlActivityClass() ?: MKWebCommonActivity::class.java
            val intent = Intent(context, cls)
            intent.putExtra("param_start_url", url)
            val fetch: String? = null
            if (StringHelper.isNotBlank(fetch)) {
                intent.putExtra("PARAM_PRE_FETCHE", fetch)
            }
            val param: String? = url
            if (StringHelper.isNotBlank(param)) {
                intent.putExtra("PARAMS_FOR_URL", param)
            }
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            WebIntentHelper.prepare(intent, url)
            context.startActivity(intent)
        }
    }

    /**
     * 把str内容overwrite到file
     *
     * @param file 目标文件
     * @param str      写入内容
     * @return 写入结果
     */
    fun overwriteFile(file: File, str: String): Boolean {
        var fos: FileOutputStream? = null
        try {
            if (!file.exists()) {
                file.parentFile.mkdirs()
                file.createNewFile()
            }
            // false truncates the file, so the old content is replaced by the UTF-8 bytes of str.
            fos = FileOutputStream(file, false)
            fos.write(str.toByteArray(Charset.forName("UTF-8")))
            // true is returned before finally runs, and closeQuietly swallows close errors, so a
            // failed close still reports success.
            return true
        } catch (e: IOException) {
            return false
        } finally {
            closeQuietly(fos)
        }
    }

}
