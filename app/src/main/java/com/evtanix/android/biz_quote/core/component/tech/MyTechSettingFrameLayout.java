/*
 * Wraps the settings scroll view in a frame and overlays a header strip at its top that stays
 * hidden until the scroll view asks for it. After inflation the frame finds its
 * MyTechSettingOutScrollView child, inflates the header and adds it as the last child. The scroll
 * view's showTopView and dismissTopView then reach showTopView here through getParent.
 */
package com.evtanix.android.biz_quote.core.component.tech;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Objects;

public class MyTechSettingFrameLayout extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 锁定位置的 headview
     */
    private View topView;

    public MyTechSettingFrameLayout(Context context) {
        super(context);
    }

    public MyTechSettingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTechSettingFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12915, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Inflation fails with a NullPointerException if no child has id mytechScroll, and the
        // cast fails if that child is another view type.
        MyTechSettingOutScrollView scrollView = (MyTechSettingOutScrollView) findViewById(R.id.mytechScroll);
        Objects.requireNonNull(scrollView,
                "MyTechSettingFrameLayout Must contain one MyTechSettingOutScrollView");
        int halfHeadHeightPx = getResources().getDimensionPixelSize(R.dimen.dragablelist_header_height_half);
        //加载mTopView
        topView = LayoutInflater.from(getContext()).inflate(R.layout.view_mytech_setting_tablehead_unit, null);
        Objects.requireNonNull(topView, "mTopView is null");
        topView.setBackgroundColor(ThemeManager.getThemeColor(getContext(), R.color.white_FFFFFF_191919));
        topView.bringToFront();
        // INVISIBLE keeps the strip measured and laid out, so showing it only changes whether it
        // is drawn.
        topView.setVisibility(View.INVISIBLE);
        // The header was inflated without a parent, so its size is set here: full width, half the
        // header height, pinned to the top.
        LayoutParams topViewLp = new LayoutParams(LayoutParams.MATCH_PARENT, halfHeadHeightPx, Gravity.TOP);
        //添加mTopView
        addView(topView, topViewLp);
    }

    public void showTopView(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12916, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int visibility = isShow ? View.VISIBLE : View.INVISIBLE;
        // topView is null until onFinishInflate has run, so earlier calls do nothing.
        if (topView != null) {
            topView.setVisibility(visibility);
        }
    }
}
