/*
 * Defines a settings entry view. bindView attaches a view and its click handler, show opens a
 * settings dialog for a stock and dialog type, and dismiss closes that dialog.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve.setting;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.biz_quote.core.component.fenshitab.DialogType;
import com.evtanix.android.biz_quote.tech_api.IOnDismissListener;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

public interface ISettingView {
    void bindView(@NonNull View view, View.OnClickListener settingClick);

    void show(@NonNull EQBasicStockInfo stockInfo, @NonNull DialogType dialogType, @Nullable IOnDismissListener onDismissListener);

    void dismiss();
}
