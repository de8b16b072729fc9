/*
 * Renders one business's Hummer JS bundle into a HummerLayout, trying the sources the caller
 * passes to render in order: a remote URL, a file in the native web engine's business resource
 * folder, or the app assets. The constructor builds the Hummer config and a HummerRender. The
 * HummerRender's callback reports each outcome to ELK through HummerELKSender, forwards it to the
 * optional RenderCallback and then registers a hot reload listener. When the engine finishes
 * loading the business asynchronously, that listener re-renders from the file source on the main
 * thread. startTime, renderType, renderCost and renderPath are shared state: render attempts write
 * them and the reporting methods read them.
 */
package com.evtanix.android.dsl.hummer.core.layout;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hummer.Hummer;
import com.didi.hummer.HummerConfig;
import com.didi.hummer.HummerRender;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.style.HummerLayout;
import com.evtanix.android.bank.nativewebview.api.Business;
import com.evtanix.android.bank.nativewebview.api.HxNativeWebEngine;
import com.evtanix.android.dsl.hummer.core.apm.apm.HummerELKSender;
import com.evtanix.android.dsl.hummer.core.apm.apm.HummerInfoEnum;
import com.evtanix.android.dsl.hummer.core.apm.apm.HummerJsException;
import com.evtanix.android.dsl.hummer.core.apm.apm.HummerRenderInfo;
import com.evtanix.hxutils.GlobalHandler;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.hummer.HxNativeWebEngineInitializaor;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

/**
 * Hummer渲染引擎
 * 支持业务
 * <br>
 * 1. 资源包渲染
 * <br>
 * 2. 加载本地文件
 * <br>
 * 3. 加载URL
 * <br>
 * 按 render 传入的类型顺序依次尝试
 */
public class HummerLayoutRender {

    /**
     * Robust patch redirect used by every PatchProxy check below. When a check reports
     * isSupported, the method returns at once, with the proxy's result where it has one, and skips
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private String businessName;

    @NonNull
    private HummerLayout hummerLayout;

    @NonNull
    private HummerRender hummerRender;

    @NonNull
    private Context context;

    /**
     * hummer 上报
     */
    @NonNull
    private HummerELKSender elkSender;

    @Nullable
    private RenderCallback renderCallback;

    /**
     * 业务定制URL
     */
    @Nullable
    private String renderUrl;

    private static final String TAG = "HummerLayoutRender";

    /**
     * Used as the first argument formatted into the hummer_url string resource when no custom URL
     * has been set.
     */
    private static final String PUBLIC_BUSINESS_NAME = "sc_public_android";
    private static final String PRO_BUSINESS_NAME = "sc_pro_android";

    /**
     * 本地文件夹
     */
    private static final String ASSETS_DIR = "hummer";

    /**
     * Source of the current or latest attempt. render writes it before each try, and hot reload
     * sets it to file. It tags both JS exception and render reports, so an exception raised before
     * any render is tagged assets.
     */
    @HummerInfoEnum.RenderType
    private String renderType = "assets";

    /**
     * 用户ms埋点,记录render 开始时间
     */
    private long startTime = 0;

    /**
     * 用于记录TimeCost
     */
    private long renderCost = 0;

    /**
     * 用于记录渲染路径
     */
    @Nullable
    private String renderPath;


    /**
     * initRender runs here so that hummerRender is non-null before any public method can be
     * called. The business name is also the key matched against hot reload notifications.
     */
    public HummerLayoutRender(@NonNull String businessName, @NonNull HummerLayout hummerLayout,
                              @NonNull Context context) {
        this.businessName = businessName;
        this.hummerLayout = hummerLayout;
        this.context = context;
        this.elkSender = new HummerELKSender();
        initRender();
    }


    /**
     * 热更新完成后, 直接回调!
     */
    private void registerHotReloadListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39840, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The listener is registered again after every render outcome, including the result of
        // each hot reload. It receives the loaded business name, and notifyHotReload moves to the
        // main thread before re-rendering.
        HxNativeWebEngineInitializaor.getInstance().loadBusinessAsync(businessName, this::notifyHotReload);
    }

    /**
     * 配置
     */
    private void initRender() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39831, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Besides the business name, the builder receives the string fonts, onJsException as a
        // method reference, and a lambda that writes the JS log level and message to the Hummer
        // logger.
        HummerConfig config = new HummerConfig.Builder()
                .y(businessName)
                .u("fonts")
                .s(this::onJsException)
                .x((level, msg) -> {
                    if (PatchProxy.proxy(new Object[]{level, msg}, null, changeQuickRedirect, true, 39850, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    HXLog.hummerLogger().i(TAG, "JSLogger : level={},msg={}", level, msg);
                })
                .q();

        // Hummer.h receives this context, the config and the same getEngine result that
        // renderFromFile later checks for null. This call comes before the HummerRender for the
        // layout is created.
        Hummer.h(context, config, HxNativeWebEngineInitializaor.getInstance().getEngine());
        hummerRender = new HummerRender(hummerLayout, businessName);
        // These callbacks carry the real outcome of a render started by one of the renderFrom
        // methods. Their true return only means that a render was launched.
        hummerRender.setRenderCallback(new HummerRender.HummerRenderCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSucceed(@Nullable HummerContext hmContext, @Nullable JSValue jsPage) {
                if (PatchProxy.proxy(new Object[]{hmContext, jsPage}, this, changeQuickRedirect, false, 39851, new Class[]{HummerContext.class, JSValue.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The ELK report goes out before the caller's onSuccess, and hot reload is armed
                // again afterwards.
                onRenderSuccess();
                if (renderCallback != null) {
                    renderCallback.onSuccess();
                }
                registerHotReloadListener();
            }

            @Override
            public void onFailed(@Nullable Exception e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 39852, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                onRenderFailed(e);
                if (renderCallback != null) {
                    renderCallback.onError(e);
                }
                registerHotReloadListener();
            }
        });
    }

    /**
     * 判断HMSDK是否支持
     *
     * @return true 支持
     */
    public static boolean isHummerSupported() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39847, new Class[0], Boolean.TYPE);
        // A supporting patch's result takes precedence. Otherwise the answer comes from the Hummer
        // SDK call made with the application context, so it does not depend on any instance of
        // this class.
        return proxy.isSupported ? (Boolean) proxy.result : Hummer.l(HXCommonContext.getAppContext(), 5);
    }

    /**
     * 重新加载
     *
     * @param business 业务名
     */
    private void reloadFromFile(@NonNull String business) {
        if (PatchProxy.proxy(new Object[]{business}, this, changeQuickRedirect, false, 39849, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Notifications for other businesses are ignored. A matching one restarts the timer and
        // forces the file source, because renderFromFile reads from the engine's business resource
        // path.
        if (TextUtils.equals(business, businessName)) {
            startTime = System.currentTimeMillis();
            renderType = "file";
            renderFromFile(businessName);
        }
    }

    private void notifyHotReload(@NonNull String business) {
        if (PatchProxy.proxy(new Object[]{business}, this, changeQuickRedirect, false, 39848, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // reloadFromFile, and the render it starts, run on the main thread through GlobalHandler,
        // whatever thread the async load calls back on.
        GlobalHandler.postToMain(() -> reloadFromFile(business));
    }

    /**
     * JS异常回调
     *
     * @param e JS异常
     */
    private void onJsException(@NonNull Exception e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 39842, new Class[]{Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        HXLog.hummerLogger().w(TAG, "onJsException : e={}", e);
        // The report carries the current renderType, so the exception is attributed to the source
        // of the latest attempt.
        HummerJsException jsException = new HummerJsException.Builder()
                .setBusinessName(businessName)
                .setExceptionMsg(e.getMessage())
                .setRendType(renderType)
                .build();
        elkSender.sendHummerJsExceptionELK(jsException);
    }

    /**
     * 渲染失败
     *
     * @param e 异常
     */
    private void onRenderFailed(@NonNull Exception e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 39839, new Class[]{Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        HXLog.hummerLogger().i(TAG, "onRenderFailed : e={}", e);
        // Result 1 marks failure, and success uses 0. The jsPath is the renderPath set by the
        // latest attempt that found its bundle, or null if none did, for example when every type
        // fails without locating a file.
        HummerRenderInfo info = new HummerRenderInfo.Builder()
                .setRenderResult(1)
                .setRenderType(renderType)
                .setBusinessName(businessName)
                .setErrorMsg(e.getMessage())
                .setJsPath(renderPath)
                .build();
        elkSender.sendHummerRenderELK(info);
    }

    /**
     * dsl 渲染成功上报
     */
    private void onRenderSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39841, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // renderCost stays 0 until the first success, so only that success is timed and reported.
        // Later successes, such as hot reloads, are only logged.
        if (renderCost != 0) {
            //已经上报过,不再上报
            HXLog.hummerLogger().i(TAG, "onRenderSuccess : skip hot reload status");
            return;
        }
        // For example, startTime 1000 and success at 1350 give a renderCost of 350 ms, which is
        // then sent with result 0.
        renderCost = System.currentTimeMillis() - startTime;
        HXLog.hummerLogger().i(TAG, "onRenderSuccess : timeCost={}", renderCost);
        HummerRenderInfo info = new HummerRenderInfo.Builder()
                .setRenderResult(0).setRenderType(renderType).setBusinessName(businessName).setTimeCost(renderCost).build();
        elkSender.sendHummerRenderELK(info);
    }

    /**
     * 本地资源包
     */
    private boolean renderFromAssets(@NonNull String businessName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{businessName}, this, changeQuickRedirect, false, 39844, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        try {
            // list returns the entry names in the hummer asset folder. A null result makes
            // requireNonNull throw, and the catch turns that into false, just as it does for an
            // IOException.
            String[] assetsPath = context.getAssets().list(ASSETS_DIR);
            String bundleName = businessName + ".js";
            for (String path : Objects.requireNonNull(assetsPath)) {
                if (bundleName.equals(path)) {
                    // For business demo this gives hummer/demo.js, and that path is also kept for
                    // failure reports.
                    renderPath = ASSETS_DIR + File.separator + bundleName;
                    hummerRender.renderWithAssets(renderPath);
                    return true;
                }
            }
        } catch (IOException | NullPointerException e) {
            HXLog.hummerLogger().e(TAG, "renderFromAssets exception,e={}", e);
            return false;
        }
        HXLog.hummerLogger().e(TAG, "renderFromAssets file not exists,businessName={}", businessName);
        return false;
    }

    /**
     * 文件系统
     */
    private boolean renderFromFile(@NonNull String businessName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{businessName}, this, changeQuickRedirect, false, 39846, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Returns false, which lets render try the next type, when the engine, the business info
        // or the bundle file is missing. For example, resource path R and business demo lead to a
        // check for R/demo.js.
        HxNativeWebEngine engine = HxNativeWebEngineInitializaor.getInstance().getEngine();
        if (engine == null) {
            HXLog.hummerLogger().e(TAG, "renderFromFile failed, HxNativeWebEngineInitializaor engine == null");
            return false;
        }
        Business business = engine.getBusinessInfo(businessName);
        if (business == null) {
            HXLog.hummerLogger().e(TAG, "renderFromFile failed, HxNativeWebEngineInitializaor business == null");
            return false;
        }
        String path = business.getResourcePath() + File.separator + businessName + ".js";
        if (new File(path).exists()) {
            renderPath = path;
            hummerRender.renderWithFile(path);
            return true;
        }
        HXLog.hummerLogger().e(TAG, "renderFromFile failed,file not exits,path={}", path);
        return false;
    }

    private boolean renderFromUrl(@NonNull String businessName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{businessName}, this, changeQuickRedirect, false, 39845, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Unless patched, this returns true, so no type listed after url in render is ever tried.
        // A failed load is reported later through the HummerRender callback.
        String url = renderUrl;
        if (TextUtils.isEmpty(url)) {
            // 未设置自定义URL时使用公共业务地址
            url = String.format(context.getString(R.string.hummer_url), PUBLIC_BUSINESS_NAME, businessName);
        }
        renderPath = url;
        hummerRender.renderWithUrl(url);
        return true;
    }


    /**
     * 真正开始渲染
     */
    public void render(@Nullable @HummerInfoEnum.RenderType String... types) throws RuntimeException {
        if (PatchProxy.proxy(new Object[]{types}, this, changeQuickRedirect, false, 39843, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty type list throws at once, before any report or callback.
        if (types == null || types.length == 0) {
            throw new RuntimeException("HummerLayoutRender render types should not be null or empty");
        }

        boolean render;
        // Types are tried in the given order until one starts a render. Each try resets startTime
        // and renderType first, so timing and reports describe the source that was actually
        // launched. For example, render(file, assets) with no engine logs the file failure, then
        // finds the asset and leaves renderType as assets.
        for (String type : types) {
            switch (type) {
                case "url":
                    startTime = System.currentTimeMillis();
                    renderType = type;
                    render = renderFromUrl(businessName);
                    break;
                case "file":
                    startTime = System.currentTimeMillis();
                    renderType = type;
                    render = renderFromFile(businessName);
                    break;
                case "assets":
                    startTime = System.currentTimeMillis();
                    renderType = type;
                    render = renderFromAssets(businessName);
                    break;
                default:
                    // An unknown type throws even after earlier types have failed, and those
                    // earlier failures are only logged, not reported.
                    throw new RuntimeException("HummerLayoutRender wrong render type:" + type);
            }
            if (render) {
                HXLog.hummerLogger().i(TAG, "renderWithSpecifyType success,type={}", type);
                return;
            } else {
                HXLog.hummerLogger().i(TAG, "renderWithSpecifyType failed,type={}", type);
            }
        }
        HXLog.hummerLogger().i(TAG, "renderWithSpecifyType all type failed");
        // Reached only when every listed type returned false. This failure is reported and passed
        // to the callback here, because HummerRender was never asked to render, and hot reload is
        // not armed on this path.
        Exception e = new Exception("All rendType failed!");
        onRenderFailed(e);
        if (renderCallback != null) {
            renderCallback.onError(e);
        }
    }

    /**
     * 设置回调
     *
     * @param renderCallback 回调
     */
    public void setRenderCallback(@Nullable RenderCallback renderCallback) {
        // Read when an outcome arrives, not when render is called, so it can be set or replaced
        // before then. With null, ELK reports are still sent but the caller gets no notification.
        this.renderCallback = renderCallback;
    }

    /**
     * 业务定制URL
     *
     * @param renderUrl URL地址
     */
    public void setRenderUrl(@NonNull String renderUrl) {
        // Consulted only by the url source. An empty value falls back to the formatted hummer_url
        // resource.
        this.renderUrl = renderUrl;
    }

    @NonNull
    public HummerContext getHummerContext() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39838, new Class[0], HummerContext.class);
        if (proxy.isSupported) {
            return (HummerContext) proxy.result;
        }
        // Delegates to HummerRender, so the non-null contract rests on what it returns.
        return hummerRender.getHummerContext();
    }

    /**
     * Logs the business name and returns whatever HummerRender.onBack returns.
     */
    public boolean onBack() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39837, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        HXLog.hummerLogger().i(TAG, "business={} :onBack ", businessName);
        return hummerRender.onBack();
    }

    /**
     * This and the lifecycle methods below each log the business name and forward the same call to
     * HummerRender, passing the host's lifecycle on to the rendered page.
     */
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39836, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HXLog.hummerLogger().i(TAG, "business={} :onDestroy ", businessName);
        hummerRender.onDestroy();
    }

    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39834, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HXLog.hummerLogger().i(TAG, "business={} :onPause ", businessName);
        hummerRender.onPause();
    }

    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39833, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HXLog.hummerLogger().i(TAG, "business={} :onResume ", businessName);
        hummerRender.onResume();
    }

    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39832, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HXLog.hummerLogger().i(TAG, "business={} :onStart ", businessName);
        hummerRender.onStart();
    }

    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39835, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HXLog.hummerLogger().i(TAG, "business={} :onStop ", businessName);
        hummerRender.onStop();
    }


    /**
     * Called after the ELK report has been sent. onError receives either the exception from
     * HummerRender, which may be null, or the exception created when every render type fails.
     */
    public interface RenderCallback {
        void onSuccess();

        void onError(Exception e);
    }
}
