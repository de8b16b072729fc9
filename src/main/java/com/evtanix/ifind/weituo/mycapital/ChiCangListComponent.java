/*
 * Builds a RecyclerView list of accounts. Logged-in accounts of nature 1 become synced or unsynced
 * rows, with an optional summary row first, a fund row and a bottom text row, and synced rows are
 * then filled with capital and yk figures. Lifecycle calls, refresh messages and account or
 * agreement events all lead to initData, which rebuilds the models, hands them to the adapter and
 * starts one analysis per synced account. Each analysis reports through a PageViewConnection into
 * onYkDataUpdated, which gathers results in ykDataMap until syncAccountCount accounts arrive and
 * then fills the summary row. initViews, run from onFinishInflate, must come before any rebuild
 * because it creates the adapter.
 */
package com.evtanix.ifind.weituo.mycapital;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.BaseLinearComponent;
import com.evtanix.hexinuilib.widget.swipe.SlideView;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.AbstractCapitalManager;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WeituoCapitalYKManager;
import com.evtanix.ifind.weituo.WeituoQSLogoManager;
import com.evtanix.ifind.weituo.business.ChiCangSyncManagerUtil;
import com.evtanix.ifind.weituo.data.AbsWTDataItem;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.keeplogin.PublicKeep;
import com.evtanix.ifind.weituo.logincomponent.WeituoLoginComponentManager;
import com.evtanix.ifind.weituo.logincomponent.WeituoLoginComponentParam;
import com.evtanix.ifind.weituo.mycapital.model.OnShowOrHideZCInfoChangeListener;
import com.evtanix.ifind.weituo.mycapital.model.YkDataModel;
import com.evtanix.ifind.weituo.mycapital.model.YkIfundDataModel;
import com.evtanix.ifind.weituo.plugininterface.StockListModel;
import com.evtanix.ifind.weituo.view.CapitalYunyingText;
import com.evtanix.ifind.weituo.weituologin.WeituoLoginStatusCallBack;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKSetAgreementCallBack;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKSyncAccountListener;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalUtil;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalculateProtocol;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.IWeituoAccountListener;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.ifind.weituo.yyb.WeituoYYBProxyBridgeManager;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChiCangListComponent extends BaseLinearComponent implements CapitalRecyclerView.OnItemClickListener,
        CapitalRecyclerView.OnSlideListener, IWeituoAccountListener, YKSetAgreementCallBack {
    // ==================== 静态字段 ====================
    public static final String TAG = "ChiCangListComponent";
    /**
     * Patch hook passed to every PatchProxy guard in this class. Whenever a guard reports
     * isSupported, its method returns the patched result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Codes handled by uiHandler: the first dismisses and clears the loading dialog, the second
     * rebuilds the whole list through reloadData.
     */
    private static final int MSG_DISMISS_DIALOG = 1001;
    private static final int MSG_REFRESH = 1002;

    /**
     * Item types double as RecyclerView view types: getItemViewType returns a model's itemType,
     * and onCreateViewHolder picks a layout and holder class for each value. A model with any
     * other type gets no holder.
     */
    private static final int TYPE_SYNC_ITEM = 0;
    private static final int TYPE_NO_SYNC_ITEM = 1;
    private static final int TYPE_IFUND_ITEM = 2;
    private static final int TYPE_HUIZONG = 3;
    private static final int TYPE_YUNYING = 4;

    private static final int DEFAULT_PAGE_SIZE = 20;
    /**
     * ifundState values for the fund row: STATE_ONE when a fund account is present and the row
     * follows the synced rows, STATE_TWO when it is appended at the end. STATE_NONE also serves as
     * list index 0 in initData and addHuiZongIfNeeded.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_ONE = 1;
    private static final int STATE_TWO = 2;
    private static final int MAX_PERCENT = 100;
    private static final int PERCENT_THRESHOLD = 20;

    // ==================== 实例字段 ====================
    private WeituoLoginStatusCallBack loginStatusCallBack;
    /**
     * Fund row view from the latest bind. isItemClickable asks it whether the row may open the
     * capital page, and bindHuiZongView links the summary view into it. onRemove clears it.
     */
    private ZCListIfundSlideView ifundSlideView;
    /**
     * Request pairs of the current round. cancelYkRequests detaches each pair's manager and
     * network client before a new round replaces the list.
     */
    private List<YKRequestModel> ykRequestModels;
    private Dialog loadingDialog;
    /**
     * Account whose unsynced-row button was pressed last. The login callbacks from
     * getWeituoLoginStateListener use it to open the login component, or to mark it for sync once
     * the server answers.
     */
    private BaseAccount selectedAccount;
    private YKSyncAccountListener syncAccountListener;
    private CapitalYunyingText yunyingText;
    /**
     * Pixel spacing from the 10dp dimension, used for the top and bottom margins of row models.
     * initViews reads it, so it is 0 until then.
     */
    private int itemSpacing;
    private CapitalExperienceLayout experienceLayout;
    private CapitalRecyclerView recyclerView;
    private CapitalAccountsRecyclerViewAdapter adapter;
    private View slidingView;
    /**
     * Views told when asset info is shown or hidden. The fund row and summary row add themselves
     * during binding. The list is emptied on every rebuild and on removal, and it is created
     * lazily, so it may be null.
     */
    private List<OnShowOrHideZCInfoChangeListener> zcInfoListeners;
    private ZCListYKHuiZongView huiZongView;
    /**
     * Number of synced rows from the latest rebuild. onYkDataUpdated builds the summary only when
     * ykDataMap holds exactly this many accounts. initData writes it, and onYkDataUpdated reads it
     * from capital callbacks.
     */
    private volatile int syncAccountCount = 0;
    /**
     * Whether synced rows show their asset values. It starts from the stored preference and
     * changes only through notifyShowOrHideZCInfoChanged.
     */
    private boolean showZCInfo = true;

    /**
     * Per-account yk results keyed by account string. onYkDataUpdated fills the map and initData
     * clears it, and both lock on the map itself. A second report for the same account replaces
     * the first, so the size counts distinct accounts.
     */
    private final Map<String, YkDataModel> ykDataMap = new HashMap<String, YkDataModel>();
    /**
     * Synced accounts that pass filterYkAccounts. Their count decides whether the summary row is
     * added, and the summary view receives this list when bound.
     */
    private List<BaseAccount> huiZongAccounts = new ArrayList<BaseAccount>();
    /**
     * Last ifundState the fund view was set up for. It starts at TYPE_SYNC_ITEM (0), which no
     * ifundState equals, so the first fund bind always runs the setup.
     */
    private int lastBoundType = TYPE_SYNC_ITEM;

    /**
     * Fund figures read from cache by loadIfundData and shown in the summary view. They stay empty
     * until a cached entry exists and are not cleared between rebuilds.
     */
    private String ifundAssets = "";
    private String ifundYkRate = "";
    private String ifundYkValue = "";
    /**
     * -1 when idle. A login or sync flow sets it to 1 after marking an account for sync, so the
     * next startYkRequests also fires a live request for the first synced row and then sets it
     * back to -1.
     */
    private int pendingSyncState = -1;

    /**
     * Bound to the main looper, so dismiss and refresh messages run on the UI thread whichever
     * thread sends them. onRemove drops every pending message.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(android.os.Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 96233, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case MSG_DISMISS_DIALOG:
                    // The field is cleared after dismissing, so a repeated dismiss message finds
                    // nothing and does nothing.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    break;
                case MSG_REFRESH:
                    // Each refresh message causes one full rebuild on the UI thread, in the order
                    // the messages were sent.
                    reloadData();
                    break;
            }
        }
    };

    // ==================== 构造方法 ====================
    public ChiCangListComponent(Context context) {
        super(context);
    }

    public ChiCangListComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // ==================== 数据构建方法 ====================
    private List<ChiCangListModel> buildAccountModels(boolean isSync) {
        // Turns the account manager's list into row models of one kind. Only non-null accounts of
        // nature 1 that are logged in and whose sync flag equals isSync are kept. Synced rows get
        // a bottom margin of itemSpacing, and the current account moves to the front. Unsynced
        // rows get a zero margin, except that the last one's margin becomes null; bindNoSyncView
        // reads that to hide its divider. Example: unsynced accounts A, B and C get margins zero,
        // zero and null.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isSync ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 96209, new Class[]{boolean.class}, List.class);
        if (result.isSupported) return (List) result.result;
        List<ChiCangListModel> models = new ArrayList<ChiCangListModel>();
        for (BaseAccount account : WeituoAccountManager.getInstance().getHsAndKhAccounts(false)) {
            if (account == null || account.getAccountNature() != 1 || !account.isLoggedIn() || isSync != account.isSyncCc()) {
                continue;
            }
            int itemType = isSync ? TYPE_SYNC_ITEM : TYPE_NO_SYNC_ITEM;
            Rect margin = new Rect();
            ChiCangListModel model;
            if (isSync) {
                model = new SyncItemModel(itemType);
                margin.set(0, 0, 0, itemSpacing);
            } else {
                model = new ChiCangListModel(itemType);
                margin.set(0, 0, 0, 0);
            }
            model.margin = margin;
            model.account = account;

            // The name falls back first to the account's own branch info, then to the bridge
            // lookup by wtId and qsId. It ends as "" when neither lookup has info.
            if (TextUtils.isEmpty(account.getQsName())) {
                WeituoYYBInfo yybInfo = account.getWeituoYYBInfo();
                if (yybInfo == null) {
                    yybInfo = WeituoYYBProxyBridgeManager.getInstance().getYYBInfo(account.getWtId(), account.getQsId());
                }
                model.accountName = (yybInfo != null) ? yybInfo.qsName : "";
            } else {
                model.accountName = account.getQsName();
            }

            model.qsId = account.getQsId();
            if (isSync && ChiCangSyncManagerUtil.isCurrentAccount(account)) {
                models.add(0, model);
            } else {
                models.add(model);
            }
        }

        if (!isSync && !models.isEmpty()) {
            models.get(models.size() - 1).margin = null;
        }

        return models;
    }

    /**
     * Adds the single fund row. With a fund account, the row gets STATE_ONE and a bottom margin,
     * its cached figures are loaded, and it is inserted at index syncCount; initData passes the
     * syncable-account count there. Without a fund account, the row gets STATE_TWO and is appended
     * after the unsynced rows, with a top margin only when unsynced rows precede it. Example: 2
     * synced and 3 unsynced rows with no fund account put the fund row at index 5 with a top
     * margin of itemSpacing.
     */
    private void addIfundModel(List<ChiCangListModel> models, int syncCount, int noSyncSize) {
        Object[] args = {models, Integer.valueOf(syncCount), Integer.valueOf(noSyncSize)};
        ChangeQuickRedirect cq = changeQuickRedirect;
        Class[] types = new Class[3];
        types[0] = List.class;
        types[1] = int.class;
        types[2] = int.class;
        if (PatchProxy.proxy(args, this, cq, false, 96205, types, Void.TYPE).isSupported) {
            return;
        }
        ChiCangListModel ifundModel = new ChiCangListModel(TYPE_IFUND_ITEM);
        Rect margin = new Rect();
        if (hasIfundAccount()) {
            margin.set(0, 0, 0, itemSpacing);
            ifundModel.margin = margin;
            ifundModel.ifundState = STATE_ONE;
            loadIfundData();
            models.add(syncCount, ifundModel);
        } else {
            if (noSyncSize > 0) {
                margin.set(0, itemSpacing, 0, 0);
                ifundModel.margin = margin;
                ifundModel.ifundState = STATE_TWO;
                models.add(ifundModel);
            } else {
                margin.set(0, 0, 0, 0);
                ifundModel.margin = margin;
                ifundModel.ifundState = STATE_TWO;
                models.add(ifundModel);
            }
        }
    }

    /**
     * Summary row model with a bottom margin only. updateExperienceVisibility widens that margin
     * to top and bottom when the summary comes first and the experience layout is shown.
     */
    private ChiCangListModel createHuiZongModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96204, new Class[0], ChiCangListModel.class);
        if (result.isSupported) return (ChiCangListModel) result.result;
        HuizongItemModel model = new HuizongItemModel(TYPE_HUIZONG);
        Rect margin = new Rect();
        margin.set(0, 0, 0, itemSpacing);
        model.margin = margin;
        return model;
    }

    /**
     * Model with equal top and bottom margins. initData uses it for the bottom text row at the end
     * of the list.
     */
    private ChiCangListModel createSpacerModel(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, 96208, new Class[]{Integer.TYPE}, ChiCangListModel.class);
        if (result.isSupported) return (ChiCangListModel) result.result;
        ChiCangListModel model = new ChiCangListModel(type);
        Rect margin = new Rect();
        margin.set(0, itemSpacing, 0, itemSpacing);
        model.margin = margin;
        return model;
    }

    // ==================== 刷新方法 ====================
    private void addHuiZongIfNeeded(List<ChiCangListModel> models) {
        // The summary row goes to index 0 when there are at least two filtered yk accounts, or
        // exactly one plus a fund account. Otherwise, the summary view kept from an earlier bind
        // is unregistered and forgotten, so it stops receiving asset-info changes. Example: one yk
        // account and no fund account give no summary row.
        if (PatchProxy.proxy(new Object[]{models}, this, changeQuickRedirect, false, 96203, new Class[]{List.class}, Void.TYPE).isSupported) return;
        boolean needShowHuiZong = (WeiTuoUtil.listSize(huiZongAccounts) == 1 && hasIfundAccount())
                || WeiTuoUtil.listSize(huiZongAccounts) >= 2;
        if (needShowHuiZong) {
            models.add(STATE_NONE, createHuiZongModel());
        } else if (huiZongView != null) {
            removeZCInfoListener(huiZongView);
            huiZongView = null;
        }
    }

    /**
     * Posted so that heights are read after layout. The gap under the list is the component height
     * minus the experience layout minus the list height. Example: 1800 - 200 - 1400 = 200 gives
     * the text a top margin of 200, which pushes it to the bottom; a gap of 0 or less resets the
     * margin. The cast requires the text view to be a RecyclerView child.
     */
    private void adjustYunyingTextMargin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96220, new Class[0], Void.TYPE).isSupported) return;
        GlobalHandler.post(new Runnable() {

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96239, new Class[0], Void.TYPE).isSupported)
                    return;
                if (recyclerView == null || yunyingText == null) return;
                ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) yunyingText.getLayoutParams();
                int recyclerHeight = recyclerView.getHeight();
                int componentHeight = getHeight();
                int experienceHeight = experienceLayout.getHeight();
                int remainingHeight = componentHeight - experienceHeight - recyclerHeight;
                if (remainingHeight <= 0) {
                    params.setMargins(0, 0, 0, 0);
                } else {
                    params.setMargins(0, remainingHeight, 0, 0);
                }
                yunyingText.setLayoutParams(params);
            }
        });
    }

    /**
     * Target of refresh messages and account-list changes. It performs the same full rebuild as
     * initData.
     */
    private void reloadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96210, new Class[0], Void.TYPE).isSupported) return;
        initData();
    }

    /**
     * Reads the cached fund entry for the fund account prefix. Nothing changes when the prefix is
     * empty or the cache has no entry, so earlier values remain.
     */
    private void loadIfundData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96206, new Class[0], Void.TYPE).isSupported) return;
        String ifundId = ChiCangSyncManagerUtil.getIfundAccountPrefix();
        if (TextUtils.isEmpty(ifundId)) return;
        YkIfundDataModel dataModel = ChiCangSyncManagerUtil.loadYkInfoCache(ifundId);
        if (dataModel != null) {
            ifundAssets = dataModel.getDisplayValue();
            ifundYkRate = formatYkRatio(dataModel.profitRatio);
            ifundYkValue = ChiCangSyncManagerUtil.formatDateSuffix(dataModel.date);
        }
    }

    /**
     * Scales a fraction to a percent and adds the sign outside the formatter, which only sees the
     * absolute value. Example: "0.05" gives formatRatio(5.0) + "%". Input that
     * StringUtils.isNumeric rejects yields "".
     */
    private String formatYkRatio(String rate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rate}, this, changeQuickRedirect, false, 96207, new Class[]{String.class}, String.class);
        if (result.isSupported) return (String) result.result;
        if (StringUtils.isNumeric(rate)) {
            double rateValue = Double.parseDouble(rate);
            String formatted = ChiCangSyncManagerUtil.formatRatio(Math.abs(rateValue * MAX_PERCENT)) + "%";
            return rateValue < 0 ? "-" + formatted : formatted;
        }
        return "";
    }

    /**
     * Returns |ykSry × 100| / zzc as a percent. Example: zzc "2000" and ykSry "30" give
     * formatRatio(1.5) + "%". A non-numeric ykSry counts as 0. zzc must parse, because
     * Double.parseDouble throws otherwise, so callers check it first. A zzc of 0 gives "0.00%",
     * and a negative zzc gives defaultValue.
     */
    private String calcPercentValue(String zzc, String ykSry, String defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{zzc, ykSry, defaultValue}, this, changeQuickRedirect, false, 96199, new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) return (String) result.result;
        double zzcValue = Double.parseDouble(zzc);
        if (zzcValue > 0.0d) {
            double ykValue = Double.parseDouble(!StringUtils.isNumeric(ykSry) ? "0.00" : ykSry);
            return ChiCangSyncManagerUtil.formatRatio(Math.abs(ykValue * MAX_PERCENT) / zzcValue) + "%";
        }
        return zzcValue == 0.0d ? "0.00%" : defaultValue;
    }

    /**
     * Starts one analysis per synced row; other models are skipped. A row qualifies when its
     * account cache holds item 4 that needs no refresh and item 2 with data. Such a row gets a
     * fresh request pair, a callback for the row, and an AnalyDataThread over the cached data. Any
     * other synced account is reported at once with zero values, so onYkDataUpdated can still
     * reach syncAccountCount.
     */
    private void startYkRequests(List<ChiCangListModel> models) {
        if (PatchProxy.proxy(new Object[]{models}, this, changeQuickRedirect, false, 96197, new Class[]{List.class}, Void.TYPE).isSupported) return;
        // Earlier requests are detached first, so old callbacks stop writing into the models of
        // the new round.
        cancelYkRequests();
        ykRequestModels = new ArrayList<YKRequestModel>();
        for (ChiCangListModel model : models) {
            if (!(model instanceof SyncItemModel)) continue;
            // 非 0 表示本地没有可用的持仓数据
            int errorType = 1;
            YKRequestModel requestModel = new YKRequestModel();
            BaseAccount account = model.account;
            if (account != null) {
                Map<Integer, AbsWTDataItem> dataItems = null;
                if (account.getDataCacheManager() != null) {
                    dataItems = account.getDataCacheManager().getCurrentItems(false);
                }
                if (dataItems != null) {
                    AbsWTDataItem drcjItem = dataItems.get(4);
                    AbsWTDataItem chiCangItem = dataItems.get(2);
                    if (drcjItem != null && !drcjItem.isNeedRefresh() && chiCangItem != null
                            && chiCangItem.getData() != null) {
                        requestModel.ykManager.pageViewConnection = createCapitalCallback((SyncItemModel) model, requestModel.hangqingNetWork);
                        new AnalyDataThread(requestModel.ykManager, drcjItem, chiCangItem).start();
                        errorType = 0;
                    }
                }
            }
            if (account != null && errorType != 0) {
                onYkDataUpdated(new YkDataModel(account.getAccount(), 0.0d, 0.0d));
            }
        }
        // The extra live request casts models.get(0) to SyncItemModel, so models must be non-empty
        // and start with a synced row model.
        if (pendingSyncState == 1) {
            ChiCangListModel firstModel = models.get(0);
            YKRequestModel requestModel = new YKRequestModel();
            requestModel.ykManager.pageViewConnection = createCapitalCallback((SyncItemModel) firstModel, requestModel.hangqingNetWork);
            requestModel.ykManager.startRequestWeituoDRYKData(true, firstModel.account);
            if (ykRequestModels == null) {
                ykRequestModels = new ArrayList<YKRequestModel>();
            }
            ykRequestModels.add(requestModel);
            pendingSyncState = -1;
        }
    }

    /**
     * Detaches each recorded manager, removes each network client from QueueManagement, and then
     * resets the capital request once. Nothing happens before the first round.
     */
    private void cancelYkRequests() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96200, new Class[0], Void.TYPE).isSupported) return;
        if (ykRequestModels != null) {
            for (YKRequestModel requestModel : ykRequestModels) {
                requestModel.ykManager.removeRequestClient();
                QueueManagement.removeClient(requestModel.hangqingNetWork);
            }
            TradeProxy.resetCapitalRequest();
        }
    }

    /**
     * Callback for one synced row. Capital tables fill the row's texts and report to
     * onYkDataUpdated, and requestHangqing forwards stock lists to the row's own network client.
     * Both boolean hooks answer false, and updateStockListView ignores its list.
     */
    private AbstractCapitalManager.PageViewConnection createCapitalCallback(final SyncItemModel model, final RequestHangqingNetWork netWork) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model, netWork}, this, changeQuickRedirect, false, 96198, new Class[]{SyncItemModel.class, RequestHangqingNetWork.class}, AbstractCapitalManager.PageViewConnection.class);
        if (result.isSupported) return (AbstractCapitalManager.PageViewConnection) result.result;
        return new AbstractCapitalManager.PageViewConnection() {

            @Override
            public void updateCapitalView(Map<Integer, String> capitalTable) {
                if (PatchProxy.proxy(new Object[]{capitalTable}, this, changeQuickRedirect, false, 96234, new Class[]{Map.class}, Void.TYPE).isSupported)
                    return;
                // A null table leaves the row's earlier texts in place and reports nothing.
                if (capitalTable == null) return;

                int[] columns = AbstractCapitalManager.CAPITAL_COLUMNS;
                // Columns 0 and 3 of CAPITAL_COLUMNS are read as zzc and ykSry, each passed
                // through validNumberOrDefault first.
                final String zzc = ChiCangSyncManagerUtil.validNumberOrDefault(capitalTable.get(Integer.valueOf(columns[0])));
                String ykSry = ChiCangSyncManagerUtil.validNumberOrDefault(capitalTable.get(Integer.valueOf(columns[3])));
                model.assetsText = zzc;

                WeituoDateTimeManager rtc = WeituoDateTimeManager.getInstance();
                // On a trade date with session state 2, the yk texts show "--" and the method
                // returns early. Nothing is added to ykDataMap for this account on this path.
                if (rtc.isTradeDate(true) && rtc.getSessionState(true) == 2) {
                    model.ykValueText = "--";
                    model.ykRateText = "--";
                    // The list refresh is posted through GlobalHandler rather than run on the
                    // callback's own thread.
                    GlobalHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96236, new Class[0], Void.TYPE).isSupported)
                                return;
                            adapter.notifyDataSetChanged();
                        }
                    });
                    return;
                }

                String ykValue;
                String ykRate;
                String ykPercent;
                double hqvalueNum;
                double ykValueNum;
                // Key 1000000 of the table is read as hqvalue. Example: zzc 10500 and hqvalue 500
                // give ykValueNum 10000 and a ratio of 100 × 500 / 10000 = 5, so the rate text is
                // "+" + formatRatio(5.0) + "%" and the value text is "500". With ykSry 210, the
                // percent is formatRatio(2.0) + "%".
                String hqvalue = capitalTable.get(Integer.valueOf(1000000));
                if (StringUtils.isNumeric(hqvalue) && StringUtils.isNumeric(zzc)) {
                    double zzcValue = Double.parseDouble(zzc);
                    hqvalueNum = Double.parseDouble(hqvalue);
                    ykValueNum = zzcValue - hqvalueNum;
                    ykValue = hqvalue;

                    // A zero or negative difference gives "--" instead of being used as a divisor.
                    if (ykValueNum > 0.0d) {
                        double ykbili = (MAX_PERCENT * Math.abs(hqvalueNum)) / ykValueNum;
                        // 盈亏比例超过 20% 时不展示
                        if (ykbili <= 20.0d) {
                            ykRate = (hqvalueNum > 0.0d ? "+" : "-") + ChiCangSyncManagerUtil.formatRatio(ykbili) + "%";
                        } else {
                            ykRate = "--";
                        }
                    } else {
                        ykRate = "--";
                    }

                    // Same rule as calcPercentValue, with "--" as the fallback for a negative zzc.
                    ykPercent = zzcValue > 0.0d
                            ? ChiCangSyncManagerUtil.formatRatio(Math.abs(Double.parseDouble(!StringUtils.isNumeric(ykSry) ? "0.00" : ykSry) * MAX_PERCENT) / zzcValue) + "%"
                            : zzcValue == 0.0d ? "0.00%" : "--";
                } else {
                    // Without a numeric hqvalue, only the percent can be computed, and only when
                    // zzc is numeric. Both numbers reported onward are 0.
                    ykPercent = StringUtils.isNumeric(zzc) ? calcPercentValue(zzc, ykSry, "--") : "--";
                    ykValue = "--";
                    ykRate = "--";
                    hqvalueNum = 0.0d;
                    ykValueNum = 0.0d;
                }

                model.ykValueText = ykValue;
                model.ykRateText = ykRate;
                model.percentText = ykPercent;
                GlobalHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96237, new Class[0], Void.TYPE).isSupported)
                            return;
                        adapter.notifyDataSetChanged();
                    }
                });
                // The report is sent even when the figures could not be computed, so every row
                // that reaches this point counts toward syncAccountCount.
                onYkDataUpdated(new YkDataModel(model.account.getAccount(), hqvalueNum, ykValueNum));
            }

            @Override
            public boolean isNeedUpdateStockListView() {
                return false;
            }

            @Override
            public boolean needRefreshStockListBeforeRequestHQ() {
                return false;
            }

            @Override
            public void requestHangqing(String stockList) {
                if (PatchProxy.proxy(new Object[]{stockList}, this, changeQuickRedirect, false, 96235, new Class[]{String.class}, Void.TYPE).isSupported)
                    return;
                // Empty or null lists send nothing. Otherwise the list is stored on the client
                // before request() reads it.
                if (stockList == null || "".equals(stockList)) return;
                netWork.requestStockList = stockList;
                netWork.request();
            }

            @Override
            public void updateStockListView(ArrayList<StockListModel> list) {
            }
        };
    }

    /**
     * Collects per-account results. Once the map holds syncAccountCount accounts, it totals the
     * entries, formats the summary texts, stores them in the summary model and posts a list
     * refresh. Example: bases 10000 and 5000 with yk 300 and -100 give totals 15000 and 200. Then
     * 100 × 200 / 15000 ≈ 1.33, which is within 20, so the rate is "+" + formatRatio(1.33…) + "%"
     * and the value is formatRatio(200.0).
     */
    private void onYkDataUpdated(YkDataModel ykDataModel) {
        if (PatchProxy.proxy(new Object[]{ykDataModel}, this, changeQuickRedirect, false, 96217, new Class[]{YkDataModel.class}, Void.TYPE).isSupported)
            return;
        if (ykDataModel == null || TextUtils.isEmpty(ykDataModel.account)) return;

        synchronized (ykDataMap) {
            ykDataMap.put(ykDataModel.account, ykDataModel);
            // 所有同步账户的数据都到齐后再汇总
            if (ykDataMap.size() != syncAccountCount) return;

            // Entries with a zero or negative yesterdayTotalAsset add nothing to either total.
            // When every entry is like that, both texts stay "--".
            double totalYkValue = 0.0d;
            double totalHqValue = 0.0d;
            for (String key : ykDataMap.keySet()) {
                YkDataModel model = ykDataMap.get(key);
                if (model != null && model.yesterdayTotalAsset > 0.0d) {
                    totalHqValue += model.yesterdayTotalAsset;
                    totalYkValue += model.profitLoss;
                }
            }

            String ykValue = "--";
            String ykRate = "--";
            if (totalHqValue > 0.0d) {
                double ykbili = (MAX_PERCENT * Math.abs(totalYkValue)) / totalHqValue;
                // Above 20, the rate keeps "--", but the value text is still filled.
                if (ykbili <= 20.0d) {
                    ykRate = (totalYkValue > 0.0d ? "+" : "-") + ChiCangSyncManagerUtil.formatRatio(ykbili) + "%";
                }
                ykValue = ChiCangSyncManagerUtil.formatRatio(totalYkValue);
            }

            // Without a summary row in the list, the texts are computed but not stored. The
            // refresh is posted either way.
            HuizongItemModel huizongModel = adapter.findHuizongModel();
            if (huizongModel != null) {
                huizongModel.ykValueText = ykValue;
                huizongModel.ykRateText = ykRate;
                huizongModel.hasYkData = true;
            }

            // View.post runs the refresh on the UI thread while the lock is no longer held.
            post(new Runnable() {

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96238, new Class[0], Void.TYPE).isSupported)
                        return;
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    // ==================== 弹窗方法 ====================
    private void sendDismissDialogMessage() {
        // Message.obtain takes a pooled message. The main-looper handler then closes and clears
        // loadingDialog.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96218, new Class[0], Void.TYPE).isSupported) return;
        Message msg = Message.obtain();
        msg.what = MSG_DISMISS_DIALOG;
        uiHandler.sendMessage(msg);
    }

    // ==================== 生命周期方法 ====================
    @Override
    public void onFinishInflate() {
        // Views are set up first, then the component registers for agreement results. onRemove
        // unregisters it.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96191, new Class[0], Void.TYPE).isSupported) return;
        super.onFinishInflate();
        initViews();
        YKManagerProxy.addYKAgreementListener(this);
    }

    /**
     * Creates the adapter and wires the list; the component serves as both its click and slide
     * listener. showZCInfo is read here, before any binding, so the first bind already uses the
     * stored choice.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96219, new Class[0], Void.TYPE).isSupported) return;
        itemSpacing = (int) getResources().getDimension(R.dimen.dp_10);
        adapter = new CapitalAccountsRecyclerViewAdapter();
        showZCInfo = readShowZCInfoPref();
        recyclerView = (CapitalRecyclerView) findViewById(R.id.chicang_account_list);
        recyclerView.setOnItemClickListener(this);
        recyclerView.setOnSlideListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new CapitalDividerItemDecoration());
        recyclerView.setAdapter(adapter);
        experienceLayout = (CapitalExperienceLayout) findViewById(R.id.capital_experience_layout);
    }

    /**
     * Removes frame 2250 requests through TradeProxy and stops account-list events. The bottom
     * text view is paused if it was ever bound.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96192, new Class[0], Void.TYPE).isSupported) return;
        TradeProxy.removeFrameRequest(2250);
        WeituoAccountManager.getInstance().removeListener(this);
        if (yunyingText != null) yunyingText.onBackground();
    }

    /**
     * Registers for account-list events and rebuilds the list on every return to the foreground.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96193, new Class[0], Void.TYPE).isSupported) return;
        super.onForeground();
        WeituoAccountManager.getInstance().addListener(this);
        if (yunyingText != null) yunyingText.onForeground();
        initData();
    }

    /**
     * Tears down in this order: slide and listener state, pending handler messages, held view
     * references, the bottom text view, running yk requests, and finally the agreement listener
     * added in onFinishInflate.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96194, new Class[0], Void.TYPE).isSupported) return;
        resetSlideAndListeners();
        uiHandler.removeCallbacksAndMessages(null);
        ifundSlideView = null;
        huiZongView = null;
        if (yunyingText != null) yunyingText.onRemove();
        cancelYkRequests();
        YKManagerProxy.removeYKAgreementListener(this);
    }

    /**
     * Forgets the open slide view, so onSlide will not try to close a stale view later.
     */
    private void resetSlideAndListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96212, new Class[0], Void.TYPE).isSupported) return;
        slidingView = null;
        if (zcInfoListeners != null) zcInfoListeners.clear();
    }

    // ==================== 初始化 ====================
    private void initData() {
        // Full rebuild. Per-round state (ykDataMap, listeners, syncAccountCount) is reset first,
        // so counting starts from zero for this round. Resulting order: summary at index 0 when
        // needed, synced rows, fund row at its index or at the end, unsynced rows, and the bottom
        // text row last. When getSyncableAccounts is empty, no rows are built and gotoPage2252 is
        // called instead.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96196, new Class[0], Void.TYPE).isSupported) return;
        synchronized (ykDataMap) {
            ykDataMap.clear();
        }
        if (zcInfoListeners != null) zcInfoListeners.clear();
        syncAccountCount = 0;

        List<ChiCangListModel> allModels = new ArrayList<ChiCangListModel>();
        List<ChiCangListModel> syncModels = buildAccountModels(true);
        List<ChiCangListModel> noSyncModels = buildAccountModels(false);
        allModels.addAll(STATE_NONE, syncModels);
        allModels.addAll(noSyncModels);

        // Same filter as buildAccountModels(true), collected as plain accounts for
        // YKManagerProxy.updateSyncAccounts.
        List<BaseAccount> syncAccounts = new ArrayList<BaseAccount>();
        for (BaseAccount account : WeituoAccountManager.getInstance().getHsAndKhAccounts(false)) {
            if (account != null && account.getAccountNature() == 1
                    && account.isLoggedIn() && account.isSyncCc()) {
                syncAccounts.add(account);
            }
        }

        int ifundAccountCount = ChiCangSyncManagerUtil.getSyncableAccounts().size();
        if (ifundAccountCount >= 1) {
            // Set before startYkRequests, so this round's reports are compared with this round's
            // row count.
            syncAccountCount = syncModels.size();
            addIfundModel(allModels, ifundAccountCount, noSyncModels.size());
            huiZongAccounts = filterYkAccounts(syncModels);
            addHuiZongIfNeeded(allModels);
            boolean showExperience = shouldShowCapitalExperience(syncModels);
            // Runs after the summary is inserted, so the margin it widens belongs to whichever row
            // is now first.
            updateExperienceVisibility(showExperience, allModels);
            allModels.add(createSpacerModel(TYPE_YUNYING));
            adapter.setModels(allModels);
            adapter.notifyDataSetChanged();

            Log.debug("ykfx_", TAG + " accounts = " + syncAccounts.toString());
            YKManagerProxy.updateSyncAccounts(syncAccounts, true);
            startYkRequests(syncModels);
        } else {
            ChiCangSyncManagerUtil.gotoPage2252();
        }
    }

    // ==================== 公共方法 ====================
    public void notifyShowOrHideZCInfoChanged(boolean isShow) {
        // Acts only on a real change. Listeners update their own views, and the adapter rebinds so
        // synced rows read the new showZCInfo. The preference is not written here.
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 96195, new Class[]{boolean.class}, Void.TYPE).isSupported) return;
        if (showZCInfo != isShow) {
            showZCInfo = isShow;
            notifyZCInfoChanged(isShow);
            adapter.notifyDataSetChanged();
        }
    }

    // ==================== 资产信息监听 ====================
    private void addZCInfoListener(OnShowOrHideZCInfoChangeListener listener) {
        // Creates the list lazily. Null and already-registered listeners are ignored, so rebinding
        // the same view never adds it twice.
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 96213, new Class[]{OnShowOrHideZCInfoChangeListener.class}, Void.TYPE).isSupported)
            return;
        if (zcInfoListeners == null) zcInfoListeners = new ArrayList<OnShowOrHideZCInfoChangeListener>();
        if (listener != null && !zcInfoListeners.contains(listener)) {
            zcInfoListeners.add(listener);
        }
    }

    private void removeZCInfoListener(OnShowOrHideZCInfoChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 96214, new Class[]{OnShowOrHideZCInfoChangeListener.class}, Void.TYPE).isSupported)
            return;
        if (listener != null && zcInfoListeners != null) {
            zcInfoListeners.remove(listener);
        }
    }

    /**
     * Calls listeners in registration order and does nothing before any listener was added.
     */
    private void notifyZCInfoChanged(boolean flag) {
        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 96215, new Class[]{boolean.class}, Void.TYPE).isSupported)
            return;
        if (zcInfoListeners == null) return;
        for (OnShowOrHideZCInfoChangeListener listener : zcInfoListeners) {
            listener.notifyShowZCInFoChange(flag);
        }
    }

    /**
     * Stored choice from shared preferences; true when it was never set.
     */
    private boolean readShowZCInfoPref() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96216, new Class[0], Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue()
                : SPUtils.getBoolean("_sp_selfcode_tip", "sp_key_chicang_list_zc_show", true);
    }

    /**
     * Keeps accounts of models whose nature is not 2, whose yk is opened and which YKUtils
     * supports. Null or empty input gives an empty list.
     */
    private List<BaseAccount> filterYkAccounts(List<ChiCangListModel> models) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{models}, this, changeQuickRedirect, false, 96211, new Class[]{List.class}, List.class);
        if (result.isSupported) return (List) result.result;
        List<BaseAccount> accounts = new ArrayList<BaseAccount>();
        if (models == null || models.size() < 1) return accounts;
        for (ChiCangListModel model : models) {
            BaseAccount account = model.account;
            if (account != null && account.getAccountNature() != 2 && account.isYkOpened()) {
                if (YKUtils.isYkSupported(account)) {
                    accounts.add(account);
                }
            }
        }
        return accounts;
    }

    // ==================== 数据同步接口 ====================
    @Override
    public void notifyYKAgreementSetSuccess(String msg, boolean isLogoff) {
        // A successful agreement change triggers a full rebuild. The fail and timeout callbacks
        // below do nothing.
        if (PatchProxy.proxy(new Object[]{msg, new Byte(isLogoff ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 96222, new Class[]{String.class, boolean.class}, Void.TYPE).isSupported)
            return;
        initData();
    }

    @Override
    public void notifyYKAgreementSetFail(String msg) {
    }

    @Override
    public void notifyYKAgreementTimeOut(String retMsg) {
    }

    @Override
    public void onWeituoAccountListArrive(boolean isEmpty) {
    }

    /**
     * The rebuild is posted to the view's queue, so it runs on the UI thread.
     */
    @Override
    public void onWeituoAccountListChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96221, new Class[0], Void.TYPE).isSupported)
            return;
        post(new Runnable() {

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96240, new Class[0], Void.TYPE).isSupported)
                    return;
                reloadData();
            }
        });
    }

    // ==================== 登录组件 ====================
    private void startLoginComponent(final BaseAccount baseAccount) {
        // Opens the login component for one account with account switching off. The event listener
        // is set after the component is shown, and on success syncAccountAfterLogin runs on the UI
        // thread.
        if (PatchProxy.proxy(new Object[]{baseAccount}, this, changeQuickRedirect, false, 96225, new Class[]{BaseAccount.class}, Void.TYPE).isSupported)
            return;
        WeituoLoginComponentParam loginParam = WeituoLoginComponentParam.Builder
                .createLoginParam(TradeProxy.getCurrentActivity(), baseAccount);
        loginParam.canSwitchAccount = false;
        WeituoLoginComponentManager.getInstance().showLoginComponent(loginParam);
        WeituoLoginComponentManager.getInstance().setHandleLoginComponentEventListener(new WeituoLoginComponentManager.HandleLoginComponentEventListener() {

            @Override
            public void onLoginSuccess(StuffBaseStruct resStruct, boolean isRzrq, TransLoginInfo transLoginInfo) {
                if (PatchProxy.proxy(new Object[]{resStruct, new Byte(isRzrq ? (byte) 1 : (byte) 0), transLoginInfo}, this, changeQuickRedirect, false, 96241, new Class[]{StuffBaseStruct.class, boolean.class, TransLoginInfo.class}, Void.TYPE).isSupported)
                    return;
                post(new Runnable() {

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96242, new Class[0], Void.TYPE).isSupported)
                            return;
                        syncAccountAfterLogin(baseAccount);
                    }
                });
            }

            @Override
            public void onSelectedLoginedAccount() {
            }

            @Override
            public void onAddAccount(boolean isAddSDKAccount) {
            }
        });
    }

    /**
     * Marks the account for sync, sets pendingSyncState so the next rebuild adds a live request,
     * and queues a rebuild. The listener registered here sends the account to local calculation or
     * to the yk sync with "2" once sync succeeds, then removes itself.
     */
    final void syncAccountAfterLogin(final BaseAccount account) {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 96226, new Class[]{BaseAccount.class}, Void.TYPE).isSupported)
            return;
        TradeProxy.resetCapitalRequest();
        ChiCangSyncManagerUtil.markAccountForSync(account);
        pendingSyncState = 1;

        syncAccountListener = new YKSyncAccountListener() {

            @Override
            public void notifySyncSucc() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96243, new Class[0], Void.TYPE).isSupported)
                    return;
                if (LocalCalUtil.isLocalCalEnabled(account)) {
                    LocalCalculateProtocol.addAccount(account);
                } else {
                    YKManagerProxy.syncAccount(account, "2");
                }
                YKManagerProxy.removeYKSyncAccountListener(this);
            }
        };
        YKManagerProxy.addYKSyncAccountListener(syncAccountListener);
        uiHandler.sendEmptyMessage(MSG_REFRESH);
    }

    // ==================== 登录结果处理 ====================
    private void handleResourceResult(StuffResourceStruct resourceStruct) {
        // Only a resource of type 1 is handled. It marks selectedAccount for sync, queues a
        // rebuild with a pending live request and closes the loading dialog. Other types are
        // ignored.
        if (PatchProxy.proxy(new Object[]{resourceStruct}, this, changeQuickRedirect, false, 96228, new Class[]{StuffResourceStruct.class}, Void.TYPE).isSupported)
            return;
        if (1 == resourceStruct.getType()) {
            ChiCangSyncManagerUtil.markAccountForSync(selectedAccount);
            pendingSyncState = 1;
            uiHandler.sendEmptyMessage(MSG_REFRESH);
            TradeProxy.resetCapitalRequest();
            sendDismissDialogMessage();
        }
    }

    /**
     * Created once and reused for every login started here. Both result callbacks only close the
     * loading dialog. Received text opens the login component for selectedAccount, and received
     * resources go to handleResourceResult on the UI thread.
     */
    private WeituoLoginStatusCallBack getWeituoLoginStateListener() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96227, new Class[0], WeituoLoginStatusCallBack.class);
        if (result.isSupported) return (WeituoLoginStatusCallBack) result.result;
        if (loginStatusCallBack == null) {
            loginStatusCallBack = new WeituoLoginStatusCallBack() {

                @Override
                public void onWeituoLoginSuccess(String wtid, String qsid, TransLoginInfo transLoginInfo) {
                    if (PatchProxy.proxy(new Object[]{wtid, qsid, transLoginInfo}, this, changeQuickRedirect, false, 96244, new Class[]{String.class, String.class, TransLoginInfo.class}, Void.TYPE).isSupported)
                        return;
                    uiHandler.sendEmptyMessage(MSG_DISMISS_DIALOG);
                }

                @Override
                public void onWeituoLoginFaild(String wtid, String qsid, TransLoginInfo transLoginInfo) {
                    if (PatchProxy.proxy(new Object[]{wtid, qsid, transLoginInfo}, this, changeQuickRedirect, false, 96245, new Class[]{String.class, String.class, TransLoginInfo.class}, Void.TYPE).isSupported)
                        return;
                    uiHandler.sendEmptyMessage(MSG_DISMISS_DIALOG);
                }

                @Override
                public void handleReceiveData(final StuffBaseStruct data, TransLoginInfo transLoginInfo) {
                    if (PatchProxy.proxy(new Object[]{data, transLoginInfo}, this, changeQuickRedirect, false, 96246, new Class[]{StuffBaseStruct.class, TransLoginInfo.class}, Void.TYPE).isSupported)
                        return;
                    if (data instanceof StuffTextStruct) {
                        startLoginComponent(selectedAccount);
                    } else if (data instanceof StuffResourceStruct) {
                        post(new Runnable() {

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96247, new Class[0], Void.TYPE).isSupported)
                                    return;
                                handleResourceResult((StuffResourceStruct) data);
                            }
                        });
                    }
                }

                @Override
                public void onWeituoDialogDismiss() {
                }
            };
        }
        return loginStatusCallBack;
    }

    /**
     * Returns false for no models, for local calculation, or when the runtime manager is missing
     * or has the feature closed. Otherwise it returns true as soon as one model's account has a
     * nature other than 5.
     */
    private boolean shouldShowCapitalExperience(List<ChiCangListModel> models) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{models}, this, changeQuickRedirect, false, 96202, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) return ((Boolean) result.result).booleanValue();
        if (WeiTuoUtil.listSize(models) == 0) return false;
        if (LocalCalUtil.isLocalCalculate()) return false;
        RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
        if (runtimeDataManager == null || !runtimeDataManager.isCapitalExperienceOpen()) return false;
        for (ChiCangListModel model : models) {
            if (model.account != null && model.account.getAccountNature() != 5) {
                return true;
            }
        }
        return false;
    }

    /**
     * When shown, the first model's existing margin Rect is changed in place to itemSpacing at top
     * and bottom, so that model must have a non-null margin.
     */
    private void updateExperienceVisibility(boolean show, List<ChiCangListModel> models) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0), models}, this, changeQuickRedirect, false, 96201, new Class[]{boolean.class, List.class}, Void.TYPE).isSupported)
            return;
        experienceLayout.setVisibility(show ? VISIBLE : GONE);
        if (show && WeiTuoUtil.listSize(models) > 0) {
            Rect margin = models.get(0).margin;
            margin.set(0, itemSpacing, 0, itemSpacing);
        }
    }

    /**
     * A fund account counts as present only when its prefix is non-empty and the fund sync tip has
     * been shown.
     */
    private boolean hasIfundAccount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96223, new Class[0], Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue()
                : !TextUtils.isEmpty(ChiCangSyncManagerUtil.getIfundAccountPrefix()) && ChiCangSyncManagerUtil.isIfundSyncTipShown();
    }

    /**
     * Only the fund row can be clicked through, and only with a fund account, a bound fund view,
     * and that view allowing clicks.
     */
    private boolean isItemClickable(ChiCangListModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 96230, new Class[]{ChiCangListModel.class}, boolean.class);
        if (result.isSupported) return ((Boolean) result.result).booleanValue();
        return model != null && model.itemType == TYPE_IFUND_ITEM && hasIfundAccount()
                && ifundSlideView != null && ifundSlideView.isItemCanClicked();
    }

    /**
     * True when any cached fund text is non-empty. bindHuiZongView checks this before passing the
     * texts to the summary view.
     */
    private boolean hasIfundInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96232, new Class[0], Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue()
                : !TextUtils.isEmpty(ifundAssets) || !TextUtils.isEmpty(ifundYkRate) || !TextUtils.isEmpty(ifundYkValue);
    }

    /**
     * Entry point for an unsynced row's button. With a login success time of 0, it tries in order:
     * agreement 6, agreement 9, a token login with the account's stored details, the public keep
     * login, and finally the login component. Otherwise it marks the account for sync and queues a
     * rebuild. For local calculation it also rebuilds at once, so the list is built twice.
     */
    private void onSyncClick(BaseAccount account) {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 96224, new Class[]{BaseAccount.class}, Void.TYPE).isSupported)
            return;
        if (account == null) return;

        if (account.getLoginSuccessTime() == 0L) {
            if (WeiTuoUtil.needSignNiCaiAgreement(account.getWeituoYYBInfo())) {
                WeituoLoginComponentParam param = WeituoLoginComponentParam.Builder
                        .createAgreementParam(getContext(), 6, account);
                WeituoLoginComponentManager.getInstance().showLoginComponent(param);
            } else if (WeiTuoUtil.needSignRongZiAgreement(account)) {
                WeituoLoginComponentParam param = WeituoLoginComponentParam.Builder
                        .createAgreementParam(getContext(), 9, account);
                WeituoLoginComponentManager.getInstance().showLoginComponent(param);
            } else if (!TextUtils.isEmpty(account.getLoginToken())) {
                WeituoYYBInfo yybInfo = ChiCangSyncManagerUtil.getYYBInfoOf(account);
                // Without branch info, no login is started.
                if (yybInfo != null) {
                    String yybId = TransLoginInfo.getYybId(yybInfo);
                    TransLoginInfo loginInfo = new TransLoginInfo(account.getAccount(), account.getLoginToken(), account.getAccountNature(), "0",
                            account.getPassword(), account.getCommPassword(), yybId, null, account.getExtInfo(), "1", account.isSyncCc());
                    WeituoLoginManager.getInstance().login(getWeituoLoginStateListener(), loginInfo,
                            0, account.getAccountType(), null, 1, 1);
                }
            } else if (PublicKeep.isPublicKeepAccount(account)) {
                PublicKeep.login(account, getWeituoLoginStateListener());
            } else {
                startLoginComponent(account);
            }
        } else {
            TradeCBASUtil.sendStockOperateCbas(1, "putong.tongbu", null);
            TradeProxy.resetCapitalRequest();
            ChiCangSyncManagerUtil.markAccountForSync(account);
            uiHandler.sendEmptyMessage(MSG_REFRESH);
            if (LocalCalUtil.isLocalCalEnabled(account)) {
                LocalCalculateProtocol.addAccount(account);
                initData();
            } else {
                YKManagerProxy.syncAccount(account, "2");
            }
        }
    }

    // ==================== 点击事件 ====================
    @Override
    public void onItemClick(int position) {
        // Position -1 and calls made before the adapter exists are ignored. The two checks are
        // independent: a synced row opens its account page, and a clickable fund row opens the
        // capital page.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 96229, new Class[]{int.class}, Void.TYPE).isSupported)
            return;
        if (position == -1 || adapter == null) return;
        TradeCBASUtil.logCbasObj("chicangxiangqing");
        ChiCangListModel model = adapter.getModelAt(position);
        if (model != null && model.itemType == TYPE_SYNC_ITEM) {
            ChiCangSyncManagerUtil.gotoAccountPage(model.account);
        }
        if (isItemClickable(model)) {
            ChiCangSyncManagerUtil.openMyCapitalPage();
        }
    }

    // ==================== 滑动事件 ====================
    @Override
    public void onSlide(View view, int state) {
        if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(state)}, this, changeQuickRedirect, false, 96231, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // Keeps at most one row open: when another view slides, the previously recorded SlideView
        // returns to default. Only state 1 records the new view; other states leave slidingView
        // unchanged.
        if (slidingView != null && view != slidingView && slidingView instanceof SlideView) {
            ((SlideView) slidingView).goToDefault();
        }
        if (state == 1) {
            TradeCBASUtil.logCbasObj("movetoleft");
            slidingView = view;
        }
    }

    // ==================== 数据分析线程 ====================
    public class AnalyDataThread extends Thread {
        public static ChangeQuickRedirect changeQuickRedirect;
        private AbsWTDataItem drcjDataItem;
        private AbsWTDataItem chiCangDataItem;
        private WeituoCapitalYKManager ykManager;

        /**
         * Feeds the cached data to the manager on its own thread: first the item-4 data, then the
         * item-2 capital and stock data.
         */
        AnalyDataThread(WeituoCapitalYKManager YKManager, AbsWTDataItem drcjWTDataItem, AbsWTDataItem dataItem) {
            this.drcjDataItem = drcjWTDataItem;
            this.chiCangDataItem = dataItem;
            this.ykManager = YKManager;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96248, new Class[0], Void.TYPE).isSupported)
                return;
            if (ykManager != null) {
                WeituoDateTimeManager rtc = WeituoDateTimeManager.getInstance();
                boolean isNewStock = rtc.getSessionState(true) == 1;
                // On a trade date, when isWithinDay is false for item 4's last sync time and the
                // session state is not 1, null is passed instead of item 4's data.
                if (rtc.isTradeDate(true) && !rtc.isWithinDay(drcjDataItem.getLastSyncTime(), true) && !isNewStock) {
                    ykManager.onStructReceived(null);
                } else {
                    ykManager.onStructReceived(drcjDataItem.getData());
                }
                ykManager.analyCapitalAndStockListData(chiCangDataItem.getData(), true);
            }
        }
    }

    // ==================== 行情请求网络 ====================
    public class RequestHangqingNetWork implements NetWorkClinet {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String requestStockList = "";
        private WeituoCapitalYKManager capitalYKManager;

        /**
         * Network client bound to one manager. Received tables go to that manager's hangqing
         * analysis, and other structures are dropped.
         */
        RequestHangqingNetWork(WeituoCapitalYKManager weituoCapitalYKManager) {
            this.capitalYKManager = weituoCapitalYKManager;
        }

        @Override
        public void receive(StuffBaseStruct stuff) {
            if (PatchProxy.proxy(new Object[]{stuff}, this, changeQuickRedirect, false, 96269, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported)
                return;
            if (stuff instanceof StuffTableStruct) {
                if (capitalYKManager != null) {
                    capitalYKManager.analyHangqingStockTable(stuff);
                }
            }
        }

        @Override
        public void request() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96270, new Class[0], Void.TYPE).isSupported)
                return;
            // Sends the stored list under frame 2250 with the id QueueManagement assigns to this
            // client. An empty list sends nothing, and a full queue is logged while the request is
            // dropped.
            if (!"".equals(requestStockList)) {
                try {
                    int requestId = QueueManagement.getInstanceId(this);
                    TradeProxy.sendSimpleRequest(2250, 1307, requestId, requestStockList);
                    TradeProxy.setShowWaitingDialog(false);
                } catch (QueueFullException e) {
                    Log.printStackTrace(e);
                }
            }
        }
    }

    // ==================== YK请求模型 ====================
    public class YKRequestModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The manager is initialized before the client because the client captures it at
         * construction. Creating both together lets cancelYkRequests detach them as a pair.
         */
        private WeituoCapitalYKManager ykManager = new WeituoCapitalYKManager();
        private RequestHangqingNetWork hangqingNetWork = new RequestHangqingNetWork(ykManager);

        YKRequestModel() {
        }
    }

    // ==================== 数据模型 ====================
    public class ChiCangListModel {
        /**
         * A null margin marks the last unsynced row, whose divider is hidden. ifundState applies
         * only to the fund row.
         */
        Rect margin;
        public int itemType;
        public BaseAccount account;
        int ifundState;
        public String accountName;
        public String qsId;

        ChiCangListModel(int type) {
            this.itemType = type;
        }
    }

    /**
     * Texts stay "--" until the capital callback replaces them. bindSyncView reads them on every
     * bind.
     */
    public class SyncItemModel extends ChiCangListModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final String DEFAULT_TEXT = "--";
        private String ykValueText = DEFAULT_TEXT;
        private String ykRateText = DEFAULT_TEXT;
        private String assetsText = DEFAULT_TEXT;
        private String percentText = DEFAULT_TEXT;

        private SyncItemModel(int type) {
            super(type);
        }
    }

    /**
     * Only onYkDataUpdated fills these texts, and it also sets hasYkData. hasDisplayableYk
     * requires that flag plus at least one non-empty text.
     */
    public class HuizongItemModel extends ChiCangListModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        private boolean hasYkData = false;
        private String ykValueText = "";
        private String ykRateText = "";

        private HuizongItemModel(int type) {
            super(type);
        }

        private boolean hasDisplayableYk() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96268, new Class[0], Boolean.TYPE);
            return result.isSupported ? ((Boolean) result.result).booleanValue()
                    : hasYkData && (!TextUtils.isEmpty(ykValueText) || !TextUtils.isEmpty(ykRateText));
        }
    }

    // ==================== ViewHolder ====================
    public class SyncViewHolder extends CapitalViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The item view itself is the slide view, so the swipe layout's root must be a
         * SlideViewChiCang.
         */
        private SlideViewChiCang slideView;

        SyncViewHolder(View itemView) {
            super(itemView);
            slideView = (SlideViewChiCang) itemView;
        }
    }

    /**
     * Holds an unsynced row's views, looked up by id once per holder.
     */
    public class NoSyncViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ImageView iconImage;
        private TextView nameText;
        private TextView accountText;
        private TextView actionButton;
        private View bottomDivider;

        NoSyncViewHolder(View itemView) {
            super(itemView);
            iconImage = (ImageView) itemView.findViewById(R.id.ns_account_icon_img);
            nameText = (TextView) itemView.findViewById(R.id.txt_ns_account_name);
            accountText = (TextView) itemView.findViewById(R.id.txt_ns_account);
            actionButton = (TextView) itemView.findViewById(R.id.right_button);
            bottomDivider = itemView.findViewById(R.id.divider_bottom);
        }
    }

    /**
     * The root view is cast directly to the fund slide view, as in the synced holder.
     */
    public class IfundViewHolder extends CapitalViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ZCListIfundSlideView ifundSlideView;

        IfundViewHolder(View itemView) {
            super(itemView);
            ifundSlideView = (ZCListIfundSlideView) itemView;
        }
    }

    /**
     * The root of the summary layout is the summary view itself.
     */
    public class CapitalHuiZongViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ZCListYKHuiZongView huiZongView;

        CapitalHuiZongViewHolder(View itemView) {
            super(itemView);
            huiZongView = (ZCListYKHuiZongView) itemView;
        }
    }

    /**
     * The root of the bottom text layout is the text view itself.
     */
    public class YunYingViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private CapitalYunyingText yunyingText;

        YunYingViewHolder(View itemView) {
            super(itemView);
            yunyingText = (CapitalYunyingText) itemView;
        }
    }

    // ==================== Adapter ====================
    public class CapitalAccountsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The adapter owns its list. setModels copies the given entries, so later changes to the
         * caller's list do not reach it.
         */
        private List<ChiCangListModel> models = new ArrayList<ChiCangListModel>();

        private CapitalAccountsRecyclerViewAdapter() {
        }

        List<ChiCangListModel> getModels() {
            return this.models;
        }

        void setModels(List<ChiCangListModel> models) {
            if (PatchProxy.proxy(new Object[]{models}, this, changeQuickRedirect, false, 96249, new Class[]{List.class}, Void.TYPE).isSupported)
                return;
            this.models.clear();
            this.models.addAll(models);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Items are inflated without a parent. An unknown view type returns null.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 96251, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (result.isSupported) return (RecyclerView.ViewHolder) result.result;
            RecyclerView.ViewHolder viewHolder = null;
            switch (viewType) {
                case TYPE_SYNC_ITEM:
                    View syncView = LayoutInflater.from(getContext())
                            .inflate(R.layout.view_chicang_swipe_list_item, null);
                    viewHolder = new SyncViewHolder(syncView);
                    break;
                case TYPE_NO_SYNC_ITEM:
                    View noSyncView = LayoutInflater.from(getContext())
                            .inflate(R.layout.view_chicang_list_not_sync_item, null);
                    viewHolder = new NoSyncViewHolder(noSyncView);
                    break;
                case TYPE_IFUND_ITEM:
                    View ifundView = LayoutInflater.from(getContext())
                            .inflate(R.layout.view_chicang_swipe_list_ifund_item, null);
                    viewHolder = new IfundViewHolder(ifundView);
                    break;
                case TYPE_HUIZONG:
                    View huizongView = LayoutInflater.from(getContext())
                            .inflate(R.layout.view_chicang_list_header_yingkui_huizong, null);
                    viewHolder = new CapitalHuiZongViewHolder(huizongView);
                    break;
                case TYPE_YUNYING:
                    View yunyingView = LayoutInflater.from(getContext())
                            .inflate(R.layout.view_capital_yunying_text, null);
                    viewHolder = new YunYingViewHolder(yunyingView);
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 96252, new Class[]{RecyclerView.ViewHolder.class, int.class}, Void.TYPE).isSupported)
                return;
            // Each holder class has its own bind routine; a null holder is skipped.
            if (holder == null) return;
            if (holder instanceof SyncViewHolder) {
                bindSyncView((SyncViewHolder) holder, position);
            } else if (holder instanceof NoSyncViewHolder) {
                bindNoSyncView((NoSyncViewHolder) holder, position);
            } else if (holder instanceof IfundViewHolder) {
                bindIfundView((IfundViewHolder) holder, position);
            } else if (holder instanceof CapitalHuiZongViewHolder) {
                bindHuiZongView((CapitalHuiZongViewHolder) holder);
            } else if (holder instanceof YunYingViewHolder) {
                bindYunYingView((YunYingViewHolder) holder);
            }
        }

        private void bindNoSyncView(NoSyncViewHolder holder, int position) {
            Object[] args = {holder, Integer.valueOf(position)};
            ChangeQuickRedirect cq = changeQuickRedirect;
            Class[] types = new Class[2];
            types[0] = NoSyncViewHolder.class;
            types[1] = int.class;
            if (PatchProxy.proxy(args, this, cq, false, 96257, types, Void.TYPE).isSupported)
                return;
            final ChiCangListModel itemModel = getModelAt(position);
            if (itemModel != null) {
                // The broker logo is looked up by qsId and tinted for the current theme.
                Bitmap bitmap = HxThemeManager.toneBitmap(WeituoQSLogoManager.getInstance()
                        .getQSLogoBitmap(getContext(), itemModel.qsId, null));
                holder.iconImage.setImageBitmap(bitmap);
                holder.bottomDivider.setVisibility(
                        itemModel.margin == null ? INVISIBLE : VISIBLE);
                holder.nameText.setText(itemModel.accountName);
                holder.accountText.setText(BaseAccount.maskAccountPrefix(itemModel.account.getAccount()));
                holder.actionButton.setText(LocalCalUtil.isLocalCalculate()
                        ? R.string.cc_list_item_ifund_btn
                        : R.string.cc_list_item_nc_account_sync);
            }
            // The listener is set even when the model is null, but then does nothing.
            holder.actionButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 96264, new Class[]{View.class}, Void.TYPE).isSupported)
                        return;
                    if (itemModel != null) {
                        BaseAccount account = itemModel.account;
                        // selectedAccount must be set before onSyncClick, so the login callbacks
                        // and handleResourceResult act on this account.
                        selectedAccount = account;
                        onSyncClick(account);
                    }
                }
            });
        }

        private void bindSyncView(SyncViewHolder holder, final int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 96255, new Class[]{SyncViewHolder.class, int.class}, Void.TYPE).isSupported)
                return;

            // Theme colours are reapplied on each bind, and the slide is reset so a recycled row
            // never appears half open.
            int deleteBgColor = HxThemeManager.getSkinColor(getContext(),
                    R.color.mycapital_list_delete_bg);
            int deleteTextColor = getResources().getColor(R.color.white);
            holder.backView.setBackgroundColor(deleteBgColor);
            holder.deleteView.setTextColor(deleteTextColor);

            SlideViewChiCang slideView = holder.slideView;
            slideView.initTheme();
            slideView.goToDefault();

            final ChiCangListModel itemModel = models.get(position);
            if (itemModel instanceof SyncItemModel) {
                SyncItemModel syncModel = (SyncItemModel) itemModel;
                slideView.updateAccountInfo(
                        ChiCangSyncManagerUtil.shortenQsName(itemModel.accountName),
                        itemModel.qsId,
                        itemModel.account.getAccount());
                slideView.updateViewValue(showZCInfo, syncModel.ykValueText,
                        syncModel.ykRateText, syncModel.percentText, syncModel.assetsText);
                holder.backView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 96263, new Class[]{View.class}, Void.TYPE).isSupported)
                            return;
                        deleteSyncAccount(itemModel);
                    }
                });
            }
        }

        /**
         * Reverses onSyncClick's sync path: unmark the account, remove frame 2250 requests, reset,
         * queue a rebuild, then remove the account from local calculation or cancel its yk sync
         * with "2".
         */
        private void deleteSyncAccount(ChiCangListModel itemModel) {
            if (PatchProxy.proxy(new Object[]{itemModel}, this, changeQuickRedirect, false, 96256, new Class[]{ChiCangListModel.class}, Void.TYPE).isSupported)
                return;
            BaseAccount account = itemModel.account;
            TradeCBASUtil.logCbasObj("shanchu");
            ChiCangSyncManagerUtil.unmarkAccountForSync(account);
            TradeProxy.removeFrameRequest(2250);
            TradeProxy.resetCapitalRequest();
            uiHandler.sendEmptyMessage(MSG_REFRESH);
            if (LocalCalUtil.isLocalCalEnabled(account)) {
                LocalCalculateProtocol.removeAccount(account);
            } else {
                YKManagerProxy.cancelSyncAccount(account, "2");
            }
        }

        private void bindIfundView(IfundViewHolder holder, final int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 96258, new Class[]{IfundViewHolder.class, int.class}, Void.TYPE).isSupported)
                return;

            ChiCangListModel ifundModel = getModelAt(position);
            if (ifundModel == null) return;

            // lastBoundType is shared by the whole component, so the ifund view is set up again
            // only when its state changes or another view is bound. Rebinding the same view with
            // the same state keeps the view listeners set earlier.
            if (lastBoundType != ifundModel.ifundState
                    || ChiCangListComponent.this.ifundSlideView != holder.ifundSlideView) {
                lastBoundType = ifundModel.ifundState;
                int deleteBgColor = HxThemeManager.getSkinColor(getContext(),
                        R.color.mycapital_list_delete_bg);
                int deleteTextColor = getResources().getColor(R.color.white);
                holder.backView.setBackgroundColor(deleteBgColor);
                holder.deleteView.setTextColor(deleteTextColor);
                holder.backView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 96265, new Class[]{View.class}, Void.TYPE).isSupported)
                            return;
                        deleteIfundSync();
                    }
                });

                ZCListIfundSlideView ifundSlideView = holder.ifundSlideView;
                // The view is torn down and set up again with the current summary view, which may
                // still be null if the summary row has not been bound.
                ifundSlideView.destory();
                ifundSlideView.setZCListYKHuiZongView(huiZongView);
                ifundSlideView.initTheme();
                ifundSlideView.initData();
                // Sync success and fund change do the same work: remove frame 2250 requests,
                // reset, and queue a rebuild.
                ifundSlideView.setIfundSyncSuccessListener(new ZCListIfundSlideView.IfundSyncListener() {
                    @Override
                    public void onSynced() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96266, new Class[0], Void.TYPE).isSupported)
                            return;
                        TradeProxy.removeFrameRequest(2250);
                        TradeProxy.resetCapitalRequest();
                        uiHandler.sendEmptyMessage(MSG_REFRESH);
                    }
                });
                ifundSlideView.setIfundChangedListener(new ZCListIfundSlideView.IfundChangeListener() {
                    @Override
                    public void onChanged() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96267, new Class[0], Void.TYPE).isSupported)
                            return;
                        TradeProxy.removeFrameRequest(2250);
                        TradeProxy.resetCapitalRequest();
                        uiHandler.sendEmptyMessage(MSG_REFRESH);
                    }
                });
            }
            // Registered on every bind, with duplicates ignored. The component keeps this view for
            // isItemClickable and bindHuiZongView.
            addZCInfoListener(holder.ifundSlideView);
            ChiCangListComponent.this.ifundSlideView = holder.ifundSlideView;
        }

        /**
         * Only the view recorded by onSlide is closed and unbound, and only when it is a fund
         * slide view. The rebuild is queued in every case.
         */
        private void deleteIfundSync() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96259, new Class[0], Void.TYPE).isSupported)
                return;
            TradeCBASUtil.logCbasObj("ifund.shanchutongbu");
            TradeProxy.removeFrameRequest(2250);
            TradeProxy.resetCapitalRequest();
            if (slidingView instanceof ZCListIfundSlideView) {
                ZCListIfundSlideView ifundSlideView = (ZCListIfundSlideView) slidingView;
                ifundSlideView.goToDefault();
                ifundSlideView.removeBindJiJinAccout();
            }
            uiHandler.sendEmptyMessage(MSG_REFRESH);
        }

        /**
         * Returns the first summary model or null. addHuiZongIfNeeded places it at index 0 when
         * present.
         */
        private HuizongItemModel findHuizongModel() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96250, new Class[0], HuizongItemModel.class);
            if (result.isSupported) return (HuizongItemModel) result.result;
            for (ChiCangListModel model : models) {
                if (model instanceof HuizongItemModel) {
                    return (HuizongItemModel) model;
                }
            }
            return null;
        }

        /**
         * Records the bound summary view as huiZongView. yk texts are applied only when
         * displayable and fund texts only when any are cached. The view is then linked into the
         * fund view, and its fund section is shown or hidden according to hasIfundAccount.
         */
        private void bindHuiZongView(CapitalHuiZongViewHolder holder) {
            if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 96254, new Class[]{CapitalHuiZongViewHolder.class}, Void.TYPE).isSupported)
                return;

            ZCListYKHuiZongView itemView = holder.huiZongView;
            HuizongItemModel itemModel = findHuizongModel();
            if (itemView == null || itemModel == null) return;

            huiZongView = itemView;
            if (itemModel.hasDisplayableYk()) {
                huiZongView.updateYkValue(itemModel.ykValueText, itemModel.ykRateText);
            }
            if (hasIfundInfo()) {
                huiZongView.updateJiJinText(ifundAssets, ifundYkRate, ifundYkValue);
            }
            itemView.setHuiZongAccounts(huiZongAccounts);
            addZCInfoListener(itemView);

            if (ifundSlideView != null) {
                ifundSlideView.setZCListYKHuiZongView(itemView);
            }

            if (hasIfundAccount()) {
                itemView.showJiJinView();
                itemView.updateShowViewAfterSysnIfund();
            } else {
                itemView.hideJiJinView();
            }
        }

        /**
         * Setup runs only while yunyingText is null, so later binds keep the first text view and
         * the margin adjustment runs once.
         */
        private void bindYunYingView(YunYingViewHolder holder) {
            if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 96253, new Class[]{YunYingViewHolder.class}, Void.TYPE).isSupported)
                return;

            CapitalYunyingText textView = holder.yunyingText;
            if (yunyingText == null && textView != null) {
                textView.setSynchronizedCapital(true);
                yunyingText = textView;
                adjustYunyingTextMargin();
                textView.onForeground();
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96261, new Class[0], Integer.TYPE);
            return result.isSupported ? ((Integer) result.result).intValue() : this.models.size();
        }

        /**
         * Returns null for positions at or past the end. Callers rule out -1 before calling.
         */
        ChiCangListModel getModelAt(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 96262, new Class[]{int.class}, ChiCangListModel.class);
            if (result.isSupported) return (ChiCangListModel) result.result;
            return WeiTuoUtil.listSize(models) > position ? models.get(position) : null;
        }

        @Override
        public int getItemViewType(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 96260, new Class[]{int.class}, Integer.TYPE);
            // A model's itemType is its view type, so it must be one of the TYPE_ constants.
            return result.isSupported ? ((Integer) result.result).intValue() : models.get(position).itemType;
        }
    }
}
