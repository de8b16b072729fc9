/*
 * Maps a chart period to the dialog kind shown for it. Each kind carries a CBAS prefix, a title
 * string resource and a flag that `isFenshiProxy` returns.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab

import androidx.annotation.StringRes
import com.evtanix.android.biz_frame.uiframe.service.IDialogType
import com.evtanix.ifind.android.R

/**
 * 个股分时 弹窗类型
 */
enum class DialogType(val cbasPrefix: String,
                      @StringRes val titleStringRes: Int,
                      val isFenshi: Boolean = true
): IDialogType {
    DAY_1_LINE_CHART("fenshi", R.string.quick_setting_title_fenshi),
    DAY_5_LINE_CHART("fivefenshi", R.string.quick_setting_title_fenshi_day_5),
    /**
     * This is the only entry whose flag is false, so `isFenshiProxy` returns false only for the
     * K-line kind.
     */
    CANDLE_STICK_CHART("kxian", R.string.quick_setting_title_kline, false);

    companion object {
        // 20：分时，21：五日分时，其余为K线
        fun fromPeriod(period: Int): DialogType {
            return when (period) {
                20 -> DAY_1_LINE_CHART
                21 -> DAY_5_LINE_CHART
                else -> CANDLE_STICK_CHART
            }
        }
    }

    override fun isFenshiProxy(): Boolean = isFenshi


}
