/*
 * Intercepts uncaught exceptions through the Cockroach library, writes a deduplicated crash log
 * and then reacts according to a per-page crash configuration. init must run first, because it
 * creates the two static maps, reads json/CrashConfig.json on a pool thread and installs the
 * handler whose callbacks drive the rest. Each callback calls saveCrashLog, which fills
 * ExceptionLogHelper's static fields and skips stacks already reported. The intercepted-crash
 * callbacks then call handleCurrentPageCrash, which restarts the app, posts a dialog or shows a
 * toast for the current frame, and call openFeedbackFrame. One instance is shared through
 * getInstance.
 */
package com.evtanix.ifind.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.exception.handler.DefaultExceptionHandler;
import com.evtanix.exception.handler.ExceptionHandler;
import com.evtanix.exception.handler.ExceptionLogHelper;
import com.evtanix.ifind.CrashMsgModel;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.net.hotupdate.HotUpdateCtrl;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.common.cache.ctrl.CacheCtrl;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.MD5Util;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.session.HangqingConfigManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.wanjian.cockroach.Cockroach;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类主要处理App全局异常拦截崩溃后的一些列问题
 */
public class CockroachManager {
    /**
     * 崩溃提示框
     */
    private CustomDialog crashDialog;
    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static CockroachManager instance;
    /**
     * Model for the frame handled by the latest handleCurrentPageCrash. It is reset to null on
     * each call.
     */
    private CrashMsgModel currentModel;
    /**
     * Maps a frame id to its crash model and is filled by loadCrashConfig. A listed id may map to
     * null, which means restart, while an id absent from the map gets no page reaction.
     */
    private static HashMap<Integer, CrashMsgModel> pageModels;
    /**
     * Holds MD5 digests of stack traces already logged. Only the keys matter, and every stored
     * value is null.
     */
    private static HashMap<String, Object> reportedDigests;
    private static Object lock = new Object();

    public static ChangeQuickRedirect changeQuickRedirect;

    public static CockroachManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 60000, new Class[0], CockroachManager.class);
        if (result.isSupported) {
            return (CockroachManager) result.result;
        }
        // Double-checked creation: the outer test skips locking once the instance exists, and the
        // inner one stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new CockroachManager();
                }
            }
        }
        return instance;
    }


    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59994, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both maps are recreated here, so the callbacks below depend on init having run. Calling
        // init again discards the recorded digests and the loaded page models.
        pageModels = new HashMap<>();
        reportedDigests = new HashMap<>();
        // The configuration is read off the calling thread, so a crash before reading finishes
        // finds pageModels empty or partial and gets no page reaction.
        HexinThreadPool.getExecutor().execute(
                new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60001, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        loadCrashConfig();
                    }
                });

        Cockroach.install(MiddlewareProxy.getAppContext(), new com.wanjian.cockroach.ExceptionHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMayBeBlackScreen(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 60004, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                android.util.Log.e("AndroidRuntime", "--->onUncaughtExceptionHappened:" + Looper.getMainLooper().getThread() + "<---", e);
                // This case restarts unconditionally, with the "重启" prefix and without consulting
                // the page configuration.
                saveCrashLog(e, "== 重启 ==");
                restartApp();
            }

            @Override
            public void onUncaughtExceptionHappened(Thread t, Throwable e) {
                if (PatchProxy.proxy(new Object[]{t, e}, this, changeQuickRedirect, false, 60002, new Class[]{Thread.class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                android.util.Log.e("AndroidRuntime", "--->onUncaughtExceptionHappened:" + t + "<---", e);
                saveCrashLog(e, "== 已拦截 ==");
                // A crash on a worker thread restarts the app at once, while a main-thread crash
                // is left to the page configuration. Page handling and the feedback frame run in
                // both cases.
                if (t != Looper.getMainLooper().getThread()) {
                    restartApp();
                }
                handleCurrentPageCrash();
                openFeedbackFrame();
            }

            @Override
            public void onBandageExceptionHappened(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 60003, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Same flow as an intercepted crash but with no thread check, so any restart comes
                // only from the page configuration.
                e.printStackTrace();
                saveCrashLog(e, "== 已拦截 ==");
                handleCurrentPageCrash();
                openFeedbackFrame();
            }

            // Entering safe mode triggers no action.
            @Override
            public void onEnterSafeMode() {
            }
        });
    }


    /**
     * 保存崩溃日志，同一堆栈只处理一次
     *
     * @param e   异常
     * @param msg 日志前缀
     */
    private void saveCrashLog(Throwable e, String msg) {
        if (PatchProxy.proxy(new Object[]{e, msg}, this, changeQuickRedirect, false, 59995, new Class[]{Throwable.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        android.util.Log.v("hhTest", "saveLog()");
        CacheCtrl.getInstance().flush();
        //拼出文件名
        Random random = new Random();
        // nextInt(99999) gives 0 to 99998, so names read prefix-N-yyyy-MM-dd HH:mm:ss.stacktrace.
        // The random part separates two crashes logged in the same second unless both draw the
        // same number.
        int randomNum = random.nextInt(99999);
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = formatter.format(date);
        String fileName = ExceptionLogHelper.fileNamePrefix + "-" + Integer.toString(randomNum) + "-" + time + ".stacktrace";
        // These statics are set before saveLog is called, and each crash overwrites the previous
        // crash's values.
        ExceptionLogHelper.crashTime = time;
        ExceptionLogHelper.phoneModel = Build.MODEL;
        ExceptionLogHelper.osVersion = Build.VERSION.RELEASE;
        HangqingConfigManager mgr = new HangqingConfigManager(MiddlewareProxy.getAppContext());

        ExceptionLogHelper.svnVersion = mgr.getSvnVerValue("svnver");
        ExceptionLogHelper.extraInfo = ExceptionLogHelper.buildExtraInfo();

        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            StringBuffer error = new StringBuffer(500).append(sw.toString());
            String className = e.getClass().getName();
            // "java.lang.NullPointerException" yields "NullPointerException". A name without a dot
            // leaves exceptionName at its earlier value.
            if (className.contains(".")) {
                ExceptionLogHelper.exceptionName = className.substring(className.lastIndexOf(".") + 1);
            }
            ExceptionLogHelper.stackTrace = error.toString();
            CommunicationService commService = CommunicationService.getInstance();
            if (commService != null) {
                // serviceStatus is set only when a CommunicationService instance exists; otherwise
                // the earlier value stays.
                ExceptionLogHelper.serviceStatus = commService.getCommunicationState() + "";
            }
        } catch (Throwable localThrowable) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            localThrowable.printStackTrace(pw);
            ExceptionLogHelper.stackTrace = sw.toString();
        }

        // The digest is taken before msg is prefixed, so the same stack reported by two callbacks
        // is written once. A null trace is never deduplicated.
        String digest = ExceptionLogHelper.stackTrace;
        if (digest != null) {
            digest = MD5Util.md5(digest);
            // Returning here skips the file write, although the ExceptionLogHelper fields above
            // are already overwritten.
            if (reportedDigests.containsKey(digest)) {
                return;
            }
            reportedDigests.put(digest, null);
        }
        // The prefix, such as "== 已拦截 ==", is joined directly with no separator.
        ExceptionLogHelper.stackTrace = msg + ExceptionLogHelper.stackTrace;
        try {
            // Both calls get the same fileName, and copyToLocal also gets the app's files
            // directory. Any throwable from them is caught, so the callback still goes on to page
            // handling.
            DefaultExceptionHandler.saveLog(MiddlewareProxy.getAppContext(), fileName);
            ExceptionHandler.copyToLocal(MiddlewareProxy.getAppContext(),
                    MiddlewareProxy.getAppContext().getFilesDir().getAbsolutePath(),
                    fileName);
        } catch (Throwable localObject) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            localObject.printStackTrace(pw);
        }

    }

    private void openFeedbackFrame() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59996, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The feedback frame opens only when Log.feedbackEnabled is set. The action runs against
        // the current Hexin frame.
        if (Log.feedbackEnabled) {
            EQGotoFrameAction eQGotoFrameAction = new EQGotoFrameAction(1, 11051);
            MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), eQGotoFrameAction);
        }
    }

    private void loadCrashConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59999, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Expected shape: {"pageId":[7],"7":{"style":2,"msg":"m"}}. Missing or empty text leaves
        // pageModels untouched.
        String json = HotUpdateCtrl.readText(MiddlewareProxy.getAppContext(), "json/CrashConfig.json");
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject crashConfig = new JSONObject(json);
                JSONArray pageIds = crashConfig.optJSONArray("pageId");
                // Without a "pageId" array the loop ends at once, and optInt turns a non-number
                // entry into 0.
                for (int i = 0; pageIds != null && i < pageIds.length(); i++) {
                    int pageId = pageIds.optInt(i);
                    if (pageModels != null) {
                        if (crashConfig.has(pageId + "")) {
                            JSONObject pageJo = crashConfig.optJSONObject(pageId + "");
                            // With the shape above, id 7 becomes CrashMsgModel(7, 2, "m"). A
                            // missing "style" gives 0, which handleCurrentPageCrash ignores, and a
                            // "7" value that is not an object gives a null model.
                            CrashMsgModel model = null;
                            if (pageJo != null) {
                                model = new CrashMsgModel(pageId, pageJo.optInt("style"), pageJo.optString("msg"));
                            }
                            pageModels.put(pageId, model);

                        } else {
                            // An id listed without its own key is stored with a null model, which
                            // handleCurrentPageCrash treats as restart.
                            pageModels.put(pageId, null);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 崩溃处理完后重启app
     */
    private void restartApp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59998, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(MiddlewareProxy.getAppContext(), Hexin.class);
        // NEW_TASK is required to start an activity from the application context, and CLEAR_TASK
        // removes the existing task so Hexin becomes its new root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        MiddlewareProxy.getAppContext().startActivity(intent);
    }

    /**
     * 按当前页面的崩溃配置处理：重启(1)、弹框(2)或提示(3)，无配置样式时重启
     */
    private void handleCurrentPageCrash() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59997, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int pageId = MiddlewareProxy.getCurrentFrameId();
        currentModel = null;
        // A frame with no entry gets no reaction at all and leaves currentModel null.
        if (!pageModels.containsKey(pageId)) {
            return;
        }
        currentModel = pageModels.get(pageId);
        // A null model or style 1 restarts the app. Styles other than 1, 2 and 3 match no branch
        // and do nothing.
        if (currentModel == null || currentModel.getStyle() == 1) {
            restartApp();
        } else if (currentModel.getStyle() == 2) {
            // Copied to a final local because a later crash may replace currentModel before the
            // posted runnable runs.
            final CrashMsgModel model = currentModel;
            // Posted to the main looper because the callback may run on any thread and Android
            // dialogs must be shown from the main thread.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60005, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // A dialog still showing is kept, so a new one is not stacked on it.
                    if (crashDialog != null && crashDialog.isShowing()) {
                        return;
                    }
                    CustomDialog.Builder builder = new CustomDialog.Builder(MiddlewareProxy.getAppContext());
                    builder.setMessage(model.getMsg()).setCancelable(false).setOutsideCancelable(false)
                            .setNegativeButton("继续", new DialogInterface.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 60007, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // "继续" only closes the dialog, and the app stays on the
                                    // current page.
                                    crashDialog.dismiss();
                                }
                            }).setPositiveButton("重启应用", new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 60006, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            restartApp();
                        }
                    });
                    // Kept so that a later style-2 crash can see whether this dialog is still
                    // showing.
                    crashDialog = builder.createAndShow();

                }
            });

        } else if (currentModel.getStyle() == 3) {
            // Style 3 only shows the configured message as a toast, with 2000 as its duration.
            ToastUtil.showToast(MiddlewareProxy.getAppContext(), currentModel.getMsg(), 2000);
        }
    }

}
