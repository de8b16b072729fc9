/*
 * Shows an activity page in an embedded Browser whose address comes from a server response. After
 * inflation it reads the operation URL from server config and, if there is one, posts to it with
 * the login cookie. An HTTP 200 body that is neither null nor the text "null" is stored in
 * responseContent and handed to loadUrlTask through the handler created during inflation. That
 * task parses the body as JSON and either loads its url field or shows a notice dialog. Foreground
 * and background calls are passed to the browser, and removal destroys it and cancels the request
 * by its stored index.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

import java.net.HttpURLConnection;

/**
 * 热门活动
 */
public class OperationWebView extends LinearLayout implements Component {

	/**
	 * Patch hook checked by every PatchProxy.proxy call below; when a call is reported as
	 * supported, the method returns at once and its own body does not run.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private Browser browser;
	private String operationUrl;// operation的url
	private String activityUrl;// 本次访问的活动url

	/**
	 * Raw body of the last HTTP 200 response; the network callback writes it and loadUrlTask later
	 * reads it.
	 */
	private String responseContent = null;
	/**
	 * Index returned by sendPost and used by onRemove to cancel the request; it stays -1 when
	 * operationUrl was null and nothing was sent.
	 */
	private int requestIndex = -1;

	private Handler handler;

	public OperationWebView(Context context) {
		this(context, null);
	}

	public OperationWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18533, new Class[0],
				void.class).isSupported) {
			return;
		}
		super.onFinishInflate();

		// The handler has to exist before requestOperationData runs, because the response callback
		// posts loadUrlTask through it.
		handler = new Handler();
		browser = (Browser) this.findViewById(R.id.browser);
		operationUrl = MiddlewareProxy.getServerUrlCompat("ifind_operation_url");
		Log.info("operation", "url:"+operationUrl);
		requestOperationData();

	}

	private void requestOperationData(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18537, new Class[0],
				void.class).isSupported) {
			return;
		}
		// With no configured URL no request is made and the browser stays empty.
		if (operationUrl != null) {
			EQHttpReqContent content = new EQHttpReqContent("operation_web_request", operationUrl);
			// The listener's parameter, parse and process-control hooks all return null, so
			// NotifyHttpFinish is the only hook that does anything here.
			requestIndex=EQHttpManager.sendPost(content, null, 0, MiddlewareProxy.getLoginCookie(), new IHttpNofity() {
				@Override
				public void NotifyHttpFinish(int nIndex, Object pData, int nStatusCode) {
					if (PatchProxy.proxy(new Object[]{new Integer(nIndex), pData, new Integer(nStatusCode)}, this,
							changeQuickRedirect, false, 18539, new Class[]{int.class, Object.class, int.class},
							void.class).isSupported) {
						return;
					}
					// Other status codes are dropped, so neither the page nor the notice dialog
					// appears.
					if (nStatusCode == HttpURLConnection.HTTP_OK) {
						responseContent = (String)pData;
						// A null body or the literal text null does not schedule loadUrlTask.
						if(responseContent != null&&!responseContent.equals("null")) {
							handler.post(loadUrlTask);
						}
					}
				}

				@Override
				public HttpEntity getRequestParams(int nIndex) {
					return null;
				}

				@Override
				public Object onParse(int nIndex, String pData) {
					return null;
				}

				@Override
				public Object onProcessControl(int nIndex) {

					return null;
				}

			});
		}
	}

	@Override
	public void onForeground() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18535, new Class[0],
				void.class).isSupported) {
			return;
		}
		if (null != browser) {
			browser.onForground();
		}
	}

	@Override
	public void onBackground() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18534, new Class[0],
				void.class).isSupported) {
			return;
		}
		if (null != browser) {
			browser.onBackGround();
		}
	}

	@Override
	public void onRemove() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18536, new Class[0],
				void.class).isSupported) {
			return;
		}

		browser.destroy();
		// Nulling the field makes later onForeground and onBackground calls skip the browser.
		browser = null;
		EQHttpManager.cancelHttpRequest(requestIndex);
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void parseRuntimeParam(EQParam arg0) {
	}

	@Override
	public int OnNotifyProcess(String key) {
		return 0;
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}
	
	@Override
	public void onActivity() {
	}


	/**
	 * activityUrl is cleared first, so if parsing throws it is left null rather than holding an
	 * earlier address. Example: a body with url "x" loads x, while a body of {} shows the notice.
	 */
	Runnable loadUrlTask = new Runnable() {
		@Override
		public void run() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18540, new Class[0],
					void.class).isSupported) {
				return;
			}
			try {
				activityUrl = null;
				JSONObject jsonInfo = new JSONObject(responseContent);
				// optString yields an empty string when "url" is absent, so the notice below is shown.
				activityUrl = jsonInfo.optString("url");
				if (activityUrl != null && activityUrl.length() > 0) {
					browser.loadCustomerUrl(activityUrl);
				} else {
					showDialog("提示", "活动正在筹划中，尽请期待…");
				}
				Log.info("Operation", activityUrl+"");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * updateActionBarTitle sets the current activity's action bar title on a new Handler, which
	 * binds to the calling thread's Looper; a null title falls back to a fixed default and is
	 * logged.
	 */
	public final class runClickJS {

		runClickJS() {
		}

		public void updateActionBarTitle(final String tag, final String title) {
			if (PatchProxy.proxy(new Object[]{tag, title}, this, changeQuickRedirect, false, 18543,
					new Class[]{String.class, String.class}, void.class).isSupported) {
				return;
			}
			Handler handler = new Handler();
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18544, new Class[0],
							void.class).isSupported) {
						return;
					}
					if(MiddlewareProxy.getCurrentActivity2() != null && MiddlewareProxy.getCurrentActivity2().getActionBar() != null) {
						if (title != null) {
							MiddlewareProxy.getCurrentActivity2().getActionBar().setTitle(title);
						} else {
							MiddlewareProxy.getCurrentActivity2().getActionBar().setTitle("热门活动");
							Log.info("operation","title is null");
						}
					}
					Log.info("operation","runclickjs"+tag+"}"+title);
				}
			});
		}

	}
	/**
	 * Uses View.post so the dialog is built on the UI thread; its single positive button only
	 * dismisses it.
	 */
	public void showDialog(final String title, final String  message) {
		if (PatchProxy.proxy(new Object[]{title, message}, this, changeQuickRedirect, false, 18538,
				new Class[]{String.class, String.class}, void.class).isSupported) {
			return;
		}
		post(new Runnable() {
			@Override
			public void run() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18541, new Class[0],
						void.class).isSupported) {
					return;
				}
				CustomDialog.Builder builder=new CustomDialog.Builder(getContext(), MiddlewareProxy.getThemeMode());
				builder.setTitleText(title);
				builder.setMessage(message);

				builder.setPositiveButton(getContext().getResources().getString(com.fennevex.R.string.button_ok), new DialogInterface
						.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false,
								18542, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
							return;
						}
						dialog.dismiss();
					}

				});
				// Any exception from show is swallowed, so in that case the notice does not appear
				// and nothing is reported.
				try {
					builder.create().show();
				} catch (Exception e) {
				}
			}
		});

	}

}
