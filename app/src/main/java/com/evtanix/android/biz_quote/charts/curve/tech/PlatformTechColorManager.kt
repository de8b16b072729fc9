/*
 * Turns platform formula color ids into color ints, parsed lazily from a day or night asset file
 * picked by the current theme, and turns fixed color names into theme resource colors. One
 * instance lives in the nested Holder object and is reached through getInstance. Each theme's
 * table is parsed on its first lookup and cached in its own field; an empty read leaves the field
 * null, so the load is tried again on the next lookup.
 */
package com.evtanix.android.biz_quote.charts.curve.tech

import android.util.SparseIntArray
import com.evtanix.android.base_common_util.ApplicationUtil
import com.evtanix.hxutils.util.FileUtils
import com.evtanix.ifind.android.R
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.util.Log

class PlatformTechColorManager private constructor() {
    companion object {
        // 平台公式颜色头
        const val platformPrefix = "PFT_"
        const val techConfigTag = "TECH_CONFIG"
        const val controllerName = "PlatformTechController"
        private const val dayColorsPath = "platformtechconfig/platformcolors.txt"
        private const val nightColorsPath = "platformtechconfig/platformcolors_night.txt"

        fun getInstance(): PlatformTechColorManager {
            return Holder.getManager()
        }
    }

    /**
     * Null until the matching file has been read with content; once loaded, an id missing from the
     * table still gives 0.
     */
    private var dayColors: SparseIntArray? = null
    private var nightColors: SparseIntArray? = null

    /**
     * Each line must look like "name=id,color"; a malformed line is skipped and the rest of the
     * file is still loaded.
     */
    private fun loadColors(isDaytime: Boolean) {
        val colorsFilePath = if (isDaytime) dayColorsPath else nightColorsPath
        val data = FileUtils.readAssetText(ApplicationUtil.getApplication().assets, colorsFilePath)
        if (data.isEmpty()) return

        val items = data.split("\n")
        if (items.isEmpty()) return

        val colors = SparseIntArray()
        val itemSize = items.size
        for (index in 0 until itemSize) {
            // For example, "ma=3,16711680" splits into "ma" and "3,16711680", then into id 3 and
            // color 16711680; the text before "=" is not used.
            val item = items[index].split("=")
            // A line with no "=" or with more than one is dropped.
            if (item.isEmpty() || item.size != 2) continue

            val colorArray = item[1].split(",")
            // Values after the second comma are ignored.
            if (colorArray.isEmpty() || colorArray.size < 2) continue

            // A repeated id keeps the color from the later line.
            colors.put(colorArray[0].toInt(), colorArray[1].toInt())
        }

        // The field is set only after the whole file is parsed, replacing the table in one step.
        if (isDaytime) {
            dayColors = colors
        } else {
            nightColors = colors
        }
    }

    /**
     * In night theme this reads the night file and otherwise the day file; an id missing from the
     * loaded array returns 0, as does a failed load.
     */
    fun getPlatformColor(id: Int): Int {
        if (!CommonThemeManager.isNightTheme()) {
            if (dayColors == null) loadColors(true)
            dayColors?.let { return it.get(id) }
        } else {
            if (nightColors == null) loadColors(false)
            nightColors?.let { return it.get(id) }
        }
        // Reached only when the load left the table null.
        Log.info("AM_CURVE", "TECH_CONFIG_getPlatFormMappingColor($id) == 0")
        return 0
    }

    /**
     * Only exact lowercase names match; any other string, including a different case, gives 0.
     */
    fun getNamedColor(key: String): Int {
        val application = ApplicationUtil.getApplication()
        return when (key) {
            "yellow" -> CommonThemeManager.getColor(application, R.color.platform_tech_yellow)
            "magenta" -> CommonThemeManager.getColor(application, R.color.platform_tech_magenta)
            "limagenta" -> CommonThemeManager.getColor(application, R.color.platform_tech_limagenta)
            "lired" -> CommonThemeManager.getColor(application, R.color.platform_tech_lired)
            "liblue" -> CommonThemeManager.getColor(application, R.color.platform_tech_liblue)
            "ligreen" -> CommonThemeManager.getColor(application, R.color.platform_tech_ligreen)
            "licyan" -> CommonThemeManager.getColor(application, R.color.platform_tech_licyan)
            "ligray" -> CommonThemeManager.getColor(application, R.color.platform_tech_ligray)
            "red" -> CommonThemeManager.getColor(application, R.color.platform_tech_red)
            "blue" -> CommonThemeManager.getColor(application, R.color.platform_tech_blue)
            "white" -> CommonThemeManager.getColor(application, R.color.platform_tech_white)
            "green" -> CommonThemeManager.getColor(application, R.color.platform_tech_green)
            "cyan" -> CommonThemeManager.getColor(application, R.color.platform_tech_cyan)
            "gray" -> CommonThemeManager.getColor(application, R.color.platform_tech_gray)
            "black" -> CommonThemeManager.getColor(application, R.color.platform_tech_black)
            "brown" -> CommonThemeManager.getColor(application, R.color.platform_tech_brown)
            else -> 0
        }
    }

    /**
     * Holds the single instance, created when Holder is first initialized.
     */
    object Holder {
        private val manager = PlatformTechColorManager()
        fun getManager(): PlatformTechColorManager {
            return manager
        }
    }
}
