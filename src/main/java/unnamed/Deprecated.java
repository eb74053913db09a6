package unnamed;

import kotlin.DeprecationLevel;

/**
 * Kotlin-style deprecation: how severe it is, why, and what to use instead.
 */
public @interface Deprecated {
    /**
     * No element has a default, so every use must give level, message and replaceWith.
     */
    DeprecationLevel level();

    String message();

    ReplaceWith replaceWith();
}
