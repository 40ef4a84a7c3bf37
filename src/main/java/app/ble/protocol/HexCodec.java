/*
 * Converts between bytes and hex text for frames and logs: input text is parsed two digits at a
 * time, and output is lowercase, optionally with spaces.
 */
package app.ble.protocol;

/**
 * Hex text and bytes: lowercase, two digits a byte, no separators unless asked for.
 */
public class HexCodec {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static byte[] hexToBytes(String hex) {
        // Spaces are stripped first, so spaced output from bytesToHex parses back; an odd trailing
        // digit is dropped by the integer division.
        String s = hex.replace(" ", "");
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Integer.parseInt throws NumberFormatException on a pair that is not hex.
            bytes[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public static String bytesToHexString(byte[] bytes) {
        return bytesToHex(bytes, false);
    }

    /**
     * @param spaced a space after every byte
     */
    public static String bytesToHex(byte[] bytes, boolean spaced) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // The shift on a signed byte sign-extends, but masking with 0xF keeps only the high
            // nibble; for example, (byte) 0xAB gives 'a' then 'b'.
            builder.append(DIGITS[(b >> 4) & 0xF]).append(DIGITS[b & 0xF]);
            if (spaced) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    /** One byte's value as two hex digits. */
    public static String toHex(int value) {
        // Only the low 8 bits survive the cast, so 0x1FF gives "ff" and a char above 255 loses its
        // high byte.
        return bytesToHexString(new byte[]{(byte) value});
    }

    /** A character's code as two hex digits. */
    public static String toHex(char c) {
        return toHex((int) c);
    }

    public static char[] toCharArray(String text) {
        return text.toCharArray();
    }

    /** The float's IEEE 754 bits as 8 hex digits, big-endian. */
    public static String floatToHex(float value) {
        return ByteUtils.bytesToHex(ByteUtils.intToBytes(Float.floatToIntBits(value), 4));
    }
}
