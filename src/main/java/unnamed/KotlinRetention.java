package unnamed;

import kotlin.annotation.AnnotationRetention;

/**
 * The Kotlin retention of an annotation type.
 */
public @interface KotlinRetention {
    AnnotationRetention value();
}
