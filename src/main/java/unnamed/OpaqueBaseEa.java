package unnamed;

/**
 * Base of EmptyEaSubclass. Nothing of it is called, so it has no members of its own.
 */
public class OpaqueBaseEa {
}
