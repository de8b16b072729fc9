/*
 * Feeds a list-based table of trading records in which each row is a string array paired with a
 * parallel int array of server color codes. setTableData swaps in both arrays, getCount and
 * getItem read the row array, and getView inflates or recycles a row layout with eight text
 * columns and two icons. Each column is written only when both its text and its color exist, with
 * the color resolved through HxThemeManager. Column 1 is split onto two lines, column 2's color
 * picks the buy or sale icon, and a ninth value picks a market logo.
 */
package com.evtanix.ifind.weituo.hkustrade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.hkustrade.viewinterface.ListAdapterInterface;

public class SimpleTableAdapter extends BaseAdapter implements ListAdapterInterface {

    /**
     * A value is split only when it has exactly this length and contains the separator.
     */
    private static final String TIME_SEPARATOR = ":";
    private static final int TIMESTAMP_LENGTH = 16;
    private Context context;
    private String[][] cells;
    private int[][] colors;

    public SimpleTableAdapter(Context context) {
        this.context = context;
    }

    /**
     * Splits a 16-character value containing a colon after its eighth character, e.g.
     * ABCDEFGH12:34:56 becomes ABCDEFGH and 12:34:56 on two lines; any other value, including
     * null, is returned unchanged.
     */
    private String formatTime(String timestamp) {
        if (timestamp == null) {
            return timestamp;
        }
        if (timestamp.length() == TIMESTAMP_LENGTH && timestamp.contains(TIME_SEPARATOR)) {
            return timestamp.substring(0, 8) + "\n" + timestamp.substring(8);
        }
        return timestamp;
    }

    /**
     * Bounds checks that let getView skip cells for rows or columns the arrays do not reach
     * instead of throwing; rows may be shorter than eight columns or null.
     */
    private boolean hasColor(int[][] colors, int row, int column) {
        return colors != null && colors.length > row && colors[row] != null && colors[row].length > column;
    }

    private boolean hasValue(String[][] values, int row, int column) {
        return values != null && values.length > row && values[row] != null && values[row].length > column;
    }

    /**
     * Skips a missing TextView without error, so a layout lacking one of the result ids does not
     * stop the row from binding.
     */
    private void setCell(TextView cell, String value, int color) {
        if (cell == null) {
            return;
        }
        cell.setText(value);
        cell.setTextColor(color);
    }

    @Override
    public void setTableData(String[][] value, int[][] color) {
        // Data is taken only when both arrays are non-null and have the same row count; otherwise
        // the earlier data is kept. An empty result clears the table.
        if (value == null || color == null || value.length != color.length) {
            return;
        }
        // Both arrays are kept by reference, so later edits by the caller show up on the next
        // redraw.
        this.cells = value;
        this.colors = color;
    }

    @Override
    public int getCount() {

        if (cells == null) {
            return 0;
        }
        return cells.length;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions yield null rather than throwing.
        if (cells == null || cells.length <= position) {
            return null;
        }
        return cells[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A new row inflates the layout and caches its views in a ViewHolder tag; a recycled row
        // reuses that holder, so a cell skipped below keeps the text, color and icon it showed for
        // an earlier row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_weituo_us_item, null);
            viewHolder = new ViewHolder();

            viewHolder.buySaleIcon = (ImageView) convertView.findViewById(R.id.buysale_image);
            viewHolder.column0 = (TextView) convertView.findViewById(R.id.result0);
            viewHolder.column1 = (TextView) convertView.findViewById(R.id.result1);
            viewHolder.column2 = (TextView) convertView.findViewById(R.id.result2);
            viewHolder.column3 = (TextView) convertView.findViewById(R.id.result3);
            viewHolder.column4 = (TextView) convertView.findViewById(R.id.result4);
            viewHolder.column5 = (TextView) convertView.findViewById(R.id.result5);
            viewHolder.column6 = (TextView) convertView.findViewById(R.id.result6);
            viewHolder.column7 = (TextView) convertView.findViewById(R.id.result7);

            viewHolder.stockTypeIcon = (ImageView) convertView.findViewById(R.id.stock_type_image);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        convertView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.chicang_item_bg));

        if (hasValue(cells, position, 0) && hasColor(colors, position, 0)) {
            setCell(viewHolder.column0, cells[position][0],
                    HxThemeManager.resolveServerColor(colors[position][0], context));
        }
        if (hasValue(cells, position, 1) && hasColor(colors, position, 1)) {
            String time = formatTime(cells[position][1]);
            setCell(viewHolder.column1, time, HxThemeManager.resolveServerColor(colors[position][1], context));
        }
        if (hasValue(cells, position, 2) && hasColor(colors, position, 2)) {
            setCell(viewHolder.column2, cells[position][2], HxThemeManager.resolveServerColor(colors[position][2], context));
            // Column 2's resolved color is compared with two skin colors: new_blue shows the sale
            // icon, ifind_new_red shows the buy icon, and any other color hides the icon while
            // keeping its space.
            if (HxThemeManager.resolveServerColor(colors[position][2], context) == HxThemeManager.getSkinColor(context, R.color.new_blue)) {
                viewHolder.buySaleIcon.setVisibility(View.VISIBLE);
                viewHolder.buySaleIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.weituo_withdrawals_sale_icon));
            } else if (HxThemeManager.resolveServerColor(colors[position][2], context) == HxThemeManager.getSkinColor(context, R.color.ifind_new_red)) {
                viewHolder.buySaleIcon.setVisibility(View.VISIBLE);
                viewHolder.buySaleIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.weituo_withdrawals_buy_icon));
            } else {
                viewHolder.buySaleIcon.setVisibility(View.INVISIBLE);
            }
        }
        if (hasValue(cells, position, 3) && hasColor(colors, position, 3)) {
            setCell(viewHolder.column3, cells[position][3], HxThemeManager.resolveServerColor(colors[position][3], context));
        }
        if (hasValue(cells, position, 4) && hasColor(colors, position, 4)) {
            setCell(viewHolder.column4, cells[position][4], HxThemeManager.resolveServerColor(colors[position][4], context));
        }
        if (hasValue(cells, position, 5) && hasColor(colors, position, 5)) {
            setCell(viewHolder.column5, cells[position][5], HxThemeManager.resolveServerColor(colors[position][5], context));
        }
        if (hasValue(cells, position, 6) && hasColor(colors, position, 6)) {
            setCell(viewHolder.column6, cells[position][6], HxThemeManager.resolveServerColor(colors[position][6], context));
        }
        if (hasValue(cells, position, 7) && hasColor(colors, position, 7)) {
            setCell(viewHolder.column7, cells[position][7], HxThemeManager.resolveServerColor(colors[position][7], context));
        }

        // Column 8 is only a market code and needs no color: HK or US show the matching logo, and
        // any other value hides it. A row with fewer than nine values leaves the icon as the
        // recycled view had it.
        if (hasValue(cells, position, 8)) {
            if ("HK".equals(cells[position][8])) {
                viewHolder.stockTypeIcon.setVisibility(View.VISIBLE);
                viewHolder.stockTypeIcon.setImageResource(R.drawable.yyb_support_hk_logo);
            } else if ("US".equals(cells[position][8])) {
                viewHolder.stockTypeIcon.setVisibility(View.VISIBLE);
                viewHolder.stockTypeIcon.setImageResource(R.drawable.yyb_support_us_logo);
            } else {
                viewHolder.stockTypeIcon.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    /**
     * Holds the row's looked-up views so findViewById runs only when a row is inflated.
     */
    public class ViewHolder {
        public ImageView buySaleIcon;
        public ImageView stockTypeIcon;
        public TextView column0;
        public TextView column1;
        public TextView column2;
        public TextView column3;
        public TextView column4;
        public TextView column5;
        public TextView column6;
        public TextView column7;

        ViewHolder() {}
    }
}
