/*
 * Builds and runs the bottom action bar of a market detail template. initItems turns the
 * configured beans into items through TTOBottomFactory and places each one either in a full-width
 * floating row or in a weighted main row. initParam, requestItems, onTypeChanged,
 * notifyBackground, notifyForeground and destroy then pass the same call to every created item.
 * The manager also listens for self-stock changes and shows either the add item or the delete
 * item, depending on whether the current stock is a self stock; that work is posted to a
 * main-looper Handler. setStockInfo should be called before initItems and initParam, because both
 * read stockInfo.
 */
package com.evtanix.ifind.market.detail.template.bottom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.MarketViewUtil;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.ifind.market.detail.manager.StockInfoManager;
import com.evtanix.ifind.market.detail.model.TTOTemplateBottomBarModel;
import com.evtanix.ifind.market.detail.newcurve.view.CurveEvent;
import com.evtanix.ifind.market.detail.template.bottom.callback.BaseTTOBottomItem;
import com.evtanix.ifind.market.detail.template.bottom.callback.OnExecuteActionListener;
import com.evtanix.ifind.market.detail.template.bottom.callback.TTOBottomInterface;
import com.evtanix.ifind.market.detail.template.bottom.callback.TTOBottomItemInterface;
import com.evtanix.ifind.market.detail.template.bottom.item.MoreTTOBottomItem;
import com.evtanix.ifind.market.detail.template.bottom.item.SelfAddTTOBottomItem;
import com.evtanix.ifind.market.detail.template.bottom.item.SelfDeleteTTOBottomItem;
import com.evtanix.ifind.market.detail.template.bottom.item.SettingTTOBottomItem;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.interfacemoudle.proxy.callback.selfcode.SelfStockChangeListener;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Items call back through TTOBottomInterface for share dialogs, curve events and notices, and
 * those calls are forwarded to the listeners the host sets here.
 */
public class TTOBottomManager implements NetWorkClinet, SelfStockChangeListener, TTOBottomInterface {

    private static final String TAG = "TTOBottomManager";

    public static final String KEY_HEAD_INFO = "headInfo";
    public static final String KEY_CONTROLLER_ID = "controllerId";

    /**
     * This is the only type value that onTypeChanged acts on; any other value is ignored.
     */
    public static final int TYPE_VIEW_CHANGE = 0x02;

    /**
     * Stays null until initItems runs, so every lifecycle method before that is a no-op. It holds
     * floating and weighted items together, in bean order.
     */
    private List<TTOBottomItemInterface> items;

    private OnShareClickListener shareClickListener;
    private OnExecuteActionListener executeActionListener;

    private Context context;
    /**
     * Bound to the main looper so that self-stock callbacks change item views on the main thread.
     * destroy removes any runnables still pending.
     */
    private Handler handler;

    /**
     * This map is handed to each item in initParam, so entries put before that call are present
     * when the items receive it.
     */
    private Map<String, Object> extParams = new HashMap<>();
    private EQBasicStockInfo stockInfo;

    //是否自动添加自选股
    private boolean needAutoAddSelfStock;

    public TTOBottomManager(@NonNull Context context) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Clears both layouts and rebuilds items from scratch. stockInfo must already be set, or
     * isAssetMarket is computed from a null stock.
     */
    public void initItems(@NonNull LinearLayout suspendLayout, @NonNull LinearLayout layout,
            @NonNull List<TTOTemplateBottomBarModel.ContentsBean> itemBeans) {
        items = new ArrayList<>();
        suspendLayout.removeAllViews();
        layout.removeAllViews();
        int size = itemBeans.size();
        boolean isAssetMarket = StockMarketUtils.isAssetMarketStock(stockInfo);
        boolean isPlaceOrder = false;
        boolean isTradeServiceOpen = MarketUtil.isTradeServiceOpen();
        for (int i = 0; i < size; i++) {
            TTOTemplateBottomBarModel.ContentsBean bean = itemBeans.get(i);
            TTOBottomItemInterface tTOBottomItem;
            // When the trade service is off, a placeOrder slot is replaced by the setting item for
            // asset-market stocks and by lhb for others. isPlaceOrder then stays true for the rest
            // of the loop.
            if (!isTradeServiceOpen && "placeOrder".equals(bean.getType())) {
                if (isAssetMarket) {
                    tTOBottomItem = createItem("setting");
                } else {
                    tTOBottomItem = createItem("lhb");
                }
                isPlaceOrder = true;
            } else {
                tTOBottomItem = createItem(bean.getType());
            }
            // An empty type or an unknown one gives null here. The bean is skipped and no view is
            // added for it.
            if (tTOBottomItem == null) {
                continue;
            }
            View itemView;
            if (tTOBottomItem instanceof MoreTTOBottomItem) {
                List<String> moreItems = bean.getMoreItems();
                // The replacement item already sits in the bar, so the same entry is removed from
                // this More list. For example, with trade off, a non-asset stock and beans
                // [placeOrder, more], lhb is shown in the bar and dropped from More. This only
                // affects More beans that come after the placeOrder bean.
                if (isPlaceOrder) {
                    if (isAssetMarket && moreItems.contains("setting")) {
                        moreItems.remove("setting");
                    } else {
                        moreItems.remove("lhb");
                    }
                }
                ((MoreTTOBottomItem) tTOBottomItem).initMoreItems(moreItems);
            }
            // Style 1 goes full width into the floating layout, which is made visible. Every other
            // style gets a weighted slot in the main row.
            if (bean.getStyle() == 1) {
                items.add(tTOBottomItem);
                suspendLayout.setVisibility(View.VISIBLE);
                itemView = tTOBottomItem.createView();
                addFullWidthView(suspendLayout, itemView);
            } else {
                items.add(tTOBottomItem);
                itemView = tTOBottomItem.createView();
                addWeightedView(layout, itemView, bean.getWeight());
            }
            // An invisible bean still creates and registers its item, so it receives every
            // lifecycle call; only its view is set to GONE.
            if (!bean.getVisible()) {
                itemView.setVisibility(View.GONE);
            }
        }
    }

    private void addFullWidthView(LinearLayout layout, View itemView) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(itemView, lp);
    }

    /**
     * A width of 0 with a weight makes items share the row by proportion. With weights 1 and 2,
     * the items get one third and two thirds of the width.
     */
    private void addWeightedView(LinearLayout layout, View itemView, float weight) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.weight = weight;
        layout.addView(itemView, lp);
    }

    /**
     * A null or empty type returns null without calling the factory.
     */
    private TTOBottomItemInterface createItem(String type) {
        return TextUtils.isEmpty(type) ? null : TTOBottomFactory.createItem(type, context, this);
    }

    public void putExtParam(String key, Object value) {
        extParams.put(key, value);
    }

    public void setExecuteActionListener(OnExecuteActionListener executeActionListener) {
        this.executeActionListener = executeActionListener;
    }

    @Override
    public int getInstanceId() {
        // Returns 0 when the queue is full; the exception is only printed. This id is passed to
        // MarketRequest.handleSelfCode.
        int instanceId = 0;
        try {
            instanceId = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {

    }

    @Override
    public void request() {

    }

    /**
     * Destroys every item, drops pending posted runnables so none run after teardown, then
     * unregisters from the queue and from the self-stock listener.
     */
    public void destroy() {
        if (items != null) {
            for (TTOBottomItemInterface itemInterface : items) {
                itemInterface.destroy();
            }
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        QueueManagement.removeClient(this);
        StockInfoManager.getInstance().removeSelfStockListener(this);
    }

    public void requestItems() {
        if (items != null) {
            for (TTOBottomItemInterface item : items) {
                item.doRequest();
            }
        }
    }

    public void setShareClickListener(OnShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    @Override
    public void setLoadingVisible(boolean isAutoAddSelfStock) {
        needAutoAddSelfStock = isAutoAddSelfStock;
    }

    /**
     * requestStockData runs first: it registers the listener and sets the add/delete visibility
     * before the items receive param and extParams. If initItems has not run, only the listener is
     * registered.
     */
    public void initParam(EQParam param) {
        requestStockData();
        if (items != null) {
            for (TTOBottomItemInterface item : items) {
                item.initParam(param);
                item.initExtParam(extParams);
            }
        }
    }

    /**
     * Every BaseTTOBottomItem is told that the view changed.
     */
    public void onTypeChanged(int type) {
        if (items != null && type == TYPE_VIEW_CHANGE) {
            boolean isHasMore = false;
            for (TTOBottomItemInterface item : items) {
                if (item instanceof MoreTTOBottomItem || item instanceof SettingTTOBottomItem) {
                    isHasMore = true;
                }
                if (item instanceof BaseTTOBottomItem) {
                    ((BaseTTOBottomItem) item).notifyViewChange();
                }
            }
            // The guide is dismissed only when no More or Setting item exists in the bar.
            if (!isHasMore) {
                GlobalHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MarketViewUtil.dismissGuide();
                    }
                });
            }
        }
    }

    public void notifyBackground() {
        if (items != null) {
            for (TTOBottomItemInterface item : items) {
                item.onBackGround();
            }
        }
    }


    public void notifyForeground() {
        if (items != null) {
            for (TTOBottomItemInterface item : items) {
                item.onForeground();
            }
        }
    }

    /**
     * The current code and market are captured when the call arrives. On the main thread, only a
     * change to that same stock updates the add/delete items and sends an "add" or "del" CBAS
     * event.
     */
    @Override
    public void selfStockChange(final boolean isAddSelfStock, final String stockCode) {
        if (stockInfo == null) {
            return;
        }
        final String currentCode = stockInfo.mStockCode;
        final String market = getMarket(stockCode);

        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.debug(TAG, "selfStockChange");
                if (stockCode != null && stockCode.equals(currentCode)) {
                    Log.debug(TAG, "selfStockChange stockCode equals");
                    showNotice(isAddSelfStock, stockCode, market);
                    Log.debug(TAG, "selfStockChange isAddSelfStock: " + isAddSelfStock);
                    //CBAS统计
                    if (isAddSelfStock) {
                        CBASUtil.sendCbasWithOptions("add", -1, stockInfo, true, false);
                    } else {
                        CBASUtil.sendCbasWithOptions("del", -1, stockInfo, true, false);
                    }
                }
            }
        });
    }

    @Override
    public void syncSelfStockSuccess() {
        // stockInfo is read inside the runnable, so it must be non-null by the time the runnable
        // runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                String stockCode = stockInfo.mStockCode;
                if (stockCode == null || "".equals(stockCode)) {
                    return;
                }
                String stockName = stockInfo.mStockName;
                String hexinCode = stockInfo.mHexinCode;
                String market = getMarket(stockCode);
                refreshSelfStockItems();
                // The flag is cleared before the request is sent, so a later sync success does not
                // add the stock again. The request carries this manager's instance id.
                if (needAutoAddSelfStock) {
                    needAutoAddSelfStock = false;
                    MarketRequest.handleSelfCode(5204, getInstanceId(), stockCode, stockName, hexinCode, market, true);
                }
            }
        });
    }

    /**
     * Returns null for a null code. Otherwise it returns stockInfo.mMarket, falling back to a
     * StockInfoManager lookup by code when that value is null, "--" or empty. stockInfo must be
     * non-null whenever the code is non-null.
     */
    private String getMarket(String stockCode) {
        String market = null;
        if (stockCode != null) {
            market = stockInfo.mMarket;
            if (market == null || market.equals("--") || market.equals("")) {
                market = StockInfoManager.getInstance().getStockNameByCode(stockCode);
            }
        }
        return market;
    }

    /**
     * The listener is registered even when the code is empty or an auto-add is pending. The early
     * return after registration leaves visibility to be set by a later self-stock event or sync.
     */
    private void requestStockData() {
        if (stockInfo == null) {
            return;
        }
        StockInfoManager.getInstance().addSelfStockListener(this);
        String stockCode = stockInfo.mStockCode;
        String market = getMarket(stockCode);
        if (stockCode == null || "".equals(stockCode) || needAutoAddSelfStock) {
            return;
        }
        needAutoAddSelfStock = false;
        boolean isSelfCode = MarketRequest.checkSelfCode(stockInfo);
        showNotice(isSelfCode, stockCode, market);
    }

    /**
     * Unlike requestStockData, this also requires a non-empty mMarket; otherwise the item
     * visibility is left as it was.
     */
    private void refreshSelfStockItems() {
        if (items == null || stockInfo == null || TextUtils.isEmpty(stockInfo.mStockCode) || TextUtils.isEmpty(stockInfo.mMarket)) {
            return;
        }
        boolean isSelfCode = MarketRequest.checkSelfCode(stockInfo);
        setSelfStockVisibility(isSelfCode);
    }

    /**
     * 设置自选隐藏显示
     *
     * @param isSelfCode false => isShowAdd, true => isShowDelete
     */
    private void setSelfStockVisibility(boolean isSelfCode) {
        // For example, with isSelfCode true the add item is hidden and the delete item is shown;
        // with false it is the reverse. Items of other types are left untouched.
        if (items != null) {
            for (TTOBottomItemInterface item : items) {
                if (item instanceof SelfAddTTOBottomItem) {
                    item.setVisible(!isSelfCode);
                }
                if (item instanceof SelfDeleteTTOBottomItem) {
                    item.setVisible(isSelfCode);
                }
            }
        }
    }

    /**
     * Only the flag is used; stockCode and stockMarket do not affect which item is shown.
     */
    @Override
    public void showNotice(boolean isAddSelfStock, String stockCode, String stockMarket) {
        setSelfStockVisibility(isAddSelfStock);
    }

    /**
     * The call is dropped silently when no share listener has been set.
     */
    @Override
    public void showShareDialog(ShareModel weixinStruct, int eeWayType) {
        if (shareClickListener != null) {
            shareClickListener.onShareclick(weixinStruct, eeWayType);
        }
    }

    /**
     * Returns null when no action listener is set. Otherwise it returns whatever the listener
     * returns.
     */
    @Override
    public Object execute(CurveEvent curveEvent) {
        if (executeActionListener != null) {
            return executeActionListener.execute(curveEvent);
        }
        return null;
    }

    /**
     * Implemented by the host to open sharing with the model and way type that an item passes
     * through showShareDialog.
     */
    public interface OnShareClickListener {
        void onShareclick(ShareModel weixinStruct, int eeWayType);
    }
}
