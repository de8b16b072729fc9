/*
 * A floating panel that stacks three areas: a one-row paged strip of common-use tools, a ViewPager
 * of "direct jump" grid pages, and a removable news list. All three are filled from
 * FloatViewJumpManager and other singletons rather than from fields of this view. Inflation
 * triggers initViews, which wires the views, adapters and listeners; refreshContent reloads every
 * area, and onRemove undoes the listener registrations. updateAddDirectState inspects the current
 * frame and sets which add button shows. As a side effect it also stores the URL, title and
 * web-page flag that the click handler and the add dialog read later. One HandleLimitDialog
 * instance is shared by the add and rename flows.
 */
package com.evtanix.util.floatview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.component.Browser
import com.evtanix.android.component.firstpage.feedconfig.FirstpageFeedNodeManager
import com.evtanix.android.component.moretools.SpecialToolConfigManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.app.event.action.EQGotoUnknownFrameAction
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.horizontalpaging.RecycleViewPagingLayout
import com.evtanix.hexinuilib.component.recyclerview.CompactRecyclerView
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hexinuilib.component.view.CustomIndicatorView
import com.evtanix.hexinuilib.widget.custom.FixedViewPager
import com.evtanix.hexinuilib.widget.dialog.HandleLimitDialog
import com.evtanix.hxcbas.NewCBASUtil
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.login.UserInfoManager
import com.evtanix.ifind.login.listener.UserChangeListener
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.detail.manager.LastedStockInfoManager
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.util.floatview.adapter.FloatCommonUseAdapter
import com.evtanix.util.floatview.adapter.FloatDirectAdapter
import com.evtanix.util.floatview.adapter.FloatDirectViewPageAdapter
import com.evtanix.util.floatview.adapter.FloatNewsAdapter
import com.evtanix.util.floatview.model.DirectNewsPageModel
import com.evtanix.util.floatview.model.FloatDirectItemModel
import com.evtanix.util.floatview.pagemanager.FloatViewJumpManager
import kotlin.math.ceil

/**
 * Acts as its own click listener, so onClick tells the clickable views apart by identity, and as a
 * theme listener whose skinned parts are refreshed in notifyThemeChanged.
 */
class FloatWindowLayout : RelativeLayout, View.OnClickListener, OnThemeChangeListener {

    /**
     * The common-use strip shows 1 row of 5, so each of its pages holds 5 tools. A direct page
     * holds 8 entries in a 4-column grid, which is exactly two rows. MAX_NAME_LENGTH is handed to
     * the name dialog as its character limit.
     */
    companion object {

        val TAG = "FloatWindowLayout"
        
        /**
         * 常用区域的行数
         */
        val COMMON_USE_ROW_COUNT = 1

        /**
         * 常用区域的列数
         */
        val COMMON_USE_COLUMN_COUNT = 5

        /**
         * 直达跳转每页的个数
         */
        val DIRECT_JUMP_PAGE_SIZE = 8

        /**
         * 自选跳页列数
         */
        val DIRECT_JUMP_COLUMN_COUNT = 4

        /**
         * 跳转页名称的最大字数
         */
        val MAX_NAME_LENGTH = 6
    }

    /**
     * 常用设置
     */
    private lateinit var tvCommonSetting: TextView

    /**
     * 常用功能列表
     */
    private lateinit var commonUseLayout: RecycleViewPagingLayout

    /**
     * 直达编辑
     */
    private lateinit var tvDirectEdit: TextView

    /**
     * 直达跳转的列表-viewpager
     */
    private lateinit var vpDirectJump: FixedViewPager

    /**
     * 直达跳转的列表-adapter
     */
    private var directPagerAdapter: FloatDirectViewPageAdapter? = null

    /**
     * 添加直达
     */
    private lateinit var tvAddDirect: TextView

    /**
     * 不可添加直达
     */
    private lateinit var tvUnAddDirect: TextView

    /**
     * 修改名称提示
     */
    private lateinit var tvTipChangeName: TextView

    /**
     * 资讯跳转的列表
     */
    private lateinit var rvNewsJump: RecyclerView

    /**
     * 常用功能的adapter
     */
    private var commonUseAdapter: FloatCommonUseAdapter? = null

    /**
     * 资讯的adapter
     */
    private var newsAdapter: FloatNewsAdapter? = null

    /**
     * item的点击事件，需要有悬浮窗的收起动作
     */
    private var itemClickListener: FloatItemClickListener? = null

    /**
     * 指示器
     */
    private lateinit var indicatorContainer: CustomIndicatorView

    /**
     * 是否在编辑模式
     */
    private var editMode = false

    /**
     * 输入对话框
     */
    private var handleLimitDialog: HandleLimitDialog? = null

    /**
     * 是否是从web页添加
     */
    private var fromWebPage = false

    /**
     * 直达列表的recycleview
     */
    private var directPageRvList: ArrayList<CompactRecyclerView> = ArrayList()

    /**
     * 能否添加直达判定
     */
    private var canAddDirect: Boolean = true

    /**
     * 当前的url
     */
    private var currentUrl = ""

    /**
     * 当前的标题
     */
    private var currentTitle = ""

    /**
     * 用户改变监听
     */
    private var userChangeListener: UserChangeListener? = null

    /**
     * 跳转项的默认名
     */
    private val defaultDirectName: String = context.resources.getString(R.string.ifind_my_direct_item_name)

    /**
     * The lateinit views are assigned only in initViews, which runs from onFinishInflate. Any
     * method that touches them needs the layout's children to have been inflated first.
     */
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    /**
     * Children exist only after inflation finishes, so the findViewById lookups have to wait until
     * here.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initViews()
    }

    /**
     * 移除
     */
    fun onRemove() {
        // Reverses the two registrations made in initViews. Because the user listener field is
        // nulled, a repeated call skips the user-manager removal.
        ThemeManager.removeThemeChangeListener(this)
        userChangeListener?.let { UserInfoManager.instance.removeUserChangeListener(it) }
        userChangeListener = null
    }

    /**
     * 刷新全部内容
     */
    fun refreshContent() {
        // Each step reads fresh data from the managers. The add-state check comes last so the
        // buttons match the lists just loaded; it also resets the stored URL, title and web-page
        // flag.
        refreshCommonUse()
        refreshDirectPages()
        refreshNewsList()
        updateAddDirectState()
    }

    /**
     * 初始化view
     */
    private fun initViews() {
        // Views are looked up before any adapter setup, because the init helpers below immediately
        // call setAdapter and setup methods on commonUseLayout, vpDirectJump and
        // indicatorContainer.
        tvCommonSetting = findViewById(R.id.tv_common_setting)
        tvCommonSetting.setOnClickListener(this)
        commonUseLayout = findViewById(R.id.rv_common_use)
        // Configures the common-use strip as 1 row by 5 columns, plus a dimension read in pixels.
        commonUseLayout.setUp(COMMON_USE_ROW_COUNT, COMMON_USE_COLUMN_COUNT, context.resources.getDimensionPixelSize(com.evtanix.util.R.dimen.DP_55))
        tvDirectEdit = findViewById(R.id.tv_direct_edit)
        tvDirectEdit.setOnClickListener(this)
        vpDirectJump = findViewById(R.id.vp_direct_jump)
        tvAddDirect = findViewById(R.id.tv_add_direct)
        tvAddDirect.setOnClickListener(this)
        tvUnAddDirect = findViewById(R.id.tv_un_add_direct)
        // The "cannot add" icon comes from the skin manager, and notifyThemeChanged reapplies it.
        tvUnAddDirect.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinManager.getInstance().getDrawable(R.drawable.float_un_add), null, null, null)
        tvTipChangeName = findViewById(R.id.tv_tip_change_name)
        rvNewsJump = findViewById(R.id.rv_news_list)
        indicatorContainer = findViewById(R.id.custom_indicator_layout)
        ThemeManager.addThemeChangeListener(this)
        initCommonUseAdapter()
        setupDirectPager()
        initNewsList()
        updateAddDirectState()
        registerUserChangeListener()
    }

    /**
     * 注册用户改变监听
     */
    private fun registerUserChangeListener() {
        // Only name changes are handled. The two sid callbacks are deliberately empty.
        val listener = object : UserChangeListener {
            override fun onNameChanged(oldUser: String?, newUser: String?) {
                // When the user name actually differs, both pagers jump back to their first page
                // so the previous user's page position is not kept. The same name, including null
                // to null, does nothing.
                if (oldUser != newUser) {
                    commonUseLayout.onPageChange(0)
                    vpDirectJump.setCurrentItem(0, true)
                }
            }

            override fun onSidChanged(oldSid: String?, newSid: String?) {
            }

            override fun onReceiveSid(originSid: String?) {
            }
        }
        // The instance is kept so onRemove can unregister exactly this object.
        userChangeListener = listener
        UserInfoManager.instance.addUserChangeListener(listener)
    }

    /**
     * 初始化常用区域
     */
    private fun initCommonUseAdapter() {
        // The adapter is created once and reused; its click listener is attached later through
        // setFloatItemClickListener.
        if (commonUseAdapter == null) {
            commonUseAdapter = FloatCommonUseAdapter()
        }
        refreshCommonUse()
    }

    /**
     * 设置直达跳转区域
     */
    private fun setupDirectPager() {
        // Builds one grid page per 8 direct entries, attaches them to the pager and starts the
        // indicator at position 0. This runs only from initViews, so the page listener below is
        // added a single time.
        if (directPagerAdapter == null) {
            directPagerAdapter = FloatDirectViewPageAdapter()
        }
        directPageRvList = createDirectPages()
        directPagerAdapter?.setPages(directPageRvList)
        vpDirectJump.setAdapter(directPagerAdapter)
        indicatorContainer.initIndicator(directPageRvList.size, 0)
        vpDirectJump.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Reads directPageRvList at callback time, so after refreshDirectPages rebuilds
                // the pages the indicator uses the new page count.
                indicatorContainer.initIndicator(directPageRvList.size, position)
            }
        })
        // Sizes the pager for the current entry count before its first layout.
        updateDirectPagerHeight()
    }

    /**
     * 初始化资讯区域
     */
    private fun initNewsList() {
        if (newsAdapter == null) {
            newsAdapter = FloatNewsAdapter()
        }
        // After a news entry is deleted from the manager, the list is reloaded and the add state
        // rechecked. The deleted entry may have been the current page's URL, which makes the page
        // addable again.
        newsAdapter?.removeListener = object : FloatDirectRemoveListener {
            override fun remove(position: Int) {
                FloatViewJumpManager.getInstance().reportFloatCbas(".zixun.delete")
                FloatViewJumpManager.getInstance().removeNewsItem(position)
                refreshNewsList()
                updateAddDirectState()
            }
        }
        val layoutManager = LinearLayoutManager(context)
        rvNewsJump.setLayoutManager(layoutManager)
        // The adapter was created just above if it was missing, so the non-null assertion holds
        // here.
        rvNewsJump.setAdapter(newsAdapter!!)
        refreshNewsList()
    }

    /**
     * 刷新常用功能的列表
     */
    private fun refreshCommonUse() {
        // Maps the configured common-use apps to item parameters, then re-sets the adapter on the
        // strip.
        val appConfig = SpecialToolConfigManager.getInstance()
                .commonUseAppConfig
        val firstpageFeedNodeManager = FirstpageFeedNodeManager.getInstance()
        val valuesList = firstpageFeedNodeManager.getItemParams(appConfig.toMutableList())
        commonUseAdapter?.setData(valuesList)
        commonUseLayout.setAdapter(commonUseAdapter!!)
        // Pages are ceil(count / 5). For example, 12 tools give 3 pages. If the strip was on index
        // 3, it is clamped to 2. With no tools the page count is 0, so any current page is clamped
        // to -1 before changePage.
        val pages = ceil(valuesList.size * 1.0 / COMMON_USE_COLUMN_COUNT).toInt()
        var currentItem = commonUseLayout.currentPage
        if (pages <= currentItem) {
            currentItem = pages - 1
        }
        commonUseLayout.changePage(pages, currentItem)
    }

    /**
     * 刷新直达列表
     */
    internal fun refreshDirectPages() {
        // Page count is ceil(size / 8). If it changed, every page view is rebuilt and the adapter
        // is re-set. If not, the existing page adapters are simply given fresh slices, which keeps
        // the views and the pager position.
        val directList = FloatViewJumpManager.getInstance().getDirectList()
        // The height is updated first so the pager matches the new entry count even when the pages
        // are only re-sliced.
        updateDirectPagerHeight()
        val directListSize = ceil(directList.size * 1.0 / DIRECT_JUMP_PAGE_SIZE).toInt()
        if (directPageRvList.size != directListSize) {
            directPageRvList = createDirectPages()
            directPagerAdapter?.setPages(directPageRvList)
            vpDirectJump.setAdapter(directPagerAdapter)
            // Uses the pager's current item after setAdapter, rather than 0, as the indicator
            // position.
            indicatorContainer.initIndicator(directPageRvList.size, vpDirectJump.currentItem)
        } else {
            if (directListSize > 0) {
                for (i in 0 until directListSize) {
                    val adapter = directPageRvList[i].adapter as FloatDirectAdapter
                    // Identifies the last page. With 17 entries, page i=2 gives 24 >= 17, so it
                    // gets subList(16, 17). With exactly 16 entries, i=1 gives 16 >= 16 and takes
                    // subList(8, 16), the same as a full slice.
                    if ((i + 1) * DIRECT_JUMP_PAGE_SIZE >= directList.size) {
                        val data = directList.subList(i * DIRECT_JUMP_PAGE_SIZE, directList.size)
                        adapter.setData(data)
                    } else {
                        val data = directList.subList(i * DIRECT_JUMP_PAGE_SIZE, i * DIRECT_JUMP_PAGE_SIZE + DIRECT_JUMP_PAGE_SIZE)
                        adapter.setData(data)
                    }
                }
            }
        }
    }

    /**
     * 刷新资讯列表
     */
    private fun refreshNewsList() {
        newsAdapter?.setData(FloatViewJumpManager.getInstance().getNewsList())
    }

    /**
     * 更新pager的高度
     */
    private fun updateDirectPagerHeight() {
        // More than 4 entries overflow the first grid row, so the pager gets the taller DP_90
        // height; otherwise it gets DP_45. Five entries therefore use 90. The size is the whole
        // list, not the current page, so 9 or more entries also stay at 90.
        val directList = FloatViewJumpManager.getInstance().getDirectList()
        //布局根据个数增长
        val layoutParams = vpDirectJump.layoutParams
        if (directList.size > DIRECT_JUMP_COLUMN_COUNT) {
            layoutParams.height = HXCommonContext.getAppContext().resources.getDimension(com.evtanix.util.R.dimen.DP_90).toInt()
        } else {
            layoutParams.height = HXCommonContext.getAppContext().resources.getDimension(com.evtanix.util.R.dimen.DP_45).toInt()
        }
        vpDirectJump.layoutParams = layoutParams
    }

    /**
     * 更新直达的编辑状态
     */
    private fun setDirectEditMode(mode: Boolean) {
        // Runs before editMode changes. While editing, setCanAddDirect leaves visibility alone, so
        // the three visibility lines below set both add buttons explicitly. Editing hides both and
        // shows the rename tip; leaving edit mode shows exactly one of them according to
        // canAddDirect.
        updateAddDirectState()
        editMode = mode
        tvDirectEdit.text = if (editMode) context.resources.getString(com.evtanix.ifind.weituo.R.string.finish) else context.resources.getString(com.evtanix.ifind.market.R.string.edit)
        setFloatDirectRvEditState(editMode)
        tvTipChangeName.visibility = if (editMode) View.VISIBLE else View.GONE
        tvAddDirect.visibility = if (editMode) View.GONE else if (canAddDirect) View.VISIBLE else View.GONE
        tvUnAddDirect.visibility = if (editMode || canAddDirect) View.GONE else View.VISIBLE
        // Re-slices or rebuilds the pages after the delete mode flags are switched.
        refreshDirectPages()
    }

    /**
     * 设置float的自选list的编辑状态
     */
    private fun setFloatDirectRvEditState(mode: Boolean) {
        // Only pages that exist now are switched. Pages built later read editMode in
        // createDirectPage.
        for (rv in directPageRvList) {
            val adapter = rv.adapter
            if (adapter is FloatDirectAdapter) {
                adapter.setDeleteMode(mode)
            }
        }
    }

    /**
     * 菜单收起时的动作
     */
    fun floatDialogDismiss() {
        // Always leaves edit mode, which also re-evaluates the add state and refreshes the direct
        // pages.
        setDirectEditMode(false)
    }

    /**
     * 限制输入对话框
     */
    private fun showHandleLimitDialog(defaultName: String, listener: HandleLimitDialog.OnHandleGroupDialogClick) {
        // If the shared dialog is already showing, the call is ignored, including its listener, so
        // the earlier flow keeps control. Otherwise title, tips, the 6-character limit, views and
        // dialog are set up again on every call before the default text is placed and the dialog
        // shown.
        if (handleLimitDialog != null && handleLimitDialog!!.isDialogShowing) {
            return
        }
        if (handleLimitDialog == null) {
            handleLimitDialog = HandleLimitDialog(context, "")
        }
        handleLimitDialog?.setDialogTitle(context.resources.getString(R.string.ifind_edit_direct_name))
        handleLimitDialog?.setLimitTipContent(context.resources.getString(R.string.ifind_edit_name_is_long))
        handleLimitDialog?.setEmptyTipContent(context.resources.getString(R.string.ifind_edit_name_is_empty))
        handleLimitDialog?.setMaxCharNumbers(MAX_NAME_LENGTH)
        handleLimitDialog?.initViews()
        // The listener is replaced on each call, so Confirm always runs the handler of the latest
        // add or rename request.
        handleLimitDialog?.setClickListener(listener)
        handleLimitDialog?.createDialog()
        handleLimitDialog?.setContent(defaultName)
        handleLimitDialog?.showDialog()
    }

    /**
     * Dispatches by which of the three clickable text views was pressed; any other view does
     * nothing.
     */
    override fun onClick(v: View?) {
        if (v == tvCommonSetting) {
            // Notifies the item listener of menu dismissal before starting the settings page.
            itemClickListener?.onMenuDismiss()
            FloatViewJumpManager.getInstance().reportFloatCbas(".changyonggongneng.bianji")
            NewCBASUtil.getInstance().sendEventById("cebianLan_commonFunctions_set")
            // Opens a fixed frame with a parameter of value 1 and the replace-old flag set.
            val eqAction = EQGotoFrameAction(1, 11080)
            val eqParam = EQParam()
            eqParam.value = 1
            eqAction.setParam(eqParam)
            eqAction.isReplaceOld = true
            AppProvider.startPage(context, eqAction)
        } else if (v == tvDirectEdit) {
            FloatViewJumpManager.getInstance().reportFloatCbas(".wodezhida.bianji")
            // The event suffix reflects the state before toggling, so tapping while editing sends
            // "finish".
            val cbasString = if (editMode) "finish" else "edit"
            NewCBASUtil.getInstance().sendEventById("cebianLan_myDirect_$cbasString")
            setDirectEditMode(!editMode)
        } else if (v == tvAddDirect) {
            // Repeats the state check even though the button is normally hidden when adding is
            // disallowed.
            if (!canAddDirect) {
                return
            }
            FloatViewJumpManager.getInstance().reportFloatCbas(".tianjiayemian")
            //添加
            if (!FloatViewJumpManager.getInstance().isNewsAction()) {
                showAddDirectDialog()
            } else {
                // The news list accepts a new entry only while it has fewer than 4. At 4 a toast
                // is shown instead. A successful add disables the button, since the page is now
                // listed.
                if (FloatViewJumpManager.getInstance().getNewsList().size < 4) {
                    newsAdapter?.setData(FloatViewJumpManager.getInstance().addItem(context, "", currentUrl))
                    setCanAddDirect(false)
                } else {
                    ToastUtil.showResToastOnMain(HXCommonContext.getAppContext(), R.string.ifind_tip_add_news_more, 2000)
                }
            }
        }
    }

    /**
     * 显示自选跳转的界面
     */
    private fun showAddDirectDialog() {
        // Shares the showing-dialog guard with showHandleLimitDialog. At 24 direct entries, three
        // full pages of 8, no more are accepted and a toast is shown.
        if (handleLimitDialog != null && handleLimitDialog!!.isDialogShowing) {
            return
        }
        if (FloatViewJumpManager.getInstance().getDirectList().size >= 24) {
            ToastUtil.showResToastOnMain(HXCommonContext.getAppContext(), R.string.ifind_tip_add_direct_more, 2000)
            return
        }
        //获取自选名字
        val title: String
        // The suggested name depends on where the panel was opened. On web pages it is the browser
        // title captured by findCurrentPageUrl. On stock pages it is the latest stock name.
        // Otherwise it is the page-map description. Each falls back to the default name.
        if (fromWebPage) {
            title = if (TextUtils.isEmpty(currentTitle)) {
                defaultDirectName
            } else {
                currentTitle
            }
        } else if (FloatViewJumpManager.getInstance().isStockPage()) {
            val lastedInfo = LastedStockInfoManager.instance.stockInfo
            title = lastedInfo?.mStockName ?: defaultDirectName
        } else {
            title = getPageTitle()
        }
        showHandleLimitDialog(title, object : HandleLimitDialog.OnHandleGroupDialogClick {
            override fun onConfirm() {
                // The input text is asserted non-null. The entry is stored with the URL captured
                // during the last add-state check, the pages are rebuilt (possibly adding a page),
                // and adding is disabled.
                val handleName = handleLimitDialog?.inputText
                FloatViewJumpManager.getInstance().addItem(context, handleName!!, currentUrl)
                refreshDirectPages()
                setCanAddDirect(false)
                handleLimitDialog?.dismissDialog()
            }

            override fun onCancel() {
                handleLimitDialog?.dismissDialog()
            }
        })
    }

    /**
     * 获取当前页面的名称
     */
    private fun getPageTitle(): String {
        // The frame id is turned into a string because the news page map is keyed by strings. An
        // unknown frame, or one without a description, gets the default name.
        val currentFrameId = MiddlewareProxy.getCurrentFrameId(false)
        val pageMap = FloatViewJumpManager.getInstance().newsPageMap
        if (pageMap.containsKey(currentFrameId.toString())) {
            val model = pageMap[currentFrameId.toString()] as DirectNewsPageModel?
            return model?.description ?: defaultDirectName

        } else {
            return defaultDirectName
        }
    }

    /**
     * 设置是否可添加直达
     */
    private fun setCanAddDirect(canAdd: Boolean) {
        // The flag is always stored, but while editing the buttons stay hidden. setDirectEditMode
        // applies the flag when edit mode ends.
        canAddDirect = canAdd
        if (!editMode) {
            tvAddDirect.visibility = if (canAddDirect) View.VISIBLE else View.GONE
            tvUnAddDirect.visibility = if (canAddDirect) View.GONE else View.VISIBLE
        }
    }

    /**
     * 各种状态更新后更新添加状态
     */
    private fun updateAddDirectState() {
        // Picks one of four cases for the current frame: a news-map page, a URL page id, a news
        // action, or anything else (stock). The web-page flag starts false and is set true only
        // when a web page matches.
        val frameId = MiddlewareProxy.getCurrentFrameId(false)
        fromWebPage = false
        val floatViewJumpManager = FloatViewJumpManager.getInstance()
        //先判断是否为资讯类型的
        if (floatViewJumpManager.newsPageMap.containsKey(frameId.toString())) {
            val directList = floatViewJumpManager.getDirectList()
            // Any single direct entry can disallow adding: a trade page match, the F9 check, or
            // the same page id. The F9 check sits inside the loop, so with an empty direct list it
            // is never consulted.
            for (model in directList) {
                //交易自选
                if (floatViewJumpManager.isTradePageMatch(model.pageId, frameId)) {
                    setCanAddDirect(false)
                    return
                }
                if (!floatViewJumpManager.canAddF9Item()) {
                    setCanAddDirect(false)
                    return
                }
                if (model.pageId == frameId) {
                    setCanAddDirect(false)
                    return
                }
            }
            // Blacklisted pages can never be added. Otherwise only pages passing the special-jump
            // match are addable.
            val model = floatViewJumpManager.newsPageMap[frameId.toString()]
            if (model != null && model.isBlackList) {
                setCanAddDirect(false)
                return
            }
            if (floatViewJumpManager.isSpecialJumpMatch(frameId)) {
                //其他的一律添加
                setCanAddDirect(true)
            } else {
                setCanAddDirect(false)
            }
        } else if (frameId in FloatViewJumpManager.getUrlPageIds()) {
            // Searches the activity's view tree for a browser. That search also records the URL
            // and title in the fields; the local currentUrl shadows the field here.
            val currentActivity = MiddlewareProxy.getCurrentActivity2()
            val decorViewGroup = MiddlewareProxy.getDecorViewGroup(currentActivity)
            val currentUrl = findCurrentPageUrl(decorViewGroup.rootView)
            if (!TextUtils.isEmpty(currentUrl)) {
                //如果为H5页面先查找
                for (item in floatViewJumpManager.webPageList) {
                    for (directModel in floatViewJumpManager.getDirectList()) {
                        //url非空且匹配，说明已加入自选
                        if (!TextUtils.isEmpty(directModel.newsUrl)) {
                            if (currentUrl == directModel.newsUrl) {
                                setCanAddDirect(false)
                                fromWebPage = true
                                return
                            }
                        }
                    }
                    //皆符合，可以自选
                    if (!TextUtils.isEmpty(item.url)) {
                        if (currentUrl.contains(item.url)) {
                            setCanAddDirect(true)
                            fromWebPage = true
                            return
                        }
                    }
                    if (!TextUtils.isEmpty(item.urlKey)) {
                        val url = MarketUtil.getUrlByKey(item.urlKey)
                        if (currentUrl.contains(url)) {
                            fromWebPage = true
                            setCanAddDirect(true)
                            return
                        }
                    }

                }
            }
            // Reached when no browser URL is found, or no configured web page matches.
            setCanAddDirect(false)
        } else if (floatViewJumpManager.isNewsAction()) {
            val currentActivity = MiddlewareProxy.getCurrentActivity2()
            val decorViewGroup = MiddlewareProxy.getDecorViewGroup(currentActivity)
            // If no browser is in the view tree, the URL falls back to the newsUrl of the current
            // action. Only the two goto-action types supply one; any other action gives an empty
            // string.
            var currentUrl = findCurrentPageUrl(decorViewGroup.rootView)
            if (TextUtils.isEmpty(currentUrl)) {
                val eqAction = floatViewJumpManager.getCurrentEqAction()
                currentUrl = when (eqAction) {
                    is EQGotoFrameAction -> {
                        eqAction.newsUrl ?: ""
                    }
                    is EQGotoUnknownFrameAction -> {
                        eqAction.newsUrl ?: ""
                    }
                    else -> ""
                }
            }
            // The field is assigned explicitly because the local variable shadows it, and the news
            // add path in onClick reads this field.
            this.currentUrl = currentUrl
            if (!TextUtils.isEmpty(currentUrl)) {
                // A URL already in the news list disallows adding, and so does an empty URL.
                for (model in floatViewJumpManager.getNewsList()) {
                    if (currentUrl == model.newsUrl) {
                        setCanAddDirect(false)
                        return
                    }
                }
                setCanAddDirect(true)
            } else {
                setCanAddDirect(false)
            }
        } else {
            // Any other page defers to the manager's stock check.
            if (floatViewJumpManager.canAddStockDirect()) {
                setCanAddDirect(true)
            } else {
                setCanAddDirect(false)
            }
        }
    }

    /**
     * 查找当前视图中含有相同url的view
     */
    private fun findCurrentPageUrl(baseView: View): String {
        // Depth-first search in child order; the first browser of either class with a non-empty
        // URL wins, and "" is returned when none is found. Every browser visited overwrites
        // currentTitle and currentUrl. If a browser's URL is null, the search continues with its
        // siblings and the fields may be left as "".
        if (baseView is Browser) {
            currentTitle = baseView.title ?: ""
            currentUrl = baseView.url ?: ""
            return baseView.url ?: ""
        } else if (baseView is com.evtanix.hexinuilib.component.webview.Browser) { //ifind的判断
            currentTitle = baseView.title ?: ""
            currentUrl = baseView.url ?: ""
            return baseView.url ?: ""
        } else {
            if (baseView is ViewGroup) {
                val viewGroup = baseView
                for (view in viewGroup.children) {
                    val url = findCurrentPageUrl(view)
                    if (!TextUtils.isEmpty(url)) {
                        return url
                    }
                }
                return ""

            } else {
                return ""
            }
        }
    }

    /**
     * Reapplies the skinned icon and asks the two paging components to redraw with the current
     * theme.
     */
    override fun notifyThemeChanged() {
        tvUnAddDirect.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinManager.getInstance().getDrawable(R.drawable.float_un_add), null, null, null)
        commonUseLayout.refreshDefaultTheme()
        indicatorContainer.refreshDefaultTheme()
    }

    /**
     * 设置item点击事件
     */
    fun setFloatItemClickListener(listener: FloatItemClickListener?) {
        // The listener goes to every adapter that exists now. It is also kept in the field so that
        // direct pages created later in createDirectPage receive it.
        itemClickListener = listener
        commonUseAdapter?.itemClickListener = listener
        for (rv in directPageRvList) {
            val adapter = rv.adapter
            if (adapter is FloatDirectAdapter) {
                adapter.itemClickListener = listener
            }
        }
        newsAdapter?.itemClickListener = listener
    }

    /**
     * 显示更改名字的弹窗
     */
    fun showChangeNameDialog(position: Int) {
        // The position indexes the whole direct list, not a single page. An index past the end is
        // ignored.
        val directList = FloatViewJumpManager.getInstance().getDirectList()
        if (directList.size <= position) {
            return
        }
        // On confirm the model in the captured list is renamed in place, saveDirectList persists
        // the change, and the pages are re-sliced so the new name shows.
        showHandleLimitDialog(directList[position].name, object : HandleLimitDialog.OnHandleGroupDialogClick {
            override fun onConfirm() {
                val model = directList[position]
                val handleName = handleLimitDialog?.inputText
                model.name = handleName!!
                FloatViewJumpManager.getInstance().saveDirectList()
                refreshDirectPages()
                handleLimitDialog?.dismissDialog()
            }

            override fun onCancel() {
                handleLimitDialog?.dismissDialog()
            }
        })
    }

    /**
     * 创建跳转页
     */
    private fun createDirectPages(): ArrayList<CompactRecyclerView> {
        // Uses the same ceil(size / 8) count as refreshDirectPages. An empty list yields no pages,
        // so the indicator gets a count of 0.
        val pageList: ArrayList<CompactRecyclerView> = ArrayList()
        val directList = FloatViewJumpManager.getInstance().getDirectList()
        val pageSize = ceil(directList.size * 1.0 / DIRECT_JUMP_PAGE_SIZE).toInt()
        if (pageSize > 0) {
            for (i in 0 until pageSize) {
                val pageRv = createDirectPage(i, directList)
                pageList.add(pageRv)
            }
        }
        return pageList
    }

    /**
     * 创建每一页的跳转页
     */
    private fun createDirectPage(page: Int, directList: ArrayList<FloatDirectItemModel>): CompactRecyclerView {
        // Inflated without a parent. Inside this class LayoutParams resolves to
        // RelativeLayout.LayoutParams, set here to full width and wrapped height.
        val pageRv = LayoutInflater.from(context).inflate(R.layout.float_direct_recycle_layout, null).findViewById<CompactRecyclerView>(R.id.recycle_view)
        pageRv.handleVerOrHor = false
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        pageRv.layoutParams = layoutParams
        // 4 columns, so a full page of 8 fills two rows. This matches the DP_90 pager height.
        val gridLayoutManager = GridLayoutManager(context, DIRECT_JUMP_COLUMN_COUNT, GridLayoutManager.VERTICAL, false)
        pageRv.layoutManager = gridLayoutManager
        val directAdapter = FloatDirectAdapter()
        // The adapter gets its page index and the current delete mode and click listener, so a
        // page rebuilt mid-edit stays in edit mode.
        directAdapter.setPageIndex(page)
        directAdapter.setDeleteMode(editMode)
        directAdapter.itemClickListener = itemClickListener
        // After removal the pages are refreshed, which rebuilds them when the page count drops
        // (for example from 9 entries to 8 goes from 2 pages to 1). The add state is then
        // rechecked, since the current page may have been the one removed.
        directAdapter.removeListener = object : FloatDirectRemoveListener {
            override fun remove(position: Int) {
                FloatViewJumpManager.getInstance().reportFloatCbas(".wodezhida.delete")
                FloatViewJumpManager.getInstance().removeDirectItem(position)
                refreshDirectPages()
                updateAddDirectState()
            }

        }
        pageRv.adapter = directAdapter
        // Same last-page slicing as refreshDirectPages. Page 1 of 12 entries gets subList(8, 12).
        if ((page + 1) * DIRECT_JUMP_PAGE_SIZE >= directList.size) {
            val data = directList.subList(page * DIRECT_JUMP_PAGE_SIZE, directList.size)
            directAdapter.setData(data)
        } else {
            val data = directList.subList(page * DIRECT_JUMP_PAGE_SIZE, page * DIRECT_JUMP_PAGE_SIZE + DIRECT_JUMP_PAGE_SIZE)
            directAdapter.setData(data)
        }
        return pageRv as CompactRecyclerView
    }
}
