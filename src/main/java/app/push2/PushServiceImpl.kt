/*
 * Implements the push API on Android. It creates notification channels, keeps the chosen chat
 * types, asks for the notification permission, and forwards init, registration, alias, tag and
 * push show/click calls to the PhotonPushManager singleton. A permission request parks its
 * callback in pendingPermissionReply. The request finishes when the activity reports back through
 * onRequestPermissionsResult, which completes the callback on the main-thread scope.
 * activityBinding must be set before requestPermission can do more than fail.
 */
package app.push2

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import app.convert.toPhotonNotify
import com.cosmos.photon.push.PhotonPushManager
import com.cosmos.photon.push.log.LogUtil
import com.cosmos.photon.push.thirdparty.PushLogger
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.PluginRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Ties the requestPermissions call to the matching onRequestPermissionsResult call; other codes
 * are ignored.
 */
private const val REQUEST_NOTIFICATION_PERMISSION_CODE = 100

class PushServiceImpl(private val context: Context, @JvmField val host: ChannelHolder) : PushApiHandler, PluginRegistry.RequestPermissionsResultListener {
  /**
   * Non-null only while a permission dialog is outstanding, and while set it makes any second
   * request fail at once.
   */
  var pendingPermissionReply: ((Result<Boolean>) -> Unit)? = null;
  /**
   * Assigned from outside this class; while it is null, requestPermission fails immediately.
   */
  var activityBinding: ActivityPluginBinding? = null;
  /**
   * SupervisorJob keeps one failed launch from cancelling the scope, and Dispatchers.Main delivers
   * permission replies on the main thread.
   */
  @JvmField val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

  override fun createChannel(channelId: String,
                             channelName: String,
                             channelDescription: String,
                             importance: Long,
                             soundResId: Long) {
    // Notification channels exist only from API 26, so on older versions this method does nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
      // Returns early only when an existing channel already has the same description. With no
      // manager or no such channel, null is compared to a string, which gives false, so the
      // channel is built.
      if (notificationManager?.getNotificationChannel(channelId)?.description.contentEquals(channelDescription)) {
        return
      }
      val channel = NotificationChannel(channelId,
              channelName,
              importance.toInt())
              .apply {
                description = channelDescription
                enableLights(true)
                lightColor = Color.RED
                enableVibration(true)
                vibrationPattern = longArrayOf(50L, 100L)
                if (soundResId == -1L) {
                  val audioAttributes = Notification.AUDIO_ATTRIBUTES_DEFAULT
                  setSound(Settings.System.DEFAULT_NOTIFICATION_URI, audioAttributes)
                } else {
                  val mp3uri = Uri.parse("android.resource://${context.getPackageName()}/$soundResId")
                  val audioAttributes = Notification.AUDIO_ATTRIBUTES_DEFAULT
                  setSound(mp3uri, audioAttributes)
                }
              }
      // Nothing is created when the notification service is unavailable.
      notificationManager?.let {
        it.createNotificationChannel(channel)
      }
    }
  }

  /**
   * setPushTypes replaces its contents in place, so this list object itself stays the same for the
   * life of the service.
   */
  @JvmField val pushTypes = mutableListOf<ChatTypeEnum>()
  override fun setPushTypes(pushTypes: List<ChatTypeEnum>) {
    this.pushTypes.clear()
    this.pushTypes.addAll(pushTypes)
  }

  override fun requestPermission(callback: (Result<Boolean>) -> Unit) {
    // Only one permission request may be in flight at a time.
    if (pendingPermissionReply != null) {
      callback(Result.failure(SecurityException("Request already in progress")))
      return
    }
    val activity = activityBinding?.activity
    if (activity == null) {
      callback(Result.failure(SecurityException("Activity not attached")))
      return
    }
    // Below API 33, or when the permission is already granted, no prompt is needed, so the
    // callback gets true at once.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
        // Stored before the dialog opens so that onRequestPermissionsResult can find the callback.
        pendingPermissionReply = callback
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
            REQUEST_NOTIFICATION_PERMISSION_CODE
        )
        return // Wait for the result
      }
    }
    callback(Result.success(true))
  }

  override fun photonInit(androidAppId: String, androidAppKey: String) {
    // The context is cast to Application, so the cast fails if a non-Application context was
    // passed in. A PushReceiver bound to this service is handed to init.
    PhotonPushManager.getInstance().init(context as Application?, androidAppId, androidAppKey, PushReceiver(this))
  }

  override fun photonRegister() {
    PhotonPushManager.getInstance().register()
  }

  override fun photonRegisterWithAlias(alias: String) {
    PhotonPushManager.getInstance().registerWithAlias(alias)
  }

  override fun photonUnregister() {
    PhotonPushManager.getInstance().unRegister()
  }

  override fun photonAlias(alias: String) {
    PhotonPushManager.getInstance().setAlias(alias)
  }

  override fun photonUnAlias(): Boolean {
    return true
  }

  override fun photonAliasBackTo(alias: String) {
    PhotonPushManager.getInstance().unAlias(alias)
  }

  override fun photonTag(tag: String) {
    PhotonPushManager.getInstance().setTag(tag)
  }

  override fun photonUnTag(tag: String) {
    PhotonPushManager.getInstance().removeTag(tag)
  }

  override fun photonTagToAlias(tag: String, alias: String) {
    PhotonPushManager.getInstance().setTagToAlias(tag, alias)
  }

  override fun photonUnTagToAlias(tag: String, alias: String) {
    PhotonPushManager.getInstance().removeTagToAlias(tag, alias)
  }

  override fun onPushShow(pushMessage: MoNotify2, isShowNotification: Boolean) {
    // The message is converted to the Photon notify type before the manager sees it.
    PhotonPushManager.getInstance().onPushShow(toPhotonNotify(pushMessage), isShowNotification)
  }

  override fun onPushClick(pushMessage: MoNotify2) {
    PhotonPushManager.getInstance().onPushClick(toPhotonNotify(pushMessage))
  }

  override fun enableLog(enable: Boolean) {
    // Turns both loggers on or off together.
    LogUtil.setLogOpen(enable)
    PushLogger.DEBUG = enable
  }

  override fun onRequestPermissionsResult(
      requestCode: Int, permissions: Array<out String>, grantResults: IntArray
  ): Boolean {
    if (requestCode == REQUEST_NOTIFICATION_PERMISSION_CODE) {
      // An empty grant array counts as denied, just like an explicit refusal.
      val isGranted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
      if (isGranted) {
        // The reply is sent from a coroutine on the main scope and then cleared, which lets a new
        // request start.
        scope.launch {
          pendingPermissionReply?.invoke(Result.success(true))
          pendingPermissionReply = null
        }
      } else {
        scope.launch {
          pendingPermissionReply?.invoke(Result.success(false))
          pendingPermissionReply = null
        }
      }
      // Returning true marks this result as handled; any other request code returns false so other
      // listeners can take it.
      return true
    }

    return false
  }

}
