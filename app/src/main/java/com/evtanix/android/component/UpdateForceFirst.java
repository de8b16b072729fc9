/*
 * Shows the first-stage forced-update prompt. Its OK button installs the update and then exits the
 * app, while cancel runs a back action instead of exiting. Inflation wires both buttons, and
 * unlike the other update prompts here it sends no reports. Body text comes through
 * parseRuntimeParam, which posts the change to the handler.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.service.AutoUpdateManager;
import com.evtanix.form.R;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQExitappAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UpdateForceFirst extends LinearLayout implements Component,
		View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	private Button okButton;
	private Button cancelButton;

	private TextView contentText;
	private String content = "";
	private Handler handler;

	public UpdateForceFirst(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
	}

	/**
	 * Creates the handler that parseRuntimeParam posts to, bound to the calling thread's looper.
	 */
	public UpdateForceFirst(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new Handler();
	}

	public UpdateForceFirst(Context context) {
		super(context);
	}

	@Override
	public void onClick(View v) {

		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19134, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		int id = v.getId();
		// Cancel runs EQBackAction(1) on the view's activity rather than exiting the app.
		if (id == R.id.btn_cancel) {
			EQBackAction eqBack = new EQBackAction(1);
			MiddlewareProxy.executeAction(ActivityUtil.getActivity(this.getContext()),eqBack);
		} else if (id == R.id.btn_ok) {
			// 解压安装，并重启软件
			AutoUpdateManager.getInstance().getFileListManager().installUpdate();
			// The exit action runs right after installUpdate returns, in the same click.
			EQExitappAction eqExit = new EQExitappAction(1);
			MiddlewareProxy.executeAction(ActivityUtil.getActivity(this.getContext()),eqExit);
		}
	}

	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19133, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onFinishInflate();
		// All three views must exist in the inflated layout; a missing button id makes
		// setOnClickListener throw.
		contentText = (TextView) findViewById(resource.common.R.id.content);
		okButton = (Button) findViewById(R.id.btn_ok);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void parseRuntimeParam(EQParam eqParam) {
		if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 19135, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
			return;
		}
		if (eqParam == null) {
			return;
		}
		// Only value type 26 is read. The value is cast to String, and null or empty text is
		// skipped.
		if (eqParam.getValueType() == 26) {
			content = (String) eqParam.getValue();
			if (content != null && !content.equals("")) {
				// The posted runnable reads the field when it runs, so the most recently stored
				// text is the one that appears.
				handler.post(new Runnable() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void run() {
						if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19136, new Class[0], Void.TYPE).isSupported) {
							return;
						}
						contentText.setText(content);
					}
				});
			}
		}
		return;
	}

	/**
	 * No-op Component callbacks; OnNotifyProcess always returns 0.
	 */
	@Override
	public void unlock() {
	}

	@Override
	public void lock() {
	}

	@Override
	public int OnNotifyProcess(String hashCode) {
		return 0;
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
	}

}
