package unnamed;

/**
 * Marks a value that is never null.
 */
public @interface NotNull {}
