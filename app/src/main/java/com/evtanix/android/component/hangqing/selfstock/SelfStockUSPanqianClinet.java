/*
 * Filters a caller's parallel stock-code and market-id arrays down to the pairs whose market is in
 * StockMarketUtils.etfCodeMarkets, then sends one request for them through MiddlewareProxy under
 * the self-code page id. The pairs last sent are kept in stockCodes and marketIds. A later
 * requestData call is skipped when its filtered pairs match them, and cancelRequest clears them
 * and unregisters this client from QueueManagement. Replies reach receive, are built into a
 * USSelfCodeColumnTableModel, and are posted through GlobalHandler to setTableModel, which
 * notifies the listener; getTableModel hands the model out only once it reports its data ready.
 * Each method first asks PatchProxy whether a patch replaces its body.
 */
package com.evtanix.android.component.hangqing.selfstock;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.android.component.hangqing.selfstock.model.USSelfCodeColumnTableModel;
import com.evtanix.android.component.hangqing.selfstock.model.USSelfCodeTableModelProcessor;
import com.evtanix.android.component.selfcode.tableHead.CommonKt;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.Vector;

/**
 * 自选：美股盘前盘后
 * <p>
 * 处理行情数据
 */
public class SelfStockUSPanqianClinet implements NetWorkClinet {
    /**
     * Read by every PatchProxy.proxy call in this class. When it holds a redirect that supports a
     * method, that method returns the redirect's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    public static final String TAG = "SelfStockUSPanqianClinet";
    public static final String STATE_IDLE = "0";
    public static final String STATE_ACTIVE = "1";
    public static final String STATE_PENDING = "2";

    /**
     * Column ids passed to USSelfCodeTableModelProcessor.buildModel in receive when a reply table
     * is parsed.
     */
    private static final int[] COLUMN_IDS = new int[]{4, 55, 36103, 34356, 34357, 36060, 36061};

    public static final int[] REQUEST_FIELD_IDS = new int[]{
            34356,
            34357,
            36060,
            36061,
    };


    /**
     * Parallel arrays of the filtered codes and market ids last sent, where index i of one pairs
     * with index i of the other. Both are null before the first send, after cancelRequest, and
     * when no page id was available; in each of these cases the next isNeedRequest requests again.
     */
    private String[] stockCodes;
    private String[] marketIds;

    /**
     * 依据传入的code和marketId，过滤出合法的数据
     *
     * @return {filterCodes, filterMarketIds}
     */
    private String[][] filterValidStocks(String[] codes, String[] marketIds) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{codes, marketIds}, this, changeQuickRedirect, false, 24409, new Class[]{String[].class, String[].class}, String[][].class);
        if (result.isSupported) {
            return (String[][]) result.result;
        }
        // Returns two parallel arrays in input order, with codes in row 0 and market ids in row 1.
        // A pair is dropped if either side is empty or its market is not in etfCodeMarkets, so
        // both rows can be empty but are never null.
        String[][] ret = new String[2][];
        Vector<String> filterCodeList = new Vector<String>();
        Vector<String> filterMarketIdList = new Vector<String>();
        // The bound is marketIds.length while codes is indexed with the same i, so both arrays
        // must have equal length. isNeedRequest checks this before calling here, and requestData
        // calls here only after isNeedRequest has passed.
        for (int i = 0; i < marketIds.length; ++i) {
            if (!TextUtils.isEmpty(codes[i]) && !TextUtils.isEmpty(marketIds[i])
                    && StockMarketUtils.isMarketInList(marketIds[i], StockMarketUtils.etfCodeMarkets)) {
                filterCodeList.addElement(codes[i]);
                filterMarketIdList.addElement(marketIds[i]);
            }
        }
        ret[0] = filterCodeList.toArray(new String[0]);
        ret[1] = filterMarketIdList.toArray(new String[0]);
        return ret;
    }

    /**
     * 检查一下是不是需要发送新的请求
     *
     * @param filterCodes     过滤后的codes
     * @param filterMarketIds 过滤后的marketIds
     * @param oldNeedRequest  原来是否需要请求
     * @return true 需要请求 false 不需要请求
     */
    private boolean checkNeedRequest(String[] filterCodes,
                                     String[] filterMarketIds,
                                     boolean oldNeedRequest) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filterCodes, filterMarketIds, new Byte(oldNeedRequest ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24407, new Class[]{String[].class, String[].class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result);
        }
        boolean needRequest = oldNeedRequest;
        int length = stockCodes.length;
        // Only called when stockCodes has the same length as filterCodes. Each stored pair that is
        // not at the same index is looked up anywhere in the new lists, so a reordering alone
        // keeps the old flag. Example: stored [A,B] and new [B,A] find A at 1 and B at 0, so the
        // result stays false; stored [A,B] and new [A,C] cannot find B, so the result becomes
        // true.
        for (int i = 0; i < length; ++i) {
            String handledCode = stockCodes[i];
            String handledMarketId = marketIds[i];
            if (!filterCodes[i].equals(handledCode) || !filterMarketIds[i].equals(handledMarketId)) {
                int j = 0;
                for (; j < length; ++j) {
                    if (filterCodes[j].equals(handledCode) && filterMarketIds[j].equals(handledMarketId)) {
                        break;
                    }
                }
                // 不存在的话，就直接置为true，然后退出
                if (j == length) {
                    Log.i(TAG, "request because can not find code" + handledCode);
                    // The first missing pair settles the answer, so the scan stops here.
                    needRequest = true;
                    break;
                }
            }
        }
        return needRequest;
    }


    /**
     * 判断是否需要进行请求
     *
     * @param isRealData 是否是真实的请求
     * @param codes      当前请求的codes
     * @param marketIds  当前请求的market
     * @return true 需要请求 false 不需要请求
     */
    private boolean isNeedRequest(boolean isRealData, String[] codes, String[] marketIds) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isRealData ? (byte) 1 : (byte) 0), codes, marketIds}, this, changeQuickRedirect, false, 24406, new Class[]{Boolean.TYPE, String[].class, String[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result);
        }
        // 首先处理请求的正确性
        if (codes == null || marketIds == null
                || marketIds.length == 0
                || codes.length != marketIds.length) {
            // Invalid input also calls cancelRequest, so the stored pairs are cleared and this
            // client leaves QueueManagement.
            cancelRequest();
            return false;
        }

        // 首先过滤掉总不需要请求的
        String[][] filterResultStocks = filterValidStocks(codes, marketIds);
        String[] filterCodes = filterResultStocks[0];
        String[] filterMarketIds = filterResultStocks[1];

        // 需要的都去掉了
        if (filterCodes == null || filterMarketIds == null || filterMarketIds.length == 0
                || filterCodes.length != filterMarketIds.length) {
            // When filtering leaves no pair, the same teardown runs, so a list with no eligible
            // market stops any earlier updates.
            cancelRequest();
            return false;
        }

        if (Log.logEnabled) {
            Log.i(TAG, "isNeedRequest: " + "isRealData = " + isRealData + ","
                    + "filterCodes = " + Arrays.toString(filterCodes) + ", " +
                    "filterMarketIds = " + Arrays.toString(filterMarketIds));
        }

        // 第二次的真实推送请求，直接去掉
        if (isRealData) {
            // This return is reached only after the input passed both checks. Unlike the empty
            // cases, it leaves the stored pairs and the queue as they are.
            return false;
        }

        // Without stored pairs of the same length, a request is always made. With them, the answer
        // comes from checkNeedRequest starting from false.
        boolean needRequest = true;
        // 需要看Fenshi中的请求的股票是不是存在
        if (stockCodes != null && this.marketIds != null
                && stockCodes.length == filterCodes.length) {
            needRequest = checkNeedRequest(filterCodes, filterMarketIds, false);
        }
        return needRequest;
    }


    private Context context;

    private AndroidColumnDragableTableModel dragableModel;
    private USSelfCodeColumnTableModel tableModel;

    private OnUsPanqianChangeListener changeListener;

    /**
     * 主要采用异步调用
     *
     * @param isRealData          true 当作一个无效的请求，false 表示真实的请求数据
     * @param codes               传入的codes
     * @param marketIds           传入的marketIds
     * @param context             context
     * @param androidColumnDaldel 处理多余column的
     */

    public void requestData(boolean isRealData, String[] codes, String[] marketIds,
                            Context context, AndroidColumnDragableTableModel androidColumnDaldel) {

        if (PatchProxy.proxy(new Object[]{new Byte(isRealData ? (byte) 1 : (byte) 0), codes, marketIds, context, androidColumnDaldel}, this, changeQuickRedirect, false, 24405, new Class[]{Boolean.TYPE, String[].class, String[].class, Context.class, AndroidColumnDragableTableModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context != null) {
            // Only the application context is kept, so this client holds no reference to the
            // caller's Activity. A null context leaves the earlier one in place.
            this.context = context.getApplicationContext();
        }

        if (androidColumnDaldel != null) {
            // A null model keeps the one from an earlier call, and receive passes whatever is held
            // to buildModel.
            this.dragableModel = androidColumnDaldel;
        }

        // 没有可用股票，取消请求
        // 当前股票都是可用股票
        if (!isNeedRequest(isRealData, codes, marketIds)) {
            return;
        }

        Log.i(TAG, "request fenshi data");

        // 根据codes和marketIds过滤获取真正需要请求的数据
        String[][] filterStocks = filterValidStocks(codes, marketIds);
        stockCodes = filterStocks[0];
        this.marketIds = filterStocks[1];

        // 开始请求
        StringBuilder builder = new StringBuilder("stocklist=");
        for (String code : stockCodes) {
            if (!TextUtils.isEmpty(code)) {
                builder.append(code).append("|");
            }
        }
        builder.append("\r\n");
        builder.append("marketlist=");
        for (String marketId : this.marketIds) {
            if (!TextUtils.isEmpty(marketId)) {
                builder.append(marketId).append("|");
            }
        }

        builder.append("\r\n");

        // cancelRequest uses the same instance id, page id and 4049, so both calls address the
        // same request.
        int listId = QueueManagement.getInstanceId(this);
        int pageId = getPageId();
        // When there is no page id the send is skipped, and the fields assigned above are
        // cleared so the next call requests again.
        if (pageId == 0) {
            stockCodes = null;
            this.marketIds = null;
            return;
        }
        MiddlewareProxy.sendRequest(pageId,
                4049,
                listId, builder.toString(), true, false);
    }

    private int getPageId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24410, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result);
        }
        // The page id comes from CommonKt.getSelfCodePageId; a value of zero makes requestData
        // skip sending.
        return CommonKt.getSelfCodePageId();
    }

    public void setChangeListener(OnUsPanqianChangeListener mListener) {
        this.changeListener = mListener;
    }

    /**
     * 回调接口
     */
    public interface OnUsPanqianChangeListener {
        /**
         * table model 数据变化回调
         */
        void onDataChanged();
    }

    /**
     * 取消请求
     */
    public void cancelRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24408, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With the stored pairs cleared, the next requestData call with valid input and isRealData
        // false always sends.
        stockCodes = null;
        marketIds = null;
        // Uses the same page id, 4049 and instance id as requestData, then removes this client
        // from QueueManagement.
        MiddlewareProxy.sendPageRequest(getPageId(), 4049, QueueManagement.getInstanceId(this));
        QueueManagement.removeClient(this);
    }


    /**
     * 回调table model 设置
     */
    private void postTableModel(USSelfCodeColumnTableModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 24412, new Class[]{USSelfCodeColumnTableModel.class}, Void.TYPE).isSupported) {
            return;
        }

        setTableModel(model);
    }

    /**
     * 设置TableModel
     */
    private void setTableModel(USSelfCodeColumnTableModel templete) {
        if (PatchProxy.proxy(new Object[]{templete}, this, changeQuickRedirect, false, 24404, new Class[]{USSelfCodeColumnTableModel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.tableModel = templete;
        // A null model is still stored but triggers no callback; the listener is notified only for
        // a non-null model.
        if (this.tableModel != null && changeListener != null) {
            changeListener.onDataChanged();
        }
    }


    /**
     * 获取TableModel
     */
    public USSelfCodeColumnTableModel getTableModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24411, new Class[0], USSelfCodeColumnTableModel.class);
        if (result.isSupported) {
            return (USSelfCodeColumnTableModel) result.result;
        }
        // A model that is not yet ready comes back as null, so callers must handle null even after
        // onDataChanged.
        if (tableModel != null && tableModel.isDataReady()) {
            return tableModel;
        }
        return null;
    }

    @Override
    public void request() {
    }


    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 24403, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Other StuffBaseStruct subtypes are ignored. A null from buildModel is dropped, so the
        // held model stays unchanged.
        if (stuffBaseStruct instanceof StuffTableStruct) {
            // 解析
            USSelfCodeColumnTableModel model = USSelfCodeTableModelProcessor.buildModel((StuffTableStruct) stuffBaseStruct, COLUMN_IDS, context, dragableModel);
            if (model == null) {
                return;
            }
            // Storing the model and calling the listener run on the thread GlobalHandler posts to,
            // not on the one that delivered the reply.
            GlobalHandler.post(() -> postTableModel(model));
        }
    }
}
