/*
 * Sends quote table requests and turns the table replies into HQDataModel objects for one
 * receiver. requestFlush builds a TCPRequestModel from the frame id, page id and request string,
 * each either set explicitly or looked up in HQDataConstant tables by tab and group index, and
 * dispatches it as module event 4113. receive copies each requested id's column into row-by-id
 * arrays, drops the rows listed as hidden and posts the model to a main-thread Handler. That
 * Handler then calls the receiver's onDataReceive with the group index.
 */
package com.evtanix.ifind.market.first.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.component.hangqingcenter.HQDataModel;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.constants.HQDataConstant;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.request.model.TCPRequestModel;

/**
 * 行情 数据请求
 */

public class HQNetWorkClinet implements NetWorkClinet {

    public int mTabIndex;
    public int mGroupIndex;
    public int[] ids;
    private HQDataReceiver mReceiver;
    /**
     * A value of -1 means unset, so the getters fall back to the HQDataConstant tables.
     */
    private int frameid = -1, pageid = -1;
    private int[] mNoShowItems;
    private String reqStr = null;

    public interface HQDataReceiver {
        /**
         * 实现数据的分发处理
         * @param modleIndex 模块索引
         * @param data 数据模类
         */
        void onDataReceive(int modleIndex, HQDataModel data);
    }

    @Override
    public void request() {

    }

    public void setDataReceiver(HQDataReceiver receiver) {
        this.mReceiver = receiver;
    }

    public HQDataReceiver getReceiver() {
        return this.mReceiver;
    }

    /**
     * 设置frameid
     * @param frameid
     */
    public void setFrameid(int frameid) {
        this.frameid = frameid;
    }

    /**
     * 设置默认不显示数据
     */
    public void setNoShowItems(int[] items) {
        this.mNoShowItems = items;
    }

    /**
     * 获取请求的frameId
     */
    public int getReqFrameId() {
        // For example, with frameid still -1 and mTabIndex 2, the result is CODE_LIST_H[2].
        return frameid != -1 ? frameid : HQDataConstant.CODE_LIST_H[mTabIndex];
    }

    /**
     * 设置 pageid
     * @param pageid
     */
    public void setPageid(int pageid) {
        this.pageid = pageid;
    }

    /**
     * 设置请求快照
     * @param reqStr
     */
    public void setReqStr(String reqStr) {
        this.reqStr = reqStr;
    }

    /**
     * 获取 pageid
     */
    public int getReqPageId() {
        // The fallback table is indexed by tab, then group.
        return pageid != -1 ? pageid : HQDataConstant.CLASSIFY_FIELDS[mTabIndex][mGroupIndex];
    }

    /**
     * 获取请求快照
     */
    public String getReqStr() {
        return reqStr != null ? reqStr : HQDataConstant.CLASSIFY_QUERIES[mTabIndex][mGroupIndex];
    }


    /**
     * This constructor leaves mTabIndex and mGroupIndex at 0, so the receiver is given group index
     * 0 and any -1 or null argument falls back to row 0 of the tables.
     */
    public HQNetWorkClinet(int frameid, int pageid, String reqStr, int[] ids) {
        this.frameid = frameid;
        this.pageid = pageid;
        this.reqStr = reqStr;
        this.ids = ids;
    }


    public HQNetWorkClinet(int tabIndex, int groupIndex, int[] ids) {
        this.ids = ids;
        this.mTabIndex = tabIndex;
        this.mGroupIndex = groupIndex;
    }

    @Override
    public void receive(StuffBaseStruct stuff) {
        if (stuff instanceof StuffTableStruct) {
            StuffTableStruct table = (StuffTableStruct) stuff;
            // Market ids are kept as a whole column and are never filtered by the hidden rows.
            String[] marketId = table.getData(36103);
            int rows = table.getRow();
            int cols = table.getCol();
            int len = ids.length;
            // Each row gets one slot per requested id, in the order of ids.
            int[][] colors = new int[rows][len];
            String[][] values = new String[rows][len];
            for (int i = 0; i < len; i++) {
                /*防止越界*/
                if (i >= ids.length) {
                    break;
                }
                int cid = ids[i];
                String[] data = table.getData(cid);
                int[] color = table.getDataColor(cid);
                // An id with no data or no colors leaves its column null and 0 in every row.
                if (data == null || color == null) {
                    continue;
                }
                int offSet = 0;
                // mNoShowItems holds row numbers, and the rows that survive are shifted up. With
                // rows 4 and hidden {1}: row 0 goes to 0, row 1 is skipped, row 2 goes to 1, row 3
                // goes to 2, and the last row stays empty.
                if (getNoShowSize() > 0) {
                    //跳过不显示的行
                    for (int r = 0; r < rows; r++) {
                        if (isNoShow(r)) {
                            offSet++;
                            continue;
                        }
                        values[r - offSet][i] = data[r];
                        colors[r - offSet][i] = color[r];
                    }
                } else {
                    for (int r = 0; r < rows; r++) {
                        values[r][i] = data[r];
                        colors[r][i] = color[r];
                    }
                }
            }

            // valuesAll keeps every row unfiltered and is built only when some rows are hidden;
            // otherwise it stays null.
            String[][] valuesAll = null;
            if (getNoShowSize() > 0) {
                valuesAll = new String[rows][len];
                for (int i = 0; i < len; i++) {
                    if (i >= ids.length) {
                        break;
                    }
                    int cid = ids[i];
                    String[] data = table.getData(cid);
                    if (data == null) {
                        continue;
                    }
                    for (int r = 0; r < rows; r++) {
                        valuesAll[r][i] = data[r];
                    }
                }
            }

            HQDataModel m = new HQDataModel();
            m.ids = ids;
            m.rows = rows;
            m.cols = cols;
            m.values = values;
            m.colors = colors;
            m.valuesAll = valuesAll;
            m.marketId = marketId;
            m.updateTime = table.getExtData(34320);
            if (m.values != null) {
                // For example, 4 rows with 1 hidden entry give totalSize 3.
                m.totalSize = m.values.length - getNoShowSize();
            }
            // An empty result, or one with no receiver set, is dropped without notifying anyone.
            if (m.totalSize != 0 && mReceiver != null) {
                Message message = Message.obtain();
                message.obj = m;
                mHandler.sendMessage(message);
            }

        }
    }

    private int getNoShowSize() {
        return mNoShowItems == null ? 0 : mNoShowItems.length;
    }



    private boolean isNoShow(int id) {
        if (mNoShowItems == null) {
            return false;
        }
        for (int noShow : mNoShowItems) {
            if (noShow == id) {
                return true;
            }
        }
        return false;
    }


    /**
     * Bound to the main Looper, so onDataReceive always runs on the UI thread, whatever thread
     * receive ran on.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Object tmp = msg.obj;
            if (tmp != null && tmp instanceof HQDataModel) {
                HQDataModel model = (HQDataModel) tmp;
                mReceiver.onDataReceive(mGroupIndex, model);
            }
        }
    };

    /**
     * @param type =2 请求并刷新
     *             =1 请求不刷新
     */
    public void requestFlush(int type) {
        // If the queue is full, the request is still sent, with instance id -1.
        int instanceId = -1;
        try {
            instanceId = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        // Type 2 asks for a flush, type 1 doesn't, and any other value sends nothing.
        if (type == 2) {
            TCPRequestModel model = new TCPRequestModel();
            model.setFrameId(getReqFrameId());
            model.setPageId(getReqPageId());
            model.setInstanceId(instanceId);
            model.setReqStr(getReqStr());
            model.setShouldFlush(true);
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4113, model));
        } else if (type == 1) {
            TCPRequestModel model = new TCPRequestModel();
            model.setFrameId(getReqFrameId());
            model.setPageId(getReqPageId());
            model.setInstanceId(instanceId);
            model.setReqStr(getReqStr());
            model.setShouldFlush(false);
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4113, model));
        }
    }
}
