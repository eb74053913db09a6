package unnamed;

/**
 * Null checks that Kotlin-compiled code inserts for values declared non-null.
 */
public final class Intrinsics {
    private Intrinsics() {
    }

    /**
     * Throws IllegalStateException when a platform call returned null where a value was declared.
     */
    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        // The message names the expression, pointing the failure at the call that returned null.
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
    }

    /**
     * Throws NullPointerException when a non-null parameter was given null.
     */
    public static void checkParameterIsNotNull(Object value, String paramName) {
        // Throws NullPointerException rather than IllegalStateException, because here the caller
        // passed the null.
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }
}
