package download;

/** Loads a drawable for a request; the loaded drawable goes to the request's target. */
public class DrawableLoadTask {
    public final Object request;

    public DrawableLoadTask(Object request) {
        this.request = request;
    }
}
