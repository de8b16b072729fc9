/*
 * A navigation header view for a page queue, made of a horizontal tab strip plus back and search
 * buttons. onFinishInflate binds the child views and registers this view as their listener.
 * setData then builds the tabs from a NaviBarBean and keeps that bean's click listener. A tab
 * selection reports a behavior event for indexes 0 and 1 and forwards the index to the stored
 * listener. pageQueueFocusPageChange and updateTab let outside code move the focus or rename a
 * tab. Each method that does real work first asks the Robust PatchProxy whether a patch handles
 * the call, and returns early if it does; the remaining container callbacks are empty.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.firstpage;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.evtanix.hexinuilib.component.tabconfig.OnTabClickListener;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.navi.IUpdateNavi;
import com.evtanix.ifind.tool.navi.NaviBarBean;
import com.evtanix.ifind.tool.navi.OnNaviBarClickListener;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qmuiteam.qmui.widget.QMUITabSegment;

/**
 * 路演新首页page_queue.
 */
public class LuyanFirstPagePageQueue extends RelativeLayout
        implements ComponentContainer, OnTabClickListener, View.OnClickListener, IUpdateNavi,
        QMUITabSegment.OnTabSelectedListener {
    /**
     * Shared static hook passed to every PatchProxy.proxy call in this class, together with a
     * per-method number, so that a patch can take over a single method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in onFinishInflate and null before it, which is why setTabContents,
     * pageQueueFocusPageChange and updateTab check it before use.
     */
    private QMUITabSegment tabSegment;
    private ImageView backButton;
    private ImageView searchButton;
    /**
     * Copied from the bean in setData and null until then; tab changes made before that are
     * reported but not forwarded.
     */
    private OnNaviBarClickListener naviBarClickListener;


    public LuyanFirstPagePageQueue(Context context) {
        super(context);
    }

    public LuyanFirstPagePageQueue(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LuyanFirstPagePageQueue(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Ignores the notification string and always answers 0.
     */
    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * Builds one styled tab for a title: it passes two palette colors and the global_14 and
     * global_18 sizes to the tab's setters. A patched result is returned as is when the proxy
     * supports it.
     */
    private QMUITabSegment.Tab createTab(String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 66522,
                new Class[]{String.class}, QMUITabSegment.Tab.class);
        if (result.isSupported) {
            return (QMUITabSegment.Tab) result.result;
        }
        QMUITabSegment.Tab tab = new QMUITabSegment.Tab(content);
        tab.U(CompatibilityMethod.getColor(getContext(), R.color.ifind_color_ccd2d2d3_ccffffff),
                CompatibilityMethod.getColor(getContext(), R.color.ifind_color_d2d2d3_ffffff));
        tab.V(getResources().getDimensionPixelSize(R.dimen.global_14));
        tab.P(getResources().getDimensionPixelSize(R.dimen.global_18));
        return tab;
    }


    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void scrollTabToIndex(int i) {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    /**
     * Hides the container's title bar; back and search are drawn by this view and handled in
     * onClick.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66523,
                new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setTitleBarVisible(false);
        return titleBarStruct;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void lock() {

    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onDoubleTap(int i) {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onTabReselected(int i) {

    }

    @Override
    public void onTabUnselected(int i) {

    }

    /**
     * Reached only from the back button in onClick and delegates to PublicInterface.goBack.
     */
    private void exitPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66526, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        PublicInterface.goBack();
    }

    /**
     * Rebuilds the whole strip from titleContents and focuses focusIndex; a null segment (before
     * inflation) or null titles leaves the strip unchanged. For example, {"A","B"} with focusIndex
     * 1 gives two tabs with "B" selected.
     */
    private void setTabContents(String[] titleContents, int focusIndex) {
        // Boxes the arguments so the patch proxy can receive them as objects.
        Object[] args = {titleContents, new Integer(focusIndex)};
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 66521,
                new Class[]{String[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        QMUITabSegment segment = this.tabSegment;
        if (segment == null || titleContents == null) {
            return;
        }
        // Clears the existing tabs first, so a second setData replaces the strip instead of
        // appending to it.
        segment.reset();
        for (String title : titleContents) {
            this.tabSegment.addTab(createTab(title));
        }
        // Spacing, selection and indicator are set after all tabs are added, so they apply to the
        // full set.
        this.tabSegment.setItemSpaceInScrollMode(
                getResources().getDimensionPixelOffset(R.dimen.global_10));
        this.tabSegment.selectTab(focusIndex);
        this.tabSegment.setIndicatorWidthAdjustContent(true);
        QMUITabSegment current = this.tabSegment;
        current.setIndicatorDrawable(
                ContextCompat.getDrawable(getContext(), R.drawable.luyan_firstpage_tab_line_ex));
        // Called last so the new tabs and the style settings are actually redrawn.
        this.tabSegment.notifyDataChanged();
    }

    /**
     * Must run before setData and the other tab methods, since it sets tabSegment. The layout must
     * contain qmui_tab, btn_back and new_title_search, because the found views are used without a
     * null check.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66520, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        QMUITabSegment segment = (QMUITabSegment) findViewById(R.id.qmui_tab);
        this.tabSegment = segment;
        segment.addOnTabSelectedListener(this);
        this.backButton = (ImageView) findViewById(R.id.btn_back);
        this.searchButton = (ImageView) findViewById(R.id.new_title_search);
        this.backButton.setOnClickListener(this);
        this.searchButton.setOnClickListener(this);
    }

    @Override
    public void onTabClick(View view, int i) {

    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 66525,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Routes on the view id; ids other than the two buttons fall through and do nothing.
        int id = view.getId();
        if (id == R.id.btn_back) {
            exitPage();
        } else if (id == R.id.new_title_search) {
            // Search logs a jump event, then dispatches a goto-frame action with frame 7340 and
            // param 189.
            PublicInterface.sendCbasJump("ss", 7340);
            EQAction action = new EQGotoFrameAction(1, 7340);
            action.setParam(new EQParam(189, null));
            PublicInterface.dispatchAction(action);
        }
    }


    /**
     * Same behavior as onTabSelected: index 0 reports "af_ly_tab", index 1 reports "af_tzDJ_tab",
     * and any other index reports nothing. The new index then goes to the stored listener;
     * oldIndex and partView are used only for the patch check.
     */
    @Override
    public void onTabChange(View partView, int oldIndex, int newIndex) {
        Object[] args = {partView, new Integer(oldIndex), new Integer(newIndex)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(args, this, redirect, false, 66524,
                new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (newIndex == 0) {
            PublicInterface.reportBehavior("af_ly_tab");
        } else if (newIndex == 1) {
            PublicInterface.reportBehavior("af_tzDJ_tab");
        }
        OnNaviBarClickListener listener = this.naviBarClickListener;
        if (listener != null) {
            listener.onNaviBarClick(this, newIndex);
        }
    }

    /**
     * QMUITabSegment selection callback, registered in onFinishInflate. Reporting and forwarding
     * are identical to onTabChange, so index 2, for example, reaches the listener without any
     * event.
     */
    @Override
    public void onTabSelected(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 66530,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (index == 0) {
            PublicInterface.reportBehavior("af_ly_tab");
        } else if (index == 1) {
            PublicInterface.reportBehavior("af_tzDJ_tab");
        }
        OnNaviBarClickListener listener = this.naviBarClickListener;
        if (listener != null) {
            listener.onNaviBarClick(this, index);
        }
    }

    /**
     * Only focusIndex is used; pageQueueId and firstColId reach only the patch proxy. The call
     * does nothing before inflation.
     */
    @Override
    public void pageQueueFocusPageChange(int pageQueueId, int firstColId, int focusIndex) {
        Object[] args = {new Integer(pageQueueId), new Integer(firstColId), new Integer(focusIndex)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(args, this, redirect, false, 66528,
                new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        QMUITabSegment segment = this.tabSegment;
        if (segment != null) {
            // notifyDataChanged follows selectTab so the strip redraws with the new focus.
            segment.selectTab(focusIndex);
            this.tabSegment.notifyDataChanged();
        }
    }

    /**
     * A null bean returns early, short-circuited after the proxy check. Otherwise tabs are rebuilt
     * from the bean's titles and focus index before its click listener replaces the stored one.
     */
    @Override
    public void setData(NaviBarBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 66527,
                new Class[]{NaviBarBean.class}, Void.TYPE).isSupported || data == null) {
            return;
        }
        setTabContents(data.getTitles(), data.getFocusPageIndex());
        this.naviBarClickListener = data.getClickListener();
    }

    /**
     * Renames the tab at index in place without rebuilding the strip, and is skipped when
     * tabSegment has not been bound yet.
     */
    @Override
    public void updateTab(int index, String content) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), content}, this, changeQuickRedirect, false,
                66529, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        QMUITabSegment segment = this.tabSegment;
        if (segment != null) {
            segment.updateTabText(index, content);
        }
    }

}
