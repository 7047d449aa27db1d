// Stand-in for the SVG library (parse and render to a Picture): reads the root element's size; drawing is not rebuilt.
package svg;

/** The viewBox of an element. */
public final class ConversationDataA {
    public final float viewBoxWidth;
    public final float viewBoxHeight;

    ConversationDataA(float viewBoxWidth, float viewBoxHeight) {
        this.viewBoxWidth = viewBoxWidth;
        this.viewBoxHeight = viewBoxHeight;
    }
}
