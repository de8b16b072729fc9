/*
 * A stock search panel: a text input that can use an in-app keyboard or the system keyboard, above
 * a list that shows a default stock list while the input is empty and search results while it
 * holds text. onForeground must be called before the rest; it stores the list kind and default
 * list, wires the input, keyboard listeners, title, list and theme in that order, then re-enters
 * any text left in the input. Each text change is debounced through the main-thread handler, which
 * calls the search client for message 1001 and shows result lists from messages 1002–1004,
 * dropping lists whose key no longer matches the input. Row clicks are sent to the behavior
 * tracker and then to the item listener, while a lone result, or the first row on an enter-type
 * key, goes to the quick-search listener. Most methods first let PatchProxy handle the call and
 * return at once when it reports the call as supported.
 */
package com.evtanix.ifind.weituo.component.search;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.view.ShapeTextView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.custom.CommonDivider;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.hexinuilib.widget.keyboard.KeyBoardUtil;
import com.evtanix.hexinuilib.widget.keyboard.SoftKeyBoardListener;
import com.evtanix.ifind.dialog.dialogplus.DialogPlus;
import com.evtanix.ifind.tool.FontManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HxBundleUtil;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.util.DialogManager;
import com.evtanix.ifind.weituo.view.ClearableEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TransactionSearchStockLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * Delay in milliseconds after initSearchInput before the system input method is opened or the
     * input is focused.
     */
    public static final int INPUT_METHOD_SHOWTIME = 300;
    private static final String LOG_TAG = "TransactionSearchStockLayout";
    private static final int VIEW_TYPE_EMPTY = 1;
    /**
     * 1001 + 7 gives 1008, which keeps this code apart from the 1001–1004 codes handled in the
     * same switch.
     */
    private static final int MSG_SHOW_DEFAULT_LIST = 1001 + 7; // 显示默认列表
    /**
     * Debounce delay: each text change removes the pending 1001 message and posts a new one this
     * many milliseconds later, so only text left unchanged for 200 ms is searched.
     */
    private static final int SEARCH_DELAY_MS = 200;
    /**
     * Static hook that PatchProxy receives at the start of each method of this class; each inner
     * and anonymous class declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 软件盘的工具类
     */
    private HexinCommonSoftKeyboard keyboard;

     /**
     * 软件盘隐藏显示监听
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener keyBoardChangeListener;

    private ClearableEditText stockCodeInput;

    private RecyclerView resultRecyclerView;


    /**
     * 股票查询的客户端
     */
    protected StockSearchClient searchClient;

    private ResultAdapter resultAdapter;

    private OnImeBackListener imeBackListener;

    /**
     * Set only by updateTitleForMode: true while search results are shown, false for the default
     * list; it picks the title, the empty-row text, the tracking prefix and the flag passed to the
     * item listener.
     */
    private boolean isSearchMode = false;

    private OnItemClickListener itemClickListener;

    private QuickSearchListener quickSearchListener;

    private TextView titleText;

    /**
     * Last input text, stored at the end of afterTextChanged; rows highlight it and
     * showSearchResult compares result keys against it to drop results for older text.
     */
    private String searchKeyword;

    /**
     * Set by onForeground: 2 selects the chicang title, empty text and tracking prefix and any
     * other value the liulan ones; 1 selects the buy input background and any other value the sale
     * one.
     */
    private int dataType;

    /**
     * List shown while the input is empty; set by onForeground and notifyDefaultListUpdate and
     * posted as the obj of MSG_SHOW_DEFAULT_LIST.
     */
    private List<EQBasicStockInfo> defaultList;

    /**
     * Set by clearSearchResult so the next empty-text change skips the default list;
     * afterTextChanged resets it when it consumes it.
     */
    private boolean suppressNextSearch;

    /**
     * 恢复输入内容时不自动选中
     */
    private boolean suppressAutoSelect;

    /**
     * Rebuilt on every initSearchInput call with the keyboard type read from preferences.
     */
    HexinCommonSoftKeyboard.HexinEditTextHolder editTextHolder;

    /**
     * Bound to the main looper, so handleMessage always runs on the UI thread, where the adapter
     * and title are changed.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 90586, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
            // Carries the input text, posted from afterTextChanged after the debounce delay;
            // nothing is searched before searchClient exists.
            case 1001: //搜索查询
                if (searchClient != null) {
                    searchClient.onSearchKey(String.valueOf(msg.obj));
                }
                break;
            case 1002:
            case 1003:
            // Codes 1002–1004 are handled alike: obj is the result list, and any other obj gives
            // an empty list that shows as the placeholder row; the bundle string under
            // "bundle_key" is the text the results belong to.
            case 1004: {
                List<EQBasicStockInfo> stockList = new ArrayList<>();
                if (msg.obj instanceof ArrayList) {
                    stockList = (ArrayList<EQBasicStockInfo>) msg.obj;
                }
                String key = HxBundleUtil.getStringFromBundle(msg.getData(), "bundle_key");
                showSearchResult(stockList, key);

                break;
            }
            // Returns to default mode; a null obj (no default list yet) leaves the current rows in
            // place, and the quick-search listener gets an empty string rather than a stock.
            case MSG_SHOW_DEFAULT_LIST: {
                updateTitleForMode(false);
                if (msg.obj instanceof ArrayList) {
                    resultAdapter.items = (ArrayList<EQBasicStockInfo>)msg.obj;
                    resultAdapter.notifyDataSetChanged();
                }
                if (quickSearchListener != null) {
                    quickSearchListener.onQuickSearch("");
                }
                break;
            }
            }
        }
    };
    /**
     * Created once in registerKeyBoardListener and reused across later calls.
     */
    private SoftKeyBoardListener keyBoardListener;
    /**
     * Keyboard bar dialog; at most one is kept, since each new one is created only after the
     * previous is dismissed.
     */
    private DialogPlus popupDialog;
    /**
     * Kept so initRecyclerView can remove the old divider before adding a new one.
     */
    private RecyclerView.ItemDecoration dividerDecoration;

    /**
     * Empties the input without bringing back the default list: the flag set first makes the
     * watcher's empty-text branch consume it instead of posting MSG_SHOW_DEFAULT_LIST, while the
     * watcher still removes any pending search.
     */
    public void clearSearchResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90565, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (stockCodeInput != null) {
            suppressNextSearch = true;
            stockCodeInput.setText("");
        }
    }

    /**
     * Receives the single search result, the first row on an enter-type key, or an empty string
     * when the default list is restored, hence the Object parameter.
     */
    public interface QuickSearchListener {
        void onQuickSearch(Object stock);
    }

    /**
     * Receives the clicked row's stock and whether the list was showing search results at the
     * time.
     */
    public interface OnItemClickListener {
        void onItemClick(Object stockInfo, boolean isSearchMode);
    }

    /**
     * Called on each back-key press that reaches dispatchKeyEvent.
     */
    public interface OnImeBackListener {
        void onBack();
    }

    /**
     * The constructors do no setup; views, keyboard and list are wired only by onForeground.
     */
    public TransactionSearchStockLayout(Context context) {
        super(context);
    }

    public TransactionSearchStockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransactionSearchStockLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds a tracking key from the mode and the 1-based row; for example the third row (index 2)
     * of search results sends "sousuo.jieguo.3", and the first row of a dataType 2 default list
     * sends "sousuo.chicang.1".
     */
    private void reportItemClick(SearchItem searchItem) {
        if (PatchProxy.proxy(new Object[]{searchItem}, this, changeQuickRedirect, false, 90584, new Class[]{SearchItem.class}, Void.TYPE).isSupported) {
            return;
        }
        String prefix = "";
        if (isSearchMode) {
            prefix = "sousuo.jieguo.";
        } else {
            if (dataType == 2) {
                prefix = "sousuo.chicang.";
            } else {
                prefix = "sousuo.lishi.";
            }
        }
        int index = searchItem.index + 1;
        TradeCBASUtil.sendBehaviorCbas(prefix + index, true);
    }

    /**
     * Shows stock rows with the keyword highlighted, or a single placeholder row when the list is
     * empty; the enclosing layout swaps items directly and then calls notifyDataSetChanged.
     */
    public class ResultAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private List<EQBasicStockInfo> items;

        ResultAdapter(List<EQBasicStockInfo> items) {
            this.items = items;
        }

        @Override
        public int getItemViewType(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 90599, new Class[]{Integer.TYPE}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // An empty list gives the empty view type for the one placeholder position; otherwise
            // the inherited default type 0 produces normal rows.
            if (items.size() == 0) {
                return TransactionSearchStockLayout.VIEW_TYPE_EMPTY;
            }
            return super.getItemViewType(position);
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90598, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Reports one row for an empty list so the placeholder gets bound; 0 items give a
            // count of 1, 5 items a count of 5.
            return items.size() > 0 ? items.size() : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 90594, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (result.isSupported) {
                return (RecyclerView.ViewHolder) result.result;
            }
            if (viewType == TransactionSearchStockLayout.VIEW_TYPE_EMPTY) {
                View emptyView = LayoutInflater.from(
                        getContext()).inflate(R.layout.search_item_empty, viewGroup, false);
                return new EmptyHolder(emptyView);
            }
            View view = LayoutInflater.from(getContext()).inflate(R.layout.search_item_wt, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, false, 90595, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (viewHolder instanceof ViewHolder) {
                bindResultHolder((ViewHolder) viewHolder, i);
            } else if (viewHolder instanceof EmptyHolder) {
                bindEmptyHolder((EmptyHolder) viewHolder);
            }
        }

        /**
         * Colors and icon come from the current skin on each bind; the text follows the same mode
         * and dataType rules as the title.
         */
        private void bindEmptyHolder(EmptyHolder viewHolder) {
            if (PatchProxy.proxy(new Object[]{viewHolder}, this, changeQuickRedirect, false, 90596, new Class[]{EmptyHolder.class}, Void.TYPE).isSupported) {
                return;
            }
            viewHolder.itemView.setBackgroundColor(
                    HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
            viewHolder.icon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.no_stock_pic_new));
            viewHolder.emptyText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
            if (isSearchMode) {
                viewHolder.emptyText.setText(getResources().getText(R.string.stock_search_empty));
            } else {
                if (dataType == 2) {
                    viewHolder.emptyText.setText(getResources().getText(R.string.stock_chicang_empty));
                } else {
                    viewHolder.emptyText.setText(getResources().getText(R.string.stock_liulan_empty));
                }
            }
        }

        /**
         * Fills one stock row and makes it clickable through the enclosing layout's onClick.
         */
        private void bindResultHolder(ViewHolder viewHolder, int i) {
            if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, false, 90597, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Leaves the holder unbound when the position lies outside the current list.
            if (items != null && items.size() > i) {
                viewHolder.itemView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
                EQBasicStockInfo stockInfo = items.get(i);
                // Both name and code are highlighted with the current searchKeyword, so with empty
                // input the default list shows no highlight.
                viewHolder.stockNameView.setText(getHighLightValue(stockInfo.mStockName, searchKeyword, HxThemeManager.getSkinColor(getContext(), R.color.ifind_blue_4691EE)));
                viewHolder.stockCodeView.setText(getHighLightValue(stockInfo.mStockCode, searchKeyword, HxThemeManager.getSkinColor(getContext(), R.color.ifind_blue_4691EE)));

                // The label comes from the "stockAttr" parameter, falling back to FundSearchUtil;
                // an empty label hides the view with INVISIBLE, which keeps its space in the row.
                String mStockLabel = stockInfo.getMoreParamValue("stockAttr","");
                if (TextUtils.isEmpty(mStockLabel)) {
                    mStockLabel = FundSearchUtil.getStockLabel(stockInfo);
                }
                if (!TextUtils.isEmpty(mStockLabel)) {
                    viewHolder.label.setVisibility(View.VISIBLE);
                    viewHolder.label.setText(mStockLabel);
                    viewHolder.label.setTextColor(FundSearchUtil.getLabelColor(stockInfo.mMarket, stockInfo.getMoreParamValue("gnw", "")));
                    viewHolder.label.setStrokeColor(FundSearchUtil.getLabelColor(stockInfo.mMarket, stockInfo.getMoreParamValue("gnw", "")));
                } else {
                    viewHolder.label.setVisibility(View.INVISIBLE);
                }
                viewHolder.label.setText(mStockLabel);
                final int searchsearch_stockname_textcolor = HxThemeManager.getSkinColor(getContext(), R.color.search_stockname_textcolor);
                viewHolder.stockNameView.setTextColor(searchsearch_stockname_textcolor);
                viewHolder.stockCodeView.setTextColor(searchsearch_stockname_textcolor);
                Typeface typeface = FontManager.getInstance().getMoneyTypeface();
                viewHolder.stockCodeView.setTypeface(typeface);
                // The tag carries the row position and stock that onClick and reportItemClick read
                // back.
                SearchItem searchItem = new SearchItem();
                searchItem.index = i;
                searchItem.stockInfo = stockInfo;
                viewHolder.itemView.setTag(searchItem);
                viewHolder.itemView.setOnClickListener(TransactionSearchStockLayout.this);
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView stockNameView;
            TextView stockCodeView;
            ShapeTextView label;

            public ViewHolder(View itemView) {
                super(itemView);
                label = (ShapeTextView) itemView.findViewById(R.id.label);
                stockNameView = (TextView) itemView.findViewById(R.id.stockname_tv);
                stockCodeView = (TextView) itemView.findViewById(R.id.stockcode_tv);
            }
        }

        public class EmptyHolder extends RecyclerView.ViewHolder {

            ImageView icon;
            TextView emptyText;

            public EmptyHolder(View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.empty_icon);
                emptyText = (TextView) itemView.findViewById(R.id.empty_text);
            }
        }
    }


    /**
     * Position and stock of a bound row, stored as the row view's tag.
     */
    public class SearchItem {
        int index;
        EQBasicStockInfo stockInfo;

        SearchItem() {}
    }

    /**
     * 显示搜索结果
     *
     * @param stocks   结果集
     * @param edit 搜索的词
     */
    private void  showSearchResult(List<EQBasicStockInfo> stocks, String edit) {
        if (PatchProxy.proxy(new Object[]{stocks, edit}, this, changeQuickRedirect, false, 90577, new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Results are applied only when their key equals the current input or no key came with
        // them; e.g. typing "60" then "600" drops a late result for "60", because searchKeyword is
        // already "600".
        if(TextUtils.equals(searchKeyword,edit) ||edit == null ){
            updateTitleForMode(true);
            if (resultAdapter != null) {
                resultAdapter.items = stocks;
                resultAdapter.notifyDataSetChanged();
            }

            // A list of exactly one stock goes straight to the quick-search listener unless
            // restoreSearchText set suppressAutoSelect; the flag is cleared only when the count is
            // not one.
            if (stocks.size() == 1 && !suppressAutoSelect) {
                if (quickSearchListener != null) {
                    quickSearchListener.onQuickSearch(stocks.get(0));
                }
            } else {
                suppressAutoSelect = false;
            }
        }
    }


    /**
     * Colors the first case-insensitive match of key inside value; e.g. value "Abc123" with key
     * "bc" gives start 1 and end 3, so "bc" is colored. An empty key or value, or no match,
     * returns value unchanged as a plain String.
     */
    public static CharSequence getHighLightValue(String value, String key, int textHLColor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value, key, new Integer(textHLColor)}, null, changeQuickRedirect, true, 90585, new Class[]{String.class, String.class, Integer.TYPE}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return value;
        }
        int start = value.toUpperCase(Locale.getDefault()).indexOf(key.toUpperCase());
        int end = start + key.length();

        // Uppercasing can change a string's length, so the match end is checked against the
        // original value before the span is set.
        if (start < 0 || end <= start
                || value.length() < end) {
            return value;
        }

        SpannableStringBuilder span = new SpannableStringBuilder(value);
        span.setSpan(new ForegroundColorSpan(textHLColor), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Records the mode and sets the title: the jieguo text in search mode, otherwise the chicang
     * or liulan text by dataType; titleText must already be set by initSearchInput.
     */
    private void updateTitleForMode(boolean isSearchMode) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSearchMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 90574, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.isSearchMode = isSearchMode;
        if (isSearchMode) {
            titleText.setText(getContext().getText(R.string.wt_search_tip_jieguo));
        } else {
            if (dataType == 2) {
                titleText.setText(getContext().getText(R.string.wt_search_tip_chicang));
            } else {
                titleText.setText(getContext().getText(R.string.wt_search_tip_liulan));
            }
        }
    }

    /**
     * Persists the keyboard type seen on hide, which initSearchInput reads back: type 16 only sets
     * the system-keyboard flag and keeps the stored type, while any other type clears the flag and
     * stores that type.
     */
    private void handleKeyBoardType(int boardType) {
        if (PatchProxy.proxy(new Object[]{new Integer(boardType)}, this, changeQuickRedirect, false, 90581, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug(LOG_TAG, "handleKeyBoardType  boardType = " + boardType);
        if (boardType == 16) {
            SPUtils.putBoolean("_sp_selfcode_tip", "sp_key_search_is_system_keyboard", true);
        } else {
            SPUtils.putBoolean("_sp_selfcode_tip", "sp_key_search_is_system_keyboard", false);
            SPUtils.putInt("_sp_selfcode_tip", "sp_key_search_soft__key_board_type", boardType);
        }
    }

    /**
     * Safe to call with no dialog or one already dismissed; only a showing dialog is dismissed.
     */
    private void dismissPopupDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90582, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (popupDialog != null && popupDialog.isShowing()) {
            popupDialog.dismiss();
        }
    }

    private void initKeyBoardListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90580, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The listener is created once; later onForeground calls reuse it.
        if (keyBoardChangeListener != null) {
            return;
        }

        keyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSoftKeyBoardHeightChanged(int barHeight) {
                if (PatchProxy.proxy(new Object[]{new Integer(barHeight)}, this, changeQuickRedirect, false, 90593, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The old bar is dismissed before a new one is built at the new height, so only
                // one bar is shown.
                dismissPopupDialog();

                popupDialog = DialogManager.getInstance().createKeyboardBarDialog(getContext(),
                        keyboard,stockCodeInput.getEditText(),barHeight);

                if (!popupDialog.isShowing()) {
                    popupDialog.show();
                }
            }

            @Override
            public void onSoftKeyBoardShow(int boardType, int barHeight) {
                if (PatchProxy.proxy(new Object[]{new Integer(boardType), new Integer(barHeight)}, this, changeQuickRedirect, false, 90591, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Log.debug(LOG_TAG, "keyBoardShow");
                // Only the system keyboard (type 16) gets the bar dialog here; other types show
                // nothing extra.
                if (boardType == 16) {
                    //系统键盘
                    dismissPopupDialog();

                    popupDialog = DialogManager.getInstance().createKeyboardBarDialog(getContext(),
                            keyboard,stockCodeInput.getEditText(),barHeight);

                    if (!popupDialog.isShowing()) {
                        popupDialog.show();

                    }
                }
            }

            @Override
            public void onSoftKeyBoardHide(int boardType, int barHeight) {
                if (PatchProxy.proxy(new Object[]{new Integer(boardType), new Integer(barHeight)}, this, changeQuickRedirect, false, 90592, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Log.debug(LOG_TAG, "keyBoardHide");
                // On hide the bar is closed, the type is saved for the next initSearchInput, and
                // this layout asks for focus.
                dismissPopupDialog();

                handleKeyBoardType(boardType);

                requestFocus();
            }
        };
    }

    private void initRecyclerView(List<EQBasicStockInfo> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 90572, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The first call finds the view and sets layout manager, animator and touch listener;
        // later calls skip this.
        if (resultRecyclerView == null) {
            resultRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            LinearLayoutManager layoutManager = new
                    LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            resultRecyclerView.setLayoutManager(layoutManager);
            resultRecyclerView.setItemAnimator(new DefaultItemAnimator());
            resultRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 90587, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    // Any drag over the list hides the keyboards; returning false lets the
                    // RecyclerView still scroll.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_MOVE:
                            hideSoftBoard();
                            break;
                    }
                    return false;
                }
            });
        }
        // Replacing the divider on each call keeps dividers from stacking over repeated
        // onForeground calls and picks up the current skin color.
        if (dividerDecoration != null) {
            resultRecyclerView.removeItemDecoration(dividerDecoration);
        }
        dividerDecoration = new CommonDivider(1,
                        getResources().getDimensionPixelSize(R.dimen.line_height_1px),
                        HxThemeManager.getSkinColor(getContext(), R.color.dzd_divider_color),
                        getResources().getDimensionPixelSize(R.dimen.dp_16));
        resultRecyclerView.addItemDecoration(dividerDecoration);

        resultRecyclerView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        // A new adapter is made on every call with the list passed in, replacing any search
        // results shown before.
        resultAdapter = new ResultAdapter(list);
        resultRecyclerView.setAdapter(resultAdapter);

        // The search client is created once and given the handler; handler case 1001 calls it, so
        // searches do nothing until this has run.
        if (searchClient == null) {
            searchClient = new StockSearchClient(handler);
        }
    }

    private void initSearchInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90573, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null keyboard marks the first call: the views, text watcher, title view and keyboard
        // are created only then.
        if (keyboard == null) {
            stockCodeInput = (ClearableEditText) findViewById(R.id.auto_stockcode);
            stockCodeInput.clearEditTextBackground();
            stockCodeInput.setClearDrawableRightMargin((int) getResources().getDimension(R.dimen.dp_16));
            stockCodeInput.setEditTextLeftMargin((int) getResources().getDimension(R.dimen.dp_16));
            stockCodeInput.setAnimTextViewVisible(View.GONE);
            stockCodeInput.setClearDrawable(HxThemeManager.resolveDayKey(getContext(), R.drawable.ic_stock_search_delete));
            stockCodeInput.getEditText().setTypeface(FontManager.getInstance().getMoneyTypeface());

            stockCodeInput.setTextWatcher(new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 90588, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Removing the pending 1001 message is the debounce; e.g. typing "6", "60",
                    // "600" within 200 ms of each other searches only "600".
                    handler.removeMessages(1001);
                    String key = editable.toString();

                    if (key.length() > 0) {
                        stockCodeInput.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.dp_17));
                        Message msg = new Message();
                        msg.what = 1001;
                        msg.obj = key;
                        handler.sendMessageDelayed(msg, SEARCH_DELAY_MS);
                    } else {
                        stockCodeInput.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.dp_14));
                        // An empty input posts the default list at once unless clearSearchResult
                        // asked to skip it, in which case the flag is consumed here.
                        if (!suppressNextSearch) {
                            Message msg = new Message();
                            msg.what = MSG_SHOW_DEFAULT_LIST;
                            msg.obj = defaultList;
                            handler.sendMessage(msg);
                        } else {
                            suppressNextSearch = false;
                        }
                    }

                    // Set after the messages are posted; since they are queued, the handler always
                    // sees this new value.
                    searchKeyword = key;
                }
            });
            titleText = findViewById(R.id.title_text);
            keyboard = new HexinCommonSoftKeyboard(getContext());
        }

        // With nothing stored, the type defaults to 14 and the system-keyboard flag to false.
        int keyBoardType = SPUtils.getInt("_sp_selfcode_tip", "sp_key_search_soft__key_board_type", 14);
        boolean isSystemKeyBoard = SPUtils.getBoolean("_sp_selfcode_tip", "sp_key_search_is_system_keyboard", false);

        editTextHolder = new HexinCommonSoftKeyboard.HexinEditTextHolder(
                stockCodeInput.getEditText(), keyBoardType);

        // Removing the field first keeps a later onForeground call from registering it twice.
        keyboard.removeEditText(stockCodeInput.getEditText());

        Log.debug(LOG_TAG, "keyBoadType = " + keyBoardType
                + ", isSystemKeyBoard = " + isSystemKeyBoard);

        // For the system keyboard the stored type is kept as the last in-app type, the holder gets
        // type 16 and is made current instead of being added.
        if (isSystemKeyBoard) {
            // 记录上次使用的键盘类型
            keyboard.setLastKeyboardType(keyBoardType);

            // 设置当前EditText的键盘为系统键盘
            keyBoardType = 16;
            editTextHolder.setKeyboardType(keyBoardType);

            // 设置当前的输入框
            keyboard.setCurrentHolder(editTextHolder);
        } else {
            keyboard.addEditText(editTextHolder);
        }

        HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener onImeListener = new HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onHexinImeAction(int code, View v) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), v}, this, changeQuickRedirect, false, 90589, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With a non-empty current list the first row goes to the quick-search listener;
                // an empty list, or no adapter yet, does nothing.
                if (-101 == code || 6 == code || 2 == code || 3 == code) {
                    // -101 为回车，6、2、3 为输入法的完成、前往、搜索
                    if (null == resultAdapter) {
                        return;
                    }
                    List<EQBasicStockInfo> list = resultAdapter.items;
                    if (list.size() > 0) {
                        if (quickSearchListener != null) {
                            quickSearchListener.onQuickSearch(list.get(0));
                        }
                    }
                }
            }
        };
        keyboard.setEditAndKeyboardListener(onImeListener);

        // After INPUT_METHOD_SHOWTIME milliseconds either the system input method is opened or the
        // input is focused, depending on the stored flag.
        postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90590, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (isSystemKeyBoard) {
                    KeyBoardUtil.showOrHideSoftInput(stockCodeInput.getEditText(), true);
                } else {
                    stockCodeInput.requestEditTextFocus();
                }
            }
        }, INPUT_METHOD_SHOWTIME);
    }

    /**
     * Needs stockCodeInput and titleText from initSearchInput, so onForeground calls it after
     * that; dataType 1 picks the buy input background.
     */
    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90576, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stockCodeInput.setHintTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
        stockCodeInput.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
        if (dataType == 1) {
            stockCodeInput.setBackground(SkinManager.getInstance().getDrawable(R.drawable.wt_transation_buy_input_bg_color));
        } else {
            stockCodeInput.setBackground(SkinManager.getInstance().getDrawable(R.drawable.wt_transation_sale_input_bg_color));
        }
        RelativeLayout mSearchTitle = (RelativeLayout) findViewById(R.id.search_title);
        mSearchTitle.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        LinearLayout mSearchEditLayout = (LinearLayout) findViewById(R.id.stock_search);
        mSearchEditLayout.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        titleText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
        TextView closeBtn = (TextView) findViewById(R.id.close_btn);
        closeBtn.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.gray_666666));
    }

    /**
     * Setting the same text again runs the watcher, which starts a fresh search;
     * suppressAutoSelect stops a single result from being quick-selected during this restore.
     */
    private void restoreSearchText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90564, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (stockCodeInput != null) {
            String text = stockCodeInput.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                suppressAutoSelect = true;
                stockCodeInput.requestEditTextFocus();
                stockCodeInput.setText(text);
            }
        }
    }

    private void registerKeyBoardListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90578, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (keyboard != null) {
            // The listener is built once and only when a current activity exists; if none exists,
            // no listener is added and the next onForeground tries again.
            if (keyBoardListener == null && TradeProxy.getCurrentActivity() != null) {
                keyBoardListener = new SoftKeyBoardListener(TradeProxy.getCurrentActivity(), keyboard);
            }
            if (keyBoardListener != null) {
                // Adds the change listener created by initKeyBoardListener, so that method must
                // run first.
                keyBoardListener.addListener(keyBoardChangeListener, keyboard);
            }
        }
    }

    /**
     * Sets the content_stock block's height and margins from dimension resources: equal left and
     * right margins, a dp_50 top margin and no bottom margin.
     */
    public void adjustInputText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90567, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout stockLayout = (RelativeLayout) findViewById(R.id.content_stock);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) stockLayout.getLayoutParams();
        params.height = getContext().getResources().getDimensionPixelOffset(R.dimen.weituo_buysale_component_height);
        int leftMagin = getContext().getResources().getDimensionPixelOffset(R.dimen.weituo_transaction_input_margin_left);
        params.setMargins(leftMagin, getContext().getResources().getDimensionPixelOffset(R.dimen.dp_50), leftMagin, 0);
        stockLayout.setLayoutParams(params);
    }

    /**
     * Counterpart of registerKeyBoardListener; onDetachedFromWindow calls it, and the next
     * onForeground adds the listener again.
     */
    public void clearKeyboardListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90571, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (keyboard != null) {
            if (keyBoardListener != null) {
                keyBoardListener.removeListener(keyboard);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 90570, new Class[]{KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A back-key press is always consumed, even with no listener set, so it never reaches the
        // default handling; other events go on to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (imeBackListener != null) {
                imeBackListener.onBack();
            }
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Hides the in-app keyboard, the system input method and the bar dialog; stockCodeInput must
     * already exist from initSearchInput.
     */
    public void hideSoftBoard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90579, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (keyboard != null) {
            keyboard.hideKeyboardIfShown();
        }
        KeyBoardUtil.showOrHideSoftInput(stockCodeInput.getEditText(), false);
        dismissPopupDialog();
    }

    /**
     * Replaces both the stored default list and the rows shown, without changing mode or title, so
     * it also overwrites visible search results.
     */
    public void notifyDefaultListUpdate(List<EQBasicStockInfo> eqBasicStockInfo) {
        if (PatchProxy.proxy(new Object[]{eqBasicStockInfo}, this, changeQuickRedirect, false, 90566, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        defaultList = eqBasicStockInfo;
        if (resultAdapter != null) {
            resultAdapter.items = eqBasicStockInfo;
            resultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90568, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // Before onForeground has run the input does not exist, so nothing is done.
        if (stockCodeInput != null) {
            stockCodeInput.setSelection();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90569, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Removing the keyboard listener on detach stops callbacks from reaching a view no longer
        // on screen.
        clearKeyboardListener();
    }


    /**
     * The order matters: dataType and defaultList are needed by the title, list and theme, and
     * initSearchInput creates the views that updateTitleForMode, applyTheme and restoreSearchText
     * use; restoreSearchText runs last so its search uses the new adapter.
     */
    public void onForeground(int i,List<EQBasicStockInfo> eqBasicStockInfo) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), eqBasicStockInfo}, this, changeQuickRedirect, false, 90563, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        dataType = i;
        defaultList = eqBasicStockInfo;
        initSearchInput();
        initKeyBoardListener();
        registerKeyBoardListener();
        updateTitleForMode(false);
        initRecyclerView(eqBasicStockInfo);
        applyTheme();
        restoreSearchText();
        TradeCBASUtil.sendBehaviorCbas("sousuo", true);
    }


    public void setCloseOnclickListener(View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 90575, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The close_click view gets the listener, not the close_btn text that applyTheme colors.
        View btnCana = findViewById(R.id.close_click);
        btnCana.setOnClickListener(onClickListener);

    }

    public void setOnImeBackListener(OnImeBackListener imeBackListener) {
        this.imeBackListener = imeBackListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setQuickSearchListener(QuickSearchListener quickSearchListener) {
        this.quickSearchListener = quickSearchListener;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 90583, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only views tagged with a SearchItem count, so the placeholder row never reaches the
        // listener; the click is reported before the listener is called.
        if (itemClickListener != null) {
            Object tag = view.getTag();
            if (tag instanceof SearchItem) {
                SearchItem item = (SearchItem) tag;
                reportItemClick(item);
                itemClickListener.onItemClick(item.stockInfo, isSearchMode);
            }
        }

    }
}
