package com.evtanix.android.biz_quote.dependproxy

import com.evtanix.android.biz_sub_ads.adnew.FuncUrl
import com.evtanix.android.biz_sub_ads.adnew.Link
import com.evtanix.android.biz_sub_ads.adnew.Material

/**
 * Cover advert shown on the technical chart; every field but the type may be null.
 */
interface ITechCoverAd {
    fun getCoverType(): Int

    fun getCoverTitle(): String?

    fun getCoverImage(): String?

    fun getCoverText(): String?

    fun getFuncUrl(): FuncUrl?

    fun getCoverDesc(): String?

    fun getMaterial(): Material?

    fun getLink(): Link?
}
