/*
 * Shows one title/body pair from an inflated layout. Every constructor runs initViews, which
 * inflates the layout and caches its two TextViews; setData fills them, and onAttachedToWindow
 * recolours both from SkinManager on every attach.
 */
package com.evtanix.ifind.market.detail.tech

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.market.R

class KBSIntroduceChildView : RelativeLayout {
    private var headView: TextView? = null
    private var contentView: TextView? = null

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    /**
     * 初始化Views
     */
    private fun initViews() {
        // Inflated with a null parent, so the XML root's layout attributes are not applied; it is
        // then added as this view's only child.
        val view = LayoutInflater.from(context).inflate(R.layout.ifind_view_kbspoint_introduce_child, null)
        addView(view)
        // The lookup runs over the tree just added; the non-null cast throws if the id is missing
        // or is not a TextView.
        headView = findViewById<View>(R.id.dtv_introduce_head) as TextView
        contentView = findViewById<View>(R.id.tv_introduce_content) as TextView
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (headView != null) {
            headView!!.setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color))
        }
        if (contentView != null) {
            contentView!!.setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color))
        }
    }

    fun setData(title: String, detail: String) {
        // Both strings must be non-empty, otherwise neither view is updated, so a half-filled pair
        // is never shown.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(detail)) {
            headView?.text =  title
            contentView?.text = detail
        }
    }

}
