/*
 * Keeps a Context for the new first page, plus two static values, isFormOverMore and roadShowType.
 * These are read and written through static accessors, so they are shared by every instance and by
 * callers that never create one.
 */
package com.evtanix.android.component.newfirstpage.control;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

public class NewFirstPageRequestManager {

    public static final int FIRST_PAGE_ORDER_NUM = 8;
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    /**
     * Static and default false; it only changes through setIsFormOverMore.
     */
    private static boolean isFormOverMore = false;

    /**
     * Static and default 0 until setRoadShowType is called.
     */
    private static int roadShowType;

    public NewFirstPageRequestManager(Context context) {
        this.context = context;
    }

    public static int getRoadShowType() {
        return roadShowType;
    }

    public static boolean isIsFormOverMore() {
        return isFormOverMore;
    }

    public static void setIsFormOverMore(boolean isFormOverMore) {
        NewFirstPageRequestManager.isFormOverMore = isFormOverMore;
    }

    public static void setRoadShowType(int aRoadShowType) {
        roadShowType = aRoadShowType;
    }

    public Context getContext() {
        return context;
    }

}
