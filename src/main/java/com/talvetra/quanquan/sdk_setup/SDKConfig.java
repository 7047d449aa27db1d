/*
 * Holds fixed settings for the app's SDKs: app keys, log business names, a monitoring host, host
 * whitelists and tracker endpoints, grouped in nested final classes that each expose a static
 * INSTANCE. Most values are constants, but the Rifle app id and the HelloAutoTracker host and URLs
 * are computed on each call from EnvironmentUtil, picking production or staging values.
 * MomoRequestBridger reads the HelloAutoTracker URLs through its overrides. The Dns host set is
 * filled once, in a static initializer, when that class loads.
 */
package com.talvetra.quanquan.sdk_setup;

import collections.ArrayUtils;
import collections.ListUtil;
import collections.MapUtils;

import text.StringUtils;

import com.talvetra.quanquan.util.EnvironmentUtil;

import java.util.HashSet;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class SDKConfig {
  /**
   * cosmos app id 配置
   */
  public static final String COSMOS_APP_ID = "YOUR_COSMOS_APP_ID";


  /**
   * Each nested class below repeats this private-constructor pattern, so INSTANCE is the only
   * object of its type.
   */
  public static final SDKConfig INSTANCE = new SDKConfig();

  private SDKConfig() {
  }

  /**
   * App key，取值：quanquan
   */
  public static final String APP_KEY = "quanquan";
  /**
   * App 所在国家，取值：CN
   */
  public static final String AREA = "CN";

  //MuLog 日志配置
  public static final class MuLog {
    public static final MuLog INSTANCE = new MuLog();
    private MuLog() { }
    public static final String APP_ID = "quanquan";
    public static final String SECRET = "YOUR_MULOG_SECRET";
    // 以下是 MomoSpan 的 biz。
    //网络埋点
    public static final String BUSINESS_NETWORK = "network";
    //网页错误日志
    public static final String BUSINESS_ERROR = "momo-web";
    //页面日志
    public static final String BUSINESS_PAGE = "page";
    //性能日志
    public static final String BUSINESS_PERFORMANCE = "performance";
    public static final String BUSINESS_USER_ACTION = "quanquan_user_action";
    public static final String BUSINESS_MIKKELIVE = "mikkelive";
    public static final String BUSINESS_QUANQUAN = "quanquan";
    public static final String BUSINESS_BIZ = "business";
    public static final String BUSINESS_APP = "quanquan-basic";

  }

  public static final class DalneVia {
    public static final DalneVia INSTANCE = new DalneVia();
    private DalneVia() { }
    public static final String HOST = "app-monitor-cn.example";
    public static final String APP = "quanquan";//大数据提供方唯一标识

  }

  public static final class Mk {
    public static final Mk INSTANCE = new Mk();
    private Mk() { }
    public static final String APP_KEY = "quanquan";
    public static final String AREA = "CN";
    /**
     * Mk's allowed hosts, kept in the order given; they differ from Dns.WHITE_HOST_LIST, which
     * adds cs.example, so editing one list leaves the other unchanged.
     */
    private static final List<String> hostWhiteList = ListUtil.listOf(new String []{
      "m.example",
      "gateway.example",
      "gateway-stage.example",
      "gateway-file.example",
      "compass-api.example",
      "api.app.example",
      "chat.example",
      "test-s.example",
      "s.example",
      "g.example",
      "test-g.example",
      "m.example",
      "cm.example",
      "mms.example",
      "fep.example",
      "h5.chat.example",
      "h5.app.example"
    });

    /**
     * Returns the same static list object on every call, not a copy.
     */
    @NotNull
    public final List<String> getHostWhiteList() {
      return hostWhiteList;
    }
  }

  public static final class Rifle {
    public static final Rifle INSTANCE = new Rifle();
    private Rifle() { }
    // 测试环境的 appId
    private static final String APP_ID_STAGING = "YOUR_COSMOS_TEST_APP_ID";
    // 支持线上环境的 appId
    private static final String APP_ID_PRODUCTION = "YOUR_COSMOS_APP_ID";

    /**
     * Evaluated on each call: the production id when isProductionEnvironment returns true, the
     * staging id otherwise.
     */
    public final String getAppId() {
      return EnvironmentUtil.INSTANCE.isProductionEnvironment() ? APP_ID_PRODUCTION
                                                                : APP_ID_STAGING;
    }
  }

  public static final class Dns {
    public static final Dns INSTANCE = new Dns();

    public static final String APP_ID = "YOUR_COSMOS_APP_ID";

    private Dns() {
    }

    /**
     * Initial capacity comes from MapUtils.capacityFor(17), matching the 17 hosts in the static
     * block; a HashSet still grows if more are added.
     */
    private static final HashSet<String> WHITE_HOST_LIST = new HashSet<>(MapUtils.capacityFor(17));

    static {
      // Runs once when Dns is initialized; ArrayUtils.addAll gets the host array and the set, so
      // WHITE_HOST_LIST is filled before any getter call.
      final HashSet<String> set = WHITE_HOST_LIST;
      final String[] strs = new String[] {
        "gateway.example",
        "gateway-stage.example",
        "gateway-file.example",
        "compass-api.example",
        "api.app.example",

        "test-s.example",
        "s.example",
        "g.example",
        "test-g.example",
        "m.example",
        "cm.example",
        "mms.example",
        "fep.example",
        "chat.example",
        "cs.example",
        "h5.chat.example",
        "h5.app.example"
      };
      ArrayUtils.addAll(strs, set);
    }
    /**
     * Hands out the static mutable set itself, so an add or remove by one caller is seen by every
     * later caller.
     */
    @NotNull
    public final HashSet<String> getWHITE_HOST_LIST() {
      return WHITE_HOST_LIST;
    }

  }


  /**
   * Source of the auto tracker's host and endpoint URLs, read through MomoRequestBridger.
   */
  public static final class HelloAutoTracker {
    public static final HelloAutoTracker INSTANCE = new HelloAutoTracker();

    private HelloAutoTracker() {
    }

    /**
     * Scheme 名称，取值：quanquan
     */
    @NotNull
    public static final String SCHEME_NAME = "quanquan";

    /**
     * 请求 host，线上
     */
    private static final String HOST_PRODUCTION = "https://gateway.example";

    /**
     * 请求 host，测试
     */
    private static final String HOST_STAGING = "https://gateway-stage.example";

    /**
     * Chosen on each call, so the four URL getters below follow the current environment.
     */
    @NotNull
    public final String getHost(){
      return EnvironmentUtil.INSTANCE.isProductionEnvironment() ? HOST_PRODUCTION : HOST_STAGING;
    }

    /**
     * 取元素信息接口
     */
    @NotNull
    public String getGetElementUrl(){
      return StringUtils.concat(getHost(),"/datawarehouse/quanquan/point/report/noencrypt/getElements");
    }

    /**
     * 校验设备 ID 是否已注册接口
     */
    @NotNull
    public String getValidateRegistrationUrl(){
      return StringUtils.concat(getHost(),"/datawarehouse/quanquan/points/validation/register/noencrypt/registerDeviceId");
    }

    /**
     * 保存 Schema 接口
     */
    @NotNull
    public String getSaveSchemaUrl(){
      // Shares the saveSchemaBatch/noencrypt prefix with getSaveUrl and differs only in the last
      // segment.
      return StringUtils.concat(getHost(),"/datawarehouse/quanquan/point/report/saveSchemaBatch/noencrypt/datainf_hellodata_client_point");
    }

    /**
     * 上报埋点日志接口
     */
    @NotNull
    public String getSaveUrl(){
      return StringUtils.concat(getHost(),"/datawarehouse/quanquan/point/report/saveSchemaBatch/noencrypt/save");
    }

  }

}
