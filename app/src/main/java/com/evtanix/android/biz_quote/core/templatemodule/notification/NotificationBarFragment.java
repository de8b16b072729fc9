/*
 * Fragment that fills the quote page's notification area. It holds three parts: a top tip view, a
 * timed level-2 tip and a tip bar run by a LegacyNotificationController. Stock info comes from the
 * arguments written by Builder, and falls back to the StockViewModel when absent. onViewCreated
 * picks a controller for the stock's market. onResume shows the level-2 tip, refreshes the top tip
 * and refreshes the controller. onPause calls the controller's onHide(). The lifecycle runs
 * onViewCreated before onResume, so the controller exists before it is dereferenced.
 */
package com.evtanix.android.biz_quote.core.templatemodule.notification;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evtanix.android.base_common_util.DateUtil;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_common_util.constant.ProtocalDef;
import com.evtanix.android.biz_quote.charts.v14.HuShenTopTipView;
import com.evtanix.android.biz_quote.core.StockViewModel;
import com.evtanix.android.biz_quote.core.guide.QuoteDetailUserGuide;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.tradedate.TradeDateHelper;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Objects;

public final class NotificationBarFragment extends Fragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bundle key under which Builder.build() stores the stock info and getStockInfoArgument()
     * reads it back.
     */
    @NonNull
    private static final String ARG_STOCK_INFO = "extra:stockInfo";
    /**
     * Static, so once the user closes the top tip it stays hidden for every instance of this
     * fragment in the process.
     */
    private static boolean tipClosed = false;
    @Nullable
    private LegacyNotificationController controller;

    public NotificationBarFragment () {
        // Passing the layout to the Fragment constructor lets the default onCreateView inflate it.
        super(R.layout.quote_notification_fragment_notification_bar);
    }

    @NonNull
    public static Builder newBuilder () {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13793, new Class[0], Builder.class);
        if (proxy.isSupported) {
            return (Builder) proxy.result;
        }
        return new Builder();
    }

    @NonNull
    private static String getLevel2TipKey() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13791, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The key ends with the server date as yyyyMMdd, so each new day yields a new key and the
        // level-2 tip can appear again.
        return "sp_key_level2_tip_" + DateUtil.formatMillisAs(DateUtil.getServiceMillis(), "yyyyMMdd");
    }

    @Nullable
    private EQBasicStockInfo getStockInfoArgument() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13799, new Class[0], EQBasicStockInfo.class);
        if (proxy.isSupported) {
            return (EQBasicStockInfo) proxy.result;
        }

        final Bundle args = getArguments();
        // Returns null when there are no arguments, or when Builder stored no stock info.
        // getStockInfo() then falls back to the view model.
        return args == null ? null : (EQBasicStockInfo) args.getSerializable(ARG_STOCK_INFO);
    }

    private void refreshTopTip() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13803, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        final RuntimeDataManager manager = MiddlewareProxy.getRuntimeDataManager();
        // findAndInflate inflates the stub even when the tip is then hidden, so later calls find
        // the real view.
        HuShenTopTipView tipView = findAndInflate(requireView(), R.id.hushen_top_tip_layout);
        // The top tip shows only if the runtime manager exists and reports isShowHuShenTip(), the
        // tip has not been closed, and the stock is in an F1 market.
        if (isManagerReady(manager) && !tipClosed && isTopTipSupported()) {
            tipView.setVisibility(View.VISIBLE);
            // The listener only records the close. The next refreshTopTip() call then takes the
            // GONE branch.
            tipView.setListener(() -> {
                tipClosed = true;
            });
            tipView.refreshTipView();
        } else {
            tipView.setVisibility(View.GONE);
        }
    }

    @NonNull
    private LegacyNotificationController createController() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13800, new Class[0], LegacyNotificationController.class);
        if (proxy.isSupported) {
            return (LegacyNotificationController) proxy.result;
        }

        // The checks run in order and the first match wins: T0-not-blank gives the Hk variant, A0
        // or T0 gives the UsUk variant, and anything else gives the default. requireNonNull throws
        // if the layout lacks hk_top_tip_layout.
        final EQBasicStockInfo stockInfo = getStockInfo();
        final View v = Objects.requireNonNull(requireView().findViewById(R.id.hk_top_tip_layout));
        if (StockMarketUtils.isStockNotBlankMarketT0(stockInfo)) {
            return LegacyNotificationController.createHk(v);
        } else if (StockMarketUtils.isA0OrT0Market(stockInfo.mMarket)) {
            return LegacyNotificationController.createUsUk(v);
        }
        return LegacyNotificationController.create(v, stockInfo);
    }

    private boolean isTopTipSupported() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13805, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        return StockMarketUtils.isF1Market(getStockInfo().mMarket);
    }

    private boolean shouldShowLevel2Tip() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13801, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // All four conditions must hold. Short-circuiting means getStockInfo() is only reached
        // once the feature flag and the trade-day check pass.
        return HexinUtils.isFeatureEnabled() && TradeDateHelper.getWeituoTradeDateHelper().isTradeDay(true) && StockMarketUtils.arrayContains(ProtocalDef.marketCodesL2, getStockInfo().mMarket) && QuoteDetailUserGuide.isDetailGuideShown();
    }

    private boolean isManagerReady(@Nullable RuntimeDataManager manager) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{manager}, this, changeQuickRedirect, false, 13804, new Class[]{RuntimeDataManager.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        return manager != null && manager.isShowHuShenTip();
    }

    /**
     * Looks up layoutRes under parent and inflates it if it is still a ViewStub. After inflation
     * the stub is gone from the tree, so an inflated view with no id is given layoutRes. A second
     * lookup by the same id then finds it instead of returning null and failing requireNonNull.
     */
    @NonNull
    private static <T extends View> T findAndInflate(@NonNull final View parent, @IdRes final int layoutRes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(layoutRes)}, null, changeQuickRedirect, true, 13792, new Class[]{View.class, Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }

        View view = parent.findViewById(layoutRes);
        if (view instanceof ViewStub) {
            view = ((ViewStub) view).inflate();
            if (view.getId() == View.NO_ID) {
                view.setId(layoutRes);
            }
        }

        // The cast is unchecked. A caller asking for the wrong view type gets a ClassCastException
        // at its own assignment.
        return (T) Objects.requireNonNull(view);
    }

    private void showLevel2Tip() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13802, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (shouldShowLevel2Tip()) {
            ViewGroup level2Tip = findAndInflate(requireView(), R.id.level2_tip);
            TextView tipTxt = level2Tip.findViewById(R.id.level2_tip_text);
            final String key = getLevel2TipKey();
            // The tip is skipped if it was already recorded as shown today, or if the text view is
            // missing. The stub stays inflated in its layout's default visibility.
            if (SPUtils.getBooleanDefault("sp_name_level2_tip", key, false) || tipTxt == null) {
                return;
            }
            level2Tip.setBackgroundColor(CommonThemeManager.getColor(getContext(), R.color.color_fff2e8_2a1d13));
            tipTxt.setTextColor(CommonThemeManager.getColor(getContext(), R.color.yellow_ff801a));
            level2Tip.setVisibility(View.VISIBLE);
            // After 3000 ms the tip is hidden and the flag is saved. If this task never runs,
            // nothing is saved and the tip may show again on the same day.
            GlobalHandler.postDelayed(() -> {
                if (PatchProxy.proxy(new Object[]{level2Tip, key}, null, changeQuickRedirect, true, 13806, new Class[]{ViewGroup.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                level2Tip.setVisibility(View.GONE);
                SPUtils.commitBooleanDefault("sp_name_level2_tip", key, true);
            }, 3000L);
        }
    }

    @NonNull
    private EQBasicStockInfo getStockInfo () {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13798, new Class[0], EQBasicStockInfo.class);
        if (proxy.isSupported) {
            return (EQBasicStockInfo) proxy.result;
        }
        final EQBasicStockInfo basicStockInfo = getStockInfoArgument();
        // Arguments take priority. Without them, the stock info comes from the StockViewModel
        // obtained for this fragment.
        return basicStockInfo == null ? StockViewModel.obtain(this).getStockInfo() : basicStockInfo;
    }

    @Override
    public void onCreate (@Nullable final Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13794, new Class[]{Bundle.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        //noinspection ResultOfMethodCallIgnored
        getStockInfo();
    }

    @Override
    public void onPause() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13797, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        super.onPause();
        Objects.requireNonNull(controller).onHide();
    }

    @Override
    public void onResume() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13796, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        super.onResume();
        // Runs the level-2 tip, then the top tip, then the controller on every resume.
        showLevel2Tip();
        refreshTopTip();
        Objects.requireNonNull(controller).refresh();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 13795, new Class[]{View.class, Bundle.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // A new controller is made each time the view is created, so it always wraps the current
        // view hierarchy.
        controller = createController();
    }

    /**
     * Collects optional stock info and packs it into the fragment's arguments.
     */
    public static final class Builder {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Nullable
        private EQBasicStockInfo stockInfo;

        Builder() {}

        @NonNull
        public NotificationBarFragment build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13807, new Class[0], NotificationBarFragment.class);
            if (proxy.isSupported) {
                return (NotificationBarFragment) proxy.result;
            }
            final Bundle arguments = new Bundle();
            // If setStockInfo was never called, null is stored, and the fragment later falls back
            // to the StockViewModel.
            arguments.putSerializable(ARG_STOCK_INFO, stockInfo);
            NotificationBarFragment fragment = new NotificationBarFragment();
            fragment.setArguments(arguments);
            return fragment;
        }

        @NonNull
        public Builder setStockInfo (@NonNull final EQBasicStockInfo stockInfo) {
            // Returns this so calls can be chained before build().
            this.stockInfo = stockInfo;
            return this;
        }
    }
}
