/*
 * Lowercases CustomKey and Key names with Locale.US, so the keys stay the same whatever the device
 * locale is.
 */
package com.drabenex.android.xmediator.device_properties.domain

import java.util.Locale

internal fun CustomKey.key(): String = name.lowercase(Locale.US)

internal fun Key.key(): String = name.lowercase(Locale.US)
