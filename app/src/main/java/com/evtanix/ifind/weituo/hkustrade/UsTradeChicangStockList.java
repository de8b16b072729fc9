/*
 * A list of trade positions (holdings), built as a RelativeLayout. request, requestByRefresh or
 * requestByRefreshByFrameid send request 22011 through TradeProxy, tagged with this view's queue
 * instance id. receive then either turns a StuffTableStruct into StockListItem rows via fillTable,
 * or shows a StuffTextStruct as a dialog. fillTable posts the rows to MyAdapter, resizes the
 * ListView to fit every row and redraws it. selectedPosition is shared by onItemClick and
 * MyAdapter.getView: tapping a row expands its function bar, whose buttons call back into
 * onFunctionClick to open buy, sell, quote or close-position pages. onFinishInflate must run
 * before initTheme or onForeground, and onRemove unregisters the view and drops the adapter.
 */
package com.evtanix.ifind.weituo.hkustrade;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.action.EQGotoPageNaviAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.EQMenuEventInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.component.WeiTuoChicangStockList;
import com.evtanix.ifind.weituo.hkustrade.view.UsPositionFunctionLayout;
import com.evtanix.ifind.weituo.hkustrade.viewinterface.HKUSCacheManager;
import com.evtanix.ifind.weituo.view.ChiCangFunctionButton;
import com.evtanix.ifind.weituo.yyb.AccountUS;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Also the client for QueueManagement and TradeProxy replies (receive) and the item-click listener
 * of its own ListView.
 */
public class UsTradeChicangStockList extends RelativeLayout implements Component, NetWorkClinet,
        AdapterView.OnItemClickListener {
    /**
     * Hook read by PatchProxy; while it is null the guarded methods run their normal bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Key under which onFunctionClick puts a non-integer close quantity into the stock info's
     * extra parameters, because mWTOrderNum only holds an int.
     */
    public static final String SUIGUSTOCKVOLUMN = "stockvolumnDouble";

    /**
     * Id of a StuffTextStruct that receive always shows, with its caption and content replaced by
     * the system-info and login-out strings.
     */
    private static final int LOGIN_OUT_MESSAGE_ID = 3000;
    /**
     * Text shown in the column at COLUMN_INDEX_5 when the quantity at COLUMN_INDEX_4 parses to a
     * negative number.
     */
    private static final String SHORT_SELL_TEXT = "做空";

    /**
     * Table column ids that are read from each reply row. A key's position in this array must
     * equal the COLUMN_INDEX slot that StockListItem's three switches use for it, e.g. 2117 is at
     * index 4 and is stored at COLUMN_INDEX_4. Adding a column means updating this array, those
     * switches and bindItemView together.
     */
    private static final int[] COLUMN_KEYS = {2103, 2125, 2147, 3616, 2117, 2121, 2122, 2124, 2218, 2102};

    private static final int COLUMN_INDEX_0 = 0;
    private static final int COLUMN_INDEX_1 = 1;
    private static final int COLUMN_INDEX_2 = 2;
    private static final int COLUMN_INDEX_3 = 3;
    private static final int COLUMN_INDEX_4 = 4;
    private static final int COLUMN_INDEX_5 = 5;
    private static final int COLUMN_INDEX_6 = 6;
    private static final int COLUMN_INDEX_7 = 7;
    private static final int COLUMN_INDEX_8 = 8;
    private static final int COLUMN_INDEX_9 = 9;

    private static final int DEFAULT_COLUMN_INDEX = COLUMN_INDEX_1;

    /**
     * Adapter over the parsed rows, and the listener for each row's function bar. It reads the
     * outer selectedPosition to decide which single row shows its bar.
     */
    public class MyAdapter extends BaseAdapter implements
            ChiCangFunctionButton.OnChicangFunctionClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Rows currently shown; null means no rows. The list is swapped in whole by setDatas and
         * never changed in place.
         */
        private List<StockListItem> items;

        private MyAdapter() {
            items = null;
        }

        public void setDatas(List<StockListItem> datas) {
            this.items = datas;
        }

        @Override
        public int getCount() {
            // Like the other methods guarded this way, a call that PatchProxy reports as supported
            // returns the redirected result and skips the body below.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93692, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // A null or empty list both count as zero rows, so clearing with setDatas(null) shows
            // an empty list.
            if (items != null && items.size() > 0) {
                return items.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 93693, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            // An out-of-range or negative-past-size position returns null rather than throwing.
            // Callers such as onFunctionClick cast the result without a null check.
            if (items != null && items.size() > 0 && items.size() > position) {
                return items.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row index doubles as the id; rows have no stable identity across reloads.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 93694, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // No rows or a stale position yields a null view. setListViewHeightBasedOnChildren
            // relies on this when it asks for row 0 of an empty list.
            if (items != null && items.size() > 0 && items.size() > position) {
                // The function-bar listener is attached only when a row view is first inflated.
                // Recycled views keep it, and setPosition below tells the bar which row it now
                // serves.
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    convertView = inflater.inflate(
                            R.layout.view_us_chicang_stock_list_item, parent, false);

                    final UsPositionFunctionLayout mLayoutChicangFunction = (UsPositionFunctionLayout) convertView
                            .findViewById(R.id.functionlayout);
                    if (mLayoutChicangFunction != null) {
                        mLayoutChicangFunction.setOnChicangFunctionClickListener(this);
                    }
                }
                StockListItem item = items.get(position);

                bindItemView(convertView, item);

                // The background, divider and bar visibility are reset on every bind, because a
                // recycled view may still carry the expanded state of another row.
                if (item != null) {
                    convertView.setBackground(SkinManager
                            .getInstance()
                            .getDrawable(R.drawable.chicang_item_bg));
                    final UsPositionFunctionLayout mLayoutChicangFunction = (UsPositionFunctionLayout) convertView
                            .findViewById(R.id.functionlayout);

                    View line0 = (View) convertView.findViewById(R.id.line0);
                    line0.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));

                    mLayoutChicangFunction.setPosition(position);
                    // Only the row equal to selectedPosition shows its function bar and top
                    // divider; -1 collapses every row. The bar's theme is refreshed each time it
                    // becomes visible.
                    if (selectedPosition == position) {
                        mLayoutChicangFunction.setVisibility(View.VISIBLE);
                        line0.setVisibility(View.VISIBLE);
                        mLayoutChicangFunction.initTheme();
                    } else {
                        mLayoutChicangFunction.setVisibility(View.GONE);
                        line0.setVisibility(View.GONE);
                    }

                }

                return convertView;
            } else {
                return null;
            }
        }

        /**
         * Handles a button in an expanded row's function bar. type is 0 buy, 1 sell, 2 quote and 3
         * close position. Each branch builds an EQBasicStockInfo from the row's code and
         * normalized market, then navigates away.
         */
        @Override
        public void onFunctionClick(int position, int type) {
            if (PatchProxy.proxy(new Object[]{new Integer(position), new Integer(type)}, this, changeQuickRedirect, false, 93695, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            StockListItem item = (StockListItem) getItem(position);
            String stockCode = item.getData(COLUMN_KEYS[COLUMN_INDEX_0]);
            String stockmarket = item.getData(COLUMN_KEYS[COLUMN_INDEX_9]);
            // Rows that lack a code or a market value do nothing, and no function point is sent
            // for them.
            if (TextUtils.isEmpty(stockCode) || TextUtils.isEmpty(stockmarket)) {
                return;
            }

            String stockMakert = HKUSTradeUtils.normalizeStockCode(stockmarket);
            EQBasicStockInfo stockInfo = new EQBasicStockInfo(stockCode, stockMakert);
            // Clears the selection so the bar is collapsed the next time rows are bound.
            selectedPosition = -1;
            // Default target id, which is also what the buy branch uses. A close on a position
            // that is not positive keeps it.
            int goodId = 3702;
            String currentMethodCbasName = "";
            switch (type) {
                case 0:// 买入
                    currentMethodCbasName = "chicang.gegumairua";
                    goodId = 3702;
                    putStockTypeParam(stockInfo, item);
                    gotoStockPage(goodId, stockInfo);
                    break;
                case 1:// 卖出
                    putStockTypeParam(stockInfo, item);
                    goodId = 3703;
                    gotoStockPage(goodId, stockInfo);

                    currentMethodCbasName = "chicang.gegumaichu";
                    break;
                case 2:// 个股行情
                    // The quote branch uses a frame goto instead of gotoStockPage, and it carries
                    // no StockType parameter.
                    EQGotoFrameAction gotoAction = new EQGotoFrameAction(1, 5233);
                    gotoAction.setGoback2LastTab(true);
                    EQRunTimeParam eqnewgotoParam = new EQGotoParam(1, new EQBasicStockInfo(stockCode, stockMakert));
                    eqnewgotoParam.resetDefaults();
                    gotoAction.setParam(eqnewgotoParam);
                    TradeProxy.runOnMainThread(gotoAction);
                    currentMethodCbasName = "chicang.geguhangqing";
                    break;
                // Close position: a positive quantity opens the page with id 3703 (the same id as
                // sell), otherwise the page with 3702 (the same id as buy). The absolute quantity
                // is passed on in either case.
                case 3://平仓
                    String stockvolumn = item.getData(COLUMN_KEYS[COLUMN_INDEX_4]);
                    // Both stay 0 when the quantity is not numeric. In that case isSingleuserStock
                    // is false and the non-integer path below stores 0.0.
                    double suigustockvolumnDouble = 0;
                    int stockvolumnInt = 0;
                    boolean isnum = StringUtils.isNumeric(stockvolumn);//是否数字
                    if (isnum) {
                        boolean isDigitsnum = StringUtils.isDigits(stockvolumn);//是否整数
                        if (!isDigitsnum) {
                            suigustockvolumnDouble = Double.parseDouble(stockvolumn);
                        } else {
                            stockvolumnInt = Integer.parseInt(stockvolumn);
                        }

                    }
                    boolean isinterger = StringUtils.isDigits(stockvolumn);// 是否整数
                    boolean isSingleuserStock = false;
                    // && binds tighter than ||, so this reads (integer and > 0) or (fractional >
                    // 0). For example, "300" gives 300 > 0, so goodId becomes 3703 and mWTOrderNum
                    // becomes 300.
                    if (isinterger && stockvolumnInt > 0 || suigustockvolumnDouble > 0d) {//持仓为正
                        isSingleuserStock = true;
                    }
                    if (isSingleuserStock) {//持仓为正时卖出平仓
                        goodId = 3703;
                    }
                    putStockTypeParam(stockInfo, item);
                    // If isDigits is false the value goes through parseDouble. For example, 12.5
                    // is positive, so goodId becomes 3703 and "12.5" is put under
                    // SUIGUSTOCKVOLUMN. A negative -4.5 keeps 3702 and stores "4.5".
                    if (isinterger) {
                        stockInfo.mWTOrderNum = Math.abs(stockvolumnInt);
                    } else {
                        // The extra entry is put after putStockTypeParam has called setMoreParams,
                        // so it is added alongside StockType rather than before that map is
                        // installed.
                        suigustockvolumnDouble = Math.abs(suigustockvolumnDouble);
                        //非整数股数放在额外参数里面
                        stockInfo.getMoreParams().put(SUIGUSTOCKVOLUMN, String.valueOf(suigustockvolumnDouble));
                    }
                    gotoStockPage(goodId, stockInfo);
                    currentMethodCbasName = "chicang.pingcang";
                    break;
            }

            // An unrecognized type leaves the name empty, yet this call is still made with "".
            TradeCBASUtil.sendFunctionPointCbas(currentMethodCbasName);
        }

    }

    /**
     * One reply row, with a text and a color per column slot. Both arrays are sized to
     * COLUMN_KEYS, and the three switches map a column id to its COLUMN_INDEX slot.
     */
    public class StockListItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String[] dataValues = null;
        /**
         * Unset slots stay 0. fillTable stores -1 when the reply has no color array for a column.
         */
        private int[] colorValues = null;

        public StockListItem() {
            dataValues = new String[COLUMN_KEYS.length];
            colorValues = new int[COLUMN_KEYS.length];
        }

        /**
         * Column ids outside COLUMN_KEYS are ignored, so the arrays never grow or overflow.
         */
        public void setData(int arrayId, String data, int color) {
            switch (arrayId) {
                case 2125:
                    dataValues[COLUMN_INDEX_1] = data;
                    colorValues[COLUMN_INDEX_1] = color;
                    break;
                case 2147:
                    dataValues[COLUMN_INDEX_2] = data;
                    colorValues[COLUMN_INDEX_2] = color;
                    break;
                case 3616:
                    dataValues[COLUMN_INDEX_3] = data;
                    colorValues[COLUMN_INDEX_3] = color;
                    break;
                case 2121:
                    dataValues[COLUMN_INDEX_5] = data;
                    colorValues[COLUMN_INDEX_5] = color;
                    break;
                case 2117:
                    dataValues[COLUMN_INDEX_4] = data;
                    colorValues[COLUMN_INDEX_4] = color;
                    break;
                case 2122:
                    dataValues[COLUMN_INDEX_6] = data;
                    colorValues[COLUMN_INDEX_6] = color;
                    break;
                case 2124:
                    dataValues[COLUMN_INDEX_7] = data;
                    colorValues[COLUMN_INDEX_7] = color;
                    break;
                case 2218: //币种
                    dataValues[COLUMN_INDEX_8] = data;
                    colorValues[COLUMN_INDEX_8] = color;
                    break;
                case 2102:
                    dataValues[COLUMN_INDEX_9] = data;
                    colorValues[COLUMN_INDEX_9] = color;
                    break;
                case 2103:
                    dataValues[COLUMN_INDEX_0] = data;
                    colorValues[COLUMN_INDEX_0] = color;
                    break;
                default:
                    break;
            }
        }

        /**
         * Returns null for unknown column ids and for slots never set. Callers such as
         * bindItemView substitute "" for null.
         */
        public String getData(int arrayId) {
            switch (arrayId) {
                case 2125:
                    return dataValues[COLUMN_INDEX_1];
                case 2147:
                    return dataValues[COLUMN_INDEX_2];
                case 3616:
                    return dataValues[COLUMN_INDEX_3];
                case 2121:
                    return dataValues[COLUMN_INDEX_5];
                case 2117:
                    return dataValues[COLUMN_INDEX_4];
                case 2122:
                    return dataValues[COLUMN_INDEX_6];
                case 2124:
                    return dataValues[COLUMN_INDEX_7];
                case 2218: //币种
                    return dataValues[COLUMN_INDEX_8];
                case 2102:
                    return dataValues[COLUMN_INDEX_9];
                case 2103:
                    return dataValues[COLUMN_INDEX_0];
                default:
                    break;
            }
            return null;
        }

        /**
         * Same id-to-slot mapping as getData, boxed so that an unknown id can return null.
         */
        public Integer getColor(int arrayId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(arrayId)}, this, changeQuickRedirect, false, 93696, new Class[]{Integer.TYPE}, Integer.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            switch (arrayId) {
                case 2125:
                    return colorValues[COLUMN_INDEX_1];
                case 2147:
                    return colorValues[COLUMN_INDEX_2];
                case 3616:
                    return colorValues[COLUMN_INDEX_3];
                case 2121:
                    return colorValues[COLUMN_INDEX_5];
                case 2117:
                    return colorValues[COLUMN_INDEX_4];
                case 2122:
                    return colorValues[COLUMN_INDEX_6];
                case 2124:
                    return colorValues[COLUMN_INDEX_7];
                case 2218: //币种
                    return colorValues[COLUMN_INDEX_8];
                case 2102:
                    return colorValues[COLUMN_INDEX_9];
                case 2103:
                    return colorValues[COLUMN_INDEX_0];
                default:
                    break;
            }
            return null;
        }
    }

    /**
     * Dividers below the title bar. initTheme recolors them.
     */
    private View divider0;
    private View divider1;
    /**
     * Outer scroller supplied by setmScrollView. scrollToSelectedItem moves it, since the ListView
     * itself is sized to show every row.
     */
    private ScrollView scrollView;
    private TextView emptyTextView;
    private LinearLayout titleBarLayout;
    private TextView marketValueText;
    private TextView profitLossText;
    private TextView positionText;
    private TextView costPriceText;
    private ListView listView;
    /**
     * Supplied by setRefreshBtn. Its animation is cleared on every reply.
     */
    private ImageView refreshButton;
    private MyAdapter adapter;
    /**
     * Set after the first receive of any kind. From then on, non-login-out text replies no longer
     * open a dialog.
     */
    private boolean hasReceivedData;
    /**
     * When true, row taps are reported to itemClickListeners instead of expanding the function
     * bar.
     */
    private boolean inTransaction = false;
    /**
     * Created lazily by addItemClickStockSelectListner and set to null again by onRemove.
     */
    private List<WeiTuoChicangStockList.ItemClickStockSelectListner> itemClickListeners;
    /**
     * fillTable posts its UI updates through this handler, which is bound to the thread that
     * constructed the view.
     */
    private Handler handler = new Handler();
    /**
     * Adapter position of the expanded row, or -1 when none is expanded. MyAdapter.getView,
     * onItemClick, onFunctionClick and scrollToSelectedItem all share it.
     */
    private int selectedPosition = -1;

    public UsTradeChicangStockList(final Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public UsTradeChicangStockList(final Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public UsTradeChicangStockList(final Context context) {
        super(context);
    }

    /**
     * Asks QueueManagement for this client's id, which tags outgoing requests so replies come back
     * to receive. When the queue is full the id is -1.
     */
    private int getInstanceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93663, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int messageId = -1;
        try {
            messageId = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            Log.printStackTrace(e);
        }
        return messageId;
    }

    /**
     * Converts the reply table into StockListItem rows on the calling thread, then posts a single
     * UI update that either swaps in the rows or shows the empty text.
     */
    private void fillTable(StuffTableStruct data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 93665, new Class[]{StuffTableStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        final List<StockListItem> items = new ArrayList<StockListItem>();
        StockListItem item;

        // Each row i takes value i from every column array, so every column array is expected to
        // have at least rowCount entries.
        int rowCount = data.getRow();
        for (int i = 0; i < rowCount; i++) {
            item = new StockListItem();
            for (int j = 0; j < COLUMN_KEYS.length; j++) {
                String[] valuesTemp = data.getData(COLUMN_KEYS[j]);
                int[] colorsTemp = data.getDataColor(COLUMN_KEYS[j]);
                String value = null;
                // A column missing from the reply leaves the slot null, while a present column
                // with a null cell becomes "". bindItemView shows both as blank.
                if (valuesTemp != null && valuesTemp.length > 0) {
                    value = valuesTemp[i];
                    if (value == null) {
                        value = "";
                    }
                }
                int color = (colorsTemp != null && colorsTemp.length > 0) ? colorsTemp[i] : -1;

                item.setData(COLUMN_KEYS[j], value, color);
            }
            items.add(item);
        }

        // The list is made visible and resized before notifyDataSetChanged. Resizing calls getView
        // on the new data, so setDatas must come first.
        if (rowCount > 0) {
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93688, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    listView.setVisibility(VISIBLE);
                    emptyTextView.setVisibility(GONE);
                    if (adapter != null) {
                        adapter.setDatas(items);
                        setListViewHeightBasedOnChildren(listView);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            // An empty reply does not clear the adapter's old rows; it only hides the list and
            // shows the empty text.
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93689, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    listView.setVisibility(GONE);
                    emptyTextView.setVisibility(VISIBLE);
                }
            });
        }
    }

    private void hideRefreshAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93682, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Posted to the view's own queue so that clearAnimation runs on the UI thread even when
        // receive is not called there.
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93691, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (refreshButton != null) {
                    refreshButton.clearAnimation();
                }
            }
        });
    }

    /**
     * Builds the stock info reported to item-click listeners. The code comes from slot 0, and the
     * market is the slot 9 value passed through HKUSTradeUtils.normalizeStockCode, just as in
     * onFunctionClick. It returns null with no adapter or no row at position.
     */
    private EQBasicStockInfo getStockInfoAt(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 93660, new Class[]{Integer.TYPE}, EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }
        EQBasicStockInfo stockInfo = null;
        if (adapter != null) {
            Object data = adapter.getItem(position);
            StockListItem item;
            if (data != null && data instanceof StockListItem) {
                item = (StockListItem) data;
                String code = item.getData(COLUMN_KEYS[COLUMN_INDEX_9]);
                String stockMarket = HKUSTradeUtils.normalizeStockCode(code);
                stockInfo = new EQBasicStockInfo(item.getData(COLUMN_KEYS[COLUMN_INDEX_0]), stockMarket);
                putStockTypeParam(stockInfo, item);
            }
        }
        return stockInfo;
    }

    /**
     * 跳转到交易页面
     */
    private void gotoStockPage(int id, EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{new Integer(id), stockInfo}, this, changeQuickRedirect, false, 93675, new Class[]{Integer.TYPE, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Opens a trade page: an EQGotoPageNaviAction from 3701 to the given id, with the stock
        // info wrapped as parameter type 21 and run on the main thread.
        if (stockInfo == null) {
            return;
        }

        EQAction gotoAction = new EQGotoPageNaviAction(1, 3701, id);

        EQGotoParam gotoParams = new EQGotoParam(21, stockInfo);
        gotoAction.setParam(gotoParams);
        TradeProxy.runOnMainThread(gotoAction);
    }

    /**
     * Called from onFinishInflate. It caches the child views and creates the adapter, so methods
     * that dereference these fields without checks, such as initTheme, need it to have run.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93659, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleBarLayout = (LinearLayout) findViewById(R.id.titlebar_layout);
        divider0 = findViewById(R.id.divider0);
        divider1 = findViewById(R.id.divider1);
        marketValueText = (TextView) findViewById(R.id.shizhi);
        profitLossText = (TextView) findViewById(R.id.yingkui);
        positionText = (TextView) findViewById(R.id.chicangandcanuse);
        costPriceText = (TextView) findViewById(R.id.chengbenandnewprice);
        listView = (ListView) findViewById(R.id.stockcodelist);
        emptyTextView = (TextView) findViewById(R.id.empty_textview);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * Fills a row view from one item. The loop covers slots 0 to 8. Slot 9 (the market value) has
     * no view, and slot 8 sets an icon rather than text.
     */
    private void bindItemView(View item, final StockListItem data) {
        if (PatchProxy.proxy(new Object[]{item, data}, this, changeQuickRedirect, false, 93676, new Class[]{View.class, StockListItem.class}, Void.TYPE).isSupported) {
            return;
        }
        if (COLUMN_KEYS == null || COLUMN_KEYS.length <= 0 || data == null) {
            return;
        }

        for (int i = 0, len = COLUMN_KEYS.length - 1; i < len; i++) {
            TextView textView = null;
            // Slot 8 finds no TextView here, and textView stays null. That is harmless because the
            // currency branch below never uses it.
            switch (i) {
                case COLUMN_INDEX_0:
                    textView = (TextView) item.findViewById(R.id.stock_name);
                    break;
                case COLUMN_INDEX_1:
                    textView = (TextView) item.findViewById(R.id.market_capitalization);
                    break;
                case COLUMN_INDEX_2:
                    textView = (TextView) item.findViewById(R.id.profit_or_loss);
                    break;
                case COLUMN_INDEX_3:
                    textView = (TextView) item.findViewById(R.id.profit_or_loss_ratio);
                    break;
                case COLUMN_INDEX_4:
                    textView = (TextView) item.findViewById(R.id.stock_number);
                    break;
                case COLUMN_INDEX_5:
                    textView = (TextView) item.findViewById(R.id.trade_way);
                    break;
                case COLUMN_INDEX_6:
                    textView = (TextView) item.findViewById(R.id.trade_price);
                    break;
                case COLUMN_INDEX_7:
                    textView = (TextView) item.findViewById(R.id.current_price);
                    break;
            }

            String result = data.getData(COLUMN_KEYS[i]);
            if (result == null) {
                result = "";
            }
            String finalResult = "";
            // The text at COLUMN_INDEX_5 is derived from the quantity: "-200" parses below zero
            // and shows SHORT_SELL_TEXT, "200" shows nothing, and a non-numeric quantity also
            // shows nothing. The value stored under 2121 itself is never displayed.
            if (COLUMN_KEYS[i] == COLUMN_KEYS[COLUMN_INDEX_5]) {//判断是否做空,持仓数量小于0则显示做空
                String result4 = data.getData(COLUMN_KEYS[COLUMN_INDEX_4]);
                final boolean isnum = StringUtils.isNumeric(result4);
                if (isnum) {
                    double volumn = Double.parseDouble(result4);
                    finalResult = volumn < 0 ? SHORT_SELL_TEXT : "";
                }
            } else {
                finalResult = result;
            }
            if (COLUMN_KEYS[i] == COLUMN_KEYS[COLUMN_INDEX_8]) {//根据币种显示图标
                ImageView currency_symbol_image = (ImageView) item.findViewById(R.id.currency_symbol);
                // Only the exact value "HK" picks the HK icon. Any other value, including null,
                // gets the US icon.
                if ("HK".equals(data.getData(COLUMN_KEYS[COLUMN_INDEX_8]))) {//港币
                    currency_symbol_image.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.currency_hk));
                } else {//美元
                    currency_symbol_image.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.currency_us));
                }
            } else {
                if (textView != null) {
                    textView.setText(finalResult);
                    // The stored reply color is mapped through the current theme before it is
                    // applied.
                    textView.setTextColor(
                            HxThemeManager.getNormalThemeColor(data.getColor(COLUMN_KEYS[i]), getContext()));
                }
            }

        }
    }

    /**
     * Replaces the stock info's extra parameter map with a new map whose StockType is the row's
     * slot 8 value, the one that bindItemView uses to choose the currency icon.
     */
    private void putStockTypeParam(EQBasicStockInfo stockInfo, StockListItem data) {
        if (PatchProxy.proxy(new Object[]{stockInfo, data}, this, changeQuickRedirect, false, 93661, new Class[]{EQBasicStockInfo.class, StockListItem.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("StockType", data.getData(COLUMN_KEYS[COLUMN_INDEX_8]));
        stockInfo.setMoreParams(params);
    }

    /**
     * Fixes the ListView's height to the sum of its row heights plus dividers, so that all rows
     * are laid out at once. For example, with 3 rows of 100 px and a 1 px divider the height is
     * 300 + 1*2 = 302.
     */
    private void setListViewHeightBasedOnChildren(final ListView mListView) {
        if (PatchProxy.proxy(new Object[]{mListView}, this, changeQuickRedirect, false, 93666, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mListView == null) {
            return;
        }
        Adapter listAdapter = mListView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // The first row view is then reused as convertView for every later row. Each row is
        // measured right after it is bound, before the view is rebound, so the summed heights stay
        // correct.
        View listItem = listAdapter.getView(0, null, mListView);
        if (listItem != null) {
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height. An
            // expanded function bar therefore adds to its row's height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        for (int i = 1; i < listAdapter.getCount(); i++) {
            View tempView = listAdapter.getView(i, listItem, mListView);
            if (tempView != null) {
                tempView.measure(0, 0);
                totalHeight += tempView.getMeasuredHeight();
            }
        }

        int measuredHeight = totalHeight
                + (mListView.getDividerHeight() * (listAdapter.getCount() - 1));

        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        // With no rows, the sum is 0 and the divider term is -dividerHeight, so the result is not
        // positive and the height falls back to MATCH_PARENT.
        if (measuredHeight > 0) {
            params.height = measuredHeight;
            mListView.setLayoutParams(params);
        } else {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mListView.setLayoutParams(params);
        }


    }

    private void showMessageDialog(String caption, String msgContent) {
        if (PatchProxy.proxy(new Object[]{caption, msgContent}, this, changeQuickRedirect, false, 93667, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String btnOkText = getResources().getString(R.string.label_ok_key);
        // The caption always gets a trailing colon. The OK button has no action of its own and
        // simply closes the dialog.
        Dialog dialog = new AlertDialog.Builder(getContext()).setTitle(caption + ":")
                .setMessage(msgContent)

                .setPositiveButton(btnOkText, new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create();

        // Each dismissal, by button or otherwise, is logged through logDialogCbas with 3301 and 1.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 93690, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                TradeCBASUtil.logDialogCbas(3301, 1);
            }
        });

        dialog.show();
    }

    /**
     * Called after every layout. If the expanded row starts below the scroller's visible bottom
     * minus the row's height, the outer ScrollView is scrolled so the whole row fits. For example,
     * bottom 1000, row height 150 and row top 900 give a scroll of 900 - 850 = 50.
     */
    private void scrollToSelectedItem() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93685, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (scrollView == null || listView == null || selectedPosition < 0) {
            return;
        }

        Rect scrollViewRect = new Rect();
        scrollView.getGlobalVisibleRect(scrollViewRect);
        // getChildAt takes a child index, which matches the adapter position here because the
        // resized ListView lays out every row starting from row 0.
        View view = listView.getChildAt(selectedPosition);
        if (view == null) {
            return;
        }
        int itemHeight = view.getHeight();
        Rect itemRect = new Rect();
        view.getGlobalVisibleRect(itemRect);
        int scrollViewBottom = scrollViewRect.bottom - itemHeight;
        if (itemRect.top > scrollViewBottom) {
            scrollView.smoothScrollBy(0, itemRect.top - scrollViewBottom);
        }
    }

    public void addItemClickStockSelectListner(WeiTuoChicangStockList.ItemClickStockSelectListner itemClickSelectListner) {
        if (PatchProxy.proxy(new Object[]{itemClickSelectListner}, this, changeQuickRedirect, false, 93677, new Class[]{WeiTuoChicangStockList.ItemClickStockSelectListner.class}, Void.TYPE).isSupported) {
            return;
        }
        if (itemClickListeners == null) {
            itemClickListeners = new ArrayList<WeiTuoChicangStockList.ItemClickStockSelectListner>();
        }
        // Duplicates are not filtered, so a listener added twice is notified twice per tap.
        itemClickListeners.add(itemClickSelectListner);
    }

    /**
     * 清除持仓列表的数据
     */
    public void clearListData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93674, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing after onRemove, because the adapter is null then.
        if (adapter != null) {
            adapter.setDatas(null);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Scans every row and compares stockCode with the slot 9 value. For a match it returns the
     * slot 4 quantity cast to int, e.g. "-12.7" becomes -12. If several rows match, the last one
     * wins. It returns 0 when nothing matches, the code is empty or there is no adapter.
     */
    public int getCurrentStockChiCangNum(String stockCode) {
        int currentPosition = 0;
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{stockCode}, this, changeQuickRedirect, false, 93684, new Class[]{String.class}, Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        if (adapter != null && !TextUtils.isEmpty(stockCode)) {
            int itemCounts = adapter.getCount();
            int build = 0;
            while (build < itemCounts) {
                StockListItem item = (StockListItem) adapter.getItem(build);
                if (item != null) {
                    String itemCodeString = item.getData(COLUMN_KEYS[COLUMN_INDEX_9]);
                    if (TextUtils.equals(stockCode, itemCodeString)) {//判断是否当前股票
                        String result4 = item.getData(COLUMN_KEYS[COLUMN_INDEX_4]);
                        final boolean isnum = StringUtils.isNumeric(result4);
                        if (isnum) {
                            currentPosition = (int) Double.parseDouble(result4);
                        }
                    }
                }
                build++;
            }
        }
        return currentPosition;
    }

    /**
     * Recolors the header, dividers, list divider and empty text from the current skin. line1,
     * line2 and middle_line are looked up on every call rather than cached.
     */
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93662, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int primaryColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);

        titleBarLayout.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.apply_item_bg));

        marketValueText.setTextColor(primaryColor);
        profitLossText.setTextColor(primaryColor);
        positionText.setTextColor(primaryColor);
        costPriceText.setTextColor(primaryColor);

        int dividerColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color);

        divider0.setBackgroundColor(dividerColor);
        divider1.setBackgroundColor(dividerColor);

        findViewById(R.id.line1).setBackgroundColor(dividerColor);
        findViewById(R.id.line2).setBackgroundColor(dividerColor);
        findViewById(R.id.middle_line).setBackgroundColor(dividerColor);

        listView.setDivider(new ColorDrawable(dividerColor));
        // The divider height set here is the value that setListViewHeightBasedOnChildren adds
        // between rows.
        listView.setDividerHeight(1);
        listView.setSelector(R.color.transparent);

        emptyTextView.setTextColor(primaryColor);
    }

    @Override
    public int OnNotifyProcess(String notifyData) {
        return 0;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * Any exception from measuring a child is logged and swallowed, so this child is left
     * unmeasured instead of failing the whole layout.
     */
    @Override
    public void measureChild(View child, int parentWidthMeasureSpec,
                             int parentHeightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{child, new Integer(parentWidthMeasureSpec), new Integer(parentHeightMeasureSpec)}, this, changeQuickRedirect, false, 93681, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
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
    public void onBackground() {
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93658, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();
    }

    /**
     * Each return to the foreground applies the theme and empties the list while hiding the empty
     * text. Rows reappear only when a later reply reaches receive.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93671, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initTheme();
        if (adapter != null) {
            adapter.setDatas(null);
            setListViewHeightBasedOnChildren(listView);
            adapter.notifyDataSetChanged();
        }
        emptyTextView.setVisibility(View.GONE);
    }

    /**
     * In transaction mode, a tap reports the row's stock to every listener, and getStockInfoAt
     * builds a fresh info object per listener. Otherwise the tap toggles the row's expansion:
     * tapping the expanded row collapses it, and tapping another row moves the expansion there.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 93683, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (inTransaction) {
            if (itemClickListeners != null && itemClickListeners.size() > 0) {
                for (WeiTuoChicangStockList.ItemClickStockSelectListner listener : itemClickListeners) {
                    EQBasicStockInfo stockInfo = getStockInfoAt(position);
                    if (stockInfo != null) {
                        listener.notifySelectStock(stockInfo, position);
                    }
                }
            }
        } else {
            if (selectedPosition == position) {
                selectedPosition = -1;
            } else {
                selectedPosition = position;
            }

            // The height is recomputed before the redraw, because expanding or collapsing a row
            // changes its measured height.
            if (adapter != null) {
                setListViewHeightBasedOnChildren(listView);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 93679, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.onLayout(changed, left, top, right, bottom);
            // Scrolling happens after the children have their positions, and it runs again on
            // every layout pass while a row stays selected.
            scrollToSelectedItem();
        } catch (NullPointerException e) {
            Log.printStackTrace(e);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 93680, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Measurement failures are logged and swallowed. The second catch also takes every other
        // exception type, so both behave the same.
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (NullPointerException e) {
            Log.printStackTrace(e);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Unregisters from the message queue and detaches the adapter. After this, adapter and
     * itemClickListeners are null, and the methods that check them turn into no-ops.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93672, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        QueueManagement.removeClient(this);
        if (listView != null) {
            listView.setAdapter(null);
        }
        if (adapter != null) {
            adapter.setDatas(null);
        }
        adapter = null;
        itemClickListeners = null;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 93673, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Value type 30 is a menu-bar event (per the existing comment), and only menu id 6813
        // triggers a refresh. The value is cast to EQMenuEventInfo without a type check.
        if (param.getValueType() == 30) { // 菜单栏点击刷新事件
            EQMenuEventInfo eventInfo = (EQMenuEventInfo) param.getValue();
            if (eventInfo.getMenuId() == 6813) {
                requestByRefresh();
            }
        }
    }

    /**
     * Entry point for replies to the requests sent by this view. The refresh animation is stopped
     * first, whatever the reply type.
     */
    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 93664, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            hideRefreshAnimation();
            if (stuffBaseStruct instanceof StuffTableStruct) {
                StuffTableStruct data = (StuffTableStruct) stuffBaseStruct;
                if (COLUMN_KEYS != null && COLUMN_KEYS.length > 0) {
                    fillTable(data);
                }
                // The table is passed to HKUSCacheManager after fillTable. fillTable has queued
                // its UI update by then but has not necessarily run it.
                HKUSCacheManager.getInstance().cacheStuffData(stuffBaseStruct);
            } else if (stuffBaseStruct instanceof StuffTextStruct) {
                final StuffTextStruct data = (StuffTextStruct) stuffBaseStruct;
                String caption = data.getCaption();
                String content = data.getContent();
                int id = data.getId();
                String updatedContent = content;
                String updatedCaption = caption;
                // A login-out message always produces a dialog, with fixed caption and content
                // from resources instead of the server's text.
                if (id == LOGIN_OUT_MESSAGE_ID) {
                    updatedCaption = getResources().getString(R.string.system_info);
                    updatedContent = getResources().getString(R.string.weituo_login_out);
                }

                if (id == LOGIN_OUT_MESSAGE_ID) {
                    final String dialogCaption = updatedCaption;
                    final String dialogContent = updatedContent;
                    this.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93686, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            showMessageDialog(dialogCaption, dialogContent);
                        }
                    });
                } else if (!hasReceivedData) {
                    final String dialogCaption = updatedCaption;
                    final String dialogContent = updatedContent;
                    this.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93687, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            showMessageDialog(dialogCaption, dialogContent);
                        }
                    });
                }
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }

        // Set even when handling the reply threw, so a failed first reply still suppresses later
        // text dialogs.
        hasReceivedData = true;
    }

    /**
     * Removes one occurrence of the listener; a listener added twice stays registered once.
     */
    public void removeItemClickStockSelectListner(WeiTuoChicangStockList.ItemClickStockSelectListner selectListner) {
        if (PatchProxy.proxy(new Object[]{selectListner}, this, changeQuickRedirect, false, 93678, new Class[]{WeiTuoChicangStockList.ItemClickStockSelectListner.class}, Void.TYPE).isSupported) {
            return;
        }
        if (itemClickListeners != null) {
            itemClickListeners.remove(selectListner);
        }
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93668, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sends only when the latest account of type 3 is an AccountUS that has a positive login
        // success time; otherwise nothing is requested and the list stays as it is.
        BaseAccount account = WeituoAccountUtils.getLatestAccount(3);
        if (account instanceof AccountUS && account.getLoginSuccessTime() > 0) {
            TradeProxy.sendSimpleRequest(3301, 22011, getInstanceId(), "");
        }
    }

    public void requestByRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93669, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike request, this sends without checking the account login.
        TradeProxy.sendSimpleRequest(3301, 22011, getInstanceId(), "");
    }

    public void requestByRefreshByFrameid(int refreshFrame) {
        if (PatchProxy.proxy(new Object[]{new Integer(refreshFrame)}, this, changeQuickRedirect, false, 93670, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same request as requestByRefresh, but sent for the caller's frame id instead of 3301.
        TradeProxy.sendSimpleRequest(refreshFrame, 22011, getInstanceId(), "");
    }

    /**
     * Switches how onItemClick treats a tap: report it to the listeners, or expand the row.
     */
    public void setIsInTransation(boolean mIsInTransation) {
        this.inTransaction = mIsInTransation;
    }

    /**
     * Only receive uses this button, clearing any animation on it through hideRefreshAnimation.
     */
    public void setRefreshBtn(ImageView btn) {
        refreshButton = btn;
    }

    /**
     * Must be set for the expanded row to be scrolled into view; while it is null,
     * scrollToSelectedItem returns early.
     */
    public void setmScrollView(ScrollView mScrollView) {
        this.scrollView = mScrollView;
    }
}
