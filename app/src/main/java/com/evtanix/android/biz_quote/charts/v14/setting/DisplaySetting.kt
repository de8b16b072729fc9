/*
 * Shows a settings row with font, theme skin and color-blindness entries, and each entry sends a
 * jump event and then opens another page through MiddlewareProxy. The three views are found by id
 * lazily and cached, and they are first touched in onFinishInflate after the children exist.
 * changeTheme recolors the whole row, while onForeground updates only the color-blindness icon, so
 * that icon follows the mode stored in ColorBlindnessManager.
 */
package com.evtanix.android.biz_quote.charts.v14.setting

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.evtanix.android.base_common_ui.ThemeDrawableTextView
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.biz_frame.startup.HexinApplication
import com.evtanix.android.biz_hangqing.browser.merge.BrowserHelper
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.uicomponents.theme.ColorBlindnessManager
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.util.HexinCBASUtil
import com.landevex.utils.UnifyUrlManager

class DisplaySetting (context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs), View.OnClickListener {

    companion object {
        /**
         * Static so callers outside this view can open the skin page too; it sends the jump event,
         * builds a goto action whose browser parameter carries a localized title and a URL from
         * UnifyUrlManager, and marks it for direct stacking before running it.
         */
        @JvmStatic
        fun goToSettingThemePage(context: Context) {
            HexinCBASUtil.sendJumpCbas(
                "huanfu",
                CbasJumpPageModel("2804", null, "free_per_huanfu")
            )
            //skinPageId = 2804
            val action: EQGotoFrameAction = EQGotoFrameAction(1, 2804)
            action.param = EQGotoParam(
                19, BrowserHelper.createWithTitle(
                    HexinApplication.getInstance().resources2.getString(R.string.theme_setting_change_skin),
                    UnifyUrlManager.getInstance().getUrl(
                        R.string.change_theme_skin_url
                    )
                )
            )
            action.isAddToStackDirect = true
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action)
        }
    }

    /**
     * Each lookup runs once, on first access, and its result is reused after that.
     */
    private val fontSettingLazy = lazy { findViewById<ThemeDrawableTextView>(R.id.setting_font) }
    private val themeSettingLazy = lazy { findViewById<ThemeDrawableTextView>(R.id.setting_theme) }
    private val blindnessSettingLazy = lazy { findViewById<ThemeDrawableTextView>(R.id.setting_blindness) }

    private val mBlindnessSetting: ThemeDrawableTextView by blindnessSettingLazy

    private val mFontSetting: ThemeDrawableTextView by fontSettingLazy

    private val mThemeSetting: ThemeDrawableTextView by themeSettingLazy

    /**
     * Mode 0 shows the plain icon, and any other mode shows the checked icon.
     */
    private fun refreshBlindnessIcon() {
        if (ColorBlindnessManager.getMode() == 0) {
            mBlindnessSetting.setDrawable(1, R.drawable.font_setting_new)
        } else {
            mBlindnessSetting.setDrawable(1, R.drawable.setting_blindness_checked)
        }
    }

    /**
     * 换肤
     */
    fun changeTheme() {
        // Every color and drawable is resolved through CommonThemeManager, so calling this again
        // after a skin change repaints the row.
        setBackgroundColor(CommonThemeManager.getColor(context, R.color.white_FFFFFF_191919))
        val settingColor = CommonThemeManager.getColor(context, com.fennevex.R.color.gray_666666)
        mFontSetting.setTextColor(settingColor)
        mThemeSetting.setTextColor(settingColor)
        mBlindnessSetting.setTextColor(settingColor)
        mFontSetting.setDrawable(1, R.drawable.setting_font)
        mThemeSetting.setDrawable(1, R.drawable.setting_theme_skin)
        refreshBlindnessIcon()
    }

    /**
     * A null view has no id and falls to the empty else branch, as does any unlisted id.
     */
    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.setting_font -> {
                HexinCBASUtil.sendJumpCbas("setfont", CbasJumpPageModel("2035"))
                // 字体设置
                val action: EQGotoFrameAction = EQGotoFrameAction(
                    1, 2035, false
                )
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action)
            }
            R.id.setting_theme -> {
                goToSettingThemePage(context)
            }
            // Opens the color-blindness page; a mode committed there reaches this row's icon only
            // on a later onForeground or changeTheme.
            R.id.setting_blindness -> {
                HexinCBASUtil.sendJumpCbas("peise", CbasJumpPageModel("2928"))
                val action: EQGotoFrameAction = EQGotoFrameAction(
                    1, 2928, false
                )
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action)
            }
            else->{
            }
        }
    }

    /**
     * Listeners are attached and theme colors applied here, the first point where the lazy lookups
     * can find the children.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        mFontSetting.setOnClickListener(this)
        mThemeSetting.setOnClickListener(this)
        mBlindnessSetting.setOnClickListener(this)
        changeTheme()
    }

    /**
     * Only the color-blindness icon depends on runtime state, so it is the only part refreshed
     * when the view returns to the foreground.
     */
    fun onForeground() {
        refreshBlindnessIcon()
    }
}
