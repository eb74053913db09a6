package unnamed;

/**
 * Marks a function meant to be inlined at its call sites.
 */
public @interface InlineMarker {}
