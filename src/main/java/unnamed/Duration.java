package unnamed;

/**
 * Operations on a duration held as a plain double.
 */
public final class Duration {
    private Duration() {
    }

    /**
     * True only for values below zero; -0.0 and NaN both give false.
     */
    public static boolean isNegative_impl(double duration) {
        return duration < 0;
    }

    public static double unaryMinus_impl(double duration) {
        return -duration;
    }
}
