package unnamed;

/**
 * Supplies a value on demand, such as a message built only when a check fails.
 */
public interface ValueProvider<R> {
    /**
     * Deferring the value to this call lets callers skip building it when it goes unused.
     */
    R invoke();
}
