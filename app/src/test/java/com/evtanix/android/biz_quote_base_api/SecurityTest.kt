/*
 * Checks the Security factory rules: createOrNull rejects a blank code or a null market, create
 * throws on an empty market, and the name plays no part in identity.
 */
package com.evtanix.android.biz_quote_base_api

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class SecurityTest {

    @Test
    fun blankCodeOrMarketIsRejectedAndNameIsNotIdentity() {
        assertNull(Security.createOrNull(" ", "17"))
        assertNull(Security.createOrNull("600000", null))
        // An empty name is stored as null.
        val a = Security.create("600000", "17", "")
        assertNull(a.name)
        assertEquals(a, Security.create("600000", "17", "PF Bank"))
        // Equal hash codes for different names let Security work as a map key whatever name it
        // carries.
        assertEquals(a.hashCode(), Security.create("600000", "17", "x").hashCode())
    }

    @Test(expected = IllegalArgumentException::class)
    fun createThrowsOnMissingMarket() {
        Security.create("600000", "")
    }
}
