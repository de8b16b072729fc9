/*
 * Shows a list of 550 generated text rows. setupViews creates an HXListView, attaches the inner
 * adapter and hands it the rows, and the adapter then builds one centred TextView row per
 * position. setupViews runs from the context-only constructor, or from onFinishInflate for the XML
 * constructors, so either path builds the list once. setData stores the list and its size, then
 * onDataChanged asks the list view to refresh, so listView must be assigned before setData runs.
 */
package com.evtanix.hexinuilib.widget.recycle.view.vertical;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.widget.recycle.RecycleViewAdapter;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class SimpleRecycleScrollview extends LinearLayout {
    /**
     * Log tag shared by the outer view and the adapter for the per-row position and location
     * entries.
     */
    private String tag = "SimpleRecycleScrollview";

    /**
     * Used by layout inflation; nothing is built here, because the list is set up later in
     * onFinishInflate.
     */
    public SimpleRecycleScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleRecycleScrollview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SimpleRecycleScrollview(Context context) {
        super(context);
        setupViews();
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    HXListView listView;

    private void setupViews() {
        // When a patch registered through changeQuickRedirect reports that it handles this method,
        // the method returns without building anything; the same check guards the other methods
        // here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58648, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        listView = new HXListView(this.getContext());
        addView(listView);
        SimpleRecycleViewAdapter adapter = new SimpleRecycleViewAdapter();
        listView.setAdapter(adapter);
        ArrayList<String> arrayList = new ArrayList<String>();
        // Each row is the same fixed text with its index appended, so row 0 ends in 0 and row 549
        // ends in 549.
        for (int j = 0; j < 550; j++) {
            arrayList.add("shidashidhsaidhisadhiashdiashdihdihsaiddhsiadhaihdisadhashdsjdhjsadhjkashdjkashdkjashdjkashdjashdjkashdjkashdjashdhsadjhdkj-=------>" + j);
        }
        adapter.setData(arrayList);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58649, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        setupViews();
    }

    public class SimpleRecycleViewAdapter extends RecycleViewAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        ArrayList<String> items = new ArrayList<String>();

        /**
         * Cached size of items, set only in setData; getCount returns it, so later changes to the
         * list object don't change the row count until setData is called again.
         */
        int count = 0;

        @Override
        public void setData(ArrayList<String> data) {
            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 58650, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                return;
            }
            // The passed list is assigned directly, so the caller and the adapter share one list;
            // a null list throws at data.size() after items has already been replaced.
            items = data;
            count = data.size();
            onDataChanged();
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public View getView2(int postion, View convertView, ViewGroup parent) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(postion), convertView, parent}, this, changeQuickRedirect, false, 58652, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxy.isSupported) {
                return (View) proxy.result;
            }
            // A new row is a LinearLayout holding one TextView at index 0; a recycled convertView
            // must have that same shape, because child 0 is cast to TextView below.
            if (null == convertView) {
                convertView = new LinearLayout(SimpleRecycleScrollview.this.getContext());
                TextView textView = new TextView(SimpleRecycleScrollview.this.getContext());
                textView.setGravity(Gravity.CENTER);
                android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(lp);
                textView.setTextSize(12);
                ((LinearLayout) convertView).addView(textView, lp);
                convertView.setLayoutParams(lp);
            }
            TextView textView = (TextView) ((ViewGroup) convertView).getChildAt(0);
            String conetnt = "";
            // Positions outside 0 to items.size()-1 get empty text instead of throwing; for
            // example, position 600 with 550 items shows a blank row.
            if (postion < items.size() && postion >= 0) {
                conetnt = items.get(postion);
            }
            textView.setText(conetnt);
            textView.setTextColor(Color.BLACK);
            // Size is reset to 12 before the even-position check, so a recycled view from an even
            // row doesn't keep size 20; for example, row 4 shows at 20 and row 5 at 12.
            textView.setTextSize(12);
            if (postion % 2 == 0) {
                textView.setTextSize(20);
            }
            logViewLocation(textView);
            Log.info(tag, "position = " + postion);
            return convertView;
        }

        /**
         * Logs the view's screen position and width; before the view's first layout its width is
         * 0.
         */
        private void logViewLocation(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 58653, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            int[] loacation = new int[2];
            view.getLocationOnScreen(loacation);
            int x = loacation[0];
            int y = loacation[1];
            int width = view.getWidth();
            Log.info(tag, "x=" + x + "||y=" + y + "||width=" + width);
        }

        @Override
        public void onDataChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58651, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The superclass runs first, then the list view is asked to refresh from the new data.
            super.onDataChanged();
            listView.notifiedChangeView();
        }

        @Override
        public int[] getItemBounds(int postion) {
            return new int[2];
        }
    }
}
