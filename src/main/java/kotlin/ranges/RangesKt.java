/*
 * Static range helpers that forward unchanged to RangesKt___RangesKt.
 */
package kotlin.ranges;

public abstract class RangesKt extends RangesKt___RangesKt {
    public static int coerceAtLeast(int _this, int minimumValue) {
        return RangesKt___RangesKt.coerceAtLeast(_this, minimumValue);
    }

    public static float coerceAtMost(float _this, float maximumValue) {
        return RangesKt___RangesKt.coerceAtMost(_this, maximumValue);
    }

    public static int coerceAtMost(int _this, int maximumValue) {
        return RangesKt___RangesKt.coerceAtMost(_this, maximumValue);
    }

    public static long coerceAtMost(long _this, long maximumValue) {
        return RangesKt___RangesKt.coerceAtMost(_this, maximumValue);
    }

    /**
     * Clamps into the bounds, so coerceIn(15, 0, 10) gives 10; throws IllegalArgumentException
     * when minimumValue exceeds maximumValue.
     */
    public static int coerceIn(int _this, int minimumValue, int maximumValue) {
        return RangesKt___RangesKt.coerceIn(_this, minimumValue, maximumValue);
    }

    public static long coerceIn(long _this, long minimumValue, long maximumValue) {
        return RangesKt___RangesKt.coerceIn(_this, minimumValue, maximumValue);
    }

    /**
     * Both ends are included: downTo(5, 2) yields 5, 4, 3, 2.
     */
    public static IntProgression downTo(int _this, int to) {
        return RangesKt___RangesKt.downTo(_this, to);
    }

    /**
     * Excludes the upper end, so until(0, 3) yields 0, 1, 2, and a to at or below Int.MIN_VALUE
     * gives an empty range.
     */
    public static IntRange until(int _this, int to) {
        return RangesKt___RangesKt.until(_this, to);
    }
}
