/*
 * Process-wide singleton holding one BidderAdapterResponse per placement. Its ConcurrentAdCache is
 * separate from the other singletons, so the same placement string stored in another of them never
 * overwrites this entry.
 */
package com.drabenex.xmediator.mediation.google_ads.clientbidding.cache

import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse

object GoogleAdsRewardedAdCache : GoogleAdsCache<BidderAdapterResponse> {

    private val cache = ConcurrentAdCache<BidderAdapterResponse>()

    override fun get(placement: String): BidderAdapterResponse? {
        return cache.get(placement)
    }

    override fun remove(placement: String): Boolean = cache.remove(placement)

    override fun save(placement: String, ad: BidderAdapterResponse) {
        cache.save(placement, ad)
    }
}
