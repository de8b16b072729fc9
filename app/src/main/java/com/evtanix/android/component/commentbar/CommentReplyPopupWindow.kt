/*
 * Shows a screen-wide reply input as a popup window anchored below the page title bar. The
 * constructor inflates the layout as a NoticeCommentBox and gives the box a reference to this
 * window so the box can dismiss it. It then sets up focus, a transparent background and
 * resize-on-keyboard behaviour. Callers are expected to call setParams before showAtTitleBar,
 * since setParams only stores an EditTextInfo. showAtTitleBar pushes that info into the box, shows
 * the popup, and opens the keyboard 100 ms later.
 */
package com.evtanix.android.component.commentbar

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.hexinuilib.widget.keyboard.KeyBoardUtil
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.util.HexinUtils
import com.evtanix.util.Log

/**
 * 点对点交流回复框，点击评论时展开的回复输入框，以PopupWindow形式展示。
 */
class CommentReplyPopupWindow(context: Context) : PopupWindow(context) {

    private var commentBox: NoticeCommentBox? = null
    /**
     * Built by setParams and applied on each showAtTitleBar; it stays null until setParams
     * receives a non-null map, and while null, initContent leaves the box unchanged.
     */
    private var editTextInfo: NoticeCommentBox.EditTextInfo? = null
    private var commandEditText: LgtEditText? = null

    init {
        commentBox =
            LayoutInflater.from(context).inflate(R.layout.popupwindow_notice_comment_reply, null) as NoticeCommentBox?
        setupWindow()
    }

    /**
     * 设置相关参数。
     */
    private fun setupWindow() {
        val thiz = this
        commentBox?.setPopupWindow(thiz)
        commandEditText = thiz.commentBox?.findViewById<LgtEditText>(R.id.zx_command_et)
        // ADJUST_RESIZE resizes the window so the input stays visible above the soft keyboard.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        width = HexinUtils.getScreenWidth()
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        contentView = thiz.commentBox

        // Focusable lets the edit text inside the popup take keyboard input, while outside touches
        // are allowed to reach the window.
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        isTouchable = true
        animationStyle = R.style.PopupNoAnimation
    }

    /**
     * 设置评论框显示的内容。
     */
    fun setParams(param: HashMap<String, String>?) {
        if (param == null) {
            return
        }

        // Limits arrive as strings; a missing, empty or non-numeric value keeps the EditTextInfo
        // default of 0 to 140. For example, "abc" throws NumberFormatException, which is logged
        // and skipped.
        val minLimit = param["minLimit"]
        val maxLimit = param["maxLimit"]

        editTextInfo = NoticeCommentBox.EditTextInfo().apply {
            placeHolder = param["placeHolder"]
            defaultText = param["defaultText"]
            // The reply name is read under the lowercase key "replyname", unlike the other
            // camel-case keys.
            replyName = param["replyname"]
            try {
                if (!TextUtils.isEmpty(minLimit)) {
                    minLength = minLimit!!.toInt()
                }
            } catch (e: NumberFormatException) {
                Log.printStackTrace(e)
            }
            try {
                if (!TextUtils.isEmpty(maxLimit)) {
                    maxLength = maxLimit!!.toInt()
                }
            } catch (e: NumberFormatException) {
                Log.printStackTrace(e)
            }
        }
    }

    fun showAtTitleBar() {
        commentBox?.initContent(editTextInfo)

        // If the title bar view is not found, the popup is not shown and no keyboard request is
        // posted.
        val anchor = ModuleProxy.getRootView().findViewById<View>(com.fennevex.R.id.page_title_bar)
        if (anchor == null) return
        showAsDropDown(anchor)
        val thiz = this
        // Posting with a delay makes the keyboard request run after showAsDropDown has attached
        // the window.
        GlobalHandler.postDelayed({
            showKeyboard(thiz)
        }, 100)
    }

    companion object {

        /**
         * 弹出软键盘。
         */
        private fun showKeyboard(window: CommentReplyPopupWindow) {
            // Uses the edit text looked up in setupWindow; it is null if the inflated layout lacks
            // that id.
            KeyBoardUtil.showOrHideSoftInput(window.commandEditText, true)
        }
    }
}
