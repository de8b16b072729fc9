/*
 * Shows a one-line ad banner with a close icon and reports its exposure, clicks and closing under
 * "timesharepage". When the container comes to the foreground, the page registers with
 * HangQingFenShiAdManager, requests ads, fetches the model for the current stockInfo and then
 * shows or hides the banner. onFenshiAdUpdate repeats that fetch whenever the manager pushes new
 * data. Clicks send stat and CBAS records before the manager opens or clears the ad. The model and
 * the closed flag are reset only when the container is removed, and the manager is then asked to
 * refresh.
 */
package com.evtanix.android.biz_quote.charts.v14;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.core.component.FenShiAdModel;
import com.evtanix.android.component.ads.AdsManager;
import com.evtanix.android.component.hangqing.HangQingFenShiAdManager;
import com.evtanix.android.view.MarqueeTextView;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.middleware.HTTPStatManager;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.landevex.utils.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AdFenShiGJSGeGuPage extends GGBasePage implements View.OnClickListener, HangQingFenShiAdManager.FenshiAdUpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MarqueeTextView adTextView;
    private View operaPosView;
    private ImageView closeImage;
    /**
     * Set by the close icon. It keeps the banner hidden through later foreground and update calls
     * until onComponentContainerRemove clears it.
     */
    private boolean closed = false;
    /**
     * The ad for the current stockInfo, where null hides the banner. If stockInfo is null when a
     * fetch would run, the last fetched value is kept.
     */
    private FenShiAdModel adModel;

    public AdFenShiGJSGeGuPage(Context context) {
        super(context);
    }

    /**
     * 隐藏广告
     */
    private void hideAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10228, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view = this.operaPosView;
        // Only a VISIBLE banner is switched to GONE; an INVISIBLE one is left as it is.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            this.operaPosView.setVisibility(View.GONE);
        }
    }

    /**
     * 判断手机是否开启了网络
     */
    private boolean isNetWorking() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10226, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A network type of 0 counts as offline.
        return CommonUtils.getNetworkType(HexinApplication.getApplication()) != 0;
    }

    /**
     * 是否显示分时广告
     */
    private boolean isVisibleAdView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10225, new Class[0], Boolean.TYPE);
        // The banner is visible only when a model exists, the device reports a network and the
        // user has not closed it. Any one of these failing hides it.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : (this.adModel == null || !isNetWorking() || this.closed) ? false : true;
    }

    /**
     * Builds "yunying.ad" plus the ad id, so id 42 gives "yunying.ad42". Type 1 sends this as a
     * jump event with a CbasJumpPageModel of "2804" and "adver_42". Any other type appends
     * ".close" and sends "yunying.ad42.close". adModel must be non-null; onClick checks this
     * before calling.
     */
    private void sendCbas(int clickType) {
        if (PatchProxy.proxy(new Object[]{new Integer(clickType)}, this, changeQuickRedirect, false, 10230, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("yunying");
        sb.append(".");
        sb.append("ad");
        sb.append(this.adModel.getId());
        if (clickType == 1) {
            HexinCBASUtil.sendGotoCbasWithStockInfo(1, sb.toString(), true, null, this.stockInfo, new CbasJumpPageModel(String.valueOf(2804), null, "adver_" + this.adModel.getId()));
            return;
        }
        sb.append(".");
        sb.append("close");
        HexinCBASUtil.sendOperateCbasWithTid(1, sb.toString(), this.stockInfo, true, null);
    }

    /**
     * isClick false is the exposure path: it records an operation and saves the fatigue rule. A
     * click records its clickType, and only type 1 also applies the fatigue rule, so a close (type
     * 0) is just recorded. With no model it returns at once.
     */
    private void sendStat(boolean isClick, int clickType) {
        if (PatchProxy.proxy(new Object[]{new Byte(isClick ? (byte) 1 : (byte) 0), new Integer(clickType)}, this, changeQuickRedirect, false, 10229, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FenShiAdModel fenShiAdModel = this.adModel;
        if (fenShiAdModel == null) {
            return;
        }
        if (isClick) {
            HTTPStatManager.sendAdClickRecinfo("timesharepage", fenShiAdModel.getId(), clickType, this.adModel.adTag);
            if (clickType == 1) {
                AdsManager.getInstance().getFatigueManager().applyFatigueRule("timesharepage", this.adModel.getId(), this.adModel.selectedIndex, this.adModel.getStartTime(), this.adModel.getEndTime(), this.adModel.fatigueDegree);
            }
        } else {
            HTTPStatManager.sendAdOperationRecinfo(1, "timesharepage", fenShiAdModel.getId(), this.adModel.adTag);
            AdsManager.getInstance().getFatigueManager().saveFatigueRule("timesharepage", this.adModel.getId(), this.adModel.selectedIndex, this.adModel.getStartTime(), this.adModel.getEndTime(), this.adModel.fatigueDegree);
        }
    }

    /**
     * Runs after every model fetch, so the banner follows the latest model, network state and
     * closed flag.
     */
    private void setAdVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10224, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isVisibleAdView()) {
            showAd();
        } else {
            hideAd();
        }
    }

    /**
     * 显示广告
     */
    private void showAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10227, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view = this.operaPosView;
        // Content and theme colours are applied only when all three views were found; otherwise
        // the screen is left unchanged.
        if (view != null && this.adTextView != null && this.closeImage != null) {
            this.adTextView.setText(this.adModel.getContent());
            this.adTextView.setTextColor(CommonThemeManager.getColor(getContext(), R.color.news_filter_text));
            this.operaPosView.setBackgroundColor(CommonThemeManager.getColor(getContext(), R.color.news_filter_bg));
            this.operaPosView.setVisibility(View.VISIBLE);
            this.closeImage.setImageResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_ad_close));
        }
        // Exposure is recorded on every showAd call, even when the views are missing. showAd runs
        // on each foreground and each ad update, so one ad can be recorded several times.
        sendStat(false, -1);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10235, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();
        // Text click: the type 1 click and the jump event are recorded before the manager opens
        // the ad with its jump URL and title.
        if (id == R.id.prod_ad) {
            if (this.adModel != null) {
                String jumpUrl = this.adModel.getJumpUrl();
                String jumpTitle = this.adModel.getJumpTitle();
                sendStat(true, 1);
                sendCbas(1);
                HangQingFenShiAdManager.getInstance().showAd(this.adModel, jumpUrl, jumpTitle);
            }
        } else if (id == R.id.prod_close_image && this.adModel != null) {
            sendStat(true, 0);
            sendCbas(0);
            HangQingFenShiAdManager.getInstance().clearAd();
            this.closed = true;
            hideAd();
        }
    }

    @Override
    public void onComponentContainerBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10233, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onComponentContainerBackground();
        // Unregisters so that updates pushed while the page is in the background no longer reach
        // it.
        HangQingFenShiAdManager.getInstance().setUpdateListener(null);
    }

    @Override
    public void onComponentContainerForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10232, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onComponentContainerForeground();
        // The listener is set before requestAds, so an update pushed after the request finds this
        // page registered.
        HangQingFenShiAdManager.getInstance().setUpdateListener(this);
        AdsManager.getInstance().requestAds("timesharepage");
        if (this.stockInfo != null) {
            this.adModel = HangQingFenShiAdManager.getInstance().getAdModel(this.stockInfo);
        }
        setAdVisibility();
    }

    @Override
    public void onComponentContainerRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10234, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onComponentContainerRemove();
        // Drops the model and the close choice, so the page starts with a fresh banner the next
        // time it comes to the foreground.
        this.adModel = null;
        this.closed = false;
        HangQingFenShiAdManager.getInstance().refreshAd();
    }

    @Override // com.evtanix.android.component.hangqing.HangQingFenShiAdManager.FenshiAdUpdateListener
    public void onFenshiAdUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10223, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.stockInfo != null) {
            this.adModel = HangQingFenShiAdManager.getInstance().getAdModel(this.stockInfo);
        }
        setAdVisibility();
    }

    @Override // android.view.View
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10231, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The close icon and text view are used right away, so the layout must contain
        // prod_close_image and prod_ad. opera_pos may be absent, in which case showAd and hideAd
        // leave the banner alone.
        this.operaPosView = findViewById(R.id.opera_pos);
        this.adTextView = (MarqueeTextView) findViewById(R.id.prod_ad);
        ImageView imageView = (ImageView) findViewById(R.id.prod_close_image);
        this.closeImage = imageView;
        imageView.setOnClickListener(this);
        this.adTextView.setOnClickListener(this);
    }

    public AdFenShiGJSGeGuPage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AdFenShiGJSGeGuPage(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }
}
