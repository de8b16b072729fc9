/*
 * Contract for a stock data source. Callers register and remove DataReceivedListener objects,
 * queue stocks with addRequestStocks, set a frame id and request type, and start or stop real-time
 * notification. Results are delivered to notifyDataReceived as a string-keyed map of
 * YidongStockInfo. Listeners only get a parameterless onDataReceived signal, so they must fetch
 * details themselves, for example through getStockDataByStockCode.
 */
package com.evtanix.android.component.selfcode.newslist;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.YidongStockInfo;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public interface ZXDataService {

    String TAG = "ZXDataService";

    void addDataReceivedListener(DataReceivedListener listener);

    void removeDataReceivedListener(DataReceivedListener listener);

    void requestData();

    void startRealDataNotify();

    void stopRealDataNotify();

    void removeRequest();

    void addRequestStocks(List<EQBasicStockInfo> requestStocks);

    void setFrameId(int frameId);

    void setRequestType(int requestType);

    void notifyDataReceived(Map<String, YidongStockInfo> receivedData);

    EQBasicStockInfo getStockDataByStockCode(@Nullable String stockCode);

    interface DataReceivedListener {
        void onDataReceived();
    }
}
