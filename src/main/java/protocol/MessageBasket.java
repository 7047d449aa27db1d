package protocol;

import java.util.ArrayList;

/** The ids of the messages one acknowledgement covers. */
public final class MessageBasket extends WireMessage {
    public final ArrayList<String> ids = new ArrayList<>();

    @Override
    protected void setField(int number, Object value) {
        if (number == 1) {
            ids.add(text(value));
        }
    }

    @Override
    protected void writeFields(java.io.ByteArrayOutputStream out) {
        for (String id : ids) {
            writeBytes(out, 1, id.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
    }
}
