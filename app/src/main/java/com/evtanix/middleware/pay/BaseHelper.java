/*
 * Static helpers that run chmod on a path, read a whole stream into a string, show a progress
 * dialog and split key=value text into a JSONObject. parseToJson is the helper that ResultChecker
 * relies on to read payment result strings. Each helper first lets PatchProxy supply a replacement
 * result and runs its own body only when none is supported.
 */
package com.evtanix.middleware.pay;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evtanix.ifind.android.TabActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class BaseHelper {
	public BaseHelper() {
	}

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Starts chmod as a separate process and does not wait for it, so the permission change may
	 * not have happened yet on return; an IOException from starting the process is only printed.
	 */
	public static void changeFilePermission(String permission, String path) {
		if (PatchProxy.proxy(new Object[]{permission, path}, (Object)null, changeQuickRedirect, true, 106167, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
		}
		else {
			try {
				// pass arguments separately so they are not re-split on whitespace
				Runtime.getRuntime().exec(new String[]{"chmod", permission, path});
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	public static String readStream(InputStream inputStream) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream}, (Object)null, changeQuickRedirect, true, 106166, new Class[]{InputStream.class}, String.class);
		if (result.isSupported) {
			return (String)result.result;
		}
		else {
			// Line terminators are dropped when lines are joined, so "a\nb" reads back as "ab";
			// bytes are decoded with the platform default charset.
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
			StringBuilder builder = new StringBuilder();
			String line = "";

			// The loop body runs once, because every path returns. The finally block closes the
			// stream whether reading succeeded or failed, and on an IOException the text read so
			// far is returned.
			while(true) {
				try {
					while((line = reader.readLine()) != null) {
						builder.append(line);
					}
				} catch (IOException e) {
					e.printStackTrace();
					return builder.toString();
				} finally {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}

				}

				return builder.toString();
			}
		}
	}

	public static ProgressDialog createProgressDialog(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, message, new Byte(indeterminate ? (byte) 1 : (byte) 0), new Byte(cancelable ? (byte) 1 : (byte) 0)}, (Object)null, changeQuickRedirect, true, 106168, new Class[]{Context.class, CharSequence.class, CharSequence.class, Boolean.TYPE, Boolean.TYPE}, ProgressDialog.class);
		if (result.isSupported) {
			return (ProgressDialog)result.result;
		}
		else {
			// sTabSwitchEnabled is true only while the dialog is built and shown, and it is reset
			// to false before the method returns.
			TabActivity.sTabSwitchEnabled = true;
			ProgressDialog dialog = new ProgressDialog(context);
			dialog.setTitle(title);
			dialog.setMessage(message);
			dialog.setIndeterminate(indeterminate);
			dialog.setCancelable(cancelable);
			// The cancel listener is empty, so cancelling only dismisses the dialog.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public static ChangeQuickRedirect changeQuickRedirect;


				@Override
				public void onCancel(DialogInterface dialogInterface) {
				}
			});
			dialog.show();
			TabActivity.sTabSwitchEnabled = false;
			return dialog;
		}
	}

	public static JSONObject parseToJson(String str, String split) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{str, split}, (Object)null, changeQuickRedirect, true, 106169, new Class[]{String.class, String.class}, JSONObject.class);
		if (result.isSupported) {
			return (JSONObject)result.result;
		}
		else {
			JSONObject object = new JSONObject();

			try {
				String[] parts;
				// split is treated as a regular expression. With ";" and "a=1;b=x=y", the result
				// maps a to "1" and b to "x=y", because the value is everything after the first
				// '='.
				int count = (parts = str.split(split)).length;

				for(int i = 0; i < count; ++i) {
					String part = parts[i];
					String[] keyValue;
					object.put((keyValue = part.split("="))[0], part.substring(keyValue[0].length() + 1));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return object;
		}
	}
}
