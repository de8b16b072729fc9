/*
 * Shows a tappable list of names fetched through TradeProxy and forwards the user's choice to
 * another frame. request() sends a query that includes the last chosen broker name. The reply
 * reaches receive() either as a table, whose single column becomes the names, or as a GBK JSON
 * resource, whose records' "area" values are used. Both paths rebuild salesItems, then post
 * setData to the handler, which refills MyAdapter. A tap stores the picked name in a static field
 * and opens frame 2909 with the three runtime parameters.
 */
package com.evtanix.ifind.weituo.hkustrade;

import com.evtanix.ifind.weituo.component.SalesItem;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.parse.ParseResult;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.component.AddSales;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HkUsChooseSaleArea extends LinearLayout implements AdapterView.OnItemClickListener, NetWorkClinet, Component {
    /**
     * Robust patch hook. Each guarded method first passes its arguments, this field and an index
     * to PatchProxy. When the result reports isSupported, the method returns that result, or
     * nothing for void methods, instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Data-type ids of the table columns that receive() reads. There is only one, so each row
     * yields exactly one name.
     */
    private static final int[] dataTypes = {34336};
    /**
     * Static, so the last tapped name outlives this view and is shared by every instance; it is
     * read and written through the static accessors at the bottom.
     */
    private static String lastQSAreaName;
    private ListView listView;
    /**
     * Current model array. It is replaced wholesale by receive() or applyAreaList() and read by
     * updateAdapter() and getView().
     */
    private AddSales.SalesItemModel[] salesItems;
    private MyAdapter adapter;
    /**
     * Stays -1 until QueueManagement hands out an id. It keeps its previous value whenever a later
     * lookup fails.
     */
    private int instanceId = -1;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the view. Posting to
     * it moves setData onto that thread, away from the thread that calls receive().
     */
    private Handler handler = new Handler();
    /**
     * Defaults forwarded on a tap, {"0", 90, 2602}, unless parseRuntimeParam supplies a
     * three-element array.
     */
    private String firstParam = "0";
    private int secondParam = 90;
    private int thirdParam = 2602;

    public HkUsChooseSaleArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HkUsChooseSaleArea(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93193, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The list can only be looked up after inflation has added the child views, which is why
        // setup waits for onFinishInflate.
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93194, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        listView = (ListView) findViewById(R.id.sale_list);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93195, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        listView.setDivider(new ColorDrawable(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color)));
        // A ColorDrawable has no intrinsic height, so the divider height is set explicitly after
        // the drawable.
        listView.setDividerHeight(1);
        listView.setSelector(SkinManager.getInstance().getDrawable(R.drawable.ifind_list_item_pressed_bg));
    }

    public int getInstanceid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93196, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        try {
            // Asks the queue for an id on every call rather than caching it. On QueueFullException
            // the stack trace is logged and the stored id, -1 at first, is returned.
            this.instanceId = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            Log.printStackTrace(e);
        }
        return this.instanceId;
    }

    private void updateAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93197, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null or empty array leaves the adapter's existing rows untouched. Only a non-empty
        // array replaces them.
        if (this.salesItems != null) {
            int length = this.salesItems.length;
            if (length > 0) {
                // clearItems does not notify, so the notifyDataSetChanged in each addItem
                // refreshes the list. Re-setting the adapter afterwards makes the ListView reset
                // its views.
                this.adapter.clearItems();
                for (int i = 0; i < length; i++) {
                    this.adapter.addItem(this.salesItems[i]);
                }
                this.listView.setAdapter(this.adapter);
            }
        }
    }

    public void setData(AddSales.SalesItemModel[] data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 93198, new Class[]{AddSales.SalesItemModel[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Stores the array itself, not a copy, and rebuilds the adapter from it. Call this on the
        // handler's thread, because it touches the ListView.
        this.salesItems = data;
        updateAdapter();
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 93199, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only rows inflated as SalesItem count. getView produces those from
        // view_hkustrade_sales_item.
        if (view instanceof SalesItem) {
            lastQSAreaName = ((SalesItem) view).getSaleItemModel().getName();
            EQAction eQGotoFrameAction = new EQGotoFrameAction(0, 2909);
            // The three runtime parameters go as strings. For example, after
            // parseRuntimeParam({"1","45","100"}), the frame receives {"1","45","100"}.
            String[] strArr = {this.firstParam, String.valueOf(this.secondParam), String.valueOf(this.thirdParam)};
            eQGotoFrameAction.setParam(new EQGotoParam(0, strArr));
            // The click callback already runs on the UI thread, but the action is still routed
            // through TradeProxy's main-thread runner.
            TradeProxy.runOnMainThread(eQGotoFrameAction);
        }
    }

    public void receive(StuffBaseStruct stuff) {
        if (PatchProxy.proxy(new Object[]{stuff}, this, changeQuickRedirect, false, 93200, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Table reply: one model per row is created before any column is read, so every index up
        // to row-1 is non-null even if a column is missing.
        if (stuff instanceof StuffTableStruct) {
            int row = ((StuffTableStruct) stuff).getRow();
            String[][] strArr = (String[][]) Array.newInstance(String.class, row, dataTypes.length);
            this.salesItems = new AddSales.SalesItemModel[row];
            for (int i = 0; i < row; i++) {
                this.salesItems[i] = new AddSales.SalesItemModel();
            }
            for (int i2 = 0; i2 < dataTypes.length; i2++) {
                // A null column leaves the models with no name set.
                String[] data = ((StuffTableStruct) stuff).getData(((StuffTableStruct) stuff).getDataType(dataTypes[i2]));
                if (data != null) {
                    for (int i3 = 0; i3 < row; i3++) {
                        // Null or empty cells become "--". For example, the column {"East", "",
                        // null} names the rows "East", "--", "--".
                        if (data[i3] == null || data[i3].equals("")) {
                            data[i3] = "--";
                        }
                        strArr[i3][i2] = data[i3];
                        this.salesItems[i3].setName(data[i3]);
                    }
                }
            }
            // The UI update is posted so that setData, and with it the adapter and ListView, runs
            // on the handler's thread.
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93206, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    setData(HkUsChooseSaleArea.this.salesItems);
                }
            });
        } else if (stuff instanceof StuffResourceStruct) {
            byte[] buffer = ((StuffResourceStruct) stuff).getBuffer();
            // A resource reply with no buffer is ignored, leaving the current list as it is.
            if (buffer == null) {
                return;
            }
            ParseResult parseResult = new ParseResult();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(buffer);
            HexinUtils.parseGbkJsonResult(byteArrayInputStream, parseResult);
            // Only JSON whose content tag matches the reqtype sent by request() is treated as the
            // area list, so unrelated resource replies are dropped.
            if (parseResult.content != null && parseResult.content.equals("wlh_query_yyb")) {
                applyAreaList(parseResult.records);
            }
        }
    }

    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93202, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Builds a key=value body separated by CRLF. The last broker name from HkUsAddSales is
        // appended as qsname, and getInstanceid() routes the reply back to this view's receive().
        TradeProxy.sendRequestToBuffer(4207, 1101, getInstanceid(), "host=ftrade\r\nurl=" + "verify?reqtype=wlh_query_yyb&wlmode=1&product=AF037.08.211" + "&qsname=" + HkUsAddSales.getLastQSName() + "&subtype=港美股");
    }

    /**
     * Notifications are not handled and always yield 0.
     */
    public int OnNotifyProcess(String message) {
        return 0;
    }

    public void lock() {
    }

    public void unlock() {
    }

    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93203, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Theme colours are reapplied on each return to the foreground, so a skin change made
        // elsewhere shows up here.
        applyTheme();
    }

    public void onBackground() {
    }

    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93204, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unregisters from the queue so that replies stop reaching receive() once the component is
        // removed.
        QueueManagement.removeClient(this);
    }

    public void onActivity() {
    }

    public void parseRuntimeParam(EQParam param) {
        String[] strArr;
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 93205, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only value type 0 with exactly three strings replaces the defaults. A non-numeric second
        // or third entry throws NumberFormatException from Integer.valueOf after firstParam has
        // already been replaced.
        if (param.getValueType() == 0) {
            Object value = param.getValue();
            if ((value instanceof String[]) && (strArr = (String[]) value) != null && strArr.length == 3) {
                this.firstParam = strArr[0];
                this.secondParam = Integer.valueOf(strArr[1]).intValue();
                this.thirdParam = Integer.valueOf(strArr[2]).intValue();
            }
        }
    }

    public void onPageFinishInflate() {
    }

    private void applyAreaList(List<HashMap<String, String>> areaList) {
        if (PatchProxy.proxy(new Object[]{areaList}, this, changeQuickRedirect, false, 93201, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list keeps the previous salesItems array. setData is still posted below
        // and reloads that previous array.
        if (areaList != null && areaList.size() > 0) {
            int size = areaList.size();
            this.salesItems = new AddSales.SalesItemModel[size];
            for (int i = 0; i < size; i++) {
                this.salesItems[i] = new AddSales.SalesItemModel();
            }
            for (int i2 = 0; i2 < size; i2++) {
                // Each record's "area" value becomes a name. A record without that key gives a
                // null name.
                this.salesItems[i2].setName(areaList.get(i2).get("area"));
            }
        }
        this.handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93207, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                setData(HkUsChooseSaleArea.this.salesItems);
            }
        });
    }

    /**
     * Keeps its own list of the models. updateAdapter fills it one item at a time, and getView
     * binds each item to a SalesItem row.
     */
    public class MyAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<AddSales.SalesItemModel> items;

        MyAdapter() {
            this.items = new ArrayList();
        }

        public void addItem(AddSales.SalesItemModel model) {
            if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 93208, new Class[]{AddSales.SalesItemModel.class}, Void.TYPE).isSupported) {
                return;
            }
            this.items.add(model);
            notifyDataSetChanged();
        }

        public void clearItems() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93209, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            this.items.clear();
        }

        /**
         * Copies the array into a fresh list and swaps it in whole. Unlike clearItems and addItem,
         * it notifies only once, and a null array is ignored.
         */
        public void setItems(AddSales.SalesItemModel[] items2) {
            if (PatchProxy.proxy(new Object[]{items2}, this, changeQuickRedirect, false, 93210, new Class[]{AddSales.SalesItemModel[].class}, Void.TYPE).isSupported) {
                return;
            }
            if (items2 != null) {
                ArrayList arrayList = new ArrayList();
                for (AddSales.SalesItemModel item : items2) {
                    arrayList.add(item);
                }
                this.items = arrayList;
                notifyDataSetChanged();
            }
        }

        public int getCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93211, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            return this.items.size();
        }

        public Object getItem(int position) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 93212, new Class[]{Integer.TYPE}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so ids are not stable when the list is rebuilt.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 93213, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxy.isSupported) {
                return (View) proxy.result;
            }
            SalesItem item;
            LayoutInflater from = LayoutInflater.from(HkUsChooseSaleArea.this.getContext());
            // Rows are built only once salesItems has been set. Reused views keep their SalesItem
            // type because every row comes from the same layout.
            if (HkUsChooseSaleArea.this.salesItems != null) {
                if (convertView == null) {
                    convertView = from.inflate(R.layout.view_hkustrade_sales_item, null);
                    item = (SalesItem) convertView;
                } else {
                    item = (SalesItem) convertView;
                }
                ((TextView) item.findViewById(R.id.sales_item_text)).setTextColor(HxThemeManager.getSkinColor(HkUsChooseSaleArea.this.getContext(), R.color.ifind_text_dark_color));
                item.setSaleItemModel(this.items.get(position));
            }
            return convertView;
        }
    }

    public static String getLastQSAreaName() {
        return lastQSAreaName;
    }

    public static void setLastQSAreaName(String lastQSAreaName2) {
        lastQSAreaName = lastQSAreaName2;
    }
}
