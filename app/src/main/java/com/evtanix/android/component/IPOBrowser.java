/*
 * Browser page for the new-stock IPO tool, built on GoPageBrowser. onFinishInflate sets the
 * default url from a server key and the title from a string resource, then lets the parent inflate
 * and parse an empty parameter. parseRuntimeParam can replace the url with one taken from a
 * runtime parameter. changeTitle posts title updates to the parent's handler and sets up the title
 * view for one line or several.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.evtanix.android.component.yunyingwei.GoPageBrowser;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IPOBrowser extends GoPageBrowser {

    public static ChangeQuickRedirect changeQuickRedirect;

    /** Set once onFinishInflate has run. */
    private boolean initialized;

    public IPOBrowser(Context context) {
        super(context);
    }

    @Override
    public void changeTitle(final String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false,
                18382, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The update runs through the handler rather than directly on the caller's thread; title
        // is final so that the Runnable can read it.
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                        18383, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                if (title == null) {
                    return;
                }
                // A title of exactly F10 is dropped and the current title stays.
                if ("F10".equals(title)) { // 标题为F10时不处理
                    return;
                }
                if (titleView != null) {
                    // The title field is updated only when there is a title view to show it.
                    IPOBrowser.this.title = title;
                    // 当标题包含回车符号单独处理
                    if (title.contains("\n")) {
                        // Turns on wrapping and uses the smaller dimension. The else branch goes
                        // back to a single line and the DP_18 size, so either kind of title can
                        // follow the other.
                        titleView.setSingleLine(false);
                        int id = R.dimen.simple_browser_title_textsize_small;
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimensionPixelSize(id));
                    } else {
                        titleView.setSingleLine(true);
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_18));
                    }
                    titleView.setText(title);
                }
            }
        });
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                18380, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // url and title are set before super.onFinishInflate so the parent can use them.
        url = MiddlewareProxy.getServerUrlCompat("special_tools_new_stock_ipo");
        title = getResources().getString(R.string.ifind_string_new_stock_ipo);
        super.onFinishInflate();
        // After inflating, the parent is given an empty parameter, just as in parseRuntimeParam.
        super.parseRuntimeParam(new EQParam(0, null));
        if (browser != null) {
            browser.setReloadWhenConfigChange(true);
        }
        initialized = true;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false,
                18381, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a value of type 19 that holds a String replaces url; any other parameter keeps the
        // current url.
        if (param.getValueType() == 19) {
            if (param.getValue() instanceof String) {
                url = (String) param.getValue();
            }
        }
        // The parent always receives an empty EQParam(0, null), never the caller's param.
        super.parseRuntimeParam(new EQParam(0, null));
    }

    public IPOBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
