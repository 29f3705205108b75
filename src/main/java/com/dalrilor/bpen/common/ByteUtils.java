package com.dalrilor.bpen.common;

import java.nio.charset.StandardCharsets;

/**
 * Byte helpers for the pen link. Multi-byte values on the link and in the store file are little
 * endian, as the pen sends its 5-byte records.
 */
public class ByteUtils {

    public static int unsignedByte(byte b) {
        return b & 0xFF;
    }

    public static int toUnsignedInt(byte b) {
        return unsignedByte(b);
    }

    public static int byteToInt(byte b) {
        return unsignedByte(b);
    }

    public static long byteToLong(byte b) {
        return unsignedByte(b);
    }

    /**
     * The four bytes are given most significant first.
     */
    public static int bytesToInt(byte b3, byte b2, byte b1, byte b0) {
        return unsignedByte(b3) << 24 | unsignedByte(b2) << 16 | unsignedByte(b1) << 8 | unsignedByte(b0);
    }

    /**
     * Little-endian value of length bytes from offset.
     */
    public static int bytesToInt(byte[] data, int offset, int length) {
        int value = 0;
        for (int i = length - 1; i >= 0; i--) {
            value = value << 8 | unsignedByte(data[offset + i]);
        }
        return value;
    }

    /**
     * The value a status message [0, type, value...] carries after its two header bytes.
     */
    public static int bytesToInt(byte[] data) {
        return bytesToInt(data, 2, data.length - 2);
    }

    public static String bytesToString(byte[] data, int offset, int length) {
        return new String(data, offset, length, StandardCharsets.UTF_8);
    }

    /**
     * Page ids are passed on as the pen sends them: the low word from the paper record and the
     * high word from FUNC_PAGE_NUM_HIGH_32BITS.
     */
    public static long convertPageId(long pageId) {
        return pageId;
    }

    /**
     * Copies src into dest from destPos on, as much of it as fits.
     */
    public static void copyBytes(byte[] dest, byte[] src, int destPos) {
        System.arraycopy(src, 0, dest, destPos, Math.min(src.length, dest.length - destPos));
    }

    public static void dumpBytes(byte[] data, String label) {
        HexLogger.printHexString(data, label);
    }

    public static byte toByte(int value) {
        return (byte) value;
    }

    private static byte[] littleEndian(long value, int width) {
        byte[] bytes = new byte[width];
        for (int i = 0; i < width; i++) {
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    public static byte[] longToBytes(long value) {
        return littleEndian(value, 8);
    }

    // The widths of PenFileStore's 19-byte record: flags 2, paper type 2, pressure 4, time 1,
    // page id 6, x 2 and y 2 (raw coordinates are 15-bit).
    public static byte[] toShortBytes(int value) {
        return littleEndian(value, 2);
    }

    public static byte[] toIntBytes(int value) {
        return littleEndian(value, 2);
    }

    public static byte[] toLongBytes(long value) {
        return littleEndian(value, 4);
    }

    public static byte[] toPageIdBytes(long pageId) {
        return littleEndian(pageId, 6);
    }

    /**
     * The link encoding: each byte is XORed with the pen's address bytes in turn, so encode and
     * decode with the same address undo each other.
     */
    public static byte[] encode(String address, byte[] data) {
        byte[] key = CommonUtils.hexToBytes(address.replaceAll(":", ""));
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return out;
    }

    public static byte[] decode(String address, byte[] data) {
        return encode(address, data);
    }
}
