/*
 * Lets the user choose between two rise/fall color modes, 0 for red-rise and 1 for green-rise,
 * held in colorMode and seeded from the saved theme setting. onViewCreated binds one SampleView
 * per option, and each option's container sends its clicks to onClick, which switches colorMode
 * and redraws the selection. onResume sets the title and reloads the skinned sample images.
 * onPause saves the mode only if it changed, then reloads the curve config and tells the
 * three-in-one cache about the theme change.
 */
package com.evtanix.ifind.market

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.hexinuilib.widget.title.TitleBar
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.market.detail.curve.CurveXMLParser
import com.evtanix.ifind.market.detail.manager.ThreeToOneCacheManager
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.router.annotation.RouterUri
import com.zenvivo.b2c.android.futures.router_annotation.annotation.SupportPage
import com.zenvivo.event_capture_api.event.Action

@SupportPage(cbasId = "zhangdiepeise", frameId = 11154, stackLevel = 33)
@RouterUri(path = ["ifind.id/11154"])
class HQRiseDownColorSetPage : Fragment(R.layout.layout_hq_rise_down_change_page), View.OnClickListener {

    /**
     * These lateinit views are assigned in onViewCreated, so touching them before that throws.
     */
    private lateinit var redRiseView: SampleView
    private lateinit var greenRiseView: SampleView
    private lateinit var tvCurrentMode: TextView

    /**
     * 0:红涨绿跌, 1:绿涨红跌
     */
    private var colorMode: Int = HxThemeManager.getRiseDownMode()

    //<editor-fold desc="private method">
    private fun buildTipText(): String {
        // Only 0 picks the red tip text; any other value falls through to the green one.
        val riseDownType = if (colorMode == 0) {
            getString(R.string.string_red_rise_down_tip)
        } else {
            getString(R.string.string_green_rise_down_tip)
        }
        // The chosen mode's text is put into the tip template, so the tip shows the current mode.
        val tip = getString(R.string.string_change_rise_down_tip, riseDownType)
        return tip
    }

    private fun updateModeViews() {
        // With colorMode at 0 or 1, exactly one of the two samples is marked selected.
        redRiseView.applySelection(colorMode == 0)
        greenRiseView.applySelection(colorMode == 1)
        tvCurrentMode.text = buildTipText()
    }

    private fun refreshTitle() {
        val titleBarStruct = TitleBarStruct().apply { titleBarType = 1 }
        (AppProvider.instance.getTitleBar(requireContext()) as TitleBar?)?.let { titleBar ->
            titleBar.setTitleBarStruct(titleBarStruct, resources.getString(R.string.paralle_system_config_title))
        }
    }
    //</editor-fold>

    override fun onClick(v: View?) {
        v?.let {
            // Any clicked view whose id is not the red container maps to mode 1.
            val newMode = if (v.id == R.id.color_red_rise_status) 0 else 1
            // Tapping the option that is already selected does nothing.
            if (colorMode == newMode) {
                return
            }
            colorMode = newMode
            updateModeViews()
        }

    }

    override fun onPause() {
        super.onPause()
        // The check is against the stored mode, so leaving without a change skips the save and the
        // reload.
        if (colorMode != HxThemeManager.getRiseDownMode()) {
            //保存配置
            HxThemeManager.saveRiseDownMode(requireContext(), colorMode)
            //解析新配置
            CurveXMLParser.getInstance().load(context, true)
            //通知三合一缓存主题变化
            ThreeToOneCacheManager.getInstance().notifyThemeChanged()
        }
        // The event is sent on every pause, changed or not, with status "0" or "1".
        NewCBASBuilder().addParam("status", if (colorMode == 0) "0" else "1")
            .send("settingsPage_riseDownTip_xiugai", Action.SHOW)

    }

    override fun onResume() {
        super.onResume()
        refreshTitle()
        // Sample images are reloaded from SkinManager so a skin change made while away shows on
        // return.
        redRiseView.refreshSample()
        greenRiseView.refreshSample()
        updateModeViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvCurrentMode = view.findViewById(R.id.change_rise_down_text)
        redRiseView = SampleView(view.findViewById(R.id.color_red_rise_status), true)
        greenRiseView = SampleView(view.findViewById(R.id.color_green_rise_status), false)
    }

    /**
     * Wraps one option's container; isNormal true selects the red-rise image and tip, false the
     * green-rise ones.
     */
    inner class SampleView(container: View, isNormal: Boolean) {
        private val sampleImage = container.findViewById<ImageView>(R.id.color_rise_down_sample)
        private val selectIcon = container.findViewById<ImageView>(R.id.id_rise_down_select)
        private val tipText = container.findViewById<TextView>(R.id.id_rise_down_tip)
        private val sampleDrawableRes = if (isNormal) R.drawable.icon_red_rise_sample else R.drawable.icon_green_rise_sample
        private val tipStringRes = if (isNormal) R.string.string_red_rise_down_tip else R.string.string_green_rise_down_tip

        /**
         * Starts false, so the first applySelection(false) returns early and the icon keeps the
         * visibility set in the layout.
         */
        var selected: Boolean = false

        init {
            // Routes the container's clicks to the outer page's onClick.
            container.setOnClickListener(this@HQRiseDownColorSetPage)
            sampleImage.setImageDrawable(SkinManager.getInstance().getDrawable(sampleDrawableRes))
            tipText.setText(tipStringRes)
        }

        fun refreshSample() {
            sampleImage.setImageDrawable(SkinManager.getInstance().getDrawable(sampleDrawableRes))
            sampleImage.background = SkinManager.getInstance().getDrawable(R.drawable.bg_color_rise_down_sample)
        }

        fun applySelection(isSelect: Boolean) {
            if (selected == isSelect) {
                return
            }
            selected = isSelect
            if (isSelect) {
                selectIcon.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not
                // shift.
                selectIcon.visibility = View.INVISIBLE
            }
            sampleImage.isSelected = isSelect

        }
    }

}
