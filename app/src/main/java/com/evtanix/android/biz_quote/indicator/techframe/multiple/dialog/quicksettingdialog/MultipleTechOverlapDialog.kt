/*
 * Lets the user choose which instrument is overlaid on one stock's intraday chart (isFenshi true)
 * or K-line chart: none, the market index, the industry, a saved custom stock or an ETF track. The
 * constructor builds everything at once. buildDialog inflates the layout, reads the stored overlap
 * to mark the initial radio, hides options by market, and wraps the view in a BottomSheetDialog.
 * Each option handler stores the choice through SettingConfig, moves the radio mark with
 * selectRadio and posts the chosen stock on the event bus. The industry option is asynchronous:
 * request sends a query as a NetWorkClinet, and receive finishes the selection when the table
 * reply arrives.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.dialog.quicksettingdialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evtanix.android.base_common_ui.ThemeDrawableTextView
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.base_common_util.StockMarketUtils
import com.evtanix.android.base_common_util.constant.ProtocalDef
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno.EventsDefineAsQuickSettingEvent
import com.evtanix.android.biz_quote.core.component.fenshitab.quicksetting.SettingConfig
import com.evtanix.android.component.hangqing.EtfTracks
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.busannocore.BusAnno
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.middleware.session.RequestEmitter
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.uicomponents.toast.HXToast
import com.evtanix.util.HexinCBASUtil
import com.evtanix.util.Log
import com.landevex.utils.CommonUtils
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil

import java.util.HashMap

/**
 * 多指标叠加设置弹窗
 *
 * @property context          上下文，用于加载布局和启动页面
 * @property stockInfo        当前标的股票基本信息
 * @property radioId          当前选中的叠加类型（初始值从持久化配置中读取，0=无叠加，1=大盘，2=行业，3=自定义，4=赛道）
 * @property isFenshi         true 表示分时图，false 表示 K 线图
 * @property preDialog        上级快捷设置弹窗引用
 * @property dialog           底部弹起容器，使用 [createBottomSheet] 赋值，不可为 null
 * @property customStockInfo  最近一次选择的自定义股票信息，用于回填展示
 * @property radioNone        选择"无"单选条目
 * @property radioDp          选择"大盘"单选条目
 * @property radioIndustry    选择"行业"单选条目
 * @property radioTrack       选择"赛道"单选条目
 * @property radioCustom      选择"自定义"单选条目，可点击修改
 * @property radioArray       五个单选条目的数组，用于统一刷新选中状态
 * @property tvCustomText     自定义条目的股票名称展示文本
 */
class MultipleTechOverlapDialog(
        private val context: Context,
        private val stockInfo: EQBasicStockInfo,
        private val isFenshi: Boolean,
        private val preDialog: QuickSettingPopDialog
) : NetWorkClinet {

    /**
     * Assigned in createBottomSheet during construction, so the show and dismiss methods can rely
     * on it. Calling buildDialog again replaces it.
     */
    private lateinit var dialog: BottomSheetDialog

    private lateinit var tvCustomText: ThemeDrawableTextView
    /**
     * This is declared above the init block, so its null initializer runs before initViews fills
     * it. If it were moved below init, it would reset the loaded custom stock to null.
     */
    private var customStockInfo: EQBasicStockInfo? = null
    /**
     * Holds the selected index, equal to the position in radioArray: 0 none, 1 market index, 2
     * industry, 3 custom, 4 track. onCustomClick reads it to tell a first tap from a repeat tap.
     * Like customStockInfo, it must stay declared before init, or its initializer would overwrite
     * the initial selection.
     */
    private var radioId: Int = 0
    private lateinit var radioCustom: ThemeDrawableTextView
    private lateinit var radioNone: ThemeDrawableTextView
    private lateinit var radioDp: ThemeDrawableTextView
    private lateinit var radioIndustry: ThemeDrawableTextView
    private lateinit var radioTrack: ThemeDrawableTextView
    /**
     * Indexed by selection id. selectRadio walks it and marks only the entry whose index equals
     * the id.
     */
    private lateinit var radioArray: Array<ThemeDrawableTextView>

    /**
     * Building here means the view fields and dialog are ready as soon as the constructor returns.
     */
    init {
        buildDialog()
    }


    /** 绑定标题栏和返回按钮。 */
    private fun bindTitleBar(dialogView: View) {
        val imgBack: ImageView = dialogView.findViewById(R.id.dialog_back)
        imgBack.setImageResource(CommonThemeManager.getDrawableRes(imgBack.context, R.drawable.weituo_login_close))
        // Back returns to the parent quick-setting popup. This sheet is dismissed, and preDialog
        // is rebound to the same stock before being shown again, whereas cancelling closes the
        // parent.
        imgBack.setOnClickListener {
            dismissDialog()
            preDialog.bindStock(stockInfo)
            preDialog.show()
        }

        val tvTitle: TextView = dialogView.findViewById(R.id.dialog_title_text)
        val titleRes = if (isFenshi) R.string.setting_overlap_fenshi else R.string.setting_overlap_kline
        tvTitle.text = tvTitle.context.resources.getString(titleRes)
        tvTitle.setTextColor(CommonThemeManager.getColor(tvTitle.context, com.fennevex.R.color.gray_323232))
    }

    /**
     * The radioId parameter is the stored overlap type and shadows the field; the final
     * selectRadio call copies it into the field. Each option gets its themed text color and a
     * click handler, and the saved custom stock name is loaded for display.
     */
    private fun initViews(dialogView: View, radioId: Int) {
        val dialogNone: ThemeDrawableTextView = dialogView.findViewById(R.id.dialog_overlap_none)
        dialogNone.setTextColor(CommonThemeManager.getColor(dialogNone.context, com.fennevex.R.color.gray_323232))
        dialogNone.setOnClickListener { onNoneClick() }
        radioNone = dialogNone

        val dialogDp: ThemeDrawableTextView = dialogView.findViewById(R.id.dialog_overlap_dp)
        dialogDp.setTextColor(CommonThemeManager.getColor(dialogDp.context, com.fennevex.R.color.gray_323232))
        dialogDp.setOnClickListener { onDpClick() }
        radioDp = dialogDp

        val dialogIndustry: ThemeDrawableTextView = dialogView.findViewById(R.id.dialog_overlap_industry)
        dialogIndustry.setTextColor(CommonThemeManager.getColor(dialogIndustry.context, com.fennevex.R.color.gray_323232))
        dialogIndustry.setOnClickListener { onIndustryClick() }
        radioIndustry = dialogIndustry

        val dialogTrack: ThemeDrawableTextView = dialogView.findViewById(R.id.dialog_overlap_track)
        dialogTrack.setTextColor(CommonThemeManager.getColor(dialogTrack.context, com.fennevex.R.color.gray_323232))
        dialogTrack.setOnClickListener { onTrackClick() }
        radioTrack = dialogTrack

        val dialogCustom: ThemeDrawableTextView = dialogView.findViewById(R.id.dialog_overlap_custom)
        dialogCustom.setTextColor(CommonThemeManager.getColor(dialogCustom.context, com.fennevex.R.color.gray_323232))
        dialogCustom.setOnClickListener { onCustomClick() }
        radioCustom = dialogCustom

        // Position equals type id: None 0, Dp 1, Industry 2, Custom 3, Track 4, so Custom sits
        // before Track. Reordering would mark the wrong entry for a stored type.
        radioArray = arrayOf(radioNone, radioDp, radioIndustry, radioCustom, radioTrack)

        tvCustomText = dialogView.findViewById<ThemeDrawableTextView>(R.id.dialog_custom_text).apply {
            setTextColor(CommonThemeManager.getColor(context, com.fennevex.R.color.gray_999999))
            // Loaded independently of the stored overlap, so a saved custom stock name shows even
            // when another option is selected. A non-empty name later lets onCustomClick apply it
            // directly.
            customStockInfo = SettingConfig.getCustomOverlapStock(stockInfo, isFenshi)
            text = customStockInfo?.mStockName ?: ""
        }

        // Dividers line1 to line5 map to indices 0 to 4. The hide helpers pair index 2 with the
        // market index entry, 3 with industry and 4 with track.
        val lineView = arrayOf<View>(dialogView.findViewById(R.id.dialog_line1), dialogView.findViewById(R.id.dialog_line2),
                dialogView.findViewById(R.id.dialog_line3), dialogView.findViewById(R.id.dialog_line4), dialogView.findViewById(R.id.dialog_line5))
        for (line in lineView) {
            line.setBackgroundColor(CommonThemeManager.getColor(context, com.fennevex.R.color.gray_EEEEEE))
        }
        // Visibility only hides views; radioArray still holds all five entries, so selectRadio
        // updates hidden entries too.
        applyLineVisibility(lineView)
        selectRadio(radioId)
    }

    /**
     * 根据股票市场类型控制各单选条目和分割线的可见性。
     * J2 市场：隐藏大盘、行业、赛道；K2 市场：按 ETF 赛道判断；T0 市场：隐藏行业和赛道；其余市场：隐藏赛道。
     */
    private fun applyLineVisibility(lineView: Array<View>) {
        val isH = StockMarketUtils.arrayContains(ProtocalDef.marketCodesJ2, stockInfo.mMarket)
        val isK = StockMarketUtils.arrayContains(ProtocalDef.marketCodesK2, stockInfo.mMarket)
        val isT0 = StockMarketUtils.arrayContains(ProtocalDef.HK_LABELS, stockInfo.mMarket)
        // The first matching check wins, so a market found in several arrays is treated as J2
        // before K2, and K2 before HK_LABELS. Example: a K2 market not in J2 goes to
        // applyEtfVisibility and never reaches the HK branch.
        when {
            isH -> hideDpIndustryTrack(lineView)
            isK -> applyEtfVisibility(lineView)
            isT0 -> hideIndustryTrack(lineView)
            else -> hideTrackOnly(lineView)
        }
    }

    /** 仅隐藏"赛道"一项。 */
    private fun hideTrackOnly(lineView: Array<View>) {
        radioTrack.visibility = View.GONE
        lineView[4].visibility = View.GONE
    }

    /** 隐藏行业和赛道。 */
    private fun hideIndustryTrack(lineView: Array<View>) {
        radioIndustry.visibility = View.GONE
        radioTrack.visibility = View.GONE
        lineView[3].visibility = View.GONE
        lineView[4].visibility = View.GONE
    }

    /** 隐藏大盘、行业、赛道三项。 */
    private fun hideDpIndustryTrack(lineView: Array<View>) {
        radioDp.visibility = View.GONE
        radioIndustry.visibility = View.GONE
        radioTrack.visibility = View.GONE
        lineView[2].visibility = View.GONE
        lineView[3].visibility = View.GONE
        lineView[4].visibility = View.GONE
    }

    /** 根据 ETF 判断决定行业/赛道的可见性。 */
    private fun applyEtfVisibility(lineView: Array<View>) {
        // The track option stays only when EtfTracks both contains the code and reports it as an
        // ETF stock. Industry is hidden in both branches.
        val isEtf = EtfTracks.getInstance().containsStock(stockInfo.stockCode)
        if (isEtf && EtfTracks.getInstance().isEtfStock(stockInfo.stockCode)) {
            // ETF 股票：隐藏行业
            radioIndustry.visibility = View.GONE
            lineView[3].visibility = View.GONE
        } else {
            radioIndustry.visibility = View.GONE
            radioTrack.visibility = View.GONE
            lineView[3].visibility = View.GONE
            lineView[4].visibility = View.GONE
        }
    }

    /**
     * 创建并配置底部弹起容器。
     * 取消时通知上级弹窗关闭。
     */
    private fun createBottomSheet(contentView: View) {
        dialog = BottomSheetDialog(context).apply {
            // Cancelling the sheet closes the parent popup too, whereas the title back button
            // reopens the parent.
            setOnCancelListener { preDialog.dismissPopup() }
            setContentView(contentView)
        }
    }

    /**
     * 处理行业信息请求的返回数据。
     * 取出三列数据构建行业股票的 [EQBasicStockInfo] 并应用叠加，缺少数据时提示失败。
     */
    override fun receive(stuff: StuffBaseStruct?) {
        // The client is unregistered before any parsing, so each request is handled once, and a
        // later industry tap must call request again.
        QueueManagement.removeClient(this)
        // The columns are read in this order, and their first values become the three
        // EQBasicStockInfo constructor arguments in the same order.
        val ids = intArrayOf(55, 4, 36103)
        if (stuff is StuffTableStruct) {
            val stockExtras = arrayOfNulls<String>(3)
            for (i in 0..2) {
                // A missing column aborts with the failure toast and leaves the radio and stored
                // overlap unchanged. A reply that is not a StuffTableStruct is ignored without any
                // toast.
                if (stuff.getData(ids[i]) == null) {
                    showOverlapFailure()
                    return
                }
                stockExtras[i] = stuff.getData(ids[i])[0]
            }
            val basicStockInfo = EQBasicStockInfo(stockExtras[0], stockExtras[1], stockExtras[2])
            selectStock(basicStockInfo)
        }
    }

    /**
     * 请求当前股票所属行业的信息。
     */
    override fun request() {
        // Obtains an instance id for this client; receive removes the client again when the reply
        // comes.
        val requestId = QueueManagement.getInstanceId(this)
        val stockCode = stockInfo.mStockCode
        if (!TextUtils.isEmpty(stockCode)) {
            var content = "\r\nmb=1" + "\r\nstockcode=" + stockCode
            // Example: stock code 600000 with a valid market 17 yields the content
            // \r\nmb=1\r\nstockcode=600000\r\nmarketcode=17; without a valid market id, the last
            // pair is left out.
            if (stockInfo.isMarketIdValiable()) {
                content += "\r\nmarketcode=" + stockInfo.mMarket
            }
            RequestEmitter.createRealtimeBuilder()
                    .setTarget(CurveNeedProxyUtil.curveNeedProxyApi.UIFrameUtils_getCurrentPageId(), 1213, requestId, content)
                    .sendNow()
        } else {
            // With no stock code, nothing is sent and the client is dropped. The user sees no
            // toast, and the selection stays as it was.
            QueueManagement.removeClient(this)
        }
    }

    /** 选择"无"单选条目并清除叠加配置。 */
    private fun onNoneClick() {
        // No network is needed here. Clearing stores null and posts an empty EQBasicStockInfo as
        // the change event, without calling activateOverlapOnCurve.
        selectRadio(0)
        SettingConfig.setOverlap(stockInfo, null, isFenshi)
        postStockEvent(EQBasicStockInfo())
    }

    /** 选择"大盘"单选条目，自动关联大盘叠加。 */
    private fun onDpClick() {
        if (!CommonUtils.isNetworkConnected(context)) {
            showOverlapFailure()
            return
        }
        selectRadio(1)
        // Only the K-line chart calls activateOverlapOnCurve before storing the overlap; the
        // intraday chart skips it. The track, custom and industry paths follow the same pattern.
        if (!isFenshi) SettingConfig.activateOverlapOnCurve()
        // The mark has already moved to 1. If dpInfo is null, only a debug log follows, so the
        // radio shows the market index while the stored overlap and listeners are unchanged.
        val dpStockInfo = stockInfo.dpInfo
        dpStockInfo?.also {
            // mStockType records which option produced the stock (1 here). buildDialog reads it
            // back as the initial radio next time.
            dpStockInfo.mStockType = 1
            SettingConfig.setOverlap(stockInfo, dpStockInfo, isFenshi)
            postStockEvent(dpStockInfo)
        }
                ?: Log.debug(TAG, "dpStockInfo is null!")
    }

    /** 选择"行业"单选条目，请求行业信息后应用叠加。 */
    private fun onIndustryClick() {
        if (!CommonUtils.isNetworkConnected(context)) {
            showOverlapFailure()
            return
        }
        // No radio change happens here. The industry mark is set only in selectStock, once receive
        // gets a complete reply.
        request()
    }

    /** 选择"赛道"单选条目，自动关联 ETF 赛道叠加。 */
    private fun onTrackClick() {
        if (!CommonUtils.isNetworkConnected(context)) {
            showOverlapFailure()
            return
        }
        selectRadio(4)
        if (!isFenshi) SettingConfig.activateOverlapOnCurve()
        // If EtfTracks has no entry for the code, nothing is stored or posted, although the track
        // radio is already marked.
        EtfTracks.getInstance().getStockInfo(stockInfo.stockCode)?.apply {
            mStockType = 4
            SettingConfig.setOverlap(stockInfo, this, isFenshi)
            postStockEvent(this)
        }
    }

    /**
     * 选择"自定义"单选条目。已有自定义股票且当前未选中时直接应用，否则关闭弹窗并转入叠加选择页面。
     */
    private fun onCustomClick() {
        if (!CommonUtils.isNetworkConnected(context)) {
            showOverlapFailure()
            return
        }
        // An empty name means no saved custom stock, and radioId 3 means custom is already active;
        // in either case the picker page opens instead. Example: with a saved stock, the first tap
        // applies it and a second tap opens the picker to change it.
        if (TextUtils.isEmpty(tvCustomText.text) || radioId == 3) {
            dismissAndNotify()
            jumpToOverlapPage()
            return
        }
        selectRadio(3)
        if (!isFenshi) SettingConfig.activateOverlapOnCurve()
        // Non-null follows from the check above: tvCustomText is filled from customStockInfo's
        // name, so non-empty text means customStockInfo was loaded.
        customStockInfo!!.also { customInfo ->
            customInfo.mStockType = 3
            SettingConfig.setOverlap(stockInfo, customInfo, isFenshi)
            postStockEvent(customInfo)
        }
    }

    /**
     * 保存行业叠加配置并通知上层。
     */
    private fun selectStock(basicStockInfo: EQBasicStockInfo) {
        // receive is the only caller, so type 2 is always the industry stock built from the reply.
        selectRadio(2)
        if (!isFenshi) SettingConfig.activateOverlapOnCurve()
        basicStockInfo.mStockType = 2
        SettingConfig.setOverlap(stockInfo, basicStockInfo, isFenshi)
        postStockEvent(basicStockInfo)
    }

    /** 统一刷新单选条目的选中图标，选中时使用 R.drawable.radiobutton_check，未选用未选图标。 */
    private fun selectRadio(id: Int) {
        // radioId updates at once on the calling thread, while the drawable changes are posted to
        // the UI thread.
        radioId = id
        GlobalHandler.runOnUiThread {
            for (i in radioArray.indices) {
                radioArray[i].setDrawable(0, if (id == i) R.drawable.radiobutton_check else R.drawable.radiobutton_uncheck)
            }
        }
    }

    /** 通过事件总线通知叠加股票的变化。 */
    private fun postStockEvent(basicStockInfo: EQBasicStockInfo) {
        Log.info(TAG, "EventBus: OverlapDialog postEventBus $basicStockInfo")
        // Intraday posts on observeStockChanged and K-line on observeStockSelected, so each event
        // goes to one channel only.
        BusAnno.instance.createEventProxy(EventsDefineAsQuickSettingEvent::class.java).run {
            if (isFenshi) {
                observeStockChanged().post(basicStockInfo)
            } else {
                observeStockSelected().post(basicStockInfo)
            }
        }
    }

    /** 在 UI 线程提示叠加失败。 */
    private fun showOverlapFailure() {
        GlobalHandler.runOnUiThread {
            val tips = context.getString(R.string.overlap_failure)
            HXToast.makeTyped(context, tips, 2000, 0).show()
        }
    }

    /**
     * 跳转到"叠加自定义选择"页面，并记录 CBAS 统计。
     */
    private fun jumpToOverlapPage() {
        val eqAction: EQAction = EQGotoFrameAction(
                1,
                2299
        )
        // Replaces any existing mMoreParams on the stockInfo passed in with a single type entry,
        // "true" for intraday or "false" for K-line. The map travels to the picker inside
        // EQGotoParam.
        stockInfo.mMoreParams = HashMap<String, String>().also {
            it["type"] = isFenshi.toString()
        }
        eqAction.setParam(EQGotoParam(666, stockInfo))
        AppProvider.instance.startPage(context, eqAction)
        // Example event names: intraday gives fenshi_quickset_diejia.zidingyi, and K-line gives
        // kxian_quickset_diejia.zidingyi.
        HexinCBASUtil.sendFrameGotoCbas(getPagePrefix() + "_diejia.zidingyi", 2299, false)
    }

    /** 生成 CBAS 统计前缀。 */
    private fun getPagePrefix(): String {
        val prefix = if (isFenshi) "fenshi" else "kxian"
        return prefix + "_quickset"
    }

    /**
     * 显示底部弹窗。
     * 仅在当前 Activity 未结束且弹窗未显示时，在 UI 线程中显示。
     */
    fun showIfNotShowing() {
        // Both checks run on the caller's thread, and only show is posted to the UI thread. If the
        // current activity is finished or the sheet is already visible, nothing happens.
        if (!CommonUtils.isActivityFinished(ActivityUtil.getCurrentActivity())
                && !dialog.isShowing) {
            GlobalHandler.runOnUiThread { dialog.show() }
        }
    }

    /**
     * 关闭上级弹窗和本弹窗。
     */
    fun dismissAndNotify() {
        // The parent popup is dismissed first, then this sheet. onCustomClick calls this before
        // opening the custom picker.
        preDialog.dismissPopup()
        dialog.dismiss()
    }

    /** 仅关闭本弹窗。 */
    fun dismissDialog() {
        dialog.dismiss()
    }

    /**
     * 构建底部弹起容器。
     * 读取当前叠加配置确定初始选中项，然后初始化 UI 并创建弹窗。
     */
    fun buildDialog() {
        // Runs from init. A later call inflates a fresh layout and replaces every view field and
        // the dialog reference.
        val contentView = View.inflate(context, R.layout.stock_overlap_dialog, null)
        contentView.setBackgroundResource(CommonThemeManager.getDrawableRes(context, R.drawable.bg_corner_dialog))
        // The stored overlap's mStockType doubles as the radio id. With no stored overlap, the
        // initial selection is 0 (none).
        val overlapStock = SettingConfig.getOverlapStock(stockInfo, isFenshi)
        val initType = overlapStock?.mStockType ?: 0
        bindTitleBar(contentView)
        initViews(contentView, initType)
        createBottomSheet(contentView)
    }


    companion object {
        private const val TAG = "OverlapDialog"
    }
}
