// Stand-in for the China Telecom account SDK's result callback: receives the JSON answer.
package cn.com.chinatelecom.account.api;

public interface ResultListener {
    void onResult(String response);
}
