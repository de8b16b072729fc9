/*
 * Shows a market-data table for one security, plus optional tag views, inside a LinearLayout that
 * is inflated from XML. onFinishInflate must run first, because it finds and wires the child views
 * that most later methods use. parseRuntimeParam then stores the EQBasicStockInfo, resets the
 * table through setmStockInfo and setmCurrentHQType, and calls request(). request() sends
 * MarketRequest calls under a queue id from QueueManagement. Table replies return through
 * receive(), which fills a fresh HangQingInfoTableData and posts a tag update to GlobalHandler. An
 * inner NetWorkClinet fetches a separate JSON resource for the table's ZhangTingJiYinModel, and
 * theme changes walk up the parents to a TabViewContainer.
 */
package com.evtanix.ifind.market.detail.handicap.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.tabconfig.TabContentView;
import com.evtanix.hexinuilib.component.tabconfig.TabNetWorkClient;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.handicap.interfaces.HangQingTableFrameIdContract;
import com.evtanix.ifind.market.detail.handicap.interfaces.TabViewContainer;
import com.evtanix.ifind.market.detail.handicap.interfaces.UnitiveFrameidChangedListener;
import com.evtanix.ifind.market.detail.handicap.model.HangQingInfoTableData;
import com.evtanix.ifind.market.detail.handicap.model.ZhangTingJiYinModel;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 盘口行情(综合行情)。<br/>
 */
public class PanKouHangQingComponent extends LinearLayout implements Component, TabNetWorkClient,UnitiveFrameidChangedListener, HangQingTableFrameIdContract {
    /**
     * Column id passed to StuffTableStruct.getData in setCurrencyData; only the first value of
     * that column is read.
     */
    public static final int KEY_CURRENCY = 2012;
    /*
    涨停基因
     */
    private final static String limitUpBaseDataKey = "limit_up_base_data";

    /**
     * Static redirect that every PatchProxy.proxy call here checks; when a call reports
     * isSupported, the method returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null until parseRuntimeParam or setmStockInfo supplies a security; request() and both
     * tag views read it.
     */
    private EQBasicStockInfo stockInfo;

    /**
     * Set in initPanKouData. refreshTheme, onActivity, receive and setmCurrentHQType use it
     * without a null check, so onFinishInflate must run before them.
     */
    private HangQingInfoTableView tableView;

    /**
     * Null when the layout has no view with this id; receive posts tag updates only when it is
     * non-null.
     */
    private StockDetailTagView detailTagView;

    /**
     * May be null when the layout lacks it; updateWarrantVisibility and refreshWarrantTheme then
     * do nothing.
     */
    private StockWarrantAndCBBCTagView warrantTagView;

    /**
     * Comes from the XML hqtype attribute, or keeps its default 0 when that attribute is absent;
     * setmCurrentHQType replaces it, and each new HangQingInfoTableData receives it.
     */
    private int hqType;

   private int curFrameid = -1;

    /**
     * Read from the pankou_is_window attribute with a default of false, and passed into every
     * HangQingInfoTableData built here.
     */
    private boolean isWindow = false;

    /**
     * Handles the limit_up_base_data resource reply; onRemove unregisters it from QueueManagement
     * together with this component.
     */
    private ZhangTingJiYinClinet zhangTingClient;

    /**
     * This constructor skips initAttributes, so hqType stays 0 and isWindow stays false.
     */
    public PanKouHangQingComponent(Context context) {
        super(context);
    }
    /**
     * The XML constructor reads hqtype and pankou_is_window before inflation finishes.
     */
    public PanKouHangQingComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * Walks up the parents recursively and returns the first ancestor that implements
     * TabViewContainer. It returns null when it reaches a TabContentView or a parent that is not a
     * ViewGroup. The TabViewContainer check comes first, so a parent that is both is returned.
     * Example: this, then a plain LinearLayout, then a container gives the container on the second
     * recursion.
     */
    private TabViewContainer findTabViewContainer(ViewGroup find) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{find}, this, changeQuickRedirect, false, 74015, new Class[]{ViewGroup.class}, TabViewContainer.class);
        if (result.isSupported) {
            return (TabViewContainer) result.result;
        } else if (find.getParent() instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) find.getParent();
            if (group != null) {
                if (group instanceof TabViewContainer) {
                    return (TabViewContainer) group;
                }
                if (group instanceof TabContentView) {
                    return null;
                }
                return findTabViewContainer(group);
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * A null client registers this component itself, and any other client is registered as given.
     * If QueueManagement throws QueueFullException, the exception is logged and 0 is returned, so
     * requests then carry queue id 0.
     */
    private int getQueueId(NetWorkClinet clinet){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clinet}, this, changeQuickRedirect, false, 74030, new Class[]{NetWorkClinet.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        try {
            if (clinet == null) {
                return QueueManagement.getInstanceId(this);
            } else {
                return QueueManagement.getInstanceId(clinet);
            }
        } catch (QueueFullException e) {
            Log.printStackTrace(e);
        }
        return 0;
    }

    /**
     * Does nothing when the market string is empty. Otherwise it re-applies the current hqType,
     * which swaps in empty table data built from the new stockInfo, and then updates the warrant
     * tag's visibility.
     */
    private void applyStockInfo(EQBasicStockInfo stockInfo, boolean sameStockInfo) {
        if (!PatchProxy.proxy(new Object[]{stockInfo, new Byte(sameStockInfo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 74033, new Class[]{EQBasicStockInfo.class, Boolean.TYPE}, Void.TYPE).isSupported && !android.text.TextUtils.isEmpty(stockInfo.mMarket)) {
            setmCurrentHQType(hqType);
            updateWarrantVisibility();
        }
    }

    /**
     * hqType is overwritten only when the attribute is present. The TypedArray is recycled after
     * both reads, so it must not be used afterwards.
     */
    private  void initAttributes(Context context,AttributeSet attrs){
        if(PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 74012, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PanKouHangQing);
        int hqTypeIndex = R.styleable.PanKouHangQing_hqtype;
        if (array.hasValue(hqTypeIndex)) {
            hqType = array.getInteger(hqTypeIndex, 2);
        }
        isWindow = array.getBoolean(R.styleable.PanKouHangQing_pankou_is_window, false);
        array.recycle();
    }

    /**
     * Re-initialises the theme of the enclosing container when one exists, invalidates the table
     * so it redraws, and then re-themes the warrant tag; both onForeground and setTheme use it.
     */
    private void refreshTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74018, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TabViewContainer container = findTabViewContainer(this);
        if (!(container == null)) {
            container.initTheme();
        }
        this.tableView.invalidate();
        refreshWarrantTheme();
    }

    /**
     * The warrant tag is visible only when a stockInfo is held and StockMarketUtils reports its
     * market as a warrant market; a null stockInfo hides it.
     */
    private void updateWarrantVisibility() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74019, new Class[0], Void.TYPE).isSupported && warrantTagView != null) {
            EQBasicStockInfo eQBasicStockInfo = this.stockInfo;
            if (eQBasicStockInfo == null || !StockMarketUtils.isWarrantMarket(eQBasicStockInfo.mMarket)) {
                warrantTagView.setVisibility(View.GONE);
            } else {
                warrantTagView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns true for exactly the fifteen values in the first case group; the second group and
     * any other value, such as 3 or 24, fall through to false.
     */
    private boolean isSupportedHqType()
    {
        switch (this.hqType)
        {
        case 1:
        case 2:
        case 5:
        case 6:
        case 8:
        case 9:
        case 10:
        case 11:
        case 14:
        case 15:
        case 17:
        case 19:
        case 20:
        case 21:
        case 23:
            return true;
        case 3:
        case 4:
        case 7:
        case 12:
        case 13:
        case 16:
        case 18:
        case 22:
        default:
            return false;
        }
    }
    /**
     * True only for hqType 4, 12, 13 or 24. isSupportedHqType returns false for each of these four
     * values.
     */
    private boolean isSpecialHqType() {
        if (this.hqType == 4 || this.hqType == 24 || this.hqType == 12 || this.hqType == 13) {
            return true;
        }
        return false;
    }

    /**
     * Passes the raw reply struct and the current market to the detail tag view; receive calls it
     * through GlobalHandler.
     */
    private void updateTagView(final StuffTableStruct struct) {
        if (!PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 74036, new Class[]{StuffTableStruct.class}, Void.TYPE).isSupported) {
            this.detailTagView.setData(struct, this.stockInfo.mMarket);
        }
    }

    private void refreshWarrantTheme() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74020, new Class[0], Void.TYPE).isSupported && this.warrantTagView != null) {
            this.warrantTagView.setWarrantAndCBBCTheme();
        }
    }

    /**
     * Does nothing unless the reply carries at least one value in the KEY_CURRENCY column.
     */
    private void setCurrencyData(StuffTableStruct struct) {
        if (!PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 74034, new Class[]{StuffTableStruct.class}, Void.TYPE).isSupported) {
            String[] values = struct.getData(KEY_CURRENCY);
            if (values != null && values.length > 0) {
                final String currency = values[0];
                GlobalHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                    }
                });
            }
        }
    }

    /**
     * Null-safe, so it may be called before inflation has wired the table.
     */
    public void clearDataAndRefresh() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74022, new Class[0], Void.TYPE).isSupported && tableView != null) {
            tableView.clearData();
        }
    }

    /**
     * Delegates to getFrameid, so both return the same page id.
     */
    public int getComponentFrameId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74035, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return getFrameid();
    }

    public int getCurrentHQType() {
        return this.hqType;
    }

    /**
     * Asks AppProvider for the current page id of this view's context; the inner client sends it
     * as the resource id of its request.
     */
    public int getFrameid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74028, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return AppProvider.instance.getCurrentPageIdOpt(getContext());
    }

    /**
     * Builds empty table data from the current isWindow, hqType and stockInfo and finds the child
     * views by id. It hands the table an empty model, the data and this component as its
     * HangQingTableFrameIdContract. Both tag views get the table's left padding as their offset,
     * so their content lines up with the table's content.
     */
    public void initPanKouData(){
       if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74014, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HangQingInfoTableData tableData=new HangQingInfoTableData(isWindow,hqType,stockInfo);
        tableData.clearData();
        tableView=(HangQingInfoTableView)findViewById(R.id.fenshi_hangqing_detail_layout);
        ZhangTingJiYinModel model = new ZhangTingJiYinModel();

        // The empty model stays in place until the inner client delivers a parsed one.
        tableView.setZTJYData(model);

        tableView.setData(tableData);
        tableView.setComponentContract(this);
        warrantTagView = (StockWarrantAndCBBCTagView) findViewById(R.id.fenshi_pankou_wlnx_view);
        if(warrantTagView!=null){
            warrantTagView.setDefaultLeftOffset(tableView.getPaddingLeft());
        }

        detailTagView = (StockDetailTagView) findViewById(R.id.fenshi_pankou_tag_view);
        if(detailTagView!=null){
            detailTagView.setmDefaultLeftOffset(tableView.getPaddingLeft());
        }
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    /**
     * Unregisters both network clients before clearing the table.
     */
    public void onActivity() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74024, new Class[0], Void.TYPE).isSupported) {
            onRemove();
            this.tableView.clearData();
        }
    }

    /**
     * Dismisses the table's explain dialog only when the table has been wired.
     */
    public void onBackground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74016, new Class[0], Void.TYPE).isSupported) {
            HangQingInfoTableView view = this.tableView;
            if (view != null) {
                view.dismissExplainDialog();
            }
        }
    }

    /**
     * Always returns 0.
     */
    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    /**
     * super.onFinishInflate runs first, and the children only exist after inflation, so
     * initPanKouData's findViewById calls can succeed.
     */
    public void onFinishInflate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74013, new Class[0], Void.TYPE).isSupported) {
            super.onFinishInflate();
            initPanKouData();
        }
    }

    public void onForeground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74017, new Class[0], Void.TYPE).isSupported) {
            refreshTheme();
        }
    }

    public void onPageFinishInflate() {
    }

    /**
     * Unregisters both the component and the inner client, while onRequestRemove below unregisters
     * only the component.
     */
    public void onRemove() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74023, new Class[0], Void.TYPE).isSupported) {
            QueueManagement.removeClient(this);
            QueueManagement.removeClient(this.zhangTingClient);
        }
    }

    public void onRequestRemove() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74029, new Class[0], Void.TYPE).isSupported) {
            QueueManagement.removeClient(this);
        }
    }

    /**
     * Only an EQBasicStockInfo value is accepted; any other value, or a null param, leaves the
     * state unchanged. The field is set, the table is reset, and then request() is sent.
     */
    public void parseRuntimeParam(EQParam rp) {
        if (!PatchProxy.proxy(new Object[]{rp}, this, changeQuickRedirect, false, 74025, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            if (rp != null) {
                Object value = rp.getValue();
                if (value instanceof EQBasicStockInfo) {
                    this.stockInfo = (EQBasicStockInfo) value;
                    setmStockInfo(this.stockInfo);
                    request();
                }
            }
        }
    }

    /**
     * Only a StuffTableStruct is handled. The table is replaced, and a tag update is posted, only
     * when fillFromStruct returns true. The posted Runnable runs later on GlobalHandler and
     * captures the final tableStruct.
     */
    public void receive(StuffBaseStruct struct) {
        if (!PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 74026, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported && (struct instanceof StuffTableStruct)) {
            final StuffTableStruct tableStruct = (StuffTableStruct) struct;
           if (tableStruct != null) {
                HangQingInfoTableData tableData = new HangQingInfoTableData(isWindow, hqType, stockInfo);
                if (tableData.fillFromStruct(tableStruct)){
                    tableView.setData(tableData);

                    if (this.detailTagView != null) {
                        GlobalHandler.post(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        updateTagView(tableStruct);
                                    }
                                }
                        );
                    }
                }
            }
        }
    }

    /**
     * Needs a stockInfo with a non-empty code. The param is CRLF-separated key=value lines, for
     * example "\r\nstockcode=X" followed by "\r\nmarketcode=M" when the market id is valid. A
     * buffered send and then an acknowledged send go out with the same resource id, page id and
     * queue id.
     */
    public void request() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74027, new Class[0], Void.TYPE).isSupported) {
            if (this.stockInfo != null) {
                String stockCode = this.stockInfo.mStockCode;
                if (!(stockCode == null || "".equals(stockCode))) {
                    String param = "\r\nstockcode=" + stockCode;
                    int resId = 2201;
                    if (this.stockInfo.isMarketIdValiable()) {
                        param = param + "\r\nmarketcode=" + this.stockInfo.mMarket;
                    }
                    AppProvider.Companion appProvider = AppProvider.instance;
                    // The special-page mark is added before both sends and removed after them.
                    appProvider.addSpecialPage(2201);
                    MarketRequest.sendBufferedRequest(resId, getPageId(), getQueueId(null), param);
                    MarketRequest.sendRequestWithAck(resId, getPageId(), getQueueId(null), param, true, true);
                    appProvider.removeSpecialPage(2201);
                }
            }
        }
    }

    public void setTheme() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74021, new Class[0], Void.TYPE).isSupported) {
            refreshTheme();
        }
    }

    /**
     * Fixed page id carried by both sends in request().
     */
    private int getPageId() {
        return 1236;
    }

    /**
     * Stores the type and replaces the table's data with an empty set built for that type, so the
     * table must already be wired.
     */
    public void setmCurrentHQType(int mHQType) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(mHQType)}, this, changeQuickRedirect, false, 74031, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.hqType = mHQType;
            HangQingInfoTableData tableData=new HangQingInfoTableData(isWindow,hqType,stockInfo);
            tableData.clearData();
            tableView.setData(tableData);
         }
    }

    /**
     * A null argument is ignored.
     */
    public void setmStockInfo(EQBasicStockInfo mStockInfo) {
        if (!PatchProxy.proxy(new Object[]{mStockInfo}, this, changeQuickRedirect, false, 74032, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported && mStockInfo != null) {
            // The comparison runs before the field is overwritten, so it checks against the
            // stockInfo held before this call.
            boolean shouldRequestKLine = mStockInfo.isSameStockInfo(this.stockInfo);
            this.stockInfo = mStockInfo;
            applyStockInfo(this.stockInfo, shouldRequestKLine);
        }
    }

    public void updateCurFrameid(int curFrameid) {
        this.curFrameid = curFrameid;
    }


    /**
     * Inner client bound to this component. It requests the resource keyed by limitUpBaseDataKey,
     * parses the JSON reply into a ZhangTingJiYinModel and hands that model to the component's
     * table.
     */
    public class ZhangTingJiYinClinet implements NetWorkClinet {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ZhangTingJiYinClinet() {
        }

        /**
         * Reads the first element of the limit_up_base_data array and returns its "value". For
         * example, {"limit_up_base_data":[{"value":"S"}]} yields S. A missing array or element
         * returns null, and a missing "value" makes get throw JSONException, which is logged
         * before null is returned.
         */
        private String parseLimitUpValue(String val) {
            JSONObject object;
            PatchProxyResult result = PatchProxy.proxy(new Object[]{val}, this, changeQuickRedirect, false, 74038, new Class[]{String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            try {
                JSONArray array2 = new JSONObject(val).optJSONArray(PanKouHangQingComponent.limitUpBaseDataKey);
                if (array2 == null || (object = array2.optJSONObject(0)) == null) {
                    return null;
                }
                return (String) object.get("value");
            } catch (JSONException e) {
                Log.printStackTrace(e);
                return null;
            }
        }

        /**
         * Acts only on a StuffResourceStruct of type 5 that has a buffer. The bytes are decoded
         * with the platform default charset, and the extracted value is itself JSON that Gson maps
         * to the model.
         */
        @Override
        public void receive(StuffBaseStruct struct) {
            if (!PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 74037, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported && struct != null && (struct instanceof StuffResourceStruct)) {
                StuffResourceStruct resourceStruct = (StuffResourceStruct) struct;
                if (resourceStruct.getType() != 5 || resourceStruct.getBuffer() == null) {
                    return;
                }
                String zhangTingValue = parseLimitUpValue(new String(resourceStruct.getBuffer()));
                if (!TextUtils.isEmpty(zhangTingValue)) {
                   ZhangTingJiYinModel model= GsonUtil.fromJsonClass(zhangTingValue, ZhangTingJiYinModel.class);
                   PanKouHangQingComponent.this.tableView.setZTJYData(model);
                }
            }
        }

        /**
         * Needs a non-empty stock code. It builds
         * "key=limit_up_base_data\r\nstockcode=C\r\nmarketcode=M" with no leading CRLF and sends
         * it under the current page id as the resource id.
         */
        @Override
        public void request() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74039, new Class[0], Void.TYPE).isSupported) {
                if (PanKouHangQingComponent.this.stockInfo != null) {
                    String code = PanKouHangQingComponent.this.stockInfo.mStockCode;
                    if (!(code == null || "".equals(code))) {
                        StringBuffer buffer = new StringBuffer();
                        buffer.append("key=").append(PanKouHangQingComponent.limitUpBaseDataKey).append("\r\n");
                        buffer.append("stockcode=").append(code).append("\r\n");
                        // The market line is always appended here, unlike request() in the
                        // component, which checks isMarketIdValiable first.
                        buffer.append("marketcode=").append(PanKouHangQingComponent.this.stockInfo.mMarket);
                        int resId = PanKouHangQingComponent.this.getFrameid();
                        int currPageId = 1002;
                        // The queue id is obtained for this client rather than for the component;
                        // the component's receive handles only table structs.
                        int queueId = PanKouHangQingComponent.this.getQueueId(ZhangTingJiYinClinet.this);
                        String param = buffer.toString();
                        MarketRequest.sendBufferedRequest(resId, currPageId, queueId, param);
                        // The acknowledged send uses the same queue id as the buffered one, so
                        // its reply also reaches this client's receive().
                        MarketRequest.sendRequestWithAck(resId, currPageId, queueId, param, true, true);
                    }
                }
            }
        }
    }

}
