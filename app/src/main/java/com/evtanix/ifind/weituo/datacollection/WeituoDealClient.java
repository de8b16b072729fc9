/*
 * Fetches the deal list for one trading account and hands the result to the deal-collection
 * helper. The client registers itself as its own callback, and request() sends a background trade
 * request, attaching the account if one is set. A table reply becomes one DealDataModel per row,
 * which is matched against the pending contract numbers. A text reply or a timeout goes to the
 * helper's cleanup and error-log paths. Call setAccount and setTimeStep before request(), because
 * every callback reads both.
 */
package com.evtanix.ifind.weituo.datacollection;

import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.networkclient.WeituoBaseListNetoworkClient;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.middleware.QueueManagement;

import java.util.ArrayList;
import java.util.List;

public class WeituoDealClient extends WeituoBaseListNetoworkClient implements WeituoBaseListNetoworkClient.WeituoDataReceiveCallBack {

    private static final String TAG = "WeituoDealClient";
    /**
     * Fixed column positions in each reply row, so every row needs at least eight cells or the
     * indexing in receiveTableData throws.
     */
    private static final int COLUMN_DEAL_MONEY = 7;
    private static final int COLUMN_DIRECTION = 6;
    private static final int COLUMN_CONTRACT_NO = 3;
    public static int[] REQUEST_CODES = {2103, 2142, 2129, 2144, 2128, 0, 2109, 2131, 2102};


    private BaseAccount account;

    /**
     * Passed to every helper call and written into each log line as the step field.
     */
    private int timeStep;


    public WeituoDealClient() {
        // Without this, the receive and timeout methods below would never be called for this
        // client's responses.
        setCallBack(this);
    }

    public void setAccount(BaseAccount account) {
        this.account = account;
    }


    public void setTimeStep(int timeStep) {
        this.timeStep = timeStep;
    }


    @Override
    public void recevieTableData(AndroidColumnDragableTableModel androidColumnDragableTableModel) {

    }


    @Override
    public void request() {
        // The flag is cleared before the timeout is armed, so a reply to an earlier request is not
        // treated as an answer to this one.
        dataReceived = false;
        startTimeout();
        TradeRequestBuilder builder = TradeRequestBuilder.createLegacy(true)
                .setInstanceId(QueueManagement.getInstanceId(this))
                .setFrameId(frameId)
                .setPageId(pageId)
                .setRequestText("")
                .setRequestInBackground(true);
        // With no account, the request goes out without the wt_account extra parameter.
        if (account != null) {
            builder.putExtParamLegacy("wt_account", account);
        }
        builder.send();
    }

    @Override
    public void receiveTextData(int tipId, String context, String title) {
        Log.debug(TAG, "receiveTextData zjzh=" + (account != null ? account.getQsId() : ""));
        // A text reply carries no deal rows, so the helper may drop the account's pending list and
        // then logs a failure.
        WeituoDealDataCollectHelper.handleTextData(account, timeStep);
    }

    @Override
    public void receiveTableData(String[][] data, int[][] i, boolean b) {
        Log.debug(TAG, "receiveTableData zjzh=" + (account != null ? account.getQsId() : ""));
        // A null or empty table skips the helper entirely, so no success or failure log is
        // recorded for it.
        if (data != null && data.length > 0) {
            List<DealDataModel> list = new ArrayList<>();
            for (int j = 0; j < data.length; j++) {
                String dealMoney = data[j][COLUMN_DEAL_MONEY];
                String direction = data[j][COLUMN_DIRECTION];
                String contractNo = data[j][COLUMN_CONTRACT_NO];
                list.add(new DealDataModel(contractNo, direction, dealMoney));
            }
            WeituoDealDataCollectHelper.filterAndSyncDealData(account, list, timeStep);
        }
    }


    @Override
    public void receiveDataTimeOut() {
        Log.debug(TAG, "receiveDataTimeOut zjzh=" + (account != null ? account.getQsId() : ""));
        // Only a failure log for this step is sent; the pending contract numbers are left
        // untouched.
        WeituoDealDataCollectHelper.sendErrorLog(timeStep);
    }


}
