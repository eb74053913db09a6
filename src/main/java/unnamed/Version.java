package unnamed;

/**
 * The version a declaration belongs to.
 */
public @interface Version {
    String version();
}
