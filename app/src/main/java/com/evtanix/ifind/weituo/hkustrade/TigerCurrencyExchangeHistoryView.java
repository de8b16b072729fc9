/*
 * Shows a list of currency exchange records for a date range picked in the time-set view. A
 * refresh tap checks the range and calls requestHistory, which registers this view with
 * QueueManagement and sends the range as a text body through TradeProxy. Replies reach receive: a
 * table reply becomes a row-by-column string array for SimpleTableAdapter, and a text reply
 * becomes a message shown in place of the list. Both are posted to the view's own queue before the
 * UI is touched. onFinishInflate must run first, since it finds the child views and creates the
 * adapter that the other methods use.
 */
package com.evtanix.ifind.weituo.hkustrade;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.view.WTTimeSetView;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TigerCurrencyExchangeHistoryView extends LinearLayout implements ComponentContainer, Component, NetWorkClinet {

    /**
     * Together with the two keys below, this builds the request body: header, then
     * startDate=<begin>, CRLF, endDate=<end>. The begin and end strings are taken from timeSetView
     * when the request is sent.
     */
    private static final String REQUEST_HEADER = "reqtype=196608\r\n";
    private static final String START_DATE_KEY = "startDate=";
    private static final String END_DATE_KEY = "\r\nendDate=";
    /**
     * The COLUMN_* values are positions within one row of the array built in receive. Position i
     * holds the cells the reply gives for columnIds[i].
     */
    private static final int COLUMN_DATE = 0;
    private static final int COLUMN_ORIENTATION = 1;
    private static final int COLUMN_EXCHANGE_MONEY = 2;
    private static final int COLUMN_EXCHANGED_MONEY = 3;
    private static final int COLUMN_RATE = 4;
    private static final int COLUMN_TIME = 5;
    private static final int COLUMN_MONEY_TITLE = 6;
    /**
     * The order must match the COLUMN_* indexes. For example, COLUMN_RATE (4) reads the column
     * stored under columnIds[4]. Reordering this array moves data into the wrong views.
     */
    private static final int[] columnIds = new int[]{4000, 4001, 4002, 4003, 4004, 4005, 4006};

    private WTTimeSetView timeSetView;
    private ListView listView;
    private TextView emptyNoteView;
    private TextView exchangeTimeTitleView;
    private TextView exchangeMoneyTitleView;
    private TextView exchangedMoneyTitleView;
    private TextView exchangedRateTitleView;
    private LinearLayout titleBarLayout;
    /**
     * Created in initViews and set to null in onRemove. The posted table handler checks it for
     * null before use.
     */
    private SimpleTableAdapter adapter;

    /**
     * Read by every PatchProxy.proxy call in this class. When a replacement is installed and
     * isSupported is true, the method returns early without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public TigerCurrencyExchangeHistoryView(Context context) {
        super(context);
    }

    public TigerCurrencyExchangeHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TigerCurrencyExchangeHistoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93548, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skin colours are applied again each time the view comes to the foreground, so a theme
        // change made while it was hidden takes effect.
        applyTheme();
    }

    /**
     * Dereferences the views found in initViews, so it must not run before onFinishInflate.
     */
    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93549, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        timeSetView.initBackgroundRes();
        titleBarLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_fenlei_title_bar_bg));
        int textColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        exchangeTimeTitleView.setTextColor(textColor);
        exchangeMoneyTitleView.setTextColor(textColor);
        exchangedMoneyTitleView.setTextColor(textColor);
        exchangedRateTitleView.setTextColor(textColor);
        emptyNoteView.setTextColor(textColor);
        listView.setDivider(new ColorDrawable(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color)));
        // setDivider takes its height from the drawable, and a ColorDrawable has no intrinsic
        // height, so the 1-pixel height is set after it.
        listView.setDividerHeight(1);
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93550, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Undoes the registration made by QueueManagement.getInstanceId in requestHistory.
        // Clearing the adapter lets a reply already posted be dropped.
        QueueManagement.removeClient(this);
        adapter = null;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93553, new Class[0], TitleBarStruct.class);
        if (proxyResult.isSupported) {
            return (TitleBarStruct) proxyResult.result;
        }
        // A new struct and a new refresh button are built on every call. The button uses
        // titlebar_left_height for both its width and height.
        TitleBarStruct retVal = new TitleBarStruct();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.titlebar_left_height), getResources().getDimensionPixelSize(R.dimen.titlebar_left_height));
        View rightView = HxViewUtil.createTitleBarImageWithParams(getContext(), R.drawable.trade_refresh_img, layoutParams);
        rightView.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 93559, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The refresh tap is recorded before the date range is checked, so invalid ranges
                // are counted too.
                TradeCBASUtil.sendOperateCbasAppend(1, "shuaxin", null, true);
                // A result of 5 is the only value that sends the request; any other result is
                // turned into a tip text by DateUtil.getErrorMessage and shown in place of the
                // list. A limit of 0 years leaves the range length unchecked.
                int beginEndTimeInterval = DateUtil.validateDateRangeWithLimit("yyyyMMdd", timeSetView.getBeginTime(), timeSetView.getEndTime(), 0);
                if (beginEndTimeInterval == 5) {
                    requestHistory();
                } else {
                    String targetDay = DateUtil.getErrorMessage(getContext(), beginEndTimeInterval);
                    showMessage(targetDay);
                }
            }
        });
        retVal.setRightView(rightView);
        return retVal;
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 93554, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // The two instanceof checks are independent, not else-if. A struct that is neither type is
        // ignored.
        if (stuffBaseStruct instanceof StuffTableStruct) {
            StuffTableStruct tableStruct = (StuffTableStruct) stuffBaseStruct;
            int row = tableStruct.getRow();
            // Rows come from getRow(); a column whose data is null leaves null cells, which
            // bindText shows as blank.
            final String[][] tableData = new String[row][columnIds.length];
            for (int i = 0; i < columnIds.length; i++) {
                if (i >= columnIds.length) {
                    break;
                }
                // Reply data is stored column by column under each server id and is copied into
                // row-major form. With 3 rows, the column for columnIds[4] fills
                // tableData[0..2][4].
                String[] columnData = tableStruct.getData(columnIds[i]);
                if (columnData != null) {
                    for (int j = 0; j < row; j++) {
                        tableData[j][i] = columnData[j];
                    }
                }
            }
            // All view changes go through post, so receive itself never touches the views.
            post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93560, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // adapter is set to null in onRemove(), so a reply posted after removal is
                    // dropped here.
                    if (adapter == null) {
                        return;
                    }
                    // Data is replaced first; showList then calls notifyDataSetChanged, so the
                    // list redraws with the new rows.
                    adapter.setData(tableData);
                    showList();
                }
            });
        }
        if (stuffBaseStruct instanceof StuffTextStruct) {
            StuffTextStruct textStruct = (StuffTextStruct) stuffBaseStruct;
            // The text content, such as an error from the server, replaces the list via
            // showMessage.
            final String errorContent = textStruct.getContent();
            post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93561, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    showMessage(errorContent);
                }
            });
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem menu) {
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar ab) {

    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93551, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Runs after super so the inflated children exist when initViews looks them up.
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93552, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Created before setAdapter, and recreated each time the view is inflated.
        adapter = new SimpleTableAdapter();
        timeSetView = (WTTimeSetView) findViewById(R.id.timeset);
        titleBarLayout = (LinearLayout) findViewById(R.id.titlebar_layout);
        listView = (ListView) findViewById(R.id.deallist);
        emptyNoteView = (TextView) findViewById(R.id.empty_note);
        exchangeTimeTitleView = (TextView) findViewById(R.id.exchange_time_title);
        exchangeMoneyTitleView = (TextView) findViewById(R.id.exchange_money_title);
        exchangedMoneyTitleView = (TextView) findViewById(R.id.exchanged_money_title);
        exchangedRateTitleView = (TextView) findViewById(R.id.exchanged_rate_title);
        listView.setAdapter(adapter);
    }

    private void showList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93555, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        emptyNoteView.setVisibility(GONE);
        listView.setVisibility(VISIBLE);
        // Needed after setData because the adapter does not notify on its own.
        adapter.notifyDataSetChanged();
    }

    @Override
    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93557, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Framework entry point; it sends the same request as a refresh tap but skips the
        // date-range check.
        requestHistory();
    }

    private void requestHistory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93558, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If the queue is full, the exception is only logged and the request still goes out with a
        // queue id of -1.
        int queueid = -1;
        try {
            queueid = QueueManagement.getInstanceId(this);
        } catch (QueueFullException ignore) {
            Log.printStackTrace(ignore);
        }
        // 3724 and 22047 are passed unchanged to TradeProxy.sendSimpleRequest along with the queue
        // id.
        TradeProxy.sendSimpleRequest(3724, 22047, queueid,
                REQUEST_HEADER + START_DATE_KEY + timeSetView.getBeginTime() + END_DATE_KEY + timeSetView.getEndTime());
    }

    private void showMessage(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 93556, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list is always hidden. With a null message the note keeps its previous text and
        // visibility, so the screen can end up with neither list nor note showing.
        listView.setVisibility(GONE);
        if (message != null) {
            emptyNoteView.setText(message);
            emptyNoteView.setVisibility(VISIBLE);
        }
    }

    /**
     * Holds the sub-views of one inflated row. It is stored as the row view's tag so recycled rows
     * skip findViewById.
     */
    public class ViewHolder {

        TextView orientationView;
        TextView dateView;
        TextView timeView;
        TextView exchangeMoneyView;
        TextView exchangeMoneyTitleView;
        TextView exchangedMoneyView;
        TextView exchangedMoneyTitleView;
        TextView rateView;

        ViewHolder() {
        }
    }

    public class SimpleTableAdapter extends BaseAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * One String[7] per record, indexed by the COLUMN_* constants. It is null until the first
         * setData with non-null data.
         */
        private String[][] data;

        SimpleTableAdapter() {
        }

        /**
         * Null data is ignored and the previous rows stay; an empty reply clears an earlier list.
         */
        public void setData(String[][] data) {
            if (data != null) {
                this.data = data;
            }
        }

        @Override
        public int getCount() {
            if (data == null) {
                return 0;
            } else {
                return data.length;
            }
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 93562, new Class[]{Integer.TYPE}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            if (data == null || data.length == 0) {
                return 0;
            } else {
                return data[position];
            }
        }

        @Override
        public long getItemId(int position) {
            // Row position doubles as the id; records carry no stable id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 93563, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
            View retVal;
            ViewHolder viewHolder;
            // Rows are inflated only when the ListView has no recycled view to offer. Otherwise
            // the holder is taken back from the view's tag.
            if (convertView == null) {
                retVal = LayoutInflater.from(getContext()).inflate(R.layout.currency_exchange_history_item_view, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.orientationView = (TextView) retVal.findViewById(R.id.exchange_orientation);
                viewHolder.dateView = (TextView) retVal.findViewById(R.id.exchange_date);
                viewHolder.timeView = (TextView) retVal.findViewById(R.id.exchange_time);
                viewHolder.exchangeMoneyView = (TextView) retVal.findViewById(R.id.exchange_money);
                viewHolder.exchangeMoneyTitleView = (TextView) retVal.findViewById(R.id.exchange_money_title);
                viewHolder.exchangedMoneyView = (TextView) retVal.findViewById(R.id.exchanged_money);
                viewHolder.exchangedMoneyTitleView = (TextView) retVal.findViewById(R.id.exchanged_money_title);
                viewHolder.rateView = (TextView) retVal.findViewById(R.id.exchange_rate);
                retVal.setTag(viewHolder);
            } else {
                retVal = convertView;
                viewHolder = (ViewHolder) retVal.getTag();
            }
            // Each cell goes to its own view, except the COLUMN_MONEY_TITLE cell, which labels
            // both the exchange-money and the exchanged-money views.
            bindText(viewHolder.orientationView, data[position][COLUMN_ORIENTATION]);
            bindText(viewHolder.dateView, data[position][TigerCurrencyExchangeHistoryView.this.COLUMN_DATE]);
            bindText(viewHolder.timeView, data[position][COLUMN_TIME]);
            bindText(viewHolder.exchangeMoneyView, data[position][COLUMN_EXCHANGE_MONEY]);
            bindText(viewHolder.exchangeMoneyTitleView, data[position][COLUMN_MONEY_TITLE]);
            bindText(viewHolder.exchangedMoneyView, data[position][COLUMN_EXCHANGED_MONEY]);
            bindText(viewHolder.exchangedMoneyTitleView, data[position][COLUMN_MONEY_TITLE]);
            bindText(viewHolder.rateView, data[position][COLUMN_RATE]);
            return retVal;
        }

        private void bindText(TextView tv, String text) {
            if (PatchProxy.proxy(new Object[]{tv, text}, this, changeQuickRedirect, false, 93564, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Null or empty text clears the view (setText stores null as ""), so a row recycled
            // through convertView does not keep the text of whatever row used the view before.
            if (tv != null) {
                tv.setText(text);
                tv.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
            }
        }
    }
}
