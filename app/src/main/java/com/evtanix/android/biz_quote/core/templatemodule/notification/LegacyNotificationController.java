/*
 * Drives the tip bar at the top of a quote page, with one variant for the general case, one for
 * T0-not-blank stocks and one for A0/T0 markets. The host makes one controller per view through
 * the static factories. It then calls refresh() on resume and onHide() on pause. refresh() picks a
 * visibility, in most variants through updateVisibility(permit), and refreshTheme() styles the bar
 * only while it is visible. The root view may start as a ViewStub: getView() inflates it on first
 * access, and onViewInflated() then wires the close icon. Each variant keeps its own static closed
 * flag, so a close lasts across controller instances.
 */
package com.evtanix.android.biz_quote.core.templatemodule.notification;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.component.hangqing.gangmeigu.NASDAQHelper;
import com.evtanix.android.component.hangqing.hkus.model.IpAreaClientObserver;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.thslogin_export.service.provide.SidPermissionProvider;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class LegacyNotificationController {

    /**
     * Patch hook. Every method first asks PatchProxy whether a patch replaces it, and returns the
     * patched result if so.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds either the real bar or a ViewStub. getView() swaps in the inflated view the first time
     * it is accessed.
     */
    @NonNull
    private View rootView;

    LegacyNotificationController(@NonNull final View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static LegacyNotificationController create(@NonNull final View rootView, @NonNull final EQBasicStockInfo stockInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView, stockInfo}, null, changeQuickRedirect, true, 13769, new Class[]{View.class, EQBasicStockInfo.class}, LegacyNotificationController.class);
        if (proxy.isSupported) {
            return (LegacyNotificationController) proxy.result;
        }
        // Fallback variant for stocks that match neither the T0-not-blank check nor the A0/T0
        // check in the host. It is the only variant that keeps the stock info, which it uses for
        // its market test.
        return new DefaultController(rootView, stockInfo);
    }

    @NonNull
    public static LegacyNotificationController createHk(@NonNull final View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 13770, new Class[]{View.class}, LegacyNotificationController.class);
        if (proxy.isSupported) {
            return (LegacyNotificationController) proxy.result;
        }
        return new HkController(rootView);
    }

    @NonNull
    public static LegacyNotificationController createUsUk(@NonNull final View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 13771, new Class[]{View.class}, LegacyNotificationController.class);
        if (proxy.isSupported) {
            return (LegacyNotificationController) proxy.result;
        }
        return new UsUkController(rootView);
    }

    /**
     * Called when the host pauses. Every shown variant clears the shared IpAreaClientObserver's
     * listeners here, which undoes any addListener made during refresh.
     */
    abstract void onHide();

    abstract void refresh();

    abstract void refreshTheme();

    /**
     * permit true means the bar is not needed and is hidden. false means it is shown, unless an
     * earlier check in the subclass has already hidden it or deferred the decision.
     */
    abstract void updateVisibility(final boolean permit);

    /**
     * Resolves through getView(), so asking for the context inflates the stub as a side effect.
     */
    @NonNull
    final Context getContext2() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13768, new Class[0], Context.class);
        if (proxy.isSupported) {
            return (Context) proxy.result;
        }
        return getView().getContext();
    }

    /**
     * The first call on a ViewStub inflates it, stores the result and runs onViewInflated once.
     * Later calls see a non-stub view and return it directly, so the close listener is never
     * attached twice.
     */
    @NonNull
    View getView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13767, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        if (this.rootView instanceof ViewStub) {
            this.rootView = ((ViewStub) rootView).inflate();
            onViewInflated(this.rootView);
        }
        return this.rootView;
    }

    /**
     * No-op hook for subclasses. It receives the freshly inflated view.
     */
    void onViewInflated(@NonNull final View v) {
    }

    /**
     * General variant. It hides the bar outside N1 markets, and its refresh() takes permit from
     * the "hk_future_quotes" SID permission.
     */
    public static final class DefaultController extends LegacyNotificationController {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Static, so it is shared by every DefaultController. It is only ever set to true, so
         * after one close the bar stays hidden for all later instances in the process.
         */
        private static boolean closed = false;

        @NonNull
        private final EQBasicStockInfo stockInfo;

        /**
         * Kept in a field so that each addListener call passes the same reference rather than
         * creating a new method reference.
         */
        private final IpAreaClientObserver.IpAreaClientListener ipAreaListener = this::onIpAreaReady;

        private DefaultController (
                @NonNull final View rootView,
                @NonNull final EQBasicStockInfo stockInfo
        ) {
            super(rootView);
            this.stockInfo = stockInfo;
        }

        /**
         * Observer callback. It recomputes visibility with isUserInfoFlagAt(22) as the permit,
         * whereas refresh() uses the SID permission.
         */
        private void onIpAreaReady() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13777, new Class[0], Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
            updateVisibility(HexinUtils.isUserInfoFlagAt(22));
        }

        @Override
        void onHide() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13776, new Class[0], Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
            // Paired with the addListener call in updateVisibility. Pausing clears whatever a
            // resume may have registered.
            IpAreaClientObserver.getInstance().clearListeners();
        }

        @Override
        void onViewInflated(@NonNull final View v) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13772, new Class[]{View.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
            super.onViewInflated(v);
            // v is the inflated bar. Clicking the close icon records the close in the static flag,
            // sends the "closeychqtip" operation event and hides v directly, without going through
            // updateVisibility.
            v.findViewById(R.id.hk_top_close_icon).setOnClickListener(view -> {
                if (PatchProxy.proxy(new Object[]{v, view}, null, changeQuickRedirect, true, 13778, new Class[]{View.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                closed = true;
                HexinCBASUtil.sendOperateCbas(1, "closeychqtip", null);
                v.setVisibility(View.GONE);
            });
        }

        @Override
        void refreshTheme() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13775, new Class[0], Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
            // Styling is skipped while the bar is hidden. updateVisibility sets visibility before
            // calling this method, so this guard already sees the new state.
            if (getView().getVisibility() != View.VISIBLE) {
                return;
            }
            getView().setBackgroundColor(ThemeManager.getThemeColor(getContext2(), R.color.weituo_noticeyunying_bg));
            ((ImageView) getView().findViewById(R.id.hk_top_tip_icon))
                    .setImageResource(ThemeManager.getThemeResourceColor(getContext2(), R.drawable.tips_icon_notice));

            TextView text = getView().findViewById(R.id.hk_top_tip_text);
            text.setTextColor(ThemeManager.getThemeColor(getContext2(), com.fennevex.R.color.blue_4691EE));
            // The text is chosen by isDefaultSupported(): true uses hk_login_dec_tip, false uses
            // hk_outland_tip.
            text.setText(HexinUtils.isDefaultSupported() ? R.string.hk_login_dec_tip : R.string.hk_outland_tip);

            ((ImageView) getView().findViewById(R.id.hk_top_close_icon))
                    .setImageResource(ThemeManager.getThemeResourceColor(getContext2(), com.evtanix.form.R.drawable.tips_icon_close));
        }

        @Override
        void updateVisibility(final boolean permit) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(permit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13774, new Class[]{Boolean.TYPE}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
            // True only when isDefaultSupported() holds and the user is not a member.
            final boolean dataWaiting = HexinUtils.isDefaultSupported() && UserInfoProvider.instance.isNotMember();
            // The hide cases are checked first and return early, so a closed bar or a non-N1
            // market never registers the listener and never gets themed.
            if (closed || dataWaiting || !StockMarketUtils.isN1Market(stockInfo.mMarket)) {
                getView().setVisibility(View.GONE);
                return;
            }
            // In this case visibility is left unchanged and ipAreaListener is registered with the
            // observer, which can later call onIpAreaReady.
            if (HexinUtils.isDefaultUnsupported()) {
                // The same listener instance is added each time, so the observer keeps at most one.
                IpAreaClientObserver.getInstance().addListener(ipAreaListener);
                return;
            }
            // For example, permit false sets the bar VISIBLE, and refreshTheme() then applies the
            // colors, icons and text. permit true sets it GONE, and refreshTheme() returns at
            // once.
            if (permit) {
                getView().setVisibility(View.GONE);
            } else {
                getView().setVisibility(View.VISIBLE);
            }
            refreshTheme();
        }

        @Override
        void refresh() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13773, new Class[0], Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
            // The permit comes from the "hk_future_quotes" SID permission. If it is held, the bar
            // is hidden.
            updateVisibility(SidPermissionProvider.instance.hasPermission("hk_future_quotes"));
        }
    }

    /**
     * Follows the same flow as DefaultController, but with no market check, and refresh() takes
     * its permit from isUserInfoFlagAt(22).
     */
    public static final class HkController extends LegacyNotificationController {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Kept separate from DefaultController's flag, so closing one variant does not hide the
         * other.
         */
        private static boolean closed = false;

        private final IpAreaClientObserver.IpAreaClientListener ipAreaListener = this::onIpAreaReady;

        private HkController (@NonNull final View rootView) {
            super(rootView);
        }

        private void onIpAreaReady() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13784, new Class[0], Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
            // Uses the same flag as refresh(), so both paths decide from one source.
            updateVisibility(HexinUtils.isUserInfoFlagAt(22));
        }

        @Override
        void onHide() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13783, new Class[0], Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
            IpAreaClientObserver.getInstance().clearListeners();
        }

        @Override
        void onViewInflated(@NonNull final View v) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13779, new Class[]{View.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
            super.onViewInflated(v);
            // Same close handling as DefaultController: it sets this class's flag, sends the
            // "closeychqtip" event and hides the inflated view.
            v.findViewById(R.id.hk_top_close_icon).setOnClickListener(view -> {
                if (PatchProxy.proxy(new Object[]{v, view}, null, changeQuickRedirect, true, 13785, new Class[]{View.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                closed = true;
                HexinCBASUtil.sendOperateCbas(1, "closeychqtip", null);
                v.setVisibility(View.GONE);
            });
        }

        @Override
        void refreshTheme() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13782, new Class[0], Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
            // The guard is written as a positive check instead of an early return. It has the same
            // effect: only a visible bar gets styled.
            if (getView().getVisibility() == View.VISIBLE) {
                getView().setBackgroundColor(ThemeManager.getThemeColor(getContext2(), R.color.weituo_noticeyunying_bg));
                ((ImageView) getView().findViewById(R.id.hk_top_tip_icon)).setImageResource(ThemeManager.getThemeResourceColor(getContext2(), R.drawable.tips_icon_notice));
                TextView text = getView().findViewById(R.id.hk_top_tip_text);
                text.setTextColor(ThemeManager.getThemeColor(getContext2(), com.fennevex.R.color.blue_4691EE));
                text.setText(HexinUtils.isDefaultSupported() ? R.string.hk_login_dec_tip : R.string.hk_outland_tip);
                ((ImageView) getView().findViewById(R.id.hk_top_close_icon)).setImageResource(ThemeManager.getThemeResourceColor(getContext2(), com.evtanix.form.R.drawable.tips_icon_close));
            }
        }

        @Override
        void updateVisibility(final boolean permit) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(permit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13781, new Class[]{Boolean.TYPE}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
            final boolean dataWaiting = HexinUtils.isDefaultSupported() && UserInfoProvider.instance.isNotMember();
            // Unlike DefaultController, there is no market test here. Only the close flag and
            // dataWaiting hide the bar before the listener or permit step.
            if (closed || dataWaiting) {
                getView().setVisibility(View.GONE);
                return;
            }
            // Defers in the same way as DefaultController: visibility is left as is and the stable
            // ipAreaListener is registered.
            if (HexinUtils.isDefaultUnsupported()) {
                IpAreaClientObserver.getInstance().addListener(ipAreaListener);
                return;
            }
            if (permit) {
                getView().setVisibility(View.GONE);
            } else {
                getView().setVisibility(View.VISIBLE);
            }
            // Runs after visibility is set, so its VISIBLE check reflects the permit just applied.
            refreshTheme();
        }

        @Override
        void refresh() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13780, new Class[0], Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
            updateVisibility(HexinUtils.isUserInfoFlagAt(22));
        }
    }

    /**
     * A0/T0 variant. It never uses the IP-area observer or permit values, and refresh() alone
     * decides visibility from NASDAQHelper state and the user type.
     */
    public static final class UsUkController extends LegacyNotificationController {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * This class's own static close flag. It is only set to true, so the bar stays hidden for
         * later instances in the process.
         */
        private static boolean closed = false;

        private UsUkController (@NonNull final View rootView) {
            super(rootView);
        }

        @Override
        void onHide() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13789, new Class[0], Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
            // Clears the shared observer as the other variants do, although this class never
            // registers a listener itself.
            IpAreaClientObserver.getInstance().clearListeners();
        }

        @Override
        void onViewInflated(@NonNull final View v) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13786, new Class[]{View.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
            super.onViewInflated(v);
            // Close handling here only sets the flag and hides the view. Unlike the other
            // variants, it sends no operation event.
            v.findViewById(R.id.hk_top_close_icon).setOnClickListener(view -> {
                if (PatchProxy.proxy(new Object[]{v, view}, null, changeQuickRedirect, true, 13790, new Class[]{View.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                closed = true;
                v.setVisibility(View.GONE);
            });
        }

        @Override
        void refreshTheme() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13788, new Class[0], Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
            // Early return for a hidden bar, so only a visible bar is restyled.
            if (getView().getVisibility() != View.VISIBLE)
                return;

            // Takes its colors and close drawable from CommonThemeManager instead of ThemeManager.
            // The tip icon still comes from ThemeManager.
            getView().setBackgroundColor(CommonThemeManager.getColor(getContext2(), R.color.weituo_noticeyunying_bg));
            ((ImageView) getView().findViewById(R.id.hk_top_tip_icon)).setImageResource(ThemeManager.getThemeResourceColor(getContext2(), R.drawable.tips_icon_notice));
            ((TextView) getView().findViewById(R.id.hk_top_tip_text)).setTextColor(CommonThemeManager.getColor(getContext2(), com.fennevex.R.color.blue_4691EE));
            ((ImageView) getView().findViewById(R.id.hk_top_close_icon)).setImageResource(CommonThemeManager.getDrawableRes(getContext2(), com.evtanix.form.R.drawable.tips_icon_close));
        }

        /**
         * Empty: visibility for this variant is set only in refresh(), so any caller passing a
         * permit has no effect.
         */
        @Override
        void updateVisibility(final boolean permit) {
        }

        @Override
        void refresh() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13787, new Class[0], Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
            // A close or an enabled NASDAQHelper hides the bar. Otherwise it is shown only when
            // NASDAQHelper reports it available, and it is hidden in every other case.
            if (closed || NASDAQHelper.isEnabled()) {
                getView().setVisibility(View.GONE);
            } else if (NASDAQHelper.isAvailable()) {
                getView().setVisibility(View.VISIBLE);

                final TextView text = getView().findViewById(R.id.hk_top_tip_text);
                // User type "0" selects hk_login_dec_tip and "1" selects us_pro_user_dec_tip. Any
                // other value leaves whatever text the layout already holds.
                String mUserType = MiddlewareProxy.getExtraUserInfoDao().getUserType();
                switch (mUserType) {
                    case "0":
                        text.setText(R.string.hk_login_dec_tip);
                        break;
                    case "1":
                        text.setText(R.string.us_pro_user_dec_tip);
                        break;
                    default:
                        break;
                }
                // Called after VISIBLE is set so the theme guard passes. refreshTheme() does not
                // touch the text, so the tip chosen above is kept.
                refreshTheme();
            } else {
                getView().setVisibility(View.GONE);
            }
        }
    }
}
