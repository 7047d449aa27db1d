// Stand-in for the Photon IM SDK: only the callback types used here.
package com.cosmos.photon.im;

public class PhotonIMClient {
    public interface PhotonIMSendCallback {
        void onSent(int code, String message, long time);
    }
}
