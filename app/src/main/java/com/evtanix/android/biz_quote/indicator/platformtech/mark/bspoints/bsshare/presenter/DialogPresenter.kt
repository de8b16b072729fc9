/*
 * Runs a share dialog for buy/sell points: setting the dialog model sets up the view and, when the
 * trade data says the user is logged in, starts a sector-stock request that races a six-second
 * timeout. Whichever finishes first draws the curve through showCurveView. The pendingRunnable
 * field, shared by the timeout and the network client, records whether drawing is still pending.
 * onShareClick either starts the login flow or captures bitmaps and opens a share window, and
 * updateView toggles the chart type. The dialogModel must be set before any other call, because
 * the backing field is lateinit.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.bsshare.presenter

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.bsshare.BSShareDialog
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.bsshare.IBSShare
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.bsshare.model.DialogModel
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.bsshare.view.IDialogView
import com.evtanix.android.component.share.ShareDataBuilder
import com.evtanix.android.component.share.SharePopWindowFactory
import com.evtanix.android.component.share.picshare.QRDataBuilder
import com.evtanix.android.component.share.picshare.ShareQRBitmapHelper
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.android.weituo.hstrade.feature.login.TransLoginInfo
import com.evtanix.android.weituo.hstrade.feature.login.logincomponent.HandleLoginComponentEventListenerImpl
import com.evtanix.android.weituo.hstrade.feature.login.logincomponent.WeituoLoginComponentManager
import com.evtanix.android.weituo.hstrade.feature.login.logincomponent.WeituoLoginComponentParam
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.middleware.session.RequestEmitter
import com.evtanix.uicomponents.dialogplus.DialogPlus
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.util.HexinCBASUtil
import com.evtanix.util.Log

class DialogPresenter(mView: IDialogView) : IDialogPresenter {

    /**
     * Holds the timeout while it is pending. The timeout sets it back to null after drawing, so a
     * reply that arrives later returns early in receive.
     */
    private var pendingRunnable: Runnable? = null

    private lateinit var mDialogModel: DialogModel

    private var view: IDialogView = mView

    /**
     * Set by the first share click and never reset here, so later clicks on the same presenter do
     * nothing.
     */
    private var clickHandled = false

    /**
     * Assigned afresh on each call to requestBankuaiStock.
     */
    private lateinit var mBankuaiStockInfoClient: BankuaiStockInfoClient

    /**
     * Receives the reply to the sector-stock request sent by requestBankuaiStock and turns it into
     * the curve's extra stock.
     */
    inner class BankuaiStockInfoClient : NetWorkClinet {

        /**
         * Order matters: receive reads index 0 as the code, 1 as the code name, 2 as the market id
         * and 3 as the name.
         */
        private val requestFields = intArrayOf(55, 34818, 4, 36103)

        /**
         * Nothing is sent from here; requestBankuaiStock sends the request with this client's
         * instance id.
         */
        override fun request() {
        }

        override fun receive(stuffBaseStruct: StuffBaseStruct?) {
            // Unregisters the client and cancels the timeout before drawing, so the curve is not
            // drawn a second time by the timeout.
            QueueManagement.removeClient(this)
            GlobalHandler.removeCallback(pendingRunnable)
            // The timeout has already drawn the curve without the sector stock
            if (pendingRunnable == null) {
                return
            }
            // Only a table reply can yield a sector stock; any other reply type draws without one.
            if (stuffBaseStruct is StuffTableStruct) {
                val len = requestFields.size

                val content = Array<Array<String?>?>(len) { null }
                val flags = Array<IntArray?>(len) { null }

                for (i in 0 until len) {
                    content[i] = stuffBaseStruct.getData(requestFields[i])
                    flags[i] = stuffBaseStruct.getDataColor(requestFields[i])
                }

                // A missing or empty column for any field falls back to drawing with no sector
                // stock.
                for (i in 0 until len) {
                    if (content[i] == null || content[i]!!.isEmpty()) {
                        loadStockInfoAsync(null)
                        return
                    }
                }

                // Only the first row of each column is used.
                val stockCode = content[0]!![0]
                val stockCodeName = content[1]!![0]
                val marketId = content[2]!![0]
                val stockName = content[3]!![0]

                // The code name must be non-empty here, even though it is not passed to
                // EQBasicStockInfo.
                if (TextUtils.isEmpty(stockCode) ||
                    TextUtils.isEmpty(stockCodeName) ||
                    TextUtils.isEmpty(marketId) ||
                    TextUtils.isEmpty(stockName)
                ) {
                    loadStockInfoAsync(null)
                    return
                }
                // The stock built from code, market id and name is drawn on GlobalHandler, not on
                // this callback's thread.
                loadStockInfoAsync(
                    EQBasicStockInfo(
                        stockCode,
                        marketId,
                        stockName
                    )
                )
                Log.speedLog(
                    2205,
                    1213,
                    stuffBaseStruct.getInstanceId(),
                    10,
                    "COMPONENT_SHOW_ENTILY"
                )
            } else {
                loadStockInfoAsync(null)
            }
        }
    }

    /**
     * Replaces the view, and later callbacks draw on the new one.
     */
    fun setView(view: IDialogView) {
        this.view = view
    }

    /**
     * The order in the setter matters. The model is stored and its enabled flag set before the
     * view reads it, and the timeout is posted before the request is sent so that a reply can
     * cancel it.
     */
    override var dialogModel: DialogModel
        get() = this.mDialogModel
        set(dialogModel) {
        this.mDialogModel = dialogModel
        initBsType(dialogModel)

        view.initView(dialogModel)

        if (!isShowing()) {
            view.initNoLoginView()
        } else {
            postDelayedStockQuery()
            requestBankuaiStock(dialogModel.stockInfo)
        }
    }

    // Draws the curve without the sector stock if the sector request does not answer in time
    private fun postDelayedStockQuery() {
        // If no reply arrives within 6000 ms, this draws the curve with only the resolved index
        // stock.
        val runnable = Runnable { showOtherStockDelayed(this@DialogPresenter) }
        pendingRunnable = runnable
        GlobalHandler.postDelayed(runnable, 6000)

    }

    /**
     * Passing null draws the curve without a sector stock.
     */
    fun loadStockInfoAsync(stockInfo: EQBasicStockInfo?) {
        GlobalHandler.post {
            appendStockInfo(this@DialogPresenter, stockInfo)
        }
    }

    /**
     * Maps displayMode 1 to 6 to a segment of the tracking page name. For example, shareText "abc"
     * with mode 2 gives "abc.jzcd.login", while any other mode gives "abc.login".
     */
    private fun getTypePrefix(): String {
        return when (mDialogModel.displayMode) {
            1 -> "ztns."
            2 -> "jzcd."
            3 -> "jztd."
            4 -> "mrsz."
            5 -> "mcxd."
            6 -> "qcyl."
            else -> ""
        }
    }

    /**
     * The dialog is enabled only for share types that BSShareDialog counts as fenshi.
     */
    private fun initBsType(dialogModel: DialogModel) {
        val type = dialogModel.shareType
        val enabled = BSShareDialog.isFenshiType(type)
        dialogModel.enabled = enabled
    }

    /**
     * If the user is not logged in, this starts the login flow. Otherwise it builds a two-image
     * share from bitmapView.
     */
    override fun onShareClick(
        context: Context,
        bitmapView: View
    ) {
        if (clickHandled) {
            return
        }
        clickHandled = true
        val dataType: Int
        val isLoggedIn = isShowing()
        if (!isLoggedIn) {
            // Records the login event, starts the login component, and on a login result dismisses
            // this dialog and opens a new share dialog for the same stock and share type.
            val pageName = "${mDialogModel.shareText}.${getTypePrefix()}login"
            HexinCBASUtil.sendOperateCbasWithPage(
                1,
                pageName,
                mDialogModel.stockInfo,
                false
            )
            WeituoLoginComponentManager.getInstance()
                .canStartLogin(
                    WeituoLoginComponentParam.Builder.createWithContext(
                        context
                    )
                )
            WeituoLoginComponentManager.getInstance()
                .setEventListener(object : HandleLoginComponentEventListenerImpl() {
                    override fun onLoginResult(
                        baseParam: StuffBaseStruct?,
                        isCredit: Boolean,
                        info: TransLoginInfo?
                    ) {
                        GlobalHandler.post {
                            if (view.isDialogShowing()) {
                                view.dismissDialog()
                            }

                            BSShareDialog.shareBsPoint(
                                object : IBSShare {
                                    override fun onDialogReady(
                                        dialogPlus: DialogPlus,
                                        stockInfo: EQBasicStockInfo
                                    ) {
                                        GlobalHandler.post {
                                            dialogPlus.dismiss()
                                        }
                                    }
                                }, MiddlewareProxy.getCurrentActivity(),
                                MiddlewareProxy.getCurrentFrameId(),
                                dialogModel.stockInfo,
                                dialogModel.shareType,
                                dialogModel.sharePriceData
                            )
                        }
                    }
                })
            return
        }


        // The theme is read once. The top capture passes theme == 1, while the bottom capture uses
        // the default.
        val theme = CommonThemeManager.getCurrentTheme()
        // A null or recycled capture, or a null stock, returns with no share and no event sent,
        // and clickHandled stays true.
        val bottomBitmap =
            BSShareDialog.captureViewBitmap(
                bitmapView,
                mDialogModel.shareType,
            )?: return
        if (bottomBitmap.isRecycled) {
            return
        }

        if (mDialogModel.stockInfo == null) {
            return
        }
        // The bottom image is saved and its URI kept before the top image is captured.
        val bottomUri = ShareQRBitmapHelper.create()
            .saveQRBitmap(bottomBitmap, null, true)
        val topBitmap =
            BSShareDialog.captureViewBitmap(
                bitmapView,
                mDialogModel.shareType,
                theme == 1
            )?: return
        if (topBitmap.isRecycled) {
            return
        }
        // dataType 1 is sent with the share tracking event.
        dataType = 1

        val pageName = "${mDialogModel.shareText}.${getTypePrefix()}share"
        HexinCBASUtil.sendOperateCbasWithPage(
                dataType,
                pageName,
                mDialogModel.stockInfo,
                false
        )

        val uri = ShareQRBitmapHelper.create()
            .saveQRBitmap(topBitmap, null, true)
        val stockInfo = mDialogModel.stockInfo
        val stock = stockInfo?.mStockName ?: ""
        // The merge step builds the final image from the stock name, the QR bitmap and the main
        // (top) bitmap, and it expects both bitmaps to be non-null.
        val qrData = QRDataBuilder.create()
            .withMainBitmap(topBitmap)
            .withDimension(0)
            .withMergeBitmap { qrBitmap, containerBitmap, mainBitmap ->
                BSShareDialog.createShareBitmap(
                    MiddlewareProxy.getCurrentActivity(),
                    stock,
                    qrBitmap!!,
                    mainBitmap!!
                )
            }
            .build()
        // The share window gets the bottom URI first, then the top URI, plus the same page name as
        // the tracking event.
        ShareDataBuilder.create(2)
            .setActionKey("10jqka")
            .setStockInfo(mDialogModel.stockInfo)
            .setQrData(qrData)
            .build().also {
                val window =
                    SharePopWindowFactory.createFromTypeOne(it, context)
                window.shareWithImage(
                    mDialogModel.shareType,
                    bottomUri,
                    uri,
                    mDialogModel.stockInfo,
                    "${mDialogModel.shareText}.${getTypePrefix()}share"
                )
            }
    }

    /**
     * Flips shareType between 0 and 1 and between 2 and 3, leaving other values alone. For
     * example, 2 becomes 3 and is stored, the change event is sent, and convertType(3) passes
     * TYPE_FENSHI_1 to the view.
     */
    override fun updateView() {
        var type = mDialogModel.shareType
        type = when (type) {
            0 -> 1
            1 -> 0
            2 -> 3
            3 -> 2
            else -> type
        }
        mDialogModel.shareType = type

        val pageName = "${mDialogModel.shareText}.${getTypePrefix()}change"
        HexinCBASUtil.sendOperateCbasWithPage(
            1,
            pageName,
            mDialogModel.stockInfo,
            false
        )
        type = convertType(type)
        view.typeChange(type, mDialogModel)
    }

    /**
     * Needs a non-null stock in the model. It always draws, then clears pendingRunnable so a later
     * reply returns early.
     */
    private fun showOtherStockDelayed(presenter: DialogPresenter) {
        val otherStockInfo = DialogModel.OtherStockInfo.resolveIndex(
            presenter.mDialogModel.stockInfo!!
        )
        // The timeout path always draws, with no sector stock (null). appendStockInfo also draws
        // when resolveIndex returns null.
        presenter.showCurveView(presenter.mDialogModel.shareType, DialogModel.OtherStockInfo(otherStockInfo,null))
        presenter.pendingRunnable = null
    }

    /**
     * Pairs the index stock resolved from the model's stock with the sector stock from the reply,
     * which may be null.
     */
    private fun appendStockInfo(presenter: DialogPresenter, stockInfo: EQBasicStockInfo?) {
        val otherStockInfo = DialogModel.OtherStockInfo.resolveIndex(
            presenter.mDialogModel.stockInfo!!
        )
        val bankuaiStockInfo = DialogModel.OtherStockInfo(otherStockInfo, stockInfo)
        presenter.showCurveView(presenter.mDialogModel.shareType, bankuaiStockInfo)
    }

    /**
     * Types 0 and 1 draw a fenshi curve and 2 and 3 a kline curve; any other type draws nothing.
     */
    private fun showCurveView(type:Int,otherStockInfo: DialogModel.OtherStockInfo? = null){
        val mutableListOf = buildStockList(otherStockInfo)
        when (type) {
            DialogPresenter.TYPE_FENSHI_0, DialogPresenter.TYPE_FENSHI_1 -> {
                view
                    .initCurveViewFenshi(
                        type,
                        mDialogModel.stockInfo!!,
                        mutableListOf
                    )
            }
            3,
            2 -> {
                view.initCurveViewKline(
                    type,
                    mDialogModel.stockInfo!!,
                    mutableListOf
                )
            }
            else -> {

            }
        }
    }

    /**
     * A null input gives an empty list. With both stocks present, the list is the index stock
     * followed by the sector stock.
     */
    private fun buildStockList(otherStockInfo: DialogModel.OtherStockInfo?): MutableList<EQBasicStockInfo> {
        val mutableListOf = mutableListOf<EQBasicStockInfo>()
        otherStockInfo?.let {
            it.dapan?.let { it1 -> mutableListOf.add(it1) }
            it.bankuai?.let { it1 -> mutableListOf.add(it1) }
        }
        return mutableListOf
    }

    /**
     * Reports whether the trade data says the user is logged in; null trade data counts as not
     * logged in.
     */
    override fun isShowing(): Boolean {
        return mDialogModel.tradeData?.loggedIn ?: false
    }

    /**
     * Types 1 and 3 map to TYPE_FENSHI_1, and every other value maps to TYPE_FENSHI_0.
     */
    override fun convertType(type: Int): Int {
        return if (type == 1 || type == 3) {
            TYPE_FENSHI_1
        } else {
            TYPE_FENSHI_0
        }
    }

    /**
     * Sends only the close tracking event, with type 0, and does nothing else with the dialog.
     */
    override fun showDialog() {
        val pageName = "${mDialogModel.shareText}.${getTypePrefix()}close"
        HexinCBASUtil.sendOperateCbasWithPage(
            0,
            pageName,
            mDialogModel.stockInfo,
            false
        )
    }

    private fun requestBankuaiStock(stockInfo: EQBasicStockInfo?) {
        mBankuaiStockInfoClient = BankuaiStockInfoClient()
        // The client is registered only when a request is sent; with a null stock or an empty code
        // only the timeout draws the curve.
        if (stockInfo != null){
            val stockCode = stockInfo.mStockCode
            if (!TextUtils.isEmpty(stockCode)) {
                // The instance id ties the reply to this client, which receive later removes from
                // QueueManagement.
                val id = QueueManagement.getInstanceId(mBankuaiStockInfoClient)
                // For a code X the body is "\r\nmb=1\r\nstockcode=X". The market code is added
                // only when the stock reports a valid market id.
                var str =
                    "\r\nmb=1\r\nstockcode=" + stockCode
                if (stockInfo.isMarketIdValiable) {
                    str =
                        str + "\r\nmarketcode=" + stockInfo.mMarket
                }

                RequestEmitter.createRealtimeBuilder()
                    .setTarget(
                        MiddlewareProxy.getCurrentFrameId(),
                        1213,
                        id,
                        str
                    )
                    .sendNow()
            }
        }
    }

    fun getView(): IDialogView {
        return view
    }

    /**
     * The two curve type values that convertType returns and that showCurveView treats as fenshi.
     */
    companion object {
        const val TYPE_FENSHI_0 = 0
        const val TYPE_FENSHI_1 = 1
    }
}
