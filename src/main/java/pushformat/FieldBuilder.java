package pushformat;

// Builds "key:value,key:value" text
public final class FieldBuilder {
    public final StringBuilder buffer = new StringBuilder();

    public void appendField(String key, Object value) {
        if (buffer.length() > 0) {
            buffer.append(',');
        }
        buffer.append(key).append(':').append(value);
    }
}
