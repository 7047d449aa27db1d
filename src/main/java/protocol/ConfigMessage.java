package protocol;

import java.util.HashMap;

/** Online config pushed by the server: a version and "id=value" items. */
public final class ConfigMessage extends WireMessage {
    public int version = -1;
    public final HashMap<Integer, String> items = new HashMap<>();

    @Override
    protected void setField(int number, Object value) {
        if (number == 1) {
            version = ((Long) value).intValue();
        } else if (number == 2) {
            String item = text(value);
            int eq = item.indexOf('=');
            if (eq > 0) {
                items.put(Integer.parseInt(item.substring(0, eq).trim()), item.substring(eq + 1));
            }
        }
    }
}
