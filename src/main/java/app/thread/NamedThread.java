package app.thread;

// A thread with a name and the kind of pool that made it
public class NamedThread extends Thread {
    public final int kind;

    public NamedThread(Runnable runnable, String name, int kind) {
        super(runnable, name);
        this.kind = kind;
    }
}
