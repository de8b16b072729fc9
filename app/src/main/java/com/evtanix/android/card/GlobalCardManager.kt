/*
 * Keeps per-page card configurations in memory and decides when pages must redraw them. init reads
 * a default JSON config into loadedModel, which remains the source of each page's full card map.
 * It then fills cardModel with those defaults or with the user's locally saved models, and
 * onAuthSuccess reloads cardModel the same way on login or logout. saveCard stores an edited model
 * locally, swaps it into cardModel, requests a refresh and can upload the model. Refreshes go out
 * on EventBus as EventResult code 133 with a REFRESH_* value and a page key, or through a reused
 * confirmation dialog. init must run first, since it sets the context and creates the map that
 * putCardModel writes into.
 */
package com.evtanix.android.card

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import com.google.gson.internal.LinkedTreeMap
import com.evtanix.android.component.firstpage.feedconfig.FirstpageFeedNodeManager
import com.evtanix.android.component.moretools.SpecialToolConfigManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.form.R
import com.evtanix.ifind.android.CommunicationService
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.tool.CommonDataManager
import com.evtanix.ifind.tool.SPConfig
import com.evtanix.ifind.tool.bean.event.EventResult
import com.evtanix.ifind.tool.date.ServerTimeProvider
import com.evtanix.ifind.tool.log.config.CodeSwitch
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.ifind.tool.util.gson.MoshiUtil
import com.evtanix.ifind.weituo.usercontrol.FirstPageToolKycHandler
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.session.AuthProcessListener
import com.evtanix.middleware.session.AuthProcessListenerManager
import de.greenrobot.event.EventBus
import java.util.Arrays

/**
 * Reached through instance; init registers it both as an auth listener and as an EventBus
 * subscriber, so one object receives login callbacks and the refresh-switch event.
 */
class GlobalCardManager : AuthProcessListener {

    /**
     * Per-page configurations currently in force, keyed by page key; init gives it a HashMap so
     * putCardModel has a mutable map to write into.
     */
    private var cardModel: GlobalCardModel = GlobalCardModel()
    /**
     * Defaults parsed from the bundled JSON; getAllCardMap reads each page's card id-to-name map
     * from here, and logout restores cardModel from it.
     */
    private var loadedModel: GlobalCardModel = GlobalCardModel()
    /**
     * Built on the first showRefreshDialog call and reused afterwards.
     */
    private var refreshDialog: CustomDialog? = null
    private var context: Context? = null
    /**
     * Set by EventBus events of result type 136 that carry a Boolean; while false,
     * showRefreshDialog returns at once.
     */
    private var refreshEnabled: Boolean = true
    /**
     * Latest value passed to showRefreshDialog; the dialog's click lambdas read this field at
     * click time, not at creation.
     */
    private var refreshSpecialToolParse: Boolean = true

    fun getContext() = context

    companion object {
        const val REFRESH_NOW = 1
        const val REFRESH_LATER = 2
        const val REFRESH_NONE = 0
        const val ALL_KEY = "all"
        const val EDIT_STATE_NONE = "0"
        const val EDIT_STATE_USED = "1"
        const val EDIT_STATE_SPECIAL = "2"

        /**
         * Created once on first access under a lock, so concurrent first callers share one
         * manager.
         */
        val instance: GlobalCardManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            GlobalCardManager()
        }
        private const val DEFAULT_CARD_EDIT_PATH = "card_edit/default_card_edit.json"   //默认卡片配置路径
        private const val KEYS_NAME = "keys"
        private const val TIMESTAMP_NAME = "timestamp"  //单个页面卡片配置时间戳
        private const val FIRST_PAGE_ID = 2790      //首页frameId
        private const val HU_SHEN_ID = 2320      //沪深frameId

        /**
         * First dialog button: posts REFRESH_LATER for ALL_KEY. shouldHandleEvent accepts it
         * because isPageEnabled returns true for "all" in every branch. The handler then dismisses
         * the dialog.
         */
        private fun onRefreshNowClicked(
            any: GlobalCardManager,
            isSpecialToolParse: Boolean,
            dialog: DialogInterface,
            which: Int
        ) {
            ToastUtil.showResToastOnMain(any.getContext(),R.string.toast_refresh_card_success,2*1000)
            EventBus.getDefault().post(EventResult(133, REFRESH_LATER, ALL_KEY,isSpecialToolParse))
            dialog.dismiss()
        }

        /**
         * Second dialog button: posts REFRESH_NONE, a code that shouldHandleEvent rejects, so
         * handlers that check it skip the refresh, while the toast tells the user the cards
         * refresh next time.
         */
        private fun onRefreshLaterClicked(
            any: GlobalCardManager,
            isSpecialToolParse: Boolean,
            dialog: DialogInterface,
            which: Int
        ) {
            ToastUtil.showResToastOnMain(any.getContext(),R.string.toast_next_time_refresh_card,2*1000)
            EventBus.getDefault().post(EventResult(133, REFRESH_NONE, ALL_KEY,isSpecialToolParse))
            dialog.dismiss()
        }


        fun getDefaultCardPath() = DEFAULT_CARD_EDIT_PATH
        fun getKeysName() = KEYS_NAME
        fun getTimestampName() = TIMESTAMP_NAME
        fun getFirstPageId() = FIRST_PAGE_ID
        fun getHuShenId() = HU_SHEN_ID
    }

    /**
     * Returns true when the host activity exists and its state value is not 6; otherwise the key
     * decides. huShen is enabled unless the current frame is HU_SHEN_ID. The first-page keys are
     * enabled unless the first page is flagged shown and the frame is FIRST_PAGE_ID. Any other key
     * is enabled. Example: host null, key firstPage, flag true, frame 2790 gives false.
     */
    private fun isPageEnabled(pageKey: String): Boolean {
        val hx = MiddlewareProxy.getHexin()
        if (hx != null && hx.activityStateValue != 6) {
            return true
        }
        return when (pageKey) {
            "huShen" -> {
                val fid = MiddlewareProxy.getCurrentFrameId(false)
                fid != HU_SHEN_ID
            }
            "firstPage","firstPageMarket","specialTools" -> {
                val fid = MiddlewareProxy.getCurrentFrameId()
                val isFirstPageShow =
                    (CommonDataManager.getData(CommonDataManager.FIRST_PAGE_SHOW, false) as Boolean)
                !(isFirstPageShow && fid == FIRST_PAGE_ID)
            }
            else -> true
        }
    }

    /**
     * Full card map for one page, taken from the defaults; a missing page or missing allCards
     * yields a fresh empty map rather than null.
     */
    private fun getAllCardMap(indexKey: String): LinkedTreeMap<String, String> {
        val allCards = loadedModel.data?.get(indexKey)?.allCards
        return allCards ?: LinkedTreeMap()
    }

    /**
     * 加载本地保存的配置
     */
    private fun loadLocalCards(userId: String, isFirst: Boolean) {
        // For each known page key, prefers the user's saved model and falls back to the default.
        // putCardModel drops a null default, so whatever cardModel already held stays. Needs
        // context from init or setContext, or the !! throws.
        for (key in CardEditLocalManager.getPageKeys().indices) {
            if (CardEditLocalManager.instance
                    .hasSavedData(context!!, CardEditLocalManager.getPageKeys()[key], userId)
            ) {
                putCardModel(
                    CardEditLocalManager.instance
                        .getSavedModel(context!!, CardEditLocalManager.getPageKeys()[key], userId),
                    CardEditLocalManager.getPageKeys()[key]
                )
            } else {
                putCardModel(
                    loadedModel.data?.get(CardEditLocalManager.getPageKeys()[key]),
                    CardEditLocalManager.getPageKeys()[key]
                )
            }
            // On first load from parseCardConfig no events are posted; after login each page gets
            // an immediate refresh.
            if (!isFirst) postRefreshEvent(CardEditLocalManager.getPageKeys()[key], REFRESH_NOW, false, true)
        }
    }

    /**
     * 首页卡片配置单独处理
     */
    private fun loadFirstPageCard(userId: String) {
        // The key comes from FirstpageFeedNodeManager, so it is handled here apart from
        // getPageKeys; putCardModel still drops it unless isKnownPage accepts it.
        val firstPageKey = FirstpageFeedNodeManager.getInstance().commonUseStoreToolsKey
        putCardModel(
            if (CardEditLocalManager.instance.hasSavedData(context!!, firstPageKey, userId)) {
                CardEditLocalManager.instance.getSavedModel(context!!, firstPageKey, userId)
            } else {
                loadedModel.data?.get(firstPageKey)
            }, firstPageKey
        )
    }


    /**
     * Ignores null models and page keys that CardEditLocalManager does not know; does nothing
     * while cardModel.data is null.
     */
    fun putCardModel(model: GlobalCardModel.Data?, pageKey: String) {
        if (model == null || !CardEditLocalManager.instance.isKnownPage(pageKey)) return
        (cardModel.data as MutableMap<String, GlobalCardModel.Data?>?)?.put(pageKey, model)
    }

    /**
     * No effect when the page has no model in cardModel.
     */
    fun setShowCardIds(indexKey: String, tempShowCard: ArrayList<String>) {
        val model = cardModel.data?.get(indexKey)
        model?.showCardIds = tempShowCard
    }

    fun setContext(context: Context?) {
        this.context = context
    }


    /**
     * True in two cases. The first is isUseEdit with edit equal to EDIT_STATE_USED. The second is
     * no edit state, a timeStamp other than "0" and the remote switch on, which defaults to true.
     * Example: edit null and timeStamp "5" gives true; edit EDIT_STATE_SPECIAL gives false either
     * way; a null model counts as shown when the switch is on.
     */
    private fun isCardShown(isUseEdit: Boolean, tempModel: GlobalCardModel.Data?): Boolean {
        return (isUseEdit
                && tempModel?.edit != null && tempModel.edit == EDIT_STATE_USED)
                || (tempModel?.edit == null
                && tempModel?.timeStamp != "0"
                && CodeSwitch.getSwitchFlagWithDefault("switch_tto_home_page_card_is_show", true))
    }

    /**
     * Checked in order. REFRESH_NOW is posted as is. REFRESH_NONE on a page that isPageEnabled
     * accepts becomes an immediate refresh. Otherwise, if isCardShown, the dialog asks the user;
     * any remaining case posts an immediate refresh.
     */
    private fun postRefreshEvent(pageKey: String, refreshNow: Int, isUseEdit: Boolean, isSpecialToolParse: Boolean) {
        val tempModel= cardModel.data?.get(pageKey)
        when {
            refreshNow == REFRESH_NOW -> EventBus.getDefault().post(EventResult(133, refreshNow, pageKey,isSpecialToolParse))
            refreshNow == REFRESH_NONE && isPageEnabled(pageKey) -> EventBus.getDefault().post(EventResult(133, REFRESH_NOW, pageKey,isSpecialToolParse))
            isCardShown(isUseEdit, tempModel) -> showRefreshDialog(isSpecialToolParse)
            else -> EventBus.getDefault().post(EventResult(133, REFRESH_NOW, pageKey,isSpecialToolParse))
        }
    }

    /**
     * Empty input leaves loadedModel at its default and fills nothing. Any exception, including
     * the one from !! when parsing returns null, is caught and printed, which may leave cardModel
     * partly filled.
     */
    private fun parseCardConfig(cardConfigJson: String) {
        try {
            if(TextUtils.isEmpty(cardConfigJson)){
                return
            }
            loadedModel = MoshiUtil.fromJson(cardConfigJson, GlobalCardModel::class.java)!!
            // A stored login id makes saved models win over defaults; without one, every default
            // page is copied in.
            val loginUserId = SPConfig.readString(context, "sp_name_global_card", "login_userid")
            if (TextUtils.isEmpty(loginUserId)) {
                val dataMap = loadedModel.data ?: HashMap()
                for (item in dataMap) {
                    putCardModel(item.value, item.key)
                }
            } else {
                loadLocalCards(loginUserId, true)
            }
            // Runs in both branches, with the stored id as read.
            loadFirstPageCard(loginUserId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Seeds commonUseStoreTools once per user. It is skipped if that page already has saved data;
     * otherwise the non-empty commonUseTools list, filtered by CardEditRequestManager, is saved
     * into the special tool config. Reads the app context from MiddlewareProxy rather than the
     * context field.
     */
    fun syncCommonUseStoreTools(userId: String?){
        if (userId == null) return
        val context = MiddlewareProxy.getAppContext()
        if (CardEditLocalManager.instance.hasSavedData(context, "commonUseStoreTools", userId)) return
        if (CardEditLocalManager.instance.hasSavedData(context, "commonUseTools", userId)) {
            val showIds = CardEditLocalManager.instance
                .getSavedModel(context, "commonUseTools", userId).showCardIds
            if (showIds?.isNotEmpty() == true){
                val filteredIds = CardEditRequestManager.instance.filterCardIds(showIds!!)
                val data = GlobalCardModel.Data()
                data.showCardIds = ArrayList(filteredIds)
                SpecialToolConfigManager.getInstance().saveSPtoolConfig(context, data, "commonUseStoreTools")
            }
        }
    }


    fun getShowCardIds2(indexKey: String): ArrayList<String> {
        return getFilteredShowCardIds(indexKey, true)
    }

    /**
     * 获取当前显示的卡片[showCardIds]键值
     */
    fun getFilteredShowCardIds(indexKey: String, specialToolFilter: Boolean):ArrayList<String>{
        var showCardIds: ArrayList<String> = cardModel.data?.get(indexKey)?.showCardIds ?: ArrayList()
        val allCards = getAllCardMap(indexKey)
        val tempCards = ArrayList<String>()
        //特殊工具&常用工具&快捷支持优先按照应用中心配置判断展示过滤，其他情况按照全部配置过滤
        val isSpeSupportIndex = indexKey == "specialTools" || indexKey == "commonUseTools"
                || indexKey == "commonUseStoreTools" || indexKey == "firstPageMarket"
        // Keeps the order of showCardIds and drops ids not found. For the four special indexes
        // with specialToolFilter, an id stays if the app center knows it by name or the default
        // map has it; without the filter all ids stay. Other pages keep only ids in the default
        // map. Example: huShen with [a,b,c] and defaults {a,c} gives [a,c].
        for (i in 0 until showCardIds.size) {
            if (isSpeSupportIndex) {
                if (specialToolFilter) {
                    if (SpecialToolConfigManager.getInstance().hasAppModelByName(showCardIds[i])) tempCards.add(showCardIds[i])
                    else if (allCards.containsKey(showCardIds[i])) tempCards.add(showCardIds[i])
                } else {
                    tempCards.add(showCardIds[i])
                }
            } else {
                if (allCards.containsKey(showCardIds[i])) tempCards.add(showCardIds[i])
            }
        }
        showCardIds = tempCards
        return showCardIds
    }

    /**
     * 检查刷新事件可用性
     */
    fun shouldHandleEvent(eventResult: EventResult): Boolean {
        // REFRESH_NOW is always handled. REFRESH_LATER is handled only when isPageEnabled accepts
        // the page key in resultObj, which must be a String. Any other code, REFRESH_NONE
        // included, is ignored.
        return when (eventResult.resultCode) {
            REFRESH_NOW -> true
            REFRESH_LATER -> isPageEnabled(eventResult.resultObj as String)
            else -> false
        }
    }

    /**
     * 比对list内容是否一致,一致返回true
     */
    fun isSameCardList(models: ArrayList<String>?, localModels: ArrayList<String>?): Boolean {
        // Either list being null counts as different, so saveCard does not skip the save.
        if (models == null || localModels == null) {
            return false
        }
        // Compares the bracketed string forms, so order matters: [a,b] against [b,a] gives "[a,
        // b]" versus "[b, a]" and false.
        return Arrays.toString(models.toTypedArray()) == Arrays.toString(localModels.toTypedArray())
    }

    /**
     * 保存页面timestamp及categoryCards卡片配置至本地,提交修改数据至服务器
     */
    fun saveCard(
        context: Context,
        pageKey: String,
        userId: String?,
        model: GlobalCardModel.Data?,
        isUpload: Boolean,
        isUseEdit: Boolean,
        isSpecialToolParse: Boolean
    ) {
        // Returns without saving when there is no user id, user info is missing or there is no
        // model. It also returns when the new list equals the current one filtered without
        // special-tool checks.
        if (userId == null || MiddlewareProxy.isUserInfoMissing() || model == null) return
        if (isSameCardList(model.showCardIds, getFilteredShowCardIds(pageKey, false))) return
        CardEditLocalManager.instance.saveModel(context, pageKey, userId, model)
        // 保存 | model | 至 | cardModel | 并提交修改数据至服务器,刷新对应页面为可用状态
        putCardModel(model, pageKey)
        // Requested with REFRESH_NONE, so an enabled page refreshes at once, while a page
        // isPageEnabled rejects may get the dialog instead.
        postRefreshEvent(pageKey, REFRESH_NONE, isUseEdit, isSpecialToolParse)
        if (isUpload) {
            // The timestamp is set only after the local save and the refresh call, right before
            // the upload.
            model.timeStamp = ServerTimeProvider.getCurrentTimeMillis().toString()
            CardEditRequestManager.instance.uploadConfig(pageKey, userId, model)
        }
    }


    /**
     * 弹出刷新卡片对话框
     */
    fun showRefreshDialog(isSpecialToolParse: Boolean) {
        if (!refreshEnabled) return
        refreshSpecialToolParse = isSpecialToolParse
        // The dialog is built once and reused. Its click handlers read the isSpecialToolParse
        // value from the latest call.
        if (refreshDialog == null) {
            // Texts and colors are read from the context present at creation; the reused dialog is
            // not rebuilt if setContext changes it later.
            val cancelText = ResFinder.getStringResource(context, R.string.card_refresh_right_now)
            val okText = ResFinder.getStringResource(context, R.string.card_refresh_more)
            val title = null
            val msg = ResFinder.getStringResource(context, R.string.card_refresh_now_msg)

            refreshDialog = CustomDialog.createCustomViewDialog(
                context, title, msg,
                cancelText,
                okText,
                SkinManager.getInstance().getColor(R.color.common_rise_red),
                SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color),
                { dialog, which -> onRefreshNowClicked(this,refreshSpecialToolParse, dialog, which) },
                { dialog, which -> onRefreshLaterClicked(this,refreshSpecialToolParse, dialog, which) },
                false, null
            )
        }
        // Not cancelable and not closable by touching outside, so only the two buttons close it.
        refreshDialog?.setCanceledOnTouchOutside(false)
        refreshDialog?.setCancelable(false)
        // A null dialog counts as showing, so show is skipped; an already visible dialog is not
        // shown twice.
        val isShowing = refreshDialog?.isShowing ?: true
        if (!isShowing)refreshDialog?.show()
    }

    /**
     * All default card ids for the page, in the default map's order, minus those in tempShowCard.
     * Example: defaults {a,b,c} with tempShowCard [b] gives [a,c].
     */
    fun getCardsNotIn(indexKey: String, tempShowCard: ArrayList<String>): ArrayList<String> {
        val tempArray = getAllCardMap(indexKey)
        val allCardIds = ArrayList<String>()
        for ((key, value) in tempArray) {
            allCardIds.add(key)
        }
        allCardIds.removeAll(tempShowCard)
        return allCardIds
    }

    fun getCardModel(pageKey: String?): GlobalCardModel.Data? {
        // A null or empty key returns null without a map lookup.
        return if (!TextUtils.isEmpty(pageKey)) {
            cardModel.data?.get(pageKey)
        } else null
    }

    fun getCardName(indexKey: String, id: String): String {
        // Empty string for an unknown id or page.
        return getAllCardMap(indexKey)[id] ?: ""
    }

    /**
     * 获取某个顺序表中隐藏的卡片
     */
    fun getUnshownCardIds(indexKey: String): ArrayList<String> {
        // Same subtraction as getCardsNotIn, but against the page's unfiltered showCardIds in
        // cardModel; a page without a model hides every default card.
        val tempArray = getAllCardMap(indexKey)
        val tempCards = cardModel.data?.get(indexKey)?.showCardIds ?: ArrayList()
        val tempHiddenCards = ArrayList<String>()
        for ((key, value) in tempArray) {
            tempHiddenCards.add(key)
        }
        tempHiddenCards.removeAll(tempCards)
        return tempHiddenCards
    }

    fun onEventMainThread(eventResult: EventResult?) {
        // Only events of result type 136 with a Boolean resultObj change refreshEnabled; all
        // others are ignored.
        if (eventResult!= null && eventResult.resultType == 136){
            if (eventResult.resultObj is Boolean)refreshEnabled = eventResult.resultObj as Boolean
        }
    }

    /**
     * 供登录事件调用
     */
    override fun onAuthSuccess(isRefreshPassport: Boolean) {
        // Logged in: the previous id is read before the new one overwrites it, so
        // downloadPageCards learns whether the user changed. Pages are synced before local cards
        // load, and each loaded page posts an immediate refresh.
        if (!MiddlewareProxy.isUserInfoMissing()) {
            val newUserId = MiddlewareProxy.getUserId()
            val lastUserId =
                SPConfig.readString(context, "sp_name_global_card", "login_userid")
            SPConfig.writeString(context, "sp_name_global_card", "login_userid", newUserId)
            CardEditLocalManager.instance.syncAllPages(context!!, MiddlewareProxy.getUserId())
            // 加载本地卡片配置
            loadLocalCards(MiddlewareProxy.getUserId(), false)
            //同步开通状态
            FirstPageToolKycHandler.loadKycEnabled()
            //从远程加载配置数据
            CardEditRequestManager.instance.downloadPageCards(newUserId, lastUserId != newUserId)
        } else {
            // Logged out: clears the stored id and restores every default page with an immediate
            // refresh, leaving the user's saved models unused.
            SPConfig.writeString(context, "sp_name_global_card", "login_userid", "")
            val data = loadedModel.data ?: HashMap()
            for (item in data) {
                putCardModel(item.value, item.key)
                postRefreshEvent(item.key, REFRESH_NOW, false, true)
            }
        }
    }

    fun init(context: Context) {
        this.context = context
        // Must come before parseCardConfig, because putCardModel writes into this map and does
        // nothing while it is null; it also discards any earlier models.
        cardModel.data = HashMap()
        // Registers through AuthProcessListenerManager when no CommunicationService exists,
        // otherwise through MiddlewareProxy.
        if (CommunicationService.getInstance() == null) {
            AuthProcessListenerManager.instance.addListener(this)
        } else {
            // 添加登入监听
            MiddlewareProxy.addAuthListener(this)
        }
        // 加载要编辑的样式指定文件
        val tempModel = FileUtil.openFileOrAsset(this.context, DEFAULT_CARD_EDIT_PATH)
        // A missing file or asset becomes an empty string, which parseCardConfig ignores.
        val cardConfigJson = if (tempModel != null) FileUtil.readStreamAsString(tempModel) else ""
        parseCardConfig(cardConfigJson)
        // The check prevents a second registration if init runs again.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }
}
