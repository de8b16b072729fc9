/*
 * A table row laid out as a fixed header area of text cells next to a scrolling SimpleHxViewGroup.
 * After inflation, onFinishInflate finds both areas, and initLayoutparam sets their sizes.
 * setValues then puts the first fixCount values into the header cells and hands the rest to the
 * inner ContentAdapter. The adapter gives the content each column view and sizes that come only
 * from cellWidth and the item count. The scroll listener methods all pass straight through to the
 * content view.
 */
package com.evtanix.hexinuilib.widget.recycle.view.horizon;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.table.callback.IDBCellListener;
import com.evtanix.hexinuilib.widget.recycle.RecycleViewAdapter;
import com.evtanix.hexinuilib.widget.recycle.view.listener.OnScrollViewItemListener;

import java.util.ArrayList;

/**
 * 可横向拖动的表格行：前fixCount列放在固定的表头区域，其余列由{@link SimpleHxViewGroup}按列宽回收复用，
 * 随列表统一横向滚动
 */
public class RecycleViewDragableItem extends LinearLayout implements OnScrollViewItemListener {

    /**
     * 自定义滚动列的视图
     */
    public interface OnRecycleViewAdapterListener {

        /**
         * When a listener is set, its views are used as they are, and the default text cell with
         * its layout params is not built.
         */
        View getView(int position, View convertView, ViewGroup parent);

        /**
         * 视图生成后回调，返回非空时替换该视图
         */
        View getCustomView(int position, View convertView);
    }

    private LinearLayout headerLayout;
    private SimpleHxViewGroup content;
    private final ContentAdapter adapter = new ContentAdapter();
    /**
     * Set once, on the first setValues, so the content gets the adapter and the recycle flag only
     * one time.
     */
    private boolean adapterAttached;

    private int fixCellWidth;
    private int cellWidth;
    private int cellHeight;
    /**
     * A value of 0 or less leaves the TextView's default size, and it applies only to cells
     * created after it is set.
     */
    private float textSize;
    private boolean head;
    private boolean recycle = true;
    private IDBCellListener cellListener;
    private OnRecycleViewAdapterListener adapterListener;

    public RecycleViewDragableItem(Context context) {
        super(context);
    }

    public RecycleViewDragableItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycleViewDragableItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both views must exist in the inflated layout under these ids, because initLayoutparam
        // and setValues use them without a null check.
        headerLayout = (LinearLayout) findViewById(R.id.recycle_item_header);
        content = (SimpleHxViewGroup) findViewById(R.id.recycle_item_content);
    }

    /**
     * @param fixCellWidth 固定区域宽度
     * @param cellWidth    滚动列宽度
     * @param cellHeight   行高
     */
    public void initLayoutparam(int fixCellWidth, int cellWidth, int cellHeight) {
        this.fixCellWidth = fixCellWidth;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        // The header gets both a fixed width and a height, while the content gets only the row
        // height and keeps its width from the layout.
        ViewGroup.LayoutParams headerParams = headerLayout.getLayoutParams();
        headerParams.width = fixCellWidth;
        headerParams.height = cellHeight;
        headerLayout.setLayoutParams(headerParams);
        ViewGroup.LayoutParams contentParams = content.getLayoutParams();
        contentParams.height = cellHeight;
        content.setLayoutParams(contentParams);
    }

    /**
     * 文字大小，单位像素
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * 滚动列是否回收复用，需在第一次setValues前设置
     */
    public void setRecycle(boolean recycle) {
        this.recycle = recycle;
    }

    public void setCellListener(IDBCellListener cellListener) {
        this.cellListener = cellListener;
    }

    public void setOnRecycleViewAdapterListener(OnRecycleViewAdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public boolean isHead() {
        return head;
    }

    public void setHead(boolean head) {
        this.head = head;
    }

    public SimpleHxViewGroup getContent() {
        return content;
    }

    public int getFirstItemPosition() {
        return content.getFirstItemPosition();
    }

    public int getVisiableLastItemPosition() {
        return content.getVisiableLastItemPosition();
    }

    /**
     * 前fixCount个值显示在固定区域，其余显示在滚动区域
     */
    public void setValues(int fixCount, String[] values) {
        if (values == null) {
            return;
        }
        // The count is clamped to the number of values. With fixCount 3 and 2 values, there are 2
        // header cells and no scroll values.
        int fixed = Math.min(fixCount, values.length);
        for (int i = 0; i < fixed; i++) {
            TextView cell;
            // Header cells are reused by index. New cells get width 0 and weight 1, so they share
            // fixCellWidth equally: 300 px across 3 cells gives 100 px each.
            if (i < headerLayout.getChildCount()) {
                cell = (TextView) headerLayout.getChildAt(i);
            } else {
                cell = createCell();
                headerLayout.addView(cell, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            cell.setText(values[i]);
        }
        // Surplus cells left from a wider earlier row are removed from the end.
        while (headerLayout.getChildCount() > fixed) {
            headerLayout.removeViewAt(headerLayout.getChildCount() - 1);
        }
        ArrayList<String> scrollValues = new ArrayList<>();
        for (int i = fixed; i < values.length; i++) {
            scrollValues.add(values[i]);
        }
        // Attaching here rather than at inflation lets a setRecycle call made before the first
        // setValues reach the content.
        if (!adapterAttached) {
            content.setRecycle(recycle);
            content.setAdapter(adapter);
            adapterAttached = true;
        }
        // setData replaces the list and calls onDataChanged, which asks the content to rebuild its
        // views.
        adapter.setData(scrollValues);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A listener that returns true consumes the event before any child view sees it.
        if (cellListener != null && cellListener.onCellTouch(this, ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private TextView createCell() {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(Color.BLACK);
        if (textSize > 0) {
            cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        cell.setSingleLine();
        return cell;
    }

    @Override
    public void scrollTox(int l, int oldl) {
        // Each horizontal scroll of the list is forwarded to the content with the flag set to
        // true.
        content.scrollTox(l, oldl, true);
    }

    @Override
    public boolean isLock() {
        return content.getFirstAddEnd();
    }

    @Override
    public int getItemX() {
        return content.getItemX();
    }

    @Override
    public boolean isCanScrollAble() {
        return content.isCanScrollAble();
    }

    @Override
    public int getMaxWidth() {
        return content.getMaxWidth(content);
    }

    @Override
    public int getMaxScrollWidth(boolean onlyParent) {
        return content.getMaxScrollWidth(onlyParent, content);
    }

    /**
     * 滚动区域的数据：列宽固定，总宽为列数乘列宽
     */
    private class ContentAdapter extends RecycleViewAdapter {

        private ArrayList<String> items = new ArrayList<>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public View getView2(int position, View convertView, ViewGroup parent) {
            View view;
            if (adapterListener != null) {
                view = adapterListener.getView(position, convertView, parent);
                View custom = adapterListener.getCustomView(position, view);
                if (custom != null) {
                    view = custom;
                }
            } else {
                // A convertView is reused only if it is a TextView. Layout params are set on every
                // bind, so a recycled cell takes the current cell size.
                TextView cell = convertView instanceof TextView ? (TextView) convertView : createCell();
                cell.setLayoutParams(new ViewGroup.LayoutParams(cellWidth, cellHeight));
                // A position past the data gives an empty cell instead of an index error.
                cell.setText(position < items.size() ? items.get(position) : "");
                view = cell;
            }
            return view;
        }

        @Override
        public void setData(ArrayList<String> data) {
            items = data;
            onDataChanged();
        }

        @Override
        public void onDataChanged() {
            content.notifiedChangeView();
        }

        @Override
        public int[] getItemBounds(int position) {
            // The columns sit side by side with no gaps. With cellWidth 120, position 2 spans 240
            // to 360.
            return new int[]{position * cellWidth, (position + 1) * cellWidth};
        }

        /**
         * 可见窗口宽度
         */
        @Override
        public int getHeaderCount() {
            // Before layout the content width is 0, so the screen width less the fixed area is
            // used instead, for example 1080 - 300 = 780.
            return content.getWidth() > 0 ? content.getWidth()
                    : getResources().getDisplayMetrics().widthPixels - fixCellWidth;
        }

        /**
         * 内容总宽度
         */
        @Override
        public int getFooterCount() {
            // For example, 10 values at 120 px each give a content width of 1200.
            return items.size() * cellWidth;
        }

        /**
         * 列宽
         */
        @Override
        public int getItemViewType(int position) {
            return cellWidth;
        }
    }
}
