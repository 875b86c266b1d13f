/*
 * Static map helpers that forward unchanged to MapsKt___MapsKt, MapsKt__MapsKt or
 * MapsKt__MapsJVMKt.
 */
package kotlin.collections;

import java.util.Map;

import kotlin.Pair;
import kotlin.sequences.Sequence;

public abstract class MapsKt extends MapsKt___MapsKt {
    public static Sequence asSequence(Map _this) {
        return MapsKt___MapsKt.asSequence(_this);
    }

    public static Map emptyMap() {
        return MapsKt__MapsKt.emptyMap();
    }

    /**
     * Turns an expected entry count into a HashMap initial capacity large enough to hold it
     * without resizing; for example, 12 gives 17.
     */
    public static int mapCapacity(int expectedSize) {
        return MapsKt__MapsJVMKt.mapCapacity(expectedSize);
    }

    /**
     * Later pairs with a duplicate key overwrite earlier ones.
     */
    public static Map mapOf(Pair... pairs) {
        return MapsKt__MapsKt.mapOf(pairs);
    }

    public static Map toMap(Iterable _this) {
        return MapsKt__MapsKt.toMap(_this);
    }

    public static Map toMap(Map _this) {
        return MapsKt__MapsKt.toMap(_this);
    }

    public static Map toMutableMap(Map _this) {
        return MapsKt__MapsKt.toMutableMap(_this);
    }
}
