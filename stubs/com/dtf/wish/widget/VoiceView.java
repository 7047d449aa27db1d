// Stand-in for the face-verification SDK's VoiceView: voice-level bars (V) drawn in turn, redrawn every e0 ms on y0.
package com.dtf.wish.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.LinkedList;

public class VoiceView extends View {
    public final LinkedList<Object> V = new LinkedList<>();
    public final Handler y0 = new Handler(Looper.getMainLooper());
    public int e0 = 100;

    public VoiceView(Context context) {
        super(context);
    }
}
