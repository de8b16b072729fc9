/*
 * Shows a loading dialog with a progress bar while two player plugins, whose keys come from
 * PluginConfigManager, are fetched through LoadPluginLogic, and reports completion through
 * ILoadCompleteListener. startLoading resets state and starts the download. The plugin listener
 * records each started key as a PluginDownloadBean in a synchronized map, and its progress, loaded
 * and failed callbacks post to the main-thread Handler, which updates the bar and calls onComplete
 * once every bean is finished. A failure or a cancel of the dialog calls PublicInterface.goBack.
 * cancelLoading sets the stopped flag, which the plugin callbacks and the dialog cancel handler
 * check before acting, and drops queued runnables.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.live;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;

import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.global_player.plugins.LoadPlugin;
import com.evtanix.ifind.istrategymodule.component.global_player.plugins.LoadPluginLogic;
import com.evtanix.ifind.istrategymodule.component.global_player.plugins.PluginConfigManager;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.controller.AudioFlowController;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qmuiteam.qmui.widget.QMUIProgressBar;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 直播间加载插件工具类
 */
public class LuyanLivingLoadPlugin {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Per-plugin download state, keyed in downloadBeans by plugin key; a new bean starts with size
     * 0, progress 0 and not finished.
     */
    public class PluginDownloadBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Byte size reported by onProgress; 0 until the first progress report, which isAllSized
         * uses to hold back the progress bar.
         */
        private long size;
        /**
         * Percent for this plugin alone, weighted by size in calculateProgress.
         */
        private int progress;
        private boolean finished;

        private PluginDownloadBean() {}
    }

    private Context context;
    private CustomDialog loadingDialog;

    /**
     * Set by createLoadingView when the dialog content is inflated; null until the dialog is first
     * shown.
     */
    private QMUIProgressBar progressBar;

    private Handler mainHandler;     // 主线程Handler，保证回调和UI在同一线程
    /**
     * Built lazily on the first startLoading and reused by later starts, including after
     * cancelLoading.
     */
    private LoadPluginLogic pluginLogic;
    private ILoadCompleteListener completeListener;

    /**
     * Created lazily by addDownloadBean as a synchronized map because onStart writes to it on the
     * caller's thread while the posted runnables read it on the main thread.
     */
    private Map<String, PluginDownloadBean> downloadBeans;  // 当前正在下载的插件列表
    /**
     * Sum of all bean sizes, fixed on the first calculateProgress that sees a nonzero sum and
     * cleared by resetState.
     */
    private long totalSize;
    /**
     * Set only by cancelLoading and cleared by startLoading; a true value makes pending and later
     * plugin callbacks return without touching state or UI.
     */
    private boolean stopped = false;

    /**
     * Only stores the arguments; nothing is loaded until startLoading runs.
     */
    public LuyanLivingLoadPlugin(Context context, ILoadCompleteListener completeListener) {
        this.context = context;
        this.completeListener = completeListener;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    // 回调监听器
    private LoadPlugin.IOnLoadPluginListener pluginListener = new LoadPlugin.IOnLoadPluginListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Called when a plugin key begins downloading; unlike the other callbacks it runs directly
        // rather than through mainHandler.
        @Override
        public void onStart(String key) {
            if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 66705, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (stopped){
                return;
            }
            // Registering the key here is what makes isAllFinished wait for this plugin; a
            // repeated key replaces its bean with a fresh one.
            addDownloadBean(key);
            showDialog();
        }

        @Override
        public void onLoaded(final String key) {
            if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 66703, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Posting keeps bean updates, the dialog and the completion callback on the main
            // thread, in the order the events arrived.
            mainHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66707, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (stopped){
                        return;
                    }
                    // An unknown key leaves every bean unchanged, yet the finish check below still
                    // runs.
                    if (downloadBeans != null) {
                        PluginDownloadBean bean = downloadBeans.get(key);
                        if (bean != null) {
                            bean.finished = true;
                        }
                    }

                    // Completion needs each registered bean finished, so with two keys onComplete
                    // fires only on the second onLoaded.
                    if (isAllFinished()) {       // 全部下载完成后
                        dismissDialog();
                        if (completeListener != null) {
                            completeListener.onComplete();
                        }
                    }
                }
            });
        }

        // Any single plugin failure ends the whole load: the dialog closes and the page is left
        // without calling onComplete.
        @Override
        public void onFailed(String key) {
            if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 66704, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            mainHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66708, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (stopped){
                        return;
                    }

                    dismissDialog();
                    PublicInterface.goBack();
                }
            });
        }

        // Reports a plugin's percent and total size; both are stored on its bean before the
        // combined value is computed.
        @Override
        public void onProgress(final String key, final int progress, final long size) {
            if (PatchProxy.proxy(new Object[]{key, new Integer(progress), new Long(size)}, this, changeQuickRedirect, false, 66706, new Class[]{String.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            mainHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66709, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (stopped){
                        return;
                    }
                    if (downloadBeans != null) {
                        PluginDownloadBean bean = downloadBeans.get(key);
                        if (bean != null) {
                            bean.progress = progress;
                            bean.size = size;
                        }
                    }

                    // Until every started plugin has reported a positive size the bar is left
                    // unchanged, so the weighting in calculateProgress has a fixed total to divide
                    // by.
                    if (isAllSized()) {  // 全部获取到size的情况
                        int currentProgress = calculateProgress();
                        if (progressBar != null) progressBar.setProgress(currentProgress);
                    }
                }
            });
        }
    };

    /**
     * Called from onStart; the map starts at capacity 2, matching the two keys passed to
     * LoadPluginLogic.
     */
    private void addDownloadBean(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 66693, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (downloadBeans == null) {
            downloadBeans = Collections.synchronizedMap(new HashMap<String, PluginDownloadBean>(2));
        }
        downloadBeans.put(key, new PluginDownloadBean());
    }

    /**
     * Combines plugin percents into one value weighted by each plugin's share of totalSize.
     */
    private int calculateProgress() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66699, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (downloadBeans != null) {
            if (totalSize == 0) {   // size只给一次
                totalSize = sumTotalSize();
            }

            // Guards the division below when no size has been reported yet.
            if (totalSize == 0)
                return 0;

            int result = 0;
            for (Map.Entry<String, PluginDownloadBean> entry : downloadBeans.entrySet()) {
                PluginDownloadBean bean = entry.getValue();
                if (bean != null) {
                    // Example: sizes 30 and 70 with progress 50 and 100 give totalSize 100, then
                    // 50 × 0.3 = 15 plus 100 × 0.7 = 70, so the bar shows 85; each term is
                    // truncated to an int before summing.
                    float percent = bean.size / (float) totalSize;
                    result += (int) (bean.progress * percent);
                }
            }
            return result;
        }
        return 0;
    }

    /**
     * Adds up bean sizes; gives 0 when the map is absent or no size has arrived.
     */
    private long sumTotalSize() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66700, new Class[0], Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        long sum = 0;
        if (downloadBeans != null) {
            for (Map.Entry<String, PluginDownloadBean> entry : downloadBeans.entrySet()) {
                PluginDownloadBean bean = entry.getValue();
                if (bean != null) {
                    sum += bean.size;
                }
            }
        }
        return sum;
    }

    /**
     * Used on completion, failure and cancelLoading; the isShowing check makes repeated calls
     * harmless.
     */
    private void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66696, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Inflates the dialog body and keeps its progress view so onProgress can update it.
     */
    private View createLoadingView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66694, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View view = View.inflate(context, R.layout.ifind_layout_dialog_plugin_loading, null);
        progressBar = view.findViewById(R.id.progress);
        return view;
    }

    /**
     * Clears the per-run state so a new startLoading does not count beans or the total size from
     * an earlier run; the map object itself is kept.
     */
    private void resetState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66692, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        totalSize = 0;
        if (downloadBeans != null) {
            downloadBeans.clear();
        }
    }

    /**
     * Returns false before any plugin has started, but true for a map that exists and is empty.
     */
    private boolean isAllFinished() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66697, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (downloadBeans != null) {
            for (Map.Entry<String, PluginDownloadBean> entry : downloadBeans.entrySet()) {
                PluginDownloadBean bean = entry.getValue();
                if (!bean.finished) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Unlike isAllFinished, returns true when the map is absent; it is only reached after a
     * progress callback.
     */
    private boolean isAllSized() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66698, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (downloadBeans != null) {
            for (Map.Entry<String, PluginDownloadBean> entry : downloadBeans.entrySet()) {
                PluginDownloadBean bean = entry.getValue();
                if (bean.size <= 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Builds the dialog once and reuses it; each onStart call lands here, but show is skipped when
     * it is already visible.
     */
    private void showDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66695, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (loadingDialog == null) {
            // Touches outside do not cancel, so the cancel listener below fires only through other
            // cancel paths such as the back key.
            loadingDialog = new CustomDialog.Builder(context)
                    .setUseCustomContent(true)
                    .setOutsideCancelable(false)
                    .create();
            loadingDialog.setContentView(createLoadingView());
            Window window = loadingDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                window.setGravity(Gravity.CENTER);
                params.x = 0;
                params.y = 0;
                params.width = LayoutParams.WRAP_CONTENT;
                params.height = LayoutParams.WRAP_CONTENT;
                // A dim amount of 0 leaves the screen behind the centred, wrap-content dialog
                // undimmed.
                params.dimAmount = 0f;
                window.setAttributes(params);
            }
        }
        if (loadingDialog != null) {
            // The listener is set again on every call; cancelling leaves the page unless loading
            // was stopped.
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCancel(DialogInterface dialog) {
                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 66702, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (stopped){
                        return;
                    }

                    PublicInterface.goBack();
                }
            });
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public interface ILoadCompleteListener {
        void onComplete();
    }

    /**
     * 外部调用：启动
     */
    public void startLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66690, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Clearing old beans before starting keeps a previous run's sizes and finished flags out
        // of this run's progress and completion checks.
        resetState();
        // Cleared after resetState so callbacks from this run are acted on again after an earlier
        // cancelLoading.
        stopped = false;

        // The keys, Wi-Fi prompt and listeners are fixed when the logic is first built; later
        // calls only restart it.
        if (pluginLogic == null) {
            String vitamioLibName = PluginConfigManager.getInstance().getVitamioLibName(context);
            String yaseaLibName = PluginConfigManager.getInstance().getYaseaLibName(context);
            String[] keys = {vitamioLibName, yaseaLibName};
            pluginLogic = new LoadPluginLogic.Builder(context).setKeys(keys)
                    .setNeedCheckWifi(!AudioFlowController.allow4G)
                    .setWifiDialogTip(context.getResources().getString(R.string.luyan_string_wifi_tip))
                    .setSureListener(new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Writes the shared flag, so confirming the mobile-data prompt once
                            // turns the Wi-Fi check off for logic built afterwards.
                            AudioFlowController.allow4G = true;
                        }
                    })
                    .setCancelListener(new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 66701, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Declining the mobile-data prompt leaves the page instead of loading.
                            PublicInterface.goBack();
                        }
                    })
                    .setListener(pluginListener)
                    .build();
        }

        // 拉起下载
        boolean canPull = pluginLogic.start();
        // When start returns false no download is pulled, so the caller is told it is complete
        // right away and no dialog is shown by this path.
        if (!canPull) {
            if (completeListener != null) {
                completeListener.onComplete();
            }
        }
    }

    /**
     * 外部调用：取消
     */
    public void cancelLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66691, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog is closed first so nothing stays on screen while the logic is cancelled.
        dismissDialog();
        resetState();
        // Set before pluginLogic.cancel so any callback triggered during or after cancelling
        // returns early.
        stopped = true;
        if (pluginLogic != null) {
            pluginLogic.cancel();
        }
        // A null token removes every runnable still queued on mainHandler, so posted progress,
        // loaded or failed updates from before the cancel never run.
        mainHandler.removeCallbacksAndMessages(null);
    }
}
