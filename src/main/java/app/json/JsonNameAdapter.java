package app.json;

import com.google.gson.internal.JsonReaderInternalAccess;
import com.google.gson.internal.bind.JsonTreeReader;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

public final class JsonNameAdapter {
    public static JsonNameAdapter instance;

    /**
     * Moves the next object member's name into value position so it can be read as an ordinary
     * string value.
     */
    public static void promoteNameToValue(JsonReader gotoData) throws IOException {
        if (gotoData instanceof JsonTreeReader) {
            JsonTreeReader treeReader = (JsonTreeReader) gotoData;
            // The tree reader pushes the member's value and then its name, so the name is read first.
            treeReader.promoteNameToValue();
            return;
        }
        // The stream reader's peeked state is Gson's own: Gson's access point moves the name into
        // value position, or fails with the path and location when the next token is not a name.
        JsonReaderInternalAccess.INSTANCE.promoteNameToValue(gotoData);
    }
}
