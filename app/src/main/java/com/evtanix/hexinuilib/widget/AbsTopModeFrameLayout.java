/*
 * Hosts a scroll view with id main_scroller plus a top view and button that belong to its
 * pulled-up state. After inflation it finds that scroll view, fails at once if it is missing, and
 * then calls initTopView and initBtnView so the subclass can build the two views. showTopViewAndBt
 * toggles both views together and skips either one that is still null.
 */
package com.evtanix.hexinuilib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Objects;

/**
 * 含有闭合态和上拉态的容器
 */
public abstract class AbsTopModeFrameLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected View topView;//上拉态使用的view
    protected ImageView topButton;//上拉态使用的button
    protected AbstractScrollView scrollView;//用于上拉态和闭合态的切换

    public AbsTopModeFrameLayout(Context context) {
        super(context);
    }

    public AbsTopModeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsTopModeFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract void initTheme();

    public abstract void initTopView();

    public abstract void initBtnView();

    /**
     * 获取上拉态view
     */
    public View getTopView() {
        return topView;
    }

    /**
     * 初始化上拉态view以及上拉中间按钮
     */
    public void initTopViewAndBt() {
        // When PatchProxy reports the call as supported, the redirected code replaces the whole
        // body and the method returns at once; the same guard opens most methods below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57722, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        scrollView = findViewById(R.id.main_scroller);
        // Throws NullPointerException with this message when the layout has no main_scroller view,
        // before either subclass hook runs.
        Objects.requireNonNull(scrollView, "AbsTopModeFrameLayout Must contain one AbstractScrollView");
        initTopView();
        initBtnView();
    }

    /**
     * Runs after the children are inflated, so findViewById can already see main_scroller.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57721, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initTopViewAndBt();
    }

    /**
     * 显示或者隐藏上拉态view以及顶部按钮
     */
    public void showTopViewAndBt(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 57723, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 0 is VISIBLE and 4 is INVISIBLE, so hidden views keep their layout space; the button
        // icon is resolved again from the day theme on every call.
        int i = isShow ? 0 : 4;
        if (this.topButton != null) {
            this.topButton.setImageResource(HxThemeManager.resolveDayKey(getContext(), R.drawable.drawable_topbt));
            this.topButton.setVisibility(i);
        }
        if (this.topView != null) {
            this.topView.setVisibility(i);
        }
    }
}
