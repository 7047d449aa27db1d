/*
 * Dispatches Flutter basic-channel messages for the login API to a LoginHelper, choosing the
 * action by the fixed route number. Routes 0 to 2 act synchronously and answer through a reply
 * list built at the end. Routes 3 and 4 and the default route hand the reply to a
 * PigeonReplyHandler, then return early. For the asynchronous routes, the helper keeps the
 * callback so that ServiceDelegate can answer later. Every route casts the api to LoginHelper, so
 * any other CosmosLoginApi implementation ends in a cast failure.
 */
package app.channel

import ad.bridge.LoginHelper
import android.text.TextUtils
import app.auth.AuthConfig
import app.device.BaseQuery
import com.cosmos.authlib.AuthManager
import io.flutter.plugin.common.BasicMessageChannel

/**
 * Handles one channel of the login API; [route] selects which one.
 */
internal class ChannelHandler(private val api: CosmosLoginApi, private val route: Int) :
    BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        // The value is the list sent back at the end: a single null on success, or whatever
        // describeThrowable builds from the caught error.
        val wrapped: List<Any?> = when (route) {
            0 -> {
                val msgArgs = message as List<Any?>
                val cmdKey = msgArgs[0] as Boolean

                try {
                    val loginHelper = api as LoginHelper
                    // This flag is later copied into AuthConfig.debug by route 3, so route 0 has
                    // to run before initialisation to take effect.
                    loginHelper.api.released = cmdKey
                    listOf(null)
                } catch (exception: Throwable) {
                    BaseQuery.describeThrowable(exception)
                }
            }
            // This route reads its Boolean argument and replies with a single null without calling
            // the helper.
            1 -> {
                val msgArgs = message as List<Any?>
                val raw = msgArgs[0] as Boolean

                try {
                    listOf(null)
                } catch (exception: Throwable) {
                    BaseQuery.describeThrowable(exception)
                }
            }

            // Expects four arguments in the order user, access code, ChatTypeV2 and an optional
            // tag. The first three are passed to login.
            2 -> {
                val msgArgs = message as List<Any?>
                val user = msgArgs[0] as String
                val accessCode = msgArgs[1] as String
                val audit = msgArgs[2] as ChatTypeV2
                val tag = msgArgs[3] as String?
                try {
                    val loginHelper = api as LoginHelper
                    loginHelper.login(user, accessCode, audit)
                    listOf(null)
                } catch (exception: Throwable) {
                    BaseQuery.describeThrowable(exception)
                }
            }
            // Initialises AuthManager from the helper's settings after storing the given appId. It
            // throws when that appId is empty.
            3 -> {
                val msgArgs = message as List<Any?>
                val appId = msgArgs[0] as String
                val callback = PigeonReplyHandler(reply, 1)
                try {
                val loginHelper = api as LoginHelper

                val settings = loginHelper.api
                settings.appId = appId
                val managerInstance = AuthManager.getInstance()
                if (TextUtils.isEmpty(settings.appId)) {
                    throw IllegalStateException("appId must't be null")
                }
                val context = settings.context
                val config = AuthConfig()
                config.appId = settings.appId
                config.mobileAppId = settings.mobileAppId
                config.mobileAppKey = settings.mobileAppKey
                config.unicomAppId = settings.unicomAppId
                config.unicomAppKey = settings.unicomAppKey
                config.telecomAppId = settings.telecomAppId
                config.telecomAppKey = settings.telecomAppKey
                config.timeout = 8000
                // The debug mode of the SDK follows the released flag set through route 0.
                config.debug = settings.released
                config.context = context.applicationContext
                val initResult = managerInstance.init(config)
                loginHelper.initResult = initResult
                // An init result of -1 is reported to the caller as a failure, and any other value
                // as success. In both cases the raw value stays on the helper.
                if (initResult == -1) {
                    callback.invoke(Result.failure<Boolean>(IllegalStateException("\u521d\u59cb\u5316\u5931\u8d25\uff0c\u627e\u4e0d\u5230\u8fd0\u8425\u5546\u4fe1\u606f")))
                } else {
                    callback.invoke(Result.success(true))
                }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    callback.invoke(Result.failure<Boolean>(exception))
                }
                // Returns here because the callback has already replied, so the reply.reply at the
                // end is skipped.
                return
            }
            // Asks AuthManager for a number. The Double argument is a timeout in seconds: toLong
            // truncates it, so 2.7 becomes 2 and then 2000 after the multiplication by 1000.
            4 -> {
                val msgArgs = message as List<Any?>
                val contactId = msgArgs[0] as Double

                val callback = PigeonReplyHandler(reply, 0)
                val loginHelper = api as LoginHelper
                // The callback is stored before the call, so ServiceDelegate can find it when the
                // SDK answers.
                loginHelper.preLoginCallback = callback

                try {
                    val timeout = contactId.toLong()
                    val managerInstance = AuthManager.getInstance()
                    val callbackInstance = ServiceDelegate(loginHelper)
                    managerInstance.offerNumber(callbackInstance, timeout * 1000)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    // The stored callback is cleared so that a late SDK result cannot answer a
                    // request that has already failed.
                    loginHelper.preLoginCallback = null
                    callback.invoke(Result.failure<Any?>(exception))
                }
                return
            }
            else -> {
                val callback = PigeonReplyHandler(reply, 2)
                val loginHelper = api as LoginHelper

                try {
                    loginHelper.loginCallback = callback
                    val callbackInstance = ServiceDelegate(loginHelper)
                    val managerInstance = AuthManager.getInstance()
                    val delay = 3000L
                    managerInstance.loginAuth(callbackInstance, delay)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    loginHelper.loginCallback = null
                    callback.invoke(Result.failure<Any?>(exception))
                }
                return
            }
        }

        // Only routes 0, 1 and 2 reach this line.
        reply.reply(wrapped)
    }
}
