/*
 * Shows a non-cancelable progress dialog for a batch of one-key new-stock subscriptions, sends one
 * confirm request, and updates each stock's status in the dialog as answers or timeouts arrive.
 * show copies the entities into stockEntities, builds the dialog through createDialogView, and
 * starts the request through OneKeyApplyConfirmClient, unless a new-stock data refresh is needed
 * first; in that case it swaps the dialog for a short toast. The client's receive and timeout
 * paths write status into the shared ApplyStockEntity objects via updateStockStatus or
 * handleApplyResults. Those methods then post notifyProcess to the main-looper handler. Dismissing
 * the dialog always runs release and then lets PriorityDialogManager show the next queued dialog.
 */
package com.evtanix.ifind.weituo.apply.subscribe;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.commonservice.approvider.provider.WebProvider;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.action.EQGotoPageNaviAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.apply.ApplyCommUtil;
import com.evtanix.ifind.weituo.prioritydialog.PriorityDialogManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleFileManager;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一键申购进度框展示View
 */
public class OneKeyApplyProcessView {

    /**
     * Each method here first hands its arguments to PatchProxy.proxy with this field; when the
     * result reports isSupported, the method returns at once (with proxy.result where it returns a
     * value) and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used to inflate the dialog view, build the dialog and read the feedback title string.
     */
    private Context context;

    /**
     * Built lazily by showProgressToast and set back to null on dismissal, so each showing after a
     * dismissal inflates a fresh popup.
     */
    private PopupWindow toastWindow;

    /**
     * Assigned only in show; the button listeners and sendFeedback dereference it, so they depend
     * on show having built the dialog.
     */
    private CustomDialog dialog;

    /**
     * 进度框内容View
     */
    private OneKeyApplyProcessDialogView dialogView;

    /**
     * 一键申购信息列表
     */
    private ArrayList<ApplyStockEntity> stockEntities = new ArrayList<>();

    /**
     * 确认回调handler
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 88356, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // MSG_REFRESH is the only message handled; showProgressToast sends it 1000 ms after
            // showing the toast, so the toast closes itself after about one second.
            if (msg.what == MSG_REFRESH) {
                dismissToast();
            }
        }
    };

    private static final int MSG_REFRESH = 1;

    /**
     * Replaced by each startConfirmRequest call; release only releases the client held here at
     * that moment.
     */
    private OneKeyApplyConfirmClient confirmClient;

    /**
     * Package-private; callers outside this package can't create the view, and nothing is shown
     * until show is called.
     */
    OneKeyApplyProcessView(Context context) {
        this.context = context;

    }

    /**
     * 构建内容VIew
     *
     * @return
     */
    private OneKeyApplyProcessDialogView createDialogView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 88347, new Class[]{}, OneKeyApplyProcessDialogView.class);
        if (proxy.isSupported) {
            return (OneKeyApplyProcessDialogView) proxy.result;
        }
        // Inflated with no parent, so the layout's root element must be an
        // OneKeyApplyProcessDialogView or this cast throws ClassCastException.
        OneKeyApplyProcessDialogView dialogView = (OneKeyApplyProcessDialogView) LayoutInflater.from(context).inflate(R.layout.applypurchase_process_dialog, null);
        View btn_ok = dialogView.findViewById(R.id.btn_ok);
        View btn_feedback = dialogView.findViewById(R.id.btn_feedback);

        dialogView.findViewById(R.id.btn_check_weituo).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 88360, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Opens one of two navigation targets depending on whether YKUtils.isYkEnabled
                // holds for the account from getLatestAccount(119).
                if (YKUtils.isYkEnabled(WeituoAccountUtils.getLatestAccount(119))) {
                    TradeProxy.runOnMainThread(new EQGotoPageNaviAction(1, 2893, 2864));
                } else {
                    TradeProxy.runOnMainThread(new EQGotoFrameAction(1, 2610, false));
                }
                recordCbasClick("result.todaywt");
                // Dismissing triggers the OnDismissListener set in show, which runs release and
                // moves PriorityDialogManager to its next dialog; each of the three buttons ends
                // this way.
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 88361, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                recordCbasClick("result.quxiao");
                dialog.dismiss();
            }
        });
        btn_feedback.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 88362, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Runs before dismiss so that the screenshot built in sendFeedback can still
                // capture the dialog window while it is on screen.
                sendFeedback();
                recordFeedbackCbas();
                dialog.dismiss();
            }
        });
        return dialogView;
    }

    /**
     * 发送反馈
     */
    private void sendFeedback() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 88348, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        EQAction feedbackAction = new EQGotoFrameAction(1, 2804, false);
        String title = context.getResources().getString(R.string.feedback_and_opinion);
        String template = TradeProxy.getUrlByKey("trade_feedback_opinion_url", true);
        // The template from getUrlByKey gets "popup" as its first format argument; if it has no
        // placeholder, String.format ignores the extra argument and returns the template
        // unchanged.
        String url = String.format(template, "popup");
        Bitmap bitmap = null;
        Activity mainActivity = TradeProxy.getCurrentActivity();
        // With no current activity the bitmap stays null and the feedback page still opens, just
        // without a screenshot.
        if (mainActivity != null) {
            View mainDecoView = mainActivity.getWindow().getDecorView();
            mainDecoView.setDrawingCacheEnabled(true);
            mainDecoView.buildDrawingCache();
            if (mainDecoView.getDrawingCache() != null) {
                // Copied because the drawing cache is destroyed further down, and the screenshot
                // must outlive it.
                bitmap = Bitmap.createBitmap(mainDecoView.getDrawingCache());
            }
            if (dialog.getWindow() != null) {
                View dialogDecorView = dialog.getWindow().getDecorView();
                int[] dialogLocation = new int[2];
                // The dialog's on-screen position is the offset at which its image is drawn onto
                // the activity screenshot. For example, a dialog at (40, 600) is painted with its
                // top-left corner at those pixels.
                dialogDecorView.getLocationOnScreen(dialogLocation);
                dialogDecorView.setDrawingCacheEnabled(true);
                dialogDecorView.buildDrawingCache();
                if (dialogDecorView.getDrawingCache() != null) {
                    Bitmap dialogDrawingCache = dialogDecorView.getDrawingCache();
                    // The dialog image is only composited when the activity screenshot exists;
                    // otherwise it is dropped.
                    if (bitmap != null) {
                        Canvas mBitmapCanvas = new Canvas(bitmap);
                        mBitmapCanvas.drawBitmap(dialogDrawingCache, dialogLocation[0], dialogLocation[1], new Paint());
                    }
                }
                // Both views have their drawing cache destroyed and disabled again, so the caching
                // turned on here doesn't stay active after the capture.
                dialogDecorView.destroyDrawingCache();
                dialogDecorView.setDrawingCacheEnabled(false);
            }
            mainDecoView.destroyDrawingCache();
            mainDecoView.setDrawingCacheEnabled(false);
        }
        // The screenshot, the dialog's fail text and the "jyxg" event type are stored on the
        // WebProvider singleton before the browser frame opens, so the page launched below can
        // read them.
        WebProvider provider = WebProvider.INSTANCE;
        provider.setWebHandleScreenshot(bitmap);
        provider.setWebHandleContent(dialogView.getApplyFailContent());
        provider.setWebHandleEventType("jyxg");
        CommonBrowserEnity browserUtil = CommonBrowserUtil.createWithFontZoom(title, url, "no");
        EQGotoParam param = new EQGotoParam(19, browserUtil);
        feedbackAction.setParam(param);
        TradeProxy.runOnMainThread(feedbackAction);
    }

    /**
     * 根据stockCode 查找实体EntryItem
     *
     * @param stockCode
     * @return
     */
    private ApplyStockEntity findStockEntity(String stockCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockCode}, this, changeQuickRedirect, false, 88355, new Class[]{String.class}, ApplyStockEntity.class);
        if (proxy.isSupported) {
            return (ApplyStockEntity) proxy.result;
        }
        // Linear scan that returns the first entity whose stockCode equals the argument;
        // TextUtils.equals lets a null argument match only a null stockCode. It returns null when
        // nothing matches.
        for (ApplyStockEntity e : stockEntities) {
            if (TextUtils.equals(stockCode, e.stockCode)) {
                return e;
            }
        }
        return null;
    }

    /**
     * handle apply results
     *
     * @param applyResults
     */
    private void handleApplyResults(List<StockApplyResponse> applyResults) {
        if (PatchProxy.proxy(new Object[]{applyResults}, this, changeQuickRedirect, false, 88353, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty result list changes nothing and doesn't refresh the dialog.
        int tmpCount = WeiTuoUtil.listSize(applyResults);
        if (tmpCount > 0) {
            ApplyStockEntity entity;
            for (StockApplyResponse r : applyResults) {
                // Each response's getStockName value is matched against the entities' stockCode; a
                // response without a match is ignored.
                entity = findStockEntity(r.getStockName());
                if (entity != null) {
                    entity.status = r.getSuccessCode();
                    entity.failTips = r.getTips();
                    // Only code 2 copies the requested number into hasApplyNumber and stores the
                    // entrust status; any other code only replaces status and failTips.
                    if (r.getSuccessCode() == 2) {
                        entity.hasApplyNumber = entity.number;
                        entity.entrustStatus = r.entrustStatus;
                    }
                }
            }
            if (dialogView != null) {
                // Resource responses always end with notifyProcess(true), marking the progress as
                // finished, unlike text responses, which pass whether the current index is the
                // last.
                handler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 88363, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Checked again inside the runnable because release may set dialogView to
                        // null between posting and running.
                        if (dialogView != null) {
                            dialogView.notifyProcess(true);
                        }
                    }
                });
            }
        }
    }

    /**
     * 发起确认请求
     *
     * @param functionId 功能号
     * @param frameId 页面号
     * @param params 请求参数
     */
    private void startConfirmRequest(int functionId, int frameId, String params) {
        if (PatchProxy.proxy(new Object[]{functionId, frameId, params}, this, changeQuickRedirect, false, 88351, new Class[]{int.class, int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new client is built on every call; any earlier client is not released here.
        confirmClient = new OneKeyApplyConfirmClient();
        confirmClient.sendRequest(functionId, frameId, params);
    }

    /**
     * 记录CBAS点击
     *
     * @param cbasObj
     */
    private void recordCbasClick(String cbasObj) {
        if (PatchProxy.proxy(new Object[]{cbasObj}, this, changeQuickRedirect, false, 88350, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sends an operate statistic with the given object name; the button handlers pass names
        // such as result.todaywt and result.quxiao.
        TradeCBASUtil.sendOperateCbas(1, cbasObj, null);
    }

    /**
     * 记录feedback 页面统计
     */
    private void recordFeedbackCbas() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 88349, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The page model carries the same frame number, 2804, that sendFeedback navigates to, so
        // the statistic and the navigation refer to the same page.
        CbasJumpPageModel data = new CbasJumpPageModel(String.valueOf(2804));
        data.setmWebResourceId("free_help_feedback_trade");
        TradeCBASUtil.sendCbasWithTid(1, "_dialog.jiaoyitip.feedback", true, null, data);
    }

    /**
     * 显示等待动画提示框
     */
    private void showProgressToast() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 88345, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = TradeProxy.getCurrentActivity();
        // Without a current activity or its decor view there is nowhere to anchor the popup, so
        // nothing is shown and no dismissal message is sent.
        if (activity == null) {
            return;
        }
        ViewGroup contentParent = TradeProxy.getDecorView(activity);
        if (contentParent == null) {
            return;
        }
        if (toastWindow == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            View contentView = inflater.inflate(R.layout.dialog_view_toast, null);
            LinearLayout containerView = contentView.findViewById(R.id.linear);
            Drawable toastBg = SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_progress_dialog_bg);
            containerView.setBackground(toastBg);
            TextView contentTv = contentView.findViewById(R.id.content);
            contentTv.setTextColor(HxThemeManager.getSkinColor(activity, R.color.ifind_white_FFFFFE));
            Context context = HXCommonContext.getContext().getApplicationContext();
            contentTv.setText(context.getResources().getString(R.string.xingu_data_update));
            // The popup fills the whole screen so its background acts as a mask over the activity.
            toastWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ColorDrawable maskColor = new ColorDrawable(activity.getResources().getColor(R.color.black));
            // Alpha 153 out of 255 makes the black mask partly see-through.
            maskColor.setAlpha(153);
            toastWindow.setBackgroundDrawable(maskColor);
            toastWindow.setFocusable(true);
            toastWindow.setOutsideTouchable(false);
        }
        // Guarded so a second call while the toast is visible neither shows it twice nor queues
        // another dismissal message.
        if (!toastWindow.isShowing()) {
            toastWindow.showAtLocation(contentParent, Gravity.CENTER, 0, 0);
            handler.sendEmptyMessageDelayed(MSG_REFRESH, 1000);
        }
    }

    /**
     * 关闭进度提示框
     */
    private void dismissToast() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 88346, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (toastWindow != null && toastWindow.isShowing()) {
            toastWindow.dismiss();
            // Cleared so the next showProgressToast inflates a new popup instead of reusing this
            // one.
            toastWindow = null;
        }
    }

    /**
     * 更新该条新股信息的结果状态
     *
     * @param stockCode
     * @param result
     */
    private void updateStockStatus(String stockCode, String result, int status, final boolean last) {
        if (PatchProxy.proxy(new Object[]{stockCode, result, new Integer(status), new Byte(last ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 88354, new Class[]{String.class, String.class, int.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // An unknown code leaves every entity untouched, but the dialog is still notified below.
        ApplyStockEntity entity = findStockEntity(stockCode);
        if (entity != null) {
            entity.status = status;
            entity.failTips = result;
            // As in handleApplyResults, only status 2 copies the requested number into
            // hasApplyNumber.
            if (status == 2) {
                entity.hasApplyNumber = entity.number;
            }
        }
        if (dialogView != null) {
            // Timeouts call this from the Timer's background thread, so the view update is posted
            // to the main-looper handler rather than run directly.
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 88364, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (dialogView != null) {
                        // last is true only when the answered or timed-out stock was the final
                        // entry in stockEntities.
                        dialogView.notifyProcess(last);
                    }
                }
            });
        }
    }

    /**
     * 清理资源
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88352, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The client is released before stockEntities is cleared, because its release passes
        // stockEntities to OneKeyApplyStockDataManager.putApplyStocks.
        if (confirmClient != null) {
            confirmClient.release();
            confirmClient = null;
        }
        this.stockEntities.clear();
        if (dialogView != null) {
            // dialogView is nulled after onRemove, and the posted runnables check for null, so
            // updates arriving after release are skipped.
            dialogView.onRemove();
        }
        dialogView = null;
    }

    /**
     * 显示方法
     *
     * @param stockApplyList
     * @param limits
     * @param isHide
     * @param functionId
     * @param frameId
     * @param params
     * @param oneKeyResultDialogContent
     * @param listener
     */
    void show(List<ApplyStockEntity> stockApplyList, long[] limits, boolean isHide, final int functionId, final int frameId, final String params, String oneKeyResultDialogContent, final WTModuleFileManager.IStockInfoStatusListener listener) {
        if (PatchProxy.proxy(new Object[]{stockApplyList, limits, new Byte(isHide ? (byte) 1 : (byte) 0), new Integer(functionId), new Integer(frameId), params, oneKeyResultDialogContent, listener}, this, changeQuickRedirect, false, 88344, new Class[]{List.class, long[].class, Boolean.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class, WTModuleFileManager.IStockInfoStatusListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list shows nothing and immediately lets PriorityDialogManager move on,
        // so the dialog queue isn't left waiting.
        if (stockApplyList != null && stockApplyList.size() > 0) {
            // Appends rather than replaces; release is what empties the list between showings.
            this.stockEntities.addAll(stockApplyList);
            dialogView = createDialogView();
            // ArrayList.clone is shallow: the view gets its own list but shares the same entity
            // objects, so status changes made here show up in the view.
            dialogView.setApplyStockList((ArrayList) stockEntities.clone());
            dialogView.setUserEDuTips(limits, isHide);
            dialogView.setOneKeyResultDialogContent(oneKeyResultDialogContent);
            dialog = HXDialogFactory.createCustomViewDialog(context, dialogView);
            // Not cancelable, so the dialog can't be dismissed by back or an outside touch; the
            // buttons, and the refresh path below, close it instead.
            dialog.setCancelable(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 88357, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    release();
                    PriorityDialogManager.getInstance().processNext();
                }
            });
            dialog.show();
            TradeCBASUtil.sendOperateCbas(0, "_dialog.jiaoyitip.show", null);
            // When needsRefresh is true the confirm request is sent at once; otherwise
            // requestXinGu runs first and its callback decides.
            if (WTModuleFileManager.getInstance().needsRefresh()) {
                startConfirmRequest(functionId, frameId, params);
            } else {
                WTModuleFileManager.getInstance().requestXinGu(true, new WTModuleFileManager.IXinGuDataReceiveListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onRefresh(boolean need) {
                        if (PatchProxy.proxy(new Object[]{new Byte(need ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 88358, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A needed refresh replaces the dialog with the progress toast; since
                        // dismissing runs release, no confirm request is sent on this path.
                        if (need) {
                            handler.post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 88359, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    dialog.dismiss();
                                    showProgressToast();
                                }
                            });
                        } else {
                            // No refresh needed, so the confirm request goes out as in the branch
                            // above.
                            startConfirmRequest(functionId, frameId, params);
                        }
                    }
                });
            }

        } else {
            // Reached for a null or empty list.
            PriorityDialogManager.getInstance().processNext();
        }
    }

    /**
     * 一键申购确认结果请求
     */
    public class OneKeyApplyConfirmClient implements NetWorkClinet {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 确认当前请求序列标识
         */
        private String requestId;

        /**
         * Position in stockEntities of the stock whose answer is awaited; it starts at 0 and moves
         * forward once per text response or timeout.
         */
        int index = 0;

        /**
         * The currently scheduled timeout; a firing task compares itself with this field to know
         * whether it is still current.
         */
        TimerTask timeoutTask;

        /**
         * Created once on first scheduling and kept across stocks; only release cancels it.
         */
        Timer timer;

        OneKeyApplyConfirmClient() {
        }

        /**
         * Left empty; the request is sent through sendRequest instead.
         */
        @Override
        public void request() {
        }

        public void release() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 88373, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Deregistered from QueueManagement first, then the pending timeout and the timer are
            // stopped under the same lock used by receive and the timeout task.
            QueueManagement.removeClient(this);
            synchronized (this) {
                cancelTimeout();
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
            // requestId is null here if sendRequest never ran.
            OneKeyApplyStockDataManager.getInstance().putApplyStocks(requestId, stockEntities);
            requestId = null;
            index = 0;
        }

        public void sendRequest(int functionId, int frameId, String params) {
            if (PatchProxy.proxy(new Object[]{functionId, frameId, params}, this, changeQuickRedirect, false, 88369, new Class[]{int.class, int.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // The request is sent first, then requestId takes the current account key, then the
            // timeout for index 0 is scheduled.
            TradeProxy.notifyEvent4131();
            TradeProxy.sendRequestWithWait(functionId, frameId, QueueManagement.getInstanceId(this), params, true, true, false);
            requestId = ApplyCommUtil.getCurrentAccountKey();
            scheduleTimeout();
        }

        @Override
        public synchronized void receive(StuffBaseStruct stuffBaseStruct) {
            if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 88365, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                return;
            }
            cancelTimeout();
            // Only text responses advance index; a resource response updates entities in bulk, and
            // the timeout cancelled above isn't rescheduled for it.
            if (stuffBaseStruct instanceof StuffTextStruct) {
                handleTextResponse((StuffTextStruct) stuffBaseStruct);
                advanceIndex();
            } else if (stuffBaseStruct instanceof StuffResourceStruct) {
                parseResourceResponse((StuffResourceStruct) stuffBaseStruct);
            }
        }

        void advanceIndex() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 88371, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Example with 3 stocks: answers at index 0 and 1 each schedule a new 20-second
            // timeout; after index 2, index becomes 3, which is not below 3, so the timeout is
            // cancelled and no further wait is pending.
            index++;
            if (index < stockEntities.size()) {
                scheduleTimeout();
            } else {
                cancelTimeout();
            }
        }

        void scheduleTimeout() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 88370, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (timer == null) {
                timer = new Timer("OneKey_Apply_Timer");
            }
            // Any earlier task is cancelled and cleared before the new one replaces it, so at most
            // one timeout is pending.
            if (timeoutTask != null) {
                cancelTimeout();
            }
            timeoutTask = new TimerTask() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 88375, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    Log.d("NewStockApply", "one key apply confirm timeout");

                    synchronized (OneKeyApplyConfirmClient.this) {
                        // A task that was cancelled after it had already started waiting for the
                        // lock finds a different or null timeoutTask and does nothing.
                        if (timeoutTask != this) {
                            return;
                        }
                        handleTimeout();
                        advanceIndex();
                    }
                }
            };

            // Each stock gets 20 seconds for its answer before it is marked as timed out.
            timer.schedule(timeoutTask, 20 * 1000L);
        }

        void cancelTimeout() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 88374, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (timeoutTask != null) {
                // TimerTask.cancel only stops a run that has not started; one that is already
                // running is stopped by the identity check in run.
                timeoutTask.cancel();
                timeoutTask = null;
            }
        }

        private void handleTextResponse(StuffTextStruct entity) {
            if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 88367, new Class[]{StuffTextStruct.class}, Void.TYPE).isSupported) {
                return;
            }
            String content = entity.getContent();
            int status = 0;
            // Response id 3004 maps to status 2 and every other id to status 0.
            if (entity.getId() == 3004) {
                status = 2;
            }

            String stockCode = "";
            String result = "";
            if (!TextUtils.isEmpty(content)) {
                // 内容格式: 股票代码||结果
                String[] s = content.split("\\|\\|");
                if (s.length >= 2) {
                    stockCode = s[0];
                    result = s[1];
                }
            }
            // Without a code in the content, the answer is attributed to the stock at the current
            // index, with an empty result text.
            if (TextUtils.isEmpty(stockCode) && stockEntities.size() > index) {
                stockCode = stockEntities.get(index).stockCode;
            }

            // isLastIndex is read before receive calls advanceIndex, so it refers to the stock
            // just answered.
            updateStockStatus(stockCode, result, status, isLastIndex());
        }

        private boolean isLastIndex() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 88368, new Class[]{}, Boolean.TYPE);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
            // For 3 stocks this is true only at index 2.
            return index == stockEntities.size() - 1;
        }

        private void parseResourceResponse(StuffResourceStruct entity) {
            if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 88366, new Class[]{StuffResourceStruct.class}, Void.TYPE).isSupported) {
                return;
            }
            byte[] buf = entity.getBuffer();
            String content;
            try {
                // The buffer is decoded as GBK; decoding or JSON errors are only logged, and no
                // entity changes.
                content = new String(buf, "GBK");
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                Log.d("NewStockApply", "OneKeyApplyConfirmClient receive=" + content);
                JSONObject root = new JSONObject(content);
                Iterator<String> keys = root.keys();
                List<StockApplyResponse> list = new ArrayList<>();
                StockApplyResponse resp;
                JSONObject rObj;
                String key;
                // Each top-level key becomes one StockApplyResponse; a key whose value isn't an
                // object still yields a response carrying just the key.
                while (keys.hasNext()) {
                    key = keys.next();
                    rObj = root.optJSONObject(key);
                    resp = new StockApplyResponse(key);
                    if (rObj != null) {
                        resp.finalSgResult = rObj.optString("finalSGResult");
                        resp.entrustStatus = rObj.optString("wtzt");
                        resp.sgResult = rObj.optString("sgResult");
                        resp.successFlag = rObj.optString("isSucess");
                    }
                    list.add(resp);
                }
                handleApplyResults(list);
            } catch (UnsupportedEncodingException e) {
                Log.printStackTrace(e);
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }

        }

        private void handleTimeout() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 88372, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The bounds check means a timeout that fires after every index has been used updates
            // nothing; advanceIndex still runs afterwards.
            if (stockEntities != null && stockEntities.size() > index && index >= 0) {
                ApplyStockEntity t = stockEntities.get(index);
                // A timed-out stock gets status 0 and the fixed text 请求超时 ("request timed out") as
                // its fail tip.
                updateStockStatus(t.stockCode, "请求超时", 0, isLastIndex());
            }
        }
    }
}
