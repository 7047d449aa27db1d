/*
 * Decides whether and when to show a guide for a scene, and hands the actual display to
 * GuideOverlayManager. scheduleShow either posts a PushTask wrapping GuideResultCallback on the
 * scheduler's handler or calls showGuide directly. showGuide runs a chain of early-return checks,
 * records the shown scene and time, arms the 8-second auto-hide and logs a show event, then
 * schedules a guard job that can re-check shouldShow. handleFlowEnd closes the guide and cancels
 * scheduled work. The scheduler's pendingTask, guardJob and monitorJob are shared handles that
 * each path cancels before replacing or clearing them.
 */
package app.guide

import cashier.CashierInfo.Config as CashierConfig
import app.device.DeviceIdUtils
import app.elnedor.OcrPreviewListener
import app.pay.PayTask2
import app.payevent.PayEventLogger
import app.schedule.ScheduledHandle
import app.util.UpdateSyncConfig
import app.worker3.PushTask
import com.ss.android.melrevan.activity.MelreVanEntranceActivity
import melrevan.launcher.PayAction
import android.content.Context
import android.os.Handler
import org.json.JSONObject

/**
 * MelreVan 引导遮罩控制器。
 *
 * 管理引导遮罩的展示时机、场景判断与定时隐藏。
 */
class GuideController(
    private val activity: MelreVanEntranceActivity,
    private val taskScheduler: UpdateSyncConfig,
    private val overlay: GuideOverlayManager,
    val configProvider: PayAction,
    private val suppressionCheck: PayAction,
    private val useAlternateCopy: PayAction,
) {

    var retryCount: Int = 0
    var lastResult: PayResult? = null
    var lastEvokeTime: Long = 0L
    var lastCheckTime: Long = 0L

    /**
     * 延迟显示引导遮罩。skipDelay 为 true 时即使没有延迟也走调度。
     */
    fun scheduleShow(scene: Int, delayMs: Long, result: PayResult, skipDelay: Boolean) {
        // A non-positive delay still goes through the scheduler when skipDelay is set; for
        // example, delayMs -5 with skipDelay true posts the task with a delay of 0.
        if (delayMs > 0 || skipDelay) {
            val effectiveDelay = if (delayMs < 0) 0L else delayMs
            val task = PushTask(taskScheduler, GuideResultCallback(this, scene), 11, false)
            // Any earlier pending show task is cancelled before the new one is stored in
            // pendingTask, which handleFlowEnd later cancels as well.
            taskScheduler.cancelPending()
            taskScheduler.pendingTask = task
            (taskScheduler.handler as Handler).postDelayed(task, if (effectiveDelay >= 0) effectiveDelay else 0)
        } else {
            // A zero or negative delay without skipDelay shows the guide at once, using the result
            // passed in here rather than one delivered later to GuideResultCallback.
            showGuide(scene, result)
        }
    }

    /**
     * 展示引导遮罩。流程：
     * 1. 场景判定
     * 2. 频率控制（cooldownSeconds）
     * 3. 选择展示形式（悬浮窗优先，其次插入式，都失败则不展示）
     * 4. 8 秒后自动隐藏
     * 5. 上报展示事件
     * 6. 调度后续的场景检查
     */
    fun showGuide(scene: Int, result: PayResult) {
        // Nothing is shown while the host activity is finishing or while the suppression action
        // returns true.
        if (activity.isFinishing) return
        if (suppressionCheck.invoke() as Boolean) return

        // A null config from configProvider ends the call without showing anything.
        val config = configProvider.invoke() as CashierConfig? ?: return
        if (!shouldShow(config, scene, result)) return

        // Scene 3 maps to h5_retry and every other scene to first_evoke; this key drives the
        // per-scene dedup, the cooldown preference key and the logged scene.
        val sceneStr = if (scene == 3) "h5_retry" else "first_evoke"
        // When this returns true, the alternate title and description replace the normal ones.
        val isResultPage = useAlternateCopy.invoke() as Boolean
        val guideConfig = config.guideConfig

        val act = overlay.activityRef.get()
        // The activity is re-read from the manager's weak reference, and a guide is never stacked
        // on one that is already showing.
        if (act == null || act.isFinishing || overlay.isShowing()) return

        // 同 scene 只展示一次
        if (sceneStr in overlay.shownScenes) return

        // 频率控制
        if (guideConfig.cooldownSeconds > 0) {
            // Cooldown is tracked per device id and scene key; for example, with cooldownSeconds
            // 30 and a show 20000 ms ago, 20000 < 30000 returns early. A missing context or entry
            // reads 0, so the first show passes.
            val prefs = overlay.appContext?.getSharedPreferences("dy_pay_guide_overlay", Context.MODE_PRIVATE)
            val lastShowTime = prefs?.getLong("last_show_time_${DeviceIdUtils.getDeviceId()}_$sceneStr", 0L) ?: 0L
            if (System.currentTimeMillis() - lastShowTime < guideConfig.cooldownSeconds * 1000L) return
        }

        val desc = if (isResultPage) guideConfig.alternateDesc else guideConfig.desc
        val title = if (isResultPage) guideConfig.alternateTitle else guideConfig.title
        // The text is stored on the manager so onConfigChanged can redraw the same title and desc
        // in the other display form.
        overlay.title = title
        overlay.desc = desc

        // 选择展示形式：优先悬浮窗，失败则降级到插入式
        var displayType: String
        // showOverlay returns false in landscape, without overlay permission or on any error,
        // while showBanner returns false only when the banner view or the activity is gone.
        val useFloatWindow = overlay.showOverlay(act, title, desc, true)
        if (!useFloatWindow) {
            val showBanner = overlay.showBanner(title, desc, true)
            if (!showBanner) return  // 两种都失败不展示
            displayType = "activity"
        } else {
            displayType = "floating"
        }

        // The scene key is recorded only after a successful display, so a failed attempt does not
        // block a later one for the same scene.
        overlay.scene = sceneStr
        overlay.shownScenes.add(sceneStr)

        // 记录展示时间（用于频率控制）
        overlay.appContext?.getSharedPreferences("dy_pay_guide_overlay", Context.MODE_PRIVATE)?.edit()
            ?.putLong("last_show_time_${DeviceIdUtils.getDeviceId()}_$sceneStr", System.currentTimeMillis())
            ?.apply()

        // Removing the hide task before reposting it restarts the 8-second timer instead of
        // queueing a second hide.
        overlay.handler.removeCallbacks(overlay.hideTask)
        overlay.handler.postDelayed(overlay.hideTask, 8000L)
        // Each put is wrapped on its own so one failing field does not drop the others from the
        // event.
        PayEventLogger.logEvent(OcrPreviewListener.instance, "out_wallet_rd_guide_overlay_show", JSONObject().apply {
            try { put("scene", sceneStr) } catch (_: Exception) {}
            try { put("title", title) } catch (_: Exception) {}
            try { put("desc", desc) } catch (_: Exception) {}
            try { put("display_type", displayType) } catch (_: Exception) {}
        })

        // The earlier guardJob is cancelled and a new job is scheduled with 1 and 200 ms; it
        // carries GuideCheckCallback, which re-evaluates shouldShow with this config and scene,
        // and PayTask2.
        val guardedCheck = GuideCheckCallback(this, config, scene)
        val guardedFail = PayTask2(this, 6)
        (taskScheduler.guardJob as ScheduledHandle?)?.cancel()
        taskScheduler.guardJob = taskScheduler.schedule(1, 200L, ConversationDataA(taskScheduler, guardedCheck, guardedFail, 0))
    }

    /**
     * 处理引导流转结束：关闭引导遮罩并取消待执行的展示任务。
     * force 为 true 或 reason 为 "dy_start_success" 时，同时取消监控任务。
     */
    fun handleFlowEnd(reason: String, force: Boolean) {
        overlay.closeGuide(reason)
        if (!force && reason != "dy_start_success") {
            taskScheduler.cancelPending()
            return
        }
        (taskScheduler.monitorJob as ScheduledHandle?)?.cancel()
        // monitorJob is cleared after cancelling so no stale handle is left for the next call.
        taskScheduler.monitorJob = null
        taskScheduler.cancelPending()
    }

    companion object {

        /**
         * 判断当前场景是否应该展示引导。
         * scene=1 时 showType 需为 1 或 3；scene=3 时 showType 需为 2 或 3。
         */
        fun shouldShow(config: CashierConfig, scene: Int, result: PayResult): Boolean {
            // A failed result never shows the guide, whatever the config says.
            if (!result.success) return false
            val showType = config.guideConfig.showType
            // For example, showType 2 allows only scene 3, and a scene other than 1 or 3 is always
            // rejected.
            val shouldShowByScene = (scene == 1 && (showType == 1 || showType == 3)) ||
                (scene == 3 && (showType == 2 || showType == 3))
            if (!shouldShowByScene) return false

            // The rule is looked up by the top component's class name, which is null when
            // topComponent is null; the rule's enabled flag gives the final answer.
            val topClassName = result.topComponent?.className
            return config.sceneRules.findRule(topClassName).enabled
        }
    }
}
