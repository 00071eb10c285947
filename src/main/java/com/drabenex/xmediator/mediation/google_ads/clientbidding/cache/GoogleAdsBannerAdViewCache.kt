/*
 * Holds one CachedBanner per placement in a process-wide singleton, delegating get, remove and
 * save to a private ConcurrentAdCache.
 */
package com.drabenex.xmediator.mediation.google_ads.clientbidding.cache

object GoogleAdsBannerAdViewCache : GoogleAdsCache<CachedBanner> {

    private val cache = ConcurrentAdCache<CachedBanner>()

    override fun get(placement: String): CachedBanner? =
        cache.get(placement)

    override fun remove(placement: String): Boolean =
        cache.remove(placement)

    override fun save(placement: String, ad: CachedBanner) {
        cache.save(placement, ad)
    }
}
