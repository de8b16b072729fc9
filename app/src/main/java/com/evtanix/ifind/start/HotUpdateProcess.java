/*
 * Decides at launch whether to check for a hot update, asks HotUpdateCtrl for one, and holds the
 * launch only while an update screen is up. startUpdate skips the check inside the interval;
 * otherwise it registers this object as both listeners and configures the request. requestSuccess
 * or requestFailed then either continue the launch or put a HotUpdateControl screen on the
 * activity, and updateFinish hands the model to that screen for install. Every exit goes through
 * continueLaunch, which notifies processListener at most once and cancels the 15-second fallback
 * timer.
 */
package com.evtanix.ifind.start;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.evtanix.app.URLParse;
import com.evtanix.commonservice.approvider.interfaces.IHotUpdateProcessListener;
import com.evtanix.ifind.login.CookieManager;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.net.hotupdate.HotUpdateCtrl;
import com.evtanix.ifind.net.hotupdate.HotUpdateModel;
import com.evtanix.ifind.net.hotupdate.IHotUpdateListener;
import com.evtanix.ifind.net.hotupdate.IHotUpdateResultListener;
import com.evtanix.ifind.start.monitor.AppExperience;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@KeepNotProguard
public class HotUpdateProcess implements IHotUpdateListener, IHotUpdateResultListener {
    private static final String TAG = "HotUpdateProcess";
    /**
     * Patch hook read by every PatchProxy.proxy call below; while it is null, each method runs its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static final String KEY_UPDATE_URL = "hotupdate";
    /**
     * Suffix on a model type that marks an update as silent; such updates never bring up the
     * install screen.
     */
    static final String TYPE_END_SILENCE = "_silence";
    static final String TYPE_ROBUST = "robust";
    static final String TYPE_TINKER = "tinker";

    /**
     * Default hours between checks; the switch_hot_update_interval code switch can override it in
     * needUpdate.
     */
    static final int HOT_UPDATE_TIME_INTERVAL = 4; //间隔多久检测一次热更新（小时）
    private static final String KEY_HOT_UPDATE = "sp_key_hot_update";
    private static final String HOT_UPDATE_TIME = "hot_update_time";
    private static final long HOT_UPDATE_TIME_OUT = 15 * 1000; //热更新界面 最长显示时间 15秒

    /**
     * One hour in milliseconds, used to turn the interval in hours into a span comparable with
     * currentTimeMillis.
     */
    private static final int HOUR_TIME = 3600 * 1000;

    private final Activity activity;
    /**
     * Must be set before the flow ends, because continueLaunch only notifies a listener present at
     * that moment.
     */
    private IHotUpdateProcessListener processListener;

    private HotUpdateControl updateControl;
    /**
     * Created lazily in requestSuccess on the main looper; its only job here is the timeout
     * posting.
     */
    private Handler handler;

    public HotUpdateProcess(Activity activity) {
        this.activity = activity;
    }

    public void setProcessListener(IHotUpdateProcessListener processListener) {
        this.processListener = processListener;
    }

    void startUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84413, new Class[0], void.class).isSupported) {
            return;
        }
        Log.d(TAG, "startUpdate()");

        // Marks the start of the "hu" stage and continueLaunch records its end, so the span covers
        // the whole update step, including time spent on the update screen.
        AppExperience.getInstance().setNodeStartTime(1, "hu", System.nanoTime());

        // Inside the interval no request is made and the saved time is left unchanged, so the next
        // launch measures from the same last check.
        if (!needUpdate()) {
            continueLaunch();
            return;
        }

        HotUpdateCtrl hotUpdateCtrl = HotUpdateCtrl.getInstance(activity.getApplicationContext());

        Log.d(TAG, "startUpdate start");
        URLParse urlParser = MiddlewareProxy.getUrlParser();
        // Without a shared parser from MiddlewareProxy, a private one is built from the hot-update
        // URL files.
        if (urlParser == null) {
            urlParser = initUrlParse();
        }
        Log.d(TAG, "startUpdate end");
        String url = urlParser.getServerFixedUrl(activity.getApplicationContext(), KEY_UPDATE_URL);

        String lastUserName = UserInfoManager.Companion.getInstance().getLastUserName();
        String lastUserId = UserInfoManager.Companion.getInstance().getLastLoginUserId();
        Log.d(TAG, "startUpdate lastUserName $lastUserName lastUserId = $lastUserId");
        String strCookie = CookieManager.Companion.getInstance().buildCookieString(null, lastUserName, lastUserId);
        Log.d(TAG, "startUpdate urlStr $urlStr cookie = $cookie");

        // The listeners are set first so that callbacks arising from the configureWithExtUrl call
        // below reach this object.
        hotUpdateCtrl.setUpdateListener(this);
        hotUpdateCtrl.setResultListener(this);
        hotUpdateCtrl.setTimeOut(100);
        hotUpdateCtrl.setForceSilence(true);
        hotUpdateCtrl.configureWithExtUrl("engine_", "_ifind.bundle.zip", url, null, "ifindAPP", strCookie);
    }

    private boolean needUpdate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84414, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean flag = false;
        long lastUpdateTime = SPConfig.readLong(activity, KEY_HOT_UPDATE, HOT_UPDATE_TIME);
        long currentTime = System.currentTimeMillis();
        Log.d(TAG, "needUpdate lastUpdateTime = $lastUpdateTime currentTime = $currentTime");
        // Example: with the default of 4, checkTime is 4 * 3,600,000 = 14,400,000 ms. A launch 3
        // hours after the last check gives time 10,800,000, which is below checkTime, so no check
        // runs.
        long checkTime = CodeSwitch.getSwitchValue("switch_hot_update_interval", HOT_UPDATE_TIME_INTERVAL) * HOUR_TIME;
        long time = currentTime - lastUpdateTime;
        // If the clock is set back, time goes negative, and no check runs until the interval has
        // passed again from the stored value.
        flag = time >= checkTime;
        Log.d(TAG, "needUpdate time = $time checkTime = $checkTime");

        return flag;
    }

    private URLParse initUrlParse() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84417, new Class[0],
                URLParse.class);
        if (result.isSupported) {
            return (URLParse) result.result;
        }
        URLParse.loadIndexSettings(activity.getApplicationContext());

        URLParse mUrlParse = new URLParse();
        mUrlParse.loadConfig(activity.getApplicationContext(), "urls/hotupdate_urls.xml", "urls/hotupdate_urls_base.xml");
        return mUrlParse;
    }

    private void saveUpdateTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84415, new Class[0], void.class).isSupported) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        Log.d(TAG, "saveUpdateTime currentTime = $currentTime");
        // Called on both request outcomes, so a failed request also waits a full interval before
        // the next check.
        SPConfig.writeLong(activity, KEY_HOT_UPDATE, HOT_UPDATE_TIME, currentTime);
    }


    private boolean silenceUpdate(HotUpdateModel hotUpdateModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hotUpdateModel}, this, changeQuickRedirect, false, 84418,
                new Class[]{HotUpdateModel.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String type = hotUpdateModel.getType();
        if (type != null) {
            // For example, "robust_silence" ends with the suffix and is silent, while "robust" is
            // not; a null type is never silent.
            return type.endsWith(TYPE_END_SILENCE);
        } else {
            return false;
        }
    }

    /**
     * 热更新请求结束
     *
     * @param hotUpdateModel 如果needUpdate 为FALSE, 该值为空
     */
    @Override
    public boolean requestSuccess(boolean needUpdate, HotUpdateModel hotUpdateModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(needUpdate ? (byte) 1 : (byte) 0), hotUpdateModel},
                this, changeQuickRedirect, false, 84410, new Class[]{boolean.class, HotUpdateModel.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Log.d(TAG, "startRequest needUpdate = $needUpdate");
        //1. 记录时间
        saveUpdateTime();
        // needUpdate is tested first, so a null model (no update) never reaches silenceUpdate.
        // This path returns false, and true is returned only once the update screen is up.
        if (!needUpdate || silenceUpdate(hotUpdateModel)) {
            //1.1 无需更新 则继续
            //1.2 静默更新 继续
            continueLaunch();
            return false;
        }

        //2. 开始更新流程
        updateControl = new HotUpdateControl(activity);
        updateControl.setListener(this::continueLaunch);

        //3. 显示界面
        activity.setContentView(updateControl.createView());

        //4. 显示初始进度加载框
        updateControl.setButtonsVisible(false);
        updateControl.setLoadingVisible(true);

        //5. 启动15秒定时器, 15秒后继续启动
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            // After 15 seconds the launch continues even if an install is still running or the
            // user has pressed nothing.
            handler.postDelayed(this::continueLaunch, HOT_UPDATE_TIME_OUT);
        }

        return true;
    }

    @Override
    public void requestFailed(boolean retry) {
        if (PatchProxy.proxy(new Object[]{new Byte(retry ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                84411, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        Log.d(TAG, "requestFailed retry = $retry");
        saveUpdateTime();
        // The launch continues at once whatever retry says; retry is only logged.
        continueLaunch();
    }

    @Override
    public void startRequest(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 84409, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Only logs; the url argument is not used.
        Log.d(TAG, "startRequest param = $param");
    }

    @Override
    public boolean updateFinish(HotUpdateModel hotUpdateModel, boolean needUpdate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hotUpdateModel, new Byte(needUpdate ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 84412, new Class[]{HotUpdateModel.class, boolean.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Relies on requestSuccess having built updateControl. When needUpdate is false nothing
        // happens, and true is returned either way.
        if (needUpdate) {
            //需要更新
            updateControl.startInstall(hotUpdateModel);
        }
        return true;
    }

    private void continueLaunch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84416, new Class[0], void.class).isSupported) {
            return;
        }
        Log.d(TAG, "continueLaunch()");
        AppExperience.getInstance().setNodeEndTime(1, "hu", System.nanoTime());

        // Reset on every exit path, including the early skip in startUpdate where no request was
        // made.
        HotUpdateCtrl.getInstance(activity.getApplicationContext()).reset();
        if (processListener != null) {
            // Copying to a local and clearing the field before the call keeps onProcessFinished to
            // one run, even if the listener leads back into this method.
            IHotUpdateProcessListener listener = processListener;
            processListener = null;
            listener.onProcessFinished();
        }

        //取消所有Runnable. 避免15秒后再调用 可能导致重复启动..
        if (handler != null) {
            // continueLaunch can be reached from both the timeout and the UI, so later paths find
            // the listener already cleared, while the pending timeout is cleared.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
