package display;

/** Shows a loaded drawable: onLoaded is the function that gets it. */
public class DrawableTarget {
    public final Object onLoaded;

    public DrawableTarget(Object onLoaded) {
        this.onLoaded = onLoaded;
    }
}
