/*
 * Treats a flag as a target stock type when the inherited hasFlag check reports either 32 or 64.
 */
package com.evtanix.android.view;

public class TagTextViewHelper extends com.evtanix.ifind.market.first.page.gangmeigu.widget.TagTextViewHelper {

    /**
     * 判断是否是目标个股类型
     * 
     * @param flag
     * @return 是则返回true，否则返回false
     */
    public static boolean isTargetFlag(int flag) {
        return hasFlag(flag, 32) || hasFlag(flag, 64);      
    }
}
