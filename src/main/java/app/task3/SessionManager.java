/*
 * Lazily created singleton that serves as foreground activator, upload callback, view binding and
 * OkHttp callback at once. Its two untyped fields, sessionData and uploadState, are cast on each
 * use to what the current role expects. Activation uses LogBuffer and NfcGateway, a WebSocket
 * handshake uses WebSocketClient and Request, and uploads use ExtraUploadTask and a code string.
 * Matching objects must be in place before the callback for that role runs.
 */
package app.task3;

import util.StringUtils;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.dns.NfcGateway;

import com.dtf.face.log.RecordService;

import connection.PooledConnection;
import connection.StreamAllocator;
import connection.WebSocketStreams;

import java.io.IOException;
import java.net.ProtocolException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import upload.UploadCallback;
import upload.extra.ExtraUploadTask;

import websocket.WebSocketClient;

public final class SessionManager implements UploadCallback, ViewBinding, Callback {
    public static SessionManager instance;
    public Object sessionData;
    public Object uploadState;

    public SessionManager(Object sessionData, Object uploadState) {
        this.sessionData = sessionData;
        this.uploadState = uploadState;
    }

    /**
     * Double-checked locking: the inner test stops two threads that both saw null from creating
     * two instances.
     */
    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs when the app returns to the foreground. It re-enables uploading and wakes threads
     * blocked on the buffer lock, unless the counter holds code 600.
     */
    public void activate() {
        AppGlobals.warmUp();
        if ((LogBuffer) uploadState == null) {
            uploadState = new LogBuffer();
        }
        LogBuffer lb = (LogBuffer) uploadState;
        lb.uploadEnabled = true;
        if (lb.counter.code != 600) {
            // 唤醒等待 lock 的线程
            synchronized (lb.lock) {
                lb.lock.notifyAll();
                boolean initialized = AppGlobals.initialized;
            }
        }

        AppGlobals.fallbackConfig.getClass();
        // The gateway is built with argument 22 only when none exists, so a gateway set earlier is
        // kept.
        if ((NfcGateway) sessionData == null) {
            sessionData = new NfcGateway(22);
        }
        ((NfcGateway) sessionData).getClass();
    }

    @Override
    public View getRoot() {
        // Valid only while sessionData holds a ConstraintLayout; otherwise the cast throws
        // ClassCastException.
        return (ConstraintLayout)sessionData;
    }

    @Override
    public void onErrorMessage(String[] message) {
        RecordService.getInstance().recordEvent(2, "uploadFilesError", message);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        ((WebSocketClient)this.uploadState).fail(e, null);
    }

    @Override
    public void onFinish(int successNum, int totalNum, String currentId, String[] messages) {
        ExtraUploadTask uploadTool = (ExtraUploadTask)uploadState;
        // The batch counts as uploaded only when successNum equals totalNum, e.g. 3 of 3; 2 of 3
        // reports failure with the code held in sessionData.
        if (successNum == totalNum) {
            RecordService.getInstance().recordEvent(2, "ossUploadFileSuccess", "count", StringUtils.concat(totalNum, ""));
            uploadTool.callback.onExtraContentUploadSuccess();
        } else {
            RecordService.getInstance().recordEvent(2, "ossUploadFileFailed", "count", StringUtils.concat(totalNum, ""), "code", (String)sessionData);
            uploadTool.callback.onExtraContentUploadFailed();
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        WebSocketClient webSocket = (WebSocketClient) this.uploadState;

        try {
            // A handshake rejected here fails the socket, closes the response and returns before
            // any stream is set up.
            webSocket.checkResponse(response);
        } catch (ProtocolException e) {
            webSocket.fail(e, response);
            okhttp3.internal.Util.closeQuietly(response);
            return;
        }

        StreamAllocator streamAllocation = StreamAllocator.forCall(call);
        // Marks the connection so no other call can take new streams from it, leaving it to this
        // WebSocket.
        streamAllocation.noNewStreams();
        PooledConnection connection = streamAllocation.connection();
        WebSocketStreams streams = new WebSocketStreams(connection.source, connection.sink, streamAllocation);

        try {
            webSocket.listener.onOpen(webSocket, response);
            webSocket.initStreams("OkHttp WebSocket " + ((Request)sessionData).url().redact(), streams);
            // A timeout of 0 makes reads block without limit, since a WebSocket may stay idle
            // between messages.
            streamAllocation.connection().socket.setSoTimeout(0);
            webSocket.loop();
        } catch (Exception e) {
            // Any error while opening or reading is reported as a failure without the response.
            webSocket.fail(e, null);
        }

    }

    @Override
    public boolean onUploadError(int errorCode, String message, String obj, String uploadResultMessage) {
        // Stores the derived code string in sessionData, where onFinish reads it if the batch
        // fails.
        sessionData = ExtraUploadTask.errorCode((ExtraUploadTask) uploadState, errorCode);
        RecordService.getInstance()
                .recordEvent(4, "ossUploadFileError", "idx", StringUtils.concat(errorCode, ""), "fileName", obj, "errMsg", uploadResultMessage, "errCode",
                (String)sessionData);
        return false;
    }

    @Override
    public boolean onUploadSuccess(int currentUploadIndex, String requestId, String currentObj) {
        return false;
    }

    public SessionManager() {
    }
}
