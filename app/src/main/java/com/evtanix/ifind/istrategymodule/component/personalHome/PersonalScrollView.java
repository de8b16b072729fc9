/*
 * A scroll view for a personal home page that keeps an inline tab bar and a floating copy of it in
 * step. A tab change hides both bottom bars, shows at most one again depending on which tab key
 * the new index has in the PersonalInfoBean, mirrors the selection onto the other bar, and, for
 * changes not made on the inline bar, scrolls to the tab page that holds it. setTabBar and
 * setFloatTabBar must be called before any tab changes. Scroll changes go to an optional listener
 * while notification is enabled.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.hexinuilib.component.scrollview.HXScrollView;
import com.evtanix.hexinuilib.component.tabconfig.OnTabClickListener;
import com.evtanix.hexinuilib.component.tabconfig.TabBar;
import com.evtanix.ifind.istrategymodule.component.personalHome.view.PersonalTabPage;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PersonalScrollView extends HXScrollView implements OnTabClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Defaults to true; setting it to false stops listener callbacks while the view still scrolls
     * normally.
     */
    private boolean isNotifyScrollChange = true;
    private OnScrollListener mOnScrollListener;
    private PersonalInfoBean mPersonBaseInfo;
    private PersonalTabPage.showBottomInputBarInterface mBottomInputBarInterface;
    private TabBar mTabBar;
    private TabBar mFloatTabBar;

    public interface OnScrollListener {
        void onScrolled(PersonalScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    public PersonalScrollView(Context context) {
        this(context, null);
    }

    public PersonalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPersonBaseInfo(PersonalInfoBean baseInfo) {
        mPersonBaseInfo = baseInfo;
    }

    public void setTabBar(TabBar tabBar) {
        mTabBar = tabBar;
    }

    public void setFloatTabBar(TabBar floatTabBar) {
        mFloatTabBar = floatTabBar;
    }

    public void setInderView(View inderView) {

    }

    public void setIsNotifyScrollChange(boolean isNotifyScrollChange) {
        this.isNotifyScrollChange = isNotifyScrollChange;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    /**
     * ScrollView uses this delta to bring a focused child, or a child requesting a rectangle, into
     * view; returning 0 keeps the page from jumping when a child takes focus.
     */
    @Override
    public int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 67419, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // super runs first, so the base scroll handling finishes before the listener sees the new
        // offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (isNotifyScrollChange && mOnScrollListener != null) {
            mOnScrollListener.onScrolled(this, l, t, oldl, oldt);
        }
    }

    @Override
    public void onTabClick(View view, int position) {

    }

    @Override
    public void onTabChange(View view, int oldIndex, int newIndex) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(oldIndex), new Integer(newIndex)}, this, changeQuickRedirect, false, 67420, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both bars are hidden first, so that at most one of them is shown again below.
        if (mBottomInputBarInterface != null) {
            mBottomInputBarInterface.bottomInputBarDisappear();
            mBottomInputBarInterface.bottomAddChatBarDisappear();
        }
        if (mPersonBaseInfo != null) {
            // The opinions tab shows the chat bar. The question tab shows the input bar only when
            // the profile has an ifindid that differs from PublicInterface.getMyPageIdentifier().
            if (newIndex == mPersonBaseInfo.getKeyIndex("view") && mBottomInputBarInterface != null) {
                //切换到观点
                mBottomInputBarInterface.bottomAddChatBarShow();
            } else if (newIndex == mPersonBaseInfo.getKeyIndex("question") && mBottomInputBarInterface != null && !TextUtils.isEmpty(mPersonBaseInfo.getIfindid()) && !mPersonBaseInfo.getIfindid().equals(PublicInterface.getMyPageIdentifier())) {
                //切换到提问
                mBottomInputBarInterface.bottomInputBarShow();
            }
        }
        syncOtherTabBar(view, oldIndex, newIndex);
        scrollToTabTop(view);
    }

    /**
     * Copies the selected index and the horizontal scroll offset from the bar that changed onto
     * the other bar. A change on any view other than mTabBar updates mTabBar, and a change on
     * mTabBar updates mFloatTabBar. view must be a TabBar, and both bars must already be set.
     */
    private void syncOtherTabBar(View view, int oldIndex, int newIndex) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(oldIndex), new Integer(newIndex)}, this, changeQuickRedirect, false, 67423, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TabBar changeTabBar = (TabBar) view;
        if (mTabBar != view) {
            mTabBar.setIndexAndChangeBg(changeTabBar.getSelectedIndex());
            mTabBar.setParentScrollToOnX(changeTabBar.getParentScrollX());
        } else if (mFloatTabBar != view) {
            mFloatTabBar.setIndexAndChangeBg(changeTabBar.getSelectedIndex());
            mFloatTabBar.setParentScrollToOnX(changeTabBar.getParentScrollX());
        }
    }

    /**
     * Only changes from a bar other than mTabBar cause a scroll. The scroll is posted, so it runs
     * after the current message has been handled, and it then smoothly brings the PersonalTabPage
     * that contains mTabBar to the top, reading that page's top at that later point.
     */
    private void scrollToTabTop(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 67421, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == mTabBar) {
            return;
        }

        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67424, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                View contentView = findTabPage(mTabBar);
                if (null != contentView) {
                    smoothScrollTo(0, contentView.getTop());
                }
            }
        });
    }

    /**
     * Walks up the parent chain recursively until it reaches a PersonalTabPage. It returns null
     * when view is null, when the chain ends, or when it reaches a parent that is not a View, such
     * as the view root.
     */
    private View findTabPage(View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 67422, new Class[]{View.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        if ((view == null) || (view.getParent() == null) || !(view.getParent() instanceof View)) {
            return null;
        }
        View parent = (View) view.getParent();
        if (parent instanceof PersonalTabPage) {
            return parent;
        } else {
            return findTabPage(parent);
        }
    }

    public void setBottomInputBarInterface(PersonalTabPage.showBottomInputBarInterface bottomInputBarInterface) {
        mBottomInputBarInterface = bottomInputBarInterface;
    }
}
