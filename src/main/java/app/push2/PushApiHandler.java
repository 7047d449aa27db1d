/*
 * Operations the Flutter side can invoke on the native push layer. PushApiSetup.setUp registers
 * one message channel per operation and hands incoming calls to an implementation of this
 * interface.
 */
package app.push2;

import java.util.List;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface PushApiHandler {

    /**
     * Shared PushApiSetup singleton, so callers can reach setUp through the interface.
     */
    public static PushApiSetup SETUP = PushApiSetup.instance;

    void createChannel(String channelId, String channelName, String channelDescription, long importance, long soundResId);

    void setPushTypes(List<ChatTypeEnum> pushTypes);

    /**
     * Answers through a callback taking a kotlin Result rather than a return value; photonUnAlias
     * is the only method here returning a value directly.
     */
    void requestPermission(Function1<? super Result<Boolean>, Unit> callback);

    void photonInit(String androidAppId, String androidAppKey);

    void photonRegister();

    void photonRegisterWithAlias(String alias);

    void photonUnregister();

    void photonAlias(String alias);

    boolean photonUnAlias();

    void photonAliasBackTo(String alias);

    void photonTag(String tag);

    void photonUnTag(String tag);

    void photonTagToAlias(String tag, String alias);

    void photonUnTagToAlias(String tag, String alias);

    void onPushShow(MoNotify2 pushMessage, boolean isShowNotification);

    void onPushClick(MoNotify2 pushMessage);

    void enableLog(boolean enable);
}
