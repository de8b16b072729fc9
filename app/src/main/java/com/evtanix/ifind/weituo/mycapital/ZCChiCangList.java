/*
 * Shows the holdings table on the my-assets screen as a five-column list with two lines per cell,
 * and turns taps on a row into trading actions. Rows arrive only through notifySetData or
 * clearData. applyStockListModel converts them into a two-line table model and hands it to
 * uiHandler; both request overloads are empty. Tapping a row opens its function strip, whose
 * clicks return through onFunctionClick and lead to buy or sell, the quote page, profit analysis
 * or a detail page, with a login step first when the shared account has no successful login time.
 * setAccount must supply the account before these actions; onForeground and notifySyncSucc
 * re-resolve it together with the branch info used for quick login.
 */
package com.evtanix.ifind.weituo.mycapital;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.table.dragabletable.AbsColumnDragableTable;
import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItem;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTTwoLineableModel;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.EQGGTStockInfo;
import com.evtanix.ifind.tool.bean.EQTechStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.ifind.tool.constants.ProtocalDef;
import com.evtanix.ifind.tool.data.List;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.WeituoJumpEntity;
import com.evtanix.ifind.weituo.business.ChiCangSyncManagerUtil;
import com.evtanix.ifind.weituo.conditionorder.utils.MyOrderUtil;
import com.evtanix.ifind.weituo.control.JumpToSupportThirdqsControl;
import com.evtanix.ifind.weituo.keeplogin.PublicKeep;
import com.evtanix.ifind.weituo.logincomponent.WeituoLoginComponentManager;
import com.evtanix.ifind.weituo.logincomponent.WeituoLoginComponentParam;
import com.evtanix.ifind.weituo.model.CapitalStockListModel;
import com.evtanix.ifind.weituo.param.EQYKGoToParam;
import com.evtanix.ifind.weituo.plugininterface.StockListModel;
import com.evtanix.ifind.weituo.rzrq.WeiTuoColumnDragableTable;
import com.evtanix.ifind.weituo.view.ChiCangFunctionButton;
import com.evtanix.ifind.weituo.weituologin.WeituoLoginStatusCallBack;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.ykfx.YKStockInfo;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalUtil;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalculateProtocol;
import com.evtanix.ifind.weituo.ykfx.localcalculate.OnProtocolAgreeClickListener;
import com.evtanix.ifind.weituo.yyb.AccountHS;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的资产-持仓列表
 */
public class ZCChiCangList extends WeiTuoColumnDragableTable implements ChiCangFunctionButton.OnChicangFunctionClickListener {
    /**
     * Column titles set on this table's header and, through updateParentHeader, on the enclosing
     * MytradeCapitalFrameLayout; the five entries match ROW_COLUMN_NUM.
     */
    private static final String[] HEADER_TITLES = new String[]{"市值", "盈亏", "当日盈亏", "持仓/可用", "成本/现价"};
    /**
     * Delay for each step of the scroll guide: 1000 ms before snapping to the last column, then
     * another 1000 ms before snapping back to the first.
     */
    private static final int SCROLL_GUIDE_DELAY_MS = 1000;
    /**
     * Column width used only for the empty arrays that clearData builds.
     */
    public static final int ROW_COLUMN_NUM = 5;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Row data ids read through getText and getValueById to identify a holding; getBasicStockInfo
     * gives up when the name or code under these ids is empty.
     */
    public static final int DATAID_STOCK_NAME = 55;
    public static final int DATAID_STOCK_CODE = 4;
    public static final int DATAID_TRADE_CHANNEL = 2109;
    /**
     * Trade channel values that make jumpToTrade build an EQGGTStockInfo: "8" maps to trade
     * channel 1 and "9" to trade channel 2.
     */
    private static final String CHANNEL_GGT_SH = "8";
    private static final String CHANNEL_GGT_SZ = "9";
    /**
     * Account that every row action trades with. refreshAccount replaces it with the matching
     * AccountHS when one is found. A null value, or a login success time of 0 or less, sends
     * actions through a login step first.
     */
    BaseAccount account;
    /**
     * Branch info of the current account, refreshed together with account and joined into the
     * TransLoginInfo for quick login in loginThenJump.
     */
    private WeituoYYBInfo yybInfo;
    /**
     * Sort column handed to BaseDataCollect, while init and getBaseDataCollect both switch header
     * sorting off.
     */
    private int defaultSortColumn = 9;

    /**
     * 是否展示左滑动画引导
     */
    private boolean showScrollGuide = true;

    /**
     * Both constructors run init after super, so requiredDataIds is emptied and the header made
     * unsortable whichever way the view is created.
     */
    public ZCChiCangList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZCChiCangList(Context context) {
        super(context);
        init();
    }

    @Override
    public void afterModelDataUpdate() {
        // When the patch redirect reports this call as supported, the method returns without
        // running its body; the same check, each with its own number, opens most methods and
        // callbacks in this class.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96632, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The guide needs at least one row to have columns to drag. Clearing the flag before
        // scheduling limits it to one run per onForeground that allowed it.
        if (showScrollGuide && model != null && model.getRowCount() > 0) {
            showScrollGuide = false;
            scheduleScrollGuide();
        }
    }

    @Override
    public void initPopViewData() {
    }

    /**
     * Every row reacts to taps, and the tap lands in performOnItemClickPopView.
     */
    @Override
    public boolean getItemClickAble() {
        return true;
    }

    /**
     * This table fetches nothing itself; rows come only from notifySetData and clearData, so both
     * request overloads stay empty.
     */
    @Override
    public void request() {
    }

    @Override
    public void request(int requestFromType) {
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96626, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The list view's vertical scrolling flag is turned off right after inflation.
        getListView().setIsCanScrollY(false);
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96627, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing the selection before super.onForeground means no row reopens its function strip
        // when the screen comes back.
        selectedPosition = -1;
        super.onForeground();
        updateParentHeader();
        // The guide is allowed while the stored count is below 2. With 0 or 1 runs recorded it
        // shows again; once the delayed runnable has stored 2, later foregrounds keep it off.
        showScrollGuide = SPUtils.getInt("_sp_selfcode_tip", "sp_key_chicang_liebiao_scroll_guide_times", 0) < 2;
        // The account is re-resolved before the header and list styling, so rows bound afterwards
        // see the current AccountHS and branch info.
        refreshAccount();
        setHeaderValues(HEADER_TITLES);
        ListView listView = getListView();
        if (listView != null) {
            // Dividers are one pixel high in the skin's divide color, and the tap selector is made
            // transparent.
            listView.setDivider(new ColorDrawable(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color)));
            listView.setDividerHeight(1);
            listView.setSelector(R.color.transparent);
        }
    }

    /**
     * The base no-data handling is replaced by an empty override, so this table never switches a
     * no-data view.
     */
    @Override
    public void setContentViewVisible(boolean isShowNoData, String tipsStr) {
    }

    @Override
    public AbsColumnDragableTable.BaseDataCollect getBaseDataCollect() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96630, new Class[0], AbsColumnDragableTable.BaseDataCollect.class);
        if (proxy.isSupported) {
            return (AbsColumnDragableTable.BaseDataCollect) proxy.result;
        }
        // Header sorting is switched off each time the data collect is requested; only the sort
        // column carries a value, the other fields are -1 or null.
        setHeaderSortAble(false);
        return new BaseDataCollect(-1, -1, -1, defaultSortColumn, null, null, null);
    }

    @Override
    public String getNoDataTipStr() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96631, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Text used when there are no holdings, taken from the weituo_no_chicang_data string
        // resource.
        return getResources().getString(R.string.weituo_no_chicang_data);
    }

    @Override
    public void setValues(DragableListViewItem mView, int position, final AndroidColumnDragableTableModel mData) {
        if (PatchProxy.proxy(new Object[]{mView, new Integer(position), mData}, this, changeQuickRedirect, false, 96637, new Class[]{DragableListViewItem.class, Integer.TYPE, AndroidColumnDragableTableModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the two-line model built by applyStockListModel is drawn; with any other model the
        // item keeps its inflated content.
        if (mData instanceof AndroidColumnDragableTTwoLineableModel) {

            AndroidColumnDragableTTwoLineableModel myData = (AndroidColumnDragableTTwoLineableModel) mData;
            mView.setFontType(3);
            // The row's stock code is passed along with its value and color maps, so the item can
            // lay out each column from the model's first-line and second-line ids.
            String stockcodes = myData.getText(position, DATAID_STOCK_CODE);
            mView.setValuesWithTwoLine(myData.getValuesAt(position), myData.getColorsAt(position),
                    myData.getFirstShowIds(), myData.getSecondShowIds(), stockcodes, columnWidth, fixColumnWidth);
        }
    }

    @Override
    public void performOnItemClickPopView(AdapterView<?> view, View childView, int lastSelectedPosition, long id, EQBasicStockInfo eqStockInfo) {
        if (PatchProxy.proxy(new Object[]{view, childView, new Integer(lastSelectedPosition), new Long(id), eqStockInfo}, this, changeQuickRedirect, false, 96638, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Tapping the open row again, or a tap without a child view, closes the strip. For
        // example, with row 2 open, a tap on row 2 has lastSelectedPosition 2 equal to
        // selectedPosition 2, so the selection becomes -1 and the redraw hides the strip.
        if (childView == null || lastSelectedPosition == selectedPosition) {
            selectedPosition = -1;
            getSimpleListAdapter().notifyDataSetChanged();
            return;
        }
        // editLayout points at the strip of the most recently bound item, so it is hidden at once;
        // the redraw below shows only the newly selected row's strip.
        if (editLayout != null) {
            editLayout.setVisibility(View.GONE);
        }
        selectedPosition = lastSelectedPosition;
        selectedStockInfo = eqStockInfo;
        getSimpleListAdapter().notifyDataSetChanged();
    }

    @Override
    public View getListItemView(final int position, View convertView, ViewGroup parent, AndroidColumnDragableTableModel mData, String[] mTextSettings, int[] mColors) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent, mData, mTextSettings, mColors}, this, changeQuickRedirect, false, 96635, new Class[]{Integer.TYPE, View.class, ViewGroup.class, AndroidColumnDragableTableModel.class, String[].class, int[].class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }

        if (mData != null) {
            // Reuses the recycled item when one is given, otherwise inflates
            // mytradecapital_column_dragable_list_item.
            DragableListViewItem mView = convertView == null ? (DragableListViewItem) inflater.inflate(
                    R.layout.mytradecapital_column_dragable_list_item, null) : (DragableListViewItem) convertView;
            convertView = mView;
            LinearLayout le = (LinearLayout) mView.findViewById(R.id.edit_layout);
            // The shared editLayout field is overwritten on every bind, so it refers to the last
            // row drawn, not necessarily to the selected one.
            editLayout = le;
            editLayout.setVisibility(View.GONE);
            // Only the selected row shows its strip. The position > -1 test keeps the cleared
            // value -1 from ever matching.
            if (selectedPosition == position && position > -1) {

                editLayout.setVisibility(View.VISIBLE);
                int dividerColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color);
                editLayout.findViewById(R.id.line1).setBackgroundColor(dividerColor);
                View line2 = editLayout.findViewById(R.id.line2);
                line2.setBackgroundColor(dividerColor);
                // The second divider line appears only under the last row; with 4 rows it shows
                // when row 3 is selected.
                if (mData.getRowCount() - 1 == position) {
                    line2.setVisibility(View.VISIBLE);
                } else {
                    line2.setVisibility(View.GONE);
                }
                // The row's market, read under id 10004, decides in bindFunctionButton whether the
                // condition-order button appears.
                String market = getValueById(position, 10004);
                bindFunctionButton(editLayout, market, position);
            }
            mView.setFontType(fontType);
            mView.setCustomDivider(HxThemeManager.getSkinColor(getContext(), R.color.ifind_hangqing_tableitem_divider), false);
            // Values are bound only for positions inside the model's row range.
            if (position >= 0 && position < mData.getRowCount()) {
                setValues(mView, position, mData);
            }
        }
        // The background comes from SkinManager on every bind, so a recycled item follows the
        // current skin.
        convertView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_chicang_item_bg));
        return convertView;
    }

    @Override
    public void onFunctionClick(int position, int functionId) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Integer(functionId)}, this, changeQuickRedirect, false, 96644, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Name, code and market come from the model row. An empty name or code gives null, and the
        // click is ignored.
        EQBasicStockInfo stockInfo = getBasicStockInfo(position);
        if (stockInfo == null) {
            return;
        }
        String stockName = stockInfo.mStockName;
        String stockCode = stockInfo.mStockCode;
        String marketId = stockInfo.mMarket;
        // Ids 0 and 1 go to buy and sell through loginThenJump with the row's trade channel. 2
        // opens the quote frame, 3 profit analysis, and 4 the detail jump in openStockDetail. Any
        // other id does nothing.
        switch (functionId) {
            case 0:
                // 买入
                TradeCBASUtil.sendFunctionPointCbas("chicangmairu");
                loginThenJump(0, stockName, stockCode, getTradeChannel(position));
                break;
            case 1:
                // 卖出
                TradeCBASUtil.sendFunctionPointCbas("chicangmaichu");
                loginThenJump(1, stockName, stockCode, getTradeChannel(position));
                break;
            case 2:
                // 行情
                TradeCBASUtil.sendFunctionPointCbas("chicangkanhangqing");
                // Opens frame 5233 for the tapped stock. The stock_list extra carries the names
                // and codes of all rows and the tapped index, so the target page receives the
                // whole holding list.
                EQAction action = new EQGotoFrameAction(1, 5233);
                EQRunTimeParam param = new EQGotoParam(1, new EQBasicStockInfo(stockName, stockCode, marketId));
                param.resetDefaults();
                param.putExtraKeyValue("stock_list", buildTitleLabelStruct(model, position));
                action.setParam(param);
                TradeProxy.runOnMainThread(action);
                break;
            case 4:
                openStockDetail(stockInfo);
                break;
            case 3:
                // 盈利分析
                TradeCBASUtil.sendFunctionPointCbas("mingxi");
                // Row values are copied into the info the profit-analysis page gets. The account
                // goes on the param so that page opens for this account.
                YKStockInfo yKStockInfo = buildYKStockInfo(position, stockCode, stockName);
                final EQGotoFrameAction gotoFrameAction = new EQGotoFrameAction(1, 2455);
                EQYKGoToParam paramm = new EQYKGoToParam(92, yKStockInfo);
                paramm.setAccount(account);
                gotoFrameAction.setParam(paramm);
                // Without a successful login, the frame opens only after the login component
                // reports success, through loginThenGoto.
                if (account == null || account.getLoginSuccessTime() <= 0) {
                    loginThenGoto(gotoFrameAction);
                } else {
                    // When local calculation is available for the current account, the frame is
                    // reached through LocalCalculateProtocol once the user agrees; cancelling does
                    // nothing. Otherwise YKManagerProxy opens it directly.
                    if (LocalCalUtil.isCurrentAccountAvailable()) {
                        // 需先同意本地计算协议
                        OnProtocolAgreeClickListener onProtocolAgreeClickListener = new OnProtocolAgreeClickListener() {
                            @Override
                            public void onAgree() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96656, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                LocalCalculateProtocol.handleProtocolAction(gotoFrameAction, account);
                            }

                            @Override
                            public void onCancel() {

                            }

                            // Reports the same frame id 2455 that gotoFrameAction targets, linking
                            // the agreement request to that page.
                            @Override
                            public String getFrameId() {
                                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96657, new Class[0], String.class);
                                if (proxy.isSupported) {
                                    return (String) proxy.result;
                                }
                                return String.valueOf(2455);
                            }
                        };
                        LocalCalculateProtocol.getInstance().requestAgreement(onProtocolAgreeClickListener);
                    } else {
                        YKManagerProxy.executorGoToNextPageAction(gotoFrameAction, account);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 登录后跳转到交易页面
     */
    private void loginThenJump(final int wtPurposeType, final String stockName, final String stockCode, final String tradeChannel) {
        if (PatchProxy.proxy(new Object[]{wtPurposeType, stockName, stockCode, tradeChannel}, this, changeQuickRedirect, false, 96649, new Class[]{int.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null account, or a login success time of 0 or less, needs a login before jumpToTrade.
        // Otherwise the jump happens at once.
        if (account == null || account.getLoginSuccessTime() <= 0) {
            // Callback shared by the quick-login and keep-login branches. Only success continues
            // to jumpToTrade; dismissal, failure and received data are ignored.
            final WeituoLoginStatusCallBack callBack = new WeituoLoginStatusCallBack() {
                @Override
                public void onWeituoLoginSuccess(String qsid, String account, TransLoginInfo transLoginInfo) {
                    if (PatchProxy.proxy(new Object[]{qsid, account, transLoginInfo}, this, changeQuickRedirect, false, 96660, new Class[]{String.class, String.class, TransLoginInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    jumpToTrade(wtPurposeType, stockName, stockCode, tradeChannel);
                }

                @Override
                public void onWeituoDialogDismiss() {
                }

                @Override
                public void onWeituoLoginFaild(String qsid, String account, TransLoginInfo transLoginInfo) {
                }

                @Override
                public void handleReceiveData(StuffBaseStruct stuffStruct, TransLoginInfo transLoginInfo) {
                }
            };
            // A stored trading password lets the account log in quickly without showing the login
            // component.
            if (account != null && !TextUtils.isEmpty(account.getJyPassword())) {//判断是否为自动登录需要进行快速登录
                //进行该账号的快速登录
                String yybInfo = TransLoginInfo.joinYybInfo(this.yybInfo);
                // Quick login uses server id "0" and channel "1". The branch string is built from
                // the yybInfo that refreshAccount set.
                int serverId_current = 0;
                String serverId_currentStr = String.valueOf(serverId_current);
                String channel = "1";
                TransLoginInfo transLoginInfo = new TransLoginInfo(account.getAccount(), account.getJyPassword(), account.getComPwd(), serverId_currentStr, account.getAccountType(), account.getDynamicToken(), yybInfo, null, account.isSavePwd(), channel, account.isSyncCc());
                WeituoLoginManager.getInstance().loginWeiTuo(callBack, transLoginInfo, 2, account.getAccountNature(), null, 2, 0);
            } else if (PublicKeep.needsKeepLogin(account)) {//判断是否需要保持登录
                PublicKeep.startKeepLogin(account, callBack);
            } else {//需要重新登录的，调登录组件
                // Otherwise the wanted jump is stored in the RuntimeDataManager, when one exists,
                // before the login component is shown.
                EQBasicStockInfo stockInfo = new EQBasicStockInfo(stockName, stockCode);
                WeituoJumpEntity jumpEntity = new WeituoJumpEntity(wtPurposeType, stockInfo);
                RuntimeDataManager dataManager = TradeProxy.getRuntimeDataManager();
                if (dataManager != null) {
                    dataManager.setJumpEntity(jumpEntity);
                }
                loginComponentThenJump(wtPurposeType, stockName, stockCode, tradeChannel);
            }
        } else {
            jumpToTrade(wtPurposeType, stockName, stockCode, tradeChannel);
        }
    }

    private void loginComponentThenJump(final int wtPurposeType, final String stockName, final String stockCode, final String tradeChannel) {
        if (PatchProxy.proxy(new Object[]{wtPurposeType, stockName, stockCode, tradeChannel}, this, changeQuickRedirect, false, 96650, new Class[]{int.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shows the login component for the current account without the option to switch accounts.
        WeituoLoginComponentParam param = WeituoLoginComponentParam.Builder.createWithAccount(TradeProxy.getCurrentActivity(), account);
        param.canSwitchAccount = false;
        WeituoLoginComponentManager.getInstance().showLoginComponent(param);
        // The listener is set after the component is shown. On success, jumpToTrade is posted onto
        // this view's message queue instead of running inside the callback.
        WeituoLoginComponentManager.getInstance().setEventListener(new WeituoLoginComponentManager.HandleLoginComponentEventListener() {
            @Override
            public void onLoginSuccess(StuffBaseStruct stuffBaseStruct, boolean isRzrqAccount, TransLoginInfo transLoginInfo) {
                if (PatchProxy.proxy(new Object[]{stuffBaseStruct, new Byte(isRzrqAccount ? (byte) 1 : (byte) 0), transLoginInfo}, this, changeQuickRedirect, false, 96661, new Class[]{StuffBaseStruct.class, boolean.class, TransLoginInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96662, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        jumpToTrade(wtPurposeType, stockName, stockCode, tradeChannel);
                    }
                });
            }

            @Override
            public void onAddAccount(boolean isAdd) {
            }

            @Override
            public void onSelectedLoginedAccount() {
            }
        });
    }

    final void jumpToTrade(int wtPurposeType, String stockName, String stockCode, String tradeChannel) {
        if (PatchProxy.proxy(new Object[]{wtPurposeType, stockName, stockCode, tradeChannel}, this, changeQuickRedirect, false, 96652, new Class[]{int.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        EQBasicStockInfo stockInfo;
        // Channel "8" gives an EQGGTStockInfo with trade channel 1 and "9" gives trade channel 2.
        // Any other value, null included, gives an EQTechStockInfo.
        if (CHANNEL_GGT_SH.equals(tradeChannel) || CHANNEL_GGT_SZ.equals(tradeChannel)) {
            stockInfo = new EQGGTStockInfo(stockName, stockCode);
            ((EQGGTStockInfo) stockInfo).setTradeChannel(CHANNEL_GGT_SH.equals(tradeChannel) ? 1 : 2);
        } else {
            stockInfo = new EQTechStockInfo(stockName, stockCode);
        }
        // The target account map holds one list under key 1 with only the current account, so the
        // trade entry is handed exactly this account.
        Map<Integer, java.util.List<BaseAccount>> accounts = new HashMap<>();
        java.util.List<BaseAccount> list = new ArrayList<>();
        list.add(account);
        accounts.put(1, list);
        WeituoJumpEntity jumpEntity = new WeituoJumpEntity(wtPurposeType, stockInfo);
        jumpEntity.setTargetAccountListMap(accounts);
        JumpToSupportThirdqsControl.getInstance().jumpWithEntity(jumpEntity, 1);
    }

    /**
     * 数据集装载
     */
    public void notifySetData(java.util.List<StockListModel> datas) {
        if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 96639, new Class[]{java.util.List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list leaves the table as it is, while an empty list produces a model with zero
        // rows.
        if (datas != null) {
            int size = datas.size();
            String[][] displayValues = new String[size][];
            int[][] colors = new int[size][];
            for (int i = 0; i < size; i++) {
                // This local model shadows the table's model field only inside the loop.
                StockListModel model = datas.get(i);
                // Row i's display fields and color array become row i of the arrays passed to
                // fillRows.
                displayValues[i] = model.getDisplayFields();
                colors[i] = model.getColorArray();
            }
            CapitalStockListModel stockListModel = new CapitalStockListModel();
            stockListModel.fillRows(displayValues, colors);
            applyStockListModel(stockListModel);
        }
    }

    public void clearData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96641, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CapitalStockListModel stockListModel = new CapitalStockListModel();
        // Zero rows with five columns, so applyStockListModel replaces the old rows with an empty
        // table.
        stockListModel.fillRows(new String[0][ROW_COLUMN_NUM], new int[0][ROW_COLUMN_NUM]);
        applyStockListModel(stockListModel);
    }

    public void notifySyncSucc() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96642, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing happens before setAccount or before the adapter exists. Otherwise the account is
        // re-resolved and every visible row rebound, which re-evaluates the detail button in
        // bindFunctionButton.
        if (account != null && getSimpleListAdapter() != null) {
            refreshAccount();
            getSimpleListAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Call this before any row action; onForeground and notifySyncSucc may later swap it for the
     * matching AccountHS.
     */
    public void setAccount(BaseAccount account) {
        this.account = account;
    }

    /**
     * 安排左滑动画引导
     */
    private void scheduleScrollGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96633, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is cleared before scheduling, so model updates that arrive within the delay
        // do not schedule another guide; the count is raised when the delayed runnable fires.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96654, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The counter read in onForeground is raised only here, when the guide actually
                // runs.
                SPUtils.putInt("_sp_selfcode_tip", "sp_key_chicang_liebiao_scroll_guide_times",
                        SPUtils.getInt("_sp_selfcode_tip", "sp_key_chicang_liebiao_scroll_guide_times", 0) + 1);
                // Snaps to the last column now and back to the first 1000 ms later, so the user
                // sees that the columns can be dragged sideways.
                snapToTheLastColumn();
                scheduleSnapToFirstColumn();
            }
        }, SCROLL_GUIDE_DELAY_MS);
    }

    /**
     * 延时处理->吸附到第1列
     */
    private void scheduleSnapToFirstColumn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96634, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96655, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The guide ends back on the first column.
                snapToTheFirstColumn();
            }
        }, SCROLL_GUIDE_DELAY_MS);
    }

    private TitleLabelListStruct buildTitleLabelStruct(AndroidColumnDragableTableModel model, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{model, new Integer(position)}, this, changeQuickRedirect, false, 96648, new Class[]{AndroidColumnDragableTableModel.class, Integer.TYPE}, TitleLabelListStruct.class);
        if (proxy.isSupported) {
            return (TitleLabelListStruct) proxy.result;
        }
        // Without a model the stock_list extra carries null.
        if (model == null) {
            return null;
        }
        TitleLabelListStruct struct = new TitleLabelListStruct();
        List stockNameList = new List();
        List stockCodeList = new List();
        List stockMarketIdList = new List();
        int rowCount = model.getRowCount();
        // Names and codes are read for every row, so the struct lists all holdings in table order.
        // setStockListIndex marks the tapped one: tapping row 2 of 5 gives index 2 with five names
        // and five codes.
        for (int i = 0; i < rowCount; i++) {
            stockNameList.add(getValueById(i, ZCChiCangList.DATAID_STOCK_NAME));
            stockCodeList.add(getValueById(i, ZCChiCangList.DATAID_STOCK_CODE));
        }
        struct.setStockListIndex(position);
        struct.setStockNames(stockNameList);
        struct.setStockCodes(stockCodeList);
        struct.setStockMarketIds(stockMarketIdList);
        return struct;
    }

    private void bindFunctionButton(View buttons, String market, int position) {
        if (PatchProxy.proxy(new Object[]{buttons, market, new Integer(position)}, this, changeQuickRedirect, false, 96636, new Class[]{View.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The strip remembers its row position, so onFunctionClick receives the row that was
        // tapped.
        ChiCangFunctionButton functionButton = (ChiCangFunctionButton) buttons.findViewById(R.id.functionlayout);
        functionButton.initTheme();
        functionButton.setOnChicangFunctionClickListener(this);
        functionButton.setPosition(position);
        // The detail button is shown only when YKUtils supports the current account.
        if (YKUtils.isZhanghufenxiSupportedQs(account)) {
            functionButton.setDetailVisibility(VISIBLE);
        } else {
            functionButton.setDetailVisibility(GONE);
        }
        // The condition-order button needs both the feature switch and the row's market being in
        // ProtocalDef.CODES_33_17.
        if (MyOrderUtil.isConditionOrderEnabled() && StockMarketUtils.isMarketInList(market, ProtocalDef.CODES_33_17)) {
            functionButton.setTjdVisibility(VISIBLE);
        } else {
            functionButton.setTjdVisibility(GONE);
        }
    }

    private void updateParentHeader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96628, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Walks up the ancestors to the first MytradeCapitalFrameLayout and gives it the same
        // titles. If none is found, nothing changes.
        ViewGroup parent = (ViewGroup) getParent();
        while (parent != null) {
            if (parent instanceof MytradeCapitalFrameLayout) {
                MytradeCapitalFrameLayout frameLayout = (MytradeCapitalFrameLayout) parent;
                frameLayout.setTopHeaderValues(HEADER_TITLES);
                break;
            }
            parent = (ViewGroup) parent.getParent();
        }
    }

    private void loginThenGoto(final EQGotoFrameAction gotoFrameAction) {
        if (PatchProxy.proxy(new Object[]{gotoFrameAction}, this, changeQuickRedirect, false, 96646, new Class[]{EQGotoFrameAction.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same login-component flow as loginComponentThenJump, but after success the
        // profit-analysis frame opens through YKManagerProxy for the account.
        WeituoLoginComponentParam param = WeituoLoginComponentParam.Builder.createWithAccount(TradeProxy.getCurrentActivity(), account);
        param.canSwitchAccount = false;
        WeituoLoginComponentManager.getInstance().showLoginComponent(param);
        WeituoLoginComponentManager.getInstance().setEventListener(new WeituoLoginComponentManager.HandleLoginComponentEventListener() {
            @Override
            public void onLoginSuccess(StuffBaseStruct stuffBaseStruct, boolean isRzrqAccount, TransLoginInfo transLoginInfo) {
                if (PatchProxy.proxy(new Object[]{stuffBaseStruct, new Byte(isRzrqAccount ? (byte) 1 : (byte) 0), transLoginInfo}, this, changeQuickRedirect, false, 96658, new Class[]{StuffBaseStruct.class, boolean.class, TransLoginInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96659, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        YKManagerProxy.executorGoToNextPageAction(gotoFrameAction, account);
                    }
                });
            }

            @Override
            public void onAddAccount(boolean isAdd) {
            }

            @Override
            public void onSelectedLoginedAccount() {
            }
        });
    }

    private void applyStockListModel(CapitalStockListModel stockListModel) {
        if (PatchProxy.proxy(new Object[]{stockListModel}, this, changeQuickRedirect, false, 96640, new Class[]{CapitalStockListModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each check below returns without touching the table. A model with no first-line ids, no
        // second-line ids, or unequal value and color row counts leaves the previous rows on
        // screen.
        if (stockListModel == null) {
            return;
        }
        java.util.List<java.util.HashMap<Integer, String>> valuesList = stockListModel.getValueMaps();
        java.util.List<java.util.HashMap<Integer, Integer>> colorsList = stockListModel.getColorMaps();

        int[] firstShowIds = stockListModel.getFirstShowIds();
        int[] secondShowIds = stockListModel.getSecondShowIds();

        if (firstShowIds == null || firstShowIds.length <= 0) {
            return;
        }

        if (secondShowIds == null) {
            return;
        }
        if (valuesList == null || colorsList == null || valuesList.size() != colorsList.size()) {
            return;
        }
        // Row count comes from the value maps and column count from the first-line ids. For
        // example, 3 rows and 5 first-line ids give a 3x5 table with total size 3.
        int rowCount = valuesList.size();
        int columnCount = firstShowIds.length;
        AndroidColumnDragableTTwoLineableModel tableModel = new AndroidColumnDragableTTwoLineableModel(-1);
        tableModel.setFirstShowIds(firstShowIds);
        tableModel.setSecondShowIds(secondShowIds);
        tableModel.setRowCount(rowCount);
        tableModel.setColCount(columnCount);
        tableModel.setValues(valuesList);
        tableModel.setColors(colorsList);
        tableModel.setTotalSize(rowCount);
        tableModel.setTableHead(HEADER_TITLES);
        // The scroll position is reset to 0, so new data is shown from the top.
        tableModel.setScrollPos(0);

        // The new model is delivered through uiHandler as a message with what 1, not assigned to
        // the table directly.
        Message m = new Message();
        m.what = 1;
        m.obj = tableModel;
        uiHandler.sendMessage(m);
    }

    /**
     * 初始化
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96629, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // requiredDataIds is emptied because this table requests no data ids itself.
        requiredDataIds.clear();
        // The header may not exist yet at construction; getBaseDataCollect switches sorting off
        // again later.
        if (header != null) {
            header.setSortable(false);
        }
    }

    private YKStockInfo buildYKStockInfo(int position, String stockCode, String stockName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), stockCode, stockName}, this, changeQuickRedirect, false, 96651, new Class[]{Integer.TYPE, String.class, String.class}, YKStockInfo.class);
        if (proxy.isSupported) {
            return (YKStockInfo) proxy.result;
        }
        // Built only from a two-line model row. It returns null when there is no such model or
        // when the name or code is empty.
        if (!(model instanceof AndroidColumnDragableTTwoLineableModel)) {
            return null;
        }
        HashMap<Integer, String> valuesAt = ((AndroidColumnDragableTTwoLineableModel) model).getValuesAt(position);
        if (TextUtils.isEmpty(stockName) || TextUtils.isEmpty(stockCode)) {
            return null;
        }
        // Eight values are read from the row by data id and copied into the matching YKStockInfo
        // fields. An id missing from the row leaves that field null.
        String loss = valuesAt.get(2147);
        String lossRatio = valuesAt.get(3616);
        String costPrice1 = valuesAt.get(2122);
        String lastPrice = valuesAt.get(2124);
        String chicang = valuesAt.get(2117);
        String keyong = valuesAt.get(2121);
        String shiZhi = valuesAt.get(2125);
        String refreshHQ = valuesAt.get(2108);
        YKStockInfo stockInfo = new YKStockInfo(stockName, stockCode);
        stockInfo.mFuDongYingKui = loss;
        stockInfo.mFuDongYingKuiBi = lossRatio;
        stockInfo.mXianJia = lastPrice;
        stockInfo.mChengBenJia = costPrice1;
        stockInfo.mChiCang = chicang;
        stockInfo.mShiZhi = shiZhi;
        stockInfo.mKeYong = keyong;
        stockInfo.mRefreshHQ = refreshHQ;
        return stockInfo;
    }

    private void refreshAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96653, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (account != null) {
            // Looks the account up by its account string, nature and type code. Only an AccountHS
            // result replaces the field; any other result, null included, keeps the current
            // account and branch info.
            BaseAccount account2 = WeituoAccountUtils.findAccountByAccountStrAndType(account.getAccount(), account.getAccountNature(), account.getAccountTypeCode());
            if (account2 instanceof AccountHS) {
                account = account2;
                // Branch info for the replaced account, later joined into the quick-login
                // TransLoginInfo.
                yybInfo = ChiCangSyncManagerUtil.getYYBInfoOf(account);
            }
        }
    }

    private EQBasicStockInfo getBasicStockInfo(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 96643, new Class[]{Integer.TYPE}, EQBasicStockInfo.class);
        if (proxy.isSupported) {
            return (EQBasicStockInfo) proxy.result;
        }
        if (!(model instanceof AndroidColumnDragableTTwoLineableModel)) {
            return null;
        }
        AndroidColumnDragableTTwoLineableModel tableModel = (AndroidColumnDragableTTwoLineableModel) model;
        String stockCode = tableModel.getText(position, DATAID_STOCK_CODE);
        String stockName = tableModel.getText(position, DATAID_STOCK_NAME);
        // The market under id 10004 may be empty; only the name and code are required.
        String market = tableModel.getText(position, 10004);
        if (TextUtils.isEmpty(stockName) || TextUtils.isEmpty(stockCode)) {
            return null;
        }
        return new EQBasicStockInfo(stockName, stockCode, market);
    }

    /**
     * 获取成交渠道
     */
    private String getTradeChannel(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 96647, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returns null without a two-line model, and jumpToTrade then builds an EQTechStockInfo.
        if (!(model instanceof AndroidColumnDragableTTwoLineableModel)) {
            return null;
        }
        AndroidColumnDragableTTwoLineableModel tableModel = (AndroidColumnDragableTTwoLineableModel) model;
        return tableModel.getText(position, DATAID_TRADE_CHANNEL);
    }

    private void openStockDetail(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 96645, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Records the detail click with page 3026, then opens the trade entry with id 18 for the
        // stock.
        TradeCBASUtil.sendCbasModel(1, "wodezichan.tiaojian", false, null, stockInfo, new CbasJumpPageModel(String.valueOf(3026)));
        JumpToSupportThirdqsControl.getInstance().jumpToWeiTuo(getContext(), 18, stockInfo, 1, "");
    }
}
