/*
 * Lays out a curve page, a hangqing view, an empty-data tip, a risk tip and a CJMX component with
 * pre and post containers. onFinishInflate wires them together: the page reports curve data to
 * this component, its fenshi unit feeds the hangqing view, and an optional header view follows the
 * cursor. Lifecycle calls fan out to the page and, when present, the CJMX component. Curve data is
 * handed to the main thread, where it shows or hides the empty tip. setUsPanQian and setUsPanHou
 * switch the CJMX mode and re-request; the statusInvalid flag decides whether that request also
 * refreshes the data. The pre-request interfaces are passed straight on to the page.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.biz_hangqing.gmg.PanqianPanhouHangqingView;
import com.evtanix.android.biz_hangqing.gmg.UsPanPrePostStockCJMX;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean;
import com.evtanix.android.biz_quote.core.perf.PreRequestActuator;
import com.evtanix.android.biz_quote.core.perf.PreRequestInfoUpdater;
import com.evtanix.android.biz_quote.core.perf.PreStopActuator;
import com.evtanix.android.biz_quote.core.perf.PreTreatmentInfo;
import com.evtanix.hxutils.GlobalHandler;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 美股盘前盘后分时页面
 */
public class FenshiPanqianPanhouComponent extends LinearLayout
        implements Component, UsPrePostFenshiUnit.IReceiveDataListener, PreRequestActuator, PreRequestInfoUpdater, PreStopActuator {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Looked up in onFinishInflate. The lifecycle methods call it without a null check, so they
     * must run after inflation.
     */
    @Nullable
    private PanqianPanhouFenshiPage fenshiPage;
    private TextView emptyTipView;
    private PanqianPanhouHangqingView hangqingView;
    private UsPanPrePostStockCJMX cjmxComponent; // 成交明细组件
    private View preCjmxContainer;
    private View postCjmxContainer;
    /**
     * Set from outside. While true, requestCjmx skips refreshCJMXData, and resetUsPanStatus clears
     * it and calls MiddlewareProxy.setRequestInBackground(false).
     */
    private boolean statusInvalid;
    private TextView riskTipView;
    /**
     * A view outside this layout, bound through bindOutSideCurveColorView; its text is blanked
     * whenever an empty curve arrives.
     */
    private CurveColorView outsideColorView;

    public FenshiPanqianPanhouComponent(Context context) {
        super(context);
    }

    public FenshiPanqianPanhouComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FenshiPanqianPanhouComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The header view and the fenshi unit are optional, but each is wired only when found. The
     * CJMX views may also be missing, which is why later methods check them for null.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9077, new Class[]{}, void.class).isSupported) {
            return;
        }
        super.onFinishInflate();
        fenshiPage = findViewById(com.evtanix.ifind.android.R.id.panqianpanhoufenshi);
        fenshiPage.setIReceiveDataListener(this);

        emptyTipView = findViewById(com.evtanix.ifind.android.R.id.tv_empty_tips);
        riskTipView = findViewById(com.evtanix.ifind.android.R.id.fengxian_tip);

        hangqingView = findViewById(com.evtanix.ifind.android.R.id.panqianpanhouHangqingView);
        CurveColorView textView = (CurveColorView) findViewById(com.evtanix.ifind.android.R.id.fenshi_text_view);
        if (textView != null) {
            fenshiPage.setFenshiHeadView(textView);
            fenshiPage.setOnCursorVisibleListener(textView);
        }

        if (fenshiPage.getFenshiUnit() != null) {
            fenshiPage.getFenshiUnit().setFenshiDataListener(hangqingView);
        }

        cjmxComponent = findViewById(com.evtanix.ifind.android.R.id.cjmx_component2);
        preCjmxContainer = findViewById(com.evtanix.ifind.android.R.id.cjmx_container_pre);
        postCjmxContainer = findViewById(com.evtanix.ifind.android.R.id.cjmx_container_post);
    }

    /**
     * The containers' layout params are reset every time. The page is brought to the foreground
     * only while this view is VISIBLE, whereas the CJMX component is brought forward regardless.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9079, new Class[]{}, void.class).isSupported) {
            return;
        }
        setCjmxContainerLayoutParams(preCjmxContainer);
        setCjmxContainerLayoutParams(postCjmxContainer);
        if (getVisibility() == VISIBLE) {
            fenshiPage.onPageFinishInflate();
            fenshiPage.onForeground();
        }
        if (cjmxComponent != null) {
            cjmxComponent.onForeground();
        }
        applyTheme();
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9082, new Class[]{}, void.class).isSupported) {
            return;
        }
        fenshiPage.onRemove();
        if (cjmxComponent != null) {
            cjmxComponent.onRemove();
        }
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    /**
     * Only EQBasicStockInfo values are used, and the same info is given to both the page and the
     * CJMX component.
     */
    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 9084, new Class[]{EQParam.class}, void.class).isSupported) {
            return;
        }
        if (eqParam != null) {
            Object value = eqParam.getValue();
            if (value instanceof EQBasicStockInfo) {
                EQBasicStockInfo stockInfo = (EQBasicStockInfo) value;
                if (stockInfo != null) {
                    fenshiPage.setStockInfo(stockInfo);
                    if (cjmxComponent != null) {
                        cjmxComponent.setStockInfo(stockInfo);
                    }
                }
            }
        }
    }

    /**
     * Resets the hangqing view and hides the empty tip; the tip only comes back when an empty
     * result arrives in updateEmptyTips.
     */
    @Override
    public void onActivity() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9083, new Class[]{}, void.class).isSupported) {
            return;
        }
        fenshiPage.onActivity();
        hangqingView.resetView();
        if (emptyTipView != null && emptyTipView.getVisibility() == View.VISIBLE) {
            emptyTipView.setVisibility(View.GONE);
        }
        if (cjmxComponent != null) {
            cjmxComponent.onActivity();
        }

    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9078, new Class[]{}, void.class).isSupported) {
            return;
        }
        fenshiPage.onBackground();
        if (cjmxComponent != null) {
            cjmxComponent.onBackground();
        }
    }

    /**
     * The model is captured by the lambda, so the main-thread update uses the value received here.
     */
    @Override
    public void onReceiveFenshiData(@Nullable final CurveDataBean curveDataBaseModel) {
        if (PatchProxy.proxy(new Object[]{curveDataBaseModel}, this, changeQuickRedirect, false, 9085, new Class[]{CurveDataBean.class}, void.class).isSupported) {
            return;
        }
        // 分时数据为空时需要显示无分时数据的提示
        GlobalHandler.postToMain(() -> updateEmptyTips(curveDataBaseModel));
    }

    /**
     * Counts as empty when the model or its curve object is null. For a null model the tip becomes
     * VISIBLE, and the outside view is given an empty text and refreshed. Otherwise the tip is
     * GONE and the outside view is left as it is.
     */
    private void updateEmptyTips(CurveDataBean curveDataBaseModel) {
        if (PatchProxy.proxy(new Object[]{curveDataBaseModel}, this, changeQuickRedirect, false, 9093, new Class[]{CurveDataBean.class}, void.class).isSupported) {
            return;
        }
        if (emptyTipView == null) {
            return;
        }
        boolean curveIsEmpty = curveDataBaseModel == null || curveDataBaseModel.getCurveObj() == null;
        emptyTipView.setVisibility(curveIsEmpty ? View.VISIBLE : View.GONE);
        if (outsideColorView != null && curveIsEmpty) {
            outsideColorView.setTextViewModel(null, "");
            outsideColorView.refreshView();
        }
    }

    /**
     * Inside a LinearLayout subclass, LayoutParams resolves to LinearLayout.LayoutParams. It
     * replaces the params from the layout file with MATCH_PARENT in both directions.
     */
    private void setCjmxContainerLayoutParams(View cjmxContainer) {
        if (PatchProxy.proxy(new Object[]{cjmxContainer}, this, changeQuickRedirect, false, 9080, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        if (cjmxContainer != null) {
            cjmxContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void bindOutSideCurveColorView(CurveColorView outsideColorView) {
        this.outsideColorView = outsideColorView;
    }

    /**
     * Does nothing without the CJMX component. requestCjmx reads statusInvalid before
     * resetUsPanStatus clears it: if the flag is true, request() runs, the refresh is skipped, and
     * only then is the flag cleared. setUsPanHou follows the same order.
     */
    public void setUsPanQian() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9086, new Class[]{}, void.class).isSupported) {
            return;
        }
        if (cjmxComponent != null) {
            cjmxComponent.setUsPanQian();
            requestCjmx();
            resetUsPanStatus();
        }
    }

    public void setUsPanHou() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9087, new Class[]{}, void.class).isSupported) {
            return;
        }
        if (cjmxComponent != null) {
            cjmxComponent.setUsPanHou();
            requestCjmx();
            resetUsPanStatus();
        }
    }

    /**
     * cjmxComponent is not null-checked here; both callers check it before calling.
     */
    private void requestCjmx() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9088, new Class[]{}, void.class).isSupported) {
            return;
        }
        cjmxComponent.request();
        if (!statusInvalid) {
            cjmxComponent.refreshCJMXData();
        }
    }

    private void resetUsPanStatus() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9089, new Class[]{}, void.class).isSupported) {
            return;
        }
        if (statusInvalid) {
            statusInvalid = false;
            MiddlewareProxy.setRequestInBackground(statusInvalid);
        }
    }

    /**
     * Only stores the flag; it takes effect on the next setUsPanQian or setUsPanHou.
     */
    public void setIsUsPanPrePostStatusInvalid(boolean invalid) {
        statusInvalid = invalid;
    }

    /**
     * Always reports false, and setAlreadyPreTreatment ignores its argument, so no pre-treatment
     * state is kept here.
     */
    @Override
    public boolean hasAlreadyPreTreatment() {
        return false;
    }

    @Override
    public void setAlreadyPreTreatment(boolean alreadyPreReq) {

    }

    /**
     * The instanceof check is also false for a null page, so each of these delegations is skipped
     * when the page is missing.
     */
    @Override
    public void doPreRequest() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9090, new Class[]{}, void.class).isSupported) {
            return;
        }
        if (fenshiPage instanceof PreRequestActuator) {
            fenshiPage.doPreRequest();
        }
    }

    @Override
    public void updatePreReqInfo(PreTreatmentInfo preReqInfo) {
        if (PatchProxy.proxy(new Object[]{preReqInfo}, this, changeQuickRedirect, false, 9091, new Class[]{PreTreatmentInfo.class}, void.class).isSupported) {
            return;
        }
        if (fenshiPage instanceof PreRequestInfoUpdater) {
            fenshiPage.updatePreReqInfo(preReqInfo);
        }
    }

    @Override
    public void doStopRequest(PreTreatmentInfo stopReqInfo) {
        if (PatchProxy.proxy(new Object[]{stopReqInfo}, this, changeQuickRedirect, false, 9092, new Class[]{PreTreatmentInfo.class}, void.class).isSupported) {
            return;
        }
        if (fenshiPage instanceof PreStopActuator) {
            fenshiPage.doStopRequest(stopReqInfo);
        }
    }

    /**
     * Colors come from CommonThemeManager and are applied on every onForeground. riskTipView and
     * hangqingView are used without null checks, so both must exist in the layout.
     */
    private void applyTheme() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9081, new Class[]{}, void.class).isSupported) {
            return;
        }
        setBackgroundColor(CommonThemeManager.getColor(getContext(), R.color.white_FFFFFF_CURVE_BG));
        riskTipView.setTextColor(CommonThemeManager.getColor(getContext(), R.color.gray_999999));
        hangqingView.initTheme();
        if (emptyTipView != null) {
            emptyTipView.setTextColor(CommonThemeManager.getColor(getContext(), R.color.gray_999999));
        }
    }
}
