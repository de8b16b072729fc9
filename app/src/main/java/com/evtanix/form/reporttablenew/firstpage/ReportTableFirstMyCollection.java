/*
 * A relative layout that, once inflated, finds its pull-to-refresh list, lets ModuleProxy set it
 * up and registers itself as the item click listener of the inner ListView. The Component and
 * ComponentContainer callbacks it implements return fixed values, 0, false or null, or do no work,
 * so the view's own behaviour is limited to that inflation step.
 */
package com.evtanix.form.reporttablenew.firstpage;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import build.hexin.pulltorefresh.library.PullToRefreshListView;

import com.evtanix.form.R;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.LinkedList;

public class ReportTableFirstMyCollection extends RelativeLayout implements Component, ComponentContainer,
        AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The inner ListView of refreshListView; it is this view, not the pull-to-refresh wrapper,
     * that receives the item click listener.
     */
    private ListView listView;
    private PullToRefreshListView refreshListView;
    /**
     * A list of raw ArrayList entries; nothing in this class reads or fills it.
     */
    private LinkedList<ArrayList> collectionLists;

    public ReportTableFirstMyCollection(Context context) {
        super(context);
    }

    public ReportTableFirstMyCollection(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportTableFirstMyCollection(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        // Same Robust redirect guard as the other methods: when it reports isSupported, none of
        // the setup below runs.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51727, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.onFinishInflate runs first so the inflated children are in place before
        // findViewById. A layout without R.id.refresh_view makes the later calls throw, and one
        // where that id is not a PullToRefreshListView makes the cast throw.
        super.onFinishInflate();
        refreshListView = (PullToRefreshListView) findViewById(R.id.refresh_view);
        // Shared pull-to-refresh setup is delegated to ModuleProxy before the inner list is taken.
        ModuleProxy.setupPullToRefresh(refreshListView);
        listView = refreshListView.getRefreshableView();
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onComponentContainerForeground() {

    }

    /**
     * Returns 0 for every URL.
     */
    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {

    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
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
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {

    }

    /**
     * Registered in onFinishInflate for the inner ListView; taps on rows arrive here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
