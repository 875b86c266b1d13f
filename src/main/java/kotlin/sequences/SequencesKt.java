/*
 * Static sequence helpers forwarding unchanged to SequencesKt___SequencesKt or
 * SequencesKt__SequencesKt. Intermediate steps such as map and takeWhile are lazy, while toList,
 * last and firstOrNull consume the sequence.
 */
package kotlin.sequences;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

public abstract class SequencesKt extends SequencesKt___SequencesKt {
    public static Iterable asIterable(Sequence iterator) {
        return SequencesKt___SequencesKt.asIterable(iterator);
    }

    /**
     * The result can be iterated only once; a second pass throws IllegalStateException.
     */
    public static Sequence asSequence(Iterator iterator) {
        return SequencesKt__SequencesKt.asSequence(iterator);
    }

    public static Sequence filterNotNull(Sequence iterator) {
        return SequencesKt___SequencesKt.filterNotNull(iterator);
    }

    public static Object firstOrNull(Sequence iterator) {
        return SequencesKt___SequencesKt.firstOrNull(iterator);
    }

    /**
     * Starts from the seed and stops at the first null returned by nextFunction; a null seed gives
     * an empty sequence.
     */
    public static Sequence generateSequence(Object seedFunction, Function1 nextFunction) {
        return SequencesKt__SequencesKt.generateSequence(seedFunction, nextFunction);
    }

    /**
     * Throws NoSuchElementException on an empty sequence, whereas firstOrNull returns null.
     */
    public static Object last(Sequence iterator) {
        return SequencesKt___SequencesKt.last(iterator);
    }

    public static Sequence map(Sequence iterator, Function1 transform) {
        return SequencesKt___SequencesKt.map(iterator, transform);
    }

    /**
     * Drops elements whose transform result is null.
     */
    public static Sequence mapNotNull(Sequence iterator, Function1 transform) {
        return SequencesKt___SequencesKt.mapNotNull(iterator, transform);
    }

    public static Sequence takeWhile(Sequence iterator, Function1 predicate) {
        return SequencesKt___SequencesKt.takeWhile(iterator, predicate);
    }

    public static List toList(Sequence iterator) {
        return SequencesKt___SequencesKt.toList(iterator);
    }

    public static List toMutableList(Sequence iterator) {
        return SequencesKt___SequencesKt.toMutableList(iterator);
    }
}
