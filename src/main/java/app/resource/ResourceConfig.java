package app.resource;

// The outcome of a background load: its data, or the error under lock
public final class ResourceConfig {
    public final Object lock = new Object();
    public Object error;
    public Object data;
    /** Set once the load has a result or an error; the callbacks run then. */
    public boolean completed;
    public final java.util.List<Runnable> callbacks = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Where a resource type's files go: a sub folder, and whether under the app's storage. */
    public String subDir;
    public boolean appStorage;
    /** A page's resource download: its URL and whether it goes to the local resource folder. */
    public Object url;
    public boolean isLocal;
    /** A resource package: its MD5, whether it is an archive to unpack, and the sub folder it installs into. */
    public Object md5;
    public boolean isArchive;
    public Object prefix;

    public boolean isSuccess() {
        synchronized (lock) {
            return error == null;
        }
    }

    public void dispatch() {
        for (Runnable callback : callbacks) {
            callback.run();
        }
    }

    public Object getData() {
        return data;
    }
}
