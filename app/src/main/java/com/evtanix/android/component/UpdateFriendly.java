/*
 * Shows the optional-update prompt. Inflation wires both buttons and reports that the prompt
 * opened with forceupdate=0. OK first checks for a mounted SD card: without one it only shows a
 * notice dialog; otherwise it starts the update download, reports the update action and calls the
 * outside listener. Cancel only calls the listener, so any reaction to cancel comes from that
 * listener. Body text set through parseRuntimeParam reaches the TextView by way of the handler.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.service.AutoUpdateManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.util.HexinUtils;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UpdateFriendly extends LinearLayout implements Component, View.OnClickListener, NetWorkClinet {
	public static ChangeQuickRedirect changeQuickRedirect;
	private View.OnClickListener buttonListener;
	private Button okButton;
	private Button cancelButton;

	private TextView contentText;
	private String content = "";
	/**
	 * Created in the field initializer, so every constructor gets a handler on the constructing
	 * thread's looper.
	 */
	private Handler handler = new Handler();

	public UpdateFriendly(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
	}


	public UpdateFriendly(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public UpdateFriendly(Context context) {
		super(context);
	}

	private void reportUpdateOpen() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19138, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// With an update id of 12, this sends log=UPDATE_OPEN:updateid=12,forceupdate=0.
		String logStr = "log=UPDATE_OPEN:" + "updateid=" + AutoUpdateManager.getInstance().getFileListManager().getUpdateId() + "," + "forceupdate=0";
		try {
			MiddlewareProxy.sendRequestWithAck(2019, 1005,
					QueueManagement.getInstanceId(this), logStr, true, true,
					false);
		} catch (QueueFullException e) {
			// request dropped when the queue is full
		}
		// Runs after a successful send and after a swallowed QueueFullException alike.
		QueueManagement.removeClient(this);
	}

	private void reportUpdateDo() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19141, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// For example, log=UPDATE_DO:updateid=12, with no forceupdate field.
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

	private void showSdcardDialog(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19140, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The dialog follows the middleware's theme mode and has only an OK button with no action
		// attached.
		CustomDialog.Builder builder = new CustomDialog.Builder(getContext(), MiddlewareProxy.getThemeMode());
		builder.setMessage(getContext().getResources().getString(R.string.needSdcard));
		builder.setTitleText(getContext().getResources().getString(R.string.notice));
		builder.setNeutralButtonRes(R.string.label_ok_key, null);
		builder.create().show();
	}
	/**
	 * Called on cancel and after a successful OK, but not when the SD card check fails.
	 */
	public void setButtonListener(View.OnClickListener listener) {
		buttonListener = listener;
	}
	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19139, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		int id = v.getId();
		// Button ids come from com.evtanix.form.R, while the strings come from com.fennevex.R. Both
		// must stay in sync with the layout.
		if (id == com.evtanix.form.R.id.btn_cancel) {
			if (buttonListener != null) {
				buttonListener.onClick(v);
			}
		} else if (id == com.evtanix.form.R.id.btn_ok) {
			// With no SD card mounted, nothing is downloaded or reported and the listener is not
			// called.
			if(!HexinUtils.isSdCardMounted()){
				showSdcardDialog();
			}else{
				// 通知AutoUpgrade执行升级
				AutoUpdateManager.getInstance().getFileListManager().startUpdateDownload();
				//通知服务器统计已点击更新次数
				reportUpdateDo();
				// The listener runs last, after the download has started and the report has been
				// sent.
				if (buttonListener != null) {
					buttonListener.onClick(v);
				}

			}
		}
	}

	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19137, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onFinishInflate();
		// The content id comes from resource.common.R; if either button id is missing,
		// setOnClickListener throws.
		contentText = (TextView) findViewById(resource.common.R.id.content);
		okButton = (Button) findViewById(com.evtanix.form.R.id.btn_ok);
		cancelButton = (Button) findViewById(com.evtanix.form.R.id.btn_cancel);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		// Sends the open report once for each inflation.
		reportUpdateOpen();
	}

	@Override
	public void parseRuntimeParam(EQParam eqParam) {
		if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 19142, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
			return;
		}
		if (eqParam == null) {
			return;
		}
		// Only value type 26 is used. Its value is cast to String, and null or empty text is
		// ignored.
		if (eqParam.getValueType() == 26) {
			content = (String) eqParam.getValue();
			if (content != null && !content.equals("")) {
				// The runnable reads the field when it runs, so a newer value stored before then
				// is the one shown.
				handler.post(new Runnable() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void run() {
						if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19143, new Class[0], Void.TYPE).isSupported) {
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
	 * No-op callbacks required by Component and NetWorkClinet; OnNotifyProcess always answers 0.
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
