/*
 * Fetches quotes for a list of global market index cards over two channels: a TCP table request
 * through QueueManagement and an HTTP JSON post through OkHttp. Both answers are merged into the
 * same card objects. setMarketModel supplies the cards and request settings, and start then reads
 * the foreign exchange permission and fires both requests; the permission callback, if registered,
 * stores the new map and fires both again. Each card's isShowTcpData and isShowHttpData, checked
 * against the stored map, decide which channel asks for it and which cards become rows. Replies
 * are merged on the main thread, matched to cards by thsCode, rebuilt into an HQDataModel and
 * pushed to the page listener.
 */
package com.evtanix.ifind.market.first.page.quanqiu

import android.content.Context
import android.net.Uri
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.evtanix.android.component.hangqingcenter.HQDataModel
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.android.ui.frameworkjson.model.HttpToHQModel
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.market.detail.manager.MarketRequest
import com.evtanix.ifind.market.first.page.quanqiu.model.QuanQiuMarketModel
import com.evtanix.ifind.tool.util.StringUtils
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.middleware.session.AuthProcessListenerManager
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.callback.OkCallback
import com.evtanix.request.model.HttpRequestModel
import java.io.IOException
import okhttp3.Call
import okhttp3.MediaType

/**
 * Manages TCP and HTTP data requests for the global market index cards.
 */
class QuanqiuMarketCommonIndexRequestManager(val context: Context) : NetWorkClinet {

    // Re-requests both channels once the foreign exchange permission has been resolved
    private val authListener = object : AuthListener() {
        // Registered only when some card needs the foreign exchange permission. The work is posted
        // to GlobalHandler so the map swap and both resends happen in one task.
        override fun authRet(bRet: Boolean, ret: Map<String, Any>?) {
            ElkLogUploadManager.logDebug(TAG, "authRet()\t$bRet\t$ret")
            GlobalHandler.post {
                authData = ret
                sendTcpRequest()
                sendHttpRequest()
            }
        }
    }

    private val TAG = "QuanqiuMarketCommonIndexRequestManager"

    private var marketModel: QuanQiuMarketModel? = null
    /**
     * Same list object as the model's market index, so merges write straight into the model's
     * cards, and row order follows this list.
     */
    private var cardList: ArrayList<QuanQiuMarketModel.CardData>? = null
    /**
     * Permission map passed to every isShowTcpData and isShowHttpData check; it stays null until
     * start or the auth callback fills it.
     */
    private var authData: Map<String, Any>? = null

    private var pageListener: OnSingaporePageLayoutListener? = null

    /**
     * Column order shared by the TCP request, the row layout in buildHQDataModel and model.ids.
     * Each row is written in this order position by position: 55 name, 10 price, 34818 riseRange,
     * 34821 rise, 4 hqCode, 36103 marketId, 35036 template, 35037 templateExt and 36018 thsCode.
     * Reordering here means reordering the arrays built there.
     */
    val columnIds = intArrayOf(
        55, 10, 34818, 34821, 4,
        36103, 35036, 35037, 36018,
    )

    /**
     * Opaque ARGB green (0xFF00FF00) and, below, opaque red (0xFFFF0000), returned by parseColor
     * for the two HTTP colour strings it knows.
     */
    private val greenColor = -16711936
    private val redColor = -65536

    override fun receive(data: StuffBaseStruct?) {
        // Any other struct type is ignored, so only table replies update cards.
        if (data is StuffTableStruct) {
            // The TCP merge and the listener notification both run on the main thread.
            GlobalHandler.runOnMain {
                applyTcpData(data)
                pageListener?.indexDataReceive(buildHQDataModel())
            }
        }
    }

    override fun request() {}

    /**
     * cardList is taken from the model here and nowhere else, so the model must be set before
     * start. A null model clears the list, and every send then returns early.
     */
    fun setMarketModel(model: QuanQiuMarketModel?) {
        this.marketModel = model
        this.cardList = model?.index?.marketIndex
    }

    fun setPageLayoutListener(listener: OnSingaporePageLayoutListener?) {
        this.pageListener = listener
    }

    fun cancelRequests() {
        // Only unregisters this client from the TCP queue. An HTTP call already in flight still
        // completes and can notify the listener.
        QueueManagement.removeClient(this)
    }

    /**
     * Rebuilds the table from whatever the cards hold now, without sending any request.
     */
    fun notifyDataReceived() {
        pageListener?.indexDataReceive(buildHQDataModel())
    }

    // ---- TCP ----

    private fun hasWaihuiAuthCard(): Boolean {
        return cardList?.any { it.isNeedWaihuiAuth() } ?: false
    }

    /**
     * Needs the model's index, its TCP requestModel and the card list; if any one is missing, the
     * send stops silently.
     */
    private fun sendTcpRequest() {
        val index = marketModel?.index ?: return
        val request = index.requestModel ?: return

        val list = cardList ?: return
        val sb = StringBuilder()
        // When no card qualifies for TCP, the client is dropped from the queue instead of sending
        // an empty stock list.
        if (!buildTcpParams(sb, list)) {
            QueueManagement.removeClient(this)
            return
        }
        val queueId = QueueManagement.getInstanceId(this)
        // With isAddRequestToBuffer set, the same parameters go to sendBufferedRequest and are
        // then still sent with acknowledgement, so both calls happen.
        if (request.isAddRequestToBuffer) {
            MarketRequest.sendBufferedRequest(request.frameId, request.pageId, queueId, sb.toString())
        }
        MarketRequest.sendRequestWithAck(
            request.frameId,
            request.pageId,
            queueId,
            sb.toString(),
            request.isRequestInBackground,
            true
        )
    }

    /**
     * Writes newline-separated key=value lines, and each list value ends with a pipe. For example,
     * cards A and B on markets 1 and 2 give "stocklist=A|B|" and "marketlist=1|2|". rowcount
     * counts every card, including ones filtered out below. Returns whether at least one card was
     * added.
     */
    private fun buildTcpParams(sb: StringBuilder, list: ArrayList<QuanQiuMarketModel.CardData>): Boolean {
        sb.append("startrow=0").append("\n")
        sb.append("rowcount=").append(list.size).append("\n")
        sb.append("sortid=0").append("\n")
        sb.append("sortorder=1").append("\n")
        sb.append("selfstockcustom=1").append("\n")
        sb.append("update=1").append("\n")

        sb.append("columnorder=")
        for (col in columnIds) {
            sb.append(col).append("|")
        }
        sb.append("\n")

        val codes = StringBuilder()
        val markets = StringBuilder()
        var hasCodes = false

        for (card in list) {
            if (card.isShowTcpData(authData)) {
                codes.append(card.hqCode).append("|")
                markets.append(card.marketId).append("|")
                hasCodes = true
            }
        }

        sb.append("stocklist=").append(codes).append("\n")
        sb.append("marketlist=").append(markets).append("\n")

        return hasCodes
    }

    // ---- HTTP ----

    private fun sendHttpRequest() {
        // Needs requestModelHttp and the card list; without either, no HTTP call is made.
        val requestModelHttp = marketModel?.index?.requestModelHttp ?: return

        val list = cardList ?: return

        val sb = StringBuilder()
        // json body
        if (!buildHttpParams(sb, list)) return

        val manager = this@QuanqiuMarketCommonIndexRequestManager
        val requestSB = sb

        // The post waits until AuthProcessListenerManager runs this block, and the body text is
        // read from the builder only then.
        AuthProcessListenerManager.instance.runWithHQAuthCallBack {
            requestHttpData(
                requestModelHttp,
                manager,
                requestSB
            )
        }
    }

    /**
     * The body is a JSON array of {thsCode, templateExt} objects for cards passing isShowHttpData.
     * When no card passes, the array is "[]" and the false result tells the caller to skip the
     * request.
     */
    private fun buildHttpParams(sb: StringBuilder, list: ArrayList<QuanQiuMarketModel.CardData>): Boolean {
        var hasList = false
        val jsonArray = JsonArray()
        for (card in list) {
            if (card.isShowHttpData(authData)) {
                val obj = JsonObject()
                obj.addProperty("thsCode", card.thsCode)
                obj.addProperty("templateExt", card.templateExt)
                jsonArray.add(obj)
                hasList = true
            }
        }
        sb.append(jsonArray.toString())
        return hasList
    }

    private fun requestHttpData(
        httpRequestModel: HttpRequestModel,
        manager: QuanqiuMarketCommonIndexRequestManager,
        requestSB: StringBuilder,
    ) {
        val authType = "sessionid"
        // The session auth is fetched first, and the post happens inside its callback whatever
        // isAuth says. The server URL is looked up only at that point.
        HXAuthorManager.getInstance().getAuth(authType, object : AuthListener() {
            override fun authRet(isAuth: Boolean, map: Map<String, Any>) {
                // Cancels any earlier call tagged with the same urlKey, so only the newest post
                // stays live. The cancelled call's onFailure sees isCanceled and logs nothing.
                OkHttpUtils.getInstance().cancelTag(httpRequestModel.urlKey)
                val appProvider = AppProvider
                val url = appProvider.getServer(httpRequestModel.urlKey)
                // A null, relative or non-http(s) server address ends the request without logging.
                if (!manager.isValidUrl(url)) return

                OkHttpUtils.postString()
                    .url(url)
                    .mediaType(MediaType.parse(httpRequestModel.mediaType))
                    .tag(httpRequestModel.urlKey)
                    .addHeader("cookie", appProvider.getCookie())
                    .addHeader("User-Agent", appProvider.getHexinUA(manager.context))
                    .content(requestSB.toString())
                    .build()
                    .connTimeOut(8000L)
                    .readTimeOut(8000L)
                    .execute(object : OkCallback<HttpToHQModel>(HttpToHQModel::class.java) {
                        override fun onSuccess(call: Call?, result: HttpToHQModel?) {
                            // Only code 1 with a non-empty dataIds map is merged; any other reply
                            // is dropped without a log.
                            if (result != null && result.code == 1) {
                                val hasData = result.data != null && result.data!!.dataIds != null && !result.data!!.dataIds!!.isEmpty()
                                if (!hasData) return
                                // The callback may run off the main thread. The merge and the
                                // listener call always run on the main thread.
                                GlobalHandler.runOnMain {
                                    manager.applyHttpData(result)
                                    manager.pageListener?.indexDataReceive(manager.buildHQDataModel())
                                }
                            }
                        }

                        override fun onFailure(call: Call, e: IOException) {
                            if (call.isCanceled) return
                            ElkLogUploadManager.logDebug(manager.TAG, "requestHttpData() onFailure" + e.message)
                        }

                        override fun onParseError(e: Exception?) {
                            // Parse errors are only logged, and the cards keep their previous
                            // values.
                            ElkLogUploadManager.logDebug(manager.TAG, "requestHttpData() onParseError" + e?.message)
                        }
                    })
            }
        })
    }

    fun isValidUrl(urlString: String?): Boolean {
        if (urlString.isNullOrEmpty()) return false

        val uri = Uri.parse(urlString)
        val scheme = uri.scheme
        val host = uri.authority
        // URL 需要明确的 scheme（如 http/https）才有效
        // 如果没有 scheme，可以认为是相对 URL，这里我们假设其不合法
        if (scheme.isNullOrEmpty() || host.isNullOrEmpty()) return false
        // 检查 scheme 是否为 http 或 https
        return scheme == "http" || scheme == "https"
    }

    // ---- Data merge ----

    private fun applyTcpData(struct: StuffTableStruct?) {
        // Each column is a parallel array indexed by TCP row. A column missing from the struct is
        // null, and its fields fall back to "--", or -1 for the rise colours.
        val names = struct?.getData(55)
        val hqCodes = struct?.getData(4)
        val tcpThsCodes = struct?.getData(36018)
        val prices = struct?.getData(10)
        val priceColors = struct?.getDataColor(10)
        val rises = struct?.getData(34821)
        val riseColors = struct?.getDataColor(34821)
        val riseRanges = struct?.getData(34818)
        val riseRangeColors = struct?.getDataColor(34818)
        val templates = struct?.getData(35036)
        val templateExts = struct?.getData(35037)

        val list = cardList ?: return

        for (card in list) {
            // The scan has no break, so the last matching row wins: codes [A, B, A] give card A
            // index 2. Cards absent from the reply keep their previous values.
            var tcpIndex = -1
            if (tcpThsCodes != null) {
                for (index in tcpThsCodes.indices) {
                    if (card.thsCode == tcpThsCodes[index]) {
                        tcpIndex = index
                    }
                }
            }
            if (tcpIndex < 0) continue

            card.name = names?.getOrNull(tcpIndex) ?: "--"
            card.hqCode = hqCodes?.getOrNull(tcpIndex) ?: "--"
            card.template = templates?.getOrNull(tcpIndex) ?: "--"
            card.templateExt = templateExts?.getOrNull(tcpIndex) ?: "--"
            card.price = prices?.getOrNull(tcpIndex) ?: "--"
            // Unlike the rise colours, priceColor is left unchanged when the reply has no price
            // colour for this row.
            if (priceColors != null && tcpIndex >= 0 && tcpIndex < priceColors.size) {
                card.priceColor =
                    HxThemeManager.getNormalThemeColor(priceColors[tcpIndex], context)
            }
            // A null cell becomes "--" before formatWithSign, so the formatter never receives
            // null.
            val rise = if (rises != null && tcpIndex >= 0 && tcpIndex < rises.size) StringUtils.formatWithSign(
                rises[tcpIndex] ?: "--",
                StringBuffer()
            ) else "--"
            card.rise = rise
            // TCP colours are mapped through HxThemeManager.getNormalThemeColor with this context
            // before being stored.
            card.riseColor = if (riseColors != null && tcpIndex >= 0 && tcpIndex < riseColors.size) HxThemeManager.getNormalThemeColor(riseColors[tcpIndex], context) else -1

            val riseRange = if (riseRanges != null && tcpIndex >= 0 && tcpIndex < riseRanges.size) StringUtils.formatWithSign(
                riseRanges[tcpIndex] ?: "--",
                StringBuffer()
            ) else "--"
            card.riseRange = riseRange
            card.riseRangeColor = if (riseRangeColors != null && tcpIndex >= 0 && tcpIndex < riseRangeColors.size) HxThemeManager.getNormalThemeColor(riseRangeColors[tcpIndex], context) else -1
        }
    }

    private fun applyHttpData(httpToHQModel: HttpToHQModel?) {
        // Returns at once on a null model, data or dataIds; the force unwraps below rely on this
        // check.
        if (httpToHQModel?.data?.dataIds == null) return

        // dataIds is keyed by the same column ids as columnIds, and each id maps to a list aligned
        // by row.
        val dataList: List<HttpToHQModel.DataModel?>? = httpToHQModel.data!!.dataIds!![55]
        val tcpCodeValues: List<HttpToHQModel.DataModel?>? = httpToHQModel.data!!.dataIds!![4]
        val tcpThsCodes: List<HttpToHQModel.DataModel?>? = httpToHQModel.data!!.dataIds!![36018]
        val priceValues: List<HttpToHQModel.DataModel?>? = httpToHQModel.data!!.dataIds!![10]
        val riseValues: List<HttpToHQModel.DataModel?>? = httpToHQModel.data!!.dataIds!![34821]
        val riseRangeValues: List<HttpToHQModel.DataModel?>? = httpToHQModel.data!!.dataIds!![34818]
        val templates: List<HttpToHQModel.DataModel?>? = httpToHQModel.data!!.dataIds!![35036]
        val templateExts: List<HttpToHQModel.DataModel?>? = httpToHQModel.data!!.dataIds!![35037]
        val list = cardList
        if (list != null) {
            for (data in list) {
                var tcpIndex = -1
                if (tcpThsCodes != null) {
                    for (index in tcpThsCodes.indices) {
                        // Matches on each cell's value, with the same last-match-wins scan as the
                        // TCP merge.
                        if (data.thsCode == tcpThsCodes[index]?.value) {
                            tcpIndex = index
                        }
                    }
                }
                if (tcpIndex >= 0) {
                    data.name = dataList?.getOrNull(tcpIndex)?.value ?: "--"
                    data.hqCode = tcpCodeValues?.getOrNull(tcpIndex)?.value ?: "--"
                    data.template = templates?.getOrNull(tcpIndex)?.value ?: "--"
                    data.templateExt = templateExts?.getOrNull(tcpIndex)?.value ?: "--"

                    // A missing price row here also resets priceColor to -1, which the TCP merge
                    // would keep.
                    if (priceValues != null && tcpIndex >= 0 && tcpIndex < priceValues.size) {
                        // HTTP colours arrive as hex strings and go through parseColor, not the
                        // theme manager used by the TCP merge.
                        data.priceColor = parseColor(priceValues[tcpIndex]?.color)
                        data.price = priceValues[tcpIndex]?.value ?: "--"
                    } else {
                        data.priceColor = -1
                        data.price = "--"
                    }
                    if (riseValues != null && tcpIndex >= 0 && tcpIndex < riseValues.size) {
                        data.riseColor = parseColor(riseValues[tcpIndex]?.color)
                        val rise = riseValues[tcpIndex]?.value ?: "--"
                        data.rise = StringUtils.formatWithSign(rise, StringBuffer())
                    } else {
                        data.riseColor = -1
                        data.rise = "--"
                    }
                    if (riseRangeValues != null && tcpIndex >= 0 && tcpIndex < riseRangeValues.size) {
                        data.riseRangeColor = parseColor(riseRangeValues[tcpIndex]?.color)
                        val riseRange = riseRangeValues[tcpIndex]?.value ?: "--"
                        data.riseRange = StringUtils.formatWithSign(riseRange, StringBuffer())
                    } else {
                        data.riseRangeColor = -1
                        data.riseRange = "--"
                    }
                }
            }
        }
    }

    // ---- Build HQ data model ----

    private fun buildHQDataModel(): HQDataModel {
        // Builds a rows-by-9 table whose rows are the cards passing either show check, in list
        // order.
        val model = HQDataModel()
        val colCount = columnIds.size
        // Uses the same either-channel predicate as the loop below, so row never passes rowCount
        // and each visible card gets exactly one row.
        val rowCount = countVisibleCards()
        val colors = Array(rowCount) { IntArray(colCount) }
        val values = Array(rowCount) { arrayOfNulls<String>(colCount) }
        var row = 0

        val marketIds = arrayOfNulls<String>(rowCount)

        val list = cardList
        if (list != null) {
            for (data in list) {
                // Hidden cards take no row. Because the arrays are also assigned here, the model
                // holds them even when every card is hidden. When cardList is null, these fields
                // are never set.
                if (!data.isShowHttpData(authData) && !data.isShowTcpData(authData)) {
                    model.marketId = marketIds
                    model.values = values
                    model.colors = colors
                    continue
                }

                if (row >= 0 && row < rowCount) {
                    marketIds[row] = data.marketId
                }

                if (row >= 0 && row < rowCount) {
                    values[row] = arrayOf(
                        data.name, data.price, data.riseRange, data.rise,
                        data.hqCode, data.marketId, data.template, data.templateExt, data.thsCode
                    )
                    // Only price, riseRange and rise carry colours; the other columns, and any
                    // null card colour, get -1.
                    colors[row] = intArrayOf(
                        -1,
                        data.priceColor ?: -1,
                        data.riseRangeColor ?: -1,
                        data.riseColor ?: -1,
                        -1, -1, -1, -1, -1
                    )
                }
                row++

                model.marketId = marketIds
                model.values = values
                model.colors = colors
            }
        }

        // rows and totalSize both equal the visible count. For example, five cards with two hidden
        // give rows 3 and cols 9.
        model.rows = rowCount
        model.cols = colCount
        model.ids = columnIds
        model.totalSize = rowCount

        return model
    }

    /**
     * A card counts when either check passes, so a card shown only over HTTP still gets a row.
     */
    private fun countVisibleCards(): Int {
        var count = 0
        val list = cardList
        if (list != null) {
            for (card in list) {
                if (card.isShowHttpData(authData) || card.isShowTcpData(authData)) {
                    count++
                }
            }
        }
        return count
    }

    /**
     * Returns the length of the longest list in a dataIds-style map; a null map or null list
     * counts as 0.
     */
    private fun maxRowCount(map: Map<Int, List<HttpToHQModel.DataModel?>?>?): Int {
        var max = 0
        if (map != null) {
            for ((_, value) in map) {
                max = kotlin.math.max(max, value?.size ?: 0)
            }
        }
        return max
    }

    /**
     * Exact, case-sensitive match, so "#ff0000", any other string or null gives -1.
     */
    private fun parseColor(color: String?): Int {
        return when (color) {
            "#FF0000" -> redColor
            "#009900" -> greenColor
            else -> -1
        }
    }

    // ---- Start ----

    fun start() {
        // The result of getAuth becomes authData at once. The listener is passed only when some
        // card needs the foreign exchange permission; otherwise this call brings no later update.
        authData = HXAuthorManager.getInstance()
            .getAuth("foreign_exchange_permission", if (hasWaihuiAuthCard()) authListener else null)
        // Both sends run right away with the map just read, and a later auth callback repeats
        // them.
        sendTcpRequest()
        sendHttpRequest()
    }

    /**
     * Receives each rebuilt table. Calls from receive and the HTTP merge arrive on the main
     * thread; calls from notifyDataReceived arrive on the caller's thread.
     */
    interface OnSingaporePageLayoutListener {
        fun indexDataReceive(hqDataModel: HQDataModel)
    }
}
