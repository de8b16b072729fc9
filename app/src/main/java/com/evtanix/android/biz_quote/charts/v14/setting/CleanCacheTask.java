/*
 * Clears the app's cache directories on a background thread while a popup shows progress.
 * onPreExecute shows the popup. doInBackground deletes each top-level entry of the internal cache,
 * and of the external cache when external storage is mounted, publishing a percentage after each
 * one, then resets other caches. onPostExecute marks completion, dismisses the popup, shows a
 * toast and requests entry config data.
 */
package com.evtanix.android.biz_quote.charts.v14.setting;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.KlineBSPointDataManager;
import com.evtanix.android.component.ad.HXCommonEntryConfig;
import com.evtanix.hxutils.util.FileUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.weituo.common.SonicUtil;
import com.evtanix.uicomponents.toast.HXToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.yggdrasil.Yggdrasil;

import java.io.File;

public class CleanCacheTask extends AsyncTask<Object, Integer, Integer> {
    private static final String CLEAN_SUCCESS_TOAST = "清除缓存成功";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be assigned before execute, since doInBackground reads the cache directories through
     * it.
     */
    public Context context;
    private PopupWindow popupWindow;
    private TextView tipsView;
    private ProgressBar progressBar;
    private View parentView;
    private static final int MAX_PROGRESS = 100;

    /**
     * Any of the views may be null; each use checks for it.
     */
    public CleanCacheTask(PopupWindow popupWindow, TextView mTvTips, ProgressBar pros, View mParentView) {
        this.popupWindow = popupWindow;
        this.tipsView = mTvTips;
        this.progressBar = pros;
        this.parentView = mParentView;
    }

    @Override
    public void onPreExecute() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10438, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPreExecute();
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null && this.parentView != null) {
            // The popup is centred over parentView.
            popupWindow.showAtLocation(this.parentView, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public Integer doInBackground(Object... params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 10439, new Class[]{Object[].class}, Integer.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        File[] cacheFiles = this.context.getCacheDir().listFiles();
        File[] sdCacheFiles = null;
        String sdStatus = Environment.getExternalStorageState();
        SonicUtil.destroyEngine();
        int internalNum = cacheFiles.length;
        // max counts the internal entries plus the external ones, the latter only when storage is
        // mounted and the external cache dir exists; it is the divisor for every percentage.
        int max = internalNum;
        if (Environment.MEDIA_MOUNTED.equals(sdStatus)) {
            File sdCacheDir = this.context.getExternalCacheDir();
            if (sdCacheDir != null) {
                sdCacheFiles = sdCacheDir.listFiles();
                max += sdCacheFiles.length;
            }
        } else {
            sdCacheFiles = null;
        }
        int count = 0;
        // Progress is cumulative across both loops: with 3 internal and 2 external entries, max is
        // 5 and the published values are 20, 40, 60 after the internal ones and 80, 100 after the
        // external ones. publishProgress runs only after at least one entry, so max is never 0
        // there.
        while (count < internalNum) {
            FileUtils.deleteRecursive(cacheFiles[count]);
            count++;
            publishProgress(Integer.valueOf((count * 100) / max));
        }
        if (sdCacheFiles != null) {
            int i = 0;
            while (i < sdCacheFiles.length) {
                FileUtils.deleteRecursive(sdCacheFiles[i]);
                i++;
                publishProgress(Integer.valueOf(((i + internalNum) * 100) / max));
            }
        }
        // After the files are deleted, KlineBSPointDataManager's cache is cleared and Yggdrasil
        // repositories are initialised again; the null result is only passed on to super in
        // onPostExecute.
        KlineBSPointDataManager.getInstance().clearAllCache();

        Yggdrasil.initRepositories();
        return null;
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        if (PatchProxy.proxy(new Object[]{values}, this, changeQuickRedirect, false, 10441, new Class[]{Integer[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.onProgressUpdate(values);
        if (this.progressBar != null) {
            // Runs on the main thread with a value published from doInBackground.
            this.progressBar.setProgress(values[0].intValue());
        }
    }

    @Override
    public void onPostExecute(Integer result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 10440, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPostExecute(result);
        TextView textView = this.tipsView;
        if (textView != null) {
            // Progress is forced to 100 here, which also covers the case where no entry was
            // deleted and nothing was published.
            textView.setText(R.string.cleaned);
        }
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            progressBar.setProgress(100);
        }
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        HXToast.makeTyped(HexinApplication.getApplication(), CLEAN_SUCCESS_TOAST, 0, 4000).show();
        HXCommonEntryConfig.getInstance().requestConfigData();
    }
}
