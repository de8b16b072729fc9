/*
 * Turns an error code into user feedback: 404 shows a centred custom toast with a fixed not-found
 * text, while codes 1, 2 and 408 all show the same error dialog. The dialog's OK button passes the
 * caller's position back through NotifyHttpError.onRetry. The most recently created toast and
 * dialog are kept in static fields, and each new one replaces the last.
 */
package com.evtanix.ifind.istrategymodule.component.search;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.DialogFactory;
import com.evtanix.ifind.istrategymodule.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HttpErrorManager {
	public static final int ERROR_CODE_GENERIC = 1;//显示对话框提示 "网络请求错误"
	public static final int ERROR_CODE_RETRY = 2;

	public static final String NOT_FOUND_MESSAGE = "页面未找到";

	public static final int REQUEST_TIMEOUT = 408;// 请求超时

	public static final int NOT_FOUND = 404; // 服务器未找到

	/**
	 * Each call to showToast or showErrorDialog overwrites these without cancelling the previous
	 * toast or dialog.
	 */
	public static Toast toast;
	public static CustomDialog dialog;

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * http出现异常进行页面提示
	 */
	public static void handleHttpError(int error, Context context, NotifyHttpError listener, int position) {
		if (PatchProxy.proxy(new Object[]{new Integer(error), context,listener, new Integer(position)}, null, changeQuickRedirect, true, 68689, new Class[]{int.class, Context.class, NotifyHttpError.class, int.class}, Void.TYPE).isSupported) {
			return;
		}
		// Any code not listed, such as 500, falls through the switch and shows nothing; case 404
		// has the same value as NOT_FOUND.
		switch (error) {
			case 404:
				showToast(context, NOT_FOUND_MESSAGE, R.layout.istrategy_search_toast);
				break;
			case ERROR_CODE_GENERIC:
				showErrorDialog(context, listener, R.layout.istrategy_search_dialog_contentview, position);
				break;
			case REQUEST_TIMEOUT:
				showErrorDialog(context, listener, R.layout.istrategy_search_dialog_contentview, position);
				break;
			case ERROR_CODE_RETRY:
				showErrorDialog(context, listener, R.layout.istrategy_search_dialog_contentview, position);
				break;
		}

	}

	/**
	 * Builds the dialog and replaces the static dialog field. The cancel button later dismisses
	 * the dialog it belongs to.
	 */
	public static void showErrorDialog(Context context, final NotifyHttpError listener, int contentViewId, final int position) {
		if (PatchProxy.proxy(new Object[]{context,listener,new Integer(contentViewId), new Integer(position)}, null, changeQuickRedirect, true, 68690, new Class[]{Context.class, NotifyHttpError.class, int.class, int.class}, Void.TYPE).isSupported) {
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(context);
		// The content view is inflated without a parent and given to the factory as the dialog
		// body. The buttons are then looked up on the created dialog by id, so its layout must
		// contain ok_btn and cancel_btn.
		View container = inflater.inflate(contentViewId, null);
		dialog = DialogFactory.createDialog(context, "网络请求错误", container, "是", "否", false);
		Button okbtn = (Button) dialog.findViewById(R.id.ok_btn);
		okbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 68692, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				// Reports the position that was given to handleHttpError; this handler does not
				// call dismiss itself.
				listener.onRetry(position);
			}
		});

		final CustomDialog shownDialog = dialog;
		Button cancelButton = (Button) dialog.findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 68693, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				// Dismisses the dialog showing this button, even if a newer dialog has since
				// replaced the static field.
				shownDialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 通过上下文，提示信息和自定义的布局文件显示Toast信息
	 *
	 * @param message      需要显示的文本
	 * @param layoutResId  需要显示的Toast的layout文件id
	 */
	public static void showToast(Context context, String message, int layoutResId) {
		if (PatchProxy.proxy(new Object[]{context, message, new Integer(layoutResId)}, null, changeQuickRedirect, true, 68691, new Class[]{Context.class, String.class, int.class}, Void.TYPE).isSupported) {
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(layoutResId, null);
		// The layout passed in must contain a TextView with id toast_textview, which receives the
		// message.
		TextView text = (TextView) layout.findViewById(R.id.toast_textview);
		text.setText(message);
		// A fresh Toast with a custom view is built on every call; CENTER_VERTICAL with zero
		// offsets places it in the vertical middle of the screen.
		toast = new Toast(context);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}

	/**
	 * Implemented by callers of handleHttpError; onRetry receives the position that was passed
	 * there.
	 */
	public interface NotifyHttpError {
		void onRetry(int position); // 重新 获取数据

	}
}
