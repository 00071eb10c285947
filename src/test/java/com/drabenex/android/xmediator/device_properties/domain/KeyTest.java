/*
 * Checks that Key constants print as their lower-case names, through both toString and string
 * concatenation.
 */
package com.drabenex.android.xmediator.device_properties.domain;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class KeyTest {
    @Test
    public void eachKeyReadsAsItsLowerCaseName() {
        assertEquals("memory_free_percentage", Key.MEMORY_FREE_PERCENTAGE.toString());
        assertEquals("hardware_hwd", "" + Key.HARDWARE_HWD);
    }
}
