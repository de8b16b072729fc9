/*
 * Checked exception with a reason message; Zip7zUtils throws it when its native library is
 * unavailable.
 */
package com.evtanix.android.bank.nativewebview.common;

public class ZipFailException extends Exception{

    public ZipFailException(String reason){
        super(reason);
    }
}
