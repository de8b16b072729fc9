/*
 * Keeps one lazily created manager holding a Vector of EQSiteFileFetch download tasks.
 * downloadFile checks the bean with checkBean, skips a bean equal to one already queued, then adds
 * and starts a fetch. downloadApkUseService instead hands the bean to AppUpgradeService and adds
 * nothing to the list. cancelApkTasks cancels and closes every task but drops only those whose
 * file name ends in .apk; release calls it and clears the singleton. Loops over the list lock the
 * Vector itself.
 */
package com.evtanix.netmodule.update;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Vector;

public class EQDownloadManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tag passed to the project's Log helper.
     */
    private static String TAG = "EQDownloadManager";
    private static EQDownloadManager instance = null;
    /**
     * Vector methods lock one by one, so the loops below also lock the Vector to keep iteration
     * from racing with add or remove.
     */
    private Vector<EQSiteFileFetch> siteFileFetches = new Vector<EQSiteFileFetch>();

    private EQDownloadManager() {
    }

    /**
     * Creates the instance on first use. After release, the next call makes a fresh manager with
     * an empty task list.
     */
    public static EQDownloadManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 106879, new Class[0], EQDownloadManager.class);
        if (proxyResult.isSupported) {
            return (EQDownloadManager) proxyResult.result;
        }
        if (instance == null) {
            instance = new EQDownloadManager();
        }
        return instance;
    }


    /**
     * Any exception thrown while cancelling is printed and swallowed before the reference is
     * cleared, in which case the old instance stays in place.
     */
    public static void release() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 106883, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (EQDownloadManager.instance != null) {
                EQDownloadManager.instance.cancelApkTasks();
                EQDownloadManager.instance = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts AppUpgradeService by class name, with the bean placed in the extras as a
     * Serializable. Returns true whenever startService does not throw, which does not confirm that
     * the service exists or ran.
     */
    private boolean startDownloadService(Context context, EQSiteInfoBean siteInfoBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, siteInfoBean}, this, changeQuickRedirect, false, 106885, new Class[]{Context.class, EQSiteInfoBean.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean ret = false;
        try {
            Intent intent = new Intent();
            intent.setClassName(context, "com.evtanix.android.service.AppUpgradeService");
            Bundle bundle = new Bundle();
            bundle.putSerializable("notifacation_id", siteInfoBean);
            intent.putExtras(bundle);
            context.startService(intent);
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Cancels and closes every task, but removes only .apk tasks. For example, with a.apk and
     * b.zip queued, both are cancelled and b.zip stays in the list. Tasks with null site info or a
     * null file name also stay.
     */
    public void cancelApkTasks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106881, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (siteFileFetches == null) {
            return;
        }
        synchronized (siteFileFetches) {
            // Matches are collected and then removed after the loop, because removing during the
            // for-each would throw ConcurrentModificationException.
            Vector<EQSiteFileFetch> cancelVector = new Vector<EQSiteFileFetch>();
            for (EQSiteFileFetch siteFileFetch : siteFileFetches) {
                siteFileFetch.cancel();
                siteFileFetch.closeStreams();
                EQSiteInfoBean siteInfo = siteFileFetch.getSiteInfo();
                if (siteInfo == null || siteInfo.getFileName() == null) {
                    continue;
                }
                if (siteInfo.getFileName().endsWith(".apk")) {
                    cancelVector.add(siteFileFetch);
                }
            }
            siteFileFetches.removeAll(cancelVector);
        }
    }

    /**
     * Deletes temp files while holding the vector lock that the other loops take.
     */
    public void pauseAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106882, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (siteFileFetches) {
            for (EQSiteFileFetch siteFileFetch : siteFileFetches) {
                // Tasks are neither cancelled nor removed from the list here.
                siteFileFetch.deleteTempFiles();
            }
        }
    }


    /**
     * Returns false without starting anything when the context or bean is null or checkBean fails.
     * Service downloads are not tracked, so isTaskExist never reports them.
     */
    public boolean downloadApkUseService(Context context, EQSiteInfoBean siteInfoBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, siteInfoBean}, this, changeQuickRedirect, false, 106884, new Class[]{Context.class, EQSiteInfoBean.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (context == null || siteInfoBean == null || !siteInfoBean.checkBean()) {
            Log.d(TAG, "downLoadFileApkUseService param error！");
            return false;

        }
        return startDownloadService(context, siteInfoBean);
    }


    /**
     * Returns false for an invalid bean, for a bean already queued, or when startDownload returns
     * false. The fetch is added before it starts, so it stays in the list even if the start fails,
     * until removeFetch takes it out.
     */
    public boolean downloadFile(EQSiteInfoBean siteInfoBean, EQSiteFileFetch.OnNotifyDownloadListener onNotifyDownloadListener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{siteInfoBean, onNotifyDownloadListener}, this, changeQuickRedirect, false, 106880, new Class[]{EQSiteInfoBean.class, EQSiteFileFetch.OnNotifyDownloadListener.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean ret = false;
        if (siteInfoBean != null && siteInfoBean.checkBean()) {
            // 防止重复下载
            boolean isExistTask = isTaskExist(siteInfoBean);
            if (!isExistTask) {
                EQSiteFileFetch fileFetch = new EQSiteFileFetch(siteInfoBean, "EQSiteFileFetch");
                fileFetch.setListener(onNotifyDownloadListener);
                siteFileFetches.add(fileFetch);
                ret = fileFetch.startDownload();
            }
        } else {
            Log.d(TAG, "downLoadFile param error！");
        }
        return ret;
    }


    /**
     * Compares beans with the stored bean's equals. Every queued fetch must therefore have
     * non-null site info when this runs.
     */
    public boolean isTaskExist(EQSiteInfoBean siteInfoBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{siteInfoBean}, this, changeQuickRedirect, false, 106886, new Class[]{EQSiteInfoBean.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        synchronized (siteFileFetches) {
            for (EQSiteFileFetch fileFetch : siteFileFetches) {
                EQSiteInfoBean tmpInfoBean = fileFetch.getSiteInfo();
                if (tmpInfoBean.equals(siteInfoBean)) {
                    Log.i(TAG, "download task is exist");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Vector.remove drops the first element equal to fileFetch and does nothing if none matches.
     */
    public void removeFetch(EQSiteFileFetch fileFetch) {
        if (PatchProxy.proxy(new Object[]{fileFetch}, this, changeQuickRedirect, false, 106887, new Class[]{EQSiteFileFetch.class}, Void.TYPE).isSupported) {
            return;
        }
        if (siteFileFetches != null) {
            siteFileFetches.remove(fileFetch);
        }
    }
}
