/*
 * Dialog base class whose show() displays the window only when the backing Activity exists and is
 * not finishing. Otherwise the call silently does nothing.
 */
package com.evtanix.ifind.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.didi.hummer.context.napi.NAPIHummerContext;
import com.evtanix.commonservice.provider.AppProvider;

/**
 * Dialog 基类：显示前检查宿主 Activity 是否已结束。
 */
public class HexinDialog extends Dialog {

	public HexinDialog(final Context context, final int themeResId) {
		super(context, themeResId);
	}

	public HexinDialog(final Context context) {
		super(context);
	}

	public HexinDialog(final Context context, final boolean cancelable,
	                   final DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * 仅当宿主 Activity 未结束时才显示；
	 * 若 base context 为 NAPIHummerContext，则改用 AppProvider 提供的 Activity 判断。
	 */
	@Override
	public void show() {
		// Dialogs created with a theme hold a ContextThemeWrapper; only one level is unwrapped, so
		// a deeper wrapper never reaches the Activity and nothing is shown.
		if(getContext() instanceof ContextThemeWrapper){
			Context baseContext = ((ContextThemeWrapper) getContext()).getBaseContext();
			if(baseContext instanceof NAPIHummerContext){
				// instanceof is false for null, so if AppProvider has no Activity the dialog is
				// not shown.
				baseContext = AppProvider.INSTANCE.getActivity();
			}
			if (baseContext instanceof Activity
					&& !((Activity) baseContext).isFinishing()) {
				super.show();
			}
		}
		else if (getContext() instanceof Activity
				&& !((Activity) getContext()).isFinishing()) {
			// An unwrapped context must itself be a live Activity; any other context type shows
			// nothing.
			super.show();
		}
	}
}
