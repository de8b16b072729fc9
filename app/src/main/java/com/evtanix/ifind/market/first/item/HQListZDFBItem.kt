/*
 * Builds a horizontal table item that shows the data of an HQDataModel under a header read from a
 * string array resource. buildView inflates the layout, sets up the table and its adapter, and
 * registers for theme changes. refreshView passes the model's data to the adapter, and onGetData
 * turns the same data into stock list JSON for the current page info.
 */
package com.evtanix.ifind.market.first.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.component.aime.pageinfo.CurPageInfoManager
import com.evtanix.android.component.hangqingcenter.HQDataModel
import com.evtanix.android.ui.frameworkjson.view.BaseViewItem
import com.evtanix.hexinuilib.component.table.hxtableview.SupportHXHorizontalTableView
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.item.adapter.ZdfbTableAdapter

import org.json.JSONObject

/**
 * 涨跌分布
 * */
class HQListZDFBItem : BaseViewItem(), OnThemeChangeListener {

    var adapter: ZdfbTableAdapter? = null
    private lateinit var hxTableView: SupportHXHorizontalTableView

    override fun buildView(convertView: View?, groupPosition: Int, childPosition: Int): View {

        // Inflated with no parent, so the view gets its layout params only from the addView below.
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_ndgp_zdfb, null)
        hxTableView = view.findViewById(R.id.tableView)
        initTableView()
        // Registered on every buildView (a repeat is ignored) and removed in onRemove.
        ThemeManager.addThemeChangeListener(this)

        if (convertView is ViewGroup) {
            convertView.addView(view)
            // The cast requires convertView to be a LinearLayout, since addView gives the child
            // params of the parent's type.
            val layoutParams =
                view.layoutParams as LinearLayout.LayoutParams
            layoutParams.bottomMargin =
                mContext.resources.getDimensionPixelSize(R.dimen.DP_12)
            view.layoutParams = layoutParams
        }
        return view
    }

    override fun refreshView() {
        super.refreshView()
        // Data of any other type leaves the adapter showing its previous model.
        if (mModel.data is HQDataModel) {
            adapter?.dataModel = mModel.data as HQDataModel
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Returns null when there is no model or its data is not an HQDataModel.
     */
    override fun onGetData(): JSONObject? {
        if (mModel != null) {
            if (mModel!!.data is HQDataModel) {
                return CurPageInfoManager.getInstance().getStockListJson(mModel!!.data as HQDataModel)
            }
        }
        return null
    }

    override fun onRemove() {
        super.onRemove()
        ThemeManager.removeThemeChangeListener(this)
    }

    override fun notifyThemeChanged() {
        // The existing adapter is set again rather than a new one, so its data model and header
        // are kept.
        hxTableView.setAdapter(adapter)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Must run after hxTableView is assigned, and each call makes a new adapter that holds no data
     * model until refreshView runs.
     */
    private fun initTableView() {
        hxTableView.setShowCompleteTitleWhenScroll(false)
        hxTableView.hideTitleLineView()
        hxTableView.hideMoreView()
        adapter = ZdfbTableAdapter(mContext)
        val data = mContext!!.resources!!.getStringArray(R.array.ndgp_zdfb_table_head)
        adapter!!.updateTableHead(data)
        hxTableView.setAdapter(adapter)
    }
}
