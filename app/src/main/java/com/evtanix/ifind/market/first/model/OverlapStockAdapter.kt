/*
 * Binds OverlapStockModel items into recycler list rows. Each row shows a stock name and code,
 * with the part matching the item's search string highlighted, and an add icon whose drawable
 * follows isAdded. Drawables are looked up through SkinManager. Items of any other type leave the
 * row untouched. Both methods first defer to PatchProxy and return early when it reports support.
 */
package com.evtanix.ifind.market.first.model

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.listview.BaseRecyclerViewAdapter
import com.evtanix.hexinuilib.component.listview.BaseViewHolder
import com.evtanix.ifind.market.R
import com.evtanix.util.HexinUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class OverlapStockAdapter(
    context: Context?,
    datas: MutableList<Any>?,
    layoutId: Int
) : BaseRecyclerViewAdapter<Any>(context, datas, layoutId) {

    var mContext: Context? = context


    // Highlights the search string inside str; falls back to keyword highlighting when it is not contained
    private fun getRealStr(str: String?, searStr: String?): CharSequence {
        val proxyResult = PatchProxy.proxy(arrayOf(str, searStr), this, changeQuickRedirect, false, 80945, arrayOf(String::class.java, String::class.java), CharSequence::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as CharSequence
        }
        // With a null or empty search string, str is returned as it is, or an empty string when
        // str is null.
        if (TextUtils.isEmpty(searStr)) {
            return if (null == str) {
                ""
            } else {
                str
            }
        }

        var result: CharSequence = ""
        if (!str.isNullOrEmpty()) {
            // searStr cannot be null here, because the empty check above already returned for
            // null.
            if (str.contains(searStr!!)) {
                val searIndex = str.indexOf(searStr)
                // Example: str "600519" with searStr "05" finds index 2 and highlights the range 2
                // to 4.
                result = HexinUtils.highlightRange(str, searIndex, searIndex + searStr.length)
            }else{
                // When the whole search string is not a substring of str, the matching is left to
                // highlightKeyword.
                result = HexinUtils.highlightKeyword(str, searStr)
            }
        }
        // A null or empty str with a non-empty search string yields an empty CharSequence.
        return result
    }

    override fun bindData(holder: BaseViewHolder?, data: Any?, position: Int) {
        if (PatchProxy.proxy(arrayOf(holder, data, position), this, changeQuickRedirect, false, 80944, arrayOf(BaseViewHolder::class.java, Any::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Rows whose data is not an OverlapStockModel are not rebound, so they keep whatever an
        // earlier bind set on them.
        if (data is OverlapStockModel) {
            val tvName: TextView? = holder?.getView(R.id.id_stock_title) as TextView?
            val codeName: TextView? = holder?.getView(R.id.id_stock_code) as TextView?
            var addIcon: ImageView? = holder?.getView(R.id.id_add_view) as ImageView?
            if ((data as OverlapStockModel).isAdded) {
                addIcon?.setBackground(SkinManager.getInstance().getDrawable(R.drawable.icon_overlap_select))
            } else {
                addIcon?.setBackground(SkinManager.getInstance().getDrawable(R.drawable.icon_overlap_unselect))
            }
            tvName?.text = getRealStr(data.stockInfo?.mStockName, data.searchString)
            codeName?.text = getRealStr(data.stockInfo?.mHexinCode, data.searchString)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
