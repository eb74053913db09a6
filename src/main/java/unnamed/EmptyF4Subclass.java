/*
 * Final subclass of OpaqueBaseF4 that declares no members of its own.
 */
package unnamed;

public final class EmptyF4Subclass
  extends OpaqueBaseF4{
}
