package unnamed;

/**
 * Rotations that stay within the 8 bits of a byte or the 16 bits of a short. Only the low 3 or 4
 * bits of the count matter, so a negative count rotates the other way.
 */
public final class BitRotations {
    private BitRotations() {
    }

    public static byte rotateLeft(byte value, int bitCount) {
        int shift = bitCount & 7;
        // The mask stops sign extension. Example: 0x81 with count 1 gives 0xFF02 | 0x01, cast to
        // 0x03. A count of 0 shifts by 8 and returns the value unchanged.
        return (byte) ((value << shift) | ((value & 0xff) >>> (8 - shift)));
    }

    public static byte rotateRight(byte value, int bitCount) {
        int shift = bitCount & 7;
        return (byte) ((value << (8 - shift)) | ((value & 0xff) >>> shift));
    }

    public static short rotateLeft(short value, int bitCount) {
        int shift = bitCount & 15;
        // The mask keeps the 16 bits of the short; a count of 16 acts as 0.
        return (short) ((value << shift) | ((value & 0xffff) >>> (16 - shift)));
    }

    public static short rotateRight(short value, int bitCount) {
        int shift = bitCount & 15;
        return (short) ((value << (16 - shift)) | ((value & 0xffff) >>> shift));
    }
}
