/*
 * A stock search box whose results appear in a popup window placed directly below the input field.
 * Each edit cancels the pending search and reposts it 200 ms later on a main-looper handler. When
 * that message fires, the query is either filtered by the results adapter or sent to
 * StockSearchClient, which was built with the same handler and hands results back to it as
 * messages. The popup shows the recent search log, the result list or a no-stock panel.
 * onFinishInflate builds the views and adapters, onForeground builds the soft keyboard, and
 * onRemove releases the keyboard and the results adapter.
 */
package com.evtanix.ifind.weituo.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.view.SearchLogStockInfo;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.hexinuilib.widget.keyboard.OnHideSoftKeyboardListener;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.HxBundleUtil;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.component.search.NewStockListAdapter;
import com.evtanix.ifind.weituo.component.search.SearchLogListAdapter;
import com.evtanix.ifind.weituo.component.search.StockSearchClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 股票搜索核心View
 */
public class HexinStockSearchView extends LinearLayout implements OnHideSoftKeyboardListener {
    /**
     * Checked by every PatchProxy.proxy call in this class; whenever a call reports isSupported,
     * the method returns the proxy result at once and the body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Compared with the "type" value of a result message; a single exact-code match of this type
     * is shown in the list instead of being selected automatically.
     */
    public static final int STOCK_TYPE_ASSOCIATE = 1;//由联想来的股票
    private static final String TAG = "HexinStockSearchView";
    /**
     * Debounce window. Typing "6", "60", "600" with less than 200 ms between keys leaves only the
     * last message pending, so one search runs, for "600".
     */
    private static final int SEARCH_DELAY_MS = 200;//延迟200ms获取搜索的TEXT
    private EditText searchEditView;//搜索输入框
    private HexinStockSearchEventListener eventListener;//搜索listener
    private ListView historyListView;//历史搜索或者就个股票搜索界面
    private SearchLogListAdapter searchLogAdapter;//历史就个股票
    private NewStockListAdapter stockListAdapter; //股票列表，搜索的结果

    //搜索弹出框
    private LinearLayout popupLayout;
    private PopupWindow popupWindow;

    //提示信息
    private TextView historyTipView;
    private View noStockView;

    private TextView tipsView;
    private ImageView errorLogoView;//错误提示图
    /**
     * Updated on every edit and compared with the text a message or result carries, so work for an
     * outdated query is dropped.
     */
    private String currentText;//当前输入的文本
    private String lastText;//变更前的文本
    /**
     * Set only by setStockSearchViewRequestFocus and cleared by clearPopupView and onRemove; while
     * true, gaining focus or emptying the field shows the search log instead of closing the popup.
     */
    private boolean searchFocusRequested = false;//是否已经重新获得焦点

    private HexinCommonSoftKeyboard softKeyboard;//统一指定keyboard

    /**
     * Created in initViews with uiHandler, so its answers arrive as messages on the main thread.
     */
    private StockSearchClient searchClient;

    public HexinStockSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HexinStockSearchView(Context context) {
        super(context);
    }

    /**
     * Bound to the main looper so both the debounced search requests and the results from
     * searchClient touch views on the UI thread.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 88818, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case 1001://请求搜索数据
                    Log.i("AM_SEARCHER", "HexinStockSearchView HANDLER_REQUEST_DATA");
                    // msg.obj holds the text captured when the message was posted; if the field
                    // has changed since then, the request is stale and nothing is searched.
                    if (currentText != null && currentText.equals((String) msg.obj)) {
                        searchStock(currentText);
                    }
                    break;

                case 1003://无搜索结果
                    showNoStock();
                    break;
                // Both result codes take the same path: the list is made visible, then the list in
                // msg.obj and the query text, "type" and "flag" from the bundle go to
                // showServiceData, which drops null lists and outdated queries.
                case 1002:
                case 1004://展示服务端返回的数据
                    Log.i("AM_SEARCHER", "HexinStockSearchView HANDLER_SHOW_SERVICE_DATA");
                    showSearchList();
                    ArrayList<EQBasicStockInfo> data = (ArrayList<EQBasicStockInfo>) msg.obj;
                    showServiceData(data, HxBundleUtil.getStringFromBundle(msg.getData(), "bundle_key"), HxBundleUtil.getIntFromBundle(msg.getData(), "type"), HxBundleUtil.getIntFromBundle(msg.getData(), "flag"));
                    break;
                default:
                    break;
            }
        }
    };

    private void refreshSearchLog() {//刷新历史记录list
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88815, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (searchLogAdapter != null) {
            searchLogAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 搜索股票逻辑
     */
    private void searchStock(final String editString) {
        if (PatchProxy.proxy(new Object[]{editString}, this, changeQuickRedirect, false, 88804, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the adapter reports that it can handle this query itself, it is updated in place
        // without asking searchClient. Both branches need stockListAdapter, which onRemove sets to
        // null, so after removal this does nothing.
        if (stockListAdapter != null && stockListAdapter.shouldFilter(editString)) {
            stockListAdapter.onQueryChanged(editString);
        } else if (stockListAdapter != null && searchClient != null) {
            searchClient.onSearchKey(editString);
        }
    }

    /**
     * 展示列表
     */
    private void showSearchList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88803, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Mirror of showNoStock; exactly one of the two panels is visible after either call.
        noStockView.setVisibility(View.GONE);
        historyListView.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化所有的view
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88796, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The client and adapter are created before any text can change, because the TextWatcher
        // below leads to searchStock, which uses both.
        searchClient = new StockSearchClient(uiHandler);
        stockListAdapter = new NewStockListAdapter(getContext());
        stockListAdapter.setFunction(9);

        // The edit field belongs to this view's own layout, while the list, tips and no-stock
        // views come from the separately inflated popup layout below.
        searchEditView = ((EditText) findViewById(R.id.stock_search_editview));
        if (searchEditView != null) {
            searchEditView.setFocusable(true);
            searchEditView.requestFocus();
            searchEditView.setFocusableInTouchMode(true);
            searchEditView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
            searchEditView.setHintTextColor(HxThemeManager.getSkinColor(getContext(), R.color.text_light_color));

            searchEditView.addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this, changeQuickRedirect, false, 88819, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    lastText = s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(final Editable s) {
                    if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 88820, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    currentText = s.toString();
                    // Drops any still-pending request, so only the edit made last in a 200 ms
                    // window reaches searchStock.
                    uiHandler.removeMessages(1001);

                    if (currentText.length() > 0) {
                        // The "history" heading only exists in the focus-requested mode, so it is
                        // hidden once the user starts typing there.
                        if (searchFocusRequested) {
                            historyTipView.setVisibility(View.GONE);
                        }
                        // Detaching the adapter hides the old log or results while the new query
                        // is pending; showServiceData later attaches the results adapter.
                        historyListView.setAdapter(null);
                        historyListView.setVisibility(VISIBLE);

                        // The message carries a snapshot of the text, which handleMessage compares
                        // with currentText when it fires.
                        Message message = new Message();
                        message.what = 1001;
                        message.obj = currentText;
                        uiHandler.sendMessageDelayed(message, SEARCH_DELAY_MS);

                        // showPopup does nothing if the popup is already showing, so calling it on
                        // every keystroke is harmless.
                        showPopup();
                    } else if (searchFocusRequested) {
                        showSearchLog();
                    } else {
                        // Otherwise an empty field closes the popup and hides both the list and
                        // the no-stock panel.
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        historyListView.setAdapter(null);
                        historyListView.setVisibility(GONE);

                        noStockView.setVisibility(GONE);
                    }
                }

            });

        }

        // Inflated without a parent because it becomes the popup's content view rather than a
        // child of this layout.
        popupLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_hexin_stock_popup_view, null);

        historyTipView = (TextView) popupLayout.findViewById(R.id.history_tip);
        historyTipView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));

        popupWindow = new PopupWindow(popupLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // With the popup not focusable, the input focus stays in the edit field, so typing
        // continues while the list is shown.
        popupWindow.setFocusable(false);


        historyListView = (ListView) popupLayout.findViewById(R.id.stock_search_history);
        historyListView.setClickable(true);
        // A drag on the list hides the keyboard to uncover more rows; returning false leaves
        // scrolling and item clicks to the list.
        historyListView.setOnTouchListener(new OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 88821, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                int action = event.getAction();
                if (v == historyListView && MotionEvent.ACTION_MOVE == action) {
                    hideSoftKeyboard();
                }
                return false;
            }
        });

        noStockView = popupLayout.findViewById(R.id.view_no_stock);
        tipsView = (TextView) popupLayout.findViewById(R.id.tips);
        errorLogoView = (ImageView) popupLayout.findViewById(R.id.error_logo);

        // Filled with up to 50 log entries from getSearchLogList.
        searchLogAdapter = new SearchLogListAdapter(getContext(), getSearchLogList());
        searchLogAdapter.setFunction(9);
    }

    /**
     * 初始化软键盘
     */
    private void initKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88806, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // onForeground calls this every time; when the current keyboard already has all of its
        // listeners it is kept, and otherwise a new keyboard is built and wired.
        if (softKeyboard != null && softKeyboard.hasAllListeners()) {
            //已拥有所有listener则不继续监听事件
            return;
        }

        softKeyboard = new HexinCommonSoftKeyboard(getContext());
        HexinCommonSoftKeyboard.HexinEditTextHolder holder = new HexinCommonSoftKeyboard.HexinEditTextHolder(searchEditView, 0);
        softKeyboard.addEditText(holder);
        HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener listener = new HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange2(View view, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 88824, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Log.i("AM_SEARCHER", "onFocusChange");
                // Focus alone shows the log only after setStockSearchViewRequestFocus has set the
                // flag.
                if (view == searchEditView && hasFocus && searchFocusRequested) {
                    showSearchLog();
                }
            }

            @Override
            public boolean onKey2(View view, int keyCode, KeyEvent keyEvent) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, new Integer(keyCode), keyEvent}, this, changeQuickRedirect, false, 88825, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                // Only the key-down of BACK on the search field is handed on; the listener's
                // return value decides whether the event is consumed.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && view == searchEditView) {
                    return eventListener.onBackKeyPressed();
                }
                return false;
            }

            @Override
            public void onHexinImeAction(int keyCode, View view) {
                if (PatchProxy.proxy(new Object[]{new Integer(keyCode), view}, this, changeQuickRedirect, false, 88823, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // IME actions from the custom keyboard go to the public handler, which acts only
                // on id -101.
                handleOnImeActionEvent(keyCode, view);
            }
        };
        softKeyboard.setEditAndKeyboardListener(listener);
    }

    private void showSearchLog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88799, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        searchEditView.setVisibility(View.VISIBLE);

        historyTipView.setVisibility(View.VISIBLE);
        historyListView.setVisibility(View.VISIBLE);
        // The existing adapter is attached and reloaded with a fresh log; the else branch builds a
        // new one with the same function value.
        if (searchLogAdapter != null) {
            historyListView.setAdapter(searchLogAdapter);
            searchLogAdapter.updateSearchLogs(getSearchLogList());
        } else {
            searchLogAdapter = new SearchLogListAdapter(getContext(), getSearchLogList());
            searchLogAdapter.setFunction(9);
            historyListView.setAdapter(searchLogAdapter);
            searchLogAdapter.notifyDataSetChanged();
        }
        // Posting defers showPopup until the current event, such as the focus change, has been
        // handled before the field's screen position and height are read.
        searchEditView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88822, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                showPopup(); //延迟弹出
            }
        });
    }

    private void showNoStock() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88802, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        noStockView.setVisibility(View.VISIBLE);
        historyListView.setVisibility(View.GONE);
    }

    private void showPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88798, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing happens while the popup is already open. It is placed at the field's left edge,
        // just below it: a field at y=300 with height 120 puts the popup top at 420. Its height is
        // the screen height minus status bar, title bar and field height, for example
        // 1920-60-144-120=1596, and its width is the full screen width.
        if (popupWindow != null && !(popupWindow.isShowing())) {
            try {
                int[] location = new int[2];
                searchEditView.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                popupWindow.showAtLocation(searchEditView, Gravity.NO_GRAVITY, x, y + searchEditView.getHeight());
                int wh = UIFrameworkConfig.getScreenHeight(HXCommonContext.getAppContext()) - UIFrameworkConfig
                        .getStatusBarHeight(HXCommonContext.getAppContext(), TradeProxy.getCurrentActivity())
                        - UIFrameworkConfig.getTitleBarHeight(getContext()) - searchEditView.getHeight();
                popupWindow.update(UIFrameworkConfig.getScreenWidth(HXCommonContext.getAppContext()), wh);
            } catch (WindowManager.BadTokenException e) {
                Log.printStackTrace(e);
            }
        }
    }

    /**
     * 展示返回服务端数据的逻辑
     */
    private void showServiceData(List<EQBasicStockInfo> stockSearchList, String editStr, int type, int flag) {
        if (PatchProxy.proxy(new Object[]{stockSearchList, editStr, new Integer(type), new Integer(flag)}, this, changeQuickRedirect, false, 88805, new Class[]{List.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //显示数据成功
        Log.i("AM_SEARCHER", "HexinStockSearchView showServiceData");
        // Drops null lists and answers for an older query, for example results for "60" that
        // arrive after the user has typed "600".
        if (stockSearchList == null || !TextUtils.equals(editStr, currentText)) {
            return;
        }
        stockListAdapter.setEditInfo(flag, currentText);

        // A single result for text that HexinUtils accepts as a stock code is selected directly,
        // unless it came from association; in that case the list is not updated. When no listener
        // is set, nothing happens at all.
        if (stockSearchList.size() == 1 && com.evtanix.util.HexinUtils.isValidStockCode(editStr) && type != STOCK_TYPE_ASSOCIATE) {
            //点击联想后不在跳转
            EQBasicStockInfo stockSelected = stockSearchList.get(0);
            if (eventListener != null) {
                eventListener.onStockSelected(stockSelected);
                hideSoftKeyboard();
            }
        } else if (stockListAdapter != null) {
            // Attaches the results adapter and registers this view so the adapter can hide the
            // keyboard.
            historyListView.setAdapter(stockListAdapter);
            stockListAdapter.setSearchResults(stockSearchList, editStr);
            stockListAdapter.setHideSoftKeyboardListener(this);
        }
    }

    /**
     * 清除弹出框
     */
    public void clearPopupView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88811, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is cleared before setText(""), because setText runs afterTextChanged at once;
        // with the flag false, that call takes the branch that closes the popup rather than the
        // one that shows the log.
        searchFocusRequested = false;
        searchEditView.setText("");
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (softKeyboard != null) {
            softKeyboard.hideKeyboardIfShown();
        }

    }

    /**
     * 搜索历史记录
     */
    public List<SearchLogStockInfo> getSearchLogList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88807, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<SearchLogStockInfo>) proxyResult.result;
        }
        // At most 50 entries are read from TradeProxy.
        return TradeProxy.getSearchLog(50);
    }

    /**
     * 处理软件盘点击done后需要得到的界面逻辑
     */
    public void handleOnImeActionEvent(int id, View view) {
        if (PatchProxy.proxy(new Object[]{new Integer(id), view}, this, changeQuickRedirect, false, 88810, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (searchEditView == null) {
            return;
        }
        // Acts only when the results adapter is attached and the no-stock panel is hidden; while
        // the log is showing, nothing is submitted. The first result is submitted, and any
        // exception from reading it is printed and ignored.
        if (id == -101 && noStockView.getVisibility() != View.VISIBLE) {
            ListAdapter adapter = historyListView.getAdapter();
            if (adapter instanceof NewStockListAdapter) {
                try {
                    EQBasicStockInfo stockInfo = ((NewStockListAdapter) adapter).getItem(0);
                    if (stockInfo != null) {
                        if (eventListener != null) {
                            eventListener.onStockSubmitted(stockInfo);
                            hideSoftKeyboard();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 隐藏键盘
     *
     * @return 是否真的执行了隐藏的动作
     */
    @Override
    public boolean hideSoftKeyboard() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88809, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Returns false before onForeground has built a keyboard and after onRemove has released
        // it.
        if (softKeyboard != null) {
            return softKeyboard.hideKeyboardIfShown();
        }
        return false;
    }

    /**
     * Re-applies skin colors and drawables to views created in initViews, so it must run after
     * inflation.
     */
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88797, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        searchEditView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
        searchEditView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.stocksearch_background));
        popupLayout.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        historyListView.setDivider(new ColorDrawable(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color)));
        historyListView.setDividerHeight(1);
        historyListView.setSelector(SkinManager.getInstance().getDrawable(R.drawable.ifind_list_item_pressed_bg));

        tipsView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
        tipsView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_fenlei_title_bar_bg));
        errorLogoView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.no_stock_pic));
    }

    /**
     * 进入后台，清除数据
     */
    public void onBackGround() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88813, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the text and the focus flag through clearPopupView, so the field is empty when
        // the view comes back to the foreground.
        TradeProxy.addSelfStockListener(searchLogAdapter);
        TradeProxy.addSelfStockListener(stockListAdapter);
        clearPopupView();
    }

    /**
     * 初始化整个界面
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88808, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The child views exist only after inflation finishes, so initViews, which looks them up,
        // runs after the super call.
        super.onFinishInflate();
        initViews();
    }

    /**
     * 回到前台，重新初始化
     */
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88812, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TradeProxy.removeSelfStockListener(searchLogAdapter);
        TradeProxy.removeSelfStockListener(stockListAdapter);
        // The keyboard is created here, so hideSoftKeyboard and the IME callbacks work only after
        // the first onForeground.
        initKeyboard();
    }

    /**
     * 销毁流程，释放资源
     */
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88814, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The keyboard is released and set to null, so later hideSoftKeyboard calls return false.
        // With stockListAdapter set to null, searchStock does nothing.
        TradeProxy.addSelfStockListener(searchLogAdapter);
        TradeProxy.addSelfStockListener(stockListAdapter);
        refreshSearchLog();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        searchFocusRequested = false;
        if (softKeyboard != null) {
            softKeyboard.release();
            softKeyboard = null;
        }
        if (stockListAdapter != null) {
            stockListAdapter.setHideSoftKeyboardListener(null);
            stockListAdapter = null;
        }
    }

    /**
     * 销毁listener
     */
    public void removeHexinStockSearchListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88816, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the listener here and in both adapters, so key and selection events no longer
        // reach the caller.
        eventListener = null;
        if (stockListAdapter != null) {
            stockListAdapter.clearSearchEventListener();
        }
        if (searchLogAdapter != null) {
            searchLogAdapter.clearSearchEventListener();
        }
    }



    /**
     * 保存用户搜索的code,并且刷新数据
     */
    public void saveSearchCode(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 88801, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // After posting and caching the stock, the log is reloaded so the new entry is visible the
        // next time the log is shown.
        TradeProxy.postStockInfoEvent(stockInfo);
        TradeProxy.cacheStockInfo(stockInfo);
        if (searchLogAdapter != null) {
            searchLogAdapter.updateSearchLogs(getSearchLogList());
        }
    }

    /**
     * 设置股票搜索结果listener
     */
    public void setHexinStockSearchListener(HexinStockSearchEventListener eventListener) {
        if (PatchProxy.proxy(new Object[]{eventListener}, this, changeQuickRedirect, false, 88817, new Class[]{HexinStockSearchEventListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only adapters that exist at the time receive the listener; they are created in
        // initViews, so this must be called after inflation for clicks to reach the caller.
        if (stockListAdapter != null) {
            stockListAdapter.setSearchEventListener(eventListener);
        }
        if (searchLogAdapter != null) {
            searchLogAdapter.setSearchEventListener(eventListener);
        }
        this.eventListener = eventListener;
    }

    /**
     * 再次申请焦点
     */
    public void setStockSearchViewRequestFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88800, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is set before requestFocus so that the focus callback, if it fires, already
        // sees it and shows the search log.
        searchFocusRequested = true;
        searchEditView.requestFocus();
    }

    /**
     * 搜索结果接口
     */
    public interface HexinStockSearchEventListener {
        /**
         * Its return value becomes onKey2's result, deciding whether the BACK press is consumed.
         */
        boolean onBackKeyPressed();//后退按钮键盘事件

        void onStockSelected(EQBasicStockInfo stockInfo);//选中股票

        void onStockSubmitted(EQBasicStockInfo stockInfo);//点击键盘done事件得到股票
    }

}
