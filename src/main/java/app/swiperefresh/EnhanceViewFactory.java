/*
 * Creates an enhance view for a web view, attaches it to a container so it fills the parent, and
 * returns a MultiCallbackHandler targeting it, or null when nothing can be built.
 */
package app.swiperefresh;

import android.app.Activity;
import android.view.ViewGroup;

import util.StringUtils;

import app.im.convert.ImageLoader;
import app.ui.enhance.EnhanceView;
import app.ui.enhance.LoadingEnhanceView;
import app.verify.bridge.MultiCallbackHandler;

import com.normelix.mk.business.base.ui.MKWebView;
import com.talvetra.quanquan.mk.MKConfigImpl;

public final class EnhanceViewFactory {
    /**
     * Bit 32 of i enables a LoadingEnhanceView fallback and bit 64 forces z to false; for example
     * i = 96 turns on the fallback and passes false.
     */
    public static MultiCallbackHandler create(Activity activity, String str, String str2, ViewGroup viewGroup, MKWebView mKWebView, boolean z, int i) {
        EnhanceView mKEnhanceView;
        int i2 = i;
        Boolean bool = Boolean.FALSE;
        if ((i2 & 32) != 0) {
            bool = Boolean.TRUE;
        }
        boolean z2 = (i2 & 64) != 0 ? false : z;
        // Any null argument or a blank str2 returns null before any view is created or added.
        if (activity == null || str == null || str2 == null || viewGroup == null || mKWebView == null || StringUtils.isBlank(str2)) {
            return null;
        }
        // Without the static config, only the fallback can supply a view.
        MKConfigImpl mKConfigImpl = ImageLoader.mkConfig;
        if (mKConfigImpl != null) {
            mKEnhanceView = mKConfigImpl.getMKEnhanceView(activity, str, str2, mKWebView, z2);
        } else {
            mKEnhanceView = null;
        }
        if (mKEnhanceView == null && bool.equals(Boolean.TRUE)) {
            mKEnhanceView = new LoadingEnhanceView(activity, mKWebView, z2);
        }
        if (mKEnhanceView == null) {
            return null;
        }
        MultiCallbackHandler multiCallbackHandler = new MultiCallbackHandler(15);
        multiCallbackHandler.target = mKEnhanceView;
        // Both -1 values are MATCH_PARENT, so the view fills the container.
        viewGroup.addView(mKEnhanceView, new ViewGroup.LayoutParams(-1, -1));
        return multiCallbackHandler;
    }
}
