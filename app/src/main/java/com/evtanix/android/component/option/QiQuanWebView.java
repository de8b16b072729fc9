/*
 * A LinearLayout page container that shows a web page whose URL and title are read through
 * SPConfig from the sp_option_button store. After inflation, onFinishInflate finds the Browser
 * child, sets single-column layout and loads the stored URL. getTitleStruct reads the stored title
 * afresh on each call. Container foreground and background events are forwarded to the browser
 * once it exists. The methods with real bodies first ask the Robust PatchProxy whether a hot patch
 * replaces them and return early if it does.
 */
package com.evtanix.android.component.option;

import android.app.ActionBar;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.dialog.HXProgressDialog;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 期权网页展示，地址和标题取自SP配置
 */
public class QiQuanWebView extends LinearLayout
		implements
		View.OnClickListener,
		ComponentContainer {

	/**
	 * Robust hot-patch hook; while it is null, PatchProxy reports unsupported and each method's
	 * normal body runs.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Created in init, which both constructors call, so it is bound to the looper of the thread
	 * that builds the view.
	 */
	public Handler hand;
	private Browser browser;
	private String url;
	private HXProgressDialog progressDialog = null;

	public QiQuanWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public QiQuanWebView(Context context) {
		super(context);
		init();
	}

	public void cancelHxProgressDialog() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
				27892, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// Exceptions from cancel are printed and swallowed, so the caller always continues
		// normally.
		if (progressDialog != null) {
			try {
				progressDialog.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public TitleBarStruct getTitleStruct() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{},
				this, changeQuickRedirect, false, 27895,
				new Class[]{}, TitleBarStruct.class);
		if (proxyResult.isSupported) {
			return (TitleBarStruct) proxyResult.result;
		}
		TitleBarStruct title = new TitleBarStruct();
		// Read on every call, so a changed stored title shows the next time the container asks for
		// the title bar.
		String titles = SPConfig.readString(getContext(), "sp_option_button", "sp_option_qiquanweb_title");
		title.setTitle(titles);
		return title;
	}

	@Override
	public void creatCustomTitleView(ActionBar actionBar) {
	}

	@Override
	public boolean onInnerBack() {
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem menu) {
		return false;
	}

	public void init() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
				27890, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		hand = new Handler();
	}

	@Override
	public void onClick(View arg0) {
	}

	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
				27891, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// super runs first. The Browser child only exists once inflation has finished, which is
		// why the lookup happens here rather than in init.
		super.onFinishInflate();
		url = SPConfig.readString(getContext(), "sp_option_button", "sp_option_qiquanweb");
		// The cast assumes the qq_webview child is a Browser. A different type throws
		// ClassCastException, and a missing child leaves browser null, so the next line throws.
		browser = (Browser) findViewById(R.id.qq_webview);
		browser.getSettings()
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		browser.loadCustomerUrl(url);
		Log.info("selfwebview", url);
	}

	@Override
	public void onComponentContainerForeground() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
				27893, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// The null check covers container events that arrive before onFinishInflate has assigned
		// browser.
		if (browser != null) {
			browser.onForground();
		}
	}

	@Override
	public void onComponentContainerBackground() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
				27894, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// Same guard as on foreground, for background events that arrive before inflation.
		if (browser != null) {
			browser.onBackGround();
		}
	}

}
