/*
 * Holds the last decoded IAB TCF consent string and answers per-vendor consent lookups from it.
 * Errors are logged, and the lookup returns null instead of throwing.
 */
package com.drabenex.xmediator.consent.infrastructure

import com.drabenex.xmediator.consent.consent
import com.drabenex.xmediator.consent.domain.ConsentDecoder
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.iabtcf.decoder.TCString
import com.iabtcf.exceptions.TCStringDecodeException

internal class TCConsentDecoder : ConsentDecoder {

    /**
     * Null when no string has been set or the last one failed to decode.
     */
    private var tcString: TCString? = null

    override fun hasConsent(vendorId: Int): Boolean? {
        return try {
            // Gives null when nothing is decoded or vendorConsent is null, so null means unknown
            // rather than denied.
            tcString?.let { tc ->
                tc.vendorConsent?.contains(vendorId)
            }
        } catch (ex: TCStringDecodeException) {
            XMediatorLogger.error(Category.consent) { "Error reading TC vendor consent: ${ex.message}" }
            null
        }
    }

    /**
     * A null or undecodable string clears the previous decoding.
     */
    override fun setConsent(consent: String?) {
        if (consent == null) {
            tcString = null
            return
        }

        try {
            tcString = TCString.decode(consent)
        } catch (throwable: Throwable) {
            tcString = null
            XMediatorLogger.error(Category.consent) { "Error decoding TC string $consent: ${throwable.message}" }
        }
    }
}
