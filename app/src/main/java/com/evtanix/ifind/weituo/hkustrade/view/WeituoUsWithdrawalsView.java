/*
 * Shows an account's open orders as a list that the user can cancel or modify, talking to the
 * server through TradeProxy requests whose replies arrive in receive. The request method and the
 * title bar's refresh button call requestRefresh. A table reply is copied column by column into
 * parallel String and color grids, then posted to SimpleTableAdapter and shown. Tapping a row
 * either sends localRequest at once or, when HkUsQsConfig.isHelpQsId holds, toggles
 * selectedPosition so that the row's button group offers cancel or modify. Text replies open
 * dialogs: a 3024 reply asks for confirmation and its OK sends requestCancel, while 3008 and 3009
 * show a notice whose dismissal triggers another refresh.
 */
package com.evtanix.ifind.weituo.hkustrade.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.listview.HexinChiCangListView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.hkustrade.HKUSTradeUtils;
import com.evtanix.ifind.weituo.hkustrade.HkUsQsConfig;
import com.evtanix.ifind.weituo.hkustrade.WeiTuoActionbarFrame;
import com.evtanix.ifind.weituo.hkustrade.WeituoTitleBuilder;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 撤单页面
 */
public class WeituoUsWithdrawalsView extends WeiTuoActionbarFrame implements Component, NetWorkClinet {

    /**
     * Passed to every PatchProxy.proxy call in this class. When the proxy reports a call as
     * supported, the method returns at once, or returns the proxy's result, instead of running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * JSON keys read by parseRecallList. CONTENT_NAME names the field that holds the array text,
     * and each array element supplies a KEY_NAME and a VALUE_NAME string.
     */
    private static final String KEY_NAME = "key";

    private static final String VALUE_NAME = "value";

    private static final String CONTENT_NAME = "content";

    /**
     * If the first parsed recall value contains this text, the confirmation dialog view is built
     * as a buy warning instead of the default.
     */
    private static final String BUY_LABEL = "买";

    /**
     * formatTime splits a time over two lines only when it has exactly this length and also
     * contains SEPARATOR.
     */
    private static final int TIME_LENGTH = 16;

    private static final String SEPARATOR = ":";

    private static final int FLAG_ON = 1;

    private static final int FLAG_OFF = 0;

    /**
     * Server column ids read in receive. The position of an id in this array becomes its column
     * index in every adapter row: getView uses positions 0 to 7 and 13, onFunctionClick uses 0, 3,
     * 6, 8 and 13, and getOrderIndex uses 12. Reordering or removing entries shifts all of these
     * uses.
     */
    private static final int[] COLUMN_INDEXES = {
            2103, 2140, 2127, 3638, 2126, 2128, 2109, 2946, 2102, 2116, 2121, 3639, 999, 2218};

    private LinearLayout titleBarLayout;

    private TextView entrustTimeTitle;

    private TextView orderTitle;

    private TextView dealTitle;

    private TextView statusTitle;

    /**
     * The order list. Its setmPosition is told the selected index whenever a click changes
     * selectedPosition.
     */
    private HexinChiCangListView withdrawalList;

    /**
     * Shown with server text by showEmptyView, and hidden again by showTable as soon as a table
     * reply arrives.
     */
    private TextView emptyNoteView;

    /**
     * Created in initViews and attached to withdrawalList. It keeps the rows last accepted by
     * setData until the next valid table reply.
     */
    SimpleTableAdapter tableAdapter;

    /**
     * Index of the row whose button group is expanded, or -1 for none. It changes only through row
     * clicks in the isHelpQsId case, and onFunctionClick resets it to -1 after it acts.
     */
    private int selectedPosition = -1;

    public WeituoUsWithdrawalsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WeituoUsWithdrawalsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoUsWithdrawalsView(Context context) {
        super(context);
    }

    /**
     * 清除刷新的动画
     */
    private void clearRefreshAnimation() {
        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 94370,
                new Class[] {}, Void.TYPE).isSupported) {
            return;
        }
        // Posted to the view's message queue, like the other UI updates made from receive.
        // arrowImageView stays null until getTitleStruct assigns it, which is why it is checked
        // before use.
        post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 94383,
                        new Class[] {}, Void.TYPE).isSupported) {
                    return;
                }
                if (arrowImageView != null) {
                    arrowImageView.clearAnimation();
                }
            }
        });
    }

    /**
     * Returns the id that QueueManagement assigns to this view, and every TradeProxy request here
     * sends it. If QueueFullException is thrown, the trace is logged and 0 is returned in place of
     * a real id.
     */
    private int getInstanceId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect,
                false, 94362, new Class[] {}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        int id = 0;
        try {
            id = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            Log.printStackTrace(e);
        }
        return id;
    }

    /**
     * Applies skin colors to the header titles, the three divider lines, the list divider and the
     * empty note. It reads fields that initViews sets, and onForeground calls it each time the
     * page comes back so that skin changes take effect.
     */
    private void initTheme() {
        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 94353,
                new Class[] {}, Void.TYPE).isSupported) {
            return;
        }
        int textColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);
        int backgroundColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg);
        setBackgroundColor(backgroundColor);
        titleBarLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_fenlei_title_bar_bg));
        entrustTimeTitle.setTextColor(textColor);
        orderTitle.setTextColor(textColor);
        dealTitle.setTextColor(textColor);
        statusTitle.setTextColor(textColor);
        findViewById(R.id.line1).setBackgroundColor(
                HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
        findViewById(R.id.line2).setBackgroundColor(
                HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
        findViewById(R.id.middle_line).setBackgroundColor(
                HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));

        // The list gets a one-pixel divider and a transparent selector, so a tapped row shows no
        // press highlight; selection is shown instead by the expanded button group.
        withdrawalList.setDivider(new ColorDrawable(HxThemeManager.getSkinColor(getContext(),
                R.color.ifind_list_divide_color)));
        withdrawalList.setDividerHeight(1);
        withdrawalList.setSelector(R.color.transparent);

        emptyNoteView.setTextColor(HxThemeManager.getSkinColor(getContext(),
                R.color.ifind_text_dark_color));
    }

    /**
     * 撤单请求
     */
    private void requestCancel() {
        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 94367,
                new Class[] {}, Void.TYPE).isSupported) {
            return;
        }
        // Sends a cancel request with an empty body. Its only caller is the OK button of the
        // confirmation dialog built by the Context overload of showDialog.
        TradeProxy.sendSimpleRequest(3707, 22007, getInstanceId(), "");
    }

    /**
     * 显示提示对话框，关闭后按类型刷新列表
     */
    private void showDialog(final String title, final String content, final int type) {
        if (PatchProxy.proxy(new Object[] {title, content, type}, this, changeQuickRedirect,
                false, 94364, new Class[] {String.class, String.class, int.class},
                Void.TYPE).isSupported) {
            return;
        }
        // The dialog is built inside a posted Runnable, so it is created from the view's queue;
        // title and content come straight from a StuffTextStruct.
        post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 94376,
                        new Class[] {}, Void.TYPE).isSupported) {
                    return;
                }
                String okNote = getResources().getString(R.string.button_ok);
                final Dialog dialog =
                        HXDialogFactory.createSingleButtonDialog(getContext(), title, content, okNote);
                Button okButton = dialog.findViewById(R.id.ok_btn);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[] {v}, this, changeQuickRedirect, false,
                                94377, new Class[] {View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                // Dismissal by any means runs this listener, but only types 3008 and 3009 trigger
                // requestRefresh. receive passes only those two ids to this overload, so each such
                // notice ends with a reload once it is closed.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (PatchProxy.proxy(new Object[] {dialogInterface}, this, changeQuickRedirect,
                                false, 94378, new Class[] {DialogInterface.class},
                                Void.TYPE).isSupported) {
                            return;
                        }
                        if ((3008 == type || 3009 == type) && tableAdapter != null) {
                            requestRefresh();
                        }
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * 显示无数据界面
     *
     * @param content
     */
    private void showEmptyView(String content) {
        if (PatchProxy.proxy(new Object[] {content}, this, changeQuickRedirect, false, 94361,
                new Class[] {String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list is hidden even when content is null; in that case the empty note keeps its
        // previous text and visibility, so the screen can show neither.
        withdrawalList.setVisibility(GONE);
        if (content != null) {
            emptyNoteView.setText(content);
            emptyNoteView.setVisibility(VISIBLE);
        }
    }

    /**
     * 跳转到改单界面
     */
    private void gotoModifyFrame(int queueId, EQBasicStockInfo item, int index) {
        if (PatchProxy.proxy(new Object[] {queueId, item, index}, this, changeQuickRedirect, false,
                94371, new Class[] {int.class, EQBasicStockInfo.class, int.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // queueId is the target frame id chosen by onFunctionClick from the sell test. The stock
        // info travels as the param value with type 21, and the index extra is the row's order
        // index from getOrderIndex. runOnMainThread hands the action to the main thread.
        EQAction extraAction = new EQGotoFrameAction(1, queueId);
        EQParam param = new EQParam(21, item);
        param.putExtraKeyValue("index", index);
        param.putExtraKeyValue("改撤单", "改撤单");
        extraAction.setParam(param);
        TradeProxy.runOnMainThread(extraAction);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 94352,
                new Class[] {}, Void.TYPE).isSupported) {
            return;
        }
        // Must run before initTheme, receive, showTable or any click handling, because every view
        // field and tableAdapter stay null until these lookups.
        titleBarLayout = (LinearLayout) findViewById(R.id.titlebar_layout);
        entrustTimeTitle = (TextView) findViewById(R.id.wtsj_title);
        orderTitle = (TextView) findViewById(R.id.cbdd_title);
        dealTitle = (TextView) findViewById(R.id.wtcj_title);
        statusTitle = (TextView) findViewById(R.id.status_title);

        withdrawalList = (HexinChiCangListView) findViewById(R.id.withdrawallist);
        emptyNoteView = (TextView) findViewById(R.id.empty_note);
        tableAdapter = new SimpleTableAdapter();
        withdrawalList.setAdapter(tableAdapter);
        withdrawalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[] {parent, view, position, id}, this,
                        changeQuickRedirect, false, 94373,
                        new Class[] {AdapterView.class, View.class, int.class, long.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // When isHelpQsId holds for getCurrentQsId(), a click only toggles the selection.
                // Tapping the selected row again sets -1 and collapses it, and tapping another row
                // moves the expansion there. Otherwise the tap sends localRequest directly and no
                // button group appears.
                if (HkUsQsConfig.isHelpQsId(getCurrentQsId())) {
                    if (selectedPosition == position) {
                        selectedPosition = -1;
                    } else {
                        selectedPosition = position;
                    }
                    withdrawalList.setmPosition(selectedPosition);
                    tableAdapter.notifyDataSetChanged();
                } else {
                    localRequest(position);
                }
            }
        });
    }

    /**
     * True when detail parses as a JSON object; a JSON array or plain text counts as invalid. The
     * caller uses it to choose between the key/value recall dialog and the plain confirm dialog.
     */
    private boolean isJsonValid(String detail) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {detail}, this,
                changeQuickRedirect, false, 94366, new Class[] {String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        try {
            new JSONObject(detail);
        } catch (JSONException ex) {
            return false;
        }
        return true;
    }

    /**
     * Treats the selected row as a sell when its column 2 server color resolves to the skin's
     * new_blue; getView uses the same test to choose the sale icon. It indexes colors by
     * selectedPosition, so a row has to be selected first.
     */
    private boolean isSellSelected(int[][] colors) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {colors}, this,
                changeQuickRedirect, false, 94372, new Class[] {int[][].class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (HxThemeManager.resolveServerColor(colors[selectedPosition][2], getContext()) != HxThemeManager
                .getSkinColor(getContext(), R.color.new_blue)) {
            return false;
        }
        return true;
    }

    /**
     * Keeps one row per order and one column per COLUMN_INDEXES entry in two parallel arrays, text
     * and server color codes, and binds them to row views. It also receives the button group's
     * clicks for the expanded row.
     */
    public class SimpleTableAdapter extends BaseAdapter implements ExpandButtonGroup.OnFunctionClickListener {

        private int[][] colors;

        /**
         * Starts as an empty array, so getCount returns 0 before the first table reply arrives.
         */
        private String[][] values = new String[0][0];

        /**
         * 改单标识
         */
        private static final int ORDER_INDEX_COLUMN = 12;

        SimpleTableAdapter() {
        }

        /**
         * The button group's callback. Position 1 cancels the selected order through localRequest,
         * and position 0 opens the modify frame. Both read the row at selectedPosition, so a row
         * must be expanded first. Afterwards the selection is cleared and the list redrawn, except
         * when the order-type check below returns early and leaves the row expanded.
         */
        @Override
        public void onFunctionClick(int position) {
            if (PatchProxy.proxy(new Object[] {position}, this, changeQuickRedirect, false, 94388,
                    new Class[] {int.class}, Void.TYPE).isSupported) {
                return;
            }
            if (position == 1) {//撤单
                TradeCBASUtil.sendJoinedFunctionPoints("weituodingdan", "chedan");
                localRequest(selectedPosition);
            } else if (position == 0) {//改单
                // Because && binds tighter than ||, column 3 equal to "止损(%)" is refused for every
                // getCurrentQsId(), while "止损(价差)" is refused only when the id is "90009".
                if ("90009".equals(getCurrentQsId()) && "止损(价差)".equals(values[selectedPosition][3])
                        || "止损(%)".equals(values[selectedPosition][3])) {
                    ToastUtil.showTextToastOnMain(getContext(), "该订单类型不支持修改", 2000);
                    return;
                }
                TradeCBASUtil.sendJoinedFunctionPoints("weituodingdan", "gaidan");
                // The modify frame gets the order index, the stock name from column 0 and the code
                // from column 8 normalized by HKUSTradeUtils. It also gets extra params taken from
                // columns 6 and 13. isSellSelected then chooses frame 3715 for sells and 3714 for
                // everything else.
                int index = getOrderIndex(selectedPosition);
                String queryId = values[selectedPosition][8];
                String trUserid = HKUSTradeUtils.normalizeStockCode(queryId);
                EQBasicStockInfo info = new EQBasicStockInfo(values[selectedPosition][0], trUserid);
                HashMap<String, String> moreStockInfo = new HashMap<String, String>();
                moreStockInfo.put("jylx", values[selectedPosition][6]);
                // 13 stands for one of HK/US
                moreStockInfo.put("StockType", values[selectedPosition][13]);
                info.setMoreParams(moreStockInfo);
                if (isSellSelected(colors)) {
                    gotoModifyFrame(3715, info, index);
                } else {
                    gotoModifyFrame(3714, info, index);
                }
            }
            selectedPosition = -1;
            notifyDataSetChanged();
        }

        /**
         * Reads column 12 of the row and truncates it to an int through Double.parseDouble, so "7"
         * gives 7. A null array, an out-of-range position, or a value that StringUtils.isNumeric
         * rejects gives -1; localRequest then sends that -1 unchanged as its index.
         */
        public int getOrderIndex(int position) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {position}, this,
                    changeQuickRedirect, false, 94384, new Class[] {int.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
            if (values == null || values.length <= position || position < 0) {
                return -1;
            }
            String index = values[position][ORDER_INDEX_COLUMN];
            if (StringUtils.isNumeric(index)) {
                return (int) Double.parseDouble(index);
            }
            return -1;
        }

        public void setColors(int[][] colors) {
            this.colors = colors;
        }

        @Override
        public int getCount() {
            return values == null ? 0 : values.length;
        }

        @Override
        public Object getItem(int position) {
            return (values != null && values.length >= position) ? values[position] : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Splits a 16-character time that contains a colon after its eighth character. For
         * example, "ABCDEFGH12:34:56" becomes "ABCDEFGH", a newline, then "12:34:56". Any other
         * value, including null, is returned unchanged.
         */
        private String formatTime(String time) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {time}, this,
                    changeQuickRedirect, false, 94386, new Class[] {String.class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            return time != null && time.length() == TIME_LENGTH && time.contains(SEPARATOR) ?
                    time.substring(0, 8) + "\n" + time.substring(8) : time;
        }

        /**
         * Bounds checks that let getView skip a missing or short row instead of indexing past it.
         * A column is bound only when both this check and hasValue pass for it.
         */
        private boolean hasColor(int[][] values, int firstIndex, int secondIndex) {
            return values != null && values.length > firstIndex && values[firstIndex] != null
                    && values[firstIndex].length > secondIndex;
        }

        /**
         * The same check for the text grid. Column 13 is checked with this alone because it is
         * shown as an image and needs no color.
         */
        private boolean hasValue(String[][] values, int firstIndex, int secondIndex) {
            return values != null && values.length > firstIndex && values[firstIndex] != null
                    && values[firstIndex].length > secondIndex;
        }

        private void setColoredText(TextView textView, String text, int color) {
            if (PatchProxy.proxy(new Object[] {textView, text, color}, this, changeQuickRedirect,
                    false, 94387, new Class[] {TextView.class, String.class, int.class},
                    Void.TYPE).isSupported) {
                return;
            }
            if (textView != null) {
                textView.setText(text);
                textView.setTextColor(color);
            }
        }

        /**
         * Inflates the row layout only when no recycled view is offered, and caches its children
         * in a ViewHolder stored as the tag. A cell whose value or color is missing is not
         * written, so a recycled row keeps its earlier text there.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult proxyResult = PatchProxy.proxy(
                    new Object[] {position, convertView, parent}, this, changeQuickRedirect, false,
                    94385, new Class[] {int.class, View.class, ViewGroup.class}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
            ViewHolder holder;
            if (convertView == null) {
                convertView =
                        LayoutInflater.from(getContext()).inflate(R.layout.view_weituo_us_item,
                                null);
                holder = new ViewHolder();
                holder.functionGroup = convertView.findViewById(R.id.functionlayout);
                holder.buySaleImage = convertView.findViewById(R.id.buysale_image);
                holder.column0 = convertView.findViewById(R.id.result0);
                holder.column1 = convertView.findViewById(R.id.result1);
                holder.column2 = convertView.findViewById(R.id.result2);
                holder.column3 = convertView.findViewById(R.id.result3);
                holder.column4 = convertView.findViewById(R.id.result4);
                holder.column5 = convertView.findViewById(R.id.result5);
                holder.column6 = convertView.findViewById(R.id.result6);
                holder.column7 = convertView.findViewById(R.id.result7);
                holder.stockTypeImage = convertView.findViewById(R.id.stock_type_image);

                holder.divider = convertView.findViewById(R.id.line0);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Background, button titles and icons, and the click listener are reapplied on every
            // bind, so a recycled button group always reports to this adapter.
            convertView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.chicang_item_bg));
            holder.functionGroup.setButtonGroupTextAndImg(HkUsQsConfig.menuTitles, HkUsQsConfig.menuIcons);
            holder.functionGroup.init();
            holder.functionGroup.setOnFunctionClickListener(this);
            if (hasValue(values, position, 0) && hasColor(colors, position, 0)) {
                setColoredText(holder.column0, values[position][0],
                        HxThemeManager.resolveServerColor(colors[position][0], getContext()));
            }

            if (hasValue(values, position, 1) && hasColor(colors, position, 1)) {
                String time = formatTime(values[position][1]);
                setColoredText(holder.column1, time,
                        HxThemeManager.resolveServerColor(colors[position][1], getContext()));
            }

            if (hasValue(values, position, 2) && hasColor(colors, position, 2)) {
                setColoredText(holder.column2, values[position][2],
                        HxThemeManager.resolveServerColor(colors[position][2], getContext()));
                // A column 2 color that resolves to new_blue selects the sale icon; any other
                // color selects the buy icon. isSellSelected repeats this test when it chooses the
                // modify frame.
                if (HxThemeManager.resolveServerColor(colors[position][2], getContext()) == HxThemeManager
                        .getSkinColor(getContext(), R.color.new_blue)) {
                    holder.buySaleImage.setImageDrawable(SkinManager.getInstance().getDrawable(
                            R.drawable.weituo_withdrawals_sale_icon));
                } else {
                    holder.buySaleImage.setImageDrawable(SkinManager.getInstance().getDrawable(
                            R.drawable.weituo_withdrawals_buy_icon));
                }
            }

            if (hasValue(values, position, 3) && hasColor(colors, position, 3)) {
                setColoredText(holder.column3, values[position][3],
                        HxThemeManager.resolveServerColor(colors[position][3], getContext()));
            }

            if (hasValue(values, position, 4) && hasColor(colors, position, 4)) {
                setColoredText(holder.column4, values[position][4],
                        HxThemeManager.resolveServerColor(colors[position][4], getContext()));
            }

            if (hasValue(values, position, 5) && hasColor(colors, position, 5)) {
                setColoredText(holder.column5, values[position][5],
                        HxThemeManager.resolveServerColor(colors[position][5], getContext()));
            }

            if (hasValue(values, position, 6) && hasColor(colors, position, 6)) {
                setColoredText(holder.column6, values[position][6],
                        HxThemeManager.resolveServerColor(colors[position][6], getContext()));
            }

            if (hasValue(values, position, 7) && hasColor(colors, position, 7)) {
                setColoredText(holder.column7, values[position][7],
                        HxThemeManager.resolveServerColor(colors[position][7], getContext()));
            }
            // Any stock type other than HK or US hides the badge but keeps its space. A row
            // without column 13 leaves the badge exactly as it was last bound.
            if (hasValue(values, position, 13)) {
                // 这里需要根据stocktype来更新imageView的标识
                if ("HK".equals(values[position][13])) {
                    holder.stockTypeImage.setVisibility(VISIBLE);
                    holder.stockTypeImage.setImageResource(R.drawable.yyb_support_hk_logo);
                } else if ("US".equals(values[position][13])) {
                    holder.stockTypeImage.setVisibility(VISIBLE);
                    holder.stockTypeImage.setImageResource(R.drawable.yyb_support_us_logo);
                } else {
                    holder.stockTypeImage.setVisibility(INVISIBLE);
                }
            }

            // The button group and its divider are shown only for selectedPosition in the
            // isHelpQsId case. Any other row whose recycled view still shows the group is
            // collapsed, and in the non-help case only the group is hidden.
            if (HkUsQsConfig.isHelpQsId(getCurrentQsId())) {
                if (position == selectedPosition) {
                    holder.divider.setBackgroundColor(HxThemeManager.getSkinColor(getContext(),
                            R.color.ifind_list_divide_color));
                    holder.functionGroup.initTheme();
                    holder.divider.setVisibility(VISIBLE);
                    holder.functionGroup.setVisibility(VISIBLE);
                } else if (holder.functionGroup.getVisibility() == VISIBLE) {
                    holder.divider.setVisibility(GONE);
                    holder.functionGroup.setVisibility(GONE);
                }
            } else if (holder.functionGroup.getVisibility() == VISIBLE) {
                holder.functionGroup.setVisibility(GONE);
            }
            return convertView;
        }

        /**
         * New data is taken only when both arrays are non-null and have equal row counts. An empty
         * result clears the previous rows, so the list is emptied by a zero-row reply; showTable
         * still runs afterwards.
         */
        public void setData(String[][] values, int[][] colors) {
            if (values == null || colors == null || values.length != colors.length) {
                return;
            }
            this.values = values;
            this.colors = colors;
        }

        public void setValues(String[][] values) {
            this.values = values;
        }

        /**
         * Caches a row's child views so that getView fills them without calling findViewById
         * again.
         */
        public class ViewHolder {
            private TextView column0;

            private TextView column1;

            private TextView column2;

            private TextView column3;

            private TextView column4;

            private TextView column5;

            private TextView column6;

            private TextView column7;

            private ImageView buySaleImage;

            private View divider;

            private ExpandButtonGroup functionGroup;

            // 用来指示当前数据是 hk 或者 us
            private ImageView stockTypeImage;

            ViewHolder() {
            }
        }

    }

    /**
     * One key/value pair from the JSON content of a confirmation reply. parseRecallList builds
     * these, and WeituoUsWithdrawalDialogView receives them for display.
     */
    public static class RecallDataModel {

        public static ChangeQuickRedirect changeQuickRedirect;

        String key;

        String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Runs once the layout's children exist, which is the earliest point at which initViews can
     * find them.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 94356,
                new Class[] {}, Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Updates the button bar text and reapplies the theme each time the page comes to the front.
     * It sends no data request; loading is left to request.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 94357,
                new Class[] {}, Void.TYPE).isSupported) {
            return;
        }
        changeButtonBarText();
        initTheme();
    }

    @Override
    public void onBackground() {
    }

    /**
     * Drops this view's QueueManagement registration, the counterpart of the id that getInstanceId
     * obtains for requests.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 94358,
                new Class[] {}, Void.TYPE).isSupported) {
            return;
        }
        QueueManagement.removeClient(this);
    }

    @Override
    public int OnNotifyProcess(String message) {

        return 0;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    /**
     * Every reply first stops the refresh animation. A StuffTableStruct becomes a grid of rowCount
     * rows by COLUMN_INDEXES.length columns, copied column by column. A column that the reply
     * lacks, in either text or color, is skipped, so each row holds null text and color 0 there,
     * and getView then skips that cell's text.
     */
    @Override
    public void receive(StuffBaseStruct structBase) {
        if (PatchProxy.proxy(new Object[] {structBase}, this, changeQuickRedirect, false, 94354,
                new Class[] {StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        clearRefreshAnimation();
        if (structBase instanceof StuffTableStruct) {
            final StuffTableStruct stuffTableStruct = (StuffTableStruct) structBase;

            int rowCount = stuffTableStruct.getRow();
            int columnCount = COLUMN_INDEXES.length;
            final int[][] colors = new int[rowCount][columnCount];
            final String[][] values = new String[rowCount][columnCount];
            for (int i = 0; i < columnCount && i < COLUMN_INDEXES.length; i++) {
                int columnIndex = COLUMN_INDEXES[i];
                String[] columnValues = stuffTableStruct.getData(columnIndex);
                int[] columnColors = stuffTableStruct.getDataColor(columnIndex);
                if (columnValues == null || columnColors == null) {
                    continue;
                }

                for (int j = 0; j < rowCount; j++) {
                    values[j][i] = columnValues[j];
                    colors[j][i] = columnColors[j];
                }
            }
            // The grids are final locals handed to a posted Runnable, so the adapter changes only
            // from the view's queue. showTable runs after setData even when setData rejects
            // mismatched arrays, so the list is still shown with its old rows.
            post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 94374,
                            new Class[] {}, Void.TYPE).isSupported) {
                        return;
                    }
                    tableAdapter.setData(values, colors);
                    showTable();
                }
            });
        } else if (structBase instanceof StuffTextStruct) {
            final StuffTextStruct textStruct = (StuffTextStruct) structBase;
            // Text replies are dispatched by id. 3008 and 3009 show a notice that refreshes on
            // dismissal, 3024 shows the cancel confirmation, and any other id hides the list and
            // shows its content as the empty note.
            switch (textStruct.getId()) {
                case 3008:
                case 3009:
                    showDialog(textStruct.getCaption(), textStruct.getContent(), textStruct.getId());
                    break;
                case 3024:
                    showDialog(textStruct.getCaption(), textStruct.getContent(), getContext());
                    break;
                default:
                    post(new Runnable() {

                        // The content is read when the Runnable is created, not when it runs.
                        final String content = textStruct.getContent();

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false,
                                    94375, new Class[] {}, Void.TYPE).isSupported) {
                                return;
                            }
                            showEmptyView(content);
                        }
                    });
                    break;
            }
        }

    }

    /**
     * 撤单项点击本地请求
     *
     * @param position
     */
    public void localRequest(int position) {
        if (PatchProxy.proxy(new Object[] {position}, this, changeQuickRedirect, false, 94359,
                new Class[] {int.class}, Void.TYPE).isSupported) {
            return;
        }
        String strStockType = getStockTypeView();
        int index = tableAdapter.getOrderIndex(position);
        StringBuilder builder = new StringBuilder();
        builder.append("reqtype=").append("196608")
                .append("\r\n").append("keydown=ok").append("\r\n")
                .append("ctrlcount=1").append("\r\n").append("index=")
                .append(index).append("\r\n").append("strStockType =").append(
                strStockType).append("\r\n");
        TradeProxy.sendSimpleRequest(2683, 22023, getInstanceId(), builder.toString());
    }

    @Override
    public void onActivity() {

    }

    /**
     * Entry point for loading the page's data; it only delegates to requestRefresh.
     */
    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 94355,
                new Class[] {}, Void.TYPE).isSupported) {
            return;
        }
        requestRefresh();
    }

    /**
     * 刷新请求
     */
    public void requestRefresh() {
        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 94360,
                new Class[] {}, Void.TYPE).isSupported) {
            return;
        }
        TradeProxy.sendSimpleRequest(3713, 22038, getInstanceId(), "");
    }

    /**
     * 显示表格
     */
    private void showTable() {
        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 94363,
                new Class[] {}, Void.TYPE).isSupported) {
            return;
        }
        emptyNoteView.setVisibility(GONE);
        withdrawalList.setVisibility(VISIBLE);
        tableAdapter.notifyDataSetChanged();
    }

    /**
     * Confirmation dialog for a 3024 reply. Content that parses as a JSON object is shown as a
     * key/value list in WeituoUsWithdrawalDialogView, and flagged as a buy warning when the first
     * value contains BUY_LABEL. Any other content, including null, goes into a plain confirm
     * dialog. OK sends requestCancel and then closes; Cancel only closes.
     */
    public void showDialog(final String title, final String content, final Context context) {
        if (PatchProxy.proxy(new Object[] {title, content, context}, this, changeQuickRedirect,
                false, 94365, new Class[] {String.class, String.class, Context.class},
                Void.TYPE).isSupported) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 94379,
                        new Class[] {}, Void.TYPE).isSupported) {
                    return;
                }
                String okNote = getResources().getString(R.string.button_ok);
                String cancelNote = getResources().getString(R.string.button_cancel);
                final Dialog dialog;
                if (content != null && isJsonValid(content)) {
                    WeituoUsWithdrawalDialogView warningDialogView =
                            (WeituoUsWithdrawalDialogView) LayoutInflater.from(getContext())
                                    .inflate(R.layout.view_weituo_us_withdrawal_dialog, null);
                    List<RecallDataModel> recallDataModels = parseRecallList(content);
                    boolean isBuyWarning = false;
                    if (recallDataModels.size() > 0 && recallDataModels.get(0).getValue().contains(
                            BUY_LABEL)) {
                        isBuyWarning = true;
                    }
                    warningDialogView.setModelValues(recallDataModels, isBuyWarning);
                    dialog =
                            HXDialogFactory.createCustomViewDialog(getContext(), title, warningDialogView,
                                    cancelNote, okNote, true);

                } else {
                    dialog =
                            HXDialogFactory.createConfirmDialog(getContext(), title, content, cancelNote,
                                    okNote);
                }

                Button okButton = dialog.findViewById(R.id.ok_btn);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[] {v}, this, changeQuickRedirect, false,
                                94380, new Class[] {View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        requestCancel();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                Button cancelButton = dialog.findViewById(R.id.cancel_btn);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[] {v}, this, changeQuickRedirect, false,
                                94381, new Class[] {View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });

                dialog.show();
            }
        });

    }

    /**
     * Expects an object whose content field is read as text and parsed again as a JSON array of
     * key/value objects. For example, a content field holding [{"key":"K","value":"V"}] yields one
     * model with key K and value V. A missing or empty content field gives an empty list. A
     * JSONException is logged, and the models parsed before it are still returned.
     */
    private List<RecallDataModel> parseRecallList(String content) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {content}, this,
                changeQuickRedirect, false, 94368, new Class[] {String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<RecallDataModel>) proxyResult.result;
        }
        List<RecallDataModel> retList = new ArrayList<>();

        try {
            JSONObject infoObject = new JSONObject(content);
            String contentString = infoObject.optString(CONTENT_NAME);
            if (TextUtils.isEmpty(contentString)) {
                return retList;
            }
            JSONArray array = new JSONArray(contentString);
            for (int i = 0; i < array.length(); i++) {
                JSONObject tempObject = array.optJSONObject(i);
                String key = tempObject.optString(KEY_NAME);
                String value = tempObject.optString(VALUE_NAME);
                RecallDataModel tempModel = new RecallDataModel();
                tempModel.setKey(key);
                tempModel.setValue(value);
                retList.add(tempModel);
            }

        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        return retList;
    }

    /**
     * Builds the title bar with a refresh button. A tap records a "shuaxin." function point with
     * the account's id, stops the arrow animation, and sends requestRefresh only while
     * HXNetworkManager reports a network. The method also stores the arrow view in arrowImageView,
     * which clearRefreshAnimation relies on.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect,
                false, 94369, new Class[] {}, TitleBarStruct.class);
        if (proxyResult.isSupported) {
            return (TitleBarStruct) proxyResult.result;
        }
        WeituoTitleBuilder builder = new WeituoTitleBuilder();
        TitleBarStruct struct = builder.getTitleBarWithRefresh(getContext());
        RelativeLayout rightView =
                (RelativeLayout) struct.getRightView().findViewById(WeituoTitleBuilder.CONTAINER_ID);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[] {v}, this, changeQuickRedirect, false, 94382,
                        new Class[] {View.class}, Void.TYPE).isSupported) {
                    return;
                }
                TradeCBASUtil.sendFunctionPoints(String.format("shuaxin.%s",
                        HKUSTradeUtils.getAccountQsId()));
                // By the time a tap arrives, arrowImageView has already been assigned by the line
                // below this listener's creation.
                arrowImageView.clearAnimation();
                if (HXNetworkManager.isNetworkAvailable()) {
                    requestRefresh();
                }
            }
        });
        arrowImageView = (ImageView) struct.getRightView().findViewById(WeituoTitleBuilder.REFRESH_ID);
        return struct;
    }
}
