/*
 * Carries the outcome of an unzip step as an integer code plus message, with zero for success and
 * the negative constants naming failure kinds.
 */
package com.evtanix.android.bank.nativewebview.bean;

import android.annotation.SuppressLint;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Keep
public class UnzipResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int UNZIP_SUCCESS_CODE = 0;
    public static final int UNZIP_FAILED_UNKNOWN = -1;
    public static final int UNZIP_FAILED = -2;
    public static final int UNZIP_FILE_CHECK_FAILED = -3;
    public static final int UNZIP_MOVE_FILE_FAILED = -4;

    private int code;
    private String message;

    public UnzipResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        // Compares against the literal zero, which equals UNZIP_SUCCESS_CODE; any negative code
        // counts as failure.
        return code == 0;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Formats code and message on one line; code -3 with message bad md5 gives code:-3,
     * message:bad md5.
     */
    @SuppressLint("DefaultLocale")
    public String getElKMessage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2465, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return String.format("code:%d, message:%s", code, message);
        }
    }
}
