/*
 * Off-screen copy of the ranking list, built only to be captured for sharing. On inflation it
 * hides its own share icon and empty-state text; updateData fills the list, registers the listener
 * that tells the owner data is ready, and hides the add-to-self-stock buttons. remove must follow
 * the capture: it unregisters the list's self-stock change listener and calls onHide.
 */
package com.evtanix.android.biz_hangqing.subbiz.stockrank

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.evtanix.ifind.android.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class StockRankingLayoutForShare @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet
) : LinearLayout(context, attrs) {

    override fun onFinishInflate() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 5133, arrayOfNulls(0), Void.TYPE).isSupported) {
            return
        }
        super.onFinishInflate()
        findViewById<ImageView>(R.id.ivShare).visibility = View.GONE
        findViewById<TextView>(R.id.tvEmpty).visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    fun updateData(data: Map<String, TopHotStockBean>, listener: HotStockRankingList.DataReceiveListener) {
        if (PatchProxy.proxy(arrayOf(data, listener), this, changeQuickRedirect, false, 5134, arrayOf(Map::class.java, HotStockRankingList.DataReceiveListener::class.java), Void.TYPE).isSupported) {
            return
        }
        // Passes no header view, unlike the dialog's call, which supplies its inflated header.
        findViewById<HotStockRankingList>(R.id.rvStockRankingList).initListData(data, null, true)
        findViewById<HotStockRankingList>(R.id.rvStockRankingList).setDataReceiveListener(listener)
        findViewById<HotStockRankingList>(R.id.rvStockRankingList).mAddSelfStocksBtnInvisible = true
    }

    fun remove() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 5135, arrayOfNulls(0), Void.TYPE).isSupported) {
            return
        }
        // Stops self-stock change callbacks from reaching this list once sharing is done.
        findViewById<HotStockRankingList>(R.id.rvStockRankingList).removeSelfStockChangeListener()
        findViewById<HotStockRankingList>(R.id.rvStockRankingList).onHide()
    }

    companion object {
        // Robust hot-patch hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
