/*
 * Checks that a page model, including its nested navigation model, comes back with the same values
 * after being written to a Parcel and read back by its CREATOR.
 */
package com.zenvivo.android.b2c.falcon.config

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PageModelTest {

    @Test
    fun pageSettingsSurviveAParcelRoundTrip() {
        val page = PageModel().apply {
            name = "home"
            statusBarColor = "#112233"
            pageOrientation = "landscape"
            navigation = NavigationModel().apply { frontColor = "#ffffff" }
        }
        val parcel = Parcel.obtain()
        page.writeToParcel(parcel, 0)
        // Rewinding is required: after writing, the position sits at the end, and createFromParcel
        // would start reading from there.
        parcel.setDataPosition(0)
        val copy = PageModel.CREATOR.createFromParcel(parcel)
        // The parcel is recycled only after the copy has been read from it.
        parcel.recycle()

        assertEquals("home", copy.name)
        assertEquals("#112233", copy.statusBarColor)
        assertEquals("landscape", copy.pageOrientation)
        assertEquals("#ffffff", copy.navigation?.frontColor)
    }
}
