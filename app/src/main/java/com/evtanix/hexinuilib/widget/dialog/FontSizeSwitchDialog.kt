/*
 * Shows a popup where the user picks one of three news font sizes, saving each pick to preferences
 * at once and writing back the size read at opening if the user cancels. show() loads the stored
 * size into savedFontSize and selectedSize and preselects the matching node. onItemSelected
 * persists every change. The popup's button callback sends a statistic and, on key 0, calls
 * revertFontSize().
 */
package com.evtanix.hexinuilib.widget.dialog

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.popup.PopupDialogManager
import com.evtanix.hexinuilib.component.selector.HorizontalNodeSelectorView
import com.evtanix.ifind.tool.SPConfig
import com.evtanix.ifind.tool.bean.cbas.CBASUtil

class FontSizeSwitchDialog(private var context: Context) : HorizontalNodeSelectorView.OnResultListener {

    companion object {
        const val STAT_PREFIX = "zihao"
    }

    /**
     * Declared before the init block because property initializers and init run in source order,
     * so selectorView already exists when init passes it to setContentView. The listener is this
     * dialog object, not the view.
     */
    private var selectorView = HorizontalNodeSelectorView(context).apply {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // A fixed 300-pixel height overrides the WRAP_CONTENT passed to the constructor.
            height = 300
            leftMargin = context.resources.getDimensionPixelSize(R.dimen.DP_22)
            topMargin = context.resources.getDimensionPixelSize(R.dimen.DP_8)
            rightMargin = context.resources.getDimensionPixelSize(R.dimen.DP_22)
            bottomMargin = context.resources.getDimensionPixelSize(R.dimen.DP_33)
        }
        onResultListener = this@FontSizeSwitchDialog
    }

    private val items = mutableListOf<HorizontalNodeSelectorView.Item>()
    private val fontSizeNames = mutableMapOf<Int, String>()
    private var popupManager: PopupDialogManager
    /**
     * savedFontSize keeps the value read in show() so cancel can restore it, while selectedSize
     * follows the live selection and names the confirm statistic.
     */
    private var savedFontSize = 1
    private var selectedSize = 1

    init {
        // Each item's obj is the stored font-size value, and onItemSelected casts it to Int, so
        // any new item needs an Int value.
        items.add(HorizontalNodeSelectorView.Item("小", 0))
        items.add(HorizontalNodeSelectorView.Item("标准", 1))
        items.add(HorizontalNodeSelectorView.Item("大", 2))

        fontSizeNames[0] = "xiao"
        fontSizeNames[1] = "biaozhun"
        fontSizeNames[2] = "da"

        popupManager = PopupDialogManager.Builder(context)
            .setLeftTextColorId(R.color.common_assist_text_color)
            .setRightTextColorId(R.color.common_main_text_color)
            .setLeftTextSize(context.resources.getDimension(R.dimen.DP_16))
            .setRightTextSize(context.resources.getDimension(R.dimen.DP_16))
            .setHeaderHeight(context.resources.getDimensionPixelSize(R.dimen.DP_48))
            .setCancelable(false)
            .setContentView(selectorView)
            .setOnFunctionClickListener(object : PopupDialogManager.OnFunctionClickListener {
                override fun onFunctionClick(key: Int, view: View) {
                    when (key) {
                        // Only sends the statistic, since onItemSelected already saved the size;
                        // for example, picking the third item sends the prefix, "da" and "queding"
                        // joined by dots.
                        2 -> {
                            CBASUtil.sendCbas("${STAT_PREFIX}.${getSizeName(this@FontSizeSwitchDialog.selectedSize)}.queding")
                        }
                        // Cancel sends its statistic, then writes back the size read when the
                        // popup opened, undoing any picks saved meanwhile.
                        0 -> {
                            CBASUtil.sendCbas("${STAT_PREFIX}.quxiao")
                            revertFontSize()
                        }
                    }
                }
            })
            .build()
    }

    private fun getSizeName(size: Int): String {
        // A size with no name gives an empty string, which leaves an empty segment in the
        // statistic key.
        return fontSizeNames[size] ?: ""
    }

    private fun saveFontSize(size: Int) {
        SPConfig.writeInt(context, "_sp_font_size", "news_font_size_ex", size)
    }

    private fun loadFontSize(): Int {
        // Reads the same file and key that saveFontSize writes, and returns 1 when nothing is
        // stored.
        return SPConfig.readInt(context, "_sp_font_size", "news_font_size_ex", 1)
    }

    fun isShowing(): Boolean {
        return popupManager.isShowing
    }

    fun show() {
        // Returning early stops a second call from overwriting savedFontSize with a value the open
        // popup has already changed.
        if (popupManager.isShowing) return

        CBASUtil.sendCbas(STAT_PREFIX)

        savedFontSize = loadFontSize()
        selectedSize = savedFontSize

        // The loop does not break, so the last match wins. A stored value that matches no item,
        // such as 5, leaves index 1 selected while savedFontSize stays 5.
        var selectedIndex = 1 // 默认选中标准
        val itemsList = items
        for ((index, item) in itemsList.withIndex()) {
            if (item.obj == savedFontSize) {
                selectedIndex = index
            }
        }

        selectorView.setData(items, selectedIndex)
        popupManager.show()
    }

    fun dismiss() {
        if (popupManager.isShowing) {
            popupManager.dismiss()
        }
    }

    // Restores the font size read when the dialog was opened
    fun revertFontSize() {
        saveFontSize(savedFontSize)
    }

    override fun onItemSelected(item: HorizontalNodeSelectorView.Item?) {
        // A null item falls back to 1. The size is saved before the user confirms.
        selectedSize = (item?.obj ?: 1) as Int
        saveFontSize(selectedSize)
    }
}
