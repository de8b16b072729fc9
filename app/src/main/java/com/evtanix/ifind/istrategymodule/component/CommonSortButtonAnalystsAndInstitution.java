/*
 * Sort button for analyst and institution lists that offers four return periods (day, week, month
 * and total). After inflation it installs these as its menu and selects total return by default.
 */
package com.evtanix.ifind.istrategymodule.component;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.ifind.istrategymodule.component.view.CommonSortButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 分析师/机构排序按钮
 */
public class CommonSortButtonAnalystsAndInstitution extends CommonSortButton {
    public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Titles, keys and flags are parallel arrays: index i of each describes one menu entry, so
	 * they must keep the same length and order.
	 */
	private static final String[] rateTitles = {"日收益","周收益","月收益","总收益"};
	private static final String[] rateKeys = {"dayrate","weekrate","monthrate","totalrate"};
    /**
     * Every flag is "1"; they are passed through to setMenu unchanged.
     */
    private static final String[] rateFlags = {"1","1","1","1"};

    public CommonSortButtonAnalystsAndInstitution(Context context) {
        super(context);
    }

    public CommonSortButtonAnalystsAndInstitution(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63640, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initMenu();
    }

    /**
     * 设置menu
     */
    private void initMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63641, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setMenu(rateTitles, rateKeys,rateFlags);
        // Index 3 is the last entry, which is total return with key "totalrate".
        setSelection(3);
    }
}
