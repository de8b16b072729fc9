/*
 * Fills one row from three inflated children: a header LinearLayout, a container and an
 * HXHorizontalListView fed by an inner adapter. setValues puts the first headerCount values into
 * header TextViews and hands the rest to the adapter, which makes the list rebuild its views. The
 * list's scroll changes are passed on, together with this row, to the registered item listener.
 * All view fields and the adapter are assigned in onFinishInflate, so the scroll methods need a
 * layout with those ids to have been inflated first.
 */
package com.evtanix.hexinuilib.widget.recycle.view.horizon;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.widget.recycle.RecycleViewAdapter;
import com.evtanix.hexinuilib.widget.recycle.view.listener.OnScrollChangedListener;
import com.evtanix.ifind.tool.log.Log;

import java.util.ArrayList;

/**
 * @Package com.evtanix.hexinuilib.widget.recycle.view.horizon
 * @ClassName RecycleViewDragableItem111
 */

public class RecycleViewDragableItem111 extends LinearLayout implements OnScrollChangedListener {
    String logTag = "RecycleViewDragableItem";
    /**
     * Receives the list's scroll change along with the row it came from, so one handler can serve
     * many rows.
     */
    public interface OnScrollViewItemListener {
        public void onScrollviewItemChanged(int l, int t, int oldl, int oldt,
                                            int scrollX, View view);
    }

    /**
     * Serves String cells to the row's horizontal list; setData keeps count equal to items.size().
     */
    public class SimpleRecycleViewAdapter extends RecycleViewAdapter {
        ArrayList<String> items = new ArrayList<String>();
        int count = 0;
        @Override
        public int getCount() {
            return count;
        }

        @Override
        public View getView2(int position, View convertView, ViewGroup parent) {
            // New cells are 80 by 40 pixels, using the LinearLayout LayoutParams inherited through
            // the outer class; recycled views are cast to TextView.
            if (null == convertView) {
                convertView = new TextView(getContext());
                ((TextView)convertView).setGravity(Gravity.CENTER);

                LayoutParams params = new LayoutParams(80,40);
                convertView.setLayoutParams(params);
            }

            TextView textView = (TextView)convertView;
            String text = "";
            // Out-of-range positions get empty text rather than an exception.
            if (position < items.size() && position >= 0) {
                text = items.get(position);
            }

            textView.setText(text);
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(12);
            logViewLocation(textView);
            Log.i(logTag, "position = " + position);
            return convertView;
        }

        private void logViewLocation(View view) {

            int[] location = new int[2];
            view.getLocationOnScreen(location);

            int x = location[0];
            int y = location[1];

            int w = view.getWidth();
            Log.i(logTag, "x="+x+"||y="+y+"||width="+w);
        }

        @Override
        public void setData(ArrayList<String> items) {
            // The list is stored as passed in and the count is taken from it; onDataChanged then
            // has the horizontal list rebuild its views.
            this.items = items;
            count = items.size();
            this.onDataChanged();
        }

        @Override
        public void onDataChanged() {
            super.onDataChanged();
            // Depends on scrollview, which is assigned only in the outer view's onFinishInflate.
            scrollview.notifiedChangeView();
        }

        @Override
        public int[] getItemBounds(int postion) {
            // Every position reports two zero bounds.
            return new int[2];
        }
    }

    protected LinearLayout headerLayout;
    protected LinearLayout containerLayout;
    public HXHorizontalListView scrollview;
    SimpleRecycleViewAdapter adapter;

    int headerCount = 1;
    int itemCount = 0;
    Handler handler = new Handler();
    OnScrollViewItemListener itemListener = null;

    public RecycleViewDragableItem111(Context context) {
        super(context);
    }

    public RecycleViewDragableItem111(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycleViewDragableItem111(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        headerLayout = (LinearLayout)findViewById(R.id.item_header);
        containerLayout = (LinearLayout)findViewById(R.id.continer);
        scrollview = (HXHorizontalListView)findViewById(R.id.content);
        scrollview.setonScrollChangedListener(this);
        adapter = new SimpleRecycleViewAdapter();
        scrollview.setAdapter(adapter);
    }

    public void setValues(String[] list) {
        // adapter is set only in onFinishInflate, so a view built in code skips the whole update.
        if (null == list || adapter == null)
            return;

        // A change in the number of values removes all of the list's current child views before
        // the adapter is refreshed.
        if (itemCount != list.length) {
            scrollview.removeAllViews();
            itemCount = list.length;
        }

        ArrayList<String> items = new ArrayList<String>();
        // With headerCount 1, the values A, B and C put A in header slot 0 and give the adapter B
        // and C, so its count becomes 2.
        for (int i = 0; i < itemCount; i++) {
            if (i < headerCount) {
                setValue(headerLayout, i, list[i], Color.BLACK);
            } else {
                items.add(list[i]);
            }
        }

        adapter.setData(items);
    }

    int lastScrollX;

    @Override
    public void onScrollviewChanged(int l, int t, int oldl, int oldt,
                                    int scrollx) {
        Log.i(logTag, "l="+l+"--------t="+t+"---------oldl="+oldl+"-------------oldt="+oldt);
        if (null != itemListener) {
            // The row is passed along so that the listener can tell which row scrolled.
            itemListener.onScrollviewItemChanged(l, t, oldl, oldt, scrollx, this);
        }
    }

    public void setChangeScrollView() {
        scrollview.view = null;
    }

    public void setOnScrollViewItemListener(OnScrollViewItemListener listener) {
        itemListener = listener;
    }

    /**
     * Reuses the child at index as a TextView or appends a new 80 by 40 one; appending adds at the
     * end, so an index past the child count lands in the next free slot, not at index.
     */
    public void setValue(ViewGroup layout, int index, String value, int color) {
        TextView item = null;
        if (layout.getChildCount() > index) {
            item = (TextView)layout.getChildAt(index);
        } else {
            item = new TextView(getContext());
            item.setGravity(Gravity.CENTER);

            LayoutParams params = new LayoutParams(80,40);
            layout.addView(item, params);
        }

        item.setText(value);
        item.setTextColor(color);
        item.setTextSize(12);
    }

    private void logViewLocation(View view) {

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        int x = location[0];
        int y = location[1];

        int w = view.getWidth();
        int r = view.getRight();
        Log.i(logTag, "x="+x+"||y="+y+"||||right="+r+"||width="+w);
    }

    public void scroll(int x,int position)
    {
        scrollview.scroll(x, position);
    }
    
    /**
     * Delegates to the list and records the position in lastScrollX.
     */
    public void scroll(int pos, View view)
    {
    	scrollview.scroll(pos, view);
    	lastScrollX = pos;
    }
}
