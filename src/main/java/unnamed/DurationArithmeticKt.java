package unnamed;

/**
 * Sum and difference of two durations held as doubles.
 */
public final class DurationArithmeticKt {
    private DurationArithmeticKt() {
    }

    /**
     * Plain double addition with no range check, so overflow gives infinity.
     */
    public static double plus(double duration, double other) {
        return duration + other;
    }

    public static double minus(double duration, double other) {
        return duration - other;
    }
}
