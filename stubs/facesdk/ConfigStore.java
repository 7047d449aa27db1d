// Stand-in for the DTF face-verification SDK's server configuration store.
package facesdk;

import com.alibaba.fastjson.JSONObject;

/** Configuration the face-verification server sent; nfcConfigJson stays null until it comes. */
public final class ConfigStore {
    public static JSONObject nfcConfigJson;

    private ConfigStore() {
    }
}
