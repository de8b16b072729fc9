/*
 * Shows a live news feed: a strip of topic tabs, a play bar with an important/all filter, and a
 * news list that plays along with a global news player. onContentViewCreated binds the views,
 * watches the app bar offset and loads the topic tags from the config cache or the network.
 * populateTabs then builds both tab strips and selects a start tab. After every tab switch, the
 * play bar is re-synced through updatePlayViewTag and refreshPlayState. setParam can arrive before
 * or after the tags load; if before, pendingSelect defers its selection until populateTabs runs.
 */
package com.evtanix.android.component.zixun

import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.TitleBarViewBuilder
import com.evtanix.android.component.aime.pageinfo.PageInfoModel
import com.evtanix.android.component.newfirstpage.adapter.SpeechNewsWithSeqAdapter
import com.evtanix.android.component.newfirstpage.control.AnnouncerLogic
import com.evtanix.android.component.newfirstpage.listener.IAllDayNewsTagListener
import com.evtanix.android.component.newfirstpage.model.AllDayNewsTagResponseModel
import com.evtanix.android.component.newfirstpage.view.AllDayNewsListPage
import com.evtanix.android.component.newfirstpage.view.AllDayNewsPlayView
import com.evtanix.android.component.newfirstpage.voice.ZixunBroadcastAdapter
import com.evtanix.android.theme.SkinManager
import com.evtanix.common.component.dragableEditView.pagequeue.zixun.ZixunConfigManager
import com.evtanix.hexinuilib.component.scrollview.CommonStyleQMUITabSegment
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.android.R
import com.evtanix.ifind.istrategymodule.component.global_player.GlobalPlayerManager
import com.evtanix.ifind.istrategymodule.component.global_player.zixun_player.NewsListPlayer
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.middleware.MiddlewareProxy
import com.zenvivo.event_capture_api.event.Action
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.abs

/**
 * 资讯中心新闻直播页面
 */
class AllDayNewsPage : AbstractPage(), OnThemeChangeListener {

    /**
     * Found in bindViews; almost every use is null-safe, so calls made before binding do nothing.
     */
    private var listPage: AllDayNewsListPage? = null
    var tabSegment: CommonStyleQMUITabSegment? = null
    var playView: AllDayNewsPlayView? = null
    var pushSwitchView: PushSwitchView? = null
    var appBarLayout: AppBarLayout? = null
    /**
     * Assigned only in initAnnouncer, which populateTabs calls. refreshPlayState reads it, so it
     * must not run before populateTabs has run once.
     */
    lateinit var announcerLogic: AnnouncerLogic
    private var animationDrawable: AnimationDrawable? = null
    private var layoutManager: LinearLayoutManager? = null

    //是否需要选中参数指定的tab
    private var pendingSelect: Boolean = false

    //正常情况下，默认选中tab index
    private var tabIndex: Int = 0

    /**
     * Replaced by loadTags or requestTags. Tab click handlers index into it by tab position.
     */
    var tagBeans = mutableListOf<AllDayNewsTagResponseModel.TagBean>()

    //列表滚动的状态
    private var scrollState = STATE_EXPANDED

    /**
     * Keys read from the JSON string of a valueType 171 param in setParam.
     */
    private val nodeIdKey = "change_node_id"
    private val tabIndexKey = "change_tab_index"
    private val importKey = "change_tab_import"
    private val defaultKey = "change_default"

    //默认选中重要
    private var importFlag = 1
    /**
     * An empty value makes restoreTabSelection fall back to the first tag's nodeId.
     */
    private var nodeId: String? = ""


    /**
     * The three scroll states are set by the app bar offset listener.
     */
    companion object {
        const val STATE_EXPANDED = 1
        const val STATE_MIDDLE = 2
        const val STATE_COLLAPSED = 3
        const val PAGE_KEY = "xinWenZhiBoLieBiao"
    }

    /**
     * valueType 270 carries a Boolean "select now" flag and keeps the stored nodeId, importFlag
     * and tabIndex. valueType 171 carries a JSON string; missing keys give default=true,
     * nodeId="", importFlag=1 and tabIndex=0. For example,
     * {"change_tab_import":false,"change_tab_index":2} gives importFlag 0, tabIndex 2 and default
     * true. Other value types only reach super.
     */
    override fun setParam(param: EQParam?) {
        super.setParam(param)
        param ?: return
        if (param.valueType == 270 || param.valueType == 171) {
            var default = false
            if (param.valueType == 270) {
                default = param.value as Boolean
            } else {
                try {
                    (param.value as String).run {
                        val jsonObject = JSONObject(this)
                        default = jsonObject.optBoolean(defaultKey, true)
                        nodeId = jsonObject.optString(nodeIdKey, "")
                        importFlag = if (jsonObject.optBoolean(importKey, true)) 1 else 0
                        tabIndex = jsonObject.optInt(tabIndexKey, 0)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (default) {
                // tagRequestSuccess is set in populateTabs, so when tags are already shown the
                // selection and play bar update happen at once.
                if (listPage?.tagRequestSuccess == true) {
                    //立即选中选置的tag index
                    restoreTabSelection()
                    updatePlayViewTag()
                    refreshPlayState()
                } else {
                    //等待数据返回后，进行选中，详见 populateTabs 方法
                    pendingSelect = true
                }

            }

        }
    }

    override fun onRemove() {
        super.onRemove()
        // Pairs with addThemeChangeListener in onContentViewCreated.
        ThemeManager.removeThemeChangeListener(this)
    }

    override fun onBackground(type: Int) {
        super.onBackground(type)
        listPage?.onBackground()
    }

    override fun onForeground(type: Int) {
        super.onForeground(type)
        pushSwitchView?.onForeground()
        listPage?.onForeground()
    }

    override fun notifyThemeChanged() {
        playView?.refreshTabTheme()
        tabSegment?.notifyThemeChanged()
        // The list's wrapper adapter is redrawn so its rows pick up the new theme.
        listPage?.headerAndFooterWrapper.run {
            this?.notifyDataSetChanged()
        }
    }

    override fun getLayoutResId(): Int = R.layout.page_all_day_news

    override fun onContentViewCreated(view: View) {
        // bindViews must run first: the offset listener needs appBarLayout, and loadTags uses
        // listPage and the tab views.
        bindViews(view)
        addOffsetListener()
        loadTags()
        ThemeManager.addThemeChangeListener(this)
    }

    override fun getBottomVisible(): Boolean = true
    /**
     * Reports the visible news rows as a "news" JSON array of seq, title, time and abstract.
     */
    override fun getPageInfoModel(): PageInfoModel? {
        return PageInfoModel().apply {
            pageId = ""
            cardData = JSONObject().apply {
                val itemArray = JSONArray().also { array ->
                    val first = listPage?.refreshView?.firstVisiblePosition ?: -1
                    val last = listPage?.refreshView?.lastVisiblePosition ?: -1
                    // If a position is unknown (-1) or the last visible position is past the
                    // adapter list, the array stays empty. With first=2, last=4 and 10 items,
                    // subList(2, 5) yields items 2, 3 and 4.
                    if (first < 0 || last < 0 || last >= (listPage?.adapter?.lists?.size ?: 0)) {
                        return@also
                    }
                    listPage?.adapter?.lists?.subList(first, last + 1)?.also { list ->
                        list.forEach { bean ->
                            array.put(JSONObject().apply {
                                put("seq", bean.seq)
                                put("title", bean.title)
                                if (!TextUtils.isEmpty(bean.time)) {
                                    // Only the text after the first space in time is kept, then
                                    // prefixed with the bean's date and parsed as "yyyy-MM-dd
                                    // HH:mm". With no space, indexOf gives -1, so the whole time
                                    // string is used. The millisecond timestamp is divided by 1000
                                    // to get seconds.
                                    put(
                                        "time", (DateUtil.dateToTimestamp(
                                            "${bean.date} ${bean.time?.substring(
                                                (bean.time?.indexOf(" ") ?: 0) + 1
                                            ) ?: ""}", "yyyy-MM-dd HH:mm"
                                        ) / 1000).toString()
                                    )
                                }

                                put("abstract", bean.digest)
                            })
                        }
                    }
                }
                put("news", itemArray)
            }
        }
    }

    override fun getTitleBarStruct(): TitleBarStruct {
        val titleBarStruct = TitleBarStruct().apply {
            title = "资讯中心"
        }
        val titleView = TitleBarViewBuilder.inflateSearchView(context, View.OnClickListener {
            openSearch()
        }, true)
        // The assistant image gets the audio animation, which is kept in animationDrawable, but
        // the image starts hidden.
        val assistantView = titleView.findViewById<View>(R.id.new_title_assistant) as ImageView
        animationDrawable = SkinManager.getInstance().getDrawable(R.drawable.selfcode_audio_list) as AnimationDrawable
        assistantView.setImageDrawable(animationDrawable)
        assistantView.visibility = View.GONE
        titleBarStruct.rightView = titleView
        titleBarStruct.isTitleBarLeftVisible = false
        return titleBarStruct
    }

    /**
     * 绑定tab
     */
    private fun populateTabs() {
        // Setting this flag first lets a later setParam apply its selection at once instead of
        // deferring it. initAnnouncer must come before refreshPlayState below.
        listPage?.tagRequestSuccess = true
        initAnnouncer()
        val nameList = mutableListOf<String>()
        tagBeans.forEach {
            // Tags with a null name get no tab.
            if (it.name != null) {
                nameList.add(it.name!!)
            }
        }
        tabSegment?.visibility = View.VISIBLE
        playView?.visibility = View.VISIBLE
        tabSegment?.run {
            reset()
            initTab(nameList)
            setHasIndicator(false)
            handleCompact = true
            setOptimizeSelectedTabCenter(true)
            // Tab 0 is the default; restoreTabSelection below may override it when pendingSelect
            // is set.
            selectTab(0)
            // "it" is the tab position and is used directly as an index into tagBeans. The click
            // sends analytics, switches the list to that tag, and then re-syncs the play bar with
            // the new list player.
            setOnTabClickListener {
                NewCBASBuilder()
                    .addParam("itemName", tagBeans[it].name)
                    .send(
                        "ziXunZhongXin_${PAGE_KEY}_toptab",
                        Action.CLICK,
                        false
                    )
                MiddlewareProxy.sendCbasJump(
                    "xinwenzhibo.${tagBeans[it].cbasPoint}",
                    -1
                )
                listPage?.initCbas(tagBeans[it].cbasPoint)
                listPage?.changeTab(tagBeans[it].nodeId, tagBeans[it].name)
                updatePlayViewTag()
                refreshPlayState()
            }
        }

        tabSegment?.notifyDataChanged()
        // first() throws on an empty list; both callers only reach populateTabs with a non-empty
        // tagBeans.
        listPage?.initCbas(tagBeans.first().cbasPoint)
        if (pendingSelect) {
            restoreTabSelection()
        } else {
            // Without a pending request from setParam, the list opens on the first tag.
            listPage?.changeTab(tagBeans.first().nodeId, tagBeans.first().name)
        }
        updatePlayViewTag()
        refreshPlayState()

    }

    //绑定所有的view
    private fun bindViews(contentView: View?) {
        appBarLayout = contentView?.findViewById(R.id.appBarLayout)
        pushSwitchView = contentView?.findViewById(R.id.view_push_switch)
        listPage = contentView?.findViewById(R.id.allDayNewsListPage)
        tabSegment = contentView?.findViewById(R.id.tab_zixun_allday)
        playView = contentView?.findViewById(R.id.allday_playview)
        // The cast is nullable, so a missing list leaves layoutManager null, which is passed
        // through to bindGlobalPlayView.
        layoutManager =
            listPage?.refreshView?.refreshableView?.layoutManager as LinearLayoutManager?
        listPage?.refreshView?.setRefreshBackTop(false)
        listPage?.supportPullInAbnormal = false
        listPage?.appBarLayout = appBarLayout
        MiddlewareProxy.sendCbasJump(
            "xinwenzhibo", -1
        )
    }

    //监听appBarLayout偏移，更新滚动状态及下拉刷新开关
    private fun addOffsetListener() {
        // An offset of 0 is expanded, and an offset whose absolute value equals totalScrollRange
        // is collapsed. For example, with a range of 300, -300 is collapsed and -120 is middle.
        appBarLayout?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
            when {
                verticalOffset == 0 -> scrollState = STATE_EXPANDED
                abs(verticalOffset) == layout.totalScrollRange -> scrollState =
                    STATE_COLLAPSED
                else -> scrollState = STATE_MIDDLE
            }
            listPage?.updateScrollTopViewStatus(scrollState == STATE_COLLAPSED)
            listPage?.refreshView?.run {
                // Pull-to-refresh is enabled only while the app bar is fully expanded.
                setSupportPullToRefresh(scrollState == STATE_EXPANDED)
            }
        })
    }

    //播放栏tab点击及播报初始化
    private fun initAnnouncer() {
        // Play bar tab 1 is the important filter ("zhongyao"); any other index means all
        // ("quanbu"). The jump event name is built from the list's current cbas point, and the
        // index is passed to changeImport.
        playView?.tabSegment?.setOnTabClickListener {
            val tab = if (it == 1) {
                "zhongyao"
            } else {
                "quanbu"
            }
            MiddlewareProxy.sendCbasJump(
                "${listPage?.curCbas}.${tab}", -1
            )
            NewCBASBuilder()
                .addParam(
                    "itemName", if (it == 1) {
                        context.resources.getString(R.string.ifind_string_import)
                    } else {
                        context.resources.getString(R.string.ifind_string_all)
                    }
                )
                .send("ziXunZhongXin_${PAGE_KEY}_shaixuan")
            listPage?.changeImport(it)
            updatePlayViewTag()
            refreshPlayState()
        }
        // Each new list player created through the announcer starts at the list's current page, or
        // page 1 when the list is missing.
        announcerLogic = AnnouncerLogic(context).apply {
            createNewBroadPlayerListener = (object :
                AnnouncerLogic.CreateNewBroadPlayerListener {
                override fun onCreateNewPlayer(
                    adapter: SpeechNewsWithSeqAdapter?,
                    player: NewsListPlayer?
                ) {
                    player?.pageNo = (listPage?.currentPage ?: 1)
                }
            })
        }
    }

    //获取tag
    private fun loadTags() {
        // Cached tags are used directly; only an empty cache triggers a network request.
        tagBeans = ZixunConfigManager.instance.getTagBeans()
        if (tagBeans.isEmpty()) {
            requestTags()
        } else {
            populateTabs()
        }
    }

    //点击搜索
    private fun openSearch() {
        // Opens frame 7340 with an EQParam of type 189 and value 4.
        MiddlewareProxy.sendCbasJump("sousuo", 7340)
        MiddlewareProxy.executeAction(
            ActivityUtil.getActivity(context),
            EQGotoFrameAction(1, 7340).also {
                it.param = EQParam(189, 4)
            }
        )
    }


    private fun updatePlayViewTag() {
        // A null tag leaves the previous tag on the play view.
        val tag = listPage?.curNewsListPlayer?.getPlayerTag()
        if (tag != null) {
            playView?.tag = tag
        }
    }


    /**
     * Shows loading while tags are requested. An empty or null result sets up a retry that calls
     * requestTags again. A non-empty result sets up a retry that reloads the list through
     * firstRequest instead.
     */
    private fun requestTags() {
        listPage?.showLoadingView()
        ZixunConfigManager.instance.requestAllDayNewsTags(object : IAllDayNewsTagListener {
            override fun onRequestTagFinish(list: List<AllDayNewsTagResponseModel.TagBean>?) {
                listPage?.hideStatusFrameLayout()
                if (list.isNullOrEmpty()) {
                    listPage?.updateStatusLayoutLoadCallback { requestTags() }
                    listPage?.tagRequestSuccess = false
                    listPage?.showRetryView()
                    return
                }
                listPage?.updateStatusLayoutLoadCallback {
                    listPage?.showLoadingView()
                    listPage?.firstRequest()
                }
                // The received list is cast and stored as tagBeans, so the tab indexes refer to
                // this list.
                tagBeans = list as MutableList<AllDayNewsTagResponseModel.TagBean>
                populateTabs()

            }
        })
    }

    //根据当期媒体状态刷新播放状态
    private fun refreshPlayState() {
        val glbPlayer =
            GlobalPlayerManager.getInstance(MiddlewareProxy.getCurrentActivity2())
                .zixunPlayer
        val allDayEmptyHint = ResFinder.getStringResource(
            context,
            R.string.ifind_string_hasnot_data_play
        )
        // The first branch runs only when both tags are known to differ and shows state 1. A null
        // global player makes the comparison null, not false, so the else branch runs.
        if (glbPlayer?.getPlayerTag()?.equals(listPage?.curNewsListPlayer?.getPlayerTag()) == false) {
            playView?.changeState(1)
            announcerLogic.bindGlobalPlayView(
                playView,
                listPage?.adapter,
                listPage?.curNewsListPlayer,
                allDayEmptyHint,
                layoutManager
            )
        } else {
            // When the tags match, the state is 3 if the adapter reports playing, 2 if not, and 1
            // if the broadcast listener is not a ZixunBroadcastAdapter. Both branches bind the
            // play view the same way.
            val state = (glbPlayer?.broadcastListener as? ZixunBroadcastAdapter)?.let {
                if (it.playStatusChangeListener?.isPlaying() == true) 3 else 2
            } ?: 1
            playView?.changeState(state)
            announcerLogic.bindGlobalPlayView(
                playView,
                listPage?.adapter,
                listPage?.curNewsListPlayer,
                allDayEmptyHint,
                layoutManager
            )
        }

    }

    /**
     * 跳转到本页面时若tag尚未获取成功，[pendingSelect] = true
     * tag请求成功后在[populateTabs]方法中选中指定的tab
     */
    private fun restoreTabSelection() {
        // Does nothing until tags exist. It selects the play bar filter from importFlag and passes
        // nodeId with importFlag to the list. The top tab is then selected by tabIndex, which is
        // not checked against nodeId.
        if (tagBeans.isNotEmpty()) {
            if (TextUtils.isEmpty(nodeId)){
                nodeId = tagBeans.first().nodeId
            }
            playView?.tabSegment?.selectTab(importFlag)
            listPage?.initTabAndImport(nodeId, importFlag)
            tabSegment?.selectTab(tabIndex)
        }
    }

}
