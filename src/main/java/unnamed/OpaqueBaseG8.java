package unnamed;

/**
 * Base of EmptyG8Subclass. Nothing of it is called, so it has no members of its own.
 */
public class OpaqueBaseG8 {
}
