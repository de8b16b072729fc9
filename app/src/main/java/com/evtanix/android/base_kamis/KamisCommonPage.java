/*
 * Hosts a page rendered from a DSL description as a child fragment of the current fragment.
 * parseRuntimeParam fills in the URL, title, title-bar flags and pageId, and getTitleStruct builds
 * the title bar lazily from those values. Each onForeground resolves the host fragment and, unless
 * a fragment is already attached or a load is in progress, starts a load. The load uses the
 * engine's local files when pageId is available there; otherwise it fetches the DSL JSON over HTTP
 * on a pool thread and creates the fragment on the main thread. dslLoading, dslAttached and
 * inBackground together gate attachment: a result that arrives while the page is backgrounded is
 * dropped, and the load is retried on the next foreground.
 */
package com.evtanix.android.base_kamis;

import android.app.ActionBar;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.fragment.app.Fragment;

import com.evtanix.android.biz_frame.uiframe.ComponentContainer;
import com.evtanix.android.biz_frame.uiframe.UiFrameUtils;
import com.evtanix.android.component.ViewSearch;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.android.ui.listener.OnConponentCreateCbasId;
import com.evtanix.baselib.http.HttpService;
import com.evtanix.hxutils.GlobalHandler;
import com.evtanix.hxutils.HexinThreadPool;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.hummer.HxNativeWebEngineInitializaor;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.model.MDataModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.net.okhttp.OkHttpUtils;
import com.zenvivo.android.b2c.dslrender.container.DslPageFragment;
import com.zenvivo.android.b2c.dslrender_api.api.ResultCode;
import com.zenvivo.android.b2c.dslrender_api.provider.DSLRenderProvider;

import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class KamisCommonPage extends LinearLayout implements ComponentContainer, Component, OnConponentCreateCbasId {

    private final static String TAG = "KamisCommonPage";

    /**
     * This can become null when parseRuntimeParam reads a missing "pageId" entry. loadDslPage
     * fills it from the URL query only while it is null or empty.
     */
    private String pageId = "";

    private Fragment fragment;

    private String pageUrl;

    private String title = "";

    private boolean showSearch = false;

    private boolean showVoiceAssistant = false;

    private String pageCbasPrefix = "";

    private boolean fullScreen;

    private TitleBarStruct titleStruct;

    /**
     * Nothing in this class sets this back to false. Once a fragment is attached, onForeground
     * starts no further loads.
     */
    private boolean dslAttached = false;

    private boolean inBackground;

    /**
     * This is volatile because the pool thread writes it (in createDslPageFromUrl and loadDslPage)
     * while onForeground reads it on the UI side.
     */
    private volatile boolean dslLoading = false;

    public KamisCommonPage(@NonNull Context context) {
        super(context);
    }

    public KamisCommonPage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KamisCommonPage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int OnNotifyProcess(String content) {
        return 0;
    }

    @Override
    public boolean getBottomVisiable() {
        HXLog.logLogger().i(TAG, "getBottomVisiable");
        return false;
    }

    @Override
    public void onComponentContainerRemove() {
        UiFrameUtils.handleContainerRemove(this);
    }

    @Override
    public void lock() {
        HXLog.logLogger().i(TAG, "lock");
    }

    @Override
    public void onActivity() {
        HXLog.logLogger().i(TAG, "onActivity");
    }

    @Override
    public void onBackground() {
        inBackground = true;
    }

    @Override
    public void onComponentContainerForeground() {
        setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.white_000000_FFFFFF));
    }

    @Override
    public void onForeground() {
        inBackground = false;
        // The host fragment is looked up once and kept. If it was null at that point, later
        // foregrounds try again.
        if (fragment == null) {
            fragment = UIFrameUtils.getCurrentFragment(getContext());
        }

        if (!dslAttached && !dslLoading) {
            // Runs on every foreground until a fragment is attached, unless a load is still in
            // progress, so a failed load is retried each time the page returns.
            createDslPage(pageUrl);
        }
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        HXLog.logLogger().i(TAG, "onMenuItemSelected");
        return false;
    }

    @Override
    @Nullable
    public TitleBarStruct getTitleStruct() {
        // The title bar is built only on the first call. Parameters parsed after that point do not
        // change it.
        if (titleStruct == null) {
            titleStruct = new TitleBarStruct();
            if (fullScreen) {
                titleStruct.setTitleBarVisible(false);
            } else {
                titleStruct.setTitle(title);
                // The view is inflated with a null root, so it is not attached here; it becomes
                // the title bar's right view.
                ViewSearch search = (ViewSearch) LayoutInflater.from(getContext()).inflate(R.layout.view_title_search,null, false);
                search.setCbasobjPrefix(pageCbasPrefix);
                if (!showVoiceAssistant) {
                    search.setHideVoiceAssistant(View.GONE);
                }
                if (!showSearch) {
                    search.setSearchViewVisibility(View.GONE);
                }
                titleStruct.setRightView(search);
            }
        }
        return titleStruct;
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {
        HXLog.logLogger().i(TAG, "onRemove");
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public void parseRuntimeParam(@NonNull EQParam param) {
        // A null value returns early and keeps every field as it was, so onForeground may still
        // find an empty pageUrl.
        if (param.getValue() == null) {
            HXLog.hummerLogger().e(TAG, "empty url,don't render hummer page");
            return;
        }

        // 19：参数值即页面url；277：参数值为MDataModel
        if (param.getValueType() == 19) {
            pageUrl = param.getValue().toString();
        } else if (param.getValueType() == 277) {
            // Value type 277 is assumed to carry an MDataModel; any other type leaves all fields
            // untouched.
            MDataModel mDataModel = (MDataModel) param.getValue();
            pageUrl = mDataModel.url;
            title = mDataModel.title;
            // Boolean.parseBoolean is true only for "true" in any letter case. A missing or null
            // entry gives false.
            showSearch = Boolean.parseBoolean((String) mDataModel.getMoreParams().get("showSearch"));
            showVoiceAssistant = Boolean.parseBoolean((String) mDataModel.getMoreParams().get("showVoiceAssistant"));
            // A missing key sets pageCbasPrefix or pageId to null rather than keeping the earlier
            // "".
            pageCbasPrefix = (String) mDataModel.getMoreParams().get("pageCbasPrefix");
            fullScreen = Boolean.parseBoolean((String) mDataModel.getMoreParams().get("fullScreen"));
            pageId = (String) mDataModel.getMoreParams().get("pageId");
        }
    }

    private void createDslPage(@NonNull String url) {
        // The local branch ignores url. The HTTP branch checks pageUrl but loads url, and
        // onForeground passes the same value for both. If neither branch applies, dslLoading stays
        // false and the next foreground tries again.
        if (pageId != null && HxNativeWebEngineInitializaor.getInstance().isBusinessAvailable(pageId)) {
            HXLog.logLogger().i(TAG, "create dsl page from local file,pageId={}", pageId);
            // dslLoading is set before the asynchronous work starts, so a second onForeground that
            // arrives during the load does not start another one.
            dslLoading = true;
            createDslPageFromLocal();
        } else if (!TextUtils.isEmpty(pageUrl)) {
            HXLog.logLogger().i(TAG, "create dsl page from http url, url={}", pageUrl);
            dslLoading = true;
            createDslPageFromUrl(url);
        }
    }

    private void createDslPageFromUrl(@NonNull String url) {
        // A RuntimeException on the pool thread clears dslLoading, so the next foreground retries,
        // and is then rethrown.
        HexinThreadPool.execute3(() -> {
            try {
                loadDslPage(url);
            } catch (RuntimeException e) {
                dslLoading = false;
                throw e;
            }
        });
    }

    private void createDslPageFromLocal() {
        // The result arrives in onLocalDslPageCreated, which checks the result code before
        // attaching.
        DSLRenderProvider.Companion.getDslRenderApi().createDslPageFragment(
                pageId,
                this::onLocalDslPageCreated,
                null,
                HxNativeWebEngineInitializaor.getInstance().getEngine());
    }

    /**
     * http请求DSL配置
     */
    @WorkerThread
    private String fetchDslJson(@NonNull String url) {
        // The request blocks until the body is read. loadDslPage treats a null result as a
        // failure.
        return OkHttpUtils.get().url(url).build(HttpService.getOkhttpTcpDnsService()).executeForString();
    }

    private void addDslPageFragment(DslPageFragment dslFragment, String msg) {
        // Clearing dslLoading before any early return means every outcome allows a later retry.
        dslLoading = false;
        // A result arriving while the page is backgrounded is discarded. dslAttached stays false,
        // so the next onForeground loads the page again.
        if (inBackground) {
            HXLog.logLogger().w(TAG, "page is onBackground when addDslPageFragment,don't attach dslFragment");
            return;
        }

        // With no fragment or no host fragment, the failure is only logged. A retry waits for the
        // next foreground.
        if (dslFragment != null && fragment != null) {
            // commitAllowingStateLoss lets the commit go ahead even after the host has saved its
            // state.
            fragment.getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.dsl_root_container, dslFragment)
                    .commitAllowingStateLoss();
            dslAttached = true;
        } else {
            HXLog.logLogger().e(TAG, "create dsl page failed,msg={}", msg);
        }
    }

    /**
     * The result code is not checked here, unlike the local path. Attachment depends only on a
     * non-null fragment and host.
     */
    private void onDslPageLoaded(DslPageFragment dslFragment, ResultCode code, String msg) {
        addDslPageFragment(dslFragment, msg);
    }

    /**
     * Splits the query on "&" and then on the first "=". For "?pageId=a%20b&x&y=" the map is
     * {pageId:"a b", x:null, y:null}. A pair without "=" keeps its raw, undecoded text as the key,
     * and so does a pair starting with "=". A malformed URL logs the error and returns null; a URL
     * without a query returns an empty map.
     */
    @Nullable
    public static Map<String, String> getQueryParams(String urlString) {
        try {
            URL url = new URL(urlString);
            Map<String, String> paramsMap = new HashMap<>();
            String queryString = url.getQuery();
            if (queryString != null && !queryString.isEmpty()) {
                String[] paramPairs = queryString.split("&");
                for (String paramPair : paramPairs) {
                    int idx = paramPair.indexOf("=");
                    String key = idx > 0 ? URLDecoder.decode(paramPair.substring(0, idx), "UTF-8") : paramPair;
                    String value = idx > 0 && paramPair.length() > idx + 1 ? URLDecoder.decode(paramPair.substring(idx + 1), "UTF-8") : null;
                    // A repeated key keeps the value from its last occurrence.
                    paramsMap.put(key, value);
                }
            }

            return paramsMap;
        } catch (Exception e) {
            HXLog.logLogger().e(TAG, "getQueryParams error,stack =" + Log.getStackTraceString(e));
            return null;
        }
    }

    /**
     * Runs on the main thread; the result is delivered to onDslPageLoaded.
     */
    private void createDslPageWithParams(String pageId, String dslJson, Map<String, String> paramsMap) {
        DSLRenderProvider.Companion.getDslRenderApi().createDslPageFragment(
                pageId,
                dslJson,
                this::onDslPageLoaded,
                paramsMap,
                System.currentTimeMillis()
        );
    }

    private void loadDslPage(String url) {
        String dslJson = fetchDslJson(url);
        Map<String, String> mapParams = getQueryParams(url);
        // A pageId from the runtime parameter takes precedence; the query value is used only when
        // none was set.
        if (TextUtils.isEmpty(pageId) && mapParams != null) {
            pageId = mapParams.get("pageId");
        }
        HXLog.logLogger().i(TAG, "dslJson={},pageId={}", dslJson, pageId);
        // The copy fixes the value handed to the main-thread task, so a later change to the field
        // cannot alter it.
        String localPageId = pageId;
        if (localPageId != null && dslJson != null) {
            // The fragment is created on the main thread, while the fetch above stays on the pool
            // thread.
            GlobalHandler.postToMain(() -> createDslPageWithParams(localPageId, dslJson, mapParams));
        } else {
            HXLog.logLogger().e(TAG, "wrong params: dslJson={},pageId={}", dslJson, pageId);
            dslLoading = false;
        }
    }

    private void onLocalDslPageCreated(DslPageFragment dslFragment, ResultCode code, String msg) {
        // Attachment here requires both a non-null fragment and CODE_SUCCESS. Any other result
        // only clears dslLoading and logs.
        if (dslFragment != null && code == ResultCode.CODE_SUCCESS) {
            HXLog.logLogger().i(TAG, "create dsl page success,pageId={}", pageId);

            addDslPageFragment(dslFragment, msg);
        } else {
            dslLoading = false;
            HXLog.logLogger().e(TAG, "create dsl page failed,msg={}", msg);
        }
    }

    @Override
    public String onComponentCreateCbasId(String originCbas) {
        // The prefix is returned whatever originCbas holds, and may be null after
        // parseRuntimeParam.
        return pageCbasPrefix;
    }

    @Override
    public void unlock() {
        HXLog.logLogger().i(TAG, "unlock");
    }

}
