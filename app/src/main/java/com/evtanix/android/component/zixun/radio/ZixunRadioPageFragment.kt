/*
 * Runs a news radio page that shows a header (cover image, title, type, time, source) above a
 * draggable list, with a player bar for spoken playback. The header views are handed to
 * ZixunRadioManager, which fills them directly or through the view-change callbacks; player bar
 * clicks go to companion functions that drive ZixunRadioManager, TtsPlayProxy and
 * GlobalPlayerManager. When the page goes to the background during playback, it hands playback to
 * the global floating player, and it removes that player's radio window when it returns to the
 * foreground. The "more" button first asks the server whether the playing item is collected, and
 * the share dialog opens only when that HTTP callback arrives. Listeners are added in
 * onContentViewCreated and onForeground and removed in onBackground and onRemove, so those
 * lifecycle calls must stay paired.
 */
package com.evtanix.android.component.zixun.radio

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.TitleBarViewBuilder
import com.evtanix.android.component.aime.pageinfo.PageInfoModel
import com.evtanix.android.component.firstpage.feed.tab.ITabClick
import com.evtanix.android.component.firstpage.feed.tab.TabWidgetControl
import com.evtanix.android.component.tts.TtsPlayProxy
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.app.model.EQHttpManager
import com.evtanix.app.model.EQHttpReqContent
import com.evtanix.app.model.IHttpNofity
import com.evtanix.b2c.android.voiceplayercomponent.OnDisplayStateListener
import com.evtanix.b2c.android.voiceplayercomponent.OnPlayingStateListener
import com.evtanix.b2c.android.voiceplayercomponent.VoicePlayModel
import com.evtanix.b2c.android.voiceplayercomponent.core.VoicePlayController
import com.evtanix.b2c.android.voiceplayercomponent.core.adapters.CustomSynthesisPlayStateAdapter
import com.evtanix.b2c.android.voiceplayercomponent.ui.view.PlayerView
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.AbstractPageFragment
import com.evtanix.ifind.istrategymodule.component.global_player.GlobalPlayerManager
import com.evtanix.ifind.share.ShareManager
import com.evtanix.ifind.share.WeiXinShowPopWindow
import com.evtanix.ifind.share.model.ShareModel
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.callback.OnConfigurationChangedListener
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.router.annotation.RouterUri
import com.fennevex.R
import com.nostra13.universalimageloader.core.ImageLoader

import org.apache.http.HttpEntity
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements several listener interfaces so that one instance is the manager's view-change target,
 * the TTS display and playing listener, the theme, configuration and tab-click observer, and the
 * HTTP callback for the collect-status request.
 */
@FragmentInfo(cbasId = "zixundiantai", title = "资讯电台")
@RouterUri(path = ["ifind.id/11143"])
class ZixunRadioPageFragment : AbstractPageFragment(), OnPlayingStateListener, CustomSynthesisPlayStateAdapter,
    OnThemeChangeListener, ZixunRadioViewChangeListener, OnDisplayStateListener, IHttpNofity, ITabClick,
    OnConfigurationChangedListener {
    /**
     * Used by showSharePopup when collected is false; it differs from shareItemsCancel only in its
     * last entry, which offers collecting instead of cancelling.
     */
    private val shareItemsCollect = arrayOf("share_supercall", "share_wechat", "share_wechat_friend",
        "share_weibo", "share_qq", "share_copy_url", "radio_collect")

    private val shareItemsCancel = arrayOf("share_supercall", "share_wechat", "share_wechat_friend",
        "share_weibo", "share_qq", "share_copy_url", "radio_cancel_collect")

    var contentView: View? = null
    var coverImage: ImageView? = null
    var titleView: TextView? = null
    var typeView: TextView? = null
    var timeView: TextView? = null
    var sourceView: TextView? = null
    private var playerView: PlayerView? = null
    var dragView: ZixunRadioDragView? = null

    /**
     * Changed only by a collect-status response whose index matches collectRequestIndex with
     * status 200; otherwise the previous value is kept and reused by the next popup.
     */
    var collected = false
    /**
     * Holds the index returned by the last sendPost; it starts at 0 and is used both to cancel the
     * previous request and to match the response in NotifyHttpFinish.
     */
    private var collectRequestIndex = 0
    /**
     * Screen width recorded at creation and refreshed on foreground when AppProvider.needReload
     * reports a change, so later checks compare against the width the layout was last built for.
     */
    private var screenWidthDp = 0

    override fun getLayoutResId(): Int {
        return com.evtanix.ifind.android.R.layout.page_zixun_radio
    }

    /**
     * init runs before the width is read, so the first needReload check compares against the
     * configuration present at creation.
     */
    override fun onContentViewCreated(contentView: View) {
        this.contentView = contentView
        ThemeManager.addThemeChangeListener(this)
        TtsPlayProxy.getInstance().addDisplayStateListener(this)
        init()
        screenWidthDp = context.resources.configuration.screenWidthDp
    }

    /**
     * Removes the floating radio window because the page's own player bar takes over, then rebinds
     * the bar to the controller's progress source. While TTS is playing, the header is not
     * refreshed here because onStateChange keeps it in sync.
     */
    override fun onForeground(type: Int) {
        super.onForeground(type)
        ZixunRadioManager.sendCbas("zixundiantai")
        AppProvider.addOnConfigurationChangedListener(this)
        // When the width changed while the page was away, the stored width is updated first and
        // onConfigurationChanged then reapplies all dimension resources.
        if (AppProvider.needReload(screenWidthDp)) {
            screenWidthDp = AppProvider.getParallelWidth()
            onConfigurationChanged(context.resources.configuration)
        }
        dragView?.onForeground()
        adjustDragViewHeight()
        TtsPlayProxy.getInstance().addPlayingStateListener(this)
        if (GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).currentType == "radio_type_key") {
            GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).removeWindowManager("radio_type_key")
        }
        playerView?.bindBar(VoicePlayController.getInstance().progressUpdate)
        if (!TtsPlayProxy.getInstance().isVoicePlaying2()) {
            ZixunRadioManager.refreshHeader()
        }
        TabWidgetControl.getInstance().addTabClick(this)
    }

    /**
     * Looks up the list model with the playing item's seq and makes it current before refreshing
     * the header; a null playModel passes a null seq to findModelBySeq.
     */
    private fun handleVoicePlaySeq(playModel: VoicePlayModel?) {
        val seq = playModel?.seq
        ZixunRadioManager.setLanmuContentModel(ZixunRadioManager.findModelBySeq(seq))
        ZixunRadioManager.refreshHeader()
    }

    /**
     * 切到后台时若正在播报，交给全局播放器继续播放
     */
    override fun onBackground(type: Int) {
        super.onBackground(type)
        AppProvider.removeOnConfigurationChangedListener(this)
        // The hand-off happens only while TTS is playing; a paused or idle player leaves no
        // floating window behind.
        if (TtsPlayProxy.getInstance().isVoicePlaying2()) {
            resetRadioPlayer()
            GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).showPlayingState()
        }
        TabWidgetControl.getInstance().removeTabClick(this)
    }

    /**
     * Shows the global radio window and restarts the current item only when no window is attached
     * or the window belongs to another type, so a radio window already showing is not restarted.
     */
    private fun resetRadioPlayer() {
        if (!GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).isWindowAttached ||
            "radio_type_key" != GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).currentType) {
            GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).showPlayerView("radio_type_key", null)
            ZixunRadioManager.playCurrent()
        }
    }

    /**
     * 注销页面注册的各类监听
     */
    override fun onRemove() {
        // Removes the listeners added in onContentViewCreated, plus the playing-state listener
        // that onForeground adds.
        super.onRemove()
        ZixunRadioManager.unregisterThemeListener()
        TtsPlayProxy.getInstance().removeDisplayStateListener(this)
        TtsPlayProxy.getInstance().removePlayingStateListener(this)
        ThemeManager.removeThemeChangeListener(this)
    }

    /**
     * Only state 256 is handled; it re-syncs the header with the model the player reports.
     */
    override fun onStateChange(state: Int, playModel: VoicePlayModel?) {
        if (state == 256) {
            handleVoicePlaySeq(playModel)
        }
    }

    /**
     * Any tab click, whatever the old and new positions, scrolls the drag view back to its top
     * position.
     */
    override fun onTabClick(oldTabPosition: Int, newTabPosition: Int) {
        dragView?.moveToTop()
    }

    /**
     * A param with valueType 278 carries a Map holding "seq" and "contentType". The tab is
     * switched first, then the jump seq and type are stored, and selectJumpSeq runs last, after
     * the target list is current.
     */
    override fun setParam(param: EQParam?) {
        super.setParam(param)
        if (param == null) {
            return
        }
        if (param.valueType == 278) {
            // Unchecked cast: a value that is not a Map throws ClassCastException here.
            val map = param.value as Map<String, String>
            val seq = map["seq"]
            val type = map["contentType"]
            // indexOf returns -1 when the type is null or not in keyList, and that -1 is passed
            // unchanged to changeTab.
            val index = ZixunRadioManager.keyList.indexOf(type)
            ZixunRadioManager.tabChangeListener?.changeTab(index)
            ZixunRadioManager.setJumpSeq(seq)
            if (type != null) {
                ZixunRadioManager.setCurrentType(type)
            }
            ZixunRadioManager.selectJumpSeq()
        }
    }

    /**
     * pageId is always empty; cardData is null when the drag view was not found.
     */
    override fun getPageInfoModel(): PageInfoModel {
        val pageInfoModel = PageInfoModel()
        pageInfoModel.pageId = ""
        pageInfoModel.cardData = dragView?.getRadioPageInfoCardData()
        return pageInfoModel
    }

    /**
     * The right side is the shared search view with its assistant icon hidden; tapping it calls
     * openSearch.
     */
    override fun getTitleBarStruct(): TitleBarStruct {
        val ts = TitleBarStruct()
        ts.title = "资讯中心"
        ts.setTitleBarLeftVisible(false)
        val view = TitleBarViewBuilder.inflateSearchView(context, { v -> openSearch(v) }, true)
        (view.findViewById<View>(com.evtanix.ifind.android.R.id.new_title_assistant) as ImageView).visibility =
            View.GONE
        ts.rightView = view
        ts.setTitleBarLeftVisible(false)
        return ts
    }

    /**
     * Sends the jump statistic before navigating; frame 7340 is opened with EQParam(189, 4) in the
     * current activity.
     */
    private fun openSearch(v: View) {
        MiddlewareProxy.sendCbasJump("sousuo", 7340)
        val action: EQAction = EQGotoFrameAction(1, 7340)
        action.setParam(EQParam(189, 4))
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action)
    }

    /**
     * Sets the minimum stay height to DP_40 and the maximum translation to DP_416. The center
     * position is initialized only while it is still 0, so a later call from
     * onConfigurationChanged keeps a position that already exists.
     */
    private fun initDragView() {
        val statusBarHeight = resources.getDimensionPixelSize(R.dimen.DP_40)
        val maxLimit = resources.getDimensionPixelSize(R.dimen.DP_416)
        dragView = contentView?.findViewById(R.id.radio_station_station_drag_view)
        dragView?.let {
            it.setMinStayHeight(statusBarHeight)
            it.maxTranYLimit = maxLimit
            if (it.centerTranY == 0) {
                it.initCenterTranslationY(maxLimit, true)
            }
        }
        // Runs last so that on custom ROMs the orientation-specific limit overrides the DP_416 set
        // just above.
        adjustDragViewHeight()
    }

    /**
     * A null URI is displayed so the view starts with the default drawable from the options; the
     * manager keeps the view and sets the real image later.
     */
    private fun initCoverImage() {
        coverImage = contentView?.findViewById(com.evtanix.ifind.android.R.id.image_lanmu)
        val options = HexinUtils.getDisplayImageOptions(
            com.evtanix.form.R.drawable.image_loading_defalut_new,
            com.evtanix.form.R.drawable.image_loading_defalut_new,
            com.evtanix.form.R.drawable.image_loading_defalut_new,
            Bitmap.Config.ARGB_8888
        )
        ImageLoader.getInstance().displayImage(null, coverImage, options)
        ZixunRadioManager.setLanmuImageView(coverImage)
    }

    private fun initPlayer() {
        ZixunRadioManager.refreshHeader()
    }

    override fun changePlayStatus(play: Boolean) {
        playerView?.setPlayerBtnStatus(play)
    }

    /**
     * Click listeners forward to companion functions. The button state is taken from current
     * playback, so the bar matches even if TTS was already playing when the page was built.
     */
    private fun initPlayerView() {
        playerView = contentView?.findViewById(R.id.playerView)
        updatePlayerDrawables()
        playerView?.setIvMoreClickListener(View.OnClickListener { onMoreClick(this) })
        playerView?.setIvLinkClickListener(View.OnClickListener { onLinkClick(this) })
        playerView?.setPlayClickListener(View.OnClickListener { onPlayClick(this) })
        playerView?.setNextClickListener(View.OnClickListener { onNextClick() })
        playerView?.setPreClickListener(View.OnClickListener { onPreClick() })
        playerView?.setPlayerBtnStatus(TtsPlayProxy.getInstance().isVoicePlaying2())
    }

    /**
     * The manager receives these views and writes header text into them, so they must be found
     * before initPlayer calls refreshHeader.
     */
    private fun initTextViews() {
        titleView = contentView?.findViewById(com.evtanix.ifind.android.R.id.tv_lanmu_title)
        typeView = contentView?.findViewById(com.evtanix.ifind.android.R.id.tv_title_type)
        timeView = contentView?.findViewById(com.evtanix.ifind.android.R.id.lanmu_time)
        sourceView = contentView?.findViewById(com.evtanix.ifind.android.R.id.lanmu_source)
        titleView?.typeface = Typeface.DEFAULT_BOLD
        ZixunRadioManager.setTitleTextView(titleView)
        ZixunRadioManager.setTypeTextView(typeView)
        ZixunRadioManager.setTimeTextView(timeView)
        ZixunRadioManager.setSourceTextView(sourceView)
    }

    /**
     * Order matters: the drag view and header views must be registered with the manager before
     * initPlayer refreshes the header.
     */
    private fun init() {
        initDragView()
        initCoverImage()
        initTextViews()
        initPlayer()
        initPlayerView()
    }

    /**
     * 当前播放列表中选中的条目，列表为空或下标越界时返回 null
     */
    private fun findCurrentModel(): ZixunRadioListModel? {
        val list = ZixunRadioManager.getCurrentList()
        val index = ZixunRadioManager.getCurrentIndex()
        if (list.isNullOrEmpty()) {
            return null
        }
        if (index < 0) {
            return null
        }
        if (index >= list.size) {
            return null
        }
        return list[index]
    }

    /**
     * type is 1 unless the manager's position is 4. For example, position 4 reports type 0, and
     * any other position reports 1. Nothing is sent when no current item exists.
     */
    private fun reportVoiceClick() {
        val model = findCurrentModel() ?: return
        val type = if (ZixunRadioManager.position != 4) 1 else 0
        NewCBASBuilder().addParam("itemId", model.seq).addParam("itemName", model.title).addParam("type", type)
            .send("ziXunZhongXin_ziXunDianTai_yuYinBoBao")
    }

    /**
     * Reports the share click with the current item's seq and title; nothing is sent when
     * findCurrentModel returns null.
     */
    private fun reportShareClick() {
        val model = findCurrentModel() ?: return
        NewCBASBuilder().addParam("itemId", model.seq).addParam("itemName", model.title)
            .send("ziXunZhongXin_ziXunDianTai_share")
    }

    /**
     * Same pattern as reportShareClick, for the detail-link button.
     */
    private fun reportViewDetailClick() {
        val model = findCurrentModel() ?: return
        NewCBASBuilder().addParam("itemId", model.seq).addParam("itemName", model.title)
            .send("ziXunZhongXin_ziXunDianTai_viewDetail")
    }

    /**
     * These IHttpNofity hooks supply no request entity, parsing or status handling;
     * NotifyHttpFinish reads ret directly as a String.
     */
    override fun getRequestParams(nIndex: Int): HttpEntity? {
        return null
    }

    override fun onParse(nIndex: Int, content: String?): Any? {
        return null
    }

    override fun onProcessControl(httpStatusCode: Int): Any? {
        return null
    }

    /**
     * The popup opens for every finished request. When the index does not match or the status is
     * not 200, the last known collected value is used; for example, a 500 response leaves it
     * unchanged.
     */
    override fun NotifyHttpFinish(nIndex: Int, ret: Any?, nStatusCode: Int) {
        if (collectRequestIndex == nIndex && nStatusCode == 200) {
            collected = parseCollectedResult(ret as String?)
        }
        showSharePopup()
    }

    /**
     * Builds the ShareModel from the playing item. shareLink comes from the collect or cancel URL
     * template filled with seq and newsType, while contentId, urlFriendster and originalUrl come
     * from the "zixun_radio_share" template filled with seq and content type.
     */
    private fun showSharePopup() {
        var shareItems: Array<String>? = null
        var statName: String? = null
        if (collected) {
            shareItems = shareItemsCancel
            statName = "information_collection_cancel"
        } else {
            shareItems = shareItemsCollect
            statName = "information_collection"
        }
        val shareManager = ShareManager(context, shareItems)
        val shareModel = ShareModel()
        shareManager.shareModel = shareModel
        // Flags the collection list for refresh before the dialog opens, whichever action the user
        // then picks.
        MiddlewareProxy.setMyCollectionNeedRefresh(true)
        val path = MiddlewareProxy.getUrlByName(statName)
        // String.format writes "null" into the link when no playing model or newsType exists.
        val id = String.format(path, ZixunRadioManager.curPlayingSeq, ZixunRadioManager
            .getCurrentModelByPlaying()?.newsType)
        val cookie = MiddlewareProxy.getLoginCookie()
        shareModel.shareLink = id
        shareModel.shareTag = cookie
        shareModel.shareSubject = statName
        shareModel.mediaType = 3
        shareModel.title = ZixunRadioManager.getCurrentModelByPlaying()?.title
        shareModel.setBitmapWithDefault(WeiXinShowPopWindow.getDefaultBitmap(getContext()), true)
        val sharePath = MiddlewareProxy.getUrlByName("zixun_radio_share")
        val newId = String.format(sharePath, ZixunRadioManager.curPlayingSeq, ZixunRadioManager.getCurrentContentType())
        shareModel.description = ZixunRadioManager.getCurrentModelByPlaying()?.title
        shareModel.contentId = newId
        shareModel.shareWay = 5
        shareModel.urlFriendster = newId
        // shareTitleText becomes {"type":"news_station","param":{...item fields...}}. If no model
        // is playing, Gson yields "null", JSONObject("null") throws, and the text stays "{}"
        // because both puts come after the failing line.
        val jsonObject = JSONObject()
        try {
            val gson: Gson = GsonBuilder().create()
            val dataJsonObject = JSONObject(gson.toJson(ZixunRadioManager.getCurrentModelByPlaying()))
            jsonObject.put("type", "news_station")
            jsonObject.putOpt("param", dataJsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        shareModel.shareTitleText = jsonObject.toString()
        shareModel.putExtra("originalUrl", newId)
        shareManager.showDefaultShareDialog()
    }

    /**
     * Cancels the previous request before sending, so only the newest index can match in
     * NotifyHttpFinish. The query carries the playing seq and newsType, with a 5000 timeout and
     * the login cookie.
     */
    private fun requestCollectStatus() {
        val path: String? = MiddlewareProxy.getUrlByName("information_collection_status")
        val id = String.format("?id=%s&type=%s", ZixunRadioManager.curPlayingSeq, ZixunRadioManager
            .getCurrentModelByPlaying()?.newsType)
        val url = path + id
        EQHttpManager.cancelHttpRequest(collectRequestIndex)
        collectRequestIndex = EQHttpManager.sendPost(
            EQHttpReqContent("information_collection_status", url),
            null,
            5000,
            MiddlewareProxy.getLoginCookie(),
            this
        )
    }

    /**
     * Returns true only when errno is present and not "1" and data.iscollected is "1". For
     * example, {"errno":"0","data":{"iscollected":"1"}} gives true; a missing errno defaults to
     * "1" and gives false; empty or invalid JSON gives false.
     */
    private fun parseCollectedResult(result: String?): Boolean {
        if (result.isNullOrEmpty()) {
            return false
        }
        var isCollected = false
        var json: JSONObject? = null
        try {
            json = JSONObject(result)
            //仅errno不为1时才解析
            if (DEF_ERRORNO != json.optString(TAG_ERRORNO, DEF_ERRORNO)) {
                val dataJsonObject: JSONObject? = json.optJSONObject(TAG_DATA)
                isCollected = ("1" == dataJsonObject?.optString(TAG_ISCOLLECTED, "0")) ?: false
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return isCollected
    }

    /**
     * Applies only on custom ROMs: DP_430 in portrait, DP_380 otherwise. Unlike initDragView, it
     * always reinitializes the center position, so the drag view resets on every foreground there.
     */
    private fun adjustDragViewHeight() {
        if (HexinUtils.isCustomRom(context)) {
            val maxTranYLimit = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
                resources.getDimensionPixelSize(R.dimen.DP_430)
            else
                resources.getDimensionPixelSize(R.dimen.DP_380)
            dragView?.maxTranYLimit = maxTranYLimit
            dragView?.initCenterTranslationY(maxTranYLimit, true)
        }
    }

    /**
     * The player redraws its theme first; the more and link icons are then reloaded from
     * SkinManager so they match the new skin.
     */
    override fun notifyThemeChanged() {
        playerView?.handleTheme()
        updatePlayerDrawables()
    }

    /**
     * Both icons come from SkinManager rather than fixed resources, which is why
     * notifyThemeChanged calls this again.
     */
    private fun updatePlayerDrawables() {
        playerView?.setMoreDrawable(
            SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.zixun_radio_more))
        playerView?.setLinkDrawable(
            SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.zixun_radio_detail))
    }

    /**
     * Only sets the button to playing when TTS is still playing; it never sets it to paused.
     */
    override fun onPlayerHide() {
        if (TtsPlayProxy.getInstance().isVoicePlaying2()) {
            changePlayStatus(true)
        }
    }

    override fun onPlayerShow() {

    }

    override fun onPlayerClose() {

    }

    /**
     * The view-change callbacks write into the views found in initTextViews; a view that was not
     * found is skipped through the safe call.
     */
    override fun setTitleText(titleText: String) {
        titleView?.text = titleText
    }

    override fun setTimeText(timeText: String) {
        timeView?.text = timeText
    }

    override fun setTypeText(typeText: String) {
        typeView?.text = typeText
    }

    override fun setSourceText(sourceText: String) {
        sourceView?.text = sourceText
    }

    /**
     * Resolves the drawable by its name through ResFinder and applies it with SkinManager, so the
     * cover follows the current skin.
     */
    override fun setResId(resId: String) {
        SkinManager.getInstance().setImageResource(
            coverImage,
            ResFinder.getDrawableResourceId(MiddlewareProxy.getAppContext(), resId)
        )
    }

    override fun getBottomVisible(): Boolean {
        return true
    }

    /**
     * Reapplies sizes, margins and text sizes from dimension resources so values for the new
     * configuration take effect. Reassigning layoutParams makes the views lay out again, and the
     * drag view is then rebuilt and its header refreshed.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        val coverParams = coverImage?.layoutParams
        coverParams?.height = context.resources.getDimensionPixelOffset(R.dimen.DP_192)
        (coverParams as? ViewGroup.MarginLayoutParams)?.apply {
            leftMargin = context.resources.getDimensionPixelOffset(R.dimen.DP_16)
            topMargin = context.resources.getDimensionPixelOffset(R.dimen.DP_6)
            rightMargin = context.resources.getDimensionPixelOffset(R.dimen.DP_16)
        }
        coverImage?.layoutParams = coverParams

        val titleParams = titleView?.layoutParams
        titleParams?.height = context.resources.getDimensionPixelOffset(R.dimen.DP_48)
        (titleParams as? ViewGroup.MarginLayoutParams)?.apply {
            leftMargin = context.resources.getDimensionPixelOffset(R.dimen.DP_16)
            topMargin = context.resources.getDimensionPixelOffset(R.dimen.DP_6)
            rightMargin = context.resources.getDimensionPixelOffset(R.dimen.DP_16)
        }
        titleView?.layoutParams = titleParams
        titleView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.DP_16))

        val typeParams = typeView?.layoutParams
        typeParams?.height = context.resources.getDimensionPixelOffset(R.dimen.DP_16)
        typeView?.layoutParams = typeParams
        typeView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.DP_11))

        timeView?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(R.dimen.DP_14)
        )
        sourceView?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(R.dimen.DP_14)
        )
        // initDragView keeps an existing center position, but on custom ROMs adjustDragViewHeight
        // resets it for the new orientation.
        initDragView()
        dragView?.refreshHeader()
    }

    companion object {
        /**
         * Page name used outside this file; nothing in this class reads it.
         */
        const val PAGE_NAME = "ziXunDianTai"

        private const val TAG_ERRORNO = "errno"
        private const val TAG_DATA = "data"
        private const val TAG_ISCOLLECTED = "iscollected"
        /**
         * Serves both as the default for a missing errno and as the value that blocks parsing, so
         * an absent errno counts as not collected.
         */
        private const val DEF_ERRORNO = "1"

        /**
         * Reports and logs the click, then starts the collect-status request; the share dialog
         * appears only later, from NotifyHttpFinish.
         */
        private fun onMoreClick(fragment: ZixunRadioPageFragment) {
            fragment.reportShareClick()
            ZixunRadioManager.sendCbas("zixundiantai.gengduo")
            fragment.requestCollectStatus()
        }

        /**
         * Stops the floating player before opening the detail so the two players do not play at
         * once.
         */
        private fun onLinkClick(fragment: ZixunRadioPageFragment) {
            fragment.reportViewDetailClick()
            GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).stopPlayer()
            ZixunRadioManager.playDetail()
        }

        /**
         * Playback of the list starts here only on the first play and only while TTS is inactive;
         * isFirstPlay is then cleared even if the list was null, so later clicks just report and
         * stop the floating player.
         */
        private fun onPlayClick(fragment: ZixunRadioPageFragment) {
            fragment.reportVoiceClick()
            //音频bar点击数据统计 开启或者关闭
            ZixunRadioManager.sendCbas(
                if (ZixunRadioManager.position == 4) "zixundiantai.guanbi" else "zixundiantai.kaiqi"
            )
            //关闭插件播放，开启语音播放
            GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).stopPlayer()
            if (ZixunRadioManager.isFirstPlay && !TtsPlayProxy.getInstance().isActive()) {
                val cur = ZixunRadioManager.getCurrentList()
                cur?.let {
                    ZixunRadioManager.playList(cur, ZixunRadioManager.getCurrentIndex())
                }
                ZixunRadioManager.isFirstPlay = false
            }
        }

        /**
         * On the first play with a non-null list, this registers the playing listener and starts
         * the whole list through playTtsList. Every other click only sends the statistic.
         */
        private fun onNextClick() {
            //音频bar点击数据统计 下一首
            ZixunRadioManager.sendCbas("zixundiantai.xiayishou")
            if (ZixunRadioManager.isFirstPlay) {
                val curList = ZixunRadioManager.getCurrentList()
                if (curList != null) {
                    ZixunRadioManager.isFirstPlay = false
                    TtsPlayProxy.getInstance().registerPlayingListener()
                    ZixunRadioManager.playTtsList(curList)
                }
            }
        }

        private fun onPreClick() {
            //音频bar点击数据统计 上一首
            ZixunRadioManager.sendCbas("zixundiantai.shangyishou")
        }
    }
}
