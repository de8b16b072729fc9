/*
 * Contract for a page parameter: a value with its type code, an extra map and optional Bundle
 * arguments, plus the Bundle key names under which these are stored.
 */
package com.evtanix.android.uiframe.event.param;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.evtanix.android.navi.model.ClassType;

import java.util.Map;

public interface EQParam extends ClassType {
    
    /**
     * One of the type codes that getValueType may return, as listed on that method.
     */
    int VALUE_TYPE_DEFAULT = 0x01;
    
    int VALUE_TYPE_LIST = 0xC;
    
    int VALUE_TYPE_STOCK = 0x12;
    
    int VALUE_TYPE_MARKET = 0x15;
    
    /**
     * @see #getValueType() 对应的key
     */
    String KEY_VALUE_TYPE = "extra:valueType";
    
    /**
     * @see #getValue() 对应的key
     */
    String KEY_VALUE = "extra:value";
    
    String KEY_LEGACY_PARAM = "extra:legacy_param";
    
    String KEY_LANDSCAPE = "extra:landscape";
    
    /**
     * @see #getArguments() 对应的key
     */
    String KEY_ARGUMENTS_FOR_RESTORE = "extra:arguments_for_restore";
    
    /**
     * @return {@link #VALUE_TYPE_DEFAULT}
     * {@link #VALUE_TYPE_LIST}
     * {@link #VALUE_TYPE_STOCK}
     * {@link #VALUE_TYPE_MARKET}
     */
    int getValueType();
    
    /**
     * Its meaning depends on the code returned by getValueType.
     */
    Object getValue();
    
    Map<String, Object> getExtraMap();
    
    /**
     * May be null, so callers must handle a parameter that carries no arguments.
     */
    @Nullable
    Bundle getArguments();
}
