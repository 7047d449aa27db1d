/*
 * Click listener that records the click with BridgeConstants.trackClick and then finishes the
 * Activity hosting the given container.
 */
package app.dialog3;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talvetra.autotracker.android.sdk.MATInstrumented;

import app.bridge.BridgeConstants;

public final class FinishOnClickListener implements View.OnClickListener{
    public final ViewGroup container;

    public FinishOnClickListener(ViewGroup container){
        this.container = container;
    }
    @Override
    @MATInstrumented
    public void onClick(View v) {
        BridgeConstants.trackClick(v);
        Context context = container.getContext();
        // If the container's context is not itself an Activity, for example a ContextWrapper
        // around one, the click is tracked but nothing is finished.
        if (context instanceof Activity){
            ((Activity)context).finish();
        }
    }
}
