/*
 * Shows a news radio page with a header (column image, title, type, time and source), a draggable
 * panel and a voice player bar, all driven through the shared ZixunRadioManager and TtsPlayProxy.
 * The header views are handed to ZixunRadioManager, which fills them by calling back into the
 * view-change setters here, and each seq change reported by the playing-state listener reloads the
 * header for the new item. Tapping "more" first sends a collect-status request; its completion
 * stores isCollected and then opens a share dialog whose last item either collects or cancels the
 * collection. onContentViewCreated builds the views and adds theme and display listeners,
 * onForeground adds configuration, playing-state and tab listeners, onBackground hands active
 * playback to the global floating player, and onRemove drops the remaining listeners.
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

import com.google.gson.GsonBuilder
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.TitleBarViewBuilder
import com.evtanix.android.component.aime.pageinfo.PageInfoModel
import com.evtanix.android.component.firstpage.feed.tab.ITabClick
import com.evtanix.android.component.firstpage.feed.tab.TabWidgetControl
import com.evtanix.android.component.tts.TtsPlayProxy
import com.evtanix.android.theme.SkinManager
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
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.istrategymodule.component.global_player.GlobalPlayerManager
import com.evtanix.ifind.share.ShareManager
import com.evtanix.ifind.share.WeiXinShowPopWindow
import com.evtanix.ifind.share.model.ShareModel
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.callback.OnConfigurationChangedListener
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.middleware.MiddlewareProxy
import com.fennevex.R
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

import org.apache.http.HttpEntity
import org.apache.http.HttpStatus
import org.json.JSONException
import org.json.JSONObject

class ZixunRadioPage : AbstractPage(),
        OnPlayingStateListener, CustomSynthesisPlayStateAdapter,
        OnThemeChangeListener, ZixunRadioViewChangeListener,
        OnDisplayStateListener, IHttpNofity,
        ITabClick, OnConfigurationChangedListener {

    companion object {
        const val PAGE_KEY = "ziXunDianTai"
    }

    /**
     * Root view assigned in onContentViewCreated; every findViewById goes through it, so until
     * then all view fields stay null and the safe calls on them do nothing.
     */
    var contentView: View? = null

    /**
     * Header views; after init they are also registered with ZixunRadioManager, which later fills
     * them through the setters below.
     */
    var lanmuImage: ImageView? = null
    var titleView: TextView? = null
    var typeView: TextView? = null
    var timeView: TextView? = null
    var sourceView: TextView? = null
    private var playerView: PlayerView? = null
    var dragView: ZixunRadioDragView? = null
    /**
     * Last collect state parsed from the server; it selects the share item array and keeps its
     * previous value when a status request fails.
     */
    var isCollected = false
    /**
     * Handle from EQHttpManager.sendPost for the latest status request, used both to cancel it
     * before sending a new one and to drop completions from older requests.
     */
    private var requestIndex = 0
    /**
     * Width baseline: screenWidthDp at view creation, later replaced by
     * AppProvider.getParallelWidth, passed to needReload in onForeground to decide whether to redo
     * the layout.
     */
    private var screenWidth: Int = 0

    /**
     * Share items when the item is not yet collected; the second array differs only in its last
     * entry, the cancel-collect item.
     */
    private val shareItemsCollect = arrayOf(
            "share_supercall",
            "share_wechat",
            "share_wechat_friend",
            "share_weibo",
            "share_qq",
            "share_copy_url",
            "radio_collect"
    )

    private val shareItemsCancelCollect = arrayOf(
            "share_supercall",
            "share_wechat",
            "share_wechat_friend",
            "share_weibo",
            "share_qq",
            "share_copy_url",
            "radio_cancel_collect"
    )

    /**
     * Returns the manager's model at its current index, or null for a null or empty list or an
     * index out of range; e.g. with 3 items an index of 3 or -1 gives null. The report methods
     * send nothing when this is null.
     */
    private fun getCurrentModel(): ZixunRadioListModel? {
        val radioManager = ZixunRadioManager
        val currentList = radioManager.getCurrentList()
        val currentIndex = radioManager.getCurrentIndex()
        if (currentList == null || currentList.isEmpty()) {
            return null
        }
        return when {
            currentIndex < 0 -> null
            currentIndex >= currentList.size -> null
            else -> currentList[currentIndex]
        }
    }

    /**
     * initTitleViews runs before refreshRadioData, so the text views are already registered with
     * the manager when refreshHeader runs.
     */
    private fun initViews() {
        adjustDragView()
        loadLanmuImage()
        initTitleViews()
        refreshRadioData()
        initPlayerView()
    }

    /**
     * Sets a minimum visible height of DP_40 and a maximum translation of DP_416, then lets
     * updateDragLimit replace the limit on tablets; this also runs again from
     * onConfigurationChanged.
     */
    private fun adjustDragView() {
        val dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.DP_40)
        val dimensionPixelSize1 = resources.getDimensionPixelSize(R.dimen.DP_416)

        dragView = contentView?.findViewById(R.id.radio_station_station_drag_view)
        dragView?.setMinStayHeight(dimensionPixelSize)
        dragView?.maxTranYLimit = dimensionPixelSize1
        // The center position is set only while it is still 0, so running this again after a
        // configuration change does not move the panel back from where it was dragged.
        if (dragView?.centerTranY == 0) {
            dragView?.initCenterTranslationY(dimensionPixelSize1, true)
        }
        updateDragLimit()
    }

    private fun loadLanmuImage() {
        lanmuImage = contentView?.findViewById(com.evtanix.ifind.android.R.id.image_lanmu)
        val imageOptions: DisplayImageOptions =
                HexinUtils.getDisplayImageOptions(
                        com.evtanix.form.R.drawable.image_loading_defalut_new,
                        com.evtanix.form.R.drawable.image_loading_defalut_new,
                        com.evtanix.form.R.drawable.image_loading_defalut_new,
                        Bitmap.Config.ARGB_8888
                )

        // A null URI makes the image loader show the placeholder from these options; the same
        // drawable is given for loading, empty and failure, and the manager later sets the real
        // image through this view.
        ImageLoader.getInstance().displayImage(null, lanmuImage, imageOptions)
        ZixunRadioManager.setLanmuImageView(lanmuImage)
    }

    private fun refreshRadioData() {
        ZixunRadioManager.refreshHeader()
    }

    /**
     * Wires the more, link, play, next and previous buttons of the player bar; each sends its
     * analytics event before acting.
     */
    private fun initPlayerView() {
        playerView = contentView?.findViewById(R.id.playerView)
        updatePlayerDrawables()
        playerView?.setIvMoreClickListener(View.OnClickListener {
            reportShareClick()
            ZixunRadioManager.sendCbas("zixundiantai.gengduo")
            requestCollectStatus()
        })
        // Opening the detail stops the global floating player first, so only the detail playback
        // continues.
        playerView?.setIvLinkClickListener(View.OnClickListener {
            reportDetailClick()
            GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).stopPlayer()
            val radioManager = ZixunRadioManager
            radioManager.playDetail()
        })
        // The event name and the report type both depend on whether the manager position equals 4,
        // with the same branch in reportVoiceClick.
        playerView?.setPlayClickListener {
            reportVoiceClick()
            val radioManager = ZixunRadioManager
            if (radioManager.position == 4) {
                radioManager.sendCbas("zixundiantai.guanbi")
            } else {
                radioManager.sendCbas("zixundiantai.kaiqi")
            }
            GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).stopPlayer()
            // Only the first tap starts the list here, from the manager's current index, and only
            // if TTS is not already active; isFirstPlay is cleared either way, so later taps skip
            // this block.
            if (radioManager.isFirstPlay && !TtsPlayProxy.getInstance().isActive()) {
                val currentList = radioManager.getCurrentList()
                if (currentList != null) {
                    radioManager.playList(currentList, radioManager.getCurrentIndex())
                }
                radioManager.isFirstPlay = false
            }
        }
        // On first play, next starts the whole list through playTtsList after registering the TTS
        // playing listener; isFirstPlay is cleared only when a list exists, and after that this
        // listener only sends the event.
        playerView?.setNextClickListener {
            val radioManager = ZixunRadioManager
            radioManager.sendCbas("zixundiantai.xiayishou")
            if (radioManager.isFirstPlay) {
                val list: MutableList<ZixunRadioListModel>? = radioManager.getCurrentList()
                if (list != null) {
                    radioManager.isFirstPlay = false
                    TtsPlayProxy.getInstance().registerPlayingListener()
                    radioManager.playTtsList(list)
                }
            }
        }
        playerView?.setPreClickListener {
            val radioManager = ZixunRadioManager
            radioManager.sendCbas("zixundiantai.shangyishou")
        }
        // The button starts in the state of the current TTS playback, so the bar reflects audio
        // that began elsewhere.
        playerView?.setPlayerBtnStatus(TtsPlayProxy.getInstance().isVoicePlaying2())
    }

    private fun initTitleViews() {
        titleView = contentView?.findViewById(com.evtanix.ifind.android.R.id.tv_lanmu_title)
        typeView = contentView?.findViewById(com.evtanix.ifind.android.R.id.tv_title_type)
        timeView = contentView?.findViewById(com.evtanix.ifind.android.R.id.lanmu_time)
        sourceView = contentView?.findViewById(com.evtanix.ifind.android.R.id.lanmu_source)
        titleView?.typeface = Typeface.DEFAULT_BOLD
        val radioManager = ZixunRadioManager
        radioManager.setTitleTextView(titleView)
        radioManager.setTypeTextView(typeView)
        radioManager.setTimeTextView(timeView)
        radioManager.setSourceTextView(sourceView)
    }

    /**
     * True only when errno is present and not "1" and data.iscollected equals "1"; e.g.
     * {"errno":"0","data":{"iscollected":"1"}} gives true. A missing errno defaults to "1" and
     * gives false, a missing data object compares null with "1" and gives false, and malformed
     * JSON is caught and gives false.
     */
    private fun parseCollected(result: String?): Boolean {
        if (result == null || result.isNullOrEmpty()) {
            return false
        }
        var ret = false
        try {
            val jsonResult = JSONObject(result)
            val errno: String = jsonResult.optString("errno", "1")
            if (errno == "1") {
                return false
            }
            val jsonData = jsonResult.optJSONObject("data")
            ret = jsonData?.optString("iscollected", "0") == "1"
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ret
    }

    /**
     * Only on tablets: the limit becomes DP_430 in portrait or DP_380 in landscape, and the center
     * is reset every time, unlike the one-time check in adjustDragView.
     */
    private fun updateDragLimit() {
        if (AppProvider.isIpad(context)) {
            val maxTranYLimit: Int = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                resources.getDimensionPixelSize(R.dimen.DP_430)
            } else {
                resources.getDimensionPixelSize(R.dimen.DP_380)
            }
            dragView?.maxTranYLimit = maxTranYLimit
            dragView?.initCenterTranslationY(maxTranYLimit, true)
        }
    }

    /**
     * Loads the more and detail icons from SkinManager; notifyThemeChanged calls this again so the
     * icons follow the active theme.
     */
    private fun updatePlayerDrawables() {
        playerView?.setMoreDrawable(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.zixun_radio_more))
        playerView?.setLinkDrawable(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.zixun_radio_detail))
    }

    /**
     * Looks up the list model whose seq matches the item now playing, makes it the header content
     * and refreshes the header; a null playModel passes a null seq to the lookup.
     */
    private fun onPlaySeqChanged(playModel: VoicePlayModel?) {
        val seq: String? = playModel?.seq
        val radioManager = ZixunRadioManager
        val loadModel: ZixunRadioListModel? = radioManager.findModelBySeq(seq)
        radioManager.setLanmuContentModel(loadModel)
        radioManager.refreshHeader()
    }

    /**
     * Reports type 0 when the manager position equals 4 and 1 otherwise, along with the current
     * item's seq and title.
     */
    private fun reportVoiceClick() {
        val model = getCurrentModel() ?: return
        val type = if (ZixunRadioManager.position == 4) {
            0
        } else {
            1
        }
        NewCBASBuilder()
                .addParam("itemId", model.seq)
                .addParam("itemName", model.title)
                .addParam("type", type)
                .send("ziXunZhongXin_ziXunDianTai_yuYinBoBao")
    }

    private fun reportShareClick() {
        val model = getCurrentModel() ?: return
        NewCBASBuilder()
                .addParam("itemId", model.seq)
                .addParam("itemName", model.title)
                .send("ziXunZhongXin_ziXunDianTai_share")
    }

    private fun reportDetailClick() {
        val model = getCurrentModel() ?: return
        NewCBASBuilder()
                .addParam("itemId", model.seq)
                .addParam("itemName", model.title)
                .send("ziXunZhongXin_ziXunDianTai_viewDetail")
    }

    /**
     * Shows the floating player in radio mode and plays the current item again only when the
     * window is not attached or shows another type; if it already shows the radio type, nothing
     * changes.
     */
    private fun resetGlobalPlayer() {
        if (!GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).isWindowAttached ||
                "radio_type_key" != GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).currentType) {
            GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).showPlayerView("radio_type_key", null)
            ZixunRadioManager.playCurrent()
        }
    }

    /**
     * Appends the playing seq and news type as a query to the server URL for this key, e.g. seq
     * 123 and type n give "?id=123&type=n"; with no playing model String.format writes "null" for
     * the type.
     */
    private fun requestCollectStatus() {
        val requestUrl = MiddlewareProxy.getServerUrlCompat("information_collection_status")
                .plus(
                        String.format(
                                "?id=%s&type=%s",
                                ZixunRadioManager.curPlayingSeq,
                                ZixunRadioManager.getCurrentModelByPlaying()?.newsType
                        )
                )
        // Cancelling the earlier request before sending keeps at most one status check in flight,
        // and the new handle replaces requestIndex so NotifyHttpFinish ignores stale replies.
        EQHttpManager.cancelHttpRequest(requestIndex)
        val hiRequest = EQHttpReqContent("information_collection_status", requestUrl)
        // POST with no body, a 5000 ms timeout and the login cookie; the reply comes back to
        // NotifyHttpFinish on this page.
        requestIndex = EQHttpManager.sendPost(hiRequest, null, 5000, MiddlewareProxy.getLoginCookie(), this)
    }

    /**
     * Builds and shows the share dialog; isCollected chooses the item array and the collect or
     * cancel key, whose server URL is used as a format template filled with the playing seq and
     * news type.
     */
    private fun showShareDialog() {
        val itemArray: Array<String>
        val collectControl: String
        val subject: String
        if (isCollected) {
            itemArray = shareItemsCancelCollect
            collectControl = "information_collection_cancel"
            subject = "information_collection_cancel"
        } else {
            itemArray = shareItemsCollect
            collectControl = "information_collection"
            subject = "information_collection"
        }
        val shareManager = ShareManager(context, itemArray)
        val shareModel = ShareModel()
        shareManager.setShareModel(shareModel)
        // Marks the collection list for refresh before the dialog opens, since its collect item
        // can change that list.
        MiddlewareProxy.setMyCollectionNeedRefresh(true)
        val url = MiddlewareProxy.getServerUrlCompat(collectControl)
        val shareLink = String.format(
                url,
                ZixunRadioManager.curPlayingSeq,
                ZixunRadioManager.getCurrentModelByPlaying()?.newsType
        )
        val tag = MiddlewareProxy.getLoginCookie()
        shareModel.shareLink = shareLink
        shareModel.shareTag = tag
        shareModel.shareSubject = subject
        shareModel.mediaType = 3
        shareModel.title = ZixunRadioManager.getCurrentModelByPlaying()?.title
        val defaultBitmap = WeiXinShowPopWindow.getDefaultBitmap(context)
        shareModel.setBitmap(defaultBitmap)
        // The radio share URL template is filled with the playing seq and the current content type
        // and is used as content id, friend-share URL and original URL.
        val cft = MiddlewareProxy.getServerUrlCompat("zixun_radio_share")
        val shareUrlFriendster = String.format(
                cft,
                ZixunRadioManager.curPlayingSeq,
                ZixunRadioManager.getCurrentContentType()
        )
        shareModel.description = ZixunRadioManager.getCurrentModelByPlaying()?.title
        shareModel.contentId = shareUrlFriendster
        shareModel.shareWay = 5
        shareModel.urlFriendster = shareUrlFriendster
        // Extra info sent with the share is {"type":"news_station","param":<playing model as
        // JSON>}; with no playing model, Gson yields "null", JSONObject rejects it and the catch
        // leaves an empty object.
        val json = JSONObject()
        try {
            val gson = GsonBuilder().create()
            val timelineJsonObj = JSONObject(gson.toJson(ZixunRadioManager.getCurrentModelByPlaying()))
            json.put("type", "news_station")
            json.putOpt("param", timelineJsonObj)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val extraInfo: String = json.toString()
        shareModel.shareTitleText = extraInfo
        shareModel.putExtra("originalUrl", shareUrlFriendster)
        shareManager.showDefaultShareDialog()
    }

    /**
     * ZixunRadioViewChangeListener
     */

    override fun setResId(resId: String) {
        // Converts the resource name to a drawable id through ResFinder and sets it through
        // SkinManager so the image follows the theme.
        SkinManager.getInstance().setImageResource(lanmuImage,
                ResFinder.getDrawableResourceId(MiddlewareProxy.getAppContext(), resId))
    }

    override fun setTypeText(typeText: String) {
        typeView?.text = typeText
    }

    override fun setTitleText(titleText: String) {
        titleView?.text = titleText
    }

    override fun setSourceText(sourceText: String) {
        sourceView?.text = sourceText
    }

    override fun setTimeText(timeText: String) {
        timeView?.text = timeText
    }

    /**
     * Updates only the bar's button; playback itself is not touched here.
     */
    override fun changePlayStatus(play: Boolean) {
        playerView?.setPlayerBtnStatus(play)
    }

    /**
     * OnDisplayStateListener
     */

    override fun onPlayerShow() {
    }

    /**
     * When the player hides while TTS is still playing, the bar is put back into its playing
     * state; otherwise it keeps its current state.
     */
    override fun onPlayerHide() {
        if (TtsPlayProxy.getInstance().isVoicePlaying2()) {
            changePlayStatus(true)
        }
    }

    override fun onPlayerClose() {
    }

    /**
     * IHttpNofity
     */

    override fun getRequestParams(nIndex: Int): HttpEntity? = null

    override fun onParse(nIndex: Int, content: String?): Any? = null

    override fun onProcessControl(httpStatusCode: Int): Any? = null

    /**
     * Completions for a superseded request are ignored; for the current request the dialog still
     * opens on failure and keeps the previous isCollected value, so a failed status check shows
     * the last known collect/cancel item.
     */
    override fun NotifyHttpFinish(nIndex: Int, ret: Any?, nStatusCode: Int) {
        if (requestIndex != nIndex) {
            return
        }
        if (nStatusCode == HttpStatus.SC_OK) {
            isCollected = parseCollected(ret as String?)
        }
        showShareDialog()
    }

    /**
     * ITabClick
     */

    override fun onTabClick(old: Int, newIndex: Int) {
        // A click on any tab scrolls the panel back to the top, whatever the old and new indices
        // are.
        dragView?.moveToTop()
    }

    /**
     * AbstractPage
     */

    override fun getLayoutResId() = com.evtanix.ifind.android.R.layout.page_zixun_radio

    override fun getBottomVisible() = true

    /**
     * contentView must be set before initViews, which finds every view through it; the width
     * recorded afterwards is the first baseline for needReload.
     */
    override fun onContentViewCreated(view: View) {
        contentView = view
        ThemeManager.addThemeChangeListener(this)
        TtsPlayProxy.getInstance().addDisplayStateListener(this)
        initViews()
        screenWidth = context.resources.configuration.screenWidthDp
    }

    /**
     * Card data comes from the drag view and is null before the views are created.
     */
    override fun getPageInfoModel(): PageInfoModel {
        return PageInfoModel().apply {
            pageId = ""
            cardData = dragView?.getRadioPageInfoCardData()
        }
    }

    /**
     * Title with a search view on the right whose tap opens search; the assistant icon in that
     * view is hidden and the left side is hidden.
     */
    override fun getTitleBarStruct(): TitleBarStruct {
        val titleBarStruct = TitleBarStruct()
        titleBarStruct.title = "资讯中心"
        titleBarStruct.setTitleBarLeftVisible(false)

        val titleBar = TitleBarViewBuilder.inflateSearchView(context, {
            openSearch()
        }, true)
        val newTitleAssistant = titleBar.findViewById<ImageView>(com.evtanix.ifind.android.R.id.new_title_assistant)
        newTitleAssistant.visibility = View.GONE

        titleBarStruct.rightView = titleBar
        titleBarStruct.setTitleBarLeftVisible(false)
        return titleBarStruct
    }

    /**
     * Re-skins the player bar and reloads its theme-dependent icons.
     */
    override fun notifyThemeChanged() {
        playerView?.handleTheme()
        updatePlayerDrawables()
    }

    /**
     * Stops listening for configuration changes and tab clicks; if TTS is playing, playback is
     * handed to the floating player and shown as playing before the page leaves, while the
     * playing-state listener stays until onRemove.
     */
    override fun onBackground(type: Int) {
        super.onBackground(type)
        AppProvider.removeOnConfigurationChangedListener(this)
        if (TtsPlayProxy.getInstance().isVoicePlaying2()) {
            resetGlobalPlayer()
            GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).showPlayingState()
        }
        TabWidgetControl.getInstance().removeTabClick(this)
    }

    /**
     * Applies the header sizes and text sizes again from dimension resources, whose values can
     * differ per configuration, then recomputes the drag limits and refreshes the panel header.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        val ivParams = lanmuImage?.layoutParams
        ivParams?.height = context.resources.getDimensionPixelOffset(R.dimen.DP_192)
        if (ivParams is ViewGroup.MarginLayoutParams) {
            ivParams.leftMargin = context.resources.getDimensionPixelOffset(R.dimen.DP_16)
            ivParams.topMargin = context.resources.getDimensionPixelOffset(R.dimen.DP_6)
            ivParams.rightMargin = context.resources.getDimensionPixelOffset(R.dimen.DP_16)
        }
        lanmuImage?.layoutParams = ivParams

        val tvParams = titleView?.layoutParams
        tvParams?.height = context.resources.getDimensionPixelOffset(R.dimen.DP_48)
        if (tvParams is ViewGroup.MarginLayoutParams) {
            tvParams.leftMargin = context.resources.getDimensionPixelOffset(R.dimen.DP_16)
            tvParams.topMargin = context.resources.getDimensionPixelOffset(R.dimen.DP_6)
            tvParams.rightMargin = context.resources.getDimensionPixelOffset(R.dimen.DP_16)
        }
        titleView?.layoutParams = tvParams
        titleView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.DP_16))

        val typeParams = typeView?.layoutParams
        typeParams?.height = context.resources.getDimensionPixelOffset(R.dimen.DP_16)
        typeView?.layoutParams = typeParams
        typeView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.DP_11))

        timeView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.DP_14))
        sourceView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.DP_14))

        adjustDragView()
        dragView?.refreshHeader()
    }

    /**
     * Registers the listeners again each time the page returns to the foreground, since
     * onBackground removed the configuration and tab ones.
     */
    override fun onForeground(type: Int) {
        super.onForeground(type)
        ZixunRadioManager.sendCbas("zixundiantai")
        val appProvider = AppProvider
        appProvider.addOnConfigurationChangedListener(this)
        // When the width changed since the last baseline, the new width is stored first and the
        // layout is reapplied as for a configuration change.
        if (appProvider.needReload(screenWidth)) {
            screenWidth = appProvider.getParallelWidth()
            onConfigurationChanged(context.resources.configuration)
        }
        dragView?.onForeground()

        updateDragLimit()
        TtsPlayProxy.getInstance().addPlayingStateListener(this)
        // The page has its own player bar, so the floating window is removed when it shows the
        // radio type.
        if (GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).currentType == "radio_type_key") {
            GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).removeWindowManager("radio_type_key")
        }
        playerView?.bindBar(VoicePlayController.getInstance().progressUpdate)
        // While audio plays, onPlaySeqChanged keeps the header current, so a refresh is needed
        // only when nothing is playing.
        if (!TtsPlayProxy.getInstance().isVoicePlaying2()) {
            ZixunRadioManager.refreshHeader()
        }
        TabWidgetControl.getInstance().addTabClick(this)
    }

    /**
     * Drops the theme, display-state and playing-state listeners added in onContentViewCreated and
     * onForeground, and unregisters the manager's theme listener.
     */
    override fun onRemove() {
        super.onRemove()
        ZixunRadioManager.unregisterThemeListener()
        com.evtanix.android.component.tts.TtsPlayProxy.getInstance().removeDisplayStateListener(this)
        TtsPlayProxy.getInstance().removePlayingStateListener(this)
        ThemeManager.removeThemeChangeListener(this)
    }

    /**
     * For value type 278 the value is read as a map with seq and contentType; the tab index is its
     * position in keyList, -1 when the type is missing and passed to changeTab as it is. The jump
     * seq is stored, the current type is set only when not null, and the seq is then selected.
     */
    override fun setParam(param: EQParam?) {
        super.setParam(param)
        param ?: return
        if (param.valueType == 278) {
            val map = param.value as Map<String?, String?>
            val seq = map["seq"]
            val contentType = map["contentType"]
            val radioManager = ZixunRadioManager
            val keyList = radioManager.keyList
            val index = keyList.indexOf(contentType)
            radioManager.tabChangeListener?.changeTab(index)
            radioManager.setJumpSeq(seq)
            contentType?.let { radioManager.setCurrentType(it) }
            radioManager.selectJumpSeq()
        }
    }

    /**
     * Sends the jump event for frame 7340 and runs a goto action for that frame carrying
     * EQParam(189, 4) on the activity of this page's context.
     */
    private fun openSearch() {
        MiddlewareProxy.sendCbasJump("sousuo", 7340)
        with(EQGotoFrameAction(1, 7340)) {
            setParam(EQParam(189, 4))
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), this)
        }
    }

    /**
     * OnPlayingStateListener
     */

    override fun onStateChange(state: Int, playModel: VoicePlayModel?) {
        // 256: the playing item of the list changed
        if (state == 256) {
            onPlaySeqChanged(playModel)
        }
    }
}
