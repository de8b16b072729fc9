/*
 * Wraps a CustomDialog that asks the user to confirm a revoke. The dialog is built on the first
 * show(). Its cancel and confirm views send clicks to this object, which maps them to
 * BUTTON_CANCEL or BUTTON_REVOKE and passes that to the listener. The click handler never closes
 * the dialog; the listener does that by calling dismiss().
 */
package com.evtanix.ifind.istrategymodule.component.tradebyonekey;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.istrategymodule.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 委托管理撤单弹窗
 */
public class EntrustManagerRevokeDialog implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Values passed to onBtnClick; listeners switch on them.
	 */
	public final static int BUTTON_CANCEL = 0X0001;
	public final static int BUTTON_REVOKE = 0X0002;
	private CustomDialog dialog;
	private Context context;
	private OnBtnClickListener listener;

	/**
	 * 
	 * @param context
	 */
	public EntrustManagerRevokeDialog(Context context) {
		this.context = context;
	}

	/**
	 * 初始化撤单弹窗
	 */
	private void initDialog() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,false, 68857, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		dialog = new CustomDialog(context, R.style.dialog_trade_by_on_key);
		dialog.setContentView(R.layout.istrategy_dialog_entrust_manager);
		TextView cancelView = (TextView) dialog.findViewById(R.id.entrustManager_dialog_order_tv_cancel);
		TextView orderView = (TextView) dialog.findViewById(R.id.entrustManager_dialog_order_tv_order);
		cancelView.setOnClickListener(this);
		orderView.setOnClickListener(this);
	}

	/**
	 * 用于关闭隐藏dialog
	 */
	public void dismiss() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68856, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// Does nothing if the dialog was never built or is already hidden.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 设置按钮点击回调监听器
	 * 
	 * @param listener
	 */
	public void setOnBtnClickListener(OnBtnClickListener listener) {
		// Can be set before or after show(); onClick reads it when a button is tapped, and with a
		// null listener taps do nothing.
		this.listener = listener;
	}

	/**
	 * 展示dialog供用户操作
	 */
	public void show() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68855, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// Repeated calls reuse the same dialog and do not show it a second time.
		if (dialog == null) {
			initDialog();
		}
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68858, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		int id = v.getId();
		if (id == R.id.entrustManager_dialog_order_tv_cancel) {
			if (listener != null) {
				listener.onBtnClick(BUTTON_CANCEL);
			}
		} else if (id == R.id.entrustManager_dialog_order_tv_order) {
			if (listener != null) {
				listener.onBtnClick(BUTTON_REVOKE);
			}
		}
	}
}
