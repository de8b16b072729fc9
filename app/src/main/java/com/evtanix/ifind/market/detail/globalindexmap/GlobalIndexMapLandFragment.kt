/*
 * Shows a full-screen landscape map of index circles and lets the user share a screenshot of it.
 * Each circle is a MapCircleView built from GlobalIndexMapConfigManager's phone-landscape items,
 * and every circle is recolored and relabelled whenever the view model publishes a
 * StuffTableStruct. onStart switches the screen orientation and onStop restores it, while onResume
 * starts loading and onStop stops it, so data flows only while the page is visible. Sharing first
 * renders the map capture into shareImage and sizes shareLayout, then on a posted callback
 * captures shareLayout into a ShareModel and opens the share dialog.
 */
package com.evtanix.ifind.market.detail.globalindexmap

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.evtanix.android.uiframe.provider.PageProvider
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.hexinuilib.widget.title.TitleBar
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.market.R
import com.evtanix.ifind.share.ShareManager
import com.evtanix.ifind.share.ShareUtil
import com.evtanix.ifind.share.model.ShareModel
import com.evtanix.ifind.tool.date.ServerTimeProvider
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.tool.util.DpToPXUtil
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.router.annotation.RouterUri
import com.zenvivo.b2c.android.futures.router_annotation.annotation.SupportPage

@RouterUri(path = ["ifind.id/11152"])
@SupportPage(cbasId = "hangqing.quanqiu.quanqiushichang.quanping",
        frameId = 11152)
class GlobalIndexMapLandFragment : Fragment() {
    companion object {
        /**
         * Behaviour tag sent when the user leaves full screen through the screen-change icon.
         */
        private const val exitTag = "tuichuquanping."

        /**
         * Width in dp of the design layout; getScreenScale divides the screen's dp size by it.
         */
        private const val designWidth = 375

        /**
         * Must run after shareLayout has been laid out with its new size and image, which is why
         * shareMap posts it. Both bitmaps are separate captures of shareLayout with a landscape
         * banner appended; they differ only in the flag passed to appendLandscapeBottomBanner.
         */
        private fun doShare(model: ShareModel, fragment: GlobalIndexMapLandFragment, manager: ShareManager) {
            model.setBitmapWithDefault(
                    ShareUtil.appendLandscapeBottomBanner(
                            HXCommonContext.getAppContext(),
                            HexinUtils.captureView(fragment.shareLayout),
                            false),
                    false)
            model.setSecondaryBitmap(
                    ShareUtil.appendLandscapeBottomBanner(
                            HXCommonContext.getAppContext(),
                            HexinUtils.captureView(fragment.shareLayout),
                            true))
            model.shareWay = 16
            //不展示弹框
            model.hideDialog = true
            // The manager must hold the model before the dialog is requested.
            manager.shareModel = model
            // Cleared only after both captures, since they need the map image present.
            fragment.shareImage.setImageBitmap(null)
            manager.showShareDialog(2, false)
        }

        /**
         * Leaving through goBack ends in onStop, which restores the orientation set in onStart.
         */
        private fun onScreenChangeClick(fragment: GlobalIndexMapLandFragment, view: View) {
            GlobalIndexMapConfigManager.sendCbasBehavior(exitTag)
            AppProvider.getInstance().goBack(fragment.requireContext())
        }

        private fun onShareClick(fragment: GlobalIndexMapLandFragment, view: View) {
            GlobalIndexMapConfigManager.sendCbasBehavior("fenxiang")
            fragment.shareMap()
        }

        /**
         * Row index in the struct is matched to the circle at the same index in mapCircles, which
         * follows the config item order set in addMapCircles. The color is read under the same id
         * as the price value.
         */
        private fun updateCircles(fragment: GlobalIndexMapLandFragment, struct: StuffTableStruct) {
            fragment.mapCircles.forEachIndexed { index, view ->
                val ratio = struct.getValueById(index, 34821)
                val price = struct.getValueById(index, 34818)
                val color = struct.getColorById(index, 34818);
                (view as MapCircleView).updateColor(color)
                view.updateUI(ratio, price)
            }
        }

        private fun onCircleClicked(view: View) {
            (view as MapCircleView).jump("zhishu",
                    "marketQuanQiu_guzhiditu_zsxq")

        }

    }

    /**
     * Views are bound in onCreateView and used by the companion functions through the fragment
     * argument.
     */
    private lateinit var rootView: RelativeLayout

    private lateinit var screenChangeIcon: ImageView
    private lateinit var shareIcon: ImageView
    private lateinit var shareLayout: RelativeLayout
    private lateinit var shareImage: ImageView
    private lateinit var shareTimeText: TextView

    private lateinit var mapContainer: RelativeLayout

    private lateinit var viewModel: GlobalIndexMapLandViewModel

    /**
     * True only if changeScreenOrientation reported a switch in onStart, so onStop reverts only a
     * change this page made.
     */
    private var fullScreenShown: Boolean = false

    /**
     * Circles currently attached to mapContainer, in config order; each one's tag equals its index
     * here.
     */
    private val mapCircles: MutableList<MapCircleView> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the same view model survives configuration changes.
        viewModel = ViewModelProviders.of(this).get(GlobalIndexMapLandViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout root must be a RelativeLayout or this cast throws.
        rootView = inflater.inflate(R.layout.global_index_map_land, container, false) as RelativeLayout
        screenChangeIcon = rootView.findViewById(R.id.ivScreenChange)
        shareIcon = rootView.findViewById(R.id.ivShare)
        shareLayout = rootView.findViewById(R.id.shareLayout)
        shareImage = rootView.findViewById(R.id.ivShareImage)
        shareTimeText = rootView.findViewById(R.id.tvShareTime)
        mapContainer = rootView.findViewById(R.id.rvMapContainer)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        screenChangeIcon.setOnClickListener { onScreenChangeClick(this, it) }
        shareIcon.setOnClickListener { onShareClick(this, it) }

        // Circles exist before observing, so updateCircles has views to fill when data arrives.
        addMapCircles()
        observeData()
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume; startLoading drops the previous registration before registering
        // again.
        viewModel.startLoading()
        //隐藏titleBar
        (AppProvider.getInstance().getTitleBar(requireContext()) as TitleBar?)?.visibility = View.GONE
    }

    override fun onStart() {
        super.onStart()
        // Called with true to enter full screen; the result decides whether onStop switches back.
        fullScreenShown =
                PageProvider.changeScreenOrientation(context, true)
    }

    override fun onStop() {
        super.onStop()
        viewModel.stopLoading()
        (AppProvider.getInstance().getTitleBar(requireContext()) as TitleBar?)?.visibility = View.VISIBLE
        // Title bar is restored unconditionally, but orientation only if it was changed here.
        if (fullScreenShown) {
            PageProvider.changeScreenOrientation(context, false)
        }
    }

    //计算当前屏和design界面的比例
    private fun getScreenScale(): Float {
        // The default screen height is converted from px to dp and divided by designWidth; a 1080
        // px height at density 3 gives 360 dp and a scale of 0.96.
        val screenWidth = DpToPXUtil.px2dip(context, ScreenUtils.getDefaultScreenHeight().toFloat())
        return screenWidth / designWidth.toFloat()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only a switch into landscape rebuilds the circles; addMapCircles clears the old ones
        // first, so circles are not duplicated.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //转横屏时，需要重新布局一次
            addMapCircles()
            hideCornerView()
        }
    }

    private fun hideCornerView() {
        // In compat mode the status bar is left as it is.
        if (HexinUtils.needsCompatMode()) {
            return
        }
        AppProvider.getInstance().getStatusBar(context)?.visibility = View.GONE
    }

    private fun observeData() {
        // Bound to viewLifecycleOwner so updates stop once the view is destroyed and never touch
        // detached circles.
        viewModel.getStuffLiveData().observe(viewLifecycleOwner, Observer<StuffTableStruct> { struct ->
            updateCircles(this, struct)

        })
    }

    /**
     * Adds one circle per landscape config item; a null item list adds none, and a null context
     * skips the circle. positionX and positionY must be non-null or the !! throws.
     */
    private fun addMapCircles() {
        removeMapCircles()
        GlobalIndexMapConfigManager.getPhoneLandItems()?.forEachIndexed { index, item ->
            val circle = context?.let { MapCircleView(it) }
            circle?.tag = index
            circle?.initName(item.stockName)
            circle?.setStockInfo(GlobalIndexMapConfigManager.toBasicStockInfo(item))
            circle?.setDefaultRatio(item.ratio)
            circle?.setDefaultPosition(item.positionX!!, item.positionY!!, true)

            circle?.setOnClickListener { onCircleClicked(it) }

            circle?.let {
                mapContainer.addView(it)
                mapCircles.add(it)
            }
        }
    }

    /**
     * Detaches every tracked circle and empties the list so indices restart at zero.
     */
    private fun removeMapCircles() {
        mapCircles.forEach {
            mapContainer.removeView(it)
        }
        mapCircles.clear()
    }

    //截屏分享
    private fun shareMap() {
        // Share targets offered in the dialog.
        val manager = ShareManager(ModuleProxy.getCurrentActivity(),
                arrayOf("share_supercall", "share_wechat", "share_wechat_friend",
                        "share_weibo", "share_qq", "share_save_photo"))
        //构造分享所需模型
        val shareModel = ShareModel()
        shareModel.mediaType = 3

        //屏幕截图前，隐藏掉不需要截图的控件
        shareIcon.visibility = View.GONE
        screenChangeIcon.visibility = View.GONE
        // Icons are hidden only for this capture and shown again right after.
        val bitmap = HexinUtils.captureView(mapContainer)
        shareIcon.visibility = View.VISIBLE
        screenChangeIcon.visibility = View.VISIBLE

        val scale = getScreenScale()
        // Height is the DP_375 size in px times the screen scale; a 1125 px dimension with scale
        // 0.96 gives 1080 px.
        val height = requireContext().resources.getDimensionPixelSize(R.dimen.DP_375) * scale
        shareImage.layoutParams.height = height.toInt()
        shareImage.setImageBitmap(bitmap)

        shareTimeText.text = String.format(requireContext().getString(R.string.fund_lhb_update_time_str),
                DateUtil.formatTimeOrNull(ServerTimeProvider.getCurrentTimeMillis(), "yyyy-MM-dd HH:mm"))

        // shareLayout spans the default screen width and matches the image height, so the posted
        // capture has that size.
        shareLayout.layoutParams.width = ScreenUtils.getDefaultScreenWidth()
        shareLayout.layoutParams.height = height.toInt()

        // Posting defers the capture until the new layout params and image have been laid out.
        shareLayout.post {
            doShare(shareModel, this, manager)
        }
    }
}
