/*
 * Groups input-box controls: show, hide, release and clear, method dispatch from an Activity, and
 * the user tag and stock info. dispatchMethod, isValidParams and isShowing return false for every
 * input, so callers always see no dispatch, invalid params and a box that is not showing.
 */
package com.evtanix.android.lgt.inputbox;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;

public class LgtInputBoxManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public LgtInputBoxManager() {
    }

    public void clear() {
    }

    public boolean dispatchMethod(Activity con, @NonNull String method, @NonNull String params) {
            return false;
    }
    /**
     * show, hide and release synchronize on the instance, so their calls never overlap.
     */
    public synchronized void hide() {

    }

    public static boolean isValidParams(HashMap<String, String> params) {
            return false;
    }

    public boolean isShowing() {
            return false;
    }

    /**
     * Shows the box for the method last invoked; like the other members here it does nothing.
     */
    public synchronized void show() {
    }

    public synchronized void release() {
    }

    public void setUserTag(String tag, String userId) {
    }

    public void setStockInfo(String stockNameStr,
                             String stockCodeStr,
                             String marketRefStr) {
    }

    public void invokeMethod(String methodName) {

    }
}
