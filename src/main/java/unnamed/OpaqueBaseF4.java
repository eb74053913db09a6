package unnamed;

/**
 * Base of EmptyF4Subclass. Nothing of it is called, so it has no members of its own.
 */
public class OpaqueBaseF4 {
}
