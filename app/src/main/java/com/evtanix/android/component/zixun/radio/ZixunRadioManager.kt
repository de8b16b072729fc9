/*
 * Holds the shared state of a news-radio feature and drives playback through the global TTS and
 * voice players. On first access it reads a JSON config of content types through the module
 * manager and builds lookup maps from type key to display name, drawable name, icon URL and cbas
 * tag. Callers fill the content map and play list. They register header views and listeners, then
 * pick an item with setCurrentItem or a pending jump seq with selectJumpSeq. That pushes the
 * item's fields into the header and starts or resumes the player. The isFirstPlay flag and
 * curPlayingSeq decide whether a jump restarts the list from the item's index or only resumes.
 */
package com.evtanix.android.component.zixun.radio

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.reflect.TypeToken
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.component.base.ElkLogUploadManager
import com.evtanix.android.component.tts.TtsPlayProxy
import com.evtanix.android.component.webjs.TtsDataModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.b2c.android.voiceplayercomponent.core.VoicePlayController
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayData
import com.evtanix.b2c.android.voiceplayercomponent.ui.view.anim.PlayingAnimView
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.istrategymodule.component.global_player.GlobalPlayerManager
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.middleware.MiddlewareProxy
import com.nostra13.universalimageloader.core.ImageLoader
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ZixunRadioManager {

    // region Static data
    var contentMap: MutableMap<String, MutableList<ZixunRadioListModel>> = mutableMapOf()
        private set
    var currentType: String = "sl"
        private set
    /**
     * titleList, keyList and cbasList are appended together in buildConfigMaps, so the same index
     * refers to the same config entry in all three.
     */
    var titleList = mutableListOf<String>()
        private set
    var keyList = mutableListOf<String>()
        private set
    var cbasList = mutableListOf<String>()
        private set
    /**
     * setCurrentItem appends to this list on each call, so the same seq can appear more than once.
     */
    var playedSeqs: MutableList<String> = mutableListOf()
        private set

    //构成播放队列
    var playList = mutableListOf<ZixunRadioListModel>()
        private set
    //当前板块数据
    var currentItemModel: ZixunRadioListModel? = null
        private set
    //当前正在播放的seq
    var curPlayingSeq: String = ""
        private set
    //配置生成的初始key-value
    private val nameToDrawable = mutableMapOf<String, String>()
    private val keyToDrawable = mutableMapOf<String, String>()
    private val nameToKey = mutableMapOf<String, String>()
    private val typeKeyToName = mutableMapOf<String, String>()
    private val keyToCbas = mutableMapOf<String, String>()
    private val keyToIconUrl = mutableMapOf<String, String>()

    var position: Int = 0
        private set
    //头部当前展示的条目
    var lanmuContentModel: ZixunRadioListModel? = null
        private set
    //需要跳转的seq，否则为null
    var jumpSeq: String? = null
        private set
    /**
     * Only the most recently set listener is kept, and it is the one unregisterThemeListener
     * removes.
     */
    private var themeChangeListener: OnThemeChangeListener? = null
    var tabChangeListener: TabChangeListener? = null
        private set
    var playingAnimView: PlayingAnimView? = null
        private set
    private var lanmuImageView: ImageView? = null
    private var sourceTextView: TextView? = null
    private var typeTextView: TextView? = null
    private var timeTextView: TextView? = null
    private var titleTextView: TextView? = null
    var viewChangeListener: ZixunRadioViewChangeListener? = null
        private set

    private const val TAG = "ZixunRadioManager"

    /**
     * Read by selectJumpSeq: true restarts the current type list from the shown item, false only
     * resumes the player.
     */
    var isFirstPlay: Boolean = true

    /**
     * Finds the header item's seq in the current type's list; returns 0 when the type has no list
     * or nothing matches, so a miss looks like the first item.
     */
    fun getCurrentIndex(): Int = contentMap[currentType]?.let {
        it.forEachIndexed { index, item ->
            if (item.seq == getCurrentSeq()) return index
        }
        0
    } ?: 0

    fun getCurrentSeq() = lanmuContentModel?.seq ?: null

    /**
     * A drawable resource for the current item's type wins; the icon URL is used only when the
     * resource id is 0, and nothing changes when both are missing.
     */
    fun playCurrent() {
        val resId: Int = getCurrentTypeDrawableRes()
        if (resId != 0) {
            GlobalPlayerManager.instance.setBackground(resId, resId, null, null)
            return
        }
        val url: String = getCurrentTypeIconUrl() ?: ""
        if (!TextUtils.isEmpty(url)) {
            GlobalPlayerManager.instance.setBackground(0, 0, url, url)
        }
    }

    /**
     * Null fields are skipped, so those header views keep their previous text or image.
     */
    fun refreshHeader() {
        lanmuContentModel?.contentType?.let { updateTypeIcon(it) }
        lanmuContentModel?.title?.let { setTitleText(it) }
        lanmuContentModel?.contentType?.let { setTypeText(it) }
        lanmuContentModel?.timeStamp?.let { setTimeText(it) }
        lanmuContentModel?.source?.let { setSourceText(it) }
    }


    /**
     * Does nothing unless a jump seq is pending and the play list has items; the jump seq is
     * cleared at the end, so each request is handled once.
     */
    fun selectJumpSeq() {
        //判断一下播放列表里有没有跳转
        if (TextUtils.isEmpty(jumpSeq)) return
        if (playList.isEmpty()) return
        // Falls back to the first play-list item when no item carries the jump seq; if several
        // match, the last one wins.
        var model = playList[0]
        if (!TextUtils.isEmpty(jumpSeq)) {
            for (oneModel in playList) {
                if (TextUtils.equals(jumpSeq, oneModel.seq)) {
                    model = oneModel
                }
            }
        }
        // With nothing playing yet, the chosen seq becomes the playing one, so a matched jump then
        // counts as already current and skips the re-select below.
        if (curPlayingSeq.isEmpty()) curPlayingSeq = model.seq.orEmpty()
        setLanmuContentModel(model)
        refreshHeader()
        // Stops the player before deciding below whether to restart the list or resume.
        GlobalPlayerManager.instance.stopPlayer()

        //需要跳转，且和当前播放的列表中有对应的seq
        if (jumpSeq != curPlayingSeq) {
            val itemModel = findModelBySeq(jumpSeq)
            if (itemModel != null) {
                setCurrentItem(itemModel)
                // setCurrentItem clears isFirstPlay, so the flag must be set again after it to
                // force a restart from the jumped item.
                ZixunRadioManager.isFirstPlay = true
            }
        }

        // Example: playing "A" with jump "B" in both lists selects B and plays the current type
        // list from B's index there, or from 0 if B is absent.
        if (ZixunRadioManager.isFirstPlay) {
            VoicePlayController.getInstance().resetProgress()
            getCurrentList()?.let { playList(it, getCurrentIndex()) }
            ZixunRadioManager.isFirstPlay = false
        } else {
            // Resume is called only when nothing is playing, and the call is logged.
            if (!TtsPlayProxy.getInstance().isVoicePlaying2()) {
                ElkLogUploadManager.uploadLog("AM_VOICE_RADIO", "ZixunRadioManager: selectJumpSeq, call player resume.")
                TtsPlayProxy.getInstance().resume2()
            }
        }

        // Clearing here keeps a later call from repeating the jump.
        jumpSeq = null
    }

    // endregion

    // region Funcation Logic
    fun getCurrentList() = contentMap[currentType]

    /**
     * Reads the config when nothing has been loaded yet; an empty parsed list stops later reloads.
     */
    fun loadConfig() {
        // A null config and a non-empty config both let the read go ahead.
        if (configs?.isEmpty() == true) return
        val inputStream = HxModuleManager.getInstance().getResult("ifind", ModuleEvent(65618, "json/zixun_radio.json")) as InputStream?
        inputStream?.let { stream ->
            try {
                val json = FileUtil.readStreamAsString(stream)
                configs = parseList(json)
            } catch (exception: Exception) {
                exception.printStackTrace()
            } finally {
                // The stream is closed whether or not reading or parsing threw; close errors are
                // only printed.
                try {
                    stream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        // Runs even when the stream was missing or parsing failed, using whatever configs holds.
        buildConfigMaps()
    }

    /**
     * Appends to the title, key and cbas lists and fills the maps; null entries are skipped, and
     * missing cbas or icon URL become empty strings.
     */
    private fun buildConfigMaps() {
        configs?.forEach {
            if (it == null) return@forEach
            val key = it.key
            val name = it.name
            val drawableRes = it.drawableRes
            val cbas = it.cbas ?: ""
            val iconUrl = it.iconUrl ?: ""
            //配置不完整的项跳过
            if (key.isNullOrEmpty() || name.isNullOrEmpty() || drawableRes.isNullOrEmpty()) return@forEach
            titleList.add(name!!)
            keyList.add(key!!)
            cbasList.add(cbas)
            // A repeated key overwrites its map values, but the lists still get another entry.
            typeKeyToName[key] = name
            nameToDrawable[name] = drawableRes!!
            nameToKey[name] = key
            keyToDrawable[key] = drawableRes
            keyToCbas[key] = cbas
            keyToIconUrl[key] = iconUrl
        }
    }

    /**
     * Refills the existing list object, so holders of playList see the new items; setPlayList
     * instead swaps in another list object.
     */
    fun replacePlayList(list: MutableList<ZixunRadioListModel>) {
        playList.clear()
        playList.addAll(list)
    }

    /**
     * Plays the play list through the TTS path, starting at the playing seq's index, or at 0 when
     * it is not in the list.
     */
    fun playDetail() {
        sendCbas("zixundiantai.xiangqingye")
        val index = indexOfSeq(curPlayingSeq)
        // Only seq and title are copied into each TTS model.
        val list = mutableListOf<TtsDataModel>()
        for (model in playList) {
            val tts = TtsDataModel().apply {
                mSeq = model.seq
                mTitle = model.title
            }
            list.add(tts)
        }
        TtsPlayProxy.getInstance().playDataList(list, index)
    }

    /**
     * Stores the list as the play list, removes the floating window registered as
     * "radio_type_key", then plays the converted items from the given index.
     */
    fun playList(list: MutableList<ZixunRadioListModel>, index: Int) {
        replacePlayList(list)
        GlobalPlayerManager.instance.removeWindowManager("radio_type_key")

        val trueList = list.map { VoicePlayData().apply {
            title = it.title
            seq = it.seq
            originUrl = it.url
            source = it.source
        } }

        TtsPlayProxy.getInstance().playList(null, trueList, index)
    }

    /**
     * The cbas model is sent with page cbas appending turned off.
     */
    fun sendCbas(cbasStr: String) {
        MiddlewareProxy.sendCbasModel(CbasModel(cbasStr).apply {
            isAppendPageCbas = false
        })
    }


    /**
     * Looks up the playing seq across all content lists; null when nothing is playing or the seq
     * is not found.
     */
    fun getCurrentContentType() = findModelBySeq(curPlayingSeq)?.contentType

    fun setPosition(position: Int) {
        ZixunRadioManager.position = position
    }

    fun setJumpSeq(jumpSeq: String?) {
        ZixunRadioManager.jumpSeq = jumpSeq
    }

    fun setCurPlayingSeq(curPlayingSeq: String) {
        ZixunRadioManager.curPlayingSeq = curPlayingSeq
    }

    fun setCbasList(cbasList: MutableList<String>) {
        ZixunRadioManager.cbasList = cbasList
    }

    fun setPlayingAnimView(playingAnimView: PlayingAnimView?) {
        ZixunRadioManager.playingAnimView = playingAnimView
    }

    /**
     * Registers the listener with ThemeManager right away, besides storing it.
     */
    fun setThemeChangeListener(themeChangeListener: OnThemeChangeListener?) {
        ZixunRadioManager.themeChangeListener = themeChangeListener
        ThemeManager.addThemeChangeListener(themeChangeListener)
    }

    fun unregisterThemeListener() {
        ThemeManager.removeThemeChangeListener(themeChangeListener)
    }
    fun setTabChangeListener(tabChangeListener: TabChangeListener?) {
        this.tabChangeListener = tabChangeListener
    }

    fun setViewChangeListener(listener: ZixunRadioViewChangeListener) {
        ZixunRadioManager.viewChangeListener = listener
    }

    fun clearViewChangeListener() {
        ZixunRadioManager.viewChangeListener = null
    }

    fun setPlayedSeqs(playedSeqs: MutableList<String>) {
        ZixunRadioManager.playedSeqs = playedSeqs
    }

    fun setTitleList(titleList: MutableList<String>) {
        ZixunRadioManager.titleList = titleList
    }

    fun setPlayList(playList: MutableList<ZixunRadioListModel>) {
        ZixunRadioManager.playList = playList
    }

    fun setKeyList(keyList: MutableList<String>) {
        ZixunRadioManager.keyList = keyList
    }

    fun setCurrentModel(currentModel: ZixunRadioListModel?) {
        currentItemModel = currentModel
    }

    fun setContentMap(contentMap: MutableMap<String, MutableList<ZixunRadioListModel>>) {
        ZixunRadioManager.contentMap = contentMap
    }

    fun setLanmuContentModel(lanmuContentModel: ZixunRadioListModel?) {
        ZixunRadioManager.lanmuContentModel = lanmuContentModel
    }

    fun setCurrentType(currentType: String) {
        ZixunRadioManager.currentType = currentType
    }

    fun getCurrentModelByPlaying(): ZixunRadioListModel? {
        return findModelBySeq(curPlayingSeq)
    }

    /**
     * Loads the config first when the map is still empty; returns 0 when the current item has no
     * type or the type has no drawable name.
     */
    private fun getCurrentTypeDrawableRes(): Int {
        if (keyToDrawable.isEmpty()) {
            loadConfig()
        }
        var resId = 0
        val key = currentItemModel?.contentType
        if (key != null && keyToDrawable.containsKey(key)) {
            val info: String? = keyToDrawable[key!!]
            resId = ResFinder.getDrawableResourceId(MiddlewareProxy.getAppContext(), info)
        }
        return resId
    }

    /**
     * Uses the current item's type, not the playing seq's; returns null for an unknown type.
     */
    private fun getCurrentTypeIconUrl(): String? {
        if (keyToIconUrl.isEmpty()) loadConfig()
        val key = currentItemModel?.contentType
        return if (key != null && keyToIconUrl.containsKey(key)) keyToIconUrl[key] else null
    }

    // endregion

    // region Configs loader and data list
    private var configs: List<ZixunRadioConfig?>? = null

    /**
     * An empty string gives null; entries inside the parsed list may still be null, which
     * buildConfigMaps skips.
     */
    private fun parseList(json: String?): List<ZixunRadioConfig?>? {
        if (TextUtils.isEmpty(json)) return null
        val type: Type = object : TypeToken<ArrayList<ZixunRadioConfig>>() {}.type
        return HexinUtils.getGson().fromJson(json, type)
    }

    /**
     * Copies title, seq, URL and source, the same mapping playList uses.
     */
    private fun toVoicePlayData(list: MutableList<ZixunRadioListModel>): List<VoicePlayData> {
        val newList = mutableListOf<VoicePlayData>()
        list.forEach {
            val voice = VoicePlayData().apply {
                title = it.title
                seq = it.seq
                originUrl = it.url
                source = it.source
            }
            newList.add(voice)
        }
        return newList
    }

    /**
     * Hands the converted items to the mixed play call, without touching the stored play list.
     */
    fun playTtsList(list: MutableList<ZixunRadioListModel>) {
        TtsPlayProxy.getInstance().playMix(toVoicePlayData(list))
    }
    // endregion

    // region Scene dependent operation
    fun setCurrentItem(itemModel: ZixunRadioListModel) {
        setLanmuContentModel(itemModel)
        itemModel.seq?.let { playedSeqs.add(it) }
        // Marks that an item has been chosen, so a later selectJumpSeq resumes instead of
        // restarting unless it sets the flag again.
        isFirstPlay = false
        currentItemModel = itemModel
        itemModel.contentType?.let { updateTypeIcon(it) }
        itemModel.title?.let { setTitleText(it) }
        itemModel.contentType?.let { setTypeText(it) }
        itemModel.timeStamp?.let { setTimeText(it) }
        itemModel.source?.let { setSourceText(it) }
    }

    /**
     * A non-empty icon URL is loaded with ImageLoader; otherwise the drawable name for the type is
     * resolved to a resource id and applied through SkinManager.
     */
    fun updateTypeIcon(contentType: String) {
        val key = keyToDrawable[contentType]
        val iconUrl = keyToIconUrl[contentType]
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoader.getInstance().displayImage(iconUrl, lanmuImageView)
        } else {
            SkinManager.getInstance().setImageResource(
                    lanmuImageView,
                    ResFinder.getDrawableResourceId(MiddlewareProxy.getAppContext(), key)
            )
        }
    }

    /**
     * Searches the lists in the map's iteration order and returns the first item with the seq; a
     * null or empty seq gives null.
     */
    fun findModelBySeq(seq: String?): ZixunRadioListModel? {
        if (seq.isNullOrEmpty()) return null
        contentMap.forEach { (_, list) ->
            list?.forEach { if (seq == it.seq) return it }
        }
        return null
    }

    /**
     * Returns 0 when the seq is absent, the same result as a match at the first position.
     */
    fun indexOfSeq(seq: String?): Int {
        playList.forEachIndexed { index, item ->
            if (item.seq == seq) return index
        }
        return 0
    }

    /**
     * Same 0 fallback as indexOfSeq, but it searches the current type's list and gives 0 at once
     * for a null or empty seq.
     */
    fun indexInCurrentList(seq: String?): Int {
        if (seq.isNullOrEmpty()) return 0
        contentMap[currentType]?.forEachIndexed { index, item ->
            if (seq == item.seq) return index
        }
        return 0
    }

    // endregion

    // region UI ViewArea
    fun setTitleText(titleText: String) {
        titleTextView?.text = titleText
    }

    fun setTitleTextView(titleTextView: TextView?) {
        ZixunRadioManager.titleTextView = titleTextView
    }

    fun setTypeText(typeText: String) {
        // Shows the display name for the type key; an unknown key sets the text to null.
        typeTextView?.text = typeKeyToName[typeText]
    }

    fun setTypeTextView(typeTextView: TextView?) {
        ZixunRadioManager.typeTextView = typeTextView
    }

    /**
     * The timestamp is in seconds: "60" becomes 60000 milliseconds. A non-numeric string makes
     * toLong throw NumberFormatException.
     */
    fun setTimeText(timestamp: String) {
        val t = timestamp.toLong()
        val date = Date(t * 1000)

        // Formats in the device's default time zone, to minute precision.
        val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA)
        val finalStr = sdf.format(date)
        timeTextView?.text = finalStr
    }

    fun setTimeTextView(timeTextView: TextView?) {
        ZixunRadioManager.timeTextView = timeTextView
    }

    fun setSourceText(sourceText: String) {
        sourceTextView?.text = sourceText
    }

    fun setSourceTextView(sourceTextView: TextView?) {
        ZixunRadioManager.sourceTextView = sourceTextView
    }

    fun setLanmuImageView(lanmuImageView: ImageView?) {
        ZixunRadioManager.lanmuImageView = lanmuImageView
    }
    // endregion

    // region Expose Data
    fun getKeyToCbasMap(): Map<String, String> = keyToCbas

    fun getTypeNameMap(): Map<String, String> = typeKeyToName
    // endregion
    init {
        loadConfig()
    }
}
