/*
 * Tests a group of small helpers: a drop-while sequence, the precondition checks, a charset lookup
 * and a null-aware hash. The drop-while tests build an iterator through dropBelow3 and drain it
 * into a list, so each assertion compares the kept elements in order. The precondition tests pair
 * each call with the exception type and the exact message it is expected to throw. A counter shows
 * that lazy messages are built only when a check fails.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;

public class HelpersTest {
    /**
     * Wraps the varargs in a supplier that builds a fresh list iterator, with the predicate x < 3.
     * For example, 1, 2, 5, 1, 7 is expected to yield 5, 1, 7, because dropping stops at the first
     * element that fails the predicate.
     */
    private static Iterator<Integer> dropBelow3(Integer... items) {
        return new DropWhileSequence<Integer>(() -> Arrays.asList(items).iterator(), x -> x < 3).iterator();
    }

    /**
     * Pulls every remaining element through hasNext and next, so the iterator's hasNext must agree
     * with next over the whole run.
     */
    private static List<Integer> drain(Iterator<Integer> it) {
        List<Integer> out = new ArrayList<>();
        while (it.hasNext()) {
            out.add(it.next());
        }
        return out;
    }

    @Test
    public void dropsOnlyTheLeadingRun() {
        assertEquals(Arrays.asList(5, 1, 7), drain(dropBelow3(1, 2, 5, 1, 7)));
        // No leading element is below 3 here, so nothing is dropped, even though a 1 comes later.
        assertEquals(Arrays.asList(5, 1), drain(dropBelow3(5, 1)));
        // next() without hasNext() first still drops the run.
        assertEquals(5, (int) dropBelow3(1, 5).next());
    }

    @Test
    public void everythingDroppedLeavesNothing() {
        // Every element is below 3, so the iterator is exhausted before the first next.
        Iterator<Integer> it = dropBelow3(1, 2, 0);
        assertFalse(it.hasNext());
        assertThrows(NoSuchElementException.class, it::next);
    }

    @Test
    public void removeIsRefused() {
        Iterator<Integer> it = dropBelow3(5);
        it.next();
        assertThrows(UnsupportedOperationException.class, it::remove);
    }

    /**
     * Checks both the thrown type and its exact message, so a wrong default message fails even
     * when the type is right.
     */
    private static void assertFails(Class<? extends Throwable> type, String message, ThrowingRunnable call) {
        assertEquals(message, assertThrows(type, call).getMessage());
    }

    @Test
    public void eachPreconditionThrowsItsTypeAndMessage() {
        Class<IllegalArgumentException> arg = IllegalArgumentException.class;
        Class<IllegalStateException> state = IllegalStateException.class;
        // The require calls are expected to throw IllegalArgumentException and the check calls
        // IllegalStateException, each with a fixed default message when no message supplier is
        // given.
        assertFails(arg, "Required value was null.", () -> PreconditionChecks.requireNotNull(null));
        assertFails(arg, "Failed requirement.", () -> PreconditionChecks.require(false));
        assertFails(state, "Required value was null.", () -> PreconditionChecks.checkNotNull(null));
        assertFails(state, "Check failed.", () -> PreconditionChecks.check(false));
        assertFails(state, "boom", () -> PreconditionChecks.error("boom"));
        assertFails(arg, "a", () -> PreconditionChecks.requireNotNullLazy(null, () -> "a"));
        assertFails(arg, "b", () -> PreconditionChecks.requireLazy(false, () -> "b"));
        assertFails(state, "c", () -> PreconditionChecks.checkNotNullLazy(null, () -> "c"));
        // The supplier returns an Integer, so the expected message is its string form.
        assertFails(state, "42", () -> PreconditionChecks.checkLazy(false, () -> 42));
    }

    @Test
    public void lazyMessageIsBuiltOnlyOnFailure() {
        AtomicInteger built = new AtomicInteger();
        // Each build increments the counter, so the counter records how many times a message was
        // built.
        ValueProvider<String> message = () -> "built " + built.incrementAndGet();
        assertEquals("v", PreconditionChecks.requireNotNullLazy("v", message));
        assertEquals("w", PreconditionChecks.checkNotNullLazy("w", message));
        PreconditionChecks.requireLazy(true, message);
        PreconditionChecks.checkLazy(true, message);
        // All four calls passed, so none of them may have built its message.
        assertEquals(0, built.get());
        // The first failure builds the message exactly once, which is why the expected text is
        // "built 1".
        assertFails(IllegalStateException.class, "built 1", () -> PreconditionChecks.checkLazy(false, message));
    }

    @Test
    public void charsetOfAndHashOrZero() {
        assertSame(StandardCharsets.UTF_8, CharsetsKt.charsetOf("utf-8"));
        assertThrows(UnsupportedCharsetException.class, () -> CharsetsKt.charsetOf("no-such-charset"));
        // Null maps to 0, and any other object gives its own hashCode.
        assertEquals(0, ObjectHashKt.hashOrZero(null));
        assertEquals("abc".hashCode(), ObjectHashKt.hashOrZero("abc"));
    }
}
