/*
 * Checks time-mark arithmetic using FixedMark, whose elapsed time the test sets by hand. plus and
 * minus are expected to wrap the base mark in an AdjustedTimeMark. Its elapsedNow is the base's
 * elapsed time minus the adjustment, and chained calls add onto one adjustment rather than nesting
 * marks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimeMarkTest {
    /** A mark whose elapsed time the test sets. */
    static final class FixedMark extends TimeMark {
        double elapsed;

        FixedMark(double elapsed) {
            this.elapsed = elapsed;
        }

        @Override
        public double elapsedNow() {
            return elapsed;
        }
    }

    @Test
    public void elapsedNowSubtractsTheAdjustment() {
        FixedMark base = new FixedMark(10.0);
        TimeMark later = base.plus(3.0);
        // 10 - 3 = 7. Raising the base to 12 gives 9, so the adjusted mark reads the base live,
        // and minus(1) gives 12 + 1 = 13.
        assertEquals(7.0, later.elapsedNow(), 0.0);
        base.elapsed = 12.0;
        assertEquals(9.0, later.elapsedNow(), 0.0);
        assertEquals(13.0, base.minus(1.0).elapsedNow(), 0.0);
    }

    @Test
    public void plusAndMinusSumOntoTheSameMark() {
        FixedMark base = new FixedMark(0.0);
        // 3 + 2 - 1.5 = 3.5, held directly on the base mark.
        AdjustedTimeMark mark = (AdjustedTimeMark) base.plus(3.0).plus(2.0).minus(1.5);
        assertSame(base, mark.getMark());
        assertEquals(3.5, mark.getAdjustment(), 0.0);
        AdjustedTimeMark back = (AdjustedTimeMark) base.minus(2.0);
        assertSame(base, back.getMark());
        assertEquals(-2.0, back.getAdjustment(), 0.0);
    }

    @Test
    public void passedOnceElapsedIsNotNegative() {
        FixedMark base = new FixedMark(2.0);
        TimeMark future = base.plus(5.0);
        // Elapsed time 2 - 5 = -3 is negative, so the mark lies ahead. At 5 - 5 = 0 it counts as
        // passed.
        assertTrue(future.hasNotPassedNow());
        assertFalse(future.hasPassedNow());
        base.elapsed = 5.0;
        assertTrue(future.hasPassedNow());
        assertFalse(future.hasNotPassedNow());
        assertTrue(base.hasPassedNow());
    }
}
