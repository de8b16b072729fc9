/*
 * Layout container that looks up a Browser among its inflated children, switches it to
 * single-column layout and loads URLs passed to loadWebview. The browser field is assigned only in
 * onFinishInflate, so loadWebview must run after inflation. Both constructors call init, which
 * creates a Handler bound to the constructing thread's looper.
 */
package com.evtanix.android.component.v14;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.dialog.HXProgressDialog;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Description:
 * 公司概况webviewComponent
 */
public class InformationWebViewNew extends LinearLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
	
	String tag = "SelfWebView";
	private Browser browser;
	private String currentUrl;
	public Handler hand;

	private HXProgressDialog progressDialog = null;
	
	public InformationWebViewNew(Context context) {
		super(context);
		init();
	}

    public InformationWebViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	/**
	 * Cancels the progress dialog when one is set; an exception from cancel is printed and
	 * swallowed so the caller carries on.
	 */
	public void cancelHxProgressDialog() {
        // When the Robust PatchProxy reports this call as supported, the redirected implementation
        // has run and the body below is skipped; the other methods open with the same guard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37107, new Class[0],
                void.class).isSupported) {
            return;
        }
		if(progressDialog!=null){
			try {
				progressDialog.cancel();
			}
			catch ( Exception e) {
				e.printStackTrace();
			}
			
		}
	}

    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37104, new Class[0],
                void.class).isSupported) {
            return;
        }
		hand = new Handler();
	}

	/**
	 * Requires onFinishInflate to have run, since that is the only place browser is assigned; the
	 * URL is logged after the load is requested.
	 */
	public void loadWebview(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 37106,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
		browser.loadCustomerUrl(url);
		Log.info("selfwebview", url);
	}

	@Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37105, new Class[0],
                void.class).isSupported) {
            return;
        }
		super.onFinishInflate();
	    // The inflated layout must contain a Browser with id browser; single-column layout fits
	    // the page content to the view width.
	    browser = (Browser) findViewById(R.id.browser);
		browser.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}

	@Override
    public void onClick(View v) {
	}

}
