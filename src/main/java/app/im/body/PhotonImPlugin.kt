/*
 * Connects the plugin to the Flutter engine by building four API objects and registering each with
 * its setup function on the engine's binary messenger. Attach creates them and detach drops them,
 * calling the same four setups with null instead.
 */
package app.im.body

import app.im.repo.ImSessionRepository
import app.im.repo.ImUnreadRepository
import app.im.repo.PhotonIMRepository
import app.im.repo.PhotonImManager
import io.flutter.embedding.engine.plugins.FlutterPlugin

/** PhotonImPlugin */
class PhotonImPlugin: FlutterPlugin {
  /**
   * All four fields are null until onAttachedToEngine runs and become null again after
   * onDetachedFromEngine.
   */
  private var connectionApi: PhotonImManager? = null
  private var chatApi: ImUnreadRepository? = null
  private var messageApi: ImSessionRepository? = null
  private var roomApi: PhotonIMRepository? = null





  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {

    val ct = flutterPluginBinding.applicationContext
    // Only the connection object gets the application context and an ImConfig built on the
    // messenger; the other three are built with no arguments.
    connectionApi = PhotonImManager(ct,ImConfig(flutterPluginBinding.binaryMessenger))
    chatApi = ImUnreadRepository()
    messageApi = ImSessionRepository()
    roomApi = PhotonIMRepository()

    // The !! operators cannot fail here, because each field was assigned just above on the same
    // thread.
    InitApiSetup.setUp(SetupHolder.initApi, flutterPluginBinding.binaryMessenger, connectionApi!!)
    ConversationApiSetup.setUp(UnreadCountSource.conversationApi, flutterPluginBinding.binaryMessenger, chatApi!!)
    ImRepositorySetup.setUp(ImRepository.setupApi, flutterPluginBinding.binaryMessenger, messageApi!!)
    PhotonImMessageApi.setUp(MapUtil.messageApi, flutterPluginBinding.binaryMessenger, roomApi!!)

  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    connectionApi = null
    chatApi = null
    messageApi = null
    roomApi = null
    // These calls match the four setups in onAttachedToEngine one for one, with null in place of
    // each API object.
    InitApiSetup.setUp(SetupHolder.initApi, binding.binaryMessenger, null)
    ConversationApiSetup.setUp(UnreadCountSource.conversationApi, binding.binaryMessenger, null)
    ImRepositorySetup.setUp(ImRepository.setupApi, binding.binaryMessenger, null)
    PhotonImMessageApi.setUp(MapUtil.messageApi, binding.binaryMessenger, null)
  }

}
