/*
 * Shows a one-line text ad with a close button for a stock on the "timesharepage" slot, and
 * reports impressions, clicks and closes. The stock comes from the fragment arguments set by
 * Builder, or else from the StockViewModel. Each resume fetches the ad model for that stock from
 * HangQingFenShiAdManager, registers a listener that reloads it when the manager updates, and
 * requests ads for the slot. Drawing always goes through onDataChanged, which binds the model into
 * the ViewHolder or hides the bar. Pause swaps the listener for a no-op, and destroying the view
 * clears the model and the closed flag.
 */
package com.evtanix.android.biz_quote.core.templatemodule.ad;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.core.StockViewModel;
import com.evtanix.android.biz_quote.core.component.FenShiAdModel;
import com.evtanix.android.component.ads.AdsManager;
import com.evtanix.android.component.hangqing.HangQingFenShiAdManager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.middleware.HTTPStatManager;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.landevex.utils.CommonUtils;

import java.util.Objects;

public final class AdvertisementBarFragment extends Fragment {

    /**
     * Key under which Builder.build stores the EQBasicStockInfo and getStockInfo reads it back.
     */
    @NonNull
    private static final String ARG_STOCK_INFO = "extra:stockInfo";

    @Nullable
    private FenShiAdModel adModel;

    @Nullable
    private ViewHolder viewHolder;

    /**
     * Id of the ad whose impression was last reported; onDataChanged compares against it so that
     * binding the same ad again sends no second impression.
     */
    @Nullable
    private String shownAdId;

    /**
     * Set by the close click and keeps shouldShowAd false for the rest of this view's life, across
     * resumes and manager updates; only onDestroyView resets it.
     */
    private boolean adClosed = false;

    /**
     * Fragment inflates this layout itself, so there is no onCreateView override.
     */
    public AdvertisementBarFragment() {
        super(R.layout.ad_fragment_layout);
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resolveStockInfo();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHolder = new ViewHolder(view);
    }

    @Nullable
    private EQBasicStockInfo getStockInfo() {
        Bundle args = getArguments();
        if (args == null) return null;
        return (EQBasicStockInfo) args.getSerializable(ARG_STOCK_INFO);
    }

    private boolean isNetworkAvailable() {
        return CommonUtils.getNetworkType(HexinApplication.getApplication()) != 0;
    }

    private boolean shouldShowAd() {
        // The bar is shown only when a model exists, the network type is not 0 and the user has
        // not closed it.
        return adModel != null && isNetworkAvailable() && !adClosed;
    }

    /**
     * 获取展示广告
     */
    private void loadAd(EQBasicStockInfo stockInfo) {
        // Runs through the update listener set in onResume, replacing the model and drawing again.
        adModel = HangQingFenShiAdManager.getInstance().getAdModel(stockInfo);
        onDataChanged();
    }

    @NonNull
    private static <T extends View> T findView(@NonNull View view, @IdRes int id) {
        View v = view.findViewById(id);
        if (v instanceof ViewStub) {
            v = ((ViewStub) v).inflate();
            if (v.getId() == View.NO_ID) v.setId(id);
        }
        return Objects.requireNonNull((T) v);
    }

    @NonNull
    private ViewHolder getViewHolder() {
        // Throws if called before onViewCreated; onDataChanged is reached only from onResume or
        // from the listener, which is live only between resume and pause.
        return Objects.requireNonNull(viewHolder);
    }

    public final class ViewHolder {
        @NonNull
        private final View rootView;
        @NonNull
        private ViewGroup adContainer;
        @NonNull
        private TextView adTextView;
        @NonNull
        private ImageView closeImage;

        ViewHolder(View rootView) {
            this.rootView = rootView;
            adContainer = findView(rootView, R.id.opera_pos);
            adTextView = findView(rootView, R.id.prod_ad);
            closeImage = findView(rootView, R.id.prod_close_image);
            adTextView.setOnClickListener(v -> handleAdClick(v));
            closeImage.setOnClickListener(v -> handleCloseClick(v));
        }

        /**
         * 点击广告
         */
        private void handleAdClick(View view) {
            if (adModel != null) {
                // 跳转地址
                String jumpUrl = adModel.getJumpUrl();
                String jumpTitle = adModel.getJumpTitle();
                // 发送广告点击数据
                reportHttpStat(true, 1);
                reportAdEvent(1);
                // Stats go out first; if HxURLIntent handles the jump URL (returns true), the
                // manager's showAd is skipped.
                if (new HxURLIntent().handlePayWithCallback(null, adModel.getJumpUrl(), null, null, (Activity) getContext(), null, true, null)) {
                    return;
                }
                // 展示广告
                HangQingFenShiAdManager.getInstance().showAd(adModel, jumpUrl, jumpTitle);
            }
        }

        /**
         * 点击关闭广告
         */
        private void handleCloseClick(View view) {
            // Only the container is hidden here; because adClosed is now true, the next
            // onDataChanged hides the whole root view.
            if (adModel != null) {
                // 发送广告关闭数据
                reportHttpStat(true, 0);
                reportAdEvent(0);
                // 关闭广告
                HangQingFenShiAdManager.getInstance().clearAd();
                // 标识关闭
                adClosed = true;
                // 隐藏原生广告 广告关闭
                adContainer.setVisibility(View.GONE);
            }
        }

        /**
         * 隐藏广告
         */
        void hide() {
            rootView.setVisibility(View.GONE);
        }

        /**
         * 展示广告
         */
        void bind(@NonNull FenShiAdModel advertisement) {
            // Theme colour and close icon are fetched again on every bind, so each redraw picks up
            // the current theme.
            rootView.setVisibility(View.VISIBLE);
            adTextView.setText(advertisement.getContent());
            adTextView.setTextColor(CommonThemeManager.getColor(getContext(), R.color.news_filter_text));
            adContainer.setVisibility(View.VISIBLE);
            closeImage.setImageResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_ad_close));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resolved once per resume and captured by the listener, so updates reload ads for this
        // same stock.
        EQBasicStockInfo stockInfo = resolveStockInfo();
        HangQingFenShiAdManager manager = HangQingFenShiAdManager.getInstance();
        manager.setUpdateListener(() -> loadAd(stockInfo));
        adModel = manager.getAdModel(stockInfo);
        AdsManager.getInstance().requestAds("timesharepage");
        onDataChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // An empty listener stops manager updates that arrive while paused or after the view is
        // gone from reaching a missing ViewHolder.
        HangQingFenShiAdManager.getInstance().setUpdateListener(() -> { });
        // After this reset, the ad bound at the next onResume no longer matches shownAdId, so its
        // impression is reported again.
        shownAdId = "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Model and closed flag are cleared so that a recreated view starts with a fresh ad and an
        // open bar.
        HangQingFenShiAdManager.getInstance().refreshAd();
        adModel = null;
        adClosed = false;
    }

    /**
     * @param clickType -1-打开；0-关闭；1-点击
     */
    private void reportHttpStat(boolean isClick, int clickType) {
        if (adModel == null) return;
        // The display branch ignores clickType; callers pass 1 for a click and 0 for a close.
        if (isClick) {
            HTTPStatManager.sendAdClick(
                    "timesharepage",
                    adModel.getId(),
                    clickType
            );
        } else {
            // 发送广告展示数据
            HTTPStatManager.sendAdOperation(
                    1,
                    "timesharepage",
                    adModel.getId()
            );
        }
    }

    /**
     * 上报广告相关事件
     */
    private void reportAdEvent(int clicktype) {
        // adModel must be non-null; both callers check it first. For id "42" the close event is
        // "yunying.ad42.close", and the click event uses "yunying.ad42" with tag "adver_42".
        EQBasicStockInfo stockInfo = resolveStockInfo();
        StringBuffer logName = new StringBuffer();
        logName.append("yunying");
        logName.append(".");
        logName.append("ad");
        logName.append(adModel.getId());
        if (clicktype == 1) {
            // 点击
            String advertTag = "adver_" + adModel.getId();
            HexinCBASUtil.sendGotoCbasWithStockInfo(
                    1,
                    logName.toString(),
                    true,
                    null,
                    stockInfo,
                    new CbasJumpPageModel(String.valueOf(2804), null, advertTag)
            );
        } else {
            // 关闭按钮操作不做跳转
            logName.append(".");
            logName.append("close");
            HexinCBASUtil.sendOperateCbasWithTid(
                    1,
                    logName.toString(),
                    stockInfo,
                    true,
                    null
            );
        }
    }

    @NonNull
    private EQBasicStockInfo resolveStockInfo() {
        EQBasicStockInfo stockInfo = getStockInfo();
        if (stockInfo == null) {
            // Falls back to the StockViewModel when no stock was put in the arguments.
            StockViewModel vm = StockViewModel.obtain(this);
            stockInfo = vm.getStockInfo();
        }
        return stockInfo;
    }

    private void onDataChanged() {
        if (shouldShowAd()) {
            getViewHolder().bind(adModel);
            String adId = adModel.getId();
            // 新广告展示才发送展示点击量
            if (!TextUtils.isEmpty(adId) && !TextUtils.equals(shownAdId, adId)) {
                reportHttpStat(false, -1);
            }
            // 更新广告源ID值
            if (adModel != null) {
                shownAdId = adModel.getId();
            }
        } else {
            getViewHolder().hide();
        }
    }

    public static final class Builder {
        /**
         * Stays null if setStockInfo is never called; the fragment then takes the stock from
         * StockViewModel.
         */
        @Nullable
        private EQBasicStockInfo stockInfo;

        @NonNull
        public Builder setStockInfo(@NonNull EQBasicStockInfo stockInfo) {
            this.stockInfo = stockInfo;
            return this;
        }

        @NonNull
        public AdvertisementBarFragment build() {
            Bundle extras = new Bundle();
            extras.putSerializable(ARG_STOCK_INFO, stockInfo);
            AdvertisementBarFragment fragment = new AdvertisementBarFragment();
            fragment.setArguments(extras);
            return fragment;
        }
    }
}
