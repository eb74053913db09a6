package unnamed;

/**
 * Marks a function whose API status is tracked.
 */
public @interface ApiStatus {}
