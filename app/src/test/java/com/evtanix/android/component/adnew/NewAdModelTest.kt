/*
 * Checks that Gson fills NewAdModel.TechCoverAd from server JSON keys and that its ITechCoverAd
 * getters expose them under other names. The key zbcode is read as coverImage, indicator as
 * coverDesc, introduce as coverText and func_url as funcUrl. The key coverTitle is fed by none of
 * the given keys, so it stays null.
 */
package com.evtanix.android.component.adnew

import com.evtanix.android.biz_quote.dependproxy.ITechCoverAd
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class NewAdModelTest {

    @Test
    fun techCoverAdIsReadFromItsServerKeysThroughTheCoverInterface() {
        val json = """{"zbcode":"DDJL","indicator":"main","introduce":"sub","coverType":3,
            "material":{"imgurl":"http://img/a.png"},"link":{"url":"http://jump"},
            "func_url":{"url":"http://func"}}"""
        val ad: ITechCoverAd = Gson().fromJson(json, NewAdModel.TechCoverAd::class.java)

        assertEquals("DDJL", ad.coverImage)
        assertEquals("main", ad.coverDesc)
        assertEquals("sub", ad.coverText)
        assertEquals(3, ad.coverType)
        assertNull(ad.coverTitle)
        assertEquals("http://img/a.png", ad.material?.imgurl)
        assertEquals("http://jump", ad.link?.url)
        assertEquals("http://func", ad.funcUrl?.url)
    }
}
