/*
 * Shows one row per IndicatorEditModel in a RecyclerView, each with a name, an optional help icon,
 * an optional fee label and an on/off switch. A row's key picks, through three matching when
 * blocks, where its switch state is read from, where a toggle is written to and which page its
 * help icon opens. Every toggle is saved first and only then announced with a quick-setting event
 * on the bus.
 */
package com.evtanix.android.biz_quote.indicator.techframe.main.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.base_common_ui.HXSwitchButtonNew
import com.evtanix.android.biz_quote.charts.curve.data.BandRadarModel
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno.EventsDefineAsQuickSettingEvent
import com.evtanix.android.biz_quote.core.component.tech.TechIntroducePage
import com.evtanix.android.biz_quote.indicator.techframe.main.event.OnItemClickListener
import com.evtanix.android.biz_quote.indicator.techframe.main.helper.MainIndicatorActionHelper
import com.evtanix.android.biz_quote.indicator.techframe.main.helper.MainIndicatorCbasHelper
import com.evtanix.android.biz_quote.indicator.techframe.main.helper.MainIndicatorSettingUtil
import com.evtanix.android.biz_quote.indicator.techframe.main.model.IndicatorEditModel
import com.evtanix.busannocore.BusAnno
import com.evtanix.ifind.android.R
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil

/**
 * dataList is only read here: the row at position n shows dataList[n], and its size is the item
 * count. When listener is set, it is told about a help icon tap before the key-specific page
 * opens.
 */
class SignalAdapter(
    val context: Context,
    val dataList: List<IndicatorEditModel>,
    val listener: OnItemClickListener? = null,
) : RecyclerView.Adapter<SignalAdapter.SignalHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SignalHolder {
        return SignalHolder(
            LayoutInflater.from(context).inflate(
                R.layout.main_indicator_signal_item, null
            )
        )
    }

    /**
     * Listeners are set again on every bind, so a recycled holder acts on the key of the row it
     * shows now, not the key of the row it showed before.
     */
    override fun onBindViewHolder(holder: SignalHolder, position: Int) {
        val data = dataList[position]
        holder.nameView.text = data.name
        // help 图标
        holder.helpIcon.run {
            visibility = if (data.showHelp) View.VISIBLE else View.GONE
            setImageResource(CommonThemeManager.getDrawableRes(context, R.drawable.indicator_info_help))
            // The tap first notifies the optional listener and then opens the target for this
            // row's key.
            setOnClickListener {
                listener?.onItemClick()
                onItemAction(data.key)
            }
        }
        // 收费标识
        holder.chargeText.visibility = if (data.isFee) View.VISIBLE else View.GONE
        // 切换状态
        holder.switchButton.run {
            // The switch starts from the stored state for the key, and a key with no branch in
            // isCheckedForKey always shows off.
            setCheckStatus(isCheckedForKey(data.key))
            // Every toggle stores the new state and then posts the event, whatever the key. For
            // example, turning on a ZYZS row calls saveZyzsOpen(true), reports the click and then
            // posts, while turning it off skips the report.
            setOnChangedListener { view, b ->
                saveCheckState(data.key, b)
                postQuickSettingEvent()
            }
        }
    }

    /**
     * Reads the current on/off state. ZYZS comes from MainIndicatorSettingUtil and BDLD from
     * BandRadarModel. SQJZ and DK come from boolean cloud configs, with false passed as the
     * default.
     */
    private fun isCheckedForKey(key: String) = when (key) {
        "ZYZS" -> MainIndicatorSettingUtil.isZyzsEnabled()
        "BDLD" -> BandRadarModel.isAiRadarEnabled() // 波段雷达
        "SQJZ" -> CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_queryBooleanConfig("fenshikline_magicSeq", false) // 神奇九转
        "DK" -> CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_queryBooleanConfig("kline_dkCurve", false)
        else -> false // 其他默认关闭
    }

    /**
     * Opens the help target for a key. ZYZS and DK call gotoTechDetail with 2006 or 2001, BDLD
     * opens the AI radar help, and SQJZ opens an intro page built from a layout and a name. Any
     * other key does nothing.
     */
    private fun onItemAction(key: String) {
        when (key) {
            "ZYZS" -> {
                MainIndicatorActionHelper.gotoTechDetail(2006)
            }

            "BDLD" -> {
                MainIndicatorActionHelper.openAiRadarHelp()
            }

            "SQJZ" -> { // 打开功能介绍
                val md = TechIntroducePage.TechIntroduceModel(R.layout.layout_tech_sqjz, "func_explain_jiuzhuan")
                MainIndicatorActionHelper.gotoTechIntroduce(md)
            }

            "DK" -> {
                MainIndicatorActionHelper.gotoTechDetail(2001)
            }
        }
    }

    /**
     * Writes the new switch state: ZYZS goes through MainIndicatorSettingUtil and the other keys
     * go into boolean cloud configs. SQJZ and DK write the same config names they are read from,
     * and unknown keys write nothing.
     */
    private fun saveCheckState(key: String, checkState: Boolean) {
        when (key) {
            "ZYZS" -> {
                MainIndicatorSettingUtil.saveZyzsOpen(checkState)
                if (checkState) {
                    MainIndicatorCbasHelper.reportIndicatorClick(key)
                }
            }

            "BDLD" -> { // 波段雷达
                CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_modifyBooleanConfig("kline_AIBandRadar", checkState)
            }

            "SQJZ" -> { // 神奇九转
                CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_modifyBooleanConfig("fenshikline_magicSeq", checkState)
            }

            "DK" -> {
                CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_modifyBooleanConfig("kline_dkCurve", checkState)
            }
        }
    }

    /**
     * 发送快捷设置事件
     */
    fun postQuickSettingEvent() {
        // Posts 26 on the klineTechSetting channel of the quick-setting event proxy. It is called
        // after each toggle, once the state has been saved.
        BusAnno.instance.createEventProxy(EventsDefineAsQuickSettingEvent::class.java).klineTechSetting().post(26)
    }

    override fun getItemCount() = dataList.size

    /**
     * Looks up the four views once, when the holder is created, so that binding only has to set
     * their content.
     */
    class SignalHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tv_indicator_name)
        val helpIcon: ImageView = itemView.findViewById(R.id.iv_indicator_help)
        val chargeText: TextView = itemView.findViewById(R.id.tv_charge_text)
        val switchButton: HXSwitchButtonNew = itemView.findViewById(R.id.switch_button)
    }
}
