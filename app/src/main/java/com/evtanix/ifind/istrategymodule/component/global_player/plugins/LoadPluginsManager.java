/*
 * Downloads a plugin APK into the app-private pluginAPKs directory, and asks the user first when
 * Wi-Fi is not connected. downloadPlugin is the entry point: on Wi-Fi it calls startDownload
 * directly, otherwise showConfirmDialog shows a dialog whose OK button calls startDownload and
 * whose cancel button calls the caller's OnCancelListener. startDownload runs the blocking
 * download on a pool thread and reports failure through the DownLoadListener. cancelDownload stops
 * the download started last. One shared instance comes from getInstance and is dropped by reset.
 */
package com.evtanix.ifind.istrategymodule.component.global_player.plugins;

import android.content.Context;
import android.view.View;

import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.DialogFactory;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.net.download.HttpDownLoad;
import com.evtanix.ifind.net.download.HttpDownLoad.DownLoadListener;
import com.evtanix.ifind.net.download.HttpDownLoad.OnStartDownLoadListener;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.android.component.supercall.util.download.tools.NetUtils;
import com.evtanix.ifind.tool.util.HexinUtils;

import java.io.File;
import java.io.IOException;

/**
 * 插件加载
 */
public class LoadPluginsManager {
    /** 插件文件目录 */
    private static final String PLUGIN_APK_DIR = "pluginAPKs";
    
    /**
     * Created on the first getInstance call and cleared by reset, so the next getInstance builds a
     * new manager.
     */
    private static LoadPluginsManager instance;
    /**
     * Volatile because startDownload assigns it on the calling thread while cancelDownload may read
     * it on another; it always holds the most recently started download.
     */
    private volatile HttpDownLoad downLoader;
    
    private LoadPluginsManager() {}
    
    /**
     * The outer null test skips the lock once the instance exists; the inner test stops two
     * threads that both saw null from each creating one.
     */
    public static LoadPluginsManager getInstance() {
        if (instance == null) {
            synchronized (LoadPluginsManager.class) {
                if (instance == null) {
                    instance = new LoadPluginsManager();
                }
            }
        }
        return instance;
    }
    
    /**
     * 弹窗确认是否下载插件
     */
    private void showConfirmDialog(final Context context, final String url, final String apkName,
            final OnStartDownLoadListener onStartDownLoadListener,
            final DownLoadListener downLoadListener, final OnCancelListener onCancelListener) {
        // The OK and cancel buttons are looked up by id in this dialog's layout below, so that
        // layout must contain ok_btn and cancel_btn.
        final CustomDialog dialog = DialogFactory.createConfirmDialog(context,
                context.getString(R.string.download_plugins_msg),
                context.getString(R.string.button_cancel),
                context.getString(R.string.install_immediately));
        
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Dismissed first; startDownload only queues work on the pool, so this click
                // handler returns at once.
                dialog.dismiss();
                startDownload(context, url, apkName, onStartDownLoadListener, downLoadListener);
            }
        });
        
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // onCancelListener may be null, in which case cancelling only closes the dialog.
                if (onCancelListener != null) {
                    onCancelListener.onCancel();
                }
            }
        });
        dialog.show();
    }
    
    /**
     * Returns as soon as the task is queued; the onFailed calls made here run on the pool thread,
     * not the caller's thread.
     */
    private void startDownload(final Context context, final String url, final String apkName,
            final OnStartDownLoadListener onStartDownLoadListener,
            final DownLoadListener downLoadListener) {
        // The pool task uses its own local downloader; the field only tracks the latest one.
        final HttpDownLoad loader = new HttpDownLoad(context);
        // Set before the task is queued, so cancelDownload reaches this loader as soon as
        // startDownload returns.
        this.downLoader = loader;
        HexinThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Starting at 0 means an IOException leaves it 0, so the -1 check below does not
                // send a second onFailed for the same failure.
                int returnCode = 0;
                loader.setOnStartDownLoadListener(onStartDownLoadListener);
                loader.setDownLoadListener(downLoadListener);
                // getDir creates the private directory if needed; the path passed to download ends
                // with a separator.
                String savePath = context.getDir(PLUGIN_APK_DIR, Context.MODE_PRIVATE).getAbsolutePath() + File.separator;
                try {
                    returnCode = loader.download(url, apkName, savePath);
                } catch (IOException e) {
                    e.printStackTrace();
                    downLoadListener.onFailed();
                }
                // Only a -1 return counts as failure here; any other value produces no callback
                // from this method.
                if (returnCode == -1) {
                    downLoadListener.onFailed();
                }
            }
        });
    }
    
    /**
     * A caller still holding the old instance keeps a manager whose downLoader is null, so its
     * cancelDownload does nothing.
     */
    public void reset() {
        downLoader = null;
        instance = null;
    }
    
    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * 下载插件
     */
    public void downloadPlugin(Context context, String url, String apkName,
                               OnStartDownLoadListener onStartDownLoadListener,
                               DownLoadListener downLoadListener,
                               OnCancelListener onCancelListener) {
        // Only Wi-Fi skips the prompt; mobile data or no connection shows the confirm dialog
        // first.
        if (NetUtils.isWifiConnected()) {
            startDownload(context, url, apkName, onStartDownLoadListener, downLoadListener);
        } else {
            showConfirmDialog(context, url, apkName, onStartDownLoadListener, downLoadListener, onCancelListener);
        }
    }
    
    /**
     * Before any download starts, or after reset, nothing happens.
     */
    public void cancelDownload() {
        if (this.downLoader != null) {
            this.downLoader.stopDownload();
        }
    }
}
