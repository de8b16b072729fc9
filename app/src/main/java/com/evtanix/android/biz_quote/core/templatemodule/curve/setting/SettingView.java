/*
 * Wraps a bound view as a settings entry. bindView must run before show, because show builds a
 * QuickSettingDialogController from the bound view's context and binds it to that view. After each
 * click the view stays unclickable for 300 ms before the caller's handler can fire again. dismiss
 * reaches only the most recently shown dialog.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve.setting;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.biz_quote.core.component.fenshitab.DialogType;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.dialog.QuickSettingDialogController;
import com.evtanix.android.biz_quote.tech_api.IOnDismissListener;
import com.evtanix.android.biz_quote.tech_api.IQuickSettingDialog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.util.HexinCBASUtil;

public class SettingView implements ISettingView {
    /**
     * Time the view stays unclickable after a click, so a second tap within 300 ms cannot run the
     * handler twice.
     */
    private static final long CLICK_DELAY_MS = 300;
    private IQuickSettingDialog dialog;
    private View view;

    @Override
    public void bindView(@NonNull View view, View.OnClickListener settingClick) {
        this.view = view;
        view.setOnClickListener((v) -> handleClick(settingClick, v));
    }

    private void handleClick(View.OnClickListener settingClick, View v) {
        // The view is disabled before the handler runs, so taps made while the handler works are
        // ignored too, and the delayed post turns clicking back on.
        this.view.setClickable(false);
        GlobalHandler.postDelayed(this::enableClick, CLICK_DELAY_MS);
        settingClick.onClick(v);
    }

    private void enableClick() {
        view.setClickable(true);
    }

    @Override
    public void show(@NonNull EQBasicStockInfo stockInfo, @NonNull DialogType dialogType, @Nullable IOnDismissListener onDismissListener) {
        // Each show creates a new dialog and overwrites the field, so an earlier dialog that is
        // still open can no longer be closed through dismiss.
        this.dialog = new QuickSettingDialogController(view.getContext(), dialogType);
        this.dialog.setStockInfo(stockInfo);
        this.dialog.bindView(view);
        dialog.setOnDismissListener(onDismissListener);
        dialog.show();
        // Records a behavior event named by the dialog type's prefix plus ".quickset"; for
        // example, the prefix "x" gives "x.quickset".
        HexinCBASUtil.sendBehaviorCbas(dialogType.getCbasPrefix() + ".quickset", false);
    }

    @Override
    public void dismiss() {
        // Before the first show the field is null, so dismiss does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
