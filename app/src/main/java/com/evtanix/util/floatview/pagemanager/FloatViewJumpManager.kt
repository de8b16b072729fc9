/*
 * Keeps two per-user shortcut lists for the floating view: page shortcuts (the "direct" list) and
 * news items. Both are saved as Moshi JSON in shared preferences, under keys that end with the
 * current user id. addItem snapshots the current page through getCurrentEqAction and
 * createItemModel, and saveDirectList or saveNewsList writes the changed list. loadJumpFromSp
 * rebuilds both lists, decodes each entry's action from its stored JSON, and drops direct entries
 * whose page newsPageMap marks as black-listed, so loadConfigFile should run first. jumpDirectItem
 * and jumpNewsItem try jumpSpecialPage first, then permission routing, and finally execute the
 * stored action.
 */
package com.evtanix.util.floatview.pagemanager

import android.content.Context
import android.text.TextUtils

import com.google.gson.reflect.TypeToken
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.firstpage.FirstpageJumpAuthImp
import com.evtanix.android.ui.ScreenFoldConfigure
import com.evtanix.app.event.action.EQGotoUnknownFrameAction
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.fileupdate.FileUpdateCtrl
import com.evtanix.ifind.login.UserInfoManager
import com.evtanix.ifind.login.listener.UserChangeListener
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.detail.manager.LastedStockInfoManager
import com.evtanix.ifind.market.detail.template.f9.util.F9JumpUtils
import com.evtanix.ifind.tool.SPConfig
import com.evtanix.ifind.tool.StockListManager
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.tto.IStockType
import com.evtanix.ifind.tool.data.List
import com.evtanix.ifind.tool.data.TitleLabelListStruct
import com.evtanix.ifind.tool.util.SPUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.ifind.tool.util.gson.MoshiUtil
import com.evtanix.ifind.tool.web.WebViewPageBean
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.TradeMethod
import com.evtanix.util.floatview.model.DirectNewsPageModel
import com.evtanix.util.floatview.model.DirectWebPageModel
import com.evtanix.util.floatview.model.FloatDirectItemModel
import com.squareup.moshi.Types

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

class FloatViewJumpManager {

    /**
     * Once loadJumpFromSp has run, index 0 holds the home item and addItem inserts new shortcuts
     * at index 1, so the list reads home first and newest next. The MAX_DIRECT_COUNT check counts
     * the home item.
     */
    private var myDirectList = ArrayList<FloatDirectItemModel>()
    /**
     * Newest first at index 0, capped by addItem at MAX_NEWS_COUNT (4). Unlike the direct list it
     * has no home entry, and loading applies no black-list filter.
     */
    private var myNewsList = ArrayList<FloatDirectItemModel>()

    /**
     * Is -1 until isNewsAction runs, then 1 when the current action is news type and 0 otherwise.
     * clearLists resets it to -1.
     */
    var newsFlag : Int = -1
        private set

    /**
     * Page configuration keyed by the page id as a decimal string, e.g. "5233". createItemModel,
     * loadJumpFromSp, jumpDirectItem and isSpecialJumpMatch read isNewEQAction, isBlackList,
     * permission and specialJump from it. loadConfigFile replaces the whole map rather than
     * merging into it.
     */
    var newsPageMap: HashMap<String, DirectNewsPageModel> = LinkedHashMap()
        private set

    /**
     * URL permission rules from the URL config. jumpDirectItem scans them in order, and the first
     * rule that matches the item's newsUrl decides where the jump goes.
     */
    var webPageList = ArrayList<DirectWebPageModel>()
        private set

    /**
     * The listener is registered only when the float switch is on at the moment the singleton is
     * built. Turning the switch on later does not add it.
     */
    init {

        if (isFloatEnabled()) {
            UserInfoManager.instance.addUserChangeListener(object : UserChangeListener {
                override fun onNameChanged(oldName: String?, newName: String?) {
                    // Both lists are reloaded because the preference keys end with
                    // MiddlewareProxy.getUserId(). Clearing first keeps the previous user's
                    // entries from mixing into the new user's list. An unchanged name, including
                    // null to null, does nothing.
                    if (oldName != newName) {
                        clearLists()
                        loadJumpFromSp()
                    }
                }

                override fun onSidChanged(oldSid: String?, newSid: String?) {}

                override fun onReceiveSid(newSid: String?) {}
            })
        }
    }

    /**
     * Returns the live list, not a copy. A caller that mutates it must call saveDirectList to
     * persist the change.
     */
    fun getDirectList(): ArrayList<FloatDirectItemModel> {
        return myDirectList
    }

    fun getNewsList(): ArrayList<FloatDirectItemModel> {
        return myNewsList
    }

    /**
     * Serialises the whole list as ArrayList<FloatDirectItemModel> and overwrites the value stored
     * under SP_KEY_MY_NEWS plus the user id. The id is read at save time, not at load time.
     */
    private fun saveNewsList() {
        val newsListType: ParameterizedType = Types.newParameterizedType(
            java.util.ArrayList::class.java, FloatDirectItemModel::class.java
        )
        val json = MoshiUtil.toJson(myNewsList, newsListType)

        SPConfig.writeString(
            HXCommonContext.getApplicationContext(),
            SP_NAME, SP_KEY_MY_NEWS + MiddlewareProxy.getUserId(), json
        )
    }

    /**
     * Builds a stock list with exactly one entry for the TLBJ jump in jumpSpecialPage. Its market
     * id is fixed at "-4" and its second template at DEFAULT_MARKET_CODE. The struct goes into
     * param under "stock_list" when param is non-null and is registered in StockListManager. The
     * index that addStruct returns becomes the caller's param.index.
     */
    private fun sendStockList(stockName: String?, stockCode: String?, labelCode: String?,
                              param: EQParam?, stockType: String): Int {
        val titleLabelListStruct = TitleLabelListStruct()
        val names = List()
        val codes = List()
        val hexincodes = List()
        val marketIds = List()
        val templates = List()
        val tpls = List()
        names.add(stockName)
        codes.add(stockCode)
        hexincodes.add(labelCode)
        marketIds.add("-4")
        templates.add(stockType)
        tpls.add(DEFAULT_MARKET_CODE)
        titleLabelListStruct.setStockMarketIds(marketIds)
        // Index 0 points at the only entry just added.
        titleLabelListStruct.setStockListIndex(0)
        titleLabelListStruct.setStockNames(names)
        titleLabelListStruct.setStockCodes(codes)
        titleLabelListStruct.setStockHexinCodes(hexincodes)
        titleLabelListStruct.setTemplates(templates)
        titleLabelListStruct.setTemplate2List(tpls)
        titleLabelListStruct.setSameMarket(true)
        param?.putExtraKeyValue("stock_list", titleLabelListStruct)
        return StockListManager.getInstance().addStruct(titleLabelListStruct)
    }

    /**
     * Handles entries that replaying the stored action cannot serve. It returns true when the item
     * matches a special case: the home item, page ids 2635/2601, stock page ids 5233/5231/5350, or
     * 11081. It returns true even when a null context means nothing opens. false tells the caller
     * to fall back to the item's eqAction. The isHomePage test comes first, so the home item never
     * reaches the pageId branches.
     */
    private fun jumpSpecialPage(context: Context?,
                                floatDirectItemModel: FloatDirectItemModel): Boolean {
        var jumpFlag = false
        if (floatDirectItemModel.isHomePage) {
            jumpFlag = true

            // A null context skips the start, but the item still counts as handled.
            val gotoFrameAction = EQGotoFrameAction(2790)
            if (context != null) {
                AppProvider.startPage(context, gotoFrameAction)
            }
        } else if (floatDirectItemModel.pageId == 2635
                || floatDirectItemModel.pageId == 2601) {
            // The activity is null when context is null and is passed on unchanged to
            // executeAction.
            val activity = if (context != null) ActivityUtil.getActivity(context) else null
            // Three outcomes, none of them using the entry's stored eqAction. Trade state 2 gives
            // frame (1, 2697). Otherwise, with a current account, a null action is executed. With
            // no account, the target is 2601, or 2602 when isTradeLoggedIn; e.g. no account but
            // logged in gives EQGotoFrameAction(1, 2602).
            if (TradeMethod.getTradeState() == 2) {
                jumpFlag = true

                val tradeLoginAction = EQGotoFrameAction(1, 2697)
                MiddlewareProxy.executeAction(activity, tradeLoginAction)
            } else {
                jumpFlag = true

                if (TradeMethod.hasCurrentAccount()) {
                    MiddlewareProxy.executeAction(activity, null)
                } else {
                    var targetPage = 2601
                    if (TradeMethod.isTradeLoggedIn()) {
                        targetPage = 2602
                    }
                    val tradeLoginAction = EQGotoFrameAction(1, targetPage)
                    MiddlewareProxy.executeAction(activity, tradeLoginAction)
                }
            }
        } else if (floatDirectItemModel.pageId == 5233
                || floatDirectItemModel.pageId == 5231
                || floatDirectItemModel.pageId == 5350) {
            jumpFlag = true

            val stockCode = floatDirectItemModel.stockCode
            val marketId = floatDirectItemModel.marketId
            val stockName = floatDirectItemModel.stockName
            val labelCode = floatDirectItemModel.hexinCode
            // The target frame id comes from getHexinDefaultType(pageId), not from pageId itself.
            // The stock identity comes from the fields createItemModel saved when the item was
            // added.
            val action = EQGotoFrameAction(1,
                MiddlewareProxy.getHexinDefaultType(floatDirectItemModel.pageId), false)
            val param: EQGotoParam
            // TTOF_TLBJ stocks carry the hexin code plus a one-stock list from sendStockList, and
            // set values under keys 131 and 197. Other types carry stockType, template and
            // templateExt instead.
            if (floatDirectItemModel.stockType == IStockType.TTOFstockType.TTOF_TLBJ) {
                param = EQGotoParam(
                    1,
                    EQBasicStockInfo(stockName, stockCode, labelCode, marketId)
                )
                val index = sendStockList(stockName, stockCode, labelCode, param, "tlbj")
                param.index = index
                param.setValue(131, 5336)
                param.setValue(197, IStockType.TTOFstockType.TTOF_TLBJ)
            } else {
                val eqBasicStockInfo = EQBasicStockInfo(stockName, stockCode, marketId)
                eqBasicStockInfo.stockType = floatDirectItemModel.stockType
                eqBasicStockInfo.template = floatDirectItemModel.stockTemplate
                eqBasicStockInfo.templateExt = floatDirectItemModel.stockTemplateExt
                param = EQGotoParam(1, eqBasicStockInfo)
            }
            // Both branches reset the param before it is attached. isReplaceOld is set before
            // openFrameWithStock runs.
            param.resetToDefault()
            action.param = param
            action.isReplaceOld = true
            MiddlewareProxy.openFrameWithStock(action)
        } else if (floatDirectItemModel.pageId == 11081) {
            jumpFlag = true
            // The F9 entry rebuilds the stock from its saved code, name, hexin code and market. It
            // opens only with a non-null context.
            val stockBasic = EQBasicStockInfo(floatDirectItemModel.stockName,
                floatDirectItemModel.stockCode, floatDirectItemModel.hexinCode,
                floatDirectItemModel.marketId)
            context?.let { F9JumpUtils.openF9Page(it, stockBasic) }
        }

        return jumpFlag
    }

    /**
     * Clears memory only. Saved preferences, newsPageMap and webPageList stay as they are.
     */
    private fun clearLists() {
        myDirectList.clear()
        myNewsList.clear()
        newsFlag = -1
    }

    /**
     * Inserts at index 0, ahead of anything already present, so loadJumpFromSp calls it only on an
     * empty or just-cleared list to keep a single home item. The display name is resolved from
     * resources at call time and saved in the JSON as that string.
     */
    private fun addHomeItem() {
        val itemModel = FloatDirectItemModel()
        itemModel.isHomePage = true
        itemModel.pageId = HOME_PAGE_ID
        val name = HXCommonContext.getApplicationContext().getResources().getString(
            R.string.ifind_string_tab_home
        )
        itemModel.name = name
        myDirectList.add(0, itemModel)
    }

    /**
     * Returns the stock stored under "jumpStockInfo" in the action param's value, and only when
     * that value is a HashMap. A null action, null param, non-map value, or a missing or
     * differently typed entry gives null.
     */
    private fun getStockInfoFromAction(eqAction: EQAction?) : EQBasicStockInfo? {
        if (eqAction?.param?.value is HashMap<*,*>) {
            val map = eqAction?.param?.value as Map<String, Any?>
            if (map.get(JUMP_PARAM_KEY) is EQBasicStockInfo) {
                return map.get(JUMP_PARAM_KEY) as EQBasicStockInfo
            }
        }
        return null
    }

    /**
     * Snapshots the current page as a new entry. An EQGotoFrameAction is recorded as
     * ACTION_TYPE_FRAME, an EQGotoUnknownFrameAction as ACTION_TYPE_UNKNOWN_FRAME. Any other or
     * null action leaves type -1, empty JSON and pageId -1. loadJumpFromSp later decodes the
     * stored JSON by that type. The caller inserts the entry and saves it.
     */
    private fun createItemModel(context: Context?, type: Int, name: String,
                                url: String): FloatDirectItemModel {
        val eqAction = getCurrentEqAction()
        val isOldEqAction = eqAction is EQGotoFrameAction
        var pageName: String? = ""
        var eqActionJson: String? = ""
        var eqActionType = -1
        var pageId = -1
        var newsTitle: String? = null
        var newsUrl: String? = null
        if (isOldEqAction) {
            eqActionType = ACTION_TYPE_FRAME
            eqActionJson = MoshiUtil.toJson(eqAction, EQGotoFrameAction::class.java)
            pageId = (eqAction as EQGotoFrameAction).gotoFrameId
            newsTitle = eqAction.newsTitle
            newsUrl = eqAction.newsUrl
        } else if (eqAction is EQGotoUnknownFrameAction) {
            eqActionType = ACTION_TYPE_UNKNOWN_FRAME
            eqActionJson = MoshiUtil.toJson(eqAction, EQGotoUnknownFrameAction::class.java)
            pageId = eqAction.gotoFrameId
            newsTitle = eqAction.newsTitle
            newsUrl = eqAction.newsUrl
        }

        val itemModel = FloatDirectItemModel()
        // For TYPE_DIRECT the fallback name is the page title, for TYPE_NEWS the action's news
        // title, each replaced by a resource string when empty. Any other type leaves pageName as
        // "", so an empty name argument then gives an empty item name.
        when(type) {
            TYPE_DIRECT -> {
                pageName = MiddlewareProxy.getTitleText(context)
                if (TextUtils.isEmpty(pageName)) {
                    pageName = HXCommonContext.getApplicationContext().getResources().getString(
                        R.string.ifind_my_direct_item_name)
                }
                itemModel.isNews = false
            }
            TYPE_NEWS -> {
                pageName = newsTitle
                if (TextUtils.isEmpty(pageName)) {
                    pageName = HXCommonContext.getApplicationContext().getResources().getString(
                        R.string.ifind_my_direct_item_name)
                }
                itemModel.isNews = true
                itemModel.newsTitle = pageName
            }
            else -> {
            }
        }

        // A non-empty name argument always wins over the derived pageName.
        if (!TextUtils.isEmpty(name)) {
            itemModel.name = name
        } else {
            itemModel.name = pageName!!
        }

        // Precedence runs from the url argument, to the action's newsUrl, to the model's default
        // when both are empty.
        if (!TextUtils.isEmpty(url)) {
            itemModel.newsUrl = url
        } else if (!TextUtils.isEmpty(newsUrl)) {
            itemModel.newsUrl = newsUrl
        }

        itemModel.pageId = pageId

        // When the page's config sets isNewEQAction, the entry gets a fresh action decoded from
        // the JSON just written, a separate object from the live action. Otherwise it shares the
        // live action object. Type -1 falls back to the live action in either case.
        val pageModel = newsPageMap.get(pageId.toString())
        if (pageModel?.isNewEQAction == true) {
            when(eqActionType){
                ACTION_TYPE_FRAME -> {
                    val gotoFrameAction = MoshiUtil.fromJson(
                        eqActionJson, EQGotoFrameAction::class.java
                    )
                    itemModel.eqAction = gotoFrameAction
                }
                ACTION_TYPE_UNKNOWN_FRAME -> {
                    val gotoUnknownFrameAction = MoshiUtil.fromJson(
                        eqActionJson, EQGotoUnknownFrameAction::class.java
                    )
                    itemModel.eqAction = gotoUnknownFrameAction
                }
                else -> {
                    itemModel.eqAction = eqAction
                }
            }
        } else {
            itemModel.eqAction = eqAction
        }

        // A null JSON is stored as "" so the saved field is never null.
        itemModel.eqActionJson = eqActionJson ?: ""
        itemModel.eqActionType = eqActionType

        // On stock pages the stock fields, type and templates come from LastedStockInfoManager's
        // latest stock. On F9 pages only code, market, name and hexin code come from the action's
        // "jumpStockInfo". Missing info leaves the model defaults. canAddStockDirect and
        // canAddF9Item compare these code/market pairs to block duplicates.
        if (isStockPage()) {
            val eqBasicStockInfo = LastedStockInfoManager.instance.stockInfo
            if (eqBasicStockInfo != null) {
                itemModel.stockCode = eqBasicStockInfo.mStockCode
                itemModel.marketId = eqBasicStockInfo.mMarket
                itemModel.stockName = eqBasicStockInfo.mStockName
                itemModel.stockType = eqBasicStockInfo.stockType
                itemModel.hexinCode = eqBasicStockInfo.mHexinCode
                itemModel.stockTemplate = eqBasicStockInfo.template
                itemModel.stockTemplateExt = eqBasicStockInfo.templateExt
            }
        } else if (isF9Page()) {
            val eqBasicStockInfo = getStockInfoFromAction(eqAction)
            if (eqBasicStockInfo != null) {
                itemModel.stockCode = eqBasicStockInfo.mStockCode
                itemModel.marketId = eqBasicStockInfo.mMarket
                itemModel.stockName = eqBasicStockInfo.mStockName
                itemModel.hexinCode = eqBasicStockInfo.mHexinCode
            }
        }

        return itemModel
    }

    /**
     * True only when the current frame id, read with argument false, is 11081.
     */
    private fun isF9Page(): Boolean {
        val pageId = MiddlewareProxy.getCurrentFrameId(false);
        if (pageId == 11081) {
            return true
        }
        return false
    }

    /**
     * Same format as saveNewsList, but keyed by SP_KEY_MY_DIRECT plus the current user id. It is
     * public, so code that edits the list from getDirectList can persist the change.
     */
    fun saveDirectList() {
        val directListType: ParameterizedType = Types.newParameterizedType(
            java.util.ArrayList::class.java, FloatDirectItemModel::class.java
        )
        val myDirectJson = MoshiUtil.toJson(myDirectList, directListType)

        SPConfig.writeString(
            HXCommonContext.getApplicationContext(),
            SP_NAME, SP_KEY_MY_DIRECT + MiddlewareProxy.getUserId(), myDirectJson
        )
    }

    /**
     * The behaviour is BEHAVIOR_FLOAT joined directly to the argument with no separator; e.g. cbas
     * "add" gives "fuchuangadd". isAppendPageCbas is set to false before sending.
     */
    fun reportFloatCbas(cbas: String) {
        val cbasModel = CbasModel()
        cbasModel.behavior = BEHAVIOR_FLOAT + cbas
        cbasModel.isAppendPageCbas = false
        CBASUtil.sendCbasModel(cbasModel)
    }

    /**
     * Returns false off the stock pages or when no latest stock is known. Otherwise it returns
     * true unless a saved entry with any of the three stock page ids has the same code and market.
     * A saved 5231 entry for a code and market therefore also blocks adding them from a 5233 page.
     * canAddF9Item, by contrast, returns true off its page.
     */
    fun canAddStockDirect(): Boolean {
        var canAdd = false
        if (isStockPage()) {
            val eqBasicStockInfo = LastedStockInfoManager.instance.stockInfo
            if (eqBasicStockInfo != null) {
                canAdd = true
                FloatViewJumpManager.getInstance().getDirectList().forEach {
                    if ((it.pageId == 5233
                                || it.pageId == 5231
                                || it.pageId == 5350
                                ) && it.stockCode == eqBasicStockInfo.mStockCode
                        && it.marketId == eqBasicStockInfo.mMarket
                    ) {
                        canAdd = false
                    }
                }

            }
        }

        return canAdd
    }

    /**
     * On the F9 page the page's stock can be added once: false when an F9 item with the same code
     * and market is already saved. Any other page gives true.
     */
    fun canAddF9Item(): Boolean {
        if (!isF9Page()) {
            return true
        }
        // Without stock info in the current action there is nothing to compare, so adding is
        // allowed.
        val eqBasicStockInfo = getStockInfoFromAction(getCurrentEqAction()) ?: return true
        return getDirectList().none {
            it.pageId == 11081 && it.stockCode == eqBasicStockInfo.mStockCode
                    && it.marketId == eqBasicStockInfo.mMarket
        }
    }

    /**
     * With a current fragment, the action is the fragment argument "action" decoded by fromJson,
     * which always decodes as EQGotoFrameAction, so this path never yields
     * EQGotoUnknownFrameAction. Missing arguments pass null to fromJson. Without a fragment it
     * reads the default UI controller's action, or null when there is no UI manager.
     */
    fun getCurrentEqAction(): EQAction? {
        val fragment = MiddlewareProxy.getCurrentFragment2()
        if (fragment != null) {
            val bundle = fragment.arguments
            val actionJson = bundle?.getString(ACTION_KEY)
            return fromJson(actionJson)
        } else {
            return MiddlewareProxy.getUiManager()?.getDefaultUIController()?.getEqAction()
        }
    }

    /**
     * Besides returning the result it sets newsFlag, so the flag reflects the most recent call,
     * usually from addItem. A null action or another action type counts as not news and sets 0.
     */
    fun isNewsAction() : Boolean {
        var isNews = false
        val eqAction = getCurrentEqAction()
        if (eqAction is EQGotoFrameAction) {
            isNews = eqAction.isNewsType()
        } else if (eqAction is EQGotoUnknownFrameAction) {
            isNews = eqAction.isNewsType()
        }

        if (isNews) {
            isNews = true
            newsFlag = 1
        } else {
            isNews = false
            newsFlag = 0
        }

        return  isNews
    }

    /**
     * True only for current frame ids 5233, 5231 and 5350, the same ids jumpSpecialPage and
     * canAddStockDirect treat as stock pages.
     */
    fun isStockPage(): Boolean {
        val pageId = MiddlewareProxy.getCurrentFrameId(false);
        if (pageId == 5233 ||
            pageId == 5231 ||
            pageId == 5350) {
            return true
        }
        return false
    }

    /**
     * Returns true when the page has no config entry or an empty specialJump. Otherwise it returns
     * true only when the current action's specialJumpFlag equals the configured value exactly. A
     * null action or another action type yields a null flag and so false. Example: config "a" and
     * action flag "b" give false.
     */
    fun isSpecialJumpMatch(currentPageId: Int): Boolean {
        var isMatch = true
        val pageModel = getInstance().newsPageMap.get(currentPageId.toString())
        val specialJumpFlag = pageModel?.specialJump

        if (!TextUtils.isEmpty(specialJumpFlag)) {
            val flag = getInstance().getCurrentEqAction()?.let {
                if (it is EQGotoFrameAction) {
                    it.specialJumpFlag
                } else if (it is EQGotoUnknownFrameAction) {
                    it.specialJumpFlag
                } else {
                    null
                }
            }
            if (specialJumpFlag != flag) {
                isMatch = false
            }
        }
        return isMatch
    }

    /**
     * Returns true only when both ids are in {2635, 2601}; e.g. (2601, 2635) is true, and a null
     * in either gives false.
     */
    fun isTradePageMatch(pageId: Int?, currentPageId: Int?): Boolean {
        var isTrade = false
        if (pageId == 2635 || pageId == 2601) {
            if (currentPageId == 2635 || currentPageId == 2601) {
                isTrade = true
            }
        }
        return isTrade
    }

    /**
     * Positions at or past the end are ignored. The CBAS event is sent before the jump, so every
     * in-range tap is reported even when nothing opens.
     */
    fun jumpDirectItem(context: Context, position: Int) {
        if (position >= myDirectList.size) {
            return
        }

        val itemModel = myDirectList.get(position)
        val cbas = NewCBASBuilder().addParam("itemName",
            itemModel.name)
        cbas.send("cebianLan_myDirect_funcSwitch")

        if (!jumpSpecialPage(context, itemModel)) {
            var eqAction = itemModel.eqAction
            val pageId = itemModel.pageId
            // Pages with a config entry and a non-empty permission go through FirstpageJumpAuthImp
            // with the stored action and stop there. A config entry without a permission falls
            // through to the plain execute. Because of the else-if, URL rules are checked only for
            // page ids absent from newsPageMap.
            if (newsPageMap.containsKey(pageId.toString())) {
                val pageModel = newsPageMap.get(pageId.toString())
                if (pageModel != null && !TextUtils.isEmpty(pageModel.permission)) {
                    FirstpageJumpAuthImp.getInstance().jump(context, eqAction, pageModel.permission, null)
                    return
                }
            } else if (getUrlPageIds().contains(pageId)) {
                // Rules without a permission are skipped. A rule's url is tried before its urlKey,
                // which MarketUtil resolves. Matching is a substring test, so a rule url "abc"
                // matches item url "xabcy". The first matching rule routes through
                // FirstpageJumpAuthImp and returns.
                val jumpUrl = itemModel.newsUrl ?: ""
                webPageList.forEach {
                    if (!TextUtils.isEmpty(it.permission)) {
                        if(!TextUtils.isEmpty(it.url) && jumpUrl.contains(it.url)) {
                            FirstpageJumpAuthImp.getInstance().jump(context, eqAction, it.permission, null)
                            return
                        } else if (!TextUtils.isEmpty(it.urlKey)) {
                            val url = MarketUtil.getUrlByKey(it.urlKey)
                            if (jumpUrl.contains(url)) {
                                FirstpageJumpAuthImp.getInstance().jump(context, eqAction, it.permission, null)
                                return
                            }
                        }
                    }
                }
            }

            // With no special case or permission rule, the stored action runs. A null action does
            // nothing.
            if (eqAction != null) {
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), eqAction)
            }
        }
    }

    /**
     * Unlike direct items, news items get no page-config or URL permission routing.
     */
    fun jumpNewsItem(context: Context, position: Int) {
        if (position >= myNewsList.size) {
            return
        }

        val itemModel = myNewsList.get(position)
        val cbas = NewCBASBuilder().addParam("itemName",
            itemModel.name)
        cbas.send("cebianLan_myDirect_funcSwitch")

        if (!jumpSpecialPage(context, itemModel)) {
            var action = itemModel.eqAction
            if (action != null) {
                val para = action.param
                if (para != null) {
                    // The flag is set on the in-memory action's bean before executing, so it stays
                    // set on that entry for later jumps. It is not written into eqActionJson.
                    val paramValue = para.value
                    if(paramValue is WebViewPageBean) {
                        val bean = paramValue
                        bean.isFloatBallJump = true
                    }
                }
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action)
            }
        }
    }

    /**
     * Each config file is read from the updated file first, falling back to the bundled asset
     * under "fileupdate/" with the same path when openFileStream gives null. Empty content leaves
     * the previous collection in place. Content that parses to null replaces the collection with
     * an empty one. The two files are handled independently.
     */
    fun loadConfigFile() {
        val directListStream = FileUpdateCtrl.getInstance().openFileStream(
            MY_DIRECT_NEWS_CONFIG_PATH, true)

        val directNewsString = FileUtil.readStreamAsString(directListStream
            ?: HXCommonContext.getApplicationContext().getAssets().open(
                FILE_UPDATE_DIR + MY_DIRECT_NEWS_CONFIG_PATH
            ))

        if (!TextUtils.isEmpty(directNewsString)) {
            // The map is parsed with Gson through a TypeToken, while the saved shortcut lists use
            // MoshiUtil.
            val type: Type = object : TypeToken<HashMap<String?, DirectNewsPageModel?>?>() {}.type
            val fileVersion = directNewsString
            val newsList = GsonUtil.fromJsonType(fileVersion, type) as HashMap<String,
                        DirectNewsPageModel>?

            if (newsList != null) {
                newsPageMap = newsList;
            } else {
                newsPageMap = LinkedHashMap<String, DirectNewsPageModel>();
            }
        }

        val webListStream = FileUpdateCtrl.getInstance().openFileStream(
            DIRECT_URL_CONFIG_PATH, true)
        val webNewsString = FileUtil.readStreamAsString(webListStream
            ?: HXCommonContext.getApplicationContext().getAssets().open(
                FILE_UPDATE_DIR + DIRECT_URL_CONFIG_PATH
            ))

        if (!TextUtils.isEmpty(webNewsString)) {
            val typeWeb: Type = object :
                TypeToken<ArrayList<DirectWebPageModel?>?>() {}.type
            val fileVersion = webNewsString
            val webList = GsonUtil.fromJsonType(fileVersion, typeWeb) as ArrayList<DirectWebPageModel>?

            if (webList != null) {
                webPageList = webList;
            } else {
                webPageList = ArrayList<DirectWebPageModel>();
            }
        }
    }

    /**
     * Appends to myDirectList and myNewsList without clearing them. The user-change listener calls
     * clearLists first, and a repeated call without that would duplicate news entries. Direct
     * entries filtered through newsPageMap need loadConfigFile to have run already.
     */
    fun loadJumpFromSp() {
        val directJson = SPConfig.readString(
            HXCommonContext.getApplicationContext(),
            SP_NAME,
            SP_KEY_MY_DIRECT + MiddlewareProxy.getUserId()
        )
        if (!TextUtils.isEmpty(directJson)) {
            val directListType: Type = object :
                TypeToken<ArrayList<FloatDirectItemModel?>?>() {}.type
            val list = MoshiUtil.fromJson(
                directJson, directListType
            ) as ArrayList<FloatDirectItemModel>?

            if (list != null) {
                list.forEach {
                    // Decodes the concrete action from eqActionJson by the stored type. Type -1
                    // entries keep eqAction as MoshiUtil parsed it from the list JSON.
                    if (it.eqActionType == ACTION_TYPE_FRAME) {
                        val gotoFrameAction = MoshiUtil.fromJson(
                            it.eqActionJson, EQGotoFrameAction::class.java
                        )
                        it.eqAction = gotoFrameAction
                    } else if (it.eqActionType == ACTION_TYPE_UNKNOWN_FRAME) {
                        val gotoUnknownFrameAction = MoshiUtil.fromJson(
                            it.eqActionJson, EQGotoUnknownFrameAction::class.java
                        )
                        it.eqAction = gotoUnknownFrameAction
                    }

                    // Black-listed pages are dropped only from memory. Preferences still hold them
                    // until the next saveDirectList.
                    val pageModel = newsPageMap.get(it.pageId.toString())
                    if (pageModel == null || !pageModel.isBlackList) {
                        myDirectList.add(it)
                    }
                }
            }

            // Enforces the home-first rule. If nothing survived, or index 0 is not the home item,
            // all loaded entries are discarded, leaving only the home item, and that is saved.
            // Example: a saved [A, B] with no home item becomes [home].
            if(myDirectList.size == 0 || !myDirectList[0].isHomePage) {
                myDirectList.clear()
                addHomeItem()
                saveDirectList()
            }
        } else {
            // With nothing saved, the list starts as the home item alone and is saved so later
            // loads find it.
            addHomeItem()
            saveDirectList()
        }

        val newsJson = SPConfig.readString(
            HXCommonContext.getApplicationContext(),
            SP_NAME,
            SP_KEY_MY_NEWS + MiddlewareProxy.getUserId()
        )
        if (!TextUtils.isEmpty(newsJson)) {
            val newsListType: Type = object :
                TypeToken<ArrayList<FloatDirectItemModel?>?>() {}.type
            val list = MoshiUtil.fromJson(
                newsJson, newsListType
            ) as ArrayList<FloatDirectItemModel>?

            if (list != null) {
                // News entries get the same action decoding but no black-list filter or home item.
                list.forEach {
                    if (it.eqActionType == ACTION_TYPE_FRAME) {
                        val gotoFrameAction = MoshiUtil.fromJson(
                            it.eqActionJson, EQGotoFrameAction::class.java
                        )
                        it.eqAction = gotoFrameAction
                    } else if (it.eqActionType == ACTION_TYPE_UNKNOWN_FRAME) {
                        val gotoUnknownFrameAction = MoshiUtil.fromJson(
                            it.eqActionJson, EQGotoUnknownFrameAction::class.java
                        )
                        it.eqAction = gotoUnknownFrameAction
                    }
                    myNewsList.add(it)
                }
            }
        }
    }

    /**
     * An out-of-range position removes nothing, but the list is still saved. It returns the same
     * live list object.
     */
    fun removeDirectItem(position: Int): ArrayList<FloatDirectItemModel> {
        if (myDirectList.size > position) {
            myDirectList.removeAt(position)
        }
        saveDirectList()
        return myDirectList
    }

    fun removeNewsItem(position: Int): ArrayList<FloatDirectItemModel> {
        if (myNewsList.size > position) {
            myNewsList.removeAt(position)
        }
        saveNewsList()
        return myNewsList
    }

    /**
     * isNewsAction picks the target list and updates newsFlag. A full list shows a 2000 ms toast
     * and stays unchanged. The list is returned in both cases.
     */
    fun addItem(context: Context?, name: String, url: String): ArrayList<FloatDirectItemModel> {
        if (isNewsAction()) {
            if (myNewsList.size >= MAX_NEWS_COUNT) {
                ToastUtil.showResToastOnMain(
                    HXCommonContext.getApplicationContext(),
                    R.string.ifind_tip_add_news_more, 2000
                )
            } else {
                myNewsList.add(0, createItemModel(context, TYPE_NEWS, name, url))
                saveNewsList()
            }

            return myNewsList
        } else {
            if (myDirectList.size >= MAX_DIRECT_COUNT) {
                ToastUtil.showResToastOnMain(
                    HXCommonContext.getApplicationContext(),
                    R.string.ifind_tip_add_direct_more, 2000
                )
            } else {
                // index 0 is always the home item
                myDirectList.add(1, createItemModel(context, TYPE_DIRECT, name, url))
                saveDirectList()
            }

            return myDirectList
        }
    }

    companion object {
        const val TAG = "FloatViewJumpManager"
        const val TYPE_DIRECT = 0
        const val TYPE_NEWS = 1
        const val MAX_DIRECT_COUNT = 24
        const val MAX_NEWS_COUNT = 4

        /**
         * The fragment argument key getCurrentEqAction reads the action JSON from.
         */
        const val ACTION_KEY = "action"
        /**
         * Stored in eqActionType to choose the class when decoding eqActionJson. -1 means neither
         * applies.
         */
        const val ACTION_TYPE_FRAME = 0
        const val ACTION_TYPE_UNKNOWN_FRAME = 1

        /**
         * Kept distinct from the -1 that createItemModel gives actions it cannot classify.
         */
        const val HOME_PAGE_ID = -10000
        const val MY_DIRECT_NEWS_CONFIG_PATH = "float/my_direct_news.json"
        const val DIRECT_URL_CONFIG_PATH = "float/direct_url_config.json"
        const val FILE_UPDATE_DIR = "fileupdate/"
        const val DEFAULT_MARKET_CODE = "0000"
        /**
         * Saved list keys are these prefixes joined directly to the user id, with no separator.
         */
        private const val SP_NAME = "sp_name_float_jump"
        private const val SP_KEY_MY_DIRECT = "sp_key_my_direct"
        private const val SP_KEY_MY_NEWS = "sp_key_float_news"

        private const val BEHAVIOR_FLOAT = "fuchuang"

        private const val JUMP_PARAM_KEY = "jumpStockInfo"

        /**
         * Page ids whose direct entries jumpDirectItem checks against webPageList when newsPageMap
         * has no entry for them.
         */
        private val URL_PAGE_IDS = intArrayOf(5000,
            5055,
            5057,
            5058,
            5311,
            5312)

        fun getUrlPageIds(): IntArray {
            return URL_PAGE_IDS
        }

        /**
         * Built once on first getInstance. Creation is synchronized, so concurrent first calls
         * share one instance whose init reads the float switch at that moment.
         */
        private val INSTANCE_LAZY = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FloatViewJumpManager() }

        fun getInstance(): FloatViewJumpManager {
            return INSTANCE_LAZY.value
        }

        /**
         * Pad and fold devices read their own key; both cases default to false when unset.
         */
        fun isFloatEnabled(): Boolean {
            return if (AppProvider.isIpad(MiddlewareProxy.getHexin()) || ScreenFoldConfigure.isFoldDevice()) {
                SPUtils.getBoolean(
                    "sp_float_switch_name",
                    "sp_pad_fold_float_switch_key", false
                )
            } else {
                SPUtils.getBoolean(
                    "sp_float_switch_name",
                    "sp_float_switch_key", false
                )
            }
        }

        /**
         * Always serialises with the EQGotoFrameAction adapter. A null action gives null.
         */
        fun toJson(eqAction: EQAction?): String? {
            return eqAction?.let {
                MoshiUtil.toJson(it, EQGotoFrameAction::class.java)
            }
        }

        /**
         * Always decodes as EQGotoFrameAction, whatever action type produced the JSON.
         */
        fun fromJson(json: String?): EQAction? {
            return MoshiUtil.fromJson(json, EQGotoFrameAction::class.java);
        }
    }
}
