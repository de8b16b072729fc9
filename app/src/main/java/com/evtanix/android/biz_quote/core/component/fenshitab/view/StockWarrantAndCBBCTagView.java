/*
 * A clickable tag layout: once inflated, a click anywhere on it opens a browser frame loaded with
 * a URL from UnifyUrlManager. Two public setters adjust its horizontal padding and the text size
 * of its stock_tag_value child. Each non-constructor method first asks PatchProxy whether the call
 * is handled through changeQuickRedirect, and returns early if so.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.biz_hangqing.browser.merge.BrowserHelper;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.landevex.res.DimensHelper;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StockWarrantAndCBBCTagView extends RelativeLayout {
    /**
     * Shared by all instances and checked at the top of each non-constructor method; each check
     * passes its own numeric method id.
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12299, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        /*
         * 描述：港股窝轮、牛熊界面初始化点击事件
         */
        initClickListener();
    }

    /**
     * 描述：点击事件
     */
    private void initClickListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12302, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        /*
         * 描述：点击后跳转到解释页
         */
        setOnClickListener(this::openExplainPage);
    }

    /**
     * 描述：跳到解释页
     */
    private void openExplainPage(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12303, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The target frame id depends only on the module flag: 2740 by default, 2741 when the flag
        // is on.
        int string = 2740;
        if (HexinUtils.isModuleEnabled()) {
            string = 2741;
        }
        EQAction eqAction = new EQGotoFrameAction(1, string);
        String url = UnifyUrlManager.getInstance().getUrl(R.string.ganggu_wlnx_jieshi_url);
        // The URL is packed into the frame parameter so the opened frame receives it.
        eqAction.setParam(new EQParam(19, BrowserHelper.createWithFontZoom("", url, "no")));
        // The action runs against the Activity resolved from this view's context.
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), eqAction);
    }

    public void setDefaultLeftOffset(int px) {
        if (PatchProxy.proxy(new Object[]{new Integer(px)}, this, changeQuickRedirect, false, 12300, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int paddingTop = getPaddingTop();
        // Left and right both become px, and the top padding is reused for the bottom, so px=12
        // with top 4 gives 12,4,12,4; any earlier bottom value is lost.
        setPadding(px, paddingTop, px, paddingTop);
    }

    public void setWarrantAndCBBCTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12301, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Must be called after inflation has added the stock_tag_value child; otherwise
        // findViewById returns null and setTextSize throws.
        TextView textView = findViewById(R.id.stock_tag_value);
        // The unit is pixels, so the dimension, already resolved to pixels, is applied without being
        // scaled a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.Companion.getDimension(com.fennevex.R.dimen.font_24));
    }
}
