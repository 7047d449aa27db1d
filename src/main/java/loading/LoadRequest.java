package loading;

/** A drawable load and the target that gets the result. */
public class LoadRequest {
    public final Object target;

    public LoadRequest(Object target) {
        this.target = target;
    }
}
