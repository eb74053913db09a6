package unnamed;

/**
 * A range of comparable values from start to endInclusive, both included.
 */
public interface ClosedRange<T extends Comparable<? super T>> {
    /**
     * T must compare with itself or a supertype so that start and end can be compared.
     */
    T getStart();

    T getEndInclusive();

    boolean contains(T value);

    boolean isEmpty();
}
