/*
 * A RelativeLayout tab bar that holds one tab-click callback; its other setters and queries leave
 * state unchanged and return fixed values.
 */
package com.evtanix.android.component.fenshitab.component.cfg;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.evtanix.app.event.struct.EQHQStockInfo;
import com.meituan.robust.ChangeQuickRedirect;

public class NavigationTab extends RelativeLayout {
    /**
     * Robust hot-patch hook; it starts as null.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public NavigationTab(Context context) {
        super(context);
    }

    public NavigationTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces any earlier callback; passing null clears it.
     */
    public void setOnTabClick(OnTabClick callback) {
        this.tabClickListener = callback;
    }

    private OnTabClick tabClickListener;

    /**
     * Callback contract receiving the index of the clicked tab.
     */
    public interface OnTabClick {
        void onTabClick(int position);
    }

    public void setStockInfo(EQHQStockInfo stockInfo) {

    }

    /**
     * Returns 0 whatever position is passed, so callers cannot tell positions apart from the
     * result.
     */
    public int setTabIndex(int position) {
    	return 0;

    }

    public String getCurrentTabCbas(int position) {
    	return "";
    }

    /**
     * Returns 0 for every index; getTabSortid below does the same.
     */
    public int getSortOrder(int tabIndex) {
    	return 0;
    }

    public void initTheme() {

    }

    public void removePresent() {

    }

    public void setPresent(INaviTabPresent iNaviTabPresent) {

    }

    public int getTabSortid(int id) {
    	return 0;
    }

    public void setRelativedTab(NavigationTab navigationTab) {

    }
}
