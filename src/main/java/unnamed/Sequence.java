package unnamed;

import java.util.Iterator;

/**
 * A lazily evaluated series of values, read through its iterator.
 */
public interface Sequence<T> {
    /**
     * Values are produced as the iterator advances, not when the sequence is built.
     */
    Iterator<T> iterator();
}
