package unnamed;

/**
 * An unsigned 64-bit value kept in a long. It compares and prints as unsigned, so -1L is the
 * largest value, 18446744073709551615.
 */
public final class ULong implements Comparable<ULong> {
    /**
     * Raw unsigned bits; read them only through ulongCompare or Long.toUnsignedString.
     */
    private final long data;

    private ULong(long data) {
        this.data = data;
    }

    /** The bits are the same signed or unsigned, so the long is the value as it is. */
    public static long constructor_impl(long data) {
        return data;
    }

    /**
     * Each call allocates a new instance.
     */
    public static ULong box_impl(long data) {
        return new ULong(data);
    }

    public long unbox_impl() {
        return this.data;
    }

    public static String toString_impl(long data) {
        return Long.toUnsignedString(data);
    }

    @Override
    public int compareTo(ULong other) {
        // A signed compare would put -1L below 0; ulongCompare puts it above every other value.
        return UnsignedKt.ulongCompare(this.data, other.data);
    }

    @Override
    public String toString() {
        return toString_impl(this.data);
    }
}
