/*
 * Shows the forced-update prompt. Once inflated, it wires both buttons and reports that the prompt
 * opened with forceupdate=1. The OK button reports the update action, starts the update download
 * and then calls the optional outside listener; the cancel button exits the app. Body text arrives
 * through parseRuntimeParam and is posted to the handler before it is set on the TextView. Both
 * report methods build a log string, send it through the middleware and then remove this view as a
 * queue client.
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
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.form.R;
import com.evtanix.ifind.tool.action.EQExitappAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UpdateForce extends LinearLayout implements Component, View.OnClickListener, NetWorkClinet {
	public static ChangeQuickRedirect changeQuickRedirect;
	private View.OnClickListener buttonListener;
	private Button okButton;
	private Button cancelButton;

	private TextView contentText;
	private String content = "";
	private Handler handler;

	/**
	 * The same number as the router path of UpdateForceFragment (ifind.id/2050).
	 */
	public static final int DIALOGID = 2050;

	public UpdateForce(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
	}


	/**
	 * Creates the handler that parseRuntimeParam posts to; new Handler() binds to the looper of
	 * the calling thread.
	 */
	public UpdateForce(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new Handler();
	}
	public UpdateForce(Context context) {
		super(context);
	}

	private void reportUpdateOpen() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19128, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// With an update id of 12, this builds log=UPDATE_OPEN:updateid=12,forceupdate=1.
		String logStr = "log=UPDATE_OPEN:" + "updateid=" + AutoUpdateManager.getInstance().getFileListManager().getUpdateId() + "," + "forceupdate=1";
		try {
			MiddlewareProxy.sendRequestWithAck(2019, 1005,
					QueueManagement.getInstanceId(this), logStr, true, true,
					false);
		} catch (QueueFullException e) {
			// request dropped when the queue is full
		}
		// Runs whether the send succeeded or threw QueueFullException, so the client is removed in
		// both cases.
		QueueManagement.removeClient(this);
	}

	private void reportUpdateDo() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19130, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The same format as the open report but without the forceupdate field, for example
		// log=UPDATE_DO:updateid=12.
		String logStr = "log=UPDATE_DO:" + "updateid=" + AutoUpdateManager.getInstance().getFileListManager().getUpdateId();
		try {
			MiddlewareProxy.sendRequestWithAck(2019, 1005,
					QueueManagement.getInstanceId(this), logStr, true, true,
					false);
		} catch (QueueFullException e) {
			// request dropped when the queue is full
		}
		QueueManagement.removeClient(this);
	}

	/**
	 * Optional; only the OK path calls it, after the download has been started.
	 */
	public void setButtonListener(View.OnClickListener listener) {
		buttonListener = listener;
	}
	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19129, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		int id = v.getId();
		// Cancel never reaches buttonListener; it runs an exit-app action against the activity
		// behind this view's context.
		if (id == R.id.btn_cancel) {
			EQExitappAction eqExit = new EQExitappAction(1);
			MiddlewareProxy.executeAction(ActivityUtil.getActivity(this.getContext()),eqExit);
		} else if (id == R.id.btn_ok) {
			// The click is reported before the download starts, and the listener is called last.
			reportUpdateDo();
			// 通知AutoUpgrade执行强制升级
			AutoUpdateManager.getInstance().getFileListManager().startUpdateDownload();
			if (buttonListener != null) {
				buttonListener.onClick(v);
			}
		}
	}

	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19127, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onFinishInflate();
		// The content id comes from resource.common.R. If the inflated layout lacks either button
		// id, the setOnClickListener calls below throw.
		contentText = (TextView) findViewById(resource.common.R.id.content);
		okButton = (Button) findViewById(R.id.btn_ok);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		// Sends the open report once for each inflation of this view.
		reportUpdateOpen();
	}

	@Override
	public void parseRuntimeParam(EQParam eqParam) {
		if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 19131, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
			return;
		}
		if (eqParam == null) {
			return;
		}
		// Only params whose value type is 26 are read. The value is cast to String, and null or
		// empty text leaves the TextView unchanged.
		if (eqParam.getValueType() == 26) {
			content = (String) eqParam.getValue();
			if (content != null && !content.equals("")) {
				// The runnable reads the content field when it runs, so if a second call stores
				// new text first, the newer text is shown.
				handler.post(new Runnable() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void run() {
						if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19132, new Class[0], Void.TYPE).isSupported) {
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
	 * Empty Component and NetWorkClinet callbacks: this view does no locking, requesting or
	 * receiving, and OnNotifyProcess always returns 0.
	 */
	@Override
	public void unlock() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void request() {
	}

	@Override
	public int OnNotifyProcess(String hashCode) {
		return 0;
	}


	@Override
	public void receive(StuffBaseStruct paramStuffBaseStruct) {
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
