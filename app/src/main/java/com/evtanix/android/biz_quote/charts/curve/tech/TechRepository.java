/*
 * Builds lazy RxJava Observables that call the tech-platform HTTP endpoints for recommended
 * indicators, install requests and recommendation click reports. Each public Observable does its
 * work inside Observable.create, so the GET request is sent on each subscription, not when the
 * method is called. Every request starts from createGetBuilder, which attaches the shared cookie.
 * Its URL comes from UnifyUrlManager via a string resource, and it is built on the TCP-DNS OkHttp
 * service. It then executes with a BaseCallback that pairs the emitter with a parse step and an
 * isValid check. getRecommendKline and getRecommendKlineSetting differ only in URL and share
 * subscribeRecommend.
 */
package com.evtanix.android.biz_quote.charts.curve.tech;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.evtanix.android.base_common_util.CookieUpdateHelper;
import com.evtanix.android.base_dns.HxHttpTools;
import com.evtanix.android.biz_quote.charts.curve.tech.install.TechInstallResult;
import com.evtanix.android.biz_quote.charts.curve.tech.recommend.RecommendClickEvent;
import com.evtanix.android.biz_quote.charts.curve.tech.recommend.TechRecommendData;
import com.evtanix.android.biz_quote.charts.curve.tech.recommend.TechRecommendServerData;
import com.evtanix.ifind.android.R;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.net.okhttp.OkHttpUtils;
import com.evtanix.net.okhttp.builder.GetBuilder;
import com.evtanix.util.gson.GsonUtil;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TechRepository {
    private static final String HEADER_COOKIE = "Cookie";
    private static final String PARAM_INDEX_ID = "indexid";
    private static final String PARAM_STATUS = "status";
    /**
     * Every method first asks PatchProxy whether this redirect replaces it; when the returned
     * result reports isSupported, that result is returned and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String PARAM_VERSION = "version";
    private static final String PARAM_ID = "id";
    private static final String PARAM_TYPE = "type";
    private static final String USER_ID_PREFIX = "userid=";
    private static final String STATUS_INSTALLED = "1";

    private TechRepository() {
    }

    /**
     * Returns a GET builder for the URL with a Cookie header only when CookieUpdateHelper yields a
     * non-empty string; with a null or empty cookie the request goes out without one. Callers add
     * their query params and build it afterwards.
     */
    public static GetBuilder createGetBuilder(final String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 7650, new Class[]{String.class}, GetBuilder.class);
        if (proxy.isSupported) {
            return (GetBuilder) proxy.result;
        }
        GetBuilder builder = (GetBuilder) OkHttpUtils.get().url(url);
        String contentCookies = CookieUpdateHelper.getCookie();
        if (!TextUtils.isEmpty(contentCookies)) {
            builder.addHeader(HEADER_COOKIE, contentCookies);
        }
        return builder;
    }

    /**
     * Each subscription issues a fresh request to the kline recommendation URL; nothing is cached
     * between subscribers.
     */
    public static Observable<TechRecommendServerData<TechRecommendData>> getRecommendKline() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7647, new Class[0], Observable.class);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return Observable.create(emitter -> {
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{emitter}, null, changeQuickRedirect, true, 7656, new Class[]{ObservableEmitter.class}, Void.TYPE);
            if (proxy2.isSupported) {
                return;
            }
            subscribeRecommend(emitter, UnifyUrlManager.getInstance().getUrl(R.string.tech_platform_recommend_kline));
        });
    }

    /**
     * Same flow as getRecommendKline against the settings URL, so both share the parse and
     * validity rules in subscribeRecommend.
     */
    public static Observable<TechRecommendServerData<TechRecommendData>> getRecommendKlineSetting() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7649, new Class[0], Observable.class);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return Observable.create(emitter -> {
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{emitter}, null, changeQuickRedirect, true, 7655, new Class[]{ObservableEmitter.class}, Void.TYPE);
            if (proxy2.isSupported) {
                return;
            }
            subscribeRecommend(emitter, UnifyUrlManager.getInstance().getUrl(R.string.tech_platform_recommend_kline_setting));
        });
    }

    /**
     * Formats the current user as a query fragment, e.g. a user id of 123 gives "userid=123";
     * string concatenation turns a null id into "userid=null".
     */
    private static String getUserIdParam() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7653, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return USER_ID_PREFIX + MiddlewareProxy.getUserId();
    }

    /**
     * Sends an install request for one indicator. indexid carries techId, status is fixed to "1",
     * and version is sent as a decimal string. For example, techId 2001 with version 3 gives
     * indexid=2001, status=1 and version=3.
     */
    public static Observable<TechInstallResult> installTech(final int techId, final int version) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(techId), Integer.valueOf(version)}, null, changeQuickRedirect, true, 7646, new Class[]{Integer.TYPE, Integer.TYPE}, Observable.class);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return Observable.create(emitter -> {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(techId), Integer.valueOf(version), emitter}, null, changeQuickRedirect, true, 7657, new Class[]{Integer.TYPE, Integer.TYPE, ObservableEmitter.class}, Void.TYPE).isSupported) {
                return;
            }
            TechRepository.createGetBuilder(UnifyUrlManager.getInstance().getUrl(R.string.tech_platform_install)).addParams(PARAM_INDEX_ID, String.valueOf(techId)).addParams(PARAM_STATUS, "1").addParams(PARAM_VERSION, String.valueOf(version)).build(HxHttpTools.okhttpTcpDnsService()).execute(new BaseCallback<>(emitter, new BaseCallback.Callback<TechInstallResult>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public TechInstallResult parse(String response) {
                    PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7658, new Class[]{String.class}, TechInstallResult.class);
                    // Parses the whole response body into TechInstallResult with Gson.
                    return proxy2.isSupported ? (TechInstallResult) proxy2.result : (TechInstallResult) GsonUtil.fromJson(response, TechInstallResult.class);
                }

                @Override
                public boolean isValid(@NotNull TechInstallResult result) {
                    PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 7659, new Class[]{TechInstallResult.class}, Boolean.TYPE);
                    // An expired result passes this check just as a successful one does, so
                    // anything downstream of an accepted result must tell the two apart from the
                    // result itself.
                    return proxy2.isSupported ? ((Boolean) proxy2.result).booleanValue() : result.isSuccess() || result.isExpired();
                }
            }));
        });
    }

    /**
     * Accepts a recommend response only when code is 0 and both data and its array are non-null.
     * For example, code 0 with data whose array is null returns false, and so does any non-zero
     * code.
     */
    private static boolean isRecommendResultValid(@NonNull TechRecommendServerData<TechRecommendData> result) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{result}, null, changeQuickRedirect, true, 7652, new Class[]{TechRecommendServerData.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return (result.getCode() != 0 || result.getData() == null || result.getData().getArray() == null) ? false : true;
    }

    /**
     * Shared by both kline recommendation Observables. It sends the GET to the given URL and hands
     * BaseCallback the emitter, a generic Gson parse step and isRecommendResultValid as the check.
     */
    public static void subscribeRecommend(ObservableEmitter<TechRecommendServerData<TechRecommendData>> emitter, String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{emitter, url}, null, changeQuickRedirect, true, 7648, new Class[]{ObservableEmitter.class, String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        createGetBuilder(url).build(HxHttpTools.okhttpTcpDnsService()).execute(new BaseCallback<>(emitter, new BaseCallback.Callback<TechRecommendServerData<TechRecommendData>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Nullable
            public TechRecommendServerData<TechRecommendData> parse(String response) {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7660, new Class[]{String.class}, TechRecommendServerData.class);
                // A TypeToken is used because the TechRecommendData type argument would be lost to
                // erasure if only the raw TechRecommendServerData class were passed to Gson.
                return proxy2.isSupported ? (TechRecommendServerData) proxy2.result : (TechRecommendServerData) GsonUtil.fromJsonType(response, new TypeToken<TechRecommendServerData<TechRecommendData>>() {
                }.getType());
            }

            @Override
            public boolean isValid(@NotNull TechRecommendServerData<TechRecommendData> result) {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 7661, new Class[]{TechRecommendServerData.class}, Boolean.TYPE);
                if (proxy2.isSupported) {
                    return ((Boolean) proxy2.result).booleanValue();
                }
                return TechRepository.isRecommendResultValid(result);
            }
        }));
    }

    /**
     * Reports a click on a recommended indicator. id carries techId and type carries the
     * RecommendClickEvent value, e.g. techId 7039 with event 2 sends id=7039 and type=2.
     */
    public static Observable<TechRecommendServerData<TechRecommendData>> reportRecommendClick(final int techId, @RecommendClickEvent final int event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(techId), Integer.valueOf(event)}, null, changeQuickRedirect, true, 7651, new Class[]{Integer.TYPE, Integer.TYPE}, Observable.class);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return Observable.create(emitter -> {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(techId), Integer.valueOf(event), emitter}, null, changeQuickRedirect, true, 7654, new Class[]{Integer.TYPE, Integer.TYPE, ObservableEmitter.class}, Void.TYPE).isSupported) {
                return;
            }
            TechRepository.createGetBuilder(UnifyUrlManager.getInstance().getUrl(R.string.tech_platform_recommended)).addParams(PARAM_ID, String.valueOf(techId)).addParams(PARAM_TYPE, String.valueOf(event)).build(HxHttpTools.okhttpTcpDnsService()).execute(new BaseCallback<>(emitter, new BaseCallback.Callback<TechRecommendServerData<TechRecommendData>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                @Nullable
                public TechRecommendServerData<TechRecommendData> parse(String response) {
                    PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7662, new Class[]{String.class}, TechRecommendServerData.class);
                    return proxy2.isSupported ? (TechRecommendServerData) proxy2.result : (TechRecommendServerData) GsonUtil.fromJsonType(response, new TypeToken<TechRecommendServerData<TechRecommendData>>() {
                    }.getType());
                }

                @Override
                public boolean isValid(@NotNull TechRecommendServerData<TechRecommendData> result) {
                    PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 7663, new Class[]{TechRecommendServerData.class}, Boolean.TYPE);
                    // This check is looser than isRecommendResultValid: code 0 with non-null data
                    // is enough, so a response whose data has a null array still counts as valid.
                    return proxy2.isSupported ? ((Boolean) proxy2.result).booleanValue() : result.getCode() == 0 && result.getData() != null;
                }
            }));
        });
    }
}
