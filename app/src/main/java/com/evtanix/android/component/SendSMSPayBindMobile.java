/*
 * Shows a web page for SMS ordering inside a Browser view that onFinishInflate looks up. The page
 * URL comes from MiddlewareProxy.getServerString, using the key send_smspay_bindmobile_url and a
 * string resource, and is read in both constructors. parseRuntimeParam then formats that URL with
 * a code or a service name and loads it. Foreground and background calls are passed on to the
 * Browser, and onRemove destroys it.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.app.Product2ServicesList;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/*
 * 短信订购未绑定手机号界面，在网页中加载开通页面
 *
 */
public class SendSMSPayBindMobile extends LinearLayout implements Component {

	public static ChangeQuickRedirect changeQuickRedirect;
	private String url;
	private Browser browser;

	public SendSMSPayBindMobile(Context context) {
		super(context);
		initUrl();
	}
	public SendSMSPayBindMobile(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUrl();
	}

	@Override
	public int OnNotifyProcess(String arg0) {
		return 0;
	}


	/*
	 * 初始化加载的html文件
	 */
	private void initUrl() {
        // The guard returns early when PatchProxy reports the call as supported.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18876, new Class[0], void.class).isSupported) {
            return;
        }
        url = MiddlewareProxy.getServerString("send_smspay_bindmobile_url", R.string.send_smspay_bindmobile_url);
    }


	@Override
	public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18877, new Class[0], void.class).isSupported) {
            return;
        }
        super.onFinishInflate();
        // parseRuntimeParam and onRemove use browser without a null check, so they need this
        // lookup to have found the view first.
        browser = (Browser) findViewById(com.evtanix.form.R.id.browser);
    }


	@Override
	public void onActivity() {
	}
	
	
	@Override
	public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18878, new Class[0], void.class).isSupported) {
            return;
        }
        if (browser != null) {
            // The null checks here and in onForeground cover calls made before inflation or after
            // onRemove.
            browser.onBackGround();
        }
    }

	@Override
	public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18879, new Class[0], void.class).isSupported) {
            return;
        }
        if (browser != null) {
            browser.onForground();
        }
    }

	@Override
	public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18880, new Class[0], void.class).isSupported) {
            return;
        }
        browser.destroy();
        // Clearing the reference makes the lifecycle methods after removal do nothing.
        browser = null;
    }

	@Override
	public void parseRuntimeParam(EQParam arg0) {
	    if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 18881, new Class[]{EQParam.class},
	            void.class).isSupported) {
	        return;
	    }
		// Only value type 0 is handled. A String is used only when it is "113" or "101". An
		// Integer is mapped to a service name through Product2ServicesList, and an id with no name
		// loads nothing.
		if (arg0 != null && arg0.getValueType() == 0) {
			Object argObject = arg0.getValue();
			if(argObject instanceof String){
				String param = (String) argObject;
				if(param.equals("113") || param.equals("101")){
					// The formatted URL replaces url, so a later call formats the result of this
					// one rather than the initial URL.
					url = HexinUtils.formatArg(url, param);
					browser.loadCustomerUrl(url);
				}
			}else if(argObject instanceof Integer){
				String serviceNickName = Product2ServicesList.getInstance().getServiceName((Integer)argObject);
				if(serviceNickName != null){
					url = HexinUtils.formatArg(url, serviceNickName);
					browser.loadCustomerUrl(url);
				}
			}
		}
	}

	@Override
	public void lock() {
		
	}

	@Override
	public void unlock() {
		
	}

	@Override
	public void onPageFinishInflate() {
		
	}

}
