package unnamed;

/**
 * An unsigned short kept in a signed short of the same bits.
 */
public final class UnsignedShort {
    private UnsignedShort() {
    }

    /** The bits are the same signed or unsigned, so the value is returned as it is. */
    public static short constructor_impl(short data) {
        // Example: the bits 0xFFFF are -1 as a signed short and 65535 unsigned.
        return data;
    }
}
