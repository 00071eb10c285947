/*
 * Builds, when invoked, a log line for a GetAdBuffer event with its placement and the
 * TaskManager's current buffered-ad count for it.
 */
package com.drabenex.xmediator.core.domain.buffer

internal class TaskManagerGetAdBufferEventLog(
    private val event: BufferEvent.GetAdBuffer,
    private val taskManager: TaskManager
) : () -> String {
    /**
     * The size is read at call time and prints as "null" when the lookup for the placement gives
     * null.
     */
    override fun invoke(): String = "Ad available ${event.placement} - Buffered Ads available " +
        "${taskManager.adsBuffers[event.placement]?.size}"
}
