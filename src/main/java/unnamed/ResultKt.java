/*
 * Empty holder method whose annotations mark SuccessOrFailure as removed at error level, pointing
 * to Result instead.
 */
package unnamed;

import kotlin.DeprecationLevel;

public final class ResultKt {
   @SinceKotlin(
      version = "1.3"
   )
   @Deprecated(
      level = DeprecationLevel.ERROR,
      message = "Renamed to Result",
      replaceWith = @ReplaceWith(
      expression = "Result",
      imports = {}
   )
   )
   public static void SuccessOrFailure$annotations() {
   }
}
