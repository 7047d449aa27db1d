package binding;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import futures.TaskRunnable;
import pushcore.IdServiceClient;

/** The connection of an id-service client: once bound, the query runs off the main thread (TaskRunnable kind 18). */
public class IdServiceConnection implements ServiceConnection {
    public final IdServiceClient client;

    public IdServiceConnection(IdServiceClient client) {
        this.client = client;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        new Thread(new TaskRunnable(18, service, this)).start();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
