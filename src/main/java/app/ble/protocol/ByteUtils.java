/*
 * Provides array helpers for building and reading frames: an 8-bit additive checksum, single-byte
 * removal and insertion, a bounded slice, big-endian integer packing, and hex or ASCII text.
 */
package app.ble.protocol;

import java.nio.charset.StandardCharsets;

/**
 * Byte array helpers of the frame builder.
 */
public class ByteUtils {
    /** Sum of the bytes, modulo 256. */
    public static int checksum(byte[] bytes) {
        int sum = 0;
        for (byte b : bytes) {
            // Masking with 0xFF reads each byte as 0..255, so 0xFF counts as 255 rather than -1;
            // for example, {0x80, 0x90} sums to 272, which is kept as 16.
            sum += b & 0xFF;
        }
        return sum & 0xFF;
    }

    public static byte[] removeByteAt(byte[] bytes, int index) {
        // index must be within 0..length-1 and the array must be non-empty; otherwise the
        // allocation or arraycopy throws.
        byte[] result = new byte[bytes.length - 1];
        System.arraycopy(bytes, 0, result, 0, index);
        System.arraycopy(bytes, index + 1, result, index, bytes.length - index - 1);
        return result;
    }

    /** Inserts value just after the byte at index. */
    public static byte[] insertByteAt(byte[] bytes, byte value, int index) {
        byte[] result = new byte[bytes.length + 1];
        // The value goes after index, so index -1 puts it first; for example, {1,2,3} with 9
        // inserted at 0 gives {1,9,2,3}.
        System.arraycopy(bytes, 0, result, 0, index + 1);
        result[index + 1] = value;
        System.arraycopy(bytes, index + 1, result, index + 2, bytes.length - index - 1);
        return result;
    }

    /** length bytes from start, fewer where the array ends first. */
    public static byte[] copyRange(byte[] bytes, int start, int length) {
        // Clamps the count so that a start at or past the end gives an empty array; for example,
        // length 4 from start 3 of a 5-byte array gives 2 bytes.
        int n = Math.max(0, Math.min(length, bytes.length - start));
        byte[] result = new byte[n];
        System.arraycopy(bytes, start, result, 0, n);
        return result;
    }

    /** The value's low length bytes, big-endian. */
    public static byte[] intToBytes(int value, int length) {
        byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            // The i-th byte from the right takes bits 8i..8i+7; for example, 0x1234 with length 3
            // gives {00,12,34}, and bits above the requested length are dropped.
            result[length - 1 - i] = (byte) (value >> (8 * i));
        }
        return result;
    }

    public static String bytesToHex(byte[] bytes) {
        return HexCodec.bytesToHexString(bytes);
    }

    public static String bytesToString(byte[] bytes) {
        return new String(bytes, StandardCharsets.US_ASCII);
    }
}
