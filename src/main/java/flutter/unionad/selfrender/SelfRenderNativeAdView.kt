/*
 * Shows a self-rendered feed ad inside a Flutter platform view and reports what happens to it over
 * a method channel named per instance. At construction it picks an ad in this order: one already
 * bound to adId, then the head of the codeId cache queue, then a wait on a running preload, and
 * finally a live request through loadAd. Each path that yields an ad goes through
 * registerClickArea, bindDislikeCallback and extractAdData, which fills the container and sends
 * the ad fields to Flutter with onShow. Flutter drives clicks, video pause and resume, and destroy
 * through onMethodCall, and dispose tears down the channel, any pending preload waiter, the views
 * and the binding. The state shared with other views lives in AdManager maps: boundAds keyed by
 * adId, and cacheQueues, preloadTasks and preloadWaiters keyed by codeId.
 */
package flutter.unionad.selfrender

import adsdk.AdInteractionListener
import adsdk.AdSdk
import adsdk.AdSlotBuilder
import adsdk.DislikeInteractionCallback
import app.util2.NativeAd
import adcallback.AdCallbackAdapter

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.Glide

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView

/**
 * 信息流自渲染广告 View
 */
class SelfRenderNativeAdView(
    private val context: Context,
    private val activity: Activity,
    private val messenger: BinaryMessenger,
    messageId: Int,
    creationParams: Map<String?, Any?>
) : PlatformView, MethodChannel.MethodCallHandler {
    
    /**
     * codeId selects the cache queue, the preload task and the waiter list. When it is null, init
     * sends onFail and loads nothing.
     */
    private val codeId: String? = creationParams["androidCodeId"] as? String
    /**
     * Any value that is missing or is not a Boolean, null included, falls back to true.
     */
    private var supportDeepLink: Boolean = creationParams["supportDeepLink"].let { 
        if (it is Boolean) it else true 
    }
    /**
     * adId keys the bound ad, so views built with the same adId share one boundAds entry. A null
     * adId also stops init with onFail.
     */
    internal val adId: String? = creationParams["adId"] as? String
    /**
     * width and height must arrive as Double. A missing or non-Double value makes the cast throw,
     * and construction fails. Both are logical sizes, which loadAd converts to pixels.
     */
    private val width: Float = (creationParams["width"] as Double).toFloat()
    private val height: Float = (creationParams["height"] as Double).toFloat()
    
    // 创建根容器（FrameLayout）
    @JvmField val container: FrameLayout? = FrameLayout(context)
    
    /**
     * dispose sets channel to null, so every later send through channel?. does nothing once the
     * view is disposed.
     */
    @JvmField var channel: MethodChannel? = null
    /**
     * nativeAd is the ad this view currently shows. It is set from the cache or from a live load,
     * and it is cleared on dislike, on destroy and in dispose. unbindAd compares against it by
     * identity.
     */
    internal var nativeAd: NativeAd? = null
    /**
     * preloadWaiter holds the exact lambda added to preloadWaiters, so dispose can remove that
     * same instance from the shared list.
     */
    private var preloadWaiter: ((Boolean?) -> Unit)? = null

    /**
     * Ad selection runs synchronously here. The channel is created first because the validation
     * failures, and any path that reaches extractAdData, send messages on it.
     */
    init {
        // 1. 初始化 MethodChannel（必须在加载广告之前）
        channel = MethodChannel(messenger, "com.gstory.flutter_unionad/SelfRenderNativeAdView_$messageId")
        channel?.setMethodCallHandler(this)
        
        Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 初始化完成，准备加载广告")
        
        // 2. 校验参数
        if (codeId == null) {
            Log.e("SelfRenderNativeAd", "[SelfRenderNativeAd] 缺少广告位 ID")
            // After onFail, init does nothing more and the view stays an empty container.
            channel?.invokeMethod("onFail", "缺少广告位 ID")
        } else if (adId == null) {
            Log.e("SelfRenderNativeAd", "[SelfRenderNativeAd] 缺少广告唯一标识")
            channel?.invokeMethod("onFail", "缺少广告唯一标识")
        } else {
            Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 开始加载自渲染广告: codeId=$codeId, adId=$adId")
            
            // 3. 检查绑定 -> 从缓存取出 -> 检查预加载 -> 实时加载
            // 第一步：检查是否已经绑定广告
            var cachedAd: CachedAd? = AdManager.boundAds[adId]
            // A bound ad is reused for the same adId until it expires or its view is disposed.
            if (cachedAd != null && !cachedAd.isExpired()) {
                Log.d("AdManager", "[AdManager] ✅ 使用绑定的广告: $adId")
            } else {
                // This branch runs when nothing is bound or the bound ad has expired. An expired
                // entry is removed before falling through to the queue, so a later view with this
                // adId does not find it again.
                if (cachedAd != null) {
                    // 绑定的广告已过期，解除绑定
                    Log.d("AdManager", "[AdManager] 绑定的广告已过期: $adId")
                    AdManager.boundAds.remove(adId)
                }
                
                // 第二步：没有可用的绑定广告，从缓存队列取出
                val queue = AdManager.cacheQueues[codeId]
                // The queue is consumed from the front. Example: with [expired, A, B], removeAll
                // leaves [A, B]; A is taken and bound, 1 entry remains, and the low-cache log
                // fires.
                if (queue != null && queue.isNotEmpty()) {
                    // 先移除已过期的广告
                    queue.removeAll { it.isExpired() }
                    // If every entry was expired, the queue is now empty, and cachedAd is reset so
                    // the preload or live path runs.
                    if (queue.isNotEmpty()) {
                        // Binding the taken entry under adId lets a view rebuilt with the same
                        // adId pick it up in the first branch instead of using up another queue
                        // entry.
                        cachedAd = queue.removeAt(0)
                        // 绑定广告到 adId
                        AdManager.boundAds[adId] = cachedAd
                        val remaining = queue.size
                        Log.d("AdManager", "[AdManager] 从缓存取出并绑定广告: adId=$adId, codeId=$codeId, 剩余 $remaining 个")
                        
                        // 检查是否需要补充（缓存 < 2 个时建议再加载）
                        if (queue.size < 2) {
                            // This only logs; nothing here starts a refill.
                            Log.d("AdManager", "[AdManager] 缓存不足，建议补充")
                        }
                    } else {
                        cachedAd = null
                    }
                } else {
                    Log.d("AdManager", "[AdManager] 缓存队列为空: $codeId")
                    cachedAd = null
                }
            }
            
            // The value is copied to a val so the smart cast to non-null holds inside the branch.
            val finalCachedAd = cachedAd
            if (finalCachedAd != null) {
                // ✅ 使用绑定或缓存的广告
                Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] ✅ 使用缓存广告（已绑定到 $adId）")
                // A cached ad goes through the same three steps as a live one. extractAdData then
                // rebinds it under adId with a CachedAd built from the info it just extracted.
                val ad = finalCachedAd.nativeAd
                nativeAd = ad
                
                // 注册点击区域
                registerClickArea(ad)
                // 绑定不喜欢事件
                bindDislikeCallback()
                // 提取广告数据
                extractAdData()
            } else {
                // ⚠️ 没有缓存，检查是否正在预加载
                val isPreloading = AdManager.preloadTasks.containsKey(codeId)
                // Only the presence of a key in preloadTasks is checked; its value is not read
                // here.
                if (isPreloading) {
                    // The lambda below is not run now. It is stored in preloadWaiters under codeId
                    // and called with the preload outcome: true retries the cache, and any other
                    // value, null included, goes to loadAd.
                    Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 正在预加载中，等待完成: $codeId")
                    // 使用等待机制而不是轮询
                    val onPreloadFinished: (Boolean?) -> Unit = { success ->
                        // 预加载完成，重新尝试加载
                        if (success == true) {
                            Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 预加载成功，尝试再次取出缓存")
                            // 再次尝试从缓存取出
                            val retryQueue = AdManager.cacheQueues[codeId]
                            // The retry takes the head of the queue. A missing or empty queue
                            // falls through to loadAd.
                            val retryAd: CachedAd? =
                                if (retryQueue != null && retryQueue.isNotEmpty()) retryQueue.removeAt(0) else null
                            if (retryAd != null) {
                                // The ad is bound before extraction, as in the direct cache path.
                                AdManager.boundAds[adId] = retryAd
                                nativeAd = retryAd.nativeAd
                                registerClickArea(nativeAd)
                                bindDislikeCallback()
                                extractAdData()
                            } else {
                                // 缓存中还是没有，实时加载
                                loadAd()
                            }
                        } else {
                            // 预加载失败或没有预加载，直接实时加载
                            loadAd()
                        }
                    }
                    // If no task is listed for codeId at this point, the callback runs at once
                    // with null, which leads straight to loadAd.
                    if (!AdManager.preloadTasks.containsKey(codeId)) {
                        Log.d("AdManager", "[AdManager] 没有正在进行的预加载: $codeId")
                        onPreloadFinished(null)
                    } else {
                        Log.d("AdManager", "[AdManager] 等待预加载完成: $codeId, adId=$adId")
                        // Waiters for one codeId collect in a list, so several views can wait on
                        // the same preload. The list is created on first use.
                        val waiters = AdManager.preloadWaiters
                        if (!waiters.containsKey(codeId)) {
                            waiters[codeId] = ArrayList()
                        }
                        waiters[codeId]?.add(onPreloadFinished)
                        // The callback is kept so dispose can take it out of the shared list;
                        // otherwise the list would keep this disposed view's callback.
                        preloadWaiter = onPreloadFinished
                    }
                } else {
                    // 5. 缓存未命中且未预加载，实时加载
                    Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 缓存中没有广告，开始实时加载")
                    // Neither the cache nor a preload can supply an ad, so the ad is requested
                    // live.
                    loadAd()
                }
            }
        }
    }

    /**
     * 绑定不喜欢事件回调
     */
    internal fun bindDislikeCallback() {
        // The callback is skipped without any signal when the activity is destroyed or finishing.
        // Any exception from setting it is logged and swallowed, so callers never see a failure.
        try {
            // ✅ 检查 Activity 状态
            if (activity.isDestroyed || activity.isFinishing) {
                Log.w("SelfRenderNativeAd", "[SelfRenderNativeAd] Activity 已销毁，跳过设置不喜欢回调")
                return
            }
            
            nativeAd?.setDislikeCallback(activity, object : DislikeInteractionCallback {
                // index, value and enforce are ignored; any selection removes the ad.
                override fun onSelected(index: Int, value: String?, enforce: Boolean) {
                    // The ad is destroyed and unbound, and the view cleared.
                    unbindAd()
                    // unbindAd has already run while nativeAd still referred to this ad, which its
                    // identity check needs.
                    nativeAd?.destroy()
                    nativeAd = null
                    container?.removeAllViews()
                    // Flutter receives onUnlike with no arguments after the container has been
                    // emptied.
                    channel?.invokeMethod("onUnlike", null)
                }

                // Cancelling leaves the ad, its binding and the container as they were.
                override fun onCancel() {
                    // 用户取消不喜欢
                }
            })
        } catch (e: Exception) {
            Log.e("SelfRenderNativeAd", "[SelfRenderNativeAd] 设置不喜欢回调失败: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * 提取广告数据并通知 Flutter
     */
    internal fun extractAdData() {
        // Builds an insertion-ordered map of ad fields, fills the container according to
        // imageMode, binds the ad under adId and sends onShow with the map. A null nativeAd sends
        // onFail instead. Errors in the video block are logged and extraction continues; any other
        // exception sends onFail with its message.
        Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 提取广告数据（自渲染模式）")
        
        val ad = nativeAd
        if (ad == null) {
            Log.e("SelfRenderNativeAd", "[SelfRenderNativeAd] 广告对象为空")
            channel?.invokeMethod("onFail", "广告对象为空")
            return
        }
        
        // A LinkedHashMap keeps keys in insertion order, so the map reaches Flutter with requestId
        // first.
        val adInfo: MutableMap<String, Any> = LinkedHashMap()
        
        // ✅ 获取 request_id（从广告信息中提取）
        var requestId = ""
        // requestId stays empty when mediaExtraInfo is null, the key is missing or the value is
        // not a String.
        val mediaExtraInfo = ad.mediaExtraInfo
        if (mediaExtraInfo != null) {
            val requestIdValue = mediaExtraInfo["request_id"] as? String
            if (requestIdValue != null) {
                requestId = requestIdValue
            }
        }
        Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 广告 request_id: $requestId")
        adInfo["requestId"] = requestId
        
        // 绑定不喜欢事件回调
        bindDislikeCallback()
        
        try {
            // 提取广告数据
            adInfo["title"] = ad.title ?: ""
            adInfo["description"] = ad.description ?: ""
            // Missing button text falls back to the fixed label shown; the other text fields fall
            // back to empty strings.
            adInfo["buttonText"] = ad.buttonText ?: "查看详情"
            adInfo["source"] = ad.source ?: ""
            
            // 提取图标
            ad.icon?.let { imageUrl ->
                adInfo["iconUrl"] = imageUrl.imageUrl ?: ""
            }
            
            // 提取图片
            val imageList = ad.imageList
            // Only the first image is reported. With no images, the imageUrl, imageWidth and
            // imageHeight keys are absent rather than empty.
            if (imageList != null && imageList.isNotEmpty()) {
                val image = imageList[0]
                adInfo["imageUrl"] = image.imageUrl ?: ""
                adInfo["imageWidth"] = image.width
                adInfo["imageHeight"] = image.height
            }
            
            // ✅ 提取视频信息
            try {
                Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 检查视频信息，imageMode=${ad.imageMode}")
                // adView is read here so the UI-thread lambda in the video branch captures this
                // value.
                val adView = ad.adView
                Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] ad.adView = $adView")
                
                // 检查是否是视频广告（imageMode = 5, 15, 或 166）
                when (ad.imageMode) {
                    // The view is attached later on the UI thread, so in this branch the container
                    // may still hold its old children when the method moves on.
                    5, 15, 166 -> {
                        // ✅ 检测到视频广告，将 adView 添加到容器中实现视频播放
                        adInfo["hasVideo"] = true
                        
                        Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 检测到视频广告，videoAdView类型: ${adView?.javaClass?.simpleName}")
                        
                        // 将视频广告视图添加到容器中
                        Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 将添加到容器中，容器: $container")
                        
                        // ✅ 在主线程执行添加视图操作
                        activity.runOnUiThread {
                            // With a null adView the container is left untouched and no click area
                            // is registered for this ad, while hasVideo stays true and the delayed
                            // onShow below still fires.
                            if (adView != null) {
                                // ✅ 使用自定义的 VideoView 子类包装视频视图
                                val video = VideoView(context)
                                video.layoutParams = FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT
                                )
                                // Clearing first leaves the wrapper as the container's only child,
                                // and that is where getFirstVideoView later finds it for pause and
                                // resume.
                                container?.removeAllViews()
                                container?.addView(video)
                                
                                // The ad's view is handed to the wrapper only after the wrapper is
                                // attached to the container.
                                video.setNativeAdVideoView(adView)
                                Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] ✅ 视图已在主线程添加完成（VideoView 包装）")
                                
                                // 注册视频广告点击区域
                                ad.registerViewForInteraction(
                                    container,
                                    arrayListOf<View>(container!!),
                                    ArrayList<View>(),
                                    null,
                                    object : AdInteractionListener {
                                        // This listener has the same shape as the one in
                                        // registerClickArea: both click callbacks map to onClick,
                                        // and onAdShow sends onShow with no arguments, separate
                                        // from the onShow that carries adInfo.
                                        override fun onAdClicked() {
                                            channel?.invokeMethod("onClick", null)
                                        }

                                        override fun onAdCreativeClick() {
                                            channel?.invokeMethod("onClick", null)
                                        }

                                        override fun onAdShow() {
                                            channel?.invokeMethod("onShow", null)
                                        }
                                    })
                            }
                        }
                    }
                    // Unlike the video branch, this branch changes the container on the calling
                    // thread.
                    16 -> {
                        // 图片广告（imageMode = 16）
                        container?.removeAllViews()

                        // 添加到容器
                        val layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )

                        // Glide loads the first image URL into a full-size ImageView. With an
                        // empty image list the ImageView stays blank but still fills the
                        // container.
                        val imageView = ImageView(context)
                        container?.addView(imageView, layoutParams)
                        if (imageList != null && imageList.isNotEmpty()) {
                            Glide.with(context).load(imageList[0].imageUrl).into(imageView)
                            Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] ${imageList[0].imageUrl}，图片广告")
                        }
                        registerClickArea(ad)
                    }
                    else -> {
                        // 其他类型
                        Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] ⚠️ ad.adView 为 null，不是视频广告")
                        // Container contents are left as they were for any other imageMode; only
                        // the click area is registered.
                        registerClickArea(ad)
                    }
                }
                
                // 提取视频封面（如果有）
                val videoCoverUrl = ad.videoCoverImage?.imageUrl
                // The cover URL is added only when it is non-empty, so Flutter sees the key either
                // with a value or not at all.
                if (!videoCoverUrl.isNullOrEmpty()) {
                    adInfo["videoCoverUrl"] = videoCoverUrl
                    Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 视频封面: $videoCoverUrl")
                } else {
                    Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 没有视频封面URL")
                }
            } catch (e: Exception) {
                Log.e("SelfRenderNativeAd", "[SelfRenderNativeAd] 获取视频信息失败: ${e.message}")
                e.printStackTrace()
            }
            
            // 提取广告类型信息
            adInfo["imageMode"] = ad.imageMode
            // These two keys are added after the video try block, so they are present even when
            // that block threw.
            adInfo["interactionType"] = ad.interactionType
            
            Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 广告类型: imageMode=${ad.imageMode}, interactionType=${ad.interactionType}")
            
            // ✅ 尝试获取应用信息（如果是应用下载广告）
            try {
                // interactionType: 3=落地页, 4=应用下载, 5=拨打电话
                if (ad.interactionType == 4) {
                    // isAppAd is only ever set to true; for other interaction types the key is
                    // absent.
                    adInfo["isAppAd"] = true
                    Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 应用下载广告")
                }
            } catch (e: Exception) {
                Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 获取应用信息失败: ${e.message}")
            }
        
            Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] ✅ 数据提取成功")
            Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 数据内容: $adInfo")
            
            // ✅ 将广告绑定到 adId
            if (adId != null && codeId != null) {
                // toMap makes a read-only copy of the info. For a cached ad, this replaces the
                // entry bound earlier with one holding the same ad and the freshly built info.
                val cachedAd = CachedAd(ad, adInfo.toMap())
                AdManager.boundAds[adId] = cachedAd
                Log.d("AdManager", "[AdManager] ✅ 绑定广告: adId=$adId")
                Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] ✅ 已将实时加载的广告绑定到 adId: $adId")
            }

            // 如果是视频广告，等待视频视图添加完成后再通知 Flutter
            if (adInfo["hasVideo"] == true) {
                // The view insertion and this notification both go through runOnUiThread in that
                // order, and the extra 100 ms post places onShow after the insertion has run.
                Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 等待视频视图添加完成后通知 Flutter")
                // 延迟通知，确保视频视图已经添加到容器中
                activity.runOnUiThread {
                    Handler(Looper.getMainLooper())?.postDelayed({
                        Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 通知 Flutter: 视频加载完成")
                        channel?.invokeMethod("onShow", adInfo)
                    }, 100)  // 延迟 100ms，确保视图已渲染
                }
            } else {
                // 图片广告直接通知
                channel?.invokeMethod("onShow", adInfo)
                Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] ✅ 已通知 Flutter（图片广告）")
            }
            
        } catch (e: Exception) {
            Log.e("SelfRenderNativeAd", "[SelfRenderNativeAd] 提取数据失败: ${e.message}")
            e.printStackTrace()
            // Keys already written to adInfo are dropped; Flutter gets only the failure message.
            channel?.invokeMethod("onFail", "提取广告数据失败: ${e.message}")
        }
    }

    /**
     * 加载广告
     */
    internal fun loadAd() {
        // ✅ 检查 Activity 状态
        if (activity.isDestroyed || activity.isFinishing) {
            // After onFail nothing is requested, and the container stays as it was.
            Log.w("SelfRenderNativeAd", "[SelfRenderNativeAd] Activity 已销毁，无法加载广告")
            channel?.invokeMethod("onFail", "Activity 已销毁")
            return
        }
        
        // 创建广告请求参数（使用 Builder 模式）
        val adSlotBuilder = AdSlotBuilder()
        adSlotBuilder.codeId = codeId
        adSlotBuilder.supportDeepLink = supportDeepLink
        // The slot carries codeId, the deep-link flag and the pixel size computed below.
        adSlotBuilder.setAdType(1)
        
        // 自渲染模式：宽高由 Flutter 层传入，换算为像素
        val expressViewWidth = (width * context.resources.displayMetrics.density + 0.5f).toInt()
        // Adding 0.5 before toInt rounds to the nearest pixel. Example: a width of 100.3 at
        // density 3.0 gives 300.9 + 0.5 = 301.4, which becomes 301.
        val expressViewHeight = (height * context.resources.displayMetrics.density + 0.5f).toInt()
        adSlotBuilder.width = expressViewWidth
        adSlotBuilder.height = expressViewHeight
        
        val adSlot = adSlotBuilder.build()
        
        // 创建广告加载器
        val adNative = AdSdk.instance.getAdFactory().createAdNative(activity)
        
        // The request is asynchronous; the view stays empty until one of these callbacks runs.
        adNative.loadFeedAd(adSlot, object : AdCallbackAdapter() {
            override fun onNativeAdLoad(result: List<NativeAd>?) {
                Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 广告加载成功，广告数量: ${result?.size}")
                
                // firstOrNull yields null for both a null and an empty list, and both cases are
                // reported as onFail. Any further ads in the list are dropped.
                val ad = result?.firstOrNull()
                if (ad != null) {
                    // The live ad is not bound here; extractAdData binds it under adId once its
                    // info is built.
                    nativeAd = ad
                    // 注册点击区域
                    registerClickArea(nativeAd)
                    // 绑定不喜欢事件
                    bindDislikeCallback()
                    // 提取广告数据
                    extractAdData()
                } else {
                    Log.e("SelfRenderNativeAd", "[SelfRenderNativeAd] 广告列表为空")
                    channel?.invokeMethod("onFail", "广告列表为空")
                }
            }

            override fun onError(code: Int, message: String?) {
                Log.e("SelfRenderNativeAd", "[SelfRenderNativeAd] 广告加载失败: code=$code, message=$message")
                channel?.invokeMethod("onFail", message ?: "广告加载失败")
                
                // onFail is sent before the container is cleared. container is set at construction
                // and never reassigned, so !! cannot throw here.
                container!!.removeAllViews()
            }
        })
    }

    /**
     * 注册广告点击区域
     */
    fun registerClickArea(nativeAd: NativeAd?) {
        // ✅ 检查 Activity 状态
        if (activity.isDestroyed || activity.isFinishing) {
            // Registration is skipped when the activity is destroyed or finishing, and callers are
            // not told.
            Log.w("SelfRenderNativeAd", "[SelfRenderNativeAd] Activity 已销毁，跳过注册点击区域")
            return
        }
        
        // A null nativeAd makes !! throw; that exception is caught below and only logged. The
        // whole container is the one clickable view, and the creative list is empty.
        try {
            // 注册整个容器为点击区域
            nativeAd!!.registerViewForInteraction(
                container,
                arrayListOf<View>(container!!),
                ArrayList<View>(),
                null,
                object : AdInteractionListener {
                    override fun onAdClicked() {
                        channel?.invokeMethod("onClick", null)
                    }

                    override fun onAdCreativeClick() {
                        channel?.invokeMethod("onClick", null)
                    }

                    override fun onAdShow() {
                        channel?.invokeMethod("onShow", null)
                    }
                })
            
            Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 点击区域注册成功")
        } catch (e: Exception) {
            Log.e("SelfRenderNativeAd", "[SelfRenderNativeAd] 注册点击区域失败: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * 处理 Flutter 方法调用
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Every handled method replies success(null), even when its action was skipped or threw.
        // Unknown methods get notImplemented.
        when (call.method) {
            "registerClick" -> {
                // 处理广告点击
                Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] Flutter 层触发广告点击")
                
                try {
                    if (activity.isDestroyed || activity.isFinishing) {
                        Log.w("SelfRenderNativeAd", "[SelfRenderNativeAd] Activity 已销毁，无法处理点击")
                    } else if (nativeAd == null) {
                        Log.e("SelfRenderNativeAd", "[SelfRenderNativeAd] 广告对象为空，无法处理点击")
                    } else {
                        // 按交互类型记录日志
                        val interactionType = nativeAd!!.interactionType
                        // interactionType only selects a log line. VideoActionTask(1) then only
                        // logs once it finds a VideoView, so nothing here forwards a click to the
                        // ad.
                        when (interactionType) {
                            4 -> {
                                // 应用下载广告
                                Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 触发应用下载")
                            }
                            3 -> {
                                // 落地页广告
                                Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 打开落地页")
                            }
                            5 -> {
                                // 拨打电话
                                Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 拨打电话")
                            }
                            else -> {
                                Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 其他交互类型: $interactionType")
                            }
                        }
                        
                        // 在主线程中执行点击处理
                        activity.runOnUiThread(VideoActionTask(1))
                    }
                } catch (e: Exception) {
                    Log.e("SelfRenderNativeAd", "[SelfRenderNativeAd] 处理广告点击失败: ${e.message}")
                    e.printStackTrace()
                }
                
                result.success(null)
            }
            "pauseVideo" -> {
                // Pausing acts on the first VideoView in the container; without one, the task logs
                // and returns.
                Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] Flutter 请求暂停视频")
                try {
                    // 在主线程中处理
                    activity.runOnUiThread(VideoActionTask(2))
                } catch (e: Exception) {
                    Log.e("SelfRenderNativeAd", "[SelfRenderNativeAd] 暂停视频失败: ${e.message}")
                }
                result.success(null)
            }
            "resumeVideo" -> {
                // Resuming acts only when the found VideoView reports that it is not playing.
                Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] Flutter 请求恢复视频")
                try {
                    // 在主线程中处理
                    activity.runOnUiThread(VideoActionTask(0))
                } catch (e: Exception) {
                    Log.e("SelfRenderNativeAd", "[SelfRenderNativeAd] 恢复视频失败: ${e.message}")
                }
                result.success(null)
            }
            "destroy" -> {
                // Only the ad is released and unbound here. The channel and the container's views stay
                // until dispose().
                unbindAd()
                nativeAd?.destroy()
                nativeAd = null
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }

    /**
     * 视频操作任务包装类，在主线程中执行
     */
    private inner class VideoActionTask(private val action: Int) : Runnable {
        /**
         * Action 0 resumes if the video is not playing, 2 pauses, and 1 only logs. Without a
         * VideoView in the container, every action returns early, and exceptions are logged
         * without reaching the caller.
         */
        override fun run() {
            try {
                val videoView = getFirstVideoView(container)
                if (videoView == null) {
                    Log.w("SelfRenderNativeAd", "[SelfRenderNativeAd] 视频视图未找到")
                    return
                }
                
                when (action) {
                    0 -> {
                        if (!videoView.isPlaying) {
                            videoView.resume()
                            Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 视频已恢复")
                        }
                    }
                    2 -> {
                        videoView.pause()
                        Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 视频已暂停")
                    }
                    1 -> {
                        // 点击广告，不需要操作视频
                        Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 广告点击操作完成")
                    }
                }
            } catch (e: Exception) {
                Log.e("SelfRenderNativeAd", "[SelfRenderNativeAd] 视频操作失败: ${e.message}")
                e.printStackTrace()
            }
        }

        /**
         * 在容器中递归查找第一个 VideoView
         */
        private fun getFirstVideoView(group: ViewGroup?): VideoView? {
            if (group == null) {
                return null
            }
            // The search is depth-first in child order and returns the first match, including
            // nested ones.
            for (i in 0 until group.childCount) {
                val child = group.getChildAt(i)
                if (child is VideoView) {
                    return child
                }
                if (child is ViewGroup) {
                    // A nested result is returned only when one was found; otherwise the loop goes
                    // on to the next sibling.
                    getFirstVideoView(child)?.let { return it }
                }
            }
            return null
        }
    }

    /**
     * container is a val set at construction, so !! never throws here.
     */
    override fun getView(): View = container!!

    /**
     * The handler is removed and channel set to null first, so later SDK callbacks send nothing.
     * The waiter is then removed so a finished preload does not call back into this view. unbindAd
     * runs before nativeAd is set to null because it compares against nativeAd.
     */
    override fun dispose() {
        Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 广告释放")
        channel?.setMethodCallHandler(null)
        channel = null
        val waiter = preloadWaiter
        if (waiter != null && codeId != null) {
            AdManager.preloadWaiters[codeId]?.remove(waiter)
        }
        preloadWaiter = null
        container?.removeAllViews()
        unbindAd()
        nativeAd?.destroy()
        nativeAd = null
    }

    /** Drops this view's ad from the ads bound by adId, so a rebuilt view does not reuse it once destroyed. */
    private fun unbindAd() {
        // The entry is removed only while it still holds this view's ad by identity, so an entry
        // that another view with the same adId has rebound stays. When nativeAd is null and the
        // entry holds an ad, nothing is removed.
        if (adId != null && AdManager.boundAds[adId]?.nativeAd === nativeAd) AdManager.boundAds.remove(adId)
    }
}
