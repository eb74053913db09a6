/*
 * Final subclass of OpaqueBaseEa that declares no members of its own.
 */
package unnamed;

public final class EmptyEaSubclass
  extends OpaqueBaseEa{
}
