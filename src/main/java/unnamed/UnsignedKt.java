package unnamed;

/**
 * Comparison of longs read as unsigned values.
 */
public final class UnsignedKt {
    /**
     * Private because the class only holds ulongCompare, which ranks -1L above 1L.
     */
    private UnsignedKt() {
    }

    /**
     * Negative, zero or positive as v1 is below, equal to or above v2, both read as unsigned.
     */
    public static int ulongCompare(long v1, long v2) {
        // Flipping the sign bit maps the unsigned order onto the signed one.
        return Long.compare(v1 ^ Long.MIN_VALUE, v2 ^ Long.MIN_VALUE);
    }
}
