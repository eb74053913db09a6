package unnamed;

/**
 * Marks a declaration whose JVM name was set by its Kotlin source.
 */
public @interface JvmName {}
