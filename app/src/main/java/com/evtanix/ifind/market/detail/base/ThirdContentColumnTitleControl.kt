/*
 * Builds the title row of a column from its config. createView inflates the layout, and bindViews
 * fills the title from the ext value "title". Only when "pageType" is present does bindViews show
 * the more area with the "moreTitle" text and a click handler. A click is routed through the
 * static onMoreClicked to moreListener. The view fields are lateinit and set only in bindViews, so
 * setMoreTitle must not run before createView.
 */
package com.evtanix.ifind.market.detail.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.evtanix.ifind.market.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class ThirdContentColumnTitleControl(context: Context, configModel: ThirdContentColumnConfigModel) : ThirdContentAbstractControl(context, configModel) {
    /**
     * Null leaves a click on the more area with no effect.
     */
    private var moreListener: ThirdContentColumnTitleMoreListener? = null
    private var title: String? = null
    private var pageType: String? = null
    private var moreTitle: String? = null
    private lateinit var titleView: TextView
    private lateinit var moreLayout: LinearLayout
    private lateinit var moreView: TextView

    private fun bindViews(contentView: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(contentView), this, changeQuickRedirect, false, 71539, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        titleView = contentView.findViewById(R.id.tv_title)
        moreLayout = contentView.findViewById(R.id.ll_more)
        moreView = contentView.findViewById(R.id.tv_more)

        title = getConfigModel().getExtValue("title")
        titleView.text = title

        pageType = getConfigModel().getExtValue("pageType")
        moreTitle = getConfigModel().getExtValue("moreTitle")

        // Without pageType the more area keeps the visibility the layout gives it and gets no
        // click listener here.
        if (pageType != null) {
            moreLayout.visibility = View.VISIBLE
            moreLayout.setOnClickListener { v: View -> onMoreClicked(this, v) }
            // A null moreTitle clears the text.
            moreView.text = moreTitle
        }
    }

    override fun createView(parent: ViewGroup): View {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(parent), this, changeQuickRedirect, false, 71538, arrayOf<Class<*>>(
                        ViewGroup::class.java), View::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as View
        }
        val inflater = LayoutInflater.from(getContext())
        // Inflated against parent for its layout params but not attached, leaving the caller to
        // add it.
        val contentView = inflater.inflate(layoutId, parent, false)
        bindViews(contentView)
        return contentView
    }

    val layoutId: Int
        get() = R.layout.layout_financial_summary_title

    fun setMoreTitle(moreTitle: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(moreTitle), this, changeQuickRedirect, false, 71540, arrayOf<Class<*>>(
                        String::class.java), Void.TYPE).isSupported) {
            return
        }
        // Throws UninitializedPropertyAccessException if createView has not run yet.
        moreView.text = moreTitle
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Takes the instance explicitly, as the click lambda in bindViews passes it.
         */
        @JvmStatic
        private fun onMoreClicked(`$this`: ThirdContentColumnTitleControl, view: View?) {
            if (PatchProxy.proxy(arrayOf<Any?>(`$this`, view), null, changeQuickRedirect, true, 71541, arrayOf<Class<*>>(ThirdContentColumnTitleControl::class.java, View::class.java), Void.TYPE).isSupported) {
                return
            }
            `$this`.moreListener?.onMoreClick()
        }
    }
}
