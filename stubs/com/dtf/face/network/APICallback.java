// Stand-in for the face-verify SDK's APICallback: the answer of one network call of the SDK.
package com.dtf.face.network;

public interface APICallback<T> {
    void onSuccess(T result);

    void onError(String code, String message, String extra);
}
