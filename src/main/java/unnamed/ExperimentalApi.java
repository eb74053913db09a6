/*
 * Declares an annotation that may be placed only on other annotation types and itself carries
 * OptInMarker; it is documented and kept in class files but not at run time, with matching Java
 * and Kotlin settings.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@OptInMarker
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.ANNOTATION_TYPE})
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@kotlin.annotation.Target(
        allowedTargets = {AnnotationTarget.ANNOTATION_CLASS}
)
@SinceKotlin(
        version = "1.1"
)
public @interface ExperimentalApi {
}
