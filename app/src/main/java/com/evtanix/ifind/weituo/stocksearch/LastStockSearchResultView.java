/*
 * Drives the stock search result panel. When the search field is empty it shows saved search
 * history, or in function 12 a list of cleared stocks. When it has text it shows live search
 * results. Typed text is debounced through messageHandler as message 1001. The search then runs
 * either as local filtering in NewStockListAdapter or through StockSearchClient, whose replies
 * come back to the same handler as messages 1002, 1004, 1006 or 1003. Picking a stock, by tapping
 * it, by the IME action or by a single six-digit match, goes through handleStockSelected and then
 * dispatchStockAction, which routes on frameId, pageId and funcId. stockSearch must be bound with
 * onBindStockSearch before any text, IME or result event arrives, because many paths use it
 * without a null check.
 */
package com.evtanix.ifind.weituo.stocksearch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.view.SearchLogStockInfo;
import com.evtanix.hexinuilib.widget.keyboard.OnHideSoftKeyboardListener;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.HxBundleUtil;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.component.search.FundSearchUtil;
import com.evtanix.ifind.weituo.component.search.NewStockListAdapter;
import com.evtanix.ifind.weituo.component.search.OnStockMarketGetListener;
import com.evtanix.ifind.weituo.component.search.SearchLogListAdapter;
import com.evtanix.ifind.weituo.component.search.StockSearchAdapter;
import com.evtanix.ifind.weituo.component.search.StockSearchClient;
import com.evtanix.ifind.weituo.conditionorder.utils.ConditionChiCang;
import com.evtanix.ifind.weituo.conditionorder.utils.ConditionOrderUtils;
import com.evtanix.ifind.weituo.util.WeituoToastUtil;
import com.evtanix.ifind.weituo.ykfx.YKStockInfo;
import com.evtanix.ifind.weituo.ykfx.yingqingcang.QingCangStocksDataManager;
import com.evtanix.ifind.weituo.ykfx.yingqingcang.QingCangStocksEntity;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Receives text and IME callbacks from StockSearch, item clicks from its own ListView and
 * keyboard-hide requests. receive, onAddOrRemoveSelfCode and request have empty bodies here.
 */
public class LastStockSearchResultView extends LinearLayout implements IStockSearchResultList,
        OnStockSearchListener, AdapterView.OnItemClickListener,
        StockSearchAdapter.OnAddOrRemoveSelfCodeListener, OnHideSoftKeyboardListener,
        NetWorkClinet {

    /**
     * Read by the PatchProxy guard at the top of most methods. When PatchProxy reports a call as
     * supported, the method returns at once and uses proxy.result as its value, if it has one,
     * without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Compared with the "type" int carried in a search reply's bundle. On a match the associate
     * layout is shown, and the single-result auto-selection in handleSearchResult is skipped.
     */
    public static final int STOCK_TYPE_ASSOCIATE = 1; //联想搜索

    private static final String logTag = "LastStockSearchResultVi";

    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_DONE = 2;

    /**
     * Debounce window for typing. Each text change removes any pending 1001 message and posts a
     * new one. So typing "6", "60" and "600" in quick succession leads to one search for "600",
     * made 200 ms after the last keystroke.
     */
    private static final int searchDelayMs = 200;

    private ListView resultListView;
    private View noStockView;
    private SearchLogListAdapter searchLogAdapter;
    private NewStockListAdapter newStockAdapter;
    private StockSearch stockSearch;
    private LinearLayout historyFooterView;
    private TextView clearHistoryButton;
    /**
     * Snapshot of the list the user picked from, taken in onItemClick and selectFirstStock. It is
     * read together with selectedPosition by buildStockListStruct.
     */
    private List<EQBasicStockInfo> stockInfoList;
    /**
     * Position in the clicked list. For a list with a footer this is the ListView position, which
     * matches the wrapped adapter index for rows above the footer.
     */
    private int selectedPosition;

    private StockSearchClient stockSearchClient;
    /**
     * Text after special characters are stripped. It is compared against reply keys so that
     * replies for older text are dropped.
     */
    private String currentEditString;
    /**
     * Raw text captured just before the last change. It is used only when logging an auto-selected
     * single result.
     */
    private String previousEditString;
    /**
     * True only when the last result message was 1002. handleStockSelected then caches the chosen
     * stock through TradeProxy.cacheStockInfo.
     */
    private boolean isLocalResult;
    private int searchFlag;
    /**
     * Filled lazily on the first isSupportedMarket call and reused afterwards.
     */
    private List<String> supportedMarketCodes;

    /**
     * Set only by parseRuntimeParam (value type 229). When true, gotoConditionOrder first checks
     * that the stock is currently held.
     */
    private boolean conditionMode = false;
    /**
     * frameId and pageId start at -1, which matches no frame branch in dispatchStockAction. With
     * funcId 12, a selection then goes to gotoYingKuiDetail.
     */
    private int frameId = -1;
    private int pageId = -1;
    /**
     * 12 selects the cleared-stock mode checked by isYingKuiMode. The value is also pushed into
     * both adapters.
     */
    private int funcId = 0;

    public LastStockSearchResultView(Context context) {
        super(context);
    }

    /**
     * Constructor used for layout inflation. The child views are looked up later, in
     * onFinishInflate.
     */
    public LastStockSearchResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called at the end of onForeground. It has no body here.
     */
    @Override
    public void request() {
    }

    /**
     * 输入法动作时，选中搜索结果的第一项
     */
    private void selectFirstStock(int searchLogCount, ListAdapter adapter) {
        // Acts only when the list's adapter is NewStockListAdapter itself, not a
        // HeaderViewListAdapter wrapper, and reports at least one row. It then picks row 0 as a
        // type 0 selection, so it gets the same validation and history recording as a typed
        // result. When history is showing, nothing happens. Any exception thrown on the way is
        // swallowed, so an IME action never fails loudly.
        if (PatchProxy.proxy(new Object[]{new Integer(searchLogCount), adapter}, this, changeQuickRedirect, false, 97483,
                new Class[]{int.class, ListAdapter.class}, void.class).isSupported) {
            return;
        }
        try {
            if (searchLogCount > 0 && adapter instanceof NewStockListAdapter) {
                // 点击搜索值的第一个
                EQBasicStockInfo stockInfo = ((NewStockListAdapter) adapter).getItem(0);
                // The instanceof test also rejects a null item, so an empty result never reaches
                // handleStockSelected.
                if (stockInfo instanceof EQBasicStockInfo) {
                    selectedPosition = 0;
                    stockInfoList = ((NewStockListAdapter) adapter).getStockList();
                    // Logs the selected code together with the text currently in the field. This
                    // must come before handleStockSelected, which clears that field.
                    TradeCBASUtil.logCodeText(stockInfo.mStockCode, stockSearch.getEditView()
                            .getText().toString());
                    handleStockSelected(0, stockInfo);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * type 0 means a plain search result: the stock must pass HexinUtils.isStockInfoValid, is
     * cached when the reply was local, and is posted as history. Types 1 and 2 come from
     * onItemClick and skip all three steps. Every type then hides the IME bar and keyboard, clears
     * the field and is routed by dispatchStockAction.
     */
    private void handleStockSelected(int type, EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), stockInfo}, this, changeQuickRedirect, false, 97477,
                new Class[]{int.class, EQBasicStockInfo.class}, void.class).isSupported) {
            return;
        }
        if (type == 0) {
            // An invalid type 0 stock stops everything here, so the keyboard stays up and the text
            // is kept.
            if (!HexinUtils.isStockInfoValid(stockInfo)) {
                return;
            }
            if (isLocalResult) {
                TradeProxy.cacheStockInfo(stockInfo);
            }
            recordStockHistory(stockInfo);
        }

        // The keyboard is hidden and the field cleared before dispatch. This way it happens
        // whichever frame branch is taken, including branches that start nothing.
        stockSearch.hideImeBar();
        this.hideSoftKeyboard();
        if (stockSearch != null) {
            stockSearch.clearEditViewText();
        }

        dispatchStockAction(type, stockInfo);
    }

    /**
     * Opens frame 2926 with EQGotoParam(1, stockInfo) only when StockMarketUtils.isZhenguMarket
     * accepts the stock. A null stock or any other market shows the not-supported toast for 2000
     * ms instead.
     */
    private void gotoValuation(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 97480,
                new Class[]{EQBasicStockInfo.class}, void.class).isSupported) {
            return;
        }
        if (stockInfo != null && com.evtanix.android.base_common_util.StockMarketUtils.isZhenguMarket(stockInfo)) {
            //跳转到估值
            buildStockListStruct();
            EQAction action = new EQGotoFrameAction(1, 2926);
            action.setParam(new EQGotoParam(1, stockInfo));
            // The action is handed to TradeProxy.runOnMainThread rather than run directly.
            TradeProxy.runOnMainThread(action);
        } else {
            ToastUtil.showResToastOnMain(getContext(), R.string.function_valuation_notsupport, 2000);
        }
    }

    /**
     * 显示搜索的结果
     */
    private void showResultList() {
        // Swaps the empty-state view for the list. Visibility of the associate layout is left to
        // the caller.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97466, new Class[0], void.class).isSupported) {
            return;
        }
        noStockView.setVisibility(GONE);
        resultListView.setVisibility(VISIBLE);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97473, new Class[0], void.class).isSupported) {
            return;
        }
        // The client is given messageHandler, so search replies arrive as messages on the main
        // looper. messageHandler is a field initialised at construction, so it already exists when
        // onFinishInflate calls this.
        stockSearchClient = new StockSearchClient(messageHandler);

        // Starts with no data; the rows are filled later by refreshSearchLog or loadHoldingStocks.
        searchLogAdapter = new SearchLogListAdapter(getContext(), null, this);
        searchLogAdapter.setOnAddOrRemoveSelfCodeListener(this);
        // funcId may already have been set by setFrameIdAndPageId before inflation finished, so it
        // is applied here as well.
        searchLogAdapter.setFunction(funcId);

        newStockAdapter = new NewStockListAdapter(getContext(), this);
        newStockAdapter.setOnAddOrRemoveSelfCodeListener(this);
        newStockAdapter.setFunction(funcId);

        resultListView = (ListView) findViewById(R.id.lv_stock_search);
        resultListView.setOnItemClickListener(this);
        // On a drag gesture over the list, the soft keyboard is hidden if StockSearch has one.
        resultListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false,
                        97494, new Class[]{View.class, MotionEvent.class}, boolean.class);
                if (proxy.isSupported) {
                    return (Boolean) proxy.result;
                }
                int action = event.getAction();
                if (v == resultListView && MotionEvent.ACTION_MOVE == action) {
                    if (stockSearch.getSoftKeyboard() != null) {
                        hideSoftKeyboard();
                    }
                }
                // Returning false leaves the event to the ListView, so scrolling and item clicks
                // still work.
                return false;
            }
        });
        noStockView = (View) findViewById(R.id.view_no_stock);
        LinearLayout.LayoutParams noStockViewLP =
                (LinearLayout.LayoutParams) noStockView.getLayoutParams();
        // Margins are set in code, and setLayoutParams is called again so the changed values take
        // effect.
        noStockViewLP.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_10);
        noStockViewLP.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_100);
        noStockView.setLayoutParams(noStockViewLP);
        TextView tipsView = (TextView) findViewById(R.id.tips);
        ImageView view_no_data_image = (ImageView) findViewById(R.id.error_logo);
        tipsView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.gray_666666));

        // getDimensionPixelSize already returns pixels, so setTextSize is given COMPLEX_UNIT_PX to
        // avoid scaling the value a second time.
        float textSize = getResources().getDimensionPixelSize(R.dimen.dp_14);
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tipsView.setText(getResources().getString(R.string.stock_search_nodata_tips));

        RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) view_no_data_image.getLayoutParams();
        imageLayoutParams.width = getResources().getDimensionPixelOffset(R.dimen.dp_96);
        imageLayoutParams.height = getResources().getDimensionPixelOffset(R.dimen.dp_96);
        SkinManager.getInstance().setImageResource(view_no_data_image, R.drawable.no_stock_pic_new);

        // Inflated against resultListView without attaching it, so the root gets list-appropriate
        // layout params. It is added as a footer below.
        historyFooterView = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.view_delete_stock_history_layout, resultListView, false);
        clearHistoryButton = (TextView) historyFooterView.findViewById(
                R.id.delete_stock_history_btn);
        clearHistoryButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.search_clean_history));
        clearHistoryButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 97495, new Class[]{View.class},
                        void.class).isSupported) {
                    return;
                }
                // Sends the clear-history behaviour event before the log is actually cleared.
                if (v == clearHistoryButton) {
                    //清除历史cbas埋点
                    TradeCBASUtil.sendBehaviorCbas("sousuo" + "." + "qingchu", false);
                    clearSearchLog();
                }
            }
        });

        // 首次显示搜索历史
        resultListView.addFooterView(historyFooterView);
        resultListView.setAdapter(searchLogAdapter);
    }

    private boolean isSupportedMarket(String market) {
        // Null or empty markets return false before the list is built. A match is exact string
        // equality, so "17" is accepted but "017" is not.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{market}, this, changeQuickRedirect, false, 97485,
                new Class[]{String.class}, boolean.class);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        if (market == null || "".equals(market)) {
            return false;
        }

        if (supportedMarketCodes == null) {
            supportedMarketCodes = new ArrayList<String>();
            supportedMarketCodes.add("17");
            supportedMarketCodes.add("18");
            supportedMarketCodes.add("20");
            supportedMarketCodes.add("33");
            supportedMarketCodes.add("34");
            supportedMarketCodes.add("35");
            supportedMarketCodes.add("36");
            supportedMarketCodes.add("22");
        }

        return supportedMarketCodes.contains(market);
    }

    private boolean isYingKuiMode() {
        // Function 12 is the cleared-stock mode. The list shows cleared stocks instead of search
        // history, and a selection opens the profit-and-loss detail.
        return funcId == 12;
    }

    private boolean isSupportedFunc() {
        // True for function ids 1, 2, 3, 5 and 12; false for everything else, including the
        // default 0.
        return funcId == 3 || funcId == 1
                || funcId == 2 || funcId == 5
                || funcId == 12;
    }

    /**
     * 判断数据源为空或位置越界
     */
    private boolean isInvalidPosition(List<EQBasicStockInfo> contentArray, int position) {
        // True for a null or empty list, or for a position at or past the end. For example, with 3
        // items, position 3 is invalid and position 2 is valid.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{contentArray, new Integer(position)}, this,
                changeQuickRedirect, false, 97476, new Class[]{List.class, int.class}, boolean.class);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return contentArray == null || contentArray.size() <= 0 || position >= contentArray.size();
    }

    /**
     * 显示搜索的历史记录，若没有搜索，则不显示
     */
    private void refreshSearchLog() {
        // In mode 12 it reloads cleared stocks and hides the clear-history footer. Otherwise, if
        // the list's adapter is NewStockListAdapter itself, it returns and keeps the typed results
        // on screen. If not, it fetches up to 50 history entries and shows or hides the list and
        // footer together, depending on whether any came back.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97469, new Class[0], void.class).isSupported) {
            return;
        }
        if (isYingKuiMode()) {
            // 盈亏分析 - 显示已清仓股票列表
            historyFooterView.setVisibility(GONE);
            loadHoldingStocks();
        } else {
            if (resultListView.getAdapter() instanceof NewStockListAdapter) {
                return;
            }
            List<SearchLogStockInfo> searchLogList = getSearchLogList();
            boolean searchNoEmpty = searchLogList != null && searchLogList.size() > 0;
            resultListView.setVisibility(searchNoEmpty ? VISIBLE : GONE);
            historyFooterView.setVisibility(searchNoEmpty ? VISIBLE : GONE);

            searchLogAdapter.updateSearchLogs(searchLogList);
        }
    }

    /**
     * 清空搜索历史记录
     */
    private void clearSearchLog() {
        // Does nothing unless the clear-history footer is visible. The visible footer is the only
        // sign the code uses that there is history to clear.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97489, new Class[0], void.class).isSupported) {
            return;
        }
        if (historyFooterView.getVisibility() == VISIBLE) {
            // Sends the clear event through TradeProxy, then empties the adapter and hides the
            // footer locally, without re-reading the log.
            TradeProxy.notifyEvent65542();
            if (searchLogAdapter != null) {
                searchLogAdapter.updateSearchLogs(null);
                historyFooterView.setVisibility(GONE);
            }
        }
    }

    private void requestStockTrade(EQBasicStockInfo stockInfo) {
        // Used only for frame 2289, page 1359, with a type 0 selection. The view is registered
        // with QueueManagement first; a full queue is logged and the notification is still sent.
        // onRemove later calls removeClient for this view.
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 97486,
                new Class[]{EQBasicStockInfo.class}, void.class).isSupported) {
            return;
        }
        try {
            QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            Log.printStackTrace(e);
        }

        TradeProxy.notifySelfStockChange(stockInfo);
    }

    /**
     * 记录选中的股票
     */
    private void recordStockHistory(EQBasicStockInfo stockInfo) {
        // History is recorded by posting the stock through TradeProxy rather than by writing it
        // here.
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 97484,
                new Class[]{EQBasicStockInfo.class}, void.class).isSupported) {
            return;
        }
        TradeProxy.postStockInfoEvent(stockInfo);
    }

    /**
     * 搜索联想股票列表数据填装
     */
    private TitleLabelListStruct buildStockListStruct() {
        // Returns null when there is no snapshot or selectedPosition is outside it. A copy of
        // stockInfoList is used because findStockIndex deletes entries from the list it is given.
        // The copy is filtered in place, so the names, codes and markets lists built below leave
        // out the same entries and the index lines up with them. For example, from [A, G, B] where
        // only G has a gnw code and selectedPosition is 2, the copy becomes [A, B] and the index
        // is 1.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97488, new Class[0],
                TitleLabelListStruct.class);
        if (proxy.isSupported) {
            return (TitleLabelListStruct) proxy.result;
        }
        if (stockInfoList == null || stockInfoList.size() <= 0 || selectedPosition < 0
                || selectedPosition >= stockInfoList.size()) {
            return null;
        }
        List<EQBasicStockInfo> stockList = new ArrayList<>();
        stockList.addAll(stockInfoList);
        int selectedIndex = findStockIndex(stockList, selectedPosition);
        TitleLabelListStruct labelStruct = new TitleLabelListStruct();
        com.evtanix.ifind.tool.data.List stockNames = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List stockCodes = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List stockMarketIds = new com.evtanix.ifind.tool.data.List();

        for (int i = 0; i < stockList.size(); ++i) {
            EQBasicStockInfo info = stockList.get(i);
            stockNames.add(info.mStockName);
            stockCodes.add(info.mStockCode);
            stockMarketIds.add(info.mMarket);
        }
        labelStruct.setStockListIndex(selectedIndex);
        labelStruct.setStockNames(stockNames);
        labelStruct.setStockCodes(stockCodes);
        labelStruct.setStockMarketIds(stockMarketIds);
        // isSameMarket is true only when every collected market id has the same text.
        labelStruct.setSameMarket(HexinUtils.isListAllSameText(stockMarketIds));
        return labelStruct;
    }

    /**
     * In function 12 the tip is replaced with the cleared-stock message. Other modes keep the tip
     * set in initViews.
     */
    private void showEmptyState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97465, new Class[0], void.class).isSupported) {
            return;
        }
        noStockView.setVisibility(VISIBLE);
        if (funcId == 12) {
            ((TextView) findViewById(R.id.tips)).setText(getResources().getString(R.string.wtyk_cleared_search_nodata_tips));
        }
        resultListView.setVisibility(GONE);
        // The associate layout is hidden along with the list, so the empty view is all that shows.
        stockSearch.mStockAssociateLayout.setVisibility(View.GONE);
    }

    /**
     * Bound to the main looper, so result handling and view updates run on the UI thread whichever
     * thread StockSearchClient replies from. 1002, 1004 and 1006 carry a result list, 1003 means
     * no match, and 1001 is the debounced trigger posted by afterTextChanged.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {

        // 处理请求消息
        @Override
        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 97490,
                    new Class[]{Message.class}, void.class).isSupported) {
                return;
            }
            switch (message.what) {
                case 1002:
                case 1004:
                case 1006:
                    // Only 1002 marks the results as local. 1004 and 1006 clear the flag, so a
                    // later type 0 selection is not cached.
                    isLocalResult = message.what == 1002;
                    showResultList();
                    // The unchecked cast relies on senders putting an ArrayList in obj. The 1006
                    // messages sent by searchHoldingStocks put only bundle_key in the data.
                    ArrayList<EQBasicStockInfo> tmpStockList = (ArrayList<EQBasicStockInfo>) message.obj;
                    handleSearchResult(tmpStockList,
                            HxBundleUtil.getStringFromBundle(message.getData(), "bundle_key"),
                            HxBundleUtil.getIntFromBundle(message.getData(), "type"),
                            HxBundleUtil.getIntFromBundle(message.getData(), "flag"));
                    break;
                case 1003:
                    showEmptyState();
                    break;

                case 1001:
                    // A second guard on top of removeMessages in afterTextChanged. The search runs
                    // only if the text carried by the message is still the current text and the
                    // client exists.
                    if (currentEditString != null && currentEditString.equals(message.obj) && stockSearchClient != null) {
                        doSearch(currentEditString);
                    } else {
                        Log.error("AM_SEARCHER", "LastStockSearchResultVi_handleMessage: error param, currentString="
                                + currentEditString + ", msg obj=" + message.obj + ", mStockSearchClient=" + stockSearchClient);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Drops a null list, and any reply whose key differs from the current text. For example, if
     * "60" was sent and the user has since typed "600", the late reply for "60" is ignored and
     * does not overwrite the newer one.
     */
    private void handleSearchResult(List<EQBasicStockInfo> tmpStockList, String keyStr, int searchType, int flag) {
        if (PatchProxy.proxy(new Object[]{tmpStockList, keyStr, new Integer(searchType), new Integer(flag)}, this,
                changeQuickRedirect, false, 97472, new Class[]{List.class, String.class, int.class, int.class},
                void.class).isSupported) {
            return;
        }
        if (tmpStockList == null || !TextUtils.equals(keyStr, currentEditString)) {
            return;
        }
        // The flag and key go to the result adapter before the list is shown, so it can use them
        // when it draws the rows.
        searchFlag = flag;
        if (newStockAdapter != null) {
            newStockAdapter.setEditInfo(flag, keyStr);
        }

        if (searchType == LastStockSearchResultView.STOCK_TYPE_ASSOCIATE) {
            stockSearch.mStockAssociateLayout.setVisibility(View.VISIBLE);
        } else {
            stockSearch.mStockAssociateLayout.setVisibility(View.GONE);
        }

        //数据只有1个项，自动跳转
        if (tmpStockList.size() == 1 && HexinUtils.isSixDigitCode(keyStr) && searchType != LastStockSearchResultView.STOCK_TYPE_ASSOCIATE) {
            EQBasicStockInfo stockInfo = tmpStockList.get(0);
            TradeCBASUtil.logCodeText(stockInfo.mStockCode, previousEditString);
            handleStockSelected(0, stockInfo);
        } else {
            // The history footer is taken off before setAdapter. ListView then uses
            // newStockAdapter directly rather than a HeaderViewListAdapter, which is what makes
            // onItemClick treat these rows as type 0 and lets selectFirstStock act on them.
            if (resultListView.getFooterViewsCount() > 0) { //移除历史Footer
                resultListView.removeFooterView(historyFooterView);
            }

            // onRemove sets newStockAdapter to null, so it is rebuilt here with the same listener
            // and function id.
            if (newStockAdapter == null) {
                newStockAdapter = new NewStockListAdapter(getContext(), this);
                newStockAdapter.setOnAddOrRemoveSelfCodeListener(this);
                newStockAdapter.setFunction(funcId);
            }
            resultListView.setAdapter(newStockAdapter);
            newStockAdapter.setSearchResults(tmpStockList, keyStr);
            newStockAdapter.setOnAddOrRemoveSelfCodeListener(this);
        }

    }

    /**
     * Posts through this view's queue, so callers such as the position check in gotoConditionOrder
     * can show the toast from a callback.
     */
    private void showToast(final String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 97481, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97496, new Class[0], void.class).isSupported) {
                    return;
                }
                WeituoToastUtil.showToast(getContext(), message, Toast.LENGTH_SHORT);
            }
        });
    }


    private List<SearchLogStockInfo> getSearchLogList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97471, new Class[0],
                List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Asks TradeProxy for at most 50 history entries.
        return TradeProxy.getSearchLog(50);
    }


    private void notifyAdapterChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97474, new Class[0], void.class).isSupported) {
            return;
        }
        // Only the history adapter is refreshed; result rows are left as they are.
        if (searchLogAdapter != null) {
            searchLogAdapter.notifyDataSetChanged();
        }
    }

    private void doSearch(String keyString) {
        // Does nothing after onRemove, because newStockAdapter is null then. Mode 12 searches
        // cleared stocks locally. Otherwise the adapter's shouldFilter decides between two paths:
        // narrowing its cached results immediately, or asking StockSearchClient, whose reply comes
        // back through messageHandler.
        if (PatchProxy.proxy(new Object[]{keyString}, this, changeQuickRedirect, false, 97467,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        Log.debug("AM_SEARCHER", "LastStockSearchResultVi_doAfterTextChanged: metod enter");
        if (newStockAdapter != null) {
            if (isYingKuiMode()) {
                // 盈亏分析 - 显示已清仓股票列表
                searchHoldingStocks(keyString);
            } else {
                if (newStockAdapter.shouldFilter(keyString)) {
                    //缓存数据过滤
                    hideSoftKeyboard();
                    newStockAdapter.onQueryChanged(keyString);
                } else if (stockSearchClient != null) {
                    stockSearchClient.onSearchKey(keyString);
                }
            }
        }
    }

    private void postAction(final EQAction action) {
        // Posting first runs the action after the current UI work has finished, and it is then
        // handed to TradeProxy.runOnMainThread.
        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 97487, new Class[]{EQAction.class},
                void.class).isSupported) {
            return;
        }
        this.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97498, new Class[0], void.class).isSupported) {
                    return;
                }
                TradeProxy.runOnMainThread(action);
            }
        });
    }

    @Override
    public void receive(StuffBaseStruct ssb) {
    }

    @Override
    public void onAddOrRemoveSelfCode(boolean isAdd, EQBasicStockInfo stockInfo) {
    }

    @Override
    public void afterTextChanged(String s) {
        // Text is compared after removeSpecialChars. So a change that adds or removes only special
        // characters gives the same string and triggers no search.
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 97457, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        //对多次非字母搜索进行事件屏蔽
        String currentString = StockSearchSpecialChar.removeSpecialChars(s);
        if (currentString.equals(currentEditString)) {
            Log.debug("AM_SEARCHER", "LastStockSearchResultVi_afterTextChanged: text is same after remove sp key");
            return;
        }
        currentEditString = currentString;
        // Pending searches are cancelled before the length check. Clearing the field therefore
        // also cancels a search that has not run yet.
        messageHandler.removeMessages(1001);
        Log.info("AM_SEARCHER", "LastStockSearchResultVi_afterTextChanged: mCurrentEditString=" + currentEditString);
        // Non-empty text schedules a delayed search. Empty text brings back the history view at
        // once, without waiting.
        if (currentEditString.length() > 0) {
            // 输入时移除历史Footer
            resultListView.removeFooterView(historyFooterView);

            Message message = new Message();
            message.what = 1001;
            message.obj = currentEditString;
            messageHandler.sendMessageDelayed(message, searchDelayMs);
        } else {
            // The footer is added back only when there is history and no footer yet. This avoids
            // adding it twice.
            if (searchLogAdapter.getCount() > 0 && resultListView.getFooterViewsCount() < 1) {
                resultListView.addFooterView(historyFooterView);
                historyFooterView.setVisibility(VISIBLE);
            }

            // When a footer is present, ListView wraps searchLogAdapter again here, so later
            // clicks go through the history branch of onItemClick.
            resultListView.setAdapter(searchLogAdapter);
            showResultList();
            // In mode 12 the empty field shows cleared stocks, which have no clear-history footer,
            // and the associate layout is kept visible.
            if (isYingKuiMode()) {
                // 盈亏分析 - 显示已清仓股票列表
                historyFooterView.setVisibility(GONE);
                stockSearch.mStockAssociateLayout.setVisibility(View.VISIBLE);
            } else {
                stockSearch.mStockAssociateLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void beforeTextChanged(String s) {
        // Stored without stripping special characters, unlike currentEditString.
        previousEditString = s;
    }

    @Override
    public void handleOnImeActionEvent(int actionId) {
        if (PatchProxy.proxy(new Object[]{new Integer(actionId)}, this, changeQuickRedirect, false, 97463,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Ignored when there is no edit view or when the empty-state view is showing. -101 is
        // handled the same as the DONE, GO and SEARCH actions.
        if (!(stockSearch.getEditView() == null || noStockView.getVisibility() == VISIBLE)) {
            switch (actionId) {
                case -101:
                case EditorInfo.IME_ACTION_DONE:
                case EditorInfo.IME_ACTION_GO:
                case EditorInfo.IME_ACTION_SEARCH:
                    ListAdapter adapter = null;
                    int count = 0;
                    if (resultListView != null) {
                        adapter = resultListView.getAdapter();
                        if (adapter != null) {
                            // When a footer is attached, the count comes from the wrapper and
                            // includes the footer. selectFirstStock only acts on the unwrapped
                            // result adapter.
                            count = adapter.getCount();
                        }
                    }
                    selectFirstStock(count, adapter);
                    break;
            }
        }
    }

    @Override
    public boolean hideSoftKeyboard() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97455, new Class[0],
                boolean.class);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Delegates to StockSearch, so stockSearch must already be bound.
        return stockSearch.hideSoftKeyboard();
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97458, new Class[0], void.class).isSupported) {
            return;
        }
        // Registers both adapters through TradeProxy.addSelfStockListener, refreshes the history
        // rows, and detaches this view as the history adapter's add/remove listener. onForeground
        // reverses each of these steps.
        TradeProxy.addSelfStockListener(searchLogAdapter);
        TradeProxy.addSelfStockListener(newStockAdapter);

        notifyAdapterChanged();

        if (searchLogAdapter != null) {
            searchLogAdapter.setOnAddOrRemoveSelfCodeListener(null);
        }
    }

    @Override
    public void onBindStockSearch(StockSearch stockSearch) {
        // Until this is called stockSearch is null. handleStockSelected, showEmptyState,
        // hideSoftKeyboard and the handler paths would then fail.
        this.stockSearch = stockSearch;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97461, new Class[0], void.class).isSupported) {
            return;
        }
        // super runs first so that the inflated children exist for the findViewById calls in
        // initViews.
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97459, new Class[0], void.class).isSupported) {
            return;
        }
        // Removes both adapters through TradeProxy.removeSelfStockListener, then reloads history.
        // After that it puts back the history footer when the history adapter is showing, has rows
        // and has no footer, calls request, and finally asks StockSearch to bring up the keyboard.
        TradeProxy.removeSelfStockListener(searchLogAdapter);
        TradeProxy.removeSelfStockListener(newStockAdapter);

        refreshSearchLog();

        if (searchLogAdapter != null) {
            searchLogAdapter.setOnAddOrRemoveSelfCodeListener(this);

            if (resultListView.getAdapter() instanceof SearchLogListAdapter) {
                if (this.searchLogAdapter.getCount() > 0 && resultListView.getFooterViewsCount() < 1) {
                    resultListView.addFooterView(historyFooterView);
                    historyFooterView.setVisibility(View.VISIBLE);
                }
            }
        }
        request();

        if (stockSearch != null) {
            stockSearch.requestKeyboard();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this,
                changeQuickRedirect, false, 97464, new Class[]{AdapterView.class, View.class, int.class, long.class},
                void.class).isSupported) {
            return;
        }
        selectedPosition = position;
        EQBasicStockInfo targetStockInfo = null;
        int type = 1;
        ListAdapter adapter = resultListView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            HeaderViewListAdapter listAdapter = (HeaderViewListAdapter) adapter;
            if (listAdapter.getWrappedAdapter() instanceof SearchLogListAdapter) {
                //搜索历史数据
                SearchLogListAdapter stockAdapter = (SearchLogListAdapter) listAdapter.getWrappedAdapter();
                // The snapshot is taken from the same adapter that supplied the item, so
                // selectedPosition indexes into it.
                stockInfoList = stockAdapter.getStockList();
                targetStockInfo = stockAdapter.getItem(position);
                if (!isYingKuiMode()) {
                    recordStockHistory(targetStockInfo);
                } else {
                    type = 2;
                }
            } else if (listAdapter.getWrappedAdapter() instanceof NewStockListAdapter) {
                NewStockListAdapter stockAdapter = (NewStockListAdapter) listAdapter.getWrappedAdapter();
                targetStockInfo = stockAdapter.getItem(position);
                stockInfoList = stockAdapter.getStockList();
            }
        } else if (adapter instanceof NewStockListAdapter) {
            type = isYingKuiMode() ? 2 : 0;
            NewStockListAdapter stockAdapter = (NewStockListAdapter) adapter;
            targetStockInfo = stockAdapter.getItem(position);
            stockInfoList = stockAdapter.getStockList();
        } else {
            type = 0;
        }
        // Only a resolved stock continues. The list is made visible first, and then the selection
        // flow runs.
        if (targetStockInfo != null) {
            resultListView.setVisibility(VISIBLE);
            handleStockSelected(type, targetStockInfo);
        }
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97460, new Class[0], void.class).isSupported) {
            return;
        }
        TradeProxy.addSelfStockListener(searchLogAdapter);
        TradeProxy.addSelfStockListener(newStockAdapter);

        QueueManagement.removeClient(this);

        messageHandler.removeCallbacksAndMessages(null);

        if (newStockAdapter != null) {
            newStockAdapter.setOnAddOrRemoveSelfCodeListener(null);
            newStockAdapter = null;
        }

        if (searchLogAdapter != null) {
            searchLogAdapter.setOnAddOrRemoveSelfCodeListener(null);
        }
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 97462, new Class[]{EQParam.class},
                void.class).isSupported) {
            return;
        }
        if (param.getValueType() == 229) {
            if (param.getValue() instanceof Boolean) {
                frameId = 3031;
                conditionMode = (Boolean) param.getValue();
                if (searchLogAdapter != null) {
                    searchLogAdapter.setShowZxg(false);
                }

                if (newStockAdapter != null) {
                    newStockAdapter.setShowZxg(false);
                }
            }
        } else if (param.getValueType() == 102) {

            if (searchLogAdapter != null) {
                searchLogAdapter.setShowZxg(false);
            }

            if (newStockAdapter != null) {
                newStockAdapter.setShowZxg(false);
            }

        }
    }

    @Override
    public void setFrameIdAndPageId(int frameId, int pageId, int funcId) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameId), new Integer(pageId), new Integer(funcId)}, this,
                changeQuickRedirect, false, 97456, new Class[]{int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        this.frameId = frameId;
        this.pageId = pageId;
        this.funcId = funcId;
        if (searchLogAdapter != null) {
            searchLogAdapter.setFunction(funcId);
        }

        if (newStockAdapter != null) {
            newStockAdapter.setFunction(this.funcId);
        }

    }

    private void dispatchStockAction(int type, EQBasicStockInfo stockInfo) {
        // The first matching branch wins, and mode 12 is checked last. So frameId 3031 with funcId
        // 12 opens the condition order, not the profit-and-loss detail. Frame 2289 on page 1359
        // acts only on type 0 selections.
        if (PatchProxy.proxy(new Object[]{new Integer(type), stockInfo}, this, changeQuickRedirect, false, 97478,
                new Class[]{int.class, EQBasicStockInfo.class}, void.class).isSupported) {
            return;
        }
        if (frameId == 2289 && pageId == 1359) {
            if (type == 0) {
                requestStockTrade(stockInfo);
            }
        } else if (frameId == 2299 && pageId == 1241) {
            handleFrame2299(stockInfo);
        } else if (frameId == 2302 && pageId == 1241) {
            handleFrame2302(stockInfo);
        } else if (frameId == 2820) {
            handleFrame2820(stockInfo);
        } else if (frameId == 5391) {
            handleFrame5391(stockInfo);
        } else if (frameId == 2926) {
            gotoValuation(stockInfo);
        } else if (frameId == 3031) {
            gotoConditionOrder(stockInfo);
        } else if (isYingKuiMode()) {
            gotoYingKuiDetail(stockInfo);
        }
    }

    private void handleFrame2820(EQBasicStockInfo selectedStockInfo) {
    }

    private void handleFrame2302(EQBasicStockInfo selectedStockInfo) {
    }

    private void handleFrame5391(EQBasicStockInfo stockInfo) {
    }

    private void handleFrame2299(EQBasicStockInfo stockInfo) {
    }

    /**
     * 重新根据点击记录生成index
     */
    private int findStockIndex(List<EQBasicStockInfo> stockInfoList, int dataIndex) {
        // Returns 0 when dataIndex is invalid or its item is null. Otherwise it deletes every
        // entry for which FundSearchUtil.hasGnwCode is true from the list it was given, and
        // returns the first remaining index whose entry isSameStockInfo as the picked one, or 0 if
        // none matches. For example, from [A, G, B] with dataIndex 2 and only G matching
        // hasGnwCode, the list becomes [A, B] and the result is 1.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockInfoList, new Integer(dataIndex)}, this,
                changeQuickRedirect, false, 97475, new Class[]{List.class, int.class}, int.class);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        if (isInvalidPosition(stockInfoList, dataIndex)) {
            return 0;
        }
        int index = 0;
        EQBasicStockInfo selectedStockInfo = stockInfoList.get(dataIndex);
        Iterator<EQBasicStockInfo> iterator = stockInfoList.iterator();
        if (selectedStockInfo == null) {
            return 0;
        }

        while (iterator.hasNext()) {
            EQBasicStockInfo next = iterator.next();
            if (next != null && FundSearchUtil.hasGnwCode(next)) {
                iterator.remove();
            }
        }

        for (int i = 0; i < stockInfoList.size(); ++i) {
            if (selectedStockInfo.isSameStockInfo(stockInfoList.get(i))) {
                index = i;
                break;
            }
        }
        return index;
    }


    private void gotoYingKuiDetail(EQBasicStockInfo stockInfo) {
        // A null stock is ignored. Only the name and code go into YKStockInfo, which is passed to
        // frame 2164 as an EQGotoParam of type 0.
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 97479,
                new Class[]{EQBasicStockInfo.class}, void.class).isSupported) {
            return;
        }
        if (stockInfo == null) {
            return;
        }
        YKStockInfo ykStockInfo = new YKStockInfo(stockInfo.mStockName, stockInfo.mStockCode);
        EQAction action = new EQGotoFrameAction(1, 2164);
        action.setParam(new EQGotoParam(0, ykStockInfo));
        TradeProxy.runOnMainThread(action);
    }

    /**
     * 盈亏分析 - 加载已清仓股票数据
     */
    private void loadHoldingStocks() {
        // Turns the top cleared stocks into EQBasicStockInfo with the last two constructor fields
        // empty, and returns early when there are none. In that case the adapter keeps whatever
        // rows it already had. The rest is passed to fillMarketInfoAsync, whose listener reads
        // mMarket from the returned list.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97470, new Class[0], void.class).isSupported) {
            return;
        }
        List<EQBasicStockInfo> savedStocks = new ArrayList<EQBasicStockInfo>();
        List<QingCangStocksEntity> clearedStocks = QingCangStocksDataManager.getInstance().getTopClearedStocks();
        for (int i = 0; i < clearedStocks.size(); ++i) {
            QingCangStocksEntity stock = clearedStocks.get(i);
            EQBasicStockInfo stockInfo = new EQBasicStockInfo(stock.getStockName(), stock.getStockCode(), "", "");
            savedStocks.add(stockInfo);
        }

        if (WeiTuoUtil.listSize(savedStocks) <= 0) {
            return;
        }
        stockSearchClient.fillMarketInfoAsync(savedStocks, true, new OnStockMarketGetListener() {
            @Override
            public void onStocksLoaded(final List<EQBasicStockInfo> stockInfoList) {
                if (PatchProxy.proxy(new Object[]{stockInfoList}, this, changeQuickRedirect, false, 97492,
                        new Class[]{List.class}, void.class).isSupported) {
                    return;
                }
                // 如果已经开始输入搜索内容，就不再显示缓存搜索内容
                if (currentEditString == null || "".equals(currentEditString)) {
                    // GlobalHandler.post moves the view updates out of the async callback before
                    // they touch the list.
                    GlobalHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97493, new Class[0],
                                    void.class).isSupported) {
                                return;
                            }
                            stockSearch.mStockAssociateLayout.setVisibility(View.VISIBLE);
                            historyFooterView.setVisibility(GONE);// 盈亏分析-已清仓不显示清除历史
                            resultListView.setVisibility(VISIBLE);
                            List<SearchLogStockInfo> searchLogStockInfos = new ArrayList<SearchLogStockInfo>();
                            for (EQBasicStockInfo info : stockInfoList) {
                                SearchLogStockInfo stockInfo = new SearchLogStockInfo(info.mStockCode, info.mStockName, "", info.mMarket);
                                searchLogStockInfos.add(stockInfo);
                            }
                            // The cleared stocks are converted to SearchLogStockInfo so the
                            // history adapter can show them in place of search history.
                            searchLogAdapter.updateSearchLogs(searchLogStockInfos);
                        }
                    });
                }
            }
        });
    }

    /**
     * 根据关键字搜索已清仓股票
     */
    private void searchHoldingStocks(final String keyString) {
        // Searches cleared stocks by key. When nothing matches it sends 1003 straight away, which
        // shows the empty state. Otherwise it fills in the markets and replies with 1006.
        if (PatchProxy.proxy(new Object[]{keyString}, this, changeQuickRedirect, false, 97468, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        List<QingCangStocksEntity> allClearedStocks = QingCangStocksDataManager.getInstance().searchClearedStocks(keyString);
        List<EQBasicStockInfo> savedStocks = new ArrayList<EQBasicStockInfo>();
        for (int i = 0; i < allClearedStocks.size(); ++i) {
            QingCangStocksEntity stock = allClearedStocks.get(i);
            EQBasicStockInfo stockInfo = new EQBasicStockInfo(stock.getStockName(), stock.getStockCode(), "", "");
            savedStocks.add(stockInfo);
        }

        if (WeiTuoUtil.listSize(savedStocks) <= 0) {
            messageHandler.sendEmptyMessage(1003);
            return;
        }
        stockSearchClient.fillMarketInfoAsync(savedStocks, true, new OnStockMarketGetListener() {
            @Override
            public void onStocksLoaded(List<EQBasicStockInfo> stockInfoList) {
                if (PatchProxy.proxy(new Object[]{stockInfoList}, this, changeQuickRedirect, false, 97491,
                        new Class[]{List.class}, void.class).isSupported) {
                    return;
                }
                Message message = Message.obtain();
                message.what = 1006;
                message.obj = stockInfoList;
                Bundle data = new Bundle();
                // The key is put in bundle_key so that handleSearchResult can drop this reply if
                // the text has changed by the time it arrives.
                data.putString("bundle_key", keyString);
                message.setData(data);
                messageHandler.sendMessage(message);
            }
        });
    }

    private void gotoConditionOrder(final EQBasicStockInfo stockInfo) {
        // Invalid stocks are ignored. A market id is parsed, and when FUNC_ID_MAP stores 0 for it,
        // an unable event is sent and a toast shown. In condition mode the current holdings must
        // contain the stock before frame 3031 opens. Otherwise the frame opens directly.
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 97482,
                new Class[]{EQBasicStockInfo.class}, void.class).isSupported) {
            return;
        }

        if (!HexinUtils.isStockInfoValid(stockInfo)) {
            return;
        }
        int marketCode = 0;
        try {
            marketCode = Integer.valueOf(stockInfo.mMarket).intValue();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            marketCode = 0;
        }
        // A market string that does not parse as an integer is treated as market 0. It is then
        // checked against FUNC_ID_MAP like any other code, and a stored 0 means
        // conditional orders are not supported for that market.
        if (ConditionOrderUtils.FUNC_ID_MAP.get(marketCode) == 0) {
            //不支持条件单的市场
            TradeCBASUtil.sendStandardFunctionCbas(1, TradeCBASUtil.getCurrentPageId() + ".unable", null, false);
            showToast(getResources().getString(R.string.new_order_setting_search_toast_notsupport));
            return;
        }
        if (conditionMode) {
            final ConditionChiCang chiCang = new ConditionChiCang();
            // The listener is set before initWTDataCache, so it is already in place when the
            // holdings data is ready.
            chiCang.setJudgeListener(new ConditionChiCang.JudgeChiCangDataListener() {
                @Override
                public void judgeChiCangData() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97497, new Class[0],
                            void.class).isSupported) {
                        return;
                    }
                    // A stock with no matching holding row gets a noposition event and a toast
                    // instead of the jump.
                    if (chiCang.findStockRow(stockInfo) == null) {
                        TradeCBASUtil.sendStandardFunctionCbas(1, TradeCBASUtil.getCurrentPageId() + ".noposition", null, false);
                        String message = getResources().getString(R.string.new_order_setting_search_toast_notchicang);
                        showToast(message);
                    } else {
                        // A clone of the stock is passed on, with defaults reset on the param, and
                        // the action goes through postAction rather than running inside this
                        // callback.
                        EQBasicStockInfo goStockInfo = stockInfo.cloneStockInfo();
                        EQAction action = new EQGotoFrameAction(1, 3031);
                        EQRunTimeParam param = new EQGotoParam(1, goStockInfo);
                        param.resetDefaults();
                        action.setParam(param);
                        postAction(action);
                    }
                }
            });
            chiCang.initWTDataCache();
        } else {
            // Without condition mode there is no holding check; the cloned stock is sent to frame
            // 3031 at once.
            EQBasicStockInfo goStockInfo = stockInfo.cloneStockInfo();
            EQAction action = new EQGotoFrameAction(1, 3031);
            EQRunTimeParam param = new EQGotoParam(1, goStockInfo);
            param.resetDefaults();
            action.setParam(param);
            postAction(action);
        }
    }
}
