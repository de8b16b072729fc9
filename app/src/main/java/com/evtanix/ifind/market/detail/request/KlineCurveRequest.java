/*
 * Builds the TCP request for a K-line curve. The constructor looks up the curve configuration by
 * curve_type, which supplies the page id. createRequestModel picks the bar count, either the
 * klinecount parameter or a screen-width estimate, and passes it with an optional end time to
 * buildRequest. buildRequest assembles CRLF-separated key=value text from the stock code, market,
 * adjustment (复权) setting, optional extra id, end time, count and period. The request is then sent
 * under the frame id with the config's page id.
 */
package com.evtanix.ifind.market.detail.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.detail.TTOCodeSwitch;
import com.evtanix.ifind.market.detail.curve.CurveConfig;
import com.evtanix.ifind.market.detail.curve.CurveObj;
import com.evtanix.ifind.market.detail.curve.CurveXMLParser;
import com.evtanix.ifind.market.detail.data.NetworkClientRequestKline;
import com.evtanix.ifind.market.detail.manager.MarketStateManager;
import com.evtanix.ifind.market.detail.manager.StockTypeAnalyse;
import com.evtanix.ifind.market.detail.tech.TechConfigManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.evtanix.request.model.TCPRequestModel;

import java.util.Map;

public class KlineCurveRequest extends BaseTcpRequest {
    private static final String TAG = "KlineCurveRequest";

    private static final int DEFAULT_COUNT = 4;

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private String requestText;
    private String requestKey;
    private CurveConfig curveConfig;//曲线配置，提供pageid

    /**
     * Resolves the curve config from the curve_type extension parameter, which is -1 when absent.
     * If the parser has no config map, curveConfig stays null.
     */
    public KlineCurveRequest(Map<String, Object> extMap) {
        super(extMap);
        int curveType = getParam(IMarketRequest.curveType, -1);
        Map<Integer, CurveConfig> configMap = CurveXMLParser.getInstance().getConfigs();
        if (configMap != null) {
            curveConfig = configMap.get(curveType);
        }
    }

    private int getPeriod() {
        return getParam(IMarketRequest.period, -1);
    }

    /**
     * Returns 0 when supportCFQ is false; otherwise returns the user's adjustment setting from
     * TechConfigManager.
     */
    private int getCfqCount() {
        int fq = 0;
        boolean supportCfq = getParam("supportCFQ", true);
        if (supportCfq) {
            fq = TechConfigManager.Companion.getInstance().getKlineCfq();
        }
        return fq;
    }

    @Override
    public Class getRequestClass() {
        return NetworkClientRequestKline.class;
    }

    @Override
    public TCPRequestModel createRequestModel(EQBasicStockInfo stockInfo) {
        int klineCount = getParam(IMarketRequest.klineCount, -1);
        String klineEndTime = getParam(IMarketRequest.klineEndTime, null);
        // -1 means the caller gave no count. The screen-based default is then used, and 200
        // replaces it if that default is not positive.
        if (klineCount == -1) {
            klineCount = getDefaultCount();
            if (klineCount <= 0) {
                klineCount = 200;
            }
        }
        if (klineEndTime != null) {
            return buildRequest(stockInfo, klineCount, klineEndTime);
        } else {
            return buildRequestByCount(stockInfo, klineCount);
        }
    }

    public TCPRequestModel buildRequestByCount(EQBasicStockInfo stockInfo, int klineCount) {
        return buildRequest(stockInfo, klineCount, null);
    }

    /**
     * Arbitrage (tlbj) stocks take their base text from MarketUtil and skip the code, adjustment,
     * addid and end-time lines; every stock then gets the count and period lines. The count is
     * sent with a minus sign, so 308 bars becomes "klinecount=-308".
     */
    public TCPRequestModel buildRequest(EQBasicStockInfo stockInfo, int klineCount, String klineEndTime) {
        int period = getPeriod();
        int cfqCount = getCfqCount();
        String requestText;
        if (StockTypeAnalyse.isTlbjStock(stockInfo)) {
            requestText = MarketUtil.getArbitrageRequestText(stockInfo);
        } else {
            requestText = "\r\n" + "stockcode=" + stockInfo.mStockCode
                    + "\r\n" + "marketid=" + stockInfo.mMarket;
            if (HexinUtils.isLongPeriod(period)) {
                // If the adjustment value is not 0, 1 or 10, getFuquanParam returns an empty
                // string and only a bare CRLF is appended.
                requestText += "\r\n" + getFuquanParam(cfqCount);
            }
            if (TTOCodeSwitch.isCurveTechOn()) {
                requestText += "\r\n" + "addid=19,";
            }

            // TextUtils.isEmpty also skips an empty end time, so "" behaves the same as null here.
            if (!TextUtils.isEmpty(klineEndTime)) {
                requestText += "\r\n" + "klineendtime=" + klineEndTime;
            }
        }
        requestText += "\r\n" + "klinecount=-" + klineCount
                + "\r\n" + "klineperiod=" + period;

        Log.i(TAG, "request: requestText = " + requestText);
        return createRequestModel(getFrameId(), curveConfig.getPageid(), requestText);
    }

    /**
     * Returns the number of bars that fit the screen width plus 200. A negative zoom index falls
     * back to the default zoom index, and an index past the widths array uses the default width.
     * For example, a 1080 px screen with a 10 px bar width gives ratio 108 and a count of 308; a
     * non-positive ratio keeps 200.
     */
    public int getDefaultCount() {
        int count = 200;
        int countFromSetting = MarketStateManager.getKlineWidthIndex();
        countFromSetting = countFromSetting < 0 ? CurveObj.DEFAULT_ZOOM_INDEX : countFromSetting;
        final float countNormal = CurveObj.getItemWidths()[CurveObj.DEFAULT_ZOOM_INDEX];
        float countCurrent = countNormal;
        if (CurveObj.getItemWidths().length > countFromSetting) {
            countCurrent = CurveObj.getItemWidths()[countFromSetting];
        }
        // 屏幕宽度能放下的K线根数，再多请求200根
        float ratio = ScreenUtils.getScreenWidthLegacy(MarketUtil.getContext()) / countCurrent;
        if (ratio > 0) {
            count = (int) (ratio + 200);
        }
        return count;
    }

    /**
     * @param fuquanNum 复权
     * @return 复权参数
     */
    private String getFuquanParam(int fuquanNum) {
        // Only the settings 0, 1 and 10 produce a Fuquan line.
        String strFuquan;
        switch (fuquanNum) {
            case 0:
                strFuquan = "Fuquan=67";
                break;

            case 1:
                strFuquan = "Fuquan=66";
                break;

            case 10:
                strFuquan = "Fuquan=81";
                break;
            default:
                strFuquan = "";
                break;
        }
        return strFuquan;
    }

}
