/*
 * Shows a list of sales area names for the broker picked earlier, and opens the next page when one
 * is tapped. request sends a trade query only while the list is still empty. receive takes the
 * table reply, builds one model per row from a single column, and posts setData so the adapter is
 * filled on the view's thread. parseRuntimeParam stores four launch values, which onItemClick
 * sends on in the same order. The tapped name is kept in a static field that ChooseSaleYYB reads
 * when it builds its own query, until resetLastQSAreaName clears it.
 */
package com.evtanix.ifind.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.listview.HexinAbsListView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.BaseLinearComponent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WeituoBaseAdapter;
import com.evtanix.ifind.weituo.component.AddSales.SalesItemModel;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;
import java.util.Collections;

public class ChooseSaleArea extends BaseLinearComponent implements AdapterView.OnItemClickListener, NetWorkClinet {

    private HexinAbsListView saleList;
    private SalesAreaAdapter salesAdapter;
    /**
     * These four defaults stay in place unless parseRuntimeParam receives a string array of
     * exactly four elements.
     */
    private String qsName = "0";
    private int entryType = 90;
    private int requestCode = 2602;
    private boolean addQsAccount = false;
    
    /**
     * Written by receive on the reply thread, then assigned again by setData once the posted
     * Runnable runs on the view thread.
     */
    private SalesItemModel[] salesItems;
    /**
     * Static, so every instance shares it. It is null until the first tap or after a reset, and
     * ChooseSaleYYB sends it as area_name.
     */
    private static String lastQSAreaName;
    
    /**
     * Column ids read from the reply table. Each id with data overwrites the name of every row, so
     * if there were several ids, the last one that has data would decide the names.
     */
    private static final int[] dataFieldIds = {
        34336
    };
    
    public ChooseSaleArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public ChooseSaleArea(Context context) {
        super(context);
    }
    
    /**
     * Called from onFinishInflate, so saleList and salesAdapter exist only after inflation;
     * initTheme and request both dereference saleList.
     */
    private void init() {
        saleList = (HexinAbsListView) findViewById(R.id.sale_list);
        salesAdapter = new SalesAreaAdapter(getContext());
        
        saleList.setAdapter(salesAdapter);
        saleList.setOnItemClickListener(this);
        saleList.setDivider(null);
    }
    
    private void refreshAdapter() {
        
        // When the array has no items, the adapter keeps the rows it already shows instead of
        // being cleared.
        if (WeiTuoUtil.arrayLength(salesItems) > 0) {
            salesAdapter.replaceItems(salesItems);
        }
    }

    @Override
    public void initTheme() {
        super.initTheme();
        saleList.requestFocus();
    }
    
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    /**
     * Skips the query once the list has rows, so calling this again does not send another request.
     * The instance id obtained from QueueManagement goes out with the request, and onRemove later
     * removes this client.
     */
    public void request() {
        if (saleList.getCount() <= 0) {
            // For a last selected name of ABC, the request text is "qs_name=ABC".
            String content = "qs_name" + "=" + AddSales.getLastSelectedQSName();
            int mMsgQueueId = QueueManagement.getInstanceId(this);
            TradeRequestBuilder.createDefault()
                    .setFrameId(2013)
                    .setPageId(1020)
                    .setInstanceId(mMsgQueueId)
                    .setRequestText(content)
                    .send();
        }
    }

    /**
     * Expects value type 0 and a four-element array in the order qsName, entryType, requestCode,
     * addQsAccount, for example {"X","90","2602","true"}. A non-numeric second or third element
     * throws NumberFormatException after qsName has already been set. Boolean.valueOf gives true
     * only for "true" in any letter case.
     */
    public void parseRuntimeParam(EQParam param) {
        if (param.getValueType() == 0) {
            Object value = param.getValue();
            if (value instanceof String[]) {
                String[] values = (String[]) value;
                if (values.length == 4) {
                    qsName = values[0];
                    entryType = Integer.valueOf(values[1]);
                    requestCode = Integer.valueOf(values[2]);
                    addQsAccount = Boolean.valueOf(values[3]);
                }
            }
        }
    }

    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (stuffBaseStruct instanceof StuffTableStruct) {
            StuffTableStruct stuffTableStruct = (StuffTableStruct) stuffBaseStruct;
            int totalRow = stuffTableStruct.getRow();
            // All models are created before the column loop, so that loop can fill them by row
            // index.
            salesItems = new SalesItemModel[totalRow];
            for (int i = 0; i < totalRow; i++) {
                salesItems[i] = new SalesItemModel();
            }
            for (int id : dataFieldIds) {
                // A null result means the column is missing, and the names stay unset. Otherwise
                // the column is expected to hold at least totalRow entries.
                String[] value = stuffTableStruct.getData(stuffTableStruct.getDataType(id));
                if (value != null) {
                    for (int j = 0; j < totalRow; j++) {
                        // Empty cells are shown as a placeholder
                        if (value[j] == null || value[j].equals("")) {
                            value[j] = "--";
                        }
                        salesItems[j].setName(value[j]);
                    }
                }
            }
            // Deferred to the view's thread because adapter changes must happen there. The same
            // array is passed back through setData.
            post(new Runnable() {
                @Override
                public void run() {
                    setData(salesItems);
                }
            });
        }
    }

    public void setData(SalesItemModel[] data) {
        salesItems = data;
        refreshAdapter();
    }
    
    /**
     * Only SalesItem rows react. The target page is 1840 when adding a broker account, otherwise
     * 2014. The four launch values are turned back into strings in the order parseRuntimeParam
     * reads them, so entryType 90 becomes "90".
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (view instanceof SalesItem) {
            lastQSAreaName = ((SalesItem) view).getSaleItemModel().getName();
            int pageId = addQsAccount ? 1840 : 2014;
            EQAction action = new EQGotoFrameAction(0, pageId);
            EQParam param = new EQGotoParam(0,
                    new String[] {
                        qsName, String.valueOf(entryType),
                        String.valueOf(requestCode), String.valueOf(addQsAccount)
                    });
            action.setParam(param);
            TradeProxy.runOnMainThread(action);
        }
    }

    public void onRemove() {
        QueueManagement.removeClient(this);
    }
    
    public static class SalesAreaAdapter extends WeituoBaseAdapter<SalesItemModel> {
        
        SalesAreaAdapter(Context context) {
            super(context);
        }
        
        /**
         * A null array is ignored. Otherwise the elements are copied into a new list that replaces
         * the adapter's data.
         */
        public void replaceItems(SalesItemModel[] items) {
            if (items != null) {
                ArrayList<SalesItemModel> list = new ArrayList<AddSales.SalesItemModel>();
                Collections.addAll(list, items);
                replaceData(list);
            }
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // When getItems() is null, the method returns convertView unchanged, which may be
            // null. Otherwise it reuses a recycled row as a SalesItem or inflates a new one.
            View view = convertView;
            SalesItem salesItem = null;
            LayoutInflater inflater = LayoutInflater.from(getContext10());
            if (getItems() != null) {
                if (convertView == null) {
                    salesItem = (SalesItem) inflater.inflate(R.layout.view_sales_item, parent, false);
                    view = salesItem;
                } else {
                    salesItem = (SalesItem) convertView;
                    view = convertView;
                }
                TextView nameText = (TextView) salesItem.findViewById(R.id.sales_item_text);
                nameText.setTextColor(HxThemeManager.getSkinColor(getContext10(), R.color.ifind_text_dark_color));

                View divider = salesItem.findViewById(R.id.view_divider);
                // With five items, only position 4 hides its divider. INVISIBLE keeps the
                // divider's space, so all rows stay the same height.
                if (position == getCount() - 1) {
                    divider.setVisibility(View.INVISIBLE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                    divider.setBackgroundColor(HxThemeManager.getSkinColor(getContext10(), R.color.list_divide_color_new));
                }
                salesItem.setSaleItemModel(getItem(position));  
                // The skin background and colours are set again on every bind, recycled rows
                // included.
                view.setBackground(SkinManager.getInstance().getDrawable(R.drawable.selector_weituo_list_item_bg));
            }
            return view;
        }
            
    }
    
    /**
     * Returns null when no area has been tapped since start or since the last reset.
     */
    public static String getLastQSAreaName() {
        return lastQSAreaName;
    }
    
    public static void resetLastQSAreaName() {
        lastQSAreaName = null;
    }
}
