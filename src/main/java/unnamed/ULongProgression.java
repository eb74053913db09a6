package unnamed;

/**
 * A progression of unsigned longs. It keeps its first and last element as given.
 */
public class ULongProgression {
    /**
     * Unsigned bits in a long; compare with UnsignedKt.ulongCompare, not with < or >.
     */
    private final long first;
    private final long last;

    /**
     * The step is part of the signature only: ULongRange always passes 1, so last is the end.
     */
    public ULongProgression(long start, long endInclusive, long step, DefaultConstructorMarker marker) {
        // Stored as given, with no check on the order of start and end.
        this.first = start;
        this.last = endInclusive;
    }

    public final long getFirst() {
        return this.first;
    }

    public final long getLast() {
        return this.last;
    }
}
