/*
 * Shows the account's holdings as a sortable, horizontally sliding list, with an empty tip and a
 * function bar that expands under a tapped row. WeituoCapitalYKManager does the data work.
 * initViews registers this view as its page connection, data listener and empty listener,
 * requestChicangData starts a request, and the manager calls back into updateStockListView,
 * updateCapitalView and requestHangqing. totalCapital, set in updateCapitalView, is shared state
 * that computeHoldRatio divides by, so position ratios read "0%" until capital has arrived.
 * originalStockList keeps the unsorted rows, so each re-sort starts from arrival order. The chosen
 * sort is stored per account through SPUtils and read back in onForeground. The hold-days column
 * depends on ykAgreementAgreed, which is refreshed on foreground and after agreement callbacks.
 */
package com.evtanix.ifind.weituo.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.listview.OnSlidingListener;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.scrollview.ListAdapter;
import com.evtanix.hexinuilib.component.scrollview.ListComponent;
import com.evtanix.hexinuilib.component.scrollview.ListItemViewHolder;
import com.evtanix.hexinuilib.component.scrollview.ListNestedScrollView;
import com.evtanix.hexinuilib.component.scrollview.OnItemClickListener;
import com.evtanix.hexinuilib.component.scrollview.SlidingRecyclerView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.hexinuilib.widget.BaseRelativeComponent;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.action.EQGotoPageNaviAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.EQGGTStockInfo;
import com.evtanix.ifind.tool.bean.EQTechStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.constants.ProtocalDef;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.AbstractCapitalManager;
import com.evtanix.ifind.weituo.CCStockSort;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WeituoCapitalYKManager;
import com.evtanix.ifind.weituo.chicang.CangWeiUtil;
import com.evtanix.ifind.weituo.chicang.ChiCangData;
import com.evtanix.ifind.weituo.conditionorder.utils.MyOrderUtil;
import com.evtanix.ifind.weituo.data.AbsWTDataCacheManager;
import com.evtanix.ifind.weituo.data.AbsWTDataItem;
import com.evtanix.ifind.weituo.data.WTCCLBDataItem;
import com.evtanix.ifind.weituo.data.WTZHZCDataItem;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.data.WeituoYKCalculateUtil;
import com.evtanix.ifind.weituo.plugininterface.StockListModel;
import com.evtanix.ifind.weituo.util.WeituoToastUtil;
import com.evtanix.ifind.weituo.view.ChiCangFunctionButton;
import com.evtanix.ifind.weituo.view.WeituoRollItemInfo;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.ykfx.YKStockInfo;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKSetAgreementCallBack;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKSyncAccountListener;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalUtil;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalculateProtocol;
import com.evtanix.ifind.weituo.ykfx.localcalculate.OnProtocolAgreeClickListener;
import com.evtanix.ifind.weituo.ykstockinfo.IYKStockInfoDataChangeListener;
import com.evtanix.ifind.weituo.ykstockinfo.WeituoYKStockInfoDataManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One view implements every callback interface, so manager data, agreement results, account sync
 * and stock-info changes all arrive here. onRemove unregisters the listeners added in
 * onFinishInflate and onForeground, and drops this view and its quote request from
 * QueueManagement.
 */
public class WeiTuoChicangStockList extends BaseRelativeComponent implements NetWorkClinet, AbstractCapitalManager.PageViewConnection, YKSyncAccountListener, WeituoCapitalYKManager.WeituoDRCJDataListener, AbstractCapitalManager.NotifyChicangEmptyDataListener, WeiTuoChiCangListItem.OnSlideItemClickListener, IYKStockInfoDataChangeListener, YKSetAgreementCallBack {
    /**
     * Read by the PatchProxy.proxy calls that open most methods here. When the proxy reports
     * isSupported, the method returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Key under which a row click puts the row's shareholder account into the selected stock
     * info's moreParams map, added only when that account is non-empty.
     */
    public static final String PARAM_SHAREHOLDER_ACCOUNT = "param_sha";

    public static final int stockname = 0;
    public static final int yingkui = 1;
    public static final int yingkuibi = 2;
    public static final int xianjia = 4;
    public static final int chenben = 6;
    public static final int chicang = 7;
    public static final int keyong = 10;
    public static final int refreshhq = 11;
    public static final int shizhi = 8;
    public static final int stockcode = 9;
    public static final int INDEX_MARKET_ID = 16;
    public static final int shareholderaccount = 18;
    public static final int trademarket = 12;
    public static final String TAG = "WeiTuoChicangStockList";
    private static final String addLabel = "新增";
    private static final String permissionLabel = "权限开通";
    private static final String clickViewLabel = "点击查看";
    private static final int unusedFlagOne = 1;
    private static final String zeroValueText = "0.00";
    private static final int guideDelayMs = 500;
    /**
     * Compared with StockListModel.tradeMarket, not with marketId. "8" selects trade channel 1 and
     * the hu tag bitmap, "9" selects channel 2 and the shen tag, and any other value is treated as
     * an ordinary stock.
     */
    private static final String ggtShMarketCode = "8";
    private static final String ggtSzMarketCode = "9";
    /**
     * Text-struct ids checked in handleTextStruct. 3000 shows the login-out alert. 3031 clears the
     * list, but only while inTransaction is set.
     */
    private static final int loginOutCode = 3000;
    private static final int clearDataCode = 3031;
    private static final int unusedCountTwo = 2;
    /**
     * Has 13 ids, and StockListItem sizes both of its arrays to this length. The keyed setValue
     * and getDataValue switches have no case for 34818 or 34387, so slots 3 and 5 are filled only
     * by the array overload.
     */
    private static final int[] displayColumnIds = new int[]{2103, 2147, 3616, 34818, 2124, 34387, 2122, 2117, 2125, 2102, 2121, 2108, 2109};
    /**
     * updateCapitalView reads positions 0, 1, 2, 3, 4, 6, 8 and 9 of this array as keys into the
     * capital map.
     */
    private static final int[] capitalColumnIds = AbstractCapitalManager.CAPITAL_COLUMNS;

    /**
     * Links a sort id to the label stem used in behaviour events, both for title sort clicks and
     * for row clicks under an active sort. Ids missing from the map give a null stem.
     */
    private static final Map<Integer, String> sortNameMap = new HashMap<Integer, String>();

    static {
        sortNameMap.put(2125, "shizhi");
        sortNameMap.put(2147, "yingkui");
        sortNameMap.put(2117, "chicang");
        sortNameMap.put(2122, "chengben");
        sortNameMap.put(10001, "dangriyingkui");
        sortNameMap.put(10003, "gegucangwei");
        sortNameMap.put(10005, "cgts");
    }

    private WeiTuoChiCangListTitle titleView;
    private TextView emptyTipView;
    private View dividerView;
    private ListComponent listComponent;
    private ChiCangListAdapter listAdapter;
    private PopupWindow guidePopup;
    private CustomDialog holdDaysDialog;
    /**
     * Cleared just before the permission and open buttons dismiss the hold-days dialog, so only
     * the cancel button or an outside dismissal sends the dismiss event. It is set back to true
     * each time the dialog is shown.
     */
    private boolean trackDialogDismiss = true;
    /**
     * Set by the owner through setInTransaction. In handleTextStruct it suppresses the error alert
     * and enables the clear-on-3031 rule.
     */
    private boolean inTransaction = false;
    private ChiCangFunctionButton.OnChicangFunctionClickListener functionClickListener;
    private WeiTuoChicangPage.ZHZCConnection zhzcConnection = null;
    private ItemClickStockSelectListner stockSelectListener;

    private boolean isForeground = false;
    /**
     * Set once a list update is accepted in the foreground and cleared by clearData. While true,
     * error texts no longer raise an alert dialog.
     */
    private boolean dataLoadedFlag;
    private WeituoCapitalYKManager ykManager = new WeituoCapitalYKManager();
    /**
     * Goes false in requestByRefresh and back to true on any struct received by this view.
     * hasReceivedResponse exposes it.
     */
    private boolean receivedResponse = true;
    private RequestHangqingNetWork hangqingRequest;
    /**
     * The frame id from the last requestChicangData call, reused by notifyDRCJDataArrive for the
     * addAccount request. It stays 0 if no request was made.
     */
    private int requestFrameId = 0;
    /**
     * Parsed from the first capital column in updateCapitalView, falling back to 0 when that value
     * is not numeric. clearData and clearStockList reset it, and formatHoldRatio divides by it.
     */
    private double totalCapital;
    /**
     * Upper bound for the list height in updateExpectedHeight. Both setExpectedHeight and the
     * outer scroll view's layout listener overwrite it.
     */
    private int expectedHeight = 0;
    /**
     * An ArrayList.clone of the rows taken before sorting. The clone is shallow, so it shares
     * model objects with the adapter's list, and later flag updates show in both.
     */
    private ArrayList<StockListModel> originalStockList;
    /**
     * Makes the left-slide event fire once per foreground period. onForeground sets it back to
     * true.
     */
    private boolean firstSlideFlag = true;
    /**
     * Null means no sort is chosen. toggleSortOrder changes this object in place and persists it,
     * and row-click events read it.
     */
    private CCStockSort currentSort;
    /**
     * True while one row plays its value-change animation. While it is set, no second animation
     * starts and updateStockListView does not hand new data to the adapter.
     */
    private boolean itemAnimating = false;
    /**
     * Updated from YKUtils in refreshYKAgreementState and set directly when the local-calculation
     * agreement is accepted. It decides between real hold-day values and the "click to view" hint,
     * and whether rows get the slide click listener.
     */
    private boolean ykAgreementAgreed = false;
    private WeiTuoChicangPage.TotalCangweiChangeListener totalCangweiListener;
    /**
     * When false, applyYKInfoFlags leaves rows untouched, the guide popup is skipped and rows hide
     * the hold-days column.
     */
    private boolean holdDaysVisible = true;
    private OnChiCangListener chiCangListener;

    private ListNestedScrollView outerScrollView;
    /**
     * Tracks window attachment so a failed agreement toast is shown only while the view is on
     * screen.
     */
    private boolean isAttached = false;

    public WeiTuoChicangStockList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89532, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the title row is re-themed here. Rows fetch their skin drawables and colours each
        // time they are bound.
        titleView.initTheme();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89515, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // initViews must run after super.onFinishInflate so that findViewById can see the inflated
        // children. The agreement listener added next is removed again in onRemove.
        super.onFinishInflate();
        initViews();
        YKManagerProxy.addYKAgreementListener(this);
    }

    @Override
    public boolean needRefreshStockListBeforeRequestHQ() {
        return true;
    }

    @Override
    public boolean isNeedUpdateStockListView() {
        return true;
    }

    /**
     * Entry point for parsed holding rows from the manager. Nothing happens in the background or
     * when dataList is null. A StockListItem snapshot for the cache and the ChiCangData listener
     * call happen synchronously. Ratio, flag, sort and adapter work is posted through
     * GlobalHandler, so the listener receives a list that the posted task will later reorder and
     * mutate.
     */
    @Override
    public void updateStockListView(final ArrayList<StockListModel> dataList) {
        if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 89562, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        WeituoYKCalculateUtil.logYkInfo("WeiTuoChicangStockList", "updateStockListView:");
        if (isForeground && dataList != null) {
            dataLoadedFlag = true;
            // Snapshot of each row's display strings and colours. It is saved into the account
            // cache only when no ZCXX connection is present.
            ArrayList<StockListItem> list = new ArrayList<>();
            for (StockListModel model : dataList) {
                model.setDataColor(R.color.ifind_text_dark_color);
                StockListItem item = new StockListItem();
                item.setValue(model.getDisplayFields(), model.getColorArray());
                list.add(item);
            }
            GlobalHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89592, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // computeHoldRatio must run over every row before updateTotalCangwei, because
                    // the total is summed from the cangWei strings it writes.
                    for (StockListModel model : dataList) {
                        computeHoldRatio(model);
                    }
                    updateTotalCangwei(dataList);

                    // These run after the ratios and overwrite daily profit and hold days on the
                    // same model objects. The unsorted copy below therefore already carries the
                    // overwritten values.
                    applyDefaultStockValues(dataList);

                    applyYKInfoFlags(dataList, true);

                    // Cloned before sortStockList reorders dataList in place. resortStockList can
                    // then restore arrival order when the sort returns to default.
                    originalStockList = (ArrayList<StockListModel>) dataList.clone();
                    sortStockList(dataList, currentSort);
                    // While a row animates, or before the push interval has elapsed, the adapter
                    // keeps its old rows. originalStockList is still replaced, so the next title
                    // sort shows the new data.
                    if (!itemAnimating && WeituoCJYPPushDataManager.getInstance().isPushIntervalElapsed()) {
                        // syncRollItemInfo compares against the adapter's current rows, so it has
                        // to run before setData replaces them. scrollToRollItem uses the roll
                        // positions it has just recorded.
                        syncRollItemInfo(dataList);
                        scrollToRollItem();
                        listAdapter.setData(dataList);
                        listAdapter.notifyDataSetChanged();
                    }
                }
            });
            // Data item 1 of the account's cache manager is cast to WTCCLBDataItem and given the
            // snapshot, unless a ZCXX connection is present.
            BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
            if (zhzcConnection == null || !zhzcConnection.isHaveZCXX()) {
                WTCCLBDataItem item = null;
                if (account != null && account.getDataCacheManager() != null) {
                    item = (WTCCLBDataItem) account.getDataCacheManager().getDataItem(1);
                }
                if (item != null) {
                    item.setDisplayDatas(list);
                }
            }
            // totalCapital is read here, before the posted task runs, so the listener sees the
            // capital known at call time together with the list the task will sort.
            if (chiCangListener != null) {
                ChiCangData data = new ChiCangData(totalCapital, dataList);
                chiCangListener.onChiCangDataChanged(data);
            }
        }
    }

    /**
     * Writes cangWei for one row. Non-common stocks and non-numeric market values give "--", zero
     * total capital gives "0%", and everything else goes through formatHoldRatio.
     */
    private void computeHoldRatio(StockListModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 89570, new Class[]{StockListModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (CangWeiUtil.INSTANCE.isCommonStock(model.stockCode, model.marketId)) {
            if (StringUtils.isNumeric(model.marketValue)) {
                double shizhi = Double.parseDouble(model.marketValue);

                if (totalCapital != 0) {
                    model.cangWei = formatHoldRatio(shizhi);
                } else {
                    model.cangWei = "0%";
                }
            } else {
                model.cangWei = "--";
            }
        } else {
            model.cangWei = "--";
        }
    }

    /**
     * Ratio equals |market value × 100| / totalCapital, passed through CangWeiUtil.roundRatio. For
     * 2500 of 10000 the ratio is 25.0, which prints as "25.0%" if rounding keeps it. Exactly 0 or
     * 100 is cast to int first, so 10000 of 10000 prints "100%", not "100.0%". Callers must make
     * sure totalCapital is non-zero.
     */
    private String formatHoldRatio(double shizhi) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(shizhi)}, this, changeQuickRedirect, false, 89571, new Class[]{double.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        double ratio = Math.abs(shizhi * 100.0) / totalCapital;
        double roundedRatio = CangWeiUtil.INSTANCE.roundRatio(ratio);
        if (roundedRatio != 100.0 && roundedRatio != 0.0) {
            return roundedRatio + "%";
        }
        return (int) roundedRatio + "%";
    }

    /**
     * Strips "%" from each cangWei and adds up the numeric ones. For example, "25.0%", "--" and
     * "12.5%" sum to 37.5 before roundRatio, because "--" is skipped. An empty list sends no
     * callback.
     */
    private void updateTotalCangwei(List<StockListModel> dataList) {
        if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 89572, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (WeiTuoUtil.listSize(dataList) > 0) {
            double totalCangwei = 0;
            for (StockListModel model : dataList) {
                String cangwei = model.cangWei;
                cangwei = cangwei.replace("%", "");
                if (StringUtils.isNumeric(cangwei)) {
                    totalCangwei += Double.parseDouble(cangwei);
                }
            }
            totalCangwei = CangWeiUtil.INSTANCE.roundRatio(totalCangwei);
            if (totalCangweiListener != null) {
                totalCangweiListener.onTotalCangweiChanged(totalCangwei);
            }
        }
    }

    /**
     * On a trade date whose session state is 2, daily profit and daily profit ratio are replaced
     * by the default_value string. getTotalCapitalText applies the same date and state test.
     */
    private void applyDefaultStockValues(List<StockListModel> dataList) {
        if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 89564, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean workday = WeituoDateTimeManager.getInstance().isTradeDate(true);
        if (workday && WeituoDateTimeManager.getInstance().getSessionState(true) == 2) {
            String defaultVal = getContext().getString(R.string.default_value);
            for (StockListModel model : dataList) {
                model.dailyProfit = defaultVal;
                model.dailyProfitRatio = defaultVal;
            }
        }
    }

    /**
     * needUpdate is passed unchanged to updateHoldingDays. updateStockListView and
     * notifyYKAgreementSetSuccess pass true, and notifySyncSucc passes false.
     */
    private void applyYKInfoFlags(List<StockListModel> dataList, boolean needUpdate) {
        if (PatchProxy.proxy(new Object[]{dataList, new Byte(needUpdate ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 89563, new Class[]{List.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!holdDaysVisible) {
            return;
        }
        if (WeiTuoUtil.listSize(dataList) > 0) {
            // With the agreement accepted, WeituoYKStockInfoDataManager fills holdDays on the same
            // model objects the adapter holds.
            if (ykAgreementAgreed) {
                WeituoYKStockInfoDataManager.getInstance().updateHoldingDays(dataList, needUpdate);
            } else {
                // without the agreement the hold days column only shows a hint
                for (StockListModel model : dataList) {
                    model.holdDays = clickViewLabel;
                }
            }
        }
    }

    /**
     * Any struct counts as a response. A table with zero rows clears the list and is still handed
     * to the manager for capital and row parsing. Text structs carry errors and notices.
     */
    @Override
    public void receive(StuffBaseStruct structbase) {
        if (PatchProxy.proxy(new Object[]{structbase}, this, changeQuickRedirect, false, 89534, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        receivedResponse = true;
        if (structbase instanceof StuffTableStruct) {
            StuffTableStruct table = (StuffTableStruct) structbase;
            if (table.getRow() == 0) {
                clearStockList();
            }
            ykManager.analyCapitalAndStockListData(structbase, false);
        } else if (structbase instanceof StuffTextStruct) {
            StuffTextStruct text = (StuffTextStruct) structbase;

            handleTextStruct(text);
        }
    }

    /**
     * Re-reads the agreement state from the account before redrawing, so rows switch from the hint
     * to real hold days.
     */
    @Override
    public void notifyYKAgreementSetSuccess(String caption, boolean isLogoff) {
        if (PatchProxy.proxy(new Object[]{caption, new Byte(isLogoff ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 89557, new Class[]{String.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        refreshYKAgreementState();
        refreshListAsync(true);
    }

    @Override
    public void notifyYKAgreementSetFail(String retMsg) {
        if (PatchProxy.proxy(new Object[]{retMsg}, this, changeQuickRedirect, false, 89558, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The message is shown as a 2000 ms toast, and only while the view is attached.
        if (isAttached) {
            WeituoToastUtil.showToast(getContext(), retMsg, 2000);
        }
    }

    public void setExpectedHeight(int expectedHeight) {
        this.expectedHeight = expectedHeight;
    }

    /**
     * The flags are reset at once and the visual clear is posted. setData(null) makes the empty
     * tip visible, and the posted task hides it again, so a cleared list shows neither rows nor
     * the tip.
     */
    public void clearData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89539, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dataLoadedFlag = false;
        totalCapital = 0;
        GlobalHandler.post(new Runnable() {

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89589, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                listAdapter.setData(null);
                listAdapter.notifyDataSetChanged();
                emptyTipView.setVisibility(View.GONE);
            }
        });
        refreshYKAgreementState();
    }

    public void clearRealdataRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89536, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only a quote request created earlier by requestHangqing can be cancelled. Before that,
        // the call does nothing.
        if (hangqingRequest != null) {
            hangqingRequest.cancelRequest();
        }
    }

    public ListComponent getChiCangList() {
        return listComponent;
    }

    /**
     * Returns false only between requestByRefresh and the next struct reaching receive.
     */
    public boolean hasReceivedResponse() {
        return receivedResponse;
    }

    /**
     * Reached only from rows bound while the agreement is not accepted. If the current account
     * supports local calculation, the protocol agreement is requested, and accepting it flips
     * ykAgreementAgreed and redraws with new keys. Otherwise the hold-days dialog opens.
     * Cancelling the agreement changes nothing.
     */
    @Override
    public void onSlideItemClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89554, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TradeCBASUtil.sendBehaviorCbas("mycss.dick", true);
        if (LocalCalUtil.isCurrentAccountAvailable()) {
            LocalCalculateProtocol.getInstance().requestAgreement(new OnProtocolAgreeClickListener() {

                @Override
                public String getFrameId() {
                    return null;
                }

                @Override
                public void onAgree() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89590, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Set directly rather than re-read from the account, so the hold-days values
                    // appear without waiting for a sync.
                    ykAgreementAgreed = true;
                    refreshListAsync(true);
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            showHoldDaysDialog();
        }
    }

    /**
     * The same struct goes to the manager twice, as received data and as the capital struct. Then
     * an addAccount request is sent for the frame id saved by the last requestChicangData.
     */
    @Override
    public void notifyDRCJDataArrive(StuffBaseStruct struct) {
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 89552, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        WeituoYKCalculateUtil.logYkInfo("WeiTuoChicangStockList", "notifyDRCJDataArrive:");
        ykManager.onStructReceived(struct);
        ykManager.setCapitalStruct(struct);
        openAddAccountPage(requestFrameId);
    }

    @Override
    public void notifyEmptyChicangData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89553, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clearStockList();
    }

    /**
     * Sends a simple request of type 1891 with this view's queue instance id and the
     * "addAccount=1" parameter. That id routes the reply back to receive.
     */
    private void openAddAccountPage(int frameid) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameid)}, this, changeQuickRedirect, false, 89543, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        startAddAccount(frameid);
    }

    private void startAddAccount(int frameid) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameid)}, this, changeQuickRedirect, false, 89544, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        TradeProxy.sendSimpleRequest(frameid, 1891, QueueManagement.getInstanceId(this), "addAccount=1");
    }

    /**
     * Each text struct produces a fresh cache item with a new snapshot sequence, which is saved to
     * the account cache when the account has a cache manager. With a ZCXX connection, the item is
     * a WTZHZCDataItem and the text itself is not examined.
     */
    private void handleTextStruct(StuffTextStruct text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 89535, new Class[]{StuffTextStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        BaseAccount account = WeituoAccountUtils.getLatestAccount(116);
        AbsWTDataItem dataItem;
        if (zhzcConnection != null && zhzcConnection.isHaveZCXX()) {
            dataItem = new WTZHZCDataItem();
            dataItem.setSnapshotId(AbsWTDataCacheManager.nextSequence());
        } else {
            dataItem = new WTCCLBDataItem();
            dataItem.setSnapshotId(AbsWTDataCacheManager.nextSequence());

            String text1 = text.getCaption();
            String text2 = text.getContent();
            int errorId = text.getId();
            // Login-out shows the fixed system alert and leaves the item's data as it was. Every
            // other id clears the item's data before the alert rules below run.
            if (errorId == loginOutCode) {
                showAlertMessage(getResources().getString(R.string.system_info),
                        getResources().getString(R.string.weituo_login_out));
            } else {
                dataItem.setData(null);
                // Once data has loaded, or while in a transaction, errors are silent. In a
                // transaction, id 3031 additionally clears the list. Before any data and outside a
                // transaction, the caption and content are shown as an alert.
                if (inTransaction || dataLoadedFlag) {
                    if (inTransaction && errorId == clearDataCode) {
                        clearStockList();
                    }
                } else {
                    showAlertMessage(text1, text2);
                }
            }

        }
        if (account != null && account.getDataCacheManager() != null) {
            account.getDataCacheManager().saveDataItem(dataItem);
        }
    }

    /**
     * Copies the adapter's rows into a new list so setData receives a new list instance. The model
     * objects are shared, so the flags are written onto the rows already shown. Row order is kept
     * with no re-sort, and an empty list is only re-notified.
     */
    private void refreshListAsync(final boolean useNewKeys) {
        if (PatchProxy.proxy(new Object[]{new Byte(useNewKeys ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 89556, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        GlobalHandler.post(new Runnable() {

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89591, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (listAdapter != null) {
                    List<StockListModel> list = listAdapter.getData();
                    if (WeiTuoUtil.listSize(list) > 0) {
                        List<StockListModel> tempList = new ArrayList<>();
                        tempList.addAll(list);
                        applyYKInfoFlags(tempList, useNewKeys);
                        listAdapter.setData(tempList);
                    }
                    listAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * The open button of the hold-days dialog calls this to sign the agreement with "1". Nothing
     * is sent when there is no latest account.
     */
    private void syncYKAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89580, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account != null) {
            YKManagerProxy.signYKAgreement(account, "1");
        }
    }

    /**
     * Returns null for a null or empty list. Names and codes come from the rows. The market id,
     * hexin code and both template lists are filled with empty strings, so all six lists keep the
     * same length as the rows. The tapped position is stored as the list index.
     */
    private TitleLabelListStruct buildTitleLabelList(List<StockListModel> stockList, int rowPositon) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stockList, new Integer(rowPositon)}, this, changeQuickRedirect, false, 89530, new Class[]{List.class, int.class}, TitleLabelListStruct.class);
        if (proxyResult.isSupported) {
            return (TitleLabelListStruct) proxyResult.result;
        }
        if (stockList == null || stockList.size() == 0) {
            return null;
        }
        TitleLabelListStruct titleLabelList = new TitleLabelListStruct();
        com.evtanix.ifind.tool.data.List nameList = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List hqCodeList = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List marketCodeList = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List hexinCodeList = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List warningArea = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List volumeArea = new com.evtanix.ifind.tool.data.List();
        StockListModel rowItem;

        for (int i = 0; i < stockList.size(); i++) {
            rowItem = stockList.get(i);
            nameList.add(rowItem.stockName);
            hqCodeList.add(rowItem.stockCode);
            marketCodeList.add("");
            hexinCodeList.add("");
            warningArea.add("");
            volumeArea.add("");
        }
        titleLabelList.setStockListIndex(rowPositon);
        titleLabelList.setStockNames(nameList);
        titleLabelList.setStockCodes(hqCodeList);
        titleLabelList.setStockMarketIds(marketCodeList);
        titleLabelList.setStockHexinCodes(hexinCodeList);
        titleLabelList.setTemplates(warningArea);
        titleLabelList.setTemplate2List(volumeArea);

        return titleLabelList;
    }

    /**
     * A pending roll item matches only when its code, name and position all equal this row's and
     * it is a WeituoChicangRollItemInfo. The first match in the push manager's list wins.
     */
    private WeituoChicangRollItemInfo findRollItemInfo(int pos, String num, String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(pos), num, name}, this, changeQuickRedirect, false, 89569, new Class[]{int.class, String.class, String.class}, WeituoChicangRollItemInfo.class);
        if (proxyResult.isSupported) {
            return (WeituoChicangRollItemInfo) proxyResult.result;
        }
        List<WeituoRollItemInfo> rollItemInfos = WeituoCJYPPushDataManager.getInstance().getRollItemList();
        if (WeiTuoUtil.listSize(rollItemInfos) > 0) {
            for (WeituoRollItemInfo info : rollItemInfos) {
                if (TextUtils.equals(info.getStockCode(), num) && TextUtils.equals(info.getStockName(), name)) {
                    if (pos == info.getPosition()) {
                        if (info instanceof WeituoChicangRollItemInfo) {
                            return (WeituoChicangRollItemInfo) info;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Searches the adapter's current rows, not the incoming ones, for the first row with this code
     * and name. Returns null when nothing matches or no data is set.
     */
    private StockListModel findStockModel(String stockCode, String stockName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stockCode, stockName}, this, changeQuickRedirect, false, 89567, new Class[]{String.class, String.class}, StockListModel.class);
        if (proxyResult.isSupported) {
            return (StockListModel) proxyResult.result;
        }
        List<StockListModel> data = listAdapter.getData();
        if (data != null) {
            for (StockListModel model : data) {
                if (model.stockCode.equals(stockCode) && model.stockName.equals(stockName)) {
                    return model;
                }
            }
        }
        return null;
    }

    /**
     * Only the first pending roll item is considered, and only when its position is a valid
     * adapter index. The row's screen y is estimated from the title position instead of being
     * measured from an item view.
     */
    private void scrollToRollItem() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89568, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<WeituoRollItemInfo> rollItemInfos = WeituoCJYPPushDataManager.getInstance().getRollItemList();
        if (WeiTuoUtil.listSize(rollItemInfos) > 0) {
            WeituoRollItemInfo rollItemInfo = rollItemInfos.get(0);
            if (rollItemInfo instanceof WeituoChicangRollItemInfo) {
                int position = rollItemInfo.getPosition();
                if (position != -1 && position < listAdapter.getItemCount() && titleView != null) {
                    int[] titleLocation = new int[2];
                    titleView.getLocationOnScreen(titleLocation);
                    // Estimated row top = title top + 36dp header + position × 56dp. With a title
                    // at 300px, a 96px header, 168px rows and position 10, the estimate is 300 +
                    // 96 + 1680 = 2076.
                    float y = titleLocation[1] + getResources().getDimension(R.dimen.dp_36);
                    int itemY = (int) (y + position * getResources().getDimension(R.dimen.dp_56));
                    int listHeight = UIFrameworkConfig.getScreenHeight(HXCommonContext.getAppContext());
                    float itemHeight = getResources().getDimension(R.dimen.dp_56);
                    // Bottom threshold = screen height minus one row. On a 2000px screen with
                    // 168px rows, any estimate above 1832 counts as off screen.
                    int contentBottomY = (int) (listHeight - itemHeight);

                    int pantoY = 0;

                    // Top threshold adds up title bar, status bar, page navigation, the 36dp
                    // header, one 56dp row and 20dp. Estimates above it count as hidden under the
                    // header.
                    int contentHeight = (int) ((int) (UIFrameworkConfig.getTitleBarHeight(getContext()) + UIFrameworkConfig.getStatusBarHeight(HXCommonContext.getAppContext(), TradeProxy.getCurrentActivity()) + getResources().getDimension(R.dimen.page_gg_zixun_pagenavi_height) + getResources().getDimension(R.dimen.dp_36)) + getResources().getDimension(R.dimen.dp_56) + getResources().getDimension(R.dimen.dp_20));
                    // Either case aims to centre the row: pantoY = itemY − half the screen. In the
                    // example, 2076 − 1000 gives 1076. A row between both thresholds leaves pantoY
                    // at 0, so nothing scrolls.
                    if (itemY < contentHeight) {
                        pantoY = itemY - UIFrameworkConfig.getScreenHeight(HXCommonContext.getAppContext()) / 2;
                    } else if (itemY > contentBottomY) {
                        pantoY = itemY - UIFrameworkConfig.getScreenHeight(HXCommonContext.getAppContext()) / 2;
                    }

                    // The outer scroll view is pushed fully down first, so the list's own scroll
                    // can be reduced by the outer view's top height.
                    if (pantoY != 0 && outerScrollView != null) {
                        outerScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                        listComponent.getRecyclerView().smoothScrollBy(0, pantoY - outerScrollView.getTopViewHeight());
                    }
                }
            }
        }
    }

    /**
     * Runs only when the push manager holds stock keys and the incoming rows match the shown rows
     * code by code in the same order. Each key still present becomes a roll item carrying the old
     * model at its old index, which onBindItemView animates from.
     */
    private void syncRollItemInfo(List<StockListModel> dataList) {
        if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 89565, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        List<StockKeyInfo> keyInfos = WeituoCJYPPushDataManager.getInstance().getStockKeyList();
        if (WeiTuoUtil.listSize(keyInfos) <= 0) {
            return;
        }
        List<StockListModel> oldDataList = listAdapter.getData();
        if (isSameStockList(oldDataList, dataList)) {
            // Walks backwards so that removing the current key does not shift keys that have not
            // been visited yet.
            for (int i = keyInfos.size() - 1; i >= 0; i--) {
                StockKeyInfo stockKeyInfo = keyInfos.get(i);
                StockListModel model = findStockModel(stockKeyInfo.getStockCode(), stockKeyInfo.getStockName());
                if (model != null) {
                    WeituoChicangRollItemInfo rollItemInfo = new WeituoChicangRollItemInfo(oldDataList.indexOf(model), model);
                    WeituoCJYPPushDataManager.getInstance().addRollItem(rollItemInfo);
                } else {
                    // A key whose stock is no longer shown is removed from the list returned by
                    // getStockKeyList.
                    keyInfos.remove(stockKeyInfo);
                }
            }
        }
    }

    /**
     * Wires the title, list, decoration and adapter, then registers this view as the manager's
     * page, data and empty listeners. Must run before any manager callback or adapter call, since
     * those use the fields set here.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89516, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dividerView = findViewById(R.id.divider0);
        // The title is inflated without a parent and handed to ListComponent.setTitleView, which
        // takes care of its placement.
        titleView = (WeiTuoChiCangListTitle) LayoutInflater.from(getContext()).inflate(R.layout.weituo_chicang_list_title, null, false);
        listComponent = (ListComponent) findViewById(R.id.list);
        titleView.setTitleClickListener(new WeiTuoChiCangListTitle.OnTitleClickListener() {
            @Override
            public void onTitleClick(@Nullable View v, int resource) {
                if (PatchProxy.proxy(new Object[]{v, new Integer(resource)}, this, changeQuickRedirect, false, 89588, new Class[]{View.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A title click runs in this order: toggle and persist the sort, log it, update
                // the header arrow, rebuild rows from the unsorted copy, then store 3 as the guide
                // count so isSortGuideInTimes turns false.
                CCStockSort ccStockSort = toggleSortOrder(resource);
                recordSortClick(resource, ccStockSort);
                refreshSortView(v, ccStockSort);
                resortStockList(ccStockSort);
                markSortGuideShown();
            }
        });
        listComponent.setTitleView(titleView);
        SlidingRecyclerView recyclerView = listComponent.getRecyclerView();
        ChiCangItemDecoration itemDecoration = new ChiCangItemDecoration();
        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.getOnSlidingListeners().add(new OnSlidingListener() {
            @Override
            public void onSlide(int scrollX, int maxScroll) {
                if (PatchProxy.proxy(new Object[]{new Integer(scrollX), new Integer(maxScroll)}, this, changeQuickRedirect, false, 89599, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Fires only when a row slides fully to maxScroll, and only once until the next
                // onForeground.
                if (scrollX >= maxScroll && firstSlideFlag) {
                    firstSlideFlag = false;
                    TradeCBASUtil.sendStockOperateCbas(1, "zuohua", null);
                }
            }
        });

        emptyTipView = (TextView) findViewById(R.id.empty_tip);

        listAdapter = new ChiCangListAdapter();
        listAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(int i) {
                if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 89603, new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The event label is the sort stem plus direction plus the 1-based row number.
                // Sort id 2125 descending on index 2 gives "shizhi.desc.3". With no sort, or a
                // default order, the label is "moren.paixu.3".
                String noSortSuffix = "moren.paixu";
                if (currentSort != null) {
                    String fieldName = sortNameMap.get(currentSort.getSortId());
                    if (currentSort.isDescending()) {
                        noSortSuffix = fieldName + ".desc";
                    } else if (currentSort.isAscending()) {
                        noSortSuffix = fieldName + ".asc";
                    }
                }
                noSortSuffix = noSortSuffix + "." + (i + 1);
                TradeCBASUtil.sendBehaviorCbas(noSortSuffix, true);
                if (stockSelectListener != null) {
                    StockListModel model = listAdapter.getItemAt(i);
                    if (model != null) {
                        EQBasicStockInfo stockInfo;
                        // tradeMarket "8" or "9" produces a channel-tagged EQGGTStockInfo, with
                        // channel 1 or 2. Every other row produces a plain EQBasicStockInfo.
                        if (ggtShMarketCode.equals(model.tradeMarket)) {
                            EQGGTStockInfo ggtStockInfo = new EQGGTStockInfo(model.stockName, model.stockCode, model.marketId);
                            ggtStockInfo.setTradeChannel(1);
                            stockInfo = ggtStockInfo;
                        } else if (ggtSzMarketCode.equals(model.tradeMarket)) {
                            EQGGTStockInfo ggtStockInfo = new EQGGTStockInfo(model.stockName, model.stockCode, model.marketId);
                            ggtStockInfo.setTradeChannel(2);
                            stockInfo = ggtStockInfo;
                        } else {
                            stockInfo = new EQBasicStockInfo(model.stockName, model.stockCode, model.marketId);
                        }
                        // The shareholder account goes into moreParams, and an empty map is
                        // attached first when the stock info has none.
                        if (!TextUtils.isEmpty(model.shareholderAccount)) {
                            HashMap<String, String> moreParams = stockInfo.getMoreParams();
                            if (moreParams == null) {
                                moreParams = new HashMap<>();
                                stockInfo.setMoreParams(moreParams);
                            }
                            moreParams.put(PARAM_SHAREHOLDER_ACCOUNT, model.shareholderAccount);
                        }
                        stockSelectListener.notifySelectStock(stockInfo, i);
                    }

                } else {
                    // Without a select listener, a click toggles the function bar under that row.
                    // selectRow recomputes the height, and the notify redraws every row's bar
                    // visibility.
                    listAdapter.selectRow(i);
                    listAdapter.notifyDataSetChanged();
                }

            }
        });

        listComponent.setAdapter(listAdapter);
        ykManager.pageViewConnection = this;
        ykManager.dataListener = this;
        ykManager.emptyChicangListener = this;
        initFunctionListener();
    }

    /**
     * One listener instance is shared by the function bar of every row, and each bar tells it
     * which position was tapped. It has to exist before rows are bound, which is why initViews
     * calls this last.
     */
    private void initFunctionListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89522, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        functionClickListener = new ChiCangFunctionButton.OnChicangFunctionClickListener() {

            @Override
            public void onFunctionClick(int position, int type) {
                if (PatchProxy.proxy(new Object[]{new Integer(position), new Integer(type)}, this, changeQuickRedirect, false, 89605, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Rows with an empty name or code give null, and the tap is ignored. This also
                // means buildYKStockInfo below never sees empty strings.
                EQBasicStockInfo stockInfo = getBasicStockInfo(position);
                if (stockInfo == null) {
                    return;
                }
                String stockname = stockInfo.mStockName;
                String stockCode = stockInfo.mStockCode;

                // Type 0 opens buying in frame 2682 and type 1 opens selling in frame 2604, both
                // with the row's trade market. Type 2 opens frame 5233 with the whole list. Type 3
                // opens the profit detail and type 4 opens the stock page in frame 3026.
                switch (type) {
                    case 0:
                        TradeCBASUtil.sendJumpCbas("buy", 2682, true);
                        gotoTradeFrame(2682, stockname, stockCode, getStockMarketCode(position));
                        break;
                    case 1:
                        TradeCBASUtil.sendJumpCbas("sell", 2604, true);
                        gotoTradeFrame(2604, stockname, stockCode, getStockMarketCode(position));
                        break;
                    case 2:
                        // The current adapter rows, in their displayed order, are passed as
                        // "stock_list" together with the tapped index.
                        TitleLabelListStruct titleLabelList = buildTitleLabelList(listAdapter.getData(), position);
                        TradeCBASUtil.sendStockJumpCbas("look", 5233, null, true, stockCode);

                        EQGotoFrameAction action = new EQGotoFrameAction(1, 5233);
                        EQGotoParam param = new EQGotoParam(1, new EQBasicStockInfo(stockname, stockCode));
                        param.putExtraKeyValue("stock_list", titleLabelList);

                        param.applyExtras();
                        action.setParam(param);

                        TradeProxy.runOnMainThread(action);
                        break;
                    case 3:
                        recordDetailClick();
                        // Built from the row's display strings. It is non-null here because the
                        // checks in getBasicStockInfo have already passed.
                        YKStockInfo stockInfo2 = buildYKStockInfo(position, stockCode, stockname);
                        gotoYKDetail(stockInfo2);
                        break;
                    case 4:
                        gotoStockDetailPage(stockInfo);
                        break;
                    default:
                        break;

                }
            }
        };
    }

    /**
     * Returns null when there is no row at the position or when its name or code is empty.
     * Otherwise it carries the name, the code and the marketId.
     */
    private EQBasicStockInfo getBasicStockInfo(int item) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(item)}, this, changeQuickRedirect, false, 89525, new Class[]{int.class}, EQBasicStockInfo.class);
        if (proxyResult.isSupported) {
            return (EQBasicStockInfo) proxyResult.result;
        }
        StockListModel model = listAdapter.getItemAt(item);
        if (model == null) {
            return null;
        }
        EQBasicStockInfo stockInfo = null;
        if (!TextUtils.isEmpty(model.stockName) && !TextUtils.isEmpty(model.stockCode)) {
            stockInfo = new EQBasicStockInfo(model.stockName, model.stockCode, model.marketId);
        }
        return stockInfo;
    }

    /**
     * Copies the row's display strings (floating profit and ratio, price, cost, holdings, market
     * value, available amount, refresh flag) into a YKStockInfo. Returns null when the row is
     * missing or the name or code is empty.
     */
    private YKStockInfo buildYKStockInfo(int position, String stockCode, String stockname) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), stockCode, stockname}, this, changeQuickRedirect, false, 89526, new Class[]{int.class, String.class, String.class}, YKStockInfo.class);
        if (proxyResult.isSupported) {
            return (YKStockInfo) proxyResult.result;
        }
        StockListModel model = listAdapter.getItemAt(position);
        if (model == null) {
            return null;
        }
        YKStockInfo yKStockInfo = null;
        if (!TextUtils.isEmpty(stockname) && !TextUtils.isEmpty(stockCode)) {
            yKStockInfo = new YKStockInfo(stockname, stockCode);
            yKStockInfo.mFuDongYingKui = model.yingkui;
            yKStockInfo.mFuDongYingKuiBi = model.yingkuibi;
            yKStockInfo.mXianJia = model.xianjia;
            yKStockInfo.mChengBenJia = model.chenben;
            yKStockInfo.mChiCang = model.holdings;
            yKStockInfo.mShiZhi = model.marketValue;
            yKStockInfo.mKeYong = model.availableFunds;
            yKStockInfo.mRefreshHQ = model.refreshHQ;
        }

        return yKStockInfo;
    }

    /**
     * Returns tradeMarket rather than marketId, because gotoTradeFrame compares the value with "8"
     * and "9".
     */
    private String getStockMarketCode(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 89527, new Class[]{int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StockListModel model = listAdapter.getItemAt(position);
        if (model == null) {
            return null;
        }
        return model.tradeMarket;
    }

    /**
     * Returns false when either list is null or sizes differ, or when same-size lists have a
     * differing code or name at some index.
     */
    private boolean isSameStockList(List<StockListModel> list1, List<StockListModel> list2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list1, list2}, this, changeQuickRedirect, false, 89566, new Class[]{List.class, List.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (!WeiTuoUtil.allNotNull(list1, list2)) {
            return false;
        }
        if (WeiTuoUtil.listSize(list1) != WeiTuoUtil.listSize(list2)) {
            return false;
        }
        // The comparison is order sensitive: the same stocks in a different order count as
        // different lists, which blocks roll-item creation.
        for (int i = 0, len = list1.size(); i < len; i++) {
            StockListModel model1 = list1.get(i);
            StockListModel model2 = list2.get(i);
            if (!TextUtils.equals(model1.stockCode, model2.stockCode)) {
                return false;
            }
            if (!TextUtils.equals(model1.stockName, model2.stockName)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The frame-2153 action is built before the account check. When local calculation is
     * available, the action runs through handleProtocolAction only after the agreement is
     * accepted, and is dropped on cancel. Otherwise YKManagerProxy runs it directly.
     */
    private void gotoYKDetail(YKStockInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 89523, new Class[]{YKStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        final EQGotoFrameAction a = new EQGotoFrameAction(1, 2153);
        a.setParam(new EQGotoParam(92, info));

        final BaseAccount b = WeituoAccountUtils.getLatestAccount(119);
        if (LocalCalUtil.isAccountAvailable(b)) {
            LocalCalculateProtocol.getInstance().requestAgreement(new OnProtocolAgreeClickListener() {
                @Override
                public String getFrameId() {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89607, new Class[0], String.class);
                    if (proxyResult.isSupported) {
                        return (String) proxyResult.result;
                    }
                    return String.valueOf(2153);
                }

                @Override
                public void onAgree() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89606, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    LocalCalculateProtocol.handleProtocolAction(a, b);
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            YKManagerProxy.executorGoToNextPageAction(a, b);
        }
    }

    /**
     * Logs the behaviour event, with the stock and the 3026 jump model, before posting the
     * navigation, so the event is recorded even if navigation fails.
     */
    private void gotoStockDetailPage(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 89524, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        TradeCBASUtil.sendCbasModel(1, "jiaoyi_chicang_agu.tiaojian", false, null, stockInfo,
                new CbasJumpPageModel(String.valueOf(3026)));
        EQAction action = new EQGotoFrameAction(1, 3026);

        action.setParam(new EQGotoParam(21, stockInfo));
        TradeProxy.runOnMainThread(action);
    }

    /**
     * Opens page-navigation 2607 on the requested sub-frame. For "8" or "9" the stock becomes an
     * EQGGTStockInfo on channel 1 or 2. Other markets get an EQTechStockInfo, and no market id is
     * passed in either case.
     */
    private void gotoTradeFrame(int frameid, String stockName, String code, String marketCode) {
        if (PatchProxy.proxy(new Object[]{frameid, stockName, code, marketCode}, this, changeQuickRedirect, false, 89529, new Class[]{int.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        EQAction action = new EQGotoPageNaviAction(1, 2607, frameid);

        EQBasicStockInfo stockInfo;
        if (ggtShMarketCode.equals(marketCode) || ggtSzMarketCode.equals(marketCode)) {
            EQGGTStockInfo ggtStockInfo = new EQGGTStockInfo(stockName, code);
            ggtStockInfo.setTradeChannel(ggtSzMarketCode.equals(marketCode) ? 2 : 1);
            stockInfo = ggtStockInfo;
        } else {
            stockInfo = new EQTechStockInfo(stockName, code);
        }

        action.setParam(new EQGotoParam(21, stockInfo));
        TradeProxy.runOnMainThread(action);
    }

    /**
     * Uses account lookup 116, the same one as data requests and text-struct caching. Agreement
     * and list caching use 119.
     */
    private BaseAccount getCurrentAccount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89531, new Class[0], BaseAccount.class);
        if (proxyResult.isSupported) {
            return (BaseAccount) proxyResult.result;
        }
        BaseAccount account = WeituoAccountUtils.getLatestAccount(116);
        return account;
    }

    /**
     * With no latest account, ykAgreementAgreed keeps its previous value instead of being reset.
     */
    private void refreshYKAgreementState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89549, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account != null) {
            ykAgreementAgreed = YKUtils.isBaseAccountEnabled(account);
        }
    }

    private void dismissSortGuidePopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89578, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (guidePopup != null && guidePopup.isShowing()) {
            guidePopup.dismiss();
        }
    }

    /**
     * Prepares the view for display. The sort is re-read for the current account id, the function
     * bar is collapsed, and listeners are added. The agreement is refreshed before
     * sendServiceStatusCBAS, so the event reflects the current state.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89546, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onForeground();
        isForeground = true;

        currentSort = getStockSort();
        titleView.setInitialSortStatus(currentSort);
        YKManagerProxy.addYKSyncAccountListener(this);
        // selectRow(-1) ends with selectedPosition at -1 whatever row was expanded, since -1
        // either toggles off or is assigned.
        listAdapter.selectRow(-1);
        firstSlideFlag = true;
        refreshYKAgreementState();
        sendServiceStatusCBAS();

        WeituoYKStockInfoDataManager.getInstance().setDataChangeListener(this);
    }

    /**
     * Undoes the foreground and inflate registrations. It also clears all pending roll items and
     * the manager's data, so a later show starts without animations or cached rows.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89550, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        QueueManagement.removeClient(this);
        if (hangqingRequest != null) {
            QueueManagement.removeClient(hangqingRequest);
        }
        WeituoCJYPPushDataManager.getInstance().clearAll();
        ykManager.clearData(true);
        YKManagerProxy.removeYKSyncAccountListener(this);
        YKManagerProxy.removeYKAgreementListener(this);

        WeituoYKStockInfoDataManager.getInstance().setDataChangeListener(null);
    }

    @Override
    public void request() {

    }

    /**
     * Marks a response as pending before asking the manager for a refresh request.
     */
    public void requestByRefresh(int frameid) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameid)}, this, changeQuickRedirect, false, 89540, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        receivedResponse = false;
        requestChicangData(true, frameid);
    }

    /**
     * Asks for the data without the refresh flag and leaves receivedResponse as it was.
     */
    public void requestByRefreshByFrameid(int frameid) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameid)}, this, changeQuickRedirect, false, 89541, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        requestChicangData(false, frameid);
    }

    /**
     * Saves the frame id for a later addAccount request, then has the manager request data for
     * account 116.
     */
    public void requestChicangData(boolean isRefresh, int frameid) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRefresh ? (byte) 1 : 0), new Integer(frameid)}, this, changeQuickRedirect, false, 89542, new Class[]{boolean.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        requestFrameId = frameid;
        if (ykManager != null) {
            ykManager.startRequestWeituoDRYKData(isRefresh, WeituoAccountUtils.getLatestAccount(116));
        }
    }

    /**
     * Ignored while in the background or for an empty code list. One RequestHangqingNetWork is
     * created lazily and reused, and each call replaces its code list before sending.
     */
    @Override
    public void requestHangqing(String stockList) {
        if (PatchProxy.proxy(new Object[]{stockList}, this, changeQuickRedirect, false, 89573, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(stockList) && isForeground) {
            if (hangqingRequest == null) {
                hangqingRequest = new RequestHangqingNetWork();
            }
            hangqingRequest.stockCodeList = stockList;
            hangqingRequest.request();
        }
    }

    /**
     * Registers a global-layout listener on the outer view. Whenever its height changes, the new
     * height becomes expectedHeight and the list height is recomputed, overriding any value from
     * setExpectedHeight.
     */
    public void setOuterScrollView(ListNestedScrollView outerScrollView) {
        if (PatchProxy.proxy(new Object[]{outerScrollView}, this, changeQuickRedirect, false, 89521, new Class[]{ListNestedScrollView.class}, Void.TYPE).isSupported) {
            return;
        }
        this.outerScrollView = outerScrollView;
        this.outerScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89604, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                int h = WeiTuoChicangStockList.this.outerScrollView.getHeight();
                if (h != expectedHeight) {
                    expectedHeight = h;
                    listAdapter.updateExpectedHeight();
                }
            }
        });
    }

    /**
     * Sorts a fresh clone of the unsorted rows, so choosing default order shows arrival order
     * again. Nothing happens before the first list update, because originalStockList is still null
     * then.
     */
    private void resortStockList(CCStockSort ccStockSort) {
        if (PatchProxy.proxy(new Object[]{ccStockSort}, this, changeQuickRedirect, false, 89519, new Class[]{CCStockSort.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listAdapter == null || originalStockList == null) {
            return;
        }
        ArrayList<StockListModel> sortedList = (ArrayList<StockListModel>) originalStockList.clone();

        sortStockList(sortedList, ccStockSort);
        listAdapter.setData(sortedList);
        listAdapter.notifyDataSetChanged();
    }

    private void refreshSortView(@Nullable View v, CCStockSort ccStockSort) {
        if (PatchProxy.proxy(new Object[]{v, ccStockSort}, this, changeQuickRedirect, false, 89518, new Class[]{View.class, CCStockSort.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v instanceof TextView && ccStockSort != null) {
            titleView.updateSortView((TextView) v, ccStockSort);
        }
    }

    /**
     * Sorts the given list in place. Null or empty lists, a null sort, sort id 0 and default order
     * all return without reordering.
     */
    private void sortStockList(List<StockListModel> sortedList, final CCStockSort ccStockSort) {
        if (PatchProxy.proxy(new Object[]{sortedList, ccStockSort}, this, changeQuickRedirect, false, 89586, new Class[]{List.class, CCStockSort.class}, Void.TYPE).isSupported) {
            return;
        }
        if (sortedList == null || sortedList.isEmpty()) {
            return;
        }
        if (ccStockSort == null || ccStockSort.getSortId() == 0 || ccStockSort.isDefaultOrder()) {
            return;
        }

        Collections.sort(sortedList, new Comparator<StockListModel>() {

            @Override
            public int compare(StockListModel model1, StockListModel model2) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{model1, model2}, this, changeQuickRedirect, false, 89602, new Class[]{StockListModel.class, StockListModel.class}, Integer.TYPE);
                if (proxyResult.isSupported) {
                    return ((Integer) proxyResult.result).intValue();
                }
                // Null models sort first; the rows here are not null in practice, since they come
                // from the model lists.
                if (model1 == null && model2 == null) {
                    return 0;
                }
                if (model1 == null) {
                    return -1;
                }
                if (model2 == null) {
                    return 1;
                }

                final int sortField = ccStockSort.getSortId();
                String value1 = getSortFieldValue(model1, sortField);
                String value2 = getSortFieldValue(model2, sortField);

                boolean hasValue1 = StringUtils.isNumeric(value1);
                boolean hasValue2 = StringUtils.isNumeric(value2);
                // Numeric values are compared as BigDecimal, with direction applied by swapping
                // the operands. Ascending "5" and "-2" gives -2, 5; descending gives 5, -2.
                if (hasValue1 && hasValue2) {
                    BigDecimal big1 = new BigDecimal(value1);
                    BigDecimal big2 = new BigDecimal(value2);
                    if (ccStockSort.isAscending()) {
                        return big1.compareTo(big2);
                    } else {
                        return big2.compareTo(big1);
                    }
                } else if (hasValue1) {
                    return -1;
                } else if (hasValue2) {
                    return 1;
                }
                return 0;
            }
        });
    }

    /**
     * Maps a sort id to the row string it sorts by. Unknown ids return null, which makes every row
     * compare equal.
     */
    private String getSortFieldValue(StockListModel model, int sortField) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{model, new Integer(sortField)}, this, changeQuickRedirect, false, 89587, new Class[]{StockListModel.class, int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (model == null) {
            return null;
        }
        switch (sortField) {
            case 2125:
                return model.marketValue;
            case 2147:
                return model.yingkui;
            case 2117:
                return model.holdings;
            // The cost text may carry extra characters, so the first signed decimal in it is used.
            // "12.34元" yields "12.34". Text without digits, such as "--", is returned unchanged
            // and sorts as non-numeric.
            case 2122: {
                String chenbenText = model.chenben;
                if (TextUtils.isEmpty(chenbenText)) {
                    return chenbenText;
                }
                Pattern pattern = Pattern.compile("[-+]?[0-9]+(\\.[0-9]+)?");
                Matcher matcher = pattern.matcher(chenbenText);
                if (matcher.find()) {
                    return matcher.group();
                }
                return chenbenText;
            }
            case 10001:
                return model.dailyProfit;
            // The percent sign is stripped so "25.0%" compares as 25.0. "--" stays non-numeric.
            case 10003:
                String cangwei = model.cangWei;
                if (cangwei != null) {
                    return cangwei.replace("%", "");
                }
                return cangwei;
            case 10005:
                return model.holdDays;
            default:
                return null;
        }
    }

    /**
     * Stores 3 directly, which puts the count above the limit checked by isSortGuideInTimes after
     * a single sort click.
     */
    private void markSortGuideShown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89583, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SPUtils.putInt("_sp_selfcode_tip", "chicang_yindao_sort_tip", 3);
    }

    /**
     * Id and order are stored under keys suffixed with the current account id, so each account
     * keeps its own sort. A null sort is not stored.
     */
    public static void setStockSort(CCStockSort ccStockSort) {
        if (PatchProxy.proxy(new Object[]{ccStockSort}, null, changeQuickRedirect, true, 89584, new Class[]{CCStockSort.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ccStockSort != null) {
            SPUtils.putInt("_sp_selfcode_tip", "chicang_sort_id_" + TradeProxy.getAccountId(), ccStockSort.getSortId());
            SPUtils.putInt("_sp_selfcode_tip", "chicang_sort_order_" + TradeProxy.getAccountId(), ccStockSort.getSortOrder());
        }
    }

    /**
     * Returns null unless both the id and the order were saved for this account. -1 marks a
     * missing value.
     */
    private CCStockSort getStockSort() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89585, new Class[0], CCStockSort.class);
        if (proxyResult.isSupported) {
            return (CCStockSort) proxyResult.result;
        }
        int sortId = SPUtils.getInt("_sp_selfcode_tip", "chicang_sort_id_" + TradeProxy.getAccountId(), -1);
        int sortOrder = SPUtils.getInt("_sp_selfcode_tip", "chicang_sort_order_" + TradeProxy.getAccountId(), -1);
        if (sortId == -1 || sortOrder == -1) {
            return null;
        }
        return new CCStockSort(sortId, sortOrder);
    }

    /**
     * Changes currentSort in place and persists it on every click. A different column starts at
     * order 1.
     */
    private CCStockSort toggleSortOrder(int resource) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(resource)}, this, changeQuickRedirect, false, 89517, new Class[]{int.class}, CCStockSort.class);
        if (proxyResult.isSupported) {
            return (CCStockSort) proxyResult.result;
        }
        if (currentSort == null) {
            currentSort = new CCStockSort(resource, 1);
        } else if (currentSort.getSortId() == resource) {
            if (currentSort.isDescending()) {
                currentSort.setSortOrder(2);
            } else if (currentSort.isAscending()) {
                currentSort.setSortOrder(0);
            } else {
                currentSort.setSortOrder(1);
            }
        } else {
            currentSort.setSortId(resource);
            currentSort.setSortOrder(1);
        }

        setStockSort(currentSort);
        return currentSort;
    }

    public void setOnChiCangStockSelectListner(ItemClickStockSelectListner stockSelectListener) {
        this.stockSelectListener = stockSelectListener;
    }

    public void setInTransaction(boolean inTransaction) {
        this.inTransaction = inTransaction;
    }

    public void setZHZCConnection(WeiTuoChicangPage.ZHZCConnection zhzcConnection) {
        this.zhzcConnection = zhzcConnection;
    }

    /**
     * Dropped while in the background. The forward to the ZCXX connection is posted to this view's
     * queue, and the connection check runs at post time, not at call time.
     */
    public void updateZCXI(final String allcapital, final String stockcapital, final String keyong,
                           final String fudongyk, final String xianjiayk, final String fudongykb,
                           final String xianjiaykb, final String rylog,
                           final String asset) {
        if (PatchProxy.proxy(new Object[]{allcapital, stockcapital, keyong, fudongyk, xianjiayk, fudongykb, xianjiaykb, rylog, asset}, this, changeQuickRedirect, false, 89537, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isForeground) {
            return;
        }
        post(new Runnable() {

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89608, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (zhzcConnection != null && zhzcConnection.isHaveZCXX()) {
                    zhzcConnection.setZCXX(allcapital, stockcapital, keyong, fudongyk, xianjiayk, fudongykb, xianjiaykb, rylog, asset);
                }
            }
        });
    }

    /**
     * Sends the capital slots to updateZCXI: [0] total, [1] stock, [3] available, [4] as fudongyk,
     * [2] as xianjiayk, [8] and [9] as the two ratios, and [6] as rylog. The asset text comes from
     * getTotalCapitalText.
     */
    @Override
    public void updateCapitalView(Map<Integer, String> th_price) {
        if (PatchProxy.proxy(new Object[]{th_price}, this, changeQuickRedirect, false, 89561, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        WeituoYKCalculateUtil.logYkInfo("WeiTuoChicangStockList", "updateCapitalView:");
        if (th_price == null) {
            return;
        }
        String allcapital = th_price.get(capitalColumnIds[0]);
        String keyong = th_price.get(capitalColumnIds[3]);
        String stockcapital = th_price.get(capitalColumnIds[1]);
        String fudongyk = th_price.get(capitalColumnIds[2]);
        updateZCXI(allcapital, stockcapital, keyong, th_price.get(capitalColumnIds[4]), fudongyk, th_price.get(capitalColumnIds[8]), th_price.get(capitalColumnIds[9]), th_price.get(capitalColumnIds[6]), getTotalCapitalText(th_price));

        // totalCapital is updated after the capital figures are forwarded. It affects the next
        // computeHoldRatio: "123456.78" becomes 123456.78, while "--" or null becomes 0, which
        // makes every ratio "0%".
        if (StringUtils.isNumeric(allcapital)) {
            totalCapital = Double.parseDouble(allcapital);
        } else {
            totalCapital = 0d;
        }
    }

    /**
     * Returns "0.00" for a null map or an empty value under key 1000000, and returns "--" on a
     * trade date in session state 2. Otherwise it returns the stored value unchanged.
     */
    private String getTotalCapitalText(Map<Integer, String> th_price) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{th_price}, this, changeQuickRedirect, false, 89551, new Class[]{Map.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (th_price == null) {
            return zeroValueText;
        }
        WeituoDateTimeManager manager = WeituoDateTimeManager.getInstance();
        if (manager.isTradeDate(true) && manager.getSessionState(true) == 2) {
            return "--";
        }
        String assetValue = th_price.get(1000000);
        if (TextUtils.isEmpty(assetValue)) {
            return zeroValueText;
        }
        return assetValue;
    }

    /**
     * A stock-info change redraws the rows with new keys.
     */
    @Override
    public void onDataUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89555, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        refreshListAsync(true);
    }

    /**
     * A completed account sync redraws with needUpdate false.
     */
    @Override
    public void notifySyncSucc() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89574, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        refreshListAsync(false);
    }

    /**
     * Capital and the total ratio are reset synchronously, while the adapter is cleared in a
     * posted task. Unlike clearData, the empty tip stays visible, because setData(null) turns it
     * on.
     */
    private void clearStockList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89575, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GlobalHandler.post(new Runnable() {

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89593, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                listAdapter.setData(null);
                listAdapter.notifyDataSetChanged();
            }
        });
        totalCapital = 0;
        if (totalCangweiListener != null) {
            totalCangweiListener.onTotalCangweiChanged(0);
        }
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89545, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Once false, later list, capital and quote updates are ignored until onForeground. Frame
        // 2250 is the one quote requests use.
        isForeground = false;
        TradeProxy.notifyRefreshFrame(2250);
        dismissSortGuidePopup();
        WeituoYKStockInfoDataManager.getInstance().resetRequestKey();
    }

    /**
     * A colon is appended to the title. The OK button only closes the dialog, and every dismissal
     * logs the dialog event for frame 2605.
     */
    private void showAlertMessage(String title, String msg) {
        if (PatchProxy.proxy(new Object[]{title, msg}, this, changeQuickRedirect, false, 89538, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String buttonText = getResources().getString(R.string.label_ok_key);
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(title + ":")
                .setMessage(msg).setPositiveButton(buttonText, new AlertDialog.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 89609, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                TradeCBASUtil.logDialogCbas(2605, 1);
            }
        });
        dialog.show();
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89559, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        isAttached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89560, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        isAttached = false;
    }

    /**
     * Returns true while the stored count is at most 2. addSortGuideTimes increments the count, so
     * three increments, or one markSortGuideShown, end it.
     */
    public static boolean isSortGuideInTimes() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 89581, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        int showTimes = SPUtils.getInt("_sp_selfcode_tip", "chicang_yindao_sort_tip", 0);
        return showTimes <= 2;
    }

    /**
     * Reads the count, adds one and writes it back. Calls made concurrently could both read the
     * same value.
     */
    public static void addSortGuideTimes() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 89582, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int showTimes = SPUtils.getInt("_sp_selfcode_tip", "chicang_yindao_sort_tip", 0);
        showTimes += 1;
        SPUtils.putInt("_sp_selfcode_tip", "chicang_yindao_sort_tip", showTimes);
    }

    /**
     * Called from setData whenever rows are present. It stops when the hold-days column is hidden
     * or the guide's shown flag is already stored.
     */
    private void showGuideIfNeeded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89576, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (!holdDaysVisible) {
            return;
        }

        if (SPUtils.getBoolean(getContext(), "sp_weituo_popup_state", "sp_key_chicang_guide_cgts", false)) {
            return;
        }
        // Runs showSortGuidePopup 500 ms later. That method reads the title's screen position at
        // that moment.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89594, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                showSortGuidePopup();
            }
        }, guideDelayMs);
    }

    /**
     * The dialog and its theme colours are created once and reused, so a later skin change is not
     * applied to it. The three buttons open the permission page, sign the agreement, or just
     * close.
     */
    private void showHoldDaysDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89579, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (holdDaysDialog == null) {
            View dialogContentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_view_chicang_hold_days, null);
            dialogContentView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.apply_stock_tip_dialog_bg));
            holdDaysDialog = HXDialogFactory.createDefaultDialog(getContext(), dialogContentView);
            holdDaysDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 89597, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only dismissals that do not come from the permission or open button reach
                    // this event, because those buttons clear the flag first.
                    if (trackDialogDismiss) {
                        TradeCBASUtil.sendBehaviorCbas("wqs.xcsxx", true);
                    }
                }
            });

            TextView tipView = (TextView) dialogContentView.findViewById(R.id.tip);
            tipView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_yzzz_chaxun_drls_text_color));
            TextView noticeView = (TextView) dialogContentView.findViewById(R.id.see);
            noticeView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_yzzz_chaxun_dialog_notice_color));
            View bottomLineView = dialogContentView.findViewById(R.id.service_dialog_bottom_line);
            bottomLineView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
            View btnlineView = dialogContentView.findViewById(R.id.service_dialog_btn_line);
            btnlineView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
            TextView permissionView = (TextView) dialogContentView.findViewById(R.id.service);
            permissionView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_yzzz_chaxun_dialog_blue_color));
            // Dismisses first, then opens browser frame 2804 on the URL stored under
            // "mytrade_agreement_url", titled with permissionLabel.
            permissionView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89598, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    trackDialogDismiss = false;
                    holdDaysDialog.dismiss();
                    EQGotoFrameAction action = new EQGotoFrameAction(1, 2804);
                    String permissionUrl = TradeProxy.getUrlByKey("mytrade_agreement_url", true);
                    action.setParam(new EQGotoParam(19, CommonBrowserUtil.createWithFontZoom(permissionLabel, permissionUrl, "no")));
                    TradeProxy.runOnMainThread(action);
                }
            });
            TextView ktBtn = (TextView) dialogContentView.findViewById(R.id.btn_kt);
            ktBtn.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_jiaoyi_standard_dialog_btn_bg));
            ktBtn.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_dialog_standrad_text_color));
            // Dismisses, logs the jump to 2671, then signs the agreement. Rows update once the
            // agreement success callback re-reads the state.
            ktBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89600, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    trackDialogDismiss = false;
                    holdDaysDialog.dismiss();
                    TradeCBASUtil.sendJumpCbas("wqs.xcskt", 2671, true);

                    syncYKAccount();
                }
            });

            TextView cancelBtn = (TextView) dialogContentView.findViewById(R.id.btn_cancel);
            cancelBtn.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_jiaoyi_standard_dialog_btn_bg));
            cancelBtn.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_dialog_standrad_text_color));
            cancelBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89601, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    holdDaysDialog.dismiss();
                }
            });
        }
        // An already visible dialog is not shown again. Each fresh show resets dismiss tracking.
        if (!holdDaysDialog.isShowing()) {
            trackDialogDismiss = true;
            holdDaysDialog.show();
        }
    }

    /**
     * A new popup is built whenever none is showing, replacing the older reference. It fills the
     * screen and closes on any tap on its content.
     */
    private void showSortGuidePopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89577, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (guidePopup == null || !guidePopup.isShowing()) {
            LinearLayout contentView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_popwindow_weituo_chicang_guide, null);
            ImageView guideImg = (ImageView) contentView.findViewById(R.id.guide_img);
            guideImg.setImageResource(R.drawable.weituo_chicang_guide);

            int[] titleLocation = new int[2];
            titleView.getLocationOnScreen(titleLocation);
            View guideView = contentView.findViewById(R.id.guide_view);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) guideView.getLayoutParams();

            // The spacer reaches the bottom of the title row on screen: title top 400 plus height
            // 108 gives 508. With an immersive status bar of 72, it becomes 436, because the popup
            // is laid out below the status bar.
            layoutParams.height = titleLocation[1] + titleView.getMeasuredHeight();
            if (UIFrameworkConfig.isImmersiveStatusBar()) {
                layoutParams.height = layoutParams.height - UIFrameworkConfig.getStatusBarHeight(HXCommonContext.getAppContext(), TradeProxy.getCurrentActivity());
            }

            guideView.setLayoutParams(layoutParams);
            contentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89595, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dismissSortGuidePopup();
                }
            });
            guidePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            guidePopup.setOutsideTouchable(true);
            guidePopup.setBackgroundDrawable(new ColorDrawable());
            guidePopup.setFocusable(true);
            guidePopup.setTouchable(true);
            boolean isVerticalScreen = !com.evtanix.util.HexinUtils.isActivityLandscape(TradeProxy.getCurrentActivity());
            // The popup only shows in portrait on frame 2605; otherwise it is created but never
            // shown.
            if (isVerticalScreen && TradeProxy.getCurrentPageId() == 2605) {
                guidePopup.showAtLocation(this, Gravity.TOP | Gravity.LEFT, 0, 0);
                guidePopup.update();
                // Storing the shown flag on dismissal means showGuideIfNeeded stops once the guide
                // has been seen. A popup created but not shown never stores it.
                guidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89596, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        SPUtils.putBoolean(getContext(), "sp_weituo_popup_state", "sp_key_chicang_guide_cgts", true);
                    }
                });
            }
        }
    }

    /**
     * The label is the stem from sortNameMap plus ".desc", ".asc" or ".quxiao", the last one for
     * default order. A null sort logs nothing.
     */
    private void recordSortClick(int resource, CCStockSort ccStockSort) {
        if (PatchProxy.proxy(new Object[]{new Integer(resource), ccStockSort}, this, changeQuickRedirect, false, 89520, new Class[]{int.class, CCStockSort.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ccStockSort == null) {
            return;
        } else {
            String label = sortNameMap.get(resource);
            if (ccStockSort.isDescending()) {
                label = label + ".desc";
            } else if (ccStockSort.isAscending()) {
                label = label + ".asc";
            } else {
                label = label + ".quxiao";
            }

            TradeCBASUtil.sendBehaviorCbas(label, true);
        }
    }

    /**
     * Logs "detail", or "detailkt" when profit analysis is not active for account 116, as a jump
     * to frame 2153.
     */
    private void recordDetailClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89528, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String label = "detail";
        if (!YKUtils.isYkActiveForBase(getCurrentAccount())) {
            label += "kt";
        }
        TradeCBASUtil.sendJumpCbas(label, 2153, true);
    }

    /**
     * Logs the hold-days service event only while the column is shown and the agreement is not
     * accepted.
     */
    public void sendServiceStatusCBAS() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89547, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (holdDaysVisible) {
            if (!ykAgreementAgreed) {
                TradeCBASUtil.logStockCbas("mycss", null, true);
            }
        }
    }

    /**
     * Does nothing when the value is unchanged. Rows already bound pick up the new column
     * visibility on their next bind, because no notify is issued here.
     */
    public void setHoldDaysVisible(boolean holdDaysVisible) {
        if (PatchProxy.proxy(new Object[]{new Byte(holdDaysVisible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 89548, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.holdDaysVisible != holdDaysVisible) {
            this.holdDaysVisible = holdDaysVisible;

            titleView.setHoldDaysVisible(holdDaysVisible);
            // The horizontal scroll is reset to the left edge after the title's column set
            // changes.
            listComponent.scrollToLeft();
        }
    }

    public void setOnChiCangListener(OnChiCangListener chiCangListener) {
        this.chiCangListener = chiCangListener;
    }

    public void setTopDividerVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 89533, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (dividerView != null) {
            dividerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setTotalCangweiChangeListener(WeiTuoChicangPage.TotalCangweiChangeListener listener) {
        this.totalCangweiListener = listener;
    }

    public interface ItemClickStockSelectListner {
        void notifySelectStock(EQBasicStockInfo eqBasicStockInfo, int position);
    }

    public interface OnChiCangListener {
        void onChiCangDataChanged(ChiCangData pageData);
    }

    @Override
    public void notifyYKAgreementTimeOut(String caption) {

    }

    /**
     * Serializable snapshot of one row's display strings and colours, stored in the cache's
     * display data by updateStockListView.
     */
    public static class StockListItem implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private static final long serialVersionUID = -1205800861414456942L;
        private String[] valueList = null;
        private int[] colorList = null;

        public StockListItem() {
            // Both arrays get the length of displayColumnIds (13), which keeps the keyed setter
            // within bounds.
            valueList = new String[displayColumnIds.length];
            colorList = new int[displayColumnIds.length];
        }

        /**
         * Replaces both arrays by reference. After that, their length follows the model's display
         * fields instead of 13.
         */
        public void setValue(String[] stockItemList, int[] colorList) {
            this.valueList = stockItemList;
            this.colorList = colorList;
        }

        /**
         * Each known column id is mapped to its slot. Ids without a case are ignored.
         */
        public void setValue(int key, String value, int color) {
            switch (key) {
                case 2103:
                    this.valueList[0] = value;
                    this.colorList[0] = color;
                    break;
                case 2147:
                    this.valueList[1] = value;
                    this.colorList[1] = color;
                    break;
                case 3616:
                    this.valueList[2] = value;
                    this.colorList[2] = color;
                    break;
                case 2124:
                    this.valueList[4] = value;
                    this.colorList[4] = color;
                    break;
                case 2122:
                    this.valueList[6] = value;
                    this.colorList[6] = color;
                    break;
                case 2117:
                    this.valueList[7] = value;
                    this.colorList[7] = color;
                    break;
                case 2125:
                    this.valueList[8] = value;
                    this.colorList[8] = color;
                    break;
                case 2102:
                    this.valueList[9] = value;
                    this.colorList[9] = color;
                    break;
                case 2121:
                    this.valueList[10] = value;
                    this.colorList[10] = color;
                    break;
                case 2108:
                    this.valueList[11] = value;
                    this.colorList[11] = color;
                    break;
                case 2109:
                    this.valueList[12] = value;
                    this.colorList[12] = color;
                    break;
            }
        }

        public String getDataValue(int key) {
            String value = null;
            switch (key) {
                case 2103:
                    value = this.valueList[0];
                    break;
                case 2147:
                    value = this.valueList[1];
                    break;
                case 3616:
                    value = this.valueList[2];
                    break;
                case 2124:
                    value = this.valueList[4];
                    break;
                case 2122:
                    value = this.valueList[6];
                    break;
                case 2117:
                    value = this.valueList[7];
                    break;
                case 2125:
                    value = this.valueList[8];
                    break;
                case 2102:
                    value = this.valueList[9];
                    break;
                case 2121:
                    value = this.valueList[10];
                    break;
                case 2108:
                    value = this.valueList[11];
                    break;
                case 2109:
                    value = this.valueList[12];
                    break;
                // Slot 16 exists only after the array overload supplied a longer array. Otherwise
                // the result is null.
                case 10004:
                    if (this.valueList.length > 16) {
                        value = this.valueList[16];
                    }
                    break;
            }
            return value;
        }
    }

    /**
     * Holds the displayed rows by reference, without copying. It tracks which row has its function
     * bar expanded and whether the last row still needs scrolling into view. setData and selectRow
     * recompute the list height each time.
     */
    public class ChiCangListAdapter extends ListAdapter<ChiCangItemViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        private List<StockListModel> rowData;
        /**
         * -1 means no row is expanded. selectRow toggles it, and both height and bar visibility
         * follow it.
         */
        private int selectedPosition = -1;

        /**
         * Set when the last row is selected and cleared by the delayed scroll posted from
         * onBindItemView.
         */
        private boolean scrollPending = false;

        ChiCangListAdapter() {
        }

        public List<StockListModel> getData() {
            return rowData;
        }

        /**
         * Returns null only when no data is set. For a position out of range, List.get throws.
         */
        public StockListModel getItemAt(int position) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 89615, new Class[]{int.class}, StockListModel.class);
            if (proxyResult.isSupported) {
                return (StockListModel) proxyResult.result;
            }
            if (rowData == null) {
                return null;
            }
            return rowData.get(position);
        }

        @Override
        public int getItemCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89618, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            return rowData != null ? rowData.size() : 0;
        }

        /**
         * Values come in the column order the row view expects: name, market value, floating
         * profit and ratio, holdings, available amount, cost, price, daily profit and ratio,
         * position ratio, and hold days.
         */
        private String[] getRowValues(StockListModel stock) {
            String[] values = new String[]{stock.stockName, stock.marketValue, stock.yingkui, stock.yingkuibi,
                    stock.holdings, stock.availableFunds, stock.chenben, stock.xianjia, stock.dailyProfit, stock.dailyProfitRatio, stock.cangWei, stock.holdDays};
            return values;
        }

        /**
         * Stores the caller's list itself. Later in-place changes to that list, such as flag
         * updates, show up on the next notify.
         */
        public void setData(List<StockListModel> list) {
            if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 89614, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            this.rowData = list;

            updateExpectedHeight();

            // An empty or null list resets the title, hides its arrow and the list, and shows the
            // empty tip.
            if (getItemCount() == 0) {
                titleView.reset();
                titleView.hideRightArrow();
                listComponent.getRecyclerView().setVisibility(GONE);
                emptyTipView.setVisibility(VISIBLE);
            } else {
                // The title's sliding header is moved to the list's current horizontal offset, so
                // header columns stay aligned with row columns.
                View slidingView = titleView.getSlidingView();
                if (slidingView != null) {
                    slidingView.scrollTo(listComponent.getRecyclerView().getScrolledX(), 0);
                }

                listComponent.getRecyclerView().setVisibility(VISIBLE);
                emptyTipView.setVisibility(GONE);

                showGuideIfNeeded();
            }
        }

        /**
         * Total height = title height + rows × (row height + 1px divider), plus bar and divider
         * height when a row is expanded, capped at expectedHeight. With a 108px title and three
         * 168px rows this gives 108 + 504 + 3 = 615. Until expectedHeight is set, the cap yields
         * 0.
         */
        private void updateExpectedHeight() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89620, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            int titleH = titleView.getHeight();

            // A throwaway row is inflated and measured with an unspecified spec on every call,
            // because row height comes from the layout and not from a constant.
            View itemView = onCreateItemView(null, 0);
            itemView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int itemH = itemView.getMeasuredHeight();
            // A zero measurement falls back to 55dp.
            if (itemH <= 0) {
                itemH = getContext().getResources().getDimensionPixelSize(R.dimen.dp_55);
            }

            // one pixel of divider per row
            int dividerCount = getItemCount();
            int dividerH = 1;

            int h = titleH + getItemCount() * itemH + dividerCount * dividerH;
            if (selectedPosition != -1) {
                h += getContext().getResources().getDimensionPixelSize(R.dimen.wtyk_list_item_height) + getContext().getResources().getDimensionPixelSize(R.dimen.divider_height);
            }
            if (h > expectedHeight) {
                h = expectedHeight;
            }

            listComponent.setExpectedHeight(h);
        }

        /**
         * Selecting the same row again collapses it. Selecting the last row marks it for a delayed
         * scroll so its expanded bar comes into view. Callers must notify the adapter afterwards.
         */
        private void selectRow(int position) {
            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 89613, new Class[]{int.class}, Void.TYPE).isSupported) {
                return;
            }
            if (this.selectedPosition == position) {
                this.selectedPosition = -1;
            } else {
                this.selectedPosition = position;
            }
            if (position == listAdapter.getItemCount() - 1) {
                scrollPending = true;
            }
            updateExpectedHeight();
        }

        /**
         * Inflates the row layout. updateExpectedHeight passes a null parent, so the inflated view
         * then carries no layout params from a parent.
         */
        @NotNull
        @Override
        public View onCreateItemView(@Nullable ViewGroup parent, int viewType) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 89616, new Class[]{ViewGroup.class, int.class}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
            return LayoutInflater.from(getContext()).inflate(R.layout.weituo_chicang_item, parent, false);
        }

        @NotNull
        @Override
        public ChiCangItemViewHolder createViewHolder(@NotNull View createdItemView, int viewType) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{createdItemView, new Integer(viewType)}, this, changeQuickRedirect, false, 89617, new Class[]{View.class, int.class}, ChiCangItemViewHolder.class);
            if (proxyResult.isSupported) {
                return (ChiCangItemViewHolder) proxyResult.result;
            }
            return new ChiCangItemViewHolder(createdItemView);
        }

        /**
         * Binds a row: hold-days visibility and slide listener, values with an optional change
         * animation, then the function bar buttons and whether the bar is expanded. Only
         * WeiTuoChiCangListItem views are filled.
         */
        @Override
        public void onBindItemView(@Nullable ViewGroup parent, @Nullable ChiCangItemViewHolder viewHolder, int position) {
            if (PatchProxy.proxy(new Object[]{parent, viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 89619, new Class[]{ViewGroup.class, ChiCangItemViewHolder.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            StockListModel stock = rowData.get(position);
            if (viewHolder != null && stock != null) {
                View v = viewHolder.itemView;
                if (v instanceof WeiTuoChiCangListItem) {
                    WeiTuoChiCangListItem item = (WeiTuoChiCangListItem) v;
                    if (holdDaysVisible) {
                        item.setHoldDaysVisble(View.VISIBLE);
                        // While the agreement is not accepted, the row forwards slide clicks to
                        // onSlideItemClick so the user can accept it or open the service.
                        if (ykAgreementAgreed) {
                            item.setOnSlideItemClickListener(null);
                        } else {
                            item.setOnSlideItemClickListener(WeiTuoChicangStockList.this);
                        }
                    } else {
                        item.setHoldDaysVisble(View.GONE);
                    }

                    item.setBackground(SkinManager.getInstance().getDrawable(R.drawable.bg_common_list_item));
                    item.updateTextViewGravity();
                    WeituoChicangRollItemInfo rollItemInfo = findRollItemInfo(position, stock.stockCode, stock.stockName);
                    // Only one row animates at a time. The animation runs from the roll item's old
                    // values and colours to the current ones, using colour slots 0 and 13 of each
                    // colour array.
                    if (rollItemInfo != null && !itemAnimating) {
                        itemAnimating = true;
                        int[] itemColorList = rollItemInfo.getStockModel().getColorArray();
                        int[] colorList = stock.getColorArray();
                        item.setValueAndColorWithAnim(getRowValues(rollItemInfo.getStockModel()), itemColorList[0], itemColorList[13], getRowValues(stock), colorList[0], colorList[13], new WeiTuoChiCangListItem.OnAnimChangeListener() {
                            @Override
                            public void onAnimationEnd() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89621, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                itemAnimating = false;
                                if (!WeituoCJYPPushDataManager.getInstance().isStockKeyListEmpty()) {
                                    titleView.startUpdateTipAnim();
                                }
                            }
                        });
                        // The roll item is removed as soon as the animation starts, so rebinding
                        // the row does not start it again.
                        WeituoCJYPPushDataManager.getInstance().removeRollItem(rollItemInfo);
                    } else {
                        int[] colorList = stock.getColorArray();
                        item.setValueAndColor(getRowValues(stock), colorList[0], colorList[13]);
                    }

                    viewHolder.functionBar.initTheme();
                    viewHolder.functionBar.setOnChicangFunctionClickListener(functionClickListener);
                    viewHolder.functionBar.setPosition(position);
                    // The detail button depends on whether account 116 supports account analysis.
                    // The condition-order button also needs the row's market to be in CODES_33_17.
                    if (YKUtils.isZhanghufenxiSupportedQs(getCurrentAccount())) {
                        viewHolder.functionBar.setDetailVisibility(View.VISIBLE);
                    } else {
                        viewHolder.functionBar.setDetailVisibility(View.GONE);
                    }
                    if (MyOrderUtil.isConditionOrderEnabled() && StockMarketUtils.isMarketInList(stock.marketId, ProtocalDef.CODES_33_17)) {
                        viewHolder.functionBar.setTjdVisibility(View.VISIBLE);
                    } else {
                        viewHolder.functionBar.setTjdVisibility(View.GONE);
                    }
                    // Only the row that selectedPosition points to shows its function bar and
                    // divider. Every other row hides them on bind.
                    int visibility = selectedPosition == position ? View.VISIBLE : View.GONE;
                    viewHolder.functionBar.setVisibility(visibility);
                    viewHolder.functionDivider.setVisibility(visibility);
                    viewHolder.functionDivider.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_EEEEEE));

                    // Once the expanded last row is bound, a scroll to it is posted 200 ms later,
                    // after the height change has taken effect. The flag is cleared when that
                    // scroll runs.
                    if (selectedPosition == getItemCount() - 1 && scrollPending) {
                        GlobalHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89622, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                listComponent.getRecyclerView().scrollToPosition(selectedPosition);
                                scrollPending = false;
                            }
                        }, 200L);
                    }
                }
            }
        }

    }

    /**
     * Caches the function bar and its divider so each bind avoids a view lookup.
     */
    public class ChiCangItemViewHolder extends ListItemViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ChiCangFunctionButton functionBar;
        private View functionDivider;

        private ChiCangItemViewHolder(View itemView) {
            super(itemView);
            functionBar = (ChiCangFunctionButton) itemView.findViewById(R.id.function_bar);
            this.functionDivider = itemView.findViewById(R.id.function_divider);
        }
    }

    /**
     * Adds a 1px gap above every row but the first and fills it with a themed line inset by
     * horizontalPadding on both sides. It also draws a market tag bitmap at each row's left edge.
     */
    public class ChiCangItemDecoration extends RecyclerView.ItemDecoration {
        public static ChangeQuickRedirect changeQuickRedirect;

        private static final int ROW_OFFSET_PX = 1;
        private int horizontalPadding = 0;
        private Bitmap tagHuBitmap;
        private Bitmap tagShenBitmap;
        private Bitmap tagKrBitmap;

        /**
         * The three tag bitmaps are decoded once from their day-theme resources and reused on
         * every draw.
         */
        ChiCangItemDecoration() {
            tagHuBitmap = BitmapFactory.decodeResource(getResources(), HxThemeManager.resolveDayKey(getContext(), R.drawable.img_tag_hu));
            tagShenBitmap = BitmapFactory.decodeResource(getResources(), HxThemeManager.resolveDayKey(getContext(), R.drawable.img_tag_shen));
            tagKrBitmap = BitmapFactory.decodeResource(getResources(), HxThemeManager.resolveDayKey(getContext(), R.drawable.img_tag_kr));
            horizontalPadding = getContext().getResources().getDimensionPixelSize(R.dimen.default_360dp_of_16);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 89610, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                return;
            }
            super.getItemOffsets(outRect, view, parent, state);
            // The first adapter row gets no top offset, so no divider appears above it.
            int position = parent.getChildAdapterPosition(view);
            if (position != 0) {
                outRect.top = ROW_OFFSET_PX;
            }
        }

        @Override
        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            if (PatchProxy.proxy(new Object[]{c, parent, state}, this, changeQuickRedirect, false, 89611, new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onDrawOver(c, parent, state);
            Paint paint = new Paint();
            paint.setColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_EEEEEE));
            // Only attached children are drawn. Their adapter position selects the tag, and rows
            // outside the adapter range get no tag.
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                int viewpos = parent.getChildAdapterPosition(child);
                if (viewpos >= 0 && viewpos < listAdapter.getItemCount()) {
                    StockListModel listModel = listAdapter.getItemAt(viewpos);
                    if (listModel != null) {
                        // tradeMarket "8" gets the hu tag, "9" gets the shen tag, and other rows
                        // get the kr tag only if WTFlagManager flags their code.
                        if (TextUtils.equals(ggtShMarketCode, listModel.tradeMarket)) {
                            drawTagIcon(c, child, tagHuBitmap);
                        } else if (TextUtils.equals(ggtSzMarketCode, listModel.tradeMarket)) {
                            drawTagIcon(c, child, tagShenBitmap);
                        } else if (WTFlagManager.getInstance().isKcbStock(listModel.stockCode)) {
                            drawTagIcon(c, child, tagKrBitmap);
                        }
                    }
                }
                // The divider fills exactly the 1px gap made by getItemOffsets, from child top
                // minus one to child top.
                if (viewpos != 0) {
                    int top = child.getTop() - 1;
                    int left = parent.getPaddingLeft() + horizontalPadding;
                    int right = parent.getWidth() - parent.getPaddingRight() - horizontalPadding;
                    int bottom = child.getTop();
                    c.drawRect(left, top, right, bottom, paint);
                }
            }
        }

        /**
         * The whole bitmap is scaled into a box 10dp below the row top, 28dp tall and
         * default_360dp_of_12 wide, starting at x 0. A null bitmap draws nothing.
         */
        private void drawTagIcon(Canvas c, View child, Bitmap bmpSrc) {
            if (PatchProxy.proxy(new Object[]{c, child, bmpSrc}, this, changeQuickRedirect, false, 89612, new Class[]{Canvas.class, View.class, Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            int top = child.getTop() + WeiTuoChicangStockList.this.getResources().getDimensionPixelOffset(R.dimen.dp_10);
            int bottom = top + WeiTuoChicangStockList.this.getResources().getDimensionPixelOffset(R.dimen.dp_28);
            if (bmpSrc != null) {
                Rect srcRect = null;
                Rect distRect = new Rect(0, top, WeiTuoChicangStockList.this.getResources().getDimensionPixelOffset(R.dimen.default_360dp_of_12), bottom);
                c.drawBitmap(bmpSrc, srcRect, distRect, null);
            }
        }
    }

    /**
     * Quote request for the held stocks' codes. Replies are handed to the manager's hangqing
     * parser. Its own queue instance id serves as the serial, so cancelRequest can address the
     * same request.
     */
    public class RequestHangqingNetWork implements NetWorkClinet {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Set by requestHangqing before each send. An empty string blocks sending.
         */
        public String stockCodeList = "";

        private int requestSerial;

        RequestHangqingNetWork() {
        }

        /**
         * Sends a frame-2250, type-1307 request carrying the last serial, then a flush. Before any
         * request the serial is 0.
         */
        public void cancelRequest() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89625, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            TradeProxy.sendFrameRequest(2250, 1307, requestSerial);
            TradeProxy.sendFlushRequest(false);
        }

        @Override
        public void request() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89624, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The same frame, type, serial and codes go to the request buffer and to a background
            // send.
            if (!"".equals(stockCodeList)) {
                requestSerial = QueueManagement.getInstanceId(this);
                TradeProxy.sendRequestToBuffer(2250, 1307, requestSerial, stockCodeList);
                TradeProxy.sendRequestInBackground(2250, 1307, requestSerial, stockCodeList, false, false);
            }
        }

        /**
         * Only tables are handled, and only when the manager exists. Other struct types are
         * ignored.
         */
        @Override
        public void receive(StuffBaseStruct stuffbase) {
            if (PatchProxy.proxy(new Object[]{stuffbase}, this, changeQuickRedirect, false, 89623, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                return;
            }
            if (stuffbase instanceof StuffTableStruct && ykManager != null) {
                ykManager.analyHangqingStockTable(stuffbase);
            }
        }
    }
}
