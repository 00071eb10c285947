package com.drabenex.android.xmediator.device_properties.domain

/**
 * Device property keys outside Key; like Key, each reads as its name in lower case.
 */
internal enum class CustomKey {
    ;

    /**
     * Kotlin needs the semicolon to end the empty entry list before members.
     */
    override fun toString(): String = key()
}
