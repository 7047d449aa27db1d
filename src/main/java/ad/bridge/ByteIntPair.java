/*
 * Immutable holder pairing a byte type tag with an int value.
 */
package ad.bridge;

/**
 * (type, value) pair.
 */
public final class ByteIntPair {
	public final byte type;
	public final int value;

	public ByteIntPair(byte type, int value) {
		this.type = type;
		this.value = value;
	}
}
