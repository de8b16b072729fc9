/*
 * Shows a themed card of up to four stock entries for a call auction. A subclass supplies the
 * empty-state text, the share event key and how stock updates apply. After inflation,
 * `onFinishInflate` looks up the child views and then colours them. Each `refreshView` call picks
 * what is visible from the auction stage and then fills the stock views. Tapping the share button
 * captures the card as a bitmap and opens a share dialog.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity.IStockData
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.interfaces.ICallAuctionUIController
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.utils.OnThrottleClickListener
import com.evtanix.ifind.share.ShareManager
import com.evtanix.ifind.share.ShareUtil
import com.evtanix.ifind.share.model.ShareModel
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.util.HexinCBASUtil
import com.fennevex.R
import kotlin.jvm.JvmOverloads

/**
 * T is the stock entry type held in `cacheStockList` and passed to `bindData4StockView`.
 */
abstract class BaseHKCallAuctionYiDongComponent<T : IStockData> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), ICallAuctionUIController {

    lateinit var tvTitle: TextView
    lateinit var tvTime: TextView

    lateinit var tvEmptyTip: TextView
    lateinit var tvYiDongDesc: TextView
    /**
     * Replaced on every `refreshView` call, including with null, whatever the stage.
     */
    var cacheStockList: List<T>? = null

    private lateinit var ivShare: ImageView
    private lateinit var cdView: CardView

    private lateinit var stockInfoView0: HKYDStockInfoComponent
    private lateinit var stockInfoView1: HKYDStockInfoComponent
    private lateinit var stockInfoView2: HKYDStockInfoComponent
    private lateinit var stockInfoView3: HKYDStockInfoComponent
    private lateinit var stockInfoContainer0: LinearLayout
    private lateinit var stockInfoContainer1: LinearLayout

    private lateinit var vDivider : View


    /**
     * Event key sent through `HexinCBASUtil.sendBehaviorCbas` each time the share button is
     * tapped.
     */
    abstract val shareClickCbas: String

    /**
     * Filled by `initView` in the order 0 to 3; `resetTheme` re-themes the stock views in this
     * order.
     */
    val stockViewList: ArrayList<HKYDStockInfoComponent> by lazy {
        ArrayList<HKYDStockInfoComponent>()
    }

    /**
     * Reads lateinit views, so it must run after `initView`, or Kotlin throws
     * `UninitializedPropertyAccessException`.
     */
    @CallSuper
    open fun initTheme() {
        tvTitle.setTextColor(
            CommonThemeManager.getColor(
                context,
                R.color.gray_323232
            )
        )
        tvTime.setTextColor(
            CommonThemeManager.getColor(
                context,
                R.color.gray_999999
            )
        )
        tvYiDongDesc.setTextColor(
            CommonThemeManager.getColor(
                context,
                R.color.gray_999999
            )
        )
        tvEmptyTip.setTextColor(
            CommonThemeManager.getColor(
                context,
                R.color.gray_323232
            )
        )
        cdView.setCardBackgroundColor(
            CommonThemeManager.getColor(
                context,
                com.evtanix.ifind.android.R.color.color_call_auction_desc_bg
            )
        )
        ivShare.setImageResource(
            CommonThemeManager.getDrawableRes(context, com.evtanix.ifind.android.R.drawable.common_share_btn)
        )
        vDivider.setBackgroundColor(CommonThemeManager.getColor(context, com.evtanix.ifind.android.R.color.color_f5f5f5_171616))
    }

    @CallSuper
    open fun initView() {
        tvTitle = findViewById(com.evtanix.ifind.android.R.id.tv_yidong_title)
        tvTime = findViewById(com.evtanix.ifind.android.R.id.tv_yidong_time)
        ivShare = findViewById(com.evtanix.form.R.id.iv_share)
        tvEmptyTip = findViewById(com.evtanix.ifind.android.R.id.tv_yidong_empty_tip)
        tvYiDongDesc = findViewById(com.evtanix.ifind.android.R.id.tv_yidong_desc)
        cdView = findViewById(com.evtanix.ifind.android.R.id.cd_desc_bg)
        stockInfoView0 = findViewById(com.evtanix.ifind.android.R.id.layout_conponent_0)
        stockInfoView1 = findViewById(com.evtanix.ifind.android.R.id.layout_conponent_1)
        stockInfoView2 = findViewById(com.evtanix.ifind.android.R.id.layout_conponent_2)
        stockInfoView3 = findViewById(com.evtanix.ifind.android.R.id.layout_conponent_3)
        stockInfoContainer0 = findViewById(com.evtanix.ifind.android.R.id.ll_yidong_component_container_0)
        stockInfoContainer1 = findViewById(com.evtanix.ifind.android.R.id.ll_yidong_component_container_1)
        vDivider = findViewById(R.id.v_divider)
        stockViewList.add(stockInfoView0)
        stockViewList.add(stockInfoView1)
        stockViewList.add(stockInfoView2)
        stockViewList.add(stockInfoView3)
        // Stays hidden until `refreshView` is called with stage 2.
        ivShare.visibility = GONE
        // The throttled listener keeps a quick double tap from capturing and opening the dialog
        // twice.
        ivShare.setOnClickListener(object : OnThrottleClickListener {
            override fun onThrottleClick(view: View) {
                shareScreenshot()
            }
        })

    }

    /**
     * `initView` must come before `initTheme`, because theming touches the views that `initView`
     * looks up.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
        initTheme()
    }

    /**
     * Stage 2 shows the share button, the time and the stock data, or the subclass empty tip if
     * there is no data. Stages 0 and 1 show the fixed update tip and hide both containers. Any
     * other stage only hides share and time and leaves the rest as it was. For example, stage 1
     * with four stocks caches the list but shows only the update tip.
     */
    open fun refreshView(stockList: List<T>?, callAuctionStage: Int) {
        val showShare = callAuctionStage == 2
        ivShare.visibility = if (showShare) View.VISIBLE else View.GONE
        tvTime.visibility = if (showShare) View.VISIBLE else View.GONE
        cacheStockList = stockList
        when (callAuctionStage) {
            0, 1 -> {
                tvEmptyTip.visibility = View.VISIBLE
                tvEmptyTip.setText(com.evtanix.ifind.android.R.string.call_auction_yidong_update_tip)
                stockInfoContainer0.visibility = View.GONE
                stockInfoContainer1.visibility = View.GONE
            }
            2 -> {
                if (null == stockList || stockList.isEmpty()) {
                    showEmptyTip()
                } else {
                    //正常显示
                    tvEmptyTip.visibility = View.GONE
                    bindData4StockView(stockList)
                }
            }
        }

    }

    /**
     * The second container is shown only when there are more than two entries. Each stock view
     * gets the entry at its own index. For example, three entries show both containers, hide view
     * 3 and refresh views 0 to 2. Sizes outside 1 to 4 match no branch, so they only change
     * container visibility. This method never sets the visibility of views 0 and 2.
     */
    fun bindData4StockView(stockList: List<T>) {
        //显示或隐藏
        val stockSize = stockList.size
        stockInfoContainer0.visibility = View.VISIBLE
        stockInfoContainer1.visibility = if (stockSize > 2) View.VISIBLE else View.GONE
        //刷新UI
        when (stockSize) {
            1 -> {
                stockInfoView1.visibility = View.GONE
                stockInfoView0.refreshView(stockList[0], 0)
            }
            2 -> {
                stockInfoView1.visibility = View.VISIBLE
                stockInfoView1.refreshView(stockList[1], 1)
                stockInfoView0.refreshView(stockList[0], 0)
            }
            3 -> {
                stockInfoView3.visibility = View.GONE
                stockInfoView1.visibility = View.VISIBLE
                stockInfoView2.refreshView(stockList[2], 2)
                stockInfoView1.refreshView(stockList[1], 1)
                stockInfoView0.refreshView(stockList[0], 0)
            }
            4 -> {
                stockInfoView3.visibility = View.VISIBLE
                stockInfoView1.visibility = View.VISIBLE
                stockInfoView3.refreshView(stockList[3], 3)
                stockInfoView2.refreshView(stockList[2], 2)
                stockInfoView1.refreshView(stockList[1], 1)
                stockInfoView0.refreshView(stockList[0], 0)
            }
        }
    }

    /**
     * Re-colours this card first, then each stock view, so a theme switch reaches the child
     * components too.
     */
    override fun resetTheme() {
        initTheme()
        stockViewList.forEach {
            it.initTheme()
        }
    }

    /**
     * Reuses the subclass empty tip, not the stage 0/1 update tip.
     */
    override fun showEmptyView() {
        showEmptyTip()
    }

    /**
     * Implemented by subclasses; receives stock data keyed by String.
     */
    abstract fun updateStockInfo(stockMap: Map<String, IStockData>)

    // Captures this view as an image and opens the share dialog
    private fun shareScreenshot() {
        // Hides the divider and paints a white background so the captured bitmap has a solid
        // background and no divider line. Both are undone right after the capture.
        vDivider.visibility = INVISIBLE
        HexinCBASUtil.sendBehaviorCbas(shareClickCbas, true)
        setBackgroundColor(
            CommonThemeManager.getColor(
                context,
                R.color.white_FFFFFF
            )
        )
        val bitmap = HexinUtils.captureView(this)
        // Clearing the background after capture leaves the on-screen card as it was before
        // sharing.
        background = null
        vDivider.visibility = VISIBLE
        // Each string is a share channel key offered in the dialog.
        val shareManager = ShareManager(
            context, arrayOf(
                "share_supercall",
                "share_wechat",
                "share_wechat_friend",
                "share_weibo",
                "share_qq",
                "share_save_photo"
            )
        )
        val shareModel = ShareModel()
        shareModel.mediaType = 3
        // The bitmap passed on is the result of `ShareUtil.appendTopBanner` applied to the
        // capture, not the raw capture.
        shareModel.setBitmapWithDefault(ShareUtil.appendTopBanner(context, bitmap), false)
        shareModel.shareWay = 16
        shareModel.hideDialog = true
        shareManager.setShareModel(shareModel)
        shareManager.showDefaultShareDialog()
    }

    /**
     * Hides both stock containers so that only the subclass-provided `emptyTip` text shows.
     */
    private fun showEmptyTip(){
        tvEmptyTip.visibility = VISIBLE
        tvEmptyTip.setText(emptyTip)
        stockInfoContainer0.visibility = GONE
        stockInfoContainer1.visibility = GONE
    }
    //==========子类配置=========
    @get:StringRes
    abstract val emptyTip: Int


}
