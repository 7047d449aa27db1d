// Stand-in for the SVG library (parse and render to a Picture): reads the root element's size; drawing is not rebuilt.
package svg;

/** The root svg element: width, height and viewBox, each null when absent. */
public final class MessageType {
    public ServerType width;
    public ServerType height;
    public ConversationDataA viewBox;
}
