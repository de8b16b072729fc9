/*
 * A RelativeLayout that hosts a CurveView together with a JetonView panel, its close button, a
 * color text view and a CFQ view, and exposes them through ITTOContentExt. onFinishInflate finds
 * and wires the children. init(param) then initializes the curve view, matches the jeton panel to
 * the shared JetonStatusUtils status and clears firstInit. Most lifecycle and request calls are
 * forwarded to the CurveView and skipped when it is absent. The working flag and content type are
 * only stored and returned.
 */
package com.evtanix.ifind.market.detail.newcurve.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.component.JetonStatusUtils;
import com.evtanix.ifind.market.detail.component.JetonView;
import com.evtanix.ifind.market.detail.manager.ITTOContentExt;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class KlineCurveContainer extends RelativeLayout implements ITTOContentExt, View.OnClickListener, JetonView.OnJetonViewListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    CurveView curveView;
    LinearLayout closeContainer;
    ImageView closeButton;
    JetonView jetonView;

    private CurveColorView colorView;
    private CFQView cfqView;
    private boolean working = false;
    private String contentType = null;
    /**
     * True until the first init call completes; isFirstInit reports it.
     */
    private boolean firstInit = true;

    public KlineCurveContainer(Context context) {
        super(context);
    }

    public KlineCurveContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KlineCurveContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs from onFinishInflate. jetonView and closeButton are used without null checks, so the
     * layout must contain R.id.jeton_view and R.id.iv_close, and initColorView also needs
     * curveView to be found.
     */
    private void initViews(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75299, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        curveView = findViewById(R.id.curveView);
        jetonView = findViewById(R.id.jeton_view);
        closeButton = findViewById(R.id.iv_close);
        // The close button is passed to the jeton view together with GONE. Clicks on it are
        // handled here in onClick.
        jetonView.setCollapseButtonVisibility(View.GONE, closeButton);
        jetonView.setOnJetonViewListener(this);
        closeButton.setOnClickListener(this);
        closeContainer = findViewById(R.id.close_container);
        // Both run after curveView is assigned, because they read its kline unit and its
        // controller.
        initColorView();
        initCfqView();
    }

    private void initCfqView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75301, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The CFQ view is optional; without it, no data source is set.
        cfqView = (CFQView)findViewById(R.id.kline_cfq_text);
        if(cfqView != null){
            cfqView.setDataSource(curveView.curveCtrlNew);
        }
    }

    private void initColorView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75300, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        colorView = (CurveColorView)findViewById(R.id.kline_text_view);
        // Hands the color view, as found, to the kline unit. Unlike the CFQ view, there is no null
        // check here.
        curveView.getKlineUnit().setCurveColorView(colorView);
    }

    @Override
    public View getShareView() {
        return this;
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public ViewParent getParentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75315, new Class[0], ViewParent.class);
        if (result.isSupported) {
            return (ViewParent) result.result;
        }
        return getParent();
    }

    /**
     * Hides the panel and its close container, notifies the jeton view and redraws the curve. It
     * then stores status 0, so the next initJetonView keeps the panel hidden.
     */
    public void hideJetonView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75318, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        closeContainer.setVisibility(GONE);
        jetonView.setVisibility(GONE);
        jetonView.notifyJetonShow(false);
        curveView.notifyDraw();
        JetonStatusUtils.INSTANCE.setStatus(0);
    }

    @Override
    public void init(Object param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 75304, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (curveView != null) {
            curveView.init(param);
        }
        // Jeton visibility is synced on every init, not only the first.
        initJetonView();
        firstInit = false;
    }

    @Override
    public void initJetonView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75314, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Status 0 hides the panel if it is shown; any other status shows it, with true, if it is
        // hidden. Each branch acts only on a mismatch, so a call with matching state changes
        // nothing.
        if(JetonStatusUtils.INSTANCE.getStatus() == 0){
            if(isJetonShowing()){
                hideJetonView();
            }
        }else if(!isJetonShowing()){
            showJetonView(true);
        }
    }

    @Override
    public boolean isFirstInit() {
        return firstInit;
    }

    public boolean isJetonShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75317, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // False when the jeton view was never found.
        return jetonView != null && jetonView.getVisibility() == VISIBLE;
    }

    @Override
    public boolean isWorking() {
        return working;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 75316, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // initViews registers this listener on the close button, so a click there hides the panel.
        hideJetonView();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75298, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The children can only be looked up after inflation has added them.
        initViews();
    }

    @Override
    public void onForeground(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 75313, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Skipped when the curve view is absent; the same null guard is used by each forwarding
        // method below.
        if (curveView != null) {
            curveView.onForeground(type);
        }
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75309, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (curveView != null) {
            curveView.onRemove();
        }
    }

    @Override
    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75305, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (curveView != null) {
            curveView.refresh();
        }
    }

    @Override
    public void refreshEQParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 75303, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (curveView != null) {
            curveView.refreshEQParam(eqParam);
        }
    }

    @Override
    public void removeRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75308, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (curveView != null) {
            curveView.removeRequest();
        }
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75306, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (curveView != null) {
            curveView.request();
        }
    }

    @Override
    public void requestWithLastParam() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75302, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(curveView != null){
            curveView.requestWithLastParam();
        }
    }

    @Override
    public void saveState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75311, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(curveView != null){
            curveView.saveState();
        }
    }

    @Override
    public void setContentType(String type) {
        contentType = type;
    }

    @Override
    public void setExtraParam(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 75310, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if(curveView != null){
            curveView.setExtraParam(obj);
        }
    }

    @Override
    public void setWorking(boolean working) {
        this.working = working;
    }

    /**
     * Unlike hideJetonView, this does not write the JetonStatusUtils status.
     */
    public void showJetonView(boolean isSendCbas) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSendCbas ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 75319, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        closeContainer.setVisibility(VISIBLE);
        jetonView.setVisibility(VISIBLE);
        // The kline unit is registered as listener and init gets the curve view before
        // notifyJetonShow(true), so the jeton view is set up when told it is shown. The curve is
        // redrawn last.
        jetonView.registeJetonListener(curveView.getKlineUnit());
        jetonView.init(curveView);
        jetonView.notifyJetonShow(true);
        curveView.notifyDraw();
    }

    @Override
    public void themeChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75312, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A theme change reaches both the curve and the jeton view, each only if present.
        if(curveView != null){
            curveView.themeChanged();
        }
        if(jetonView != null){
            jetonView.initTheme();
        }
    }

    @Override
    public void request(Object param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 75307, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Overload that forwards its parameter, unlike the no-argument request.
        if(curveView != null){
            curveView.request(param);
        }
    }
}
