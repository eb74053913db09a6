/*
 * Tests two unsigned helpers. ULongRange holds two long bit patterns read as unsigned bounds.
 * UnsignedBitOps has byte and short overloads that are expected to work on the value's own width,
 * not on its sign-extended int.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UnsignedTest {
    @Test
    public void rangeContainsAndEmptinessAreUnsigned() {
        // 5 .. 2^64-2: a signed view would see an empty range holding only negatives.
        ULongRange range = new ULongRange(5L, -2L);
        assertFalse(range.isEmpty());
        // -3L is 2^64-3, which lies inside the range. -1L is 2^64-1, one above the end.
        assertTrue(range.contains(-3L));
        assertTrue(range.contains(ULong.box_impl(5L)));
        assertFalse(range.contains(4L));
        assertFalse(range.contains(-1L));
        // EMPTY runs from 2^64-1 down to 0, as its printed form shows, so it contains no value.
        assertTrue(ULongRange.EMPTY.isEmpty());
        assertFalse(ULongRange.EMPTY.contains(0L));
        assertFalse(ULongRange.EMPTY.contains(-1L));
    }

    @Test
    public void emptyRangesAreEqualWithOneHash() {
        // The range 10..3 is empty, so it equals EMPTY and shares its hash of -1. The range 0..0
        // holds one value and is different.
        ULongRange otherEmpty = new ULongRange(10L, 3L);
        assertEquals(ULongRange.EMPTY, otherEmpty);
        assertEquals(-1, ULongRange.EMPTY.hashCode());
        assertEquals(-1, otherEmpty.hashCode());
        assertEquals(new ULongRange(1L, -1L), new ULongRange(1L, -1L));
        assertEquals(new ULongRange(1L, -1L).hashCode(), new ULongRange(1L, -1L).hashCode());
        assertNotEquals(new ULongRange(1L, 2L), new ULongRange(1L, 3L));
        assertNotEquals(ULongRange.EMPTY, new ULongRange(0L, 0L));
    }

    @Test
    public void rangePrintsUnsignedBounds() {
        // Bounds print as unsigned decimals, so -1L shows as 18446744073709551615.
        assertEquals("0..18446744073709551615", new ULongRange(0L, -1L).toString());
        assertEquals("18446744073709551615..0", ULongRange.EMPTY.toString());
    }

    @Test
    public void byteAndShortAreMasked() {
        // The byte -1 widened to an int would have 32 one bits; masking to 8 bits gives 8.
        assertEquals(8, UnsignedBitOps.countOneBits((byte) -1));
        assertEquals(16, UnsignedBitOps.countOneBits((short) -1));
        // The byte 1 has 7 leading zeros within 8 bits, not the 31 an int would have.
        assertEquals(7, UnsignedBitOps.countLeadingZeros((byte) 1));
        assertEquals(8, UnsignedBitOps.countLeadingZeros((byte) 0));
        assertEquals(16, UnsignedBitOps.countLeadingZeros((short) 0));
        assertEquals(0, UnsignedBitOps.countLeadingZeros((short) 0xFFFF));
        assertEquals(8, UnsignedBitOps.countTrailingZeros((byte) 0));
        assertEquals(2, UnsignedBitOps.countTrailingZeros((byte) 4));
        assertEquals(16, UnsignedBitOps.countTrailingZeros((short) 0));
        assertEquals((byte) 0x80, UnsignedBitOps.highestOneBit((byte) -1));
        assertEquals((short) 0x8000, UnsignedBitOps.highestOneBit((short) -1));
        assertEquals((byte) 0x80, UnsignedBitOps.lowestOneBit((byte) 0x80));
    }

    @Test
    public void rotationStaysWithinWidth() {
        // 0x81 is 1000 0001. Rotating left by 1 carries the top bit round to give 0000 0011, and
        // rotating right gives 1100 0000. Rotating by -1 equals rotating right by 1, and rotating
        // by the full width of 8 gives the value back.
        assertEquals((byte) 0x03, UnsignedBitOps.rotateLeft((byte) 0x81, 1));
        assertEquals((byte) 0xC0, UnsignedBitOps.rotateRight((byte) 0x81, 1));
        assertEquals((byte) 0x81, UnsignedBitOps.rotateLeft((byte) 0x81, 8));
        assertEquals((byte) 0xC0, UnsignedBitOps.rotateLeft((byte) 0x81, -1));
        // 0x8001 rotated left by 4 moves bit 15 to bit 3 and bit 0 to bit 4, giving 0x0018.
        assertEquals((short) 0x0018, UnsignedBitOps.rotateLeft((short) 0x8001, 4));
        assertEquals((short) 0x8000, UnsignedBitOps.rotateRight((short) 0x0001, 1));
        assertEquals((short) 0x8001, UnsignedBitOps.rotateRight((short) 0x8001, 16));
        assertEquals(1, UnsignedBitOps.rotateLeft(0x80000000, 1));
        assertEquals(Long.MIN_VALUE, UnsignedBitOps.rotateRight(1L, 1));
    }
}
