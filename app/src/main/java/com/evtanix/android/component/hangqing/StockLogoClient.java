/*
 * Requests a stock's tag data from the middleware and turns the reply into a numeric flag sum and
 * a list of tag strings. onStockChanged resets the per-stock state and sends the request with this
 * client's queue instance id. It also asks PankouReduceRequest whether reduction is enabled.
 * receive stores the first extra-flag value, parses the tag list through handleTableData and hands
 * the sum to the presenter. A positive reduction reply later adds 268435456 to the sum and reports
 * it again. Every method first offers the call to PatchProxy and returns the patched result when
 * it is supported.
 */
package com.evtanix.android.component.hangqing;

import androidx.annotation.NonNull;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_quote.core.component.fenshitab.IContextStore;
import com.evtanix.android.biz_quote.core.component.fenshitab.reduce.FuyaoReduceBean;
import com.evtanix.android.biz_quote.core.component.fenshitab.reduce.PankouReduceRequest;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.gson.GsonUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 标签请求客户端
 */
public class StockLogoClient implements NetWorkClinet {
    /**
     * Static redirect slot passed to each PatchProxy.proxy call in this class; the proxy result
     * decides whether a method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "StockLogoClient";
    private static final String EXFLAG_KEY = "exflag=";
    private static final String STOCK_FLAGS_KEY = "stock_flags";
    private static final String FLAG_ON = "1";
    private static final String FLAG_OFF = "0";
    /**
     * 参数
     * */
    private IStockTypePresenter presenter;
    private IContextStore contextStore;
    private EQBasicStockInfo stockInfo;
    /**
     * Raw first value of field 34393 from the latest reply; cleared on each stock change and
     * counted by computeFlagSum only when numeric.
     */
    private String extFlagText;
    /**
     * Values added on top of extFlagText, here only the reduction value; cleared on each stock
     * change so the previous stock's extras never enter the new sum.
     */
    private ArrayList<Integer> extraFlags = new ArrayList<>();
    /**
     * 数据
     * */
    @Nullable
    private List<String> stockFlags;


    /**
     * The presenter receives each computed sum; contextStore supplies the context from which
     * onStockChanged derives the controller id.
     */
    public StockLogoClient(IStockTypePresenter presenter, IContextStore contextStore) {
        this.presenter = presenter;
        this.contextStore = contextStore;
    }

    /**
     * 计算所有的标签数值
     * */
    private String computeFlagSum(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23101, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null or non-numeric extFlagText counts as 0, so extra flags alone still give a sum.
        // Example: extFlagText "5" with extraFlags [268435456] gives 5 + 268435456 = "268435461".
        int sum = 0;
        if(HexinUtils.isNumeric2(extFlagText)){
            sum = Integer.parseInt(extFlagText.trim());
        }
        for (Integer flag : extraFlags) {
            sum += flag;
        }
        return String.valueOf(sum);
    }

    /**
     * Does nothing until sendStockRequest has stored a stock that StockMarketUtils accepts. Flags
     * are parsed only for eligible stocks and nulled otherwise, then refreshExpandTags is posted
     * through GlobalHandler so the singleton gets the stock and its flag list together.
     */
    private void handleTableData(StuffTableStruct stuff){
        if (PatchProxy.proxy(new Object[]{stuff}, this, changeQuickRedirect, false, 23097, new Class[]{StuffTableStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if(StockMarketUtils.isValidStockInfo(stockInfo)){
            if(isFlagEligible(stockInfo)){
                parseStockFlags(stuff);
            } else {
                stockFlags = null;
            }
            GlobalHandler.post(this::refreshExpandTags);
        }
    }

    /**
     * A null stock is never eligible. The same test sets the exflag value sent in the request and
     * decides whether the reply's tags are parsed.
     */
    private boolean isFlagEligible(EQBasicStockInfo stockInfo){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 23104, new Class[]{EQBasicStockInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return stockInfo != null && (StockMarketUtils.isFlagSupportedMarket(stockInfo.mMarket) || StockMarketUtils.isFlagSupportedStock(stockInfo));
    }

    private void refreshExpandTags(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23105, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Publishes the current stock and flag list, null included, to the shared expand-tags
        // singleton.
        ExpandStockTagsSingleTon.getInstance().updateStockTags(this.stockInfo, this.stockFlags);
    }

    private void parseStockFlags(StuffTableStruct stuff){
        if (PatchProxy.proxy(new Object[]{stuff}, this, changeQuickRedirect, false, 23098, new Class[]{StuffTableStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        String json = null;
        // String.valueOf turns a missing value into the text "null", which the next check skips,
        // leaving json null; any extData containing that text is skipped the same way.
        String extData = String.valueOf(stuff.getExtData(32791));
        if(!extData.contains("null")){
            try {
                JSONObject data = new JSONObject(extData);
                json = data.getString(STOCK_FLAGS_KEY);
            } catch (JSONException e) {
                // A malformed object or a missing stock_flags key ends here; json stays null and
                // is still handed to GsonUtil below.
                HXLog.fullLinkDataLogger().e(TAG, "JSONException:{} occurred when parsing msg forstock_flags", e);
            }
        }
        // Replaces the previous list even when parsing failed.
        this.stockFlags = GsonUtil.fromJsonToList(json, String.class);
    }

    private void requestLimitReduce(EQBasicStockInfo stock) {
        if (PatchProxy.proxy(new Object[]{stock}, this, changeQuickRedirect, false, 23100, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        } else if (stock != null && com.evtanix.ifind.tool.util.StockMarketUtils.isTradableMarket(stock.mMarket)) {
            new PankouReduceRequest().requestPankouReduce(stock, new PankouReduceRequest.IDataReceiveListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onReceiveData(@NonNull FuyaoReduceBean reduceBean) {
                    if (PatchProxy.proxy(new Object[]{reduceBean}, this, changeQuickRedirect, false, 23106, new Class[]{FuyaoReduceBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    HXLog.quoteLogger().d("StockTypePresenterCmpl", "requestLimitReduceData onRequestSuccess fuyaoReduceBean:{}", reduceBean);
                    if (reduceBean.isReduceEnabled()) {
                        GlobalHandler.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23107, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                // The reply can arrive after the stock has changed; comparing with
                                // the current stockInfo drops stale replies, so the value never
                                // lands in another stock's sum.
                                if (!stock.isSameStockInfo(StockLogoClient.this.stockInfo)) {
                                    return;
                                }
                                // Adds to the existing sum; with extFlagText "5" the presenter
                                // then receives "268435461".
                                extraFlags.add(268435456);
                                if(presenter != null){
                                    presenter.loadStockType(computeFlagSum(), stock);
                                }
                            }
                        });
                    }

                }

                // A failed request changes no state, so the sum stays without the reduction value.
                @Override
                public void onReceiveFailed() {
                }
            });
        }
    }

    @Nullable
    public List<String> getStockFlags() {
        return stockFlags;
    }

    public EQBasicStockInfo getStockInfo() {
       return stockInfo;
    }

    /**
     * 计算结果
     * */
    public String getFlagSumText(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23103, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
       // Recomputed from current state on every call rather than cached.
       return computeFlagSum();
    }

    public void unregister(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23095, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pairs with the QueueManagement.getInstanceId(this) used in sendStockRequest; call it
        // when the owner no longer wants replies.
        QueueManagement.removeClient(this);
    }

    public void onStockChanged(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 23099, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // -1 means the context gives no controller, and 2216 is used instead, so
        // sendStockRequest's own 2205 fallback is not reached from here.
        int controllerId = UIFrameUtils.getControllerIdFromContext(contextStore.getContext());
        if (controllerId == -1) {
            controllerId = 2216;
        }
        // Reset before sending so the reply and reduction result for the new stock start from an
        // empty sum.
        this.extraFlags.clear();
        this.extFlagText = null;
        sendStockRequest(stockInfo, controllerId);
        requestLimitReduce(stockInfo);
    }

    public void sendStockRequest(EQBasicStockInfo stockInfo, int controllerId){
        if (PatchProxy.proxy(new Object[]{stockInfo, Integer.valueOf(controllerId)}, this, changeQuickRedirect, false, 23102, new Class[]{EQBasicStockInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(stockInfo == null){
            return;
        }
        // Only direct callers passing -1 get 2205.
        if (controllerId == -1){
            controllerId = 2205;
        }
        // Stored before sending so handleTableData and the reduction runnable check against this
        // stock.
        this.stockInfo = stockInfo;
        // Example for code 600000 in market 17 when eligible:
        // "\r\nstockcode=600000\r\nmarketcode=17\r\nexflag=1".
        String moduleParam = "\r\nstockcode=" + stockInfo.mStockCode + "\r\nmarketcode=" + stockInfo.mMarket;
        moduleParam += "\r\n"+ EXFLAG_KEY + (isFlagEligible(stockInfo) ? FLAG_ON : FLAG_OFF);
        // The instance id of this client is what ties the reply back to receive.
        MiddlewareProxy.sendRequest(controllerId, 1236, QueueManagement.getInstanceId(this), moduleParam, true, false);

    }

    /**
     * Empty: requests go out only through sendStockRequest.
     */
    @Override
    public void request() {
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 23096, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Other reply types are ignored; the instanceof test alone already rejects null.
        if(stuffBaseStruct == null || !(stuffBaseStruct instanceof StuffTableStruct)){
            return;
        }
        StuffTableStruct stuff = (StuffTableStruct) stuffBaseStruct;
        // Read before handleTableData but applied after it, so the tag list is refreshed even when
        // this field is absent.
        String[] exFlags = stuff.getData(34393);
        handleTableData(stuff);
        // Without 34393 data, extFlagText keeps its earlier value and the presenter is not called
        // for this reply.
        if(exFlags != null && exFlags.length > 0){
            extFlagText = exFlags[0];
            presenter.loadStockType(computeFlagSum(), stockInfo);
        }

    }
}
