/*
 * Login runs in two stages. A kind-0 subscriber receives a token and starts a kind-1 subscription
 * that sends the token together with FdtManager.fdtTarget. The kind-1 subscriber reports success
 * to FdtManager.loginCallback with code 0. Failures report code 2 from the first stage and code 1
 * from the second, and a ReportType error keeps its own message.
 */
package fdt

import app.model.ResultModel as SubscribeRequest
import app.push.core.ConcurrentRegistry
import app.subscribe.SubscriptionManager
import app.subscriber.BaseCompletionSubscriber
import app.util3.AppSdkHelper

internal class TokenSubscriber(private val requestKind: Int) : BaseCompletionSubscriber<String>() {

    override fun onNext(t: String) {
        if (requestKind == 0) {
            val whiteSubscriber: SubscriptionManager? = FdtManager.tertiarySession
            // The previous second-stage session, if any, is disposed before a new one replaces it
            // in FdtManager.tertiarySession.
            whiteSubscriber?.disposeAll()
            val fdtToken = SubscribeRequest()
            fdtToken.target = FdtManager.fdtTarget
            fdtToken.payload = t
            // globalEventsLazy must hold a Repository here, or the cast throws ClassCastException.
            val subscriber: SubscriptionManager =
                SubscriptionManager(
                    FdtManager.globalEventsLazy.value as app.repository.Repository,
                    2
                )
            FdtManager.tertiarySession = subscriber
            // The nested subscriber has kind 1, so its result and errors take the else branches.
            subscriber.subscribe(TokenSubscriber(1), fdtToken)


        } else {
            AppSdkHelper.logInfo("FDTManager", "sendInfoToFDT 发送token凭证成功")
            FdtManager.loginCallback?.let {
                it.onLoginResult(0, "发送token凭证成功")
            }
        }
    }

    override fun onError(error: Throwable?) {
        if (requestKind == 0) {
            val registry = ConcurrentRegistry.registry
            AppSdkHelper.logInfo("FDTManager", "LoginFDTUseCase 验证白名单失败:" + error?.message)
            // A ReportType error keeps its own message; other errors get a whitelist-failure
            // prefix.
            if (error is ReportType) {
                FdtManager.loginCallback?.let {
                    it.onLoginResult(2, error.message.toString())
                }
            } else {
                FdtManager.loginCallback?.let {
                    it.onLoginResult(
                        2,
                        "验证白名单失败:" + error?.message
                    )
                }
            }
        } else {
            val registry = ConcurrentRegistry.registry
            AppSdkHelper.logInfo("FDTManager", "sendInfoToFDT 发送token凭证失败:" + error?.message)
            if (error is ReportType) {
                FdtManager.loginCallback?.let {
                    it.onLoginResult(1, error.message.toString())
                }
            } else {
                FdtManager.loginCallback?.let {
                    it.onLoginResult(
                        1,
                        "发送token凭证失败:" + error?.message
                    )
                }
            }
        }
    }


}
