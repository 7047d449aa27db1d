/*
 * Dialog button listener that reports which button was pressed to a CallbackSink, as a JSON string
 * under the stored callbackId.
 */
package app.dialog3;

import android.content.DialogInterface;

import com.normelix.mk.core.jsbridge.BridgeBase;

import org.json.JSONObject;

import app.util3.AppSdkHelper;

import app.bridge.BridgeConstants;

public final class CallbackClickListener implements DialogInterface.OnClickListener{
    public final int buttonIndex;
    public final CallbackSink bridge;
    public final String callbackId;

    public CallbackClickListener(CallbackSink bridge, String callbackId, int buttonIndex){
        this.buttonIndex = buttonIndex;
        this.bridge = bridge;
        this.callbackId = callbackId;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The reply follows buttonIndex, which is fixed at construction, not the which argument: 0
        // sends {"button":1}, and 2 or any other value sends {"button":2}, so a buttonIndex of 1
        // also reports 2.
        switch (buttonIndex){
            case 0: {
                int flag = BridgeConstants.trackerFlag;
                JSONObject positiveClickResult = new JSONObject();
                try {
                    positiveClickResult.put("button", 1);
                }catch (Exception e){
                    AppSdkHelper.logException(e);
                }
                bridge.insertCallback(callbackId, positiveClickResult.toString());
                break;
            }
            case 2:
            default: {
                int flag = BridgeConstants.trackerFlag;
                AppSdkHelper.logDebug(BridgeBase.TAG, "alex----onClick 2");
                JSONObject negativeClickResult = new JSONObject();
                try {
                    negativeClickResult.put("button", 2);
                }catch (Exception e){
                    AppSdkHelper.logException(e);
                }
                bridge.insertCallback(callbackId, negativeClickResult.toString());
                break;
            }
        }
    }
}
