package unnamed;

/**
 * Marks a member that is part of the class's exposed surface.
 */
public @interface ExposedMemberMarker {}
