// Stand-in for the face-verification SDK's IFlowCheck: asks the app for the current step and to move to the next.
package com.dtf.face.verify;

import android.content.Context;

import java.util.Map;

public interface IFlowCheck {
    String getCurrentFlow();

    boolean gotoNextFlow(Context context, String code, String detail, Map params);
}
