/*
 * Turns the whole tag view into a click target that opens a page. Once inflation finishes, it
 * installs a listener that builds an EQGotoFrameAction, attaches a browser entity whose URL
 * MarketUtil looks up by the "hk_wlnx" key, and starts the page through AppProvider. The other two
 * public methods set equal left and right padding and the value text size. Each method, and the
 * listener, first consults PatchProxy and returns early when it reports the call as supported.
 */
package com.evtanix.ifind.market.detail.handicap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 港股窝轮牛熊标签，点击可进窝轮牛熊列表页
 */
public class StockWarrantAndCBBCTagView extends RelativeLayout {

    /**
     * Read by the PatchProxy.proxy calls in this class; the anonymous listener declares its own
     * field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public StockWarrantAndCBBCTagView(Context context) {
        super(context);
    }

    public StockWarrantAndCBBCTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockWarrantAndCBBCTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74077, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Installed only here, so a view built in code without inflation gets no click handling.
        initClickListener();
    }

    private void initClickListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74080, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 74081, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                //窝轮牛熊标签，点击进窝轮牛熊列表页
                EQAction action = new EQGotoFrameAction(1, 2804);
                // The title is null; the entity carries the looked-up URL and travels as the
                // action's goto parameter.
                CommonBrowserEnity entity = CommonBrowserUtil.createWithTitle(null, MarketUtil.getUrlByKey("hk_wlnx"));
                action.setParam(new EQGotoParam(19, entity));
                // The page is started from this view's own context.
                AppProvider.INSTANCE.startPage(getContext(), action);

            }
        });
    }

    public void setDefaultLeftOffset(int mDefaultLeftOffset) {
        if (PatchProxy.proxy(new Object[]{new Integer(mDefaultLeftOffset)}, this, changeQuickRedirect, false, 74078, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example: offset 16 with top padding 6 gives padding 16, 6, 16, 6, keeping the vertical
        // padding unchanged.
        int paddingTop = getPaddingTop();
        setPadding(mDefaultLeftOffset, paddingTop, mDefaultLeftOffset, paddingTop);

    }

    public void setWarrantAndCBBCTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74079, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Looked up on every call, so a stock_tag_value child is required; the pixel dimension is
        // applied as px so it is not scaled again.
        TextView tagValue = findViewById(R.id.stock_tag_value);
        tagValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.DP_12));
    }

}
