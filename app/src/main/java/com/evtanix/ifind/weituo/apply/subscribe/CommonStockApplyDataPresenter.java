/*
 * Loads a user's new-share subscription quotas and the list of subscribable new stocks through an
 * abstract model, merges them into ApplyStockEntity objects, and pushes the results to a view on
 * the main thread. A normal load starts in onForeground or after a login: requestEdu asks for the
 * quotas, the quota response then asks for the stock list, and whichever response arrives second
 * calls refreshApplyStocks to merge both. User actions come in through setCurrentTab as business
 * ids. A one-key apply validates the chosen stocks and requests a confirmation list. Its alert
 * response opens a confirm dialog, and confirming hands the stored confirmStocks to the subclass's
 * loadStockInfo. The quotas, the flags, the stock lists and a main-looper Handler are shared
 * state, and onRemove tears all of them down.
 */
package com.evtanix.ifind.weituo.apply.subscribe;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.HXProgressDialog;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.apply.ApplyCommUtil;
import com.evtanix.ifind.weituo.apply.ApplyConstants;
import com.evtanix.ifind.weituo.apply.cloudsync.CloudSyncApplyStatusManager;
import com.evtanix.ifind.weituo.apply.model.ApplyStockInfo;
import com.evtanix.ifind.weituo.apply.model.AutoApplyStockManager;
import com.evtanix.ifind.weituo.apply.notification.CommonApplyStockNoticeDataManager;
import com.evtanix.ifind.weituo.apply.notification.NoticeTimeEntity;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleFileManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the model, the notice data manager, the notice-setting screen and
 * loadStockInfo. createApplyStockModel is called from this constructor, so a subclass
 * implementation runs before the subclass's own field initializers.
 */
public abstract class CommonStockApplyDataPresenter implements IStockApplyDataPresenter, OneKeyApplyStockDataManager.OneKeyApplyStatusListener,
        WeituoLoginManager.WeituoLoginStatusListener {
    /**
     * Business ids passed to model.requestApply and matched in handleResponse; the
     * confirmation-list request uses the literal id 3, whose response handleResponse also matches.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_EDU = 1;
    public static final int TYPE_NEW_STOCK = 2;

    protected static final String processTag = "CommonStockApplyDataProcess";

    /**
     * presenter控制打新Stock View 实例
     */
    private CommonStockApplyView view;

    /**
     * 上下文
     */
    public Context context;

    /**
     * 数据Model
     */
    private CommonApplyStockModel model;

    /**
     * 回调
     */
    private IApplyStockCallBack callBack;

    /**
     * 上海、深圳、科创板额度
     */
    long[] eduLimits = {-1, -1, -1};

    /**
     * service是否加载额度回来
     */
    private boolean eduRequested = false;

    /**
     * Set in handleNewStockResponse and cleared only by clearData; together with eduRequested it
     * makes requestEdu return early, and it also gates the chained list request and
     * updateViewWithStocks.
     */
    private boolean newStockRequested = false;

    /**
     * edu是否被隐藏
     */
    boolean eduHidden = false;

    /**
     * 处于后台
     */
    public boolean isBackground = true;

    /**
     * 打新一键申购，申购结果文言信息存储.
     */
    String oneKeyResultContent = "";

    /**
     * Rebuilt from each new-stock response and cleared first, so repeated responses do not
     * duplicate rows; the same list object is handed to the view and to getApplyStocks.
     */
    private List<ApplyStockEntity> applyStocks = new ArrayList<>();

    /**
     * 存储用户选择一键申购的股票对象
     */
    private List<ApplyStockEntity> confirmStocks = new ArrayList<>();

    /**
     * Assigned only when a response carries both canApplyNumberFlag and eduSyncTip, so otherwise
     * it keeps its earlier value; isEduSyncNeeded and updateApplyLimit read it.
     */
    private String canApplyFlag;

    /**
     * Unlike canApplyFlag, this falls back to "" whenever the key is missing from a response.
     */
    private String newCanApplyFlag = "";

    /**
     * Set together with canApplyFlag; shown next to the quota text only after a stock-list
     * response.
     */
    private String eduSyncTip;

    /**
     * These three fields are filled by updateNoticeText and stay null until it has run once.
     * informAction is the argument handed to openInformSetting for business 5.
     */
    private String noticeText;
    private String informAction;
    private String actionText;

    /**
     * Created lazily by showUpdatingPopup, then dismissed and nulled by message 4 one second
     * later, or by onRemove.
     */
    private PopupWindow loadingPopup;

    /**
     * Created fresh on each showProgress whenever none is showing; dismissProgressDialog and
     * clearData dismiss it and null it.
     */
    private HXProgressDialog progressDialog;

    /**
     * edu数据 是否接收到
     */
    private boolean eduDataReceived = false;

    /**
     * 新股数据 是否接收到
     */
    private boolean newStockDataReceived = false;

    /**
     * Bound to the main looper, so messages and posted runnables touch views on the UI thread.
     * Codes: 1 shows progress, 2 dismisses it, 3 shows the timeout alert, 4 closes the updating
     * popup.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    showProgress();
                    break;
                }

                case 2: {
                    dismissProgressDialog();
                    break;
                }

                case 3: {
                    showNetworkTimeout();
                    break;
                }

                case 4: {
                    dismissPopup();
                    break;
                }

                default:
                    break;
            }

        }
    };

    /**
     * Presenter构造方法
     *
     * @param stockApply 打新Stock View实现对象
     */
    CommonStockApplyDataPresenter(CommonStockApplyView stockApply, Context context) {
        this.view = stockApply;
        this.context = context;
        this.model = createApplyStockModel();
        // Routes model results: onDataReceived goes to handleResponse by business id,
        // onStatusChanged goes to handleCallbackObjects, and onComplete may trigger the timeout
        // alert.
        this.callBack = new IApplyStockCallBack() {

            @Override
            public void onDataReceived(int businessId, Map result) {
                handleResponse(businessId, result);
            }

            @Override
            public void onStatusChanged(int eventId, Object... objects) {
                handleCallbackObjects(eventId, objects);
            }

            @Override
            public void onComplete() {
                onRequestFinished();
            }
        };
    }

    /**
     * Event 1 resets the page. Event 2 expects a HashMap at objects[0] with an optional title,
     * which falls back to the notice string, and a String content. Without content no alert is
     * shown.
     */
    private void handleCallbackObjects(int code, Object... objects) {
        switch (code) {
            case 1: {
                if (view != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.resetPage();
                        }
                    });
                }
                break;
            }

            case 2: {
                if (objects != null && objects[0] instanceof Map) {
                    String title = "";
                    if (((HashMap<String, Object>) objects[0]).get("title") != null) {
                        title = (String) ((HashMap<String, Object>) objects[0]).get("title");
                    }

                    if (TextUtils.isEmpty(title)) {
                        title = context.getResources().getString(R.string.notice);
                    }

                    Object object = ((HashMap<String, Object>) objects[0]).get("content");

                    if (view != null && object != null) {
                        String alertTitle = title;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                view.setAlertDialogData(alertTitle, (String) object);
                            }
                        });
                    }
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * A quota response chains the stock-list request, a stock-list response ends the loading
     * state, and id 3 carries the confirmation-list or alert data for a one-key apply.
     */
    private void handleResponse(int businessId, Map result) {
        switch (businessId) {
            case TYPE_EDU: {
                onEduDataReceived(result);
                // The list is requested only after quotas arrive, unless it was already loaded.
                // This avoids asking for it twice within one refresh cycle.
                if (!newStockRequested) {
                    Log.i("NewStockApplyOptimize", "edu receive success,request newstock list");
                    model.requestApply(TYPE_NEW_STOCK, callBack);
                }
                break;
            }

            case TYPE_NEW_STOCK: {
                handleNewStockResponse(result);
                if (handler != null) {
                    // Message 2 closes the progress dialog opened by message 1 in requestEdu.
                    handler.sendEmptyMessage(2);
                }
                break;
            }

            case 3: {
                handleAlertMap(result);
                break;
            }

            default:
                break;
        }
    }

    /**
     * Nothing is shown unless the map has a tipId. Title and content default as in
     * handleCallbackObjects.
     */
    private void handleAlertMap(Map result) {
        if (result != null) {
            String title = "";
            if (result.get("title") != null) {
                title = (String) result.get("title");
            }

            if (TextUtils.isEmpty(title)) {
                title = context.getResources().getString(R.string.notice);
            }

            String content = "";
            if (result.get("content") != null) {
                content = (String) result.get("content");
            }

            if (result.get("tipId") != null) {
                // tipId 3016 marks the confirmation list: content "A||B" splits into {"A","B"},
                // and the parts go to the confirm dialog together with the stocks stored by
                // applyStocks.
                if ((Integer) result.get("tipId") == 3016) {
                    String[] str = content.split("\\|\\|");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (view != null) {
                                view.setOneKeyApplyConfirmDialogData(str, confirmStocks);
                            }
                        }
                    });
                } else {
                    String alertTitle = title;
                    String alertContent = content;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (view != null) {
                                view.setAlertDialogData(alertTitle, alertContent);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Both flags are set even when result is null, so requestEdu treats the list as loaded after
     * any reply.
     */
    private void handleNewStockResponse(Map result) {
        newStockRequested = true;
        newStockDataReceived = true;

        if (result != null) {
            applyStocks.clear();
            if (result.get("values") != null) {
                parseStockValues((String[][]) result.get("values"));
            }

            if (result.get("oneKeyResultDialogContent") != null) {
                oneKeyResultContent = (String) result.get("oneKeyResultDialogContent");
            }

            // Both keys must be present; if either is missing, both fields keep their earlier
            // values.
            if (result.get("canApplyNumberFlag") != null && result.get("eduSyncTip") != null) {
                canApplyFlag = (String) result.get("canApplyNumberFlag");
                eduSyncTip = (String) result.get("eduSyncTip");
            }

            if (result.get("newCanApplyNumberFlag") != null) {
                newCanApplyFlag = (String) result.get("newCanApplyNumberFlag");
            } else {
                newCanApplyFlag = "";
            }

            // Redraws the quota row, now with the sync tip. needSync comes from isEduSyncNeeded,
            // e.g. canApplyFlag "1" with newCanApplyFlag "" gives true.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        boolean needSync = isEduSyncNeeded();
                        view.setEDuViewData(getEduLimitText(), eduHidden, eduSyncTip, needSync);
                    }

                }
            });

            // If quotas are not in yet, merging waits until onEduDataReceived sees
            // newStockDataReceived.
            if (eduDataReceived) {
                refreshApplyStocks();
            }
        }
    }

    /**
     * 数据请求完成
     */
    private void onRequestFinished() {
        // 仅在前台时提示网络超时
        if (!isBackground) {
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * Runs from message 3 and posts once more to the same main-looper handler before the alert is
     * shown.
     */
    private void showNetworkTimeout() {
        String title = context.getResources().getString(R.string.notice);
        String content = context.getResources().getString(R.string.network_time_out_retry_message);

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.setAlertDialogData(title, content);
                }
            }
        });
    }

    /**
     * A missing limit key leaves that slot unchanged, so after clearData it stays -1 and
     * getEduLimitText shows the error text. Index 0 is HU_LIMIT, 1 is SHEN_LIMIT and 2 is
     * KE_LIMIT.
     */
    private void onEduDataReceived(Map result) {
        eduRequested = true;
        eduDataReceived = true;

        if (result != null) {
            if (result.get("isEDuHidden") != null) {
                this.eduHidden = (Boolean) result.get("isEDuHidden");
            }

            if (result.get("HU_LIMIT") != null) {
                eduLimits[0] = (Long) result.get("HU_LIMIT");
            }

            if (result.get("SHEN_LIMIT") != null) {
                eduLimits[1] = (Long) result.get("SHEN_LIMIT");
            }

            if (result.get("KE_LIMIT") != null) {
                eduLimits[2] = (Long) result.get("KE_LIMIT");
            }

            // The quota row is drawn here without a sync tip; a later stock-list response redraws
            // it with eduSyncTip.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        view.setEDuViewData(getEduLimitText(), eduHidden, "", false);
                    }

                }
            });

            // Covers the case where the stock list arrived before the quotas.
            if (newStockDataReceived) {
                refreshApplyStocks();
            }
        }
    }

    /**
     * The dialog is shown only when the context is an Activity that is not finishing; otherwise it
     * is created but not displayed. A failing show stops the spinner and the exception is only
     * logged.
     */
    private void showProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }

        progressDialog = new HXProgressDialog(context, HXProgressDialog.STYLE_NO_MESSAGE);
        com.evtanix.ifind.tool.log.Log.i("Presenter", "context = " + context + " parallel recycle");
        try {
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            if (progressDialog != null) {
                progressDialog.stopRotation();
            }
            com.evtanix.ifind.tool.log.Log.printStackTrace(e);
        }
    }

    /**
     * Nulling the field lets the next showProgress build a new dialog instead of returning early.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Padding scales from apply_margin_15, e.g. 30px gives 45 top and bottom, 39 left and 36
     * right. Text after the first full-width colon is recolored; if there is no colon, indexOf
     * returns -1, so the coloring starts at index 0 and covers the whole string.
     */
    private void showEduHelp() {
        TextView eduHelpLayout = new TextView(context);
        int leftRight = (int) context.getResources().getDimension(R.dimen.apply_margin_15);
        int topBottom = (int) (leftRight * 1.5);
        eduHelpLayout.setPadding((int) (leftRight * 1.3), topBottom, (int) (leftRight * 1.2), topBottom);
        eduHelpLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.apply_stock_tip_dialog_bg));
        eduHelpLayout.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.font_34));
        int color = HxThemeManager.getSkinColor(context, R.color.question_dialog_titlebg);
        eduHelpLayout.setTextColor(color);
        eduHelpLayout.setLineSpacing(1.5f, 1.3f);
        String str = context.getResources().getString(R.string.edu_help_introduce);
        int posColon = str.indexOf("：");
        SpannableString ss = new SpannableString(ApplyCommUtil.buildColoredText(context, str, posColon + 1, str.length(), R.color.query_text_black));
        eduHelpLayout.setText(ss);
        if (view != null) {
            view.showHelpDialog(eduHelpLayout);
        }
        recordCbas("desedu");
    }


    /**
     * If needsRefresh is true, the stocks are applied at once. Otherwise requestXinGu(true) runs
     * first, and its callback either shows the updating popup, without applying, or applies the
     * list.
     */
    private void oneKeyApply() {
        if (view != null) {
            final List<ApplyStockEntity> list = view.getOneKeyApplyModel();
            WTModuleFileManager wtModuleFileManager = WTModuleFileManager.getInstance();
            if (wtModuleFileManager.needsRefresh()) {
                applyStocks(list);
            } else {
                final WTModuleFileManager.IXinGuDataReceiveListener callback = new WTModuleFileManager.IXinGuDataReceiveListener() {
                    @Override
                    public void onRefresh(boolean isNeedRefreshData) {
                        if (isNeedRefreshData) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showUpdatingPopup();
                                }
                            });
                        } else {
                            applyStocks(list);
                        }
                    }
                };

                wtModuleFileManager.requestXinGu(true, callback);
            }

            // A changed selection of 3 stocks is recorded as "sum3", a null list as "sum0", and an
            // unchanged selection as "moren".
            recordCbas(CommonStockApplyView.isChangeApplyData ? String.format("sum%s", list != null ? list.size() : 0)
                    : "moren");
        }
    }

    private void openTradeFrame() {
        TradeProxy.runOnMainThread(new EQGotoFrameAction(1, 5324));
    }

    /**
     * Ids come from setCurrentTab. 1 starts a one-key apply, 2 opens the trade frame, 3 shows
     * quota help, 4 toggles select-all, 5 opens notice settings, and 6 submits the confirmed
     * stocks.
     */
    private void handleBusiness(int businessId) {
        switch (businessId) {
            case 1: {
                oneKeyApply();
                break;
            }

            case 2: {
                openTradeFrame();
                break;
            }

            case 3: {
                showEduHelp();
                break;
            }

            case 4: {
                if (view != null) {
                    view.handleAllSelectEvent();
                }
                break;
            }

            case 5://申购通知.
            {
                openInformSetting(informAction);
                break;
            }

            case 6: {
                // Example: 2 confirmed stocks with a changed selection record "sum2.ok".
                recordCbasCount(confirmStocks.size());
                loadStockInfo(confirmStocks, new WTModuleFileManager.IStockInfoStatusListener() {
                    @Override
                    public void onStatusChanged() {
                        // The subclass listener may fire off the main thread, so onOneKeyFinished
                        // is posted to the handler.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onOneKeyFinished();
                            }
                        });
                    }
                });
                break;
            }

            default:
                break;
        }
    }

    /**
     * requestEdu returns at once when both request flags are set, so it fetches again only after
     * clearData has reset them. In the background only the view is reset.
     */
    private void onOneKeyFinished() {
        if (view != null) {
            view.resetPage();
            view.hideHexinDialog();
        }
        if (!isBackground) { // 若当前处于后台，不启动popup 返回到前台时再启动
            TradeProxy.notifyEvent4131();
            requestEdu();
        }

    }

    /**
     * Removing pending code 3 stops a stale timeout alert from appearing over a new load.
     */
    private void requestEdu() {
        if (handler != null) {
            handler.removeMessages(3);
        }
        if (eduRequested && newStockRequested) {
            Log.i("NewStockApplyOptimize", "edu has request already...");
            return;
        }

        Log.i("NewStockApplyOptimize", "doRequest: request hushen edu");
        model.requestApply(TYPE_EDU, callBack);

        // Progress shown here is closed by message 2 once the stock-list response has been
        // handled.
        Message message = Message.obtain();
        message.what = 1;
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    /**
     * Every usage event in this class goes through here with operation type 1 and no extra data.
     */
    private void recordCbas(String obj) {
        TradeCBASUtil.sendStockOperateCbas(1, obj, null);
    }

    private void recordCbasCount(int count) {
        recordCbas(CommonStockApplyView.isChangeApplyData ? String.format("sum%s.ok", count) : "moren.ok");
    }

    /**
     * 显示正在更新页面
     */
    private void showUpdatingPopup() {
        // 如果上下文为null，则不显示
        if (context == null) {
            return;
        }
        // 如果view为null，则不显示
        if (view == null) {
            return;
        }
        // 首次显示时创建popup
        if (loadingPopup == null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_view_toast, null);
            LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.linear);
            layout.setBackgroundResource(R.drawable.jiaoyi_progress_dialog_bg);
            TextView tipview = (TextView) contentView.findViewById(R.id.content);
            int color = HxThemeManager.getSkinColor(context, R.color.ifind_white_FFFFFE);
            tipview.setTextColor(color);
            tipview.setText(
                    HXCommonContext.getAppContext().getApplicationContext().getResources().getString(R.string.xingu_data_update));
            // The popup covers the whole window.
            loadingPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ColorDrawable dw = new ColorDrawable(context.getResources()
                    .getColor(R.color.black));
            dw.setAlpha(153);
            loadingPopup.setBackgroundDrawable(dw);
            loadingPopup.setFocusable(true);
            loadingPopup.setOutsideTouchable(false);
        }
        if (!loadingPopup.isShowing()) {
            // The view only supplies the window token; message 4 closes the popup after 1000 ms,
            // and dismissPopup nulls it, so the next call rebuilds it.
            loadingPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
            handler.sendEmptyMessageDelayed(4, 1000);
        }
    }

    /**
     * 加载申购的股票信息
     *
     * @param list 待申购股票列表
     */
    public abstract void loadStockInfo(List<ApplyStockEntity> list, WTModuleFileManager.IStockInfoStatusListener statusListener);

    /**
     * Reached from message 4 and from onRemove.
     */
    private void dismissPopup() {
        if (loadingPopup != null && loadingPopup.isShowing()) {
            loadingPopup.dismiss();
            loadingPopup = null;
        }
    }

    /**
     * Keeps the list object received from the view, not a copy, so later changes to that list show
     * up in the confirm dialog and in business 6.
     */
    private void setConfirmStocks(List<ApplyStockEntity> list) {
        this.confirmStocks = list;
    }


    /**
     * @param list 申购的股票列表数据
     */
    private void applyStocks(List<ApplyStockEntity> list) {
        if (checkApplyCounts(list)) {
            String ctrlParams = buildApplyParam(list);
            if (!TextUtils.isEmpty(ctrlParams)) {
                setConfirmStocks(list);
                model.requestApply(3, callBack, ctrlParams);//请求确认列表信息
            }
        }
    }

    /**
     * 监测申购输入框的值
     */
    private boolean checkApplyCounts(List<ApplyStockEntity> list) {
        // Stops at the first entry whose count is zero or negative and shows an alert naming that
        // stock. With a null view the check is skipped, and an empty list passes.
        for (final ApplyStockEntity item : list) {
            if (item.number <= 0 && view != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setAlertDialogData(null, String.format("请输入%s申购数量!", item.stockName));
                    }
                });
                return false;
            }
        }
        return true;
    }


    /**
     * On an empty result it alerts that a stock must be chosen and still returns that empty value,
     * which applyStocks treats as a stop.
     */
    private String buildApplyParam(List<ApplyStockEntity> list) {
        final String ctrlParam = ApplyCommUtil.buildOptimizeCtrlParams(list);
        if (TextUtils.isEmpty(ctrlParam)) {
            if (view != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setAlertDialogData(context.getString(R.string.notice), context.getResources()
                                .getString(R.string.apply_need_choice_a_stock));
                    }
                });
            }
        }
        return ctrlParam;
    }


    /**
     * canApplyFlag "1" with newCanApplyFlag "0" or "" gives true; "1" with "1", or a null
     * canApplyFlag, gives false.
     */
    private boolean isEduSyncNeeded() {
        if (TextUtils.equals(canApplyFlag, "1")) {
            return !TextUtils.equals(newCanApplyFlag, "1");
        }

        return false;
    }

    /**
     * False without a latest account of type 119. Otherwise it is true only when the stored apply
     * info for that login account has a time that WeituoDateTimeManager.isWithinDay accepts.
     */
    private boolean isPlanNow() {
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);

        if (account == null) {
            return false;
        }

        ApplyStockInfo info = getNoticeDataManager().getApplyStockInfo(account.getLoginAccount());
        return info != null && WeituoDateTimeManager.getInstance().isWithinDay(info.time, true);
    }

    /**
     * The default is the no-stock text with the "setinform" action. A notice time that is checked,
     * or not yet shown, formats the hour as is and pads the minute, e.g. 9:5 becomes "9" and "05",
     * using the plan-now or plan-next template, with "alterinform".
     */
    private void updateNoticeText() {
        NoticeTimeEntity timeEntity = getNoticeDataManager().getNoticeTime();
        String hourStr;
        String minuteStr;
        String noticeText = context.getResources().getString(R.string.no_stock_apply);
        this.actionText = context.getResources().getString(R.string.apply_click_setting);
        informAction = "setinform";
        if (timeEntity != null && (timeEntity.checkStatus || timeEntity.hasShow == false)) {
            hourStr = String.valueOf(timeEntity.hour);
            minuteStr = String.valueOf(timeEntity.minute);
            if (minuteStr.length() == 1) {
                minuteStr = "0" + minuteStr;
            }
            String planNext = context.getResources().getString(R.string.apply_plan_next);
            if (isPlanNow()) {
                planNext = context.getResources().getString(R.string.apply_plan_now);
            }

            noticeText = String.format(planNext, hourStr, minuteStr);
            this.actionText = context.getResources().getString(R.string.apply_click_change);
            informAction = "alterinform";
        }
        this.noticeText = noticeText;
    }

    /**
     * Needs both the Shanghai and Shenzhen quotas; the Kechuang slot picks the three-value or
     * two-value template. Example: {1000, 2000, -1} fills the two-value format with "1000" and
     * "2000", and any -1 in slot 0 or 1 gives the error text.
     */
    private String getEduLimitText() {
        /**
         * 科创板
         **/
        if (eduLimits[0] != -1 && eduLimits[1] != -1) {
            if (eduLimits[2] != -1) {
                return String.format(context.getResources().getString(R.string.apply_stock_edu_str_new), String.valueOf(eduLimits[0]),
                        String.valueOf(eduLimits[1])
                        , String.valueOf(eduLimits[2])
                );
            }
            return String.format(context.getResources().getString(R.string.apply_stock_edu_str),
                    String.valueOf(eduLimits[0]),
                    String.valueOf(eduLimits[1]));
        } else {//异常处理
            return context.getResources().getString(R.string.apply_limit_error);
        }
    }

    /**
     * 创建一个数据获取Model实例
     *
     * @return 返回一个Model实例
     */
    public abstract CommonApplyStockModel createApplyStockModel();

    /**
     * 创建一个CommonApplyStockNoticeDataManager实例
     *
     * @return 返回CommonApplyStockNoticeDataManager 实例
     */
    public abstract CommonApplyStockNoticeDataManager getNoticeDataManager();

    /**
     * 打开申购通知设置界面
     *
     * @param action 界面参数设置
     */
    public abstract void openInformSetting(String action);

    /**
     * The tab id is used directly as a business id for handleBusiness.
     */
    @Override
    public void setCurrentTab(int id) {
        handleBusiness(id);
    }

    /**
     * 创建一个申购时间设置View 实例
     *
     * @return 返回由 view_stock_apply_time_setting 布局生成的CommonApplyStockTimeSetting的子实例.
     */
    @Override
    public CommonApplyStockTimeSetting createTimeSettingView(ViewGroup parent, int noticeLayoutHeight) {

        int screenHeight = ScreenUtils.getScreenHeightLegacy(HXCommonContext.getAppContext());
        if (screenHeight != 0) {
            // ActionBar高度
            int actionBarHeight = UIFrameworkConfig.getActionBarHeight(context);

            // 底部Tab height
            int bottomTabbarHeight = HXCommonContext.getAppContext().getResources()
                    .getDimensionPixelSize(R.dimen.tabbar_height);

            // topstatus head height
            int topStatusHeaderHeight = context.getResources()
                    .getDimensionPixelSize(R.dimen.page_gg_zixun_pagenavi_height);
            // 一键增发文字高度
            int oneKeyEduHeight = context.getResources()
                    .getDimensionPixelSize(R.dimen.apply_one_key_edu_height);

            // 一键申购增发 界面需要占用高度
            int needHeight = context.getResources().getDimensionPixelSize(R.dimen.weituo_chicang_capital_line_height) + context.getResources()
                    .getDimensionPixelOffset(R.dimen.apply_one_key_button_height);

            int navbarHeight = 0;
            // The navigation bar is subtracted only when the current activity shows it.
            if (!UIFrameworkConfig.isNavigationBarHidden(TradeProxy.getCurrentActivity(), false)) {
                navbarHeight = UIFrameworkConfig.getNavigationBarHeight(context);
            }
            int space = screenHeight - actionBarHeight - bottomTabbarHeight - topStatusHeaderHeight - oneKeyEduHeight - noticeLayoutHeight
                    - navbarHeight; //剩余空间
            if (space <= needHeight) {
                // The cast requires the root of view_stock_apply_time_setting to be a
                // CommonApplyStockTimeSetting.
                return (CommonApplyStockTimeSetting) LayoutInflater.from(context).inflate(R.layout.view_stock_apply_time_setting, parent, false);
            }
        }

        return null;
    }

    @Override
    public void refreshStockData() {
        notifyApplyStatusChange();
    }

    /**
     * Resets the request flags so that the next requestEdu fetches again, and puts the quotas back
     * to -1. eduDataReceived, newStockDataReceived and the flag strings are kept, so after a reset
     * the first response of either kind already triggers refreshApplyStocks.
     */
    @Override
    public void clearData() {
        eduRequested = false;
        newStockRequested = false;
        eduHidden = false;
        eduLimits = new long[]{-1, -1, -1};
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (applyStocks != null) {
            applyStocks.clear();
        }
    }

    /**
     * Only registers for login events; data loading starts from a login success or from
     * onForeground.
     */
    @Override
    public void loadApplyList() {
        WeituoLoginManager.getInstance().addLoginStatusListener(this);
    }

    /**
     * Posted to the main thread. In the foreground, if needsRefresh is true it requests quotas at
     * once; otherwise it waits for requestXinGu(false) and then requests them whatever the
     * callback reports.
     */
    @Override
    public void handleLoginSuccssEvent(String old, String newId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.resetPage();
                    view.hideHexinDialog();
                }

                if (!isBackground) { // 若当前处于后台，不启动popup 返回到前台时再启动
                    TradeProxy.notifyEvent4131();
                    if (WTModuleFileManager.getInstance().needsRefresh()) {
                        requestEdu();
                    } else {
                        WTModuleFileManager.getInstance().requestXinGu(false, new WTModuleFileManager.IXinGuDataReceiveListener() {
                            @Override
                            public void onRefresh(boolean isNeedRefreshData) {
                                requestEdu();
                            }
                        });
                    }
                }
            }
        });

    }

    @Override
    public void handleLoginFailEvent() {

    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    /**
     * Does nothing unless the view exists and is VISIBLE. It pushes OneKeyApplyStockDataManager's
     * current stocks rather than applyStocks.
     */
    @Override
    public void notifyApplyStatusChange() {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        final List<ApplyStockEntity> list = OneKeyApplyStockDataManager.getInstance().getCurrentApplyStocks();
        if (list != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    view.updateApplyStockViewData(list);
                }
            });
        }
    }

    @Override
    public void onBackground() {
        isBackground = true;
    }

    /**
     * Clearing isBackground enables timeout alerts and the refresh after a one-key apply. Loading
     * follows the same needsRefresh branch as a login success, and the notice text is rebuilt
     * before it is shown.
     */
    @Override
    public void onForeground() {
        isBackground = false;

        TradeProxy.notifyEvent4131();
        if (WTModuleFileManager.getInstance().needsRefresh()) {
            requestEdu();
        } else {
            WTModuleFileManager.getInstance().requestXinGu(false, new WTModuleFileManager.IXinGuDataReceiveListener() {
                @Override
                public void onRefresh(boolean isNeedRefreshData) {
                    requestEdu();
                }
            });
        }

        updateNoticeText();
        if (view != null) {
            view.addNoticeText(noticeText, actionText);
        }

        OneKeyApplyStockDataManager.getInstance().setStatusListener(this);
        AutoApplyStockManager.getInstance().saveFirstPageClientEvent(true);
    }

    /**
     * Dismisses the popup and resets the data first. Removing all handler messages stops a pending
     * popup dismissal, timeout alert or posted view update. Nulling view makes the guarded
     * callbacks that remain into no-ops.
     */
    @Override
    public void onRemove() {
        dismissPopup();
        clearData();
        model.onRemove();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (callBack != null) {
            callBack = null;
        }

        view = null;
        WeituoLoginManager.getInstance().removeLoginStatusListener(this);
        OneKeyApplyStockDataManager.getInstance().clearListener();
    }

    /**
     * Rows whose length differs from FUNCTION_IDS.length are skipped. Columns 0 to 6 map in order
     * to code, name, price, max limit, quota, market and can-apply text, and the cloud-sync status
     * is applied before each row is added.
     */
    private void parseStockValues(String[][] values) {
        if (values != null) {
            for (String[] datas : values) {
                if (datas.length == ApplyConstants.FUNCTION_IDS.length) { // 解析xingu申购数据
                    ApplyStockEntity model = new ApplyStockEntity();
                    model.stockCode = datas[0];
                    model.stockName = datas[1];
                    model.price = datas[2];
                    model.maxLimitText = datas[3];
                    model.quotaText = datas[4];
                    model.marketId = datas[5];
                    model.canApplyLimitText = datas[6];

                    CloudSyncApplyStatusManager.getInstance().updateApplyStockModel(model);
                    applyStocks.add(model);
                }
            }
        }
    }

    /**
     * Runs only after quotas have been requested. Kechuang is tested first, so a market id that
     * matches both it and Shanghai gets slot 2; an entity matching none of the three markets keeps
     * its limits.
     */
    private void applyLimitsToEntities() {
        if (applyStocks != null && !applyStocks.isEmpty()) {
            if (eduRequested) {
                for (ApplyStockEntity model : applyStocks) {
                    if (ApplyCommUtil.isKechuangMarket(model.marketId)) {
                        model.updateApplyLimit(eduLimits[2], canApplyFlag, newCanApplyFlag);
                    } else if (ApplyCommUtil.isShanghaiMarket(model.marketId)) {
                        model.updateApplyLimit(eduLimits[0], canApplyFlag, newCanApplyFlag);
                    } else if (ApplyCommUtil.isShenzhenMarket(model.marketId)) {
                        model.updateApplyLimit(eduLimits[1], canApplyFlag, newCanApplyFlag);
                    }
                }
            }
        }
    }

    /**
     * Hands over the live applyStocks list together with the notice text computed earlier.
     */
    private void updateViewWithStocks() {
        if (newStockRequested) {
            if (view != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setApplyStockViewData(applyStocks);
                        view.addNoticeText(noticeText, actionText);
                    }
                });
            }
        }
    }

    /**
     * Cached properties are copied first, then quotas are applied, then the view is updated, so
     * the view sees the merged entities. It is called only once both responses have been received.
     */
    private void refreshApplyStocks() {
        OneKeyApplyStockDataManager.getInstance().copyCachedProperties(applyStocks);
        applyLimitsToEntities();
        updateViewWithStocks();
    }

    /**
     * Returns the live list, so callers see later clears and reparses.
     */
    List<ApplyStockEntity> getApplyStocks() {
        return applyStocks;
    }
}
