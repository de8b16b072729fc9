/*
 * Hosts the personal page inside the component framework. After inflation it builds a MyNewPage
 * into fl_page_container and registers for user and theme changes; onRemove unregisters both. The
 * page is rebuilt from scratch when the login name changes and re-themed in place when the theme
 * changes. Background, foreground, back and removal callbacks are forwarded to the current page,
 * and the shared status-bar view is hidden while this container is in the foreground. The
 * framework title bar is hidden, and bottom-bar visibility follows the Aime entrance flag.
 */
package com.evtanix.android.component.mynewpage.view;

import android.app.ActionBar;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hummer.module.notifycenter.NotifyCenter;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.component.aime.AimeEntranceSupportUtils;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.login.listener.UserChangeListener;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.middleware.MiddlewareProxy;

public class MyPageContainer extends FrameLayout implements ComponentContainer,
        Component, UserChangeListener, OnThemeChangeListener {

    private static final String TAG = "MyPageContainer";
    /**
     * Parent that receives each new page from refreshPage; bound in initView.
     */
    private FrameLayout pageContainer;

    /**
     * Current page, replaced on every refresh; it stays null until onFinishInflate runs.
     */
    private MyNewPage myNewPage;

    /**
     * The constructors chain to the three-argument form; the two-argument form passes -1 as
     * defStyleAttr.
     */
    public MyPageContainer(@NonNull Context context) {
        this(context, null);
    }

    public MyPageContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MyPageContainer(@NonNull Context context, @Nullable AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {
        pageContainer = (FrameLayout) findViewById(R.id.fl_page_container);

        showPage();
    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * 刷新me页面，会销毁并重新创建我的页面
     */
    private void refreshPage() {
        // The old page is told it is removed before its view is dropped, so it can release what it
        // holds; then a new page is inflated with no root and added.
        if (myNewPage != null) {
            myNewPage.onRemove();
        }
        pageContainer.removeAllViews();
        myNewPage = (MyNewPage) LayoutInflater.from(getContext())
                .inflate(R.layout.page_my_new_page,
                        null);
        // addView only accepts a child with no parent, so any existing parent is detached first.
        if (myNewPage.getParent() != null) {
            ((ViewGroup) myNewPage.getParent()).removeView(myNewPage);
        }
        pageContainer.addView(myNewPage);
    }

    private void showPage() {
        pageContainer.setVisibility(VISIBLE);
        refreshPage();
    }

    @Override
    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public boolean getBottomVisiable() {
        // The bottom bar is reported visible exactly when the Aime entrance is enabled.
        return AimeEntranceSupportUtils.isAimeEntranceEnabled();
    }

    @Override
    public void onReceiveSid(String arg0) {

    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onSidChanged(String oldSidStr, String newSidStr) {
    }

    /**
     * 页面返回调用此方法
     */
    public void onBackground() {
    }

    /**
     * 页面重新进入调用此方法
     */
    public void onForeground() {

    }


    @Override
    public void parseRuntimeParam(EQParam arg0) {

    }

    @Override
    public TitleBarStruct getTitleStruct() {
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        // Tells the framework to show no title bar for this container.
        titleBarStruct.setTitleBarVisible(false);
        return titleBarStruct;
    }

    @Override
    public void onComponentContainerBackground() {
        // The module view is restored unless the app is exiting; on foreground it is always hidden.
        if (!MiddlewareProxy.isAppExiting()) {
            View manager = ModuleProxy.getStatusBarView(getContext());
            manager.setVisibility(VISIBLE);
        }
        if (myNewPage != null) {
            myNewPage.onComponentContainerBackground();
        }
    }

    @Override
    public void onComponentContainerForeground() {
        View manager = ModuleProxy.getStatusBarView(getContext());
        manager.setVisibility(GONE);
        if (myNewPage != null) {
            myNewPage.onComponentContainerForeground();
        }
    }

    @Override
    public void onFinishInflate() {
        // Order matters: initView needs the inflated children to find fl_page_container and create
        // the first page, and the user and theme listeners are registered only after that page
        // exists.
        super.onFinishInflate();
        initView();
        UserInfoManager.Companion.getInstance().addUserChangeListener(this);
        ThemeManager.addThemeChangeListener(this);
    }

    public void onActivity() {

    }

    @Override
    public boolean onInnerBack() {
        // Delegates without a null check, so it relies on onFinishInflate having created the page.
        return myNewPage.onInnerBack();
    }

    @Override
    public void onNameChanged(String oldTokenName, String newTokenName) {
        // Refreshes when a name appears or changes, and also when one is cleared: "" to "a"
        // refreshes, "a" to "b" refreshes, "a" to "" refreshes, while "a" to "a" and "" to "" do
        // not.
        boolean notify = (TextUtils.isEmpty(oldTokenName) && !TextUtils.isEmpty(newTokenName))
                || (!TextUtils.isEmpty(oldTokenName) && !oldTokenName.equals(newTokenName));
        if (notify) {
            refreshPage();
        }
    }

    @Override
    public void onRemove() {
        // Undoes the two registrations made in onFinishInflate, then lets the current page clean
        // up; the page view stays in the container.
        UserInfoManager.Companion.getInstance().removeUserChangeListener(this);
        ThemeManager.removeThemeChangeListener(this);
        if (myNewPage != null) {
            myNewPage.onRemove();
        }
    }

    @Override
    public void notifyThemeChanged() {
        // Broadcasts the theme notification first, then re-themes the current page in place
        // without rebuilding it.
        NotifyCenter.n("ThemeVersionNotification", true);
        if (myNewPage != null) {
            myNewPage.initTheme();
        }
    }
}
