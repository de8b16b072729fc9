/*
 * Fragment form of the image preview, reachable through the router path in its annotation: it
 * shows an ImagePreviewModel from the page parameter in an ImageViewPagerWatcher on a black screen
 * with no title bar. onContentViewCreated stores the view and finds the watcher, which must happen
 * before setParam can hand over data and register this fragment for single clicks. The status bar
 * view is hidden in the foreground and restored at setup, on background level 256 and on removal.
 */
package com.evtanix.android.zx

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.commonservice.approvider.model.ImagePreviewModel
import com.evtanix.hexinuilib.component.view.SingleOnClickListener
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.AbstractPageFragment
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.router.annotation.RouterUri

/**
 * 点击新闻里面图片页面
 */
@RouterUri(path = ["ifind.id/11083"])
@FragmentInfo(cbasId = "zxtpyl", title = "资讯网页图片预览")
class ShowNewsContentPageImagePageFragment : AbstractPageFragment(), SingleOnClickListener{

    /**
     * Assigned in onContentViewCreated, so calling initView before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contentView: View
    var imageWatcher: ImageViewPagerWatcher? = null

    private fun setViewVisible(visible: Boolean) {
        val view = ModuleProxy.getStatusBarView(context)
        if (visible){
            view?.visibility = View.VISIBLE
        } else {
            view?.visibility = View.GONE
        }
    }

    @SuppressLint("InflateParams")
    override fun getLayoutResId(): Int {
        return R.layout.zx_display_image
    }

    override fun getTitleBarStruct(): TitleBarStruct = TitleBarStruct().apply { this.isTitleBarVisible = false }

    override fun onBackground(level: Int) {
        super.onBackground(level)
        // 256: the page has gone to the background
        if (256 == level) {
            setViewVisible(true)
        }
    }

    override fun onContentViewCreated(view: View) {
        this.contentView = view
        initView()
    }

    fun initView() {
        contentView.background = ColorDrawable(Color.BLACK)
        // Throws if the layout has no view with this id or the view found is not an
        // ImageViewPagerWatcher.
        imageWatcher = contentView.findViewById<View>(R.id.imageViewPagerWatcher) as ImageViewPagerWatcher
        setViewVisible(true)
    }

    override fun onForeground(level: Int) {
        super.onForeground(level)
        setViewVisible(false)
    }

    override fun onRemove() {
        super.onRemove()
        setViewVisible(true)
        imageWatcher?.onDestroy()
    }

    /**
     * A single click reported by the watcher leaves the preview through the back action.
     */
    override fun onSingleClick(e: MotionEvent) {
        MiddlewareProxy.performBackAction(context)
    }

    override fun setParam(param: EQParam?) {
        super.setParam(param)
        // Ignored for a null param or another value type; if the watcher is not found yet, the
        // data and listener are lost.
        if (param?.value is ImagePreviewModel) {
            val data: ImagePreviewModel = param.value as ImagePreviewModel
            imageWatcher?.setData(data)
            imageWatcher?.setSingleOnClickListener(this)
        }
    }
}
