/*
 * Renders one business's JS page into a HummerLayout and reports the outcome. The script can come
 * from a set URL, packaged assets, a file under the engine's resource directory, or a local entry
 * path. Construction configures the SDK, creates the HummerRender and hooks a perf detector to the
 * layout's attach and detach events. It also routes the render's success and failure callbacks
 * into onRenderSuccess and onRenderFailed2. Each render entry point writes the shared state in
 * renderType, currentJsPath, renderStartTime and businessVersion. That state is read back when
 * building render info, JS exception reports and perf base info. Lifecycle methods forward to the
 * render, and reload repeats whichever entry point was used last.
 */
package com.didi.hummer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.hummer.adapter.http.IHttpAdapter;
import com.didi.hummer.apm.HummerMonitorReporter;
import com.didi.hummer.apm.HummerPerfDetector;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.core.util.DebugUtil;
import com.didi.hummer.core.util.HMLog;
import com.didi.hummer.render.style.HummerLayout;
import com.didi.hummer.utils.UIThreadUtil;
import com.evtanix.android.bank.nativewebview.api.Business;
import com.evtanix.android.bank.nativewebview.api.HxNativeWebEngine;
import com.evtanix.android.dsl.hummer.core.apm.apm.HummerInfoEnum;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class HummerLayoutRender {

    private static final String LOG_TAG = "HummerLayoutRender";
    private static final String RESOURCE_DIR = "hummer";
    /**
     * 当前的渲染类型
     */
    @HummerInfoEnum.RenderType
    private String renderType = "assets";
    /**
     * Set just before each render attempt; onRenderSuccess subtracts it from the current time.
     */
    private long renderStartTime = 0;
    /**
     * Stays 0 until the first success and is then kept, so later successes report the first
     * render's cost.
     */
    private long renderCostTime = 0;
    /**
     * 调用renderWithSpecifyType方法才会生效
     */
    private String[] specifyTypes = null;
    /**
     * Remembered by renderWithRelativeFilePath so that reload can repeat the same relative path.
     */
    private String specifyJsFilePath = null;
    @NonNull
    private final HummerLayout layout;
    @Nullable
    private HummerRender render;
    @NonNull
    private final String businessName;

    @Nullable
    private final HxNativeWebEngine engine;
    @NonNull
    private final Context context;
    private boolean debuggable;
    @Nullable
    private Fragment fragment;
    /**
     * When true, both a failed and a successful render ask the engine to trigger the business. A
     * matching update then re-renders from file.
     */
    private boolean reloadOnFailure;
    @Nullable
    private String businessVersion;
    @Nullable
    private String entryPath;
    @Nullable
    private RenderCallback renderCallback;

    private boolean perfEnabled;
    private String url;
    private IHttpAdapter httpAdapter;
    /**
     * The path or URL most recently handed to the render. It is reported in failure info and in
     * the perf detector's base info.
     */
    @Nullable
    private String currentJsPath;
    /**
     * Assigned in initRender before any callback or attach listener that uses it is registered.
     */
    @NonNull
    private HummerPerfDetector perfDetector;
    @Nullable
    private ContextCreateListener contextCreateListener;


    /**
     * @param businessName 业务名，字符串
     * @param layout       界面容器
     * @param context      Android上下文
     */
    @Deprecated
    public HummerLayoutRender(@NonNull String businessName,
                              @NonNull HummerLayout layout,
                              @NonNull Context context) {
        this(businessName, layout, context, null, null);
    }

    /**
     * @param businessName 业务名，字符串
     * @param layout       界面容器
     * @param context      Android上下文
     * @param engine       nativeweb
     */
    @Deprecated
    public HummerLayoutRender(@NonNull String businessName,
                              @NonNull HummerLayout layout,
                              @NonNull Context context,
                              @Nullable HxNativeWebEngine engine) {
        this(businessName, layout, context, null, engine);
    }

    /**
     * @param businessName 业务名，字符串
     * @param layout       界面容器
     * @param context      Android上下文
     * @param entryPath    本地测试入口
     * @param engine       nativeweb
     */
    @Deprecated
    public HummerLayoutRender(@NonNull String businessName,
                              @NonNull HummerLayout layout,
                              @NonNull Context context,
                              @Nullable String entryPath,
                              @Nullable HxNativeWebEngine engine) {
        // The deprecated constructors leave debuggable, fragment, callbacks, url, httpAdapter and
        // perfEnabled at their defaults. initRender therefore runs with debugging and perf
        // detection off.
        this.businessName = businessName;
        this.layout = layout;
        this.context = context;
        this.entryPath = entryPath;
        this.engine = engine == null ? Hummer.d() : engine;
        initRender();
    }

    public HummerLayoutRender(@NonNull Builder builder) {
        this.businessName = builder.businessName;
        this.layout = builder.layout;
        this.engine = (builder.engine != null ? builder.engine : Hummer.d());
        this.entryPath = builder.entryPath;
        this.context = builder.context;
        this.debuggable = builder.debuggable;
        this.fragment = builder.fragment;
        this.reloadOnFailure = builder.reloadOnFailure;
        this.renderCallback = builder.renderCallback;
        this.contextCreateListener = builder.contextCreateListener;
        this.url = builder.url;
        this.perfEnabled = builder.perfEnabled;
        this.httpAdapter = builder.httpAdapter;
        // Checked after copying but before initRender, so a missing name, layout or context throws
        // NullPointerException before any SDK setup happens.
        Objects.requireNonNull(businessName);
        Objects.requireNonNull(layout);
        Objects.requireNonNull(context);

        // Rejected before initRender, so no config or render is created for this name.
        if ("createByteCode".equals(businessName)) {
            throw new IllegalStateException(businessName + " is a special key,can not be used as businessName");
        }
        initRender();
    }


    /**
     * Must run after every field is copied. The config reads debuggable and httpAdapter, the perf
     * detector reads perfEnabled, and the context receives the fragment and listener here. A later
     * setFragment call updates the context separately.
     */
    private void initRender() {
        HummerConfig config = new HummerConfig.Builder()
                .y(businessName)
                .u("fonts")
                .C(debuggable)
                .s(this::onJsException2)
                .v(httpAdapter)
                .x((i, msg) -> HMLog.d(LOG_TAG, "js log :" + msg))
                .q();
        Hummer.g(context, config);

        // Read once here; onBusinessUpdate refreshes it when the engine reports an update for this
        // business.
        businessVersion = getBusinessVersion(businessName);
        render = new HummerRender(layout, businessName);
        perfDetector = new HummerPerfDetector(context, HummerMonitorReporter.INSTANCE);
        perfDetector.setEnabled(perfEnabled);
        // Each attach builds a fresh base info, so it carries the render type and JS path current
        // at attach time.
        layout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                perfDetector.onAttach(v, createBaseInfo());
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                perfDetector.onDetach(v);
            }
        });

        // Render results pass through onRenderSuccess and onRenderFailed2, which notify
        // renderCallback and then the perf detector.
        render.setRenderCallback(new HummerRender.HummerRenderCallback() {
            @Override
            public void onSucceed(HummerContext context, JSValue exports) {
                onRenderSuccess();
            }

            @Override
            public void onFailed(Exception e) {
                onRenderFailed2(e);
            }
        });
        render.getHummerContext().Q(fragment);
        // The listener runs synchronously during construction, before any render method can be
        // called on this object.
        if (this.contextCreateListener != null) {
            contextCreateListener.onContextCreated(render.getHummerContext());
        }
    }

    /**
     * 按传入的渲染类型依次尝试渲染，设置了url时优先使用url
     */
    public void renderWithSpecifyType(@Nullable @HummerInfoEnum.RenderType String... renderType) {
        // A null or empty array is rejected with IllegalArgumentException before anything is
        // stored.
        if (renderType == null || renderType.length == 0) {
            throw new IllegalArgumentException("HummerLayoutRender render types should not be null or empty");
        }
        // Stored before the URL check, so reload repeats these types even when the URL path is
        // taken this time.
        this.specifyTypes = renderType;

        //url 优先
        if (renderFromUrl()) {
            return;
        }

        // Types are tried in the given order and the first that returns true stops the loop. For
        // ("file", "assets") with no file on disk, renderFromFile returns false and assets is
        // tried next. True only means a render was started; the actual success or failure arrives
        // later through the render callback.
        for (String rendStyle : renderType) {
            boolean result;
            switch (rendStyle) {
                case "assets":
                    // renderType and renderStartTime are set before each attempt, so later success
                    // or failure info names the type that was tried and measures from its start.
                    this.renderType = rendStyle;
                    renderStartTime = System.currentTimeMillis();
                    result = renderFromAssets(businessName);
                    break;
                case "file":
                    this.renderType = rendStyle;
                    renderStartTime = System.currentTimeMillis();
                    result = renderFromFile(businessName);
                    break;
                // The "url" type renders the local entryPath, not the url field, which
                // renderFromUrl has already handled.
                case "url":
                    this.renderType = rendStyle;
                    renderStartTime = System.currentTimeMillis();
                    result = renderFromEntry();
                    break;
                // An unknown type throws at once, even if earlier types failed, so onRenderFailed2
                // is not reached.
                default:
                    throw new IllegalArgumentException("HummerLayoutRender wrong render type:" + rendStyle);
            }
            if (result) {
                HMLog.d(LOG_TAG, "renderWithSpecifyType success,type=+ " + rendStyle);
                return;
            } else {
                HMLog.d(LOG_TAG, "renderWithSpecifyType failed,type=" + rendStyle);
            }
        }
        HMLog.d(LOG_TAG, "renderWithSpecifyType all type failed");
        // Reached only when every listed type returned false; renderType then holds the last type
        // tried.
        onRenderFailed2(new Exception("All rendType failed!"));
    }

    private boolean renderFromAssets(@NonNull String businessName) {
        String jsPath = HummerJsFileUtil.getAssetsJsPath(businessName);
        // A null or empty path means no matching asset. It is reported as false so the next type
        // can be tried, and nothing is sent to the callbacks here.
        if (TextUtils.isEmpty(jsPath)) {
            HMLog.b(LOG_TAG, "renderFromAssets file not exists,businessName=" + businessName);
            return false;
        }
        currentJsPath = jsPath;
        getRender().renderWithAssets(jsPath);
        return true;
    }

    public void renderWithRelativeFilePath(@NonNull String jsFilePath) {
        // There is no fallback list on this path, so each failure goes straight to
        // onRenderFailed2.
        if (engine == null) {
            HMLog.b(LOG_TAG, "renderWithRelativeFilePath failed,  engine == null");
            onRenderFailed2(new Exception("engine is null"));
            return;
        }
        // Remembered before the business lookup, so reload retries the same path even after a
        // failure.
        specifyJsFilePath = jsFilePath;
        Business business = engine.getBusinessInfo(businessName);
        if (business == null) {
            HMLog.b(LOG_TAG, "renderWithRelativeFilePath failed,  business == null");
            onRenderFailed2(new Exception("business is null"));
            return;
        }
        // jsFilePath is relative to the business resource directory; resource path "/r" and
        // "page/a.js" give "/r/page/a.js".
        String path = business.getResourcePath() + File.separator + jsFilePath;
        if (new File(path).exists()) {
            currentJsPath = path;
            // renderType is not changed here, so reports carry whatever type was set last,
            // initially "assets".
            renderStartTime = System.currentTimeMillis();
            getRender().renderWithFile(path);
        } else {
            HMLog.b(LOG_TAG, "renderWithRelativeFilePath failed,file not exits,path=" + path);
            onRenderFailed2(new Exception("jsFile not exists"));
        }
    }


    private boolean renderFromFile(@NonNull String businessName) {
        String jsPath = getBusinessJsPath(businessName);
        // getBusinessJsPath gives null without an engine or a known business. Both that case and a
        // missing file return false to the fallback loop.
        if (TextUtils.isEmpty(jsPath)) {
            HMLog.b(LOG_TAG, "renderFromFile failed, path is empty");
            return false;
        }
        if (new File(jsPath).exists()) {
            currentJsPath = jsPath;
            getRender().renderWithFile(jsPath);
            return true;
        } else {
            HMLog.b(LOG_TAG, "renderFromFile failed,file not exits,path=" + jsPath);
            return false;
        }
    }

    /**
     * 本地入口
     */
    private boolean renderFromEntry() {
        // Always returns true, so any types listed after "url" are never tried; the outcome is
        // reported later by the render callback.
        currentJsPath = entryPath;
        getRender().renderWithUrl(entryPath);
        return true;
    }

    private void logRenderInfo(HummerRenderInfo info) {
        if (DebugUtil.a() && render != null && info != null) {
            String bizName = info.getBusinessName() == null ? "" : info.getBusinessName();
            // The version is shown only when it contains the business name; otherwise just the
            // name is used as the label.
            String bName = info.getBusinessVersion() != null && info.getBusinessVersion().contains(bizName) ? info.getBusinessVersion() : bizName;
            // For business "home" with version "home_1.2", the label is "home_1.2 file". With
            // version "1.2", it is "home file".
            render.a(bName + " " + info.getRenderType());
        }
    }

    private void reloadBusiness() {
        if (engine != null) {
            // The engine's callback is not rendered directly. postBusinessUpdate passes it through
            // UIThreadUtil.b, and onBusinessUpdate ignores any name other than this business.
            engine.triggerBusiness(businessName, (bizName) -> postBusinessUpdate(bizName));
        }
    }

    private boolean renderFromUrl() {
        // A null or empty url means no URL render, letting renderWithSpecifyType continue with its
        // list.
        if (!TextUtils.isEmpty(this.url)) {
            renderStartTime = System.currentTimeMillis();
            currentJsPath = this.url;
            getRender().renderWithUrl(this.url);
            this.renderType = "url";
            return true;
        }
        return false;
    }


    @NonNull
    private HummerBusinessBaseInfo createBaseInfo() {
        // Built fresh on each call, so it reflects the state at that moment rather than at
        // construction.
        return new HummerBusinessBaseInfo(businessName, businessVersion, renderType, currentJsPath);
    }

    private void postBusinessUpdate(String bizName) {
        UIThreadUtil.b(() -> onBusinessUpdate(bizName));
    }

    private void onBusinessUpdate(String bizName) {
        // The version is refreshed first, so the new render's info and later JS exception reports
        // carry it.
        if (TextUtils.equals(bizName, businessName)) {
            businessVersion = engine.getBusinessVersion(businessName);
            renderStartTime = System.currentTimeMillis();
            renderType = "file";
            // Renders from file whatever type was used before, ignoring the boolean result, and
            // then forwards onResume to the render.
            renderFromFile(businessName);
            onResume();
        }
    }

    private void onJsException2(@NonNull Exception e) {
        HMLog.h(LOG_TAG, "onJsException : e={}", e);
        // The report carries the renderType and businessVersion current when the error arrives, so
        // errors after a reload name the reloaded type.
        HummerJsException jsException = new HummerJsException.Builder().
                f(businessName).
                h(e.getMessage()).
                i(renderType).
                g(businessVersion).
                e();
        if (renderCallback != null) {
            renderCallback.onJsException(jsException);
        }
        perfDetector.onJsException(layout, jsException);
    }

    private void onRenderFailed2(@NonNull Exception e) {
        // Result 1 marks failure and carries the error message and current JS path.
        // onRenderSuccess uses 0 and adds the time cost instead.
        HummerRenderInfo renderInfo = new HummerRenderInfo.Builder().
                withRenderResult(1).
                withRenderType(renderType).
                withBusinessName(businessName).
                withErrorMsg(e.getMessage()).
                withJsPath(currentJsPath).
                withBusinessVersion(businessVersion).
                build();
        HMLog.b(LOG_TAG, "onRenderFailed, e = " + e + "\nrenderInfo = " + renderInfo);

        if (renderCallback != null) {
            renderCallback.onRenderFailed(renderInfo);
        }
        perfDetector.onRenderFinish(layout, renderInfo);
        // A failure can lead to a file re-render through reloadBusiness and onBusinessUpdate,
        // which reports again through these same callbacks.
        if (reloadOnFailure) {
            reloadBusiness();
        }
    }

    private void onRenderSuccess() {
        // A non-zero cost means a render already succeeded, so later successes keep the first
        // cost. For example, a start at 1000 and a success at 1250 store 250. A later success at
        // 5000 still reports 250.
        if (renderCostTime != 0) {
            HMLog.d(LOG_TAG, "onRenderSuccess : skip hot reload status");
        } else {
            renderCostTime = System.currentTimeMillis() - renderStartTime;
        }
        HummerRenderInfo renderInfo = new HummerRenderInfo.Builder().
                withRenderResult(0).
                withRenderType(renderType).
                withBusinessName(businessName).
                withTimeCost(renderCostTime).
                withByteCode(getRender().e()).
                withBusinessVersion(this.businessVersion).
                build();
        HMLog.d(LOG_TAG, "onRenderSuccess : renderInfo= " + renderInfo);

        if (renderCallback != null) {
            renderCallback.onRenderSucceed(renderInfo);
        }
        perfDetector.onRenderFinish(layout, renderInfo);
        // This also runs after success, so with reloadOnFailure set, a successful render still
        // asks the engine to trigger the business.
        if (reloadOnFailure) {
            reloadBusiness();
        }
        logRenderInfo(renderInfo);
    }


    public void onStop() {
        HMLog.d(LOG_TAG, "onStop");
        getRender().onStop();
    }

    /**
     * 使用指定的render类型，重新渲染，如果之前使用
     * renderWithSpecifyType渲染过，则使用相同类型；否则
     * 使用renderWithRelativeFilePath 方法重新渲染
     */
    public void reload() {
        getContext().c(TextUtils.isEmpty(entryPath) ? businessName : entryPath);
        // If both renderWithSpecifyType and renderWithRelativeFilePath were used, the type list
        // wins. If neither was used, only a log entry is written and no callback fires.
        if (specifyTypes != null && specifyTypes.length > 0) {
            HMLog.d(LOG_TAG, "reload with specifyTypes");
            renderWithSpecifyType(specifyTypes);
        } else if (!TextUtils.isEmpty(specifyJsFilePath)) {
            HMLog.d(LOG_TAG, "reload with specifyJSFilePath: " + specifyJsFilePath);
            renderWithRelativeFilePath(specifyJsFilePath);
        } else {
            HMLog.b(LOG_TAG, "reload failed! has't rend before");
        }
    }

    @NonNull
    public HummerRender getRender() {
        // render is assigned in initRender, which every constructor runs, so this throws only if
        // used before that assignment.
        return Objects.requireNonNull(render);
    }

    /**
     * 设置url，renderWithSpecifyType时优先使用
     */
    public void setUrl(String url) {
        // Takes effect on the next renderWithSpecifyType or reload, where a non-empty url is tried
        // before any listed type.
        this.url = url;
    }

    @Deprecated
    public void setRenderCallback(@Nullable RenderCallback mRenderCallback) {
        this.renderCallback = mRenderCallback;
    }

    public void setFragment(@Nullable Fragment fragment) {
        this.fragment = fragment;
        // Also pushes the fragment into the live context, because initRender only passed the
        // fragment known at construction.
        if (render != null) {
            HummerContext ctx = render.getHummerContext();
            if (ctx != null) {
                ctx.Q(fragment);
            }
        }
    }

    /**
     * 设置本地入口
     */
    public void setEntryPath(@NonNull String entryPath) {
        // Used by the "url" render type and by reload. It does not start a render by itself.
        this.entryPath = entryPath;
    }

    protected String getBusinessVersion(String businessName) {
        if (engine == null) {
            return "";
        }
        return engine.getBusinessVersion(businessName);
    }

    /**
     * renderFromFile calls this, so a subclass override changes where "file" renders look.
     */
    protected String getBusinessJsPath(String businessName) {
        return HummerJsFileUtil.getBusinessJsPath(businessName, engine);
    }


    @NonNull
    public HummerContext getContext() {
        return getRender().getHummerContext();
    }

    public HummerLayoutRender setPageInfo(Map<String, ?> pageInfo) {
        if (pageInfo != null) {
            Map<String, Object> infoParams = new HashMap<>();
            infoParams.put("params", pageInfo);
            // The map is wrapped as {"params": pageInfo} and set as the pageInfo property of the
            // JS value named Hummer in the context. A null map is ignored, and this is still
            // returned for chaining.
            getContext().r().getJSValue("Hummer").set("pageInfo", infoParams);
        }
        return this;
    }

    public boolean onBack() {
        HMLog.d(LOG_TAG, "onBack");
        return getRender().onBack();
    }

    public void onDestroy() {
        HMLog.d(LOG_TAG, "onDestroy");
        getRender().onDestroy();
        HummerSDK.v(businessName);
    }

    public void onPause() {
        HMLog.d(LOG_TAG, "onPause");
        getRender().onPause();
    }

    public void onResume() {
        HMLog.d(LOG_TAG, "onResume");
        getRender().onResume();
    }

    public void onStart() {
        HMLog.d(LOG_TAG, "onStart");
        getRender().onStart();
    }

    /**
     * Receives the info built in onRenderSuccess and onRenderFailed2 and the exceptions from
     * onJsException2. Each call comes before the perf detector is given the same object.
     */
    public interface RenderCallback {

        public void onRenderSucceed(@NonNull HummerRenderInfo info);

        public void onRenderFailed(@NonNull HummerRenderInfo info);

        public void onJsException(@NonNull HummerJsException exception);

    }

    /**
     * Called from initRender, once per constructed instance, with the new render's context.
     */
    public interface ContextCreateListener {

        public void onContextCreated(@NonNull HummerContext context);

    }

    /**
     * Collects the options that the main constructor copies. businessName, layout and context are
     * required and checked there; the rest default to null or false.
     */
    public static final class Builder {
        private String businessName;
        private Context context;
        private boolean debuggable;
        private HxNativeWebEngine engine;
        private boolean reloadOnFailure;
        private boolean perfEnabled;
        private String entryPath;
        private Fragment fragment;
        private HummerLayout layout;
        private String url;
        private RenderCallback renderCallback;
        private IHttpAdapter httpAdapter;
        private ContextCreateListener contextCreateListener;

        public Builder() {
        }

        public Builder setDebuggable(boolean val) {
            debuggable = val;
            return this;
        }

        public Builder setReloadOnFailure(boolean val) {
            reloadOnFailure = val;
            return this;
        }

        /**
         * Validation happens in the constructor, so build throws on a missing required value or on
         * the reserved business name.
         */
        public HummerLayoutRender build() {
            return new HummerLayoutRender(this);
        }

        public Builder setBusinessName(String val) {
            businessName = val;
            return this;
        }

        public Builder setContext(Context val) {
            context = val;
            return this;
        }

        public Builder setContextCreateListener(ContextCreateListener val) {
            contextCreateListener = val;
            return this;
        }

        public Builder setUrl(String val) {
            url = val;
            return this;
        }

        public Builder setPerfEnabled(boolean val) {
            perfEnabled = val;
            return this;
        }

        public Builder setEngine(HxNativeWebEngine val) {
            engine = val;
            return this;
        }

        public Builder setFragment(Fragment val) {
            fragment = val;
            return this;
        }

        public Builder setLayout(HummerLayout val) {
            layout = val;
            return this;
        }

        public Builder setRenderCallback(RenderCallback val) {
            renderCallback = val;
            return this;
        }

        public Builder setEntryPath(String val) {
            entryPath = val;
            return this;
        }

        public Builder setHttpAdapter(IHttpAdapter adapter) {
            this.httpAdapter = adapter;
            return this;
        }
    }
}
