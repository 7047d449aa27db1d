// Stand-in for the ad SDK's activity starter: starts the intent from the given context.
package com.lorradex.ymw;

import android.content.Context;
import android.content.Intent;

public final class l {
    private l() {
    }

    public static void hp(Context context, Intent intent, Object callback) {
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
