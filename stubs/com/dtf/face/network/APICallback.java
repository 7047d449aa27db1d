// Stand-in for the face-verification SDK's network callback: a result, or an error code and message.
package com.dtf.face.network;

public interface APICallback<T> {
    void onSuccess(T result);

    void onError(String code, String message, String extra);
}
