package messaging;

import android.os.Handler;
import android.os.Message;

// Main-thread messages of an owner; kind picks the owner's role (none handled yet)
public final class MainThreadCallback implements Handler.Callback {
    public final Object owner;
    public final int kind;

    public MainThreadCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
