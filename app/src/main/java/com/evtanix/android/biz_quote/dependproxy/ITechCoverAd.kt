/*
 * Read-only description of a cover ad: an int type, plus a nullable title, image, text and
 * description, and nullable ad payload objects.
 */
package com.evtanix.android.biz_quote.dependproxy

import com.evtanix.android.biz_sub_ads.adnew.FuncUrl
import com.evtanix.android.biz_sub_ads.adnew.Link
import com.evtanix.android.biz_sub_ads.adnew.Material

interface ITechCoverAd {
    val coverType: Int

    val coverTitle: String?

    val coverImage: String?

    val coverText: String?

    val funcUrl: FuncUrl?

    val coverDesc: String?

    val material: Material?

    val link: Link?
}
