/*
 * Wraps a bid-won Google rewarded ad, held in biddableAd, as a RewardedAdapter. Loading never
 * fetches anything. With a cache, it checks for an entry for the placement, reports loaded, then
 * removes that entry, so a later load fails until the placement is saved again. Showing first
 * attaches a full-screen callback, then calls show with a reward listener. Each SDK callback is
 * logged and forwarded through the notify...OrLog helpers. onDestroy detaches the callback and
 * drops the ad, after which isReady reports false.
 */
package com.drabenex.xmediator.mediation.google_ads.clientbidding.adapter

import android.app.Activity
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.mediation.google_ads.clientbidding.GoogleAdsRewardedBiddableAd
import com.drabenex.xmediator.mediation.google_ads.clientbidding.cache.GoogleAdsCache
import com.drabenex.xmediator.mediation.google_ads.utils.GoogleLogger
import com.drabenex.xmediator.mediation.google_ads.utils.notifyOnClickedOrLog
import com.drabenex.xmediator.mediation.google_ads.utils.notifyOnDismissedOrLog
import com.drabenex.xmediator.mediation.google_ads.utils.notifyOnEarnRewardOrLog
import com.drabenex.xmediator.mediation.google_ads.utils.notifyOnFailedToShowOrLog
import com.drabenex.xmediator.mediation.google_ads.utils.notifyOnNetworkImpressionOrLog
import com.drabenex.xmediator.mediation.google_ads.utils.notifyOnShowedOrLog
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

class GoogleAdsRewardedBidderAdapter(
    private val placementId: String,
    private val biddableAd: GoogleAdsRewardedBiddableAd,
    private val logger: GoogleLogger,
    private val cache: GoogleAdsCache<BidderAdapterResponse>?
) : RewardedAdapter() {

    companion object {
        /**
         * Takes the adapter as a parameter. The RewardItem is ignored, so only the fact of earning
         * is reported, not the reward amount or type.
         */
        @Suppress("UNUSED_PARAMETER")
        private fun handleEarnedReward(
            adapter: GoogleAdsRewardedBidderAdapter,
            item: RewardItem
        ) {
            adapter.logger.debug { "onUserEarnedReward" }
            notifyOnEarnRewardOrLog(adapter, adapter.logger)
        }
    }

    /**
     * Depends only on the ad reference, not on the cache, so a consumed cache entry does not make
     * this false.
     */
    override fun isReady(): Boolean = biddableAd.rewardedAd != null

    /**
     * The callback is cleared before the reference is dropped, so the ad object stops forwarding
     * events here.
     */
    override fun onDestroy() {
        biddableAd.rewardedAd?.fullScreenContentCallback = null
        biddableAd.rewardedAd = null
    }

    /**
     * With a null cache the check is skipped and every call reports loaded. With a cache, the
     * first call after a save succeeds and the next fails with ALREADY_USED.
     */
    override fun onLoad() {
        // A cached bid result can only be consumed once
        if (cache != null && cache.get(placementId) == null) {
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    details = "ALREADY_USED"
                )
            )
            return
        }

        loadListener?.onLoaded()
        // Removal runs after onLoaded, so the entry still exists while the listener runs. With a
        // null cache this does nothing.
        cache?.remove(placementId)
    }

    override fun onShowed(activity: Activity) {
        // The callback is set before show so the shown, impression and dismiss events reach this
        // adapter. If rewardedAd is null, both lines do nothing and no listener is notified.
        biddableAd.rewardedAd?.fullScreenContentCallback = createShowCallback()
        biddableAd.rewardedAd?.show(activity, createRewardListener())
    }

    private fun createShowCallback() = object : FullScreenContentCallback() {
        override fun onAdClicked() {
            logger.debug { "onAdClicked" }
            notifyOnClickedOrLog(this@GoogleAdsRewardedBidderAdapter, logger)
        }

        override fun onAdDismissedFullScreenContent() {
            logger.debug { "onAdDismissedFullScreenContent" }
            notifyOnDismissedOrLog(this@GoogleAdsRewardedBidderAdapter, logger)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            logger.error { "onAdFailedToShowFullScreenContent: $adError" }
            // Only the numeric adError.code is carried into ShowFailed; the rest of the error is
            // only logged.
            notifyOnFailedToShowOrLog(
                this@GoogleAdsRewardedBidderAdapter,
                AdapterShowError.ShowFailed(adError.code),
                logger
            )
        }

        override fun onAdImpression() {
            logger.debug { "onAdImpression" }
            notifyOnNetworkImpressionOrLog(this@GoogleAdsRewardedBidderAdapter, logger)
        }

        override fun onAdShowedFullScreenContent() {
            logger.debug { "onAdShowedFullScreenContent" }
            notifyOnShowedOrLog(this@GoogleAdsRewardedBidderAdapter, logger)
        }
    }

    /**
     * A new listener is made on each show, and it routes the reward to handleEarnedReward with
     * this adapter.
     */
    private fun createRewardListener(): OnUserEarnedRewardListener = OnUserEarnedRewardListener { item ->
        handleEarnedReward(this, item)
    }
}
