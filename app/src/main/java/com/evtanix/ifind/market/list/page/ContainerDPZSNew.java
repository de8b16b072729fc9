/*
 * Hosts a DPZS table and a GZCF table read from the inflated layout. After inflation, initViews
 * finds both, hands the GZCF table to the DPZS table and records the current screen width in dp.
 * parseRuntimeParam passes page parameters to the DPZS table, refreshes both headers and starts a
 * request. request and stopRequest start the DPZS table's requests and remove it as a
 * QueueManagement client. When the container comes to the foreground, it redraws rows and
 * reapplies the configuration if AppProvider reports a width change. getTitleStruct builds the
 * title bar data with a search view from the module manager.
 */
package com.evtanix.ifind.market.list.page;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.list.view.ComponentDPZSTableNew;
import com.evtanix.ifind.market.list.view.ComponentGZCFTableNew;
import com.evtanix.ifind.market.list.view.TitleChangeListener;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.middleware.QueueManagement;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ContainerDPZSNew extends LinearLayout implements ComponentContainer, TitleChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ComponentGZCFTableNew gzcfTable;
    private ComponentDPZSTableNew dpzsTable;
    String tag = "ContainerDPZS";
    /**
     * Set through setTitle and read by getTitleStruct; while it is null the title bar gets no
     * title.
     */
    private String title;
    /**
     * Width in dp the tables were last laid out for; 0 until initViews runs, then compared through
     * needReload on each return to the foreground.
     */
    private int screenWidthDp = 0;

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    public ContainerDPZSNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs the inflated children, so it runs from onFinishInflate; if either id is missing,
     * setCfTable throws on null.
     */
    private void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83130, new Class[0], Void.TYPE).isSupported) {
            this.gzcfTable = (ComponentGZCFTableNew) findViewById(R.id.dpzs_gzcfTable_contaner);
            this.dpzsTable = (ComponentDPZSTableNew) findViewById(R.id.dpzsTable_container);
            this.dpzsTable.setCfTable(this.gzcfTable);
            this.screenWidthDp = getContext().getResources().getConfiguration().screenWidthDp;
        }
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83133, new Class[0], TitleBarStruct.class);
        if (proxyResult.isSupported) {
            return (TitleBarStruct) proxyResult.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        // Asks the "ifind" module for a search view, handing it this context as an extra; the
        // result is cast to View for the right side of the title.
        ModuleEvent moduleEvent = new ModuleEvent(7, "search_view");
        moduleEvent.putExtra("get_view_context", getContext());
        titleBarStruct.setRightView((View) HxModuleManager.getInstance().getResult("ifind", moduleEvent));
        TitleBar titleBar = new TitleBar(getContext());
        titleBar.removeOnBackActionOnTopListener();
        // With a title set, the bar is hidden and only shown with the title on the next pass of
        // the message loop.
        if (this.title != null) {
            titleBar.setVisibility(View.INVISIBLE);
            post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83137, new Class[0], Void.TYPE).isSupported) {
                        titleBar.setVisibility(View.VISIBLE);
                        titleBar.setTitle(ContainerDPZSNew.this.title);
                    }
                }
            });
        }
        titleBarStruct.setTitle(this.title);
        titleBar.setTitle(this.title);
        return titleBarStruct;
    }

    @Override
    public void onComponentContainerForeground() {
        // Rows are refreshed every time; the configuration is pushed to the tables only when
        // AppProvider says the stored width needs a reload.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83131, new Class[0], Void.TYPE).isSupported) {
            this.dpzsTable.getSimpleListAdapter().notifyDataSetChanged();
            AppProvider.Companion instance = AppProvider.instance;
            if (instance.needReload(this.screenWidthDp)) {
                // The new width is recorded before the tables relayout, so the next foreground
                // check compares against it.
                this.screenWidthDp = instance.getParallelWidth();
                if (this.gzcfTable != null) {
                    this.gzcfTable.onConfigurationChanged(getContext().getResources().getConfiguration());
                }
                if (this.dpzsTable != null) {
                    this.dpzsTable.onConfigurationChanged(getContext().getResources().getConfiguration());
                }
            }
        }
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onFinishInflate() {
        // The parent finishes inflating first so that findViewById in initViews can see the
        // tables.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83129, new Class[0], Void.TYPE).isSupported) {
            super.onFinishInflate();
            initViews();
        }
    }

    /**
     * The order matters: parameters reach the DPZS table before the headers refresh, and the
     * request goes out last so it carries them. Both tables must already exist.
     */
    public void parseRuntimeParam(EQParam param) {
        if (!PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 83134, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            this.dpzsTable.parseRuntimeParam(param);
            this.dpzsTable.updateDataAndHeader();
            this.gzcfTable.updateDataAndHeader();
            this.dpzsTable.request();
        }
    }

    public void request() {
        // Does nothing before inflation, while the DPZS table is still null.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83136, new Class[0], Void.TYPE).isSupported && this.dpzsTable != null) {
            this.dpzsTable.request();
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void stopRequest() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83135, new Class[0], Void.TYPE).isSupported) {
            QueueManagement.removeClient(this.dpzsTable);
        }
    }

    @Override
    public void titleChange(boolean isUp, int sortType, int markId) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isUp ? (byte) 1 : (byte) 0), new Integer(sortType), new Integer(markId)}, this, changeQuickRedirect, false, 83132, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            titleChange(isUp, sortType, 0);
        }
    }
}
