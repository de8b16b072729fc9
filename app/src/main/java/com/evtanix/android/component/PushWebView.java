/*
 * Hosts a Browser that loads either the URL from the CommonBrowser attribute or a URL carried by
 * the runtime parameter. The browser is looked up in onFinishInflate, follows the component's
 * foreground and background calls, and is destroyed and dropped in onRemove.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;

public class PushWebView extends LinearLayout implements Component, NetWorkClinet {

    public static final String TAG = "PushWebView";
    private String url;
    private Browser browser;

    public PushWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, com.evtanix.ifind.android.R.styleable.CommonBrowser);
            // Only the attribute constructor sets url, from index 0 of CommonBrowser; the plain
            // constructor leaves it null.
            url = typedArray.getString(0);
            typedArray.recycle();
        }
    }

    public PushWebView(Context context) {
        super(context);
    }

	@Override
	public void onFinishInflate() {
        super.onFinishInflate();
        browser = (Browser) findViewById(R.id.browser);
    }

	@Override
	public void onPageFinishInflate() {
    }

    @Override
    public void onForeground() {
        if (browser != null) {
            browser.onForground();
        }
    }

    @Override
    public void onBackground() {
        if (browser != null) {
            browser.onBackGround();
        }
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onRemove() {
        // After this browser is null, so onForeground and onBackground skip it.
        browser.destroy();
        browser = null;
    }

	@Override
    public void lock() {
    }

	@Override
    public void unlock() {
    }

	@Override
	public void parseRuntimeParam(EQParam param) {
	    // An attribute URL takes precedence and is resolved through MiddlewareProxy. A parameter
	    // URL is loaded as given and only when no attribute URL exists.
	    if (!TextUtils.isEmpty(this.url)) {
	        String resolveServerUrl = MiddlewareProxy.resolveServerUrl(this.url);
	        browser.loadCustomerUrl(resolveServerUrl);
	    } else {
	        // 参数值类型 19 携带 url 字符串
	        if (param != null && param.getValueType() == 19) {
	            String paramStr = (String) param.getValue();
	            browser.loadCustomerUrl(paramStr);
	        }
	    }

	}

	@Override
	public void request() {
	}

	@Override
    public void receive(StuffBaseStruct structData) {
    }

    @Override
    public int OnNotifyProcess(String processName) {
        return 0;
    }
}
