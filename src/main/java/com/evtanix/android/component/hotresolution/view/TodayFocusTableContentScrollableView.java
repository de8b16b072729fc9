/*
 * Renders one row of the focus table, drawing column 2 with its own inflated layout and handing it
 * the row's stock list. Every other column is handled by TableContentScrollableView.
 * setItemTextData saves the list from the row's extraData before passing the row to the base
 * class. updateContentItemViewTextData later gives that list to the column 2 view.
 */
package com.evtanix.android.component.hotresolution.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.solnedex.android.widget.TableContentScrollableView;
import com.solnedex.android.widget.data.TableItemTextData;
import com.evtanix.android.moneyshot.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class TodayFocusTableContentScrollableView extends TableContentScrollableView {
    /**
     * When PatchProxy reports isSupported for a call, its result replaces the rest of that method
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String CLASS_TAG = "TodayFocusTableContentScrollableView";

    /**
     * Stocks for the current row; null until setItemTextData first runs, and never null after
     * that.
     */
    private ArrayList firstStockInfos;
    /**
     * Index of the column drawn by the custom layout; isGgColumn compares against it.
     */
    private static final int GG_COLUMN = 2;

    public TodayFocusTableContentScrollableView(Context context) {
        super(context);
    }

    public TodayFocusTableContentScrollableView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TodayFocusTableContentScrollableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View generateChildView(int colIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(colIndex)}, this, changeQuickRedirect, false, 26024, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Column 2 gets view_today_focus_gg inflated without a parent; its size comes from
        // generateLayoutParams instead.
        if (isGgColumn(colIndex)) {
            View ggItemView = LayoutInflater.from(getContext()).inflate(R.layout.view_today_focus_gg, null);
            return ggItemView;
        } else {
            return super.generateChildView(colIndex);
        }
    }

    @Override
    public LinearLayout.LayoutParams generateLayoutParams(int colIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(colIndex)}, this, changeQuickRedirect, false, 26025, new Class[]{Integer.TYPE}, LinearLayout.LayoutParams.class);
        if (result.isSupported) {
            return (LinearLayout.LayoutParams) result.result;
        }
        if (isGgColumn(colIndex)) {
            // Width is the table's width for this column so it lines up with the other rows;
            // height wraps the content.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getTableColumnWidth(colIndex), LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            return params;
        } else {
            return super.generateLayoutParams(colIndex);
        }
    }

    @Override
    public void updateContentItemViewTextData(View view, int position) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 26026, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The position argument is treated as a column index here, so column 2 gets the stored
        // list instead of text.
        if (isGgColumn(position)) {
            applyFirstStockInfo(view);
        } else {
            super.updateContentItemViewTextData(view, position);
        }
    }

    @Override
    public void setItemTextData(TableItemTextData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 26028, new Class[]{TableItemTextData.class}, Void.TYPE).isSupported) {
            return;
        }
        // A list is stored only when extraData is an ArrayList. Otherwise an empty list is
        // stored, because rows are reused across positions.
        if (data != null && data.extraData instanceof ArrayList) {
            // Only the reference is kept; the list is not copied.
            firstStockInfos = (ArrayList) data.extraData;
        } else {
            firstStockInfos = new ArrayList();
        }
        // The list is stored before the base call, so any column update made during that call
        // already sees this row's list.
        super.setItemTextData(data);
    }

    private boolean isGgColumn(int column) {
        return column == GG_COLUMN;
    }

    private void applyFirstStockInfo(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 26027, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Views of any other type are left untouched.
        if (view instanceof TodayFocusItemGGView) {
            // Null only if setItemTextData has not yet run.
            if (firstStockInfos != null) {
                ((TodayFocusItemGGView) view).setFirstStockInfo(firstStockInfos);
            }
        }
    }
}
