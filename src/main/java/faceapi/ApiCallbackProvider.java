package faceapi;

import android.content.Context;

import com.dtf.face.network.APICallback;

import java.util.HashMap;
import java.util.Map;

// The network calls of the face-verify flow, answered through their APICallback; false when a call could not start
public interface ApiCallbackProvider {
    boolean uploadLogs(Map map, APICallback apiCallback);

    void updateEnv(Context context, HashMap map);

    boolean submitInit(Map map, APICallback apiCallback);

    boolean uploadOss(HashMap hashMap, APICallback apiCallback);

    boolean submitOcr(HashMap hashMap, APICallback apiCallback);

    boolean submitVerify(HashMap map, APICallback apiCallback);

    boolean verifyAsync(HashMap map, APICallback apiCallback);
}
