// Stand-in for the SVG library (parse and render to a Picture): reads the root element's size; drawing is not rebuilt.
package svg;

/** A length in user units. */
public final class ServerType {
    private final float value;

    ServerType(float value) {
        this.value = value;
    }

    public float value() {
        return value;
    }
}
