package unnamed;

/**
 * Marks a Java collection type that maps onto a Kotlin read-only one.
 */
public interface KMappedMarker {
}
