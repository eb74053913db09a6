/*
 * Bit operations on byte, short, int and long values read as unsigned: rotations, counts of one
 * bits, leading and trailing zeros, and isolating the highest or lowest set bit. Int and long
 * forms call the matching Integer or Long method directly; byte and short forms either go through
 * BitRotations or widen the value to int with a mask so sign extension cannot add bits. Results
 * that are values rather than counts pass through the constructor_impl of the matching Unsigned
 * type.
 */
package unnamed;

public final class UnsignedBitOps {
    @ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.3")
    @ApiStatus
    @InlineMarker
    public static final byte rotateLeft(byte value, int shiftCount) {
        // The rotated byte comes from BitRotations and is wrapped by
        // UnsignedByte.constructor_impl.
        return UnsignedByte.constructor_impl(BitRotations.rotateLeft(value, shiftCount));
    }

    @ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.3")
    @ApiStatus
    @InlineMarker
    public static final short rotateLeft(short value, int shiftCount) {
        return UnsignedShort.constructor_impl(BitRotations.rotateLeft(value, shiftCount));
    }

    @ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.3")
    @ApiStatus
    @InlineMarker
    public static final int rotateLeft(int value, int shiftCount) {
        // Integer.rotateLeft uses only the low five bits of shiftCount, so a shift of 33 acts like
        // 1 and a negative shift rotates right.
        return UnsignedInt.constructor_impl(Integer.rotateLeft(value, shiftCount));
    }

    @ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.3")
    @ApiStatus
    @InlineMarker
    public static final long rotateLeft(long value, int shiftCount) {
        // Long.rotateLeft uses the low six bits of shiftCount, so 65 acts like 1.
        return UnsignedLong.constructor_impl(Long.rotateLeft(value, shiftCount));
    }

    @ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.3")
    @ApiStatus
    @InlineMarker
    public static final byte rotateRight(byte value, int shiftCount) {
        return UnsignedByte.constructor_impl(BitRotations.rotateRight(value, shiftCount));
    }

    @ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.3")
    @ApiStatus
    @InlineMarker
    public static final short rotateRight(short value, int shiftCount) {
        return UnsignedShort.constructor_impl(BitRotations.rotateRight(value, shiftCount));
    }

    @ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.3")
    @ApiStatus
    @InlineMarker
    public static final int rotateRight(int value, int shiftCount) {
        // As with rotateLeft, shiftCount is taken modulo 32, e.g. rotating 0x00000001 right by 1
        // gives 0x80000000.
        return UnsignedInt.constructor_impl(Integer.rotateRight(value, shiftCount));
    }

    @ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.3")
    @ApiStatus
    @InlineMarker
    public static final long rotateRight(long value, int shiftCount) {
        return UnsignedLong.constructor_impl(Long.rotateRight(value, shiftCount));
    }

    @ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.3")
    @ApiStatus
    @InlineMarker
    public static final int countOneBits(byte value) {
        // Masking with 0xff drops the sign extension: byte -1 widens to 0xff and gives 8, where
        // the unmasked int would give 32.
        return Integer.bitCount(UnsignedInt.constructor_impl(value & 0xff));
    }

    @ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.3")
    @ApiStatus
    @InlineMarker
    public static final int countOneBits(short value) {
        // Same idea with 0xffff: short -1 gives 16 rather than 32.
        return Integer.bitCount(UnsignedInt.constructor_impl(value & 0xffff));
    }

    @ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.3")
    @ApiStatus
    @InlineMarker
    public static final int countOneBits(int value) {
        // Full-width values need no mask; the sign bit is counted as one more bit.
        return Integer.bitCount(value);
    }

    @ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.3")
    @ApiStatus
    @InlineMarker
    public static final int countOneBits(long value) {
        return Long.bitCount(value);
    }

    @ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.3")
    @ApiStatus
    @InlineMarker
    public static final int countLeadingZeros(byte value) {
        // The masked byte sits in the low 8 of 32 bits, so 24 leading zeros are padding: 0x01
        // gives 31 - 24 = 7, and 0 gives 32 - 24 = 8.
        return Integer.numberOfLeadingZeros(value & 0xff) - 24;
    }

    @ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.3")
    @ApiStatus
    @InlineMarker
    public static final int countLeadingZeros(short value) {
        // Same with 16 bits of padding: 0x0100 gives 23 - 16 = 7.
        return Integer.numberOfLeadingZeros(value & 0xffff) - 16;
    }

    @ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.3")
    @ApiStatus
    @InlineMarker
    public static final int countLeadingZeros(int value) {
        return Integer.numberOfLeadingZeros(value);
    }

    @ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.3")
    @ApiStatus
    @InlineMarker
    public static final int countLeadingZeros(long value) {
        return Long.numberOfLeadingZeros(value);
    }

    @ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.3")
    @ApiStatus
    @InlineMarker
    public static final int countTrailingZeros(byte value) {
        // Setting bit 8 caps the count at 8 for a zero byte instead of 32; sign-extended high bits
        // never change the count, e.g. byte 0x80 gives 7 and 0x10 gives 4.
        return Integer.numberOfTrailingZeros(value | 0x100);
    }

    @ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.3")
    @ApiStatus
    @InlineMarker
    public static final int countTrailingZeros(short value) {
        // Bit 16 caps a zero short at 16 trailing zeros.
        return Integer.numberOfTrailingZeros(value | 0x10000);
    }

    @ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.3")
    @ApiStatus
    @InlineMarker
    public static final int countTrailingZeros(int value) {
        return Integer.numberOfTrailingZeros(value);
    }

    @ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.3")
    @ApiStatus
    @InlineMarker
    public static final int countTrailingZeros(long value) {
        return Long.numberOfTrailingZeros(value);
    }

    @ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.3")
    @ApiStatus
    @InlineMarker
    public static final byte highestOneBit(byte value) {
        // The mask stops the sign from making bit 31 the highest: byte -1 becomes 0xff and gives
        // 0x80, which fits back into a byte; unmasked, bit 31 would be found and the cast would
        // leave 0.
        return UnsignedByte.constructor_impl((byte) Integer.highestOneBit(value & 0xff));
    }

    @ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.3")
    @ApiStatus
    @InlineMarker
    public static final int highestOneBit(int value) {
        // A value of 0 gives 0, and any value with bit 31 set gives 0x80000000.
        return UnsignedInt.constructor_impl(Integer.highestOneBit(value));
    }

    @ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.3")
    @ApiStatus
    @InlineMarker
    public static final short highestOneBit(short value) {
        return UnsignedShort.constructor_impl((short) Integer.highestOneBit(value & 0xffff));
    }

    @ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.3")
    @ApiStatus
    @InlineMarker
    public static final long highestOneBit(long value) {
        return UnsignedLong.constructor_impl(Long.highestOneBit(value));
    }

    @ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.3")
    @ApiStatus
    @InlineMarker
    public static final byte lowestOneBit(byte value) {
        // Masking keeps the result within 8 bits, so the cast back to byte loses nothing; a zero
        // byte gives 0.
        return UnsignedByte.constructor_impl((byte) Integer.lowestOneBit(value & 0xff));
    }

    @ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.3")
    @ApiStatus
    @InlineMarker
    public static final short lowestOneBit(short value) {
        return UnsignedShort.constructor_impl((short) Integer.lowestOneBit(value & 0xffff));
    }

    @ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.3")
    @ApiStatus
    @InlineMarker
    public static final int lowestOneBit(int value) {
        return UnsignedInt.constructor_impl(Integer.lowestOneBit(value));
    }

    @ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.3")
    @ApiStatus
    @InlineMarker
    public static final long lowestOneBit(long value) {
        return UnsignedLong.constructor_impl(Long.lowestOneBit(value));
    }
}
