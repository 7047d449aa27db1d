/*
 * Handles JavaScript bridge commands under the widget name "app" that act on installed apps.
 * runCommand dispatches on the command type. launchApp opens a fixed system package chosen by
 * device manufacturer through launchAppByPackage, and checkPermission is forwarded to a
 * FeatureFlags instance kept in checkPermissionHandler. isInstalled probes URI schemes with the
 * package manager and replies through a JavaScript callback, and installApps turns game
 * descriptions into AppInfo objects that reach the web view inside a BatchRunner. With a null
 * context or an unknown widget or type, nothing runs and false is returned.
 */
package app.dialog3

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import app.bitmap.CommonUtils
import app.ids.AppUtils
import app.util3.AppSdkHelper
import app.worker3.BatchRunner
import async.text.StringHelper
import com.normelix.mk.core.jsbridge.BridgeBase
import app.context.AppContext
import app.model.AppInfo
import org.json.JSONObject
import webview.WebViewWrapper

class AppHandler(webView: WebViewWrapper) : BridgeBase(webView) {
    @JvmField
    var checkPermissionHandler: FeatureFlags? = null

    companion object {
        /**
         * Starts the launcher activity of the given package; when the package manager has no
         * launch intent for it, nothing happens and no error is raised.
         */
        @JvmStatic
        fun launchAppByPackage(packageName: String) {
            val packageManager: PackageManager = AppContext.getContext().packageManager
            val intent = packageManager.getLaunchIntentForPackage(packageName)
            intent?.let {
                // Assigning flags replaces any the launch intent carried; FLAG_ACTIVITY_NEW_TASK
                // is what the platform requires to start an activity from a context that may not
                // be an Activity.
                it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                AppContext.getContext().startActivity(intent)
            }
        }
    }

    override fun runCommand(
        widgetName: String?,
        type: String?,
        params: JSONObject?
    ): Boolean {
        // Set to true by each command handled in this class; checkPermission returns its
        // delegate's answer directly instead of using it.
        var isHandle = false

        if (context != null) {
            when (widgetName) {
                "app" -> {
                    when(type) {
                        "launchApp" -> {
                            isHandle = true
                            val jumpType = "type"
                            // params must be non-null here; this local type, read from the "type"
                            // key, shadows the command type for the rest of the branch.
                            val type = params!!.optInt(jumpType)
                            run {
                                if (TextUtils.isEmpty(getCurrentUrl())) {
                                    return true
                                }
                                // Launching needs a non-empty current URL, a uriService, a
                                // whitelisted host and type 0; any failed check, or an exception
                                // while checking, returns true without launching. Example: type 1
                                // on a whitelisted host returns true and opens nothing.
                                runCatching {
                                    val host = CommonUtils.getHost2(this.getCurrentUrl())
                                    val helperObj = CommonUtils.uriService
                                    if (helperObj == null) {
                                        return true
                                    }
                                    if (!helperObj.isHostInWhiteList(host) || type != 0) {
                                        return true
                                    }
                                }.onFailure {
                                    return true
                                }
                                // Manufacturer names compare case-insensitively; each of the three
                                // maps to one package, and on any other device the command
                                // completes without launching anything.
                                if ("oppo".equals(AppUtils.getManufacturer(), ignoreCase = true)) {
                                    launchAppByPackage("com.coloros.safecenter")
                                } else if ("vivo".equals(AppUtils.getManufacturer(), ignoreCase = true)) {
                                    launchAppByPackage("com.iqoo.secure")
                                } else if ("huawei".equals(AppUtils.getManufacturer(), ignoreCase = true)) {
                                    launchAppByPackage("com.huawei.systemmanager")
                                }
                            }
                        }
                        "checkPermission" -> {
                            if (checkPermissionHandler == null) {
                                checkPermissionHandler = FeatureFlags(mkWebview)
                            }
                            return checkPermissionHandler?.runCommand(widgetName, type, params) ?: false
                        }
                        "isInstalled" -> {
                            isHandle = true
                            if (context != null) {
                                // params is dereferenced before runCatching, so a null params
                                // escapes runCommand; a missing "apps" object yields an empty
                                // games map, and keys whose value is not an object are left out of
                                // the reply.
                                val appsData = params!!.optJSONObject("apps")
                                val callback = params.optString("callback")

                                runCatching {
                                    val resultSet = JSONObject() // 返回结果
                                    val booleanOut = JSONObject()

                                    // 循环
                                    val currentList: Iterator<String?>? = appsData?.keys()
                                    while (currentList != null) {
                                        if (!(currentList.hasNext())) {
                                            break
                                        }
                                        val key = currentList.next()
                                        val appData = appsData?.optJSONObject(key)
                                        if (appData != null) {
                                            var result = false

                                            val schema = appData.optString("schema")

                                            if (!StringHelper.isEmpty(schema)) {
                                                val uri = Uri.parse(schema)
                                                val intent = Intent(Intent.ACTION_VIEW, uri)
                                                val resolveInfoList = AppContext.getContext().packageManager.queryIntentActivities(intent,PackageManager.GET_INTENT_FILTERS)
                                                if (!resolveInfoList.isNullOrEmpty()) {
                                                    result = true
                                                }
                                            }
                                            booleanOut.put(key, if (result) 1 else 0)
                                        }
                                    }
                                    resultSet.put("games", booleanOut)
                                    // The games map is handed to assembleJsonObject already
                                    // serialized, under "data"; the assembled object's text goes
                                    // to the named callback, and a failure anywhere above is only
                                    // logged, with no callback sent.
                                    val resultObj = assembleJsonObject(
                                        arrayOf("data"),
                                        arrayOf(resultSet.toString())
                                    )

                                    insertCallback(callback, resultObj.toString())
                                }.onFailure {
                                    AppSdkHelper.logError(TAG, it.message)
                                }
                            }
                        }
                        "installApps" -> {
                            isHandle = true
                            if (context != null) {

                                runCatching {
                                    // A missing "games" object, a non-object entry or an entry
                                    // without a string "url" throws and abandons the whole batch:
                                    // the error is logged and nothing reaches the web view.
                                    val gamesObj = params!!.getJSONObject("games")
                                    params.optString("callback")

                                    // 循环
                                    val currentList: Iterator<String?>? = gamesObj?.keys()
                                    val appsData = HashMap<String, String>()

                                    val gameList = ArrayList<AppInfo>()
                                    while (currentList != null) {
                                        if (!(currentList.hasNext())) {
                                            break
                                        }
                                        val key = currentList.next()
                                        val appData = gamesObj.getJSONObject(key)
                                        val schema = appData.getString("url")
                                        val title = appData.optString("title")

                                        // Maps url to title, so a repeated url keeps the later
                                        // title; entries without "param" appear only in this map,
                                        // not in gameList.
                                        appsData[schema] = title

                                        if (appData.has("param")) {
                                            val appObj = appData.getJSONObject("param")
                                            val appInfo = AppInfo()
                                            appInfo.appName = ""
                                            appInfo.appUrl = ""
                                            appInfo.fileMd5 = ""

                                            appObj.optString("appid")
                                            appInfo.appName = appObj.optString("app_name")
                                            appInfo.appUrl = appObj.optString("url")
                                            appInfo.fileMd5 = appObj.optString("file_md5")

                                            val cdnList = appObj.optJSONArray("cdn_list")
                                            // cdnList and md5List are set only when "cdn_list"
                                            // exists; then md5_1 is required (getString throws)
                                            // while an empty md5_2 gives md5List [md5_1] instead
                                            // of [md5_1, md5_2].
                                            if (cdnList != null) {
                                                // 定义CDN列表数组
                                                val list2Size = cdnList.length()
                                                appInfo.cdnList = Array(list2Size) { "" }
                                                for (j in 0 until cdnList.length()) {
                                                    appInfo.cdnList?.set(j, cdnList.getString(j))
                                                }
                                                // 定义md5List数组
                                                val md51 = appObj.getString("md5_1")
                                                val md52 = appObj.optString("md5_2")
                                                if (TextUtils.isEmpty(md52)) {
                                                    appInfo.md5List = arrayOf("")
                                                    // 设置值
                                                    appInfo.md5List?.set(0, md51)
                                                } else {
                                                    // 定义md5List数组
                                                    appInfo.md5List = Array(2) { "" }
                                                    // 设置值
                                                    appInfo.md5List?.set(0, md51)
                                                    appInfo.md5List?.set(1, md52)
                                                }
                                            }
                                            gameList.add(appInfo)
                                        }
                                    }
                                    // Reached only when every entry parsed; the games, the
                                    // url-to-title map and this handler go into one BatchRunner
                                    // passed to setWebViewPost.
                                    mkWebview.setWebViewPost(BatchRunner(gameList,appsData,this))
                                }.onFailure {
                                    AppSdkHelper.logError(TAG, it.message)
                                }
                            }
                        }
                    }
                }
            }
        }

        return isHandle
    }
}
