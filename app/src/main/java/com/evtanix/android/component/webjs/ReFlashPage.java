/*
 * Reloads a page after a load error. When the message equals flashpage and the webview is a
 * Browser, a task posted through GlobalHandler reloads the url the Browser recorded before the
 * error. If no network is available, it shows a toast instead. Unlike the other interfaces here,
 * the superclass call comes last, after the task is queued.
 */
package com.evtanix.android.component.webjs;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.android.component.Browser;
import com.evtanix.android.view.HXToast;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 实现加载网页失败后点击重新加载功能
 *
 */
public class ReFlashPage extends PrinterJavaScriptInterface {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 重新加载
	 */
	private static final String FLASHPAGE = "flashpage";

	@Override
	public void onEventAction(final WebView webview, String obj, String reloadUrl) {
		if(PatchProxy.proxy(new Object[]{webview, obj, reloadUrl}, this, changeQuickRedirect, false, 37958,
				new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported){
			return;
		}
		// The third argument is compared with FLASHPAGE rather than parsed as JSON. Any other
		// value, or a webview that is not a Browser, only reaches the super call.
		if (FLASHPAGE.equals(reloadUrl) && webview instanceof Browser) {
			GlobalHandler.post(new Runnable() {
				@Override
				public void run() {
					if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37959,
							new Class[0], Void.TYPE).isSupported){
						return;
					}
					// The page that failed before the error page was shown; without one there is
					// nothing to reload.
					String beforeUrl = ((Browser) webview).getBeforeUrl();
					if (!TextUtils.isEmpty(beforeUrl)) {
						Context ctx = HXCommonContext.getAppContext();
						// Network availability is checked when the task runs, not when the request
						// arrived, so a page offline at that moment gets the toast and no reload.
						boolean usable = CommonUtils.isNetworkAvailable(ctx);
						if (!usable) {
							Context context = webview.getContext();
							String message =
									context.getResources().getString(R.string.network_not_avaliable);
							HXToast.makeToast(webview.getContext(), message, 2000, 3).showUnlessBusy();
							return;
						}
						webview.loadUrl(beforeUrl);
					}
				}
			});
		}
		super.onEventAction(webview, obj, reloadUrl);
	}

}
