/*
 * Resolves one host through THSDns.resolve on the calling thread and keeps the returned DnsStruct
 * for getResult. run, runSync and runAsync all lead to the same synchronous lookup, and onResult
 * stores and logs the result.
 */
package com.evtanix.android.service.dns;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 *  使用系统自带的dns服务的解析器
 *
 */

public class OriginalDnsRunnable implements IDns, Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String host;
    /**
     * Stays null until a run completes, and stays null when the host is empty.
     */
    private DnsStruct result;


    public OriginalDnsRunnable(String host){
        this.host = host;
    }

    @Override
    public void runAsync() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,43444,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // Delegates to runSync, so this call blocks the caller until the lookup finishes.
        runSync();
    }

    @Override
    public void onResult(DnsStruct ds) {
        if(PatchProxy.proxy(new Object[]{ds},this,changeQuickRedirect,false,43445,new Class[]{DnsStruct.class},Void.TYPE).isSupported){
            return;
        }
        this.result = ds;
        Log.info("THSDNS", "Use original dns server receive() : \n"+ds);
    }

    @Override
    public void runSync() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,43443,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // An empty or null host skips the lookup and records a null result.
        if(TextUtils.isEmpty(host)){
            onResult(null);
            return;
        }
        DnsStruct ds = THSDns.resolve(host);
        onResult(ds);
    }

    /**
     * Returns the value stored by the most recent onResult, or null before any run.
     */
    public DnsStruct getResult(){
        return result;
    }

    @Override
    public void run() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,43446,new Class[0],Void.TYPE).isSupported){
            return;
        }
        runSync();
    }
}
