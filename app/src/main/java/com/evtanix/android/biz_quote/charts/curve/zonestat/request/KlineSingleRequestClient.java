/*
 * Sends a realtime kline request for one indicator and turns replies into a CurveObj for a
 * listener. Request text is built from a SingleReqStruct and sent under this client's queue id.
 * receive checks that a reply matches the struct and, for full requests, merges it into the stored
 * curve. It then looks up the time and content line descriptions for the indicator and dispatches
 * the result through GlobalHandler. removeRequest takes the client off the queue.
 */
package com.evtanix.android.biz_quote.charts.curve.zonestat.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser.EQCurveLineDesc;
import com.evtanix.android.biz_quote.charts.curve.CurveTech;
import com.evtanix.android.biz_quote.charts.curve.CurveXMLParser;
import com.evtanix.android.biz_quote.charts.curve.TechLine;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.zonestat.bean.KlineSingleData;
import com.evtanix.android.biz_quote.charts.curve.zonestat.util.ZoneStatUtil;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.util.HexinUtils;

import java.util.List;

public class KlineSingleRequestClient implements NetWorkClinet {

    private static final String TAG = "KlineSingleRequestClient";
    private static final int MAX_PARSE_COUNT = 8;

    private int frameId;
    private int pageId;
    @Nullable
    private SingleReqStruct singleReqStruct;
    @Nullable
    private OnKlineSingleDataReceivedListener listener;
    /**
     * Running merged curve for full requests; it starts as null and is replaced by each merge
     * result.
     */
    @Nullable
    private StuffCurveStruct curveStruct;

    public KlineSingleRequestClient(@NonNull SingleReqStruct reqStruct, int frameId, int pageId) {
        singleReqStruct = reqStruct;
        this.frameId = frameId;
        this.pageId = pageId;
    }

    /**
     * 合并曲线数据
     *
     * @param curveFile 新收到的曲线数据
     * @return Boolean 是否合并成功
     */
    private boolean mergeCurveData(@NonNull StuffCurveStruct curveFile) {
        // The first reply becomes the base, and later replies are merged with the new data passed
        // first. A null merge result makes this return false and leaves the stored curve null, so
        // the next reply starts over as the base.
        if (curveStruct == null) {
            curveStruct = curveFile;
        } else {
            curveStruct = CurveUtilTool.mergeKlineFile(curveFile, curveStruct);
        }
        return curveStruct != null;
    }

    private void dispatchCurveData(@NonNull StuffBaseStruct stuffBaseStruct,
                                   @NonNull EQCurveLineDesc timeDesc,
                                   @NonNull EQCurveLineDesc contentDesc) {
        // Without a request struct the result cannot be labelled, so the data is dropped.
        if (singleReqStruct == null) {
            return;
        }

        if (stuffBaseStruct instanceof StuffCurveStruct) {
            CurveObj curveObj = new CurveObj(singleReqStruct.techId);
            curveObj.setBaseFile((StuffCurveStruct) stuffBaseStruct);
            curveObj.setKline(true);
            curveObj.setMarketId(singleReqStruct.market);

            curveObj.setStockCode(singleReqStruct.stockCode);
            // The period was stored as decimal text, so it is parsed back to an int here.
            curveObj.setStockPeriod(Integer.parseInt(singleReqStruct.period));

            curveObj.calculateTime(timeDesc, MAX_PARSE_COUNT, false);

            // Type 33009 fills a single line and type 11 fills kline colours; any other type
            // dispatches with only the time computed.
            if (singleReqStruct.requestType == 33009) {
                //大单净额
                curveObj.calculateSingleLine(contentDesc);
            } else if (singleReqStruct.requestType == 11) {
                curveObj.calculateKlineColor(contentDesc);
            }
            KlineSingleData klineSingleData = new KlineSingleData();
            klineSingleData.stockCode = singleReqStruct.stockCode;
            klineSingleData.curveObj = curveObj;

            OnKlineSingleDataReceivedListener listenerLocal = singleReqStruct.getListener();
            // The callback runs later as a posted task, using the listener captured just above.
            GlobalHandler.post(() -> {
                if (listenerLocal != null) {
                    listenerLocal.onDataReceived(klineSingleData);
                }
            });

        }
    }

    public void removeRequest() {
        HXLog.zonestatLogger().d(TAG, "removeRequest");
        QueueManagement.removeClient(this);
    }

    public void requestHistory(int historyCount) {
        // Resends with the stored struct and only a new count, so stock, period and extra
        // parameters stay the same.
        sendRequest(singleReqStruct, historyCount);
    }

    public void sendRequest(SingleReqStruct reqStruct, int historyCount) {
        // nopush is sent as 0 when noPush is true and as 1 otherwise.
        String noPush = reqStruct.noPush ? "0" : "1";
        // Each field becomes a CRLF-prefixed key=value line, and klinecount gets a minus sign: a
        // count of 300 becomes klinecount=-300. extraParams is appended as it is, so it must carry
        // its own CRLF prefix.
        String requestText = "\r\nstockcode=" + reqStruct.stockCode +
                            "\r\nklinecount=-" + historyCount +
                            "\r\nklineperiod=" + reqStruct.period +
                            "\r\nnopush=" + noPush + reqStruct.extraParams;
        // marketcode is added only when the market id passes the validity check.
        if(HexinUtils.isValidMarketId(reqStruct.market)){
            requestText = requestText + "\r\nmarketcode=" + reqStruct.market;
        }
        HXLog.zonestatLogger().d(TAG, "requestHistoryData requestText:{}" + requestText);
        int queueId = QueueManagement.getInstanceId(this);
        RequestEmitter.createRealtimeBuilder()
                .setTarget(frameId, pageId, queueId, requestText)
                .sendNow();
    }

    public boolean requestIfReady(){
        // Sends only when stock code, market, count and period are all non-empty; otherwise it
        // returns false without sending.
        if(singleReqStruct != null && !singleReqStruct.isIncomplete()){
            return sendSingleRequest(singleReqStruct);
        }
        return  false;
    }

    public boolean sendSingleRequest(SingleReqStruct reqStruct) {
        boolean hasSent = false;
        // Unlike sendRequest, this takes the count from the struct's historyCount text.
        int pull = Integer.valueOf(reqStruct.historyCount);
        String noPush = reqStruct.noPush ? "0" : "1";
        String requestText = "\r\nstockcode=" + reqStruct.stockCode +
                        "\r\nklinecount=-" + pull +
                        "\r\nklineperiod=" + reqStruct.period +
                        "\r\nnopush=" + noPush + reqStruct.extraParams;
        if(HexinUtils.isValidMarketId(reqStruct.market)){
            requestText = requestText + "\r\nmarketcode=" + reqStruct.market;
        }
        HXLog.zonestatLogger().d(TAG, "single requestText:{}" + requestText);
        hasSent = true;
        int queueId = QueueManagement.getInstanceId(this);
        RequestEmitter.createRealtimeBuilder()
                .setTarget(frameId, pageId, queueId, requestText)
                .sendNow();

        return hasSent;
    }

    @Override
    public void request() {

    }

    @Override
    public void receive(@Nullable StuffBaseStruct stuffBaseStruct) {
        HXLog.zonestatLogger().d(TAG, "largeOrderDataReceive");
        if (stuffBaseStruct instanceof StuffCurveStruct) {
            StuffCurveStruct curveStruct = (StuffCurveStruct) stuffBaseStruct;
            // A reply that isMatchRequest does not match against the current struct is ignored.
            if (!ZoneStatUtil.isMatchRequest(curveStruct, singleReqStruct)) {
                HXLog.zonestatLogger().d(TAG, "large order data invalid return");
                return;
            }

            // For full requests a failed merge drops the reply; other requests skip merging
            // entirely.
            if ((singleReqStruct.fullRequest) && !mergeCurveData(curveStruct)) {
                return;
            }

            CurveTech tech = CurveXMLParser.getInstance().getTechMap().get(singleReqStruct.techId);
            List<TechLine> lineList = tech.getLines();
            // Data id 1 locates the time line, and the request type serves as the data id of the
            // content line.
            EQCurveLineDesc timeDesc = ZoneStatUtil.findLineDescByDataId(lineList, 1);
            EQCurveLineDesc contentDesc = ZoneStatUtil.findLineDescByDataId(lineList, singleReqStruct.requestType);

            // If the indicator lacks either line description, nothing is dispatched.
            if (timeDesc == null || contentDesc == null) {
                return;
            }

            if (singleReqStruct.fullRequest) {
                // 全量请求时分发合并后的数据
                dispatchCurveData(this.curveStruct, timeDesc, contentDesc);
            } else {
                dispatchCurveData(stuffBaseStruct, timeDesc, contentDesc);
            }
        }
    }

    /**
     * Called only from the task that dispatchCurveData posts, never directly from receive.
     */
    public interface OnKlineSingleDataReceivedListener {
        void onDataReceived(KlineSingleData data);
    }
}
