/*
 * Declares a static factory method that takes an Android Context and has IPushFlow as its return
 * type.
 */
package com.evtanix.ifind.biz.media.push;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

public class PushFactory {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static IPushFlow createPushFlow(Context context){
        return null;
    }
}
