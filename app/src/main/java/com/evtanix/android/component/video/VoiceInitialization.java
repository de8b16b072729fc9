/*
 * One-time setup that links the voice player component to the host app. It works out an account
 * id, initialises the VoicePlayerManager singleton, and installs a settings provider, a jump
 * callback and a user-action callback; it also registers the TTS display listener. The provider
 * answers most questions from live app state on each call rather than copying values at init, so
 * it sees logins, cookies and themes as they are at that moment. It keeps the Context given to
 * init for the user agent, the more-page URL string and login navigation. The initialized flag
 * makes repeat calls return at once.
 */
package com.evtanix.android.component.video;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.component.tts.TtsPlayProxy;
import com.evtanix.android.component.tts.VoicePlayerUserActionHandler;
import com.evtanix.b2c.android.voiceplayercomponent.ISettingsProvider;
import com.evtanix.b2c.android.voiceplayercomponent.VoicePlayerManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.login.CookieManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.business.ClientHtmlJump;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Final with a private constructor; only the static init is used.
 */
public final class VoiceInitialization {
    /**
     * Read by the guards in init and in the jump lambda; the anonymous provider declares its own
     * hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only after every step of init has run, so a throw partway through leaves it false and
     * the next call repeats the whole setup.
     */
    protected static boolean initialized;

    private VoiceInitialization() {
    }

    public static void init(@NonNull final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 37479, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Checked after the patch guard, so a patch that handles init skips both the flag and the
        // setup.
        if (initialized) {
            return;
        }
        AppProvider.Companion appProvider = AppProvider.instance;
        String accountId = appProvider.getUserId();
        // An empty or null current user id falls back to getLastUserId(); the result is passed on
        // even if that is empty as well.
        if (TextUtils.isEmpty(accountId)) {
            accountId = appProvider.getLastUserId();
        }

        // The account and device ids are read once here and passed as plain values, whereas the
        // provider below is asked again on every call.
        VoicePlayerManager
                .instance()
                .init(context,
                        "YOUR_APP_ID", "YOUR_APP_KEY",
                        accountId, appProvider.getDeviceId());

        VoicePlayerManager
                .instance()
                .setSettingsProvider(new ISettingsProvider() {
                    // The provider's own hook; its guards pass this and mark the calls non-static,
                    // unlike the lambda further down.
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public String getUA() {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37481, new Class[0], String.class);
                        if (patchProxyResult.isSupported) {
                            return (String) patchProxyResult.result;
                        }
                        // Built from the context captured by init, not the application context.
                        return HexinUtils.getUserAgent(context);
                    }

                    @Override
                    public String getUid() {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37482, new Class[0], String.class);
                        if (patchProxyResult.isSupported) {
                            return (String) patchProxyResult.result;
                        }
                        // Read on each call, so it follows whoever is signed in now, not the
                        // accountId passed at init.
                        return MiddlewareProxy.getUserId();
                    }

                    @Override
                    public boolean isLogin() {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37483, new Class[0], Boolean.TYPE);
                        if (patchProxyResult.isSupported) {
                            return (Boolean) patchProxyResult.result;
                        }
                        // Logged in means the middleware does not report user info as missing.
                        return !MiddlewareProxy.isUserInfoMissing();
                    }

                    @Override
                    public String getCookie() {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37484, new Class[0], String.class);
                        if (patchProxyResult.isSupported) {
                            return (String) patchProxyResult.result;
                        }
                        // Current cookie value, fetched afresh on each call.
                        return CookieManager.Companion.getCookieValue();
                    }

                    @Override
                    public int getTheme() {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37485, new Class[0], Integer.TYPE);
                        if (patchProxyResult.isSupported) {
                            return (Integer) patchProxyResult.result;
                        }
                        // Re-read on each call, so a theme switch reaches the player without
                        // running init again.
                        return ThemeManager.getCurrentTheme();
                    }

                    @Override
                    public String getMoreUrl() {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37486, new Class[0], String.class);
                        if (patchProxyResult.isSupported) {
                            return (String) patchProxyResult.result;
                        }
                        // Resolved from a string resource through the captured context.
                        return context.getString(R.string.more_voice_page_url);
                    }

                    @Override
                    public boolean gotoLogin() {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37487, new Class[0], Boolean.TYPE);
                        if (patchProxyResult.isSupported) {
                            return (Boolean) patchProxyResult.result;
                        }
                        // Returns true as soon as the login page has been asked for, without
                        // waiting for the login outcome.
                        MiddlewareProxy.openGotoActivity(context);
                        return true;
                    }

                    @Override
                    public String getVoiceListUrl() {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37488, new Class[0], String.class);
                        if (patchProxyResult.isSupported) {
                            return (String) patchProxyResult.result;
                        }
                        // Looked up by key through MiddlewareProxy on every call rather than
                        // stored.
                        return MiddlewareProxy.resolveServerUrl("zixun_voice_list");
                    }

                    @Override
                    public String getHomePageUrl() {
                        // Fixed client page path with no patch guard.
                        return "client.html?^webid=11143";
                    }

                    @Override
                    public int getLogoResId(boolean smallerLogo) {
                        // The flag is ignored: both sizes use the same app icon.
                        return R.drawable.icon;
                    }

                    @Override
                    public boolean showAddCustomVoice() {
                        // Fixed false with no patch guard, like showHistoryList and the logo and
                        // home-page answers.
                        return false;
                    }

                    @Override
                    public boolean showHistoryList() {
                        return false;
                    }

                    @Override
                    public boolean isPad() {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37490, new Class[0], Boolean.TYPE);
                        if (patchProxyResult.isSupported) {
                            return (Boolean) patchProxyResult.result;
                        }
                        // Uses the application context rather than the one captured by init.
                        return AppProvider.instance.isIpad(HXCommonContext.getAppContext());
                    }

                    // Passes this provider to SettingsFlags.isSpeedControlEnabled and returns its
                    // answer, with no patch guard.
                    @Override
                    public boolean visualManGraySwitchOn() {
                        // 使用接口的默认实现
                        return com.evtanix.b2c.android.voiceplayercomponent.SettingsFlags.isSpeedControlEnabled(this);
                    }

                    @Override
                    public String getRadioContentUrl() {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37489, new Class[0], String.class);
                        if (patchProxyResult.isSupported) {
                            return (String) patchProxyResult.result;
                        }
                        // Resolved by key on every call, like the voice list URL.
                        return MiddlewareProxy.resolveServerUrl("zixun_radio_detail");
                    }
                });
        // 跳转交给客户端页面跳转处理
        VoicePlayerManager
                .instance()
                .setOnJumpCallback((jumpUri, jumpType) -> {
                    // The lambda has no receiver, so its guard passes null, marks the call static
                    // and reads VoiceInitialization's hook.
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{jumpUri, jumpType}, null, changeQuickRedirect, true, 37480, new Class[]{String.class, String.class}, Boolean.TYPE);
                    if (patchProxyResult.isSupported) {
                        return (Boolean) patchProxyResult.result;
                    }
                    // jumpType is ignored; the player gets back whatever boolean ClientHtmlJump
                    // returns for the URI.
                    return ClientHtmlJump.jumpToPage(jumpUri);
                });
        // Registered only after the manager and its callbacks are in place.
        TtsPlayProxy.getInstance().registerDisplayListener();
        // User actions from the player go to the shared handler singleton.
        VoicePlayerManager.instance().setOnUserActionCallback(VoicePlayerUserActionHandler.getInstance());
        initialized = true;
    }
}
