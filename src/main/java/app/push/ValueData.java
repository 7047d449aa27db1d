/*
 * Plain holder of a value, a code and an expiry; toString prints all three fields.
 */
package app.push;

public final class ValueData {
    public long expired;
    public int code;
    public String value;

    public final String toString() {
        return "ValueData{value='" + this.value + "', code=" + this.code + ", expired=" + this.expired + '}';
    }
}
