// Stand-in for the SVG library (parse and render to a Picture): reads the root element's size; drawing is not rebuilt.
package svg;

import android.graphics.Picture;
import android.util.Xml;
import java.io.InputStream;
import org.xmlpull.v1.XmlPullParser;

/** An SVG document. */
public final class SvgDocument {
    public final MessageType root = new MessageType();

    public static SvgDocument parse(InputStream source) throws SvgParseException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(source, null);
            while (parser.next() != XmlPullParser.START_TAG) {
                if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                    throw new SvgParseException("No svg element", null);
                }
            }
            if (!"svg".equals(parser.getName())) {
                throw new SvgParseException("Root element is " + parser.getName(), null);
            }
            SvgDocument document = new SvgDocument();
            document.root.width = length(parser.getAttributeValue(null, "width"));
            document.root.height = length(parser.getAttributeValue(null, "height"));
            String viewBox = parser.getAttributeValue(null, "viewBox");
            if (viewBox != null) {
                String[] parts = viewBox.trim().split("[\\s,]+");
                document.root.viewBox = new ConversationDataA(Float.parseFloat(parts[2]), Float.parseFloat(parts[3]));
            }
            return document;
        } catch (SvgParseException e) {
            throw e;
        } catch (Exception e) {
            throw new SvgParseException("Invalid SVG", e);
        }
    }

    /** Absolute lengths only ("24", "24px"); a percentage or other unit counts as absent. */
    private static ServerType length(String text) {
        if (text == null) {
            return null;
        }
        String number = text.trim().endsWith("px") ? text.trim().substring(0, text.trim().length() - 2) : text.trim();
        try {
            return new ServerType(Float.parseFloat(number));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A picture of the given size; the shapes are not drawn by this stand-in. */
    public Picture renderToPicture(int width, int height) {
        Picture picture = new Picture();
        picture.beginRecording(width, height);
        picture.endRecording();
        return picture;
    }
}
