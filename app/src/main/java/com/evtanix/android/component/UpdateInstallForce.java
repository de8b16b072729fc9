/*
 * Shows the forced install prompt. The update button installs the update and then calls the
 * optional outside listener, while cancel exits the app through the middleware without calling the
 * listener. The update button's id comes from com.evtanix.ifind.android.R and the cancel button's
 * id from com.evtanix.form.R.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.service.AutoUpdateManager;
import com.evtanix.form.R;
import com.evtanix.ifind.tool.action.EQExitappAction;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UpdateInstallForce extends LinearLayout implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	private View.OnClickListener buttonListener;
	private Button updateButton;
	private Button cancelButton;
	public static final int DIALOGID = 2814;

	public UpdateInstallForce(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
	}
	public UpdateInstallForce(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public UpdateInstallForce(Context context) {
		super(context);
	}

	/**
	 * Only the update path calls this listener; cancel ignores it.
	 */
	public void setButtonListener(View.OnClickListener listener) {
		buttonListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19147, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		int id = v.getId();
		if (id == R.id.btn_cancel) {
			// The same exit action as UpdateForce's cancel, run on the activity behind this view's
			// context.
			EQExitappAction eqExit = new EQExitappAction(1);
			MiddlewareProxy.executeAction(ActivityUtil.getActivity(this.getContext()),eqExit);
		} else if (id == com.evtanix.ifind.android.R.id.btn_update) {
			// 解压安装
			AutoUpdateManager.getInstance().getFileListManager().installUpdate();

			// Runs only after installUpdate returns.
			if(buttonListener!=null){
				buttonListener.onClick(v);
			}
		}

	}

	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19146, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onFinishInflate();
		updateButton = (Button) findViewById(com.evtanix.ifind.android.R.id.btn_update);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		// Both ids must exist in the inflated layout; otherwise a null button throws here.
		updateButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
}
