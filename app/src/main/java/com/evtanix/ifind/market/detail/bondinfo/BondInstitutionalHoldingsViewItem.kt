/*
 * Shows an institutional bond holdings table and puts a two-line title on the app title bar.
 * onForeground builds the title and subtitle views once and installs them on every foreground.
 * handleResponse fills the subtitle from the response table's title map. onForeground must
 * therefore run before the first response, because tvSubTitle is only assigned there.
 */
package com.evtanix.ifind.market.detail.bondinfo

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.widget.title.TitleBar
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.model.SimpleTableResponseModel
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.util.ParseMapUtil
import com.evtanix.request.model.NewBaseResponseModel

/**
 *@Description 机构持债控件
 */
class BondInstitutionalHoldingsViewItem : BondSimpleTableCellViewItem() {

    /**
     * Created in onForeground together with titleBarStruct, whose initialization marks that all
     * three exist.
     */
    private lateinit var tvTitle : TextView
    private lateinit var tvSubTitle: TextView
    private lateinit var titleBarStruct: TitleBarStruct

    override fun handleResponse(responseModel: NewBaseResponseModel<*>?) {
        super.handleResponse(responseModel)
        // The cast accepts null, but a non-null response of another type throws
        // ClassCastException.
        val simpleTableResponseModel = responseModel as SimpleTableResponseModel?
        val simpleTableModel = simpleTableResponseModel?.data
        val dataSimpleTableModel = simpleTableModel?.data
        val titleMap = dataSimpleTableModel?.title
        val subValue = ParseMapUtil.getString(titleMap,"subValue")
        // The subtitle shows the map's subValue string and is hidden when that is null or empty.
        if(!TextUtils.isEmpty(subValue)){
            tvSubTitle.text = subValue
            tvSubTitle.visibility = View.VISIBLE
        }else{
            tvSubTitle.visibility = View.GONE
        }
    }


    override fun onForeground(isInit: Boolean) {
        super.onForeground(isInit)
        // Built only once, so later foregrounds reuse these views; the title keeps the model text
        // read the first time, and the subtitle keeps its last value.
        if(!::titleBarStruct.isInitialized){
            tvTitle = TextView(mContext)
            tvTitle.text = mModel?.jsonModel?.title ?: ""
            tvTitle.setTextColor(Color.WHITE)
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.resources.getDimension(R.dimen.DP_17))
            tvSubTitle = TextView(mContext)
            tvSubTitle.setTextColor(Color.WHITE)
            tvSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.resources.getDimension(R.dimen.DP_12))
            val titleLayout = LinearLayout(mContext)
            titleLayout.orientation = LinearLayout.VERTICAL
            titleLayout.gravity = Gravity.CENTER_HORIZONTAL
            titleLayout.addView(tvTitle)
            titleLayout.addView(tvSubTitle)
            titleBarStruct = TitleBarStruct()
            titleBarStruct.middleView = titleLayout
        }
        (AppProvider.getTitleBar(mContext) as TitleBar?)?.setTitleBarStruct(titleBarStruct,"")
    }
}
