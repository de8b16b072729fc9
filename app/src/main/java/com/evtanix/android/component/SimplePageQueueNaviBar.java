/*
 * Navigation bar that keeps an array of page titles and shows the title at the focused page index.
 * setData or setTitles must supply the titles before pageQueueFocusPageChange is called, because
 * that method reads the stored array. The other lifecycle and paging callbacks do nothing.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.hexinuilib.component.hexinview.view.view.SimpleNaviBar;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.navi.IPageQueueNavi;
import com.evtanix.ifind.tool.navi.NaviBarBean;

public class SimplePageQueueNaviBar extends SimpleNaviBar implements IPageQueueNavi {
    /**
     * Titles indexed by page position, stored by setTitles.
     */
    private String[] titles;
    
    public SimplePageQueueNaviBar(Context context) {
        super(context);
    }
    
    public SimplePageQueueNaviBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public void pageQueueFocusPageChange(int queueId, int page, int focusIndex) {
        // An index outside the array leaves the current title as it is. For example, focus 3 with
        // three titles is ignored.
        if (focusIndex < titles.length && focusIndex >= 0) {
            setTitle(titles[focusIndex]);
        }
    }

    @Override
    public void setData(NaviBarBean data) {
        // A null bean changes nothing.
        if (data != null) {
            setTitles(data.getTitles(), data.getFocusPageIndex());
        }
    }
    
    /**
     * 设置标题
     * 
     * @param titles 标题数组
     * @param focusIndex 当前页
     */
    public void setTitles(String[] titles, int focusIndex) {
        this.titles = titles;
        // The array is stored even when the index is out of range, so a later focus change can
        // still pick a title from it.
        if (focusIndex < titles.length && focusIndex >= 0) {
            setTitle(titles[focusIndex]);
        }
    }
    
    @Override
    public void scrollTabToIndex(int arg0) {
    
    }
    
    @Override
    public void lock() {
    }
    
    @Override
    public void unlock() {
    }
    
    @Override
    public void onPageFinishInflate() {
    
    }
    
    @Override
    public int OnNotifyProcess(String strIp) {
        return 0;
    }
    
    @Override
    public void onActivity() {
    
    }
    
    @Override
    public void onForeground() {
    
    }
    
    @Override
    public void onBackground() {
    
    }
    
    @Override
    public void onRemove() {
    
    }
    
    @Override
    public void parseRuntimeParam(EQParam eqParam) {
    
    }
    
}
