/*
 * Builds a home-page banner item that inflates a layout, configures an ImageSwitcher's indicator
 * dots, corner radius and switching period, and wires its callbacks to statistics and navigation.
 * initView must run first, because it sets containerView and the lateinit imageSwitcher that every
 * other method reads. The visibility callback shows or hides the container and switcher together,
 * and reportStat returns early while the switcher is GONE, so a hidden banner reports nothing.
 * Foreground and background events are passed on to the switcher.
 */
package com.evtanix.android.component.homepage.view

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.evtanix.android.component.yunyingwei.ImageSwitcher
import com.evtanix.android.ui.frameworkjson.view.BaseViewItem
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.android.R
import com.evtanix.middleware.HTTPStatManager
import com.evtanix.middleware.HxURLIntentInstance
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.util.TabForwardUtil

class HomePageBannerViewItem : BaseViewItem() {

    /**
     * Assigned only in initImageSwitcher; reading it before initView runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var imageSwitcher: ImageSwitcher

    private fun initImageSwitcher() {
        imageSwitcher = containerView.findViewById(R.id.imageSwitch)
        // The dot row spans the full width and is pinned to the container's bottom edge, raised by
        // the DP_8 bottom margin.
        val pointViewGroupLayoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
            setMargins(
                    0,
                    0,
                    0,
                    mContext.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_8)
            )
        }
        imageSwitcher.setPointViewGroupLayoutParams(pointViewGroupLayoutParams)
        // Each dot is a DP_6 square with DP_3 on its left and right, so neighbouring dots sit DP_6
        // apart.
        imageSwitcher.setPointLayoutParams(LinearLayout.LayoutParams(
                mContext.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_6),
                mContext.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_6)
        ).apply {
            setMargins(
                    mContext.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_3),
                    0,
                    mContext.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_3),
                    0
            )
        })
        imageSwitcher.setPointViewGroupGravity(Gravity.CENTER_HORIZONTAL)
        imageSwitcher.setRadius(mContext.resources.getDimension(com.fennevex.R.dimen.DP_6))
        // Sets the switching period to 4000 ms.
        imageSwitcher.setPeriodMs(4000)
        imageSwitcher.setOnContainerVisibleListener {
            // Visibility is set before reportStat(1), because reportStat skips its report while
            // the switcher is GONE.
            if (it) {
                containerView.visibility = View.VISIBLE
                imageSwitcher.visibility = View.VISIBLE
                reportStat(1)
            } else {
                containerView.visibility = View.GONE
                imageSwitcher.visibility = View.GONE
            }
        }
        // A null params map does nothing. Statistics are sent only when an adId key exists, but
        // navigation happens with or without it.
        imageSwitcher.setOnImageSwitcherItemClickListener { itemName, jumpValue, params ->
            if (params != null) {
                if (params.containsKey("adId")) {
                    // The key can be present with a null value; the CBAS event then falls back to
                    // an empty string.
                    val adId = params["adId"]
                    // 行为统计上报
                    MiddlewareProxy.reportBehavior("jiaonang.$adId")
                    MiddlewareProxy.sendCbasJump("jiaonang.$adId", -1)
                    // 埋点：点击
                    NewCBASBuilder().addParam("position", imageSwitcher.getmCurrentPagePosition())
                            .addParam("adId", adId ?: "")
                            .addParam("itemName", itemName)
                            .send("ShouYe_ad_banner")
                    reportStat(2)
                }
                // A value that isClientUrl accepts is dispatched directly. Any other jump goes
                // through TabForwardUtil with a login check.
                val type = params["jumptype"] as String?
                val clientUrl = params["clientUrl"] as String?
                if (HxURLIntentInstance.getInstance().isClientUrl(clientUrl)) {
                    HxURLIntentInstance.getInstance().dispatchClientUrl(clientUrl, params["permissionType"] as String?)
                } else {
                    // The last argument is true only for the browser, frame-tab and frame-params
                    // jump types.
                    TabForwardUtil.jumpWithLoginCheck(type, jumpValue, itemName, params, true, type == TabForwardUtil.typeBrowser || type == TabForwardUtil.typeFrameTab || type == TabForwardUtil.typeFrameParams)
                }
            }
        }
        // Only the index passed as adPosition is used: 1 reports event type 4, and any other value
        // reports 5.
        imageSwitcher.setOnImageSwitchedListener { _: Int, adPosition: Int ->
            if (adPosition == 1) {
                // 行为统计上报
                reportStat(4)
            } else {
                // 行为统计上报
                reportStat(5)
            }
        }
    }

    private fun reportStat(eventType: Int) {
        if (imageSwitcher.visibility == View.GONE)  {
            return
        }
        // Nothing is reported when there is no current model or its id is null.
        val adId = imageSwitcher.currentModel?.id ?: return
        // 2 is a click, every other type goes through the generic operation report
        if (eventType == 2) {
            HTTPStatManager.sendAdClick("ifindjiaonang", adId, 1)
        } else {
            HTTPStatManager.sendAdOperation(eventType, "ifindjiaonang", adId)
        }
    }

    @SuppressLint("InflateParams")
    override fun initView(): ViewGroup {
        // Inflated without a parent, hence the lint suppression; the item's final layout
        // parameters depend on the view it is added to.
        containerView = LayoutInflater.from(mContext).inflate(R.layout.layout_firstpage_banner, null) as ViewGroup
        initImageSwitcher()
        return containerView
    }

    override fun onForeground(isInit: Boolean) {
        super.onForeground(isInit)
        // Reports event type 1 on each foreground, before the switcher resumes, unless the banner
        // is hidden.
        reportStat(1)
        imageSwitcher.onForeground()
    }

    override fun onBackground() {
        // Only pauses the switcher; no statistic is reported here.
        imageSwitcher.onBackground()
    }
}
