/*
 * Runs a TcpDnsRunnable for each host in a list, in list order, on the thread that calls run. The
 * Model given at construction picks the mode passed to each runner: SYNC for all, ASYNC for all,
 * or MIX, which chooses by position. Results are not collected here, since onResult does nothing.
 */
package com.evtanix.android.service.dns;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * 多个域名的dns解析组合在一起
 *
 */

public class MultiDnsRunnable implements Runnable,IDns {

    /**
     * In MIX mode, positions 0, 3, 6 and so on use SYNC and all other positions use ASYNC.
     */
    private static final int MIX_SYNC_INTERVAL = 3;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A null or empty list makes every run mode do nothing.
     */
    private ArrayList<String> domains;

    private Model dnsModel;

    MultiDnsRunnable(ArrayList<String> domains, Model dnsModel) {
        this.domains = domains;
        this.dnsModel = dnsModel;
    }

    /**
     * Results are not gathered here; each TcpDnsRunnable handles its own.
     */
    @Override
    public void onResult(DnsStruct ds) {
        // do nothing
    }

    @Override
    public void runSync() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,43440,new Class[0],Void.TYPE).isSupported){
            return;
        }
        if(this.domains!=null && this.domains.size()>0){
            for (String host : domains) {
                TcpDnsRunnable dnsAsyncRunnable = new TcpDnsRunnable(host, Model.SYNC);
                // run() is called directly rather than through a thread pool, so each runner
                // starts on the current thread only after the previous one returns.
                dnsAsyncRunnable.run();
            }
        }
    }

    @Override
    public void runAsync() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,43441,new Class[0],Void.TYPE).isSupported){
            return;
        }
        if(this.domains!=null && this.domains.size()>0){
            for (String host : domains) {
                TcpDnsRunnable dnsAsyncRunnable = new TcpDnsRunnable(host, Model.ASYNC);
                dnsAsyncRunnable.run();
            }
        }
    }

    private void runMix(){
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,43442,new Class[0],Void.TYPE).isSupported){
            return;
        }
        if(this.domains!=null && this.domains.size()>0){
            int index = 0;
            for(String host : domains) {
                // For example, with five hosts, indexes 0 and 3 run as SYNC and indexes 1, 2 and 4
                // run as ASYNC.
                if (index % MIX_SYNC_INTERVAL == 0) {
                    TcpDnsRunnable dnsAsyncRunnable = new TcpDnsRunnable(host, Model.SYNC);
                    dnsAsyncRunnable.run();
                } else {
                    TcpDnsRunnable dnsAsyncRunnable = new TcpDnsRunnable(host, Model.ASYNC);
                    dnsAsyncRunnable.run();
                }
                index++;
            }
        }
    }

    @Override
    public void run() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,43439,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // A null dnsModel makes this switch throw NullPointerException.
        switch (dnsModel){
            case ASYNC:
                runAsync();
                break;
            case SYNC:
                runSync();
                break;
            case MIX:
                runMix();
                break;
            default:
                break;
        }
    }
}
