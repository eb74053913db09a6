/*
 * Final subclass of OpaqueBaseG8 that declares no members of its own.
 */
package unnamed;

public final class EmptyG8Subclass
  extends OpaqueBaseG8{
}
