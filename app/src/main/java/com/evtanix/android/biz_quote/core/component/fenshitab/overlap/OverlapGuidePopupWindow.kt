/*
 * Keeps at most one overlap tip bubble on screen as a singleton. show dismisses any previous
 * window, inflates the bubble layout, centres its arrow, drops it below the anchor view at the
 * given offsets and records in SettingConfig that the tip was shown. The close icon calls
 * onCloseClicked, which dismisses it.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.overlap

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.evtanix.android.biz_quote.core.component.fenshitab.quicksetting.SettingConfig
import com.evtanix.hexinuilib.widget.bubblelayout.BubbleLayout
import com.evtanix.ifind.android.R
import com.landevex.utils.CommonUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

object OverlapGuidePopupWindow {
    /**
     * Last window created by show; it stays referenced after dismissal and is replaced on the next
     * show.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * 外部调用，显示气泡弹窗
     * @param context 上下文
     * @param anchorView 锚点视图
     * @param xPos x轴偏移
     * @param yPos y轴偏移
     * @return 当前实例
     */
    fun show(context: Context, anchorView: View, xPos: Int, yPos: Int): OverlapGuidePopupWindow {
        val patchRedirect = changeQuickRedirect
        val argClasses = arrayOf<Class<*>?>(Context::class.java, View::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(context, anchorView, xPos, yPos), this, patchRedirect, false, 11756, argClasses, OverlapGuidePopupWindow::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as OverlapGuidePopupWindow
        }
        dismissPopup()
        val contentView = LayoutInflater.from(context).inflate(R.layout.popup_overlap_dialog_tip, null)
        // focusable is true, so the window takes key events such as back while it is showing.
        popupWindow = PopupWindow(
            contentView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        val closeIv = contentView.findViewById<View>(R.id.popup_overlap_close_iv)
        closeIv.setOnClickListener { v: View ->
            onCloseClicked(v)
        }
        // The first element returned by getViewSize is used as the content width, taken before the
        // window is shown.
        val width =  CommonUtils.getViewSize(contentView)[0]
        val bubbleLayout =
            contentView.findViewById<BubbleLayout>(R.id.popup_overlap_bubble_layout)
        // 箭头居中
        val arrowPosition = width * 0.5f
        // The arrow sits at half the width, e.g. 400 px gives an arrow at 200 px.
        bubbleLayout.setArrowPosition(arrowPosition)

        // showAsDropDown starts at the anchor's bottom-left; subtracting arrowPosition puts the
        // arrow tip at xPos, e.g. xPos 300 with arrow 200 gives an x offset of 100, and -yPos
        // lifts the bubble yPos pixels up.
        popupWindow?.showAsDropDown(anchorView, (xPos - arrowPosition).toInt(), -yPos)
        // 标记提示已展示
        SettingConfig.setPopShown(true)
        // Returns the singleton so calls can be chained.
        return this
    }

    private fun dismissPopup() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11757, arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
            return
        }
        popupWindow?.apply {
            // Only a showing window is dismissed, so calling this with nothing shown or already
            // closed does nothing.
            if (isShowing) dismiss()
        }
    }

    private fun onCloseClicked(v: View) {
        if (PatchProxy.proxy(
            arrayOf<Any>(v),
            null,
            changeQuickRedirect,
            true,
            11758,
            arrayOf<Class<*>?>(View::class.java),
            Void.TYPE
        ).isSupported
        ) {
            return
        }
        dismissPopup()
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
