package unnamed;

/**
 * Parameter type that tells a synthetic constructor apart from the public one; only null is passed.
 */
public final class DefaultConstructorMarker {
    /**
     * With the constructor private no instance exists, so null is the only value passed.
     */
    private DefaultConstructorMarker() {
    }
}
