/*
 * Shows a server-side order history list for a date range chosen in a WTTimeSetView, with a
 * title-bar refresh button that validates the range before querying. requestRefresh sends the
 * begin and end dates through TradeProxy under a QueueManagement instance id, and receive handles
 * the reply: a table is copied into row-by-column arrays and handed to SimpleTableAdapter on the
 * UI thread, while a text reply hides the list and shows the text instead. The list and emptyNote
 * swap visibility through refreshListView and showEmptyView. onFinishInflate must run before
 * onForeground, because initTheme uses the views that initViews looks up, and onRemove gives the
 * instance id back to QueueManagement.
 */
package com.evtanix.ifind.weituo.hkustrade.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.component.WeiTuoActionbarFrame;
import com.evtanix.ifind.weituo.view.WTTimeSetView;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 美股历史委托查询
 */
public class WeituoUsHistoryQueryView extends WeiTuoActionbarFrame implements NetWorkClinet {
    /**
     * Passed to each PatchProxy.proxy call in this class; a method skips its own body and returns
     * the proxy's result whenever that call reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The position of an id in this array is the column position in each adapter row, so getView's
     * fixed indexes 0 to 9 depend on this order; reordering entries moves data into different
     * cells.
     */
    private static final int[] COLUMN_INDEXES = new int[] {
            2103,
            2139,
            3638,
            2127,
            2126,
            2128,
            2109,
            2946,
            2102,
            2218,
    };
    private LinearLayout titleBarLayout;

    private TextView timeTitle;

    private TextView costTitle;

    private TextView dealTitle;

    private TextView statusTitle;

    private ListView listView;

    private TextView emptyNote;

    private WTTimeSetView timeSetView;

    /**
     * Together with TIME_LENGTH, this decides whether formatTime splits a value onto two lines;
     * both must match for the split to happen.
     */
    private static final String TIME_SEPARATOR = ":";
    private static final int TIME_LENGTH = 16;
    private SimpleTableAdapter adapter;

    public WeituoUsHistoryQueryView(Context context) {
        super(context);
    }

    public WeituoUsHistoryQueryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoUsHistoryQueryView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Like the other guarded methods here, the rest of the body runs only when no patch
        // handles the call.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94294, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The four column titles and titleBarLayout are looked up inside the wtqueryview
        // container, while the list, empty note and time picker are looked up on the whole view,
        // so the layout must provide these ids at those levels.
        timeSetView = (WTTimeSetView) findViewById(R.id.timeset);
        RelativeLayout weituoquery = (RelativeLayout) findViewById(R.id.wtqueryview);
        titleBarLayout = (LinearLayout) weituoquery.findViewById(R.id.titlebar_layout);
        timeTitle = (TextView) weituoquery.findViewById(R.id.wtsj_title);
        costTitle = (TextView) weituoquery.findViewById(R.id.wtcb_title);
        dealTitle = (TextView) weituoquery.findViewById(R.id.wtcj_title);
        statusTitle = (TextView) weituoquery.findViewById(R.id.status_title);
        listView = (ListView) findViewById(R.id.weituolist);
        emptyNote = (TextView) findViewById(R.id.empty_note);
        // The adapter starts with a 0 x 0 value table, so the list shows no rows until the first
        // table reply arrives.
        adapter = new SimpleTableAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * 获取实例ID，该实例被用来和服务器交换数据
     * @return 一个实例ID
     */
    private int getInstanceId() {
        // Stays 0 when the queue is full, and the request is then still sent with id 0.
        int instanceId = 0;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94304, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        try {
            // Registers this view as a queue client; onRemove's removeClient undoes this.
            instanceId = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            Log.printStackTrace(e);
        }
        return instanceId;
    }

    /**
     * 刷新列表
     */
    private void refreshListView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94305, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reverses showEmptyView, so a table reply replaces any earlier error or text message.
        emptyNote.setVisibility(GONE);
        listView.setVisibility(VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化视图主题
     */
    private void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94295, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Colors are read from the current skin each time, so calling this again after a skin
        // change repaints the titles, dividers and list.
        int textColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        titleBarLayout.setBackground(SkinManager.getInstance()
                .getDrawable(R.drawable.jiaoyi_fenlei_title_bar_bg));
        timeTitle.setTextColor(textColor);
        costTitle.setTextColor(textColor);
        dealTitle.setTextColor(textColor);
        statusTitle.setTextColor(textColor);

        // Both separator lines and the middle line share the list divider color so the header
        // matches the row dividers.
        findViewById(R.id.line1).setBackgroundColor(
                HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
        findViewById(R.id.line2).setBackgroundColor(
                HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
        findViewById(R.id.middle_line).setBackgroundColor(
                HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
        listView.setDivider(new ColorDrawable(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color)));
        // One pixel high, because setting a divider drawable alone would take the drawable's own
        // height.
        listView.setDividerHeight(1);
        listView.setSelector(SkinManager.getInstance().getDrawable(R.drawable.ifind_list_item_pressed_bg));

        emptyNote.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
        timeSetView.initBackgroundRes();
    }

    /**
     * 隐藏列表并显示提示文字
     */
    private void showEmptyView(String emptyString) {
        if (PatchProxy.proxy(new Object[] { emptyString }, this, changeQuickRedirect, false, 94303, new Class[] { String.class }, Void.TYPE).isSupported) {
            return;
        }
        // With a null message the list is still hidden but emptyNote keeps its previous text and
        // visibility.
        listView.setVisibility(GONE);
        if (emptyString != null) {
            emptyNote.setText(emptyString);
            emptyNote.setVisibility(VISIBLE);
        }
    }
    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94301, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        // The only title-bar element built here is a square refresh image on the right, sized to
        // titlebar_left_height in both directions.
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.titlebar_left_height),
                getResources().getDimensionPixelSize(R.dimen.titlebar_left_height));
        View right = HxViewUtil.createTitleBarImageWithParams(getContext(), R.drawable.trade_refresh_img, lp);
        right.setTag("hexintj_shuaxin");
        right.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View arg0) {
                if (PatchProxy.proxy(new Object[] { arg0 }, this, changeQuickRedirect, false, 94308, new Class[] { View.class }, Void.TYPE).isSupported) {
                    return;
                }
                // Checks the picker's begin and end dates in yyyyMMdd form with a limit of 0; the
                // returned code picks between querying and showing an error.
                int errorcode = DateUtil.validateDateRangeWithLimit("yyyyMMdd", timeSetView.getBeginTime(), timeSetView.getEndTime(), 0);
                // Only code 5 leads to a request; any other code is turned into a message by
                // DateUtil and shown in place of the list.
                if (errorcode == 5) {
                    requestRefresh();
                } else {
                    String errorInfo = DateUtil.getErrorMessage(getContext(), errorcode);
                    showEmptyView(errorInfo);
                }
            }
        });

        titleBarStruct.setRightView(right);
        return titleBarStruct;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94298, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // initViews must run after the superclass finishes inflation, otherwise findViewById would
        // not find the child views.
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94299, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs on each return to the foreground, so skin changes made while the view was hidden
        // take effect.
        initTheme();
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94300, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Releases the id handed out by getInstanceId so it is not held after the view is gone.
        super.onRemove();
        //回收实例ID
        QueueManagement.removeClient(this);
    }

    @Override
    public void receive(final StuffBaseStruct stuffbase) {
        if (PatchProxy.proxy(new Object[] { stuffbase }, this, changeQuickRedirect, false, 94296, new Class[] { StuffBaseStruct.class }, Void.TYPE).isSupported) {
            return;
        }
        // Values and colors are copied here, on the thread that delivers receive, and only the
        // finished arrays are passed to the UI thread.
        if (stuffbase instanceof StuffTableStruct) {
            StuffTableStruct tableStruct = (StuffTableStruct) stuffbase;
            final int row = tableStruct.getRow();
            // The row width is fixed by COLUMN_INDEXES, not by the reply, so every row always has
            // 10 slots even if the reply lacks some columns.
            final int column = COLUMN_INDEXES.length;
            final int[][] colors = new int[row][column];
            final String[][] values = new String[row][column];
            for (int c = 0; c < column && c < COLUMN_INDEXES.length; c++) {
                int index = COLUMN_INDEXES[c];
                String[] columnValues = tableStruct.getData(index);
                int[] columnColors = tableStruct.getDataColor(index);
                // A column missing its data or its colors is skipped as a whole, leaving null text
                // and color 0 in that slot for every row.
                if (columnValues == null || columnColors == null) {
                    continue;
                }
                // Reads columnValues and columnColors by row index up to getRow, so each array is
                // expected to hold at least that many entries.
                for (int r = 0; r < row; r++) {
                    values[r][c] = columnValues[r];
                    colors[r][c] = columnColors[r];
                }
            }

            // post moves the adapter update and visibility change onto the view's UI thread, since
            // list views may only be touched there.
            post(new Runnable(){
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94306, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // A result whose values and colors differ in row count is ignored by
                    // setTableData, so the old rows stay on screen while the list is made
                    // visible again.
                    adapter.setTableData(values, colors);
                    refreshListView();
                }
            });
        }

        // A separate check rather than an else, so a reply is handled by whichever of the two
        // branches matches its type.
        if (stuffbase instanceof StuffTextStruct) {
            final StuffTextStruct textStruct = (StuffTextStruct) stuffbase;
            final String content = textStruct.getContent();
            post(new Runnable(){
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94307, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    showEmptyView(content);
                }
            });
        }
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94297, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requestRefresh();
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * 请求服务器
     */
    public void requestRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94302, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String beginTime = timeSetView.getBeginTime();
        String endTime = timeSetView.getEndTime();
        // Two controls are sent as CRLF-separated key=value lines: ctrlcount=2 first, then an id
        // and a value for each of the begin and end dates taken from the picker.
        String params = "ctrlcount=2\r\nctrlid_0=36633\r\nctrlvalue_0=" + beginTime + "\r\nctrlid_1=36634\r\nctrlvalue_1="
                + endTime + "\r\n";
        int requestId = 3710;
        int subFunctionId = 22037;
        int instanceId = getInstanceId();
        // The reply comes back asynchronously through receive, matched to this view by the
        // instance id.
        TradeProxy.sendSimpleRequest(requestId, subFunctionId, instanceId, params);
    }



    /**
     * Serves rows from two parallel arrays: values[row][column] for text and colors[row][column]
     * for the raw color codes that getNormalThemeColor maps to theme colors.
     */
    public class SimpleTableAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * colors starts as null; hasColor's null check keeps getView from reading it before the
         * first table arrives.
         */
        private String[][] values = new String[0][0];
        private int[][] colors;

        SimpleTableAdapter() {}

        /**
         * Unlike setTableData, setValues and setColors perform no length check, so calling one
         * without the other can leave the two arrays with different row counts.
         */
        public void setValues(String[][] values) {
            this.values = values;
        }

        public void setColors(int[][] colors) {
            this.colors = colors;
        }

        public void setTableData(String[][] values, int[][] colors) {
            // Both arrays are replaced together only when neither is null and their row counts
            // match; otherwise the adapter keeps its current data.
            if (values != null && colors != null && values.length == colors.length) {
                this.values = values;
                this.colors = colors;
            }
        }

        @Override
        public int getCount() {
            // The row count comes from values alone; colors is checked per cell in getView.
            if (values == null) {
                return 0;
            }
            return values.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View contentView, ViewGroup viewGroup) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), contentView, viewGroup}, this, changeQuickRedirect, false, 94309, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // Rows are recycled, so a cell whose guard fails below keeps the text and color from
            // the row this view showed before.
            if (contentView == null) {
                contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_weituo_us_item, null);
            }
            ImageView result6_image = (ImageView) contentView.findViewById(R.id.buysale_image);
            // Each cell is written only when both the value and the color exist at this row and
            // column.
            if (hasValue(values, position, 0) && hasColor(colors, position, 0)) {
                setCellText((TextView) contentView.findViewById(R.id.result0), values[position][0],
                        HxThemeManager.getNormalThemeColor(colors[position][0], getContext()));
            }
            // Column 1 goes through formatTime, so a matching time value is shown on two lines.
            if (hasValue(values, position, 1) && hasColor(colors, position, 1)) {
                setCellText((TextView) contentView.findViewById(R.id.result1), formatTime(values[position][1]),
                        HxThemeManager.getNormalThemeColor(colors[position][1], getContext()));
            }
            if (hasValue(values, position, 2) && hasColor(colors, position, 2)) {
                setCellText((TextView) contentView.findViewById(R.id.result2), values[position][2],
                        HxThemeManager.getNormalThemeColor(colors[position][2], getContext()));
            }
            if (hasValue(values, position, 3) && hasColor(colors, position, 3)) {
                setCellText((TextView) contentView.findViewById(R.id.result3), values[position][3],
                        HxThemeManager.getNormalThemeColor(colors[position][3], getContext()));
            }
            if (hasValue(values, position, 4) && hasColor(colors, position, 4)) {
                setCellText((TextView) contentView.findViewById(R.id.result4), values[position][4],
                        HxThemeManager.getNormalThemeColor(colors[position][4], getContext()));
            }
            if (hasValue(values, position, 5) && hasColor(colors, position, 5)) {
                setCellText((TextView) contentView.findViewById(R.id.result5), values[position][5],
                        HxThemeManager.getNormalThemeColor(colors[position][5], getContext()));
            }
            if (hasValue(values, position, 6) && hasColor(colors, position, 6)) {
                setCellText((TextView) contentView.findViewById(R.id.result6), values[position][6],
                        HxThemeManager.getNormalThemeColor(colors[position][6], getContext()));
                // The icon is chosen by comparing the themed color of column 6 with the skin's
                // new_blue: equal picks weituo_withdrawals_sale_icon, any other color picks
                // weituo_withdrawals_buy_icon.
                if (HxThemeManager.getNormalThemeColor(colors[position][6], getContext()) == HxThemeManager
                        .getSkinColor(getContext(), R.color.new_blue)) {
                    result6_image.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.weituo_withdrawals_sale_icon));
                } else {
                    result6_image.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.weituo_withdrawals_buy_icon));
                }
            }
            if (hasValue(values, position, 7) && hasColor(colors, position, 7)) {
                setCellText((TextView) contentView.findViewById(R.id.result7), values[position][7],
                        HxThemeManager.getNormalThemeColor(colors[position][7], getContext()));
            }

            // Column 9 only needs a value, not a color, because it selects a logo instead of
            // colored text.
            if (hasValue(values, position, 9)) {
                ImageView stockTypeImageView = (ImageView) contentView.findViewById(R.id.stock_type_image);
                if ("HK".equals(values[position][9])) {
                    stockTypeImageView.setVisibility(View.VISIBLE);
                    stockTypeImageView.setImageResource(R.drawable.yyb_support_hk_logo);
                } else if ("US".equals(values[position][9])) {
                    stockTypeImageView.setVisibility(View.VISIBLE);
                    stockTypeImageView.setImageResource(R.drawable.yyb_support_us_logo);
                } else {
                    // INVISIBLE rather than GONE, so the row layout keeps the logo's space for any
                    // value other than "HK" or "US".
                    stockTypeImageView.setVisibility(View.INVISIBLE);
                }
            }

            return contentView;
        }

        private boolean hasColor(int[][] colors, int row, int column) {
            // True only when the row exists, is not null and is long enough for the column; for
            // example a 3 x 10 table allows rows 0 to 2 and columns 0 to 9.
            return colors != null && colors.length > row && colors[row] != null &&
                    colors[row].length > column;
        }

        private boolean hasValue(String[][] values, int row, int column) {
            return values != null && values.length > row && values[row] != null &&
                    values[row].length > column;
        }

        private void setCellText(TextView view, String text, int color) {
            if (PatchProxy.proxy(new Object[]{view, text, new Integer(color)}, this, changeQuickRedirect, false, 94311, new Class[]{TextView.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // A null view means the item layout has no TextView with that id, and the cell is
            // skipped.
            if (view != null) {
                view.setText(text);
                view.setTextColor(color);
            }
        }

        private String formatTime(String timeString) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{timeString}, this, changeQuickRedirect, false, 94310, new Class[]{String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Splits only values of exactly 16 characters that contain a colon: the first 8
            // characters go on line one and the remaining 8 on line two, while a 15-character or
            // colon-free value, or null, is returned unchanged.
            if (timeString != null &&
                    timeString.length() == TIME_LENGTH &&
                    timeString.contains(TIME_SEPARATOR)) {
                return timeString.substring(0, 8) + "\n" + timeString.substring(8);
            }
            return timeString;
        }
    }
}
