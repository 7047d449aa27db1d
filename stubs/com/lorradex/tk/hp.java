// Stand-in for the ad SDK's page callback: a view was shown, or the page closes with a type.
package com.lorradex.tk;

import android.view.View;

public interface hp {
    void hp(View view);

    void hp(int type);
}
