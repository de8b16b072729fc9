/*
 * Settings block holding a switch-account row and a logout row. After inflation it binds both rows
 * as click targets, applies theme colours and sets its own visibility from the login state. Switch
 * opens the login screen. Logout first shows a confirm dialog: its OK path reports the choice,
 * opens login and performs a back action, and its cancel path reports and dismisses.
 */
package com.evtanix.android.biz_quote.charts.v14.setting;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.login.EvmeLinRouter;
import com.evtanix.android.weituo.component.DialogFactory;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AccountSetting extends LinearLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View dividerView;
    private AccountSettingItem switchAccountItem;
    private AccountSettingItem logoutAccountItem;

    public AccountSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the block only while MiddlewareProxy.isUserLoggedIn() returns false; being private, it
     * runs only from onFinishInflate.
     */
    private void updateVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10430, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (MiddlewareProxy.isUserLoggedIn()) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * initViews must run before changeBackground, which themes the divider and rows through the
     * fields that initViews assigns.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10427, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();
        changeBackground();
        updateVisibility();
    }

    /**
     * Children not found in the layout stay null; changeBackground checks each one, and only rows
     * that exist get this view as their click listener.
     */
    void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10428, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dividerView = findViewById(com.evtanix.ifind.android.R.id.center_divide);
        switchAccountItem = findViewById(com.evtanix.ifind.android.R.id.switch_accout);
        logoutAccountItem = findViewById(com.evtanix.ifind.android.R.id.logout_account);

        if (switchAccountItem != null) {
            switchAccountItem.setOnClickListener(this);
        }
        if (logoutAccountItem != null) {
            logoutAccountItem.setOnClickListener(this);
        }
    }

    /**
     * Can be called again after inflation to reapply colours; each row repaints itself through its
     * refresh.
     */
    public void changeBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10429, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(CommonThemeManager.getColor(getContext(), R.color.item_background));
        if (dividerView != null) {
            dividerView.setBackgroundColor(CommonThemeManager.getColor(getContext(), R.color.systemsetting_background));
        }
        if (switchAccountItem != null) {
            switchAccountItem.refresh();
        }
        if (logoutAccountItem != null) {
            logoutAccountItem.refresh();
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10431, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Dispatches on the clicked view's id; clicks from any other view do nothing.
        int id = v.getId();
        if (id == com.evtanix.ifind.android.R.id.logout_account) {
            showLogoutDialog(getContext(), getContext().getResources().getString(com.evtanix.ifind.android.R.string.personal_logout_account));
        } else if (id == com.evtanix.ifind.android.R.id.switch_accout) {
            EvmeLinRouter.INSTANCE.openLoginWithNotice(getContext(), null, true);
        }
    }

    private void showLogoutDialog(final Context context, final String text) {
        if (PatchProxy.proxy(new Object[]{context, text}, this, changeQuickRedirect, false, 10432, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The OK and cancel buttons are looked up by id inside the dialog's own view tree, so the
        // dialog layout must provide ok_btn and cancel_btn.
        final Dialog dialog = DialogFactory.createTwoButtonDialog(context, context.getString(R.string.revise_notice), text, context.getString(R.string.button_cancel), context.getString(R.string.label_ok_key));
        dialog.findViewById(R.id.ok_btn).setOnClickListener(v -> onLogoutConfirm(context, dialog, v));
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(v -> {
            // Cancel only reports the event and closes the dialog; the login state is not touched.
            if (PatchProxy.proxy(new Object[]{dialog, v}, null, changeQuickRedirect, true, 10433, new Class[]{Dialog.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            MiddlewareProxy.reportBehavior("thsAccount_loginout.cancel");
            dialog.dismiss();
        });
        dialog.show();
    }

    private void onLogoutConfirm(Context context, Dialog dialog, View v) {
        if (PatchProxy.proxy(new Object[]{context, dialog, v}, this, changeQuickRedirect, false, 10434, new Class[]{Context.class, Dialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        MiddlewareProxy.reportBehavior("thsAccount_loginout.confirm");
        // Login is opened and the back action executed only when the context is a Hexin; after the
        // report, the dialog is dismissed in every case.
        if (context instanceof Hexin) {
            EvmeLinRouter.INSTANCE.openLogin(context);
            EQBackAction backAction = new EQBackAction(1);
            MiddlewareProxy.executeAction(ActivityUtil.findActivity(getContext()), backAction);
        }
        dialog.dismiss();
    }
}
