/*
 * Drives the rows of a quick-setting popup. Each row reads its current value from cloud config,
 * shared preferences or a runtime helper when it is bound. When the user changes a row, the new
 * value is written back and a BusAnno quick-setting event is posted so the chart side can react,
 * and a behaviour log is usually sent too. onCreateViewHolder picks the holder from the setting
 * type. onBindViewHolder then fills the row and attaches listeners, which route through the
 * companion's static handlers into private methods keyed by setting.id. Two pieces of state are
 * shared across rows: stockInfo, which should be set before binding, and overlapName, which
 * binding writes and later clicks read.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.dialog.quicksettingdialog

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.base_common_ui.HXSwitchButtonNew
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.base_common_util.stockmodel.StockInfo
import com.evtanix.android.base_common_utils.runtimedata.QuoteRuntimeDataManager
import com.evtanix.android.biz_hangqing.subbiz.bidchange.BidIntroduceView
import com.evtanix.android.biz_quote.charts.curve.BidUtil
import com.evtanix.android.biz_quote.core.component.fenshitab.DialogType
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno.EventsDefineAsQuickSettingEvent
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.model.DanmakuSwitchObservable
import com.evtanix.android.biz_quote.core.component.fenshitab.overlap.OverlapDialogV2
import com.evtanix.android.biz_quote.core.component.fenshitab.overlap.OverlapMode
import com.evtanix.android.biz_quote.core.component.fenshitab.quicksetting.BaseSetting
import com.evtanix.android.biz_quote.core.component.fenshitab.quicksetting.SettingConfig
import com.evtanix.android.biz_quote.core.component.tech.TabCornerBar
import com.evtanix.android.biz_quote.core.component.tech.TechIntroducePage
import com.evtanix.android.biz_quote.indicator.manager.MainIndicatorManager
import com.evtanix.android.biz_quote.indicator.techframe.main.helper.MainIndicatorSettingUtil
import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.MultipleTechActionHelper
import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.TechCountHelper
import com.evtanix.android.biz_quote.tab.bussiness.component.pankou.PanKouSetting
import com.evtanix.busannocore.BusAnno
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hxutils.util.SPUtils
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.uicomponents.toast.HXToast
import com.evtanix.util.HexinCBASUtil
import com.evtanix.util.Log
import com.landevex.utils.CommonUtils
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil
import com.evtanix.middleware.MiddlewareProxy

/**
 * One adapter serves one dialog type. Because dialogType is fixed, every branch that tests
 * isFenshi or DAY_5_LINE_CHART gives the same answer for every row. Rows are read straight from
 * settingList by position, so that list must stay the same size while the adapter is attached.
 * quickSettingDialog is dismissed before some pages or dialogs are opened.
 */
@Suppress("unused")
class PopDialogSettingAdapter(
    val context: Context,
    private val settingList: List<BaseSetting>,
    private val dialogType: DialogType,
    private val quickSettingDialog: QuickSettingPopDialog,
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Stock the popup was opened for. While it is null, the overlap row keeps its previous text
     * and switch 11 reads as off. The overlap forward row also does nothing on click, and the
     * indicator lookup falls back to an empty market id.
     */
    var stockInfo: EQBasicStockInfo? = null

    /**
     * Written when forward row 1 is bound (overlap stock name) and when forward row 27 is bound
     * (indicator name), so it holds whichever of those was bound last. saveCfqTabSetting and
     * showActivateIfEmpty read it to decide whether a name is present.
     */
    private var overlapName = ""
    override fun getItemCount(): Int {
        return settingList.size
    }

    /**
     * The view type is the setting's type, and onCreateViewHolder maps it: 2 is a switch, 3
     * is a tab bar, 7 is the "all settings" row, and any other value is a forward row.
     */
    override fun getItemViewType(position: Int): Int {
        return settingList[position].type
    }

    /**
     * Every holder first gets its title and title colour reset, then type-specific binding.
     * Listeners are reattached on every bind so that a recycled holder always acts on the setting
     * at its current position.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val setting: BaseSetting = settingList[position]
        holder.tvTitle.apply {
            text = setting.title
            setTextColor(CommonThemeManager.getColor(context, com.fennevex.R.color.gray_323232))
        }
        when (holder) {
            is ForwardViewHolder -> {
                // Only forward ids 1 and 27 get trailing text. Any other forward id keeps whatever
                // tvForward text a recycled holder last showed.
                if (setting.id == 1) {
                    holder.tvForward.apply {
                        val info = stockInfo
                        // With no stock, overlapName is not recomputed and the row shows its last
                        // value.
                        if (info != null) {
                            // A null overlap stock or a null name both become "", so the row shows
                            // no trailing text.
                            val overlapStockInfo = SettingConfig.getOverlapStock(info, dialogType.isFenshi)
                            overlapName = overlapStockInfo?.mStockName ?: ""
                        }
                        text = overlapName
                        setTextColor(CommonThemeManager.getColor(context, com.fennevex.R.color.gray_999999))
                    }
                } else if (setting.id == 27) {
                    bindIndicatorName(holder)
                }
                // Clicks go through handleSwitchOrTab, which acts only for ids 1 and 27.
                holder.itemView.setOnClickListener { onForwardClick(this, setting, it) }
            }

            is SwitchViewHolder -> {
                // A recycled holder may still show another row's intro icon; only ids 5, 13, 15, 16
                // and 17 show it again below.
                holder.introImage.visibility = View.GONE
                // Each bind helper checks its own id, and the ids differ, so at most one of them
                // makes introImage visible again. bindSettingsIcon manages the separate
                // settingImage and hides it itself for ids other than 7.
                bindCase5Icon(setting, holder)
                bindCageIntroIcon(setting, holder)
                bindSettingsIcon(setting, holder)
                bindCase13Icon(setting, holder)
                bindFullSpeedIcon(setting, holder)
                bindHkusIcon(setting, holder)
                holder.switchButton.apply {
                    // The shown state comes from resolveSwitchState. It is applied before the new
                    // listener replaces the one from the holder's previous row.
                    setCheckStatus(resolveSwitchState(setting))
                    // Inside apply, this is the bound switch. It is handed to handleSwitchChange
                    // so that the stock-link switch can be set back to off when linking fails.
                    setOnChangedListener { hxsbn, checked -> onSwitchChanged(this@PopDialogSettingAdapter, this, setting, hxsbn, checked) }

                }
            }

            is TabViewHolder -> {
                // Shows the intro icon for ids 2, 8, 21 and 22 and hides it for every other tab
                // row.
                bindTabIcon(setting, holder)
                holder.tabBar.apply {
                    // Width and text size are set before setItems so the bar is laid out with the
                    // row's sizes.
                    adjustSettingWidth(setting, this)
                    adjustTabTextSize(holder, setting)
                    setBackground()
                    // The selected tab comes from the stored value through resolveTabIndex. The
                    // click listener passes the new index back through handleTabChange, which uses
                    // the inverse mapping.
                    setItems(setting.tabItems, resolveTabIndex(setting))
                    setOnTabClickListener { index, text -> onTabClick(this@PopDialogSettingAdapter, setting, index, text) }
                }
            }

            is SettingViewHolder -> {
                holder.dividerView.setBackgroundColor(CommonThemeManager.getColor(context, R.color.color_trade_page_bg))
                // The divider is never made visible again here. Because dialogType is fixed per
                // adapter, a holder never needs to switch between the two states.
                if (dialogType == DialogType.DAY_5_LINE_CHART) {
                    holder.dividerView.visibility = View.GONE
                }
                // Unlike the settings icon on switch 7, this click opens the full settings page
                // without dismissing the popup.
                holder.itemView.setOnClickListener { onSettingsItemClick(this, it) }
            }
        }
    }

    /**
     * Each layout is inflated with the parent for its layout params but not attached, as
     * RecyclerView attaches item views itself.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            2 -> {
                SwitchViewHolder(
                    LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.setting_switch_pop_item, viewGroup, false)
                )
            }

            3 -> {
                TabViewHolder(
                    LayoutInflater.from(viewGroup.context).inflate(R.layout.setting_tab_pop_cornerbar, viewGroup, false)
                )
            }

            7 -> {
                SettingViewHolder(
                    LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.setting_all_setting_item, viewGroup, false)
                )
            }

            else -> {
                ForwardViewHolder(
                    LayoutInflater.from(viewGroup.context).inflate(R.layout.setting_forward_pop_item, viewGroup, false)
                )
            }
        }
    }


    /**
     * Dispatches on setting.id, and an id not listed here does nothing. Most branches store the
     * value before posting the matching event, so the event never precedes the stored change.
     * Branches then post to the fenshi or kline channel and log open or close under their own
     * prefix.
     */
    private fun handleSwitchChange(switchButton: HXSwitchButtonNew, setting: BaseSetting, checkState: Boolean) {
        when (setting.id) {
            5 -> {
                CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_modifyBooleanConfig("fenshikline_magicSeq", checkState)
                // The same stored flag is used for both chart kinds, so the refresh goes to
                // whichever channel matches this dialog.
                if (dialogType.isFenshi) {
                    postFenshiTechSetting(0)
                } else {
                    postKlineTechSetting(null)
                }
            }

            6 -> {
                DanmakuSwitchObservable.onStatusChange(checkState)
                postDanmakuEvent(checkState)
            }

            7 -> {
                CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_modifyBooleanConfig("kline_movingAverage", checkState)
                // Only turning the switch on saves "KLINE" as the main indicator type; turning it
                // off leaves the saved type alone. The full refresh rebinds every row, including
                // forward row 27, which then rereads the indicator name.
                if (checkState) {
                    MainIndicatorSettingUtil.saveMainIndicatorType("KLINE")
                }
                notifyDataSetChanged()
                postKlineTechSetting(26)
            }

            9 -> onKlineGapChanged(checkState)
            11 -> handleStockLinkSwitch(switchButton, checkState, setting.maidian)
            12 -> {
                CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_modifyBooleanConfig("fenshi_amountShowWay", checkState)
                postAmountShowWayEvent(checkState)
            }

            13 -> {
                // Without the permission, nothing is stored. The purchase page opens instead, and
                // the next bind shows the switch off because resolveSwitchState returns false in
                // that case.
                if (CurveNeedProxyUtil.curveNeedProxyApi.HexinUtils_hasL2Permission()) {
                    CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_modifyBooleanConfig("fenshi_guaDanFenBu", checkState)
                    postFenshiTechSetting(0)
                    sendSwitchCbas(PREFIX_GUADAN, checkState)
                } else {
                    goToBuyLevel2Page()
                    sendGuadanGotoCbas()
                }
            }

            14 -> {
                CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_modifyBooleanConfig("fenshi_strength", checkState)
                postStrengthEvent(checkState)
                sendSwitchCbas(PREFIX_LIANGZHU, checkState)
            }

            15 -> {
                // The flag is set first, and then a request is started or any existing one is
                // cancelled, depending on the new state.
                CurveNeedProxyUtil.curveNeedProxyApi.FullSpeedManager_getInstance_setSwitchFlag(checkState)
                if (checkState) {
                    CurveNeedProxyUtil.curveNeedProxyApi.FullSpeedManager_getInstance_requestFullSpeed()
                } else {
                    CurveNeedProxyUtil.curveNeedProxyApi.FullSpeedManager_getInstance_cancelFullSpeedIfExist()
                }
                sendSwitchCbas(PREFIX_QUANSU, checkState)
            }

            // This switch keeps its state in shared preferences under the setting's own spName and
            // spKey rather than in cloud config.
            16 -> saveSwitchState(setting, checkState)
            17 -> {
                CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_modifyBooleanConfig("fenshi_HKUS_AICNNSignal", checkState)
                postFenshiTechSetting(17)
                sendSwitchCbas(PREFIX_HKUS, checkState)
            }

            10 -> {
                CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_modifyBooleanConfig("etf_iopv", checkState)
                postFenshiTechSetting(10)
                sendSwitchCbas(PREFIX_JINGZHI, checkState)
            }
        }
    }

    /**
     * Dispatches on setting.id, and unknown ids do nothing. Tab counts are stored one above the
     * index: index 2 stores 3, and resolveTabIndex later subtracts 1 to select index 2 again.
     * Height tabs store "ratio" for index 0 and "fix" for any other index.
     */
    private fun handleTabChange(setting: BaseSetting, tabIndex: Int) {
        when (setting.id) {
            20 -> {
                CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_modifyIntConfig("kline_multiTechCount", tabIndex + 1)
                postTechCountSetting(20)
                // The log suffix is the stored count, not the index.
                sendFutuCbas(tabIndex + 1)
            }

            19 -> {
                CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_modifyIntConfig("fenshi_multiTechCount", tabIndex + 1)
                postTechCountSetting(19)
                sendFutuCbas(tabIndex + 1)
            }

            22 -> {
                CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_modifyConfig("kline_mainGraphHeight", if (tabIndex == 0) "ratio" else "fix")
                postKLineAltScheme()
            }

            21 -> {
                CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_modifyConfig("fenshi_mainGraphHeight", if (tabIndex == 0) "ratio" else "fix")
                postFenShiAltScheme()
            }

            8 -> {
                // The stored value is a mapped code, not the index; see saveCfqTabSetting.
                saveCfqTabSetting(tabIndex)
                postKlineTechSetting(8)
            }

            2 -> {
                // Index 0 stores "auto", 1 stores "open" and 2 stores "close".
                CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_modifyConfig("fenshi_bid", tabValueText(tabIndex))
                postFenshiTechSetting(2)
            }
        }
    }

    /**
     * Every post helper builds the event proxy on each call. The fenshi payload is an int code: 0
     * from switches 5, 13 and 16, or the setting id for 10, 17 and 2.
     */
    private fun postFenshiTechSetting(type: Int) {
        HXLog.multipleSubsLogger().i(TAG, "EventBus: $TAG postFenshiTechSetting")
        BusAnno.instance.createEventProxy(EventsDefineAsQuickSettingEvent::class.java).fenshiTechSetting().post(type)
    }

    /**
     * A null value is posted as true. Subscribers therefore receive either true (switches 5 and 9)
     * or an int code (8, 26 or 27).
     */
    private fun postKlineTechSetting(value: Any?) {
        HXLog.multipleSubsLogger().i(TAG, "EventBus: $TAG postKlineTechSetting")
        BusAnno.instance.createEventProxy(EventsDefineAsQuickSettingEvent::class.java).klineTechSetting().post(value ?: true)
    }

    /**
     * The payload is the setting id, 20 for kline and 19 for fenshi, so subscribers can tell which
     * count changed.
     */
    private fun postTechCountSetting(type: Int) {
        HXLog.multipleSubsLogger().i(TAG, "EventBus: $TAG postTechCountSetting")
        BusAnno.instance.createEventProxy(EventsDefineAsQuickSettingEvent::class.java).techCountSetting().post(type)
    }

    private fun postFenShiAltScheme() {
        HXLog.multipleSubsLogger().i(TAG, "EventBus: $TAG postFenShiAltSchemeChange")
        BusAnno.instance.createEventProxy(EventsDefineAsQuickSettingEvent::class.java).fenShiAltSchemeChange().post(true)
    }

    private fun postKLineAltScheme() {
        HXLog.multipleSubsLogger().i(TAG, "EventBus: $TAG postKLineAltSchemeChange")
        BusAnno.instance.createEventProxy(EventsDefineAsQuickSettingEvent::class.java).kLineAltSchemeChange().post(true)
    }

    /**
     * Unlike the other post helpers, this one and the next two carry the switch state itself as
     * the payload; only the danmaku one logs.
     */
    private fun postAmountShowWayEvent(checkState: Boolean) {
        BusAnno.instance.createEventProxy(EventsDefineAsQuickSettingEvent::class.java).amountShowWay().post(checkState)
    }

    private fun postStrengthEvent(checkState: Boolean) {
        BusAnno.instance.createEventProxy(EventsDefineAsQuickSettingEvent::class.java).strength().post(checkState)
    }

    private fun postDanmakuEvent(checkState: Boolean) {
        HXLog.multipleSubsLogger().i(TAG, "EventBus: $TAG postDanmakuEventBus")
        BusAnno.instance.createEventProxy(EventsDefineAsQuickSettingEvent::class.java).danmakuSwitch().post(checkState)
    }

    /**
     * The toast is shown on the UI thread through GlobalHandler.
     */
    private fun scheduleOverlapToast() {
        GlobalHandler.runOnUiThread { showOverlapToggleToast(this) }
    }

    /**
     * The stored value is read before anything is written, so the toast check sees the old
     * setting. The toast appears only when a name is present, the old value is 10, and the user
     * picked a tab other than index 0.
     */
    private fun saveCfqTabSetting(tabIndex: Int) {
        val cfqSetting = SPUtils.getIntDefault("sp_cfq_setting", "sp_key_cfq_setting", 0)
        if (!TextUtils.isEmpty(overlapName) && cfqSetting == 10 && tabIndex != 0) {
            scheduleOverlapToast()
        }
        // The index maps to a code: 0 gives 10, 1 gives 0, and 2 or more gives 1. resolveTabIndex
        // reverses this, so code 1 selects index 2 again. When the runtime data manager is null
        // nothing is saved, but handleTabChange still posts its kline refresh.
        if (CurveNeedProxyUtil.curveNeedProxyApi.RuntimeDataManager_getInstance() != null) {
            val f = when (tabIndex) {
                0 -> 10
                1 -> 0
                else -> 1
            }
            MiddlewareProxy.saveCfqSetting(f)
            CurveNeedProxyUtil.curveNeedProxyApi.IndexHelper_saveCfqSPValue(f)
        }
    }

    /**
     * Builds the log key from the dialog prefix. With prefix P and info ".open" it sends
     * "P_quickset.longzi.open".
     */
    private fun recordLongziCbas(cbasInfo: String) {
        HexinCBASUtil.sendBehaviorCbas(quicksetCbasPrefix() + ".longzi" + cbasInfo, false)
    }


    /**
     * Only fenshi dialogs get a refresh event after the preference write. In kline dialogs this
     * switch just stores the value and logs it.
     */
    private fun saveSwitchState(setting: BaseSetting, checkState: Boolean) {
        SPUtils.commitBooleanDefault(setting.spName, setting.spKey, checkState)
        if (dialogType.isFenshi) {
            postFenshiTechSetting(0)
        }
        val cbasInfo = if (checkState) "open" else "close"
        recordLongziCbas(".$cbasInfo")
    }

    private fun onKlineGapChanged(checkState: Boolean) {
        CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_modifyBooleanConfig("kline_gap", checkState)
        postKlineTechSetting(null)
    }

    /**
     * The null check makes a null lookup result a no-op, with no event or log. Otherwise the
     * linked stock is stored as the overlap only when stockInfo is known, but the overlap event
     * and the open log are sent either way.
     */
    private fun applyLinkedStock(temp: StockInfo?, maidian: String) {
        if (temp != null) {
            EQBasicStockInfo().apply {
                mMarket = temp.marketId
                mStockCode = temp.stockCode
                mStockName = temp.stockName
            }.let {
                this.stockInfo?.let { stock -> SettingConfig.setOverlap(stock, it, dialogType.isFenshi) }
                postOverlapEvent(it)
            }
            HexinCBASUtil.sendBehaviorCbas(quicksetCbasPrefix() + maidian + ".open", false)
        }
    }

    /**
     * Switching linking off posts an empty EQBasicStockInfo rather than null.
     */
    private fun postOverlapEvent(info: EQBasicStockInfo) {
        Log.info(TAG, "EventBus: OverlapDialog postEventBus $info")
        BusAnno.instance.createEventProxy(EventsDefineAsQuickSettingEvent::class.java).overlapStock().post(info)
    }

    /**
     * When the chart indicator has no combined indicator, both the row text and overlapName become
     * "".
     */
    private fun bindIndicatorName(holder: ForwardViewHolder) {
        val indicator = MainIndicatorManager.getChartIndicator(marketId = stockInfo?.marketId ?: "")
        holder.tvForward.apply {
            val name = indicator.combinedIndicator?.name ?: ""
            overlapName = name
            text = name
            setTextColor(CommonThemeManager.getColor(context, com.fennevex.R.color.gray_999999))
        }
    }

    /**
     * Callers pass the stored count (index + 1), so tab index 2 logs PREFIX_FUTU + 3, which is
     * "quickset.futu.3".
     */
    private fun sendFutuCbas(tabIndex: Int) {
        HexinCBASUtil.sendBehaviorCbas(PREFIX_FUTU + tabIndex, true)
    }

    /**
     * Logged only on the no-permission path of switch 13, after the purchase page is opened.
     */
    private fun sendGuadanGotoCbas() {
        HexinCBASUtil.sendGotoCbas(1, "fenshi_quickset.guadanfenbu.kaitong", CbasJumpPageModel("2804", null, "mob_mkt_conf_20211018_11697"))
    }

    /**
     * Appends "open" or "close" to a prefix ending in a dot, for example PREFIX_QUANSU gives
     * "fenshi_quickset.quansu.open".
     */
    private fun sendSwitchCbas(cbasPrefix: String, status: Boolean) {
        HexinCBASUtil.sendBehaviorCbas(cbasPrefix + if (status) "open" else "close", false)
    }

    /**
     * This helper hides settingImage itself for other ids because, unlike introImage,
     * onBindViewHolder does not reset it.
     */
    private fun bindSettingsIcon(setting: BaseSetting, holder: SwitchViewHolder) {
        if (setting.id == 7) {
            holder.settingImage.apply {
                visibility = View.VISIBLE
                setImageResource(CommonThemeManager.getDrawableRes(context, R.drawable.icon_list_settings))
                setOnClickListener { onSettingsIconClick(this@PopDialogSettingAdapter, it) }
            }
        } else {
            holder.settingImage.visibility = View.GONE
        }
    }

    /**
     * The page parameter is marked need_save_techsetting before the page starts. The goto log is
     * sent before startPage; onSettingsIconClick dismisses the popup afterwards.
     */
    private fun openKxianPage() {
        val frameAction: EQAction = EQGotoFrameAction(1, 20005)
        frameAction.param = EQGotoParam(0, 7101)
        frameAction.param.putExtraKeyValue("need_save_techsetting", true)
        HexinCBASUtil.sendGotoCbasWithTid(1, "kxian.quickset.kxjx", false, null, CbasJumpPageModel("20005", null, null))
        AppProvider.startPage(context, frameAction)
    }

    /**
     * Here the page is started before the frame-goto log is sent.
     */
    private fun openSetAllPage() {
        val frameAction = EQGotoFrameAction(1, 20007, false)
        AppProvider.startPage(context, frameAction)
        HexinCBASUtil.sendFrameGotoCbas(quicksetCbasPrefix() + ".setall", 20007, false)
    }

    /**
     * The switch intro binders (ids 5, 13, 15, 16 and 17) only show the icon and have no else
     * branch. They depend on onBindViewHolder having hidden introImage first.
     */
    private fun bindCase13Icon(setting: BaseSetting, holder: SwitchViewHolder) {
        if (setting.id == 13) {
            holder.introImage.apply {
                visibility = View.VISIBLE
                setImageResource(CommonThemeManager.getDrawableRes(context, R.drawable.icon_install_list_info))
                setOnClickListener { onGuadanIntroClick(this, it) }
            }
        }
    }

    /**
     * Shared by the bid and the id 5 intro clicks. The id 17 intro builds the same kind of action
     * in the companion because it has no adapter to call.
     */
    private fun openTechIntro(techIntroduceModel: TechIntroducePage.TechIntroduceModel) {
        val frameAction: EQAction = EQGotoFrameAction(1, 20006)
        frameAction.param = EQGotoParam(0, techIntroduceModel)
        AppProvider.startPage(context, frameAction)
    }

    private fun bindCase5Icon(setting: BaseSetting, holder: SwitchViewHolder) {
        if (setting.id == 5) {
            holder.introImage.apply {
                visibility = View.VISIBLE
                setImageResource(CommonThemeManager.getDrawableRes(context, R.drawable.icon_install_list_info))
                setOnClickListener { onJiuzhuanIntroClick(this@PopDialogSettingAdapter, it) }
            }
        }
    }

    private fun bindHkusIcon(setting: BaseSetting, holder: SwitchViewHolder) {
        if (setting.id == 17) {
            holder.introImage.apply {
                visibility = View.VISIBLE
                setImageResource(CommonThemeManager.getDrawableRes(context, R.drawable.icon_install_list_info))
                setOnClickListener { onHkusIntroClick(this, it) }
            }
        }
    }

    /**
     * Reached only through bindTabIcon. Its click handler needs the adapter so it can open the
     * intro page through openTechIntro.
     */
    private fun bindBidIntroIcon(setting: BaseSetting, holder: TabViewHolder) {
        if (setting.id == 2) {
            holder.introImage.apply {
                visibility = View.VISIBLE
                setImageResource(CommonThemeManager.getDrawableRes(context, R.drawable.icon_install_list_info))
                setOnClickListener { onBidIntroClick(this, this@PopDialogSettingAdapter, it) }
            }
        }
    }

    private fun bindFuquanIntroIcon(setting: BaseSetting, holder: TabViewHolder) {
        if (setting.id == 8) {
            holder.introImage.apply {
                visibility = View.VISIBLE
                setImageResource(CommonThemeManager.getDrawableRes(context, R.drawable.icon_install_list_info))
                setOnClickListener { onFuquanIntroClick(this, it) }
            }
        }
    }

    /**
     * The intro icon is hidden only in the else branch here. This hides any icon left on a
     * recycled tab holder by ids 2, 8, 21 or 22.
     */
    private fun bindTabIcon(setting: BaseSetting, holder: TabViewHolder) {
        when (setting.id) {
            2 -> bindBidIntroIcon(setting, holder)
            8 -> bindFuquanIntroIcon(setting, holder)
            21 -> bindTabIntroIcon(setting, holder, true)
            22 -> bindTabIntroIcon(setting, holder, false)
            else -> holder.introImage.visibility = View.GONE
        }
    }

    private fun bindCageIntroIcon(setting: BaseSetting, holder: SwitchViewHolder) {
        if (setting.id == 16) {
            holder.introImage.apply {
                visibility = View.VISIBLE
                setImageResource(CommonThemeManager.getDrawableRes(context, R.drawable.icon_install_list_info))
                setOnClickListener { onCageIntroClick(this, this@PopDialogSettingAdapter, it) }
            }
        }
    }

    private fun bindFullSpeedIcon(setting: BaseSetting, holder: SwitchViewHolder) {
        if (setting.id == 15) {
            holder.introImage.apply {
                visibility = View.VISIBLE
                setImageResource(CommonThemeManager.getDrawableRes(context, R.drawable.icon_install_list_info))
                setOnClickListener { onFullSpeedIntroClick(this, it) }
            }
        }
    }

    /**
     * The fenshi flag is true for 21 and false for 22, matching the fenshi and kline
     * main-graph-height keys that handleTabChange writes for those ids.
     */
    private fun bindTabIntroIcon(setting: BaseSetting, holder: TabViewHolder, fenshi: Boolean) {
        if (setting.id == 21 || setting.id == 22) {
            holder.introImage.apply {
                visibility = View.VISIBLE
                setImageResource(CommonThemeManager.getDrawableRes(context, R.drawable.icon_install_list_info))
                setOnClickListener { onMultipleTechIntroClick(fenshi, it) }
            }
        }
    }

    /**
     * The popup is dismissed even when stockInfo is null, in which case no overlap dialog follows.
     * When the market's pankou is expandable, OverlapDialogV2 is used; otherwise the multiple-tech
     * overlap dialog is used. Both receive quickSettingDialog.
     */
    private fun showOverlapDialog() {
        quickSettingDialog.dismissPopup()
        stockInfo?.let {
            if (PanKouSetting.isPanKouExpandable(it.marketId)) {
                OverlapDialogV2.showDialog(context, it, dialogType.isFenshi, OverlapMode.SETTING_DIALOG, quickSettingDialog)
            } else {
                MultipleTechOverlapDialog(context, it, dialogType.isFenshi, quickSettingDialog).showIfNotShowing()
            }
        }
    }

    private fun goToBuyLevel2Page() {
        CurveNeedProxyUtil.curveNeedProxyApi.PopDialogSettingAdapter_goToBuyLevel2Page(context)
    }

    /**
     * Each id has its own store and default: 5, 9 and 12 default to off, while 6, 13, 14, 17 and
     * 10 default to on. Unknown ids read as off.
     */
    private fun resolveSwitchState(setting: BaseSetting): Boolean {
        return when (setting.id) {
            5 -> CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_queryBooleanConfig("fenshikline_magicSeq", false)
            6 -> CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_queryBooleanConfig("fenshi_barrage", true)
            7 -> QuoteRuntimeDataManager.isMovingAverageOn()
            9 -> CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_queryBooleanConfig("kline_gap", false)
            // On when an overlap stock is stored for this stock and chart kind; a null stockInfo
            // gives off.
            11 -> stockInfo?.let { SettingConfig.getOverlapStock(it, dialogType.isFenshi) } != null
            12 -> CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_queryBooleanConfig("fenshi_amountShowWay", false)
            13 -> {
                // Without the permission the switch always shows off, whatever value is stored.
                return if (CurveNeedProxyUtil.curveNeedProxyApi.HexinUtils_hasL2Permission()) {
                    CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_queryBooleanConfig("fenshi_guaDanFenBu", true)
                } else {
                    false
                }
            }

            14 -> CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_queryBooleanConfig("fenshi_strength", true)
            15 -> CurveNeedProxyUtil.curveNeedProxyApi.FullSpeedManager_getInstance_isSwitchFlag()
            16 -> SPUtils.getBooleanDefault(setting.spName, setting.spKey, false)
            17 -> CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_queryBooleanConfig("fenshi_HKUS_AICNNSignal", true)
            10 -> CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_queryBooleanConfig("etf_iopv", true)
            else -> false
        }
    }

    /**
     * Each setting's stored value is turned back into a tab index, and unknown ids select tab 0.
     * For counts, a stored count of 2 selects index 1.
     */
    private fun resolveTabIndex(setting: BaseSetting): Int {
        return when (setting.id) {
            20 -> TechCountHelper.getTechCountBySubType("kline") - 1
            19 -> TechCountHelper.getTechCountBySubType("fenshi") - 1
            // A missing value defaults to "ratio", so tab 0 is selected. Any other stored string
            // selects tab 1.
            22 -> if (CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_queryConfig("kline_mainGraphHeight", "ratio") == "ratio") 0 else 1
            21 -> if (CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_queryConfig("fenshi_mainGraphHeight", "ratio") == "ratio") 0 else 1
            8 -> {
                // This inverts saveCfqTabSetting: code 10 selects 0, code 0 selects 1, and any
                // other code selects 2.
                when (MiddlewareProxy.getCfqSetting()) {
                    0 -> 1
                    10 -> 0
                    else -> 2
                }
            }

            2 -> BidUtil.getBidSwitchState()
            else -> 0
        }
    }

    /**
     * For a dialog prefix P this gives "P_quickset". Every quick-set log key is built from it.
     */
    private fun quicksetCbasPrefix() = "${dialogType.cbasPrefix}_quickset"


    /**
     * Listed tab rows get a fixed width, and any other id gets 0 px. The params are assigned back
     * to the view so it lays out again with the new width.
     */
    private fun adjustSettingWidth(setting: BaseSetting, tabBar: TabCornerBar) {
        val layoutParams = tabBar.layoutParams
        val resources = context.resources
        layoutParams.width = resources.getDimensionPixelSize(
            when (setting.id) {
                2 -> com.fennevex.R.dimen.dp_202
                8 -> com.fennevex.R.dimen.dp_202
                19 -> com.fennevex.R.dimen.dp_202
                20 -> com.fennevex.R.dimen.dp_202
                21 -> com.fennevex.R.dimen.dp_202
                22 -> com.fennevex.R.dimen.dp_202
                else -> 0
            }
        )
        tabBar.layoutParams = layoutParams
    }

    /**
     * The pixel size is converted to float. Ids 19 and 20 use the larger size, and any other id
     * gets 0f.
     */
    private fun adjustTabTextSize(holder: TabViewHolder, setting: BaseSetting) {
        holder.tabBar.setTextSize(
            when (setting.id) {
                2 -> 1.0f * context.resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_12)
                8 -> 1.0f * context.resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_12)
                19 -> 1.0f * context.resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_16)
                20 -> 1.0f * context.resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_16)
                21 -> 1.0f * context.resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_12)
                22 -> 1.0f * context.resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_12)
                else -> 0f
            }
        )
    }

    /**
     * Turning the switch on needs a network connection and a stock that has a linkage view. The
     * convertible-bond lookup is tried before the share-transfer one, and the first non-null
     * result is linked. If neither finds one, or the device is offline, the switch is set back to
     * off. Turning it off clears the stored overlap, posts an empty overlap stock, and logs prefix
     * + maidian + ".close".
     */
    private fun handleStockLinkSwitch(switchButton: HXSwitchButtonNew, checkState: Boolean, maidian: String) {
        if (checkState) {
            if (CommonUtils.isNetworkConnected(context)) {
                val convertibleBondStock = CurveNeedProxyUtil.curveNeedProxyApi.ConvertibleBondStockUtils_getInstance_hasLinkageView(stockInfo?.mStockCode, stockInfo?.mMarket)
                val convertibleShareTransferBondsStock = CurveNeedProxyUtil.curveNeedProxyApi.ConvertibleShareTransferBondsUtils_getInstance_hasLinkageView(stockInfo?.mStockCode, stockInfo?.mMarket)
                when {
                    convertibleBondStock != null -> applyLinkedStock(convertibleBondStock, maidian)
                    convertibleShareTransferBondsStock != null -> applyLinkedStock(convertibleShareTransferBondsStock, maidian)
                    else -> switchButton.setCheckStatus(false)
                }
            } else {
                // The failure toast is posted to the UI thread, and the switch is reset right
                // away.
                GlobalHandler.runOnUiThread { showOverlapFailureToast(this) }
                switchButton.setCheckStatus(false)
            }
        } else {
            stockInfo?.let { SettingConfig.setOverlap(it, null, dialogType.isFenshi) }
            postOverlapEvent(EQBasicStockInfo())
            HexinCBASUtil.sendBehaviorCbas(quicksetCbasPrefix() + maidian + ".close", false)
        }
    }

    /**
     * Only forward-row clicks reach here. For id 1 a known stockInfo is required. The activation
     * log is sent while overlapName still reflects the last bind, and then the overlap dialog
     * replaces the popup. For id 27 the popup closes before the kline event with code 27 is
     * posted.
     */
    private fun handleSwitchOrTab(id: Int) {
        if (id == 1) {
            stockInfo?.let {
                showActivateIfEmpty()
                showOverlapDialog()
            }
        } else if (id == 27) {
            quickSettingDialog.dismissPopup()
            postKlineTechSetting(27)
        }
    }

    /**
     * Sends the activation log only when no overlap name was shown.
     */
    private fun showActivateIfEmpty() {
        if (TextUtils.isEmpty(overlapName)) {
            HexinCBASUtil.sendBehaviorCbas(quicksetCbasPrefix() + "_diejia.jihuo", false)
        }
    }

    /**
     * Any index other than 1 or 2, including 0, maps to "auto".
     */
    private fun tabValueText(tabIndex: Int): String {
        return when (tabIndex) {
            1 -> "open"
            2 -> "close"
            else -> "auto"
        }
    }

    /**
     * The click handlers live here as static functions and receive the adapter or view explicitly.
     * Several take a clicked-view argument that they ignore.
     */
    companion object {
        const val TAG = "PopDialogSettingAdapter"
        const val VALUE_KAITONG = "kaitong"
        const val PREFIX_GUADAN = "fenshi_quickset.guadanfenbu."
        const val PREFIX_LIANGZHU = "fenshi_quickset.liangzhu."
        const val PREFIX_QUANSU = "fenshi_quickset.quansu."
        const val PREFIX_JINGZHI = "fenshi_quickset.jingzhi."
        const val PREFIX_FUTU = "quickset.futu."
        private const val PREFIX_HKUS = "fenshi_quickset.HKUSFSDD."

        /**
         * The intro page gets a BidIntroduceView created from the icon's context, together with
         * the bid image and log key.
         */
        private fun onBidIntroClick(view: ImageView, adapter: PopDialogSettingAdapter, clicked: View) {
            view.apply {
                val introName = resources.getString(R.string.bid_point_name)
                val introPage = TechIntroducePage.TechIntroduceModel(introName, R.drawable.img_detail_explain_bid, null, BidIntroduceView(context), "func_zbset.biddes")
                adapter.openTechIntro(introPage)
            }
        }

        private fun showOverlapFailureToast(adapter: PopDialogSettingAdapter) {
            HXToast.makeTyped(adapter.context, adapter.context.getString(R.string.overlap_failure), 2000, 0).show()
        }

        private fun showOverlapToggleToast(adapter: PopDialogSettingAdapter) {
            HXToast.showTypedToast(adapter.context, adapter.context.resources.getString(R.string.overlap_toggle_cfq), 0, 80, 0, 700)
        }

        /**
         * The icon's context is cast straight to Activity, so it must be one. The cage intro below
         * resolves its activity through ActivityUtil instead.
         */
        private fun onFuquanIntroClick(view: ImageView, clicked: View) {
            view.apply {
                CurveNeedProxyUtil.curveNeedProxyApi.HxURLIntent_clientUrlLoading(resources.getString(R.string.cfq_introduction), context as Activity, 2804)
                HexinCBASUtil.sendBehaviorCbas("func_explain_fuquan", false)
            }
        }

        /**
         * Opens the intro and logs the frame goto; this runs regardless of the L2 permission.
         */
        private fun onGuadanIntroClick(view: ImageView, clicked: View) {
            CurveNeedProxyUtil.curveNeedProxyApi.PopDialogSettingAdapter_initWeituoDistriIntro(view.context)
            HexinCBASUtil.sendFrameGotoCbas("guadanintroduce", 2804, true)
        }

        private fun onFullSpeedIntroClick(view: ImageView, clicked: View) {
            CurveNeedProxyUtil.curveNeedProxyApi.PopDialogSettingAdapter_initFullSpeedPankouIntro(view.context)
        }

        private fun onForwardClick(adapter: PopDialogSettingAdapter, setting: BaseSetting, view: View) {
            adapter.handleSwitchOrTab(setting.id)
        }

        private fun onSettingsIconClick(adapter: PopDialogSettingAdapter, view: View) {
            adapter.openKxianPage()
            adapter.quickSettingDialog.dismissPopup()
        }

        /**
         * The first switch argument is the one bound in onBindViewHolder and is what
         * handleSwitchChange receives; the listener's own switch argument is not used.
         */
        private fun onSwitchChanged(adapter: PopDialogSettingAdapter, hxsbn: HXSwitchButtonNew, setting: BaseSetting, switchButton: HXSwitchButtonNew, checked: Boolean) {
            adapter.handleSwitchChange(hxsbn, setting, checked)
        }

        /**
         * Only the index matters; the tab text is ignored.
         */
        private fun onTabClick(adapter: PopDialogSettingAdapter, setting: BaseSetting, index: Int, text: String) {
            adapter.handleTabChange(setting, index)
        }

        private fun onSettingsItemClick(adapter: PopDialogSettingAdapter, view: View) {
            adapter.openSetAllPage()
        }

        /**
         * Skipped when the view has no context. Otherwise the introduction is loaded and logged as
         * "<prefix>_quickset.longzi.shuoming".
         */
        private fun onCageIntroClick(view: ImageView, adapter: PopDialogSettingAdapter, clicked: View) {
            view.context?.let {
                CurveNeedProxyUtil.curveNeedProxyApi.HxURLIntent_clientUrlLoading(it.resources.getString(R.string.cage_introduction), ActivityUtil.getActivity(it), 2804)
                adapter.recordLongziCbas(".shuoming")
            }
        }

        private fun onJiuzhuanIntroClick(adapter: PopDialogSettingAdapter, view: View) {
            adapter.openTechIntro(TechIntroducePage.TechIntroduceModel(R.layout.layout_tech_sqjz, "func_explain_jiuzhuan"))
        }

        /**
         * Builds the same kind of intro action as openTechIntro but starts it with the icon's
         * context, since this handler has no adapter.
         */
        private fun onHkusIntroClick(view: ImageView, clicked: View) {
            val techIntroduce = TechIntroducePage.TechIntroduceModel(R.layout.layout_tech_hkus_ai_signal, "func_explain_HKUSFSDD")
            val frameAction: EQAction = EQGotoFrameAction(1, 20006)
            frameAction.param = EQGotoParam(0, techIntroduce)
            AppProvider.startPage(view.context, frameAction)
        }

        /**
         * The fenshi flag chosen in bindTabIntroIcon selects which chart's height introduction
         * opens.
         */
        private fun onMultipleTechIntroClick(fenshi: Boolean, view: View) {
            MultipleTechActionHelper.openAltitudeIntroduction(fenshi)
        }
    }

}
