// Stand-in for the Photon IM SDK: only the callback types used here.
package com.cosmos.photon.im;

public class PhotonIMDatabase {
    public interface SessionUnreadCountClearObserver {
        void onUnreadCountClear(boolean cleared);
    }
}
