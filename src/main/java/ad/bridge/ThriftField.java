/*
 * Holds a field id and a type byte. For field id 1 and type 8, toString gives <TField name:''
 * type:8 field-id:1>.
 */
package ad.bridge;

/**
 * Thrift Field.
 */
public final class ThriftField {
	public final byte type;
	public final short fieldId;

	public ThriftField(short fieldId, byte type) {
		this.type = type;
		this.fieldId = fieldId;

	}

	public String toString() {
		StringBuilder buf = new StringBuilder("<");
		buf.append("TField");
		buf.append(" name:").append("''");
		buf.append(" type:").append(type);
		buf.append(" field-id:").append(fieldId);
		buf.append(">");
		return buf.toString();
	}
}
