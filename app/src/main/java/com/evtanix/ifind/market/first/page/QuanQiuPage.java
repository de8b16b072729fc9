/*
 * Market page on BaseHangQingPage2 that sets its JSON config before base initialisation. It
 * describes itself with a card description that holds a fixed dataId. It sends a SHOW statistics
 * event under marketQuanQiu every time it comes to the foreground.
 */
package com.evtanix.ifind.market.first.page;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.evtanix.android.component.aime.pageinfo.PageInfoContent;
import com.evtanix.hxcbas.NewCBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.event_capture_api.event.Action;

import org.json.JSONException;
import org.json.JSONObject;

@PageInfoContent(pageInfoId = "Global")
public class QuanQiuPage extends BaseHangQingPage2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public QuanQiuPage(Context context) {
        super(context);
    }

    public QuanQiuPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuanQiuPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Nullable
    @Override
    public JSONObject getCardDescription() {
        // Builds a fresh JSONObject holding only dataId; if put throws, the stack trace is printed
        // and the empty object is still returned.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81381, new Class[0], JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject cardDescription = new JSONObject();
        try {
            cardDescription.put("dataId", "everywhere_globalMarcoNewsList");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cardDescription;
    }

    @Override
    public void init() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81379, new Class[0], Void.TYPE).isSupported) {
            // Assigned before super.init() so the base initialisation already sees this page's
            // JSON path.
            this.tabName = "json/quanqiu0.json";
            super.init();
        }
    }

    @Override
    public void onForeground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81380, new Class[0], Void.TYPE).isSupported) {
            // Base foreground handling runs first, then the SHOW event is sent; it fires on every
            // foreground, not just the first.
            super.onForeground();
            NewCBASUtil.Companion companion = NewCBASUtil.Companion;
            companion.getInstance().sendEventById("marketQuanQiu", Action.SHOW);
        }
    }
}
