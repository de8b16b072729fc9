/*
 * A header row for a sortable table: its cells are TextViews split between a fixed headerColumn
 * and a scrollable contentColumn, and clicking a content cell chooses a sort order and reports it.
 * onClick asks the listener to clear arrows elsewhere under this row's id, clears its own cells,
 * then either starts a descending sort on a new column or flips the order on the same column and
 * shows the matching arrow. The request is posted through a Handler, so the listener's requestSort
 * runs after the click returns. sortedColumnId and sortType hold that state for onClick and
 * setCompoundDrawables and are reset by initParam. setValues splits a row of values into the first
 * fixCount header cells and the remaining content cells, creating cells on demand and reusing
 * existing children by index.
 */
package com.evtanix.android.component.option;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.component.DragableListViewItemOld;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DragableListViewItemVerticalClick extends DragableListViewItemOld implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect = null;
    public String id;
    /**
     * Divisor for arrow sizes: 1.0 until onFinishInflate reads img_magnification, and any value at
     * or below 0 falls back to 1.0.
     */
    public float desnity;
    /**
     * Receives clearArrow from onClick and requestSort from the posted runnable; the runnable
     * skips the call when this is null.
     */
    private DragableHeaderViewOnClickLisener headerClickListener;
    /**
     * Created in the constructor, so it is bound to the Looper of the thread that built the view.
     */
    private Handler handler;
    public Drawable order_asc;
    public Drawable order_desc;
    /**
     * View id of the last cell sorted; a click on a cell with this id flips the order instead of
     * starting a new one. Reset to 0 by initParam.
     */
    private int sortedColumnId;
    /**
     * 0 pairs with the order_desc arrow and 1 with order_asc, in both onClick and
     * setCompoundDrawables.
     */
    public int sortType;

    public interface DragableHeaderViewOnClickLisener {
        void clearArrow(String id);

        void requestSort(String id, int columnId, int sortType);
    }

    public DragableListViewItemVerticalClick(Context context) {
        super(context);
        // Resolved once per instance through the skin manager; their bounds are set later in
        // onFinishInflate.
        this.order_desc = SkinManager.getInstance().getDrawable(ThemeManager.resolveDayColor(getContext(), R.drawable.order_desc));
        this.order_asc = SkinManager.getInstance().getDrawable(ThemeManager.resolveDayColor(getContext(), R.drawable.order_asc));
        this.sortType = 0;
        this.desnity = 1.0f;
        this.handler = new Handler();
    }

    private void postSortRequest(final String id, final int columnId, final int sortType) {
        if (PatchProxy.proxy(new Object[]{id, new Integer(columnId), new Integer(sortType)}, this, changeQuickRedirect, false, 27833, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The arguments are captured as finals, but the listener is read only when the runnable
        // runs, so a listener replaced in between is the one called.
        this.handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27837, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (DragableListViewItemVerticalClick.this.headerClickListener != null) {
                    DragableListViewItemVerticalClick.this.headerClickListener.requestSort(id, columnId, sortType);
                }
            }
        });
    }

    public int availableToScrollLeft() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27836, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        LinearLayout linearLayout = this.contentColumn;
        // Current horizontal offset of contentColumn minus its width: at offset 0 with width 500
        // this gives -500.
        return linearLayout != null ? linearLayout.getScrollX() - this.contentColumn.getWidth() : 0;
    }

    public void clearArrow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27835, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the arrow on each content cell only; header cells keep theirs. Every content
        // child is cast to TextView.
        for (int i = 0; i < this.contentColumn.getChildCount(); i++) {
            ((TextView) this.contentColumn.getChildAt(i)).setCompoundDrawables(null, null, null, null);
        }
    }

    public void clearView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27827, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both columns are emptied; the next setValues rebuilds cells because setValue inflates a
        // new cell for any index at or past the child count.
        LinearLayout linearLayout = this.contentColumn;
        if (linearLayout != null) {
            linearLayout.removeAllViews();
        }
        LinearLayout headerColumn = this.headerColumn;
        if (headerColumn != null) {
            headerColumn.removeAllViews();
        }
    }

    public void initParam() {
        this.sortType = 0;
        // With sortedColumnId at 0, the first click on a cell whose id is also 0 counts as the
        // same column and flips sortType to 1 (ascending arrow); any other cell starts descending.
        this.sortedColumnId = 0;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 27832, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            // Other views holding arrows under this id are cleared first, then every local content
            // cell, so only the clicked cell ends up with an arrow.
            this.headerClickListener.clearArrow(this.id);
            for (int i = 0; i < this.contentColumn.getChildCount(); i++) {
                ((TextView) this.contentColumn.getChildAt(i)).setCompoundDrawables(null, null, null, null);
            }
            // clicking the already sorted column toggles the order, any other column starts descending
            if (this.sortedColumnId == view.getId()) {
                if (this.sortType == 1) {
                    this.sortType = 0;
                    ((TextView) view).setCompoundDrawables(null, null, this.order_desc, null);
                } else {
                    this.sortType = 1;
                    ((TextView) view).setCompoundDrawables(null, null, this.order_asc, null);
                }
            } else {
                this.sortType = 0;
                ((TextView) view).setCompoundDrawables(null, null, this.order_desc, null);
            }
            // Stored after the branch, so the comparison above saw the previously sorted column.
            this.sortedColumnId = view.getId();
            // Posted rather than called directly, so requestSort runs on a later message-queue
            // pass after this click has returned.
            postSortRequest(this.id, this.sortedColumnId, this.sortType);
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27825, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The resource string is parsed as a float; a value at or below 0 is replaced by 1.0 below
        // so the division cannot flip or blow up the bounds.
        this.desnity = Float.valueOf(getContext().getResources().getString(R.string.img_magnification)).floatValue();
        this.rightArrow = (ImageView) findViewById(R.id.item_right_arrow);
        if (this.desnity <= 0.0f) {
            this.desnity = 1.0f;
        }
        Drawable ascDrawable = this.order_asc;
        // Bounds are the minimum size divided by desnity, truncated to int: a 48-pixel-wide arrow
        // at 2.0 becomes 24. They must be set here because setCompoundDrawables draws with the
        // drawable's existing bounds, unlike the WithIntrinsicBounds variant.
        ascDrawable.setBounds(0, 0, (int) (ascDrawable.getMinimumWidth() / this.desnity), (int) (this.order_asc.getMinimumHeight() / this.desnity));
        Drawable descDrawable = this.order_desc;
        descDrawable.setBounds(0, 0, (int) (descDrawable.getMinimumWidth() / this.desnity), (int) (this.order_desc.getMinimumHeight() / this.desnity));
    }

    public void setCompoundDrawables(int id, int sortType) {
        if (PatchProxy.proxy(new Object[]{new Integer(id), new Integer(sortType)}, this, changeQuickRedirect, false, 27834, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        View view = null;
        // Arrows are cleared from every content cell while searching; if several cells share the
        // id, the last one wins, and with no match every cell is left without an arrow and the
        // sort state is unchanged.
        for (int i = 0; i < this.contentColumn.getChildCount(); i++) {
            View childAt = this.contentColumn.getChildAt(i);
            ((TextView) childAt).setCompoundDrawables(null, null, null, null);
            if (childAt.getId() == id) {
                view = this.contentColumn.getChildAt(i);
            }
        }
        if (view == null) {
            return;
        }
        // Applies the same toggle as onClick without notifying the listener or posting a sort
        // request, so it only updates the arrow and the stored state.
        if (this.sortedColumnId == view.getId()) {
            if (this.sortType == 1) {
                this.sortType = 0;
                ((TextView) view).setCompoundDrawables(null, null, this.order_desc, null);
            } else {
                this.sortType = 1;
                ((TextView) view).setCompoundDrawables(null, null, this.order_asc, null);
            }
        } else {
            this.sortType = 0;
            ((TextView) view).setCompoundDrawables(null, null, this.order_desc, null);
        }
        this.sortedColumnId = view.getId();
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    /**
     * An existing child at this index is reused. Otherwise a new cell is inflated: content cells
     * are centred and fixed cells are left-aligned and vertically centred.
     */
    public void setValue(ViewGroup viewGroup, int index, String value, int color, String bold) {
        if (PatchProxy.proxy(new Object[]{viewGroup, new Integer(index), value, new Integer(color), bold}, this, changeQuickRedirect, false, 27828, new Class[]{ViewGroup.class, Integer.TYPE, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView textView;
        // With widths set, content cells are numbered after the fixed ones: with fixCount 2,
        // content index 3 gets column id 5. Without widths, the id is the raw index.
        int columnId = (this.widths != null && viewGroup == this.contentColumn) ? index + this.fixCount : index;
        // A reused cell keeps its layout params; only text, color, id and click listener are
        // refreshed below.
        if (viewGroup.getChildCount() > index) {
            textView = (TextView) viewGroup.getChildAt(index);
        } else {
            LinearLayout.LayoutParams layoutParams;
            if (this.widths == null) {
                if (viewGroup == this.contentColumn) {
                    textView = (TextView) this.inflater.inflate(this.cellLayoutRes, (ViewGroup) null);
                    textView.setGravity(Gravity.CENTER);
                    layoutParams = new LinearLayout.LayoutParams(this.defaultColumnWidth, this.cellHeight);
                } else {
                    textView = (TextView) this.inflater.inflate(this.fixCellLayoutRes, (ViewGroup) null);
                    textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    layoutParams = new LinearLayout.LayoutParams(this.fixColumnWidth, this.cellHeight);
                }
            } else {
                if (viewGroup == this.contentColumn) {
                    textView = (TextView) this.inflater.inflate(this.cellLayoutRes, (ViewGroup) null);
                    textView.setGravity(Gravity.CENTER);
                } else {
                    textView = (TextView) this.inflater.inflate(this.fixCellLayoutRes, (ViewGroup) null);
                    textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
                int[] widths = this.widths;
                // widths covers the fixed columns first, so the width is looked up by columnId,
                // which moves content indexes past fixCount. When there are more columns than
                // widths, the last width is reused. For example, with 4 widths, index 6 uses
                // widths[3].
                int widthIndex = columnId;
                if (widthIndex >= widths.length) {
                    widthIndex = widths.length - 1;
                }
                layoutParams = new LinearLayout.LayoutParams(this.widths[widthIndex], this.cellHeight);
            }
            viewGroup.addView(textView, layoutParams);
        }
        textView.setText(value);
        textView.setTextColor(HxThemeManager.getNormalThemeColor(color, getContext()));
        // The id is what onClick compares with sortedColumnId, and registering this view as click
        // listener makes every cell filled here able to trigger a sort.
        textView.setId(columnId);
        textView.setOnClickListener(this);
    }

    @Override
    public void setValue(ViewGroup viewGroup, int index, String value, int color) {
        if (PatchProxy.proxy(new Object[]{viewGroup, new Integer(index), value, new Integer(color)}, this, changeQuickRedirect, false, 27830, new Class[]{ViewGroup.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards with touchable false, so cells filled through this overload are disabled.
        setValue(viewGroup, index, value, color, false);
    }

    public void setmDragableHeaderViewOnClickListener(DragableHeaderViewOnClickLisener dragableHeaderViewOnClickLisener) {
        this.headerClickListener = dragableHeaderViewOnClickLisener;
    }

    public DragableListViewItemVerticalClick(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.order_desc = SkinManager.getInstance().getDrawable(ThemeManager.resolveDayColor(getContext(), R.drawable.order_desc));
        this.order_asc = SkinManager.getInstance().getDrawable(ThemeManager.resolveDayColor(getContext(), R.drawable.order_asc));
        this.sortType = 0;
        this.desnity = 1.0f;
        this.handler = new Handler();
    }

    @Override
    public void setValue(ViewGroup viewGroup, int index, String value, int color, boolean touchable) {
        TextView textView;
        if (PatchProxy.proxy(new Object[]{viewGroup, new Integer(index), value, new Integer(color), new Byte(touchable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27831, new Class[]{ViewGroup.class, Integer.TYPE, String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the String overload, this one sets no id or click listener; its enabled state
        // follows touchable.
        if (viewGroup.getChildCount() > index) {
            textView = (TextView) viewGroup.getChildAt(index);
        } else {
            if (this.widths == null) {
                if (viewGroup == this.contentColumn) {
                    textView = (TextView) this.inflater.inflate(this.cellLayoutRes, (ViewGroup) null);
                    textView.setGravity(Gravity.CENTER);
                    viewGroup.addView(textView, new LinearLayout.LayoutParams(this.defaultColumnWidth, this.cellHeight));
                } else {
                    textView = (TextView) this.inflater.inflate(this.fixCellLayoutRes, (ViewGroup) null);
                    textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    viewGroup.addView(textView, new LinearLayout.LayoutParams(this.fixColumnWidth, this.cellHeight));
                }
            } else {
                if (viewGroup == this.contentColumn) {
                    textView = (TextView) this.inflater.inflate(this.cellLayoutRes, (ViewGroup) null);
                    textView.setGravity(Gravity.CENTER);
                    // With widths set, a new content cell looks up its width after the fixed
                    // columns. Past the end of widths the last width is reused, as in the other
                    // overload.
                    index += this.fixCount;
                } else {
                    textView = (TextView) this.inflater.inflate(this.fixCellLayoutRes, (ViewGroup) null);
                    textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
                int[] widths = this.widths;
                LinearLayout.LayoutParams layoutParams = index >= widths.length ? new LinearLayout.LayoutParams(widths[widths.length - 1], this.cellHeight) : new LinearLayout.LayoutParams(widths[index], this.cellHeight);
                viewGroup.addView(textView, layoutParams);
            }
        }
        textView.setEnabled(touchable);
        // A null or empty value shows "--" in the skin's new_textcolor instead of the requested
        // color.
        if (value != null && !value.equals("")) {
            textView.setText(value);
            textView.setTextColor(HxThemeManager.getNormalThemeColor(color, getContext()));
        } else {
            textView.setText("--");
            textView.setTextColor(SkinManager.getInstance().getColor(R.color.new_textcolor));
        }
    }

    public void setValues(String[] values, int[] colors, boolean isLeft) {
        if (PatchProxy.proxy(new Object[]{values, colors, new Byte(isLeft ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27829, new Class[]{String[].class, int[].class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The gravity is applied even when the input is rejected below.
        if (isLeft) {
            this.contentColumn.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            this.contentColumn.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        // Null arrays or arrays of different lengths leave the existing cells untouched.
        if (values == null || colors == null || colors.length != values.length) {
            return;
        }
        // A changed column count empties only contentColumn so its cells are rebuilt; headerColumn
        // keeps its children and reuses them by index.
        if (this.columnCount != values.length) {
            this.contentColumn.removeAllViews();
            this.columnCount = values.length;
        }
        // The first fixCount values go to headerColumn at their own index, the rest to
        // contentColumn starting from 0: with fixCount 2 and 5 values, indexes 2 to 4 fill content
        // cells 0 to 2.
        for (int i = 0; i < this.columnCount; i++) {
            int fixCount = this.fixCount;
            if (i < fixCount) {
                setValue(this.headerColumn, i, values[i], colors[i]);
            } else {
                setValue(this.contentColumn, i - fixCount, values[i], colors[i]);
            }
        }
    }

    public void setValues(String[] values, int[] colors, String bold, boolean isLeft) {
        if (PatchProxy.proxy(new Object[]{values, colors, bold, new Byte(isLeft ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27826, new Class[]{String[].class, int[].class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same gravity rule as the other setValues, applied before the input check.
        if (isLeft) {
            this.contentColumn.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            this.contentColumn.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        if (values == null || colors == null || colors.length != values.length) {
            return;
        }
        if (this.columnCount != values.length) {
            this.contentColumn.removeAllViews();
            this.columnCount = values.length;
        }
        // Same split as the other setValues, but content cells go through the String overload,
        // which gives them column ids and click handling for sorting. Header cells use a different
        // overload, and each value is logged under the tag head.
        for (int i = 0; i < this.columnCount; i++) {
            int fixCount = this.fixCount;
            if (i < fixCount) {
                setValue(this.headerColumn, i, values[i], "", false, colors[i], bold);
                Log.info("head", values[i]);
            } else {
                setValue(this.contentColumn, i - fixCount, values[i], colors[i], bold);
                Log.info("head", "" + values[i]);
            }
        }
    }
}
