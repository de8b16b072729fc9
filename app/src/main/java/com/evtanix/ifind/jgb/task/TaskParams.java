/*
 * Holds a task's output either as one value or as a string-keyed map. getResult implementations in
 * this package fill the map with put, and readers use get.
 */
package com.evtanix.ifind.jgb.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class TaskParams {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Object value;
    /**
     * Created on the first put, so it stays null for instances that only hold a value.
     */
    private Map<String,Object> params;

    public Object getValue() {
        return value;
    }

    public Object get(String taskParamsType){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{taskParamsType},this,changeQuickRedirect,false,69564,new Class[]{String.class},Object.class);
        if(proxyResult.isSupported) {
            return proxyResult.result;
        }
        // Returns null both for a missing key and for a key stored with a null value.
        if(params != null && params.containsKey(taskParamsType)){
            return params.get(taskParamsType);
        }
        return null;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void put(String taskParamsType,Object valueInfo){
        if(PatchProxy.proxy(new Object[]{taskParamsType,valueInfo},this,changeQuickRedirect,false,69563,new Class[]{String.class,Object.class},Void.TYPE).isSupported) {
            return;
        }
        if(params == null){
            params = new HashMap<>();
        }
        params.put(taskParamsType,valueInfo);
    }

    /**
     * The argument goes into value, not into the map.
     */
    public TaskParams(Object params){
        this.value = params;
    }

    public TaskParams() {

    }
}
