/*
 * Checks the Falcon menu's share items and how their ids map to share channels. There are five
 * extra items in a fixed order and no custom items. A known id maps to its share_ channel name, an
 * unknown id comes back unchanged and null stays null.
 */
package com.evtanix.android.dsl.falcon

import org.robolectric.RuntimeEnvironment
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FalconMenuConfigTest {

    @Test
    fun shareItemsMapToTheirChannels() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication())
        val items = FalconMenuConfig().extraMenuItems
        assertEquals(listOf("weixin", "friends", "weibo", "qq", "saveimage"), items.map { it.id })
        assertEquals("微信", items[0].title)
        assertNull(FalconMenuConfig().customMenuItems)

        assertEquals(listOf("share_wechat", "share_wechat_friend", "share_weibo", "share_qq", "share_save_photo"),
            items.map { FalconMenuConfig.toShareChannel(it.id) })
        // An id with no mapping, such as "other", is returned as it is.
        assertEquals("other", FalconMenuConfig.toShareChannel("other"))
        assertNull(FalconMenuConfig.toShareChannel(null))
        // A share model built for the qq id is expected to carry the image type.
        assertEquals("image", FalconMenuConfig.createShareModel("qq").type)
    }
}
