/*
 * Closed range of unsigned 64-bit values held in signed longs with step 1, compared in unsigned
 * order throughout. The bounds come from the inherited first and last, boxed as ULong for the
 * ClosedRange getters.
 */
package unnamed;

@SinceKotlin(
   version = "1.3"
)
@ExperimentalUnsignedTypes
public final class ULongRange extends ULongProgression implements ClosedRange {
   public static final ULongRange.Companion Companion = new ULongRange.Companion(null);
   /**
    * First is -1, the largest unsigned value, and last is 0, so first > last in unsigned order and
    * the range is empty.
    */
   @NotNull
   public static final ULongRange EMPTY = new ULongRange(-1L, 0L, null);

   public ULongRange(long start, long endInclusive) {
      super(start, endInclusive, 1L, null);
   }

   @Override
   @NotNull
   public ULong getStart() {
      return ULong.box_impl(this.getFirst());
   }

   @Override
   @NotNull
   public ULong getEndInclusive() {
      return ULong.box_impl(this.getLast());
   }

   @Override
   public boolean contains(Comparable element) {
      return this.contains(((ULong)element).unbox_impl());
   }

   public boolean contains(long value) {
      // Worked case: 0..5 with value -1 (the unsigned maximum) passes the lower check but fails
      // the upper one, so the result is false.
      return UnsignedKt.ulongCompare(this.getFirst(), value) <= 0 && UnsignedKt.ulongCompare(value, this.getLast()) <= 0;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      // Any two empty ranges are equal whatever their bounds; hashCode returns -1 for every empty
      // range to match.
      return other instanceof ULongRange && (this.isEmpty() && ((ULongRange)other).isEmpty() || this.getFirst() == ((ULongRange)other).getFirst() && this.getLast() == ((ULongRange)other).getLast());
   }

   @Override
   public int hashCode() {
      // Folds each bound's high 32 bits into its low bits by xor, then combines them as 31 * first
      // + last.
      return this.isEmpty() ? -1 : (int)(31L * ULong.constructor_impl(this.getFirst() ^ ULong.constructor_impl(this.getFirst() >>> 32)) + ULong.constructor_impl(this.getLast() ^ ULong.constructor_impl(this.getLast() >>> 32)));
   }

   @Override
   public boolean isEmpty() {
      return UnsignedKt.ulongCompare(this.getFirst(), this.getLast()) > 0;
   }

   @Override
   @NotNull
   public String toString() {
      return ULong.toString_impl(this.getFirst()) + ".." + ULong.toString_impl(this.getLast());
   }

   public ULongRange(long start, long endInclusive, DefaultConstructorMarker marker) {
      this(start, endInclusive);
   }

   public static final class Companion {
      @NotNull
      public final ULongRange getEMPTY() {
         return ULongRange.EMPTY;
      }

      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
