/*
 * Keeps one value per placement string in a concurrent map and logs hits, removals and saves under
 * the googleC2S category. save overwrites any earlier value, get leaves the entry in place, and
 * remove reports whether something was there.
 */
package com.drabenex.xmediator.mediation.google_ads.clientbidding.cache

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.google_ads.utils.googleC2S
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

internal class ConcurrentAdCache<T> : GoogleAdsCache<T> {

    private val entries: ConcurrentMap<String, T> = ConcurrentHashMap()

    /**
     * Logs only on a hit; a miss returns null without logging.
     */
    override fun get(placement: String): T? = entries[placement]?.also {
        XMediatorLogger.info(Category.googleC2S) { "Returning cached ad result for $placement" }
    }

    override fun remove(placement: String): Boolean {
        XMediatorLogger.info(Category.googleC2S) { "Removing ad result for $placement" }
        return entries.remove(placement) != null
    }

    override fun save(placement: String, ad: T) {
        XMediatorLogger.info(Category.googleC2S) { "Storing ad result for $placement" }
        entries[placement] = ad
    }
}
