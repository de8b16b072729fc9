/*
 * Reports every package as not installed: isPackInstalled returns false whatever context and name
 * it is given.
 */
package com.evtanix.android.feedback;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

public class FeedBackManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 始终返回 false
    public static boolean isPackInstalled(Context context, String packName) {
        return false;
    }

}
