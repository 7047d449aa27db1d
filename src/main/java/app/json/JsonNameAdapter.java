package app.json;

import app.elnedor.StringFormatter;

import com.google.gson.JsonPrimitive;

import java.util.Iterator;
import java.util.Map;

import jsontree.TreeReader;

public final class JsonNameAdapter {
    public static JsonNameAdapter instance;

    /**
     * Moves the next object member's name into value position so it can be read as an ordinary
     * string value.
     */
    public static void promoteNameToValue(GotoData gotoData) {
        if (gotoData instanceof TreeReader) {
            TreeReader treeReader = (TreeReader) gotoData;
            treeReader.expect(5);
            // The iterator on top of the stack must be positioned before a member; expect(5) is
            // the guard that runs first.
            Map.Entry entry = (Map.Entry) ((Iterator) treeReader.peekStack()).next();
            treeReader.push(entry.getValue());
            // The key is pushed after the value so it sits on top and is read first.
            treeReader.push(new JsonPrimitive((String) entry.getKey()));
            return;
        }
        int i = gotoData.peeked;
        if (i == 0) {
            // A peeked value of 0 forces a fresh peek before the checks below.
            i = gotoData.doPeek();
        }
        if (i == 13) {
            gotoData.peeked = 9;
        } else if (i == 12) {
            gotoData.peeked = 8;
        } else if (i == 14) {
            gotoData.peeked = 10;
        } else {
            // Any peeked value other than the three handled ones is not a name, so it fails here
            // with the path and location.
            throw new IllegalStateException("Expected a name but was " + StringFormatter.describe(gotoData.getPath()) + gotoData.locationSuffix());
        }
    }
}
