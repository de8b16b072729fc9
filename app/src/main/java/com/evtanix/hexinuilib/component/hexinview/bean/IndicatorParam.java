/*
 * Holds one untyped value plus a separate map of values keyed by type name; the single value and
 * the keyed values never affect each other.
 */
package com.evtanix.hexinuilib.component.hexinview.bean;

import java.util.HashMap;
import java.util.Map;

public class IndicatorParam {
    private Map<String,Object> paramMap = new HashMap<String,Object>();
    private Object paramObj;

    public IndicatorParam(){};

    public IndicatorParam(Object param){
        this.paramObj = param;
    };

    public Object getValue(){
        return paramObj;
    };

    public void setValue(Object param){
        paramObj = param;
    };


    /**
     * Returns null for an absent key and for a key stored with null; setting an existing key
     * replaces its value.
     */
    public Object getValue(String valueType){
        return paramMap.get(valueType);
    };

    public void setValue(String valueType,Object param){
        paramMap.put(valueType,param);
    };

}
