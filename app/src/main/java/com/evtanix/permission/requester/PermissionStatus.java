/*
 * States a permission key can be in, from never requested through system denial to grant, plus
 * refusal of the stated purpose.
 */
package com.evtanix.permission.requester;

import androidx.annotation.NonNull;

/**
 * 权限状态<br/>
 *
 */
public enum PermissionStatus {
    /**
     * 未曾请求过
     */
    NOT_REQUEST,
    /**
     * 请求失败
     */
    DENIED,
    /**
     * 请求失败，不再提醒
     */
    DENIED_NOT_SHOW,
    /**
     * 允许使用
     */
    GRANTED,
    /**
     * 用户拒绝使用目的，而非权限弹窗
     */
    PURPOSE_DENIED;

    /**
     * Overloads the String valueOf to map an ordinal back to a constant; 3 gives GRANTED, anything
     * outside 0 to 4 throws, and reordering the constants changes every mapping.
     */
    @NonNull
    public static PermissionStatus valueOf(int index){
        if(index < 0 || index >= values().length){
            throw new IndexOutOfBoundsException("Invalid ordinal");
        }
        return values()[index];
    }
}
