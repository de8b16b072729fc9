/*
 * Shows a stock search screen in a dialog and fills its default list either from the cached
 * holdings or from the saved search log, depending on the type. show() builds that list and
 * creates a new dialog each time, around a layout that is inflated once and then reused. A handler
 * on the main looper is shared with the search client. It receives market-info results, refreshes
 * the layout with them and keeps them in stockList, which later getStockList calls can return as
 * is. The closing paths differ in whether the finish listener fires and whether the dialog closes
 * at once or after DISMISS_DELAY_MS.
 */
package com.evtanix.ifind.weituo.component.search;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.hexinuilib.component.view.SearchLogStockInfo;
import com.evtanix.ifind.dialog.dialogplus.DefaultHolder;
import com.evtanix.ifind.dialog.dialogplus.DialogPlus;
import com.evtanix.ifind.dialog.dialogplus.OnBackPressListener;
import com.evtanix.ifind.dialog.dialogplus.OnDismissListener;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.plugininterface.StockListModel;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 底层的股票搜索组件封装
 */
public class WTStockSearch {

    /**
     * Count passed to TradeProxy.getSearchLog when the history branch of getStockList runs.
     */
    public static final int MAX_SEARCH_LOG = 50;
    /**
     * Any type other than TYPE_HOLDING, not only TYPE_HISTORY, takes the search-log branch in
     * getStockList.
     */
    public final static int TYPE_HISTORY = 1;
    public static final int TYPE_HOLDING = 2;
    /**
     * Both dismiss() and the IME back handler wait this long before dismissing the dialog, so a
     * keyboard hide that was posted earlier runs first.
     */
    public static final int DISMISS_DELAY_MS = 300;
    public final static int DIALOG_MAX_HEIGHT = 200;


    protected StockSearchClient searchClient;

    private Context context;
    /**
     * Inflated by the first createDialog and kept for every later dialog, so its listeners and
     * search state carry over between shows. It stays null until the first show, which is why
     * every use checks for null.
     */
    protected TransactionSearchStockLayout searchLayout;
    protected DialogPlus dialog;
    protected int type = TYPE_HISTORY;
    private TransactionSearchStockLayout.OnItemClickListener itemClickListener;
    protected Handler handler;
    private SearchFinishListener finishListener;
    private TransactionSearchStockLayout.QuickSearchListener quickSearchListener;
    /**
     * Holds the last list delivered in message 1005, or null before any arrives.
     */
    protected List<EQBasicStockInfo> stockList;

    public WTStockSearch(Context context, int type) {
        this.context = context;
        this.type = type;
        // The handler is bound to the main looper, so client results and the delayed dismiss
        // runnables all run on the UI thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only message 1005 carrying an ArrayList is handled; anything else is ignored.
                // The list is cached even when no layout exists yet.
                if (msg.what == 1005
                        && msg.obj instanceof ArrayList) {
                    List<EQBasicStockInfo> list = (ArrayList<EQBasicStockInfo>) msg.obj;
                    TransactionSearchStockLayout layout =searchLayout;
                    if (layout != null) {
                        layout.notifyDefaultListUpdate(list);
                    }
                    stockList = list;
                }
            }
        };
        // The client gets this same handler, which is how its market-info answers come back to
        // handleMessage above.
        searchClient = new StockSearchClient(handler);
    }

    /**
     * 比如查询历史记录前进行某些操作
     */
    public void onBeforeShow() {

    }

    public void clearKeyboardListener() {
        if (searchLayout != null) {
            searchLayout.clearKeyboardListener();
        }
    }


    private DialogPlus createDialog(Context context, final List<EQBasicStockInfo> stockList) {
        if (searchLayout == null) {
            initLayout(context);
        }

        // onForeground runs before onBeforeShow, so a subclass that overrides onBeforeShow sees a
        // layout already loaded with the list.
        searchLayout.onForeground(type, stockList);
        onBeforeShow();

        final DefaultHolder outHolder = new DefaultHolder(searchLayout);
        // The dialog is not cancelable and has no animations, and its content starts DP_44 below
        // the top. A back press goes through dismiss(), so the finish listener fires.
        DialogPlus dialog = DialogPlus.newBuilder(context)
                .setExpanded(false)
                .setCancelable(false)
                .setHeaderVisible(false)
                .setFocusable(true)
                .setContentHolder(outHolder)
                .setContentBackgroundResource(R.color.transparent)
                .setInAnimation(0)
                .setOutAnimation(0)
                .setMargin(0, context.getResources().getDimensionPixelOffset(R.dimen.DP_44), 0, 0)
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        // This runs however the dialog goes away, so the keyboard is hidden on
                        // every close path.
                        searchLayout.hideSoftBoard();
                    }
                })
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialogPlus) {
                        dismiss();
                    }
                })
                .setAdjustResize(true)
                .create();
        dialog.prepare();

        return dialog;
    }

    private Context getContext() {
        return context;
    }


    /**
     * The listeners are read from the fields at this point only, so setOnItemClickListener and
     * setQuickSearchListener must be called before the first show to reach the layout.
     */
    private void initLayout(Context context) {
        searchLayout = (TransactionSearchStockLayout) LayoutInflater.from(context).inflate(R.layout.weituo_searchstock_layout, null);
        searchLayout.setCloseOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TradeCBASUtil.sendBehaviorCbas("sousuo.close", true);
                dismiss();
            }
        });
        searchLayout.setOnItemClickListener(itemClickListener);
        searchLayout.setQuickSearchListener(quickSearchListener);
        searchLayout.setOnImeBackListener(new TransactionSearchStockLayout.OnImeBackListener() {
            @Override
            public void onBack() {
                // Same sequence as dismiss(), except that no keyboard hide is posted first.
                if (finishListener != null) {
                    finishListener.onFinish();
                }
                if (dialog != null && dialog.isShowing()) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    }, DISMISS_DELAY_MS);
                }
            }
        });
    }


    public void clearSearchResult() {
        if (searchLayout != null) {
            searchLayout.clearSearchResult();
        }
    }


    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * The keyboard hide is posted, the finish listener runs at once, and the dialog dismissal
     * comes DISMISS_DELAY_MS later. The dismissal is skipped if the dialog is not showing.
     */
    public void dismiss() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (searchLayout != null) {
                    searchLayout.hideSoftBoard();
                }

            }
        });
        if (finishListener != null) {
            finishListener.onFinish();
        }
        if (dialog != null && dialog.isShowing()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            }, DISMISS_DELAY_MS);
        }

    }

    //隐藏搜索界面，但是保留搜索内容的结果
    public void hideSearch(){
        // Unlike dismiss(), this closes at once and never calls the finish listener.
        if (searchLayout != null) {
            searchLayout.clearFocus();
            searchLayout.hideSoftBoard();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public List<EQBasicStockInfo> getStockList() {
        List<EQBasicStockInfo> list = new ArrayList<>();

        if (type == TYPE_HOLDING) {
            // Builds the holdings list from the data cache of the latest account. If the cache
            // entry is missing or not an ArrayList, an empty list is returned.
            Object o = WeituoAccountUtils.getLatestAccount(119).getDataCacheManager().getCacheData("chicang_stock_list");
            boolean isMarketValiable = false;
            if (o instanceof ArrayList) {
                @SuppressWarnings("unchecked")
                List<StockListModel> listModelList = (List<StockListModel>) o;
                for (StockListModel model : listModelList) {
                    EQBasicStockInfo stockInfo = new EQBasicStockInfo();
                    stockInfo.mStockCode = model.stockCode;
                    stockInfo.mStockName = model.stockName;
                    stockInfo.mMarket = model.marketId;
                    // The flag is overwritten on each pass, so only the last stock's check decides
                    // whether market info is fetched. An empty holdings list leaves it false.
                    isMarketValiable = stockInfo.isMarketIdValiable();
                    list.add(stockInfo);
                }
                if (isMarketValiable) {
                    // A cached list is reused only when it holds the same stock codes in the same
                    // order; otherwise market info is requested, and the answer arrives later as
                    // message 1005.
                    if (stockList != null && isSameStocks(stockList, list)) {
                        return stockList;
                    } else {
                        // The freshly built list is returned now; the answer that comes back in
                        // message 1005 replaces stockList later.
                        searchClient.fillMarketInfo(list);
                    }

                }


            }

        } else {
            List<SearchLogStockInfo> logList = TradeProxy.getSearchLog(MAX_SEARCH_LOG);
            if (logList != null) {
                for (SearchLogStockInfo info : logList) {
                    EQBasicStockInfo basicStockInfo = new EQBasicStockInfo();
                    basicStockInfo.mStockCode = info.stockCode;
                    basicStockInfo.mStockName = info.stockName;
                    // The search log keeps a numeric market id, which is turned into the string
                    // form mMarket uses.
                    basicStockInfo.mMarket = String.valueOf(info.marketId);
                    list.add(basicStockInfo);
                }
            }

        }
        return list;
    }


    /**
     * Compares only stock codes, position by position, with two nulls counting as equal. For
     * example, [600000, 000001] against [000001, 600000] gives false, because the order differs.
     */
    private boolean isSameStocks(List<EQBasicStockInfo> cached, List<EQBasicStockInfo> current) {
        if (cached.size() != current.size()) {
            return false;
        }
        for (int i = 0; i < cached.size(); i++) {
            String a = cached.get(i).mStockCode;
            String b = current.get(i).mStockCode;
            if (a == null ? b != null : !a.equals(b)) {
                return false;
            }
        }
        return true;
    }

    public void hideSoftBoard() {
        if (searchLayout != null) {
            searchLayout.hideSoftBoard();
        }
    }

    /**
     * Checks the dialog's isActive rather than isShowing, so it can differ from isShowing().
     */
    public boolean isDialogActive() {
        if (dialog != null) {
            if (dialog.isActive()) {
                return true;

            }
        }
        return false;
    }


    /**
     * 界面是否正在显示
     *
     * @return true 界面正在显示
     */
    public boolean isShowing() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                return true;

            }
        }
        return false;
    }

    public void setOnItemClickListener(TransactionSearchStockLayout.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setQuickSearchListener(TransactionSearchStockLayout.QuickSearchListener quickSearchListener) {
        this.quickSearchListener = quickSearchListener;
    }

    public void setSearchFinishListener(SearchFinishListener finishListener) {
        this.finishListener = finishListener;
    }


    /**
     * Only the current dialog is changed; the next show() builds a new dialog that is again
     * non-cancelable.
     */
    public void setCancelable(boolean isDismiss) {
        if (dialog != null) {
            dialog.setCancelable(isDismiss);
        }
    }


    /**
     * getStockList runs first, so a holdings fetch may already be pending while the dialog opens
     * with the unfilled list.
     */
    public void show() {
        List<EQBasicStockInfo> list = getStockList();
        dialog = createDialog(getContext(), list);
        dialog.show();
    }


    public interface SearchFinishListener {
        public void onFinish();
    }
}
