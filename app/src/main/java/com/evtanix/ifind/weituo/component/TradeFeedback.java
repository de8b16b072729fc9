/*
 * Text view that, when tapped, first sends a tracking event and then opens an H5 feedback page
 * through a goto-frame action run on the main thread. Every constructor calls init, which sets the
 * gray text color and makes the view its own click listener. createDynamicTradeFeedback builds one
 * in code with its type, style, tracking prefix, label and size. The type fills the feedback URL
 * template and currentCbas prefixes the tracking id, so both should be set before the first tap.
 */
package com.evtanix.ifind.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.commonservice.approvider.provider.WebProvider;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TradeFeedback extends AppCompatTextView implements View.OnClickListener {


    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Passed to WebProvider as the web event type just before the feedback page opens.
     */
    public static final String FEEDBACK_TYPE_TRADE = "jyxg";
    public static final String TYPE_JYYQC = "jyyqc";
    public static final String TYPE_JYDZD = "jydzd";
    public static final String TYPE_JYTJD = "jytjd";
    public static final String TYPE_JYNHG = "jynhg";
    public static final String TYPE_POPUP = "popup";

    /**
     * Used by setStyle: NORMAL clears the background, and BORDER applies the bg_feedback_text
     * drawable from SkinManager.
     */
    public enum Style {
        NORMAL,
        BORDER;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public TradeFeedback(Context context) {
        super(context);
        init();
    }

    /**
     * Substituted into the feedback URL template by String.format in openOpinionPage.
     */
    private String type;

    /**
     * Prefix of the tracking id sent on tap: with "dangriweituo" the id becomes
     * "dangriweituo.feedback", and if the prefix was never set, string concatenation yields
     * "null.feedback".
     */
    private String currentCbas;


    public TradeFeedback(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TradeFeedback(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Formats the URL template stored under trade_feedback_opinion_url with type, wraps it in a
     * browser parameter with font zoom, and attaches it to a goto-frame action. The web event type
     * is set before the action is handed to TradeProxy.runOnMainThread, so it is already in place
     * when the page opens.
     */
    private void openOpinionPage() {//跳转h5反馈页面
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 89072, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        String value = String.format(TradeProxy.getUrlByKey("trade_feedback_opinion_url", true), type);
        EQAction action = new EQGotoFrameAction(1, 2804, false);
        EQGotoParam eqGotoParam = new EQGotoParam(19, CommonBrowserUtil.createWithFontZoom("", value, "no"));
        action.setParam(eqGotoParam);
        WebProvider.INSTANCE.setWebHandleEventType(FEEDBACK_TYPE_TRADE);
        TradeProxy.runOnMainThread(action);
    }


    /**
     * The jump model names page 2804, the same page that openOpinionPage opens, so the tracking
     * record matches the jump that follows.
     */
    private void reportFeedbackClick() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 89073, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        //点击反馈投诉与建议点击时，埋点上传数据
        CbasJumpPageModel cbasJumpPageModel = new CbasJumpPageModel(String.valueOf(2804), null, "free_help_feedback_trade");
        TradeCBASUtil.sendJumpModelCbas(currentCbas + ".feedback", cbasJumpPageModel, false);
    }


    /**
     * Static, so PatchProxy is called with a null target and the static flag set. The text size
     * comes from getDimensionPixelSize and is already in pixels, so it is applied with
     * COMPLEX_UNIT_PX instead of being scaled again as sp.
     */
    public static TradeFeedback createDynamicTradeFeedback(Context context, Style style, String type, String cbas) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
                context, style, type, cbas
        }, null, changeQuickRedirect, true, 89067, new Class[]{
                Context.class, Style.class, String.class, String.class
        }, TradeFeedback.class);
        if (proxyResult.isSupported) {
            return (TradeFeedback) proxyResult.result;
        }
        TradeFeedback feedback = new TradeFeedback(context);
        feedback.setType(type);
        feedback.setStyle(style);
        feedback.setCurrentCbas(cbas);
        feedback.setText(context.getResources().getString(R.string.feedback_and_opinion));
        feedback.setGravity(Gravity.CENTER);
        feedback.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_28));
        return feedback;
    }


    private void init() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 89070, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.gray_666666));
        // Registering the view as its own listener is what routes its taps into onClick.
        setOnClickListener(this);
    }

    /**
     * Fixed size for the bordered style: dp_90 wide and dp_35 high, plus a dp_20 top margin whose
     * float dimension is truncated by the int cast.
     */
    public RelativeLayout.LayoutParams getBorderStyleLayoutParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89068, new Class[0], RelativeLayout.LayoutParams.class);
        if (proxyResult.isSupported) {
            return (RelativeLayout.LayoutParams) proxyResult.result;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getContext().getResources()
                .getDimensionPixelSize(R.dimen.dp_90), getContext().getResources()
                .getDimensionPixelSize(R.dimen.dp_35));
        layoutParams.topMargin = (int) getContext().getResources().getDimension(R.dimen.dp_20);
        return layoutParams;
    }


    /**
     * Any style other than BORDER, including null, removes the background; returns this so calls
     * can be chained.
     */
    public TradeFeedback setStyle(Style style) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{style}, this, changeQuickRedirect, false, 89069, new Class[]{Style.class}, TradeFeedback.class);
        if (proxyResult.isSupported) {
            return (TradeFeedback) proxyResult.result;
        }
        if (Style.BORDER == style) {
            setBackground(SkinManager.getInstance().getDrawable(R.drawable.bg_feedback_text));
        } else {
            setBackgroundResource(0);
        }
        return this;
    }


    /**
     * Returns this so calls can be chained; the value is only read when the page opens.
     */
    public TradeFeedback setType(String type) {
        this.type = type;
        return this;
    }


    public TradeFeedback setCurrentCbas(String mCurrentCbas) {
        this.currentCbas = mCurrentCbas;
        return this;
    }


    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 89071, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The view listens to itself, so this check passes for its own taps. Tracking is sent
        // before the page is opened.
        if (view instanceof TradeFeedback) {
            reportFeedbackClick();
            openOpinionPage();
        }
    }
}
