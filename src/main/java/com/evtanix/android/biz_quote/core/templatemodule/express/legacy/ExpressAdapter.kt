package com.evtanix.android.biz_quote.core.templatemodule.express.legacy

import com.evtanix.util.HexinCBASUtil

private const val TAG = "ExpressAdapter"

private const val defaultCbasKey = "1"//默认的埋点 key

/**
 * 老的快讯适配器，兼容老的功能
 */
fun reportNotice(category:String,cbasKey:String = defaultCbasKey,pageId:Int){
    sendCbasNotice(category,cbasKey,pageId)
}

/**
 * The key is built as "fenshi.notice.<category>.<cbasKey> pageId:<pageId>", so category values
 * must not alter that dot layout.
 */
private fun sendCbasNotice(category:String,cbasKey:String = defaultCbasKey,pageId:Int){
    HexinCBASUtil.sendBehaviorCbas(
        "fenshi.notice.${category}.${cbasKey} pageId:${pageId}",
        false
    )

}
