/*
 * A trade screen lists past fills for a date range picked in the time-set view. The refresh button
 * checks the range, and requestRefresh sends the begin and end times as a control string. The
 * reply comes back through receive(): a table reply is copied into value and color matrices in
 * COLUMN_INDICES order and handed to SimpleTableAdapter on the UI queue, while a text reply is
 * shown in place of the list. The views are bound in onFinishInflate, which must happen before the
 * theme or any reply touches them.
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

/**
 * 我的港股和美股基础历史成交页面
 */
public class WeituoUsHistoryCjView extends WeiTuoActionbarFrame implements NetWorkClinet {

    /**
     * Table column IDs read from each reply; the position of an ID here is its column position in
     * the adapter matrices, so getView's column index i means the i-th entry, and position 9 holds
     * the market code.
     */
    private static final int[] COLUMN_INDICES = new int[] {
            2103,
            2141,
            2129,
            0,
            2128,
            2117,
            2109,
            2001,
            2102,
            2218, //市场
    };

    /**
     * formatTime only splits strings that contain this separator and also have TIME_STRING_LENGTH
     * characters.
     */
    private static final String TIME_SEPARATOR = ":";

    /**
     * 时间字符串长度
     */
    private static final int TIME_STRING_LENGTH = 16;

    /**
     * Supplies the begin and end time strings; the refresh click checks them as yyyyMMdd before
     * sending.
     */
    private WTTimeSetView timeSetView;
    //表头数据
    private LinearLayout titleBarLayout;
    private TextView entrustTimeTitle;
    private TextView costTitle;
    private TextView volumeTitle;
    private TextView amountTitle;

    private ListView dealList; //成交列表
    private TextView emptyNoteView;//当前无数据提示
    private SimpleTableAdapter adapter;




    /**
     * None of the constructors bind child views, so every view field stays null until
     * onFinishInflate runs initViews.
     */
    public WeituoUsHistoryCjView(final Context context) {
        super(context);
    }

    public WeituoUsHistoryCjView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoUsHistoryCjView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The header titles, list and empty note are looked up inside the wtqueryview container, while
     * the time-set view is looked up from this frame.
     */
    private void initViews() {
        timeSetView = findViewById(R.id.timeset);
        RelativeLayout weituoQueryView= findViewById(R.id.wtqueryview);
        titleBarLayout=weituoQueryView.findViewById(R.id.titlebar_layout);
        entrustTimeTitle=weituoQueryView.findViewById(R.id.wtsj_title);
        costTitle=weituoQueryView.findViewById(R.id.chengben_title);
        volumeTitle=weituoQueryView.findViewById(R.id.chengjiaoliang_title);
        amountTitle=weituoQueryView.findViewById(R.id.chengjiaoe_title);
        dealList = weituoQueryView.findViewById(R.id.deallist);
        emptyNoteView = weituoQueryView.findViewById(R.id.empty_note);
        // The adapter starts with zero rows, so the list is empty until the first table reply
        // arrives.
        adapter = new SimpleTableAdapter();
        dealList.setAdapter(adapter);
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        // The refresh button is square: both width and height use titlebar_left_height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.getResources()
                .getDimensionPixelSize(R.dimen.titlebar_left_height), this.getResources()
                .getDimensionPixelSize(R.dimen.titlebar_left_height));
        View refreshView = HxViewUtil.createTitleBarImageWithParams(getContext(), R.drawable.trade_refresh_img, layoutParams);
        refreshView.setTag("hexintj_shuaxin");
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A code other than 5 is turned into a message by getErrorMessage, and
                // showEmptyView then hides the list, so no request goes out for a rejected range.
                int checkCode = DateUtil.validateDateRangeWithLimit("yyyyMMdd", timeSetView.getBeginTime(), timeSetView.getEndTime(), 0);
                // 5 表示时间区间有效
                if (checkCode == 5) {
                    requestRefresh();
                } else {
                    String error = DateUtil.getErrorMessage(getContext(), checkCode);
                    showEmptyView(error);
                }
            }
        });
        titleBarStruct.setRightView(refreshView);
        return titleBarStruct;
    }

    /**
     * Views are bound after super.onFinishInflate so the inflated children can be found.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Sends the same query as the refresh button, but without the date-range check the click
     * performs.
     */
    @Override
    public void request() {
        requestRefresh();
    }

    /**
     * The skin is applied again every time the view comes to the foreground, so it picks up the
     * current theme's colors and drawables.
     */
    @Override
    public void onForeground() {
        initTheme();
    }

    private void initTheme() {
        int textColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        titleBarLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_fenlei_title_bar_bg));
        entrustTimeTitle.setTextColor(textColor);
        costTitle.setTextColor(textColor);
        volumeTitle.setTextColor(textColor);
        amountTitle.setTextColor(textColor);
        timeSetView.initBackgroundRes();
        findViewById(R.id.line1).setBackgroundColor(HxThemeManager
                .getSkinColor(getContext(), R.color.ifind_list_divide_color));
        findViewById(R.id.line2).setBackgroundColor(HxThemeManager
                .getSkinColor(getContext(), R.color.ifind_list_divide_color));
        findViewById(R.id.middle_line).setBackgroundColor(HxThemeManager
                .getSkinColor(getContext(), R.color.ifind_list_divide_color));
        timeSetView.initBackgroundRes();
        dealList.setDivider(new ColorDrawable(HxThemeManager
                .getSkinColor(getContext(), R.color.ifind_list_divide_color)));
        // The divider between rows is 1 pixel high.
        dealList.setDividerHeight(1);
        dealList.setSelector(SkinManager.getInstance().getDrawable(R.drawable.ifind_list_item_pressed_bg));
        emptyNoteView.setTextColor(HxThemeManager.getSkinColor(getContext(),
                R.color.ifind_text_dark_color));
    }

    /**
     * This must run after adapter.setData: it swaps the empty note for the list and then tells the
     * list to reload from the new matrices.
     */
    private void refreshTable() {
        emptyNoteView.setVisibility(GONE);
        dealList.setVisibility(VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * When the message is null, the list is still hidden, but the note keeps its earlier text and
     * visibility.
     */
    private void showEmptyView(final String message) {
        dealList.setVisibility(GONE);
        if (message != null) {
            emptyNoteView.setText(message);
            emptyNoteView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取实例id
     *
     * @return 实例id
     */
    private int getInstanceId() {
        // If QueueManagement throws QueueFullException, the error is logged and 0 is returned, so
        // the request is still sent with instance id 0.
        int instanceId = 0;
        try {
            instanceId = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            Log.printStackTrace(e);
        }
        return instanceId;
    }

    /**
     * The string is CRLF-separated key=value pairs: ctrlcount=2 must match the two
     * ctrlid/ctrlvalue pairs. With begin B and end E, ID 36633 carries B and ID 36634 carries E.
     * The times are sent as is, without checking.
     */
    public void requestRefresh() {
        final String beginTime = timeSetView.getBeginTime();
        final String endTime = timeSetView.getEndTime();
        String requestString = "ctrlcount=2\r\n";
        requestString += "ctrlid_0=" + 36633 + "\r\n";
        requestString += "ctrlvalue_0=" + beginTime + "\r\n";
        requestString += "ctrlid_1=" + 36634 + "\r\n";
        requestString += "ctrlvalue_1=" + endTime + "\r\n";
        // The reply is not returned here; it arrives later through receive().
        TradeProxy.sendSimpleRequest(3710,
                22036, getInstanceId(), requestString);
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * Only StuffTableStruct and StuffTextStruct are handled, and any other type is ignored. In
     * both cases the view changes are posted to the view's message queue rather than made in this
     * call.
     */
    @Override
    public void receive(final StuffBaseStruct stuffBaseStruct) {
        if (stuffBaseStruct instanceof StuffTableStruct) {
            final StuffTableStruct table = (StuffTableStruct) stuffBaseStruct;
            final int rows = table.getRow();
            // The matrices always have COLUMN_INDICES.length (10) columns, whatever the reply
            // holds.
            final int columns = COLUMN_INDICES.length;
            final String[][] values = new String[rows][columns];
            final int[][] colors = new int[rows][columns];

            for (int i = 0; i < columns; ++i) {
                if (i >= COLUMN_INDICES.length) {
                    break;
                }
                int attributeIndex = COLUMN_INDICES[i];
                // If the reply has no data or colors for an ID, that column stays null in values
                // and 0 in colors. getView still passes those cells to setCell, because its checks
                // only test row and column bounds.
                final String[] rowValues = table.getData(attributeIndex);
                final int[] rowColors = table.getDataColor(attributeIndex);
                if (rowValues == null || rowColors == null) {
                    continue;
                }

                // Each array returned for a column must hold at least rows entries.
                for (int j = 0; j < rows; ++j) {
                    values[j][i] = rowValues[j];
                    colors[j][i] = rowColors[j];
                }
            }

            post(new Runnable() {
                @Override
                public void run() {
                    // setData accepts an empty result, so with zero rows the list is cleared
                    // before refreshTable shows it.
                    adapter.setData(values, colors);
                    refreshTable();
                }
            });
        }

        // The text content replaces the list, for example a server notice that no records exist.
        if (stuffBaseStruct instanceof StuffTextStruct) {
            final String content = ((StuffTextStruct) stuffBaseStruct).getContent();
            post(new Runnable() {
                @Override
                public void run() {
                    showEmptyView(content);
                }
            });
        }
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // After super.onRemove, this view is removed as a client from QueueManagement, the
        // registry getInstanceId draws its id from.
        QueueManagement.removeClient(this);
    }

    /**
     * Holds two parallel matrices indexed [row][column position], where a column position follows
     * COLUMN_INDICES order.
     */
    public class SimpleTableAdapter extends BaseAdapter {
        private String[][] valueMatrix;
        /**
         * Starts null; hasColor treats null as missing, so colored cells are skipped until setData
         * supplies colors.
         */
        private int[][] colorMatrix;

        SimpleTableAdapter() {
            this.valueMatrix = new String[0][0];
        }

        /**
         * A string of exactly 16 characters that contains ':' is broken after its 8th character.
         * For example, "abcdefgh12:34:56" becomes "abcdefgh" and "12:34:56" on two lines. Any
         * other string, including null, is returned unchanged.
         */
        private String formatTime(final String time) {
            String ret = time;
            if (time != null && time.length() == TIME_STRING_LENGTH && time.contains(TIME_SEPARATOR)) {
                ret = time.substring(0, 8) + "\n" + time.substring(8);
            }
            return ret;
        }

        /**
         * Unlike setData, this and setValues replace one matrix without checking that the row
         * counts match the other.
         */
        public void setColors(final int[][] colors) {
            this.colorMatrix = colors;
        }

        public void setData(final String[][] values, final int[][] colors) {
            // Null inputs or mismatched row counts leave the previous matrices in place; zero rows
            // clear the table.
            if (values == null || colors == null || values.length != colors.length) {
                return;
            }
            valueMatrix = values;
            colorMatrix = colors;
        }

        public void setValues(final String[][] values) {
            this.valueMatrix = values;
        }

        private void setCell(final TextView tv, final String val, final int color) {
            if (tv != null) {
                tv.setText(val);
                tv.setTextColor(color);
            }
        }

        @Override
        public int getCount() {
            // The row count comes from valueMatrix alone; a shorter colorMatrix only makes
            // hasColor fail for the extra rows.
            return valueMatrix == null ? 0 : valueMatrix.length;
        }

        @Override
        public Object getItem(final int position) {
            // Rows are not exposed as items; getView reads the matrices directly by position.
            return null;
        }

        @Override
        public long getItemId(final int position) {
            return 0;
        }

        /**
         * This checks bounds only. A cell that holds null still passes, and setCell then sets null
         * text.
         */
        private boolean hasValue(final String[][] valueMatrix, final int rowIndex, final int columnIndex) {
            return valueMatrix != null && valueMatrix.length > rowIndex && valueMatrix[rowIndex] != null
                    && valueMatrix[rowIndex].length > columnIndex;
        }

        private boolean hasColor(final int[][] colorSet, final int rowIndex, final int columnIndex) {
            return colorSet != null && colorSet.length > rowIndex && colorSet[rowIndex] != null
                    && colorSet[rowIndex].length > columnIndex;
        }

        /**
         * A recycled convertView keeps its old text, colors and icons for any cell whose checks
         * fail, because such cells are not reset.
         */
        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            View view = convertView;
            if (convertView == null) {
                // Inflating with a null parent means the row layout's own layout parameters are
                // not applied against the list.
                view = LayoutInflater.from(getContext()).inflate(R.layout.view_weituo_us_item, null);
            }

            final ImageView buysaleImg = view.findViewById(R.id.buysale_image);
            if (hasValue(valueMatrix, position, 0) && hasColor(colorMatrix, position, 0)) {
                setCell((TextView) view.findViewById(R.id.result0),
                        valueMatrix[position][0], HxThemeManager.resolveServerColor(colorMatrix[position][0], getContext()));
            }

            //成交时间
            if (hasValue(valueMatrix, position, 1) && hasColor(colorMatrix, position, 1)) {
                setCell((TextView) view.findViewById(R.id.result1),
                        formatTime(valueMatrix[position][1]), HxThemeManager.resolveServerColor(colorMatrix[position][1], getContext()));
            }

            //交易类别
            if (hasValue(valueMatrix, position, 2) && hasColor(colorMatrix, position, 2)) {
                setCell((TextView) view.findViewById(R.id.result2),
                        valueMatrix[position][2], HxThemeManager.resolveServerColor(colorMatrix[position][2], getContext()));
                // The buy/sell icon comes from the color the server gave column 2. If it resolves
                // to the skin's new_blue, the sale icon is shown; if it resolves to ifind_new_red,
                // the buy icon is shown; any other color hides the icon but keeps its space.
                if (HxThemeManager.resolveServerColor(colorMatrix[position][2], getContext()) == HxThemeManager
                        .getSkinColor(getContext(), R.color.new_blue)) {
                    buysaleImg.setVisibility(View.VISIBLE);
                    buysaleImg.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.weituo_withdrawals_sale_icon));
                } else if (HxThemeManager.resolveServerColor(colorMatrix[position][2], getContext()) == HxThemeManager
                        .getSkinColor(getContext(), R.color.ifind_new_red)) {
                    buysaleImg.setVisibility(View.VISIBLE);
                    buysaleImg.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.weituo_withdrawals_buy_icon));
                } else {
                    buysaleImg.setVisibility(View.INVISIBLE);
                }
            }

            if (hasValue(valueMatrix, position, 3) && hasColor(colorMatrix, position, 3)) {
                setCell((TextView) view.findViewById(R.id.result3),
                        valueMatrix[position][3], HxThemeManager.resolveServerColor(colorMatrix[position][3], getContext()));
            }

            if (hasValue(valueMatrix, position, 4) && hasColor(colorMatrix, position, 4)) {
                setCell((TextView) view.findViewById(R.id.result4),
                        valueMatrix[position][4], HxThemeManager.resolveServerColor(colorMatrix[position][4], getContext()));
            }

            if (hasValue(valueMatrix, position, 5) && hasColor(colorMatrix, position, 5)) {
                setCell((TextView) view.findViewById(R.id.result5),
                        valueMatrix[position][5], HxThemeManager.resolveServerColor(colorMatrix[position][5], getContext()));
            }

            if (hasValue(valueMatrix, position, 6) && hasColor(colorMatrix, position, 6)) {
                setCell((TextView) view.findViewById(R.id.result6),
                        valueMatrix[position][6], HxThemeManager.resolveServerColor(colorMatrix[position][6], getContext()));
            }

            if (hasValue(valueMatrix, position, 7) && hasColor(colorMatrix, position, 7)) {
                setCell((TextView) view.findViewById(R.id.result7),
                        valueMatrix[position][7], HxThemeManager.resolveServerColor(colorMatrix[position][7], getContext()));
            }
            //市场
            if (hasValue(valueMatrix, position, 9)) {
                ImageView stockTypeImage = view.findViewById(R.id.stock_type_image);
                if ("HK".equals(valueMatrix[position][9])){
                    stockTypeImage.setVisibility(View.VISIBLE);
                    stockTypeImage.setImageResource(R.drawable.yyb_support_hk_logo);
                }else if ("US".equals(valueMatrix[position][9])){
                    stockTypeImage.setVisibility(View.VISIBLE);
                    stockTypeImage.setImageResource(R.drawable.yyb_support_us_logo);

                }else{
                    stockTypeImage.setVisibility(View.INVISIBLE);
                }
            }
            return view;
        }
    }
}
