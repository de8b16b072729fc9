/*
 * Shows index research for a quote tab, either as a JSON-configured view tree inside fl_container
 * or as a status frame with tips. Views are built lazily on the first onForeGround, which creates
 * the ViewModelManager, adds the status frame and pushes the current stock. currentStatus starts
 * at STATUS_INITIAL, and the asynchronous session lookup moves it to STATUS_IFIND or STATUS_THS. A
 * user id change resets it to initial, so the next foreground asks for the session again.
 */
package com.evtanix.ifind.market.detail.indexresearch

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.evtanix.android.ui.frameworkjson.model.ViewModelManager
import com.evtanix.hexinuilib.component.listctrl.ITTOPageLoadFailed
import com.evtanix.hexinuilib.component.listctrl.ITTOThirContent
import com.evtanix.hexinuilib.widget.StatusFrameCreator
import com.evtanix.hexinuilib.widget.StatusFrameLayout
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.login.UserInfoManager
import com.evtanix.ifind.login.listener.IOnUserIdChangeListener
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.quotes.core.templatemodule.ta.IQuoteTabContent
import com.zenvivo.event_capture_api.event.Action

/**
 * 指数研究
 */
class IndexResearchThirdLayout : FrameLayout, ITTOThirContent, IOnUserIdChangeListener, IQuoteTabContent {

    /**
     * Values held by currentStatus; the lifecycle callbacks forward to viewModelManager only in
     * STATUS_IFIND.
     */
    companion object {
        const val STATUS_INITIAL = 1
        const val STATUS_THS = 2
        const val STATUS_IFIND = 3

        const val TAG = "IndexResearchThirdLayout"

        const val CONFIG_PATH = "json/layout_index_research.json"
        const val CONFIG_PATH_QUOTE = "json/layout_index_research_quote.json"
    }

    private lateinit var viewModelManager: ViewModelManager

    private lateinit var flContainer: FrameLayout

    private lateinit var statusFrameLayout: StatusFrameLayout

    private var stockInfo: EQBasicStockInfo? = null

    /**
     * 当前状态
     */
    private var currentStatus = STATUS_INITIAL

    /**
     * Read only once, in createViewModelManager, so it must be set before the first onForeGround
     * to take effect.
     */
    var configPath:String = CONFIG_PATH

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The result arrives in a callback: a non-null "sessionid" entry shows the configured view,
     * and anything else, including a null map, shows state 2 tips; bRet plays no part.
     */
    private fun requestSession() {
        HXAuthorManager.getInstance().getAuth("sessionid", object : AuthListener() {
            override fun authRet(bRet: Boolean, ret: Map<String, Any>?) {
                if (ret?.get("sessionid") != null) {
                    showIfindView()
                } else {
                    showThsTips()
                }
            }
        })
    }

    /**
     * Wraps stockInfo, even when null, in an EQParam; callers must make sure viewModelManager is
     * already initialized.
     */
    private fun refreshStock() {
        val eqParm = EQParam()
        eqParm.setValue(stockInfo)
        viewModelManager.onParam(eqParm)
    }

    /**
     * Order matters: the manager must exist before init() builds its view, and flContainer must
     * already be bound by onFinishInflate. The user id listener registered here is removed in
     * clearUI.
     */
    private fun initViews() {
        createViewModelManager()

        val view = viewModelManager.init()
        flContainer.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        UserInfoManager.instance.addUserIdChangeListener(this)

        // The status frame is layered over flContainer, offset by DP_85 from the top, and starts
        // in state 3.
        statusFrameLayout = StatusFrameCreator(context).setNoDataView(R.layout.layout_not_ifind_tips).show()
        statusFrameLayout.show(3, false)
        val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).also {
            it.topMargin = context.resources.getDimensionPixelSize(R.dimen.DP_85)
        }
        addView(statusFrameLayout, lp)

        // Applies any stock passed to refreshPage before the views existed.
        refreshStock()
    }

    private fun createViewModelManager() {
        val path = IndexResearchManager.instance.loadConfig(context, configPath)
        viewModelManager = ViewModelManager(context, path)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        flContainer = findViewById(R.id.fl_container)
    }


    /**
     * Marks the session as available and resumes the manager, since the view becomes visible only
     * after the session callback.
     */
    private fun showIfindView() {
        currentStatus = STATUS_IFIND
        flContainer.visibility = View.VISIBLE
        statusFrameLayout.visibility = View.GONE
        viewModelManager.onForeground(false)
    }

    /**
     * Leaves currentStatus at STATUS_INITIAL; only the session callback changes it.
     */
    private fun showNotIfindTips() {
        flContainer.visibility = View.GONE
        statusFrameLayout.visibility = View.VISIBLE
        statusFrameLayout.show(3, false)
    }

    private fun showThsTips() {
        currentStatus = STATUS_THS

        flContainer.visibility = View.GONE
        statusFrameLayout.visibility = View.VISIBLE
        statusFrameLayout.show(2, false)

    }

    override fun getShowView(): View = this

    /**
     * onRemove runs only in STATUS_IFIND, the only state in which the manager was brought to the
     * foreground.
     */
    override fun clearUI() {
        if (currentStatus == STATUS_IFIND) {
            viewModelManager.onRemove()
        }
        UserInfoManager.instance.removeUserIdChangeListener(this)

    }

    /**
     * Expects initViews to have run; the recycler lookup returns null if the configured layout has
     * no view with that id.
     */
    override fun getScrollChild(): View? {
        return if (statusFrameLayout.visibility == View.VISIBLE) {
            statusFrameLayout
        } else {
            flContainer.findViewById(R.id.rv_flow_group_recycle_view)
        }
    }

    override fun onActivity() {
    }

    override fun onBackGround() {
        if (currentStatus == STATUS_IFIND) {
            viewModelManager.onBackground()
        }
    }

    /**
     * Example: on the first call, status is initial, so tips show and a session request starts; if
     * the callback sets STATUS_IFIND, later calls only resume the manager. In STATUS_THS nothing
     * is requested again until the user id changes.
     */
    override fun onForeGround() {
        if (!::viewModelManager.isInitialized) {
            initViews()
        }
        if (currentStatus == STATUS_IFIND) {
            viewModelManager.onForeground(false)
        } else if (currentStatus == STATUS_INITIAL) {
            showNotIfindTips()
            requestSession()
        }

        // Sends a show event on every foreground, with empty strings when no stock is set.
        NewCBASBuilder()
            .addParam("secCode", stockInfo?.mHexinCode ?: "")
            .addParam("stock", stockInfo?.mStockCode ?: "")
            .addParam("marketId", stockInfo?.getmMarket() ?: "")
            .send("fenShiYanJiu", Action.SHOW, false)

    }

    /**
     * Changes only the status; the visible view stays as it is until the next onForeGround
     * requests the session.
     */
    override fun onUserIdChange(oldUserId: String?, newUserId: String?) {
        // 登录状态改变，重新请求session
        currentStatus = STATUS_INITIAL
    }

    override fun setPageLoadFailedListener(pageLoadFailedListener: ITTOPageLoadFailed?) {
    }

    override fun removePageLoadFailedListener() {
    }

    override fun isWorking(): Boolean = false

    /**
     * Before initialization the stock is only stored; initViews applies it later.
     */
    override fun refreshPage(stockInfo: EQBasicStockInfo?, vararg objs: Any?) {
        this.stockInfo = stockInfo
        if (!::viewModelManager.isInitialized) {
            return
        }

        refreshStock()
    }


    override fun savePageState() {
    }

    override fun setWorking(working: Boolean) {
    }

    override fun themeChanged() {
    }

}
