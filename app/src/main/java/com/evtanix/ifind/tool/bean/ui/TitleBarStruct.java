/*
 * Describes a title bar's look and behaviour: visibility flags for the bar and its left, middle
 * and right areas, custom views, title text, two right-side image slots with click listeners, back
 * colour, style and type. from and createTitleBarBean convert between this struct and TitleBarBean
 * but copy only the title, the three views and four visibility flags. Fields outside that set keep
 * their constructor defaults in from and are dropped by createTitleBarBean. Both constructors
 * apply the same defaults; the int one then overwrites titlebarStyle.
 */
package com.evtanix.ifind.tool.bean.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.b2c.android.futures.router_core.supportbean.TitleBarBean;

public class TitleBarStruct {
    /**
     * PatchProxy.proxy consults this hook in from, createTitleBarBean and setRightImageViewRes; a
     * supported result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private int backColor;
    private boolean isRightViewWrap;
    private boolean isTitleBarLeftCloseVisible;
    private boolean isTitleBarLeftLayoutLayoutParamsWidthWRAPCONTENT;
    private boolean isTitleBarLeftVisible;
    private boolean isTitleBarMiddleVisible;
    private boolean isTitleBarRightVisible;
    private boolean isTitleBarVisible;
    private View mLeftView;
    private View mMiddleView;
    private View mRightView;
    private String mTitle;
    private View mTitleBar;
    private View.OnClickListener onBackActionOnTopListener;
    /**
     * Two-slot arrays, one slot per right-side image; they start as null listeners and -1
     * resources.
     */
    private View.OnClickListener[] rightImageViewClickListener;
    private int[] rightImageViewRes;
    private String rightTextView;
    private View.OnClickListener rightTextViewClickListener;
    /**
     * Codes for titlebarStyle; the no-argument constructor sets 0, which is STYLE_NORMAL.
     */
    public static final int STYLE_NORMAL = 0;
    public static final int STYLE_TAB = 1;
    private int titlebarStyle;

    /**
     * Codes for titleBarType; both constructors start at 0, which is TITLE_BAR_OLD_RED.
     */
    public static final int TITLE_BAR_OLD_RED = 0;
    public static final int TITLE_BAR_NEW_RED = 1;
    public static final int TITLE_BAR_NEW_WHITE = 2;
    private int titleBarType;

    public TitleBarStruct() {
        this.mLeftView = null;
        this.mMiddleView = null;
        this.mRightView = null;
        this.mTitleBar = null;
        this.isTitleBarVisible = true;
        this.isTitleBarLeftVisible = true;
        this.isTitleBarLeftLayoutLayoutParamsWidthWRAPCONTENT = false;
        this.isTitleBarMiddleVisible = true;
        this.isTitleBarRightVisible = true;
        this.isTitleBarLeftCloseVisible = false;
        this.backColor = -1;
        // Each instance gets its own two-slot arrays; the getters hand out these same arrays, so a
        // caller that edits one changes this struct.
        this.rightImageViewRes = new int[]{-1, -1};
        this.rightTextView = null;
        this.rightImageViewClickListener = new View.OnClickListener[]{null, null};
        this.rightTextViewClickListener = null;
        this.onBackActionOnTopListener = null;
        this.mTitle = null;
        this.titlebarStyle = 0;
        this.titleBarType = 0;
    }

    public static TitleBarStruct from(TitleBarBean titleBarBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{titleBarBean}, null, changeQuickRedirect, true, 84772, new Class[]{TitleBarBean.class}, TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        // A null bean gives a null struct rather than a struct with defaults.
        if (titleBarBean == null) {
            return null;
        }
        // e.g. a bean with visible true, title "News" and rightVisible false gives a struct with
        // those values, while backColor stays -1, the type 0 and both image slots empty.
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setTitleBarVisible(titleBarBean.isVisible());
        titleBarStruct.setTitle(titleBarBean.getTitle());
        titleBarStruct.setRightView(titleBarBean.getRightView());
        titleBarStruct.setLeftView(titleBarBean.getLeftView());
        titleBarStruct.setMiddleView(titleBarBean.getCenterView());
        titleBarStruct.setTitleBarLeftVisible(titleBarBean.isLeftVisible());
        titleBarStruct.setTitleBarRightVisible(titleBarBean.isRightVisible());
        titleBarStruct.setTitleBarMiddleVisible(titleBarBean.isCenterVisible());
        return titleBarStruct;
    }

    public TitleBarBean createTitleBarBean() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84773, new Class[0], TitleBarBean.class);
        if (result.isSupported) {
            return (TitleBarBean) result.result;
        }
        // Carries back only the eight properties that from reads; listeners, image resources, back
        // colour, left-close and wrap flags, type and style are lost, so
        // from(createTitleBarBean()) does not restore them.
        TitleBarBean titleBarBean = new TitleBarBean();
        titleBarBean.setVisible(isTitleBarVisible());
        titleBarBean.setTitle(getTitle());
        titleBarBean.setRightView(getRightView());
        titleBarBean.setLeftView(getLeftView());
        titleBarBean.setCenterView(getMiddleView());
        titleBarBean.setLeftVisible(isTitleBarLeftVisible());
        titleBarBean.setRightVisible(isTitleBarRightVisible());
        titleBarBean.setCenterVisible(isTitleBarMiddleVisible());
        return titleBarBean;
    }

    public int getBackColor() {
        return this.backColor;
    }

    public View getLeftView() {
        return this.mLeftView;
    }

    public View getMiddleView() {
        return this.mMiddleView;
    }

    public View.OnClickListener getOnBackActionOnTopListener() {
        return this.onBackActionOnTopListener;
    }

    public View.OnClickListener[] getRightImageViewClickListener() {
        return this.rightImageViewClickListener;
    }

    public int[] getRightImageViewRes() {
        return this.rightImageViewRes;
    }

    public String getRightTextView() {
        return this.rightTextView;
    }

    public View.OnClickListener getRightTextViewClickListener() {
        return this.rightTextViewClickListener;
    }

    public View getRightView() {
        return this.mRightView;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public int getTitleBarType() {
        return this.titleBarType;
    }

    public View getmTitleBar() {
        return this.mTitleBar;
    }

    public boolean isRightViewWrap() {
        return this.isRightViewWrap;
    }

    public boolean isTitleBarLeftCloseVisible() {
        return this.isTitleBarLeftCloseVisible;
    }

    public boolean isTitleBarLeftLayoutLayoutParamsWidthWRAPCONTENT() {
        return this.isTitleBarLeftLayoutLayoutParamsWidthWRAPCONTENT;
    }

    public boolean isTitleBarLeftVisible() {
        return this.isTitleBarLeftVisible;
    }

    public boolean isTitleBarMiddleVisible() {
        return this.isTitleBarMiddleVisible;
    }

    public boolean isTitleBarRightVisible() {
        return this.isTitleBarRightVisible;
    }

    public boolean isTitleBarVisible() {
        return this.isTitleBarVisible;
    }

    public void setBackColor(int backColor) {
        this.backColor = backColor;
    }

    public void setLeftView(View view) {
        this.mLeftView = view;
    }

    public void setMiddleView(View view) {
        this.mMiddleView = view;
    }

    public void setOnBackActionOnTopListener(View.OnClickListener onClickListener) {
        this.onBackActionOnTopListener = onClickListener;
    }

    public void setRightImageViewClickListener(Object... listeners) {
        // Copies at most the first two arguments into slots 0 and 1, ignores the rest and leaves a
        // slot untouched when fewer are passed. Each argument is cast to View.OnClickListener: a
        // null is stored, and any other object type throws ClassCastException.
        for (int i = 0; i < listeners.length; i++) {
            if (i < 2) {
                this.rightImageViewClickListener[i] = (View.OnClickListener) listeners[i];
            }
        }
    }

    public void setRightImageViewRes(Object... rightViewRes) {
        if (PatchProxy.proxy(new Object[]{rightViewRes}, this, changeQuickRedirect, false, 84771, new Class[]{Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Same two-slot rule, but each argument is cast to Integer and unboxed, so a null throws
        // NullPointerException and a non-Integer throws ClassCastException; e.g. passing a, b and
        // c stores a and b and drops c, and a single argument changes only slot 0.
        for (int i = 0; i < rightViewRes.length; i++) {
            if (i < 2) {
                this.rightImageViewRes[i] = ((Integer) rightViewRes[i]).intValue();
            }
        }
    }

    public void setRightTextView(String rightTextView) {
        this.rightTextView = rightTextView;
    }

    public void setRightTextViewClickListener(View.OnClickListener onClickListener) {
        this.rightTextViewClickListener = onClickListener;
    }

    public void setRightView(View view) {
        this.mRightView = view;
    }

    public void setRightViewWrap(boolean rightViewWrap) {
        this.isRightViewWrap = rightViewWrap;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setTitleBarLeftCloseVisible(boolean visible) {
        this.isTitleBarLeftCloseVisible = visible;
    }

    public void setTitleBarLeftLayoutLayoutParamsWidthWRAPCONTENT(boolean wrapContent) {
        this.isTitleBarLeftLayoutLayoutParamsWidthWRAPCONTENT = wrapContent;
    }

    public void setTitleBarLeftVisible(boolean visible) {
        this.isTitleBarLeftVisible = visible;
    }

    public void setTitleBarMiddleVisible(boolean visible) {
        this.isTitleBarMiddleVisible = visible;
    }

    public void setTitleBarRightVisible(boolean visible) {
        this.isTitleBarRightVisible = visible;
    }

    public void setTitleBarType(int titleBarType) {
        this.titleBarType = titleBarType;
    }

    public void setTitleBarVisible(boolean visible) {
        this.isTitleBarVisible = visible;
    }

    public void setmTitleBar(View view) {
        this.mTitleBar = view;
    }

    public TitleBarStruct(int titlebarStyle) {
        this.mLeftView = null;
        this.mMiddleView = null;
        this.mRightView = null;
        this.mTitleBar = null;
        this.isTitleBarVisible = true;
        this.isTitleBarLeftVisible = true;
        this.isTitleBarLeftLayoutLayoutParamsWidthWRAPCONTENT = false;
        this.isTitleBarMiddleVisible = true;
        this.isTitleBarRightVisible = true;
        this.isTitleBarLeftCloseVisible = false;
        this.backColor = -1;
        this.rightImageViewRes = new int[]{-1, -1};
        this.rightTextView = null;
        this.rightImageViewClickListener = new View.OnClickListener[]{null, null};
        this.rightTextViewClickListener = null;
        this.onBackActionOnTopListener = null;
        this.mTitle = null;
        this.titlebarStyle = 0;
        this.titleBarType = 0;
        // After the shared defaults the argument replaces titlebarStyle, e.g. STYLE_TAB gives 1.
        this.titlebarStyle = titlebarStyle;
    }
}
