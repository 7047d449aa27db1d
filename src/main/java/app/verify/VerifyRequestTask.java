/*
 * A Runnable that stores the network environment, business identifiers, parameters and callback
 * when it is built. When run, it passes them to PopNetHelper.a, with results routed through a
 * CallbackAdapter built on this task with code 11. The URL comes from networkEnv.getValidUrl on
 * safUrl.
 */
package app.verify;

import app.resource.CallbackAdapter;

import com.alipay.face.network.PopNetHelper;
import com.dtf.face.network.model.NetworkEnv;
import com.dtf.face.utils.ClientConfigUtil;

import java.util.HashMap;

public final class VerifyRequestTask implements Runnable {
    public final NetworkEnv networkEnv;
    public final HashMap params;
    public final String bizId;
    public final String bizToken;
    public final String bizType;
    public final facadeverify.VerifyCallback callback;

    public VerifyRequestTask(String bizType, NetworkEnv networkEnv, String bizId, String bizToken, HashMap params, facadeverify.VerifyCallback callback) {
        this.networkEnv = networkEnv;
        this.bizId = bizId;
        this.bizToken = bizToken;
        this.params = params;
        this.callback = callback;
        this.bizType = bizType;
    }

    @Override
    public final void run() {
        // The backup-URL flag is on unless the NEED_BACKUP_URL client config is exactly "0". For
        // example, null or "1" turns it on.
        PopNetHelper.a(networkEnv.getValidUrl(networkEnv.safUrl, !"0".equals(ClientConfigUtil.c("NEED_BACKUP_URL")), false), networkEnv, bizId, bizToken, this.params, null, new CallbackAdapter(this, 11));
    }
}
