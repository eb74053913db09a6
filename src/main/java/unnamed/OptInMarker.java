package unnamed;

/**
 * Marks an annotation type as an opt-in requirement.
 */
public @interface OptInMarker {}
