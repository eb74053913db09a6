package unnamed;

/**
 * An unsigned long kept in a signed long of the same bits.
 */
public final class UnsignedLong {
    private UnsignedLong() {
    }

    /** The bits are the same signed or unsigned, so the value is returned as it is. */
    public static long constructor_impl(long data) {
        // Example: -1L as a signed long reads unsigned as 18446744073709551615.
        return data;
    }
}
