package unnamed;

/**
 * Marks the Kotlin version a declaration first appeared in.
 */
public @interface SinceKotlin {
    /**
     * Kept as plain text; nothing here parses or compares it.
     */
    String version();
}
