/*
 * Shows an H5 payment page in a DyJsWebView and reports each stage of it. onCreate stamps
 * createTime and reports "launch". The base onCreate then calls initViews, which finds the views,
 * builds the spinner animator and injects JsBridge. It then calls handleIntent, which reads the
 * extras, applies title and status bar options from the URL query, appends tracking parameters,
 * loads the page and starts the spinner. Back first walks the web history, then shows the retain
 * dialog once, then finishes. onDestroy denies any open camera permission requests and tears down
 * the inner WebView.
 */
package com.ss.android.melrevan.activity

import android.animation.ObjectAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.webkit.WebViewClient
import android.widget.Toast
import callback.ActivityCallback
import com.ss.android.melrevan.R
import com.ss.android.melrevan.views.RetainDialog
import com.ss.android.melrevan.webview.DyJsWebView
import com.ss.android.melrevan.webview.JsBridge
import app.device.DeviceIdUtils
import app.payevent.PayEventLogger
import webview.permission.VideoCapturePermissionHandler as PermissionManager
import app.util.PayCommonUtils
import app.webview2.MkWebChromeClient
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

/**
 * 标准 H5 承载页。使用 DyJsWebView 实现 H5 加载与 JSBridge 注入。
 */
class MelreVanH5Activity : MelreVanBaseActivity() {

    companion object {
        private const val PARAM_FORWARD_INFO = "payInfo"
        private const val EXTRA_QUERY_URL = "url"
        private const val EXTRA_QUERY_FROM = "scene"
        private const val PARAM_EXT = "sdk_ext"
        private const val PARAM_FAIL_REASON = "fail_reason"
        private const val PARAM_MONITOR_REASON = "monitor_reason"
        private const val PARAM_TRY_CONTINUE = "try_continue_pay"
        private const val DISABLE_ANIMATION = "disable_animation"
        private const val ZERO = 0
        private const val TOAST_SHOW = "show_toast"
        private const val PARAM_HEIGHT = "status_bar_height"
        private const val NUMBER_ONE = "1"
        private const val PME = 1001
        private const val SCENE_CONTINUE_PAY = "try_continue_pay"
        private const val PARAM_VERSION = "sdk_version"
        private const val PARAM_HIDE_TITLE_BAR = "hide_title_bar"
        private const val PARAM_TRANS_STATUS = "trans_status_bar"
        private const val PARAM_UID = "user_unique_id"
        private const val PARAM_PAY_INFO = "out_pay_info_param"
        private const val EXTRA_SDK_CODE = "code"
        private const val EXTRA_SDK_BZ_CODE_OK = 2

        /**
         * putIfAbsent keeps only the first time recorded for a step, so later calls with the same
         * name change nothing.
         */
        fun MelreVanH5Activity.markTime(step: String) {
            this.timestamps.putIfAbsent(step, System.currentTimeMillis())
        }

        /**
         * The reported duration is milliseconds since createTime, which onCreate sets before the
         * first report.
         */
        fun MelreVanH5Activity.reportEvent(step: String, ext: String = "") {
            val cost = System.currentTimeMillis() - createTime
            val costObj = JSONObject().apply {
                // If put throws, the exception is swallowed and the event is sent with an empty
                // extra object.
                try {
                    put("duration", cost)
                } catch (_: Exception) {
                }
            }
            PayEventLogger.reportProcess(
                processNode = "h5",
                processEvent = step,
                detailDesc = ext,
                extra = costObj
            )
        }

        private const val PAGE_NAME = "a24331.b53008.c0.d0"

        /**
         * The activity finishes first and then reports "close"; the result set in handleIntent
         * stays as it is.
         */
        fun MelreVanH5Activity.finishWithClose() {
            finish()
            reportEvent("close")
        }
    }

    // UI
    var webView: DyJsWebView? = null
    private var titleBar: View? = null
    private var backView: View? = null

    var loadingView: View? = null
    private var loadingIcon: View? = null
    var rotationAnimator: ObjectAnimator? = null
    private var isResumed = AtomicBoolean(false)

    private var from: String? = null  // 启动场景
    private var failReason: String? = null
    private var monitorReason: String? = null
    private var disableAnimation = false
    private var retainShown = false
    private var createTime = 0L
    /**
     * The manager is built on first access to value; onDestroy reads value, so it is created there
     * even if the page never asked for a permission.
     */
    internal val permissionManager = lazy { PermissionManager(this) }
    var pendingFlag = false
    /**
     * Maps a step name to its first timestamp and is filled through markTime.
     */
    val timestamps = ConcurrentHashMap<String, Long>()

    override fun initViews() {
        super.initViews()
        webView = findViewById(R.id.dy_pay_webview)
        titleBar = findViewById(R.id.dy_pay_webview_title_bar)
        backView = findViewById(R.id.dy_pay_back_view)
        loadingView = findViewById(R.id.dy_pay_loading_view)
        loadingIcon = findViewById(R.id.dy_pay_iv_loading)

        // 返回按钮交互
        backView?.setOnClickListener(BackClickListener(this))

        // 加载视图逻辑
        loadingIcon?.let { view ->
            val animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f).apply {
                // One full turn per second, repeated forever at constant speed; handleIntent
                // starts it and onDestroy cancels it.
                duration = 1000L
                repeatMode = ObjectAnimator.RESTART
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()
            }
            // This stays null when the layout has no loading icon; every later use is null-safe.
            rotationAnimator = animator
        }

        webView?.setBackgroundColor(Color.parseColor("#ffffff"))
        webView?.webView?.apply {
            setBackgroundColor(Color.parseColor("#ffffff"))
            webViewClient = WebViewClient()
            webChromeClient = MkWebChromeClient(this@MelreVanH5Activity, 1)
        }
        // Page scripts reach the bridge under the global name MelreVanJsBridge.
        webView?.innerWebView?.addJavascriptInterface(
            JsBridge(this, this),
            "MelreVanJsBridge"
        )

        // 绑定事件
        webView?.let { web ->
            web.setWebViewClient(WebClientDelegate(this, 0))
        }
    }


    override fun handleIntent(savedInstanceState: Bundle?) {
        val url = intent.getStringExtra(EXTRA_QUERY_URL)
        from = intent.getStringExtra(EXTRA_QUERY_FROM)

        // With no URL, the result carries code 2 and the page closes through the base finish,
        // without loading anything or reporting "close".
        if (url.isNullOrEmpty()) {
            // url 为空，直接结束
            val resultIntent = Intent().apply {
                putExtra(EXTRA_SDK_CODE, EXTRA_SDK_BZ_CODE_OK)
            }
            setResult(RESULT_OK, resultIntent)
            super@MelreVanH5Activity.finish()
            return
        }
        // Closing the page (its close(), the retain dialog, Back) answers the entrance as a cancel, with the cancel text.
        setResult(RESULT_OK, Intent().putExtra("resultCode", "4").putExtra("errorMsg", "用户取消支付"))

        // 处理 H5 Fallback 拉起情况
        if (from == SCENE_CONTINUE_PAY) {
            // The fail and monitor reasons are read only in the continue-pay scene and are
            // appended to the URL below only when non-empty.
            failReason = intent.getStringExtra(PARAM_FAIL_REASON)
            monitorReason = intent.getStringExtra(PARAM_MONITOR_REASON)

            // Toast
            if (intent.getBooleanExtra(TOAST_SHOW, true)) {
                // The toast extra defaults to true, so the toast shows unless the caller passes
                // false.
                Toast.makeText(this, "唤起抖音APP失败，请重试", Toast.LENGTH_SHORT).show()
            }
        }

        // 处理透明状态栏 / 隐藏标题栏
        val uri = Uri.parse(url)
        // Uri.getQueryParameter throws on non-hierarchical URIs; any exception is only reported,
        // and page-show, URL building and loading still go ahead.
        try {
            val hideTitleBar = uri.getQueryParameter(PARAM_HIDE_TITLE_BAR)
            // Only the exact value "1" hides the title bar; "true" or "01" leave it shown.
            if (hideTitleBar == NUMBER_ONE) {
                titleBar?.visibility = View.GONE
            }
            val transStatusBar = uri.getQueryParameter(PARAM_TRANS_STATUS)
            if (transStatusBar == NUMBER_ONE) {
                // Content stops fitting system windows only when both the title bar is hidden and
                // the status bar is transparent, so content extends under the status bar only when
                // nothing else sits at the top.
                if (hideTitleBar == NUMBER_ONE) {
                    contentRoot?.fitsSystemWindows = false
                }
                val window = window
                window?.let { w ->
                    w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    w.statusBarColor = Color.TRANSPARENT
                    val decorView = w.decorView
                    // The new flags are ORed onto those set in initViews, so the light-status-bar
                    // flag is kept.
                    decorView.systemUiVisibility =
                        decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                }
                // Unlike the base call, which passes true in portrait, this always passes false.
                PayCommonUtils.applyStatusBarStyle(this, contentRoot, false)
            }

            uri.getQueryParameter(DISABLE_ANIMATION)
        } catch (e: Exception) {
            // 异常上报
            PayEventLogger.reportException(
                "MelreVanH5Activity_exception: ${e.message}"
            )
        }

        // PageShow
        PayEventLogger.reportPageShow(
            PAGE_NAME,
        )

        markTime("load_url")
        // 组装新 URL
        val forwardInfo = intent.getStringExtra(PARAM_FORWARD_INFO)
        val ext = intent.getStringExtra(PARAM_EXT)
        // appendQueryParameter adds a new pair rather than replacing one, so a key already present
        // in url appears twice.
        val finalUrlBuilder = Uri.parse(url).buildUpon().apply {
            // 版本号
            appendQueryParameter(PARAM_VERSION, "1.1.0.9")
            // uid
            appendQueryParameter(PARAM_UID, DeviceIdUtils.getDeviceId())
            // 透传字段
            appendQueryParameter(PARAM_PAY_INFO, forwardInfo)

            // 状态栏高度
            val statusBarHeight = PayCommonUtils.getStatusBarHeight(this@MelreVanH5Activity)
            // The status bar height is converted from pixels to dp and truncated: 72 px at density
            // 3.0 gives "24", and 25 px at density 2.0 gives 12.5, sent as "12".
            val physicHeightDpi = statusBarHeight * 1.0f / resources.displayMetrics.density
            val physicHeight = physicHeightDpi.toInt().toString()
            appendQueryParameter(PARAM_HEIGHT, physicHeight)

            // 透传字段
            appendQueryParameter(PARAM_EXT, ext)

            // 尝试继续支付场景
            if (from == SCENE_CONTINUE_PAY) {
                appendQueryParameter(PARAM_TRY_CONTINUE, NUMBER_ONE)

                failReason?.takeIf { it.isNotEmpty() }?.let { fr ->
                    appendQueryParameter(PARAM_FAIL_REASON, fr)
                }
                monitorReason?.takeIf { it.isNotEmpty() }?.let { mr ->
                    appendQueryParameter(PARAM_MONITOR_REASON, mr)
                }
            }
        }
        val finalUrl = finalUrlBuilder.toString()
        // The page loads only when the web view exists, and with extraHeaders when that map is
        // non-null.
        if (webView != null && finalUrl.isNotEmpty()) {
            val web = webView!!
            val headers = web.extraHeaders
            val innerWebView = web.innerWebView
            if (headers != null) {
                innerWebView.loadUrl(finalUrl, headers)
            } else {
                innerWebView.loadUrl(finalUrl)
            }
        }

        // Loading 显示
        loadingView?.visibility = View.VISIBLE
        // The spinner starts after loadUrl has been called; this method does not stop it.
        rotationAnimator?.start()
    }

    override fun getLayoutResId(): Int = R.layout.melrevan_activity_h5_layout

    /**
     * The WebView is resumed and paused together with the activity so page scripts and timers
     * follow the screen's visibility.
     */
    override fun onResume() {
        super.onResume()
        webView?.innerWebView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        webView?.innerWebView?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The granted request is denied and dropped first.
        val permissionManager = permissionManager.value
        permissionManager.grantedRequest?.deny()
        permissionManager.grantedRequest = null
        // The pending request is detached before the dialog is dismissed and denied only
        // afterwards, so the manager holds no request or dialog by the time deny runs.
        val dialogRequest = permissionManager.pendingRequest
        permissionManager.pendingRequest = null
        permissionManager.dialog?.dismiss()
        permissionManager.dialog = null
        dialogRequest?.deny()
        loadingView?.visibility = View.GONE
        rotationAnimator?.cancel()
        webView?.let { web ->
            val innerWebView = web.innerWebView
            val parent = innerWebView.parent
            // The WebView is detached from its parent before destroy, as WebView.destroy expects,
            // and its loading, scripts, history and children are cleared before that call.
            if (parent != null) {
                (parent as ViewGroup).removeView(innerWebView)
            }
            innerWebView.stopLoading()
            innerWebView.settings.javaScriptEnabled = false
            innerWebView.clearHistory()
            innerWebView.clearView()
            innerWebView.removeAllViews()
            innerWebView.destroy()
        }
    }

    /**
     * Back works in three steps: web history first, then the retain dialog once, then finish;
     * super.onBackPressed is never called.
     */
    override fun onBackPressed() {
        // H5 可返回
        if (webView?.innerWebView?.canGoBack() == true) {
            webView?.innerWebView?.goBack()
            return
        }

        // 触发二次召回
        if (!retainShown) {
            // retainShown is never reset, so the dialog appears at most once for each activity
            // instance.
            RetainDialog(
                this,
                ActivityCallback(this, 6),
                getString(R.string.melrevan_retain_title),
                getString(R.string.melrevan_cancel),
                getString(R.string.melrevan_continue)
            ).show()
            reportEvent("retain_show")
            retainShown = true
            return
        }

        // 否则正常结束
        super.finish()
        reportEvent("close")
    }


    /**
     * createTime is set before super.onCreate because initViews and handleIntent, which the base
     * onCreate calls, already use it for timing; "launch" therefore reports a duration of about
     * zero.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // 记录初始时长
        createTime = System.currentTimeMillis()
        timestamps.putIfAbsent("on_create", createTime)
        reportEvent("launch")
        super.onCreate(savedInstanceState)
    }

    override fun onStop() {
        super.onStop()
        // This is reported on every stop, so it can occur several times for one page.
        reportEvent("on_stop")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val permissionManager = permissionManager.value
        when (requestCode) {
            // The waiting request is taken from grantedRequest and cleared before the outcome is
            // known, so it is handled at most once.
            PME -> {
                val pendingRequest = permissionManager.grantedRequest
                permissionManager.grantedRequest = null
                // Only the first result is checked; an empty array, as with a cancelled dialog,
                // counts as a denial.
                val isPermitted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
                if (isPermitted) {
                    if (pendingRequest != null) {
                        // On a grant, the request goes back to the manager with false so it can be
                        // answered.
                        permissionManager.onPermissionRequest(pendingRequest, false)
                    }
                } else {
                    pendingRequest?.deny()
                }
            }
        }
    }
}
