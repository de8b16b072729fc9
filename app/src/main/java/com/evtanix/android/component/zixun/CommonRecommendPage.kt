/*
 * Hosts a news recommendation list as a bottom tab page and decides when that list scrolls to the
 * top and refreshes. setData must run after onFinishInflate: it stores the tab config, configures
 * the inflated NewsRecommendListView and starts the first request. Auto refresh goes through
 * SecondScreenRefreshUtils, keyed by the tab key. Lifecycle states 5 and 2 mark and update
 * app-change state, and onForeground consumes that state or the last-request state. Both paths
 * need mode "1" or "2", drawer state 3 and the auto-refresh switch left on.
 */
package com.evtanix.android.component.zixun

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout
import build.hexin.pulltorefresh.library.PullToRefreshBase
import com.evtanix.android.base_theme.theme.ThemeManager
import com.evtanix.android.component.firstpage.feed.tab.IActiveRefresh
import com.evtanix.android.component.firstpage.feed.toutiao.FeedRuntimeData
import com.evtanix.android.component.homepage.bottomdrawer.model.BottomTabConfigModel
import com.evtanix.android.component.homepage.bottomdrawer.view.BottomDrawerView
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hxcbas.NewCBASUtil
import com.evtanix.ifind.android.R
import com.evtanix.ifind.login.UserInfoManager
import com.evtanix.ifind.login.listener.UserChangeListener
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.manager.ActivityLifeCycleListener
import com.evtanix.ifind.tool.manager.ActivityLifeCycleManager
import com.evtanix.ifind.tool.util.SPUtils
import com.evtanix.util.HexinUtils
import com.zenvivo.event_capture_api.event.Action

/**
 * 资讯推荐列表页，用于一级页面的底部tab页
 */
class CommonRecommendPage : LinearLayout, OnThemeChangeListener, Component, UserChangeListener,
    IActiveRefresh, BottomDrawerView.OnBottomDrawerStateChangeListener {

    companion object {
        const val INIT_REQUEST = 1
        /**
         * Runs for every activity lifecycle event while registered. It ignores states other than 5
         * and 2, and both handled states act only in mode "1" or "2" with drawer state 3.
         */
        private fun onActivityStateChanged(
            page: CommonRecommendPage,
            activity: Activity,
            state: Int
        ) {
            when (state) {
                // State 5 only records a change time for the tab key. State 2 below updates the
                // app-change state that autoRefreshInSecondScreen later consumes.
                5 -> {
                    if (page.tabConfig?.autoRefreshMode == AUTO_REFRESH_MODE_NEGATIVE
                        || page.tabConfig?.autoRefreshMode == AUTO_REFRESH_MODE_POSITIVE
                    ) {
                        // 3：底部抽屉处于下沉态
                        if (page.currentBottomDrawerState == 3) {
                            SecondScreenRefreshUtils.getInstance()
                                .markAppChangeTime(page.tabConfig?.key)
                        }
                    }
                }
                2 -> {
                    if (page.tabConfig?.autoRefreshMode == AUTO_REFRESH_MODE_NEGATIVE
                        || page.tabConfig?.autoRefreshMode == AUTO_REFRESH_MODE_POSITIVE
                    ) {
                        if (page.currentBottomDrawerState == 3) {
                            // autoRefreshTime is converted to Long and multiplied by 1000, so 30
                            // becomes 30000. A null config or null time passes null.
                            SecondScreenRefreshUtils.getInstance()
                                .updateAppChangeState(
                                    page.tabConfig?.key,
                                    page.tabConfig?.autoRefreshTime?.toLong()?.times(1000)
                                )
                        }
                    }
                }
            }
        }

        const val AUTO_REFRESH_MODE_POSITIVE = "2" //正向刷新

        const val AUTO_REFRESH_MODE_NEGATIVE = "1" //反向刷新
    }

    private var tabConfig: BottomTabConfigModel.TabConfig? = null
    /**
     * Starts at 4, not 3, so no drawer-gated auto refresh happens until
     * setCurrentBottomDrawerState sets 3.
     */
    private var currentBottomDrawerState: Int = 4

    /**
     * Declared before the init block, so it is already initialized when init registers it.
     * onRemove unregisters this same instance.
     */
    private val activityLifeCycleListener = ActivityLifeCycleListener { activity, state ->
        onActivityStateChanged(
            this,
            activity,
            state
        )
    }

    constructor(context: Context?) : super(context) {

    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {

    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {

    }

    /**
     * Reads the switch on every call with a default of false, so a missing key leaves auto refresh
     * on. init checks it once at construction, while onForeground checks it on every call.
     */
    private fun isAutoRefreshClosed(): Boolean {
        return SPUtils.getBoolean("sp_name_close_syfp_auto_refresh","sp_key_close_syfp_auto_refresh",false)
    }

    init{
        if(!isAutoRefreshClosed()){
            ActivityLifeCycleManager.addListener(activityLifeCycleListener)
        }
    }

    fun setCurrentBottomDrawerState(state: Int) {
        currentBottomDrawerState = state
    }

    private fun autoRefreshInSecondScreen() {
        // Positive mode checks the last-request state first. A refresh here returns early, so the
        // app-change check below cannot trigger a second refresh in the same call.
        if (tabConfig?.autoRefreshMode == AUTO_REFRESH_MODE_POSITIVE && currentBottomDrawerState == 3) {
            //先更新离开状态
            SecondScreenRefreshUtils.getInstance()
                .updateLastRequestState(tabConfig?.key, tabConfig?.autoRefreshTime?.toLong()?.times(1000))
            //再检查是否需刷新
            if (SecondScreenRefreshUtils.getInstance().consumeLastRequestResult(tabConfig?.key)) {
                SecondScreenRefreshUtils.getInstance().resetAppChangeState(tabConfig?.key)
                newsRecommendListView.scrollToTopAndRefresh()
                return
            }
        }
        // Reached in either mode when the positive path did not refresh. It refreshes only if
        // consumeAppChangeState returns true for this tab key.
        if (tabConfig?.autoRefreshMode == AUTO_REFRESH_MODE_NEGATIVE || tabConfig?.autoRefreshMode == AUTO_REFRESH_MODE_POSITIVE) {
            if (currentBottomDrawerState == 3) {
                if (SecondScreenRefreshUtils.getInstance().consumeAppChangeState(tabConfig?.key)) {
                    newsRecommendListView.scrollToTopAndRefresh()
                }
            }
        }
    }

    private lateinit var newsRecommendListView: NewsRecommendListView
    /**
     * Binds the lateinit list view. setData, onForeground and the forwarding methods throw
     * UninitializedPropertyAccessException if they are called before this.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        newsRecommendListView = findViewById(R.id.news_recommend_listview)
    }

    override fun onReceiveSid(originSid: String?) {
    }

    override fun onSidChanged(oldSid: String?, newSid: String?) {
    }

    override fun parseRuntimeParam(param: EQParam?) {
    }

    override fun lock() {
    }

    override fun unlock() {
    }

    override fun onPageFinishInflate() {
    }

    override fun onActivity() {
    }

    override fun onForeground() {
        newsRecommendListView.onForeground()
        //发送抽屉的show埋点事件
        if (!TextUtils.isEmpty(tabConfig?.showCbas)) {
            NewCBASUtil.getInstance().sendEventById(tabConfig!!.showCbas, Action.SHOW)
        }
        // Added on every foreground and removed in onBackground, so the registration follows
        // foreground time.
        FeedRuntimeData.getInstance().addRefreshListener(this)
        if(!isAutoRefreshClosed()){
            autoRefreshInSecondScreen()
        }
    }

    override fun onBackground() {
        FeedRuntimeData.getInstance().removeRefreshListener(this)
    }

    fun setData(data: BottomTabConfigModel.TabConfig?) {
        tabConfig = data
        newsRecommendListView.setRefreshMode(PullToRefreshBase.Mode.DISABLED)
        // Stays -1 when maxSize is null, empty or fails HexinUtils.isDigitsOnly. Otherwise the
        // string is parsed, so "20" gives 20.
        var size = -1
        val tempSize = tabConfig?.maxSize
        if (!TextUtils.isEmpty(tempSize) && HexinUtils.isDigitsOnly(tempSize)) {
            size = tempSize!!.toInt()
        }
        newsRecommendListView.setMaxSize(size)
        newsRecommendListView.setCbasPrefix(tabConfig?.cbas)
        newsRecommendListView.setCacheFilePath(tabConfig?.cacheFilePath)
        newsRecommendListView.setRequestTag(tabConfig?.key)
        newsRecommendListView.setRequestUrl(tabConfig?.url)
        newsRecommendListView.setRequestNeedPageIndex(true)
        newsRecommendListView.setRequestPostParam(tabConfig?.postParam)
        // Issues the first request with the config applied above, so all the setters must run
        // before it.
        newsRecommendListView.startRequest(true,INIT_REQUEST)
        ThemeManager.addThemeChangeListener(this)
        // The user listener is added only for user-refresh tabs, and onRemove removes it under the
        // same check.
        if (tabConfig != null && tabConfig!!.isUserRefresh()) {
            UserInfoManager.instance.addUserChangeListener(this)
        }
    }

    override fun onNameChanged(oldUser: String?, newUser: String?) {
        // Signing in from null or out to null does not reload. Only a switch between two different
        // non-null users reissues the initial request.
        if(oldUser !=null && newUser != null && oldUser != newUser){
            newsRecommendListView.startRequest(true, INIT_REQUEST)
        }
    }

    override fun onRemove() {
        if (tabConfig?.isUserRefresh() == true) {
            UserInfoManager.instance.removeUserChangeListener(this)
        }
        ThemeManager.removeThemeChangeListener(this)
        // Removed unconditionally, even when init skipped registration because auto refresh was
        // closed.
        ActivityLifeCycleManager.removeListener(activityLifeCycleListener)
    }

    override fun notifyThemeChanged() {
        newsRecommendListView.notifyThemeChanged()
    }
    override fun OnNotifyProcess(url: String?): Int {
        return 0
    }

    override fun activeBottomRefresh(option: Int) {
    }

    /**
     * 通知资讯列表返回列表顶端并刷新
     */
    override fun activeUpRefresh(option: Int) {
        newsRecommendListView.scrollToTopAndRefresh()
    }

    /**
     * Only forwards to the list view. currentBottomDrawerState changes only through
     * setCurrentBottomDrawerState.
     */
    override fun onBottomDrawerStateChanged(state: Int) {
        newsRecommendListView.onBottomDrawerStateChanged(state)
    }

}
