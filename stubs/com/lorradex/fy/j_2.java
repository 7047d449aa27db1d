// Stand-in for the ad SDK's dialog that a native ad page may replace: it keeps whether it shows.
package com.lorradex.fy;

public class j_2 {
    public boolean showing;

    public void hp(boolean show) {
        showing = show;
    }

    public void hp(Object state, boolean show) {
        showing = show;
    }
}
