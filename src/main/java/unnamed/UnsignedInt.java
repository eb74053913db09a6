package unnamed;

/**
 * An unsigned int kept in a signed int of the same bits.
 */
public final class UnsignedInt {
    private UnsignedInt() {
    }

    /** The bits are the same signed or unsigned, so the value is returned as it is. */
    public static int constructor_impl(int data) {
        // Example: 0xFFFFFFFF is -1 as a signed int and 4294967295 unsigned.
        return data;
    }
}
