/*
 * Hosts one screen and keeps it listed in the shared ActivityStackHolder list from onCreate until
 * finish or onDestroy removes it. onCreate runs in a fixed order: it registers the activity,
 * inflates the subclass layout, calls initViews, then calls handleIntent. Because of that order,
 * subclasses can look up views in initViews and use them in handleIntent. initViews makes the
 * status bar transparent with dark icons and lets the layout draw under it.
 */
package com.ss.android.melrevan.activity

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.ss.android.melrevan.base.ActivityStackHolder
import ui.WindowUtils
import app.util.PayCommonUtils

/**
 * 基础 Activity，封装沉浸式、布局初始化与 Activity 栈管理。
 */
abstract class MelreVanBaseActivity : Activity() {

    protected var contentRoot: ViewGroup? = null
    private var isLandscape = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityStackHolder.stack.value.add(this)

        setContentView(getLayoutResId())
        // This runs after setContentView so findViewById works, and before handleIntent so
        // subclasses can use the views they found.
        initViews()
        handleIntent(savedInstanceState)
    }

    open fun initViews() {
        val currentApiVersion = Build.VERSION.SDK_INT
        // 透明状态栏
        val window = window
        // 方向 and content root: the cut-out and status bar steps below read them
        val dm = resources.displayMetrics
        // A square screen (width equal to height) counts as portrait.
        isLandscape = (dm.widthPixels > dm.heightPixels)
        // Null when android.R.id.content has no children or its first child is not a ViewGroup;
        // otherwise it is the root of the inflated layout.
        contentRoot = window.decorView
            .findViewById<ViewGroup?>(android.R.id.content)?.takeIf { it.childCount > 0 }
            ?.let { group ->
                group.getChildAt(0) as? ViewGroup
            }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        // 黑色字体
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        if (isLandscape) {
            // 安全区域适配
            if (currentApiVersion >= Build.VERSION_CODES.P) {
                val params = window.attributes
                WindowUtils.applyShortEdgesMode(params)
                window.attributes = params
            }
        }

        // 状态栏适配
        PayCommonUtils.applyStatusBarStyle(this, contentRoot, !isLandscape)
    }

    override fun finish() {
        super.finish()
        ActivityStackHolder.stack.value.remove(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityStackHolder.stack.value.remove(this)
    }

    abstract fun handleIntent(savedInstanceState: Bundle?)
    abstract fun getLayoutResId(): Int
}
