/*
 * A confirmation panel with an OK and a Cancel button. OK sends an exit action through the
 * middleware proxy and then asks the hosting activity to show its exit dialog. Cancel dismisses
 * the dialog passed in through setDialog, if one was set. Every Component lifecycle callback is
 * empty, and OnNotifyProcess returns 0.
 */
package com.evtanix.evmelin.exitapp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtanix.evmelin.LoginAndRegisterActivity;
import com.evtanix.evmelin.R;
import com.evtanix.evmelin.logintool.EvmeLinMiddlewareProxy;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.tool.action.EQExitappAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;

public class ExitAppQS extends LinearLayout implements View.OnClickListener,
		Component {

	private Button okButton;
	private Button cancelButton;
	private CustomDialog dialog;
	private LoginAndRegisterActivity activity;

	public ExitAppQS(Context context) {
		super(context);
	}

	public ExitAppQS(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// This cast needs the view to be inflated with a LoginAndRegisterActivity as its context.
		// Any other context throws ClassCastException here.
		activity = (LoginAndRegisterActivity) getContext();
		okButton = (Button) findViewById(R.id.btn_ok);
		cancelButton = (Button) findViewById(R.id.btn_cancel);

		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void parseRuntimeParam(EQParam param) {

	}

	@Override
	public void onPageFinishInflate() {

	}

	@Override
	public void onActivity() {

	}

	@Override
	public void onRemove() {

	}

	@Override
	public void onForeground() {

	}

	@Override
	public void onBackground() {

	}

	@Override
	public int OnNotifyProcess(String url) {
		return 0;
	}

	@Override
	public void lock() {

	}

	@Override
	public void unlock() {

	}

	@Override
	public void onClick(View v) {
		// Buttons are matched by identity against the fields set in onFinishInflate.
		if (v == okButton) {
			EQExitappAction exitAppAction = new EQExitappAction(1);
			EvmeLinMiddlewareProxy.INSTANCE.sendEqAction(exitAppAction);
			activity.showExitDialog();
		} else if (v == cancelButton) {
			// setDialog may never have been called. In that case Cancel does nothing.
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	}

	public void setDialog(CustomDialog dialog) {
		this.dialog = dialog;
	}

}
