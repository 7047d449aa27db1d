package app.binding

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.LinkedBlockingQueue

/** Connection to a device id service; [getBinder] waits until the service is connected. */
class DeviceIdConnection(capacity: Int) : ServiceConnection {
    private val binders = LinkedBlockingQueue<IBinder>(capacity)

    override fun onServiceConnected(name: ComponentName?, service: IBinder) {
        binders.offer(service)
    }

    override fun onServiceDisconnected(name: ComponentName?) {}

    fun getBinder(): IBinder = binders.take()
}
