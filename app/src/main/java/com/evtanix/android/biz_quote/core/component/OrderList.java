/*
 * Shows a single-choice list of text rows, marks the chosen row with a check image, and reports
 * clicks to registered listeners. setData copies the given rows into the inner MyListAdapter,
 * re-attaches the adapter and checks the row at currentSelect. A click stores the position in
 * currentSelect and calls every listener with it. Because MyListAdapter is an inner class, getView
 * reads that same currentSelect to pick the selected or unselected image. Each non-trivial method
 * first asks PatchProxy whether a patch for its id is installed in changeQuickRedirect; if so, the
 * patch result is used and the normal body is skipped.
 */
package com.evtanix.android.biz_quote.core.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.hexinuilib.component.listview.HexinAbsListView;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class OrderList extends HexinAbsListView implements AdapterView.OnItemClickListener
{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Row index treated as selected; starting at 0 means the first row is checked and drawn as
     * selected before any click.
     */
    private int currentSelect = 0;
    
    private MyListAdapter adapter;
    
    /**
     * Kept in registration order; the same listener added twice is called twice per click.
     */
    private List<OrderListItemOnclickListener> listeners = new ArrayList<>();
    
    public OrderList(Context context)
    {
        super(context);
        init();
    }
    
    /**
     * Runs from all three constructors, so every instance has the adapter and single-choice mode
     * before setData or a click can use them.
     */
    private void init()
    {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,11227,new Class[0],void.class).isSupported){
            return;
        }

        adapter = new MyListAdapter();
        // Single-choice mode is what lets setItemChecked in setData mark exactly one row.
        setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        setOnItemClickListener(this);
        setAdapter(adapter);
        
    }
    
    public void addClickListener(OrderListItemOnclickListener listener)
    {
        if (PatchProxy.proxy(new Object[]{listener},this,changeQuickRedirect,false,11231,new Class[]{OrderListItemOnclickListener.class},void.class).isSupported){
            return;
        }

        listeners.add(listener);
    }
    
    public int getCurrentSelect()
    {
        return currentSelect;
    }
    
    /**
     * Android only calls this after inflating from XML, so a list built with the one-argument
     * constructor keeps the default divider.
     */
    @Override
    public void onFinishInflate()
    {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,11228,new Class[0],void.class).isSupported){
            return;
        }

        super.onFinishInflate();
        setDivider(new ColorDrawable(ThemeManager.getThemeColor(getContext(), R.color.wd_divider)));
        // One pixel high, using the themed divider colour set just above.
        setDividerHeight(1);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id)
    {
        if (PatchProxy.proxy(new Object[]{parent,view,new Integer(position
        ),new Long(id)},this,changeQuickRedirect,false,11230,new Class[]{AdapterView.class,View.class,int.class,long.class},void.class).isSupported){
            return;
        }

        
        // Stored before the listeners run, so a listener that calls getCurrentSelect already sees
        // the clicked position.
        this.currentSelect = position;
        synchronized(listeners)
        {
            if (listeners != null && !listeners.isEmpty())
            {
                for (OrderListItemOnclickListener listener : listeners)
                {
                    // Listeners get the adapter position, the same index that getItem and
                    // currentSelect use.
                    listener.onItemClicked( position);
                }
            }
        }
    }
    
    public void removeListener()
    {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,11232,new Class[0],void.class).isSupported){
            return;
        }

        // Removes every registered listener, not a single one.
        listeners.clear();
    }
    
    public void setCurrentSelected(int currentSelected)
    {
        // Only changes the field; the list shows it when rows are next bound or when setData calls
        // setItemChecked.
        this.currentSelect = currentSelected;
    }
    
    public void setData(Vector<OrderListData> orderListData)
    {
        if (PatchProxy.proxy(new Object[]{orderListData},this,changeQuickRedirect,false,11229,new Class[]{Vector.class},void.class).isSupported){
            return;
        }

        int size = orderListData.size();
        // An empty vector leaves the current rows and selection untouched instead of clearing the
        // list.
        if (size > 0)
        {
            adapter.clear();
            for (int i = 0; i < size; i++)
            {
                OrderListData data = orderListData.elementAt(i);
                adapter.addItem(data);
            }
            // Setting the adapter again makes the list rebuild its rows from the refilled items
            // before the saved selection is checked.
            setAdapter(adapter);
            setItemChecked(currentSelect, true);
        }
    }
    
    public interface OrderListItemOnclickListener
    {
        void onItemClicked( int position);
    }
    
    public static class ButtonData
    {
        public static ChangeQuickRedirect changeQuickRedirect;
        
        private String text;
        
        private String href;
        
        public String getHref()
        {
            return href;
        }
        
        public String getText()
        {
            return text;
        }
        
        public void setHref(String href)
        {
            this.href = href;
        }
        
        public void setText(String text)
        {
            this.text = text;
        }
    }
    
    /**
     * Row model; getView shows only text, and href is carried along for callers.
     */
    public static class OrderListData
    {
        public static ChangeQuickRedirect changeQuickRedirect;
        
        private String text;
        
        private String href;
        
        public String getHref()
        {
            return href;
        }
        
        public String getText()
        {
            return text;
        }
        
        public void setHref(String href)
        {
            this.href = href;
        }
        
        public void setText(String text)
        {
            this.text = text;
        }
        
    }
    
    public class MyListAdapter extends BaseAdapter
    {
        public static ChangeQuickRedirect changeQuickRedirect;
        
        /**
         * Filled only through addItem, which skips nulls, so getView can read getText without a
         * null check.
         */
        private ArrayList<OrderListData> items = new ArrayList<OrderListData>();
        
        @Override
        public int getCount()
        {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,11235,new Class[0],int.class);
            if (result.isSupported){
                return (Integer) result.result;
            }

            // Returns the patch result when a patch is installed, else the number of added rows.
            return items.size();
        }
        
        public void addItem(OrderListData item) 
        {
            if (PatchProxy.proxy(new Object[]{item},this,changeQuickRedirect,false,11234,new Class[]{OrderListData.class},void.class).isSupported){
                return;
            }

            if (item == null)
            {
                return;
            }
            items.add(item);
            // Notifies once per added item; setData also re-sets the adapter after the loop.
            notifyDataSetChanged();
        }
        
        @Override
        public OrderListData getItem(int position)
        {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)},this,changeQuickRedirect,false,11236,new Class[]{int.class},OrderListData.class);
            if (result.isSupported){
                return (OrderListData) result.result;
            }

            return items.get(position);
        }
        
        @Override
        public long getItemId(int position)
        {
            // The id is the position itself, so ids change when the rows are replaced.
            return position;
        }
        
        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position
            ),convertView,parent},this,changeQuickRedirect,false,11237,new Class[]{int.class,View.class,ViewGroup.class},View.class);
            if (result.isSupported){
                return (View) result.result;
            }

            TextView textView = null;
            // Text colour and background are set only on a fresh inflate; recycled rows keep what
            // they got then, while the text and check image are reset on every bind.
            if (convertView == null)
            {
                convertView =
                        LayoutInflater.from(getContext()).inflate(
                                com.evtanix.ifind.android.R.layout.simple_list_item_single_choice_hight, null);
                textView = ((TextView) convertView.findViewById(hux.res.R.id.text));
                textView.setTextColor(ThemeManager
                        .getThemeColor(getContext(), R.color.text_dark_color));
                convertView.setBackgroundResource(ThemeManager.getThemeResourceColor(
                        getContext(), com.evtanix.ifind.android.R.drawable.list_item_backgroud));
            }
            else
            {
                textView = ((TextView) convertView.findViewById(hux.res.R.id.text));
            }
            ImageView checkView = (ImageView) convertView.findViewById(com.evtanix.ifind.android.R.id.checkImg);
            textView.setText(getItem(position).getText());
            // Compares with the enclosing list's currentSelect, so only that one row gets the
            // selected image.
            if (position == currentSelect)
            {
                checkView.setImageResource(ThemeManager.getThemeResourceColor(getContext(),
                        com.evtanix.ifind.android.R.drawable.font_setting_select));
            }
            else
            {
                checkView.setImageResource(ThemeManager.getThemeResourceColor(getContext(),
                        com.evtanix.ifind.android.R.drawable.font_setting_unselect));
            }

            return convertView;
        }
        
        public void clear()
        {
            if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,11233,new Class[0],void.class).isSupported){
                return;
            }

            // Does not notify; setData calls setAdapter after refilling, which makes the list
            // rebuild its rows.
            items.clear();
        }
        
    }
    
    public OrderList(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }
    
    public OrderList(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }
}
