/*
 * Caches consent values pushed by a ConsentReader and answers vendor-consent queries through a TC
 * decoder and an AC decoder. At construction a listener is registered with the reader. Each
 * callback stores the raw value in an atomic field, and the TC and AC callbacks also pass the
 * string to the matching decoder. The getters only read these atomics, and init() delegates to the
 * reader's init.
 */
package com.drabenex.xmediator.consent

import android.content.Context
import com.drabenex.xmediator.consent.domain.ConsentDecoder
import com.drabenex.xmediator.consent.domain.ConsentListener
import com.drabenex.xmediator.consent.domain.ConsentReader
import com.drabenex.xmediator.consent.domain.ConsentResolver
import com.drabenex.xmediator.consent.infrastructure.ACConsentDecoder
import com.drabenex.xmediator.consent.infrastructure.DefaultConsentReader
import com.drabenex.xmediator.consent.infrastructure.TCConsentDecoder
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

internal class ConsentResolverInternal(
    context: Context,
    private val consentReader: ConsentReader = DefaultConsentReader(
        context
    ),
    private val tcConsentDecoder: ConsentDecoder = TCConsentDecoder(),
    private val acConsentDecoder: ConsentDecoder = ACConsentDecoder()
) : ConsentResolver {

    private val tcStringRef: AtomicReference<String?> = AtomicReference(null)
    private val acStringRef: AtomicReference<String?> = AtomicReference(null)
    /**
     * Holds -1 until the reader reports a GDPR-applies value.
     */
    private val gdprAppliesRef: AtomicInteger = AtomicInteger(-1)
    private val usPrivacyStringRef: AtomicReference<String?> = AtomicReference(null)

    private val consentListener = object : ConsentListener {
        override fun onUpdatedTcString(consent: String?) {
            tcStringRef.set(consent)
            // The raw string and the decoder are updated in two separate steps, not together. A
            // concurrent caller may briefly see the new tcString alongside the previous decoding.
            tcConsentDecoder.setConsent(consent)
        }

        override fun onUpdatedAcConsent(consent: String?) {
            acStringRef.set(consent)
            acConsentDecoder.setConsent(consent)
        }

        override fun onUpdatedGdprApplies(applies: Int) {
            gdprAppliesRef.set(applies)
        }

        override fun onUpdatedUsPrivacy(consent: String?) {
            usPrivacyStringRef.set(consent)
        }
    }

    /**
     * consentListener is declared above this block, so it is already initialized when it is
     * registered. Moving its declaration below the block would pass null here.
     */
    init {
        consentReader.setConsentListener(consentListener)
    }

    override val tcString: String?
        get() = tcStringRef.get()

    override val acString: String?
        get() = acStringRef.get()

    override val usPrivacyString: String?
        get() = usPrivacyStringRef.get()

    override val gdprApplies: Int
        get() = gdprAppliesRef.get()

    /**
     * Returns whatever the decoder returns. With TCConsentDecoder, null means nothing was decoded
     * or reading the vendors failed.
     */
    override fun hasTcConsent(vendorId: Int): Boolean? =
        tcConsentDecoder.hasConsent(vendorId)

    override fun hasAcConsent(vendorId: Int): Boolean? =
        acConsentDecoder.hasConsent(vendorId)

    override fun init() {
        consentReader.init()
    }
}
