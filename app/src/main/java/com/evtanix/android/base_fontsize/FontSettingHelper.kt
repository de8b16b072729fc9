/*
 * Scales an app's Resources display metrics by a factor tied to a font level. initFont records the
 * original density values on the first call or after a display change. It then picks the level:
 * the saved setting, a forced older-mode level, or one derived from the system fontScale and
 * saved. Finally it writes the scaled density and scaledDensity. revertResources puts the
 * originals back and sets isInitializing, which makes refreshFont skip its work until
 * onInitializationFinished clears the flag and refreshes. All state sits in the companion object,
 * so every Resources passed in shares one set of originals and one fontSize.
 */
package com.evtanix.android.base_fontsize

import android.annotation.SuppressLint
import android.content.res.Resources
import com.evtanix.android.biz_frame.subbiz.oldermode.OlderModeHelper
import com.evtanix.android.ui.ScreenFoldConfigure
import com.evtanix.hxutils.util.SPUtils
import com.evtanix.util.Log

class FontSettingHelper {
    companion object {

        // 字体缩放映射
        val fontScaleMap = mapOf(
            Pair(FONT_SIZE_SMALL, SCALE_SMALL),
            Pair(FONT_SIZE_DEFAULT, SCALE_DEFAULT),
            Pair(FONT_SIZE_LARGE, SCALE_LARGE),
            Pair(FONT_SIZE_LARGER, SCALE_LARGER),
            Pair(FONT_SIZE_LARGEST, SCALE_LARGEST),
            Pair(FONT_SIZE_OLD, SCALE_OLD)
        )

        // 字体级别集合
        val fontSizeLevels = listOf(
            FONT_SIZE_SMALL,
            FONT_SIZE_DEFAULT,
            FONT_SIZE_LARGE,
            FONT_SIZE_LARGER,
            FONT_SIZE_LARGEST,
            FONT_SIZE_OLD
        )

        // 无选中状态
        const val FONT_SIZE_NONE = 0

        // 小号字体
        const val FONT_SIZE_SMALL = 1

        // 默认字号，默认值
        const val FONT_SIZE_DEFAULT = 2

        // 大号字体
        const val FONT_SIZE_LARGE = 4

        // 较大字体
        const val FONT_SIZE_LARGER = 8

        // 特大字体
        const val FONT_SIZE_LARGEST = 16

        // 老年版字体
        const val FONT_SIZE_OLD = 17

        // 关怀版模式 非关怀版模式编号
        private const val OLD_LABEL = "old"

        // 小号字体缩放
        const val SCALE_SMALL = 0.88f

        // 默认字号，默认值
        const val SCALE_DEFAULT = 1.0f

        // 大号字体
        const val SCALE_LARGE = 1.05f

        // 较大字体
        const val SCALE_LARGER = 1.1f

        // 特大字体
        const val SCALE_LARGEST = 1.15f

        // 老年版字体
        const val SCALE_OLD = 1.201f

        // Resources相关参数设置初始化状态
        private var isInitializing: Boolean = false

        // 是否未存储字体设置
        private var fontDirty: Boolean = false

        // scaledDensity_origin
        private var scaledDensity: Float = 0f

        // density_origin
        private var density: Float = 0f

        // densityDpi
        private var densityDpi: Int = 0

        // 屏幕高度dp
        private var screenHeightDp: Int = 0

        // 屏幕宽度dp
        private var screenWidthDp: Int = 0

        // 字体设置指数
        var fontSize = FONT_SIZE_DEFAULT
            /**
             * Writes go only through setCurrentFontSize. fontLevel is the list index plus one, so
             * FONT_SIZE_LARGE (4) at index 2 gives level 3, and a value not in fontSizeLevels
             * gives 0 because indexOf returns -1.
             */
            private set

        // 字体设置指数等级
        val fontLevel get() = fontSizeLevels.indexOf(fontSize) + 1

        // 关怀版字体等级 -》old 标识老年版模式 number -》标识非老年版模式
        val fontLevelLabel
            get() = if (fontSize == FONT_SIZE_OLD) OLD_LABEL else "${
                fontSizeLevels.indexOf(
                    fontSize
                ) + 1
            }"

        // Density_origin() getter
        val density_origin get() = density

        // DensityDpi() getter
        val densityDpi_origin get() = densityDpi

        // scaleDensity_origin() getter
        val scaledDensity_origin get() = scaledDensity

        // screenHeightDp() getter
        val screenHeightDp_origin get() = screenHeightDp

        // screenWidthDp() getter
        val screenWidthDp_origin get() = screenWidthDp

        /**
         * 应用字体缩放尺寸
         */
        private val fontScale: Float
            get() = fontScaleMap[fontSize] ?: 1f

        /**
         * resource中注入字体缩放参数 scaledDensity和density同步使用同一缩放参数
         */
        fun applyFontScale(res: Resources) {
            // Multiplies the captured originals, not the current metrics, so repeated calls do not
            // compound; density 3.0 at FONT_SIZE_LARGER becomes 3.3, and a fontSize missing from
            // fontScaleMap falls back to 1f.
            res.displayMetrics.scaledDensity = scaledDensity_origin * fontScale
            // Scaling density as well as scaledDensity makes dp dimensions grow with the font, not
            // just sp text.
            res.displayMetrics.density = density_origin * fontScale
        }

        /**
         * 校验屏幕尺寸是否变化
         */
        private fun isDisplayChanged(resources: Resources) : Boolean{

            // 两次参数不一致
            if (density_origin != resources.displayMetrics.density) {
                // 两次屏幕尺寸不一致
                return screenWidthDp_origin != resources.configuration.screenWidthDp || screenHeightDp_origin != resources.configuration.screenHeightDp
            }
            // Reached when density equals the captured value. A density that differs only because
            // applyFontScale scaled it, with unchanged dp sizes, also returns false, so the scaled
            // value is never recaptured as an original.
            return false
        }

        /**
         * 系统参数中获取字体指数
         */
        private fun calcFontSizeLevel(resources: Resources): Int {
            // This is the user's system font scale setting, not a display density.
            val scaleDensity: Float = resources.configuration.fontScale
            return when {
                scaleDensity < 0.86f -> FONT_SIZE_SMALL
                // Values from 0.86 up to below 1.2 fall to FONT_SIZE_DEFAULT, e.g. 1.15 gives
                // default while 1.3 gives FONT_SIZE_LARGE; this mapping never yields
                // FONT_SIZE_OLD.
                scaleDensity in 1.2f..1.3499999f -> FONT_SIZE_LARGE
                scaleDensity in 1.35f..1.4499999f -> FONT_SIZE_LARGER
                scaleDensity >= 1.45f -> FONT_SIZE_LARGEST
                else -> FONT_SIZE_DEFAULT
            }
        }

        fun initFont(res: Resources) {
            Log.info("AM_SCREEN", "FontSettingHelper_initFont(): exec")
            // 首次初始化 or 屏幕尺寸变化
            if (density_origin == 0f || densityDpi_origin == 0 || isDisplayChanged(res)) {

                //首次初始化 or 屏幕尺寸变化则记录变化
                scaledDensity = res.displayMetrics.scaledDensity
                density = res.displayMetrics.density
                // densityDpi is recorded, but applyFontScale and revertResources never write it
                // back.
                densityDpi = res.displayMetrics.densityDpi
                screenHeightDp = res.configuration.screenHeightDp
                screenWidthDp = res.configuration.screenWidthDp
            }


            // 折叠屏设备不调整字体
            if (ScreenFoldConfigure.isFoldDevice()) {
                // Originals are already captured, but no level is chosen and no scale applied, so
                // fontSize keeps its previous value and metrics stay unscaled.
                Log.info("AM_SCREEN", "FontSettingHelper_initFont(): return cause current is fold screen, we do not set font.")
                return
            }

            // 已保存的字号
            var sysFontLevel = getSavedFontSize()

            // 未保存字号时跟随系统字号
            if (sysFontLevel == FONT_SIZE_NONE) {
                // Saving the derived level means later calls read it from SharedPreferences
                // instead of following later system changes; older mode never reaches here because
                // getSavedFontSize then returns FONT_SIZE_OLD.
                sysFontLevel = calcFontSizeLevel(res)
                setCurrentFontSize(sysFontLevel)
                saveFont(fontSize)
            } else {
                // In older mode this is FONT_SIZE_OLD, giving the 1.201 scale.
                setCurrentFontSize(sysFontLevel)
            }

            // 设置字体缩放指数
            applyFontScale(res)

            // 字号与系统一致标识为非脏数据
            fontDirty = false

        }

        /**
         * 当前字体缩放是否大于默认值
         */
        fun isFontEnlarged(): Boolean {
            // SMALL (0.88) and DEFAULT (1.0) return false; LARGE and above, including OLD, return
            // true.
            return fontScale > 1f
        }

        /**
         * 获取系统保存的字体设置
         * 根据是否关怀版老年模式拉取
         */
        @SuppressLint("UfSPTagDetector")
        fun getSavedFontSize(): Int {
            // Older mode overrides any stored value.
            return if (OlderModeHelper.isOlderMode()) {
                FONT_SIZE_OLD
            } else {
                // Returns FONT_SIZE_NONE when nothing has been stored yet.
                SPUtils.getIntDefault("sp_name_font_setting", "app_font_size", FONT_SIZE_NONE)
            }
        }

        /**
         * 是否随系统字体变化
         * true：跟随系统变化
         * false：应用自定义的app字体
         */
        fun isFollowingSystemFont() = getSavedFontSize() == FONT_SIZE_NONE


        /**
         * 刷新字体设置
         */
        fun refreshFont(res: Resources) {
            // While a revert is pending, the call is dropped rather than queued;
            // onInitializationFinished triggers the refresh later.
            if (!isInitializing) {
                initFont(res)
            } else {
                Log.warn("AM_SCREEN", "FontSettingHelper_refresh(): call refresh method but has not finish initial.")
            }
        }

        /**
         * 还原到原始状态
         */
        fun revertResources(res: Resources) {

            // Returns before setting isInitializing, so refreshFont stays enabled; at scale 1.0
            // the metrics already equal the originals.
            if (fontSize == FONT_SIZE_DEFAULT) {
                Log.info("AM_SCREEN", "FontSettingHelper_revertResources(): return cause font is default.")
                return
            }

            // 未完成初始化归正过程
            isInitializing = true

            // 原始参数缺失时，取系统屏幕参数
            if (density_origin == 0f || densityDpi_origin == 0) {
                // Without captured originals, the system Resources values are taken and kept as
                // the new originals.
                scaledDensity = Resources.getSystem().displayMetrics.scaledDensity
                density = Resources.getSystem().displayMetrics.density
                densityDpi = Resources.getSystem().displayMetrics.densityDpi
            }

            // 回退到未修改前状态
            res.displayMetrics.scaledDensity = scaledDensity_origin
            // Only density and scaledDensity are restored; densityDpi and the dp sizes are left as
            // they are.
            res.displayMetrics.density = density_origin


        }

        /**
         * 完成归正过程
         */
        fun onInitializationFinished(res: Resources) {
            // Does nothing unless revertResources set the flag; clearing it first lets refreshFont
            // go on to initFont.
            if (isInitializing) {
                isInitializing = false
                refreshFont(res)
            }
        }

        /**
         * 恢复到原始的显示参数
         */
        fun restoreDisplayMetrics(res: Resources) {
            // Writes the captured originals as they stand, with no fallback to system values and
            // no change to isInitializing.
            res.displayMetrics.density = density_origin
            res.displayMetrics.scaledDensity = scaledDensity_origin
        }

        /**
         * 保存字体设置
         */
        fun saveFont(font: Int) {
            // FONT_SIZE_NONE is rejected, so a saved level cannot be cleared back to following the
            // system font.
            if (font == FONT_SIZE_NONE) {
                Log.warn("AM_FONT", "FontSettingHelper_saveFont(): return cause font invalid")
                return
            }

            // 设置系统字体
            setCurrentFontSize(font)

            // 清除脏数据标记
            fontDirty = false

            // In older mode only the in-memory fontSize changes, so the stored choice comes back
            // once older mode ends.
            if (!OlderModeHelper.isOlderMode()) {
                // 老年版不存储老年模式下的字号
                SPUtils.commitIntDefault("sp_name_font_setting", "app_font_size", font)
            }

        }

        /**
         * 设置当前字号大小
         */
        fun setCurrentFontSize(fontSize: Int) {
            // Sets the level without rescaling; metrics change only on the next applyFontScale or
            // initFont.
            this.fontSize = fontSize
        }

    }
}
