/*
 * Keeps a single process-wide manager of file download tasks. downloadFile validates an
 * EQSiteInfoBean and refuses one that isTaskExist already matches. It then registers a new
 * EQSiteFileFetch in fetchTasks before starting it, and removeTask takes a task back out.
 * downloadApkWithService instead hands the bean to AppUpgradeService through an Intent and never
 * touches fetchTasks. cancelApkTasks, stopAll and destroy act on the registered tasks, and destroy
 * also drops the singleton so that the next getInstance starts with an empty list.
 */
package com.evtanix.android.service.update;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtanix.android.service.AppUpgradeService;
import com.evtanix.netmodule.update.EQSiteInfoBean;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Vector;

public class EQDownloadManager {
	
	/**
	 * Vector methods lock on the vector itself, so the synchronized blocks on fetchTasks below
	 * also hold off add and remove calls while a loop runs.
	 */
	private Vector<EQSiteFileFetch> fetchTasks=new Vector<EQSiteFileFetch>();
	private static EQDownloadManager instance;
	private static String logTag = EQDownloadManager.class.getSimpleName();
	
	
	private EQDownloadManager(){
		
	}
	
	public static EQDownloadManager getInstance(){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43508, new Class[0], EQDownloadManager.class);
        if (patchProxyResult.isSupported) {
            return (EQDownloadManager) patchProxyResult.result;
        }
		if(instance==null){
			instance = new EQDownloadManager();
		}
		return instance;
	}
	
	public static void destroy(){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43512, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
		try{
			// If cancelApkTasks throws, the exception is printed and the assignment below is
			// skipped, so instance stays set.
			if(instance!=null){
				instance.cancelApkTasks();
				instance=null;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean startUpgradeService(Context context ,EQSiteInfoBean siteInfo){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, siteInfo}, this, changeQuickRedirect, false, 43514, new Class[]{Context.class, EQSiteInfoBean.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
		boolean result=false;
		try{
			Intent intent = new Intent(context, AppUpgradeService.class);
			Bundle bundle = new Bundle();
			// The bean travels as a Serializable extra under the key "notifacation_id", so
			// AppUpgradeService can find it only under that exact key.
			bundle.putSerializable("notifacation_id", siteInfo);
			intent.putExtras(bundle);
			context.startService(intent);
			// true means only that startService returned without throwing, not that any download
			// started or finished.
			result=true;
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public void cancelApkTasks(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43510, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		if(fetchTasks==null){
			return;
		}
		synchronized (fetchTasks) {
			// Matching tasks are collected here and removed after the loop, because removing from
			// fetchTasks inside the for-each would throw ConcurrentModificationException. Example:
			// with a.apk and b.zip registered, both are cancelled and closed, but only a.apk
			// leaves the list.
			Vector<EQSiteFileFetch> apkNeedClose=new Vector<EQSiteFileFetch>();
			for (EQSiteFileFetch task : fetchTasks) {
				task.cancel();
				task.close();
				EQSiteInfoBean siteInfo = task.getSiteInfo();
				if(siteInfo!=null&&siteInfo.getFileName()!=null&&siteInfo.getFileName().endsWith(".apk")){
					apkNeedClose.add(task);
				}
			}
			fetchTasks.removeAll(apkNeedClose);
		}
	}
	
	public void stopAll(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43511, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		// Iterates over a copy of fetchTasks, so tasks added or removed meanwhile do not disturb the loop.
		for (EQSiteFileFetch task : new Vector<EQSiteFileFetch>(fetchTasks)) {
			// cleanup runs on every task, but the list itself is not changed here.
			task.cleanup();
		}
	}
	
	public boolean downloadApkWithService(Context context ,EQSiteInfoBean siteInfo){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, siteInfo}, this, changeQuickRedirect, false, 43513, new Class[]{Context.class, EQSiteInfoBean.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
		// A null context, a null bean or a bean that fails checkBean yields false without starting
		// anything.
		if(context==null||siteInfo==null||!siteInfo.checkBean()){
			Log.debug(logTag, "downLoadFileApkUseService param error！");
			return false;
		}
		return startUpgradeService(context, siteInfo);
	}
	
	public boolean downloadFile(EQSiteInfoBean siteBean,EQSiteFileFetch.OnNotifyDownloadListener listener) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{siteBean, listener}, this, changeQuickRedirect, false, 43509, new Class[]{EQSiteInfoBean.class, EQSiteFileFetch.OnNotifyDownloadListener.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
		if(siteBean==null||!siteBean.checkBean()){
			Log.debug(logTag, "downLoadFile param error！");
        	return false;
        }
		if(isTaskExist(siteBean)){
			return false;
		}
        EQSiteFileFetch siteFileFetch=new EQSiteFileFetch(siteBean, "EQSiteFileFetch");
        siteFileFetch.setListener(listener);
        // The task is listed before startDownload runs, so if startDownload returns false the task
        // stays in fetchTasks until removeTask is called.
        fetchTasks.add(siteFileFetch);
        return siteFileFetch.startDownload();
    }
	
	public boolean isTaskExist(EQSiteInfoBean siteInfo) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{siteInfo}, this, changeQuickRedirect, false, 43515, new Class[]{EQSiteInfoBean.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
		synchronized (fetchTasks) {
			for (EQSiteFileFetch task : fetchTasks) {
				// EQSiteInfoBean.equals decides what counts as a duplicate download.
				if(task.getSiteInfo().equals(siteInfo)){
					Log.info(logTag, "download task is exist");
					return true;
				}
			}
			return false;
		}
	}
	
	
    public void removeTask(EQSiteFileFetch siteFileFetch){
        if (PatchProxy.proxy(new Object[]{siteFileFetch}, this, changeQuickRedirect, false, 43516, new Class[]{EQSiteFileFetch.class}, Void.TYPE).isSupported) {
            return;
        }
    	if(fetchTasks!=null){
    		// Vector.remove drops only the first equal element and does nothing when the task is
    		// absent.
    		fetchTasks.remove(siteFileFetch);
    	}
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
