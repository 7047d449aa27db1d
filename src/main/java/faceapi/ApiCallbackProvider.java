package faceapi;

import android.content.Context;

import com.dtf.face.network.APICallback;

import java.util.HashMap;
import java.util.Map;

/** The face-verification calls to the gateway: init, OCR, verify, log and OSS uploads, and the gateway to use. */
public interface ApiCallbackProvider {
    boolean submitInit(Map map, APICallback apiCallback);

    boolean submitOcr(HashMap hashMap, APICallback apiCallback);

    boolean submitVerify(HashMap map, APICallback apiCallback);

    boolean verifyAsync(HashMap map, APICallback apiCallback);

    boolean uploadLogs(Map map, APICallback apiCallback);

    boolean uploadOss(HashMap hashMap, APICallback apiCallback);

    void updateEnv(Context context, HashMap map);
}
