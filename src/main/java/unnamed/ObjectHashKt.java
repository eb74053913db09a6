package unnamed;

public final class ObjectHashKt {
   @SinceKotlin(
      version = "1.3"
   )
   @JvmName
   public static final int hashOrZero(@Nullable Object obj) {
      // Null hashes to 0, and any other object to its own hashCode.
      int hash;
      if (obj != null) {
         hash = obj.hashCode();
      } else {
         hash = 0;
      }

      return hash;
   }
}
