package unnamed;

/**
 * Marks a class compiled from Kotlin.
 */
public @interface ClassMarker {}
