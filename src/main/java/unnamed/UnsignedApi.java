package unnamed;

/**
 * Marks a function of the unsigned-types API.
 */
public @interface UnsignedApi {}
