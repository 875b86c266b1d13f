package com.im.stealthtalk.ui.utils.extentions

import com.im.stealthtalk.eConfig
import kotlin.math.ceil

object eExtensionsInt {
    val Int.Companion.INVALID_ID : Int
        get() = -1

    val Int.Companion.INVALID_INDEX : Int
        get() = -1

    fun Int?.IsValidId() : Boolean =
        this != null && this != Int.INVALID_ID

    fun Int?.IsNotValidId() : Boolean =
        !IsValidId()

    // The same checks called with the id as argument; the JVM names keep them apart from the
    // extensions above, which take an Int? receiver.
    @JvmName("IsValidIdOf")
    fun IsValidId(_id: Int?) : Boolean =
        _id.IsValidId()

    @JvmName("IsNotValidIdOf")
    fun IsNotValidId(_id: Int?) : Boolean =
        _id.IsNotValidId()

    fun Int?.DpToPixel() : Float {
        // A null size maps to 0 pixels and does not throw.
        if (this == null) return 0F
        // Density scales dp to pixels and the result is rounded up, e.g. 10 dp at density 1.5
        // gives 15, and 3 dp at 1.5 gives 4.5, which becomes 5.
        var pixels = this * eConfig.density
        return ceil(pixels).toFloat()
    }

    fun DpToPixel(_dp: Int) : Float =
        _dp.DpToPixel()
}
