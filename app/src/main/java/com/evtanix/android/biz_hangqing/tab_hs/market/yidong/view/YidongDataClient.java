/*
 * Loads market-change data for a view, then asks for price and change-rate rows for the stocks
 * that data names. Pushed data comes in through receive, and history data comes through
 * requestHistoryData and fetchDataFromUrl on a pool thread. Both paths end in parseDataArray,
 * which caps, sorts and reverses YidongDataModel items and posts them to the IDataReceiveListener
 * on the main thread. For pushed data only, applyModels collects the stocks, stores them in
 * stockInfoList and has the inner ZhangDiefuNetWorClient send a delayed table request, whose
 * replies become YidongStockInfo rows for the IZDFDataReceiveListener. lastSubscribeTime and
 * stockInfoList let refreshIfStale repeat the last request, and release drops both clients and
 * both listeners.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.YidongDataModel;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.YidongStockInfo;
import com.evtanix.android.component.pankou.zhishu.CustomListParam;
import com.evtanix.android.component.selfcode.newslist.AReceivedParser;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.plat.android.tradedate.TradeDateHelper;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.landevex.utils.StringUtils;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 在线数据拉取、和订阅
 * 请求网络数据
 */

public class YidongDataClient implements NetWorkClinet{

    /**
     * Read by the PatchProxy guards at the top of this class's methods; when the proxy reports a
     * call as supported, the method returns at once, or returns the proxy's result instead of
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * receive uses this both as the top-level JSON key that holds the pushed array and as the
     * value the inner "pushTechKey" field must equal; subscribe and unsubscribe write the same
     * literal directly.
     */
    private static final String pushTechKey = "mobiledpyd";
    private static final String logTag = "YidongDataClient";

    //自动刷新的时间间隔
    private static final long refreshIntervalMs = 30 * 1000;

    protected static final int defaultItemLimit = 100;

    //解析数据条数的上限
    private static final int maxModelCount = 100;

    //最近一次请求涨跌幅的时间, -1 表示还没请求过
    private long lastSubscribeTime = -1L;

    //当前组件的标识
    private int frameId = 2210;

    //涨跌幅请求的列
    private static int[] columnIds = new int[]{
            55,
            4,
            34338,
            34818
    };

    //记录最后一次订阅的股票代码，作为自动刷新的依据
    private List<YidongStockInfo> stockInfoList;

    /**
     * Set through setDataListener and cleared by release; notifyDataReceived checks it again
     * inside the posted runnable, because release may clear it after the post but before the
     * runnable runs.
     */
    private IDataReceiveListener dataListener;

    /**
     * Read by the inner client when its replies are parsed, and cleared by release.
     */
    public IZDFDataReceiveListener zdfListener;

    /**
     * Created on first use by requestZdfData and reused after that, so every request, cancel and
     * release uses the same QueueManagement instance id; release sets it to null.
     */
    private ZhangDiefuNetWorClient zdfClient;

    //股票涨跌幅数据的网络请求
    public class ZhangDiefuNetWorClient implements NetWorkClinet{

        /**
         * Separate guard field for the inner class; its methods consult this one rather than the
         * outer class's field.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Only the enclosing class creates instances, in requestZdfData.
         */
        private ZhangDiefuNetWorClient() {
        }

        /**
         * Parsing and the listener call both run inside the posted runnable on GlobalHandler, not
         * on the thread that delivers the reply.
         */
        @Override
        public void receive(StuffBaseStruct paramStuffBaseStruct){
            if(PatchProxy.proxy(new Object[]{paramStuffBaseStruct},this,changeQuickRedirect,false,5847,new Class[]{StuffBaseStruct.class},Void.TYPE).isSupported){
                return;
            }

            //切到主线程处理
            GlobalHandler.post(() -> notifyZdfReceived(paramStuffBaseStruct));
        }

        /**
         * The same fixed function id goes into both calls in sendZdfRequest.
         */
        private int getZdfFunctionId(){
            return 1675;
        }

        /**
         * Does nothing; requests go out only through sendZdfRequest.
         */
        @Override
        public void request() {
        }

        //进入view层
        private void notifyZdfReceived(StuffBaseStruct resourceStruc){
            if(PatchProxy.proxy(new Object[]{resourceStruc},this,changeQuickRedirect,false,5854,new Class[]{StuffBaseStruct.class},Void.TYPE).isSupported){
                return;
            }

            // parseZdfStruct returns null when the struct is not a table or yields no rows, so in
            // those cases the listener gets no call at all.
            List<YidongStockInfo> infoArrayList = parseZdfStruct(resourceStruc);

            if(infoArrayList == null || infoArrayList.isEmpty()){
                return;
            }

            // Copied to a local so the null check and the call use the same reference, even if
            // release clears the field in between.
            IZDFDataReceiveListener zdfListener1 = zdfListener;
            if(zdfListener1 != null){
                zdfListener1.onZDFDataRecived(infoArrayList);
            }
        }

        /**
         * Sends the same post text, frameId and columnIds twice: once as a one-off request and
         * once as a real-time data registration, both keyed by this client's QueueManagement
         * instance id, which cancelZdfRequest later removes and releases.
         */
        private void sendZdfRequest(List<YidongStockInfo> stockInfoList){
            if(PatchProxy.proxy(new Object[]{stockInfoList},this,changeQuickRedirect,false,5848,new Class[]{List.class},Void.TYPE).isSupported){
                return;
            }

            // createRequestStr reads stockInfoList.size(), so the list must be non-null; both
            // callers, applyModels and resendLastStockList, only get here with a non-empty list.
            String postText = createRequestStr(stockInfoList);

            MiddlewareProxy.sendRequestWithIds(
                    frameId,
                    getZdfFunctionId(),
                    QueueManagement.getInstanceId(this),
                    postText,
                    true,
                    false,
                    columnIds,
                    1);
            MiddlewareProxy.requestRealDataWithList(
                    frameId,
                    getZdfFunctionId(),
                    QueueManagement.getInstanceId(this),
                    postText,
                    columnIds,
                    null, 1);

        }

        /**
         * Removes any pending request under this client's instance id and then releases that
         * instance; the client object stays usable for a later sendZdfRequest.
         */
        private void cancelZdfRequest(){
            if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,5849,new Class[]{},Void.TYPE).isSupported){
                return;
            }

            RequestEmitter.getDefaultRequestManager().removeRequestById(QueueManagement.getInstanceId(this));
            MiddlewareProxy.releaseInstance(QueueManagement.getInstanceId(this));
        }

        //组装列表数据
        private void appendStockParams(StringBuffer sb, List<YidongStockInfo> stockInfoList) {

            if(PatchProxy.proxy(new Object[]{sb,stockInfoList},this,changeQuickRedirect,false,5852,new Class[]{StringBuffer.class,List.class},Void.TYPE).isSupported){
                return;
            }
            // The leading newline separates these lines from the startrow line that
            // createRequestStr writes just before calling this method.
            sb.append("\n");
            StringBuffer stockcodeSb = new StringBuffer();
            StringBuffer marketcodeSb = new StringBuffer();
            for (YidongStockInfo eqBasicStockInfo: stockInfoList) {
                if (null != eqBasicStockInfo) {
                    String stockCode = eqBasicStockInfo.mStockCode;
                    String marketId = eqBasicStockInfo.mMarket;
                    stockcodeSb.append(stockCode).append("|");
                    marketcodeSb.append(marketId).append("|");
                }
            }
            sb.append("selfstockcustom=1").append("\n");
            sb.append("stocklist=").append(stockcodeSb).append("\n");
            sb.append("marketlist=").append(marketcodeSb).append("\n");
            sb.append("update=").append("1");
        }

        /**
         * Builds a CustomListParam query string for at most the first 50 stocks, with the row
         * count equal to the number kept; a null list gives an empty string.
         */
        private String assembleCustomListParams(List<YidongStockInfo> stockInfoList) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfoList},this,changeQuickRedirect,false,5851,new Class[]{List.class},String.class);
            if(result.isSupported){
                return (String)result.result;
            }

            if (stockInfoList == null) {
                Log.debug(logTag, "assembleCustomListParams stock list is null");
                return "";
            }

            // Example: 70 stocks leave a view of the first 50, so the request covers rows 0 to 49
            // and setRowCount(50); the view is backed by the caller's list.
            if(stockInfoList.size() > 50){
                stockInfoList = stockInfoList.subList(0,50);
            }

            // 从stock list中取出stock code 和 market id
            ArrayList<String> stockCodes = new ArrayList<>();
            ArrayList<String> marketIds = new ArrayList<>();
            for (YidongStockInfo stock: stockInfoList) {
                stockCodes.add(stock.getStockCode());
                marketIds.add(stock.getMarketId());
            }

            CustomListParam clParam = CustomListParam.create("g_hangqing_market_changes")
                    .setStartRow(0)
                    .setRowCount(stockInfoList.size())
                    .setSortId(-1)
                    .setNewRealTime(0)
                    .addColumnOrderArray(
                            55,//股票代码
                            4,//名称
                            34338,//股价
                            34338,//股价
                            34818//当日涨跌幅
                    )
                    .addCodes(stockCodes, marketIds)
                    .setTimePush(1)
                    .setNewRealTime(1);
            String params = clParam.toQueryString();


            return params;

        }

        /**
         * Reads the four columns named by columnIds from a table reply, passes each one through
         * AReceivedParser, and builds one YidongStockInfo per index of the code column; it returns
         * null for a null or non-table struct, or when no row was built.
         */
        public List<YidongStockInfo> parseZdfStruct(StuffBaseStruct resourceStruc) {

            PatchProxyResult result = PatchProxy.proxy(new Object[]{resourceStruc},this,changeQuickRedirect,false,5853,new Class[]{StuffBaseStruct.class},List.class);
            if(result.isSupported){
                return (List)result.result;
            }

            if (resourceStruc != null && resourceStruc instanceof StuffTableStruct) {
                StuffTableStruct stuffTableStruct = (StuffTableStruct) resourceStruc;
                String[] stockCodeArray = stuffTableStruct.getData(columnIds[0]);//股票代码
                String[] stockNameArray = stuffTableStruct.getData(columnIds[1]);//名称
                String[] stockPriceArray = stuffTableStruct.getData(columnIds[2]);//股价
                String[] zdfArray = stuffTableStruct.getData(columnIds[3]);//涨跌幅
                int[] zdfColorArray = stuffTableStruct.getDataColor(columnIds[3]);//涨跌幅

                AReceivedParser instance = AReceivedParser.INSTANCE;
                //过滤股票代码
                final String[] safeCodeContentData = instance.checkStruct(stockCodeArray);

                //过滤名称
                final String[] safeNameContentData = instance.checkStruct(stockNameArray);

                //过滤股价
                final String[] safePriceContentData = instance.checkStruct(stockPriceArray);

                //过滤涨跌幅
                final String[] safeZdfContentData = instance.checkStruct(zdfArray);

                final int[] safeZdfColorContentData = instance.checkColorStruct(zdfColorArray);

                ArrayList<YidongStockInfo> infoArrayList = new ArrayList<>();
                Context context = HexinApplication.getApplication().getBaseContext();

                try {
                    // The loop length comes from the code column only. If another column is
                    // shorter, the out-of-range index is caught and the rows built so far are
                    // kept. Example: 5 codes and 3 names return 3 rows.
                    for (int j = 0; j < safeCodeContentData.length; j++) {

                        Log.error(logTag, "parseReceiveData() zdf: " + safeCodeContentData[j] + " : "
                                + safeZdfContentData[j]);

                        StringBuffer zdfStr = new StringBuffer();

                        String zdfShow = StringUtils.addPlusSign(safeZdfContentData[j], zdfStr);
                        int zdfColor = -1;
                        //皮肤中找到涨跌幅相关的颜色
                        if(safeZdfColorContentData[j] == -1){
                            zdfColor = ThemeManager.getThemeColor(context, R.color.text_gray_color);
                        }else{
                            zdfColor = HexinUtils.getSkinColor(safeZdfColorContentData[j],context);
                        }

                        YidongStockInfo stockInfo = new YidongStockInfo(
                                safeCodeContentData[j],//code
                                safeNameContentData[j],//name
                                safePriceContentData[j],//股价
                                zdfShow,//涨跌幅
                                zdfColor
                        );
                        infoArrayList.add(stockInfo);

                    }
                } catch (IndexOutOfBoundsException e){
                    Log.printStackTrace(e);
                }

                if (infoArrayList.size() > 0) {
                    return infoArrayList;
                }
            }
            return null;
        }

        /**
         * Builds the request body line by line: fixed column order, sortid -1, newrealtime 0,
         * rowcount equal to the list size, startrow 0, then the stock and market lists. Example:
         * two stocks give rowcount=2.
         */
        String createRequestStr(List<YidongStockInfo> stockInfoList){
            PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfoList},this,changeQuickRedirect,false,5850,new Class[]{List.class},String.class);
            if(result.isSupported){
                return (String)result.result;
            }

            StringBuffer sb = new StringBuffer();
            sb.append("columnorder=").append("55|4|34338|36103|34818");
            sb.append("\r\n");

            sb.append("sortid=").append("-1");
            sb.append("\n");

            sb.append("newrealtime=").append("0");
            sb.append("\n");

            sb.append("rowcount=").append(stockInfoList.size());
            sb.append("\n");

            sb.append("startrow=").append("0");

            appendStockParams(sb, stockInfoList);

            String postText = sb.toString();

            return postText;
        }
    }
                //end class

    public void setFrameId(int frameid){
        // Affects only later sendZdfRequest calls; requests already sent keep the old id. The
        // default is 2210.
        frameId = frameid;
    }

    public int getFrameId(){
        return frameId;
    }

    /**
     * Does nothing; the outer client is driven by subscribe, unsubscribe and the request methods
     * below.
     */
    @Override
    public void request() {
    }

    /**
     * 订阅请求：action=subscribe key=mobiledpyd
     * 取消订阅请求：action=unsubscribe key=mobiledpyd
     */
    public void subscribe(){
        // Sends a frame request of \r\n-terminated key=value lines under this client's instance
        // id. It differs from unsubscribe only in the action value.
        if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,5828,new Class[0],Void.TYPE).isSupported){
            return;
        }
        StringBuffer sb = new StringBuffer();
        sb.append("key=").append("mobiledpyd").append("\r\n")
                .append("action=").append("subscribe").append("\r\n")
                .append("stockcode=").append("1A0001").append("\r\n")
                .append("marketcode=").append("16").append("\r\n");
        MiddlewareProxy.sendFrameRequest(6001, 1002, QueueManagement.getInstanceId(this),
                262144, sb.toString(), false);
    }

    //取消订阅
    public void unsubscribe(){
        if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,5829,new Class[0],Void.TYPE).isSupported){
            return;
        }
        StringBuffer sb = new StringBuffer();
        sb.append("key=").append("mobiledpyd").append("\r\n")
                .append("action=").append("unsubscribe").append("\r\n")
                .append("stockcode=").append("1A0001").append("\r\n")
                .append("marketcode=").append("16").append("\r\n");
        MiddlewareProxy.sendFrameRequest(6001, 1002, QueueManagement.getInstanceId(this),
                262144, sb.toString(), false);
    }

    //向服务器请求某一日期的历史数据
    void requestHistoryData(final String freshDate){
        if(PatchProxy.proxy(new Object[]{freshDate},this,changeQuickRedirect,false,5830,new Class[]{String.class},Void.TYPE).isSupported){
            return;
        }

        // An empty or null date returns without a fetch, so the listener gets no history callback.
        if(TextUtils.isEmpty(freshDate)){
            return;
        }

        // The date is substituted into the URL template held in the string resource.
        String url = String.format(UnifyUrlManager.getInstance().getUrl(R.string.dpyd_history_data_url),freshDate);

        fetchDataFromUrl(url);
    }

    //在子线程拉取数据并解析
    private void fetchDataFromUrl(final String url) {
        if(PatchProxy.proxy(new Object[]{url},this,changeQuickRedirect,false,5831,new Class[]{String.class},Void.TYPE).isSupported){
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The network read and the JSON parsing run on the shared thread pool; parseDataArray then
        // hands the result to the main thread through notifyDataReceived.
        HexinThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5842,new Class[0],Void.TYPE).isSupported){
                    return;
                }
                //子线程获取数据
                String json = HexinUtils.getUrlContent(url);

                JSONArray jsonArray = null;

                Log.error(logTag, "dpyd realdata receive: " + json);

                // Empty content or malformed JSON leaves jsonArray null, so parseDataArray(null,
                // false) makes the listener's onHistoryDataReceive get null.
                if(!TextUtils.isEmpty(json)){

                    try {
                        jsonArray = new JSONArray(json);

                    } catch (JSONException e) {
                        Log.printStackTrace(e);
                    }
                }

                parseDataArray(jsonArray,false);
            }
        });
    }

    /**
     * Only cancels the current request; zdfClient is kept, so a later requestZdfData reuses it.
     */
    void stopZdfRequest(){
        if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,5838,new Class[]{},Void.TYPE).isSupported){
            return;
        }
        if(zdfClient != null){
            zdfClient.cancelZdfRequest();
        }
    }

    /**
     * Makes sure the inner client exists, schedules the send 100 ms later, and records the time
     * right away.
     */
    public void requestZdfData(final List<YidongStockInfo> stockInfoList){

        if(PatchProxy.proxy(new Object[]{stockInfoList},this,changeQuickRedirect,false,5837,new Class[]{List.class},Void.TYPE).isSupported){
            return;
        }

        if(zdfClient == null){
            zdfClient = new ZhangDiefuNetWorClient();
        }

        //延迟100毫秒后发送涨跌幅请求
        GlobalHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5844,new Class[0],Void.TYPE).isSupported){
                    return;
                }
                // Checked when the delayed runnable runs rather than when it was scheduled, so a
                // release inside the 100 ms stops the send.
                if(zdfClient != null){
                    zdfClient.sendZdfRequest(stockInfoList);
                }
            }
        },100L);

        // Stamped when the send is scheduled, not when it goes out; refreshIfStale measures from
        // this moment.
        lastSubscribeTime = System.currentTimeMillis();
    }

    //距上次请求超过刷新间隔时，重新请求数据
    void refreshIfStale(){
        if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,5840,new Class[]{},Void.TYPE).isSupported){
            return;
        }
        // -1 means no change-rate request has been made yet, so there is nothing to refresh.
        if(lastSubscribeTime == -1){
            return;
        }
        // Example: last request at t=0 and a call at t=45000 gives 45000 > 30000, so the list is
        // resent; a call at exactly 30000 does not resend.
        if(System.currentTimeMillis() - lastSubscribeTime > refreshIntervalMs){
            resendLastStockList();
        }
    }

    //设置数据通知的代理
    public void setDataListener(IDataReceiveListener dataReceiveListener){
        this.dataListener = dataReceiveListener;
    }

    void setZdfListener(IZDFDataReceiveListener zdfListener) {
        this.zdfListener = zdfListener;
    }

    /**
     * 释放网络请求和监听
     */
    public void release(){
        if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,5841,new Class[]{},Void.TYPE).isSupported){
            return;
        }

        // Both this client and the change-rate client are removed from the queue so neither gets
        // callbacks after release; a pending delayed send finds no change-rate client and does nothing.
        if(zdfClient != null){
            zdfClient.cancelZdfRequest();
            QueueManagement.removeClient(zdfClient);
            zdfClient = null;
        }
        QueueManagement.removeClient(this);

        // The listeners are cleared last; runnables already posted check them for null before
        // calling.
        this.zdfListener = null;
        this.dataListener = null;
    }

    //在线请求实时数据的回调
    @Override
    public void receive(final StuffBaseStruct paramStuffBaseStruct) {
        if(PatchProxy.proxy(new Object[]{paramStuffBaseStruct},this,changeQuickRedirect,false,5832,new Class[]{StuffBaseStruct.class},Void.TYPE).isSupported){
            return;
        }

        JSONArray jsonArray = null;

        if (paramStuffBaseStruct instanceof StuffResourceStruct) {
            StuffResourceStruct resourceStruc = (StuffResourceStruct) paramStuffBaseStruct;
            if (resourceStruc.getType() == 5 && resourceStruc.getBuffer() != null) {
                try {
                    // Decoded with the platform default charset.
                    String tempStr = new String(resourceStruc.getBuffer());
                    // Any buffer shorter than 10 characters returns here, with no listener call
                    // and no change-rate request.
                    if (tempStr.length() < 10) {
                        Log.error(logTag, "YidongDataClient_receive() : receive unsubscriber result data --> " + tempStr);
                        return;
                    }

                    JSONObject object = new JSONObject(tempStr);

                    Log.error(logTag, "dpyd realdata receive: "+ object.toString());

                    if(object.isNull(pushTechKey)) {
                        return;
                    }

                    JSONArray jsonArr = object.optJSONArray(pushTechKey);

                    // An empty array returns here without notifying the listener.
                    if(jsonArr.length() < 1){
                        Log.error(logTag, "YidongDataClient_receive(): json array length less than 1...");
                        return;
                    }

                    // Only the first array element is used; its "value" field is a string that
                    // holds a second JSON document, which is parsed again below.
                    JSONObject tempJson = jsonArr.getJSONObject(0);
                    String value = tempJson.optString("value");

                    if(!TextUtils.isEmpty(value)){
                        JSONObject valueObject = new JSONObject(value);

                        String pt = valueObject.optString("pushTechKey");
                        //只处理本组件的数据
                        if(TextUtils.equals(pt,pushTechKey)){
                            jsonArray = valueObject.optJSONArray("data");

                            if(jsonArray == null){
                                Log.error(logTag, "_receive_realdata is null~!");
                            } else {
                                Log.error(logTag, "_receive_realdata is: " + jsonArray.toString());
                            }
                        }
                    }
                } catch (JSONException e) {
                    Log.printStackTrace(e);
                }
            }
        }

        parseDataArray(jsonArray,true);
    }

    //解析网络获取的数据
    public void parseDataArray(JSONArray jsonArray,boolean isRealData){
        if(PatchProxy.proxy(new Object[]{jsonArray, new Byte(isRealData ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,5833,new Class[]{JSONArray.class, Boolean.TYPE},Void.TYPE).isSupported){
            return;
        }

        // A null array still notifies the listener with null but skips applyModels, so an earlier
        // change-rate request keeps running.
        if(jsonArray == null){
            notifyDataReceived(null,isRealData);
            return;
        }

        ArrayList<YidongDataModel> dataModels = new ArrayList<>();

        for(int i=0;i<jsonArray.length();i++){

            JSONObject item = jsonArray.optJSONObject(i);
            YidongDataModel dataModel = YidongDataModel.fromJson(item);
            if(dataModel != null){
                dataModels.add(dataModel);
            }

            // This check runs after the item at index i is handled, so the loop reads indices 0
            // through maxModelCount - 1, up to 100 items; the cap applies to items read, and null
            // results from fromJson still count toward it.
            if(i >= maxModelCount - 1){
                break;
            }
        }

        //排序后倒序
        if(dataModels.size() > 0){
            Collections.sort(dataModels);
            Collections.reverse(dataModels);
        }

        // The listener is notified before applyModels starts a change-rate request, so the model
        // list reaches the view before any change-rate rows.
        notifyDataReceived(dataModels,isRealData);

        if(isRealData){
            applyModels(dataModels);
        }

    }

    public void notifyDataReceived(final ArrayList<YidongDataModel> dataModels, final boolean isRealData) {

        // The null check below happens at call time; if no listener is set then, nothing is
        // posted, even if one is set later.
        if(PatchProxy.proxy(new Object[]{dataModels, new Byte(isRealData ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,5835,new Class[]{ArrayList.class, Boolean.TYPE},Void.TYPE).isSupported){
            return;
        }
        if (dataListener == null) {
            return;
        }

        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5843,new Class[0],Void.TYPE).isSupported){
                    return;
                }

                if(dataListener != null){
                    if(isRealData){
                        dataListener.onRealDataReceive(dataModels);
                    } else {
                        dataListener.onHistoryDataReceive(dataModels);
                    }
                }
            }
        });
    }

    //根据服务器推送的数据请求涨跌幅
    public void applyModels(List<YidongDataModel> dataModels){

        if(PatchProxy.proxy(new Object[]{dataModels},this,changeQuickRedirect,false,5834,new Class[]{List.class},Void.TYPE).isSupported){
            return;
        }

        if (dataModels == null || dataModels.size() == 0) {
            return;
        }

        ArrayList<YidongStockInfo> stockInfoList = new ArrayList<>();

        for(YidongDataModel dataModel : dataModels){
            ArrayList<YidongDataModel.YidongItem> dataItems = dataModel.getInfos();
            if(dataItems != null && dataItems.size() > 0){
                for(YidongDataModel.YidongItem item : dataItems){
                    ArrayList<YidongStockInfo> infoArrayList = item.getStockList();

                    if(infoArrayList != null && infoArrayList.size()>0){
                        stockInfoList.addAll(infoArrayList);
                    }
                }
            }
        }

        // The list is stored before the request so resendLastStockList can repeat it on later
        // refreshes; an empty result stops the request and clears the stored list.
        if(stockInfoList.size() > 0){
            // The list is saved before the request so resendLastStockList can repeat it on later
            // refreshes. An empty result stops the request and clears the previous list.
            this.stockInfoList = stockInfoList;
            requestZdfData(stockInfoList);
        } else {
            this.stockInfoList = null;
            stopZdfRequest();
        }

    }

    /**
     * 重新请求最后一次记录的股票列表的涨跌幅
     */
    public void resendLastStockList() {
        if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,5836,new Class[0],Void.TYPE).isSupported){
            return;
        }

        // A null or empty stored list means there is nothing to resend, so lastSubscribeTime keeps
        // its old value.
        if (stockInfoList != null && stockInfoList.size() > 0) {
            requestZdfData(stockInfoList);
        }
    }

    /**
     * Fetches trade dates for yearCount years on the thread pool and delivers a non-empty result
     * to the listener on the main thread; a null or empty result is only logged, and the listener
     * is never called.
     */
    void requestTradeDates(final int yearCount, final YidongDataManager.TradeDatesObtainListener listener) {
        if(PatchProxy.proxy(new Object[]{new Integer(yearCount), listener},this,changeQuickRedirect,false,5839,new Class[]{Integer.TYPE, YidongDataManager.TradeDatesObtainListener.class},Void.TYPE).isSupported){
            return;
        }

        if (listener == null){
            return;
        }
        HexinThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5845,new Class[0],Void.TYPE).isSupported){
                     return;
                }

                // Raw List, passed to the listener as it is.
                List list = TradeDateHelper.getWeituoTradeDateHelper().requestTradeDates(yearCount);
                if (list != null && list.size() > 0) {
                    GlobalHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5846,new Class[0],Void.TYPE).isSupported){
                                 return;
                            }

                            listener.onTradeDatesObtained2(list);
                        }
                    });
                } else {
                    Log.error(logTag,yearCount + "年交易日列表请求失败");
                }
            }
        });
    }

}
