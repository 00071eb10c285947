/*
 * Builds, when invoked, a log line saying an ad was loaded and saved for the buffer's placement,
 * with the TaskManager's buffer size for that placement.
 */
package com.drabenex.xmediator.core.domain.buffer

import com.drabenex.xmediator.core.domain.buffer.entities.AdBuffer

internal class TaskManagerReceiveResultsEventLog(
    private val adBuffer: AdBuffer,
    private val taskManager: TaskManager
) : () -> String {
    /**
     * The size comes from adsBuffers at call time rather than from adBuffer itself, and shows as
     * "null" when the lookup gives null.
     */
    override fun invoke(): String =
        "Ad loaded for ${adBuffer.placement} and saved, buffer size: " +
                "${taskManager.adsBuffers[adBuffer.placement]?.size} "
}
