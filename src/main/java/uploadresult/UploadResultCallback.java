package uploadresult;

import com.dtf.face.network.APICallback;

import java.util.Map;

// Stores an upload's result in the shared map ("result", and "msg" on error) and wakes the waiting uploader
public class UploadResultCallback implements APICallback<Object> {
    private final Map<String, Object> map;
    private final Object lock;

    public UploadResultCallback(Map<String, Object> map, Object lock) {
        this.map = map;
        this.lock = lock;
    }

    @Override
    public void onSuccess(Object result) {
        synchronized (lock) {
            map.put("result", true);
            lock.notifyAll();
        }
    }

    @Override
    public void onError(String code, String message, String extra) {
        synchronized (lock) {
            map.put("result", false);
            map.put("msg", message);
            lock.notifyAll();
        }
    }
}
