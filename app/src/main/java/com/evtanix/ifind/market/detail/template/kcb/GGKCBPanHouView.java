/*
 * Hosts the header plus an expandable section made of a right price view and an optional curve,
 * and opens or closes that section. bindViews makes this view the header's click callback and
 * connects the curve to the right price view and the header. The open state is kept both in isOpen
 * and in the TTOStateControl singleton. onForeground, onHeaderClick and notifyPanHouView read or
 * write the singleton, then run the open or close path. Those paths set container visibility,
 * start or stop the right price view and curve requests, and forward to the header.
 * setGGkcbPanHouTipCallBack shares one stock source with the header and the right price view.
 */
package com.evtanix.ifind.market.detail.template.kcb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.newcurve.view.CurveView;
import com.evtanix.ifind.market.detail.view.threetoone.TTOStateControl;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GGKCBPanHouView extends RelativeLayout implements GGKCBPanHouHeaderView.GGKCBHeaderClickCallBack {
    public static ChangeQuickRedirect changeQuickRedirect;
    private GGKCBPanHouHeaderView headerView;
    private RelativeLayout containerLayout;

    private GGKCBRightPriceView rightPriceView;
    private CurveView curveView;
    private boolean isOpen = false;

    private boolean isFirstForeground = true;


    public GGKCBPanHouView(Context context) {
        super(context);

    }

    public GGKCBPanHouView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GGKCBPanHouView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private int viewMode = 1;

    /**
     * The header must exist, because it is dereferenced at once. The curve wiring also
     * dereferences rightPriceView.
     */
    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78098, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        headerView = (GGKCBPanHouHeaderView) findViewById(R.id.gg_kcb_pan_hou_header);
        headerView.setGgkcbHeaderClickCallBack(this);
        containerLayout = (RelativeLayout) findViewById(R.id.qushipage_container);
        rightPriceView = (GGKCBRightPriceView) findViewById(R.id.kcb_ydmm_cjmx);

        curveView = (CurveView) findViewById(R.id.curveView);

        if (curveView != null) {
            curveView.setKCBCJMXDataInterface(rightPriceView.getKcbCJMXDataInterface());
            curveView.setKCBHeaderDataInterface(headerView);
        }
    }


    public void setGGkcbPanHouTipCallBack(GGKCBPanHouTipCallBack tipCallBack) {
        if (PatchProxy.proxy(new Object[]{tipCallBack}, this, changeQuickRedirect, false, 78096, new Class[]{GGKCBPanHouTipCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // The children get the callback only if bindViews has already run. Before inflation, only
        // this view's own getStockInfo sees it.
        this.tipCallBack = tipCallBack;
        if (headerView != null) {
            headerView.setGGkcbPanHouTipCallBack(tipCallBack);
        }
        if (rightPriceView != null) {
            rightPriceView.setGgkcbPanHouTipCallBack(tipCallBack);
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78097, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        bindViews();
    }

    private GGKCBPanHouTipCallBack tipCallBack;

    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78099, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads the shared flag. The closed path passes true so that the header fetches its data;
        // the open path does not.
        isOpen = TTOStateControl.getInstance().getKCBOpen();
        if (isOpen) {
            notifyFixedPriceDealFenshiOpen();
        } else {
            notifyFixedPriceDealFenshiClose(true);
        }

    }

    public void initCurveLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78100, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Initialises the curve controller only when the layout contains a curve view.
        if (curveView != null) {
            curveView.curveCtrlNew.initialize();
        }
    }

    private void resetState(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78101, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setVisibility(View.GONE);
        isFirstForeground = true;

        viewMode = 1;

        notifyFixedPriceDealFenshiClose(false);
    }

    public void notifyFixedPriceDealFenshiOpen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78102, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Requires bound views. The right price view gets the current stock, which may be null,
        // before it is foregrounded. The header then sets the shared flag and swaps its icon.
        isOpen = true;
        containerLayout.setVisibility(View.VISIBLE);
        rightPriceView.setStockInfo(getStockInfo());
        rightPriceView.onForeground();

        if (curveView != null) {
            //如果为空，就不做；如果不为空，就request
            curveView.request(null);
        }

        headerView.notifyFixedPriceDealFenshiOpen();
    }

    public void notifyFixedPriceDealFenshiClose(boolean isSendRequest) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSendRequest ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 78103, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Order: hide the container, background and then remove the right price view, stop the
        // curve request, and let the header reset its flag and icon. With true, the header
        // re-requests its data.
        isOpen = false;
        containerLayout.setVisibility(View.GONE);
        rightPriceView.onBackground();
        rightPriceView.onRemove();

        if (curveView != null) {
            curveView.removeRequest();
        }
        headerView.notifyFixedPriceDealFenshiClose(isSendRequest);
    }

    private EQBasicStockInfo getStockInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78104, new Class[0], EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }
        // Null unless both the callback and its stock are present.
        if(tipCallBack != null && tipCallBack.getStockInfo() != null){
            return tipCallBack.getStockInfo();
        }
        return null;
    }

    @Override
    public void onHeaderClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78105, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Decides from the local isOpen, writes the opposite value to the shared flag, then runs
        // the matching path. Closing re-requests header data.
        if (isOpen) {
            TTOStateControl.getInstance().setKCBOpen(false);
            notifyFixedPriceDealFenshiClose(true);

        } else {
            TTOStateControl.getInstance().setKCBOpen(true);
            notifyFixedPriceDealFenshiOpen();

        }
    }

    public void notifyPanHouView(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78106, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Follows the shared flag rather than isOpen. The header clears the flag before calling
        // this, so this method then takes the close path and re-requests header data.
        if(TTOStateControl.getInstance().getKCBOpen()){
            TTOStateControl.getInstance().setKCBOpen(true);
            notifyFixedPriceDealFenshiOpen();
        }else{
            TTOStateControl.getInstance().setKCBOpen(false);
            notifyFixedPriceDealFenshiClose(true);
        }
    }

    /**
     * Supplies the current stock. Every caller of getStockInfo checks the result for null.
     */
    public interface GGKCBPanHouTipCallBack {
        public EQBasicStockInfo getStockInfo();
    }
}
