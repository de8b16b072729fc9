/*
 * Shows a guide bubble that points at an anchor view, drawn with Lighter. configure stores the
 * anchor, string resource, direction and close listener. attachLayoutListener then waits for the
 * anchor's next global layout, removes its listener and calls showGuide, so the bubble is placed
 * after the anchor has been laid out. showGuide inflates the bubble, shows one triangle, moves it
 * toward the anchor's centre and hands the views to Lighter. dismiss takes down the Lighter
 * instance and any pending listener, and both the close icon and the callback given to f report to
 * the close listener.
 */
package com.evtanix.hexinuilib.widget.guide

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.ifind.tool.util.ScreenUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import me.samlss.lighter.Lighter
import me.samlss.lighter.parameter.LighterParameter
import me.samlss.lighter.parameter.MarginOffset
import kotlin.math.max

class SimpleLighterGuide {
    /**
     * 锚点View
     */
    private var anchorView:View? = null
    /**
     * 文本显示内容
     */
    private var textResId = 0
    /**
     * 显示方向
     */
    private var direction = 3
    /**
     * 关闭监听
     */
    private var closeListener:View.OnClickListener? = null

    /**
     * Current guide; replaced on each showGuide and set to null by dismiss.
     */
    private var lighter:Lighter? = null
    /**
     * Observer that the pending listener was added to, kept so dismiss can remove the listener
     * from it.
     */
    private var viewTreeObserver:ViewTreeObserver? = null
    private var layoutListener:ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Read only when showGuide runs and passed to e, so changing it does not reach a guide that is
     * already built.
     */
    private var enabled = true

    @SuppressLint("InflateParams")
    private fun showGuide() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false,
                58159, arrayOfNulls<Class<*>>(0),Void.TYPE).isSupported) {
            return
        }
        // Without an anchor nothing is shown.
        val view = anchorView ?: return
        // Any earlier guide is dismissed first, so repeated calls leave only one bubble.
        lighter?.dismiss()
        lighter = Lighter.h(ModuleProxy.getCurrentActivity())
        val context = HXCommonContext.getApplicationContext()
        val customGuideView =
            LayoutInflater.from(context).inflate(R.layout.view_lighter_simple_guide, null, false)
        val tvContent = customGuideView.findViewById<TextView>(R.id.tv_title)
        val ivClose = customGuideView.findViewById<ImageView>(R.id.iv_close)
        val topTriangleView = customGuideView.findViewById<View>(R.id.view_triangle_top)
        val downTriangleView = customGuideView.findViewById<View>(R.id.view_triangle_down)
        // Direction 3 uses the top triangle; any other value uses the bottom one.
        val triangleView = if (direction == 3) topTriangleView else downTriangleView
        triangleView.visibility = View.VISIBLE
        val triangleParams = triangleView.layoutParams as RelativeLayout.LayoutParams?
        val isLeft = isAnchorInLeftHalf(view)// 锚点视图在半屏左侧
        var offsetX = 0
        var offsetY = context.resources.getDimensionPixelSize(R.dimen.DP_5)
        //根据三角形的宽度，调整三角位置
        if (triangleParams != null) {
            // Example: a 100 px wide anchor with DP_5 at 10 px gives marginH = 40, so the triangle
            // sits 40 px in from the title's left or right edge; anchors narrower than twice DP_5
            // clamp to 0.
            val marginH = max(view.measuredWidth / 2 - offsetY, 0)
            // The triangle is aligned to the title edge on the same side of the screen as the
            // anchor.
            if (isLeft) {
                triangleParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.tv_title)
                triangleParams.leftMargin = marginH
            } else {
                triangleParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.tv_title)
                triangleParams.rightMargin = marginH
            }
            triangleView.layoutParams = triangleParams
        }
        tvContent.text = ResFinder.getStringResource(context, textResId)
        ivClose.setOnClickListener {
            if (PatchProxy.proxy(arrayOf<Any?>(this, ivClose, it), null,
                    changeQuickRedirect, true, 58163,
                    arrayOf<Class<*>>(SimpleLighterGuide::class.java, ImageView::class.java, View::class.java),
                    Void.TYPE).isSupported) {
                return@setOnClickListener
            }
            // Dismisses only the Lighter, then reports the close with the icon as the clicked
            // view.
            lighter?.dismiss()
            closeListener?.onClick(ivClose)
        }
        // For direction 3 the DP_5 offset moves from vertical to horizontal and is negated, e.g.
        // 10 px gives offsetX = -10 and offsetY = 0.
        if (direction == 3) {
            offsetX = -1 * offsetY
            offsetY = 0
        }
        lighter!!
            .a(
                LighterParameter.Builder().b(view).h(customGuideView)
                    .j(direction)
                    .k(MarginOffset(0, 0, offsetX, offsetY))
                    .a()
            )
            .c(0).b(false).e(enabled)
            .f { clickedView: View? ->
                if (PatchProxy.proxy(arrayOf<Any?>(this, ivClose, clickedView), null,
                        changeQuickRedirect, true, 58164,
                        arrayOf<Class<*>>(SimpleLighterGuide::class.java, ImageView::class.java, View::class.java),
                        Void.TYPE).isSupported) {
                    return@f
                }
                // Unlike the close icon, this path runs the full dismiss, which also removes any
                // pending layout listener, and then reports the icon as the clicked view.
                dismiss()
                closeListener?.onClick(ivClose)
            }
            .d(false)
            .show()
    }


    private fun isAnchorInLeftHalf(view:View):Boolean{
        val result = PatchProxy.proxy(arrayOf<Any?>(view), this,
                changeQuickRedirect, false, 58162,
                arrayOf<Class<*>>(View::class.java), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        val windowX =getWindowX(view)
        // Example: on a 1080 px screen the half is 540, so an anchor at x = 300 leaves 240 > 0 and
        // counts as left; at x = 540 or more it counts as right.
        val halfWidth = ScreenUtils.getDefaultScreenWidth() / 2 - windowX
        return halfWidth > 0
    }

    private fun getWindowX(view:View):Int{
        val result = PatchProxy.proxy(arrayOf<Any?>(view), this,
                changeQuickRedirect, false, 58161,
                arrayOf<Class<*>>(View::class.java), Integer.TYPE)
        if (result.isSupported) {
            return result.result as Int
        } else {
            val location = IntArray(2)
            // The x position is taken in window coordinates and compared with the full screen
            // width.
            view.getLocationInWindow(location)
            return location[0]
        }
    }


    fun dismiss(){
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this,
                changeQuickRedirect, false, 58160,
                arrayOfNulls<Class<*>>(0),Void.TYPE).isSupported) {
            return
        }
        lighter?.dismiss()
        layoutListener?.let { listener ->
            viewTreeObserver?.let {
                // Removal is tried only while the observer is alive, because a dead observer
                // cannot be used.
                if (it.isAlive){
                    it.removeOnGlobalLayoutListener(listener)
                }
            }
        }
        // All three fields are cleared so a later attachLayoutListener starts from nothing.
        lighter = null
        viewTreeObserver = null
        layoutListener=null
    }

    fun isEnabled():Boolean{
        return enabled
    }

    /**
     * Only stores values; showGuide is private and runs only from the listener that
     * attachLayoutListener adds. direction defaults to 3, which selects the top triangle.
     */
    fun configure(
        view: View?,
        strId: Int,
        direction: Int = 3,
        closeListener: View.OnClickListener? = null
    ) {
        this.anchorView = view
        this.textResId = strId
        this.direction = direction
        this.closeListener = closeListener
    }

    fun setEnabled(enabled:Boolean){
        this.enabled = enabled
    }

    fun attachLayoutListener(){
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this,
                changeQuickRedirect, false, 58158,
                arrayOfNulls<Class<*>>(0),Void.TYPE).isSupported) {
            return
        }
        // No listener is added, and so no guide is shown, when AppProvider reports a tablet.
        if (AppProvider.isIpad(AppProvider.getActivity())){
            return
        }
        anchorView?.let {
            it.viewTreeObserver?.let {
                viewTreeObserver = it
                layoutListener = object :ViewTreeObserver.OnGlobalLayoutListener{
                    override fun onGlobalLayout() {
                        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this,
                                changeQuickRedirect, false, 58165,
                                arrayOfNulls<Class<*>>(0),Void.TYPE).isSupported) {
                            return
                        }
                        // A stored observer that is no longer alive is replaced by the anchor's
                        // current one before the listener tries to remove itself.
                        if (viewTreeObserver?.isAlive != true){
                            viewTreeObserver = anchorView?.viewTreeObserver
                        }
                        viewTreeObserver?.let {
                            if (it.isAlive){
                                // The listener removes itself before showing, so each
                                // attachLayoutListener call shows the guide once rather than on
                                // every layout pass.
                                it.removeOnGlobalLayoutListener(this)
                                showGuide()
                            }
                        }
                    }

                }
                viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect:ChangeQuickRedirect? = null
    }
}
