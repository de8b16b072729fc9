/*
 * A vertical list with no scrolling or recycling. onRefresh rebuilds every row from a DataAdapter
 * and inserts a divider view between consecutive rows when a divider drawable is set. A TextView
 * footer holding "no data" text is built at construction. showFootView and hideFootView add it to
 * the end or remove it. onRefresh removes all children, so a footer shown earlier disappears until
 * it is shown again.
 */
package com.evtanix.hexinuilib.component.hexinview.view.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.hexinview.core.view.IHexinView;
import com.evtanix.hexinuilib.component.hexinview.core.view.IHexinViewDataListener;
import com.evtanix.hexinuilib.component.hexinview.view.adapter.DataAdapter;
import com.evtanix.ifind.tool.util.CompatibilityMethod;

public class LinearLayoutVerticalList extends LinearLayout implements IHexinView {

    private String noDataInfo = "";
    private String noDataText = "";
    private View footView;
    /**
     * Divider height in pixels. It stays 0 until set, which gives dividers zero height.
     */
    private int dividerHeight;
    private Drawable divider;

    public LinearLayoutVerticalList(Context context) {
        super(context);
        initViews(context);
    }

    public LinearLayoutVerticalList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public LinearLayoutVerticalList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private DataAdapter adapter;

    private IHexinViewDataListener dataListener;

    @Override
    public void onRefresh() {
        if (adapter != null) {
            setOrientation(VERTICAL);
            removeAllViews();
            // 进行view的render
            int count = adapter.getCount();
            for (int index = 0; index < count; index++) {
                // Dividers go only between rows: three rows give the order row0, divider, row1,
                // divider, row2. The local variable shadows the drawable field.
                if (index > 0 && divider != null) {
                    View divider = createDivider();
                    addView(divider);
                }
                View v = adapter.getView(index, null, null);
                addView(v);
            }
        }
    }

    private void initViews(Context context) {
        noDataInfo = context.getResources().getString(R.string.list_nodata_info);
        noDataText = context.getResources().getString(R.string.nodata);
        // The default footer is the "no data" TextView.
        footView = getTextView();
    }

    private View createDivider() {
        View v = new View(getContext());
        // The divider spans the full width at dividerHeight pixels.
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight));
        CompatibilityMethod.setBackgroundCompat(v, divider);
        return v;
    }

    @Override
    public void setDataListener(IHexinViewDataListener dataListener) {
        this.dataListener = dataListener;
        adapter = new DataAdapter(dataListener);
    }

    public View getFootView() {
        return footView;
    }

    public void hideFootView() {
        if (footView != null) {
            removeView(footView);
        }
    }

    public void showFootView(View v) {
        if (footView != null) {
            removeView(footView);
        }
        // Replaces the footer. Later text updates apply only if the new footer is a TextView.
        footView = v;
        addView(footView);
    }

    public void showFootView(String txt) {
        if (txt != null && footView instanceof TextView) {
            ((TextView) footView).setText(txt);
        }
        // Remove-then-add moves the footer to the end, below all rows, and avoids adding a view
        // that already has this parent.
        removeView(footView);
        addView(footView);
    }

    private TextView getTextView() {
        TextView head = new TextView(getContext());
        // When it is added to this LinearLayout, the list-style params are converted, keeping the
        // match-width and wrap-height size.
        head.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        head.setText(noDataText);
        head.setPadding(0, 10, 0, 10);
        head.setTextColor(SkinManager.getInstance().getColor(R.color.white));
        // The size is given in pixels from the dimension, so it is not scaled a second time.
        head.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.global_15));
        head.setGravity(Gravity.CENTER);
        return head;
    }

    /**
     * The divider settings take effect only at the next onRefresh.
     */
    public void setDivider(Drawable divider) {
        this.divider = divider;
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }
}
