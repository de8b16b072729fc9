/*
 * Downloads a URL to a local file and reports the outcome to a caller-supplied listener,
 * optionally with a progress dialog. After init stores the application context, startDownload
 * validates its input and rejects a download already pending with the same URL, path and silent
 * flag. It takes an AsyncHttpClient from the bundle manager and issues a GET whose handler chain
 * is RetryResponseHandler wrapping FileDownloadResponseHandler. The shared tasks vector records
 * pending downloads and is cleared by the response callbacks. UIHandler runs the dialog on the
 * main looper. In every method, PatchProxy may substitute a patched result before the body runs.
 */
package com.evtanix.bull.module;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.bull.BullBundleManager;
import com.evtanix.bull.utils.BullUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class FileDownloadManager {

	public static ChangeQuickRedirect changeQuickRedirect;


	/**************************    FileDownloadListener       **************************************/

	public interface FileDownloadListener {

		/**
		 * Text shown in the progress dialog, read when the dialog opens and again on each progress
		 * update that is sent.
		 */
		String getShowMessage();
		/**
		 * Called with a message for input errors, duplicate tasks, a missing HTTP client, or a
		 * failure that survives every retry.
		 */
		void onError(String msg);
		/**
		 * Called with the absolute path of the downloaded file.
		 */
		void onFinish(String filePath);
	}

	private static final String TAG = "FileDownloadManager";

	/**
	 * Stays null until init is called with a non-null context; startDownload refuses to run while
	 * it is null.
	 */
	private Context appContext = null;
	private static FileDownloadManager instance = null;
	/**
	 * Pending downloads, used by containsTask to reject duplicates. A task is removed when its
	 * response handler reports failure, or reports success with a listener set.
	 */
	private Vector<DownloadTask> tasks = new Vector<DownloadTask>();

	/**
	 * Key of one pending download. Identity comes from url, filePath and silent only, so the same
	 * URL can be downloaded twice at once if the flags differ; the listener is carried but not
	 * compared.
	 */
	public class DownloadTask {

		public static ChangeQuickRedirect changeQuickRedirect;

		String url;
		String filePath;
		boolean silent;
		FileDownloadListener listener;

		DownloadTask() {
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (!(o instanceof DownloadTask)) {
				return false;
			}
			DownloadTask other = (DownloadTask) o;
			// TextUtils.equals treats two null strings as equal, which matches the string
			// concatenation that hashCode uses.
			return silent == other.silent && TextUtils.equals(url, other.url) && TextUtils.equals(filePath, other.filePath);
		}

		@Override
		public int hashCode() {
			// Hashes the same three fields that equals compares, so equal tasks always produce
			// equal hash codes.
			return (url + "_" + filePath + "_" + silent).hashCode();
		}

		@Override
		public String toString() {

			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49774, new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
			return url + "_" + filePath + "_" + silent;
		}
	}

	public static synchronized FileDownloadManager getInstance(){

		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 49769, new Class[0], FileDownloadManager.class);
		if (result.isSupported) {
			return (FileDownloadManager) result.result;
		}
		if(instance == null){
			instance = new FileDownloadManager();
		}
		return instance;
	}
	
	private FileDownloadManager() {
	}

	private boolean containsTask(String url, String filePath, boolean silent) {

		PatchProxyResult result = PatchProxy.proxy(new Object[]{url, filePath, new Byte(silent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 49773, new Class[]{String.class, String.class, boolean.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// Builds a throwaway task only for the equals lookup in Vector.contains; its listener is
		// left null because equals ignores it.
		DownloadTask testTask = new DownloadTask();
		testTask.filePath = filePath;
		testTask.url = url;
		testTask.silent = silent;
		return tasks.contains(testTask);
	}
	
	/**
	 * Entry point for a download that shows the progress dialog; it is the same as startDownload
	 * with silent set to false.
	 */
	public void downloadFile(Context context,
			FileDownloadListener listener,
			String url,
			String filePath) {
		if (PatchProxy.proxy(new Object[]{context, listener, url, filePath}, this, changeQuickRedirect, false, 49771, new Class[]{Context.class, FileDownloadListener.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}

		startDownload(context, listener, url, filePath, false);
	}

	/**
	 * Starts an asynchronous GET of url into filePath. When silent is false, a progress dialog
	 * built from the context is shown; the listener receives exactly one error or finish callback
	 * for each started download.
	 */
	public void startDownload(Context context, FileDownloadListener listener, String url, String filePath, boolean silent) {

		if (PatchProxy.proxy(new Object[]{context, listener, url, filePath, new Byte(silent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 49772, new Class[]{Context.class, FileDownloadListener.class, String.class, String.class, boolean.class}, Void.TYPE).isSupported) {
			return;
		}
		// A null listener throws, because there is no other way to report the problem. Every later
		// validation failure is reported through onError and returns without starting a request.
		if (listener == null) {
			throw new RuntimeException("FileDownloadListener 不能为空！");
		}else if(url == null ||
				filePath == null || appContext == null){
			listener.onError("url 或者 filePath 为空 或者 没有初始化！");
			return;
		}else if (containsTask(url, filePath, silent)) {
			listener.onError("already in tasks!");
			return;
		}
		// The HTTP client comes from the bundle manager rather than from BigDataHttpClient;
		// anything other than an AsyncHttpClient at that index aborts the download.
		Object bridgeObject = BullBundleManager.getOrCreateInstance(context).getBundleAt(3);
		if (!(bridgeObject instanceof AsyncHttpClient)) {
			listener.onError("AsyncHttpClient 初始化失败！");
			return;
		}
		// Creates the parent directories first so the file handler can write to filePath.
		BullUtils.ensureParentDir(filePath);
		AsyncHttpClient client = (AsyncHttpClient) bridgeObject;
		Header host = null;
		String hostname = null;
		// An explicit Host header is kept so that, if RetryResponseHandler later swaps the
		// hostname in the URL for an IP address, the server still sees the original name. A
		// malformed URL is only logged, leaving no Host header and a null hostname, which disables
		// retries.
		try {
			URL u = new URL(url);
			hostname = u.getHost();
			Log.i(TAG, "downloadFile" + " url=" + url + " host=" + hostname);
			if (!TextUtils.isEmpty(hostname)) {
				host = new BasicHeader("Host", hostname);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		DownloadTask task = new DownloadTask();
		task.filePath = filePath;
		task.silent = silent;
		task.url = url;
		task.listener = listener;
		Header[] headers = host == null ? new Header[0] : new Header[]{host};
		// The retry handler is the one passed to the client; it forwards start, progress, final
		// success and final failure to the FileDownloadResponseHandler set as its delegate.
		// Constructing that delegate already posts the dialog-show message when the task is not
		// silent.
		RetryResponseHandler handler = new RetryResponseHandler(context, new File(filePath), client, url, hostname, headers);
		handler.setDelegate(new FileDownloadResponseHandler(context, new File(filePath), task));
		// The task is registered before the request is issued, so a callback that fires quickly
		// still finds the task to remove.
		tasks.add(task);
		client.get(null, url, headers, null, handler);
	}

	/**
	 * Must run before any download; the application context is stored so that the manager does not
	 * hold an Activity.
	 */
	public void init(Context context) {

		if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 49770, new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		}
		if(context != null){
			appContext = context.getApplicationContext();
		}
	}
	
	/**************************    FileDownloadResponseHandler       **************************************/

	public class UIHandler extends Handler {

		public static ChangeQuickRedirect changeQuickRedirect;

		public static final int MSG_SHOW = 0;
		public static final int MSG_DISMISS = 1;
		public static final int MSG_PROGRESS = 2;
		
		/**
		 * One dialog per UIHandler, created on the first MSG_SHOW; later MSG_SHOW messages are
		 * ignored while the field is non-null.
		 */
		AlertDialog dialog = null;
		TextView tipView = null;
		TextView percentView = null;
		ImageView progressView = null;
		RotateAnimation rotateAnimation = null;

		private Context context = null;
		/**
		 * Built with the main looper by FileDownloadResponseHandler, so every dialog call below
		 * runs on the UI thread.
		 */
		public UIHandler(Looper looper, Context context){
			super(looper);
			this.context = context;
			
		}

		@Override
		public void handleMessage(Message msg) {

			if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 49779, new Class[]{Message.class}, Void.TYPE).isSupported) {
				return;
			}
			switch (msg.what) {
			case MSG_SHOW:
				// The layout, view ids and rotation animation are looked up by resource name at
				// runtime, so the host app must provide alert_dialog_progress, progress_percent,
				// progress_tip, progress and progress_rotate. A missing one gives id 0, and
				// inflate or the later casts and calls then fail.
				if(dialog == null){
					dialog = new MyAlertDialog(context);
	                dialog.setCancelable(false);
	                // The no-title window feature has to be requested before any content is added
	                // to the dialog. The progress layout is added only after show().
	                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	                dialog.show();
	                LayoutInflater inflater = LayoutInflater.from(context);
	                int rid = context.getResources().getIdentifier("alert_dialog_progress", "layout", context.getPackageName());
	                View progressLayout = inflater.inflate(rid, null);
	                percentView = (TextView) progressLayout.findViewById(context.getResources().getIdentifier("progress_percent", "id", context.getPackageName()));
	                tipView = (TextView) progressLayout.findViewById(context.getResources().getIdentifier("progress_tip", "id", context.getPackageName()));
	                progressView = (ImageView) progressLayout.findViewById(context.getResources().getIdentifier("progress", "id", context.getPackageName()));
	                rid = context.getResources().getIdentifier("progress_rotate", "anim", context.getPackageName());
	                rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context, rid);
	                progressView.startAnimation(rotateAnimation);
	                rotateAnimation.setRepeatCount(Animation.INFINITE);
	                Window window = dialog.getWindow();
	                window.setAttributes(window.getAttributes());
	                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
	                        ViewGroup.LayoutParams.MATCH_PARENT,
	                        ViewGroup.LayoutParams.MATCH_PARENT);
	                dialog.addContentView(progressLayout, params);
	                // MSG_SHOW expects obj to hold the message text and arg1 to hold a starting
	                // percent.
	                tipView.setText(msg.obj.toString());
	                percentView.setText(msg.arg1 + "%");
				}
				break;
			case MSG_DISMISS:
				// MSG_DISMISS and MSG_PROGRESS do nothing unless the dialog is currently showing,
				// so messages that arrive late after a dismiss are harmless.
				if(dialog != null && dialog.isShowing()){
					dialog.dismiss();
					rotateAnimation.cancel();
				}
				break;
			case MSG_PROGRESS:
				if(dialog != null && dialog.isShowing()){
					tipView.setText(msg.obj.toString());
	                percentView.setText(msg.arg1 + "%");
				}
				break;
			}
		}
	}
	
	/**
	 * Final outcome handler for one download. It removes its task from the shared vector, calls
	 * the listener, and drives its own UIHandler only when the task is not silent.
	 */
	public class FileDownloadResponseHandler extends FileAsyncHttpResponseHandler{

		public static ChangeQuickRedirect changeQuickRedirect;

		private DownloadTask task;
		private UIHandler uiHandler = null;
		/**
		 * The last percent sent to the dialog. It starts at -1 so that a first reading of 5% or
		 * more counts as enough progress.
		 */
		private int lastPercent = -1;
		
		public FileDownloadResponseHandler(Context context, File file, DownloadTask task) {
			super(file);
			this.task = task;
			// Silent tasks never create a UIHandler, so uiHandler stays null; every use below
			// checks either silent or null first.
			if(!task.silent){
				uiHandler = new UIHandler(Looper.getMainLooper(), context);
				Message msg = uiHandler.obtainMessage();
				msg.what = UIHandler.MSG_SHOW;
				msg.obj = this.task.listener.getShowMessage();
				msg.arg1 = 0;
				uiHandler.sendMessage(msg);
			}
		}

		@Override
		public void onStart() {

			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49777, new Class[0], Void.TYPE).isSupported) {
				return;
			}
			super.onStart();
			Log.i(TAG, "FileDownloadResponseHandler_onStart");
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, File file) {

			if (PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, throwable, file}, this, changeQuickRedirect, false, 49775, new Class[]{int.class, Header[].class, Throwable.class, File.class}, Void.TYPE).isSupported) {
				return;
			}
			// Locks the tasks vector so that the removal and the listener call happen as one step
			// with respect to other code that locks it. An error reaches the listener only when a
			// throwable is present.
			synchronized (tasks) {
				tasks.remove(task);
				if(task.listener != null && throwable != null){
					throwable.printStackTrace();
					task.listener.onError("FileDownloadResponseHandler_onFailure_" + throwable.getMessage());
				}
			}
			System.out.println("FileDownloadResponseHandler_onFailure");
			// The dialog is closed even when the listener was not called.
			if(uiHandler != null) uiHandler.sendEmptyMessage(UIHandler.MSG_DISMISS);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, File file) {

			if (PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, file}, this, changeQuickRedirect, false, 49776, new Class[]{int.class, Header[].class, File.class}, Void.TYPE).isSupported) {
				return;
			}
			synchronized (tasks) {
				// The task is removed, and onFinish called, only when a listener is set;
				// startDownload always sets one.
				if(task.listener != null){
					tasks.remove(task);
					task.listener.onFinish(file.getAbsolutePath());
				}
				if(uiHandler != null) uiHandler.sendEmptyMessage(UIHandler.MSG_DISMISS);
			}
		}

		@Override
		public void onProgress(long bytesWritten, long totalSize) {

			if (PatchProxy.proxy(new Object[]{new Long(bytesWritten), new Long(totalSize)}, this, changeQuickRedirect, false, 49778, new Class[]{long.class, long.class}, Void.TYPE).isSupported) {
				return;
			}
			super.onProgress(bytesWritten, totalSize);
			Log.i(TAG, "FileDownloadResponseHandler_onProgress_" + bytesWritten + "_" + totalSize);

			// An unknown total size of zero or less skips the percent calculation, which avoids
			// dividing by zero.
			if(!task.silent && totalSize > 0){
	            Message msg = uiHandler.obtainMessage();
	            msg.what = UIHandler.MSG_PROGRESS;
				msg.obj = task.listener.getShowMessage();
				// Example: 300 of 1000 bytes gives 30. With lastPercent at 22, 30 - 22 = 8 > 5, so
				// 30 is sent and stored. A later 34 gives 4, which is skipped, but any value above
				// 95 is always sent.
				int percent = (int) (((double) bytesWritten / totalSize) * 100);
				// only refresh the dialog on noticeable progress
				if(percent - lastPercent > 5 || percent > 95){
					msg.arg1 = percent;
					uiHandler.sendMessage(msg);
					lastPercent = percent;
				}
			}
			
		}
		
	}
	
	/**
	 * Plain AlertDialog subclass whose protected constructor lets UIHandler create a dialog from a
	 * context.
	 */
	public class MyAlertDialog extends AlertDialog {

		protected MyAlertDialog(Context context) {
			super(context);
		}

	}
	
}
