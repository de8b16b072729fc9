/*
 * Reply-style input dialog that reuses CommonInputBoxDialog but inflates a ReplyInputBoxView. It
 * can add one extra view to the tools bar and cancels when a touch lands outside the input view.
 */
package com.zenvivo.b2c.android.quotations.inputbox

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solnedex.android.theme.skin.ThemeSkinManager
import com.zenvivo.b2c.android.quotations.inputbox.component.AbsInputBoxView
import com.zenvivo.b2c.android.quotations.inputbox.component.ReplyInputBoxView
import com.zenvivo.b2c.android.quotations.inputbox.component.input.MultiEditText
import com.zenvivo.b2c.android.quotations.inputbox.component.titlebar.TitleBar
import com.zenvivo.b2c.android.quotations.inputbox.listener.OnAuthClickListener
import com.zenvivo.b2c.android.quotations.inputbox.listener.OutsideTouchListener

class ReplyInputBoxDialog : CommonInputBoxDialog(), TitleBar.TitleBarClickListener,
    MultiEditText.OnBackKeyListener,
    OnAuthClickListener, OutsideTouchListener {
    private var replyInputBoxView: ReplyInputBoxView? = null
    /**
     * Picks HxHalfInputDialog when the skin manager reports loaded, and HxHalfInputDialogNight
     * otherwise.
     */
    override fun getDialogStyle(): Int {
        val skinManager = ThemeSkinManager.getInstance()
        return if (skinManager.isLoaded) {
            R.style.HxHalfInputDialog
        } else {
            R.style.HxHalfInputDialogNight
        }
    }

    /**
     * InputBox sets this right after setupInputBox; it takes effect only if assigned before
     * createInputView runs.
     */
    var toolsExtendViewGenerator: ExtendViewGenerator? = null
    override fun createInputView(inflater: LayoutInflater, container: ViewGroup?): AbsInputBoxView? {
        replyInputBoxView = inflater.inflate(
            R.layout.view_common_input_box,
            container,
            false
        ) as ReplyInputBoxView

        replyInputBoxView?.initConfig(config, this)
        val toolsBarExtendContainer =
            replyInputBoxView?.findViewById<ViewGroup>(R.id.tools_bar_expand_container)
        // Cleared first so a repeated call does not stack generated views; the container is made
        // visible only when a generator exists.
        toolsBarExtendContainer?.removeAllViews()
        toolsExtendViewGenerator?.let {
            toolsBarExtendContainer?.addView(it.createView())
            toolsBarExtendContainer?.visibility = View.VISIBLE
        }
        // Also stored as commonInputBoxView so that base-class code works on the same view
        // instance.
        commonInputBoxView = replyInputBoxView
        return replyInputBoxView
    }

    override fun onOutsideTouch() {
        onCancel()
    }

    /**
     * Base listeners are set up first, and then this dialog registers as the outside-touch
     * listener, which routes touches into onCancel.
     */
    override fun initInputListeners() {
        super.initInputListeners()
        replyInputBoxView?.outsideTouchListener = this
    }
}
