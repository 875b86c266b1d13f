/*
 * Runs a filter in the background over a fixed list. Each item that the supplied eFilter accepts
 * for the query is converted by its Transform and collected in the original order, so the result
 * holds only transformed, accepted items.
 */
package com.im.stealthtalk.ui.utils.async_tasks

import com.im.stealthtalk.ui.utils.async_tasks.generic.eAsyncTask

class eFilterTask<eFilterableType, eTransformedType>(
    _filter: eFilter<eFilterableType, eTransformedType>,
    _origins: List<eFilterableType>,
    private val query: String?) : eAsyncTask<Void, Void, List<eTransformedType>>() {

    private val TAG = "eFilterTask"
    private val filter = _filter
    private var origins = _origins

    interface eFilter<eFilterableType, eTransformedType> {
        fun Transform(item: eFilterableType): eTransformedType
        fun Acceptable(query: String?, item: eFilterableType): Boolean
    }

    override fun doInBackground(vararg params: Void?): List<eTransformedType>? {
        if (origins.isEmpty())
            return emptyList()

        val results = mutableListOf<eTransformedType>()
        for (origin in origins) {
            // Cancellation is checked before each item, and a cancelled task returns null instead
            // of a partial list.
            if (isCancelled)
                return null
            if (filter.Acceptable(query, origin)) {
                results.add(filter.Transform(origin))
            }
        }

        return results
    }
}
