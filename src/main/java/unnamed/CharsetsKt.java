/*
 * Looks up a Charset by name; Charset.forName throws for unknown or illegal names, so no null is
 * ever returned.
 */
package unnamed;

import java.nio.charset.Charset;

public final class CharsetsKt {
   @JvmName
   public static final Charset charsetOf(String name) {
      Charset charset = Charset.forName(name);
      Intrinsics.checkExpressionValueIsNotNull(charset, "Charset.forName(charsetName)");
      return charset;
   }
}
