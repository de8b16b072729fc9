/*
 * Shows a single-choice list of text rows and reports which row was picked. setData copies
 * OrderListData items into the inner MyListAdapter, re-binds it, and checks the remembered
 * currentSelect row. A click records the position and passes it to every registered listener in
 * the order they were added. Each constructor creates the listener list before init, because init
 * registers this view as its own item-click listener.
 */
package com.evtanix.hexinuilib.widget.custom;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.listview.HXListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 排序列表
 * <p>
 */
public class OrderList extends HXListView implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MyListAdapter listAdapter;
    /**
     * Index of the last clicked row. It is 0 until a click, and setData does not reset it.
     */
    private int currentSelect = 0;
    private List<OrderListItemOnclickListener> listeners;

    public OrderList(Context context) {
        super(context);
        this.listeners = new ArrayList<>();
        init();
    }

    public OrderList(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.listeners = new ArrayList<>();
        init();
    }

    public OrderList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.listeners = new ArrayList<>();
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58007, new Class[0], Void.TYPE).isSupported) {
            return;
        }listAdapter = new MyListAdapter();
        // Single choice mode makes the list keep one checked row, which the CheckedTextView rows
        // display.
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(this);
        setAdapter(listAdapter);
    }

    public void addClickListener(OrderListItemOnclickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 58010, new Class[]{OrderListItemOnclickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        listeners.add(listener);
    }

    public int getCurrentSelect() {
        return currentSelect;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, (new Integer(position)), (new Long(id))}, this, changeQuickRedirect, false, 58009, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }currentSelect = position;
        synchronized (listeners) {
            if (listeners != null && !listeners.isEmpty()) {
                for (OrderListItemOnclickListener listener : listeners) {
                    listener.onItemSelected(position);
                }
            }
        }

    }

    public void removeListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58011, new Class[0], Void.TYPE).isSupported) {
            return;
        }listeners.clear();
    }

    public void setData(Vector<OrderListData> listData) {
        if (PatchProxy.proxy(new Object[]{listData}, this, changeQuickRedirect, false, 58008, new Class[]{Vector.class}, Void.TYPE).isSupported) {
            return;
        }int count = listData.size();
        // An empty vector leaves the current rows and the check untouched.
        if (count > 0) {
            listAdapter.clearItems();
            for (int i = 0; i < count; i++) {
                OrderListData ld = listData.elementAt(i);
                // addItem skips null elements, so the adapter can end up shorter than the vector.
                // addItem also notifies observers for each item it adds.
                listAdapter.addItem(ld);
            }
            setAdapter(listAdapter);
            // Checks the remembered row again after re-binding, so the last selection stays marked
            // across data updates.
            setItemChecked(currentSelect, true);
        }
    }

    /**
     * Holds one row's data. Rows show only text; href is stored for callers to read.
     */
    public static class OrderListData {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String text;
        private String href;

        public String getHref() {
            return href;
        }

        public String getText() {
            return text;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * A non-static inner adapter, so getContext() here is the enclosing list's context.
     */
    public class MyListAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ArrayList<OrderListData> items;

        public MyListAdapter() {
            this.items = new ArrayList<>();
        }

        public void addItem(OrderListData oItem) {
            if (PatchProxy.proxy(new Object[]{oItem}, this, changeQuickRedirect, false, 58013, new Class[]{OrderListData.class}, Void.TYPE).isSupported) {
                return;
            }if (oItem == null) {
                return;
            }
            this.items.add(oItem);
            notifyDataSetChanged();
        }

        public void clearItems() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58012, new Class[0], Void.TYPE).isSupported) {
                return;
            }this.items.clear();
        }

        public int getCount() {
            PatchProxyResult ret = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58014, new Class[0], Integer.TYPE);
            if (ret.isSupported) {
                return (Integer) ret.result;
            }
            return this.items.size();
        }

        public OrderListData getItem(int index) {
            PatchProxyResult ret = PatchProxy.proxy(new Object[]{(new Integer(index))}, this, changeQuickRedirect, false, 58015, new Class[]{Integer.TYPE}, OrderListData.class);
            if (ret.isSupported) {
                return (OrderListData) ret.result;
            }
            return this.items.get(index);
        }

        public long getItemId(int index) {
            // The row index doubles as the id, so ids follow positions rather than items.
            return (long) index;
        }

        public View getView(int index, View convertView, ViewGroup parent) {
            PatchProxyResult ret = PatchProxy.proxy(new Object[]{(new Integer(index)), convertView, parent}, this, changeQuickRedirect, false, 58016, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (ret.isSupported) {
                return (View) ret.result;
            }
            CheckedTextView retView = null;
            if (convertView == null) {
                // The list's context must be an Activity, since its layout inflater is used.
                // Inflating with no parent leaves the layout params to the list.
                retView = (CheckedTextView) ((Activity) getContext()).getLayoutInflater().inflate(R.layout.ifind_simple_list_item_single_choice_hight, (ViewGroup) null);
            } else {
                // A recycled row is reused as is and only its text is replaced; the check mark
                // follows the list's choice state.
                retView = (CheckedTextView) convertView;
            }
            retView.setText(getItem(index).getText());
            return retView;
        }
    }

    /*
     * 点击某个Item 的事件
     */
    public interface OrderListItemOnclickListener {
        /**
         * Receives the clicked row's position. It equals the index into the vector passed to
         * setData only when addItem skipped no null elements.
         */
        void onItemSelected(int orderListIndex);
    }
}
