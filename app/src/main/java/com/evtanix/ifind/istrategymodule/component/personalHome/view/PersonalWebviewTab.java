package com.evtanix.ifind.istrategymodule.component.personalHome.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.personalHome.PersonalBrowser;
import com.evtanix.ifind.istrategymodule.component.personalHome.PersonalInfoBean;
import com.evtanix.ifind.istrategymodule.component.personalHome.core.IDataDispatchService;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;

import java.util.Map;

public class PersonalWebviewTab extends RelativeLayout implements IDataDispatchService {

	public static final String TAG = "PersonalWebviewTab";

	public PersonalBrowser browser;

	/**
	 * 用户uid
	 */
	private String userId;

	private PersonalInfoBean info;
	/**
	 * 看客
	 */
	private boolean isViewMode;

    private View progressView;

	private Browser.BrowserClientListener browserClientListener;

	private TabHandler handler;


	public PersonalWebviewTab(Context context) {
		this(context, null);
	}

	public PersonalWebviewTab(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PersonalWebviewTab(Context context, AttributeSet attrs, Map<String,Object> map) {
		super(context, attrs);
	}

	public void resetHeight() {
	}

	private int screenHeight;

	private int updateBrowserHeight() {
		getScreenWidth();
		int browserHeight;
		int h = getContext().getResources().getDimensionPixelSize(R.dimen.tab_widgit_height);
		int height = getContext().getResources().getDimensionPixelSize(R.dimen.personal_tab_container_height);
		int height1 = getContext().getResources().getDimensionPixelSize(R.dimen.navigate_bar_height);
		if (info.isSelf()) {
			browserHeight = screenHeight - (height1 + height + h);
		} else {
			browserHeight = screenHeight - (height1 + height);
		}
		ViewGroup.LayoutParams params = browser.getLayoutParams();
		params.height = browserHeight;
		browser.setLayoutParams(params);
		return browserHeight;
	}

	private void getScreenWidth() {
		Rect frame = new Rect();
		PublicInterface.getCurrentActivity().getWindow().getDecorView().
				getWindowVisibleDisplayFrame(frame);
		screenHeight = frame.height();
	}


	private String getWebViewUrl() {
		String url = null;
		if (isViewMode) {
			if (info.isSelf()) {
				PublicInterface.reportBehavior("af_grzy_dn_wdgd");
			} else {
				PublicInterface.reportBehavior("af_grzy_dw_tdgd");
			}
			String mPageIdentify = PublicInterface.getMyPageIdentifier();
			if (info.isSelf()) {
				if (!"no_ifindid".equals(mPageIdentify))
					url = String.format(PublicInterface.getPageUrl("istrategy_personal_simpleweb_view"), mPageIdentify, "1");
				else {
					url = String.format(PublicInterface.getPageUrl("istrategy_personal_simpleweb_view_noifidid"), "1");
				}
			} else {
				if (!userId.equals("no_ifindid")) {
					url = String.format(PublicInterface.getPageUrl("istrategy_personal_simpleweb_view"), userId, "0");
				} else {
					url = String.format(PublicInterface.getPageUrl("istrategy_personal_simpleweb_view_noifidid"), "0");
				}
			}
		} else {
			if (info.isSelf()) {
				PublicInterface.reportBehavior("af_grzy_dn_fshd");
			} else {
				PublicInterface.reportBehavior("af_grzy_dw_fshd");
			}
			url = String.format(PublicInterface.getPageUrl("istrategy_question_list"), info.getPostid());
		}
		return url;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		browser = (PersonalBrowser) findViewById(R.id.personal_browser);
		browser.setIsNeedProgressBar(false);
        progressView =  findViewById(R.id.view_progress);
        progressView.setVisibility(VISIBLE);
		browserClientListener = new MyBrowserClient();
		browser.setBrowserClientListener(browserClientListener);
		browser.setFocusable(true);
		browser.setFocusableInTouchMode(true);
		browser.requestFocus();
		handler = new TabHandler();
	}

	public class TabHandler extends Handler {
		TabHandler() {}

		@Override
		public void handleMessage(Message msg) {
            progressView.setVisibility(GONE);
			super.handleMessage(msg);
		}
	}

	public class MyBrowserClient extends Browser.BrowserClientListener {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			progressView.setVisibility(android.view.View.VISIBLE);
		}

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            handler.sendEmptyMessageDelayed(0,500);
        }
    }

	@Override
	public void setInfo(PersonalInfoBean info) {
		this.info = info;
		userId = info.getIfindid();
		String urlProperty = PublicInterface.getUrlProperty(getWebViewUrl());
		int h = updateBrowserHeight();
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
		setLayoutParams(layoutParams);
		browser.loadCustomerUrl(urlProperty);
	}

	/**
	 * @description 是否为看客模式
	 */
	public void setIsView(boolean isView) {
		this.isViewMode = isView;
	}
}
