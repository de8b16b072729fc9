/*
 * Builds the common frame for a market cell: a configurable title bar above a content area, where
 * the subclass view shares the area with a loading/no-data CommonPage, an empty-or-fail panel and,
 * when the model sets needifind, a login/apply panel. initView builds all of this once, reading
 * flags from the model's view ext values. The show* methods then choose which layer is visible,
 * hiding the view from getNeedHiddenViewWhenAbnormal whenever a layer other than content is up.
 * The status field links the permission check to these methods. judgeUserStatus sets it to 1 when
 * logged out, 2 while permission is missing or still being checked, and 0 once granted; the
 * loading, retry and no-data pages only appear at 0. Title actions (more, tip, share, tabs) send
 * cbas events and dispatch jump or login events through HxModuleManager, and onRemove undoes the
 * theme listener added in initView.
 */
package com.evtanix.ifind.market.first.item

import android.content.res.Configuration
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.internal.LinkedTreeMap
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.frameworkjson.model.CellViewModel
import com.evtanix.android.ui.frameworkjson.model.ModelParser
import com.evtanix.android.ui.frameworkjson.view.BaseViewItem
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.chart_decoration.CircularTabSelectView
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener
import com.evtanix.hexinuilib.component.dialog.SimpleConfirmLongTipsDialog
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.hexinuilib.util.ScreenshotUtils
import com.evtanix.hxcbas.NewCBASUtil
import com.evtanix.hxcbas.model.CBASVersionType
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.dialog.ShowTipPopManager
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.share.ShareManager
import com.evtanix.ifind.share.ShareUtil
import com.evtanix.ifind.share.model.ShareModel
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.date.ServerTimeProvider
import com.evtanix.ifind.tool.globalappinfo.GlobalAppInfoManager
import com.evtanix.ifind.tool.util.LoginDirectPageHelper
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.qmuiteam.qmui.widget.QMUITabSegment
import java.util.ArrayList
import java.util.HashMap

abstract class BaseTitleViewItem : BaseViewItem(), ICommonPageRetryListener, OnThemeChangeListener, CommonPage.ICommonPageNoLoginListener {

    /**
     * The lateinit title views are assigned in initTitleView before its early return for a hidden
     * title bar, so the setters below work whenever initView has run, even with the title hidden.
     */
    private lateinit var rlTitle: RelativeLayout
    private lateinit var titleIcon: View
    private lateinit var tvTitle: TextView
    private lateinit var tvSubTitle: TextView
    private lateinit var ivMore: ImageView
    private lateinit var imgTip: ImageView
    private lateinit var tvMore: TextView
    private lateinit var llMore: LinearLayout
    private lateinit var imgShare: ImageView
    private lateinit var llCalendar: LinearLayout
    private lateinit var monthTv: TextView
    private lateinit var dayTv: TextView
    private lateinit var viewDivider: View
    private lateinit var frameLayoutContainer: FrameLayout
    private lateinit var flContent: FrameLayout

    /**
     * These state views are nullable because statusView is only created for needifind cells and
     * commonPage is only created on first use.
     */
    private var statusView: LinearLayout? = null
    private var statusLoginApplyBtn: Button? = null
    private var statusTipTv: TextView? = null
    private var showTipPopManager: ShowTipPopManager? = null
    private var stockInfo: EQBasicStockInfo? = null
    private var commonPage: CommonPage? = null
    private var emptyAndFailView: LinearLayout? = null
    private var emptyAndFailImageView: ImageView? = null
    private var emptyAndFailTipView: TextView? = null
    private var emptyAndFailRetryView: TextView? = null
    private var titleTipDialog: SimpleConfirmLongTipsDialog? = null
    private var titleTabSegment: CircularTabSelectView? = null
    private var titleTabCbas: ArrayList<String>? = null
    private var contentView: View? = null
    /**
     * Permission state read by the show* methods and loginAndApplyClick: 0 means content may show
     * (and stays 0 for cells without needifind), 1 means logged out, and 2 means no permission or
     * an auth check still pending.
     */
    var status = 0

    abstract fun initContainerView(): View

    /**
     * The order matters: flContent must be found before the content view and the two state layers
     * are added to it, and adjustHeight reads its layout params. Adding contentView first puts the
     * later layers above it in the FrameLayout.
     */
    override fun initView(): ViewGroup {
        containerView = View.inflate(mContext, R.layout.layout_cell_base_container, null) as ViewGroup
        initTitleView()
        flContent = containerView.findViewById(R.id.fl_content)
        contentView = initContainerView()
        flContent.addView(contentView)
        initViewItemStatus()
        initLoadEmptyAndFailView()
        adjustHeight()
        ThemeManager.addThemeChangeListener(this)
        return containerView
    }

    /**
     * Sets only the content area's height: MATCH_PARENT when the ext data asks for it, otherwise
     * WRAP_CONTENT.
     */
    open fun adjustHeight() {
        flContent.layoutParams = flContent.layoutParams.apply {
            height = getHeightFromConfig()
        }
    }

    /**
     * Reads each title option from the model's view ext values. Every option only switches
     * something on or overrides it; with no option set, the layout's defaults stay.
     */
    open fun initTitleView() {
        rlTitle = containerView.findViewById(R.id.rl_title)
        tvTitle = containerView.findViewById(R.id.tv_title)
        tvSubTitle = containerView.findViewById(R.id.tv_subTitle)
        titleIcon = containerView.findViewById(R.id.view_icon)
        ivMore = containerView.findViewById(R.id.iv_more)
        imgTip = containerView.findViewById(R.id.img_tip_icon)
        setFrameLayoutContainer(containerView.findViewById(R.id.frameLayout_Contaner))
        tvMore = containerView.findViewById(R.id.tv_more)
        llMore = containerView.findViewById(R.id.ll_more)
        llCalendar = containerView.findViewById(R.id.calendar_icon)
        monthTv = containerView.findViewById(R.id.month_tv)
        dayTv = containerView.findViewById(R.id.day_tv)
        imgShare = containerView.findViewById(R.id.img_share)
        titleTabSegment = containerView.findViewById(R.id.tabsegment)
        viewDivider = containerView.findViewById(R.id.view_divider_below_title)
        //隐藏标题栏
        val hideTitleBar = mModel?.jsonModel?.view?.getExtValue("hideTitleBar")
        // Returning here skips all later setup, so a hidden title bar also gets no share button,
        // tabs, tip popup or more-click listeners, and titleTabCbas stays null.
        if (hideTitleBar == true) {
            rlTitle.visibility = View.GONE
            return
        }
        if (getExtData()?.get("showDivider") == true) viewDivider.visibility = View.VISIBLE
        //可以设置标题栏的高度
        val viewHeight = mModel?.jsonModel?.view?.getExtValue("titleBarHeight")
        if (viewHeight != null) {
            rlTitle.layoutParams.height = ModelParser.dimensConfig2Px(mContext, viewHeight)
        }

        //可以设置标题栏的距离顶部距离
        val titleBarMarginTop = mModel?.jsonModel?.view?.getExtValue("titleBarMarginTop")
        if (titleBarMarginTop != null) {
            val layoutParams = rlTitle.layoutParams
            // The top margin is only applied when the title's parent gives it LinearLayout params;
            // with any other params type the option is silently ignored.
            if (layoutParams is LinearLayout.LayoutParams) {
                (layoutParams as LinearLayout.LayoutParams).topMargin =
                    ModelParser.dimensConfig2Px(mContext, titleBarMarginTop)
            }
        }

        //可以设置标题字体大小
        val titleTextSize = mModel?.jsonModel?.view?.getExtValue("titleTextSize")
        if (titleTextSize != null) {
            tvTitle.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ModelParser.dimensConfig2Px(mContext, titleTextSize).toFloat()
            )
        }
        val title = mModel?.jsonModel?.title ?: ""
        tvTitle.text = title
        // 显示分享按钮
        val cellShareIconShow = mModel?.jsonModel?.view?.getExtValue("showShareIcon")
        if (cellShareIconShow == true) {
            imgShare.visibility = View.VISIBLE
            imgShare.setOnClickListener { onShareChartView() }
        }

        //初始化title的Tabs
        initTitleTabSegment()

        //设置更多按钮
        val hideMore = mModel?.jsonModel?.view?.getExtValue("hideMore")
        // hideMore wins over moreText: the text is only shown when hideMore is not true and
        // moreText is a non-empty String. The click listeners below are attached either way.
        if (hideMore == true) {
            tvMore.visibility = View.GONE
            ivMore.visibility = View.GONE
        }
        val extValue = mModel?.jsonModel?.view?.getExtValue("moreText")
        if (hideMore != true && extValue is String && !TextUtils.isEmpty(extValue)) {
            tvMore.visibility = View.VISIBLE
            tvMore.text = extValue as String
        }
        tvMore.setOnClickListener { onClickMore() }
        ivMore.setOnClickListener { onClickMore() }

        //设置是否显示提示
        val showTipIcon = mModel?.jsonModel?.view?.getExtValue("showTipIcon")
        val showTipContent = mModel?.jsonModel?.view?.getExtValue("showTipContent")
        // The tip popup manager is only created for non-empty content with showTipIcon true. The
        // click listener is still set on the hidden icon, and onClickTip tolerates a null manager.
        if (showTipIcon == true && showTipContent != null && !TextUtils.isEmpty(showTipContent.toString())) {
            showTipPopManager = ShowTipPopManager(mContext)
            showTipPopManager?.setPopupWidth(mContext.resources.getDimension(R.dimen.DP_230).toInt())
            imgTip.visibility = View.VISIBLE
        } else {
            imgTip.visibility = View.GONE
        }
        imgTip.setOnClickListener { onClickTip(showTipContent) }

        //显示日历图表
        val showCalendarIcon = mModel?.jsonModel?.view?.getExtValue("showCalendarIcon")
        if (showCalendarIcon == true) {
            llCalendar.visibility = View.VISIBLE
            // The calendar badge shows the server-side month with the 月 suffix and the day of the
            // month, e.g. month 3 and day 9 show "3月" and "9".
            monthTv.text = ServerTimeProvider.getMonth().toString() + "月"
            dayTv.text = ServerTimeProvider.getDayOfMonth().toString()
        }
        val showTitleIcon = mModel?.jsonModel?.view?.getExtValue("showTitleIcon")
        if (showTitleIcon == true) {
            titleIcon.visibility = View.VISIBLE
        }
    }

    /**
     * Only the string "-1" under the ext key height counts as match-parent; a number or any other
     * value falls back to the fixed or wrap height.
     */
    fun isHeightMatchParent(): Boolean {
        val extData: Map<String, Any?>? = getExtData()
        return extData?.get("height") == "-1"
    }

    fun getHeightFromConfig(): Int {
        return if (isHeightMatchParent()) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
    }

    fun getExtCbasId(): String? {
        return mModel?.jsonModel?.getExtValue("cbasId") as String?
    }

    /**
     * When status is not 0, a login or apply panel owns the area, so the page is hidden instead of
     * showing a spinner over it.
     */
    open fun showLoadingView() {
        if (status != 0) {
            commonPage?.visibility = View.GONE
            return
        }
        initCommonPage()
        commonPage?.visibility = View.VISIBLE
        getNeedHiddenViewWhenAbnormal()?.visibility = View.GONE
        statusView?.visibility = View.GONE
        emptyAndFailView?.visibility = View.GONE
        commonPage?.loading()
    }

    /**
     * Uses the default fail and retry strings and 200 as the status code, which ends up in the
     * retry view's tag.
     */
    fun showFailView() {
        val failContent = mContext.resources.getString(R.string.market_load_fail_tip)
        val failRetry = mContext.resources.getString(R.string.ifind_bond_auth_btn_request)
        showFailView(failContent, failRetry, 200)
    }

    open fun showRetryView() {
        if (status != 0) {
            commonPage?.visibility = View.GONE
            return
        }
        initCommonPage()
        commonPage?.visibility = View.VISIBLE
        getNeedHiddenViewWhenAbnormal()?.visibility = View.GONE
        statusView?.visibility = View.GONE
        emptyAndFailView?.visibility = View.GONE
        commonPage?.failed()
    }

    open fun showEmptyView() {
        getNeedHiddenViewWhenAbnormal()?.visibility = View.GONE
        statusView?.visibility = View.GONE
        emptyAndFailView?.visibility = View.VISIBLE
        emptyAndFailRetryView?.visibility = View.GONE
        commonPage?.visibility = View.GONE
        emptyAndFailTipView?.text =
            mContext.resources.getString(R.string.market_load_empty_tip)
        emptyAndFailImageView?.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ic_common_no_data))
    }

    /**
     * Unlike the CommonPage states, this panel ignores status and always replaces whatever is
     * shown. statusCode is stored as the retry view's tag so that failRetryClick overrides can
     * read it back through getFailStatusCode.
     */
    open fun showFailView(failContent: String, failRetry: String, statusCode: Int) {
        getNeedHiddenViewWhenAbnormal()?.visibility = View.GONE
        statusView?.visibility = View.GONE
        commonPage?.visibility = View.GONE
        emptyAndFailView?.visibility = View.VISIBLE
        emptyAndFailRetryView?.visibility = View.VISIBLE
        emptyAndFailRetryView?.text = failRetry
        emptyAndFailRetryView?.tag = statusCode
        emptyAndFailTipView?.text = failContent
        emptyAndFailImageView?.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ic_common_no_data))
    }

    /**
     * Hook run when the retry text of the empty/fail panel is tapped; the default does nothing.
     */
    open fun failRetryClick() {}
    /**
     * The view hidden by every non-content state and shown again by showContentView; subclasses
     * can return a different view to keep parts of their layout visible.
     */
    open fun getNeedHiddenViewWhenAbnormal(): View? {
        return contentView
    }

    open fun showNoDataView() {
        if (status != 0) {
            commonPage?.visibility = View.GONE
            return
        }
        initCommonPage()
        commonPage?.visibility = View.VISIBLE
        getNeedHiddenViewWhenAbnormal()?.visibility = View.GONE
        statusView?.visibility = View.GONE
        emptyAndFailView?.visibility = View.GONE
        commonPage?.nodata()
    }

    /**
     * Creates the page lazily, once; later calls reuse it. Its retry and no-login callbacks come
     * back to retry and afterLogin in this class.
     */
    private fun initCommonPage() {
        if (commonPage != null) {
            return
        }
        commonPage = CommonPage(mContext)
        commonPage?.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            mContext.resources.getDimensionPixelSize(R.dimen.DP_234)
        )
        commonPage?.pageRetryListener = this
        commonPage?.setPageNoLoginListener(this)
        var isUseSubModelCommonPage = mModel?.jsonModel?.view?.getExtValue("useSubModelCommonPage")
        isUseSubModelCommonPage = if (isUseSubModelCommonPage == null) false else isUseSubModelCommonPage
        // The ext flag useSubModelCommonPage switches the page to type 23; without it the page
        // keeps its default type.
        if (isUseSubModelCommonPage == true) {
            commonPage?.setPageType(23)
        }
        addCommonPage()
    }

    /**
     * The add* hooks let subclasses place a layer elsewhere. The FrameLayout params given here
     * replace the plain params set in initCommonPage, so this height is the one used: match-parent
     * or DP_234.
     */
    open fun addCommonPage() {
        val height = if (isHeightMatchParent()) ViewGroup.LayoutParams.MATCH_PARENT else mContext.resources.getDimensionPixelSize(
            R.dimen.DP_234
        )
        flContent.addView(
            commonPage, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
            )
        )
    }

    /**
     * Only needifind cells get the status panel; it starts hidden and judgeUserStatus immediately
     * decides between it and the content.
     */
    private fun initViewItemStatus() {
        if (needIFinDPermission()) {
            statusView =
                View.inflate(mContext, R.layout.base_title_view_item_ifind_judge_layout, null) as LinearLayout
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                mContext.resources.getDimension(R.dimen.DP_300).toInt()
            )
            statusView?.layoutParams = params
            statusTipTv = statusView?.findViewById(R.id.ifind_tv_status)
            statusLoginApplyBtn = statusView?.findViewById(R.id.ifind_btn_login_apply)
            statusLoginApplyBtn?.setOnClickListener { loginAndApplyClick() }
            statusView?.visibility = View.GONE
            addItemStatusView()
            judgeUserStatus()
        }
    }

    open fun addItemStatusView() {
        flContent.addView(statusView)
    }

    /**
     * Built for every cell and hidden until showEmptyView or showFailView. Its retry text forwards
     * to the overridable failRetryClick.
     */
    private fun initLoadEmptyAndFailView() {
        emptyAndFailView =
            View.inflate(mContext, R.layout.base_title_view_item_empty_error_layout, null) as LinearLayout
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            mContext.resources.getDimension(R.dimen.DP_300).toInt()
        )
        emptyAndFailView?.layoutParams = params
        emptyAndFailImageView = emptyAndFailView?.findViewById(R.id.img_empty_fail)
        emptyAndFailTipView = emptyAndFailView?.findViewById(R.id.ifind_tv_tip)
        emptyAndFailRetryView = emptyAndFailView?.findViewById(R.id.ifind_tv_retry)
        emptyAndFailRetryView?.setOnClickListener { failRetryClick() }
        emptyAndFailView?.visibility = View.GONE
        addEmptyAndFailView()
    }

    open fun addEmptyAndFailView() {
        flContent.addView(emptyAndFailView)
    }

    /**
     * Zero animation duration makes tab selection change instantly. titleTabCbas is indexed by tab
     * position, so its entries must line up with titleTabs.
     */
    private fun initTitleTabSegment() {
        titleTabSegment?.setTabSelectAnimationDuration(0)
        titleTabCbas = mModel?.jsonModel?.view?.getExtValue("titleTabCbas") as ArrayList<String>?
        titleTabSegment?.setOnTabClickListener(object : QMUITabSegment.OnTabClickListener {
            override fun onTabClick(index: Int) {
                // A tab without a matching cbas entry (list missing or shorter than the tab count)
                // sends no event, but onTitleTabClicked still runs for every tab.
                if (titleTabCbas != null) {
                    if (titleTabCbas!!.size > index) {
                        val tabCbas = titleTabCbas!![index]
                        val cbasJumpPageModel = CbasJumpPageModel()
                        val cbasDatamodel = CbasModel(
                            1,
                            tabCbas,
                            cbasJumpPageModel,
                            null
                        )
                        HxModuleManager.getInstance().dispatch(
                            "ifind",
                            ModuleEvent(
                                4233,
                                cbasDatamodel
                            )
                        )
                    }
                }
                onTitleTabClicked(index)
            }
        })

        //可以通过json set数据
        val titleTabList = mModel?.jsonModel?.view?.getExtValue("titleTabs") as ArrayList<Any?>?
        if (titleTabList != null) {
            titleTabSegment?.visibility = View.VISIBLE
            // Null entries become empty labels, and the first tab is selected before the segment
            // is refreshed.
            titleTabSegment?.initTab(titleTabList.map { it?.toString() ?: "" })
            titleTabSegment?.selectTab(0)
            titleTabSegment?.notifyDataChanged()
        }
    }

    open fun onTitleTabClicked(tabIndex: Int) {}

    /**
     * A String content shows the popup anchored on the icon. A Map content opens a dialog that is
     * built only on the first click from its title, content and confirm keys and reused
     * afterwards, so later changes to the map are not picked up.
     */
    private fun onClickTip(showTipContent: Any?) {
        if (showTipContent is String) {
            // The same tipsCbas id is parsed twice, once as the OLD cbas version and once with the
            // default version, and each result is sent only when non-empty.
            val cbasId = mModel.jsonModel.getExtValue("tipsCbas") as String?
            val newCBASId =
                NewCBASUtil.getInstance().parseCbasId(cbasId, CBASVersionType.OLD)
            if (!TextUtils.isEmpty(newCBASId)) {
                CBASUtil.sendCbasWithOptions(newCBASId, -1, null, true, true)
            }
            val newSendCBASId = NewCBASUtil.getInstance().parseCbasId(cbasId)
            if (!TextUtils.isEmpty(newSendCBASId)) {
                NewCBASUtil.getInstance().sendEventById(newSendCBASId)
            }
            showTipPopManager?.showTip(showTipContent, imgTip)
        } else if (showTipContent is Map<*, *>) {
            if (titleTipDialog == null) {
                titleTipDialog = SimpleConfirmLongTipsDialog(mContext)

                //标题
                val title = showTipContent["title"] as String?
                titleTipDialog!!.setTitle(title ?: mContext.resources.getString(R.string.dialog_title_tishi))

                //内容
                val content = showTipContent["content"] as String?
                titleTipDialog!!.setContent(content ?: "")
                val confirm = showTipContent["confirm"] as String?
                titleTipDialog!!.setConfirmText(confirm ?: "")
            }
            titleTipDialog?.show()
        }
    }

    /**
     * Does nothing when getShareView returns null. Otherwise it screenshots that view on the B1
     * background color, adds a top banner, and opens the default share dialog with the listed
     * share targets.
     */
    private fun onShareChartView() {
        val shareChartView = getShareView()
        if (shareChartView != null) {
            val cbasId = mModel.getJsonModel().getExtValue("shareCbas") as String?
            if (!TextUtils.isEmpty(cbasId)) {
                NewCBASUtil.getInstance().sendEventById(cbasId!!)
            }
            val params = ScreenshotUtils.ShotParams(shareChartView)
            params.setBgColorId(R.color.color_B1_fg)
            val longPic = ScreenshotUtils.capture(params)
            val sm = ShareManager(
                ModuleProxy.getCurrentActivity(),
                arrayOf(
                    "share_supercall",
                    "share_wechat",
                    "share_wechat_friend",
                    "share_weibo",
                    "share_qq",
                    "share_save_photo"
                )
            )
            val model = ShareModel()
            model.mediaType = 3
            model.setBitmapWithDefault(
                ShareUtil.appendTopBanner(
                    HXCommonContext.getAppContext(),
                    longPic
                ), false
            )
            model.shareWay = 16
            model.hideDialog = true
            sm.shareModel = model
            sm.showDefaultShareDialog()
        }
    }

    /**
     * When replaceKeys is absent, a new empty map is returned on every read, so entries put into
     * that returned map are not kept.
     */
    val requestReplaceKeys: LinkedTreeMap<String, String>
        get() {
            val map = getExtData()?.get("replaceKeys") as LinkedTreeMap<String, String>?
            if (map != null) {
                return map
            }
            return LinkedTreeMap<String, String>()
        }

    fun addAllExtData(extData: LinkedTreeMap<String, Any>) {
        this.extData?.putAll(extData)
    }

    fun addExtData(key: String?, value: Any?) {
        extData[key] = value
    }

    open fun showCommonView() {
        showContentView()
    }

    /**
     * Re-checks permission on every return to the foreground, so logging in or being granted
     * access elsewhere updates the cell.
     */
    override fun onForeground(isInit: Boolean) {
        super.onForeground(isInit)
        if (needIFinDPermission()) {
            judgeUserStatus()
        }
    }

    /**
     * Unlike the other CommonPage states, this neither checks status nor hides statusView.
     */
    open fun showNoLoginView() {
        initCommonPage()
        commonPage?.visibility = View.VISIBLE
        getNeedHiddenViewWhenAbnormal()?.visibility = View.GONE
        emptyAndFailView?.visibility = View.GONE
        commonPage?.noLogin()
    }

    fun needIFinDPermission(): Boolean {
        return mModel?.jsonModel?.getExtValue("needifind") == true
    }

    /**
     * Logged out shows the login prompt at once. Logged in sets status to 2 before the async auth
     * call, so loading and no-data pages stay hidden until the callback reports a sessionid and
     * sets 0. A missing sessionid shows the hotline tip and the apply button instead.
     */
    private fun judgeUserStatus() {
        if (!MarketUtil.isLoggedIn()) {
            getNeedHiddenViewWhenAbnormal()?.visibility = View.GONE
            emptyAndFailView?.visibility = View.GONE
            commonPage?.visibility = View.GONE
            statusView?.visibility = View.VISIBLE
            statusTipTv?.text = mContext.resources.getString(R.string.ifind_bond_not_login)
            statusLoginApplyBtn?.text = mContext.resources.getString(R.string.ifind_bond_auth_btn_login)
            status = 1
        } else {
            status = 2
            HXAuthorManager.getInstance().getAuth("sessionid", object : AuthListener() {
                override fun authRet(bRet: Boolean, ret: Map<String, Any>?) {
                    if (ret != null && ret["sessionid"] != null) {
                        // On success the content view is made visible directly, even if no data
                        // has been loaded into it yet.
                        getNeedHiddenViewWhenAbnormal()?.visibility = View.VISIBLE
                        getStatusView()?.visibility = View.GONE
                        getEmptyAndFailView()?.visibility = View.GONE
                        getCommonPage()?.visibility = View.GONE
                        status = 0
                    } else {
                        getNeedHiddenViewWhenAbnormal()?.visibility = View.GONE
                        getEmptyAndFailView()?.visibility = View.GONE
                        getCommonPage()?.visibility = View.GONE
                        getStatusView()?.visibility = View.VISIBLE
                        GlobalAppInfoManager.getInstance()
                            .showHotlineText(mContext, getStatusTipTv(), R.string.market_ifind_judge)
                        getStatusLoginApplyBtn()?.text =
                            mContext.resources.getString(R.string.market_ifind_apply)
                        status = 2
                    }
                }
            })
        }
    }

    /**
     * The single button acts by status: 1 starts a login whose success re-runs the check, 2 opens
     * the frame-jump action built below, and 0 just re-runs the check.
     */
    private fun loginAndApplyClick() {
        when (status) {
            // 未登录：先登录，登录成功后重新判断
            1 -> {
                val manager = HxModuleManager.getInstance()
                val event = ModuleEvent(65620, object : LoginDirectPageHelper.OnLoginResultListener {
                    override fun onLoginResult(result: Boolean, ext: Any?) {
                        if (result) {
                            judgeUserStatus()
                        }
                    }
                })
                event.putExtra("loginRequestType", "2")
                manager.dispatch("ifind", event)
            }
            // 无权限：跳转到申请页面
            2 -> {
                val action: EQAction = EQGotoFrameAction(1, 11076)
                val param = EQParam()
                param.setValue(1)
                action.setParam(param)
                AppProvider.executorAction(mContext, action)
            }
            else -> judgeUserStatus()
        }
    }

    /**
     * For needifind cells, content is only shown after judgeUserStatus confirms permission, so
     * calling this never bypasses the login or apply panel.
     */
    open fun showContentView() {
        if (needIFinDPermission()) {
            // 如果是ifind权限模块，则走权限判断
            judgeUserStatus()
        } else {
            getNeedHiddenViewWhenAbnormal()?.visibility = View.VISIBLE
            statusView?.visibility = View.GONE
            emptyAndFailView?.visibility = View.GONE
            commonPage?.visibility = View.GONE
        }
    }

    /**
     * Only CellViewModel models can re-request. The loading page shown first is suppressed while
     * status is not 0.
     */
    override fun retry() {
        if (mModel is CellViewModel) {
            showLoadingView()
            mModel.request()
        }
    }

    /**
     * The hotline link in the no-permission tip only dials; a cell has nothing to do before that.
     */
    override fun onLinkClick() {
    }

    /**
     * Reloads the same way as retry once the CommonPage's login flow returns, whatever the result
     * flag is.
     */
    override fun afterLogin(result: Boolean, ext: Any?) {
        if (mModel is CellViewModel) {
            showLoadingView()
            mModel.request()
        }
    }

    /**
     * Only the tab segment and the tip dialog need a manual skin refresh; the other title views
     * are left unchanged here.
     */
    override fun notifyThemeChanged() {
        titleTabSegment?.refreshTabTheme()
        titleTipDialog?.applySkin()
    }

    /**
     * Fills in the action's param before dispatching it. A param is created when missing, and the
     * cell title goes under key 174 and any stock info under key 1.
     */
    fun clickMoreJump(action: EQAction?) {
        if (action == null) {
            return
        }
        action.setParam(action.getParam() ?: EQParam(0x0000000c, null))
        action.getParam().setValue(174, mModel?.jsonModel?.title)
        putStockInfoToParam(action)
        val clickStr = mModel.jsonModel.getExtValue("clickStr")
        val cbasId = mModel.jsonModel.getExtValue("moreCbas") as String?
        val newCBASId = NewCBASUtil.getInstance().parseCbasId(cbasId, CBASVersionType.OLD)
        // A moreCbas id with an OLD-version parse takes priority. Only without it is clickStr
        // used, sent with a "more" suffix, e.g. clickStr "rank" sends "rankmore". The frame id is
        // -1 unless the action is an EQGotoFrameAction.
        if (!TextUtils.isEmpty(newCBASId)) {
            var frameId = -1
            if (action is EQGotoFrameAction) {
                frameId = action.getGotoFrameId()
            }
            CBASUtil.sendCbasWithOptions(newCBASId, frameId, null, true, true)
        } else if (clickStr is String) {
            action.getParam().putExtraKeyValue("clickStr", clickStr)
            var frameId = -1
            if (action is EQGotoFrameAction) {
                frameId = action.getGotoFrameId()
            }
            CBASUtil.sendCbasWithOptions(clickStr + "more", frameId, null, true, true)
        }
        // Sent regardless of the branch above, through the overridable sendJumpMoreCbasContent, so
        // subclasses can change or drop this event.
        val newSendCBASId = NewCBASUtil.getInstance().parseCbasId(cbasId)
        if (!TextUtils.isEmpty(newSendCBASId)) {
            sendJumpMoreCbasContent(newSendCBASId)
        }
        HxModuleManager.getInstance().dispatch(
            "ifind",
            ModuleEvent(
                4097,
                action
            )
        )
    }

    /**
     * 发跳转更多页面的cbas内容
     * @param newCbas
     */
    open fun sendJumpMoreCbasContent(newCbas: String) {
        NewCBASUtil.getInstance().sendEventById(newCbas)
    }

    /**
     * 点击查看更多按钮
     */
    open fun onClickMore() {
        val hxModuleEvent = ModuleEvent(65569)
        hxModuleEvent.setParam(mContext)
        // The more jump only happens when this module query returns true. If the model's action
        // names a login request type, the jump waits for a successful login; otherwise it runs at
        // once.
        val isLogin = HxModuleManager.getInstance().getResult(
            "ifind",
            hxModuleEvent
        ) as Boolean
        if (isLogin) {
            if (mModel?.getJsonModel()?.getAction()?.getLoginRequestType() != null) {
                val event = ModuleEvent(
                    65620,
                    object : LoginDirectPageHelper.OnLoginResultListener {
                        override fun onLoginResult(result: Boolean, ext: Any?) {
                            if (result) {
                                clickMoreJump(mModel.getMoreAction())
                            }
                        }
                    })
                event.putExtra(
                    "loginRequestType",
                    mModel?.getJsonModel()?.getAction()?.getLoginRequestType()
                )
                HxModuleManager.getInstance().dispatch(
                    "ifind",
                    event
                )
            } else {
                clickMoreJump(mModel.getMoreAction())
            }
        }
    }

    /**
     * 获取要分享的View
     *
     * @return
     */
    open fun getShareView(): View? {
        return containerView
    }

    /**
     * Pairs with the registration in initView so the item is no longer notified of theme changes
     * after removal, and closes any open tip dialog.
     */
    override fun onRemove() {
        super.onRemove()
        titleTipDialog?.dismiss()
        ThemeManager.removeThemeChangeListener(this)
    }

    /**
     * Re-applies the title height and text sizes for the new configuration, falling back to DP_27,
     * DP_15 and DP_12 when the model gives no value. The top margin, set only in initTitleView, is
     * not re-applied.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        //可以设置标题栏的高度
        val viewHeight = mModel?.jsonModel?.view?.getExtValue("titleBarHeight")
        if (viewHeight != null) {
            rlTitle.layoutParams.height = ModelParser.dimensConfig2Px(mContext, viewHeight)
        } else {
            rlTitle.layoutParams.height = mContext.resources.getDimensionPixelOffset(R.dimen.DP_27)
        }
        val titleTextSize = mModel?.jsonModel?.view?.getExtValue("titleTextSize")
        if (titleTextSize != null) {
            tvTitle.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ModelParser.dimensConfig2Px(mContext, titleTextSize).toFloat()
            )
        } else {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.DP_15))
        }
        tvSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.DP_12))
    }

    /**
     * Stock info comes either as the param value itself or under key "1" of a map value, the same
     * key putStockInfoToParam writes.
     */
    override fun onParam(param: EQParam?) {
        super.onParam(param)
        if (param?.getValue() is EQBasicStockInfo) {
            setStockInfo((param.getValue() as EQBasicStockInfo))
        } else if (param?.getValue() is Map<*, *>) {
            val stock = (param.getValue() as Map<*, *>)["1"]
            if (stock is EQBasicStockInfo) {
                setStockInfo(stock)
            }
        }
    }

    /**
     * @param ret         数据段，为空表示请求失败
     * @param nStatusCode 状态码
     * @return true 表示请求正常
     */
    fun checkDataIsSuccess(ret: Any?, nStatusCode: Int): Boolean {
        // -5 counts as success whatever ret holds. Otherwise the code must be 200 and ret must be
        // non-null with a non-empty string form. For example (null, -5) gives true, ("", 200)
        // gives false, and (data, 404) gives false.
        if (nStatusCode == -5) { //无效结果
            return true
        }
        return 200 == nStatusCode && ret != null && ret.toString() != ""
    }

    open fun setStockInfo(stockInfo: EQBasicStockInfo?) {
        this.stockInfo = stockInfo
    }

    open fun getStockInfo(): EQBasicStockInfo? {
        return stockInfo
    }

    /**
     * Creates an empty HashMap value when the param has none. If the value already exists but is
     * not a HashMap, for example a stock info object, the stock info is not added.
     */
    fun putStockInfoToParam(action: EQAction?) {
        if (getStockInfo() != null
        ) {
            if (action?.getParam()?.getValue() == null) {
                action?.getParam()?.setValue(HashMap<String, Any?>())
            }
            if (action?.getParam()?.getValue() is HashMap<*, *>) {
                (action.getParam().getValue() as HashMap<String, Any?>)["1"] = getStockInfo()
            }
        }
    }

    fun getCommonPage(): CommonPage? {
        return commonPage
    }

    fun getContentView(): View? {
        return contentView
    }

    fun getEmptyAndFailImageView(): ImageView? {
        return emptyAndFailImageView
    }

    fun getEmptyAndFailRetryView(): TextView? {
        return emptyAndFailRetryView
    }

    fun getEmptyAndFailTipView(): TextView? {
        return emptyAndFailTipView
    }

    fun getEmptyAndFailView(): LinearLayout? {
        return emptyAndFailView
    }

    fun getFailStatusCode(): Any? {
        return emptyAndFailRetryView?.tag
    }

    fun getFrameLayoutContainer(): FrameLayout {
        return frameLayoutContainer
    }

    /**
     * Falls back to -1 when the model has no request model in its net config.
     */
    open fun getFrameId(): Int {
        return mModel?.getJsonModel()?.getNet()?.getRequestModel()?.frameId ?: -1
    }

    fun getShowTipPopManager(): ShowTipPopManager? {
        return showTipPopManager
    }

    fun getStatusLoginApplyBtn(): Button? {
        return statusLoginApplyBtn
    }

    fun getStatusTipTv(): TextView? {
        return statusTipTv
    }

    fun getStatusView(): LinearLayout? {
        return statusView
    }

    fun getTitleTabSegment(): CircularTabSelectView? {
        return titleTabSegment
    }

    fun setCommonPage(commonPage: CommonPage?) {
        this.commonPage = commonPage
    }

    fun setContainerVisible(visible: Boolean) {
        containerView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setContentView(contentView: View?) {
        this.contentView = contentView
    }

    fun setEmptyAndFailImageView(emptyAndFailImageView: ImageView?) {
        this.emptyAndFailImageView = emptyAndFailImageView
    }

    fun setEmptyAndFailRetryView(emptyAndFailRetryView: TextView?) {
        this.emptyAndFailRetryView = emptyAndFailRetryView
    }

    fun setEmptyAndFailTipView(emptyAndFailTipView: TextView?) {
        this.emptyAndFailTipView = emptyAndFailTipView
    }

    fun setEmptyAndFailView(emptyAndFailView: LinearLayout?) {
        this.emptyAndFailView = emptyAndFailView
    }

    fun setFrameLayoutContainer(frameLayoutContainer: FrameLayout) {
        this.frameLayoutContainer = frameLayoutContainer
    }

    /**
     * setIvMoreVisible toggles only the arrow, setMoreButtonVisible toggles the arrow and the
     * text, and setMoreVisibility toggles their whole container.
     */
    fun setIvMoreVisible(isShow: Boolean) {
        ivMore.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun setMoreButtonVisible(visible: Boolean) {
        ivMore.visibility = if (visible) View.VISIBLE else View.GONE
        tvMore.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setMoreTipContent(moreContent: String?) {
        tvMore.text = moreContent ?: ""
    }

    fun setMoreVisibility(visibility: Int) {
        llMore.visibility = visibility
    }

    fun setShowTipPopManager(showTipPopManager: ShowTipPopManager?) {
        this.showTipPopManager = showTipPopManager
    }

    fun setStatusLoginApplyBtn(statusLoginApplyBtn: Button?) {
        this.statusLoginApplyBtn = statusLoginApplyBtn
    }

    fun setStatusTipTv(statusTipTv: TextView?) {
        this.statusTipTv = statusTipTv
    }

    fun setStatusView(statusView: LinearLayout?) {
        this.statusView = statusView
    }

    /**
     * 设置子标题
     */
    fun setSubTitleContent(subTitle: String?) {
        // A null or empty subtitle hides the view and clears it, so a stale subtitle never stays
        // on screen.
        if (!TextUtils.isEmpty(subTitle)) {
            tvSubTitle.visibility = View.VISIBLE
            tvSubTitle.text = subTitle
        } else {
            tvSubTitle.visibility = View.GONE
            tvSubTitle.text = ""
        }
    }

    /**
     * 设置特定的标题
     */
    fun setTitleContent(title: String?) {
        tvTitle.text = title ?: ""
    }

    fun setTitleIconVisible(visible: Boolean) {
        titleIcon.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setTitleTabSegment(titleTabSegment: CircularTabSelectView?) {
        this.titleTabSegment = titleTabSegment
    }

    fun setTitleVisible(visible: Boolean) {
        rlTitle.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 设置右侧按钮内容
     */
    fun setTvMoreContent(moreStr: String?, isArrowShow: Boolean) {
        // The right padding is DP_1 next to the arrow and DP_16 without it. The arrow's visibility
        // follows isArrowShow even when the text is empty and hidden.
        if (!TextUtils.isEmpty(moreStr)) {
            tvMore.visibility = View.VISIBLE
            tvMore.text = moreStr
            if (isArrowShow) {
                tvMore.setPadding(
                    0, 0,
                    mContext.resources.getDimensionPixelSize(R.dimen.DP_1), 0
                )
            } else {
                tvMore.setPadding(
                    0, 0,
                    mContext.resources.getDimensionPixelSize(R.dimen.DP_16), 0
                )
            }
        } else {
            tvMore.visibility = View.GONE
            tvMore.text = ""
        }
        setIvMoreVisible(isArrowShow)
    }
}
