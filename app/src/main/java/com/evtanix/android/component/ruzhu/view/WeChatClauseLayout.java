/*
 * Provides the page view for a service-clause screen as a LinearLayout that plugs into the app's
 * component framework. Its only real work is getTitleStruct, which builds a title bar with a
 * resource title, a hidden right side and a left "close" text. That close text goes back one page
 * through MiddlewareProxy. The other Component and ComponentContainer callbacks are empty or
 * return fixed values: no bottom bar, no handled menu items, no inner back handling, and 0 from
 * OnNotifyProcess.
 */
package com.evtanix.android.component.ruzhu.view;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.TitleBarViewBuilder;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 微信服务条款布局
 */
public class WeChatClauseLayout extends LinearLayout implements Component, ComponentContainer {

    public static ChangeQuickRedirect changeQuickRedirect;

    public WeChatClauseLayout(Context context) {
        super(context);
    }

    public WeChatClauseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeChatClauseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void parseRuntimeParam(EQParam paramEntity) {

    }

    @Override
    public TitleBarStruct getTitleStruct() {
        // When the Robust hook reports support, its title struct replaces the one built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29678, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setTitleBarRightVisible(false);
        titleBarStruct.setTitle(getResources().getString(R.string.ifind_string_wechat_clause_title));
        // The close text comes from TitleBarViewBuilder and is cast to TextView so padding can be
        // applied; its click performs a back action on this view's context.
        TextView textView = (TextView) TitleBarViewBuilder.buildFittedTitleText(getContext(), getResources().getString(com.fennevex.R.string.button_close), new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29679, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                MiddlewareProxy.performBackAction(WeChatClauseLayout.this.getContext());
            }
        });
        // Only left padding of 10dp is added, which offsets the close text from the screen edge.
        textView.setPadding(getResources().getDimensionPixelOffset(com.evtanix.form.R.dimen.global_10dp), 0, 0, 0);
        titleBarStruct.setLeftView(textView);
        return titleBarStruct;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public void onActivity() {
    }

    /**
     * false keeps the framework's bottom area hidden on this page.
     */
    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {
    }

    @Override
    public int OnNotifyProcess(String data) {
        return 0;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Returning false leaves the back key to the framework's default handling.
     */
    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }
}
