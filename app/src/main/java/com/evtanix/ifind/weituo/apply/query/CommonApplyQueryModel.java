/*
 * Fetches new-stock apply records and the on/off state of the Yzq switch through the trade request
 * queue, and parses the apply records from a JSON array. Three inner clients each send one kind of
 * request and handle its reply: the comprehensive client parses apply records, the query client
 * reads the switch state, and the set client changes it. The comprehensive client and the parser
 * share the outer applyQuerySettings map: the parser refills it on each parse, and the client adds
 * or removes the error keys "id" and "content" before handing the map to the listener. Subclasses
 * create the clients and call them.
 */
package com.evtanix.ifind.weituo.apply.query;

import android.text.TextUtils;
import android.util.Log;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.apply.peihao.PeiHaoRequestManager;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CommonApplyQueryModel implements IApplyQueryModel {

    /**
     * Page-level settings taken from the "extend" object of the parsed records, plus
     * "id"/"content" after a failed reply; the same instance is handed to listeners on every
     * reply.
     */
    private Map<String, String> applyQuerySettings = new HashMap<>();

    /**
     * Decodes a JSON array of records; each element must hold stockInfo, sgInfo, phInfo, zqInfo
     * and extend objects, and only records whose isValid() is true are returned.
     */
    private List<ApplyInfo> parseApplyInfoList(String recvedStr) {
        List<ApplyInfo> applyInfos = new ArrayList<ApplyInfo>();
        // A null or empty reply yields an empty list and leaves applyQuerySettings untouched.
        if (!TextUtils.isEmpty(recvedStr)) {
            Log.d("NewStockApply", "CommonApplyQueryModel ApplyComprehensiveNetWorkClinet receive=" + recvedStr);
            try {
                JSONArray jsonArray = new JSONArray(recvedStr);
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsNewStock = jsonArray.getJSONObject(i);

                    ApplyInfo applyInfo = new ApplyInfo();
                    // getJSONObject throws if any of these five keys is missing, which ends the
                    // loop at that element.
                    JSONObject jsStockInfo = jsNewStock.getJSONObject("stockInfo");
                    JSONObject jsSgInfo = jsNewStock.getJSONObject("sgInfo");
                    JSONObject jsPhInfo = jsNewStock.getJSONObject("phInfo");
                    JSONObject jsZqInfo = jsNewStock.getJSONObject("zqInfo");

                    JSONObject jsExtend = jsNewStock.getJSONObject("extend");

                    applyInfo.stockCode = jsStockInfo.optString("code");
                    applyInfo.stockName = jsStockInfo.optString("name");
                    applyInfo.stockPrice = jsStockInfo.optString("price");

                    // The three type fields default to -1 when absent, while a missing string
                    // field becomes "".
                    applyInfo.applyType = jsSgInfo.optInt("type", -1);
                    applyInfo.applyDate = jsSgInfo.optString("date");
                    applyInfo.applyMsg = jsSgInfo.optString("msg");
                    applyInfo.entrustStatus = parseEntrustStatus(jsSgInfo);

                    applyInfo.peiHaoType = jsPhInfo.optInt("type", -1);
                    applyInfo.peiHaoDate = jsPhInfo.optString("date");
                    applyInfo.peiHaoMsg = jsPhInfo.optString("msg");

                    applyInfo.zhongQianType = jsZqInfo.optInt("type", -1);
                    applyInfo.zhongQianDate = jsZqInfo.optString("date");
                    applyInfo.zhongQianMsg = jsZqInfo.optString("msg");

                    applyInfo.webZQQueryRuKouContent = jsExtend.optString("webZQQueryRuKouContent");
                    // optInt falls back to 0 when the key is absent or not numeric.
                    applyInfo.webZQQueryRuKou = jsExtend.optInt("webZQQueryRuKou");

                    // Cleared and refilled for every element, so after the loop the settings come
                    // from the last element, even one that failed isValid().
                    applyQuerySettings.clear();
                    applyQuerySettings.put("zqTip", jsExtend.optString("zqTip"));
                    // Stored as text, so a missing switch becomes "0".
                    applyQuerySettings.put("yinZhengZhuanZhangSwitch", String.valueOf(jsExtend.optInt("yinZhengZhuanZhangSwitch")));
                    applyQuerySettings.put("preZQQuerySwitch", jsExtend.optString("preZQQuerySwitch"));
                    applyQuerySettings.put("preZQQuerySwitchContent", jsExtend.optString("preZQQuerySwitchContent"));
                    applyQuerySettings.put("preZQQuerySwitchTitle", jsExtend.optString("preZQQuerySwitchTitle"));
                    applyQuerySettings.put("zqPushLocalSetTitle", jsExtend.optString("zqPushLocalSetTitle"));
                    applyQuerySettings.put("zqPushLocalSetContent", jsExtend.optString("zqPushLocalSetContent"));
                    if (applyInfo.isValid()) {
                        applyInfos.add(applyInfo);
                    }
                }
            } catch (JSONException e) {
                // Records parsed before the bad element are still returned.
                e.printStackTrace();
            }
        }
        return applyInfos;
    }

    /**
     * Strips every colon from the "wtzt" field of the object it is given (here sgInfo), e.g.
     * "a:b:c" becomes "abc"; an absent field gives "".
     */
    private String parseEntrustStatus(JSONObject jsStockInfo) {
        String wtzt = jsStockInfo.optString("wtzt");
        if (!TextUtils.isEmpty(wtzt)) {
            if (wtzt.contains(":")) {
                wtzt = wtzt.replaceAll(":", "");
            }
        }
        return wtzt;
    }

    /*原申购查询记录*/
    public class ApplyComprehensiveNetWorkClinet implements NetWorkClinet{
        /**
         * Reused for every reply and cleared first, so a listener holding the map sees it change
         * on the next reply.
         */
        private Map<String, Object> resultData = new HashMap<>();

        private int requestCode;
        private IApplyQueryDataReceiveListener listener;

        ApplyComprehensiveNetWorkClinet() {
        }

        /**
         * Stores the request code and listener for the reply, then sends CTRL_PARAMS under this
         * client's queue instance id.
         */
        public void requestApplyComprehensive(int requestCode, IApplyQueryDataReceiveListener listener, boolean isRZRQ) {
            this.requestCode = requestCode;
            this.listener = listener;
            String textString;
            int currQueueID = QueueManagement.getInstanceId(this);

            // Both branches send the same text and settings and differ only in page id, 22544 when
            // isRZRQ is true and 22521 otherwise.
            if (isRZRQ) {
                Log.i("NewStockApplyQuery", "ApplyComprehensive request: ");
                textString = CommonApplyQueryModel.CTRL_PARAMS;
                TradeRequestBuilder.createLegacy(true)
                        .setFrameId(2651)
                        .setPageId(22544)// page id
                        .setInstanceId(currQueueID)
                        .setRequestType(65536)
                        .setRequestText(textString)
                        .setRequestInBackground(false)
                        .setAutoRequest(false)
                        .setOverTime(1000 * 30)
                        .send();

            } else {

                textString = CommonApplyQueryModel.CTRL_PARAMS;
                TradeRequestBuilder.createLegacy(true)
                        .setFrameId(2651)
                        .setPageId(22521)// page id
                        .setInstanceId(currQueueID)
                        .setRequestType(65536)
                        .setRequestText(textString)
                        .setRequestInBackground(false)
                        .setAutoRequest(false)
                        .setOverTime(1000 * 30)
                        .send();
            }
        }

        /**
         * Left empty; sending is started only through requestApplyComprehensive.
         */
        @Override
        public void request() {

        }

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            // Started on every reply, success or failure, before the reply is dispatched; replies
            // of any other struct type reach no listener.
            PeiHaoRequestManager.getInstance().start();
            if (stuffBaseStruct instanceof StuffResourceStruct){
                onResourceReceived((StuffResourceStruct) stuffBaseStruct);
            } else if (stuffBaseStruct instanceof StuffTextStruct) {
                onTextReceived((StuffTextStruct) stuffBaseStruct);
            }
        }

        /**
         * Success path: decodes and parses the buffer, then hands the listener "applyinfolist" and
         * "applyquerysettings".
         */
        private void onResourceReceived(StuffResourceStruct resourceStruct){
            byte[] buffer = resourceStruct.getBuffer();
            try {
                // The reply bytes are decoded as GBK; an unsupported charset drops the reply
                // without notifying the listener.
                String result = new String(buffer, "GBK");
                List<ApplyInfo> applyInfos = parseApplyInfoList(result);
                resultData.clear();
                // Removes error keys left behind by an earlier failed reply, so a success never
                // carries them.
                applyQuerySettings.remove("id");
                applyQuerySettings.remove("content");
                resultData.put("applyinfolist", applyInfos);
                resultData.put("applyquerysettings", applyQuerySettings);
                if (listener != null) {
                    listener.onDataReceived(requestCode, resultData);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        /**
         * Failure path: the text struct's id and content are added to the settings already held,
         * and only "applyquerysettings" is passed to onRequestFailed.
         */
        private void onTextReceived(StuffTextStruct stuffTextStruct) {

            int errorCode = stuffTextStruct.getId();
            String errorMsg = stuffTextStruct.getContent();
            applyQuerySettings.put("id", String.valueOf(errorCode));
            applyQuerySettings.put("content", errorMsg);
            resultData.clear();
            resultData.put("applyquerysettings", applyQuerySettings);
            if (listener != null) {
                listener.onRequestFailed(requestCode, resultData);
            }
        }

    }

    /*是否开启自动获取打新信息的查询状态，一键开启，一键关闭*/
    public class YzqStatusSetNetWorkClinet implements NetWorkClinet {
        /**
         * Fire-and-forget: receive ignores every reply.
         */
        YzqStatusSetNetWorkClinet() {
        }

        @Override
        public void request() {

        }

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {

        }

        /**
         * Builds a post to the new_stock_switch host; for status "1" the text is
         * "Host=new_stock_switch", "Url=op=setSwitchByUserid&status=1" and "flag=post" on three
         * lines.
         */
        public void setYzqStatus(String status){
            int currQueueId = QueueManagement.getInstanceId(this);
            Log.i("NewStockApplyQuery", "YzqStatusSet request: ");
            String request = String.format("Url=op=setSwitchByUserid&status=%1$s", status);
            TradeProxy.sendRequestInBackground(4219, 1101, currQueueId,
                    "Host=new_stock_switch\n"
                            + request + "\nflag=post", true, false);
            // Removed from the queue right after sending, so this client holds no queue slot
            // between calls.
            QueueManagement.removeClient(this);
        }

    }

    /*是否开启自动获取打新信息的查询状态*/
    public class YzqStatusQueryNetworkClinet implements NetWorkClinet {
        /**
         * Saved by requestYzqStatus and read when the reply arrives.
         */
        private int requestCode;
        private IApplyQueryDataReceiveListener listener;

        YzqStatusQueryNetworkClinet() {
        }

        @Override
        public void request() {

        }

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            // Removed before handling, so each reply is processed at most once per request.
            QueueManagement.removeClient(this);
            if (stuffBaseStruct instanceof StuffResourceStruct){
                onResourceReceived((StuffResourceStruct) stuffBaseStruct);
            } else {
               // Any non-resource reply counts as failure and passes null data.
               onRequestFailed();
            }
        }

        private void onRequestFailed() {
            if (listener != null){
                listener.onRequestFailed(requestCode, null);
            }
        }

        private void onResourceReceived(StuffResourceStruct resourceStruct){
            byte[] buffer = resourceStruct.getBuffer();
            // A reply with no buffer is dropped without calling the listener.
            if (buffer == null) {
                return;
            }
            try {
                String result = new String(buffer, "GBK");
                Map<String, Object> data = new HashMap<>();
                // The decoded text is passed on unparsed under "yuzhongqiandata".
                data.put("yuzhongqiandata", result);
                if (listener != null){
                    listener.onDataReceived(requestCode, data);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        /**
         * Sends the same three-line host/url/flag text as setYzqStatus, with
         * op=selectSwitchByUserid and no status parameter.
         */
        public void requestYzqStatus(int requestCode, IApplyQueryDataReceiveListener listener, boolean isRZRQ) {
            this.requestCode = requestCode;
            this.listener = listener;
            int currQueueId = QueueManagement.getInstanceId(this);
            String request = "Url=op=selectSwitchByUserid";
            String content = "Host=new_stock_switch\n"
                    + request + "\nflag=post";
            Log.i("NewStockApplyQuery", "YzqStatusQuery request: ");
            TradeProxy.sendRequestInBackground(4219, 1101, currQueueId,
                    content, true, false);
        }
    }

    /**
     * Newline-separated key=value text that declares one control entry.
     */
    private static final String CTRL_PARAMS = "ctrlcount=1\n" +
            "ctrlid_0=2093\n" +
            "ctrlvalue_0=1";


}
