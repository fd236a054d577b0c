/*
 * Holds a copy of the first bytes of an array and compares by content, so equal contents give
 * equal objects and hash codes; toString prints the bytes as lowercase hex.
 */
package app.bytes;

import java.util.Arrays;

public final class Bytes {

	public final byte data[];

	/**
	 * Copies the first length bytes into a new array that the caller's array cannot change; a
	 * length above data.length makes arraycopy throw.
	 */
	public Bytes(byte[] data, int length) {
		this.data = new byte[length];
		System.arraycopy(data, 0, this.data, 0, length);
	}

	@Override
	public final boolean equals(Object o) {
		return (o instanceof Bytes) && (Arrays.equals(((Bytes)o).data, data));
	}

	@Override
	public final int hashCode() {
		return Arrays.hashCode(data);
	}

	@Override
	public final String toString() {
		StringBuilder ret = new StringBuilder("Bytes(");
		StringBuilder hex = new StringBuilder(data.length * 2);
		for (byte b : data) {
			int value = b & 0xff;
			// Each byte prints as two digits, high nibble first: byte -1 masks to 255, giving
			// "ff".
			hex.append("0123456789abcdef".charAt(value / 16));
			hex.append("0123456789abcdef".charAt(value % 16));
		}
		ret.append(hex.toString()).append(")");
		return ret.toString();
	}

}
