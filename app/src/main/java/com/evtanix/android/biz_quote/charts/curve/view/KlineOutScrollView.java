/*
 * Scroll container that measures each child at an exact height: the display height minus the
 * status bar, title bar and bottom bar. This holds whatever height the parent offers or the child
 * asks for, while widths follow the normal ScrollView rules. getChildHeightSpecSize supplies that
 * height to both measure overrides and caches each bar height once it is nonzero. On API 16 and
 * below, touches are not intercepted while the view is at its top and cannot scroll down.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.middleware.MiddlewareProxy;
import com.landevex.res.DimensHelper;
import com.landevex.utils.UIFrameworkConfig;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class KlineOutScrollView extends ScrollView {

    /**
     * Direction passed to canScrollVertically; a positive value asks whether the content can still
     * scroll down.
     */
    public static final int POSITIVE = 1;

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached bar heights, where 0 means not yet looked up; a bar whose real height is 0 is
     * therefore queried again on every measure.
     */
    private int statusBarHeight = 0;
    private int titleBarHeight = 0;
    private int bottomBarHeight = 0;


    public KlineOutScrollView(Context context) {
        super(context);
    }

    public KlineOutScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KlineOutScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 获取子View高度值：屏幕值减去状态栏、底部栏和标题栏高度
     *
     * @return 子View高度值
     */
    private int getChildHeightSpecSize() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9289, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Each bar height is fetched only while its cache is 0. The display height is read fresh
        // on every call, so a new screen height is picked up while the cached bar values stay
        // fixed.
        if(statusBarHeight == 0) {
            statusBarHeight = UIFrameworkConfig.getStatusBarHeightForActivity(HexinApplication.getApplication(), MiddlewareProxy.getCurrentActivity());
        }
        if(titleBarHeight == 0) {
            titleBarHeight = DimensHelper.Companion.getDimensionPixelSize(R.dimen.titlebar_height);
        }
        if(bottomBarHeight == 0) {
            bottomBarHeight = DimensHelper.Companion.getDimensionPixelSize(com.evtanix.form.R.dimen.stock_bottom_height);
        }

        // Subtracts the three bars from the screen height. For example,
        // 1920 - 72 - 150 - 132 = 1566.
        return getResources().getDisplayMetrics().heightPixels - statusBarHeight - bottomBarHeight - titleBarHeight;
    }

    /**
     * 测量ScrollView下面的子View
     *
     * @param child             子View
     * @param parentWidthSpec   父View的宽度说明
     * @param parentHeightSpec  父View的高度说明
     */
    @Override
    public void measureChild(View child, int parentWidthSpec, int parentHeightSpec) {
        if (PatchProxy.proxy(new Object[]{child, new Integer(parentWidthSpec), new Integer(parentHeightSpec)}, this, changeQuickRedirect, false, 9287, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Width uses the standard rule with horizontal padding removed; for example, under an
        // EXACTLY 1080 parent spec with no padding, a match-parent child is measured at exactly
        // 1080.
        ViewGroup.LayoutParams params = child.getLayoutParams();
        // parentHeightSpec and the child's own requested height are ignored, and the child always
        // gets the computed height as EXACTLY.
        int childHeight = getChildHeightSpecSize();
        // 获取子父View水平维度的宽度参数值
        int childWidthSpec = ScrollView.getChildMeasureSpec(parentWidthSpec, getPaddingLeft() + getPaddingRight(), params.width);
        // 获取子父View垂直方向高度参数值
        int childHeightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
        // 子View重新设置尺寸
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * 测量ScrollView下子View和自身的参数,包含Margins参数
     *
     * @param child                    子View
     * @param parentWidthSpec          父View的宽度说明
     * @param widthUsed                水平方向已占用的宽度
     * @param parentHeightSpec         父View的高度说明
     * @param heightUsed               垂直方向已占用的高度
     */
    @Override
    public void measureChildWithMargins(View child, int parentWidthSpec, int widthUsed, int parentHeightSpec, int heightUsed) {
        if (PatchProxy.proxy(new Object[]{child, new Integer(parentWidthSpec), new Integer(widthUsed), new Integer(parentHeightSpec), new Integer(heightUsed)}, this, changeQuickRedirect, false, 9288, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast requires the child to carry MarginLayoutParams and throws ClassCastException
        // otherwise.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        int childHeight = getChildHeightSpecSize();
        // Horizontal margins and widthUsed are subtracted along with padding; for example, 1080
        // with 16 + 16 margins and no padding leaves 1048 for a match-parent child. Vertical
        // margins and heightUsed do not affect the height.
        int paddingVal = getPaddingLeft() + getPaddingRight() + params.leftMargin + params.rightMargin + widthUsed;
        // 获取子父View水平维度的宽度参数值
        int childwidthSpec = ScrollView.getChildMeasureSpec(parentWidthSpec, paddingVal, params.width);
        // 获取子父View垂直方向高度参数值
        int childHeightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
        // 子View重新设置尺寸
        child.measure(childwidthSpec, childHeightSpec);
    }

    /**
     * API 16 及以下，未滚动且无法向下滚动时不拦截触摸事件
     *
     * @param event 触摸事件
     * @return 是否拦截事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 9290, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // On these versions, returning false leaves the gesture to child views when the content is
        // at its top and cannot move down; in every other case ScrollView decides.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            int scrollY = getScrollY();
            if (scrollY == 0 && !canScrollVertically(POSITIVE)) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(event);
    }
}
