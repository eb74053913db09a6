/*
 * Returns the object's hashCode, or 0 when the object is null.
 */
package unnamed;

public final class ObjectHashKt {
   @SinceKotlin(
      version = "1.3"
   )
   @JvmName
   public static final int hashOrZero(@Nullable Object obj) {
      return obj != null ? obj.hashCode() : 0;
   }
}
