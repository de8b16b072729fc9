/*
 * Shows a Hummer page full screen with the title bar hidden. parseRuntimeParam reads an
 * MDataModel, records whether the status bar should be hidden, and passes the URL and extra
 * parameters to renderLayout. renderLayout builds the renderer, sets the parameters on the JS
 * global Hummer as pageInfo, and renders once. Pause and resume go to the renderer, and pages that
 * hide the status bar refresh it on each visibility change. Removal destroys the renderer later
 * through GlobalHandler.
 */
package com.evtanix.android.dsl.hummer.core.layout;

import android.app.ActionBar;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hummer.register.HummerRegister$$ifind_module;
import com.didi.hummer.render.style.HummerLayout;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.form.R;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.model.MDataModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 不带标题栏的Hummer全屏页面，其余使用方式跟其他页面一样
 */
public class HummerFullScreenPage extends LinearLayout implements ComponentContainer, Component {

    private static final String LOG_TAG = "HummerFullScreenPage";
    /**
     * Hummer页面容器
     */
    private HummerLayout layout;
    /**
     * Only renderLayout creates this, so it stays null until an MDataModel value arrives; that is
     * why every lifecycle callback checks it.
     */
    private HummerLayoutRender layoutRender;

    /* 是否已渲染(渲染后就不用再次渲染) */
    private boolean rendered;

    /**
     * Becomes true only when the model's "hideStatusBar" entry is exactly "1".
     */
    private boolean statusBarHidden;


    @Override
    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Nullable
    @Override
    public TitleBarStruct getTitleStruct() {
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setTitleBarVisible(false);
        return titleBarStruct;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionbar) {

    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        layout = (HummerLayout) findViewById(com.fennevex.R.id.hummer_layout);
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {
        if (layoutRender != null) {
            layoutRender.onPause();
        }

        if (statusBarHidden) {
            MiddlewareProxy.refreshStatusBar();
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onForeground() {
        if (layoutRender != null) {
            layoutRender.onResume();
        }

        if (statusBarHidden) {
            MiddlewareProxy.refreshStatusBar();
        }
    }

    @Override
    public void onRemove() {
        if (layoutRender != null) {
            // Destruction is queued on GlobalHandler instead of run inline, so it happens after
            // onRemove returns.
            GlobalHandler.post(new Runnable() {
                @Override
                public void run() {
                    releaseRender();
                }
            });
        }
    }

    @Override
    public void unlock() {

    }

    @Override
    public void lock() {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerForeground() {
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.white_000000_FFFFFF));
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        Object value = param.getValue();
        // Values other than MDataModel are ignored without logging, and nothing renders.
        if (value instanceof MDataModel) {
            MDataModel model = (MDataModel) value;
            Map<String, String> params = model.getMoreParams();
            // An absent or empty entry keeps the previous flag, and any other non-empty value such
            // as "true" clears it. This also runs when the page was already rendered.
            if (params.containsKey("hideStatusBar") && !TextUtils.isEmpty(params.get("hideStatusBar"))) {
                statusBarHidden = Objects.requireNonNull(params.get("hideStatusBar")).equals("1");
            }
            renderLayout(model.url, params);
        }
    }

    public HummerFullScreenPage(Context context) {
        super(context);
    }

    public HummerFullScreenPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HummerFullScreenPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the last slash-separated segment, cut at its first ".js": "a/b/page.js" gives
     * "page", and "a/b/" gives "b" because split drops trailing empty strings. Input with no slash
     * comes back unchanged, so "page.js" keeps its extension.
     */
    @NonNull
    private String extractFileName(@NonNull String url) {
        String fileName = url;
        if (url.contains("/")) {
            String[] nameBySlash = url.split("/");
            fileName = nameBySlash[nameBySlash.length - 1];
            if (fileName.contains(".js"))
                fileName = fileName.split("\\.js")[0];
        }
        return fileName;
    }

    /**
     * Needs no null check because onRemove posts this only when layoutRender is set.
     */
    private void releaseRender() {
        layoutRender.onDestroy();
    }

    private void renderLayout(@Nullable String url, Map<String, String> params) throws NullPointerException {
        // Makes rendering one-shot per instance; later parameters only log a warning.
        if (rendered) {
            HXLog.hummerLogger().w(LOG_TAG, "hummer layout has already rend");
            return;
        }
        // A null URL throws NullPointerException here, before any renderer exists.
        String fileName = extractFileName(Objects.requireNonNull(url));
        layoutRender = new HummerLayoutRender(fileName, layout, getContext());
        HummerRegister$$ifind_module.register(layoutRender.getHummerContext());
        injectPageInfo(params);
        // The choice depends only on a slash. "a/page.js" also sets the render URL and adds the
        // "url" argument, while a bare "page" renders with only "file" and "assets".
        if (url.contains("/")) {
            layoutRender.setRenderUrl(url);
            layoutRender.render("file", "assets", "url");
        } else {
            layoutRender.render("file", "assets");
        }
        rendered = true;
    }

    /**
     * 向JS代码注入渲染页面的信息
     *
     * @param params 网址参数
     */
    private void injectPageInfo(@NonNull Map<String, String> params) {
        // The parameters sit under "params", so the JS side reads them as pageInfo.params.
        Map<String, Object> pageInfo = new HashMap<>();
        pageInfo.put("params", params);
        if (layoutRender != null) {
            layoutRender.getHummerContext().r().getJSValue("Hummer").set("pageInfo", pageInfo);
        }
    }
}
