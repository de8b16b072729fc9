/*
 * Hosts the popular-stock ranking inside a dialog. After inflation it builds a detached header and
 * wires the same four actions (tips bubble, share, chart expand toggle, close) onto both that
 * header and the floatHeaderView already in the layout. requestListData starts a
 * StockRankingClient request whose results go only to the caller's listener. updateData takes a
 * ranking map, keeps it in curMapData, binds the current stock's entry into the header and hands
 * map and header to the HotStockRankingList. Sharing reuses curMapData to fill an off-screen
 * StockRankingLayoutForShare, captures it once its list reports data and opens the share popup;
 * closing only invokes dismissListener.
 */
package com.evtanix.android.biz_hangqing.subbiz.stockrank

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.evtanix.hexinuilib.widget.bubblelayout.BubbleLayout
import com.evtanix.android.biz_hangqing.subbiz.stockrank.data.StockRankingClient
import com.evtanix.android.biz_quote.core.templatemodule.express.legacy.interfaces.OnDismissListener
import com.evtanix.android.component.share.ShareDataBuilder
import com.evtanix.android.component.share.SharePlatformBuilder
import com.evtanix.android.component.share.SharePopWindowFactory
import com.evtanix.android.component.share.callback.ShareCallbackManager
import com.evtanix.android.component.share.picshare.QRDataBuilder
import com.evtanix.android.component.share.picshare.ViewBitmapHelper
import com.evtanix.android.component.stockgroup.dynamicgroup.common.ZippedOnClickListener
import com.evtanix.android.component.webjs.QRData
import com.evtanix.android.stockwarning.data.remote.StockWarningClient
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.android.pcscanlogin.qrcode.utils.ScreenUtils
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.util.HexinCBASUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Must be inflated from XML holding floatHeaderView (with tvRank, ivShare, ivTips, ivClose and
 * dividerView) and rvStockRankingList, because onFinishInflate looks these up by id.
 */
class StockRankingDialogLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet
) : FrameLayout(context, attrs) {

    /**
     * Set only by updateData and read by showShareMenu, so updateData must run before any share
     * tap or the lateinit access throws.
     */
    private lateinit var curMapData: Map<String, TopHotStockBean>
    /**
     * Passed with every event sent through HexinCBASUtil in this class and may be null; updateData
     * does not set it.
     */
    var mStockInfo: EQBasicStockInfo? = null
    /**
     * Holds the most recent bubble popup; each showBubbleTips call creates a new one.
     */
    private var mPopupWindow: PopupWindow? = null
    /**
     * Inflated in initHeader and not added to this layout here; updateData hands it to the list,
     * and toggleExpandChart keeps its tvRank icon in step.
     */
    private var headerView: View? = null
    var dialog: Dialog? = null
    /**
     * Invoked by closeDialog; when null, closing does nothing beyond the optional event.
     */
    var dismissListener: OnDismissListener? = null

    override fun onFinishInflate() {
        // Each hook like this returns early when an installed patch reports that it handled the
        // call, skipping the method body.
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 5113, arrayOfNulls(0), Void.TYPE).isSupported) {
            return
        }
        super.onFinishInflate()
        // Runs after super so that the child views from XML, including floatHeaderView and
        // rvStockRankingList, can be found.
        initHeader()
    }

    private fun initHeader() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 5114, arrayOfNulls(0), Void.TYPE).isSupported) {
            return
        }
        // Inflated with a null root and attachToRoot false, so the header is not attached anywhere
        // yet.
        val inflate = LayoutInflater.from(context).inflate(R.layout.stock_rank_dialog_layout_header, null, false)
        headerView = inflate
        val ivTips = inflate.findViewById<ImageView>(R.id.ivTips)
        val ivShare = inflate.findViewById<ImageView>(R.id.ivShare)
        val tvRank = inflate.findViewById<TextView>(R.id.tvRank)
        val ivClose = inflate.findViewById<ImageView>(R.id.ivClose)
        ivTips.setOnClickListener {
            showBubbleTips(it)
        }
        // Share and rank use ZippedOnClickListener here, while the floating copies in
        // bindClickListeners use plain lambdas; both paths end in the same methods.
        ivShare.setOnClickListener(object : ZippedOnClickListener() {
            override fun onZippedClick(v: View?) {
                if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 5131, arrayOf(View::class.java), Void.TYPE).isSupported) {
                    return
                }
                showShareMenu()
            }
        })
        tvRank.setOnClickListener(object : ZippedOnClickListener() {
            override fun onZippedClick(v: View?) {
                if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 5132, arrayOf(View::class.java), Void.TYPE).isSupported) {
                    return
                }
                toggleExpandChart()
            }
        })
        ivClose.setOnClickListener {
            closeDialog()
        }
        val floatHeaderView = findViewById<View>(R.id.floatHeaderView)
        floatHeaderView.findViewById<View>(R.id.dividerView).visibility = View.VISIBLE
        // The list keeps a reference to the floating header; how it uses it lives in
        // HotStockRankingList.
        findViewById<HotStockRankingList>(R.id.rvStockRankingList).mFloatHeaderView = floatHeaderView
        bindClickListeners()
    }

    /**
     * Gives the floatHeaderView copies of the header controls the same actions as the inflated
     * header, so either copy behaves alike.
     */
    private fun bindClickListeners() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 5115, arrayOfNulls(0), Void.TYPE).isSupported) {
            return
        }
        val floatHeaderView = findViewById<LinearLayout>(R.id.floatHeaderView)
        val tvRank = floatHeaderView.findViewById<TextView>(R.id.tvRank)
        val ivShare = floatHeaderView.findViewById<ImageView>(R.id.ivShare)
        val ivTips = floatHeaderView.findViewById<ImageView>(R.id.ivTips)
        val ivClose = floatHeaderView.findViewById<ImageView>(R.id.ivClose)
        ivTips.setOnClickListener {
            showBubbleTips(it)
        }
        ivShare.setOnClickListener {
            showShareMenu()
        }
        tvRank.setOnClickListener {
            toggleExpandChart()
        }
        ivClose.setOnClickListener {
            closeDialog()
        }
    }

    private fun toggleExpandChart() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 5117, arrayOfNulls(0), Void.TYPE).isSupported) {
            return
        }
        val rvStockRankingList = findViewById<HotStockRankingList>(R.id.rvStockRankingList)
        // The event id reflects the state before the flip: if the chart is currently expanded it
        // becomes "renqi.pic.close", otherwise it stays "renqi.pic".
        var cbasId = "renqi.pic"
        if (rvStockRankingList.mIsExpandChart) {
            cbasId += ".close"
        }
        HexinCBASUtil.sendOperateCbasWithPage(1, cbasId, mStockInfo, true)
        // Example: with mIsExpandChart true the event sent is renqi.pic.close, the flag becomes
        // false, and both tvRank labels get arrow_down_condition.
        rvStockRankingList.mIsExpandChart = !rvStockRankingList.mIsExpandChart
        val isExpand = rvStockRankingList.mIsExpandChart
        val drawableResId = if (isExpand) {
            R.drawable.arrow_up_condition
        } else {
            R.drawable.arrow_down_condition
        }
        // CommonThemeManager maps the base drawable id to the current theme's variant before it is
        // loaded.
        val drawableId = CommonThemeManager.getDrawableRes(context, drawableResId)
        val drawable: Drawable = resources.getDrawable(drawableId)
        val floatHeaderView = findViewById<View>(R.id.floatHeaderView)
        val tvRank1 = floatHeaderView.findViewById<TextView>(R.id.tvRank)
        val headerTvRank = headerView?.findViewById<TextView>(R.id.tvRank)
        // Both header copies get the new icon so they agree whichever one is visible.
        headerTvRank?.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        tvRank1.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        // Rebinds every row so each picks up the new mIsExpandChart value.
        rvStockRankingList.adapter?.notifyDataSetChanged()
    }

    private fun showShareMenu() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 5118, arrayOfNulls(0), Void.TYPE).isSupported) {
            return
        }
        HexinCBASUtil.sendOperateCbasWithPage(1, "renqi.share.menu", mStockInfo, true)
        // Inflated with no parent; it is never attached to the window here.
        val view = View.inflate(context, R.layout.stock_rank_layout_for_share, null)
        // If the inflated root is not a StockRankingLayoutForShare, the as? cast yields null and
        // nothing is shared.
        val shareView = view as? StockRankingLayoutForShare
        shareView?.updateData(curMapData, object : HotStockRankingList.DataReceiveListener {
            override fun onDataReceived() {
                if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 5130, arrayOfNulls(0), Void.TYPE).isSupported) {
                    return
                }
                // The capture must happen before remove, which unregisters the list's self-stock
                // listener and hides the list.
                shareScreenshot(shareView)
                shareView.remove()
            }
        })
    }

    private fun showBubbleTips(it: View) {
        if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 5120, arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }
        HexinCBASUtil.sendOperateCbasWithPage(1, "renqi.zoushi.note", mStockInfo, true)
        val root = LayoutInflater.from(context).inflate(R.layout.bubble_tips_pop, null)
        root.alpha = 0.96f
        // -2 is WRAP_CONTENT for width and height; the trailing true makes the popup focusable,
        // which the next line turns off.
        mPopupWindow = PopupWindow(root, -2, -2, true)
        mPopupWindow?.isFocusable = false
        // A background drawable together with isOutsideTouchable lets taps outside the bubble
        // dismiss it.
        mPopupWindow?.setBackgroundDrawable(BitmapDrawable())
        mPopupWindow?.isOutsideTouchable = true
        val bubbleGuideLayout = root.findViewById<BubbleLayout>(com.evtanix.ifind.market.R.id.bubble_guide_layout)
        val position = IntArray(2)
        it.getLocationOnScreen(position)
        bubbleGuideLayout.requestLayout()
        // measure(0, 0) uses UNSPECIFIED specs so measuredWidth is known before the popup is
        // positioned.
        root.measure(0, 0)
        // The x offset puts the bubble's right edge at the icon's centre, then shifts it right by
        // dp_20: for a 48 px icon, a 300 px bubble and dp_20 of 40 px it is 24 - 300 + 40 = -236
        // px; y drops it dp_4 below the icon.
        mPopupWindow?.showAsDropDown(it, (it.width / 2 - root.measuredWidth) + context.resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_20), context.resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_4))

    }

    private fun shareScreenshot(shareWholeView: View) {
        if (PatchProxy.proxy(arrayOf(shareWholeView), this, changeQuickRedirect, false, 5119, arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // Captures the view at the full screen width; the bitmap may be null and is passed on
        // unchanged.
        val bitmap: Bitmap? = ViewBitmapHelper.captureViewInternal(shareWholeView, ScreenUtils.getScreenWidth(context), 0f, 0f, true)
        val qrData: QRData = QRDataBuilder.create().withMainBitmap(bitmap).withSharePageType(5).build()
        val shareData = ShareDataBuilder.create(2)
                .setPlatforms(SharePlatformBuilder.getDefaultPlatforms())
                .setQrData(qrData)
                .setCbasObj(HexinCBASUtil.getEmptyString())
                .setCallback(ShareCallbackManager.callback)
                .build()
        // The popup offers the default platforms and reports results to the shared
        // ShareCallbackManager callback.
        val shareDialog = SharePopWindowFactory.createFromTypeOne(shareData, context)
        shareDialog.show()
    }

    fun requestListData(dataListener: StockWarningClient.DataReceiveListener) {
        if (PatchProxy.proxy(arrayOf<Any?>(dataListener), this, changeQuickRedirect, false, 5123, arrayOf(StockWarningClient.DataReceiveListener::class.java), Void.TYPE).isSupported) {
            return
        }
        // The request is scoped to the current frame id from MiddlewareProxy; results reach only
        // dataListener and nothing here stores them.
        val stockRankRequest = StockRankingClient(MiddlewareProxy.getCurrentFrameId(), dataListener)
        stockRankRequest.request()
    }

    @SuppressLint("SetTextI18n")
    fun updateData(data: Map<String, TopHotStockBean>, stockInfo: EQBasicStockInfo?) {
        if (PatchProxy.proxy(arrayOf(data, stockInfo), this, changeQuickRedirect, false, 5121, arrayOf(Map::class.java, EQBasicStockInfo::class.java), Void.TYPE).isSupported) {
            return
        }
        curMapData = data
        // Entries are keyed as "stockCode|market"
        val key = StringBuilder().append(stockInfo?.mStockCode).append('|').append(stockInfo?.mMarket).toString()
        val stockRankingBean = data[key]
        // When no entry matches, the header is not rebound, but the list is still initialised with
        // the full map.
        stockRankingBean?.let { HotStockRankingUtil.bindHeadView(context, it, headerView) }
        findViewById<HotStockRankingList>(R.id.rvStockRankingList).initListData(data, headerView)
    }

    fun onRemove() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 5122, arrayOfNulls(0), Void.TYPE).isSupported) {
            return
        }
        // Lets the list run its hide handling when the dialog content is removed.
        findViewById<HotStockRankingList>(R.id.rvStockRankingList).onHide()
    }

    /**
     * Pass false to close without sending the close event; the header buttons use the default
     * true.
     */
    fun closeDialog(sendCBAS: Boolean = true) {
        // The Boolean is passed to the hook as a Byte of 1 or 0.
        if (PatchProxy.proxy(arrayOf<Any>((if (sendCBAS) 1 else 0).toByte()), this, changeQuickRedirect, false, 5116, arrayOf(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        if (sendCBAS) {
            HexinCBASUtil.sendOperateCbasWithPage(1, "renqi.zoushi.close", mStockInfo, true)
        }
        dismissListener?.onDismiss()
    }

    companion object {
        // Robust hot-patch hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
