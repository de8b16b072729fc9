/*
 * Acts as a text button that logs a CBAS event and opens a fixed page when tapped. onFinishInflate
 * sets its label and white text and registers the button as its own click listener. initTheme
 * applies the themed background. setCbasParam supplies the object name and append flag that
 * onClick passes to HexinCBASUtil before starting the page through AppProvider.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DpBidYDEnterBtn extends TextView implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String cbasObj;
    /**
     * Passed through to HexinCBASUtil.sendFrameGotoCbas on each click.
     */
    private boolean appendPage;

    /**
     * Appended to cbasObj to form the CBAS object name, e.g. cbasObj "abc" gives "abc.dpjhjj".
     */
    private static final String CBAS_SUFFIX = ".dpjhjj";


    public DpBidYDEnterBtn(Context context) {
        super(context);
    }

    public void initTheme() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5246, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        setBackgroundResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.mytrade_get_account_btn_bg));
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5247, new Class[]{View.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // If setCbasParam was never called, cbasObj is null and Java string concatenation sends
        // "null.dpjhjj".
        HexinCBASUtil.sendFrameGotoCbas(this.cbasObj + CBAS_SUFFIX, 2453, this.appendPage);
        // The event is sent before the page is opened, and both calls name the same frame id 2453.
        EQGotoFrameAction action = new EQGotoFrameAction(1, 2453);
        action.setAddToStackDirect(true);
        AppProvider.INSTANCE.startPage(getContext(), action);
    }

    @Override // android.widget.TextView, android.view.View
    public void onFinishInflate() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5245, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        super.onFinishInflate();
        // The button listens to its own clicks, so callers only need to supply the CBAS
        // parameters.
        setOnClickListener(this);
        setText(R.string.dp_bid_yd);
        // The label is vertically centred and keeps its horizontal
        // start alignment.
        setGravity(Gravity.CENTER_VERTICAL);
        setTextColor(ContextCompat.getColor(getContext(), com.fennevex.R.color.white_FFFFFF));
    }

    public void setCbasParam(String cbasObj, boolean appendPage) {
        this.cbasObj = cbasObj;
        this.appendPage = appendPage;
    }

    public DpBidYDEnterBtn(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DpBidYDEnterBtn(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
