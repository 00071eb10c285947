/*
 * Wraps a banner adapter so that show events it reports before anyone listens are kept and
 * delivered later. On construction the wrapper installs its own listener on the inner adapter.
 * Each callback becomes a ShowAction that goes straight to the outer showListener if one is set,
 * or into eventQueue otherwise. Assigning showListener replays the queue first. Load callbacks,
 * the impression flag and the view pass through to the inner adapter unbuffered.
 */
package com.drabenex.xmediator.core.domain.banner.states

import android.view.View

import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.LeakDetector
import com.drabenex.xmediator.core.domain.mediation.adapters.LeakDetectorDefault
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError

internal class BannerAdapterWrapper(
    private val bannerAdapter: BannerAdapter,
    private val leakDetector: LeakDetector = LeakDetectorDefault
) : BannerAdapter {

    /**
     * Hands the inner adapter to the leak detector, with a reason message, before delegating
     * destroy().
     */
    override fun destroy() {
        leakDetector.watch(bannerAdapter, "BannerAdapter received destroy()")
        bannerAdapter.destroy()
    }

    /**
     * Show events received while showListener is null, in arrival order. It is declared above
     * init, so the queue already exists if the inner adapter calls back during the listener
     * assignment there.
     */
    private val eventQueue = mutableListOf<ShowAction>()

    override var showListener: AdapterShowListener? = null
        set(value) {
            // The replay runs before the field is stored, so queued events reach the new listener
            // ahead of any events that arrive after this assignment.
            notifyPreviousEvents(value)
            field = value
        }

    init {
        // All show callbacks from the inner adapter pass through this wrapper's listener, and the
        // inner adapter is never given the outer one.
        bannerAdapter.showListener = showListener()
    }

    private fun showListener() = object : AdapterShowListener {
        override fun onNetworkImpression() {
            addAction(ShowAction.Impression)
        }

        override fun onFailedToShow(adapterShowError: AdapterShowError) {
            addAction(ShowAction.FailedToShow(adapterShowError))
        }

        override fun onShowed() {
            addAction(ShowAction.Showed)
        }

        override fun onClicked() {
            addAction(ShowAction.Clicked)
        }

        override fun onDismissed() {
            addAction(ShowAction.Dismissed)
        }
    }

    private fun addAction(action: ShowAction) {
        // Queued only when no listener has received it, so a later listener gets no event twice.
        val listener = showListener
        if (listener != null) {
            applyAction(listener, action)
        } else {
            eventQueue.add(action)
        }
    }

    // Replays the queued events to the newly set listener and empties the queue
    private fun notifyPreviousEvents(value: AdapterShowListener?) {
        val actions = cloneAndClear(eventQueue)

        // With a null value the queue is still emptied and nothing is applied, so those events are
        // discarded.
        actions.forEach { action ->
            value?.let { listener ->
                applyAction(listener, action)
            }
        }
    }

    /**
     * Only show events are buffered. Load callbacks, the impression flag and the view read and
     * write the inner adapter directly.
     */
    override var loadListener: LoadableListener?
        get() = bannerAdapter.loadListener
        set(value) {
            bannerAdapter.loadListener = value
        }
    override var networkImpressionAware: Boolean
        get() = bannerAdapter.networkImpressionAware
        set(value) {
            bannerAdapter.networkImpressionAware = value
        }
    override var view: View?
        get() = bannerAdapter.view
        set(value) {
            bannerAdapter.view = value
        }

    override fun load() {
        bannerAdapter.load()
    }
}
