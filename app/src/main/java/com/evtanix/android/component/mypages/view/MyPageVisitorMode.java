/*
 * Visitor-mode my-page layout that plugs into a component container: it hides the title bar, keeps
 * the bottom bar visible and paints the status bar in the visitor colour. On each foreground it
 * sends the user to frame 6038 when MiddlewareProxy reports user info is not missing, and on
 * background it resets the status bar style. Its login and setting buttons, found after inflation,
 * launch an activity action and frame 2282 through MiddlewareProxy.
 */
package com.evtanix.android.component.mypages.view;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.HxClickManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

public class MyPageVisitorMode extends RelativeLayout implements ComponentContainer {
    private View settingButton;
    private View loginButton;
    public MyPageVisitorMode(Context context) {
        super(context);
    }

    public MyPageVisitorMode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPageVisitorMode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Always false; no inner back handling is done here.
     */
    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        // A fresh struct on each call, with the title bar hidden.
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setTitleBarVisible(false);
        return titleBarStruct;
    }

    @Override
    public void onComponentContainerForeground() {
        // Paired with the false call in onComponentContainerBackground, so the style flips with
        // each foreground and background.
        HexinUtils.updateStatusBarStyle(true);
        ModuleProxy.getStatusBarView(getContext()).setBackgroundColor(
                SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.my_page_visitor_bg));
        // leave the visitor page for frame 6038 when the user check passes
        if (!MiddlewareProxy.isUserInfoMissing()) {
            EQGotoFrameAction action = new EQGotoFrameAction(1, 6038);
            MiddlewareProxy.executeActionNoRedirect(ActivityUtil.getActivity(getContext()), action);
        }
    }

    /**
     * The title-area colour is restored only while MiddlewareProxy reports not initialized;
     * otherwise the visitor colour stays.
     */
    @Override
    public void onComponentContainerBackground() {
        HexinUtils.updateStatusBarStyle(false);
        if (!MiddlewareProxy.isInitialized()) {
            ModuleProxy.getStatusBarView(getContext()).setBackgroundColor(
                    SkinManager.getInstance().getColor(R.color.title_area_bk));
        }
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Always true, so the bottom area stays shown on this page.
     */
    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    /**
     * Buttons are looked up here because children exist only after inflation; both ids must be in
     * the layout, or the setOnClickListener calls throw NullPointerException.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        settingButton = findViewById(com.evtanix.ifind.android.R.id.my_page_visitor_setting_bn);
        loginButton = findViewById(com.evtanix.ifind.android.R.id.my_page_visitor_login_bn);
        // Guarded here since the status bar view may be null this early.
        if (ModuleProxy.getStatusBarView(getContext()) != null) {
            ModuleProxy.getStatusBarView(getContext()).setBackgroundColor(
                    SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.my_page_visitor_bg));
        }
        loginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login action runs only when isRapidClickWithin(500) returns true; otherwise
                // the click is ignored.
                if (!HxClickManager.isRapidClickWithin(500)) {
                    return;
                }
                EQGotoActivityAction action = new EQGotoActivityAction(1, 0, false);
                MiddlewareProxy.executeAction(
                        ActivityUtil.getActivity(getContext()),
                        action);
            }
        });
        // Unlike login, the setting click has no rapid-click check and runs on every tap.
        settingButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Third argument false, as in the login action; frame 2282 is fixed here.
                EQGotoFrameAction action = new EQGotoFrameAction(1, 2282, false);
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
            }
        });
    }
}
