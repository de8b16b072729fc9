/*
 * Shows a full-screen image preview on a black background without a title bar, passing an
 * ImagePreviewModel from the page parameter to an ImageViewPagerWatcher. onContentViewCreated must
 * run first, since it stores the view and finds the watcher that setParam feeds and registers this
 * page on as single-click listener. The status bar view is hidden in the foreground and shown
 * again at setup, on background level 256 and on removal.
 */
package com.evtanix.android.zx

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View

import com.evtanix.commonservice.approvider.model.ImagePreviewModel
import com.evtanix.hexinuilib.component.view.SingleOnClickListener
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.middleware.MiddlewareProxy

/**
 * 预览图片的页面
 **/
class ShowNewsContentPageImagePage : AbstractPage(), SingleOnClickListener{

    /**
     * Set only in onContentViewCreated, so calling initView before then throws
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
        // The cast throws if the layout lacks this id or the view found has another type.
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

    override fun onSingleClick(e: MotionEvent) {
        MiddlewareProxy.performBackAction(context)
    }

    override fun setParam(param: EQParam?) {
        super.setParam(param)
        // A null param or any other value type is ignored, and a still-null watcher silently drops
        // both calls below.
        if (param?.value is ImagePreviewModel) {
            val data: ImagePreviewModel = param.value as ImagePreviewModel
            imageWatcher?.setData(data)
            imageWatcher?.setSingleOnClickListener(this)
        }

    }
}
