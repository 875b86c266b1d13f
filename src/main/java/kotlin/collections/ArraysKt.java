/*
 * Gathers static array helpers in one class, each forwarding its arguments unchanged to
 * ArraysKt___ArraysJvmKt or ArraysKt___ArraysKt. Because ArraysKt extends ArraysKt___ArraysKt, the
 * same-named statics here hide the inherited ones.
 */
package kotlin.collections;

import java.util.List;

public abstract class ArraysKt extends ArraysKt___ArraysKt {
    public static List asList(Object[] _this) {
        return ArraysKt___ArraysJvmKt.asList(_this);
    }

    /**
     * Copies elements from startIndex (inclusive) to endIndex (exclusive) into destination,
     * starting at destinationOffset, and returns destination.
     */
    public static byte[] copyInto(byte[] _this, byte[] destination, int destinationOffset, int startIndex, int endIndex) {
        return ArraysKt___ArraysJvmKt.copyInto(_this, destination, destinationOffset, startIndex, endIndex);
    }

    public static List filterNotNull(Object[] _this) {
        return ArraysKt___ArraysKt.filterNotNull(_this);
    }

    /**
     * Returns null instead of throwing when index is negative or past the end.
     */
    public static Object getOrNull(Object[] _this, int index) {
        return ArraysKt___ArraysKt.getOrNull(_this, index);
    }

    /**
     * Each plus returns a new concatenated array; for example, [1, 2] plus [3] gives [1, 2, 3].
     */
    public static byte[] plus(byte[] _this, byte[] element) {
        return ArraysKt___ArraysJvmKt.plus(_this, element);
    }

    public static float[] plus(float[] _this, float[] element) {
        return ArraysKt___ArraysJvmKt.plus(_this, element);
    }

    public static int[] plus(int[] _this, int[] element) {
        return ArraysKt___ArraysJvmKt.plus(_this, element);
    }

    public static long[] plus(long[] _this, long[] element) {
        return ArraysKt___ArraysJvmKt.plus(_this, element);
    }

    public static Object[] plus(Object[] _this, Object[] element) {
        return ArraysKt___ArraysJvmKt.plus(_this, element);
    }

    public static boolean[] plus(boolean[] _this, boolean[] element) {
        return ArraysKt___ArraysJvmKt.plus(_this, element);
    }

    /**
     * Throws when the array is empty or has more than one element.
     */
    public static char single(char[] _this) {
        return ArraysKt___ArraysKt.single(_this);
    }

    /**
     * Returns null unless the array holds exactly one element.
     */
    public static Object singleOrNull(Object[] _this) {
        return ArraysKt___ArraysKt.singleOrNull(_this);
    }

    public static List toList(Object[] _this) {
        return ArraysKt___ArraysKt.toList(_this);
    }

    public static List toMutableList(int[] _this) {
        return ArraysKt___ArraysKt.toMutableList(_this);
    }

    public static List toMutableList(Object[] _this) {
        return ArraysKt___ArraysKt.toMutableList(_this);
    }
}
