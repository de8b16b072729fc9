/*
 * Shows a margin account's order-cancel list, built from one table reply per request sent through
 * TradeProxy with this view's main and sub function ids. A request goes out on login success,
 * account switch, refresh click or a cancel result. receive() shows text replies in a one-button
 * dialog. Table replies go either to a pending withdrawals scheduler as a status, or through
 * applyTableModel, which reverses the rows, puts cancelable ones first, reorders the rest and
 * rewrites the model with row-type markers for getCustomItemView. validCount, invalidStartIndex
 * and cheDanList are recomputed on every table reply and read while building and sizing the list.
 */
package com.evtanix.ifind.weituo.rzrq;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItem;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoPageNaviAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.WeituoRiskManager;
import com.evtanix.ifind.weituo.WeituoTitleBuilder;
import com.evtanix.ifind.weituo.WithdrawalsScannable;
import com.evtanix.ifind.weituo.WithdrawalsScheduler;
import com.evtanix.ifind.weituo.WithdrawalsStatus;
import com.evtanix.ifind.weituo.component.ButtonBar;
import com.evtanix.ifind.weituo.control.JumpToSupportThirdqsControl;
import com.evtanix.ifind.weituo.control.MoniChaoguUtil;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.logincomponent.WTBindPhone;
import com.evtanix.ifind.weituo.model.FlashCheDanModel;
import com.evtanix.ifind.weituo.networkclient.CheDanNetworkClient;
import com.evtanix.ifind.weituo.view.CommonRefreshClickHandler;
import com.evtanix.ifind.weituo.weituologin.WeituoLoginStatusCallBack;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepOne;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepTwo;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountSwitchListener;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * 融资融券闪电撤单列表
 */

public class RZRQCheDanTable extends WeiTuoColumnDragableTable implements ComponentContainer, CheDanNetworkClient.CheDanStatusListener, WithdrawalsScannable, WeituoLoginManager.WeituoLoginStatusListener {

    //0-父类中的逻辑，1-数据为空时显示提示语， 2-可撤单数据分界线，3-不可撤单数据分界线
    private static final int ROW_TYPE_DATA = 0;
    private static final int ROW_TYPE_NO_DATA = 1;
    private static final int ROW_TYPE_VALID_DIVIDER = 2;
    private static final int ROW_TYPE_INVALID_DIVIDER = 3;
    /**
     * Marks the single row shown when the reply has no rows at all; it is drawn as a near
     * full-screen empty view, unlike ROW_TYPE_NO_DATA, which heads a non-empty list with no
     * cancelable rows.
     */
    private static final int ROW_TYPE_EMPTY = 4;


    /**
     * Both ids are sent with every request and passed to BaseDataCollect; getTitleStruct compares
     * the current page id against the same value 2845.
     */
    private int mainFunctionId = 2845;
    private int subFunctionId = 2015;

    private WTBindPhone bindPhone;
    private CheDanNetworkClient cheDanClient;
    private EQBasicStockInfo stockInfo;

    private int validCount = 0; //可以撤单的列表数量
    /**
     * Time of the last refresh-click request, passed to WTFlagManager.canRefresh to throttle
     * clicks; it is updated only when a request is actually sent.
     */
    private long lastRefreshTime = 0L;

    private Dialog tipDialog;
    /**
     * Working list, refilled in place on each table reply; after buildDisplayList it holds the
     * display rows, markers included, so its size equals the model's rowCount.
     */
    List<FlashCheDanModel> cheDanList = new ArrayList<FlashCheDanModel>();

    /**
     * Index in the split list where the non-cancelable rows whose field 2128 is "0" begin; equals
     * validCount plus the number of other non-cancelable rows.
     */
    private int invalidStartIndex = 0;

    /**
     * Non-null only after scanWithdrawalsStatus; while set, every table reply goes to the
     * scheduler instead of the list, until request() resets it to null.
     */
    private WithdrawalsScheduler withdrawalsScheduler;
    /**
     * Filter used by parseWithdrawalsStatus: matched against field 2135, while stockCode is
     * matched against field 2102.
     */
    private String contractNo;
    private String stockCode;

    private WeituoTitleBuilder titleBuilder = new WeituoTitleBuilder();

    /**
     * Handed to the title builder; it re-requests only for account nature 2 or 6 and otherwise
     * switches to the third-party account page.
     */
    private WeituoLoginStatusCallBack loginStatusCallBack = new WeituoLoginStatusCallBack() {
        @Override
        public void onWeituoLoginSuccess(String httpClientId, String url, TransLoginInfo info) {
            if (info != null) {
                int accountNature = info.accountNatureType;
                //判断是否为两融账户
                if (accountNature == 2 || accountNature == 6) {
                    request();
                    // The title bar is rebuilt on the main looper so the view is touched on the UI
                    // thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            TradeProxy.getTitleBar(getContext()).setTitleBarStruct(getTitleStruct(), null);
                        }
                    });
                    // Returning here keeps a margin account from also falling through to the
                    // account page jump; a null info always jumps.
                    return;
                }
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    jumpToThirdQsPage();
                }
            });

        }

        @Override
        public void onWeituoLoginFaild(String httpClientId, String url, TransLoginInfo info) {

        }

        @Override
        public void onWeituoDialogDismiss() {

        }

        @Override
        public void handleReceiveData(StuffBaseStruct stuffBaseStruct, TransLoginInfo info) {
        }
    };

    //切换登录账户时，弹出第三方tab处理
    WeituoAccountSwitchListener accountSwitchListener = new WeituoAccountSwitchListener() {
        @Override
        public void onAccountSwitch() {
            BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
            // Margin step accounts and mock accounts stay on this page; any other account type
            // leaves for the third-party page.
            if (account instanceof AccountRZRQStepOne || account instanceof AccountRZRQStepTwo || MoniChaoguUtil.isMoniAccount(account)) {
                if (getSimpleListAdapter() != null) {
                    // Old rows are cleared first so the previous account's orders are not shown
                    // while the new reply is pending.
                    getSimpleListAdapter().clearData();
                }
                request();
                TradeProxy.getTitleBar(getContext()).setTitleBarStruct(getTitleStruct(), null);
                WeituoRiskManager.getInstance().checkRiskOnLogin();
            } else {
                jumpToThirdQsPage();
            }
        }

    };

    @Override
    public BaseDataCollect getBaseDataCollect() {
        // 禁止点击闪电撤单进行[排序]
        setHeaderSortAble(false);
        // Passes the same sub and main ids used by requestWithScheduler.
        return new BaseDataCollect(-1, subFunctionId, mainFunctionId, 8, null, null, null);
    }

    public RZRQCheDanTable(Context context) {
        super(context);
        // Replaces the inherited data id list with exactly the two fields this table reads by id:
        // 2102 and 4001.
        requiredDataIds.clear();
        requiredDataIds.add(2102);
        requiredDataIds.add(4001);
    }

    public RZRQCheDanTable(Context context, AttributeSet attribute) {
        super(context, attribute);
        requiredDataIds.clear();
        requiredDataIds.add(2102);
        requiredDataIds.add(4001);
    }

    @Override
    public void onFinishInflate() {
        // bindPhone and cheDanClient are created only here, so onForeground and onBackground
        // depend on inflation having run first; the login listener added here is removed in
        // onRemove.
        super.onFinishInflate();
        bindPhone = new WTBindPhone();
        cheDanClient = new CheDanNetworkClient(getContext(), "jiaoyi_chedan_rzrq");
        cheDanClient.setStatusListener(this);
        // This view receives the cancel results and acts as the status scanner for the client.
        cheDanClient.setWithdrawalsScannable(this);

        // Custom item views let getCustomItemView draw the marker rows added by buildDisplayList.
        setNeedCustomItemView(true);

        WeituoLoginManager.getInstance().addLoginStatusListener(this);
    }

    /**
     * 跳转到第三方切换账户界面
     */
    private void jumpToThirdQsPage() {
        JumpToSupportThirdqsControl.getInstance().jumpToWeiTuo(getContext(), 2, null, 1, "");
    }


    @Override
    public void onForeground() {
        super.onForeground();
        bindPhone.registerBindPhoneCallBack();
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.wt_chedan_background_color));
        // List and header are made transparent so the skin background set on this view shows
        // through.
        getListView().setBackgroundColor(getResources().getColor(R.color.transparent));

        header.setBackgroundColor(getResources().getColor(R.color.transparent));

        RuntimeDataManager manager = TradeProxy.getRuntimeDataManager();
        if (manager != null) {
            // Clears any page listener left on the shared runtime data manager while this page is
            // in front.
            manager.setPageListener(null);
        }
    }

    @Override
    public void onBackground() {
        super.onBackground();
        if (cheDanClient != null) {
            cheDanClient.dismissCheDanDialog();
        }
        bindPhone.unregisterBindPhoneCallBack();

        if (getParent() != null) {
            // Looks up the navigation bar in the parent; the cast assumes the parent is a
            // ViewGroup. Its selected index is saved in the runtime data manager.
            ButtonBar buttonBar = ((ViewGroup) getParent()).findViewById(R.id.navi_buttonbar);
            if (TradeProxy.getRuntimeDataManager() != null && buttonBar != null) {
                TradeProxy.getRuntimeDataManager().setTradeNaviIndex(buttonBar.getSelectedIndex());
            }
        }
    }

    @Override
    public void onRemove() {
        // Cleanup order: dialog, network client, login listener, title builder, then the parent's
        // own removal.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.cancel();
        }
        if (cheDanClient != null) {
            cheDanClient.release();
            // Nulling the client lets the login and background handlers skip it after removal.
            cheDanClient = null;
        }
        WeituoLoginManager.getInstance().removeLoginStatusListener(this);
        titleBuilder.switchAccount();

        super.onRemove();
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        // Set before parsing so the refresh button counts as enabled once any reply arrives;
        // requestWithScheduler resets it.
        hasReceivedData = true;

        if (stuffBaseStruct instanceof StuffTextStruct) {
            final StuffTextStruct itStruct = (StuffTextStruct) stuffBaseStruct;
            // Posted to this view's queue so the dialog is built on the UI thread.
            post(new Runnable() {
                @Override
                public void run() {
                    showTextDialog(itStruct);
                }
            });
        } else if (stuffBaseStruct instanceof StuffTableStruct) {
            // A pending scan consumes the table and the list is not redrawn for this reply.
            if (withdrawalsScheduler != null) {
                WithdrawalsStatus status = parseWithdrawalsStatus(stuffBaseStruct);
                withdrawalsScheduler.onWithdrawalsStatus(status);
            } else {
                handleTableData(stuffBaseStruct);
            }

        }
    }

    /**
     * Rebuilds the model in place, then sizes the list: a display model with one row and no
     * cancelable rows means the reply was empty, so the list wraps its content. Otherwise it fills
     * the parent.
     */
    private void handleTableData(StuffBaseStruct stuffBaseStruct) {
        AndroidColumnDragableTableModel model = parseTableModelData((StuffTableStruct) stuffBaseStruct);
        applyTableModel(model);

        if (model != null) {
            // Copied to a final local because the model is changed before the posted runnable
            // runs.
            final int rowCount = model.rowCount;
            post(new Runnable() {
                @Override
                public void run() {
                    ListView listView = getListView();
                    if (listView != null) {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listView.getLayoutParams();

                        if (rowCount == 1 && RZRQCheDanTable.this.validCount == 0) {
                            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        } else {
                            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        }

                        listView.setLayoutParams(lp);
                    }
                }
            });

            // buildDisplayList sets model.rowCount to the size of cheDanList, so once the model is
            // rebuilt it goes to uiHandler3 as message 1.
            if (model.rowCount == cheDanList.size()) {
                // Message.obtain takes a pooled message instead of allocating one.
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = model;
                uiHandler3.sendMessage(msg);
            }
        }
    }

    /**
     * Parses a fresh, unreordered model and takes the first row whose contract and stock match the
     * scan. Its message comes from field 2105, and finished is true when field 4001 is "4". With
     * no match the status keeps its default fields.
     */
    private WithdrawalsStatus parseWithdrawalsStatus(StuffBaseStruct stuffBaseStruct) {
        WithdrawalsStatus status = new WithdrawalsStatus();
        AndroidColumnDragableTableModel model = parseTableModelData((StuffTableStruct) stuffBaseStruct);
        if (model != null) {
            for (int i = 0; i < model.rowCount; i++) {
                String contract = model.getText(i, 2135);
                String stock = model.getText(i, 2102);
                if (TextUtils.equals(this.contractNo, contract) && isStockCodeMatch(this.stockCode, stock)) {
                    status.message = model.getText(i, 2105);
                    status.finished = TextUtils.equals(model.getText(i, 4001), "4");
                    break;
                }
            }
        }
        return status;
    }

    /**
     * An empty code on either side counts as a match, so a scan given only a contract number
     * matches on the contract alone; e.g. left null and right "A" returns true.
     */
    private boolean isStockCodeMatch(String left, String right) {
        if (TextUtils.isEmpty(left) || TextUtils.isEmpty(right)) {
            return true;
        }
        return TextUtils.equals(left, right);
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public String getNoDataTipStr() {
        return getResources().getString(R.string.weituo_no_chedan_data);
    }

    @Override
    public void initProperty() {

    }

    @Override
    public void initPopViewData() {

    }

    @Override
    public String createRequestStr(int pageId, int size, String requestID, boolean isLoadMore) {
        // This class builds its own request string in requestWithScheduler.
        return null;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public TitleBarStruct getTitleStruct() {
        // Only page 2845 gets a title bar; any other page gets null.
        if (TradeProxy.getCurrentPageId() == 2845) {
            titleBuilder.setTitle(null);
            return titleBuilder.getTitleBarWithRefresh(getContext(), loginStatusCallBack, accountSwitchListener, getCommonRefreshClickHandler());
        }
        return null;
    }

    private CommonRefreshClickHandler getCommonRefreshClickHandler() {
        // Created once and kept in the inherited field, so the same handler is reused by later
        // title bars.
        if (refreshClickHandler == null) {
            View.OnClickListener clickListener = new View.OnClickListener() {
                public void onClick(View v) {
                    TradeCBASUtil.sendStockOperateCbas(0x01, "refresh", null);

                    // The CBAS event is sent on every click, but a request goes out only when the
                    // throttle allows it.
                    if (WTFlagManager.getInstance().canRefresh(lastRefreshTime)) {
                        request();
                        lastRefreshTime = WeituoDateTimeManager.getInstance().getCurrentTimeMillis();
                    }
                }
            };
            refreshClickHandler = new CommonRefreshClickHandler(clickListener) {

                @Override
                public boolean isRefreshEnabled() {
                    // Stays enabled after a reply even if the parent's rule would disable it.
                    return hasReceivedData || super.isRefreshEnabled();
                }
            };
        }

        return refreshClickHandler;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public void goToTransactionPage(boolean isBuy) {
        // true navigates with function id 2843, false with 2844, both to page 2897 with stockInfo
        // as the parameter.
        int functionId = isBuy ? 2843 : 2844;
        EQAction eqAction = new EQGotoPageNaviAction(1, 2897, functionId);
        EQParam param = new EQParam(1, stockInfo);
        eqAction.setParam(param);
        TradeProxy.runOnMainThread(eqAction);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void handleCheDanSuccess(int checeDanType, boolean isBuy) {
        // Cancel type 2 opens the trade page instead of reloading; every other type, like a
        // failure, re-requests the list.
        if (checeDanType == 2) {
            goToTransactionPage(isBuy);
        } else {
            request();
        }
    }

    @Override
    public void handleCheDanFail() {
        request();
    }

    @Override
    public View getCustomItemView(int positon, View convertView, ViewGroup parent, AndroidColumnDragableTableModel mData,
                                  String[] dataText, int[] dataColor) {
        // rowTypes is filled by buildDisplayList, so the position indexes the rewritten display
        // model.
        int rowType = mData.rowTypes[positon];
        View itemView;
        if (rowType == ROW_TYPE_DATA) {
            // convertView is reused only if it is a data-row view; marker rows use other layouts
            // and are inflated fresh each time.
            itemView = getListItemView(positon, (convertView instanceof DragableListViewItem) ? convertView : inflater.inflate(R.layout.column_dragable_list_item, parent, false), parent, mData, dataText, dataColor);
            ((DragableListViewItem) itemView).setCustomDivider(HxThemeManager.getSkinColor(getContext(), R.color.ifind_hangqing_tableitem_divider), false);
        } else if (rowType == ROW_TYPE_NO_DATA) {
            //当筛选后无数据时，弹出数据为空的提示
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.chedan_empty_view_with_pic, parent, false);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // The no-cancelable header has a fixed 188dp height, since data rows follow it.
            layoutParams.height = (int) getResources().getDimension(R.dimen.dp_188);
            itemView.setLayoutParams(layoutParams);
            TextView tipText = itemView.findViewById(R.id.nodata_tips);
            tipText.setText(getResources().getString(R.string.weituo_no_chedan_data));
            tipText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_chedan_dialog_default_color));
            ImageView imageView = itemView.findViewById(R.id.empty_icon);
            imageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.weituo_no_data_imge));
        } else if (rowType == ROW_TYPE_VALID_DIVIDER) {
            itemView = createDivisionView(getResources().getString(R.string.today_valid_chedan_data), parent);
        } else if (rowType == ROW_TYPE_INVALID_DIVIDER) {
            itemView = createDivisionView(getResources().getString(R.string.today_invalid_chedan_data), parent);
        } else {
            // 当数据为空时，弹出数据为空的提示
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.chedan_empty_view_with_pic, parent, false);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // The full-reply-empty view fills the space left under the bars (see
            // getEmptyLayoutHeight); any unknown row type also lands in this branch.
            layoutParams.height = getEmptyLayoutHeight();
            itemView.setLayoutParams(layoutParams);
            TextView tipText = itemView.findViewById(R.id.nodata_tips);
            tipText.setText(getResources().getString(R.string.weituo_no_chedan_data));
            tipText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_chedan_dialog_default_color));
            ImageView imageView = itemView.findViewById(R.id.empty_icon);
            imageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.weituo_no_data_imge));
        }

        return itemView;
    }

    private int getEmptyLayoutHeight() {
        // Screen height minus the status bar and five fixed bar heights taken from dimension
        // resources.
        return UIFrameworkConfig.getScreenHeight(HXCommonContext.getAppContext()) - UIFrameworkConfig.getStatusBarHeight(HXCommonContext.getAppContext(), TradeProxy.getCurrentActivity()) - getResources().getDimensionPixelOffset(R.dimen.DP_44) - getResources().getDimensionPixelOffset(R.dimen.page_gg_zixun_pagenavi_height) - getResources().getDimensionPixelOffset(R.dimen.tabbar_height) - getResources().getDimensionPixelOffset(R.dimen.weituo_title_bar_height);
    }

    /**
     * 创建分界线view
     */
    private View createDivisionView(String descText, ViewGroup parent) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.flash_chedan_division_view, parent, false);
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp_36);
        itemView.setLayoutParams(layoutParams);
        itemView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.mgkh_page_bg));
        // Alpha 127 of 255 draws the divider background at about half opacity.
        itemView.getBackground().setAlpha(127);
        TextView itemText = itemView.findViewById(R.id.cannot_chedan_title_text);
        itemText.setText(descText);
        itemText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
        return itemView;
    }

    /**
     * Appends rows from last to first, so the reply's last row becomes the first list entry. Each
     * item holds the model's own row arrays by reference, and the list must be cleared first,
     * which applyTableModel does.
     */
    private void setChedanDataList(AndroidColumnDragableTableModel model) {

        //逐条倒序存入列表
        for (int i = model.rowCount - 1; i >= 0; i--) {
            FlashCheDanModel item = new FlashCheDanModel();
            item.names = model.cellValues[i];
            item.counts = model.cellColors[i];
            cheDanList.add(item);
        }
    }

    /**
     * 显示文本提示对话框
     */
    private void showTextDialog(StuffTextStruct itemLiteStruct) {
        // Nothing is shown for a null struct or when both caption and content are null.
        if (itemLiteStruct == null) {
            return;
        }
        String title = itemLiteStruct.getCaption();
        String content = itemLiteStruct.getContent();

        if (title == null && content == null) {
            return;
        }
        // Cancels a dialog still showing so only one tip dialog is open at a time.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.cancel();
        }
        String tipContent = getResources().getString(R.string.button_ok);
        tipDialog = HXDialogFactory.createOneButtonDialog(getContext(), title, content, tipContent);

        Button btn = (Button) tipDialog.findViewById(R.id.ok_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
            }
        });
        tipDialog.show();
    }

    /**
     * Stable split: rows whose 4001 status is "1" or "3" keep their order at the front and the
     * rest follow. E.g. statuses 1,5,3,2 give 1,3 then 5,2, with validCount 2.
     */
    private void splitByValidStatus(List<FlashCheDanModel> mList, AndroidColumnDragableTableModel mData) {
        List<FlashCheDanModel> copyList = new ArrayList<FlashCheDanModel>(mList);
        List<FlashCheDanModel> invalidList = new ArrayList<FlashCheDanModel>();
        // Cleared after copying so the caller's list object is refilled in place.
        mList.clear();

        int count = 0;
        for (int i = 0; i < copyList.size(); i++) {
            String status = getValueById(mData, copyList, i, 4001);
            // 状态为1或3的数据可以撤单
            if (!TextUtils.equals(status, "1") && !TextUtils.equals(status, "3")) {
                invalidList.add(copyList.get(i));
            } else {
                mList.add(copyList.get(i));
                count++;
            }
        }

        validCount = count;
        // The non-cancelable part is reordered before being appended, and its start index is
        // recorded for the dividers.
        invalidStartIndex = reorderByStatusField(invalidList, mData);
        // after sort invalid models
        mList.addAll(invalidList);
    }

    /**
     * Among non-cancelable rows, those whose field 2128 is not "0" (an empty value included) stay
     * first and "0" rows move last, keeping order in each group. With validCount 2 and 2128 values
     * 1,0,1 the order becomes 1,1,0 and the return is 4.
     */
    private int reorderByStatusField(List<FlashCheDanModel> mList, AndroidColumnDragableTableModel mData) {
        int invalidStartIndex = validCount;
        List<FlashCheDanModel> copyList = new ArrayList<FlashCheDanModel>(mList);
        List<FlashCheDanModel> canList = new ArrayList<FlashCheDanModel>();
        mList.clear();

        for (int i = 0; i < copyList.size(); i++) {
            String canType = getValueById(mData, copyList, i, 2128);
            if (!TextUtils.equals("0", canType)) {
                mList.add(copyList.get(i));
                invalidStartIndex++;
            } else {// can not chedan data model should put in last
                canList.add(copyList.get(i));
            }
        }
        mList.addAll(canList);

        return invalidStartIndex;
    }

    /**
     * 重排序列表，预留列表头部的空白
     */
    private void buildDisplayList(List<FlashCheDanModel> mList, AndroidColumnDragableTableModel mData) {
        // Local count of non-cancelable rows whose 2128 is not "0"; when zero, the first divider
        // is skipped.
        int invalidStartIndex = this.invalidStartIndex - validCount;
        // Number of rows whose 2128 is "0"; the second divider is added only when this is
        // positive.
        int invalidItemCount = mList.size() - this.invalidStartIndex;
        List<FlashCheDanModel> copyList = new ArrayList<FlashCheDanModel>(mList);
        mList.clear();

        if (copyList.size() == 0) {
            // Marker rows have null cell and color arrays; getCustomItemView draws them from the
            // row type alone.
            FlashCheDanModel blankItem = new FlashCheDanModel();
            blankItem.total = ROW_TYPE_EMPTY;
            mList.add(blankItem);
        } else {
            if (validCount == 0) {
                FlashCheDanModel headerView = new FlashCheDanModel();
                headerView.total = ROW_TYPE_NO_DATA;
                mList.add(headerView);
            }

            for (int i = 0; i < copyList.size(); i++) {
                //添加可以撤单的分界线
                if (i == this.validCount && invalidStartIndex > 0) {
                    FlashCheDanModel divisionView = new FlashCheDanModel();
                    divisionView.total = ROW_TYPE_VALID_DIVIDER;

                    mList.add(divisionView);
                }
                //添加不可撤单的分界线，如果不可撤单的数据不为0时才添加该分界线
                if (i == this.invalidStartIndex && invalidItemCount > 0) {
                    FlashCheDanModel divisionView = new FlashCheDanModel();
                    divisionView.total = ROW_TYPE_INVALID_DIVIDER;

                    mList.add(divisionView);
                }

                // Rows are copied into new items so every entry, marker or data, carries its own
                // row type.
                FlashCheDanModel model = new FlashCheDanModel();
                model.names = copyList.get(i).names;
                model.counts = copyList.get(i).counts;
                model.total = ROW_TYPE_DATA;

                mList.add(model);
            }
        }

        String[][] aa = new String[mList.size()][];
        int[][] bb = new int[mList.size()][];
        int[] cc = new int[mList.size()];//这里面表示的是行的类型

        for (int i = 0; i < mList.size(); i++) {
            aa[i] = mList.get(i).names;
            bb[i] = mList.get(i).counts;
            cc[i] = mList.get(i).total;
        }
        mData.cellValues = aa;
        mData.cellColors = bb;
        // rowCount and totalSize now count marker rows too, so they no longer equal the reply's
        // row count.
        mData.rowCount = mList.size();
        mData.rowTypes = cc;// set the data to getCustomItemView
        mData.totalSize = mList.size();// set display list model count
    }


    private void applyTableModel(AndroidColumnDragableTableModel model) {
        // Counters are reset first so a null model or a shorter reply does not keep the previous
        // split. The three steps must run in this order: the split reads the reversed list, and
        // buildDisplayList reads the counters the split sets.
        cheDanList.clear();
        validCount = 0;
        invalidStartIndex = 0;
        if (model != null) {

            setChedanDataList(model);
            //根据[状态字段4001]重排列表
            splitByValidStatus(cheDanList, model);
            //重排序列表，预留列表头部的空白
            buildDisplayList(cheDanList, model);
        }
    }

    public String getValueById(AndroidColumnDragableTableModel mData, List<FlashCheDanModel> mList, int position, int id) {
        // Out-of-range positions or an empty table return "". The column index comes from
        // mData.columnIds, but the value is read from the list row, so the list must keep the same
        // column layout as the model.
        if (mData.rowCount <= 0 || mData.colCount <= 0 || position < 0 || position >= mData.rowCount) {
            return "";
        }

        int index = -1;
        // The first column with a matching id wins; an id not in columnIds yields "".
        for (int i = 0; i < mData.columnIds.length; i++) {
            if (mData.columnIds[i] == id) {
                index = i;
                break;
            }
        }

        return index != -1 ? mList.get(position).names[index] : "";
    }

    @Override
    public void request() {
        // Passing null ends any pending withdrawals scan, so the reply redraws the list.
        requestWithScheduler(null);
    }

    @Override
    public void scanWithdrawalsStatus(WithdrawalsScheduler scheduler, String contractNo, String stockCode) {
        // The filter is stored before sending so parseWithdrawalsStatus can match the next table
        // reply.
        this.contractNo = contractNo;
        this.stockCode = stockCode;
        requestWithScheduler(scheduler);
    }

    private void requestWithScheduler(WithdrawalsScheduler scheduler) {
        withdrawalsScheduler = scheduler;
        hasReceivedData = false;
        // Control parameters are sent as CRLF-separated key=value lines: one control, id 2092,
        // value 1.
        String extendString = "ctrlcount=1\r\n" + "ctrlid_0=2092\r\n" + "ctrlvalue_0=1";
        TradeProxy.sendSimpleRequest(mainFunctionId, subFunctionId, getInstanceId(), extendString);
    }

    @Override
    public void handleLoginFailEvent() {
        if (cheDanClient != null) {
            cheDanClient.dismissCheDanDialog();
        }
    }

    @Override
    public void handleLoginSuccssEvent(String cannelId, String directoryName) {
        if (cheDanClient != null) {
            cheDanClient.dismissCheDanDialog();
        }
    }
}
