/*
 * Keeps the landscape chip (jeton) panel, with jetonContainer and jetonView as shared state.
 * attachView finds the container and anchors it above the bottom bar. createJetonView inflates one
 * JetonView, registers it on the K-line unit, binds it to the surface and shows it; later calls
 * only re-show it. bindSurface tears that view down, empties and hides the container, and can
 * reset the saved chip status to 0. In full screen, hiding goes through the page state holder's
 * chip-panel LiveData rather than the container. Every method skips its work while the container
 * or view it needs is null.
 */
package com.evtanix.android.biz_quote.core.component.land;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.evtanix.android.biz_hangqing.subbiz.jeton.JetonView;
import com.evtanix.android.biz_hangqing.subbiz.jeton.LandscapeBackToPortraitListener;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.DpKlineHorizontalPage;
import com.evtanix.android.biz_quote.charts.curve.view.KlineHorizontalPage;
import com.evtanix.android.biz_quote.charts.curve.view.LundonKlineHorizontalPage;
import com.evtanix.android.biz_quote.charts.curve.view.ShGoldKlineHorizontalPage;
import com.evtanix.android.biz_quote.charts.jeton.JetonStatusUtils;
import com.evtanix.android.biz_quote.dependproxy.IJetonStateHolder;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 横屏的筹码
 */
public class JetonStateHolder implements IJetonStateHolder {

    /**
     * Robust hook consulted by PatchProxy at the top of each method; a supported result replaces
     * the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Non-null only from a createJetonView that inflated it until bindSurface clears it.
     */
    @Nullable
    private JetonView jetonView;
    /**
     * Found by attachView; when null, creating, showing and hiding the panel do nothing.
     */
    @Nullable
    private ViewGroup jetonContainer;
    private final LandQuotePageStateHolder pageStateHolder;

    public JetonStateHolder(LandQuotePageStateHolder pageStateHolder) {
        this.pageStateHolder = pageStateHolder;
    }

    @Override
    public void attachView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12740, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        jetonContainer = view.findViewById(R.id.land_chip);
        // Always true, so the container is always moved above the bottom bar, with the
        // parent-bottom rule removed so the two rules do not conflict.
        if (pageStateHolder.isLandscapeFullScreen()) {
            if (jetonContainer != null) {
                final ViewGroup.LayoutParams p = jetonContainer.getLayoutParams();
                if (p instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) p;
                    params.addRule(RelativeLayout.ABOVE, R.id.land_bottom_bar);
                    params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
            }
        }
    }

    @Override
    public void setJetonVisible(boolean addView) {
        // Showing sets the container visible directly. Hiding in full screen, which is always the
        // case, leaves the container's visibility alone and sets the page's chip-panel data to
        // false. It passes isZiJin false, so the saved chip status is not reset.
        if (PatchProxy.proxy(new Object[]{new Byte(addView ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12746, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (jetonContainer != null) {
            if (addView) {
                jetonContainer.setVisibility(View.VISIBLE);
            } else {
                if (pageStateHolder.isLandscapeFullScreen()) {
                    pageStateHolder.setChipPanelVisible(false, false);
                } else {
                    jetonContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void resetState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12749, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Tells an existing view that the stock changed; without a view this does nothing.
        if (jetonView != null) {
            jetonView.changeStock();
        }
    }

    @Override
    public void clearData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12744, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (jetonView != null) {
            jetonView.cleanCacheData();
        }
    }

    @Override
    public boolean isJetonEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12747, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Based on the container, not the view. It is true after createJetonView until
        // bindSurface, and in non-full-screen mode until setJetonVisible(false).
        return jetonContainer != null && jetonContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * 判断所有的View 是否和 jeton识别的View是否替换成功了，替换 同时 界面是否展开了，如果展开了
     * 替换jeton识别view
     */
    @Override
    public void updateJetonState(boolean replaceViewFlag, CurveSurfaceView currentSurfaceView) {
        if (PatchProxy.proxy(new Object[]{new Byte(replaceViewFlag ? (byte) 1 : (byte) 0), currentSurfaceView}, this, changeQuickRedirect, false, 12750, new Class[]{boolean.class, CurveSurfaceView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rebinding happens only when the view exists and is visible, the flag is set, and the new
        // surface is one of the K-line pages. In any other case the jeton view keeps its previous
        // surface.
        if (jetonView != null && jetonView.getVisibility() == View.VISIBLE && replaceViewFlag) {
            if (isKlinePage(currentSurfaceView)) {
                jetonView.notifyReplaceSurfaceView(currentSurfaceView);
            }
        }
    }

    @Override
    public void dismissJeton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12748, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides first, then clears cached data. The view itself is kept, so a later
        // createJetonView reuses it and returns null.
        setJetonVisible(false);
        clearData();
    }

    @Override
    public void setLandscapeFlag(boolean isVisi) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisi ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12745, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shows or hides the jeton view's cursor toolbar; without a view this does nothing.
        if (jetonView != null) {
            jetonView.showCursorToolBar(isVisi);
        }
    }

    @Override
    public boolean isShowing() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12742, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Asks the view itself; this can differ from isJetonEnabled, which checks the container.
        return jetonView != null && jetonView.isShow();
    }

    /**
     * 移除筹码
     */
    @Override
    public void bindSurface(CurveSurfaceView curveView, boolean saveStatus) {
        // The teardown order is: report the view hidden, unbind its surface, remove the listener
        // from this surface's K-line unit, clean it, and drop the reference. The unit passed here
        // should be the one the view was registered on in createJetonView. saveStatus true stores
        // chip status 0.
        if (PatchProxy.proxy(new Object[]{curveView, new Byte(saveStatus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12743, new Class[]{CurveSurfaceView.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (jetonView != null) {
            jetonView.notifyJetonShow(false);
            jetonView.init(null);
            jetonView.removeJetonListener(curveView.getKlineUnit());
            jetonView.clean();
            jetonView = null;
        }
        if (jetonContainer != null) {
            jetonContainer.removeAllViews();
            jetonContainer.setVisibility(View.GONE);
        }
        if (saveStatus) {
            JetonStatusUtils.INSTANCE.setStatus(0);
        }
    }

    @Nullable
    @Override
    public JetonView getJetonView() {
        return jetonView;
    }

    /**
     * 加载筹码
     */
    @Override
    public JetonView createJetonView(CurveSurfaceView curveView, LandscapeBackToPortraitListener mLandscapeBackToPortraitListener) {
        // Returns the view only when this call inflated it. It returns null when a view already
        // existed or the container is null, though an existing view is still re-shown.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{curveView, mLandscapeBackToPortraitListener}, this, changeQuickRedirect, false, 12741, new Class[]{CurveSurfaceView.class, LandscapeBackToPortraitListener.class}, JetonView.class);
        if (proxy.isSupported) {
            return (JetonView) proxy.result;
        }
        boolean create = false;
        if (jetonContainer != null) {
            Context context = jetonContainer.getContext();
            if (jetonView == null) {
                create = true;
                // Inflated against the container so it gets that container's layout params, but
                // not attached until it is fully set up below. In full screen it also gets an
                // extra top height of dp_30 pixels.
                jetonView = (JetonView) LayoutInflater.from(context).inflate(R.layout.land_jeton_view, jetonContainer, false);
                if (pageStateHolder.isLandscapeFullScreen()) {
                    jetonView.setExtraTopHeight(context.getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_30));
                }
                // The listener is registered on the unit before init binds the surface;
                // bindSurface undoes both in reverse.
                jetonView.registeJetonListener(curveView.getKlineUnit());
                jetonView.init(curveView);
                jetonView.setLandscapeBackToPortraitListener(mLandscapeBackToPortraitListener);
                jetonContainer.addView(jetonView);
            }
            // Runs on every call, for a new or a reused view, so each call shows the container and
            // notifies the view.
            jetonContainer.setVisibility(View.VISIBLE);
            jetonView.notifyJetonShow(true);
        }
        return create ? jetonView : null;
    }

    /**
     * 是否为K线横屏页面
     */
    private boolean isKlinePage(CurveSurfaceView curveView) {
        // The four landscape K-line page types on which updateJetonState will rebind the jeton
        // view.
        return curveView instanceof KlineHorizontalPage
                || curveView instanceof DpKlineHorizontalPage
                || curveView instanceof LundonKlineHorizontalPage
                || curveView instanceof ShGoldKlineHorizontalPage;
    }
}
