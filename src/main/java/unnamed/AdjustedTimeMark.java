/*
 * Wraps a time mark with a stored adjustment. Its elapsed time is the wrapped mark's elapsed time
 * with the adjustment taken away through DurationArithmeticKt.minus.
 */
package unnamed;

/**
 * 在原始时标上加上一个调整量后得到的时标。
 */
@ClassMarker
public final class AdjustedTimeMark
  extends TimeMark {
  /**
   * 创建一个{@link AdjustedTimeMark}实例。
   *
   * @param mark       原始的时标
   * @param adjustment 调整量
   */
  public AdjustedTimeMark(final TimeMark mark,
                          final double adjustment) {
    super();
    this.mark = mark;
    this.adjustment = adjustment;
  }
  
  @ExposedMemberMarker
  public final TimeMark getMark() {
    return this.mark;
  }
  
  public final double getAdjustment() {
    return this.adjustment;
  }
  
  @ExposedMemberMarker
  public final TimeMark mark;
  
  public final double adjustment;
  
  @Override
  @ExposedMemberMarker
  public TimeMark plus(double duration) {
    // Chained calls never nest wrappers: the result keeps the same underlying mark and only folds
    // the extra duration into the adjustment.
    return new AdjustedTimeMark(this.mark,
      DurationArithmeticKt.plus(this.adjustment, duration));
  }
  
  @Override
  public double elapsedNow() {
    return DurationArithmeticKt.minus(this.mark.elapsedNow(),
      this.adjustment);
  }
  
}
