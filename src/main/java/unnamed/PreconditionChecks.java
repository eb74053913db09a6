package unnamed;

/**
 * The require variants throw IllegalArgumentException for bad arguments. The check variants and
 * error throw IllegalStateException for bad state.
 */
public class PreconditionChecks extends PreconditionsBase {
    @InlineMarker
    public static final <T> T requireNotNull(T value) {
        if (value == null) {
            String message = "Required value was null.".toString();
            throw new IllegalArgumentException(message);
        } else {
            return value;
        }
    }

    @InlineMarker
    public static final <T> T requireNotNullLazy(T value, ValueProvider<? extends Object> lazyMessage) {
        if (value == null) {
            // The lazy message is built only when the check fails, so its cost is paid on failure
            // alone.
            Object message = lazyMessage.invoke();
            throw new IllegalArgumentException(message.toString());
        } else {
            return value;
        }
    }

    @InlineMarker
    public static final void require(boolean condition) {
        if (!condition) {
            String message = "Failed requirement.".toString();
            throw new IllegalArgumentException(message);
        }
    }

    @InlineMarker
    public static final void requireLazy(boolean condition, ValueProvider<? extends Object> lazyMessage) {
        if (!condition) {
            Object message = lazyMessage.invoke();
            throw new IllegalArgumentException(message.toString());
        }
    }

    @InlineMarker
    public static final <T> T checkNotNull(T value) {
        if (value == null) {
            String message = "Required value was null.".toString();
            throw new IllegalStateException(message);
        } else {
            return value;
        }
    }

    @InlineMarker
    public static final <T> T checkNotNullLazy(T value, ValueProvider<? extends Object> lazyMessage) {
        if (value == null) {
            Object message = lazyMessage.invoke();
            throw new IllegalStateException(message.toString());
        } else {
            return value;
        }
    }

    @InlineMarker
    public static final void check(boolean condition) {
        if (!condition) {
            String message = "Check failed.".toString();
            throw new IllegalStateException(message);
        }
    }

    @InlineMarker
    public static final void checkLazy(boolean condition, ValueProvider<? extends Object> lazyMessage) {
        if (!condition) {
            Object message = lazyMessage.invoke();
            throw new IllegalStateException(message.toString());
        }
    }

    /**
     * Never returns normally. The Void return type lets a call stand where a value is expected.
     */
    @InlineMarker
    public static final Void error(Object message) {
        String text = message.toString();
        throw new IllegalStateException(text);
    }
}
