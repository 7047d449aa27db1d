/*
 * Sets up the process at start: an image loader configured by reflection, global context holders,
 * and MMKV storage for boot and the current user. It then creates one FlutterEngine whose host and
 * flutter message channels are stored on a FlutterChannelBridge published through FusionBridge.
 * The application also acts as the RouteNavigator delegate. It turns Flutter route requests into
 * NormalFlutterActivity launches, and two named native routes into an activity or a web page. The
 * FusionBridge.initialized flag and the lifecycleCallbacks check stop engine setup and callback
 * registration from repeating if onCreate runs again.
 */
package com.talvetra.quanquan

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.util.Log
import app.channel.dispatch.ChannelDispatcher
import app.context.AppContext
import app.error.ChannelSupport
import app.flutter.bridge.FlutterChannelBridge
import app.fusion.FusionBridge
import app.fusion.FusionLifecycleCallbacks
import app.route.RouteNavigator
import app.strings.AppGlobals
import app.util3.AppSdkHelper
import app.web.WebUtils
import com.normelix.mk.business.ui.MKWebCommonActivity
import com.talvetra.quanquan.dns.CustomRequestExecutor
import com.talvetra.framework.imageloader.ImageLoaderConfiguration
import com.talvetra.framework.imageloader.ImageLoaderUtil
import com.talvetra.framework.imageloader.extern.IImageIdTranslater
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import io.flutter.embedding.android.FlutterActivityLaunchConfigs
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineGroup
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StandardMessageCodec
import httpdns.HttpDnsPlugin
import java.io.File
import java.io.Serializable

class MainApplication : Application(), RouteNavigator {

	/************** 渠道配置 Start **************/
	val channel: String by lazy {
		// Falls back to an empty string when no channel can be read from the APK; computed on
		// first access and then cached.
		ChannelSupport.readChannelFromApk(this) ?: ""
	}

	override fun pushFlutterRoute(name: String, arguments: Map<String?, Any?>?) {
		Log.d(TAG, "pushFlutterRoute: name=$name, args=$arguments")

		val context = this.applicationContext
		val backgroundMode = FlutterActivityLaunchConfigs.BackgroundMode.opaque
		// arguments is stored as Serializable only if the map implementation is Serializable;
		// otherwise the ROUTE_ARGS extra is null.
		val launcher = Intent(context, NormalFlutterActivity::class.java)
			.putExtra(
				"background_mode",
				backgroundMode.name,
			)
			.putExtra("destroy_engine_with_activity", false)
			.putExtra("ROUTE_NAME", name)
			.putExtra("ROUTE_ARGS", arguments as? Serializable)
			.putExtra("background_color", Color.WHITE)

		// NEW_TASK is required because this starts an activity from the Application context rather
		// than from an Activity.
		startActivity(launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
	}

	override fun pushNativeRoute(name: String, arguments: Map<String?, Any?>?) {
		Log.e(TAG, "pushNativeRoute: name=$name, args=$arguments")
		// Any name other than these two routes is logged and otherwise ignored.
		when (name) {
			"/native_view" -> startActivity(
				Intent(applicationContext, NormalNativeActivity::class.java)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.apply {
						putExtra("title", arguments?.get("title") as? String)
					}
			)
			"/open_mk" -> {
				val webFlag = MKWebCommonActivity.launchFlag
				val url = arguments?.get("url") as? String
				val context = this
				// A missing or non-string url is passed on as an empty string.
				WebUtils.openWebUrl(context, url ?: "")
			}
		}
	}

	/**
	 * Each builder call is looked up and invoked by reflection. Any failure, including a missing
	 * method, is caught and logged, which skips the remaining steps without affecting the rest of
	 * onCreate.
	 */
	private fun initMomoImageLoader() {
		try {
			// 通过反射初始化 MomoImageLoader
			val configClass = ImageLoaderConfiguration.Builder::class.java
			val configInstance = configClass.getDeclaredConstructor().newInstance()
			
			// 设置上下文
			val contextMethod = configClass.getMethod("context", Context::class.java)
			contextMethod.invoke(configInstance, this)
			
			// 设置缓存目录
			val cacheDirMethod = configClass.getMethod("cacheDir", File::class.java)
			cacheDirMethod.invoke(configInstance, this.cacheDir)
			
			// 设置是否使用新策略
			val useNewStrategyMethod = configClass.getMethod("useNewStrategy", Boolean::class.java)
			useNewStrategyMethod.invoke(configInstance, false)
			
			// The view tag id for loads into a view; image addresses are used as given.
			configClass.getMethod("imageViewTagId", Int::class.java).invoke(configInstance, R.id.image_loader_tag)
			configClass.getMethod("imageIdTranslater", IImageIdTranslater::class.java).invoke(configInstance, object : IImageIdTranslater {
				// Image ids are returned unchanged as URLs and no disk file is offered, so size
				// has no effect.
				override fun generateImageUrl(imageId: String?, size: Int) = imageId
				override fun generateDiskFile(imageId: String?, size: Int): File? = null
			})
			
			// 构建配置
			val buildMethod = configClass.getMethod("build")
			val config = buildMethod.invoke(configInstance)
			
			// 初始化 MomoImageLoader
			val imageLoaderClass = ImageLoaderUtil::class.java
			val initMethod = imageLoaderClass.getMethod("init", ImageLoaderConfiguration::class.java)
			// init is static, so the receiver passed to invoke is null.
			initMethod.invoke(null, config)
		} catch (t: Throwable) {
			Log.e(TAG, "ImageLoader 初始化失败", t)
		}
	}
	/************** 渠道配置 End **************/

	/************** FLutter引擎 Start **************/
	override fun onCreate() {
		super.onCreate()

		// 1. MomoImageLoader 初始化
		initMomoImageLoader()

		// 2. 保存全局 Context
		AppContext.sContext = this
		// These are set after the image loader step, so that step runs before AppContext.sContext
		// holds this application.
		AppSdkHelper.appContext = this

		// 3. MMKV 初始化：根据 app_boot 对应的 MMKV 获取当前用户 ID，再打开该用户的 MMKV
		val mmkvRootPath = filesDir.absolutePath + "/mmkv"
		AppGlobals.mmkvId = "app_boot"
		AppGlobals.mmkvRootPath = mmkvRootPath
		MMKV.initialize(this, mmkvRootPath, MMKVLogLevel.LevelInfo)
		// The boot store lives under filesDir/mmkv and is opened in multi-process mode; its
		// _app_current_user_ key decides which user store to open.
		val bootMMKV = MMKV.mmkvWithID("app_boot", MMKV.MULTI_PROCESS_MODE)
		AppGlobals.mmkv = bootMMKV
		val userId = AppGlobals.mmkv.decodeString("_app_current_user_")
		if (!userId.isNullOrEmpty()) {
			// A null or empty user id opens no user store; for id 42 the store is user_42. The
			// returned instance is not kept here.
			MMKV.mmkvWithID("user_$userId", MMKV.MULTI_PROCESS_MODE)
		}

		// 4. fusion_flutter 初始化，必须在主线程执行
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw RuntimeException(
				"Methods marked with @UiThread must be executed on the main thread. Current thread: " +
					Thread.currentThread().name
			)
		}
		// A later pass returns here before any engine, channel or callback setup, so everything
		// below runs only while the flag is still unset.
		if (FusionBridge.initialized) {
			return
		}
		FusionBridge.initialized = true
		FusionBridge.context = this
		FusionBridge.application = this
		FusionBridge.delegate = this
		// The HTTP-DNS plugin takes its executor when the engine below attaches it.
		HttpDnsPlugin.pendingExecutor = CustomRequestExecutor(this)
		val engineGroup = FlutterEngineGroup(this)
		// The engine starts at the default Dart entrypoint with initial route /. If it is null,
		// every channel field stays null and the null-checked setMessageHandler calls below are
		// skipped.
		val engine: FlutterEngine? = engineGroup.createAndRunEngine(
			FusionBridge.context,
			DartExecutor.DartEntrypoint.createDefault(),
			"/",
		)
		val channel = FlutterChannelBridge()
		channel.engine = engine
		if (engine != null) {
			// host channel
			channel.loadChannel = BasicMessageChannel(
				engine.dartExecutor.binaryMessenger,
				"fusion_channel/host/push",
				StandardMessageCodec.INSTANCE,
			)
			channel.reloadChannel = BasicMessageChannel(
				engine.dartExecutor.binaryMessenger,
				"fusion_channel/host/destroy",
				StandardMessageCodec.INSTANCE,
			)
			channel.stopChannel = BasicMessageChannel(
				engine.dartExecutor.binaryMessenger,
				"fusion_channel/host/restore",
				StandardMessageCodec.INSTANCE,
			)
			channel.navigateChannel = BasicMessageChannel(
				engine.dartExecutor.binaryMessenger,
				"fusion_channel/host/sync",
				StandardMessageCodec.INSTANCE,
			)
			channel.inputChannel = BasicMessageChannel(
				engine.dartExecutor.binaryMessenger,
				"fusion_channel/host/dispatchEvent",
				StandardMessageCodec.INSTANCE,
			)
			// flutter channel
			channel.eventChannel = BasicMessageChannel(
				engine.dartExecutor.binaryMessenger,
				"fusion_channel/flutter/create",
				StandardMessageCodec.INSTANCE,
			)
			channel.callbackChannel = BasicMessageChannel(
				engine.dartExecutor.binaryMessenger,
				"fusion_channel/flutter/switchTop",
				StandardMessageCodec.INSTANCE,
			)
			channel.historyChannel = BasicMessageChannel(
				engine.dartExecutor.binaryMessenger,
				"fusion_channel/flutter/restore",
				StandardMessageCodec.INSTANCE,
			)
			channel.releaseChannel = BasicMessageChannel(
				engine.dartExecutor.binaryMessenger,
				"fusion_channel/flutter/destroy",
				StandardMessageCodec.INSTANCE,
			)
			channel.sizeChannel = BasicMessageChannel(
				engine.dartExecutor.binaryMessenger,
				"fusion_channel/flutter/push",
				StandardMessageCodec.INSTANCE,
			)
			// This channel and the other unassigned ones are created without being stored or given
			// handlers.
			BasicMessageChannel(
				engine.dartExecutor.binaryMessenger,
				"fusion_channel/flutter/replace",
				StandardMessageCodec.INSTANCE,
			)
			BasicMessageChannel(
				engine.dartExecutor.binaryMessenger,
				"fusion_channel/flutter/pop",
				StandardMessageCodec.INSTANCE,
			)
			channel.titleChannel = BasicMessageChannel(
				engine.dartExecutor.binaryMessenger,
				"fusion_channel/flutter/maybePop",
				StandardMessageCodec.INSTANCE,
			)
			BasicMessageChannel(
				engine.dartExecutor.binaryMessenger,
				"fusion_channel/flutter/remove",
				StandardMessageCodec.INSTANCE,
			)
			channel.urlChannel = BasicMessageChannel(
				engine.dartExecutor.binaryMessenger,
				"fusion_channel/flutter/notifyPageVisible",
				StandardMessageCodec.INSTANCE,
			)
			channel.visibilityChannel = BasicMessageChannel(
				engine.dartExecutor.binaryMessenger,
				"fusion_channel/flutter/notifyPageInvisible",
				StandardMessageCodec.INSTANCE,
			)
			channel.touchChannel = BasicMessageChannel(
				engine.dartExecutor.binaryMessenger,
				"fusion_channel/flutter/notifyEnterForeground",
				StandardMessageCodec.INSTANCE,
			)
			channel.keyChannel = BasicMessageChannel(
				engine.dartExecutor.binaryMessenger,
				"fusion_channel/flutter/notifyEnterBackground",
				StandardMessageCodec.INSTANCE,
			)
			BasicMessageChannel(
				engine.dartExecutor.binaryMessenger,
				"fusion_channel/flutter/dispatchEvent",
				StandardMessageCodec.INSTANCE,
			)
			channel.focusChannel = BasicMessageChannel(
				engine.dartExecutor.binaryMessenger,
				"fusion_channel/flutter/checkStyle",
				StandardMessageCodec.INSTANCE,
			)
		}
		// Published before handlers are attached, so FusionBridge holds the bridge even when
		// engine is null.
		FusionBridge.channelBridge = channel
		// Only the five host channels get handlers here, each a ChannelDispatcher with its own
		// number; the one on stopChannel also receives the bridge.
		channel.loadChannel?.setMessageHandler(
			ChannelDispatcher(12),
		)
		channel.reloadChannel?.setMessageHandler(
			ChannelDispatcher(13),
		)
		channel.stopChannel?.setMessageHandler(
			ChannelDispatcher(channel, 14),
		)
		channel.navigateChannel?.setMessageHandler(
			ChannelDispatcher(15),
		)
		channel.inputChannel?.setMessageHandler(
			ChannelDispatcher(16),
		)
		// Registration happens at most once: an existing callbacks object ends onCreate here.
		if (FusionBridge.lifecycleCallbacks != null) {
			// 防止重复注册 lifecycle callbacks
			return
		}
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw RuntimeException(
				"Methods marked with @UiThread must be executed on the main thread. Current thread: " +
					Thread.currentThread().name
			)
		}
		val activityId: Int = FlutterFragmentActivity.FRAGMENT_CONTAINER_ID
		val containerId: Int = FlutterFragment.FLUTTER_VIEW_ID
		val lifecycleCallbacks = FusionLifecycleCallbacks()
		FusionBridge.lifecycleCallbacks = lifecycleCallbacks
		// The same instance is stored on FusionBridge and registered, so the guard above sees it
		// on any later pass.
		registerActivityLifecycleCallbacks(lifecycleCallbacks)
	}
	/************** FLutter引擎 End **************/

	companion object {
		private const val TAG = "MainApplication"
	}
}

/**
 * Exposed to Java as getApp. It yields null when the application context is not a MainApplication,
 * for example under a different Application class.
 */
@get:JvmName("getApp")
val Context.app: MainApplication?
    get() {
        val applicationContext = applicationContext
        return if (applicationContext is MainApplication) applicationContext else null
    }
