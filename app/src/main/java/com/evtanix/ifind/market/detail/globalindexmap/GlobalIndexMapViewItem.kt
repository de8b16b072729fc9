/*
 * Shows a map of index circles that is filled with live quote data and can be shared as an image.
 * initView inflates the layout, builds one MapCircleView per configured item and sizes the
 * background. Attaching the view registers lifecycle and configuration listeners and calls
 * requestData; detaching removes both listeners and cancels the request. Table responses are
 * posted to the main thread and applied to the circles by row index. Sharing captures the view
 * into a hidden layout, then captures that layout again after a layout pass and hands both bitmaps
 * to the share dialog.
 */
package com.evtanix.ifind.market.detail.globalindexmap

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.exception.QueueFullException
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.hxcbas.NewCBASUtil
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.manager.MarketRequest
import com.evtanix.ifind.market.first.item.BaseTitleViewItem
import com.evtanix.ifind.share.ShareManager
import com.evtanix.ifind.share.ShareUtil
import com.evtanix.ifind.share.model.ShareModel
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.date.ServerTimeProvider
import com.evtanix.ifind.tool.manager.ActivityLifeCycleListener
import com.evtanix.ifind.tool.manager.ActivityLifeCycleManager
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.tool.util.DpToPXUtil
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct

class GlobalIndexMapViewItem : BaseTitleViewItem() {
    /**
     * Holds the circles in config item order; that order is also the row order used when a
     * response arrives. refreshMapViews clears and refills it.
     */
    private val mapCircleViews = mutableListOf<MapCircleView>()
    /**
     * Set in init, and read by the attach listener that initView installs, so init must run before
     * the view is attached.
     */
    private lateinit var lifeCycleListener: ActivityLifeCycleListener

    private lateinit var rvMapContainer: RelativeLayout
    private lateinit var ivScreenChange: ImageView
    private lateinit var ivShare: ImageView
    private lateinit var shareLayout: RelativeLayout
    private lateinit var ivShareImage: ImageView
    private lateinit var tvShareTime: TextView

    /**
     * A single stable instance, so requestData, cancelRequest and removeClient all refer to the
     * same queue registration.
     */
    private val netWorkClient = object : NetWorkClinet {
        // Left empty; requestData sends the request itself.
        override fun request() {
        }

        // Any struct that is not a StuffTableStruct is ignored. The update is posted to the main
        // thread because it changes views, whichever thread delivers the response.
        override fun receive(struct: StuffBaseStruct?) {
            if (struct is StuffTableStruct) {
                GlobalHandler.runOnMain { updateCircles(struct) }
            }
        }

        private fun updateCircles(struct: StuffBaseStruct) {
            struct.let {
                val request = it as StuffTableStruct
                // Row i of the table updates circle i. The request parameters must therefore list
                // stocks in the same order as the items that created the circles.
                mapCircleViews.forEachIndexed { index, mapCircleView ->
                    val moneyValue = request.getValueById(index, 34821)
                    val currentRate = request.getValueById(index, 34818)
                    // The same id 34818 supplies both the rate text and its color. The color is
                    // set before the text values.
                    val colorValue = request.getColorById(index, 34818)
                    mapCircleView.updateColor(colorValue)
                    mapCircleView.updateUI(moneyValue, currentRate)
                }
            }
        }
    }

    /**
     * Circles are added to and removed from containerView, not rvMapContainer.
     */
    private fun clearMapViews() {
        mapCircleViews.forEach {
            containerView.removeView(it)
        }
        mapCircleViews.clear()
    }

    /**
     * Captures the visible map with its buttons hidden and places the capture in shareLayout,
     * sized to screen width. The final share capture is deferred to shareMapImage.
     */
    private fun shareScreen() {
        val manager = ShareManager(ModuleProxy.getCurrentActivity(), arrayOf(
                "share_supercall",
                "share_wechat",
                "share_wechat_friend",
                "share_weibo",
                "share_qq",
                "share_save_photo"))
        val shareModel = ShareModel().also {
            it.mediaType = 3
        }
        // hide the buttons while the screen is captured
        ivShare.visibility = View.GONE
        ivScreenChange.visibility = View.GONE
        val screenCut = HexinUtils.captureView(containerView)
        // The landscape button comes back only outside the isIpad case, matching
        // updateLayoutForOrientation, which hides it there.
        ivShare.visibility = View.VISIBLE
        if (!AppProvider.instance.isIpad(mContext)) {
            ivScreenChange.visibility = View.VISIBLE
        }

        ivShareImage.setImageBitmap(screenCut)
        // The caption time comes from server time, formatted as yyyy-MM-dd HH:mm.
        tvShareTime.text = String.format(mContext.getString(R.string.fund_lhb_update_time_str), DateUtil.formatTimeOrNull(ServerTimeProvider.getCurrentTimeMillis(), "yyyy-MM-dd HH:mm"))
        shareLayout.layoutParams.width = ScreenUtils.getDefaultScreenWidth()
        // Both variables are assigned in each branch below.
        var scale: Float
        var height: Int
        if (AppProvider.instance.isIpad(mContext)) {
            // Height is the scale times the design height in px. For example, if the scale is 1.2
            // and dipToPx returns 660, the height is (1.2 * 660).toInt() = 792.
            scale = GlobalIndexMapConfigManager.calcHeightScale(PAD_PORTRAIT_WIDTH.toFloat())
            height = (scale * DpToPXUtil.dipToPx(mContext, PAD_PORTRAIT_HEIGHT.toFloat())).toInt()
        } else {
            scale = GlobalIndexMapConfigManager.calcHeightScale(PHONE_PORTRAIT_WIDTH.toFloat())
            height = (scale * DpToPXUtil.dipToPx(mContext, PHONE_PORTRAIT_HEIGHT.toFloat())).toInt()
        }
        shareLayout.layoutParams.height = height
        ivShareImage.layoutParams.height = height
        // Capturing inside post lets the pending layout with the new size and image run before
        // shareLayout is drawn to a bitmap.
        shareLayout.post {
            shareMapImage(shareModel, manager)
        }
    }

    private fun shareMapImage(shareModel: ShareModel, manager: ShareManager) {
        // shareLayout is captured twice, once for each value of the last banner argument. The true
        // variant becomes the secondary bitmap.
        val bitmap = ShareUtil.appendPortraitBottomBanner(HXCommonContext.getAppContext(), HexinUtils.captureView(shareLayout), false)
        shareModel.setBitmapWithDefault(bitmap, false)
        val bitmapQQ = ShareUtil.appendPortraitBottomBanner(HXCommonContext.getAppContext(), HexinUtils.captureView(shareLayout), true)
        shareModel.setSecondaryBitmap(bitmapQQ)
        shareModel.shareWay = 16
        shareModel.hideDialog = true
        manager.setShareModel(shareModel)
        // Both captures are already held by shareModel, so clearing the image only drops the
        // view's reference to the screenshot.
        ivShareImage.setImageBitmap(null)
        if (AppProvider.instance.isIpad(mContext)) {
            manager.showShareDialog(2, false)
        } else {
            manager.showDefaultShareDialog()
        }
    }

    /**
     * Only the isIpad branch looks at orientation. Undefined orientations fall back to the phone
     * portrait drawable.
     */
    private fun getBackgroundResId(orientation: Int) = if (!AppProvider.instance.isIpad(mContext)) {
        R.drawable.global_index_map_portrait_back
    } else when (orientation) {
        Configuration.ORIENTATION_PORTRAIT -> {
            R.drawable.global_index_map_portrait_back_pad
        }

        Configuration.ORIENTATION_LANDSCAPE -> {
            R.drawable.global_index_map_land_back_pad
        }

        else -> {
            R.drawable.global_index_map_portrait_back
        }
    }

    /**
     * Returns -1 when the queue is full. requestData sends nothing when it gets this id.
     */
    private fun registerNetWorkClient(netWorkClinet: NetWorkClinet): Int {
        var id = -1
        try {
            id = QueueManagement.getInstanceId(netWorkClinet)
        } catch (e: QueueFullException) {
            // The exception is printed and swallowed, so the caller only sees -1.
            e.printStackTrace()
        }
        return id
    }

    /**
     * In the isIpad case both orientations use PAD_PORTRAIT_HEIGHT as the base height; only the
     * width passed to calcHeightScale changes, 768 or 1024.
     */
    private fun updateLayoutForOrientation() {
        if (AppProvider.instance.isIpad(mContext)) {
            ivScreenChange.visibility = View.GONE
            val layoutParams = ivShare.layoutParams as RelativeLayout.LayoutParams
            layoutParams.rightMargin = mContext.resources.getDimensionPixelSize(R.dimen.DP_16)
            val orientation = mContext.resources.configuration.orientation
            rvMapContainer.background = SkinManager.getInstance().getDrawable(getBackgroundResId(orientation))
            rvMapContainer.layoutParams.height = if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                (GlobalIndexMapConfigManager.calcHeightScale(PAD_PORTRAIT_WIDTH.toFloat()) * DpToPXUtil.dipToPx(mContext, PAD_PORTRAIT_HEIGHT.toFloat())).toInt()
            } else {
                (GlobalIndexMapConfigManager.calcHeightScale(PAD_LANDSCAPE_WIDTH.toFloat()) * DpToPXUtil.dipToPx(mContext, PAD_PORTRAIT_HEIGHT.toFloat())).toInt()
            }
        } else {
            rvMapContainer.background = SkinManager.getInstance().getDrawable(getBackgroundResId(Configuration.ORIENTATION_PORTRAIT))
            rvMapContainer.layoutParams.height = (GlobalIndexMapConfigManager.calcHeightScale(PHONE_PORTRAIT_WIDTH.toFloat()) * DpToPXUtil.dipToPx(mContext, PHONE_PORTRAIT_HEIGHT.toFloat())).toInt()
        }
    }

    override fun buildView(convertView: View?, groupPosition: Int, childPosition: Int): View {
        // convertView is ignored; the inflated view is reused once it exists, so initView runs
        // only on the first build.
        return containerView ?: initView()
    }

    override fun init(context: Context?) {
        super.init(context)
        // Lifecycle state 4 cancels the request and state 6 sends it again. All other states are
        // ignored.
        lifeCycleListener = ActivityLifeCycleListener { _, state ->
            when (state) {
                4 -> {
                    cancelRequest()
                }

                6 -> {
                    requestData()
                }
            }
        }
    }

    override fun initContainerView(): View {
        // Returns an empty placeholder; initView later replaces containerView with the inflated
        // layout.
        return View(mContext)
    }

    override fun initView(): ViewGroup {
        // Inflating with a null parent means the root's XML layout_ attributes are not applied.
        containerView = LayoutInflater.from(mContext).inflate(R.layout.global_index_map, null) as ViewGroup
        rvMapContainer = containerView.findViewById(R.id.rvMapContainer)
        ivScreenChange = containerView.findViewById(R.id.ivScreenChange)
        ivShare = containerView.findViewById(R.id.ivShare)

        shareLayout = containerView.findViewById(R.id.shareLayout)
        ivShareImage = containerView.findViewById(R.id.ivShareImage)
        tvShareTime = containerView.findViewById(R.id.tvShareTime)
        // Attach and detach are paired, so listeners and the data request live only while the view
        // is in a window.
        containerView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                ActivityLifeCycleManager.addListener(lifeCycleListener)
                val appProvider = AppProvider.instance
                appProvider.addOnConfigurationChangedListener(this@GlobalIndexMapViewItem)
                // The stored width is updated before onConfigurationChanged runs, so the next
                // attach at the same width skips the reload.
                if (appProvider.needReload(mWidth)) {
                    mWidth = appProvider.getParallelWidth()
                    mContext?.let {
                        onConfigurationChanged(it.resources.configuration)
                    }
                }
                // This runs on every attach. requestData removes the earlier registration first,
                // so repeated attaches do not stack clients.
                requestData()
            }

            override fun onViewDetachedFromWindow(v: View) {
                ActivityLifeCycleManager.removeListener(lifeCycleListener)
                AppProvider.instance.removeOnConfigurationChangedListener(this@GlobalIndexMapViewItem)
                cancelRequest()
            }
        })

        ivScreenChange.setOnClickListener {
            onLandscapeClick(it)
        }
        ivShare.setOnClickListener {
            onShareClick(it)
        }
        // Circles are created before the container height and background are set. The theme
        // listener is added each time initView runs.
        refreshMapViews()
        updateLayoutForOrientation()
        ThemeManager.addThemeChangeListener(this)
        return containerView
    }

    private fun refreshMapViews() {
        clearMapViews()
        val items = if (AppProvider.instance.isIpad(mContext)) {
            GlobalIndexMapConfigManager.getPadItems()
        } else {
            GlobalIndexMapConfigManager.getPhoneVerticalItems()
        }
        // A null item list leaves the map with no circles. A missing positionX or positionY throws
        // at the !! below.
        items?.forEach {
            val mapCircleView = MapCircleView(mContext)
            mapCircleView.initName(it.stockName)
            mapCircleView.setStockInfo(GlobalIndexMapConfigManager.toBasicStockInfo(it))
            mapCircleView.setDefaultRatio(it.ratio)
            mapCircleView.setDefaultPosition(it.positionX!!, it.positionY!!)
            containerView.addView(mapCircleView)
            mapCircleViews.add(mapCircleView)
            // The click handler receives the circle itself, which onMapCircleClick casts back to
            // MapCircleView.
            mapCircleView.setOnClickListener { v ->
                onMapCircleClick(v)
            }
        }
    }

    private fun onMapCircleClick(v: View) {
        (v as MapCircleView).jump("quanqiu.qunaqiushichang.zhishu", "marketQuanQiu_guzhiditu_zsxq")
    }

    override fun notifyThemeChanged() {
        super.notifyThemeChanged()
        mapCircleViews.forEach {
            it.updateStockColor()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        val appProvider = AppProvider.instance
        // A configuration change is ignored unless isIpad or isSwitchOn is true. When it is
        // handled, circles and layout are rebuilt first, then the request is cancelled and resent
        // so the parameters match the new item set.
        if (appProvider.isIpad(mContext) || appProvider.isSwitchOn()) {
            refreshMapViews()
            updateLayoutForOrientation()
            cancelRequest()
            requestData()
        }
    }

    private fun onLandscapeClick(view: View) {
        NewCBASUtil.getInstance().sendEventById("marketQuanQiu_guzhiditu_hengping")
        // Opens the landscape page, replacing the current frame.
        val action = EQGotoFrameAction(1, 11152)
        action.setReplaceOld(true)
        action.setLandscape(true)
        AppProvider.instance.jumpUnKnowPage(action)
    }

    private fun onShareClick(view: View) {
        NewCBASUtil.getInstance().sendEventById("marketQuanQiu_guzhiditu_share")
        GlobalIndexMapConfigManager.sendCbasBehavior("quanqiu.qunaqiushichang.fenxiang")
        shareScreen()
    }

    private fun requestData() {
        // Dropping any earlier registration first keeps a single active client before a new id is
        // taken.
        QueueManagement.removeClient(netWorkClient)
        val id = GlobalIndexMapConfigManager.getPhoneVerticalPageId()
        val key = GlobalIndexMapConfigManager.getPhoneVerticalProtocolId()
        val registerNetWorkClient = registerNetWorkClient(netWorkClient)
        // With no id, nothing is sent and the circles keep their last values.
        if (registerNetWorkClient == -1) {
            return
        }
        val requestParams = if (AppProvider.instance.isIpad(mContext)) {
            GlobalIndexMapConfigManager.getPadRequestParams()
        } else {
            GlobalIndexMapConfigManager.getPhoneVerticalRequestParams()
        }
        // Two requests go out with the same page id, protocol key, client id and parameters: first
        // a buffered one, then one with an acknowledgement.
        MarketRequest.sendBufferedRequest(id, key, registerNetWorkClient, requestParams)
        MarketRequest.sendRequestWithAck(id, key, registerNetWorkClient, requestParams, true, true)
    }

    private fun cancelRequest() {
        // The id is looked up again through registerNetWorkClient for the same client object, then
        // removed by that id.
        QueueManagement.removeClient(registerNetWorkClient(netWorkClient))
    }

    companion object {
        /**
         * Design sizes in dp. The width goes to calcHeightScale and the height is converted with
         * dipToPx.
         */
        const val PHONE_PORTRAIT_WIDTH = 375
        const val PHONE_PORTRAIT_HEIGHT = 203
        const val PAD_PORTRAIT_WIDTH = 768
        const val PAD_PORTRAIT_HEIGHT = 330
        const val PAD_LANDSCAPE_WIDTH = 1024
    }
}
