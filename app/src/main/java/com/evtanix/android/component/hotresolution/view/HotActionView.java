/*
 * Shows a mood line above a four-segment state bar and highlights one segment according to the
 * model's sign. onFinishParamInflate inflates the layout into this view and caches the mood text
 * and the four segment views and labels. upDateView and upDataActionView use those cached fields,
 * so the inflation has to happen first. For a sign from 1 to 4, the matching segment gets its
 * checked background and dark text, and the other three get unchecked backgrounds and gray text.
 */
package com.evtanix.android.component.hotresolution.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtanix.android.moneyshot.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.android.widget.ParameterLayoutView;
import com.evtanix.retrofit.bean.hotdepthresolution.HotActionModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 热点动向七彩条模块view
 */

public class HotActionView extends ParameterLayoutView {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView moodText;

    private TextView hazyText;
    private TextView splitText;
    private TextView briskText;
    private TextView fieryText;

    private View hazyView;
    private View splitView;
    private View briskView;
    private View fieryView;

    /**
     * Values that HotActionModel.getSign() is matched against; each one selects a single segment
     * to highlight.
     */
    private static final int STATE_HAZY = 1;            // 冰点
    private static final int STATE_SPLIT = 2;           // 分歧
    private static final int STATE_BRISK = 3;           // 升温
    private static final int STATE_FIERY = 4;           // 高潮

    public HotActionView(Context context) {
        super(context);
    }

    public HotActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Finds the children by id in the inflated layout. A custom layout has to contain these ids,
     * or the fields stay null.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25969, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        moodText = (TextView) findViewById(R.id.today_hot_mood);
        hazyView = findViewById(R.id.hot_hazy_view);
        splitView = findViewById(R.id.hot_split_view);
        briskView = findViewById(R.id.hot_brisk_view);
        fieryView = findViewById(R.id.hot_fiery_view);

        hazyText = (TextView) findViewById(R.id.hot_hazy_text);
        splitText = (TextView) findViewById(R.id.hot_split_text);
        briskText = (TextView) findViewById(R.id.hot_brisk_text);
        fieryText = (TextView) findViewById(R.id.hot_fiery_text);
    }

    @Override
    public void onFinishParamInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25968, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 未指定布局时使用默认布局
        if (paramLayoutId == -1) {
            // When no layout id was set, -1 remains, and it is replaced here by the default
            // layout.
            paramLayoutId = R.layout.view_hot_action;
        }
        // Inflates with this view as the root, so the layout's children are attached straight to
        // it.
        FrameLayout.inflate(getContext(), paramLayoutId, this);
        // Must come after inflation, because initViews searches the children that were just added.
        initViews();
    }

    /**
     * 热点情绪更新
     */
    public void upDateView(String hotMood) {
        if (PatchProxy.proxy(new Object[]{hotMood}, this, changeQuickRedirect, false, 25970, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Needs onFinishParamInflate to have run first; until then moodText is null.
        moodText.setText(hotMood);
    }

    /**
     * 七彩条状态变化
     */
    public void upDataActionView(HotActionModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 25971, new Class[]{HotActionModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null model leaves the bar as it was.
        if (model == null) {
            return;
        }
        int state = model.getSign();
        switch (state) {
            case STATE_HAZY:                // 冰点状态
                // The two end segments use drawables (left and right, each with a checked
                // version), while the middle two use plain colors. Each case resets all four
                // segments, so an earlier highlight does not remain. Text colors go through the
                // theme manager, but backgrounds come straight from resources.
                hazyView.setBackground(getResources().getDrawable(R.drawable.hot_action_left_checked));
                hazyText.setTextColor(CommonThemeManager.getColor(getContext(), R.color.style_font_black_dark));
                briskView.setBackgroundColor(getResources().getColor(R.color.hot_brisk_not_checked));
                briskText.setTextColor(CommonThemeManager.getColor(getContext(), R.color.style_font_gray));
                splitView.setBackgroundColor(getResources().getColor(R.color.hot_split_not_checked));
                splitText.setTextColor(CommonThemeManager.getColor(getContext(), R.color.style_font_gray));
                fieryView.setBackground(getResources().getDrawable(R.drawable.hot_action_right));
                fieryText.setTextColor(CommonThemeManager.getColor(getContext(), R.color.style_font_gray));
                break;
            case STATE_SPLIT:               // 分歧
                splitView.setBackgroundColor(getResources().getColor(R.color.hot_split_checked));
                splitText.setTextColor(CommonThemeManager.getColor(getContext(), R.color.style_font_black_dark));
                hazyView.setBackground(getResources().getDrawable(R.drawable.hot_action_left));
                hazyText.setTextColor(CommonThemeManager.getColor(getContext(), R.color.style_font_gray));
                briskView.setBackgroundColor(getResources().getColor(R.color.hot_brisk_not_checked));
                briskText.setTextColor(CommonThemeManager.getColor(getContext(), R.color.style_font_gray));
                fieryView.setBackground(getResources().getDrawable(R.drawable.hot_action_right));
                fieryText.setTextColor(CommonThemeManager.getColor(getContext(), R.color.style_font_gray));
                break;
            case STATE_BRISK:           // 升温
                briskView.setBackgroundColor(getResources().getColor(R.color.hot_brisk_checked));
                briskText.setTextColor(CommonThemeManager.getColor(getContext(), R.color.style_font_black_dark));
                hazyView.setBackground(getResources().getDrawable(R.drawable.hot_action_left));
                hazyText.setTextColor(CommonThemeManager.getColor(getContext(), R.color.style_font_gray));
                splitView.setBackgroundColor(getResources().getColor(R.color.hot_split_not_checked));
                splitText.setTextColor(CommonThemeManager.getColor(getContext(), R.color.style_font_gray));
                fieryView.setBackground(getResources().getDrawable(R.drawable.hot_action_right));
                fieryText.setTextColor(CommonThemeManager.getColor(getContext(), R.color.style_font_gray));
                break;
            case STATE_FIERY:           // 高潮
                fieryView.setBackground(getResources().getDrawable(R.drawable.hot_action_right_checked));
                fieryText.setTextColor(CommonThemeManager.getColor(getContext(), R.color.style_font_black_dark));
                hazyView.setBackground(getResources().getDrawable(R.drawable.hot_action_left));
                hazyText.setTextColor(CommonThemeManager.getColor(getContext(), R.color.style_font_gray));
                briskView.setBackgroundColor(getResources().getColor(R.color.hot_brisk_not_checked));
                briskText.setTextColor(CommonThemeManager.getColor(getContext(), R.color.style_font_gray));
                splitView.setBackgroundColor(getResources().getColor(R.color.hot_split_not_checked));
                splitText.setTextColor(CommonThemeManager.getColor(getContext(), R.color.style_font_gray));
                break;
            // A sign outside 1 to 4, including 0, changes nothing.
            default:
                break;
        }
    }


}
