/*
 * Builds a horizontal tab bar whose children are inflated tab_indicator views, each with a title,
 * an icon, a red point and an "other" container for custom content. addSubtab appends tabs and
 * picks each icon from the normal or selected array by position. A touch runs TabClickListener,
 * which tells the click listener, moves the selection through requestTabFocus and then schedules
 * forseShow. requestTabFocus repaints the old and new tab, notifies the change listeners and
 * stores currentIndex. Theme changes from HxThemeManager repaint every tab from the same icon
 * arrays, while startEnterAni and startHideAni slide the whole bar by translationY and
 * animationState gates touches. Nearly every method first calls PatchProxy.proxy and returns
 * early, with that call's result where one is needed, when it reports isSupported.
 */
package com.evtanix.hexinuilib.component.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtanix.android.component.aime.AimeEntranceSupportUtils;
import com.evtanix.android.component.graytheme.GrayThemeHelper;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.garnodex.clicklimit.annotation.ClickLimit;

import java.util.ArrayList;
import java.util.List;

/**
 * Focus given to the widget itself is passed on to the current tab. The widget registers itself as
 * a theme listener in init, and that registration stays until removeNotifyThemeChangedListener is
 * called.
 */
public class TabWidget extends LinearLayout implements View.OnFocusChangeListener, OnThemeChangeListener {

    /**
     * Read by PatchProxy.proxy at the start of each method; each nested type declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Position of the tab that loses its title and gets a DP_40 icon in addSubtab when
     * AimeEntranceSupportUtils.isTabShown() is false.
     */
    private static final int AIME_TAB_INDEX = 2;
    /**
     * Same value that handleMessage compares message.what against: that message hides every tab,
     * and any other value shows them all.
     */
    private static final int HIDE_MESSAGE_WHAT = 1;
    private final String tag = "TabWidget";
    /**
     * Selected tab position. It starts at 0 and changes only in requestTabFocus, so addSubtab's
     * isSelected flag does not move it.
     */
    private int currentIndex = 0;
    /**
     * Five resource ids each, indexed by tab position and filled by initIconsWithAime; a position
     * of five or more would index past them.
     */
    private int[] selectedIcons = null;
    private int[] normalIcons = null;
    /**
     * Notified in insertion order with (previous, new) from requestTabFocus; a listener added
     * twice is notified twice.
     */
    private List<HXTabChangedListener> tabChangedListeners = new ArrayList<>();
    private HXTabClickListener tabClickListener;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs the widget. TabClickListener also posts its delayed forseShow here.
     */
    private Handler visibilityHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 57053, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            int count = getChildCount();
            int i = 0;
            // A what of 1 sets every child GONE. Any other value sets every child VISIBLE,
            // including tabs titled "hide" that addSubtab made GONE.
            if (message.what == 1) {
                while (i < count) {
                    getChildAt(i).setVisibility(View.GONE);
                    i++;
                }
                return;
            }
            while (i < count) {
                getChildAt(i).setVisibility(View.VISIBLE);
                i++;
            }
        }
    };
    /**
     * Each start method cancels and clears the other animator, so at most one of the two is kept.
     * hideAnimator stays set after its run ends, until startEnterAni clears it.
     */
    private ObjectAnimator enterAnimator;
    private ObjectAnimator hideAnimator;
    /**
     * Null until the first enter or hide animation starts; onTouch reads it.
     */
    private AnimationState animationState;

    public TabWidget(Context context) {
        this(context, (AttributeSet) null);
    }

    private Drawable loadDrawable(int resId) {
        // Resolves through SkinManager, the same source the tab text colours come from.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 57052, new Class[]{Integer.TYPE}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        return SkinManager.getInstance().getDrawable(resId);
    }

    private void initIconArrays() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57031, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both arrays are replaced with five zeroed slots before initIconsWithAime fills them.
        normalIcons = new int[5];
        selectedIcons = new int[5];
        this.initIconsWithAime();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57028, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Order matters: the icon arrays must exist before any addSubtab or theme refresh indexes
        // them.
        this.initIconArrays();
        setOrientation(HORIZONTAL);
        setFocusable(true);
        setOnFocusChangeListener(this);
        HxThemeManager.addThemeChangeListener(this);
    }

    private void initIconsWithAime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57032, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When the check is true, slots 0 to 4 get home, market, selfcode, news and mine.
        // Otherwise initIconsWithoutAime puts the aime drawables at slot 2, shifts selfcode and
        // news to 3 and 4, and drops mine.
        if (!AimeEntranceSupportUtils.isTabShown()) {
            this.initIconsWithoutAime();
            return;
        }
        this.normalIcons[0] = R.drawable.ifind_drawable_navigation_bar_home_normal;
        this.normalIcons[1] = R.drawable.ifind_drawable_navigation_bar_market_normal;
        this.normalIcons[2] = R.drawable.ifind_drawable_navigation_bar_selfcode_normal;
        this.normalIcons[3] = R.drawable.ifind_drawable_navigation_bar_news_normal;
        this.normalIcons[4] = R.drawable.ifind_drawable_navigation_bar_mine_normal;
        this.selectedIcons[0] = R.drawable.ifind_drawable_navigation_bar_home_selected;
        this.selectedIcons[1] = R.drawable.ifind_drawable_navigation_bar_market_selected;
        this.selectedIcons[2] = R.drawable.ifind_drawable_navigation_bar_selfcode_selected;
        this.selectedIcons[3] = R.drawable.ifind_drawable_navigation_bar_news_selected;
        this.selectedIcons[4] = R.drawable.ifind_drawable_navigation_bar_mine_selected;
    }

    /**
     * Has no proxy check of its own; it runs only from initIconsWithAime, after that method's
     * check.
     */
    private void initIconsWithoutAime() {
        this.normalIcons[0] = R.drawable.ifind_drawable_navigation_bar_home_normal;
        this.normalIcons[1] = R.drawable.ifind_drawable_navigation_bar_market_normal;
        this.normalIcons[2] = R.drawable.ifind_drawable_navigation_bar_aime_normal;
        this.normalIcons[3] = R.drawable.ifind_drawable_navigation_bar_selfcode_normal;
        this.normalIcons[4] = R.drawable.ifind_drawable_navigation_bar_news_normal;
        this.selectedIcons[0] = R.drawable.ifind_drawable_navigation_bar_home_selected;
        this.selectedIcons[1] = R.drawable.ifind_drawable_navigation_bar_market_selected;
        this.selectedIcons[2] = R.drawable.ifind_drawable_navigation_bar_aime_selected;
        this.selectedIcons[3] = R.drawable.ifind_drawable_navigation_bar_selfcode_selected;
        this.selectedIcons[4] = R.drawable.ifind_drawable_navigation_bar_news_selected;
    }

    private void refreshTabTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57041, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Re-runs the isTabShown choice, so a theme change also rebuilds the slot layout before
        // the repaint.
        this.initIconsWithAime();
        int childCount = getChildCount();
        // Each child must hold title and icon views, and there can be at most five children
        // because both arrays are indexed by i. Example: with currentIndex 2, child 2 gets
        // color_P9 and its selected icon, and the others get color_T1 and their normal icons.
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            TextView textView = (TextView) childAt.findViewById(R.id.title);
            View findViewById = childAt.findViewById(R.id.icon);
            if (this.currentIndex == i) {
                textView.setTextColor(
                        SkinManager.getInstance().getColor(R.color.color_P9));
                findViewById.setBackgroundDrawable(loadDrawable(selectedIcons[i]));
            } else {
                textView.setTextColor(
                        SkinManager.getInstance().getColor(R.color.color_T1));
                findViewById.setBackgroundDrawable(loadDrawable(normalIcons[i]));
            }
        }
    }

    /**
     * Repaints only two tabs: old goes back to color_T1 and its normal icon, and curid gets
     * color_P9 and its selected icon. getChildAt returns null for out-of-range positions, so those
     * are skipped. If old equals curid, the second block runs last and the tab ends up selected.
     */
    private void updateTabColors(int old, int curid) {
        if (PatchProxy.proxy(new Object[]{new Integer(old), new Integer(curid)}, this, changeQuickRedirect, false, 57040, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (getChildAt(old) != null) {
            View textView = getChildAt(old).findViewById(R.id.title);
            View findViewById = getChildAt(old).findViewById(R.id.icon);
            if (textView != null && (textView instanceof TextView)) {
                ((TextView) textView).setTextColor(
                        SkinManager.getInstance().getColor(R.color.color_T1));
            }
            if (findViewById != null && (findViewById instanceof ImageView)) {
                ((ImageView) findViewById).setBackgroundDrawable(loadDrawable(normalIcons[old]));
            }
        }
        if (getChildAt(curid) != null) {
            View textView2 = getChildAt(curid).findViewById(R.id.title);
            View findViewById2 = getChildAt(curid).findViewById(R.id.icon);
            if (textView2 != null && (textView2 instanceof TextView)) {
                ((TextView) textView2).setTextColor(
                        SkinManager.getInstance().getColor(R.color.color_P9));
            }
            if (findViewById2 != null && (findViewById2 instanceof ImageView)) {
                ((ImageView) findViewById2).setBackgroundDrawable(loadDrawable(selectedIcons[curid]));
            }
        }
    }

    /**
     * Null is ignored and duplicates are kept.
     */
    public void addHXTabChangedListener(HXTabChangedListener hXTabChangedListener) {
        if (PatchProxy.proxy(new Object[]{hXTabChangedListener}, this, changeQuickRedirect, false, 57046, new Class[]{HXTabChangedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (hXTabChangedListener != null) {
            List<HXTabChangedListener> list = this.tabChangedListeners;
            if (list != null) {
                list.add(hXTabChangedListener);
            }
        }
    }

    public void addSubtab(String title, int index, boolean isSelected) {
        if (PatchProxy.proxy(new Object[]{title, new Integer(index), new Byte(isSelected ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 57034, new Class[]{String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Inflated without attaching, so the fallback params below can be set before addView.
        View inflate = LayoutInflater.from(getContext()).inflate(com.evtanix.hexinuilib.R.layout.tab_indicator, this, false);
        // Fallback when inflation leaves no params: zero width with weight 1 shares the width
        // equally, and the negative DP_2 side margins make neighbouring tabs overlap slightly.
        if (inflate.getLayoutParams() == null) {
            LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            layoutParams.setMargins(-getResources().getDimensionPixelOffset(R.dimen.DP_2), 0,
                    -getResources().getDimensionPixelOffset(R.dimen.DP_2), 0);
            inflate.setLayoutParams(layoutParams);
        }
        TextView textView = (TextView) inflate.findViewById(R.id.title);
        textView.setText(title);
        Drawable drawable;
        // isSelected only paints the tab and leaves currentIndex unchanged; requestTabFocus is
        // what makes the stored selection match.
        if (isSelected) {
            textView.setTextColor(SkinManager.getInstance().getColor(R.color.color_P9));
            drawable = this.loadDrawable(this.selectedIcons[index]);
        } else {
            textView.setTextColor(
                    SkinManager.getInstance().getColor(R.color.color_T1));
            drawable = this.loadDrawable(this.normalIcons[index]);
        }
        ImageView imageView = (ImageView) inflate.findViewById(R.id.icon);
        // The icon and colour are picked by the position argument, while the touch index comes
        // from the child count. The two agree only when index matches the insertion position.
        if (!AimeEntranceSupportUtils.isTabShown() && index == AIME_TAB_INDEX) {
            // The tab at position 2 then shows only its icon, sized DP_40 by DP_40. The cast
            // requires the icon's parent in tab_indicator to be a ConstraintLayout.
            textView.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams2.height = getResources().getDimensionPixelOffset(R.dimen.DP_40);
            layoutParams2.width = getResources().getDimensionPixelOffset(R.dimen.DP_40);
            imageView.setLayoutParams(layoutParams2);
        }
        imageView.setBackgroundDrawable(drawable);
        // The tag equals the position the view is about to take, for example "3" for the fourth
        // tab. The touch listener below gets the same number from the count after addView.
        inflate.setTag("" + getChildCount());
        inflate.setFocusable(false);
        inflate.setFocusableInTouchMode(false);
        inflate.setClickable(true);
        addView(inflate);
        inflate.setOnTouchListener(new TabClickListener(getChildCount() - 1));
        inflate.setContentDescription(title);
        // A tab titled "hide" still takes a position and a touch index, so the tabs after it keep
        // their numbering.
        if (title.equals("hide")) {
            inflate.setVisibility(View.GONE);
        }
    }

    public void changeTabUITemp(int index, String title, int iconResId) {
        View tabView;
        if (PatchProxy.proxy(new Object[]{new Integer(index), title, new Integer(iconResId)}, this, changeQuickRedirect, false, 57042, new Class[]{Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null title keeps the text and -1 keeps the icon; an out-of-range index or a
        // non-ViewGroup child is ignored. The icon bypasses the arrays, so the next
        // refreshTabTheme or selection change involving this tab restores the array icon.
        if (index >= 0 && index < getChildCount() && (getChildAt(index) instanceof ViewGroup)) {
            tabView = getChildAt(index);
            if (title != null) {
                ((TextView) tabView.findViewById(R.id.title)).setText(title);
            }
            if (iconResId != -1) {
                ((ImageView) tabView.findViewById(R.id.icon)).setBackground(
                        SkinManager.getInstance().getDrawable(iconResId));
            }
        }
    }

    @Override
    public void childDrawableStateChanged(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 57044, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A state change in the selected tab invalidates the whole bar before the normal handling;
        // changes in other tabs do not.
        if (view == getChildAt(this.currentIndex)) {
            invalidate();
        }
        super.childDrawableStateChanged(view);
    }

    public void forseShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57045, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Acts only when the bar is slid away: it cancels the hide run and starts a 10 ms enter
        // run back from the current offset.
        if (((double) getTranslationY()) != 0.0d) {
            ObjectAnimator objectAnimator = this.hideAnimator;
            if (objectAnimator != null) {
                objectAnimator.cancel();
            }
            clearAnimation();
            startEnterAni((Animator.AnimatorListener) null, 10);
        }
    }

    /**
     * Draws the selected tab last so it sits over its neighbours, which matters with the negative
     * margins from addSubtab. Example: with five children and currentIndex 1, drawing positions 0
     * to 4 map to 0, 2, 3, 4, 1.
     */
    @Override
    public int getChildDrawingOrder(int childCount, int drawingPosition) {
        if (drawingPosition == childCount - 1) {
            return this.currentIndex;
        }
        if (drawingPosition >= this.currentIndex) {
            return drawingPosition + 1;
        }
        return drawingPosition;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public void notifyThemeChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57029, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        refreshTabTheme();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 57043, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // When the widget itself gains focus, the current tab is reselected, which repaints it and
        // notifies change listeners with the same index twice. A focused child is looked up by
        // position and selected.
        if (view == this && hasFocus) {
            requestTabFocus(currentIndex);
            return;
        }
        if (hasFocus) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (getChildAt(i) == view) {
                    requestTabFocus(i);
                    return;
                }
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 57048, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    public void refreshHeight(int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 57051, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The new height is written into the existing params and applied with setLayoutParams,
        // which requests a layout. It is ignored if the view has no params yet.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = height;
            // setLayoutParams is what makes the new height take effect.
            setLayoutParams(layoutParams);
        }
        // Runs even when there were no params to update.
        GrayThemeHelper.refreshGrayFilter(this);
    }

    public void removeHXTabChangedListener(HXTabChangedListener hXTabChangedListener) {
        if (PatchProxy.proxy(new Object[]{hXTabChangedListener}, this, changeQuickRedirect, false, 57047, new Class[]{HXTabChangedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (hXTabChangedListener != null) {
            List<HXTabChangedListener> list = this.tabChangedListeners;
            // remove deletes only the first occurrence, so a listener added twice stays registered
            // once.
            if (list != null && list.contains(hXTabChangedListener)) {
                this.tabChangedListeners.remove(hXTabChangedListener);
            }
        }
    }

    public void removeNotifyThemeChangedListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57030, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HxThemeManager.removeThemeChangeListener(this);
    }

    public void requestTabFocus(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 57033, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Order matters: tabs are repainted and listeners get (currentIndex, index) while
        // currentIndex still holds the old value, and only then is it updated. Listeners must not
        // add or remove change listeners inside onTabChanged, because the for-each iterator over
        // the ArrayList would throw ConcurrentModificationException.
        updateTabColors(currentIndex, index);
        List<HXTabChangedListener> list = tabChangedListeners;
        if (list != null && list.size() > 0) {
            for (HXTabChangedListener listener : tabChangedListeners) {
                if (listener != null) {
                    listener.onTabChanged(currentIndex, index);
                }
            }
        }
        // There is no range check: an out-of-range index is still stored, and updateTabColors
        // simply skipped painting it.
        currentIndex = index;
    }

    /**
     * Only one click listener is kept; a later call replaces it and null removes it.
     */
    public void setHXTabClickListener(HXTabClickListener hXTabClickListener) {
        this.tabClickListener = hXTabClickListener;
    }

    /**
     * Replaces a tab's icon and red point with a view supplied by the caller. The first animation
     * runs on the icon and the second on the "other" container, which is emptied first so it holds
     * only this view. The child must be a ConstraintLayout with icon, redpoint and other views.
     */
    public void setTabContentViewWithAnim(View view, int index, Animation animation, Animation animation2) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(index), animation, animation2}, this, changeQuickRedirect, false, 57035, new Class[]{View.class, Integer.TYPE, Animation.class, Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        if (index >= 0 && index < getChildCount()) {
            ConstraintLayout relativeLayout = (ConstraintLayout) getChildAt(index);
            ImageView imageView = (ImageView) relativeLayout.findViewById(R.id.icon);
            TextView textView = (TextView) relativeLayout.findViewById(R.id.redpoint);
            if (animation != null) {
                // The old animation's listener is cleared before it is cancelled, so that listener
                // hears nothing of the cancel.
                if (imageView.getAnimation() != null) {
                    imageView.getAnimation().setAnimationListener((Animation.AnimationListener) null);
                    imageView.getAnimation().cancel();
                }
                imageView.startAnimation(animation);
            }
            // The icon is set GONE right after its animation starts.
            imageView.setVisibility(GONE);
            textView.setVisibility(GONE);
            LinearLayout linearLayout = (LinearLayout) relativeLayout.findViewById(R.id.other);
            linearLayout.removeAllViews();
            linearLayout.setVisibility(VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            if (animation2 != null) {
                if (linearLayout.getAnimation() != null) {
                    linearLayout.getAnimation().setAnimationListener((Animation.AnimationListener) null);
                    linearLayout.getAnimation().cancel();
                }
                linearLayout.startAnimation(animation2);
            }
            linearLayout.addView(view, layoutParams);
        }
    }

    /**
     * Takes a string resource id, unlike changeTabUITemp, which takes a String.
     */
    public void setTabTitle(int titleResId, int index) {
        ConstraintLayout relativeLayout;
        if (PatchProxy.proxy(new Object[]{new Integer(titleResId), new Integer(index)}, this, changeQuickRedirect, false, 57036, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (index >= 0 && index < getChildCount()) {
            relativeLayout = (ConstraintLayout) getChildAt(index);
            ((TextView) relativeLayout.findViewById(R.id.title)).setText(titleResId);
        }
    }

    public void showDefaultIcon(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 57037, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same as showDefaultIconWithAnim with no animations.
        showDefaultIconWithAnim(index, (Animation) null, (Animation) null);
    }

    /**
     * Reverses setTabContentViewWithAnim with the argument order swapped: the first animation runs
     * on the "other" container and the second on the icon. The red point stays hidden, and the
     * container keeps its child views and only becomes GONE.
     */
    public void showDefaultIconWithAnim(int index, Animation animation, Animation animation2) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), animation, animation2}, this, changeQuickRedirect, false, 57038, new Class[]{Integer.TYPE, Animation.class, Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        if (index >= 0 && index < getChildCount()) {
            ConstraintLayout relativeLayout = (ConstraintLayout) getChildAt(index);
            ImageView imageView = (ImageView) relativeLayout.findViewById(R.id.icon);
            imageView.setVisibility(VISIBLE);
            if (animation2 != null) {
                if (imageView.getAnimation() != null) {
                    imageView.getAnimation().setAnimationListener((Animation.AnimationListener) null);
                    imageView.getAnimation().cancel();
                }
                imageView.startAnimation(animation2);
            }
            LinearLayout linearLayout = (LinearLayout) relativeLayout.findViewById(R.id.other);
            if (animation != null) {
                if (linearLayout.getAnimation() != null) {
                    linearLayout.getAnimation().setAnimationListener((Animation.AnimationListener) null);
                    linearLayout.getAnimation().cancel();
                }
                linearLayout.startAnimation(animation);
            }
            linearLayout.setVisibility(GONE);
        }
    }

    public void showRedPoint(int index, boolean show) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), new Byte(show ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 57039, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // For an out-of-range index getChildAt returns null, and nothing happens.
        View childAt = getChildAt(index);
        if (childAt != null) {
            View findViewById = childAt.findViewById(R.id.redpoint);
            if (findViewById != null) {
                if (show) {
                    findViewById.setVisibility(View.VISIBLE);
                } else {
                    findViewById.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Slides from the current translationY back to 0, so an interrupted hide continues from where
     * it stopped. Cancelling the hide run makes its listener receive the cancel and end callbacks.
     */
    public void startEnterAni(Animator.AnimatorListener animatorListener, int duration) {
        if (PatchProxy.proxy(new Object[]{animatorListener, new Integer(duration)}, this, changeQuickRedirect, false, 57049, new Class[]{Animator.AnimatorListener.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.animationState = AnimationState.ENTER;
        ObjectAnimator objectAnimator = this.hideAnimator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
            clearAnimation();
            this.hideAnimator = null;
        }
        this.enterAnimator = ObjectAnimator.ofFloat(this, "translationY", new float[]{getTranslationY(), 0.0f});
        this.enterAnimator.addListener(new AniListener(animatorListener));
        this.enterAnimator.setDuration((long) duration);
        this.enterAnimator.start();
    }

    public void startHideAni(Animator.AnimatorListener animatorListener, int duration) {
        if (PatchProxy.proxy(new Object[]{animatorListener, new Integer(duration)}, this, changeQuickRedirect, false, 57050, new Class[]{Animator.AnimatorListener.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.animationState = AnimationState.HIDE;
        ObjectAnimator objectAnimator = this.enterAnimator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
            clearAnimation();
            this.enterAnimator = null;
        }
        // Always runs from 0 to the measured height, so a bar that is mid-enter first jumps to 0.
        // Before the first measure the height is 0, so nothing moves.
        this.hideAnimator = ObjectAnimator.ofFloat(this, "translationY", new float[]{0.0f, (float) getMeasuredHeight()});
        this.hideAnimator.addListener(new AniListener(animatorListener));
        this.hideAnimator.setDuration((long) duration);
        this.hideAnimator.start();
    }

    public TabWidget(Context context, AttributeSet attributeSet) {
        // Passes the platform tab widget style attribute on to the three-argument constructor.
        this(context, attributeSet, android.R.attr.tabWidgetStyle);
    }

    public TabWidget(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // The superclass gets the context and attributes; init then sets up the arrays,
        // orientation, focus and theme registration.
        super(context, attributeSet);
        init();
    }

    /**
     * Records which start method ran last; onTouch ignores touches in HIDE while hideAnimator is
     * set.
     */
    public enum AnimationState {
        ENTER,
        HIDE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Lets the start methods take a null listener: each callback is forwarded only when a wrapped
     * listener exists.
     */
    public class AniListener implements Animator.AnimatorListener {

        public static ChangeQuickRedirect changeQuickRedirect;
        private Animator.AnimatorListener wrappedListener;

        public AniListener(Animator.AnimatorListener animatorListener) {
            this.wrappedListener = animatorListener;
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 57056, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                return;
            }
            Animator.AnimatorListener animatorListener = this.wrappedListener;
            if (animatorListener != null) {
                animatorListener.onAnimationCancel(animator);
            }
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 57055, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                return;
            }
            Animator.AnimatorListener animatorListener = this.wrappedListener;
            if (animatorListener != null) {
                animatorListener.onAnimationEnd(animator);
            }
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
            if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 57057, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                return;
            }
            Animator.AnimatorListener animatorListener = this.wrappedListener;
            if (animatorListener != null) {
                animatorListener.onAnimationRepeat(animator);
            }
        }

        @Override
        public void onAnimationStart(Animator animator) {
            if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 57054, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                return;
            }
            Animator.AnimatorListener animatorListener = this.wrappedListener;
            if (animatorListener != null) {
                animatorListener.onAnimationStart(animator);
            }
        }
    }

    /**
     * Receives (previous index, new index) from requestTabFocus, before currentIndex is updated.
     */
    public interface HXTabChangedListener {
        void onTabChanged(int i, int i2);
    }

    /**
     * Receives (currentIndex, tapped index) on each accepted tap, before the selection moves.
     */
    public interface HXTabClickListener {
        void onTabClick(int i, int i2);
    }

    /**
     * One instance per tab, holding the position assigned when addSubtab attached it.
     */
    public class TabClickListener implements View.OnTouchListener {

        public static ChangeQuickRedirect changeQuickRedirect;
        private final int tabIndex;

        private void handleClick(View view, int i) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(i)}, this, changeQuickRedirect, false, 57061, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // A tap on the tab already selected goes through dealWhenIndexSame, which carries
            // @ClickLimit(1000); a tap on any other tab calls notifyTabSelected directly.
            if (currentIndex == i) {
                dealWhenIndexSame(view);
            } else {
                notifyTabSelected();
            }
        }

        private void notifyTabSelected() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57062, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The click listener sees the old index, before requestTabFocus repaints, notifies and
            // moves currentIndex.
            if (tabClickListener != null) {
                tabClickListener.onTabClick(currentIndex, tabIndex);
            }
            requestTabFocus(tabIndex);
            // After 200 ms, forseShow slides the bar back if it is off its resting offset. This is
            // a posted Runnable, so handleMessage does not run.
            visibilityHandler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57064, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    forseShow();
                }
            }, 200L);
        }

        @ClickLimit(1000)
        private void dealWhenIndexSame(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 57063, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            notifyTabSelected();
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 57060, new Class[]{View.class, MotionEvent.class},
                    Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            // Only ACTION_DOWN acts, so selection happens on touch-down rather than release.
            // Returning false lets the tab's own touch handling run.
            if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
                return false;
            }
            // Ignore touches while the bar is being hidden
            if (animationState == AnimationState.HIDE && hideAnimator != null) {
                // This also holds after the hide run has ended, because hideAnimator is cleared
                // only by startEnterAni.
                return false;
            }
            handleClick(view, this.tabIndex);
            return false;
        }

        /**
         * Private, so instances are created only inside TabWidget, in addSubtab.
         */
        private TabClickListener(int i) {
            this.tabIndex = i;
        }

    }
}
