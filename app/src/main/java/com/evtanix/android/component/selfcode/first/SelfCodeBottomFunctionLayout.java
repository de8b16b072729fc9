/*
 * Shows a dismissible bar that offers one jump to another frame. The frame passes an EQParam
 * through parseRuntimeParam, and bindFunctionParam reads a name, a target frame id, an optional
 * payload and an auth flag from its HashMap. When the name is non-empty and an id was parsed, the
 * bar shows the name; the close button hides it, and tapping the bar hides it, runs
 * MiddlewareProxy.checkAuth and, in the callback, logs a tracking event and executes a goto-frame
 * action. The ShadowDrawable background is rebuilt from the current skin colours on inflate, on
 * each foreground and on theme changes.
 */
package com.evtanix.android.component.selfcode.first;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.hexinuilib.component.view.ShadowDrawable;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.callback.MethodCallback;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

import org.jetbrains.annotations.Nullable;

public class SelfCodeBottomFunctionLayout extends LinearLayout implements Component, OnThemeChangeListener {
    private ImageView closeButton;
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout container;
    private TextView nameView;
    private ImageView iconView;
    /**
     * Keys read from the incoming parameter map; FUNCTION_JUMP_PARAM is also the key under which
     * the payload is handed to the target frame.
     */
    public static final String FUNCTION_NAME = "function_name";
    public static final String FUNCTION_JUMP_ID = "function_jump_id";
    public static final String FUNCTION_JUMP_PARAM = "function_jump_param";
    public static final String FUNCTION_JUMP_CHECK_IFIND_PERMISSION = "function_jump_check_ifind_permission";

    public SelfCodeBottomFunctionLayout(Context context) {
        this(context, null);
    }

    public SelfCodeBottomFunctionLayout(Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SelfCodeBottomFunctionLayout(Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Views are looked up only after inflation; until then container and the child views are
        // null, and setViewVisible and applyShadowBackground do nothing.
        container = this;
        closeButton = findViewById(com.evtanix.ifind.android.R.id.function_close);
        nameView = findViewById(com.evtanix.ifind.android.R.id.function_name);
        iconView = findViewById(com.evtanix.ifind.android.R.id.function_icon);
        applyShadowBackground();
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 31192, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call rebinds the click listeners, replacing those set by an earlier call.
        bindFunctionParam(eqParam);
    }

    @Override
    public int OnNotifyProcess(String content) {
        return 0;
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31191, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The theme listener is registered only while in the foreground, so the shadow is reapplied
        // here to pick up a theme change made in the background.
        ThemeManager.addThemeChangeListener(this);
        applyShadowBackground();
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ThemeManager.removeThemeChangeListener(this);
    }

    @Override
    public void onRemove() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    /**
     * 绑定跳转参数
     *
     * @param eqParam EQParam
     */
    private void bindFunctionParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 31193, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Starts true so that a map which passes the type check is judged only by the name/id test
        // further down; a null parameter or a non-HashMap value sets it false and hides the bar.
        boolean isValidParam = true;
        boolean checkIfindPermission = false;
        if (eqParam == null || false == (eqParam.getValue() instanceof HashMap)) {
            isValidParam = false;
        } else {
            HashMap paramMap = (HashMap) eqParam.getValue();
            String name = "";
            // -1 marks no usable id and is the value the validity check rejects, so a map that
            // carries -1 explicitly is treated as having no id.
            int id = -1;
            Object param = null;
            if (paramMap.containsKey(FUNCTION_NAME)) {
                Object res = paramMap.get(FUNCTION_NAME);
                if (res instanceof String) {
                    name = (String) res;
                }
            }
            if (paramMap.containsKey(FUNCTION_JUMP_ID)) {
                Object res = paramMap.get(FUNCTION_JUMP_ID);
                // The id may arrive as an Integer or as a String; for example, 5 gives 5, a String
                // is converted only when HexinUtils.isNumeric accepts it, and any other type, such
                // as a Long, leaves -1.
                if (res instanceof Integer) {
                    id = (int) res;
                }
                if (res instanceof String) {
                    String resStr = (String) res;
                    if (HexinUtils.isNumeric(resStr)) {
                        id = Integer.valueOf(resStr);
                    }
                }
            }
            if (paramMap.containsKey(FUNCTION_JUMP_PARAM)) {
                // The payload is kept as any Object, including null, and is forwarded only when
                // non-null.
                param = paramMap.get(FUNCTION_JUMP_PARAM);
            }
            if (paramMap.containsKey(FUNCTION_JUMP_CHECK_IFIND_PERMISSION)) {
                Object res = paramMap.get(FUNCTION_JUMP_CHECK_IFIND_PERMISSION);
                if (res instanceof Boolean) {
                    // Anything other than a Boolean, such as the string "true", leaves the auth
                    // flag false.
                    checkIfindPermission = (boolean) res;
                }
            }
            // For example, name "A" with id 3 is valid, while an empty name or a missing or
            // unparsable id is not, whatever the payload and auth flag.
            isValidParam = !TextUtils.isEmpty(name) && id != -1;
            if (isValidParam && container != null) {
                setViewVisible(container, true);
                if (nameView != null) {
                    nameView.setText(name);
                }
                if (closeButton != null) {
                    closeButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 31198, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            setViewVisible(container, false);
                        }

                    });
                }
                // Copies into final locals so the click listener and its nested callback capture
                // the values as they were at binding time.
                final boolean finalCheckIfindPermission = checkIfindPermission;
                final int finalId = id;
                final Object finalParam = param;
                container.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 31199, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The bar is hidden before the auth check starts; this code shows it again
                        // only on the next valid bind.
                        setViewVisible(container, false);
                        MiddlewareProxy.checkAuth(getContext(), finalCheckIfindPermission, new MethodCallback() {
                            @Override
                            public void onResult(@Nullable Object object) {
                                if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 31200, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Sends the fixed tracking key together with the target frame id.
                                MiddlewareProxy.sendCbasJump("fengxianjiankong.fanhuijiankong", finalId);

                                // Builds a goto-frame action to finalId; a payload, when present,
                                // is wrapped in a new HashMap under FUNCTION_JUMP_PARAM, so the
                                // target reads it with the same key.
                                EQAction eqAction = new EQGotoFrameAction(1, finalId);
                                if (finalParam != null) {
                                    HashMap params = new HashMap();
                                    params.put(FUNCTION_JUMP_PARAM, finalParam);
                                    EQParam eqParam = new EQGotoParam(171, params);
                                    eqAction.setParam(eqParam);
                                }
                                // The action runs against the Activity found from this view's
                                // Context.
                                MiddlewareProxy.executeAction(ActivityUtil.findActivity(getContext()), eqAction);
                            }
                        });
                    }
                });
            }
        }

        // Covers both the early null or non-map case and a map that failed the name/id test; for a
        // valid map, the branch above has already set visibility.
        if (!isValidParam) {
            setViewVisible(container, false);
        }
    }

    /**
     * 显示隐藏
     *
     * @param view      View
     * @param isVisible Boolean
     */
    private void setViewVisible(View view, Boolean isVisible) {
        if (PatchProxy.proxy(new Object[]{view, isVisible}, this, changeQuickRedirect, false, 31194, new Class[]{View.class, Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null view is ignored, which lets callers pass container before inflation.
        if (view != null) {
            if (isVisible) {
                view.setVisibility(VISIBLE);
            } else {
                view.setVisibility(GONE);
            }
        }
    }

    /**
     * 隐藏弹窗
     */
    public void dismiss() {
        // Only hides the bar; the listeners bound earlier stay attached, and the bar is shown
        // again only by the next valid parseRuntimeParam.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31195, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setViewVisible(container, false);
    }

    /**
     * Rebuilds the background so that the new skin colours appear.
     */
    @Override
    public void notifyThemeChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31196, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        applyShadowBackground();

    }

    private void applyShadowBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31197, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (container != null) {
            // Recreated on each call because both colours come from SkinManager's current skin;
            // the two dimensions are read from resources as pixel offsets.
            ShadowDrawable shadowDrawable = new ShadowDrawable(
                getResources().getDimensionPixelOffset(R.dimen.DP_4),
                getResources().getDimensionPixelOffset(R.dimen.DP_14));
            shadowDrawable.enableCustomColors();
            shadowDrawable.setShadowAndInnerColorWithAlpha(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_Grey2),
                    SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_B2_fg),
                    true);
            container.setBackground(shadowDrawable);
        }
    }

}
