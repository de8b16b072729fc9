/*
 * Holds one process-wide map of string names to string values, reached through getInstance. The
 * instance is built lazily on the first call using double-checked locking on the volatile field,
 * so concurrent first callers share one object. The default map is a synchronized LinkedHashMap,
 * which keeps entries in insertion order.
 */
package com.evtanix.android.component.selfcode;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class SelfCodeInformation {
    private Map<String,String> nameHashMap= Collections.synchronizedMap(new LinkedHashMap<String, String>());
    public static ChangeQuickRedirect changeQuickRedirect;

    private SelfCodeInformation(){

    }
    private volatile static SelfCodeInformation instance = null;
    public static SelfCodeInformation getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,31137,new Class[0],SelfCodeInformation.class);
        if(proxyResult.isSupported){
            return (SelfCodeInformation)proxyResult.result;
        }
        if (instance == null) {
            synchronized (SelfCodeInformation.class) {
                if (instance == null) {
                    instance = new SelfCodeInformation();
                }
            }
        }
        return instance;
    }

    public Map<String, String> getNameHashMap() {
        return nameHashMap;
    }

    /**
     * Replaces the map reference as given; a caller still holding the map returned earlier by
     * getNameHashMap keeps seeing the old one.
     */
    public void setNameHashMap(Map<String, String> nameHashMap) {
        this.nameHashMap = nameHashMap;
    }
}
