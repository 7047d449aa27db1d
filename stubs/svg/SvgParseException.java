// Stand-in for the SVG library (parse and render to a Picture): reads the root element's size; drawing is not rebuilt.
package svg;

public class SvgParseException extends Exception {
    public SvgParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
