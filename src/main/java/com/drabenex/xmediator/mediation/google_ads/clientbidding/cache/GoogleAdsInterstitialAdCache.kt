/*
 * Process-wide singleton mapping each placement to one BidderAdapterResponse. It delegates to its
 * own ConcurrentAdCache, so a save replaces an earlier result and a lookup does not consume it.
 */
package com.drabenex.xmediator.mediation.google_ads.clientbidding.cache

import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse

object GoogleAdsInterstitialAdCache : GoogleAdsCache<BidderAdapterResponse> {

    private val cache = ConcurrentAdCache<BidderAdapterResponse>()

    override fun get(placement: String): BidderAdapterResponse? =
        cache.get(placement)

    override fun remove(placement: String): Boolean = cache.remove(placement)

    override fun save(placement: String, ad: BidderAdapterResponse) {
        cache.save(placement, ad)
    }
}
