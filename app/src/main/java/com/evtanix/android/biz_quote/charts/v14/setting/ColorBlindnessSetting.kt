/*
 * Lets the user choose between normal and color-blind color modes, holding the choice in
 * selectedMode and applying it only when the component is removed. Two SampleView wrappers bind
 * the clickable sample containers and send their clicks to onClick, which updates selectedMode and
 * calls refreshViews to move the selection mark and status text. onFinishInflate must run first,
 * because it binds every lateinit view that onForeground and onClick use. onForeground reapplies
 * theme colors and selection, and onRemove compares the choice with ColorBlindnessManager's mode
 * and commits only a difference.
 */
package com.evtanix.android.biz_quote.charts.v14.setting

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.evtanix.android.component.common.BaseLinearComponent
import com.evtanix.ifind.android.R
import com.evtanix.uicomponents.theme.ColorBlindnessManager
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.util.HexinCBASUtil

/**
 * 色盲设置
 */
class ColorBlindnessSetting(context: Context?, attrs: AttributeSet?) : BaseLinearComponent(context, attrs), View.OnClickListener {

    private lateinit var settingHint: TextView
    private lateinit var split: View
    private lateinit var settingStatus: TextView
    private lateinit var normalView: SampleView
    private lateinit var colorBlindnessView: SampleView
    private lateinit var sampleContainer: View

    // 被选中模式：0 正常，1 色盲
    private var selectedMode: Int = ColorBlindnessManager.getMode()

    /**
     * Both samples are updated, so exactly one shows as selected; for example, mode 1 deselects
     * the normal sample and selects the color-blind one.
     */
    private fun refreshViews() {
        normalView.applySelection(selectedMode == 0)
        colorBlindnessView.applySelection(selectedMode == 1)
        settingStatus.text = getStatusStr()
    }

    private fun getStatusStr() : String {
        val status = resources.getString(if (selectedMode == 0) R.string.color_blindness_status_normal else R.string.color_blindness_status_blindness)
        return resources.getString(R.string.color_blindness_hint,  status)
    }

    /**
     * Any view other than the normal container counts as color-blind mode, so a click on the
     * color-blind container gives 1; a click on the sample already selected returns without
     * redrawing.
     */
    override fun onClick(view: View?) {
        view ?: return
        val tmpMode = if (view.id == R.id.color_blindness_status_normal) 0 else 1
        if (selectedMode == tmpMode) return
        selectedMode = tmpMode
        refreshViews()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        settingHint = findViewById(R.id.color_blindness_setting)
        split = findViewById(R.id.color_blindness_split)
        settingStatus = findViewById(R.id.color_blindness_status)
        normalView = SampleView(findViewById(R.id.color_blindness_status_normal), true)
        colorBlindnessView = SampleView(findViewById(R.id.color_blindness_status_blindness), false)
        sampleContainer = findViewById(R.id.color_blindness_sample_container)
    }


    /**
     * refreshStyle runs before refreshViews because applySelection returns early when nothing
     * changed, so only refreshStyle recolors an unchanged label after a theme switch.
     */
    override fun onForeground() {
        super.onForeground()
        settingStatus.setTextColor(CommonThemeManager.getColor(context, com.fennevex.R.color.gray_999999))
        settingStatus.setBackgroundColor(CommonThemeManager.getColor(context, com.fennevex.R.color.gray_F5F5F5))
        split.setBackgroundColor(CommonThemeManager.getColor(context, com.fennevex.R.color.gray_EEEEEE))
        sampleContainer.setBackgroundColor(CommonThemeManager.getColor(context, com.fennevex.R.color.white_FFFFFF))
        settingHint.setTextColor(CommonThemeManager.getColor(context, com.fennevex.R.color.gray_323232))
        normalView.refreshStyle()
        colorBlindnessView.refreshStyle()
        refreshViews()
    }

    /**
     * Nothing is saved or reported if the user leaves the original mode selected; otherwise
     * toggleMode is called once and the event suffix names the chosen mode.
     */
    override fun onRemove() {
        super.onRemove()
        if (selectedMode != ColorBlindnessManager.getMode()) {
            ColorBlindnessManager.toggleMode()
            val resValue = if (selectedMode == 0) "hzld" else "wzaps"
            HexinCBASUtil.sendBehaviorCbas(
                String.format("func_setsystem_peise.done.%s", resValue),
                false
            )
        }
    }

    /**
     * Wraps one sample container: isNormal picks its drawable and label, and the container's click
     * goes to the outer onClick. isSelected starts false, so a first applySelection(false) returns
     * early and leaves the flag's visibility as the layout set it.
     */
    inner class SampleView(container: View, isNormal: Boolean) {
        private val sampleImage = container.findViewById<ImageView>(R.id.color_blindness_sample)
        private val selectFlag = container.findViewById<ImageView>(R.id.color_blindness_select_flag)
        private val tipView = container.findViewById<TextView>(R.id.color_blindness_tip)
        private val sampleRes = if (isNormal) R.drawable.normal_sample else R.drawable.color_blindness_sample
        private val labelRes = if (isNormal) R.string.color_blindness_status_normal else R.string.color_blindness_status_blindness
        var isSelected = false
        init {
            container.setOnClickListener(this@ColorBlindnessSetting)
            sampleImage.setImageResource(CommonThemeManager.getDrawableRes(context, sampleRes))
            tipView.setText(labelRes)
        }

        /**
         * Resolves every drawable again through the theme manager, and takes the label color from
         * isSelected so it matches what applySelection last set.
         */
        fun refreshStyle() {
            sampleImage.setImageResource(CommonThemeManager.getDrawableRes(context, sampleRes))
            sampleImage.setBackgroundResource(CommonThemeManager.getDrawableRes(context, R.drawable.bg_color_blindness_sample))
            selectFlag.setImageResource(CommonThemeManager.getDrawableRes(context, R.drawable.selected))
            tipView.setTextColor(CommonThemeManager.getColor(context, if (isSelected) com.fennevex.R.color.red_E93030 else com.fennevex.R.color.gray_CCCCCC))
        }

        fun applySelection(isSelect: Boolean) {
            if (isSelected == isSelect) {
                return
            }
            isSelected = isSelect
            if (isSelect) {
                selectFlag.visibility = View.VISIBLE
                tipView.setTextColor(CommonThemeManager.getColor(context, com.fennevex.R.color.red_E93030))
            } else {
                selectFlag.visibility = View.INVISIBLE
                tipView.setTextColor(CommonThemeManager.getColor(context, com.fennevex.R.color.gray_CCCCCC))
            }
            // The image view's selected state follows the choice, like the flag and the label
            // color.
            sampleImage.isSelected = isSelect
        }
    }
}
