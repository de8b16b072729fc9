/*
 * Builds a text request for a list of watchlist stocks, sends it through MiddlewareProxy, and
 * turns the table reply into a map of YidongStockInfo keyed by the column 4 value. request copies
 * the stocks into mStockInfos, createRequestStr and buildStocksStr assemble the key=value lines,
 * and mRequestType decides which send call is used. setFrameId and setRequestType only take effect
 * if called before request, because both are read at send time. receive parses the reply on the
 * calling thread and posts only the delivery to mZXDataService onto GlobalHandler.
 */
package com.evtanix.android.component.selfcode.newslist

import android.text.TextUtils
import com.evtanix.android.activity.ThemeManager
import com.evtanix.form.R
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.YidongStockInfo
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.util.HexinUtils
import com.evtanix.util.Log

class ZXNetworkClientImpl(private val mZXDataService: ZXDataService?) : ZXNetWorkClient {

    /**
     * Frame id. 界面id
     */
    private var mFrameId = 2228

    /**
     * Starts at 0, which equals TYPE_ADDREQUEST, so without setRequestType request uses
     * sendRequest; a value other than 0 or 1 makes request send nothing.
     */
    private var mRequestType = 0

    /**
     * 最新的自选股数据. 与自选股下推之间的联系.
     */
    private val mStockInfos = ArrayList<EQBasicStockInfo>()

    override fun request() {
    }

    override fun request(stocks: List<EQBasicStockInfo>?) {
        Log.verbose(TAG, "ZXNetworkClientImpl request() called")
        // A null or empty list leaves mStockInfos as it was and sends nothing.
        if (stocks != null && stocks.isNotEmpty()) {
            if (mStockInfos.isNotEmpty()) {
                mStockInfos.clear()
            }
            mStockInfos.addAll(stocks)
            val requestText = createRequestStr(mStockInfos)

            if (TextUtils.isEmpty(requestText)) {
                return
            }
            Log.verbose(TAG, "ZXNetworkClientImpl request() called requestText $requestText")

            when (mRequestType) {
                TYPE_ADDREQUEST -> MiddlewareProxy.sendRequest(
                    mFrameId,
                    1264,
                    QueueManagement.getInstanceId(this),
                    requestText,
                    true,
                    false
                )
                // The buffered path also calls setRequestInBackground(false) after handing the
                // text to sendRequest2.
                TYPE_ADDREQUEST_TOBUFFER -> {
                    MiddlewareProxy.sendRequest2(
                        mFrameId,
                        1264,
                        QueueManagement.getInstanceId(this),
                        requestText
                    )
                    MiddlewareProxy.setRequestInBackground(false)
                }

            }
        }

    }

    /**
     * 取消请求队列。
     */
    override fun stopRealDataRequest() {
        Log.verbose(TAG, "ZXNetworkClientImpl stopRealDataRequest() called")
        // Only the buffered request type sends a page request before the communication service is
        // stopped; the other type goes straight to stopCommunicationService.
        if (mRequestType == TYPE_ADDREQUEST_TOBUFFER) {
            MiddlewareProxy.sendPageRequest(
                mFrameId, 1264,
                QueueManagement.getInstanceId(this)
            )
        }
        MiddlewareProxy.stopCommunicationService()
    }

    /**
     * For two stocks the text so far is
     * "columnorder=55|4|34338|34818|34393|10\r\nsortid=34818\nnewrealtime=0\nsortorder=0\nrowcount=2\nstartrow=0",
     * and the stock lines from buildStocksStr follow; rowcount is stocks.size, so null entries are
     * counted.
     */
    override fun createRequestStr(stocks: List<EQBasicStockInfo>): String {
        val stringBuffer = StringBuffer()
        stringBuffer.append("columnorder=")
        stringBuffer.append("55|4|")
        // These column ids are the same ones parsingReceivedData reads back from the reply table.
        stringBuffer.append(34338)
        stringBuffer.append("|34818|34393|10")

        stringBuffer.append("\r\n")
        stringBuffer.append("sortid=34818")//涨跌
        stringBuffer.append(NEXT_ROW)
        stringBuffer.append("newrealtime=0")
        stringBuffer.append(NEXT_ROW)
        stringBuffer.append("sortorder=0")
        stringBuffer.append(NEXT_ROW)
        stringBuffer.append("rowcount=")
        stringBuffer.append(stocks.size)
        stringBuffer.append(NEXT_ROW)
        stringBuffer.append("startrow=")
        stringBuffer.append(0)//START ROW


        buildStocksStr(stringBuffer, stocks)

        return stringBuffer.toString()
    }

    /**
     * Codes and markets are collected in parallel, so entry n of stocklist pairs with entry n of
     * marketlist, each ending in "|"; for codes A and B in markets M1 and M2 this appends
     * "stocklist=A|B|" and "marketlist=M1|M2|" before "update=1".
     */
    override fun buildStocksStr(sb: StringBuffer, stocks: List<EQBasicStockInfo>) {
        val stockBuffer = StringBuffer()
        val marketBuffer = StringBuffer()
        for (stock in stocks) {
            // Null entries add nothing to either list.
            if (stock != null) {
                val stockCode = stock.mStockCode
                val marketString = stock.mMarket
                // An empty market returns before anything is appended to sb, so the request ends
                // at the startrow line with no stock lines.
                if (TextUtils.isEmpty(marketString)) {
                    return// 市场为空
                }
                stockBuffer.append(stockCode)
                stockBuffer.append("|")
                marketBuffer.append(marketString)
                marketBuffer.append("|")
            }
        }
        sb.append(NEXT_ROW)
        sb.append("selfstockcustom=1")
        sb.append(NEXT_ROW)
        sb.append("stocklist=")
        sb.append(stockBuffer)
        sb.append(NEXT_ROW)
        sb.append("marketlist=")
        sb.append(marketBuffer)
        sb.append(NEXT_ROW)
        sb.append("update=1")
    }

    /**
     * Structs other than StuffTableStruct are ignored, and a null parse result is not delivered.
     */
    override fun receive(struct: StuffBaseStruct) {
        Log.verbose(TAG, "ZXNetworkClientImpl receive() called with: struct = [$struct]")
        if (struct is StuffTableStruct) {
            val parsedData = parsingReceivedData(struct)
            GlobalHandler.post {
                if (mZXDataService != null && parsedData != null) {
                    mZXDataService.notifyDataReceived(parsedData)
                }
            }
        }
    }

    /**
     * Each column array is fetched by id, then row i of every column forms one YidongStockInfo
     * whose position argument is i.
     */
    override fun parsingReceivedData(struct: StuffBaseStruct?): Map<String, YidongStockInfo>? {
        Log.verbose(TAG, "ZXNetworkClientImpl parsingReceivedData() called with: struct = [$struct]")
        if (null == struct || struct !is StuffTableStruct) {
            return null
        }
        val keys = struct.getData(55)
        val this_keys = struct.getData(4)
        val name = struct.getData(34338)
        val price = struct.getData(34393)
        val zdf = struct.getData(34818)
        val latest_price = struct.getData(10)
        val zdf_Color = struct.getDataColor(34818)

        val key = AReceivedParser.checkStruct(keys)
        val this_key = AReceivedParser.checkStruct(this_keys)
        val priceStr = AReceivedParser.checkStruct(price)
        val nameStr = AReceivedParser.checkStruct(name)
        val zdfStr = AReceivedParser.checkStruct(zdf)
        val colorZdf = AReceivedParser.checkColorStruct(zdf_Color)
        val latek_price = AReceivedParser.checkStruct(latest_price)

        val objectMap = HashMap<String, YidongStockInfo>()
        val context = HXCommonContext.getApplicationContext()
        try {
            // Rows are driven by the column 55 array; if another column is shorter, the
            // IndexOutOfBoundsException is caught below and the rows already built are still
            // returned.
            for (i in key!!.indices) {
                //取值填写自选股票Java Bean对象。
                Log.info(TAG, "parseReceiveData() zdf: " + key[i] + " : " + zdfStr!![i])
                val sb = StringBuffer()
                val zdfPrice = HexinUtils.getSignedChange(zdfStr[i], sb)
                var zdfColor = colorZdf[i]
                // A color value of -1 falls back to the theme's gray text color; any other value
                // is mapped through HexinUtils.getSkinColor.
                if (zdfColor == -1) {
                    zdfColor = ThemeManager.getSkinColor(context, R.color.ifind_text_gray_color)
                } else {
                    zdfColor = HexinUtils.getSkinColor(zdfColor, context)
                }
                val item = YidongStockInfo(key[i],
                    this_key!![i],
                    nameStr!![i],
                    priceStr!![i],
                    zdfPrice,
                    zdfColor,
                    i, latek_price!![i])

                // mPrice gets the column 10 value, the same one passed as the constructor's last
                // argument.
                item.mPrice = latek_price[i]
                // Rows sharing a column 4 value overwrite one another, so the later row wins.
                objectMap[this_key[i]!!] = item
            }
        } catch (e: IndexOutOfBoundsException) {
            Log.printStackTrace(e)
        }
        // An empty map becomes null.
        return if (objectMap.isNotEmpty()) objectMap else null
    }

    /**
     * The frame id goes into every send and page request; it defaults to 2228.
     */
    override fun setFrameId(frameId: Int) {
        mFrameId = frameId
    }

    override fun setRequestType(requestType: Int) {
        mRequestType = requestType
    }

    companion object {

        private const val TAG = "ZXNetWorkClient"

        /**
         * mRequestType is compared against these two values in request and stopRealDataRequest.
         */
        val TYPE_ADDREQUEST = 0

        val TYPE_ADDREQUEST_TOBUFFER = 1

        /**
         * Separates every request line except the first, which ends with "\r\n".
         */
        private val NEXT_ROW = "\n"
    }

}
