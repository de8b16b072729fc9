/*
 * Shows a list of the day's deal records in a trade screen and fetches them again on request. A
 * fetch starts from request() or from the title bar refresh button and is sent with this view's
 * queue instance id. Its reply comes back through receive(), which does one of two things. A table
 * reply has selected columns copied into row-major value and colour arrays, which are posted to
 * the adapter. A text reply is posted to the empty-note view. The child views are looked up in
 * onFinishInflate, and initTheme and the posted runnables depend on those fields. onRemove drops
 * the view from the request queue's clients.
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
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.component.WeiTuoActionbarFrame;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Acts as a network client: request() starts a fetch and receive() takes the reply. receive()
 * hands all view changes to post(), so widgets are only touched from runnables queued on the UI
 * thread.
 */
public class WeituoUsTodayDealView extends WeiTuoActionbarFrame implements NetWorkClinet {
    /**
     * Redirect hook checked at the top of most methods here. When the check reports the call as
     * supported, the method returns that result and skips its own body. The anonymous classes and
     * the adapter each hold their own hook field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 需要换行显示的时间字符串长度
     */
    private static final int TIME_LENGTH = 16;
    /**
     * 时间间隔号
     */
    private static final String TIME_SEPARATOR = ":";
    /**
     * 结果结构体中对应的index，表格返回的字段不连续
     */
    private static final int[] COLUMN_INDICES = new int[]{2103, 2142, 2129, 0, 2128, 2117, 2109, 2001, 2218};
    /**
     * 列表数据适配
     */
    private SimpleTableAdapter adapter;
    /**
     * 标题栏
     */
    private LinearLayout titlebarLayout;
    /**
     * 委托时间标题栏
     */
    private TextView entrustTitle;
    /**
     * 成本价标题栏
     */
    private TextView costTitle;
    /**
     * 成交量标题栏
     */
    private TextView volumeTitle;
    /**
     * 成交额标题栏
     */
    private TextView amountTitle;
    /**
     * 成交列表
     */
    private ListView dealList;
    /**
     * 空记录提醒
     */
    private TextView emptyNote;

    public WeituoUsTodayDealView(final Context context) {
        super(context);
    }

    public WeituoUsTodayDealView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoUsTodayDealView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        // initViews runs after super.onFinishInflate so that the child views exist when
        // findViewById is called.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94316, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94317, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Theme colours and drawables are resolved again each time the view comes to the
        // foreground, so a skin change is picked up.
        initTheme();
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94318, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRemove();
        // Unregisters from the queue after the parent's removal work.
        QueueManagement.removeClient(this);
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        // The title bar gets a square refresh button whose width and height are both
        // titlebar_left_height.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94319, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.getResources().getDimensionPixelSize(R.dimen.titlebar_left_height),
                this.getResources().getDimensionPixelSize(R.dimen.titlebar_left_height));
        View refreshView = HxViewUtil.createTitleBarImageWithParams(getContext(), R.drawable.trade_refresh_img, params);
        refreshView.setTag("hexintj_shuaxin");
        refreshView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 94326, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Takes the same path as request(), so a manual refresh and a framework request
                // send the same message.
                WeituoUsTodayDealView.this.requestRefresh();
            }
        });
        titleBarStruct.setRightView(refreshView);
        return titleBarStruct;
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94312, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every field set here is dereferenced by initTheme, showDataList, showEmptyView and the
        // adapter, so this must run before any of them.
        titlebarLayout = (LinearLayout) findViewById(R.id.titlebar_layout);
        entrustTitle = (TextView) findViewById(R.id.wtsj_title);
        costTitle = (TextView) findViewById(R.id.chengben_title);
        volumeTitle = (TextView) findViewById(R.id.chengjiaoliang_title);
        amountTitle = (TextView) findViewById(R.id.chengjiaoe_title);
        dealList = (ListView) findViewById(R.id.deallist);
        emptyNote = (TextView) findViewById(R.id.empty_note);
        // A new adapter holds a 0x0 value table, so the list shows no rows until the first table
        // reply arrives.
        adapter = new SimpleTableAdapter();
        dealList.setAdapter(adapter);
    }

    /**
     * 初始化主题
     */
    private void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94313, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // One colour is resolved and shared by the four header titles.
        int textColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);
        this.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        titlebarLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_fenlei_title_bar_bg));
        entrustTitle.setTextColor(textColor);
        costTitle.setTextColor(textColor);
        volumeTitle.setTextColor(textColor);
        amountTitle.setTextColor(textColor);
        // The three separator lines and the list divider all use the same divider colour.
        findViewById(R.id.line1).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
        findViewById(R.id.line2).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
        findViewById(R.id.middle_line).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
        dealList.setDivider(new ColorDrawable(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color)));
        // Must come after setDivider, because ListView.setDivider resets the height to the
        // drawable's intrinsic height. For a ColorDrawable that height is -1, so the divider would
        // not show.
        dealList.setDividerHeight(1);
        dealList.setSelector(SkinManager.getInstance().getDrawable(R.drawable.ifind_list_item_pressed_bg));
        emptyNote.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
    }

    /**
     * 展示空记录内容
     *
     * @param content 提醒内容
     */
    private void showEmptyView(final String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 94321, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list is hidden even when content is null. In that case the note keeps whatever text
        // and visibility it already had.
        dealList.setVisibility(View.GONE);
        if (content != null) {
            emptyNote.setText(content);
            emptyNote.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展示列表
     */
    private void showDataList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94323, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // notifyDataSetChanged makes the list call getCount and getView again against the arrays
        // just handed to the adapter.
        emptyNote.setVisibility(View.GONE);
        dealList.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取当前页面在请求队列中的实例ID，队列已满时返回0
     */
    private int getInstanceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94322, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Stays 0 when the queue is full. The exception is only logged, so requestRefresh still
        // sends its request with id 0.
        int instanceId = 0;
        try {
            instanceId = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            Log.printStackTrace(e);
        }
        return instanceId;
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94315, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requestRefresh();
    }

    public void requestRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94320, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The request codes are fixed. The last argument is a CRLF-separated list of key=value
        // pairs, whose ctrlcount entry says one control id/value pair follows. The reply comes
        // back through receive().
        TradeProxy.sendSimpleRequest(3708, 22034, getInstanceId(), "ctrlcount=1\r\nctrlid_0=36917\r\nctrlvalue_0=ok");
    }

    @Override
    public void receive(final StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 94314, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // The table and text checks are independent and are not chained with else.
        if (stuffBaseStruct instanceof StuffTableStruct) {
            StuffTableStruct data = (StuffTableStruct) stuffBaseStruct;
            int row = data.getRow();
            int columnLength = COLUMN_INDICES.length;
            // Both arrays are sized rows by the COLUMN_INDICES count. A column whose series or
            // colours are missing keeps null strings and colour 0 in every row. With 3 rows you
            // get 3x9 arrays, and values[2][1] holds the third entry of the series for
            // COLUMN_INDICES[1].
            final int[][] colors = new int[row][columnLength];
            final String[][] values = new String[row][columnLength];
            for (int column = 0; column < columnLength; column++) {
                if (column >= COLUMN_INDICES.length) {
                    break;
                }
                int stuffIndex = COLUMN_INDICES[column];
                String[] series = data.getData(stuffIndex);
                int[] serverColors = data.getDataColor(stuffIndex);
                // A column is skipped when either array is missing, so values and colours stay in
                // step for each column.
                if (series == null || serverColors == null) {
                    continue;
                }
                // Turns the column-wise server series into arrays indexed [row][column], the shape
                // getView reads.
                for (int mark = 0; mark < row; mark++) {
                    values[mark][column] = series[mark];
                    colors[mark][column] = serverColors[mark];
                }
            }
            // View.post moves the adapter update and the visibility change onto the UI thread. The
            // arrays are final locals captured by the runnable.
            post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94324, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    adapter.setData(values, colors);
                    showDataList();
                }
            });
        }
        if (stuffBaseStruct instanceof StuffTextStruct) {
            // The content is read before posting, so the runnable only captures the string.
            final String content = ((StuffTextStruct) stuffBaseStruct).getContent();
            post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94325, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    WeituoUsTodayDealView.this.showEmptyView(content);
                }
            });
        }
    }

    /**
     * 适配
     */
    public class SimpleTableAdapter extends BaseAdapter {
        /**
         * Each row of values is one list item, and the inner index matches the position in
         * COLUMN_INDICES. The two arrays are read in parallel, cell by cell.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 显示数据
         */
        private String[][] values = new String[0][0];
        /**
         * 颜色
         */
        private int[][] colors;

        SimpleTableAdapter() {
        }

        /**
         * Unlike setData, setColors and setValues replace one array without checking its length
         * against the other. In getView, hasValue and hasColor still guard each cell that is read.
         */
        public void setColors(final int[][] colors) {
            this.colors = colors;
        }

        public void setValues(final String[][] values) {
            this.values = values;
        }

        public void setData(final String[][] values, final int[][] colors) {
            // Null or mismatched data is ignored; an empty table result clears the previous rows
            // and still calls showDataList; only a text result hides the list.
            if (values != null && colors != null && values.length == colors.length) {
                this.values = values;
                this.colors = colors;
            }
        }

        @Override
        public int getCount() {
            // getCount follows only values. A row with no matching colours row still appears, but
            // hasColor skips its coloured cells.
            return values == null ? 0 : this.values.length;
        }

        @Override
        public Object getItem(final int position) {
            return null;
        }

        @Override
        public long getItemId(final int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 94327, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // Recycled rows are reused as they are. The layout is inflated with no parent, so it
            // is not attached here.
            if (convertView == null) {
                convertView = LayoutInflater.from(WeituoUsTodayDealView.this.getContext()).inflate(R.layout.view_weituo_us_item, null);
            }
            ImageView buySell = (ImageView) convertView.findViewById(R.id.buysale_image);
            // A cell is bound only when both its text and its colour exist. Otherwise the reused
            // convertView keeps the previous row's text and colour for that cell.
            if (hasValue(values, position, 0) && hasColor(colors, position, 0)) {
                bindCell((TextView) convertView.findViewById(R.id.result0), values[position][0], HxThemeManager.resolveServerColor(colors[position][0], getContext()));
            }
            if (hasValue(values, position, 1) && hasColor(colors, position, 1)) {
                // Column 1 is the only text run through formatTime before binding.
                bindCell((TextView) convertView.findViewById(R.id.result1), formatTime(values[position][1]), HxThemeManager.resolveServerColor(colors[position][1], getContext()));
            }
            if (hasValue(values, position, 2) && hasColor(colors, position, 2)) {
                bindCell((TextView) convertView.findViewById(R.id.result2), values[position][2], HxThemeManager.resolveServerColor(colors[position][2], getContext()));
                // The icon is chosen by comparing the resolved server colour with skin colours:
                // new_blue shows the sale icon, ifind_new_red shows the buy icon, and any other
                // colour hides it. When column 2 is missing, the icon keeps the state of the
                // recycled row.
                if (HxThemeManager.resolveServerColor(colors[position][2], getContext()) == HxThemeManager.getSkinColor(getContext(), R.color.new_blue)) {
                    buySell.setVisibility(View.VISIBLE);
                    buySell.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.weituo_withdrawals_sale_icon));
                } else if (HxThemeManager.resolveServerColor(colors[position][2], getContext()) == HxThemeManager.getSkinColor(getContext(), R.color.ifind_new_red)) {
                    buySell.setVisibility(View.VISIBLE);
                    buySell.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.weituo_withdrawals_buy_icon));
                } else {
                    buySell.setVisibility(View.INVISIBLE);
                }
            }
            if (hasValue(values, position, 3) && hasColor(colors, position, 3)) {
                bindCell((TextView) convertView.findViewById(R.id.result3), values[position][3], HxThemeManager.resolveServerColor(colors[position][3], getContext()));
            }
            if (hasValue(values, position, 4) && hasColor(colors, position, 4)) {
                bindCell((TextView) convertView.findViewById(R.id.result4), values[position][4], HxThemeManager.resolveServerColor(colors[position][4], getContext()));
            }
            if (hasValue(values, position, 5) && hasColor(colors, position, 5)) {
                bindCell((TextView) convertView.findViewById(R.id.result5), values[position][5], HxThemeManager.resolveServerColor(colors[position][5], getContext()));
            }
            if (hasValue(values, position, 6) && hasColor(colors, position, 6)) {
                bindCell((TextView) convertView.findViewById(R.id.result6), values[position][6], HxThemeManager.resolveServerColor(colors[position][6], getContext()));
            }
            if (hasValue(values, position, 7) && hasColor(colors, position, 7)) {
                bindCell((TextView) convertView.findViewById(R.id.result7), values[position][7], HxThemeManager.resolveServerColor(colors[position][7], getContext()));
            }
            // Column 8 needs only a value and no colour. The match is exact and case-sensitive,
            // and any other string hides the market image.
            if (hasValue(values, position, 8)) {
                ImageView stockType = (ImageView) convertView.findViewById(R.id.stock_type_image);
                if ("HK".equals(values[position][8])) {
                    stockType.setVisibility(View.VISIBLE);
                    stockType.setImageResource(R.drawable.yyb_support_hk_logo);
                } else if ("US".equals(values[position][8])) {
                    stockType.setVisibility(View.VISIBLE);
                    stockType.setImageResource(R.drawable.yyb_support_us_logo);
                } else {
                    stockType.setVisibility(View.INVISIBLE);
                }
            }
            return convertView;
        }

        private String formatTime(final String original) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{original}, this, changeQuickRedirect, false, 94328, new Class[]{String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Take a 16-character string that contains ':'. It comes back as its first 8
            // characters, a newline, then the last 8. Null input, any other length, or a string
            // without ':' is returned unchanged.
            if (original != null && original.length() == WeituoUsTodayDealView.TIME_LENGTH && original.contains(WeituoUsTodayDealView.TIME_SEPARATOR)) {
                return original.substring(0, 8) + "\n" + original.substring(8);
            }
            return original;
        }

        private boolean hasValue(final String[][] values, final int row, final int column) {
            // Checks the outer bound, a null row and the inner bound. It does not check for a null
            // cell, so a column skipped in receive() still passes and binds a null string.
            return values != null && values.length > row && values[row] != null && values[row].length > column;
        }

        private boolean hasColor(final int[][] colors, final int row, final int column) {
            return colors != null && colors.length > row && colors[row] != null && colors[row].length > column;
        }

        private void bindCell(final TextView textView, final String value, final int colorValue) {
            if (PatchProxy.proxy(new Object[]{textView, value, Integer.valueOf(colorValue)}, this, changeQuickRedirect, false, 94329, new Class[]{TextView.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // A null TextView is skipped, so a layout without one of the result ids does not
            // throw.
            if (textView != null) {
                textView.setText(value);
                textView.setTextColor(colorValue);
            }
        }
    }
}
