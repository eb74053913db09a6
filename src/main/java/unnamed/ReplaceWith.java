package unnamed;

/**
 * The code that replaces a deprecated declaration, with the imports it needs.
 */
public @interface ReplaceWith {
    String expression();

    /**
     * The imports the replacement expression needs; may be empty when it needs none.
     */
    String[] imports();
}
