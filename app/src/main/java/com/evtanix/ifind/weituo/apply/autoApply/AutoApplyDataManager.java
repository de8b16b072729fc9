/*
 * Keeps the list of new stocks and the current trading account's apply-order conditions, and uses
 * them to decide whether to queue two tip dialogs through PriorityDialogManager.
 * checkAutoApplyTips is the entry point. It refreshes stock info from the network when the stored
 * request time is stale, or from a local file otherwise. It then loads conditions from a per-user
 * cache file or a server query, and evaluates the tips at once; each async arrival evaluates them
 * again. The singleton's fields hold the state, mirrored to shared preferences (request times and
 * shown-today times) and to files in the app's files directory. It also builds the time-picker,
 * guide and batch-result dialogs, and submits batch apply requests whose results end in a toast, a
 * dialog or a page jump.
 */
package com.evtanix.ifind.weituo.apply.autoApply;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.date.ServerTimeProvider;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.apply.ApplyCommUtil;
import com.evtanix.ifind.weituo.conditionorder.data.Condition;
import com.evtanix.ifind.weituo.conditionorder.utils.MyOrderUtil;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.prioritydialog.IPriorityDialog;
import com.evtanix.ifind.weituo.prioritydialog.PriorityDialogManager;
import com.evtanix.ifind.weituo.wtmodule.IWTModuleFileDataReceiveListener;
import com.evtanix.ifind.weituo.wtmodule.WTModuleConstants;
import com.evtanix.ifind.weituo.wtmodule.WTModuleFileNetWork;
import com.evtanix.ifind.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoApplyDataManager {
    /**
     * Patch hook read by PatchProxy.proxy. Whenever a call reports isSupported, its result
     * replaces the method body, which is why every method here begins with that check and returns
     * early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "AutoApplyDataManager";
    /**
     * Stock-list cache file name. It is used without the user-id prefix, so all users on the
     * device read and write the same file, unlike CONDITION_FILE_NAME, which goes through
     * getUserScopedFileName.
     */
    private static final String STOCK_INFO_FILE_NAME = "all_new_stock_info.txt";
    private static final String CONDITION_FILE_NAME = "apply_order_condition.txt";
    /**
     * Key looked up in the map that the file network listener receives; its value is the JSON text
     * handed to receiveNewStockInfoData.
     */
    private static final String XINGU_ALL_INFO_KEY = "allxingu100";
    private static final int CLOSE_HOUR = 15;
    private static final int CLOSE_MINUTE = 0;
    private static final String TIME_FORMAT = "HHmm";
    /**
     * Latest stock list, replaced as a whole by receiveNewStockInfoData or readStockInfoFromLocal.
     * It stays null until one of them runs, and resetRequestState uses that null to decide whether
     * to read the cache file.
     */
    private List<NewStockInfo> newStockInfos;
    /**
     * Conditions keyed by ApplyCommUtil's account key. null means nothing is loaded yet, and
     * handleAutoApplyTip then stops. An empty list for an account means either loaded with none,
     * or emptied by loadConditionsIfNeeded while a fresh query runs.
     */
    private Map<String, List<Condition>> conditionMap;
    /**
     * Chooses which condition type getTodayConditions keeps and which tip paths apply, and is
     * passed to the condition query; changed only through setStockApplySupport.
     */
    private boolean supportStockApply;
    private boolean supportMyOrder;
    /**
     * In-memory copy of the stock-info request time. 0 means not yet loaded, and
     * isStockInfoCacheValid then reads the stored preference.
     */
    private long lastStockInfoRequestTime;
    /**
     * Inflated on the first showModifyTimeDialog call and reused by every later call, as is
     * modifyTimeDialog.
     */
    private TimeModifyView timeModifyView;
    private Dialog modifyTimeDialog;
    /**
     * Non-null while a stock-info request is in flight, so requestNewStockInfo does not start a
     * second one. Each of the three listener callbacks sets it back to null.
     */
    private WTModuleFileNetWork fileNetWork;
    /**
     * Set when a condition query starts; requestApplyCondition starts none while it is non-null.
     * In this class only resetConditionRequest clears it; neither query callback does.
     */
    private StockApplyOrderQueryClient queryClient;

    /**
     * Returns the single instance, built on first access to the holder class, whose initialization
     * the JVM runs once and thread-safely; a patch result takes its place when supported.
     */
    public static AutoApplyDataManager getInstance() {
        PatchProxyResult r0 = PatchProxy
            .proxy(new Object[0], null, changeQuickRedirect, true, 87518,
                new Class[0],
                AutoApplyDataManager.class);
        return r0.isSupported ? (AutoApplyDataManager) r0.result
            : AutoApplyDataManagerHolder.INSTANCE;
    }

    /**
     * Private so that callers share the holder's instance; both support flags start false until
     * the setters run.
     */
    private AutoApplyDataManager() {
        this.supportStockApply = false;
        this.supportMyOrder = false;
    }

    public static class AutoApplyDataManagerHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final AutoApplyDataManager INSTANCE = new AutoApplyDataManager();

        private AutoApplyDataManagerHolder() {
        }
    }

    public boolean isSupportStockApply() {
        return this.supportStockApply;
    }

    public boolean isSupportMyOrder() {
        return this.supportMyOrder;
    }

    public void setStockApplySupport(boolean isSupport) {
        this.supportStockApply = isSupport;
    }

    public void setMyOrderSupport(boolean isSupport) {
        this.supportMyOrder = isSupport;
    }

    /**
     * Dropping the map makes handleAutoApplyTip stop until conditions return. It also makes the
     * next loadConditionsIfNeeded read the per-user cache file when the condition request time is
     * today.
     */
    public void clearConditions() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87575,
                new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "clearConditions");
        this.conditionMap = null;
    }

    /**
     * keepOrderConditions filters the given list in place to entrust type 16. saveApplyConditions
     * then stores the result under the current account, both in memory and in the cache file.
     */
    public void saveConditionsFromServer(List<Condition> list) {
        if (PatchProxy.proxy(new Object[] { list }, this, changeQuickRedirect, false, 87538,
                new Class[]{List.class},
                Void.TYPE).isSupported) {
            return;
        }
        saveApplyConditions(keepOrderConditions(list));
    }

    public void checkAutoApplyTips() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87535,
                new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // When my-order is closed or unsupported, its account is not ready, or pure-entrustment
        // mode is on, no tip can apply. Precondition "1" is then reported to PriorityDialogManager
        // and no data is loaded.
        if (!MyOrderUtil.isMyOrderOpen() || !isSupportMyOrder() || !MyOrderUtil.isMyOrderAccountReady()
            || WTModuleSwitchUtils.isPureEntrustmenOn()) {
            PriorityDialogManager.getInstance().addPrecondition2("1");
            return;
        }
        // Both loaders may start async requests. handleAutoApplyTip below works only with what is
        // already in memory, and the request callbacks call it again once their data arrives.
        resetRequestState();
        loadConditionsIfNeeded();
        handleAutoApplyTip();
    }

    /**
     * Builds the list offered for selection: copy() results of the applyable cached stocks, in
     * newStockInfos order, flagged by markSelectedStocks from today's conditions. The list is
     * empty when nothing is cached.
     */
    List<NewStockInfo> getSelectableStocks() {
        PatchProxyResult r0 = PatchProxy
            .proxy(new Object[0], this, changeQuickRedirect, false, 87522,
                new Class[0],
                List.class);
        if (r0.isSupported) {
            return (List) r0.result;
        }
        List<NewStockInfo> arrayList = new ArrayList<>();
        if (WeiTuoUtil.listSize(newStockInfos) > 0) {
            for (NewStockInfo newStockInfo : newStockInfos) {
                if (newStockInfo.isApplyable()) {
                    arrayList.add(newStockInfo.copy());
                }
            }
        }
        // Marking runs on the objects returned by copy(), after filtering, so only applyable
        // entries are matched against conditions.
        markSelectedStocks(arrayList);
        return arrayList;
    }

    /**
     * Keeps the caller's applyable entries whose selected flag is set, returning the same objects
     * rather than new ones. Entries that are not applyable appear in neither this result nor
     * filterUnappliedStocks.
     */
    List<NewStockInfo> filterAppliedStocks(List<NewStockInfo> list) {
        PatchProxyResult r0 = PatchProxy
            .proxy(new Object[] { list }, this, changeQuickRedirect, false, 87571,
                new Class[]{List.class},
                List.class);
        if (r0.isSupported) {
            return (List) r0.result;
        }
        List<NewStockInfo> arrayList = new ArrayList<>();
        if (WeiTuoUtil.listSize(list) > 0) {
            for (NewStockInfo newStockInfo : list) {
                if (newStockInfo.isApplyable()) {
                    if (newStockInfo.isSelected()) {
                        arrayList.add(newStockInfo);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Complement of filterAppliedStocks within the applyable entries: applyable and not selected.
     * An empty or null input gives an empty list.
     */
    List<NewStockInfo> filterUnappliedStocks(List<NewStockInfo> list) {
        PatchProxyResult r0 = PatchProxy
            .proxy(new Object[] { list }, this, changeQuickRedirect, false, 87572,
                new Class[]{List.class},
                List.class);
        if (r0.isSupported) {
            return (List) r0.result;
        }
        List<NewStockInfo> arrayList = new ArrayList<>();
        if (WeiTuoUtil.listSize(list) > 0) {
            for (NewStockInfo newStockInfo : list) {
                if (newStockInfo.isApplyable()) {
                    if (!newStockInfo.isSelected()) {
                        arrayList.add(newStockInfo);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Clears queryClient so that requestApplyCondition may query again, and stamps the condition
     * request time with server time. In this class it is the only writer of that preference, so
     * isConditionRequestToday, and with it handleAutoApplyTip, depends on this call. After it,
     * loadConditionsIfNeeded reads the cache instead of querying for the rest of the day.
     */
    void resetConditionRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87573,
                new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        this.queryClient = null;
        SPUtils.putLong("sp_weituo",
            AutoApplyUtils.appendAccountKeys("sp_key_stock_apply_condition_request_time"),
            ServerTimeProvider.Companion.getCurrentTimeMillis());
    }

    /**
     * Shows a bottom sheet for picking the apply time, preset to hour and minute, and routes the
     * user's choice to iTimeModifyCallback.
     */
    void showModifyTimeDialog(String hour, String minute,
        TimeModifyView.ITimeModifyCallback iTimeModifyCallback) {
        if (PatchProxy.proxy(new Object[] { hour, minute, iTimeModifyCallback }, this,
                changeQuickRedirect, false, 87567,
                new Class[]{String.class,
                    String.class, TimeModifyView.ITimeModifyCallback.class},
                Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "showModifyTimeDialog");
        Activity activity = TradeProxy.getCurrentActivity();
        // Without a live activity to host the dialog, or once the user has left the apply page,
        // nothing is shown and the callback is not installed.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!AutoApplyUtils.isOnApplyPage()) {
            return;
        }
        // The view is inflated with the activity current on the first call and kept; later calls
        // only update its time and callback.
        if (this.timeModifyView == null) {
            this.timeModifyView = (TimeModifyView) LayoutInflater.from(activity)
                .inflate(
                    R.layout.layout_auto_apply_modify_time, null);
        }
        this.timeModifyView.setSelectedTime(hour, minute);
        this.timeModifyView.setTimeModifyCallback(iTimeModifyCallback);
        // The first call builds the dialog with the view at full width and wrap-content height,
        // anchored at the bottom with a slide animation style. When the dialog already exists it
        // is only shown again.
        if (this.modifyTimeDialog == null) {
            this.modifyTimeDialog = new CustomDialog(activity,
                R.style.JiaoYiDialog);
            Window window = this.modifyTimeDialog.getWindow();
            // getWindow can return null; in that case the method returns before layout and show.
            if (window == null) {
                return;
            }
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(
                R.style.conditionorder_new_setting_quality_dialog);
            this.modifyTimeDialog.setContentView(this.timeModifyView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.modifyTimeDialog.show();
        } else {
            this.modifyTimeDialog.show();
        }
    }

    /**
     * Does nothing when the dialog was never built or is not showing. The dialog and view stay
     * cached for the next showModifyTimeDialog call.
     */
    void dismissModifyTimeDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87568,
                new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (this.modifyTimeDialog != null && this.modifyTimeDialog.isShowing()) {
            this.modifyTimeDialog.dismiss();
        }
    }

    /**
     * Returns the current account's conditions of the one type that matches the support mode, in
     * stored order. The result is a new list, so callers may change it without touching
     * conditionMap.
     */
    public List<Condition> getTodayConditions() {
        PatchProxyResult r0 = PatchProxy
            .proxy(new Object[0], this, changeQuickRedirect, false, 87523,
                new Class[0],
                List.class);
        if (r0.isSupported) {
            return (List) r0.result;
        }
        List<Condition> arrayList = new ArrayList<>();
        String accountKey = ApplyCommUtil.getCurrentAccountKey();
        // An empty account key, no loaded map or no entry for the account all give an empty list.
        if (!TextUtils.isEmpty(accountKey)) {
            Map map = this.conditionMap;
            if (map != null) {
                List list = (List) map.get(accountKey);
                if (WeiTuoUtil.listSize(list) > 0) {
                    boolean isSupportStockApply = isSupportStockApply();
                    for (Object obj : list) {
                        Condition condition = (Condition) obj;
                        // With stock apply supported only type 100103 is kept; otherwise only type
                        // 100102 whose strategy id is 0. A condition of the other type is never
                        // returned in either mode.
                        if (isSupportStockApply) {
                            if (condition.getConditiontype() == 100103) {
                                arrayList.add(condition);
                            }
                        } else if (condition.getConditiontype() == 100102) {
                            if (condition.getStrategyid() == 0) {
                                arrayList.add(condition);
                            }
                        }
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Returns null when there are no today conditions, otherwise the one with the smallest
     * expiredate. Because the test is strict, the first entry wins on ties: expiredates 5, 3, 3
     * give the second entry.
     */
    Condition getEarliestCondition() {
        PatchProxyResult r0 = PatchProxy
            .proxy(new Object[0], this, changeQuickRedirect, false, 87524,
                new Class[0],
                Condition.class);
        if (r0.isSupported) {
            return (Condition) r0.result;
        }
        Condition condition = null;
        List todayConditions = getTodayConditions();
        if (WeiTuoUtil.listSize(todayConditions) > 0) {
            condition = (Condition) todayConditions.get(0);
            int expiredate = condition.getExpiredate();
            Condition condition2 = condition;
            for (Object obj : todayConditions) {
                Condition condition3 = (Condition) obj;
                if (condition3.getExpiredate() < expiredate) {
                    expiredate = condition3.getExpiredate();
                    condition2 = condition3;
                }
            }
            condition = condition2;
        }
        return condition;
    }

    /**
     * Stocks the create tip offers: from getSelectableStocks, those applyable, still flagged
     * newAdd and not matched by any of today's conditions. markSelectedStocks clears newAdd on
     * matched stocks, and markDuplicateStocks clears it on stocks seen in an earlier list.
     */
    private List<NewStockInfo> getApplyableStocks() {
        PatchProxyResult r0 = PatchProxy
            .proxy(new Object[0], this, changeQuickRedirect, false, 87559,
                new Class[0],
                List.class);
        if (r0.isSupported) {
            return (List) r0.result;
        }
        List<NewStockInfo> arrayList = new ArrayList<>();
        List<NewStockInfo> selectableStocks = getSelectableStocks();
        if (WeiTuoUtil.listSize(selectableStocks) > 0) {
            for (NewStockInfo newStockInfo : selectableStocks) {
                if (newStockInfo.isApplyable() && newStockInfo.isNewAdd()) {
                    if (!newStockInfo.isSelected()) {
                        arrayList.add(newStockInfo);
                    }
                }
            }
        }
        return arrayList;
    }

    private void resetRequestState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87519,
                new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // A stale or missing request time fetches from the network. A valid time with nothing in
        // memory reads the shared cache file. Otherwise the in-memory list is kept as it is.
        if (!isStockInfoCacheValid()) {
            requestNewStockInfo();
        } else if (this.newStockInfos == null) {
            readStockInfoFromLocal();
        }
    }

    private void loadConditionsIfNeeded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87536,
                new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // If the conditions were not requested today, the current account's list is emptied so
        // that older conditions are not used while the query runs, and a query starts. If they
        // were requested today but no map is loaded, the cache file is read. Otherwise nothing
        // happens.
        if (!isConditionRequestToday()) {
            if (this.conditionMap != null) {
                String accountKey = ApplyCommUtil.getCurrentAccountKey();
                if (!TextUtils.isEmpty(accountKey)) {
                    this.conditionMap.put(accountKey, new ArrayList<>());
                }
            }
            requestApplyCondition();
        } else if (this.conditionMap == null) {
            readConditionFromCache();
        }
    }

    private boolean isStockInfoCacheValid() {
        PatchProxyResult r0 = PatchProxy
            .proxy(new Object[0], this, changeQuickRedirect, false, 87533,
                new Class[0],
                Boolean.TYPE);
        if (r0.isSupported) {
            return ((Boolean) r0.result).booleanValue();
        }
        // 0 triggers a read of the stored global request time; if that is also 0 the cache counts
        // as invalid and stock info is requested again.
        if (this.lastStockInfoRequestTime == 0) {
            this.lastStockInfoRequestTime = SPUtils
                .getLong("sp_weituo", "sp_key_xingu_all_info_request_time");
        }
        // Valid only when a time exists and isRequestedBeforeOpen accepts it, meaning the request
        // is from today and is not older than a 09:15 cut-off that has since passed.
        if (this.lastStockInfoRequestTime == 0 || !isRequestedBeforeOpen(
            this.lastStockInfoRequestTime)) {
            return false;
        }
        return true;
    }

    /**
     * Tells whether the current time is still before the condition's trigger value from
     * AutoApplyUtils; false for a null condition.
     */
    private boolean isConditionInTradeWindow(Condition condition) {
        PatchProxyResult r0 = PatchProxy
            .proxy(new Object[] { condition }, this, changeQuickRedirect,
                false, 87548,
                new Class[]{Condition.class},
                Boolean.TYPE);
        if (r0.isSupported) {
            return ((Boolean) r0.result).booleanValue();
        }
        if (condition == null) {
            return false;
        }
        int triggerTime = AutoApplyUtils.getTriggerHour(condition);
        // A trigger value of 0 or below is treated as unusable, so the condition is out of the
        // window.
        if (triggerTime <= 0) {
            return false;
        }
        // Server time is formatted as HHmm and read as an integer, so 09:30 becomes 930 and 14:05
        // becomes 1405; the result is true only while that number is below the trigger value.
        // Output that is not numeric gives false.
        String currentTime = DateUtil
            .formatMillis(ServerTimeProvider.Companion.getCurrentTimeMillis(),
                TIME_FORMAT);
        if (StringUtils.isNumeric(currentTime)) {
            return Integer.valueOf(currentTime).intValue() < triggerTime;
        }
        return false;
    }

    /**
     * True when at least one of today's conditions has an expiredate equal, as text, to the date
     * string from WeituoDateTimeManager and is still inside its trade window.
     */
    private boolean hasTodayCondition() {
        PatchProxyResult r0 = PatchProxy
            .proxy(new Object[0], this, changeQuickRedirect, false, 87549,
                new Class[0],
                Boolean.TYPE);
        if (r0.isSupported) {
            return ((Boolean) r0.result).booleanValue();
        }
        List todayConditions = getTodayConditions();
        if (WeiTuoUtil.listSize(todayConditions) > 0) {
            String currentDateString = WeituoDateTimeManager
                .getInstance()
                .getCurrentDateString(true, true);
            for (Object obj : todayConditions) {
                // expiredate is an int turned into a string, so the date string must use the same
                // digits-only form for any match.
                if (TextUtils.equals(currentDateString,
                    String.valueOf(((Condition) obj).getExpiredate())) && isConditionInTradeWindow(
                    (Condition) obj)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when the create tip would have at least one stock to offer; the list is recomputed on
     * each call.
     */
    private boolean hasApplyableStocks() {
        PatchProxyResult r0 = PatchProxy
            .proxy(new Object[0], this, changeQuickRedirect, false, 87566,
                new Class[0],
                Boolean.TYPE);
        return r0.isSupported ? ((Boolean) r0.result).booleanValue()
            : WeiTuoUtil.listSize(getApplyableStocks()) > 0;
    }

    /**
     * True when any cached stock has a subscription date equal, as text, to today's date string.
     * An empty or null cache gives false.
     */
    private boolean hasTodayNewStock() {
        PatchProxyResult r0 = PatchProxy
            .proxy(new Object[0], this, changeQuickRedirect, false, 87563,
                new Class[0],
                Boolean.TYPE);
        if (r0.isSupported) {
            return ((Boolean) r0.result).booleanValue();
        }
        if (WeiTuoUtil.listSize(this.newStockInfos) > 0) {
            String dateString = WeituoDateTimeManager
                .getInstance()
                .getCurrentDateString(true, true);
            for (NewStockInfo newStockInfo : this.newStockInfos) {
                if (TextUtils.equals(newStockInfo.getSgDate(), dateString)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads the per-account time that showCreateTipDialog stores, and is true when that time falls
     * within today as WeituoDateTimeManager judges it.
     */
    private boolean isAddTipShownToday() {
        PatchProxyResult r0 = PatchProxy
            .proxy(new Object[0], this, changeQuickRedirect, false, 87565,
                new Class[0],
                Boolean.TYPE);
        if (r0.isSupported) {
            return ((Boolean) r0.result).booleanValue();
        }
        return WeituoDateTimeManager.getInstance().isWithinDay(
            SPUtils.getLong("sp_weituo",
                AutoApplyUtils.appendAccountKeys("sp_key_apply_add_tip_show_time")), true);
    }

    /**
     * The preference key here must match the one written in showTouchTipDialog character for
     * character; otherwise the touch tip would count as never shown.
     */
    private boolean isTouchTipShownToday() {
        PatchProxyResult r0 = PatchProxy
            .proxy(new Object[0], this, changeQuickRedirect, false, 87550,
                new Class[0],
                Boolean.TYPE);
        if (r0.isSupported) {
            return ((Boolean) r0.result).booleanValue();
        }
        return WeituoDateTimeManager.getInstance()
            .isWithinDay(SPUtils.getLong("sp_weituo",
                AutoApplyUtils.appendAccountKeys(
                    "sp_key_applSP_KEY_STOCK_APPLY_CONDITION_REQUEST_TIMEy_touch_tip_show_time")), true);
    }

    /**
     * Data requested today stays valid, unless it was requested before 9:15 and it is now past 9:15.
     */
    private boolean isRequestedBeforeOpen(long requestTimeMillis) {
        // Worked cases: a request from yesterday gives false. A request at 09:00 with now at 09:10
        // gives true. A request at 09:00 with now at 09:20 gives false. A request at 09:20 with
        // now at 10:00 gives true.
        PatchProxyResult r0 = PatchProxy
            .proxy(new Object[] { Long.valueOf(requestTimeMillis) }, this,
                changeQuickRedirect, false, 87534,
                new Class[]{Long.TYPE},
                Boolean.TYPE);
        if (r0.isSupported) {
            return ((Boolean) r0.result).booleanValue();
        }
        long serverTimeMillis = ServerTimeProvider.Companion
            .getCurrentTimeMillis();
        // Anything not within today counts as stale, whatever its time of day.
        if (!WeituoDateTimeManager.getInstance()
            .isWithinDay(requestTimeMillis,
                true)) {
            return false;
        }
        // The calendar uses GMT+8 without changing the process-wide default time zone.
        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        // The cut-off is built from server time, not device time, so a skewed device clock does
        // not move it.
        instance.setTimeInMillis(serverTimeMillis);
        // The result is today at
        // 09:15:00 in GMT+8. MILLISECOND is not reset, so the cut-off carries the current
        // millisecond.
        instance.set(instance.get(Calendar.YEAR),
            instance.get(Calendar.MONTH),
            instance.get(Calendar.DAY_OF_MONTH),
            9, 15, 0);
        long timeInMillis = instance.getTimeInMillis();
        // Stale only when the cut-off has passed now but had not yet passed at request time.
        if (serverTimeMillis >= timeInMillis && requestTimeMillis < timeInMillis) {
            return false;
        }
        return true;
    }

    /**
     * True once resetConditionRequest has stamped the per-account condition request time during
     * today.
     */
    private boolean isConditionRequestToday() {
        PatchProxyResult r0 = PatchProxy
            .proxy(new Object[0], this, changeQuickRedirect, false, 87544,
                new Class[0],
                Boolean.TYPE);
        if (r0.isSupported) {
            return ((Boolean) r0.result).booleanValue();
        }
        return WeituoDateTimeManager.getInstance()
            .isWithinDay(SPUtils.getLong("sp_weituo",
                AutoApplyUtils.appendAccountKeys("sp_key_stock_apply_condition_request_time")), true);
    }

    /**
     * Decides whether the touch tip has a condition to talk about. With stock apply supported,
     * only the first of today's conditions is tested against its trade window. Otherwise any
     * condition that expires today and is still in its window counts.
     */
    private boolean isTouchConditionAvailable() {
        PatchProxyResult r0 = PatchProxy
            .proxy(new Object[0], this, changeQuickRedirect, false, 87547,
                new Class[0],
                Boolean.TYPE);
        if (r0.isSupported) {
            return ((Boolean) r0.result).booleanValue();
        }
        if (isSupportStockApply()) {
            List todayConditions = getTodayConditions();
            if (WeiTuoUtil.listSize(todayConditions) > 0) {
                return isConditionInTradeWindow(
                    (Condition) todayConditions.get(0));
            }
        } else if (hasTodayCondition()) {
            return true;
        }
        return false;
    }

    /**
     * Compares the trade proxy's event value with 2635; both tip dialogs are valid only when it
     * matches.
     */
    private boolean isTradeAccountSupported() {
        PatchProxyResult r0 = PatchProxy
            .proxy(new Object[0], this, changeQuickRedirect, false, 87562,
                new Class[0],
                Boolean.TYPE);
        return r0.isSupported ? ((Boolean) r0.result)
            .booleanValue()
            : TradeProxy.getIntEvent8() == 2635;
    }

    /**
     * Runs from checkAutoApplyTips and again from the stock-info and condition callbacks. It is
     * synchronized so that two runs do not interleave while reading the shared lists and
     * preferences.
     */
    private synchronized void handleAutoApplyTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87545,
                new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "handleAutoApplyTip");
        // All three inputs must be ready: a non-empty stock list, a condition query stamped today
        // and a loaded map. Otherwise the run ends silently, and a later callback may retry.
        if (WeiTuoUtil.listSize(this.newStockInfos) > 0) {
            if (!isConditionRequestToday()) {
                return;
            }
            if (this.conditionMap == null) {
                return;
            }
            // The create tip is considered before the touch tip, and each checks its own
            // shown-today flag, so both can be queued in one run.
            handleAutoApplyCreateTip();
            handleAutoApplyTouchTip();
        }
    }

    private synchronized void handleAutoApplyCreateTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87564,
                new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "handleAutoApplyCreateTip");
        // The create tip is offered only in the mode without stock apply support, at most once a
        // day per account, and only when at least one unselected new stock exists.
        if (!isSupportStockApply() && !isAddTipShownToday() && hasApplyableStocks()) {
            showAutoApplyCreateTip();
        }
    }

    private void handleAutoApplyTouchTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87546,
                new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "handleAutoApplyTouchTip");
        // Already shown today, or past 15:00 server time: nothing happens, not even the
        // precondition report.
        if (!isTouchTipShownToday() && WeituoDateTimeManager.getInstance()
            .isBeforeTime(ServerTimeProvider.Companion.getCurrentTimeMillis(),
                15, 0)) {
            // With no stock subscribing today or no usable condition, precondition "1" is reported
            // instead of a dialog.
            if (!hasTodayNewStock() || !isTouchConditionAvailable()) {
                PriorityDialogManager.getInstance().addPrecondition2("1");
            } else {
                showAutoApplyTouchTip();
            }
        }
    }

    private void showAutoApplyCreateTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87552,
                new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "showAutoApplyCreateTip");
        // Hands the wrapper to PriorityDialogManager; the dialog itself is only built when the
        // wrapper's createDialog is called.
        PriorityDialogManager.getInstance().insertPriorityDialog(
            createCreateTipDialog());
    }

    private void showAutoApplyTouchTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87551,
                new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "showAutoApplyTouchTip");
        PriorityDialogManager.getInstance().insertPriorityDialog(
            createTouchTipDialog());
    }

    /**
     * Wraps the create tip for PriorityDialogManager with priority 14, id 0, and no account or
     * precondition ids.
     */
    private IPriorityDialog createCreateTipDialog() {
        PatchProxyResult r0 = PatchProxy
            .proxy(new Object[0], this, changeQuickRedirect, false, 87553,
                new Class[0],
                IPriorityDialog.class);
        if (r0.isSupported) {
            return (IPriorityDialog) r0.result;
        }
        return new IPriorityDialog() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getId() {
                return 0;
            }

            @Override
            public boolean isValid() {
                boolean valid = false;
                PatchProxyResult r8 = PatchProxy
                    .proxy(new Object[0], this, changeQuickRedirect,
                        false, 87595,
                        new Class[0],
                        Boolean.TYPE);
                if (r8.isSupported) {
                    return ((Boolean) r8.result)
                        .booleanValue();
                }
                // Conditions checked each time isValid is called: my-order open, stock apply
                // unsupported, a supported trade account and not shown today. Whether stocks
                // remain is not checked here; showCreateTipDialog returns null when none do.
                if (MyOrderUtil.isMyOrderOpen()
                    && !AutoApplyDataManager.this.isSupportStockApply()
                    && AutoApplyDataManager.this.isTradeAccountSupported()
                    && !AutoApplyDataManager.this.isAddTipShownToday()) {
                    valid = true;
                }
                return valid;
            }

            @Override
            public Dialog createDialog() {
                PatchProxyResult r7 = PatchProxy
                    .proxy(new Object[0], this, changeQuickRedirect,
                        false, 87594,
                        new Class[0],
                        Dialog.class);
                // showCreateTipDialog already shows the dialog before returning it, and returns
                // null when it cannot be built.
                return r7.isSupported ? (Dialog) r7.result
                    : AutoApplyDataManager.this.showCreateTipDialog();
            }

            @Override
            public int getPriority() {
                return 14;
            }

            @Override
            public BaseAccount getAccount() {
                return null;
            }

            @Override
            public List<String> getPreconditionIds() {
                return null;
            }
        };
    }

    /**
     * Builds and shows the two-button create tip, whose confirm button submits a batch apply for
     * the offered stocks. Returns null without showing anything when there is no live activity, no
     * stock to offer or no dialog from the factory.
     */
    private Dialog showCreateTipDialog() {
        PatchProxyResult r0 = PatchProxy
            .proxy(new Object[0], this, changeQuickRedirect, false, 87554,
                new Class[0], Dialog.class);
        if (r0.isSupported) {
            return (Dialog) r0.result;
        }
        Log.debug(TAG, "showCreateTipDialog");
        Activity activity = TradeProxy.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // The shown-today time is stored before the count check, so a call that finds no stocks
        // still counts as shown for this account today.
        SPUtils.putLong("sp_weituo",
            AutoApplyUtils.appendAccountKeys("sp_key_apply_add_tip_show_time"),
            ServerTimeProvider.Companion.getCurrentTimeMillis());
        // Recomputed here rather than taken from the earlier check, so the count and the submitted
        // list reflect data at display time.
        List<NewStockInfo> applyableStocks = getApplyableStocks();
        int applyableCount = WeiTuoUtil.listSize(applyableStocks);
        if (applyableCount <= 0) {
            return null;
        }
        // The content resource is formatted with the count as a string, so three stocks fill its
        // placeholder with "3".
        Dialog tipDialog = HXDialogFactory.createTwoButtonDialog(activity, String.format(
            activity.getResources().getString(R.string.apply_add_content),
            String.valueOf(applyableCount)),
            activity.getResources().getString(
                R.string.fp_open_next_time),
            activity.getResources().getString(R.string.ggkh_label_ljyy));
        if (tipDialog == null) {
            return null;
        }
        TextView textView = (TextView) tipDialog.findViewById(R.id.ok_btn);
        TextView textView2 = (TextView) tipDialog
            .findViewById(R.id.cancel_btn);
        if (textView != null) {
            // The same list whose size appears in the message is the one submitted on confirm.
            final List<NewStockInfo> list = applyableStocks;
            final Dialog dialog = tipDialog;
            textView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[] { view },
                            this, changeQuickRedirect, false, 87596,
                            new Class[]{View.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    dialog.dismiss();
                    AutoApplyDataManager.this.submitMultiApply(list);
                }
            });
        }
        if (textView2 != null) {
            final Dialog dialog2 = tipDialog;
            textView2.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[] { view },
                            this, changeQuickRedirect, false, 87597,
                            new Class[]{View.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    dialog2.dismiss();
                }
            });
        }
        tipDialog.show();
        return tipDialog;
    }

    /**
     * Wraps the touch tip for PriorityDialogManager with priority 13, id 0, and no account or
     * precondition ids.
     */
    private IPriorityDialog createTouchTipDialog() {
        PatchProxyResult r0 = PatchProxy
            .proxy(new Object[0], this, changeQuickRedirect, false, 87560,
                new Class[0],
                IPriorityDialog.class);
        if (r0.isSupported) {
            return (IPriorityDialog) r0.result;
        }
        return new IPriorityDialog() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getId() {
                return 0;
            }

            @Override
            public boolean isValid() {
                boolean valid = false;
                PatchProxyResult r6 = PatchProxy
                    .proxy(new Object[0], this, changeQuickRedirect,
                        false, 87585,
                        new Class[0],
                        Boolean.TYPE);
                if (r6.isSupported) {
                    return ((Boolean) r6.result)
                        .booleanValue();
                }
                // Conditions checked each time isValid is called: my-order open, a supported trade
                // account, not shown today and server time before 15:00. Condition availability is
                // not checked again here.
                if (MyOrderUtil.isMyOrderOpen()
                    && AutoApplyDataManager.this.isTradeAccountSupported()
                    && !AutoApplyDataManager.this.isTouchTipShownToday()
                    && WeituoDateTimeManager.getInstance()
                        .isBeforeTime(ServerTimeProvider.Companion.getCurrentTimeMillis(),
                            15, 0)) {
                    valid = true;
                }
                return valid;
            }

            @Override
            public Dialog createDialog() {
                PatchProxyResult r6 = PatchProxy
                    .proxy(new Object[0], this, changeQuickRedirect,
                        false, 87584,
                        new Class[0],
                        Dialog.class);
                return r6.isSupported ? (Dialog) r6.result
                    : AutoApplyDataManager.this.showTouchTipDialog();
            }

            @Override
            public int getPriority() {
                return 13;
            }

            @Override
            public BaseAccount getAccount() {
                return null;
            }

            @Override
            public List<String> getPreconditionIds() {
                return null;
            }
        };
    }

    /**
     * Builds and shows a one-button notice whose button only dismisses it. Returns null when there
     * is no live activity or the factory gives no dialog.
     */
    private Dialog showTouchTipDialog() {
        PatchProxyResult r0 = PatchProxy
            .proxy(new Object[0], this, changeQuickRedirect, false, 87561,
                new Class[0],
                Dialog.class);
        if (r0.isSupported) {
            return (Dialog) r0.result;
        }
        Log.debug(TAG, "showTouchTipDialog");
        Activity activity = TradeProxy.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // The stamp is written before the dialog is built, so a failed build still counts as shown
        // for this account today. The key must stay identical to the one in isTouchTipShownToday.
        SPUtils.putLong("sp_weituo",
            AutoApplyUtils.appendAccountKeys(
                "sp_key_applSP_KEY_STOCK_APPLY_CONDITION_REQUEST_TIMEy_touch_tip_show_time"),
            ServerTimeProvider.Companion.getCurrentTimeMillis());
        Dialog tipDialog = HXDialogFactory.createOneButtonDialog(activity, activity.getResources()
            .getString(R.string.apply_touch_content),
            activity.getResources().getString(R.string.ok), -1);
        if (tipDialog == null) {
            return null;
        }
        TextView textView = (TextView) tipDialog.findViewById(R.id.ok_btn);
        if (textView != null) {
            final Dialog dialog = tipDialog;
            textView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[] { view },
                            this, changeQuickRedirect, false, 87586,
                            new Class[]{View.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    dialog.dismiss();
                }
            });
        }
        tipDialog.show();
        return tipDialog;
    }

    /**
     * Shows the auto-apply guide at most once per preference store. The key takes no account
     * suffix, so one display covers every account.
     */
    void showGuideDialogIfNeeded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87569,
                new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Posted to GlobalHandler, so the activity lookup and show run later on that handler
        // rather than in the caller's frame.
        GlobalHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this,
                        changeQuickRedirect, false, 87587,
                        new Class[0],
                        Void.TYPE).isSupported) {
                    return;
                }
                Activity activity = TradeProxy.getCurrentActivity();
                // A missing activity or a flag already set ends the run. The flag is set only
                // after the dialog is shown, so a finished activity leaves it unset for the next
                // call.
                if (activity == null || SPUtils
                    .getBoolean(activity, "sp_weituo_popup_state",
                        "sp_key_auto_apply_guide", false)) {
                    return;
                }
                Dialog guideDialog = AutoApplyDataManager.this
                    .createGuideDialog(activity);
                if (guideDialog != null && !CommonUtils.isActivityFinished(activity)) {
                    Log.debug(AutoApplyDataManager.TAG,
                        "showGuideDialog");
                    guideDialog.show();
                    SPUtils.putBoolean(activity, "sp_weituo_popup_state",
                        "sp_key_auto_apply_guide", true);
                }
            }
        });
    }

    /**
     * Inflates the guide layout into a CustomDialog 280dp wide, themed through SkinManager and
     * HxThemeManager. Touching outside does not close it; only its button does. Returns null when
     * the context is null or inflation fails.
     */
    private Dialog createGuideDialog(Context context) {
        PatchProxyResult r0 = PatchProxy
            .proxy(new Object[] { context }, this, changeQuickRedirect,
                false, 87570,
                new Class[]{Context.class},
                Dialog.class);
        if (r0.isSupported) {
            return (Dialog) r0.result;
        }
        if (context == null) {
            return null;
        }
        View inflate = LayoutInflater.from(context).inflate(
            R.layout.view_auto_apply_guide_dialog, null);
        if (inflate == null) {
            return null;
        }
        float dimension = context.getResources().getDimension(R.dimen.dp_280);
        final CustomDialog customDialog = new CustomDialog(context,
            R.style.JiaoYiDialog);
        customDialog.setContentView(inflate,
            new ViewGroup.LayoutParams((int) dimension, ViewGroup.LayoutParams.WRAP_CONTENT));
        customDialog.setCanceledOnTouchOutside(false);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.icon);
        SkinManager.getInstance().setImageResource(imageView,
            R.drawable.auto_apply_guide_img);
        SkinManager.getInstance().setBackgroundResource(inflate.findViewById(R.id.view),
            R.drawable.weituo_guide_dialog_top_layout_bg);
        inflate.findViewById(R.id.divide_line).setBackgroundColor(
            HxThemeManager.getSkinColor(context, R.color.ifind_gray_DDDDDD));
        TextView textView = (TextView) inflate
            .findViewById(R.id.tv_title);
        textView.setText(context.getText(R.string.auto_apply_guide_title));
        textView.setTextColor(
            HxThemeManager.getSkinColor(context, R.color.ifind_gray_323232));
        textView.setBackgroundColor(
            HxThemeManager.getSkinColor(context, R.color.ifind_dialog_standrad_bg_color));
        TextView textView2 = (TextView) inflate
            .findViewById(R.id.tv_content);
        textView2.setText(context.getText(R.string.auto_apply_guide_content));
        textView2.setBackgroundColor(
            HxThemeManager.getSkinColor(context, R.color.ifind_dialog_standrad_bg_color));
        textView2.setTextColor(
            HxThemeManager.getSkinColor(context, R.color.ifind_gray_323232));
        TextView textView3 = (TextView) inflate.findViewById(R.id.btn_ok);
        textView3.setTextColor(
            HxThemeManager.getSkinColor(context, R.color.ifind_gray_323232));
        SkinManager.getInstance().setBackgroundResource(textView3,
            R.drawable.weituo_standard_dialog_linear_layout_bg);
        textView3.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[] { view }, this,
                        changeQuickRedirect, false, 87588,
                        new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                customDialog.dismiss();
            }
        });
        return customDialog;
    }

    /**
     * Summarises the batch apply responses: any failure leads to the result dialog, otherwise to a
     * success toast and a jump to the order query page.
     */
    void handleMultiApplyResult(List<MultiResponse> list) {
        if (PatchProxy.proxy(new Object[] { list }, this, changeQuickRedirect,
                false, 87556,
                new Class[]{List.class},
                Void.TYPE).isSupported) {
            return;
        }
        int responseCount = WeiTuoUtil.listSize(list);
        if (responseCount > 0) {
            int successCount = 0;
            List<MultiResponse> failedResponses = new ArrayList<>();
            for (MultiResponse multiResponse : list) {
                // Only responses with an all-digit stock code are counted, and code "0" means
                // success. For example, codes 0, 0 and 7 on three digit stock codes give a
                // successCount of 2 and one failure.
                if (StringUtils.isDigits(multiResponse.getStockCode())) {
                    if (TextUtils.equals(multiResponse.getCode(), "0")) {
                        successCount++;
                    } else {
                        failedResponses.add(multiResponse);
                    }
                }
            }
            // Any failure shows the result dialog. Otherwise the success path runs on the handler,
            // including when no response was counted at all.
            if (WeiTuoUtil.listSize(failedResponses) > 0) {
                showMultiResultDialog(successCount, failedResponses);
                return;
            }
            GlobalHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this,
                            changeQuickRedirect, false, 87580,
                            new Class[0],
                            Void.TYPE).isSupported) {
                        return;
                    }
                    // The activity is looked up when the runnable runs; without one the toast is
                    // skipped, but the jump to the order query page still happens.
                    Context context = TradeProxy.getCurrentActivity();
                    if (context != null) {
                        AutoApplyUtils.showToastOnApplyPage(context,
                            context.getResources()
                                .getString(R.string.apply_success));
                    }
                    new CbasJumpPageModel(
                        String.valueOf(3026));
                    AutoApplyUtils.gotoOrderQueryPage();
                }
            });
        }
    }

    /**
     * Builds the result text: the success resource formatted with the count, then, if there are
     * failures, a comma, the failed codes joined by "、" and the failure resource. With 2 successes
     * and failed codes 111111 and 222222 it gives success-text(2) + ",111111、222222" + fail-text.
     */
    private String buildMultiResultMessage(Context context, int successCount,
        List<MultiResponse> failedResponses) {
        PatchProxyResult r0 = PatchProxy
            .proxy(new Object[] { context, Integer.valueOf(successCount), failedResponses }, this,
                changeQuickRedirect, false, 87558,
                new Class[]{Context.class,
                    Integer.TYPE, List.class},
                String.class);
        if (r0.isSupported) {
            return (String) r0.result;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // A null context gives an empty string, which showMultiResultDialog treats as nothing to
        // show.
        if (context != null) {
            stringBuilder.append(String.format(
                context.getResources().getString(R.string.multi_apply_success_content),
                String.valueOf(successCount)));
            if (WeiTuoUtil.listSize(failedResponses) > 0) {
                stringBuilder.append(",");
                // isFirst keeps the separator out of the text before the first code.
                boolean isFirst = true;
                for (MultiResponse multiResponse : failedResponses) {
                    if (isFirst) {
                        isFirst = false;
                    } else {
                        stringBuilder.append("、");
                    }
                    stringBuilder.append(multiResponse.getStockCode());
                }
                stringBuilder.append(
                    context.getResources().getString(R.string.multi_apply_fail_content));
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Posts the batch result dialog to GlobalHandler, so the activity is looked up, and the dialog
     * built, when the runnable runs.
     */
    private void showMultiResultDialog(final int successCount, final List<MultiResponse> failedResponses) {
        if (PatchProxy.proxy(new Object[] { Integer.valueOf(successCount), failedResponses }, this,
                changeQuickRedirect, false, 87557,
                new Class[]{Integer.TYPE,
                    List.class},
                Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "showMultiResultDialog");
        GlobalHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this,
                        changeQuickRedirect, false, 87581,
                        new Class[0],
                        Void.TYPE).isSupported) {
                    return;
                }
                Activity activity = TradeProxy.getCurrentActivity();
                // A finished or missing activity drops the result without showing anything.
                if (!CommonUtils.isActivityFinished(activity)) {
                    String message = AutoApplyDataManager.this
                        .buildMultiResultMessage(activity,
                            successCount,
                            failedResponses);
                    if (TextUtils.isEmpty(message)) {
                        return;
                    }
                    Dialog resultDialog = HXDialogFactory.createTwoButtonDialog(activity, message,
                        activity.getResources()
                            .getString(R.string.apply_again),
                        activity.getResources().getString(
                            R.string.look_has_apply_stock));
                    if (resultDialog == null) {
                        return;
                    }
                    // Unlike the tip dialogs, this one closes when the user touches outside it.
                    resultDialog.setCanceledOnTouchOutside(true);
                    TextView textView = (TextView) resultDialog
                        .findViewById(R.id.ok_btn);
                    TextView textView2 = (TextView) resultDialog
                        .findViewById(R.id.cancel_btn);
                    if (textView != null) {
                        final Dialog dialog = resultDialog;
                        // ok_btn closes the dialog and opens the order query page.
                        textView.setOnClickListener(new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View view) {
                                if (PatchProxy
                                    .proxy(new Object[] { view },
                                        this, changeQuickRedirect,
                                        false,
                                        87582,
                                        new Class[]{View.class},
                                        Void.TYPE)
                                    .isSupported) {
                                    return;
                                }
                                dialog.dismiss();
                                AutoApplyUtils.gotoOrderQueryPage();
                            }
                        });
                    }
                    if (textView2 != null) {
                        final Dialog dialog2 = resultDialog;
                        // cancel_btn closes the dialog and returns to the stock select page.
                        textView2.setOnClickListener(new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View view) {
                                if (PatchProxy.proxy(new Object[] { view },
                                        this, changeQuickRedirect, false, 87583,
                                        new Class[]{View.class},
                                        Void.TYPE).isSupported) {
                                    return;
                                }
                                dialog2.dismiss();
                                AutoApplyUtils.gotoStockSelectPage();
                            }
                        });
                    }
                    resultDialog.show();
                }
            }
        });
    }

    /**
     * Sends one batch request for the given stocks at the per-account apply time from preferences,
     * with 9 and 30 passed as the fallback hour and minute. The result goes to
     * handleMultiApplyResult, and errors become a toast.
     */
    private void submitMultiApply(List<NewStockInfo> list) {
        if (PatchProxy.proxy(new Object[] { list }, this, changeQuickRedirect,
                false, 87555,
                new Class[]{List.class},
                Void.TYPE).isSupported) {
            return;
        }
        MultiCommitClient multiCommitClient = new MultiCommitClient();
        String f = AutoApplyUtils.buildRequestText(
            SPUtils.getInt("sp_weituo",
                AutoApplyUtils.appendAccountKeys("sp_key_apply_order_select_hour"), 9),
            SPUtils.getInt("sp_weituo",
                AutoApplyUtils.appendAccountKeys("sp_key_apply_order_select_minute"), 30),
            list);
        // The listener is set before sendRequest, so no callback can arrive without it.
        multiCommitClient.setListener(new IMultiRequestListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(List<MultiResponse> list) {
                if (PatchProxy.proxy(new Object[] { list }, this,
                        changeQuickRedirect, false, 87598,
                        new Class[]{List.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                AutoApplyDataManager.this.handleMultiApplyResult(list);
            }

            @Override
            public void onError(String str) {
                if (PatchProxy.proxy(new Object[] { str },
                        this, changeQuickRedirect, false, 87599,
                        new Class[]{String.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // Without an activity the error is dropped. An empty message is replaced by the
                // generic order-apply error string.
                Context context = TradeProxy.getCurrentActivity();
                if (context != null) {
                    if (TextUtils.isEmpty(str)) {
                        str = context.getResources().getString(
                            R.string.order_apply_error_toast);
                    }
                    AutoApplyUtils.showToastOnApplyPage(context, str);
                }
            }
        });
        multiCommitClient.sendRequest(f);
    }

    /**
     * Listener for the stock-info file request. On data it feeds receiveNewStockInfoData, and on
     * every outcome it clears fileNetWork so that requestNewStockInfo can run again.
     */
    private IWTModuleFileDataReceiveListener createFileReceiveListener() {
        PatchProxyResult r0 = PatchProxy
            .proxy(new Object[0], this, changeQuickRedirect, false, 87521,
                new Class[0],
                IWTModuleFileDataReceiveListener.class);
        if (r0.isSupported) {
            return (IWTModuleFileDataReceiveListener) r0.result;
        }
        return new IWTModuleFileDataReceiveListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataReceived(Map<String, String> map) {
                if (PatchProxy.proxy(new Object[] { map }, this,
                        changeQuickRedirect, false, 87577,
                        new Class[]{Map.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // An empty map is handled like an empty payload: receiveNewStockInfoData("")
                // stores the request time and replaces the list with an empty one. A non-empty map
                // without the key changes nothing, so the request time is not saved either.
                if (WeiTuoUtil.mapSize(map) > 0) {
                    String data = map.get(AutoApplyDataManager.XINGU_ALL_INFO_KEY);
                    if (!TextUtils.isEmpty(data)) {
                        AutoApplyDataManager.this
                            .receiveNewStockInfoData(data);
                    }
                } else {
                    AutoApplyDataManager.this.receiveNewStockInfoData("");
                }
                AutoApplyDataManager.this.fileNetWork = null;
            }

            @Override
            public void onFail() {
                if (PatchProxy.proxy(new Object[0], this,
                        changeQuickRedirect, false, 87578,
                        new Class[0],
                        Void.TYPE).isSupported) {
                    return;
                }
                AutoApplyDataManager.this.fileNetWork = null;
            }

            @Override
            public void onTimeOut() {
                if (PatchProxy.proxy(new Object[0], this,
                        changeQuickRedirect, false, 87579,
                        new Class[0],
                        Void.TYPE).isSupported) {
                    return;
                }
                AutoApplyDataManager.this.fileNetWork = null;
            }
        };
    }

    private void requestNewStockInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87520,
                new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // One request at a time: while fileNetWork is set, further calls return without doing
        // anything.
        if (this.fileNetWork == null) {
            this.fileNetWork = new WTModuleFileNetWork();
            this.fileNetWork.setListener(createFileReceiveListener());
            this.fileNetWork.requestKeys(WTModuleConstants.xinGuProducts);
        }
    }

    /**
     * Records server time as the stock-info request time, both in memory and in the global
     * preference that isStockInfoCacheValid reads after a restart.
     */
    void saveStockInfoRequestTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87574,
                new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        this.lastStockInfoRequestTime = ServerTimeProvider.Companion
            .getCurrentTimeMillis();
        SPUtils.putLong("sp_weituo", "sp_key_xingu_all_info_request_time",
            this.lastStockInfoRequestTime);
    }

    /**
     * Sets selected and newAdd on the given stocks from today's conditions, matching a condition's
     * stock code against the stock's subscription code (sgCode).
     */
    private void markSelectedStocks(List<NewStockInfo> list) {
        if (PatchProxy.proxy(new Object[] { list }, this, changeQuickRedirect,
                false, 87540,
                new Class[]{List.class},
                Void.TYPE).isSupported) {
            return;
        }
        List todayConditions = getTodayConditions();
        if (WeiTuoUtil.listSize(list) > 0) {
            // With no today conditions the flags are left as they were. With some, each stock is
            // first reset to unselected, then selected when a condition matches, which also clears
            // newAdd; the inner loop stops at the first match.
            if (WeiTuoUtil.listSize(todayConditions) > 0) {
                for (NewStockInfo newStockInfo : list) {
                    newStockInfo.setSelected(false);
                    for (Object obj : todayConditions) {
                        if (TextUtils.equals(newStockInfo.getSgCode(),
                            ((Condition) obj).getStockcode())) {
                            newStockInfo.setNewAdd(false);
                            newStockInfo.setSelected(true);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Parses the network payload: a JSON object whose every value is an array of stock objects.
     * All the arrays are concatenated, then sorted by subscription date. A parse error keeps the
     * entries read before it; empty input gives an empty list.
     */
    private List<NewStockInfo> parseNewStockInfo(String jsonString) {
        PatchProxyResult r0 = PatchProxy
            .proxy(new Object[] { jsonString }, this, changeQuickRedirect, false, 87528,
                new Class[]{String.class},
                List.class);
        if (r0.isSupported) {
            return (List) r0.result;
        }
        List<NewStockInfo> arrayList = new ArrayList<>();
        if (!TextUtils.isEmpty(jsonString)) {
            Log.debug(TAG,
                new StringBuilder()
                    .append(
                        "parseNewStockInfo jsonString:")
                    .append(jsonString)
                    .toString());
            try {
                JSONObject root = new JSONObject(jsonString);
                Iterator keys = root.keys();
                while (keys.hasNext()) {
                    arrayList.addAll(
                        parseStockInfoArray(root.optJSONArray((String) keys.next())));
                }
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }
        sortStockInfo(arrayList);
        return arrayList;
    }

    /**
     * Clears newAdd on each new entry that matchesStock reports equal, by code and name, to an
     * entry of the previous list. Nothing changes when either list is empty.
     */
    private synchronized void markDuplicateStocks(
        List<NewStockInfo> newStocks, List<NewStockInfo> previousStocks) {
        if (PatchProxy.proxy(new Object[] { newStocks, previousStocks }, this, changeQuickRedirect,
                false, 87527,
                new Class[]{List.class, List.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (WeiTuoUtil.listSize(newStocks) > 0 && WeiTuoUtil.listSize(previousStocks) > 0) {
            for (NewStockInfo newStockInfo : newStocks) {
                Iterator it = previousStocks.iterator();
                while (it.hasNext()) {
                    NewStockInfo newStockInfo2 = (NewStockInfo) it.next();
                    if (newStockInfo.matchesStock(newStockInfo2.getStockCode(),
                        newStockInfo2.getStockName())) {
                        newStockInfo.setNewAdd(false);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Sorts in place by subscription date: null entries first, then numeric dates in numeric
     * order, then the rest. For example, dates "3", "12" and "abc" sort as 3, 12, abc, whereas a
     * text comparison would put "12" first.
     */
    private void sortStockInfo(List<NewStockInfo> list) {
        if (PatchProxy.proxy(new Object[] { list }, this, changeQuickRedirect, false, 87530,
                new Class[]{List.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (WeiTuoUtil.listSize(list) == 0) {
            return;
        }
        Collections.sort(list, new Comparator<NewStockInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(NewStockInfo newStockInfo,
                NewStockInfo newStockInfo2) {
                PatchProxyResult r8 = PatchProxy
                    .proxy(new Object[] { newStockInfo, newStockInfo2 },
                        this, changeQuickRedirect, false, 87589,
                        new Class[]{NewStockInfo.class,
                            NewStockInfo.class},
                        Integer.TYPE);
                if (r8.isSupported) {
                    return ((Integer) r8.result)
                        .intValue();
                }

                if (newStockInfo == null && newStockInfo2 == null) {
                    return 0;
                } else if (newStockInfo == null) {
                    return -1;
                } else if (newStockInfo2 == null) {
                    return 1;
                }

                String sgDate = newStockInfo.getSgDate();
                String sgDate2 = newStockInfo2.getSgDate();
                boolean isNumericDate = StringUtils.isDigits(sgDate);
                boolean isNumericDate2 = StringUtils.isDigits(sgDate2);
                if (isNumericDate && isNumericDate2) {
                    // Two equal numeric dates compare as 0.
                    return Integer.valueOf(sgDate)
                        .compareTo(Integer
                            .valueOf(sgDate2));
                } else if (isNumericDate) {
                    // A numeric date sorts before a non-numeric one, and two non-numeric dates
                    // compare equal. Collections.sort is stable, so such entries keep their parse
                    // order.
                    return -1;
                } else if (isNumericDate2) {
                    return 1;
                }

                return 0;
            }
        });
    }

    /**
     * Maps each object's upper-case JSON fields onto a new NewStockInfo, with optString giving ""
     * for a missing field. An error keeps the entries made so far. A null array, as optJSONArray
     * gives for a value that is not an array, fails at length() and yields an empty list through
     * the catch.
     */
    private List<NewStockInfo> parseStockInfoArray(JSONArray jSONArray) {
        PatchProxyResult r0 = PatchProxy
            .proxy(new Object[] { jSONArray }, this, changeQuickRedirect, false, 87532,
                new Class[]{JSONArray.class},
                List.class);
        if (r0.isSupported) {
            return (List) r0.result;
        }
        List<NewStockInfo> arrayList = new ArrayList<>();
        try {
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject stockJson = jSONArray.getJSONObject(i);
                NewStockInfo newStockInfo = new NewStockInfo();
                newStockInfo.setSgTop(stockJson.optString("SGTOP"));
                newStockInfo.setStockName(stockJson.optString("STOCKNAME"));
                newStockInfo.setSsdd(stockJson.optString("SSDD"));
                newStockInfo.setSgDate(stockJson.optString("SGDATE"));
                newStockInfo.setSgCode(stockJson.optString("SGCODE"));
                newStockInfo.setFxjg(stockJson.optString("FXJG"));
                newStockInfo.setStockCode(stockJson.optString("STOCKCODE"));
                arrayList.add(newStockInfo);
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return arrayList;
    }

    /**
     * Reads the cache format that saveNewStockInfo writes: a plain Gson array of NewStockInfo. It
     * does not sort again, because the list was sorted before it was saved.
     */
    private List<NewStockInfo> parseNewStockInfoGson(String jsonString) {
        PatchProxyResult r0 = PatchProxy
            .proxy(new Object[] { jsonString }, this, changeQuickRedirect, false, 87529,
                new Class[]{String.class},
                List.class);
        if (r0.isSupported) {
            return (List) r0.result;
        }
        List<NewStockInfo> arrayList = new ArrayList<>();
        if (!TextUtils.isEmpty(jsonString)) {
            List stockInfos = GsonUtil.fromJsonList(jsonString, NewStockInfo.class);
            if (WeiTuoUtil.listSize(stockInfos) > 0) {
                arrayList.addAll(stockInfos);
            }
        }
        return arrayList;
    }

    /**
     * Loads conditions from the user-scoped cache file. A missing or empty file leaves
     * conditionMap as it was, so handleAutoApplyTip keeps waiting for a query.
     */
    private void readConditionFromCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87542,
                new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "readConditionFromCache");
        File file = new File(
            HXCommonContext.getAppContext().getFilesDir(),
            getUserScopedFileName(CONDITION_FILE_NAME));
        String cacheData = null;
        if (file.exists()) {
            cacheData = FileUtils.readString(file);
        }
        if (TextUtils.isEmpty(cacheData)) {
            Log.debug(TAG, "cacheData null !!!");
            return;
        }
        // The whole map is replaced, so every account in the file is restored at once.
        this.conditionMap = parseConditions(cacheData);
    }

    /**
     * Loads the stock list from the shared cache file. A missing or empty file leaves
     * newStockInfos unchanged.
     */
    private void readStockInfoFromLocal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87525,
                new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "readStockInfoFromLocal");
        File file = new File(
            HXCommonContext.getAppContext().getFilesDir(),
            STOCK_INFO_FILE_NAME);
        String cacheData = null;
        if (file.exists()) {
            cacheData = FileUtils.readString(file);
        }
        if (TextUtils.isEmpty(cacheData)) {
            Log.debug(TAG, "cacheData null !!!");
            return;
        }
        this.newStockInfos = parseNewStockInfoGson(cacheData);
    }

    /**
     * Prefixes the file name with the user id and an underscore: user "u1" gives
     * "u1_apply_order_condition.txt". Without a user id the bare name is used.
     */
    private String getUserScopedFileName(String fileName) {
        PatchProxyResult r0 = PatchProxy.proxy(new Object[] { fileName }, this, changeQuickRedirect, false, 87576,
                new Class[]{String.class},
                String.class);
        if (r0.isSupported) {
            return (String) r0.result;
        }
        StringBuilder stringBuilder = new StringBuilder();
        String userId = TradeProxy.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            stringBuilder.append(userId).append("_");
        }
        stringBuilder.append(fileName);
        return stringBuilder.toString();
    }

    /**
     * Stores the request time first, even for an empty payload. It then parses and sorts the
     * payload, keeps the previous list's knowledge of which stocks are no longer new, replaces the
     * list, saves it in the background and re-evaluates the tips.
     */
    private void receiveNewStockInfoData(String jsonString) {
        if (PatchProxy.proxy(new Object[] { jsonString }, this, changeQuickRedirect,
                false, 87526,
                new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "receiveNewStockInfoData");
        saveStockInfoRequestTime();
        List<NewStockInfo> parseNewStockInfo = parseNewStockInfo(jsonString);
        // On the first load there is no previous list, so newAdd keeps whatever the parsed objects
        // start with.
        if (this.newStockInfos != null) {
            markDuplicateStocks(parseNewStockInfo, this.newStockInfos);
        }
        this.newStockInfos = parseNewStockInfo;
        saveNewStockInfo();
        handleAutoApplyTip();
    }

    /**
     * Reads the format saveApplyConditions writes: an array of objects that each map account keys
     * to condition arrays. A key whose conditions parse to nothing maps to an empty list, while a
     * key with an empty value is skipped. A JSONException keeps the entries read before it.
     */
    private Map<String, List<Condition>> parseConditions(String jsonString) {
        PatchProxyResult r0 = PatchProxy
            .proxy(new Object[] { jsonString }, this, changeQuickRedirect, false, 87543,
                new Class[]{String.class},
                Map.class);
        if (r0.isSupported) {
            return (Map) r0.result;
        }
        Map<String, List<Condition>> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(jsonString)) {
            Log.debug(TAG, "parseConditions:" + jsonString);
            try {
                JSONArray jSONArray = new JSONArray(jsonString);
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject conditionsByAccount = (JSONObject) jSONArray.get(i);
                    if (conditionsByAccount != null) {
                        Iterator keys = conditionsByAccount.keys();
                        while (keys.hasNext()) {
                            String key = (String) keys.next();
                            String optString = conditionsByAccount.optString(key);
                            if (!TextUtils.isEmpty(optString)) {
                                List conditions = GsonUtil.fromJsonList(optString,
                                    Condition.class);
                                if (WeiTuoUtil.listSize(conditions) > 0) {
                                    hashMap.put(key, conditions);
                                } else {
                                    hashMap.put(key, new ArrayList<>());
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }
        return hashMap;
    }

    /**
     * Removes, in place, every condition whose entrust type is not 16 and returns the same list,
     * or a new empty list for a null or empty input. It walks backwards so that a removal never
     * shifts an element it has yet to visit.
     */
    private List<Condition> keepOrderConditions(List<Condition> list) {
        PatchProxyResult r0 = PatchProxy
            .proxy(new Object[] { list }, this, changeQuickRedirect, false, 87539,
                new Class[]{List.class},
                List.class);
        if (r0.isSupported) {
            return (List) r0.result;
        }
        int count = WeiTuoUtil.listSize(list);
        if (count == 0) {
            return new ArrayList<>();
        }
        for (int i = count - 1; i >= 0; i--) {
            Condition condition = (Condition) list.get(i);
            if (condition.getEntrusttype() != 16) {
                list.remove(condition);
            }
        }
        return list;
    }

    /**
     * Starts the condition query unless one has already started. On success the conditions are
     * filtered, stored and the tips re-evaluated; errors are only logged.
     */
    private void requestApplyCondition() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87537,
                new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (this.queryClient == null) {
            this.queryClient = new StockApplyOrderQueryClient();
            this.queryClient
                .request(isSupportStockApply(), new StockApplyOrderQueryClient.IRequestListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(List<Condition> list) {
                        if (PatchProxy.proxy(new Object[] { list },
                                this, changeQuickRedirect, false, 87591,
                                new Class[]{List.class},
                                Void.TYPE)
                            .isSupported) {
                            return;
                        }
                        AutoApplyDataManager.this
                            .saveConditionsFromServer(list);
                        AutoApplyDataManager.this
                            .handleAutoApplyTip();
                    }

                    @Override
                    public void onError(String str) {
                        if (PatchProxy.proxy(new Object[] { str },
                                this, changeQuickRedirect, false, 87592,
                                new Class[]{String.class},
                                Void.TYPE)
                            .isSupported) {
                            return;
                        }
                        if (!TextUtils.isEmpty(str)) {
                            Log.debug(AutoApplyDataManager.TAG,
                                new StringBuilder()
                                    .append(
                                        "startRequestApplyCondition fail:")
                                    .append(str)
                                    .toString());
                        }
                    }
                });
        }
    }

    /**
     * Writes newStockInfos as a Gson array to the shared cache file on a pool thread. The field is
     * read when the task runs, so a newer list set by then is the one saved. An empty list is
     * written as "[]".
     */
    private void saveNewStockInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87531,
                new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "saveNewStockInfo");
        HexinThreadPool.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this,
                        changeQuickRedirect, false, 87590,
                        new Class[0],
                        Void.TYPE).isSupported) {
                    return;
                }
                JsonArray jsonArray = new JsonArray();
                if (WeiTuoUtil
                    .listSize(AutoApplyDataManager.this.newStockInfos) > 0) {
                    // Entries that GsonUtil cannot convert are left out of the file rather than
                    // stopping the write.
                    for (NewStockInfo newStockInfo : AutoApplyDataManager.this.newStockInfos) {
                        JsonObject stockInfoJson = GsonUtil.toJsonObject(newStockInfo);
                        if (stockInfoJson != null) {
                            jsonArray.add(stockInfoJson);
                        }
                    }
                }
                FileUtils.writeString(
                    new File(
                        HXCommonContext.getAppContext().getFilesDir(),
                        AutoApplyDataManager.STOCK_INFO_FILE_NAME),
                    jsonArray.toString());
            }
        });
    }

    /**
     * Stores the list under the current account, using an empty list for null, and rewrites the
     * whole cache file in the background. With no account key nothing is stored and no file is
     * written.
     */
    private void saveApplyConditions(List<Condition> list) {
        if (PatchProxy.proxy(new Object[] { list }, this, changeQuickRedirect,
                false, 87541,
                new Class[]{List.class},
                Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "saveApplyConditons");
        if (WeiTuoUtil.listSize(list) == 0) {
            list = new ArrayList<>();
        }
        String accountKey = ApplyCommUtil.getCurrentAccountKey();
        if (TextUtils.isEmpty(accountKey)) {
            return;
        }
        if (this.conditionMap == null) {
            this.conditionMap = new HashMap<>();
        }
        this.conditionMap.put(accountKey, list);
        // The copy is shallow: the keys are fixed for the background write, but the lists inside
        // are the same objects held in conditionMap.
        final Map<String, List<Condition>> conditionSnapshot = new HashMap<>(this.conditionMap);
        HexinThreadPool.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this,
                        changeQuickRedirect, false, 87593,
                        new Class[0],
                        Void.TYPE).isSupported) {
                    // The persisting task reads a snapshot of conditionMap on a pool thread. The whole map is
                    // written, keyed by account, into a file scoped to the user id.
                    return;
                }
                JsonArray jsonArray = new JsonArray();
                for (String key : conditionSnapshot.keySet()) {
                    JsonArray jsonArray2 = new JsonArray();
                    List list = (List) conditionSnapshot.get(key);
                    if (WeiTuoUtil.listSize(list) > 0) {
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            JsonObject conditionJson = GsonUtil.toJsonObject((Condition) it.next());
                            if (conditionJson != null) {
                                jsonArray2.add(conditionJson);
                            }
                        }
                    }
                    JsonObject jsonObject = new JsonObject();
                    // Each account becomes its own single-key object inside the outer array, which
                    // is the shape parseConditions expects when it reads the file back.
                    jsonObject.add(key, jsonArray2);
                    jsonArray.add(jsonObject);
                }
                File file = new File(
                    HXCommonContext.getAppContext().getFilesDir(),
                    AutoApplyDataManager.this
                        .getUserScopedFileName(AutoApplyDataManager.CONDITION_FILE_NAME));
                Log.debug(AutoApplyDataManager.TAG,
                    "saveApplyConditons:" + jsonArray.toString());
                FileUtils.writeString(file, jsonArray.toString());
            }
        });
    }
}
