/*
 * Shows a titled block of text that can expand and shrink, and copies that text to the clipboard
 * on a long press. init() must run before notifyRequestData(), because it binds the lateinit text
 * view that later calls use; it also reads the long-press flag from the cell config.
 * notifyRequestData() sets the title, switches to the expand-only style when the config view type
 * is "1", stores the String under "wordContent" and shows it, then pins the view height once after
 * the next layout. onLongClick() then uses the stored text and the flag set by those two calls.
 */
package com.evtanix.ifind.market.detail.template.f9.cellcontrol

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.text.ExpandTextView
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.constant.F9Constants
import com.evtanix.ifind.market.detail.template.f9.module.F9NodeItemsDataModule
import com.evtanix.ifind.tool.util.ClipUtils

class F9WordContentCellCtrl(context: Context, configModel: F9NodeItemsDataModule) :
        F9CommonTitleCellCtrl(context, configModel), View.OnLongClickListener {
    /**
     * Bound in init(); because it is lateinit, reading it before init() runs throws.
     */
    private lateinit var tvContent: ExpandTextView
    /**
     * Holds the same value as F9Constants.ONLY_EXPEND_TYPE but is a separate copy, so changing one
     * does not change the other.
     */
    private val ONLY_EXPEND_TYPE = "1"
    /**
     * Stays empty until a map with a String "wordContent" arrives, and while it is empty
     * onLongClick copies nothing.
     */
    private var content: String = ""
    /**
     * Defaults to true and changes only when the config holds a real Boolean for the key.
     */
    private var supportLongClickCopy: Boolean = true

    override fun getLayoutId(): Int {
        return R.layout.layout_f9_expand_text_cell
    }

    override fun init() {
        super.init()
        tvContent = mContentView.findViewById(R.id.tv_content)
        tvContent.setShowOriginAnimation(false)
        // 是否支持长按拷贝，默认支持
        if (cellConfigMap[F9Constants.supportLongClickCopyKey] is Boolean) {
            supportLongClickCopy = cellConfigMap[F9Constants.supportLongClickCopyKey] as Boolean
        }
        tvContent.setOnLongClickListener(this)
        tvContent.setExpandDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_label_shrink))
        tvContent.setShrinkDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_label_expand))
    }

    override fun notifyRequestData(data: Any) {
        super.notifyRequestData(data)

        setCommonTitleText(data)
        // 类型为 1 时只展开不收起
        val viewType = configModel.viewType
        // Only ONLY_EXPAND is ever set here and nothing resets it, so after one update with view
        // type "1" the style stays for every later update.
        if (viewType == ONLY_EXPEND_TYPE) {
            tvContent.setExpandStyle(ExpandTextView.ExpandStyle.ONLY_EXPAND)
        }
        // Data that is not a HashMap, or whose "wordContent" is missing or not a String, leaves
        // the shown text and the stored content as they were.
        if (data is HashMap<*, *>) {
            if (data["wordContent"] is String) {
                content = data["wordContent"] as String
                tvContent.updateText(content)
                // A new listener is added on every matching update, and it removes itself in its
                // first callback, so each one runs only once.
                tvContent.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        tvContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val layoutParams = tvContent.layoutParams
                        // Copies the value that tvContent reports as viewHeight into its layout
                        // params after the new text has been laid out.
                        layoutParams.height = tvContent.viewHeight
                        tvContent.layoutParams = layoutParams
                    }
                })
            }
        }
    }

    override fun onLongClick(v: View?): Boolean {
        // Returns true to consume the long press only when it copies, for example when the flag is
        // true and the content is non-empty; empty content or a false flag returns false and
        // leaves the event unhandled.
        return if (supportLongClickCopy && !TextUtils.isEmpty(content)) {
            ClipUtils.copyToClipboard(context, content)
            ToastUtil.showResToastOnMain(context, com.evtanix.ifind.market.R.string.ifind_string_copied_to_clipboard, 2000)
            true
        } else {
            false
        }
    }
}
