/*
 * Hosts a Hummer page for debugging inside a LinearLayout driven by the app's component framework.
 * The HummerLayout child is found when inflation finishes. The renderer is built lazily by the
 * first parseRuntimeParam call that carries a non-null value, and that value's string form becomes
 * the render URL. Background, foreground and removal are forwarded to the renderer as pause,
 * resume and destroy, each behind a null check because a parameter may not have arrived yet. Most
 * other framework callbacks are empty or return fixed defaults.
 */
package com.evtanix.android.dsl.hummer.core.debug;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hummer.core.util.DebugUtil;
import com.didi.hummer.register.HummerRegister$$ifind_module;
import com.didi.hummer.render.style.HummerLayout;
import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.dsl.hummer.core.layout.HummerLayoutRender;
import com.evtanix.form.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;

import java.util.Objects;

/**
 * 用于调试Hummer页面
 */
public class HummerDebugPage extends LinearLayout implements ComponentContainer, Component {

    private static final String LOG_TAG = "HummerDebugPage";
    /**
     * Hummer页面容器
     */
    private HummerLayout layout;
    /**
     * Stays null until parseRuntimeParam gets a non-null value; after that it is never reassigned,
     * so later parameters cannot replace the page.
     */
    private HummerLayoutRender layoutRender;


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
        return null;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionbar) {

    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Throws NullPointerException during inflation if the layout has no view with this id, so
        // a bad layout fails here and not at render time.
        Objects.requireNonNull(layout = (HummerLayout) findViewById(com.fennevex.R.id.hummer_layout));
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {
        HXLog.hummerLogger().i(LOG_TAG, "onBackground");
        if (layoutRender != null) {
            layoutRender.onPause();
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onForeground() {
        HXLog.hummerLogger().i(LOG_TAG, "onForeground");
        if (layoutRender != null) {
            layoutRender.onResume();
        }
    }

    @Override
    public void onRemove() {
        HXLog.hummerLogger().i(LOG_TAG, "onRemove");
        if (layoutRender != null) {
            layoutRender.onDestroy();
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
        // The skin color is read again on every return to the foreground, not once at creation.
        setBackgroundColor(ThemeManager.getSkinColor(getContext(), R.color.white_000000_FFFFFF));
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void parseRuntimeParam(@NonNull EQParam param) {
        // A missing value is logged and ignored, leaving the page blank with no renderer.
        if (param.getValue() == null) {
            HXLog.hummerLogger().e(LOG_TAG, "empty url,don't render hummer page");
            return;
        }
        String url = param.getValue().toString();
        // Only the first usable parameter builds the renderer; a second call with another URL does
        // nothing because layoutRender is already set.
        if (layoutRender == null) {
            layoutRender = new HummerLayoutRender("debug", layout, getContext());
            DebugUtil.b(true);
            layoutRender.setRenderUrl(url);
            // Registration is done on the new renderer's context before the callback is attached
            // and render is called.
            HummerRegister$$ifind_module.register(layoutRender.getHummerContext());
            layoutRender.setRenderCallback(new HummerLayoutRender.RenderCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {
                    // Errors are only logged and onSuccess is empty, so neither outcome shows on
                    // screen.
                    Log.e(LOG_TAG, "error:" + e.getMessage());
                }
            });
            layoutRender.render("url");
        }
    }

    public HummerDebugPage(Context context) {
        super(context);
    }

    public HummerDebugPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HummerDebugPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
