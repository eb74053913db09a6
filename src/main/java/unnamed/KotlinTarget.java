package unnamed;

import kotlin.annotation.AnnotationTarget;

/**
 * The Kotlin targets an annotation type may be applied to.
 */
public @interface KotlinTarget {
    AnnotationTarget[] allowedTargets();
}
