/*
 * Requests a sorted table page through the middleware queue and turns the reply into BkNode rows
 * for a BkDataReceive listener. buildRequest formats start row, row count, sort id and order as
 * CRLF-separated key=value lines. It then drops this client's queue registration, sends a buffered
 * request and records the page and frame so that cancelRequest addresses the same pair.
 * sendRequest additionally sends the same arguments with acknowledgement. receive reads fixed
 * columns by id, aligns them by row index and passes the list, or null, to the receiver set with
 * setDataReceiver.
 */
package com.evtanix.ifind.market.first.item.fundshot;

import android.text.TextUtils;
import android.util.Log;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;
import java.util.List;

public class BKRequest implements NetWorkClinet {
    /**
     * Suffixes that stripUnit removes when one of them is the final character of a value.
     */
    static final String WAN_UNIT = "万";
    static final String YI_UNIT = "亿";
    static final String PERCENT_UNIT = "%";
    public static final int PAGE_ID_FIRST = 4036;
    public static final int PAGE_ID_SECOND = 4037;
    public static final int PAGE_ID_THIRD = 4038;

    /**
     * These sort ids have the same numbers as the column ids read back in receive.
     */
    static final int SORT_ID_DEFAULT = 34359;
    static final int SORT_ID_HEADER = 34360;
    static final int SORT_ID_THIRD = 34361;
    static final int SORT_ID_FOURTH = 34313;
    static final int SORT_ID_FIFTH = 34362;
    static final int SORT_ID_SIXTH = 34376;

    static final int DEFAULT_SORT_ORDER = 0;

    static final int DEFAULT_START_ROW = 0;

    /**
     * With DEFAULT_START_ROW, the page shortcuts ask for rows 0 to 9.
     */
    static final int DEFAULT_ROW_COUNT = 10;

    private int frameId;
    private int pageId;
    private BkDataReceive dataReceiver;
    /**
     * Frame used by all six page shortcuts until setFrameId replaces it.
     */
    private int defaultFrameId = 5228;

    @Override
    public void request() {
    }

    /**
     * Removes one trailing 万, 亿 or % only. For example, "12.5亿" becomes "12.5", "3%" becomes "3",
     * "5万%" becomes "5万", and "abc" is unchanged. Null, empty or a lone unit such as "%" all give
     * "0".
     */
    private String stripUnit(String s) {
        if(TextUtils.isEmpty(s)){
            return "0";
        }
        int length = s.length();
        int last = length - 1;
        String unit = s.substring(last, length);
        if (PERCENT_UNIT.equals(unit) || WAN_UNIT.equals(unit) || YI_UNIT.equals(unit)) {
            if(length == 1){
                return "0";
            }
            Log.i("datadata", "process s=" + s + "  " + s.substring(0, last));
            return s.substring(0, last);
        }
        return s;
    }

    public void requestSecondPage(){
        buildRequest(PAGE_ID_SECOND, SORT_ID_DEFAULT, DEFAULT_SORT_ORDER, DEFAULT_START_ROW, DEFAULT_ROW_COUNT, defaultFrameId);
    }

    public void requestFirstPage(){
        buildRequest(PAGE_ID_FIRST, SORT_ID_DEFAULT, DEFAULT_SORT_ORDER, DEFAULT_START_ROW, DEFAULT_ROW_COUNT, defaultFrameId);
    }

    public void requestThirdPage(){
        buildRequest(PAGE_ID_THIRD, SORT_ID_DEFAULT, DEFAULT_SORT_ORDER, DEFAULT_START_ROW, DEFAULT_ROW_COUNT, defaultFrameId);
    }




    /**
     * For the page defaults the string is
     * "startrow=0\r\nrowcount=10\r\nsortid=34359\r\nsortorder=0", with no line break after the
     * last pair; it is both sent and returned.
     */
    public String buildRequest(int pageId, int sortId, int sortorder, int startRow, int rowCount, int frameId) {
        StringBuilder sb = new StringBuilder();
        sb.append("startrow=" + startRow).append("\r\n");
        sb.append("rowcount=" + rowCount).append("\r\n");
        sb.append("sortid=" + sortId).append("\r\n");
        sb.append("sortorder=" + sortorder);
        // Runs before getInstanceId, so the id used for this send is taken after any earlier
        // registration of this client is removed.
        QueueManagement.removeClient(this);
        MarketRequest.sendBufferedRequest(frameId,
                pageId,
                QueueManagement.getInstanceId(this),
                sb.toString());
        // Stored only after sending. Before any build both fields are still 0, and cancelRequest
        // would use those values.
        this.pageId = pageId;
        this.frameId = frameId;
        return sb.toString();
    }

    public BkDataReceive getDataReceiver() {
        return dataReceiver;
    }

    public void cancelRequest() {
        // Addresses the page and frame of the most recent build, then removes this client from the
        // queue.
        MarketRequest.sendFrameRequest(frameId,
                pageId,
                QueueManagement.getInstanceId(this));
        QueueManagement.removeClient(this);
    }

    public void sendRequest(int pageId, int sortId, int sortorder, int startRow, int rowCount, int frameId) {
        // The same argument string goes out twice: once buffered inside buildRequest, then again
        // here with both flags set to true.
        String args = buildRequest(pageId, sortId, sortorder, startRow, rowCount, frameId);
        MarketRequest.sendRequestWithAck(frameId, pageId,
                QueueManagement.getInstanceId(this), args, true, true);
    }

    public void sendSecondPage() {
        sendRequest(PAGE_ID_SECOND,SORT_ID_DEFAULT, DEFAULT_SORT_ORDER, DEFAULT_START_ROW, DEFAULT_ROW_COUNT, defaultFrameId);
    }

    public void sendFirstPage() {
        sendRequest(PAGE_ID_FIRST, SORT_ID_DEFAULT, DEFAULT_SORT_ORDER, DEFAULT_START_ROW, DEFAULT_ROW_COUNT, defaultFrameId);
    }

    public void sendThirdPage() {
        sendRequest(PAGE_ID_THIRD, SORT_ID_DEFAULT, DEFAULT_SORT_ORDER, DEFAULT_START_ROW, DEFAULT_ROW_COUNT, defaultFrameId);
    }

    public void setDataReceiver(BkDataReceive dataReceiver) {
        this.dataReceiver = dataReceiver;
    }

    @Override
    public void receive(StuffBaseStruct baseStruct) {
        // Replies that are null or not table structs are ignored without calling the receiver.
        if(baseStruct == null) return;
        if(baseStruct instanceof StuffTableStruct){
            StuffTableStruct tableStruct = (StuffTableStruct) baseStruct;

            String[] d55 = tableStruct.getData(55);
            String[] d4 = tableStruct.getData(4);

            String[] d36018 = tableStruct.getData(36018);
            String[] d34338 = tableStruct.getData(34338);

            String[] d35036 = tableStruct.getData(35036);
            String[] d35037 = tableStruct.getData(35037);

            String[] d34359 = tableStruct.getData(34359);
            String[] d34360 = tableStruct.getData(34360);
            String[] d34361 = tableStruct.getData(34361);

            String[] d34313 = tableStruct.getData(34313);
            String[] d34362 = tableStruct.getData(34362);
            String[] d34376 = tableStruct.getData(34376);


            List<BkNode> bkNodes = new ArrayList<>();
            // The row count comes from column 55 alone. Shorter columns yield null in later rows,
            // and extra entries in longer columns are ignored.
            int length = d55 != null ? d55.length : 0;

            // A missing or empty column 55 is reported as null, not an empty list, so receivers
            // must handle null.
            if (length <= 0) {
                if(dataReceiver != null){
                    dataReceiver.onReceive(null);
                }
                return;
            }
            for (int i = 0; i < length; i++) {
                BkNode node = new BkNode();
                node.fieldValue55 = (d55 != null && d55.length> i) ? d55[i] : null;
                node.fieldValue4 = (d4 != null && d4.length> i) ? d4[i] : null;

                node.fieldValue36018 = (d36018 != null && d36018.length > i) ? d36018[i] : null;
                node.fieldValue34338 = (d34338 != null && d34338.length> i) ? d34338[i] : null;

                node.fieldValue35036 = (d35036 != null && d35036.length > i) ? d35036[i] : null;
                node.fieldValue35037 = (d35037 != null && d35037.length > i) ? d35037[i] : null;

                // Because stripUnit maps a missing cell to "0", these three fields are "0" where
                // the other fields would be null; for example, a two-entry column gives "0" for
                // row 3.
                node.fieldValue34359 = stripUnit((d34359 != null && d34359.length > i) ? d34359[i] : null);
                node.fieldValue34360 = stripUnit((d34360 != null && d34360.length > i) ? d34360[i] : null);
                node.fieldValue34361 = stripUnit((d34361 != null && d34361.length > i) ? d34361[i] : null);

                node.fieldValue34313 = (d34313 != null && d34313.length > i) ? d34313[i] : null;
                node.fieldValue34362 = (d34362 != null && d34362.length > i) ? d34362[i] : null;
                node.fieldValue34376 = (d34376 != null && d34376.length > i) ? d34376[i] : null;

                bkNodes.add(node);
            }
            if(dataReceiver != null){
                dataReceiver.onReceive(bkNodes);
            }
        }
    }


    /**
     * Only later shortcut calls use the new id; the frame stored for cancelRequest changes at the
     * next build.
     */
    public void setFrameId(int id){
        defaultFrameId = id;
    }

    public interface BkDataReceive {

        void onReceive(List<BkNode> node);
    }

    /**
     * One table row. Each field holds the cell from the column with that id, and the 34359, 34360
     * and 34361 fields have had their unit stripped.
     */
    public static class BkNode {
        public String fieldValue55;
        public String fieldValue4;
        public String fieldValue36018;
        public String fieldValue34338;

        public String fieldValue35036;
        public String fieldValue35037;

        public String fieldValue34359;
        public String fieldValue34360;
        public String fieldValue34361;


        public String fieldValue34313;
        public String fieldValue34362;
        public String fieldValue34376;
    }
}
