/*
 * Shows a list of rows fetched by a trade request and lets the user act on rows whose chedan
 * status is "1". request and the title-bar refresh button send a query. receive turns a
 * StuffTableStruct reply into MoniGoldChedanTableModel rows through buildTableModels, then posts
 * MSG_REFRESH_LIST to a main-looper handler that pushes the rows into the adapter. Tapping an
 * eligible row sends a request carrying its chedan id and remembers the row in selectedModel. A
 * text reply with id 3141 is posted as MSG_SHOW_CONFIRM and opens a dialog whose OK button calls
 * sendConfirmRequest. Text replies 3143 and 3144 show a toast and query again, and onBackground
 * dismisses the dialog and clears the adapter.
 */
package com.evtanix.ifind.weituo.moni.gold;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.listview.HexinAbsListView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class MoniGoldChedanTable extends RelativeLayout implements Component, ComponentContainer, NetWorkClinet, AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Message codes handled by handler: MSG_REFRESH_LIST copies tableModels into the adapter, and
     * MSG_SHOW_CONFIRM carries the StuffTextStruct reply in obj.
     */
    private static final int MSG_REFRESH_LIST = 1;
    private static final int MSG_SHOW_CONFIRM = 2;
    /**
     * Latest rows from buildTableModels. It is null when a reply fails isDataValid, and the
     * handler passes that null to the adapter as it is, just as onBackground does.
     */
    private List<MoniGoldChedanTableModel> tableModels;
    private MoniGoldCheDanTableAdapter adapter;

    private View emptyView;
    private ImageView emptyIcon;
    private TextView emptyTipsText;
    private View headDivider;

    private TextView head1Text;
    private TextView head2Text;
    private TextView head3Text;
    private TextView head4Text;
    /**
     * Kept in a field so onBackground and the button listeners can dismiss the dialog that is
     * currently shown.
     */
    private Dialog confirmDialog;

    /**
     * Minimum gap in ms between two refresh-button taps that both send a query. Because
     * lastRefreshTime starts at 0, the first tap always gets through.
     */
    private static final long REFRESH_INTERVAL = 3000;
    private long lastRefreshTime = 0;
    /**
     * Row taps closer than this many ms to the previous accepted tap are ignored.
     */
    private static final long CLICK_INTERVAL = 1000;
    private long lastClickTime = 0;
    /**
     * Row of the last tap that sent a request. It is read when the 3141 reply is handled, so the
     * dialog describes the most recently tapped row.
     */
    private MoniGoldChedanTableModel selectedModel;
    /**
     * Payload placed ahead of a chedan id: three CRLF-separated key=value lines, with the last one
     * left open so the id appended in onItemClick becomes its value.
     */
    private static final String CHEDAN_CTRL_PREFIX = "ctrlcount=1\r\n" +
            "ctrlid_0=34567\r\n" + "ctrlvalue_0=";

    public MoniGoldChedanTable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MoniGoldChedanTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoniGoldChedanTable(Context context) {
        super(context);
    }

    /**
     * Bound to the main looper, so adapter updates and the dialog run on the UI thread whichever
     * thread posts the messages.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            // Each method here starts with a PatchProxy check. When it reports isSupported, the
            // method returns at once, with the proxy's result where there is one, and the body
            // below is skipped.
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 95877, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case MSG_REFRESH_LIST:
                    if (adapter != null) {
                        adapter.setTableData(tableModels);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case MSG_SHOW_CONFIRM:
                    if (msg.obj != null) {
                        StuffTextStruct struct = (StuffTextStruct) msg.obj;
                        showConfirmDialog(struct, selectedModel);
                    }
                    break;
            }
        }
    };

    /**
     * True only when row is positive and every given array is non-null with exactly row entries.
     * For example, row 3 with one array of length 2 gives false, and with no arrays it is true for
     * any positive row. This lets buildTableModels index every array by i from 0 to row-1.
     */
    public static boolean isDataValid(int row, String[]... array) {
        if (row <= 0) {
            return false;
        }
        for (String[] values : array) {
            if (values == null) {
                return false;
            }
            if (values.length != row) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95863, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // initViews runs only once the child views exist, so findViewById can find the list, the
        // head and the empty view.
        initViews();
    }

    private void sendConfirmRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95874, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the same request helper as refreshRequest and onItemClick, but with its own codes
        // and an empty payload, passing this view's QueueManagement instance id.
        MoniGoldTradeUtils.sendTradeRequest(11607, 22304, QueueManagement.getInstanceId(this), "", false);
    }

    /**
     * Reads fields filled by initViews, so it must run only after inflation. onForeground calls it
     * on each return, so colors follow the current skin.
     */
    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95865, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.line0).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_weituo_chicang_line_color));
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_view_container_bg_color));

        emptyView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_view_container_bg_color));
        emptyTipsText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_common_text));
        emptyIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.weituo_no_data_imge));

        headDivider.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.common_main_line_color));
        int titleColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_common_text);
        head1Text.setTextColor(titleColor);
        head2Text.setTextColor(titleColor);
        head3Text.setTextColor(titleColor);
        head4Text.setTextColor(titleColor);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95864, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The adapter is created once here and gets new data only through setTableData.
        ListView listView = (HexinAbsListView) findViewById(R.id.moni_gold_chedan_table);
        adapter = new MoniGoldCheDanTableAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        emptyView = findViewById(R.id.moni_gold_empty_view);
        emptyTipsText = (TextView) emptyView.findViewById(R.id.nodata_tips);
        emptyTipsText.setText(getResources().getString(R.string.moni_gold_weituo_empty_text));
        emptyIcon = emptyView.findViewById(R.id.empty_icon);
        // The list shows emptyView whenever its adapter is empty.
        listView.setEmptyView(emptyView);

        View headView = findViewById(R.id.moni_gold_chedan_table_head);
        head1Text = headView.findViewById(R.id.moni_gold_head1);
        head1Text.setText(R.string.moni_gold_chedanTable_head1);
        head2Text = headView.findViewById(R.id.moni_gold_head2);
        head2Text.setText(R.string.moni_gold_chedanTable_head2);
        head3Text = headView.findViewById(R.id.moni_gold_head3);
        head3Text.setText(R.string.moni_gold_chedanTable_head3);
        head4Text = headView.findViewById(R.id.moni_gold_head4);
        head4Text.setText(R.string.moni_gold_chedanTable_head4);

        headDivider = findViewById(R.id.moni_gold_head_content_divider);
    }

    /**
     * Returns null when the reply fails isDataValid. Otherwise rows with chedan status "1" come
     * first, then a divider row, then the other rows. For example, statuses ["1","0","1"] give
     * [row0, row2, divider, row1].
     */
    private List<MoniGoldChedanTableModel> buildTableModels(StuffTableStruct struct) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 95866, new Class[]{StuffTableStruct.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Each column is read by its field id, and all of them must have row entries or nothing is
        // built.
        int row = struct.getRow();
        String[] stockCodes = struct.getData(2102);
        String[] chedanTime = struct.getData(2140);
        String[] weituojiaArray = struct.getData(2110);
        String[] chengjiaoNumbersArray = struct.getData(3000);
        String[] typeArray = struct.getData(4056);
        String[] weituoStatusArray = struct.getData(4059);
        String[] chedanStatusArray = struct.getData(3001);
        String[] chedanIdsArray = struct.getData(2945);

        if (!isDataValid(row, stockCodes, chedanTime, weituojiaArray, chengjiaoNumbersArray, typeArray, weituoStatusArray, chedanStatusArray, chedanIdsArray)) {
            return null;
        }

        List<MoniGoldChedanTableModel> result = new ArrayList<>();
        List<MoniGoldChedanTableModel> chedanList = new ArrayList<>();
        List<MoniGoldChedanTableModel> weituoList = new ArrayList<>();

        for (int i = 0; i < row; i++) {
            String stringCode = stockCodes[i];
            // The name comes from the agreement code map keyed by stock code, and is "--" when the
            // code is not in the map.
            MoniGoldMetalModel model = (MoniGoldMetalModel) MoniGoldTradeUtils.getAgreementCodeMap().get(stringCode);
            String name = model == null ? "--" : model.getName();
            MoniGoldChedanTableModel tableModel = new MoniGoldChedanTableModel(name, chedanTime[i], weituojiaArray[i], typeArray[i], weituoStatusArray[i], chedanStatusArray[i], chedanIdsArray[i]);

            // value has the form "weituo/chengjiao"
            if (!TextUtils.isEmpty(chengjiaoNumbersArray[i])) {
                // For "10/4", index is 2, so weituoNumber is "10" and chengjiaoNumber is "4". An
                // empty value leaves both fields null.
                int index = chengjiaoNumbersArray[i].indexOf("/");
                String weituoNumber = chengjiaoNumbersArray[i].substring(0, index);
                String chengjiaoNumber = chengjiaoNumbersArray[i].substring(index + 1);
                tableModel.setWeituoNumber(weituoNumber);
                tableModel.setChengjiaoNumber(chengjiaoNumber);
            }

            // Each new chedan row starts without a divider and turns on the previous chedan row's
            // divider, so only the last chedan row lacks one. For rows A, B, C, A and B show a
            // divider and C does not.
            if (TextUtils.equals(chedanStatusArray[i], "1")) {
                int newIndex = chedanList.size();
                if (newIndex != 0) {
                    chedanList.get(newIndex - 1).setNeedShowDivider(true);
                }
                tableModel.setNeedShowDivider(false);
                chedanList.add(tableModel);
            } else {
                // Other rows keep the model default, needShowDivider true.
                weituoList.add(tableModel);
            }
        }

        // When there are no chedan rows, a placeholder row with emptyView set heads the list
        // instead.
        if (chedanList.size() == 0) {
            result.add(new MoniGoldChedanTableModel(false, true));
        }

        result.addAll(chedanList);

        // A divider row (divider true) separates the two groups when other rows exist. Otherwise
        // the last row, whether a chedan row or the placeholder, gets its divider turned on.
        if (weituoList.size() != 0) {
            result.add(new MoniGoldChedanTableModel(true, false));
            result.addAll(weituoList);
        } else if (result.size() > 0) {
            result.get(result.size() - 1).setNeedShowDivider(true);
        }
        return result;
    }

    /**
     * Reports which dialog button was pressed through TradeCBASUtil, using a different tag for OK
     * and for cancel.
     */
    private void reportConfirmClick(boolean isOkBtn) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isOkBtn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 95871, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TradeCBASUtil.sendOperateCbas(1, isOkBtn ? "chedan.queren" : "chedan.quxiao", null);
    }

    /**
     * Does nothing when struct is null or parseChedanConfirm returns null. Otherwise it builds the
     * dialog through MoniGoldWeituoDialogManager, sets its button listeners and shows it.
     */
    private void showConfirmDialog(StuffTextStruct struct, MoniGoldChedanTableModel currentModel) {
        if (PatchProxy.proxy(new Object[]{struct, currentModel}, this, changeQuickRedirect, false, 95870, new Class[]{StuffTextStruct.class, MoniGoldChedanTableModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (struct == null) {
            return;
        }
        MoniGoldWeituoConfirmModel model = MoniGoldWeituoConfirmModel.parseChedanConfirm(struct, currentModel);
        if (model == null) {
            return;
        }

        MoniGoldWeituoDialogManager manager = MoniGoldWeituoDialogManager.getInstance();
        Dialog dialog = manager.createConfirmDialog(getContext(), model.getWeituoTitle(), model, getResources().getString(R.string.moni_gold_weituo_cancel_btn), model.getOkBtnText(), "chedan");
        // Stored in the field before the listeners are set, so both listeners and onBackground
        // dismiss this dialog.
        confirmDialog = dialog;
        Button okBtn = confirmDialog.findViewById(R.id.ok_btn);
        okBtn.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.hexin_common_red));
        okBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 95878, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // OK sends the confirm request, reports the click, then closes the dialog.
                sendConfirmRequest();
                reportConfirmClick(true);
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
            }
        });

        Button cancelBtn = confirmDialog.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 95879, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Cancel only reports the click and closes the dialog; no request is sent.
                reportConfirmClick(false);
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
            }
        });

        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        if (confirmDialog != null) {
            confirmDialog.show();
        }
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95876, new Class[0], TitleBarStruct.class);
        if (proxyResult.isSupported) {
            return (TitleBarStruct) proxyResult.result;
        }
        // The title bar gets only a right-side refresh image; the left view is null.
        TitleBarStruct struct = new TitleBarStruct();
        View rightView = HxViewUtil.createTitleBarImage(getContext(), R.drawable.trade_refresh_img);
        rightView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 95880, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Taps within REFRESH_INTERVAL of the last accepted tap are dropped. For example,
                // after a tap accepted at t=0, a tap at 2500 ms is ignored, while one at 3200 ms
                // sends a query and resets the clock.
                if (System.currentTimeMillis() - lastRefreshTime < REFRESH_INTERVAL) {
                    return;
                }
                lastRefreshTime = System.currentTimeMillis();
                refreshRequest();
            }
        });
        struct.setRightView(rightView);
        struct.setLeftView(null);
        return struct;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95868, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each return to the foreground reapplies the theme and queries again, refilling the list
        // that onBackground cleared.
        applyTheme();
        request();
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95867, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Closes any open dialog and empties the list, so old rows are not shown on return before
        // the new reply arrives.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        if (adapter != null) {
            adapter.setTableData(null);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRemove() {
    }

    @Override
    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95872, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        refreshRequest();
    }

    /**
     * Sends the table query with an empty payload. It is used for the first load, the refresh
     * button and after replies 3143 and 3144.
     */
    public void refreshRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95873, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MoniGoldTradeUtils.sendTradeRequest(11607, 22306, QueueManagement.getInstanceId(this), "", false);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        MoniGoldChedanTableModel tableModel;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{adapterView, view, Integer.valueOf(position), Long.valueOf(id)}, this, changeQuickRedirect, false, 95875, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Taps less than CLICK_INTERVAL after the last accepted tap are ignored. The clock is
        // reset even when the tapped row then turns out not to qualify.
        if (System.currentTimeMillis() - lastClickTime < CLICK_INTERVAL) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        // A request is sent only for a non-divider row whose chedan status is "1" and whose id
        // passes isValidChedanId. The empty placeholder row has a null status, so it never
        // qualifies.
        if (adapter != null && (tableModel = (MoniGoldChedanTableModel) adapter.getItem(position)) != null && TextUtils.equals(tableModel.getChedanStatus(), "1") && !tableModel.isDivider() && MoniGoldTradeUtils.isValidChedanId(tableModel.getChedanId())) {
            String data = CHEDAN_CTRL_PREFIX + tableModel.getChedanId();
            MoniGoldTradeUtils.sendTradeRequest(11607, 22303, QueueManagement.getInstanceId(this), data, false);
            // Recorded for showConfirmDialog, which runs later when the 3141 reply is handled.
            selectedModel = tableModel;
        }
    }

    @Override
    public void receive(StuffBaseStruct struct) {
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 95869, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (struct instanceof StuffTableStruct) {
            // Table replies rebuild tableModels here, and the adapter is updated only through the
            // handler message.
            tableModels = buildTableModels((StuffTableStruct) struct);
            handler.sendEmptyMessage(MSG_REFRESH_LIST);
        } else if (struct instanceof StuffTextStruct) {
            StuffTextStruct textStruct = (StuffTextStruct) struct;
            int id = textStruct.getId();
            // 3141 opens the dialog through the handler. 3143 shows the success string and 3144
            // shows the server's text and reports a failure, and both query the list again. Other
            // ids are ignored.
            if (id == 3141) {
                Message msg = Message.obtain();
                msg.what = MSG_SHOW_CONFIRM;
                msg.obj = struct;
                handler.sendMessage(msg);
            } else if (id == 3143) {
                String text = getResources().getString(R.string.moni_gold_weituo_chedan_success);
                refreshRequest();
                ToastUtil.showToast(getContext(), text, 2000);
            } else if (id == 3144) {
                refreshRequest();
                ToastUtil.showToast(getContext(), textStruct.getContent(), 2000);
                TradeCBASUtil.sendOperateCbas(1, "chedan.fail", null);
            }
        }
    }
}
