/*
 * Hosts a live news page that loads news tags, either from the cached config or by a network
 * request, builds a top tab strip from them, and passes tab and importance-filter choices on to
 * the list page. Control runs onContentViewCreated, then initViews, addAppBarListener and
 * initData, and initData reaches setupTabs either at once or inside the tag request callback.
 * setupTabs must run before updatePlayState or selectDefaultTab, because it creates
 * announcerLogic. A default tab that arrives through setParam before the tags have loaded is held
 * in tabPending and applied inside setupTabs. The app bar offset listener turns pull-to-refresh on
 * only while the header is fully expanded.
 */
package com.evtanix.android.component.zixun

import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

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
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.common.component.dragableEditView.pagequeue.zixun.ZixunConfigManager
import com.evtanix.hexinuilib.component.scrollview.CommonStyleQMUITabSegment
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.AbstractPageFragment
import com.evtanix.ifind.android.R
import com.evtanix.ifind.istrategymodule.component.global_player.GlobalPlayerManager
import com.evtanix.ifind.istrategymodule.component.global_player.zixun_player.NewsListPlayer
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.router.annotation.RouterUri
import com.zenvivo.event_capture_api.event.Action

import org.json.JSONArray
import org.json.JSONObject

import kotlin.math.abs

@RouterUri(path = ["ifind.id/2713"])
@FragmentInfo(title = "新闻直播", cbasId = "xinwenzhibo")
class AllDayNewsPageFragment : AbstractPageFragment(), OnThemeChangeListener {
    private var listPage: AllDayNewsListPage? = null
    var tabSegment: CommonStyleQMUITabSegment? = null
    var playView: AllDayNewsPlayView? = null
    var pushSwitchView: PushSwitchView? = null
    var appBarLayout: AppBarLayout? = null
    /**
     * Created in initAnnouncer, which setupTabs calls; as a lateinit, reading it before that
     * throws.
     */
    lateinit var announcerLogic: AnnouncerLogic
    private var animationDrawable: AnimationDrawable? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Set by setParam when a default tab arrives before the tags have loaded; setupTabs then calls
     * selectDefaultTab instead of opening the first tag.
     */
    private var tabPending: Boolean = false
    /**
     * Index in the top tab strip, taken from setParam's JSON and defaulting to 0.
     */
    private var selectedTabIndex: Int = 0
    /**
     * Top-tab click indices are used directly as indices into this list.
     */
    var tagList: MutableList<AllDayNewsTagResponseModel.TagBean> = ArrayList()
    /**
     * Holds one of the STATE_ constants, recomputed on every app bar offset change.
     */
    private var scrollState: Int = STATE_TOP
    private val changeNodeIdKey = "change_node_id"
    private val changeTabIndexKey = "change_tab_index"
    private val changeTabImportKey = "change_tab_import"
    private val changeDefaultKey = "change_default"
    private var importIndex: Int = 1//重要性索引，0全部，1重要
    /**
     * Null or empty makes selectDefaultTab fall back to the first tag's nodeId.
     */
    private var nodeId: String? = ""

    override fun getLayoutResId(): Int {
        return R.layout.page_all_day_news
    }

    override fun getBottomVisible(): Boolean {
        return true
    }

    override fun onContentViewCreated(view: View) {
        // Views are looked up first because the listener and data steps use them, and initData may
        // build the tabs synchronously from cached tags.
        initViews(view)
        addAppBarListener()
        initData()
        ThemeManager.addThemeChangeListener(this)
    }

    private fun initViews(contentView: View?) {
        appBarLayout = contentView?.findViewById(R.id.appBarLayout)
        pushSwitchView = contentView?.findViewById(R.id.view_push_switch)
        listPage = contentView?.findViewById(R.id.allDayNewsListPage)
        tabSegment = contentView?.findViewById(R.id.tab_zixun_allday)
        playView = contentView?.findViewById(R.id.allday_playview)
        val recyclerView = listPage?.refreshView?.refreshableView as RecyclerView?
        layoutManager = recyclerView?.layoutManager as LinearLayoutManager?
        listPage?.refreshView?.setRefreshBackTop(false)
        listPage?.supportPullInAbnormal = false
        listPage?.appBarLayout = appBarLayout
        MiddlewareProxy.sendCbasJump("xinwenzhibo", -1)
    }

    private fun addAppBarListener() {
        // verticalOffset is 0 when expanded and minus totalScrollRange when collapsed; with
        // totalScrollRange 300, an offset of -300 gives STATE_BOTTOM and -120 gives STATE_MIDDLE.
        appBarLayout?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
            scrollState = when {
                verticalOffset == 0 -> STATE_TOP
                abs(verticalOffset) == layout.totalScrollRange -> STATE_BOTTOM
                else -> STATE_MIDDLE
            }
            // The back-to-top view is enabled only when fully collapsed, and pull-to-refresh only
            // when fully expanded.
            listPage?.updateScrollTopViewStatus(scrollState == STATE_BOTTOM)
            listPage?.refreshView?.setSupportPullToRefresh(scrollState == STATE_TOP)
        })
    }

    private fun initData() {
        // An empty cache sends the page through the network request; otherwise the tabs are built
        // at once.
        tagList = ZixunConfigManager.instance.getTagBeans()
        if (tagList.isEmpty()) {
            requestTags()
        } else {
            setupTabs()
        }
    }

    private fun requestTags() {
        listPage?.showLoadingView()
        ZixunConfigManager.instance.requestAllDayNewsTags(object : IAllDayNewsTagListener {
            override fun onRequestTagFinish(tagList: List<AllDayNewsTagResponseModel.TagBean>?) {
                listPage?.hideStatusFrameLayout()
                // A null or empty result leaves a retry view whose reload callback repeats the tag
                // request.
                if (tagList == null || tagList.isEmpty()) {
                    listPage?.updateStatusLayoutLoadCallback {
                        requestTags()
                    }
                    listPage?.tagRequestSuccess = false
                    listPage?.showRetryView()
                } else {
                    // Once tags exist, the same reload callback reloads the list instead of the
                    // tags.
                    listPage?.updateStatusLayoutLoadCallback {
                        listPage?.showLoadingView()
                        listPage?.firstRequest()
                    }
                    // The callback parameter shadows the field, hence the qualified this.
                    this@AllDayNewsPageFragment.tagList = tagList as MutableList<AllDayNewsTagResponseModel.TagBean>
                    setupTabs()
                }
            }
        })
    }

    private fun setupTabs() {
        // Set here as well, so the cached path, which never goes through requestTags, also counts
        // as loaded for setParam.
        listPage?.tagRequestSuccess = true
        // Must come before updatePlayState at the end of this method, which uses announcerLogic.
        initAnnouncer()
        val titles = tagList.mapNotNull { it.name }
        tabSegment?.visibility = View.VISIBLE
        playView?.visibility = View.VISIBLE
        tabSegment?.reset()
        tabSegment?.initTab(titles.toMutableList())
        tabSegment?.setHasIndicator(false)
        tabSegment?.handleCompact = true
        tabSegment?.setOptimizeSelectedTabCenter(true)
        tabSegment?.selectTab(0)
        // After reporting, the list switches tag first, then the play view tag and state are
        // refreshed, since both read the list page's current player.
        tabSegment?.setOnTabClickListener {
            NewCBASBuilder().addParam("itemName", tagList[it].name)
                .send("ziXunZhongXin_xinWenZhiBoLieBiao_toptab", Action.CLICK, false)
            MiddlewareProxy.sendCbasJump("xinwenzhibo." + tagList[it].cbasPoint, -1)
            listPage?.initCbas(tagList[it].cbasPoint)
            listPage?.changeTab(tagList[it].nodeId, tagList[it].name)
            updatePlayViewTag()
            updatePlayState()
        }
        tabSegment?.notifyDataChanged()
        // first() needs a non-empty list; both initData and requestTags reach setupTabs only after
        // checking that.
        listPage?.initCbas(tagList.first().cbasPoint)
        if (tabPending) {
            selectDefaultTab()
        } else {
            listPage?.changeTab(tagList.first().nodeId, tagList.first().name)
        }
        updatePlayViewTag()
        updatePlayState()
    }

    /**
     * 初始化主播逻辑
     */
    private fun initAnnouncer() {
        playView?.tabSegment?.setOnTabClickListener {
            // Index 1 maps to "zhongyao" and any other index to "quanbu"; with curCbas "x",
            // tapping index 1 sends "x.zhongyao".
            val tabCbas = if (it == 1) "zhongyao" else "quanbu"
            MiddlewareProxy.sendCbasJump("${listPage?.curCbas}.$tabCbas", -1)
            val itemName = if (it == 1) context.resources.getString(R.string.ifind_string_import) else context.resources.getString(R.string.ifind_string_all)
            NewCBASBuilder().addParam("itemName", itemName)
                .send("ziXunZhongXin_xinWenZhiBoLieBiao_shaixuan")
            // The same index is passed as the importance value, matching importIndex.
            listPage?.changeImport(it)
            updatePlayViewTag()
            updatePlayState()
        }
        announcerLogic = AnnouncerLogic(context)
        //内容列表播报器创建回调
        announcerLogic.createNewBroadPlayerListener = (object : AnnouncerLogic.CreateNewBroadPlayerListener {
            override fun onCreateNewPlayer(
                adapter: SpeechNewsWithSeqAdapter?,
                newsListPlayer: NewsListPlayer?
            ) {
                // A newly created player starts at the list page's current page, or at 1 when the
                // page or its value is null.
                newsListPlayer?.pageNo = (listPage?.currentPage?: 1)
            }
        })
    }

    private fun updatePlayState() {
        val player = GlobalPlayerManager.getInstance(MiddlewareProxy.getCurrentActivity2()).zixunPlayer
        val name = ResFinder.getStringResource(context, R.string.ifind_string_hasnot_data_play)
        //全局播放器是否是其他列表的播报器
        val playerKey = player?.getPlayerTag()
        // Any tagged global player counts as another list's player when its tag differs from this
        // list's current player, including when this list has no player.
        val isOtherPlayer = playerKey != null && playerKey != listPage?.curNewsListPlayer?.getPlayerTag()
        if (isOtherPlayer) {
            playView?.changeState(1)
            announcerLogic.bindGlobalPlayView(
                playView,
                listPage?.adapter,
                listPage?.curNewsListPlayer,
                name,
                layoutManager
            )
            // Returns early so that state 1 is not overwritten by the checks below.
            return
        }
        val zxBroadcastAdapter = player?.broadcastListener
        // Stays 1 unless the broadcast listener is a ZixunBroadcastAdapter, in which case
        // isPlaying picks 3 and otherwise 2, with a null status listener counting as not playing.
        var state = 1
        if (zxBroadcastAdapter is ZixunBroadcastAdapter) {
            val isPlaying = zxBroadcastAdapter.playStatusChangeListener?.isPlaying() ?: false
            state = if (isPlaying) 3 else 2
        }
        playView?.changeState(state)
        announcerLogic.bindGlobalPlayView(
            playView,
            listPage?.adapter,
            listPage?.curNewsListPlayer,
            name,
            layoutManager
        )
    }

    /**
     * 更新播放器标签
     */
    private fun updatePlayViewTag() {
        // Without a tag, the play view keeps whatever tag it had before.
        listPage?.curNewsListPlayer?.getPlayerTag()?.let {
            playView?.setTag(it)
        }
    }

    private fun selectDefaultTab() {
        if (tagList.isNotEmpty()) {
            // Fills in the first tag's nodeId only when setParam left it empty.
            if (nodeId.isNullOrEmpty()) {
                nodeId = tagList.first().nodeId
            }
            // The importance tab and list are set before the top tab is selected.
            playView?.tabSegment?.selectTab(importIndex)
            listPage?.initTabAndImport(nodeId, importIndex)
            tabSegment?.selectTab(selectedTabIndex)
        }
    }

    private fun openSearchPage() {
        //cbas 跳转搜索
        MiddlewareProxy.sendCbasJump("sousuo", 7340)
        val action = EQGotoFrameAction(1, 7340)
        action.param = EQParam(189, 4)
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action)
    }

    override fun getTitleBarStruct(): TitleBarStruct {
        val titleBarStruct = TitleBarStruct()
        titleBarStruct.setTitle("资讯中心")
        val searchView = TitleBarViewBuilder.inflateSearchView(context, {
            openSearchPage()
        }, true)
        (searchView.findViewById<View>(R.id.new_title_assistant) as ImageView).apply {
            animationDrawable = SkinManager.getInstance().getDrawable(R.drawable.selfcode_audio_list) as AnimationDrawable
            setImageDrawable(animationDrawable)
            visibility = View.GONE
        }
        titleBarStruct.run { setRightView(searchView) }
        titleBarStruct.setTitleBarLeftVisible(false);
        return titleBarStruct
    }

    override fun getPageInfoModel(): PageInfoModel? {
        val model = PageInfoModel()
        model.pageId = ""
        val newsObj = JSONArray()
        // Missing list or refresh views give -1, which the bounds check below rejects.
        val firstPosition = listPage?.refreshView?.firstVisiblePosition ?: -1
        val lastPosition = listPage?.refreshView?.lastVisiblePosition ?: -1
        val adapterSize = listPage?.adapter?.lists?.size ?: 0
        // With lastPosition below the list size, the subList end lastPosition + 1 stays in range;
        // first 2, last 5 and size 10 yield items 2 to 5.
        if (firstPosition >= 0 && lastPosition >= 0 && lastPosition < adapterSize) {
            listPage?.adapter?.lists?.subList(firstPosition, lastPosition + 1)?.forEach {
                val obj = JSONObject()
                obj.put("seq", it.seq)
                obj.put("title", it.title)
                if (!TextUtils.isEmpty(it.time)) {
                    // Takes the text after the first space; with no space, indexOf gives -1 and
                    // substring(0) keeps the whole string, so "09:30" and "x 09:30" both yield
                    // "09:30".
                    val index = it.time?.indexOf(" ") ?: 0
                    val timeStr = if (it.time != null) {
                        it.time!!.substring(index + 1)
                    } else {
                        ""
                    }
                    val time = DateUtil.dateToTimestamp("${it.date} $timeStr", "yyyy-MM-dd HH:mm")
                    // dateToTimestamp returns milliseconds here, so dividing by 1000 writes
                    // seconds as a string.
                    obj.put("time", "${time / 1000}")
                }
                obj.put("abstract", it.digest)
                newsObj.put(obj)
            }
        }
        model.cardData = JSONObject().put("news", newsObj)
        return model
    }


    override fun onRemove() {
        super.onRemove()
        // Balances the registration made in onContentViewCreated.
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
        listPage?.headerAndFooterWrapper?.notifyDataSetChanged()
    }

    override fun setParam(param: EQParam?) {
        super.setParam(param)
        if (param == null) {
            return
        }
        // One value type carries a Boolean directly and the other a JSON string; any other type is
        // ignored.
        if (param.valueType == 0x10e || param.valueType == 0xab) {
            var change = if (param.valueType == 0x10e) {
                param.value as Boolean
            } else {
                false
            }
            if (param.valueType != 0x10e) {
                try {
                    val json = JSONObject(param.value as String)
                    // Missing keys default to change true, an empty nodeId, importance 1 and tab
                    // 0; if the string is not valid JSON the constructor throws before any field
                    // is set, so change stays false.
                    change = json.optBoolean(changeDefaultKey, true)
                    nodeId = json.optString(changeNodeIdKey, "")
                    importIndex = if (json.optBoolean(changeTabImportKey, true)) 1 else 0
                    selectedTabIndex = json.optInt(changeTabIndexKey, 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Applies at once if the tags have loaded, and otherwise defers through tabPending
            // until setupTabs runs.
            if (change) {
                if (listPage?.tagRequestSuccess == true) {
                    selectDefaultTab()
                    updatePlayViewTag()
                    updatePlayState()
                } else {
                    tabPending = true
                }
            }
        }
    }

    companion object {
        const val listPageId = "xinWenZhiBoLieBiao"
        /**
         * Values for scrollState, chosen in the app bar offset listener.
         */
        const val STATE_TOP = 1
        const val STATE_MIDDLE = 2
        const val STATE_BOTTOM = 3
    }

}
