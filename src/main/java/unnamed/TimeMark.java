/*
 * Abstract point in time read through elapsedNow: a negative elapsed duration means the mark has
 * not yet passed. plus and minus wrap it in an AdjustedTimeMark, and minus does so by negating the
 * duration.
 */
package unnamed;

@SinceKotlin(
   version = "1.3"
)
@ClassMarker
public abstract class TimeMark {
   public final boolean hasNotPassedNow() {
      return Duration.isNegative_impl(this.elapsedNow());
   }

   public final boolean hasPassedNow() {
      return !Duration.isNegative_impl(this.elapsedNow());
   }

   @NotNull
   public TimeMark plus(double duration) {
      return new AdjustedTimeMark(this, duration);
   }

   public abstract double elapsedNow();

   @NotNull
   public TimeMark minus(double duration) {
      return this.plus(Duration.unaryMinus_impl(duration));
   }
}
