/*
 * Runs the mediation SDK's initialization when called with method code 8100. It splits the
 * mediation and privacy sub-configs out of the init ValueSet, logs the init, privacy and mediation
 * settings section by section, then finds an adapter and hands it the init values. The adapter
 * comes either from a built-in function chosen by network name or from a class loaded by
 * reflection, using a name from the init config or the custom sub-config. initAdapter then packs
 * SdkInfo and the init values into a SparseArray and applies the adapter as a Function. No state
 * is kept between calls: each call builds a fresh MediationConfig and reports success as a
 * Boolean.
 */
package app.mediation;

import adapters.AdnFunctions;

import config.MediationConfig;

import app.network.NetworkUtils;

import logging.LogText;

import model.LocationInfo;
import model.SdkInfo;

import util.ParamUtils;

import android.util.SparseArray;

import com.mediation.bridge.BridgeFunction;
import com.mediation.bridge.BridgeUtils;
import com.mediation.log.MediationLogger;
import com.mediation.valueset.ValueSetBuilder;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import org.json.JSONObject;

/**
 * A bridge entry point whose only handled method code is 8100; get() supplies no values and every
 * other method code yields null.
 */
public final class MediationInitializer extends BridgeFunction {

    /**
     * Hands the SDK info and the init values to an adapter that is a {@link Function}.
     */
    public static void initAdapter(Object adapter, ValueSet set) {
        // An adapter that is not a Function is passed over without notice, so it receives no init
        // data while applyFunction still sets initialized to true afterwards.
        if (adapter instanceof Function) {
            Function function = (Function) adapter;
            SparseArray array = new SparseArray<>();
            array.put(8009, SdkInfo.get());
            // A null set is stored as a null entry rather than skipped, so the array holds the
            // same four keys either way.
            array.put(8424, set == null ? null : set.sparseArray());
            array.put(-99999987, 8240);
            array.put(-99999985, Void.class);
            // The value returned by apply is discarded, so only what the adapter does during the
            // call has any effect.
            function.apply(array);
        }
    }

    @Override
    public final SparseArray get() {
        // Returns no SparseArray; this bridge exposes nothing through get().
        return null;
    }

    @Override
    public final Object applyFunction(int method, ValueSet param, Class defaultClass) {
        // Only code 8100 is handled here and it returns a Boolean; any other code falls through to
        // the final return null.
        if (method == 8100) {
            MediationConfig config = new MediationConfig();
            // The raw param is kept as initConfig even when it is null. Both sub-configs are built
            // only for a non-null param; otherwise they stay null and every privacy and mediation
            // log line below uses its fallback value.
            config.initConfig = param;
            if (param != null) {
                config.mediationConfig = ValueSetBuilder.from(param.objectValue(8457, SparseArray.class)).build();
                config.privacyConfig = ValueSetBuilder.from(param.objectValue(8475, SparseArray.class)).build();
            }
            MediationLogger.info("MEDIATION_LOG", "---------  sdk 初始化信息 start ----");
            MediationLogger.info("MEDIATION_LOG", "isDebug：" + (param != null ? param.booleanValue(1) : false));
            // Each nested appendLog receives the builder, a value, the log tag and the next label,
            // and the final append adds the init callback. Values are read only when
            // hasInitConfig() is true; otherwise an empty string or null is passed. The value
            // under 8005 is replaced by six asterisks when present, so it never reaches the log.
            MediationLogger.info("MEDIATION_LOG",
                    LogText.appendLog(LogText.appendLog(LogText.appendLog(LogText.appendLog(LogText.appendLog(
                    new StringBuilder("getClassName："),
                    config.hasInitConfig() ? ((ValueSet) config.initConfig).stringValue(8010) : "", "MEDIATION_LOG", "getAppId："),
                    config.hasInitConfig() ? param.stringValue(3) : null, "MEDIATION_LOG", "getAppName："),
                    config.hasInitConfig() ? param.stringValue(8) : "", "MEDIATION_LOG", "getADNName："),
                    config.hasInitConfig() ? ((ValueSet) config.initConfig).stringValue(8003) : "", "MEDIATION_LOG", "getAppKey："),
                    config.hasInitConfig() ? (param.stringValue(8005) != null ? "******" : null) : "", "MEDIATION_LOG", "getInitCallback：")
                    .append(config.hasInitConfig() ? BridgeUtils.covertToFunction(param.objectValue(8300, Object.class)) : null).toString());
            MediationLogger.info("MEDIATION_LOG", "getAgeGroup：" + (config.hasInitConfig() ? param.intValue(7) : 0));
            MediationLogger.info("MEDIATION_LOG", "isCustom：" + (config.hasInitConfig() ? ((ValueSet) config.initConfig).booleanValue(8098) : false));
            // a non-null custom init config is rejected
            if (config.hasInitConfig() && param.objectValue(8099, NetworkUtils.class) != null) {
                // This throw sits outside the try block further down, so it leaves applyFunction
                // for the caller instead of being logged and turned into false.
                throw new ClassCastException();
            }
            MediationLogger.info("MEDIATION_LOG", "getCustomInitConfig：null");
            MediationLogger.info("MEDIATION_LOG", "getCustomInitMap：" + (config.hasInitConfig() ? (Map<String, Object>) param.objectValue(8400, Map.class) : null));
            MediationLogger.info("MEDIATION_LOG", "getCustomGMConfiguration：" + (config.hasInitConfig() ? BridgeUtils.covertToFunction(param.objectValue(8401, Object.class)) : null));
            // Logs the nine adapter version strings under keys 8410 through 8418 and then the map
            // under 8425. This line guards on param being null rather than on hasInitConfig().
            MediationLogger.info("MEDIATION_LOG",
                    LogText.appendLog(LogText.appendLog(LogText.appendLog(LogText.appendLog(LogText.appendLog(
                    LogText.appendLog(LogText.appendLog(LogText.appendLog(LogText.appendLog(
                    new StringBuilder("getKsAdapterVersion："),
                    param != null ? param.stringValue(8410) : "", "MEDIATION_LOG", "getGromoreVersion："),
                    param != null ? param.stringValue(8411) : "", "MEDIATION_LOG", "getAdmobAdapterVersion："),
                    param != null ? param.stringValue(8412) : "", "MEDIATION_LOG", "getBaiduAdapterVersion："),
                    param != null ? param.stringValue(8413) : "", "MEDIATION_LOG", "getGdtAdapterVersion："),
                    param != null ? param.stringValue(8414) : "", "MEDIATION_LOG", "getKlevinAdapterVersion："),
                    param != null ? param.stringValue(8415) : "", "MEDIATION_LOG", "getMintegralAdapterVersion："),
                    param != null ? param.stringValue(8416) : "", "MEDIATION_LOG", "getSigmobAdapterVersion："),
                    param != null ? param.stringValue(8417) : "", "MEDIATION_LOG", "getUnityAdapterVersion："),
                    param != null ? param.stringValue(8418) : "", "MEDIATION_LOG", "getMap：")
                    .append(param != null ? (Map<String, Object>) param.objectValue(8425, Map.class) : new HashMap<String, Object>()).toString());
            MediationLogger.info("MEDIATION_LOG", "---------  sdk 初始化信息 end ----");
            MediationLogger.info("MEDIATION_LOG", "---------  sdk 隐私设置 start ----");
            // Privacy flags fall back to true when privacyConfig is null, unlike the mediation
            // flags further down, which fall back to false.
            MediationLogger.info("MEDIATION_LOG", "isCanUseLocation：" + (config.privacyConfig != null ? ((ValueSet) config.privacyConfig).booleanValue(8024) : true));
            LocationInfo location = null;
            if (config.privacyConfig != null) {
                // The location provider is converted to a Function but is read only through
                // Supplier.get(). A function that is not also a Supplier yields null data, and the
                // location then stays null.
                Function<SparseArray<Object>, Object> getLocBlock = BridgeUtils.covertToFunction(((ValueSet) config.privacyConfig).objectValue(8312, Object.class));
                if (getLocBlock != null) {
                    Object data = getLocBlock instanceof Supplier ? ((Supplier<?>) getLocBlock).get() : null;
                    if (data instanceof SparseArray) {
                        // 0.0 is the fallback passed to castOr for each coordinate. A LocationInfo
                        // is created whenever the supplier returns a SparseArray, whatever that
                        // array contains.
                        double latitude = (Double) ParamUtils.castOr(((SparseArray<?>) data).get(8481), Double.class, 0.0);
                        double longitude = (Double) ParamUtils.castOr(((SparseArray<?>) data).get(8482), Double.class, 0.0);
                        LocationInfo loc = new LocationInfo();
                        loc.latitude = latitude;
                        loc.longitude = longitude;
                        location = loc;
                    }
                }
            }
            if (location != null) {
                MediationLogger.info("MEDIATION_LOG", "getLocation getLatitude：" + location.latitude);
                MediationLogger.info("MEDIATION_LOG", "getLocation getLongitude：" + location.longitude);
            } else {
                MediationLogger.info("MEDIATION_LOG", "getLocation is null");
            }

            MediationLogger.info("MEDIATION_LOG","appList：" + (config.privacyConfig != null ? ((ValueSet) config.privacyConfig).booleanValue(8026) : true));
            MediationLogger.info("MEDIATION_LOG","isCanUsePhoneState：" + (config.privacyConfig != null ? ((ValueSet) config.privacyConfig).booleanValue(8023) : true));
            boolean isLimitPersonalAds = false;
            if (config.privacyConfig != null) {
                // The function under key 8311 is converted and its supplier called here and again
                // in each of the next four blocks, once per field, so it can run five times per
                // initialization. Each block reads a different key from the returned SparseArray.
                Function<SparseArray<Object>, Object> ksLimitPersonalAds = BridgeUtils.covertToFunction(((ValueSet) config.privacyConfig).objectValue(8311, Object.class));
                if (ksLimitPersonalAds != null) {
                    Object data = ksLimitPersonalAds instanceof Supplier ? ((Supplier<?>) ksLimitPersonalAds).get() : null;
                    if (data instanceof SparseArray) {
                        isLimitPersonalAds = (Boolean) ParamUtils.castOr(
                                ((SparseArray<?>) data).get(8027),
                                Boolean.class,
                                Boolean.FALSE
                        );
                    }
                }
            }
            MediationLogger.info("MEDIATION_LOG","isLimitPersonalAds：" + isLimitPersonalAds);
            MediationLogger.info("MEDIATION_LOG",
                    LogText.appendLog(new StringBuilder("getDevImei："),
                    config.privacyConfig != null ? ((ValueSet) config.privacyConfig).stringValue(8484) : "", "MEDIATION_LOG", "isCanUseWifiState：")
                    .append(config.privacyConfig != null ? ((ValueSet) config.privacyConfig).booleanValue(8480) : true).toString());
            MediationLogger.info("MEDIATION_LOG",
                    LogText.appendLog(new StringBuilder("getMacAddress："),
                    config.privacyConfig != null ? ((ValueSet) config.privacyConfig).stringValue(8487) : "", "MEDIATION_LOG", "isCanUseWriteExternal：")
                    .append(config.privacyConfig != null ? ((ValueSet) config.privacyConfig).booleanValue(8025) : true).toString());
            MediationLogger.info("MEDIATION_LOG","isCanUseAndroidId：" + (config.privacyConfig != null ? ((ValueSet) config.privacyConfig).booleanValue(8479) : true));
            MediationLogger.info("MEDIATION_LOG",
                    LogText.appendLog(new StringBuilder("getAndroidId："),
                    config.privacyConfig != null ? ((ValueSet) config.privacyConfig).stringValue(8485) : "", "MEDIATION_LOG", "isCanUseMessage：")
                    .append(config.privacyConfig != null ? ((ValueSet) config.privacyConfig).booleanValue(8562) : true).toString());
            // appList starts as an empty list but takes whatever castOr returns, with a null
            // fallback, once the supplier returns a SparseArray. That is why the loop below checks
            // for null.
            List<String> appList = new LinkedList<>();
            if (config.privacyConfig != null) {
                Function<SparseArray<Object>, Object> ksLimitPersonalAds = BridgeUtils.covertToFunction(((ValueSet) config.privacyConfig).objectValue(8311, Object.class));
                if (ksLimitPersonalAds != null) {
                    Object data = ksLimitPersonalAds instanceof Supplier ? ((Supplier<?>) ksLimitPersonalAds).get() : null;
                    if (data instanceof SparseArray) {
                        appList = (List<String>) ParamUtils.castOr(
                                ((SparseArray<?>) data).get(8476),
                                List.class,
                                null
                        );
                    }
                }
            }
            MediationLogger.info("MEDIATION_LOG","getAppList：" + appList);
            if (appList != null) {
                for (String item : appList) {
                    MediationLogger.info("MEDIATION_LOG","getAppList item: " + item);
                }
            }
            // The same pattern as appList, reading key 8477 of the supplier's array.
            List<String> devImeis = new LinkedList<>();
            if (config.privacyConfig != null) {
                Function<SparseArray<Object>, Object> ksLimitPersonalAds = BridgeUtils.covertToFunction(((ValueSet) config.privacyConfig).objectValue(8311, Object.class));
                if (ksLimitPersonalAds != null) {
                    Object data = ksLimitPersonalAds instanceof Supplier ? ((Supplier<?>) ksLimitPersonalAds).get() : null;
                    if (data instanceof SparseArray) {
                        devImeis = (List<String>) ParamUtils.castOr(
                                ((SparseArray<?>) data).get(8477),
                                List.class,
                                null
                        );
                    }
                }
            }
            MediationLogger.info("MEDIATION_LOG","getDevImeis：" + devImeis);
            if (devImeis != null) {
                for (String item : devImeis) {
                    MediationLogger.info("MEDIATION_LOG","getDevImeis item: " + item);
                }
            }
            // The builder is started before isCanUseOaid is computed and completed by the append
            // further down, so the label and its value still land in one log message.
            StringBuilder oaidBuilder = LogText.appendLog(new StringBuilder("getDevOaid："),
                    config.privacyConfig != null ? ((ValueSet) config.privacyConfig).stringValue(8486) : "", "MEDIATION_LOG", "isCanUseOaid：");
            // Starts true but passes Boolean.FALSE as the castOr fallback. With no supplier, or
            // one that is not a Supplier, it logs true; once a supplier returns a SparseArray, the
            // value depends on castOr with a false fallback.
            boolean isCanUseOaid = true;
            if (config.privacyConfig != null) {
                Function<SparseArray<Object>, Object> ksLimitPersonalAds = BridgeUtils.covertToFunction(((ValueSet) config.privacyConfig).objectValue(8311, Object.class));
                if (ksLimitPersonalAds != null) {
                    Object data = ksLimitPersonalAds instanceof Supplier ? ((Supplier<?>) ksLimitPersonalAds).get() : null;
                    if (data instanceof SparseArray) {
                        isCanUseOaid = (Boolean) ParamUtils.castOr(
                                ((SparseArray<?>) data).get(8478),
                                Boolean.class,
                                Boolean.FALSE
                        );
                    }
                }
            }
            MediationLogger.info("MEDIATION_LOG", oaidBuilder.append(isCanUseOaid).toString());
            MediationLogger.info("MEDIATION_LOG","isCanUseMacAddress：" + (config.privacyConfig != null ? ((ValueSet) config.privacyConfig).booleanValue(8480) : true));
            // The same start-true, fallback-false pattern as isCanUseOaid, reading key 8028.
            boolean isProgrammaticRecommend = true;
            if (config.privacyConfig != null) {
                Function<SparseArray<Object>, Object> ksLimitPersonalAds = BridgeUtils.covertToFunction(((ValueSet) config.privacyConfig).objectValue(8311, Object.class));
                if (ksLimitPersonalAds != null) {
                    Object data = ksLimitPersonalAds instanceof Supplier ? ((Supplier<?>) ksLimitPersonalAds).get() : null;
                    if (data instanceof SparseArray) {
                        isProgrammaticRecommend = (Boolean) ParamUtils.castOr(
                                ((SparseArray<?>) data).get(8028),
                                Boolean.class,
                                Boolean.FALSE
                        );
                    }
                }
            }
            MediationLogger.info("MEDIATION_LOG","isProgrammaticRecommend：" + isProgrammaticRecommend);
            MediationLogger.info("MEDIATION_LOG","isCanUsePermissionRecordAudio：" + (config.privacyConfig != null ? ((ValueSet) config.privacyConfig).booleanValue(8549) : true));
            MediationLogger.info("MEDIATION_LOG", "---------  sdk 隐私设置 end ----");
            MediationLogger.info("MEDIATION_LOG", "---------  sdk 聚合信息 start ----");
            // Mediation flags fall back to false, strings to an empty string and the local-extra
            // map to an empty HashMap when mediationConfig is null.
            ValueSet mediationValues = (ValueSet) config.mediationConfig;
            MediationLogger.info("MEDIATION_LOG", "getHttps：" + (mediationValues != null ? mediationValues.booleanValue(8458) : false));
            MediationLogger.info("MEDIATION_LOG",
                    LogText.appendLog(LogText.appendLog(new StringBuilder("getWxAppId："),
                    mediationValues != null ? mediationValues.stringValue(8459) : "", "MEDIATION_LOG", "getPublisherDid："),
                    mediationValues != null ? mediationValues.stringValue(8460) : "", "MEDIATION_LOG", "isOpenAdnTest：")
                    .append(mediationValues != null ? mediationValues.booleanValue(8461) : false).toString());
            MediationLogger.info("MEDIATION_LOG","getMediationConfigUserInfoForSegment：" + (mediationValues != null ? BridgeUtils.covertToFunction(mediationValues.objectValue(8310, Object.class)) : null));
            MediationLogger.info("MEDIATION_LOG","getLocalExtra：" + (mediationValues != null ? (Map<String, Object>) mediationValues.objectValue(8462, Map.class) : new HashMap<String, Object>()));
            MediationLogger.info("MEDIATION_LOG","getCustomLocalConfig：" + (mediationValues != null ? (JSONObject) mediationValues.objectValue(8463, JSONObject.class) : null));
            MediationLogger.info("MEDIATION_LOG",
                    LogText.appendLog(new StringBuilder("getOpensdkVer："),
                    mediationValues != null ? mediationValues.stringValue(8464) : "", "MEDIATION_LOG", "isWxInstalled：")
                    .append(mediationValues != null ? mediationValues.booleanValue(8465) : false).toString());
            MediationLogger.info("MEDIATION_LOG","isSupportH265：" + (mediationValues != null ? mediationValues.booleanValue(8466) : false));
            MediationLogger.info("MEDIATION_LOG","isSupportSplashZoomout：" + (mediationValues != null ? mediationValues.booleanValue(8467) : false));
            MediationLogger.info("MEDIATION_LOG", "---------  sdk 聚合信息 end ----");

            // Becomes true only when adapter lookup and initialization finish without throwing;
            // this Boolean is the method's result.
            boolean initialized = false;
            // a missing custom adapter class is logged without the version warning
            boolean isCustomAdapter = false;
            try {
                // The custom path needs both the isCustom flag and a non-null ValueSet built from
                // key 8545; if either is missing, the built-in path is taken.
                boolean isCustom = config.hasInitConfig() ? ((ValueSet) config.initConfig).booleanValue(8098) : false;
                Class<?> adnClass = null;
                // The 8545 sub-config is built here only for the null test and is built again on
                // the custom branch.
                if (!isCustom || (config.hasInitConfig()
                        ? ValueSetBuilder.from(((ValueSet) config.initConfig).objectValue(8545, SparseArray.class)).build()
                        : null) == null) {
                    ValueSet initValues = (ValueSet) config.initConfig;
                    String adnConfigName = initValues != null ? initValues.stringValue(8560) : null;
                    String adnName = config.hasInitConfig() ? ((ValueSet) config.initConfig).stringValue(8003) : "";
                    // A built-in adapter function is considered only when both names are non-null
                    // and AdnFunctions.matches accepts the pair.
                    boolean isSDK = adnConfigName != null && adnName != null ? AdnFunctions.matches(adnConfigName, adnName) : false;
                    Function clientBinderSource = null;
                    if (isSDK && adnName != null) {
                        // Seven network names map to built-in functions. Any other name, or a
                        // failed match, leaves clientBinderSource null and falls back to loading
                        // the class named under key 8010.
                        switch (adnName) {
                            case "sigmob":
                                clientBinderSource = AdnFunctions.sigmob;
                                break;
                            case "xiaomi":
                                clientBinderSource = AdnFunctions.xiaomi;
                                break;
                            case "ks":
                                clientBinderSource = AdnFunctions.ks;
                                break;
                            case "gdt":
                                clientBinderSource = AdnFunctions.gdt;
                                break;
                            case "baidu":
                                clientBinderSource = AdnFunctions.baidu;
                                break;
                            case "unity":
                                clientBinderSource = AdnFunctions.unity;
                                break;
                            case "mintegral":
                                clientBinderSource = AdnFunctions.mintegral;
                                break;
                            default:
                                break;
                        }
                    }
                    if (clientBinderSource != null) {
                        SparseArray para = new SparseArray<>();
                        // The binder request uses the same two negative keys as initAdapter's
                        // array, with 10000 and Object.class in place of 8240 and Void.class.
                        para.put(-99999987, 10000);
                        para.put(-99999985, Object.class);
                        Object mySdkClientBinder = clientBinderSource.apply(para);
                        // The built-in path initializes the binder directly and leaves adnClass
                        // null, so the reflective step below is skipped.
                        initAdapter(mySdkClientBinder, param);
                    } else {
                        // Without an init config the name is an empty string, so Class.forName
                        // throws ClassNotFoundException, which the first catch handles.
                        adnClass = Class.forName(config.hasInitConfig() ? ((ValueSet) config.initConfig).stringValue(8010) : "");
                    }
                } else {
                    isCustomAdapter = true;
                    ValueSet adnParamSet = config.hasInitConfig()
                            ? ValueSetBuilder.from(((ValueSet) config.initConfig).objectValue(8545, SparseArray.class)).build()
                            : null;
                    // On the custom path the class name comes from key 8536 of the sub-config
                    // instead of key 8010 of the init config.
                    adnClass = Class.forName(adnParamSet.stringValue(8536));
                }
                if (adnClass != null) {
                    // newInstance needs an accessible no-argument constructor. A failure here is
                    // caught by the Throwable handler and leaves initialized false.
                    Object myObject = adnClass.newInstance();
                    initAdapter(myObject, param);
                }
                initialized = true;
            } catch (ClassNotFoundException | NoClassDefFoundError igError) {
                // Both ClassNotFoundException from Class.forName and NoClassDefFoundError from
                // loading a class whose dependencies are absent end up here, leaving initialized
                // false.
                MediationLogger.error(igError);
                if (!isCustomAdapter) {
                    MediationLogger.warn("TTMediationSDK", "当前接入的ADN-Adapter版本可能不适配，68版本起SDK和所有Adapter都需要升级，请检查接入的版本是否正确");
                }
            } catch (Throwable error) {
                // Any other failure, including an exception thrown inside the adapter's own apply,
                // is logged and reported as false rather than rethrown.
                MediationLogger.error(error);
            }
            // The boolean is returned boxed as a Boolean to the bridge caller.
            return initialized;
        }
        // Unhandled method codes get null, which differs from the false returned by a failed 8100
        // call.
        return null;
    }
}
