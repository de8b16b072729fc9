/*
 * Shows a list of K-line type options, each row with a name, an optional help icon, an optional
 * charge label and a check icon. The adapter stores no selection of its own. Each bind asks
 * MainIndicatorSettingUtil for the current type through getCurrentType and checks the row whose
 * key matches. Tapping a check icon saves the type through MainIndicatorSettingUtil and then
 * redraws every row.
 */
package com.evtanix.android.biz_quote.indicator.techframe.main.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.biz_quote.indicator.techframe.main.helper.MainIndicatorActionHelper
import com.evtanix.android.biz_quote.indicator.techframe.main.helper.MainIndicatorSettingUtil
import com.evtanix.android.biz_quote.indicator.techframe.main.model.IndicatorEditModel
import com.evtanix.ifind.android.R
import com.evtanix.uicomponents.theme.CommonThemeManager

/**
 * K线类型编辑适配器
 */
class KlineTypeEditAdapter(val context: Context, val dataList: List<IndicatorEditModel>) : RecyclerView.Adapter<KlineTypeEditAdapter.KlineTypeHolder>() {

    /**
     * Checks the settings flags in a fixed order and returns the first that is set, so if two were
     * set the earlier one wins. If none is set it returns "KLINE_SELF".
     */
    fun getCurrentType():String{
        return if (MainIndicatorSettingUtil.isGsclaiTypeSelected()){
            "GSCLAI"
        }else if (MainIndicatorSettingUtil.isGsclTypeSelected()){
            "GSCL"
        }else if (MainIndicatorSettingUtil.isAijgytTypeSelected()){
            "AIJGYT"
        }else if (MainIndicatorSettingUtil.isQsxTypeSelected()){
            "QSX"
        }else if (MainIndicatorSettingUtil.isJcmmTypeSelected()){
            "JCMM"
        }else{
            "KLINE_SELF"
        }
    }

    override fun onBindViewHolder(holder: KlineTypeHolder, position: Int) {
        val indicatorName = dataList[position]
        holder.nameView.text = indicatorName.name
        //帮助图标
        holder.helpView.visibility = if (indicatorName.showHelp) View.VISIBLE else View.GONE
        holder.helpView.setImageResource(CommonThemeManager.getDrawableRes(holder.helpView.context,R.drawable.indicator_info_help))
        holder.helpView.setOnClickListener { onIndicatorKeyClick(indicatorName.key) }
        holder.chargeView.visibility = if(indicatorName.isFee) View.VISIBLE else View.GONE
        //勾选图标
        val checkButton = holder.checkView
        // getCurrentType runs again for each bound row, so the check state always reflects the
        // saved setting and not the click history.
        if (indicatorName.key == getCurrentType()){
            checkButton.setImageResource(R.drawable.single_selected_circle)
        }else{
            checkButton.setImageResource(CommonThemeManager.getDrawableRes(checkButton.context,R.drawable.single_unselected_circle))
        }
        checkButton.setOnClickListener { onCheckClick(indicatorName) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KlineTypeHolder {
        return KlineTypeHolder(LayoutInflater.from(context).inflate(R.layout.main_indicator_kline_type_item, null))
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * 勾选图标点击
     */
    private fun onCheckClick(indicatorName: IndicatorEditModel) {
        // The key is looked up in typeNameMap. A key with no entry saves 100 instead.
        MainIndicatorSettingUtil.typeNameMap[indicatorName.key]?.let {
            MainIndicatorSettingUtil.saveKlineType(it)
        }?:MainIndicatorSettingUtil.saveKlineType(100)
        // A full refresh is needed because the previously checked row, wherever it is, must be
        // redrawn as unchecked.
        notifyDataSetChanged()
    }



    /**
     * 指标帮助点击
     */
    private fun onIndicatorKeyClick(key: String) {
        // Only "JCMM" opens a help page. A help tap on any other key does nothing, even when its
        // help icon is shown.
        when (key) {
            "JCMM" -> {//基础买卖
                MainIndicatorActionHelper.gotoTechDetail(1000)//基础买卖帮助页
            }
            else -> return
        }
    }


    /**
     * Looks up the four row views once, when the holder is created, so binding does not search the
     * layout again.
     */
    class KlineTypeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView =
            itemView.findViewById(R.id.tv_indicator_name)//指标名字
        val helpView: ImageView =
            itemView.findViewById(R.id.iv_indicator_help)//帮助图标
        val checkView: ImageView = itemView.findViewById(R.id.iv_check_button)
        val chargeView: TextView = itemView.findViewById(R.id.tv_charge_text)


    }
}
