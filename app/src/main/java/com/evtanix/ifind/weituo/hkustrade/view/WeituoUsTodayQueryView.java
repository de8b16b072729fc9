/*
 * Displays a table fetched from the server as a themed list, or a text note when the server
 * replies with text instead. requestRefresh sends the query under an instance id from
 * QueueManagement, and replies come back through receive. A table reply is copied into
 * row-by-column arrays in columnIds order and handed to the SimpleTableAdapter on the UI thread. A
 * text reply hides the list and shows its content in emptyNote. bindViews must run, from
 * onFinishInflate, before initTheme, receive or any adapter use, because those methods dereference
 * the fields it sets.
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
 * Implements NetWorkClinet, whose receive method is where replies to requestRefresh arrive;
 * getTitleStruct supplies a refresh button for the frame's title bar.
 */
public class WeituoUsTodayQueryView extends WeiTuoActionbarFrame implements NetWorkClinet {
    /**
     * Checked at the start of every method: when PatchProxy reports the call as supported, the
     * method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TIME_SEPARATOR = ":";
    /**
     * formatTime splits at TIME_LENGTH / 2, which is 8.
     */
    private static final int TIME_LENGTH = 16;

    private LinearLayout titleBarLayout;
    private TextView titleTime;
    private TextView titleCost;
    private TextView titleDeal;
    private TextView titleStatus;
    private ListView listView;
    private TextView emptyNote;
    /**
     * Created once in bindViews and kept for the view's life; receive swaps its arrays rather than
     * making a new adapter.
     */
    private SimpleTableAdapter adapter;

    public WeituoUsTodayQueryView(Context context) {
        super(context);
    }

    public WeituoUsTodayQueryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoUsTodayQueryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * Caches the child views from the inflated layout and attaches an adapter whose initial data
     * is empty, so the list shows zero rows until the first table reply.
     */
    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94330, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleBarLayout = (LinearLayout) findViewById(R.id.titlebar_layout);
        titleTime = (TextView) findViewById(R.id.wtsj_title);
        titleCost = (TextView) findViewById(R.id.wtcb_title);
        titleDeal = (TextView) findViewById(R.id.wtcj_title);
        titleStatus = (TextView) findViewById(R.id.statu_title);
        listView = (ListView) findViewById(R.id.weituolist);
        emptyNote = (TextView) findViewById(R.id.empty_note);
        adapter = new SimpleTableAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * notifyDataSetChanged makes the ListView call getCount and getView again, so rows built from
     * the arrays just passed to setData are drawn.
     */
    private void showList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94341, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        emptyNote.setVisibility(GONE);
        listView.setVisibility(VISIBLE);
        adapter.notifyDataSetChanged();
    }

    // Table column ids requested from the server, in display order
    private static final int[] columnIds = {
            2103,
            2140,
            3638,
            2127,
            2126,
            2128,
            2109,
            2946,
            2218
    };

    /**
     * Asks QueueManagement for this view's id, which requestRefresh sends with each query.
     */
    private int getInstanceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94340, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int instanceId = 0;
        try {
            instanceId = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            // A full queue is only logged, and the request then goes out with id 0.
            Log.printStackTrace(e);
        }
        return instanceId;
    }

    /**
     * 初始化主题
     */
    private void initTheme() {
        // Runs on every onForeground, so colours and drawables are fetched from the current skin
        // again each time the view returns to the front.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94331, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int textColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        titleBarLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_fenlei_title_bar_bg));
        titleTime.setTextColor(textColor);
        titleCost.setTextColor(textColor);
        titleDeal.setTextColor(textColor);
        titleStatus.setTextColor(textColor);

        findViewById(R.id.line1).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
        findViewById(R.id.line2).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
        findViewById(R.id.middle_line).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));

        // The divider height is set after the divider because setDivider takes the height from the
        // drawable, and a ColorDrawable reports no useful intrinsic height.
        listView.setDivider(new ColorDrawable(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color)));
        listView.setDividerHeight(1);
        listView.setSelector(SkinManager.getInstance().getDrawable(R.drawable.ifind_list_item_pressed_bg));

        emptyNote.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
    }

    /**
     * With a null note the list is hidden but emptyNote keeps its old visibility, so both can end
     * up hidden.
     */
    private void showEmptyView(String note) {
        if (PatchProxy.proxy(new Object[]{note}, this, changeQuickRedirect, false, 94339, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        listView.setVisibility(GONE);
        if (note != null) {
            emptyNote.setText(note);
            emptyNote.setVisibility(VISIBLE);
        }
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94337, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct struct = new TitleBarStruct();
        // The refresh image is square, using titlebar_left_height for both width and height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.titlebar_left_height), getResources().getDimensionPixelSize(R.dimen.titlebar_left_height));
        View view = HxViewUtil.createTitleBarImageWithParams(getContext(), R.drawable.trade_refresh_img, params);
        view.setTag("hexintj_shuaxin");
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 94344, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Sends the same query as request().
                requestRefresh();
            }
        });
        struct.setRightView(view);
        return struct;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94334, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super runs first so the inflated children exist when bindViews looks them up.
        super.onFinishInflate();
        bindViews();
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94335, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initTheme();
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94336, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The frame's own removal runs before this view is removed from QueueManagement.
        super.onRemove();

        QueueManagement.removeClient(this);
    }

    @Override
    public void receive(StuffBaseStruct stuffTableStruct) {
        if (PatchProxy.proxy(new Object[]{stuffTableStruct}, this, changeQuickRedirect, false, 94332, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // A table reply fills the list; the StuffTextStruct check below is separate, so a reply
        // that matched both types would run both branches.
        if (stuffTableStruct instanceof StuffTableStruct) {
            int columnCount = columnIds.length;
            int rowCount = ((StuffTableStruct) stuffTableStruct).getRow();
            // Rows come from the reply and columns from columnIds; a reply with 0 rows gives empty
            // arrays that clear the list.
            final String[][] values = new String[rowCount][columnCount];
            final int[][] colors = new int[rowCount][columnCount];
            StuffTableStruct tableStruct = (StuffTableStruct) stuffTableStruct;
            // For each requested column, getData and getDataColor fetch that column's strings and
            // colours. If either comes back null, that column stays null text and colour 0 in
            // every row. For example, 3 rows and 9 ids give 3x9 arrays, and the loop copies
            // result[0..2] into each column in turn.
            for (int column = 0; column < columnCount; column++) {
                if (column >= columnIds.length) {
                    break;
                }
                int columnId = columnIds[column];
                String[] result = tableStruct.getData(columnId);
                int[] colorResult = tableStruct.getDataColor(columnId);
                if (result != null && colorResult != null) {
                    for (int row = 0; row < rowCount; row++) {
                        values[row][column] = result[row];
                        colors[row][column] = colorResult[row];
                    }
                }
            }
            // post queues the adapter update on the view's UI thread, so the arrays built here are
            // shown there no matter which thread called receive.
            post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94342, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    adapter.setData(values, colors);
                    showList();
                }
            });
        }

        if (stuffTableStruct instanceof StuffTextStruct) {
            StuffTextStruct textStruct = (StuffTextStruct) stuffTableStruct;
            // The content is read now so the posted Runnable only needs the captured string.
            final String content = textStruct.getContent();
            post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94343, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    showEmptyView(content);
                }
            });
        }
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94333, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requestRefresh();
    }

    public void requestRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94338, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The two constants and the empty string are passed to TradeProxy unchanged; getInstanceId
        // is called on each refresh.
        TradeProxy.sendSimpleRequest(3709, 22035, getInstanceId(), "");
    }

    /**
     * Holds parallel arrays where values[row][col] and colors[row][col] belong to the same cell,
     * with columns in columnIds order.
     */
    public class SimpleTableAdapter extends BaseAdapter {
        private String[][] values;
        private int[][] colors;

        SimpleTableAdapter() {
            super();
            // Starts as a 0x0 array so getCount returns 0 before any reply; colors stays null,
            // which hasColor tolerates.
            values = new String[0][0];
        }

        @Override
        public int getCount() {
            return values == null ? 0 : values.length;
        }

        @Override
        public Object getItem(int position) {
            // Rows are addressed only by position, so no item object or stable id is exposed.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        // Splits a 16-character time containing ':' into two lines after its first 8 characters
        private String formatTime(String time) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 94346, new Class[]{String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Strings that are null, of another length, or without ':' come back unchanged. For
            // example, a 15-character string is not split.
            if (time != null && time.length() == TIME_LENGTH && time.contains(TIME_SEPARATOR)) {
                return time.substring(0, TIME_LENGTH / 2) + "\n" + time.substring(TIME_LENGTH / 2);
            }
            return time;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 94345, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            View view = convertView;
            // A recycled convertView is reused and its cells are overwritten only where data
            // exists for this position.
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.view_weituo_us_item, null);
            }
            // The buy/sale icon is chosen from column 2's colour below.
            ImageView buyImage = (ImageView) view.findViewById(R.id.buysale_image);

            if (hasValue(values, position, 0) && hasColor(colors, position, 0)) {
                setCellText((TextView) view.findViewById(R.id.result0), values[position][0], HxThemeManager.resolveServerColor(colors[position][0], getContext()));
            }
            if (hasValue(values, position, 1) && hasColor(colors, position, 1)) {
                setCellText((TextView) view.findViewById(R.id.result1), formatTime(values[position][1]), HxThemeManager.resolveServerColor(colors[position][1], getContext()));
            }
            if (hasValue(values, position, 2) && hasColor(colors, position, 2)) {
                setCellText((TextView) view.findViewById(R.id.result2), values[position][2], HxThemeManager.resolveServerColor(colors[position][2], getContext()));
                // The server colour of column 2 is resolved and compared with the skin's new_blue.
                // A match shows the sale icon, and any other colour shows the buy icon.
                if (HxThemeManager.resolveServerColor(colors[position][2], getContext()) == HxThemeManager.getSkinColor(getContext(), R.color.new_blue)) {
                    buyImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.weituo_withdrawals_sale_icon));
                } else {
                    buyImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.weituo_withdrawals_buy_icon));
                }
            }
            if (hasValue(values, position, 3) && hasColor(colors, position, 3)) {
                setCellText((TextView) view.findViewById(R.id.result3), values[position][3], HxThemeManager.resolveServerColor(colors[position][3], getContext()));
            }
            if (hasValue(values, position, 4) && hasColor(colors, position, 4)) {
                setCellText((TextView) view.findViewById(R.id.result4), values[position][4], HxThemeManager.resolveServerColor(colors[position][4], getContext()));
            }
            if (hasValue(values, position, 5) && hasColor(colors, position, 5)) {
                setCellText((TextView) view.findViewById(R.id.result5), values[position][5], HxThemeManager.resolveServerColor(colors[position][5], getContext()));
            }
            if (hasValue(values, position, 6) && hasColor(colors, position, 6)) {
                setCellText((TextView) view.findViewById(R.id.result6), values[position][6], HxThemeManager.resolveServerColor(colors[position][6], getContext()));
            }
            if (hasValue(values, position, 7) && hasColor(colors, position, 7)) {
                setCellText((TextView) view.findViewById(R.id.result7), values[position][7], HxThemeManager.resolveServerColor(colors[position][7], getContext()));
            }
            // Column 8 needs only a value, since it selects an image rather than tinting text.
            if (hasValue(values, position, 8)) {
                ImageView marketImage = (ImageView) view.findViewById(R.id.stock_type_image);
                // Only the exact strings "HK" and "US" show a logo.
                if ("HK".equals(values[position][8])) {
                    marketImage.setVisibility(VISIBLE);
                    marketImage.setImageResource(R.drawable.yyb_support_hk_logo);
                } else if ("US".equals(values[position][8])) {
                    marketImage.setVisibility(VISIBLE);
                    marketImage.setImageResource(R.drawable.yyb_support_us_logo);
                } else {
                    // INVISIBLE rather than GONE keeps the image's space, so the row layout does
                    // not shift.
                    marketImage.setVisibility(INVISIBLE);
                }
            }
            return view;
        }

        /**
         * Bounds check before indexing. For example, with 5 rows, row 5 fails values.length > row,
         * and a row shorter than column + 1 also fails. Null cell strings still pass.
         */
        private boolean hasValue(String[][] values, int row, int column) {
            return values != null && values.length > row && values[row] != null && values[row].length > column;
        }

        private boolean hasColor(int[][] colors, int row, int column) {
            return colors != null && colors.length > row && colors[row] != null && colors[row].length > column;
        }

        private void setCellText(TextView textView, String value, int color) {
            if (PatchProxy.proxy(new Object[]{textView, value, new Integer(color)}, this, changeQuickRedirect, false, 94347, new Class[]{TextView.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // A missing TextView in the row layout is skipped rather than throwing.
            if (textView != null) {
                textView.setText(value);
                textView.setTextColor(color);
            }
        }

        public void setColors(int[][] colors) {
            // Replaces only the colours array, without the length check that setData applies.
            this.colors = colors;
        }

        public void setValues(String[][] values) {
            this.values = values;
        }

        public void setData(String[][] values, int[][] colors) {
            // Rejects null or mismatched input, leaving the old data in place; values and
            // colors are only ever replaced together here.
            if (values == null || colors == null || values.length != colors.length) {
                return;
            }
            this.values = values;
            this.colors = colors;
        }
    }
}
