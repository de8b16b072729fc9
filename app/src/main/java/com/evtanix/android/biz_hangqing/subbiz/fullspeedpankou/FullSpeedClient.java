/*
 * Asks the middleware for one stock's data on page 4016 and turns each table reply into sell and
 * buy level lists for a FullSpeedDataReceiver. The owner sets the stock info, previous close and
 * frame id before calling request. request builds a text parameter from the stock code and
 * optional market. receive checks that a reply belongs to that stock, reads four fixed field
 * columns into string and colour grids, and passes the lists built from them to the receiver.
 */
package com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * request data from server and handle data results.
 */

public class FullSpeedClient implements NetWorkClinet {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * wt数据的request参数
     */
    private static final String stockCodeParam = "\r\nstockcode=";
    /**
     * Appended after the stock code only when the stock reports a valid market id, so a request
     * carries one or two CRLF-prefixed key=value pairs.
     */
    private static final String marketCodeParam = "\r\nmarketcode=";

    /**
     * 具体表格的field id，第0、2列为价格
     */
    private static final int[] fieldIds = new int[]{34402,34403,34400,34401};

    /**
     * 昨收
     */
    private double preClose;
    /**
     * Gets the lists built in receive; while it is null, parsed replies are built but not
     * delivered.
     */
    private FullSpeedDataReceiver receiver;
    private EQBasicStockInfo stockInfo;

    /**
     * save the frame id of view.
     */
    private int frameId;
    /**
     * Kept only for callers through getType; neither request nor receive reads it.
     */
    private int type;

    public FullSpeedClient(int frameId, FullSpeedDataReceiver listener) {
        this.frameId = frameId;
        this.receiver = listener;
    }

    public int getFrameId() {
        return frameId;
    }

    public FullSpeedDataReceiver getReceiver() {
        return receiver;
    }

    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    public int getType() {
        return type;
    }

    public void setReceiver(FullSpeedDataReceiver mListener) {
        this.receiver = mListener;
    }

    public void setPreClose(double preClose) {
        this.preClose = preClose;
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if(PatchProxy.proxy(new Object[]{stuffBaseStruct},this,changeQuickRedirect,false,4837,new Class[]{StuffBaseStruct.class},void.class).isSupported) return;
        if (stuffBaseStruct instanceof StuffTableStruct) {
            // Drops the reply when DataHandleUtils judges it not to be an update for the current
            // stockInfo.
            if (!DataHandleUtils.isCurrentStockUpdate(stuffBaseStruct, stockInfo)) return;
            List<BasePankouDataModel> sellList = new ArrayList<>();
            List<BasePankouDataModel> buyList = new ArrayList<>();
            StuffTableStruct tableStruct = (StuffTableStruct) stuffBaseStruct;
            int row = tableStruct.getRow();
            int column = fieldIds.length;
            // A table with no rows builds nothing and the receiver is not called.
            if (row > 0) {
                String[][] results = new String[row][column];
                int[][] colors = new int[row][column];
                for (int col = 0; col < column; ++col) {
                    if (col >= fieldIds.length) break;
                    int id = fieldIds[col];
                    String[] datas = tableStruct.getData(id);
                    int[] tmpColor = tableStruct.getDataColor(id);
                    // A missing data or colour array skips the whole column: its cells stay null
                    // and its colours 0, unlike null cells of present columns, which become "".
                    if (datas == null || tmpColor == null) continue;
                    for (int rowIndex = 0; rowIndex < row; ++rowIndex) {
                        String data = datas[rowIndex];
                        //格式化价格
                        if (id == fieldIds[0] || id == fieldIds[2]) data = DataHandleUtils.formatPrice(data);
                        // Grid layout is [row][col], with col following fieldIds order, so columns
                        // 0 and 2 hold the formatted prices.
                        results[rowIndex][col] = data == null ? "" : data;
                        colors[rowIndex][col] = tmpColor[rowIndex];
                    }
                }
                // preClose is 0 until setPreClose is called, so it should be set for the current
                // stock before replies arrive.
                DataHandleUtils.fillIncrementLists(results, colors, sellList, buyList, row, preClose);
                DataHandleUtils.printModels("receive data,sell list,preclose = " + preClose, sellList);
                DataHandleUtils.printModels("receive data,buy list ,preclose = " + preClose, buyList);
                if (receiver != null) receiver.onReceiveData(sellList, buyList);
            }
        }
    }

    @Override
    public void request() {
        // When the patch proxy reports the call as supported, the body is skipped.
        if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,4836,new Class[]{},void.class).isSupported)return;
        //参数会有问题：stockCode有可能为空；
        if (stockInfo == null) return;
        String code = stockInfo.mStockCode;
        if (code == null || "".equals(code)) return;
        // For example, code 600000 with a valid market gives "\r\nstockcode=600000\r\nmarketcode="
        // followed by stockInfo.mMarket.
        String codeParam = stockCodeParam + code;
        if (stockInfo.isMarketIdValiable()) {
            codeParam += (marketCodeParam + stockInfo.mMarket);
        }
        // Both sends use the same frame id, page 4016, this client's queue instance id and
        // parameter text; the second also passes the flags true, false, false.
        MiddlewareProxy.sendRequestText2(frameId, 4016, QueueManagement.getInstanceId(this), codeParam);
        MiddlewareProxy.sendRequestWithAck(frameId, 4016, QueueManagement.getInstanceId(this),
                codeParam,true,false,false);
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }
}
