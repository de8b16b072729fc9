/*
 * Network half of the stock data flow. request takes a list of stocks, and createRequestStr and
 * buildStocksStr turn stock lists into request text; buildStocksStr appends into a StringBuffer
 * the caller supplies. parsingReceivedData maps a StuffBaseStruct reply to string-keyed
 * YidongStockInfo.
 */
package com.evtanix.android.component.selfcode.newslist;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.YidongStockInfo;
import com.evtanix.middleware.data.StuffBaseStruct;

import java.util.List;
import java.util.Map;

public interface ZXNetWorkClient extends NetWorkClinet {

    String TAG = "ZXNetWorkClient";
    int[] DATA_ID = new int[]{55, 4, 34338, 34818};

    void request(List<EQBasicStockInfo> requestStocks);

    Map<String, YidongStockInfo> parsingReceivedData(StuffBaseStruct receivedData);

    String createRequestStr(List<EQBasicStockInfo> requestStocks);

    void buildStocksStr(StringBuffer sbFtTemp, List<EQBasicStockInfo> tempStocks);

    void stopRealDataRequest();

    void setFrameId(int frameId);

    void setRequestType(int requestType);
}
