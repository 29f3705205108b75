package no.nordicsemi.android.nrftoolbox.scanner;

import java.nio.charset.StandardCharsets;

/**
 * Reads advertising data: a list of [length, type, data] structures.
 */
public class ScannerServiceParser {
	private static final int SHORTENED_LOCAL_NAME = 0x08;
	private static final int COMPLETE_LOCAL_NAME = 0x09;

	/**
	 * The local name in the advertising data, or null if it holds none.
	 */
	public static String decodeDeviceName(byte[] data) {
		int index = 0;
		while (index < data.length) {
			int length = data[index] & 0xFF;
			if (length == 0 || index + length >= data.length + 1) {
				break;
			}
			int type = data[index + 1] & 0xFF;
			if (type == COMPLETE_LOCAL_NAME || type == SHORTENED_LOCAL_NAME) {
				return new String(data, index + 2, length - 1, StandardCharsets.UTF_8);
			}
			index += length + 1;
		}
		return null;
	}
}
