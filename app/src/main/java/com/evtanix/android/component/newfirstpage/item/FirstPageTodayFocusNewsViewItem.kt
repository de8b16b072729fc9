/*
 * Renders a first-page card with three parts: a vertically flipping strip of live news items, a
 * short list of focus news in a RecyclerView, and a news-radio panel whose play button drives
 * TtsPlayProxy and the global player. Each response goes from refreshView through parseData into
 * updateListView, which caps live items at five and focus items at three, rebinds the flipper and
 * adapter, and picks the retry, empty or content state. The request parameter onlyNewsLiving stays
 * "0" for normal requests and retries; when the flipper starts showing its last item it is set to
 * "1" for one request and then set back. onForeground registers for playback callbacks and
 * onRemove unregisters, while both they and onBackground start or stop the flipper.
 */
package com.evtanix.android.component.newfirstpage.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonParseException
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.newfirstpage.adapter.FocusNewsAdapter
import com.evtanix.android.component.newfirstpage.model.AllDayNewsListResponseModel
import com.evtanix.android.component.newfirstpage.model.FocusNewsNormalModel
import com.evtanix.android.component.newfirstpage.model.NewFirstPageFocusNewsModel
import com.evtanix.android.component.newfirstpage.view.FocusNewsListPage
import com.evtanix.android.component.tts.TtsPlayProxy
import com.evtanix.android.component.zixun.radio.ZixunRadioListModel
import com.evtanix.android.component.zixun.radio.ZixunRadioManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.frameworkjson.model.SimpleHttpDataModel
import com.evtanix.b2c.android.voiceplayercomponent.OnPlayingStateListener
import com.evtanix.b2c.android.voiceplayercomponent.VoicePlayModel
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayData
import com.evtanix.b2c.android.voiceplayercomponent.ui.view.anim.PlayingAnimView
import com.evtanix.hexinuilib.component.NewViewFlipper
import com.evtanix.ifind.android.R
import com.evtanix.ifind.istrategymodule.component.global_player.GlobalPlayerManager
import com.evtanix.ifind.market.first.item.BaseTitleViewItem
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.tool.util.DimensHelper
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.model.NewBaseResponseModel
import com.garnodex.clicklimit.annotation.ClickLimit

import kotlin.math.min

class FirstPageTodayFocusNewsViewItem : BaseTitleViewItem(), OnPlayingStateListener {

    /**
     * Builds the card body once: views are looked up and wired before the loading state is shown,
     * so the first response always finds every field set.
     */
    override fun initContainerView(): View {
        val view = View.inflate(mContext, R.layout.page_today_focus_news_list, null)
        init(view)
        showLoadingView()
        return view
    }

    /**
     * Caches every view reference used later; most fields stay null if an id is missing, and each
     * later use goes through a safe call.
     */
    private fun init(view: View) {
        topContainer = view.findViewById(com.evtanix.ifind.market.R.id.top_container)
        // The same rounded background is rebuilt in notifyThemeChanged, so a change here needs the
        // same change there to survive a skin switch.
        topContainer?.background = HxDrawableUtil.newBuilder(0)
                .solidColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_B1_bg))
                .cornerRadius(mContext.resources.getDimension(com.fennevex.R.dimen.DP_4))
                .build()
        newsLivingLL = view.findViewById(R.id.news_living_ll)
        recyclerView = view.findViewById(com.fennevex.R.id.recycler_view)
        initRecyclerView()
        // 资讯电台--面板
        rlZixunRadio = view.findViewById(R.id.rl_first_page_zixun_radio)
        zixunRadioTitleText = view.findViewById(R.id.first_page_zixun_radio_title)
        zixunRadioTimeText = view.findViewById(R.id.first_page_zixun_radio_time)
        zixunRadioTypeText = view.findViewById(R.id.first_page_zixun_radio_type)
        llZixunRadioText = view.findViewById(R.id.ll_first_page_zixun_radio_text)
        ivZixunRadioPlayButton = view.findViewById(R.id.first_page_zixun_radio_button)
        playingAnimView = view.findViewById(R.id.playingAnimView)
        newsLivingIcon = view.findViewById(R.id.news_living_iv)
        // The prefix is read from the model's "clickStr" extension once, at view creation; if the
        // model or value is absent every event name starts with an empty prefix.
        cbas = (mModel?.jsonModel?.getExtValue("clickStr") as? String) ?: ""
        newsLivingIcon?.setOnClickListener {
            // The event name is the prefix followed by "zhibo.icon", sent before the jump so the
            // event is recorded even if the activity lookup fails.
            MiddlewareProxy.sendCbasJump(cbas + "$CBAS_ZHIBO.$CBAS_ICON", 2713)
            val action = EQGotoFrameAction(1, 2713).apply {
                setParam(EQGotoParam(270, true))
            }
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(it.context), action)
        }
        viewFlipper = view.findViewById(R.id.news_living_vertical_scroll_view)
        newsLivingDivider = view.findViewById(com.fennevex.R.id.divider)
        newsLivingLL?.setPadding(mContext.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_15),
                mContext.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_7),
                mContext.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_12),
                mContext.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_7))
    }

    private fun initRecyclerView() {
        recyclerView?.layoutManager = LinearLayoutManager(mContext)
        adapter = FocusNewsAdapter(mContext)
        // Mode 0 is set before the adapter is attached, so the first bind already uses it.
        adapter?.showType = 0
        recyclerView?.adapter = adapter
    }

    /**
     * 新闻直播刷新
     */
    private fun refreshNewsLivingView() {
        // Holders form a pool that only grows: a list of 5 items after a list of 3 inflates two
        // more, and a later list of 2 reuses the first two without dropping the rest.
        if (newsLivingHolderList.size < newsLivingList.size) {
            for (i in newsLivingHolderList.size until newsLivingList.size) {
                val newsLivingItemView = LayoutInflater.from(mContext).inflate(R.layout.page_today_focus_news_living_view_flipper_item, viewFlipper, false) as ViewGroup
                val newsLivingItemViewHolder = FocusNewsAdapter.NewsLivingItemViewHolder(newsLivingItemView)
                newsLivingHolderList.add(newsLivingItemViewHolder)
            }
        }
        // The flipper is stopped and emptied before re-adding, so old children and any in-flight
        // disappearing animations don't mix with the new set.
        if (newsLivingList.isNotEmpty()) {
            viewFlipper?.stopFlipping()
            viewFlipper?.removeAllViews()
            viewFlipper?.clearDisappearingChildren()
            // The pool was grown above, so every index has a holder; each click listener is
            // replaced on rebind, so a reused holder never keeps a stale item.
            newsLivingList.forEachIndexed { index, newsBean ->
                if (index in newsLivingHolderList.indices) {
                    val newsLivingHolder = newsLivingHolderList[index]
                    newsLivingHolder.tvTitle?.text = newsBean.title
                    newsLivingHolder.tvAbstract?.text = newsBean.digest
                    //点击事件
                    newsLivingHolder.itemView.setOnClickListener {
                        //带着跳转进去
                        val cbasJumpPageModel = CbasJumpPageModel().apply {
                            // The frame id "-1" and the item's seq go with the click event so the
                            // jump target can be told apart in analytics.
                            setmFrameId("-1")
                            extraTargid = newsBean.seq
                        }
                        // Click events use the prefix followed by "1.zhibo"; the page is then
                        // opened with the tapped index and the whole current live list.
                        MiddlewareProxy.sendCbasModel(CbasModel(1, cbas + "$NEWS_LIVING_POSITION.$CBAS_ZHIBO", cbasJumpPageModel, null))
                        FocusNewsListPage.onNewsLivingItemClick(mContext, index, newsLivingList)
                    }
                    viewFlipper?.addView(newsLivingHolder.itemView)
                }
            }
            // The animation listener must be attached before flipping starts, or the first pass
            // over the items would not trigger the last-item refresh.
            setViewFlipperListener()
            viewFlipper?.startFlipping()
            newsLivingLL?.visibility = View.VISIBLE
        } else {
            // An empty live list hides the whole strip, title row included.
            newsLivingLL?.visibility = View.GONE
        }
    }

    /**
     * 资讯电台刷新
     */
    private fun refreshRadioView() {
        // Only the first radio entry is shown; an empty or null list leaves the previous texts and
        // listeners untouched.
        if (radioList!=null&&!radioList!!.isEmpty()){
            val entity = radioList!![0]
            zixunRadioTitleText?.text = entity.title
            // The timestamp is in seconds, as the formatter's name says; a millisecond value would
            // show a wrong date.
            zixunRadioTimeText?.text = DateUtil.formatTimestampSeconds(entity.timeStamp)
            // A content type not present in the map gives null, which leaves the type text blank.
            zixunRadioTypeText?.text = ZixunRadioManager.getTypeNameMap()[entity.contentType]
            setRadioClickListener()
        }
    }

    /**
     * 更新资讯电台和新闻直播
     */
    private fun updateListView(bean: NewFirstPageFocusNewsModel.ResultBean?) {
        //更新直播和电台的数据
        val livingList = bean?.livingNews
        // Radio data is only taken when none is held yet: once the list has entries, later
        // responses never replace it, while a null or empty current list takes whatever the
        // response holds, null included.
        if (radioList != null) {
            if (radioList!!.isEmpty()) {
                radioList = bean?.newsRadio
            }
        } else {
            radioList = bean?.newsRadio
        }
        // Live items are rebuilt only when the count or first seq differs, so the flipper isn't
        // reset and restarted on every identical response.
        if (isNeedUpdateNewsLivingData(livingList, newsLivingList)) {
            newsLivingList.clear()
            livingList?.let {
                // At most five items are copied; null entries are skipped but still use up a slot,
                // so 5 entries with one null give 4 items.
                val minNum = min(MAX_NEWS_LIVING_NUM, livingList.size)
                if (minNum > 0) {
                    for (i in 0 until minNum) {
                        val livingBean = livingList[i]
                        livingBean?.let {
                            newsLivingList.add(livingBean)
                        }
                    }
                }
            }
            refreshNewsLivingView()
        }
        // Runs on every response, so the radio panel is rebound even when the live strip was left
        // as it was.
        refreshRadioView()
        //新闻数据转换
        val importantNewsList: MutableList<FocusNewsNormalModel.ResultBean> = ArrayList()
        // Items marked important come first and converted newsList items follow, so important news
        // wins the three slots when both kinds exist.
        val customNewsList: MutableList<Any?> = ArrayList()
        val newImportantNewsList = bean?.important
        newImportantNewsList?.let {
            customNewsList.addAll(newImportantNewsList)
        }
        bean?.let{
            bean.newsList?.let {
                for (item in it) {
                    customNewsList.add(item.convertToImportBean())
                }
            }
        }

        if (customNewsList.isNotEmpty()) {
            //最大的数目
            val maxNum = min(MAX_NEWS_NUM, customNewsList.size)
            // Only the first three merged entries are looked at; a null among them is dropped
            // without pulling in a fourth, so the list can hold fewer than three.
            if (maxNum > 0) {
                for (i in 0 until maxNum) {
                    val importantNews = customNewsList[i] as FocusNewsNormalModel.ResultBean?
                    importantNews?.let {
                        importantNewsList.add(importantNews)
                    }
                }
            }
        }
        // An empty result keeps the last shown news on screen instead of clearing it.
        if (importantNewsList.isNotEmpty()) {
            //数据不为空时才清空
            lists.clear()
            lists.addAll(importantNewsList)
            // The adapter's list is cleared and refilled from lists, then fully redrawn; no
            // item-level change events are sent.
            adapter?.clearLists()
            adapter?.addLists(lists)
            adapter?.notifyDataSetChanged()
        }
        // The retry or empty state is only shown when neither the live strip nor the news list has
        // anything to show.
        if (lists.isEmpty() && newsLivingList.isEmpty()) {
            // A response with none of important, breakfastNews or livingNews counts as an error
            // and offers retry; any of them present, even empty, gives the no-data view.
            if (isDateError(bean)) {
                showRetryView()
            } else {
                showNoDataView()
            }
        } else {
            showContentView()
        }
    }

    /**
     * 判断返回数据是否时报错的
     */
    private fun isDateError(bean: NewFirstPageFocusNewsModel.ResultBean?): Boolean {
        // A null bean gives true, since every safe call then yields null; newsList and newsRadio
        // are not checked.
        return bean?.important == null && bean?.breakfastNews == null && bean?.livingNews == null
    }

    /**
     * 请求前重置传参
     */
    override fun beforeRequest(): Boolean {
        // Forces full-field mode before each request, undoing any "1" left by the flipper-driven
        // refresh.
        resetRequestDate(REQUEST_ONLY_NEWS_LINING, unOnlyNewsLiving)
        return super.beforeRequest()
    }

    override fun refreshView() {
        // Data that isn't a SimpleHttpDataModel is ignored without changing the view state.
        mModel?.data?.let {
            (it as? SimpleHttpDataModel)?.let { dataModel ->
                if (checkDataIsSuccess(dataModel.result, dataModel.resultCode)) {
                    updateListView(parseData(dataModel.result))
                } else {
                    // A failed response only shows retry when nothing is displayed; otherwise old
                    // content stays visible.
                    if (lists.isEmpty() && newsLivingList.isEmpty()) {
                        showRetryView()
                    }
                }
            }
        }
    }

    /** 点击重试处理
     * 重试时修改为请求全字段，拿到资讯电台的数据
     */
    override fun retry() {
        // A retry asks for all fields so the radio data can be fetched again.
        resetRequestDate(REQUEST_ONLY_NEWS_LINING, unOnlyNewsLiving)
        super.retry()
    }

    public override fun onBackground() {
        super.onBackground()
        // Flipping and the playing animation stop here; the playback listener stays registered
        // until onRemove.
        viewFlipper?.stopFlipping()
        playingAnimView?.cancelAnim()
    }

    public override fun onForeground(isInit: Boolean) {
        super.onForeground(isInit)
        TtsPlayProxy.getInstance().addPlayingStateListener(this)
        // A single item isn't flipped, since flipping would only show the same view again.
        if (newsLivingList.size > 1) {
            viewFlipper?.startFlipping()
        } else {
            viewFlipper?.stopFlipping()
        }
        // The animation restarts only if it was visible when paused and TTS is still playing,
        // matching the state set by the last callback.
        if (playingAnimView!= null&&playingAnimView?.visibility == View.VISIBLE && TtsPlayProxy.getInstance().isVoicePlaying2) {
            playingAnimView?.startAnim()
        }
    }

    public override fun onRemove() {
        super.onRemove()
        // Unregisters the callback added in onForeground, then stops the flipper and drops its
        // children and animations.
        TtsPlayProxy.getInstance().removePlayingStateListener(this);
        viewFlipper?.stopFlipping()
        viewFlipper?.clearAnimation()
        viewFlipper?.removeAllViews()
        viewFlipper?.clearDisappearingChildren()
    }

    override fun notifyThemeChanged() {
        // 皮肤变化 重新设置背景
        topContainer?.background = HxDrawableUtil.newBuilder(0)
                .solidColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_B1_bg))
                .cornerRadius(DimensHelper.getDimension(com.fennevex.R.dimen.DP_4))
                .build()
    }

    /**
     * 解析新闻直播和资讯电台
     */
    private fun parseData(ret: String?): NewFirstPageFocusNewsModel.ResultBean? {
        // Returns null for a parse error, a null model or a model without data; updateListView
        // treats all three as an empty response.
        var newsModel: NewFirstPageFocusNewsModel.ResultBean? = null
        try {
            // The JSON is read as NewFirstPageFocusNewsModel and used through its
            // NewBaseResponseModel type, so only its data field is used.
            val model: NewBaseResponseModel<NewFirstPageFocusNewsModel.ResultBean>? =
                    HexinUtils.getGson().fromJson(ret, NewFirstPageFocusNewsModel::class.java)
            model?.let {
                newsModel = model.data
            }
        } catch (e: JsonParseException) {
            // Only JsonParseException is caught, and the stack trace is printed.
            e.printStackTrace()
            return null
        }
        return newsModel
    }

    /**
     * Values sent for the onlyNewsLiving key: "1" asks for live news only, "0" for all fields.
     */
    private val onlyNewsLiving = "1"
    private val unOnlyNewsLiving = "0"

    /**
     * 资讯电台点击跳转页面
     */
    private fun jumpRadioPage() {
        ZixunRadioManager.sendCbas("shouye.kapian.jinriyaowen.zixundiantai")
        val action: EQAction = EQGotoFrameAction(1, 11143)
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(mContext), action)
    }

    /**
     * 设置资讯电台点击事件
     */
    private fun setRadioClickListener() {
        // Set again on every radio refresh, replacing the earlier listener; the annotation asks
        // for a 1000 ms click limit.
        ivZixunRadioPlayButton?.setOnClickListener(object : View.OnClickListener {
            @ClickLimit(1000)
            override fun onClick(v: View) {
                radioList?.let {
                    if (it.isNotEmpty()) {
                        // When TTS is inactive, playback starts from the first entry with the
                        // whole radio list queued; otherwise the tap toggles pause and resume.
                        if (!TtsPlayProxy.getInstance().isActive) {
                            ZixunRadioManager.setCurrentModel(it[0])
                            //显示全局播放器  资讯电台
                            GlobalPlayerManager.getInstance(mContext).showPlayerView("radio_type_key", null)
                            // All radio entries are turned into play items and started at index 0,
                            // the same entry set as current just above.
                            TtsPlayProxy.getInstance().playList(null, getVoicePlayData(), 0)
                            ZixunRadioManager.playCurrent()
                            // The full list is stored under "sl" and also set as the radio
                            // manager's play list.
                            ZixunRadioManager.contentMap.put("sl", it.toMutableList())
                            radioList?.let{
                                ZixunRadioManager.replacePlayList(radioList!!.toMutableList())
                            }
                        } else {
                            if (TtsPlayProxy.getInstance().isVoicePlaying2) {
                                // Before pausing or resuming, the global player is brought back to
                                // the radio type if it isn't shown or shows something else.
                                checkGlobalPlayerCreated()
                                TtsPlayProxy.getInstance().pause()
                                GlobalPlayerManager.getInstance(mContext).showPausedState()
                            } else {
                                checkGlobalPlayerCreated()
                                TtsPlayProxy.getInstance().resume2()
                                GlobalPlayerManager.getInstance(mContext).showPlayingState()
                            }
                        }
                    }
                }
            }
        })
        // Tapping the text area opens the radio page instead of controlling playback.
        val listener = View.OnClickListener {
            jumpRadioPage()
        }
        llZixunRadioText?.setOnClickListener(listener)
    }

    /**
     * 全局播放器未显示或类型不是资讯电台时，重新显示并播放当前电台
     */
    private fun checkGlobalPlayerCreated() {
        // If the window isn't attached or the player shows another type, the radio player is shown
        // and the current entry is played; otherwise nothing happens.
        if (!GlobalPlayerManager.getInstance(mContext).isWindowAttached ||
                "radio_type_key" != GlobalPlayerManager.getInstance(mContext).currentType) {
            GlobalPlayerManager.getInstance(mContext).showPlayerView("radio_type_key", null)
            ZixunRadioManager.playCurrent()
        }

    }

    /**
     * Maps each radio entry to a play item, its url becoming originUrl; a null list gives an empty
     * list.
     */
    private fun getVoicePlayData(): List<VoicePlayData> {
        val list = ArrayList<VoicePlayData>()
        if (radioList != null) {
            for (model in radioList!!) {
                val data = VoicePlayData()
                data.title = model.title
                data.seq = model.seq
                data.originUrl = model.url
                data.source = model.source
                list.add(data)
            }
        }
        return list
    }

    /**
     * 播放状态回调
     */
    override fun onStateChange(state: Int, playModel: VoicePlayModel?) {
        // Every state is passed to the radio manager, including ones that leave the button as it
        // is.
        ZixunRadioManager.setPosition(state)
        when (state) {
            // States 4, 16 and 256 are treated as playing; the playing seq is recorded only when
            // the model and its seq are present.
            4, 16, 256 -> {
                if (playModel != null && playModel.seq != null) {
                    ZixunRadioManager.setCurPlayingSeq(playModel.seq)
                }
                changeButtonViewPlayState()
            }
            8 -> changeButtonViewStopState()
            // States 8, 32, 64 and 128 all show the stopped look; any other state leaves the
            // button as it is.
            32, 64, 128 -> changeButtonViewStopState()
            else -> {
            }
        }
    }

    /**
     * The play button's image is set to pause, but the button is hidden and the animation is shown
     * in its place.
     */
    private fun changeButtonViewPlayState() {
        SkinManager.getInstance().setImageResource(ivZixunRadioPlayButton, R.drawable.first_page_zixun_radio_pause_button)
        ivZixunRadioPlayButton?.run {
            visibility = View.GONE
        }
        playingAnimView?.run {
            visibility = View.VISIBLE
            startAnim()
        }
    }

    /**
     * Puts the play image back, shows the button and stops and hides the animation.
     */
    private fun changeButtonViewStopState() {
        SkinManager.getInstance().setImageResource(ivZixunRadioPlayButton, R.drawable.first_page_zixun_radio_play_button)
        ivZixunRadioPlayButton?.run {
            visibility = View.VISIBLE
        }
        playingAnimView?.run {
            visibility = View.GONE
            cancelAnim()
        }
    }

    /**
     * Listens on the flipper's incoming animation only; with no inAnimation set, nothing is
     * attached and the last-item refresh never fires.
     */
    private fun setViewFlipperListener() {
        viewFlipper?.run {
            inAnimation?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    // displayedChild is the item coming in, so with five items the request fires
                    // as item 4 starts to appear, once per cycle.
                    if (viewFlipper != null && !newsLivingList.isEmpty()
                            && viewFlipper!!.displayedChild == newsLivingList.size - 1) {
                        // The key is set to "1" only around this request and put back to "0" right
                        // after the call, so other requests ask for all fields.
                        resetRequestDate(REQUEST_ONLY_NEWS_LINING, onlyNewsLiving)
                        mModel?.request()
                        //重置回全量字段
                        resetRequestDate(REQUEST_ONLY_NEWS_LINING, unOnlyNewsLiving)
                    }
                }
                override fun onAnimationEnd(animation: Animation?) {}
                override fun onAnimationRepeat(animation: Animation?) {}
            })
        }
    }

    /**
     * 重置接口请求字段
     * @param keyName 关键字名称
     * @param keyValue 对应值
     */
    private fun resetRequestDate(keyName: String, keyValue: String) {
        // Nothing is sent if the model, net config or HTTP request model is missing.
        mModel?.jsonModel?.net?.requestModelHttp?.addPostParam(keyName, keyValue)
    }

    /**
     * 新闻直播列表 （5条以内）
     */
    var newsLivingList: MutableList<AllDayNewsListResponseModel.NewsBean> = ArrayList()
    /**
     * 快讯列表 （3条以内）
     */
    var lists: MutableList<FocusNewsNormalModel.ResultBean?> = ArrayList()
    /**
     * 资讯电台列表
     */
    var radioList: List<ZixunRadioListModel>? = ArrayList()

    /**
     * 新闻直播顶部标题
     */
    private var newsLivingLL: LinearLayout? = null
    /**
     * 快讯recyclerView
     */
    private var recyclerView: RecyclerView? = null
    /**
     * 资讯电台
     */
    private var rlZixunRadio: RelativeLayout? = null
    /**
     * 资讯电台标题
     */
    private var zixunRadioTitleText: TextView? = null
    /**
     * 资讯电台 tts时间
     */
    private var zixunRadioTimeText: TextView? = null
    /**
     * 资讯电台 新闻类型
     */
    private var zixunRadioTypeText: TextView? = null
    /**
     * 资讯电台文字内容
     */
    private var llZixunRadioText: LinearLayout? = null

    /**
     * The play button; hidden while the playing animation is shown.
     */
    private var ivZixunRadioPlayButton: ImageView? = null
    private var playingAnimView: PlayingAnimView? = null
    private var newsLivingIcon: ImageView? = null
    /**
     * Event prefix read from the model's "clickStr" in init.
     */
    private var cbas: String = ""

    private var topContainer: RelativeLayout? = null
    /**
     * Reused flipper item holders; see refreshNewsLivingView for how the pool grows.
     */
    private var newsLivingHolderList: MutableList<FocusNewsAdapter.NewsLivingItemViewHolder> = ArrayList()
    private var adapter: FocusNewsAdapter? = null
    private var viewFlipper: NewViewFlipper? = null
    /**
     * Looked up in init but not used elsewhere in this class.
     */
    private var newsLivingDivider: View? = null //复杂快讯上部分分隔线

    companion object {
        const val TAG = "FirstPageTodayFocusNewsViewItem"
        /**
         * The request parameter key that switches live-only and full requests.
         */
        const val REQUEST_ONLY_NEWS_LINING = "onlyNewsLiving"
        /**
         * Focus news cap used in updateListView; MAX_NEWS_LIVING_NUM caps the live strip.
         */
        const val MAX_NEWS_NUM = 3
        const val MAX_NEWS_LIVING_NUM = 5
        const val CBAS_ZHIBO = "zhibo"
        const val NEWS_LIVING_POSITION = "1"
        const val CBAS_ICON = "icon"

        /**
         * Decides whether live items must be rebuilt by comparing the capped new count and the
         * first item's seq with the old list.
         */
        fun isNeedUpdateNewsLivingData(newBean: List<AllDayNewsListResponseModel.NewsBean?>?, oldBean: List<AllDayNewsListResponseModel.NewsBean?>?): Boolean {
            var result = false
            // An empty or null old list always gives true, even when the new list is empty too, so
            // the strip can be hidden.
            if (oldBean.isNullOrEmpty()) {
                result = true
            } else if (!newBean.isNullOrEmpty()) {
                val oldSize = oldBean.size
                val newSize = newBean.size
                // The new count is capped first: old 5 and new 8 give 5 == 5 and move on to the
                // seq check; old 3 and new 4 give true.
                val size = min(MAX_NEWS_LIVING_NUM, newSize)
                if (size != oldSize) {
                    result = true
                } else {
                    if (newBean.isNotEmpty() && oldBean.isNotEmpty()) {
                        val newTopNews = newBean[0]
                        val oldTopNews = oldBean[0]
                        // Only the first items are compared; a change further down with the same
                        // count and top seq gives false, as do null first items.
                        if (newTopNews != null && oldTopNews != null && newTopNews.seq != oldTopNews.seq) {
                            result = true
                        }
                    }
                }
            }
            return result
        }
    }
}
