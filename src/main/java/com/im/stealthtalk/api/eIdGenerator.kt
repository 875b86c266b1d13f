package com.im.stealthtalk.api

import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID
import java.util.concurrent.atomic.AtomicInteger

object eIdGenerator {

    // variables
    private val idGenerator = AtomicInteger(Int.INVALID_ID)

    /**
     * You can use int ids without doubt, thread safe and almost guaranteed unique.
     * Each call created id will be greater than previous created id.
     * Note, int.min_value possible also, so keep eye on semantics around negative values.
     */
    @JvmStatic
    fun Generate(): Int {
        // Starts from INVALID_ID, so the first id handed out is one above it; after Int.MAX_VALUE
        // the counter wraps to Int.MIN_VALUE.
        return idGenerator.incrementAndGet()
    }
}
