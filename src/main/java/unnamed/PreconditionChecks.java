/*
 * Argument and state checks that throw when a condition fails. The require family throws
 * IllegalArgumentException for bad arguments and the check family throws IllegalStateException for
 * bad state; the value-returning forms hand back their argument unchanged when it is not null, so
 * a call can wrap an expression. Each Lazy variant takes a ValueProvider whose invoke() result
 * becomes the message through toString, and it is invoked only when the check fails, so building
 * the message costs nothing on success.
 */
package unnamed;

public class PreconditionChecks extends PreconditionsBase {
    @InlineMarker
    public static final <T> T requireNotNull(T value) {
        if (value == null) {
            throw new IllegalArgumentException("Required value was null.");
        } else {
            return value;
        }
    }

    @InlineMarker
    public static final <T> T requireNotNullLazy(T value, ValueProvider<? extends Object> lazyMessage) {
        if (value == null) {
            throw new IllegalArgumentException(lazyMessage.invoke().toString());
        } else {
            return value;
        }
    }

    @InlineMarker
    public static final void require(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException("Failed requirement.");
        }
    }

    @InlineMarker
    public static final void requireLazy(boolean condition, ValueProvider<? extends Object> lazyMessage) {
        if (!condition) {
            throw new IllegalArgumentException(lazyMessage.invoke().toString());
        }
    }

    @InlineMarker
    public static final <T> T checkNotNull(T value) {
        if (value == null) {
            throw new IllegalStateException("Required value was null.");
        } else {
            return value;
        }
    }

    @InlineMarker
    public static final <T> T checkNotNullLazy(T value, ValueProvider<? extends Object> lazyMessage) {
        if (value == null) {
            throw new IllegalStateException(lazyMessage.invoke().toString());
        } else {
            return value;
        }
    }

    @InlineMarker
    public static final void check(boolean condition) {
        if (!condition) {
            throw new IllegalStateException("Check failed.");
        }
    }

    @InlineMarker
    public static final void checkLazy(boolean condition, ValueProvider<? extends Object> lazyMessage) {
        if (!condition) {
            throw new IllegalStateException(lazyMessage.invoke().toString());
        }
    }

    /**
     * Always throws with message.toString(), so the declared Void result is never returned; a null
     * message makes toString throw NullPointerException instead.
     */
    @InlineMarker
    public static final Void error(Object message) {
        throw new IllegalStateException(message.toString());
    }
}
