/*
 * Shows the install prompt. The update button installs the update and then calls the outside
 * listener, and cancel only calls the listener. Neither button exits or navigates on its own, so
 * any dismissal comes from that listener.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtanix.android.service.AutoUpdateManager;
import com.evtanix.form.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UpdateInstall extends LinearLayout implements View.OnClickListener {
	public static final int DIALOGID = 2057;
	public static ChangeQuickRedirect changeQuickRedirect;
	private View.OnClickListener buttonListener;
	private Button updateButton;
	private Button cancelButton;

	public UpdateInstall(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
	}
	public UpdateInstall(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public UpdateInstall(Context context) {
		super(context);
	}

	/**
	 * While this is null, the update button still runs installUpdate and cancel does nothing.
	 */
	public void setButtonListener(View.OnClickListener listener) {
		buttonListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19145, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		int id = v.getId();
		// Cancel comes from com.evtanix.form.R, and update comes from com.evtanix.ifind.android.R. The
		// layout must define both.
		if (id == R.id.btn_cancel) {
			if(buttonListener!=null){
				buttonListener.onClick(v);
			}
		} else if (id == com.evtanix.ifind.android.R.id.btn_update) {
			// 解压安装
			AutoUpdateManager.getInstance().getFileListManager().installUpdate();

			if(buttonListener!=null){
				buttonListener.onClick(v);
			}
		}

	}

	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19144, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onFinishInflate();
		updateButton = (Button) findViewById(com.evtanix.ifind.android.R.id.btn_update);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		// If the inflated layout lacks either button id, these calls throw.
		updateButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
}
