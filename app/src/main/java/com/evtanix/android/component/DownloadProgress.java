/*
 * Shows upgrade download progress as formatted percentage text with a cancel button, listening to
 * the FileListManager from AutoUpdateManager. onFinishInflate registers this view as that
 * manager's upgrade listener and shows 0. Progress callbacks are posted through a Handler to the
 * thread that built the view before the text updates. Completion and cancel both clear the
 * listener and call buttonListener, passing noticeView on completion and null on cancel;
 * completion then installs the update.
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
import com.evtanix.android.service.FileListManager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.netmodule.update.EQDownloadManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DownloadProgress extends LinearLayout implements View.OnClickListener,
		FileListManager.OnFriendlyUpgradeListener {

	public static final int DIALOGID = 2053;
	private TextView noticeView;
	private Button cancelButton;
	private OnClickListener buttonListener;

	private String progressFormat;

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this view.
	 */
	private Handler handler = new Handler();

	public DownloadProgress(Context context) {
		super(context);
	}

	public DownloadProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DownloadProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
	}

	private void updateProgress(double p) {
		if (PatchProxy.proxy(new Object[] { p }, this, changeQuickRedirect,
				false, 18168, new Class[] { double.class },
				Void.TYPE).isSupported) {
			return;
		}
		// The cast truncates, so 42.9 shows as 42.
		showPercent((int) p);
	}

	private void showPercent(int p) {
		if (PatchProxy.proxy(new Object[] { p }, this, changeQuickRedirect,
				false, 18165, new Class[] { Integer.TYPE }, Void.TYPE)
				.isSupported) {
			return;
		}

		// Requires onFinishInflate to have set noticeView and progressFormat, and the format must
		// accept an int argument.
		String format = String.format(progressFormat, p);
		noticeView.setText(format);
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect,
				false, 18167, new Class[] { View.class }, Void.TYPE)
				.isSupported) {
			return;
		}

		// Only the cancel button triggers cancellation.
		if (v.getId() == R.id.btn_download_no) {
			EQDownloadManager.getInstance().cancelApkTasks();
			FileListManager manager = AutoUpdateManager.getInstance()
					.getFileListManager();
			if(manager != null){
				manager.resetSavedVersion();
				manager.setUpgradeListener(null);
			}
			if (this.buttonListener != null) {
				// Passing null lets the listener tell a cancel apart from completion, which passes
				// noticeView.
				this.buttonListener.onClick(null);
			}
		}

	}

	public void setButtonListener(OnClickListener listener) {
		this.buttonListener = listener;
	}

	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect,
				false, 18163, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}

		super.onFinishInflate();
		this.noticeView = (TextView) this
				.findViewById(R.id.download_progress_notice);
		this.cancelButton = (Button) this.findViewById(R.id.btn_download_no);
		this.cancelButton.setOnClickListener(this);
		FileListManager manager = AutoUpdateManager.getInstance()
				.getFileListManager();
		if (manager != null) {
			manager.setUpgradeListener(this);
		}

		this.progressFormat = ResFinder.getStringResource(this.getContext(),
				com.fennevex.R.string.download_progress_label);
		showPercent(0);
	}

	@Override
	public void onDownloadfinish(String url, String fileName) {
		if (PatchProxy.proxy(new Object[] { url, fileName }, this,
				changeQuickRedirect, false, 18166, new Class[] { String.class,
						String.class }, Void.TYPE).isSupported) {
			return;
		}

		FileListManager manager = AutoUpdateManager.getInstance()
				.getFileListManager();
		if (manager != null) {
			manager.setUpgradeListener(null); // 清除下载管理的监听
		}
		// The listener is notified before the install starts.
		if (this.buttonListener != null) {
			this.buttonListener.onClick(this.noticeView);
		}
		if(manager != null){
			manager.installUpdate();
		}
	}

	@Override
	public void onDownloadProgress(String fileName, long current, long total) {
		if (PatchProxy.proxy(new Object[] { fileName, new Long(current),
				new Long(total) }, this, changeQuickRedirect, false, 18164,
				new Class[] { String.class, long.class, long.class },
				Void.TYPE).isSupported) {
			return;
		}

		// For example, current 512 of total 2048 gives 25.0, shown as 25.
		final double p = (double) current / total * 100;
		// The text update runs on the handler's thread, the one that built the view.
		handler.post(new Runnable() {
			@Override
			public void run() {
				updateProgress(p);
			}
		});

	}

	public static ChangeQuickRedirect changeQuickRedirect;
}
