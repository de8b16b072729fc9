/*
 * Puts a share icon into the web view's title bar. The ImageView and its click handler are created
 * on the first draw call only. Every later call detaches the same view and adds it to the given
 * group again. A click reports a behaviour string built from userBehaviorAnalysisSuf, sends a CBAS
 * click event carrying seq, and then calls showWeixinDialog.
 */
package com.evtanix.common.component.web.func

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.evtanix.android.theme.SkinManager
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.android.R
import com.evtanix.middleware.MiddlewareProxy
import com.zenvivo.event_capture_api.event.Action
import com.garnodex.clicklimit.annotation.ClickLimit

/**
 * 浏览器右上角分享
 */
internal class FunctionWebViewMoreShare : FunctionWebViewShare() {
    public override fun draw(viewGroup: ViewGroup?) {
        // The view and its listener are built once and reused, so drawing into several groups in
        // turn moves one icon rather than creating copies.
        if (imgShare == null) {
            imgShare = ImageView(viewGroup?.context)
            SkinManager.getInstance().setDrawable(imgShare, R.drawable.ifind_drawable_daily_hot_share)
            imgShare?.setOnClickListener(object : View.OnClickListener {
                @ClickLimit(1000)
                override fun onClick(v: View?) {
                    // 自定义行为分析
                    MiddlewareProxy.reportBehavior("af_fx$userBehaviorAnalysisSuf")
                    // CBAS统计
                    NewCBASBuilder()
                        .addParam("news", seq)
                        .send("ziXunDetail_NavBar_share", Action.CLICK, false)
                    showWeixinDialog()
                }
            })
        }
        // Android's addView throws if the child still has a parent, so the icon is detached both
        // from this group and from whatever group last held it.
        viewGroup?.removeView(imgShare)
        removeParent(imgShare)
        // Only a LinearLayout parent gets new layout params; any other group type keeps whatever
        // params the view already had.
        if (viewGroup is LinearLayout) {
            val groupWidth = viewGroup.context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_22)
            val margin = viewGroup.context.resources
                    .getDimensionPixelSize(com.evtanix.form.R.dimen.titlebar_right_textview_textsize)
            val layoutParams = LinearLayout.LayoutParams(groupWidth, groupWidth)
            // The box is square, with the DP_22 size on both sides, and the
            // titlebar_right_textview_textsize dimension is applied as top, right and bottom
            // margin but not on the left.
            layoutParams.setMargins(0, margin, margin, margin)
            imgShare?.layoutParams = layoutParams
        }
        viewGroup?.addView(imgShare)
    }
}
