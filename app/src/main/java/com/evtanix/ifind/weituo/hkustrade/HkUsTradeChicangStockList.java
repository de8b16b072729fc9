/*
 * Shows a swipeable list of stock rows fetched from the trade middleware, and lets the user jump
 * from a row to other pages. request, or a refresh, sends a simple request tagged with this view's
 * queue instance id. receive either turns a table response into StockListItem rows, which
 * fillTable hands to MyAdapter through posted runnables, or shows a text response in a dialog.
 * Each row has a three-item swipe menu whose clicks go through onFunctionClick, while a plain tap
 * either notifies the registered select listeners or opens that menu, depending on inTransaction.
 * Views are bound in onFinishInflate, onForeground clears the list before new data arrives, and
 * onRemove unregisters from the queue and drops the adapter and listeners.
 */
package com.evtanix.ifind.weituo.hkustrade;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.action.EQGotoPageNaviAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.EQMenuEventInfo;
import com.evtanix.ifind.tool.bean.EQTechStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.component.WeiTuoChicangStockList;
import com.evtanix.ifind.weituo.hkustrade.view.SwipeMenu;
import com.evtanix.ifind.weituo.hkustrade.view.SwipeMenuCreator;
import com.evtanix.ifind.weituo.hkustrade.view.SwipeMenuItem;
import com.evtanix.ifind.weituo.hkustrade.view.SwipeMenuListView;
import com.evtanix.ifind.weituo.hkustrade.viewinterface.HKUSCacheManager;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Many methods here, including those of the inner and anonymous classes, first ask PatchProxy
 * whether a replacement is registered under the method's number. When the result reports
 * isSupported, that result is returned and the rest of the body is skipped, so the code below each
 * check only runs when no replacement applies.
 */
public class HkUsTradeChicangStockList extends RelativeLayout implements Component, NetWorkClinet {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * DEFAULT_ONE serves both as the slot index of key 2125 in StockListItem and as the first
     * argument to the navigation actions, the goto param and the dialog log call.
     */
    private static final int DEFAULT_ONE = 1;

    /**
     * Positions into ITEM_KEYS and into each StockListItem's values and colors arrays; bindRow's
     * switch uses them to choose the cell each column is written to.
     */
    private static final int INDEX_0 = 0;
    private static final int INDEX_1 = 1;
    private static final int INDEX_2 = 2;
    private static final int INDEX_3 = 3;
    private static final int INDEX_4 = 4;
    private static final int INDEX_5 = 5;
    private static final int INDEX_6 = 6;
    private static final int INDEX_7 = 7;
    private static final int INDEX_8 = 8;
    private static final int INDEX_9 = 9;

    /**
     * Id of a text response whose caption and content receive replaces with the local system-info
     * and logout strings, and which it shows whatever dataReceived holds.
     */
    private static final int LOGIN_OUT_ID = 3000;

    /**
     * Column keys read from each table response. A key's position here is the slot it takes in
     * StockListItem and the cell bindRow writes it to: position 0 feeds result0 and is passed on
     * as the stock name, position 8 feeds stock_code_text and is normalized into the stock code,
     * and position 9 only picks the currency flag. Reordering this array without changing
     * StockListItem's switches would put values in the wrong slots.
     */
    private static final int[] ITEM_KEYS = new int[]{
            2103, 2125, 2147, 3616, 2117,
            2121, 2122, 2124, 2102, 2218};

    /**
     * Set to true at the end of every receive call, even one whose handling threw, and never reset
     * in this class; once it is set, ordinary text responses no longer produce a dialog.
     */
    private boolean dataReceived;
    /**
     * Created along with the view, so it posts to the Looper of the thread that constructed the
     * view; fillTable's list updates therefore run there rather than on whatever thread called
     * receive.
     */
    private Handler handler = new Handler();

    private ImageView refreshButton;
    private LinearLayout titleBarLayout;

    private View divider0View;
    private View divider1View;
    private TextView shizhiText;
    private TextView yingkuiText;
    private TextView chicangCanUseText;
    private TextView costPriceText;
    private SwipeMenuListView stockListView;
    private TextView emptyTextView;
    private MyAdapter adapter;
    /**
     * When true, tapping a row reports the selected stock to the listeners; when false, tapping
     * opens the row's swipe menu.
     */
    private boolean inTransaction = false;

    /**
     * Created lazily by addItemClickStockSelectListner and set to null by onRemove; duplicates are
     * kept, so a listener added twice is notified twice per tap.
     */
    private List<WeiTuoChicangStockList.ItemClickStockSelectListner> listeners;

    public HkUsTradeChicangStockList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HkUsTradeChicangStockList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HkUsTradeChicangStockList(Context context) {
        super(context);
    }

    /**
     * Returns the id QueueManagement assigns to this client, which request and both refresh
     * methods send with each request; if the queue is full, the exception is logged and -1 is
     * returned instead.
     */
    private int getInstanceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93360, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int instanceId = -1;
        try {
            instanceId = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e1) {
            Log.printStackTrace(e1);
        }
        return instanceId;
    }

    /**
     * Copies the table into rows on the calling thread and only touches views inside posted
     * runnables. For row i and each key, the value is the column's entry i with null turned into
     * "", and the color is the color column's entry i. A missing or empty column leaves the value
     * null and the color -1. Example: with 3 rows and key 2218 absent, all three items get a null
     * value and color -1 in slot 9, so bindRow shows the US flag on each.
     */
    private void fillTable(final StuffTableStruct tabStruct) {
        if (PatchProxy.proxy(new Object[]{tabStruct}, this, changeQuickRedirect, false, 93362, new Class[]{StuffTableStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Built fresh on each call and captured by the runnable; no later call changes this list
        // after it is handed to the adapter.
        final List<StockListItem> items = new ArrayList<StockListItem>();
        int row = tabStruct.getRow();
        for (int i = 0; i < row; i++) {
            StockListItem item = new StockListItem();
            for (int k = 0; k < ITEM_KEYS.length; k++) {
                String[] temp1 = tabStruct.getData(ITEM_KEYS[k]);//String[]
                int[] temp2 = tabStruct.getDataColor(ITEM_KEYS[k]);//int[]
                String temp = null;
                int color = -1;
                // Indexing by i assumes that any non-empty column holds at least row entries.
                if (temp1 != null && temp1.length > 0) {
                    temp = temp1[i];
                    if (temp == null)
                        temp = "";
                }
                if (temp2 != null && temp2.length > 0)
                    color = temp2[i];
                item.put(ITEM_KEYS[k], temp, color);
            }
            items.add(item);
        }
        // A non-empty table replaces the adapter's rows and closes any open swipe menu, so no menu
        // stays open on a row whose content changed. An empty table instead hides the list and
        // shows emptyTextView, leaving the adapter's old rows in place.
        if (row > 0) {
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93386, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    stockListView.setVisibility(View.VISIBLE);
                    emptyTextView.setVisibility(View.GONE);
                    // The adapter is null after onRemove; a new one is made here so setItems has a
                    // target.
                    if (adapter == null) {
                        adapter = new MyAdapter();
                    }
                    adapter.setItems(items);
                    stockListView.smoothCloseMenu();
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93387, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    stockListView.setVisibility(View.GONE);
                    emptyTextView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Posted through the view so the animation is cleared on the UI thread; when setRefreshBtn was
     * never called, the null button is skipped.
     */
    private void clearRefreshAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93378, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93381, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (refreshButton != null) {
                    refreshButton.clearAnimation();
                }
            }
        });
    }

    /**
     * Wires the swipe menu, its click handler and the row tap handler; bindViews calls this before
     * it sets the adapter.
     */
    private void setupListView(final SwipeMenuListView stockList) {
        if (PatchProxy.proxy(new Object[]{stockList}, this, changeQuickRedirect, false, 93357, new Class[]{SwipeMenuListView.class}, Void.TYPE).isSupported) {
            return;
        }
        stockList.setMenuCreator(new SwipeMenuCreator() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Each of the three menu items gets a third of slide_view_width using integer
            // division; a width of 301 px gives three items of 100 px each.
            private int itemDivisor = 3;

            @Override
            public void create(SwipeMenu menu) {
                if (PatchProxy.proxy(new Object[]{menu}, this, changeQuickRedirect, false, 93380, new Class[]{SwipeMenu.class}, Void.TYPE).isSupported) {
                    return;
                }
                SwipeMenuItem purchaseItem = new SwipeMenuItem(HXCommonContext.getContext());
                int width = (int) getResources().getDimension(R.dimen.slide_view_width);
                purchaseItem.setWidth(width / itemDivisor);
                purchaseItem.setIcon(R.drawable.slide_buy);
                purchaseItem.setBackground(R.drawable.chicang_item_bg);
                menu.addMenuItem(purchaseItem);

                SwipeMenuItem saleItem = new SwipeMenuItem(HXCommonContext.getContext());
                saleItem.setWidth(width / itemDivisor);
                saleItem.setIcon(R.drawable.slide_sell);
                saleItem.setBackground(R.drawable.chicang_item_bg);
                menu.addMenuItem(saleItem);

                SwipeMenuItem marketItem = new SwipeMenuItem(HXCommonContext.getContext());
                marketItem.setWidth(width / itemDivisor);
                marketItem.setIcon(R.drawable.slide_market);
                marketItem.setBackground(R.drawable.chicang_item_bg);
                menu.addMenuItem(marketItem);
            }
        });
        stockList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), menu, new Integer(index)}, this, changeQuickRedirect, false, 93382, new Class[]{Integer.TYPE, SwipeMenu.class, Integer.TYPE}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                // position is the row whose menu was used and index is the menu item, in the order
                // set by create.
                StockListItem stockInfo = (StockListItem) adapter.getItem(position);
                onFunctionClick(stockInfo, index);
                return true;
            }
        });

        stockList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 93383, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // In transaction mode, getStockInfo is evaluated once per listener, and a row that
                // yields no stock info notifies no one.
                if (inTransaction) {
                    if (listeners != null && listeners.size() > 0) {
                        for (WeiTuoChicangStockList.ItemClickStockSelectListner listner : listeners) {
                            EQBasicStockInfo stock = getStockInfo(position);
                            if (stock != null) {
                                listner.notifySelectStock(stock, position);
                            }
                        }
                    }
                } else {
                    // Outside transaction mode, a tap opens the same menu that a swipe would.
                    stockList.smoothOpenMenu(position);
                }
            }
        });
    }

    /**
     * Builds a row's stock info from slot 0 and the normalized slot 8 value. Returns null when the
     * adapter is gone after onRemove, or when the position is at or past the row count.
     */
    private EQBasicStockInfo getStockInfo(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 93358, new Class[]{Integer.TYPE}, EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }
        if (adapter != null) {
            Object obj = adapter.getItem(index);
            if (obj != null && obj instanceof StockListItem) {
                StockListItem item = (StockListItem) obj;
                String stockCode = HKUSTradeUtils.normalizeStockCode(item.getValue(ITEM_KEYS[INDEX_8]));
                return new EQBasicStockInfo(item.getValue(ITEM_KEYS[INDEX_0]), stockCode);
            }
        }
        return null;
    }

    private void openStockPage(int frameId, String stockName, String stockCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameId), stockName, stockCode}, this, changeQuickRedirect, false, 93370, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The target 2930 and the given frame id go into a page navigation action, with the name
        // and code carried as EQTechStockInfo under param type 21; TradeProxy runs it on the main
        // thread.
        EQAction action = new EQGotoPageNaviAction(DEFAULT_ONE, 2930, frameId);
        EQTechStockInfo stockInfo = new EQTechStockInfo(stockName, stockCode);
        action.setParam(new EQGotoParam(21, stockInfo));
        TradeProxy.runOnMainThread(action);
    }

    /**
     * 类的初始化方法
     */
    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93356, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The ids are looked up in the inflated layout, which is why onFinishInflate is the
        // caller.
        titleBarLayout = (LinearLayout) findViewById(R.id.titlebar_layout);
        divider0View = findViewById(R.id.divider0);
        divider1View = findViewById(R.id.divider1);
        shizhiText = (TextView) findViewById(R.id.shizhi);
        yingkuiText = (TextView) findViewById(R.id.yingkui);
        chicangCanUseText = (TextView) findViewById(R.id.chicangandcanuse);
        costPriceText = (TextView) findViewById(R.id.chengbenandnewprice);
        stockListView = (SwipeMenuListView) findViewById(R.id.stockcodelist);
        emptyTextView = (TextView) findViewById(R.id.empty_textview);
        if (adapter == null) {
            adapter = new MyAdapter();
        }
        // setupListView runs before setAdapter, so the menu creator and listeners are in place
        // before any rows are shown.
        if (stockListView != null) {
            setupListView(stockListView);
            stockListView.setAdapter(adapter);
        }
    }

    /**
     * Writes one row: slots 0 to 7 go to result0 through result7, slot 8 goes to stock_code_text,
     * and slot 9 only chooses the currency flag, because its textView stays null. A null value is
     * shown as empty text, and each color goes through HxThemeManager.resolveServerColor, so the
     * -1 that fillTable stores for a missing color is passed there as well. Every cell is
     * rewritten on each call, so a recycled convertView keeps nothing from its previous row.
     */
    private void bindRow(View convertView, StockListItem data) {
        if (PatchProxy.proxy(new Object[]{convertView, data}, this, changeQuickRedirect, false, 93371, new Class[]{View.class, StockListItem.class}, Void.TYPE).isSupported) {
            return;
        }
        int length = ITEM_KEYS.length;
        if (ITEM_KEYS != null && ITEM_KEYS.length > 0 && data != null) {
            for (int i = 0; i < length; i++) {
                TextView textView = null;
                switch (i) {
                    case INDEX_0:
                        textView = (TextView) convertView.findViewById(R.id.result0);
                        break;
                    case INDEX_1:
                        textView = (TextView) convertView.findViewById(R.id.result1);
                        break;
                    case INDEX_2:
                        textView = (TextView) convertView.findViewById(R.id.result2);
                        break;
                    case INDEX_3:
                        textView = (TextView) convertView.findViewById(R.id.result3);
                        break;
                    case INDEX_4:
                        textView = (TextView) convertView.findViewById(R.id.result4);
                        break;
                    case INDEX_5:
                        textView = (TextView) convertView.findViewById(R.id.result5);
                        break;
                    case INDEX_6:
                        textView = (TextView) convertView.findViewById(R.id.result6);
                        break;
                    case INDEX_7:
                        textView = (TextView) convertView.findViewById(R.id.result7);
                        break;
                    case INDEX_8:
                        textView = (TextView) convertView.findViewById(R.id.stock_code_text);
                        break;
                    case INDEX_9:
                        ImageView flag = (ImageView) convertView.findViewById(R.id.currency_symbol);
                        // Only the exact string "HK" selects the HK flag; any other value, null or
                        // empty included, shows the US flag.
                        if ("HK".equals(data.getValue(ITEM_KEYS[i]))) {
                            flag.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.currency_hk));
                        } else {
                            flag.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.currency_us));
                        }
                        break;
                }
                String value = data.getValue(ITEM_KEYS[i]);
                if (value == null) {
                    value = "";
                }
                int color = data.getColor(ITEM_KEYS[i]);
                if (textView != null) {
                    textView.setText(value);
                    textView.setTextColor(HxThemeManager.resolveServerColor(color, getContext()));
                }
            }
        }
    }

    /**
     * The title always gets a trailing colon, so a caption "Error" is shown as "Error:". Any
     * dismissal, not only the OK button, runs the dismiss listener, which logs the dialog under
     * 3301.
     */
    private void showDialog(String caption, String content) {
        if (PatchProxy.proxy(new Object[]{caption, content}, this, changeQuickRedirect, false, 93363, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String label_ok = getResources().getString(R.string.label_ok_key);
        Dialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(caption + ":")
                .setMessage(content)
                .setPositiveButton(label_ok, new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 93388, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                TradeCBASUtil.logDialogCbas(3301, DEFAULT_ONE);
            }
        });
        dialog.show();
    }

    /**
     * Appends without checking for duplicates; the list is created on first use.
     */
    public void addItemClickStockSelectListner(WeiTuoChicangStockList.ItemClickStockSelectListner listner) {
        if (PatchProxy.proxy(new Object[]{listner}, this, changeQuickRedirect, false, 93373, new Class[]{WeiTuoChicangStockList.ItemClickStockSelectListner.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listeners == null) {
            listeners = new ArrayList<WeiTuoChicangStockList.ItemClickStockSelectListner>();
        }
        listeners.add(listner);
    }

    /**
     * Applies skin colors to the header, dividers, list and empty text. It dereferences the fields
     * set in bindViews and looks up line1, line2 and middle_line each time, so it must run after
     * inflation; onForeground calls it on every return to the foreground.
     */
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93359, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int textColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);
        titleBarLayout.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.apply_item_bg));
        shizhiText.setTextColor(textColor);
        yingkuiText.setTextColor(textColor);
        chicangCanUseText.setTextColor(textColor);
        costPriceText.setTextColor(textColor);
        int divideColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color);
        divider0View.setBackgroundColor(divideColor);
        divider1View.setBackgroundColor(divideColor);
        findViewById(R.id.line1).setBackgroundColor(divideColor);
        findViewById(R.id.line2).setBackgroundColor(divideColor);
        findViewById(R.id.middle_line).setBackgroundColor(divideColor);
        stockListView.setDivider(new ColorDrawable(divideColor));
        stockListView.setDividerHeight(1);
        stockListView.setSelector(R.color.transparent);
        emptyTextView.setTextColor(textColor);
    }

    /**
     * Becomes true once any response has reached receive and stays true.
     */
    public boolean isReceiveDataSuccess() {
        return dataReceived;
    }

    @Override
    public void lock() {
    }

    @Override
    public void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{child, new Integer(parentWidthMeasureSpec), new Integer(parentHeightMeasureSpec)}, this, changeQuickRedirect, false, 93377, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }

    @Override
    public void onActivity() {
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93355, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // bindViews runs before super.onFinishInflate, at a point where the child views already
        // exist.
        bindViews();
        super.onFinishInflate();
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93367, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initTheme();
        if (adapter == null) {
            adapter = new MyAdapter();
            stockListView.setAdapter(adapter);
        }
        adapter.setItems(null);
        stockListView.smoothCloseMenu();
        adapter.notifyDataSetChanged();
        emptyTextView.setVisibility(View.GONE);
    }

    /**
     * index follows the menu order set in create. If the slot 0 value or the slot 8 value is null
     * or empty, the method returns before any navigation or logging. Indexes 0 and 1 go through
     * openStockPage with frame ids 2902 and 2903. Index 2 goes to frame 5233 with the
     * go-back-to-last-tab flag and a param reset to its defaults. Each of these sends its
     * function-point string through TradeCBASUtil, and any other index sends an empty string.
     */
    public void onFunctionClick(StockListItem stockInfo, int index) {
        String action;
        if (PatchProxy.proxy(new Object[]{stockInfo, new Integer(index)}, this, changeQuickRedirect, false, 93372, new Class[]{StockListItem.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String code = stockInfo.getValue(ITEM_KEYS[INDEX_0]);
        String stockCode = stockInfo.getValue(ITEM_KEYS[INDEX_8]);
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(stockCode)) {
            return;
        }
        stockCode = HKUSTradeUtils.normalizeStockCode(stockCode);
        switch (index) {
            case 0:
                action = "chicang.gegumairua";
                openStockPage(2902, code, stockCode);
                break;
            case 1:
                action = "chicang.gegumaichu";
                openStockPage(2903, code, stockCode);
                break;
            case 2:
                action = "chicang.geguhangqing";
                EQGotoFrameAction gotoAction = new EQGotoFrameAction(DEFAULT_ONE, 5233);
                gotoAction.setGoback2LastTab(true);
                EQRunTimeParam param = new EQGotoParam(DEFAULT_ONE, new EQBasicStockInfo(code, stockCode));
                param.resetDefaults();
                gotoAction.setParam(param);
                TradeProxy.runOnMainThread(gotoAction);
                break;
            default:
                action = "";
                break;
        }
        TradeCBASUtil.sendFunctionPointCbas(action);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 93375, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (NullPointerException e) {
            Log.printStackTrace(e);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 93376, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (NullPointerException e) {
            Log.printStackTrace(e);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93368, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        QueueManagement.removeClient(this);
        adapter = null;
        if (stockListView != null) {
            stockListView.setAdapter(null);
        }
        listeners = null;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 93369, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (param.getValueType() == 30) {
            int menuId = ((EQMenuEventInfo) param.getValue()).getMenuId();
            if (menuId == 6813) {
                requestByRefresh();
            }
        }
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 93361, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            clearRefreshAnimation();
            if (stuffBaseStruct instanceof StuffTableStruct) {
                StuffTableStruct tabStruct = (StuffTableStruct) stuffBaseStruct;
                // ITEM_KEYS is a non-empty constant, so this check always passes.
                if (ITEM_KEYS != null && ITEM_KEYS.length > 0) {
                    fillTable(tabStruct);
                }
                HKUSCacheManager.getInstance().cacheStuffData(stuffBaseStruct);
            } else if (stuffBaseStruct instanceof StuffTextStruct) {
                StuffTextStruct textStruct = (StuffTextStruct) stuffBaseStruct;
                String caption = textStruct.getCaption();
                String content = textStruct.getContent();
                int id = textStruct.getId();
                if (id == LOGIN_OUT_ID) {
                    caption = getResources().getString(R.string.system_info);
                    content = getResources().getString(R.string.weituo_login_out);
                }

                // Final copies let the posted runnables capture the caption and content, which may
                // have been replaced above.
                final String dialogCaption = caption;
                final String dialogContent = content;
                if (id == LOGIN_OUT_ID) {
                    post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93384, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            showDialog(dialogCaption, dialogContent);
                        }
                    });
                } else if (!dataReceived) {
                    post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93385, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            showDialog(dialogCaption, dialogContent);
                        }
                    });
                }
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        // Set outside the try, so a response whose handling threw still counts as received.
        dataReceived = true;
    }

    /**
     * Removes one occurrence; does nothing before any listener was added or after onRemove.
     */
    public void removeItemClickStockSelectListner(WeiTuoChicangStockList.ItemClickStockSelectListner listner) {
        if (PatchProxy.proxy(new Object[]{listner}, this, changeQuickRedirect, false, 93374, new Class[]{WeiTuoChicangStockList.ItemClickStockSelectListner.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listeners != null) {
            listeners.remove(listner);
        }
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93364, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TradeProxy.sendSimpleRequest(3301, 22011, getInstanceId(), "");
    }

    /**
     * Sends the same request as request; parseRuntimeParam calls it for menu id 6813.
     */
    public void requestByRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93365, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TradeProxy.sendSimpleRequest(3301, 22011, getInstanceId(), "");
    }

    /**
     * The frame id is passed where request uses 3301; the page id 22011 is the same as in request.
     */
    public void requestByRefreshByFrameid(int frameId) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameId)}, this, changeQuickRedirect, false, 93366, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TradeProxy.sendSimpleRequest(frameId, 22011, getInstanceId(), "");
    }

    /**
     * The list view is dereferenced directly, so this requires bindViews to have found it.
     */
    public void setIsDisableSwipeListView(boolean isDisable) {
        if (PatchProxy.proxy(new Object[]{new Byte(isDisable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 93379, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        stockListView.setIsDisableSwipe(isDisable);
    }

    /**
     * Changes what a row tap does; see the item click listener set up in setupListView.
     */
    public void setIsInTransation(boolean isInTransation) {
        this.inTransaction = isInTransation;
    }

    /**
     * Kept so that receive can stop this button's animation; it may be left null.
     */
    public void setRefreshBtn(ImageView refreshBtn) {
        this.refreshButton = refreshBtn;
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onBackground() {
    }

    /**
     * Holds the rows last set by fillTable, or cleared by onForeground. setItems stores the list
     * reference as given, so both callers call notifyDataSetChanged after it.
     */
    public class MyAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<StockListItem> items;

        private MyAdapter() {
        }

        public void setItems(List<StockListItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93389, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // A null list and an empty list both count as zero rows.
            return (items == null || items.size() <= 0) ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 93390, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            } else if (items == null || items.size() <= 0 || items.size() <= position) {
                return null;
            } else {
                return items.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 93391, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            } else if (items == null || items.size() <= 0 || items.size() <= position) {
                return null;
            } else {
                // Inflated without a parent on first use; later calls reuse convertView, and
                // bindRow overwrites all of its cells.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.hk_chicang_stock_list_item, null);
                }
                StockListItem item = items.get(position);
                bindRow(convertView, item);
                // The row background is taken from the current skin each time, so a skin change
                // shows up on recycled rows.
                if (item != null) {
                    convertView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.chicang_item_bg));
                }
                return convertView;
            }
        }
    }

    /**
     * One row's values and server colors, each stored in the slot equal to its key's position in
     * ITEM_KEYS. For example, key 2218 is ITEM_KEYS[9], so it lands in values[9] and colors[9].
     */
    public class StockListItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String[] values = null;
        private int[] colors = null;

        /**
         * Arrays are sized from ITEM_KEYS, so all ten slots exist before put; a slot never written
         * keeps the value null and the color 0.
         */
        public StockListItem() {
            values = new String[ITEM_KEYS.length];
            colors = new int[ITEM_KEYS.length];
        }

        /**
         * Uses the same key-to-slot table as getValue and put; an unknown key returns null rather
         * than a color.
         */
        public Integer getColor(int key) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(key)}, this, changeQuickRedirect, false, 93392, new Class[]{Integer.TYPE}, Integer.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            switch (key) {
                case 2102:
                    return Integer.valueOf(colors[INDEX_8]);
                case 2103:
                    return Integer.valueOf(colors[0]);
                case 2117:
                    return Integer.valueOf(colors[INDEX_4]);
                case 2121:
                    return Integer.valueOf(colors[INDEX_5]);
                case 2122:
                    return Integer.valueOf(colors[INDEX_6]);
                case 2124:
                    return Integer.valueOf(colors[INDEX_7]);
                case 2125:
                    return Integer.valueOf(colors[DEFAULT_ONE]);
                case 2147:
                    return Integer.valueOf(colors[INDEX_2]);
                case 2218:
                    return Integer.valueOf(colors[INDEX_9]);
                case 3616:
                    return Integer.valueOf(colors[INDEX_3]);
                default:
                    return null;
            }
        }

        public String getValue(int key) {
            // A key that is not in ITEM_KEYS returns null.
            switch (key) {
                case 2102:
                    return values[INDEX_8];
                case 2103:
                    return values[0];
                case 2117:
                    return values[INDEX_4];
                case 2121:
                    return values[INDEX_5];
                case 2122:
                    return values[INDEX_6];
                case 2124:
                    return values[INDEX_7];
                case 2125:
                    return values[DEFAULT_ONE];
                case 2147:
                    return values[INDEX_2];
                case 2218:
                    return values[INDEX_9];
                case 3616:
                    return values[INDEX_3];
                default:
                    return null;
            }
        }

        /**
         * Writes value and color together, and an unknown key is ignored. A new key added to
         * ITEM_KEYS needs a case here, in getValue and in getColor, or its data is dropped.
         */
        public void put(int key, String value, int color) {
            switch (key) {
                case 2102:
                    this.values[INDEX_8] = value;
                    this.colors[INDEX_8] = color;
                    return;
                case 2103:
                    this.values[0] = value;
                    this.colors[0] = color;
                    return;
                case 2117:
                    this.values[INDEX_4] = value;
                    this.colors[INDEX_4] = color;
                    return;
                case 2121:
                    this.values[INDEX_5] = value;
                    this.colors[INDEX_5] = color;
                    return;
                case 2122:
                    this.values[INDEX_6] = value;
                    this.colors[INDEX_6] = color;
                    return;
                case 2124:
                    this.values[INDEX_7] = value;
                    this.colors[INDEX_7] = color;
                    return;
                case 2125:
                    this.values[DEFAULT_ONE] = value;
                    this.colors[DEFAULT_ONE] = color;
                    return;
                case 2147:
                    this.values[INDEX_2] = value;
                    this.colors[INDEX_2] = color;
                    return;
                case 2218:
                    this.values[INDEX_9] = value;
                    this.colors[INDEX_9] = color;
                    return;
                case 3616:
                    this.values[INDEX_3] = value;
                    this.colors[INDEX_3] = color;
                    return;
                default:
                    return;
            }
        }
    }
}
