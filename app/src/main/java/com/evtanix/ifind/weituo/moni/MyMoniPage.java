/*
 * Hosts a Browser view as a page component and loads a URL handed in at runtime.
 * onPageFinishInflate looks the browser up after inflation. parseRuntimeParam then reads the URL
 * from the EQParam, runs it through CommonUtils.replaceUrlParam with the _ssid= name and
 * TradeProxy's user info summary when that summary is non-empty, and loads the result. onRemove
 * destroys the browser and drops the reference, so the shared browser field is usable only between
 * those two calls. The title bar and bottom bar are both reported as hidden, and the other
 * lifecycle hooks do nothing.
 */
package com.evtanix.ifind.weituo.moni;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MyMoniPage extends LinearLayout implements Component, ComponentContainer {
    /**
     * Patch hook handed to every PatchProxy.proxy call in this class; when the proxy reports
     * isSupported, the method returns early with the proxy's result and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * browser
     */
    Browser browser;

    /**
     * MyMoniPage
     *
     * @param context context
     */
    public MyMoniPage(Context context) {
        super(context);
    }

    /**
     * 标题
     *
     * @return TitleBarStruct
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95532, new Class[0], TitleBarStruct.class);
        if (patchProxyResult.isSupported) {
            return (TitleBarStruct) patchProxyResult.result;
        }
        // A new struct is built on each call with only the visibility set to false, so the hosting
        // frame shows no title bar for this page.
        TitleBarStruct struct = new TitleBarStruct();
        struct.setTitleBarVisible(false);
        return struct;
    }

    /**
     * 底部是否可见
     *
     * @return boolean
     */
    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    public MyMoniPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * onPageFinishInflate
     */
    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95529, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Must run before parseRuntimeParam, which is the only place a URL is loaded into this
        // view.
        browser = findViewById(R.id.browser);
    }

    /**
     * onActivity
     */
    @Override
    public void onActivity() {
    }

    /**
     * onRemove
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95530, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // destroy releases the web view's resources first; clearing the field afterwards lets the
        // destroyed view be released and marks the page as torn down.
        browser.destroy();
        browser = null;
    }

    /**
     * onMenuItemSelected
     *
     * @param menuItem menuItem
     * @return boolean
     */
    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    /**
     * creatCustomTitleView
     *
     * @param actionBar actionBar
     */
    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    /**
     * onInnerBack
     *
     * @return boolean
     */
    @Override
    public boolean onInnerBack() {
        return false;
    }

    /**
     * onForeground
     */
    @Override
    public void onForeground() {
    }

    /**
     * onBackground
     */
    @Override
    public void onBackground() {
    }

    /**
     * 组件容器回到前台
     */
    @Override
    public void onComponentContainerForeground() {

    }

    /**
     * 组件容器进入后台
     */
    @Override
    public void onComponentContainerBackground() {

    }

    /**
     * lock
     */
    @Override
    public void lock() {
    }

    /**
     * unlock
     */
    @Override
    public void unlock() {
    }

    /**
     * parseRuntimeParam
     *
     * @param eqParam eqParam
     */
    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 95531, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a param whose value type is 19 carries the URL; any other type, or a null value,
        // leaves the browser untouched.
        if (eqParam.getValueType() == 19) {
            Object key = eqParam.getValue();
            if (key != null) {
                // The value is converted with toString, so any non-null object is accepted as the
                // URL text.
                String urlString = key.toString();
                String summary = TradeProxy.getUserInfoSummary();
                String urlEnd;
                // A null or empty summary skips substitution and the URL loads exactly as given.
                if (summary != null && !"".equals(summary)) {
                    String paramName = "_ssid=";
                    String replaceParamName = summary;
                    urlEnd = CommonUtils.replaceUrlParam(urlString, paramName, replaceParamName);
                } else {
                    urlEnd = urlString;
                }
                browser.loadUrl(urlEnd);
            }
        }
    }

    /**
     * OnNotifyProcess
     *
     * @param s s
     * @return int
     */
    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

}
