/*
 * Shows one institution's quote details in a popup panel with a title line and a list.
 * setColumnBean stores the selected bean, writes a first title, shows loading and sends a query
 * through BondNcdRequestManager with this dialog as listener. The success and failure callbacks
 * switch to the main thread: success rebuilds the title and either fills the adapter or shows the
 * empty state, and failure shows the error state. showAtLocation dims the host window and dismiss
 * detaches the listener and restores it, so the constructor context must be an Activity.
 */
package com.evtanix.ifind.market.bond.page

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.bond.adapter.LevelQuoteDetailAdapter
import com.evtanix.ifind.market.bond.model.level1quote.Level1QuoteDetailResponseModel
import com.evtanix.ifind.market.bond.model.level1quote.Level1QuoteHistoryResponseModel
import com.evtanix.ifind.market.bond.page.manager.BondNcdRequestManager
import com.evtanix.ifind.tool.constants.EQConstants
import com.evtanix.ifind.tool.util.ScreenUtils

/**
 * 个债 - 报价信息 - 报价详情。
 */
internal class Level1QuotationDialog(private val mContext: Context) : PopupWindow(mContext),
    BondNcdRequestManager.OnRequestListener {
    fun getContext(): Context {
        return mContext
    }

    private lateinit var rlContainer: RelativeLayout
    private lateinit var tvFilterTitle: TextView
    private lateinit var ivFilterClose: ImageView
    private lateinit var recyclerView: RecyclerView
    private lateinit var commonPage: CommonPage
    private lateinit var adapter: LevelQuoteDetailAdapter
    /**
     * Assigned once in initViews; its listener is set in requestData and cleared again in dismiss.
     */
    private var requestManager: BondNcdRequestManager? = null
    /**
     * Serves both as the query parameter and as the source of the org name and term in the title;
     * null is allowed and yields placeholders.
     */
    private var columnBean: Level1QuoteHistoryResponseModel.ColumnBean? = null

    /**
     * initViews sets every lateinit view field and the contentView, so any later call can touch
     * them; configurePopup then only sizes and flags the window.
     */
    init {
        initViews()
        configurePopup()
    }

    /**
     * 设置 CommonPage 配置
     */
    private fun configureCommonPage() {
        // The setPageType result is chained with a safe call, so the retry listener, which holds
        // this dialog, is attached only when that result is non-null.
        commonPage.setPageType(28)
            ?.setRetryListener(Level1QuotationRetryListener(this))
    }

    /**
     * 设置 RecyclerView 配置
     */
    private fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        // With no item animator, replacing the whole list shows no change animations.
        recyclerView.itemAnimator = null
        adapter = LevelQuoteDetailAdapter(mContext)
        recyclerView.adapter = adapter
    }

    @SuppressLint("InflateParams")
    private fun initViews() {
        val mInflater = LayoutInflater.from(mContext)
        // Inflated with no parent, so the root's layout params are ignored; the popup's size comes
        // from configurePopup instead.
        rlContainer = mInflater.inflate(R.layout.level1_quotaiton_detail_dialog, null) as RelativeLayout
        tvFilterTitle = rlContainer.findViewById(R.id.tv_title) //右侧title
        ivFilterClose = rlContainer.findViewById(R.id.iv_filter_close) //关闭按钮
        recyclerView = rlContainer.findViewById(R.id.pop_recyclerview) //右侧list列表
        commonPage = rlContainer.findViewById(R.id.pop_commonPage)

        requestManager = BondNcdRequestManager()

        configureCommonPage()
        setupRecyclerView()

        //关闭按钮
        ivFilterClose.setOnClickListener { dismiss() }
        // Gives the window a non-null background so that, together with isOutsideTouchable, a
        // touch outside can close it; the visible rounded background is set on the container
        // instead.
        setBackgroundDrawable(BitmapDrawable())
        contentView = rlContainer
        applyBackground()
    }

    /*
    * 设置PopupWindow的高宽
    */
    private fun configurePopup() {
        // Portrait height is 32% of the screen height, truncated; for example, 2000 px gives 640
        // px.
        height = if (ModuleProxy.isLandscapeMode()) { //横屏
            ViewGroup.LayoutParams.MATCH_PARENT
        } else { //竖屏窗口高度占据屏幕高度的32%
            (ScreenUtils.getScreenHeight(mContext) * 0.32).toInt()
        }
        width = if (ModuleProxy.isLandscapeMode()) {
            EQConstants.screenHeight
        } else { //竖屏窗口宽度占据屏幕宽度的100%
            ViewGroup.LayoutParams.MATCH_PARENT
        }
        // Focusable lets the popup take the back key and keeps touches from reaching the window
        // below.
        isFocusable = true
        isOutsideTouchable = true
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    }

    /**
     * 请求数据
     */
    private fun requestData() {
        // The listener is set again for each request because dismiss clears it.
        requestManager?.setRequestListener(this)
        val requestParamModel = columnBean
        requestManager?.queryBankDetail(requestParamModel)
    }

    /**
     * 设置窗口阴影为黑色半透明
     *
     * @param alpha true 设置为黑色半透明
     */
    private fun setActivityDim(activity: Activity, alpha: Boolean) {
        val lp = activity.window.attributes
        if (alpha) {
            lp.alpha = 0.7f
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            lp.alpha = 1f
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        // The changed attributes must be set back on the window before the alpha and dim take
        // effect.
        activity.window.attributes = lp
    }

    /**
     * 设置右侧窗口背景
     * 左上角，右上角为水平弧度，右下角，左下角为0
     */
    private fun applyBackground() {
        if (!::rlContainer.isInitialized) {
            return
        }
        val radius = mContext.resources.getDimension(com.evtanix.hexinuilib.R.dimen.DP_10)
        val shape = GradientDrawable()
        shape.cornerRadii =
            floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f) //左上角，右上角，右下角，左下角
        shape.setColor(SkinManager.getInstance().getColor(R.color.color_B3_bg))
        rlContainer.background = shape
    }

    /**
     * 显示正常的UI
     */
    private fun showContent() {
        commonPage.complete() //完成
        recyclerView.visibility = View.VISIBLE //设置浮窗RecycleView可见
    }

    /**
     * 加载失败
     */
    private fun showFailed() {
        recyclerView.visibility = View.GONE //设置浮窗RecycleView不可见
        commonPage.failed()
    }

    /**
     * 加载
     */
    private fun showLoading() {
        recyclerView.visibility = View.GONE //设置浮窗RecycleView不可见
        commonPage.loading()
    }

    /**
     * 数据为空
     */
    private fun showEmpty() {
        recyclerView.visibility = View.GONE //设置浮窗RecycleView不可见
        commonPage.nodata()
    }

    /**
     * 更新数据
     */
    private fun updateData(result: Level1QuoteDetailResponseModel?) {
        // The title is rebuilt with the rating from the response rather than from the bean; for
        // example, orgName "A", an empty rating and term "1Y" give "A  --  1Y". If data is null,
        // the first title stays and the empty state is shown.
        if (result != null) {
            val data = result.data
            if (data != null) { //更新机构名称和债项信息
                val orgName = if (TextUtils.isEmpty(columnBean?.orgName)) PLACEHOLDER
                else columnBean?.orgName
                val orgRating = if (TextUtils.isEmpty(data.orgRatingDesc)) PLACEHOLDER
                else data.orgRatingDesc
                val termRating = if (TextUtils.isEmpty(columnBean?.term)) PLACEHOLDER
                else columnBean?.term
                val title = orgName + SEPARATOR + orgRating + SEPARATOR + termRating
                tvFilterTitle.text = title
            }
            val dataList = data?.dataList
            if (dataList.isNullOrEmpty()) {
                showEmpty()
            } else {
                adapter.setDataList(dataList)
                showContent()
            }
        } else {
            showEmpty()
        }
    }

    /**
     * 银行报价数据接口请求成功回调
     * 在子线程中返回
     */
    override fun onSuccess(result: Level1QuoteDetailResponseModel?) {
        // The manager calls back on a worker thread, and views may only be changed on the main
        // thread.
        GlobalHandler.runOnMain {
            updateData(result)
        }
    }

    /**
     * 银行报价数据接口请求失败回调
     * 在子线程中返回
     */
    override fun onFail() {
        GlobalHandler.runOnMain {
            showFailed()
        }
    }

    /**
     * 传入机构信息
     */
    fun setColumnBean(columnBean: Level1QuoteHistoryResponseModel.ColumnBean?) {
        this.columnBean = columnBean
        // This first title uses the bean's own rating; updateData later replaces it with the
        // rating from the response.
        val orgName = if (TextUtils.isEmpty(this.columnBean?.orgName)) PLACEHOLDER
        else this.columnBean?.orgName
        val orgRating = if (TextUtils.isEmpty(this.columnBean?.orgRatingDesc)) PLACEHOLDER
        else this.columnBean?.orgRatingDesc
        val termRating = if (TextUtils.isEmpty(this.columnBean?.term)) PLACEHOLDER
        else this.columnBean?.term
        val title = orgName + SEPARATOR + orgRating + SEPARATOR + termRating
        tvFilterTitle.text = title
        // Loading is shown before the request goes out, so the list stays hidden until a callback
        // arrives; each call sends a new query.
        showLoading()
        requestData()
    }

    /**
     * 展示
     */
    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        if (parent != null) {
            // A null parent neither dims nor shows; the cast fails if the context is not an
            // Activity.
            setActivityDim(mContext as Activity, true)
            super.showAtLocation(parent, gravity, x, y)
        }
    }

    /**
     * 消失
     */
    override fun dismiss() {
        // Clears the listener registered in requestData before restoring full opacity and closing.
        requestManager?.setRequestListener(null)
        setActivityDim(mContext as Activity, false)
        super.dismiss()
    }

    companion object {
        /** 重试（Level1QuotationRetryListener）：重新加载 */
        @JvmStatic
        fun retry(dialog: Level1QuotationDialog) {
            dialog.showLoading()
            dialog.requestManager?.queryBankDetail(dialog.columnBean)
        }

        /**
         * PLACEHOLDER stands in for any empty title part, and SEPARATOR puts two spaces between
         * the parts.
         */
        const val PLACEHOLDER = "--"
        const val SEPARATOR = "  "
    }
}
