/*
 * Shows one CombinationDataSource as a list: each SubBody becomes a horizontal row of cells, and
 * createSubList builds a separate header row from the SubHead list. Cells come from createCell,
 * which sets alignment, width weight, line limit and default color from the header at the same
 * column, so a row may not have more items than there are headers. getView then fills in text and
 * color for each item and shortens text to the header's "L" limit. Row clicks and header clicks go
 * to optional listeners that receive the source's index. The adapter reads the source's lists by
 * reference, so setDataSource or notifyDataSetChanged must follow any change to them.
 */
package com.evtanix.ifind.istrategymodule.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.istrategymodule.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class CombinationFirstAdapter extends BaseAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    private LayoutInflater inflater = null;
    /**
     * The source and its two lists are swapped together in the constructor and in setDataSource;
     * bodies drives getCount and getItem, and heads supplies the layout of each column.
     */
    CombinationDataSource dataSource = null;
    private ArrayList<CombinationDataSource.SubHead> heads = null;
    private ArrayList<CombinationDataSource.SubBody> bodies = null;

    /**
     * row is the inner sub_list_row layout holding the cells, not the inflated root; position is
     * the row that getView last bound to this view.
     */
    public class HolderView {
        LinearLayout row;
        int position;

        HolderView() {
            this.row = null;
        }
    }

    public CombinationFirstAdapter(Context context, CombinationDataSource dataSource) {
        this.inflater = LayoutInflater.from(context);
        this.dataSource = dataSource;
        this.bodies = dataSource.bodies;
        this.heads = dataSource.heads;
    }

    /**
     * Takes the new source's lists by reference and tells the ListView to rebind every visible
     * row.
     */
    public void setDataSource(final CombinationDataSource dataSource) {
        if (PatchProxy.proxy(new Object[]{dataSource}, this, changeQuickRedirect, false, 63542, new Class[]{CombinationDataSource.class}, Void.TYPE).isSupported) {
            return;
        }

        this.dataSource = dataSource;
        this.bodies = dataSource.bodies;
        this.heads = dataSource.heads;

        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63543, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return this.bodies.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 63544, new Class[]{Integer.TYPE}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        return this.bodies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 63545, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        HolderView holderView;
        // The cells are built when the row view is first inflated. A recycled view has cells added
        // or removed below so that it matches the current row's item count.
        if (convertView == null) {
            LinearLayout row = (LinearLayout) this.inflater.inflate(R.layout.combination_sub_listitem, null);
            convertView = row;
            // A new view gets one cell per item of the current row, so the trimming and extending
            // code below changes nothing in this case.
            CombinationDataSource.SubBody currentBody = this.bodies.get(position);
            int max = currentBody.items.size();

            final LinearLayout row2 = (LinearLayout) row.findViewById(R.id.sub_list_row);

            for (int i = 0; i < max; i++) {
                row2.addView(createCell(i, 1));
            }

            holderView = new HolderView();
            holderView.row = row2;
            convertView.setTag(holderView);
            // The listener reads the position from the holder, so a recycled view reports the row
            // it currently shows.
            row.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 63548, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (CombinationFirstAdapter.this.rowOnClickListener != null) {
                        int pos = ((HolderView) v.getTag()).position;
                        CombinationFirstAdapter.this.rowOnClickListener.CombinationRowOnClickListener(row2,
                                CombinationFirstAdapter.this.bodies.get(pos), pos,
                                CombinationFirstAdapter.this.dataSource.index);
                    }

                }
            });
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        holderView.position = position;
        LinearLayout row = ((HolderView) convertView.getTag()).row;
        int itemCount = this.bodies.get(position).items.size();
        // A recycled view is trimmed or extended to fit this row. A 5-cell view reused for a
        // 3-item row loses its last 2 cells; one reused for a 6-item row gains a sixth cell built
        // from heads.get(5).
        while (row.getChildCount() > itemCount) {
            row.removeViewAt(row.getChildCount() - 1);
        }
        for (int i = row.getChildCount(); i < itemCount; i++) {
            row.addView(createCell(i, 1));
        }
        int max = row.getChildCount();

        // Each column i reads heads.get(i), so the header list must be at least as long as the
        // row.
        for (int i = 0; i < max; i++) {
            CombinationDataSource.SubBody currentBody = this.bodies.get(position);
            CombinationDataSource.SubBody.SubBodyItem subBodyItem = currentBody.items.get(i);
            String labelKey;
            labelKey = this.heads.get(i).labelKey;

            LinearLayout cell = (LinearLayout) row.getChildAt(i);
            TextView labelTextView = (TextView) cell.findViewById(R.id.combination_row_text);
            // The item color replaces the style-based color that createCell set, so for body cells
            // style has no visible effect; both branches darken the color through HxThemeManager
            // with a factor of 3.
            if (subBodyItem.textColor != null) {
                labelTextView.setTextColor(HxThemeManager.darkenColor(Color.parseColor(subBodyItem.textColor),3));
            } else {
                labelTextView.setTextColor(HxThemeManager.darkenColor(CombinationDataSource.DEFAULT_TEXT_COLOR,3));
            }
            int labelMax = -1;
            // When labelKey is present it must be a decimal integer string, or Integer.valueOf
            // throws NumberFormatException; null or empty means no limit.
            if (labelKey != null && !labelKey.equals("")) {
                labelMax = Integer.valueOf(labelKey);
            }
            // Text longer than a positive limit is cut to that many characters followed by "...":
            // with limit 4, "ABCDEFG" shows as "ABCD...", while "ABCD" shows unchanged.
            if (labelMax != -1 && labelMax > 0 && labelMax < subBodyItem.text.length()) {
                //需要截取
                StringBuilder labelBuilder = new StringBuilder();
                labelBuilder.append(subBodyItem.text.substring(0, labelMax));
                labelBuilder.append("...");
                labelTextView.setText(labelBuilder.toString());
            } else {
                labelTextView.setText(subBodyItem.text);
            }
        }
        return convertView;
    }

    private LinearLayout createCell(int index, int mode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(index), new Integer(mode)}, this, changeQuickRedirect, false, 63547, new Class[]{Integer.TYPE, Integer.TYPE}, LinearLayout.class);
        if (proxyResult.isSupported) {
            return (LinearLayout) proxyResult.result;
        }
        LinearLayout cell = (LinearLayout) this.inflater.inflate(R.layout.combination_textview, null);

        final TextView labelTextView = (TextView) cell.findViewById(R.id.combination_row_text);

        // Align 1 is left and 4 is right, both vertically centered, and 2 centers on both axes;
        // any other value keeps the layout's own gravity.
        switch (this.heads.get(index).align) {
            case 1:
                labelTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                break;
            case 2:
                labelTextView.setGravity(Gravity.CENTER);
                break;
            case 4:
                labelTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                break;
            default:
                break;
        }
        if (this.heads.get(index).style == 0) {
            labelTextView.setTextColor(HxThemeManager.darkenColor(CombinationDataSource.DEFAULT_TEXT_COLOR,3));
        } else {
            labelTextView.setTextColor(HxThemeManager.darkenColor(CombinationDataSource.GRAY_TEXT_COLOR,3));
        }
        // Width 0 with the header's width as weight splits the row among cells in proportion to
        // their widths, and -2 is WRAP_CONTENT for height. For example, weights 2, 1 and 1 give
        // half, a quarter and a quarter of the row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2, this.heads.get(index).width);
        cell.setLayoutParams(params);

        // A nonzero height is a line limit with a trailing ellipsis. A height of 0, which is also
        // the value when the header has no height, allows two lines and sets no ellipsis.
        if (this.heads.get(index).height != 0) {
            labelTextView.setMaxLines(this.heads.get(index).height);
            labelTextView.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            labelTextView.setMaxLines(2);
        }
        // Mode 0 is a header cell and shows the column name; mode 1 leaves the text for getView to
        // fill.
        if (mode == 0) {
            labelTextView.setText(this.heads.get(index).name);
        }

        return cell;
    }


    public LinearLayout createSubList() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63546, new Class[0], LinearLayout.class);
        if (proxyResult.isSupported) {
            return (LinearLayout) proxyResult.result;
        }
        // The header row uses the body rows' layout and the same createCell, so its widths and
        // alignment match the body columns; its background is the skin's new_bg color.
        LinearLayout sub_listitem = (LinearLayout) this.inflater.inflate(R.layout.combination_sub_listitem, null);

        sub_listitem.setBackgroundColor(SkinManager.getInstance().getColor(R.color.new_bg));


        int max = 0;
        // Header cells and the divider line are added only when the source has at least one row;
        // with no rows the bare layout is returned.
        if (this.bodies.size() > max) {

            int size = this.heads.size();

            final LinearLayout subRow = (LinearLayout) sub_listitem.findViewById(R.id.sub_list_row);

            for (int i = 0; i < size; i++) {
                final LinearLayout cell = createCell(i, 0);
                // position is captured for each cell, so each listener reports its own column
                // index.
                final int position = i;
                cell.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 63549, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (CombinationFirstAdapter.this.rowHeadClickListener != null) {
                            CombinationFirstAdapter.this.rowHeadClickListener.CombinationRowHeadClickListener(cell,
                                    CombinationFirstAdapter.this.dataSource.index, position, subRow);
                        }

                    }
                });

                subRow.addView(cell);
            }

            View line = sub_listitem.findViewById(R.id.sub_list_row_line);
            line.setVisibility(View.VISIBLE);
        }
        return sub_listitem;
    }

    /**
     * Receives the clicked row's inner cell layout, its SubBody, its list position and the
     * source's index.
     */
    public interface CombinationRowOnClick {

        void CombinationRowOnClickListener(View v, CombinationDataSource.SubBody currentBody, int pos, int dsIndex);
    }

    /**
     * Receives the clicked header cell, the source's index, the column index and the header row
     * holding all the cells.
     */
    public interface CombinationRowHeadClick {

        void CombinationRowHeadClickListener(View v, int source_index, int head_index, LinearLayout subRow);
    }

    /**
     * Both listeners may stay null, and clicks are then ignored.
     */
    private CombinationRowOnClick rowOnClickListener = null;
    private CombinationRowHeadClick rowHeadClickListener = null;

    public void setRowOnClickListener(CombinationRowOnClick rowOnClick) {
        this.rowOnClickListener = rowOnClick;
    }

    public void setRowHeadClickListener(CombinationRowHeadClick rowHeadClick) {
        this.rowHeadClickListener = rowHeadClick;
    }


}
