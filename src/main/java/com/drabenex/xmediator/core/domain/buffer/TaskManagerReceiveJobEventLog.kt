/*
 * Builds, when invoked, a log line for a ReceiveJob event with its placement and the size of the
 * TaskManager's requested entry for it.
 */
package com.drabenex.xmediator.core.domain.buffer

internal class TaskManagerReceiveJobEventLog(
    private val event: BufferEvent.ReceiveJob,
    private val taskManager: TaskManager
) : () -> String {
    /**
     * Evaluated lazily, so the size is the one at logging time, shown as "null" when the lookup
     * gives null.
     */
    override fun invoke(): String =
        "To send to load ${event.placement}, job working size: ${taskManager.requested[event.placement]?.size}"
}
