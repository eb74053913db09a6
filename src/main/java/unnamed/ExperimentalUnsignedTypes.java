package unnamed;

/**
 * Marks a declaration built on the experimental unsigned types.
 */
public @interface ExperimentalUnsignedTypes {}
