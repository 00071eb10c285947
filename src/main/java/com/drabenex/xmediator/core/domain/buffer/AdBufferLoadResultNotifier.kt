/*
 * Sends a load result to the notifier service only once both the result has arrived and
 * notifyIfNeeded has been called, in either order. A stored result is sent at once by
 * notifyIfNeeded; otherwise the flag set there makes onLoadResult send the next result directly.
 */
package com.drabenex.xmediator.core.domain.buffer

import com.drabenex.xmediator.core.domain.tracking.AdOpportunityTracker
import com.drabenex.xmediator.core.domain.tracking.LoadResultNotifier
import com.drabenex.xmediator.core.domain.tracking.NotifierService
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult

internal class AdBufferLoadResultNotifier(
    private val notifierService: NotifierService
) : LoadResultNotifier {

    private var shouldNotifyOnArrival: Boolean = false
    private var result: InternalLoadResult? = null
    private var tracker: AdOpportunityTracker? = null

    internal fun addAdOpportunityTracker(adOpportunityTracker: AdOpportunityTracker) {
        tracker = adOpportunityTracker
    }

    override fun onLoadResult(loadResult: InternalLoadResult) {
        if (shouldNotifyOnArrival) {
            notify(loadResult)
        } else {
            this.result = loadResult
        }
    }

    private fun notify(result: InternalLoadResult) {
        // The report is generated at send time, so a tracker added after the result arrived still
        // contributes; with no tracker, null is passed.
        notifierService.onLoadResult(result, tracker?.generateReport())
    }

    fun notifyIfNeeded() {
        result?.let {
            notify(it)
        } ?: run {
            shouldNotifyOnArrival = true
        }
    }
}
