package unnamed;

/**
 * An unsigned byte kept in a signed byte of the same bits.
 */
public final class UnsignedByte {
    private UnsignedByte() {
    }

    /** The bits are the same signed or unsigned, so the value is returned as it is. */
    public static byte constructor_impl(byte data) {
        // Example: the bits 0xFF are -1 as a signed byte and 255 unsigned.
        return data;
    }
}
