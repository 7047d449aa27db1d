// Stand-in for the China Unicom one-tap login SDK's ResultListener: receives the SDK's JSON answer as text.
package com.unicom.xiaowo.account.shield;

public interface ResultListener {
    void onResult(String answer);
}
