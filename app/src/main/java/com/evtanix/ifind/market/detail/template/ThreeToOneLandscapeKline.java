/*
 * Hosts the landscape K-line chart inside a RelativeLayout and forwards the ITTOContent lifecycle
 * calls (request, refresh, saveState, setWorking, themeChanged, onRemove) to its CurveView.
 * onFinishInflate looks up the child views, wires the curve's curveCtrlNew to the tech tab bar and
 * top floater, then calls init, which hands a CurveParamModel to the curve and binds the vertical
 * tab bar. The 图匙 panel (JetonView) is shown or hidden to match the shared JetonStatusUtils
 * status. Showing it anchors the curve to the left of the panel and hides the tech bar; hiding it
 * anchors the curve to the tech layout or tech tab bar instead. Most methods first ask Robust's
 * PatchProxy whether a redirect handles the call and return early if it does.
 */
package com.evtanix.ifind.market.detail.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.component.JetonStatusUtils;
import com.evtanix.ifind.market.detail.component.JetonView;
import com.evtanix.ifind.market.detail.manager.ITTOContent;
import com.evtanix.ifind.market.detail.model.parammodel.CurveParamModel;
import com.evtanix.ifind.market.detail.newcurve.view.CurveTopFloater;
import com.evtanix.ifind.market.detail.newcurve.view.CurveView;
import com.evtanix.ifind.market.detail.view.ThreeToOneLandscapeGGTabBarTech;
import com.evtanix.ifind.market.detail.view.ThreeToOneLandscapeGGTabBarVertical;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * ThreeToOneLandscape K线
 */

public class ThreeToOneLandscapeKline extends RelativeLayout implements ITTOContent, JetonView.OnJetonViewListener {

    /**
     * Static redirect handle passed to the PatchProxy.proxy calls in this class; when such a call
     * reports isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Bound to curveCtrlNew in init and unbound in onRemove; it is null-checked everywhere because
     * the inflated layout may not contain it.
     */
    private ThreeToOneLandscapeGGTabBarVertical tabBarVertical;
    private ThreeToOneLandscapeGGTabBarTech tabBarTech;
    /**
     * Optional; when present it takes precedence over tabBarTech, both as the curve's anchor and
     * for visibility toggles.
     */
    private LinearLayout techLayout;// 技术指标的layout

    /**
     * Obtained from curveCtrlNew in onFinishInflate; it receives the label TextView through
     * setExtraParam, and onRemove clears that label.
     */
    private CurveTopFloater topFloater;
    private CurveView curveView;
    private JetonView jetonView;

    /**
     * Null at inflate time unless init was already called with a CurveParamModel; in that case
     * onFinishInflate re-applies it to the newly found views.
     */
    private CurveParamModel paramModel;
    /**
     * Cleared at the end of the first init call, whether or not the data was a CurveParamModel.
     */
    private boolean firstInit = true;

    public ThreeToOneLandscapeKline(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置K线的位置
     */
    private void setCurveViewLayout(int targetId) {
        if (PatchProxy.proxy(new Object[]{targetId}, this, changeQuickRedirect, false, 76734, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (curveView != null) {
            LayoutParams curveViewLayoutParams = (LayoutParams) curveView.getLayoutParams();
            // addRule replaces any earlier START_OF anchor, so toggling between the panel and the
            // tech bar only swaps which view the curve ends against.
            curveViewLayoutParams.addRule(RelativeLayout.START_OF, targetId);
            curveView.setLayoutParams(curveViewLayoutParams);
        }
    }

    /**
     * 设置TechBar显示隐藏，如果有techButton Layout 要使用他
     */
    private void setTechBarVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 76735, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // techLayout wins when both exist, matching the anchor choice in hideJetonView.
        if (techLayout != null) {
            techLayout.setVisibility(visibility);
        } else if (tabBarTech != null) {
            tabBarTech.setVisibility(visibility);
        }
    }

    @Override
    public String getContentType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76730, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns null if inflation found no curveView.
        if (curveView != null) {
            return curveView.getContentType();
        }
        return null;
    }

    @Override
    public ViewParent getParentView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76737, new Class[0], ViewParent.class);
        if (proxyResult.isSupported) {
            return (ViewParent) proxyResult.result;
        }
        // Returns the plain Android parent, which is null while the view is detached.
        return getParent();
    }

    @Override
    public View getShareView() {
        // Shares only the chart when it exists; otherwise it falls back to this whole layout.
        if (curveView != null) {
            return curveView;
        }
        return this;
    }

    /**
     * 移除图匙
     */
    public void hideJetonView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76732, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hide order: hide the panel and notify it, re-anchor the curve, restore the tech bar,
        // redraw, then record status 0 so later initJetonView calls keep the panel hidden.
        jetonView.setVisibility(View.GONE);
        jetonView.notifyJetonShow(false);
        if (techLayout != null) {
            setCurveViewLayout(R.id.ifind_id_tech_layout);
        } else if (tabBarTech != null) {
            setCurveViewLayout(R.id.page_gg_landscape_tabbar_tech);
        }
        setTechBarVisibility(View.VISIBLE);
        curveView.notifyDraw();
        // Status 0 is the value initJetonView reads as hidden; showJetonView does not write the
        // status itself.
        JetonStatusUtils.INSTANCE.setStatus(0);
    }

    /**
     * 复制 Curve 配置，绑定竖向 TabBar 并初始化图匙
     */
    @Override
    public void init(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 76719, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any data that is not a CurveParamModel, including null, skips curve setup but still
        // syncs the 图匙 panel and clears firstInit.
        if (data != null && data instanceof CurveParamModel) {
            this.paramModel = (CurveParamModel) data;
            if (curveView != null) {
                curveView.init(paramModel);
            }
            // The vertical tab bar becomes the controller's listener and receives the controller,
            // and initTabBar runs only after that link exists; onRemove undoes both links.
            if (tabBarVertical != null && curveView != null && curveView.curveCtrlNew != null) {
                curveView.curveCtrlNew.setCfqListener(tabBarVertical);
                tabBarVertical.setCurveCtrl(curveView.curveCtrlNew);
                tabBarVertical.initTabBar();
            }
        }
        initJetonView();
        this.firstInit = false;
    }

    /**
     * 初始化 Jeton View
     */
    @Override
    public void initJetonView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76736, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any nonzero status means the panel should be visible. The isJetonShowing checks mean a
        // repeated call does not re-register listeners or re-anchor the curve.
        int jetonStatus = JetonStatusUtils.INSTANCE.getStatus();
        if (jetonStatus == 0) {
            if (isJetonShowing()) {// 是否正在显示图匙
                hideJetonView();
            }
        } else {
            if (!isJetonShowing()) {// 不是正在显示图匙，需要显示
                showJetonView(true);
            }
        }
    }

    @Override
    public boolean isFirstInit() {
        return firstInit;
    }

    /**
     * 是否显示Jeton
     */
    public boolean isJetonShowing() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76731, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Reports false when no JetonView was found.
        if (jetonView != null) {
            return jetonView.isShow();
        }
        return false;
    }

    @Override
    public boolean isWorking() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76723, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (curveView != null) {
            return curveView.isWorking();
        }
        return false;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76718, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // 整理一下控件的变量
        tabBarVertical = findViewById(R.id.page_gg_landscape_tabbar_vertical);
        techLayout = findViewById(R.id.ifind_id_tech_layout);
        curveView = findViewById(R.id.curveView);
        // Gives the curve a back-reference to this container.
        curveView.setThreeToOneLandscapeKline(this);
        jetonView = findViewById(R.id.jeton_view);
        jetonView.setOnJetonViewListener(this);
        tabBarTech = findViewById(R.id.page_gg_landscape_tabbar_tech);
        // topFloater and the tech button list both come from curveCtrlNew, so they stay unset if
        // the controller does not exist at inflation.
        if (curveView != null && curveView.curveCtrlNew != null) {
            topFloater = curveView.curveCtrlNew.getTopFloater();
            if (tabBarTech != null) {
                curveView.curveCtrlNew.setTechButtonList(tabBarTech);
            }
        }

        // Runs init with whatever paramModel holds (null on a fresh inflate); at minimum this
        // syncs the 图匙 panel with JetonStatusUtils and clears firstInit.
        init(paramModel);
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76725, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Teardown order: the curve cleans up first, then the controller and the vertical tab bar
        // drop their references to each other, and finally the floater's label is detached.
        if (curveView != null) {
            curveView.onRemove();
            if (tabBarVertical != null) {
                curveView.curveCtrlNew.setCfqListener(null);
                tabBarVertical.setCurveCtrl(null);
            }
            if (topFloater != null) {
                topFloater.setLabel(null);
            }
        }
    }

    @Override
    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76720, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (curveView != null) {
            curveView.refresh();
        }
    }

    @Override
    public void removeRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76722, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (curveView != null) {
            curveView.removeRequest();
        }
    }

    @Override
    public void request(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 76721, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (curveView != null) {
            curveView.request(data);
        }
    }

    /**
     * The no-argument form does nothing; only request(Object) reaches the curve.
     */
    @Override
    public void request() {
    }

    @Override
    public void saveState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76727, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (curveView != null) {
            curveView.saveState();
        }
    }

    @Override
    public void setContentType(String contentType) {
        if (PatchProxy.proxy(new Object[]{contentType}, this, changeQuickRedirect, false, 76729, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (curveView != null) {
            curveView.setContentType(contentType);
        }
    }

    @Override
    public void setExtraParam(Object params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 76726, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a TextView is accepted as the floater label. Other types and null are ignored, and
        // nothing happens before topFloater is set.
        if (topFloater != null && params != null && params instanceof TextView) {
            topFloater.setLabel((TextView) params);
        }
    }

    @Override
    public void setWorking(boolean isWorking) {
        // The boolean is boxed as Byte 1 or 0 for the proxy's argument array.
        if (PatchProxy.proxy(new Object[]{new Byte(isWorking ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 76724, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (curveView != null) {
            curveView.setWorking(isWorking);
        }
    }

    /**
     * 展示图匙界面
     */
    public void showJetonView(boolean isSendCbas) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSendCbas ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 76733, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Show order mirrors hideJetonView: make the panel visible, register it on the curve's
        // K-line unit, init it with the curve, notify it, anchor the curve to the panel, hide the
        // tech bar, then redraw. jetonView and curveView must both have been found at inflation.
        jetonView.setVisibility(View.VISIBLE);
        jetonView.registeJetonListener(curveView.getKlineUnit());
        jetonView.init(curveView);
        jetonView.notifyJetonShow(true);
        setCurveViewLayout(R.id.jeton_view);
        setTechBarVisibility(View.GONE);
        curveView.notifyDraw();
    }

    @Override
    public void themeChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76728, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (curveView != null) {
            curveView.themeChanged();
        }
        // After the curve, the tech tab items and the vertical tab bar are rebuilt for the new
        // theme.
        if (tabBarTech != null) {
            tabBarTech.initItems();
        }
        if (tabBarVertical != null) {
            tabBarVertical.initTheme();
        }
    }
}
