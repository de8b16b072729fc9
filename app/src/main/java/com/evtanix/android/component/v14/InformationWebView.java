/*
 * A LinearLayout page that shows one web page in its Browser child. After inflation it reads a
 * stored URL through SPConfig and loads it in single-column layout. Its title comes from a stored
 * button index mapped to a string resource. Foreground and background container events are
 * forwarded to the browser, while the other container callbacks return false or do nothing.
 */
package com.evtanix.android.component.v14;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.dialog.HXProgressDialog;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 嵌套webview
 *
 */
public class InformationWebView extends LinearLayout implements ComponentContainer, View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Browser browser;

    String tag = "SelfWebView";

    /**
     * Created in init, which both constructors call.
     */
    public Handler hand;

    private String url;

    public InformationWebView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        init();
    }

    public InformationWebView(Context context) {
        super(context);
        init();
    }
    
    private HXProgressDialog progressDialog = null;

    
    /**
     * Cancels the dialog only when one is set; an exception from cancel is printed rather than
     * thrown.
     */
    public void cancelHxProgressDialog() {
    	if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37100, new Class[0], void.class).isSupported)
    	{ 
    		return;
    	}
		Dialog dialog = progressDialog;
		if (dialog != null) {
			try {
				dialog.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
    

    @Override
    public TitleBarStruct getTitleStruct() {
    	PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37103, new Class[0], TitleBarStruct.class);
    	if(result.isSupported){
            return (TitleBarStruct) result.result;
    	}
    	TitleBarStruct struct = new TitleBarStruct();
    	
    	// Defaults to 1 when nothing is stored. Values 1 to 8 pick the title, so a stored 3 gives
    	// the jyfx string; any other value leaves the title unset.
    	int f10_selected_button = SPConfig.readInt(getContext(), "_sp_f10_button", "f10_selected_button",1);
    	switch(f10_selected_button){
    	case 1:
    		struct.setTitle(getContext().getResources().getString(R.string.gsgk));
    		break;
    	case 2:
    		struct.setTitle(getContext().getResources().getString(R.string.gbgd));
    		break;
    	case 3:
    		struct.setTitle(getContext().getResources().getString(R.string.jyfx));
    		break;
    	case 4:
    		struct.setTitle(getContext().getResources().getString(R.string.gg));
    		break;
    	case 5:
    		struct.setTitle(getContext().getResources().getString(R.string.dzjy));
    		break;
    	case 6:
    		struct.setTitle(getContext().getResources().getString(R.string.gjyd));
    		break;
    	case 7:
    		struct.setTitle(getContext().getResources().getString(R.string.rzrj));
    		break;
    	case 8:
    		struct.setTitle(getContext().getResources().getString(R.string.fhpx));
    		break;
    	default:
    		break;
    	}
		return struct;
	}
    
    public void init() {
    	if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37098, new Class[0], void.class).isSupported){
    		return; 
    	}
        hand = new Handler();
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onFinishInflate() {
    	if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37099, new Class[0], void.class).isSupported){
    		return;
    	}
        super.onFinishInflate();
        
        // The URL must be read before loading.
        url = SPConfig.readString(getContext(), "_sp_f10_button", "f10_selected_url");
        // The inflated layout must contain a Browser with this id, or the cast and the calls that
        // follow fail.
        browser = (Browser) findViewById(com.evtanix.form.R.id.browser);
        browser.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        
        browser.loadCustomerUrl(url);
        Log.info("selfwebview", url);
        
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onComponentContainerForeground() {
    	if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37101, new Class[0], void.class).isSupported){
    		return;
    	}
        // The browser is null until onFinishInflate has run, so both lifecycle forwards check for
        // it.
        if(browser != null){
            browser.onForground();
        }
    }

    @Override
    public void onComponentContainerBackground() {
    	if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37102, new Class[0], void.class).isSupported){
    		return;
    	}
        if(browser != null){
          browser.onBackGround();
        }
    }


    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    
    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }
}
