/*
 * Converts a load result's per-instance outcomes into an array of InstanceDto, with one DTO per
 * instance in the same order. Each InstanceResult case maps to a numeric result code plus the
 * fields it carries.
 */
package com.drabenex.android.xmediator.unityproxy.dto

import com.drabenex.xmediator.core.api.entities.InstanceInformation
import com.drabenex.xmediator.core.api.entities.InstanceResult
import com.drabenex.xmediator.core.api.entities.LoadResult

fun LoadResult.toInstancesDtoArray(): Array<InstanceDto> =
    this.instances.map { it.toInstanceDto() }.toTypedArray()

/**
 * Result codes are Failure -1, Success 0 and Unused 1. Only Failure sets error, only Success sets
 * creativeId, and Unused has no latency. inWholeMilliseconds truncates, so 1.9 ms becomes 1.
 */
private fun InstanceResult.toInstanceDto(): InstanceDto =
    when (this) {
        is InstanceResult.Failure -> buildInstanceDto(
            result = -1,
            information = this.information,
            latency = this.latencyInMillis.inWholeMilliseconds,
            error = this.error.toInstanceErrorDto()
        )
        is InstanceResult.Success -> buildInstanceDto(
            result = 0,
            information = this.information,
            latency = this.latencyInMillis.inWholeMilliseconds,
            creativeId = this.creativeId
        )
        is InstanceResult.Unused -> buildInstanceDto(
            result = 1,
            information = this.information
        )
    }

/**
 * Any field that is not passed stays null. floor is copied from the instance's ecpm.
 */
private fun buildInstanceDto(
    result: Int,
    information: InstanceInformation,
    latency: Long? = null,
    creativeId: String? = null,
    error: InstanceErrorDto? = null
): InstanceDto =
    InstanceDto(
        result = result,
        instanceId = information.id,
        network = information.name,
        instanceClass = information.classname,
        floor = information.ecpm,
        latency = latency,
        creativeId = creativeId,
        error = error
    )
