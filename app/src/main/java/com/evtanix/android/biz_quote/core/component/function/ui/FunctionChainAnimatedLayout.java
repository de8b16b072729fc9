/*
 * Lays out a chain of function entries, each an icon above a label, and animates them in and out
 * one after another. setFunctions stores the entity list and installs a FunctionAdapter. The
 * adapter builds and caches one vertical LinearLayout per entity on demand, then links them into a
 * chain of FunctionDecorItem objects that starts at position 0. Each decor item carries an alpha
 * ValueAnimator for entry, an AnimationSet that fades and slides the view away for exit, and a
 * rebound Spring whose value moves the view's top margin from startY to endY. Most of the methods
 * first consult PatchProxy and, when its result reports isSupported, return that result instead of
 * running their own body.
 */
package com.evtanix.android.biz_quote.core.component.function.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.core.component.function.FuncProvider;
import com.evtanix.android.biz_quote.core.component.function.model.FenshiKlineEntrance;
import com.evtanix.util.HexinUtils;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * Item views are LinearLayouts, matching the type parameter handed to ChainAnimatedLayout, so
 * adapter, decor items and layout params all use LinearLayout types.
 */
public class FunctionChainAnimatedLayout extends ChainAnimatedLayout<LinearLayout> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String tvIdPrefix = "function_tv_";
    /**
     * Shared by every Spring that getSpring builds, so all items in the chain follow the same
     * motion curve.
     */
    private static final int springTension = 400;
    private static final int springFriction = 25;
    /**
     * Durations in milliseconds. 200 is the alpha animator, 100 the fade and slide phases, 50 the
     * exit offset and the compress phase, and 20 the value animator delay set on each decor item.
     */
    public static final long DURATION_200 = 200;
    public static final long DURATION_100 = 100;
    public static final long DURATION_50 = 50;
    public static final long DURATION_20 = 20;
    //quitAnimation默认移动距离
    private static final float quitDistance = 4.1145835f;
    /**
     * Held by reference and passed to each new FunctionAdapter, which keeps the same list object
     * rather than a copy.
     */
    private List<FenshiKlineEntrance.FuncEntity> functions;
    /**
     * Resolved from resources once per instance while the object is constructed, already in
     * pixels. Used as both width and height of each icon.
     */
    private int itemSize = getResources()
            .getDimensionPixelOffset(R.dimen.dp_48);
    private int textMargin = getResources()
            .getDimensionPixelOffset(R.dimen.dp_8);
    /**
     * Already a pixel value, which is why getView applies it with COMPLEX_UNIT_PX rather than as
     * scaled sp.
     */
    private int textSize = getResources().getDimensionPixelOffset(R.dimen.dp_13);

    public FunctionChainAnimatedLayout(Context context) {
        super(context);
    }

    public FunctionChainAnimatedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FunctionChainAnimatedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public List<FenshiKlineEntrance.FuncEntity> getFunctions() {
        return functions;
    }

    /**
     * Each call installs a freshly built adapter whose view cache starts empty, so item views are
     * rebuilt from the new list rather than reused.
     */
    public void setFunctions(List<FenshiKlineEntrance.FuncEntity> functions) {
if (PatchProxy.proxy(new Object[]{functions}, this, changeQuickRedirect, false, 12657, new Class[]{List.class}, Void.TYPE).isSupported) {
    return;
}
        this.functions = functions;
        setAdapter(getCustomAdapter());
    }

    /**
     * Returns a new FunctionAdapter on every call; the adapter is not kept or reused here.
     */
    public Adapter getCustomAdapter() {
PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12664, new Class[0], Adapter.class);
if (result.isSupported) {
    return (Adapter) result.result;
}
        return new FunctionAdapter(functions);
    }

    public int getDimen(int dimenId) {
PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dimenId)}, this, changeQuickRedirect, false, 12658, new Class[]{Integer.TYPE}, Integer.TYPE);
if (result.isSupported) {
    return ((Integer) result.result).intValue();
}
        return getResources().getDimensionPixelOffset(dimenId);
    }

    /**
     * Entry animator that fades the target's alpha property from 0 to 1 over 200 ms.
     * ObjectAnimator reaches the property through a setAlpha(float) method, so the target must
     * provide one, as a View does.
     */
    public ValueAnimator getCustomAnimation(Object target) {
PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 12659, new Class[]{Object.class}, ValueAnimator.class);
if (result.isSupported) {
    return (ValueAnimator) result.result;
}
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha", 0f, 1f);
        animator.setDuration(DURATION_200);
        return animator;
    }

    /**
     * Exit set: fade from 1 to 0 and vertical slide, both 100 ms long and both offset by 50 ms, so
     * the exit runs from 50 to 150 ms after start. Deltas are multiples of the view's own height.
     * Fill after keeps the view faded and displaced once the set ends.
     */
    public Animation getQuitAnimation(float fromYDelta, float toYDelta) {
PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(fromYDelta), new Float(toYDelta)}, this, changeQuickRedirect, false, 12662, new Class[]{Float.TYPE, Float.TYPE}, Animation.class);
if (result.isSupported) {
    return (Animation) result.result;
}
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(DURATION_100);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromYDelta, Animation.RELATIVE_TO_SELF, toYDelta);
        translateAnimation.setDuration(DURATION_100);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillAfter(true);
        animationSet.setStartOffset(DURATION_50);
        return animationSet;
    }

    /**
     * Default exit slides from rest to quitDistance heights down; an item 100 px tall ends about
     * 411 px lower.
     */
    public Animation getQuitAnimation() {
PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12661, new Class[0], Animation.class);
if (result.isSupported) {
    return (Animation) result.result;
}
        return getQuitAnimation(0f, quitDistance);
    }

    /**
     * Three phases: fade in while sliding from fromYDelta to growToY over the first 100 ms, then
     * slide from growToY to toYDelta between 100 and 150 ms. Deltas are relative to the view's
     * height. Fill is disabled and fillAfter stays at its default, so the view does not hold the
     * final offset once the set ends.
     */
    public Animation getCustomAnimation(float fromYDelta, float growToY, float toYDelta) {
PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(fromYDelta), new Float(growToY), new Float(toYDelta)}, this, changeQuickRedirect, false, 12660, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE}, Animation.class);
if (result.isSupported) {
    return (Animation) result.result;
}
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(DURATION_100);
        TranslateAnimation growAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromYDelta, Animation.RELATIVE_TO_SELF, growToY);
        growAnimation.setDuration(DURATION_100);
        TranslateAnimation compressAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, growToY, Animation.RELATIVE_TO_SELF, toYDelta);
        compressAnimation.setDuration(DURATION_50);
        compressAnimation.setStartOffset(DURATION_100);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(growAnimation);
        animationSet.addAnimation(compressAnimation);
        animationSet.setFillEnabled(false);
        return animationSet;
    }

    /**
     * A new SpringSystem is created on each call, so every item's spring is driven by its own
     * system rather than a shared one.
     */
    public Spring getSpring() {
PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12663, new Class[0], Spring.class);
if (result.isSupported) {
    return (Spring) result.result;
}
        Spring spring = SpringSystem.create().createSpring();
        spring.setSpringConfig(new SpringConfig(springTension, springFriction));
        return spring;
    }

    @Override
    public int getLayoutWidth() {
PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12665, new Class[0], Integer.TYPE);
if (result.isSupported) {
    return ((Integer) result.result).intValue();
}
         // Prefers the parent's width when the parent is a View; otherwise falls back to this
         // layout's own width.
         return getParent() instanceof View ? ((View) getParent()).getWidth()
                 : getWidth();
    }

    /**
     * Returns false for every event without calling the superclass.
     */
    @Override
    public boolean terminateDispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    public class FunctionAdapter extends Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        protected List<FenshiKlineEntrance.FuncEntity> entities;
        /**
         * One item view per position, built on demand by getView. Null until the first build and
         * reset to null by notifyChanged.
         */
        protected LinearLayout[] layoutCache;

        public FunctionAdapter(List<FenshiKlineEntrance.FuncEntity> functions) {
            entities = functions;
            layoutCache = null;
        }

        @Override
        public int getCount() {
PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12669, new Class[0], Integer.TYPE);
if (result.isSupported) {
    return ((Integer) result.result).intValue();
}
            // A null list counts as empty, so the chain has zero items instead of throwing.
            return entities != null ? entities.size() : 0;
        }

        @Override
        public LinearLayout.LayoutParams getLayoutParams2(int position, int width) {
PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), new Integer(width)}, this, changeQuickRedirect, false, 12671, new Class[]{Integer.TYPE, Integer.TYPE}, LinearLayout.LayoutParams.class);
if (result.isSupported) {
    return (LinearLayout.LayoutParams) result.result;
}
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = getResources().getDimensionPixelOffset(R.dimen.dp_75);
            params.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_25);
            params.gravity = Gravity.TOP;
            return params;
        }

        @Override
        public void notifyChanged() {
            // Only the view cache is dropped; decor items built earlier keep references to the old
            // views.
            layoutCache = null;
        }

        public int getEndY() {
PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12668, new Class[0], Integer.TYPE);
if (result.isSupported) {
    return ((Integer) result.result).intValue();
}
            // Final top margin each item's spring moves toward.
            return getDimen(R.dimen.dp_25);
        }

        public int getStartY() {
PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12667, new Class[0], Integer.TYPE);
if (result.isSupported) {
    return ((Integer) result.result).intValue();
}
            // Starting top margin, the sum of four dimension offsets; the spring moves each item's
            // margin from this value down to getEndY.
            return getDimen(R.dimen.dp_120) + getDimen(R.dimen.dp_55) + getDimen(R.dimen.dp_48) + getDimen(R.dimen.dp_10);
        }

        @Override
        public DecorItem getFirstDecorItem() {
PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12666, new Class[0], DecorItem.class);
if (result.isSupported) {
    return (DecorItem) result.result;
}
            // An empty adapter yields no chain at all, and callers get null.
            int count = getCount();
            if (count == 0) {
                return null;
            }
            // build the chain backwards so that each item links to the one after it
            LinearLayout firstView = getView(count - 1);
            // The tail item, at the last position, has no next; each loop step prepends one item.
            // For count 3: item 2 is built, then item 1 with next set to item 2, then item 0 with
            // next set to item 1, and item 0 is returned.
            FunctionDecorItem firstDecorItem = new FunctionDecorItem(firstView, createAnimator(firstView, count - 1),
                    createQuitAnimation(count - 1));
            // Every item gets its own spring and its own copy of the start and end margins.
            firstDecorItem.setSpring(getSpring());
            firstDecorItem.startY = getStartY();
            firstDecorItem.endY = getEndY();
            FunctionDecorItem lastDecorItem = firstDecorItem;
            for (int i = count - 2; i >= 0; i--) {
                LinearLayout itemView = getView(i);
                FunctionDecorItem decorItem = new FunctionDecorItem(itemView, createAnimator(itemView, i),
                        createQuitAnimation(i));
                decorItem.setSpring(getSpring());
                decorItem.startY = getStartY();
                decorItem.endY = getEndY();
                decorItem.next = lastDecorItem;
                lastDecorItem = decorItem;
            }
            return lastDecorItem;
        }

        @Override
        public synchronized LinearLayout getView(int position) {
PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 12670, new Class[]{Integer.TYPE}, LinearLayout.class);
if (result.isSupported) {
    return (LinearLayout) result.result;
}
            // With no cache and no entities there is nothing to build, so null is returned before
            // an empty array would be indexed.
            if (layoutCache == null && getCount() == 0) {
                return null;
            }

            // The cache is sized to getCount at allocation time. It is reallocated, discarding
            // built views, when missing or when position is greater than the count.
            if ((layoutCache == null) || position > getCount()) {
                layoutCache = new LinearLayout[getCount()];
            }

            // Views are built once per position and then reused. A null entity returns null
            // without caching, so that position is tried again on the next call.
            if (layoutCache[position] == null) {
                FenshiKlineEntrance.FuncEntity funcItem = entities.get(position);
                if (funcItem == null) {
                    return null;
                }
                ImageView imageView = new ImageView(getContext());
                FuncProvider fuc = FuncProvider.getInstance();
                // Entities that FuncProvider has a layout for use a themed local drawable; all
                // others load their image from a URL with a default placeholder.
                if (fuc.hasLayout(entities.get(position))) {
                    imageView.setImageResource(ThemeManager.getThemeResourceColor(getContext(), funcItem.getDrawableId()));
                } else {
                    HexinUtils.loadImageWithDefault(funcItem.getImgUrl(), com.evtanix.ifind.android.R.drawable.default_fenshi_kline_entrance, imageView);
                }
                imageView.setBackgroundResource(ThemeManager.getThemeResourceColor(getContext(), com.evtanix.ifind.android.R.drawable.function_item_icon_bg));
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(itemSize, itemSize);
                imageParams.gravity = Gravity.CENTER_HORIZONTAL;
                TextView textView = new TextView(getContext());
                // Pixel unit, because textSize was read as a pixel offset.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textView.setText(funcItem.getText());
                int textColor = ThemeManager.getThemeColor(getContext(), com.evtanix.ifind.android.R.color.hdfb_wj_main_title_color);
                textView.setTextColor(textColor);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                // Labels wrap to at most two lines and end with an ellipsis when longer.
                textView.setMaxLines(2);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textParams.topMargin = textMargin;
                textParams.gravity = Gravity.CENTER_HORIZONTAL;
                LinearLayout itemContainer = new LinearLayout(getContext());
                // The container id comes from FuncProvider's layout mapping when it knows the
                // entity, otherwise the entity's own id is used directly.
                int layoutId = fuc.hasLayout(entities.get(position))
                        ? fuc.getLayoutIdOf(funcItem.getId()) : funcItem.getId();
                itemContainer.setId(layoutId);
                itemContainer.setOrientation(LinearLayout.VERTICAL);

                // The icon fills a RelativeLayout, and the RelativeLayout itself is sized itemSize
                // square when added to the container.
                RelativeLayout imageLayout = new RelativeLayout(getContext());
                imageLayout.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                itemContainer.addView(imageLayout, imageParams);
                itemContainer.addView(textView, textParams);
                // Built hidden and stored, so later calls for the same position return this same
                // instance.
                itemContainer.setVisibility(INVISIBLE);
                layoutCache[position] = itemContainer;
            }
            return layoutCache[position];
        }

        /**
         * Position is ignored: every item gets the same 200 ms fade-in from the outer layout.
         */
        public ValueAnimator createAnimator(Object view, int position) {
PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 12672, new Class[]{Object.class, Integer.TYPE}, ValueAnimator.class);
if (result.isSupported) {
    return (ValueAnimator) result.result;
}
            return getCustomAnimation(view);
        }

        /**
         * Position is ignored: every item gets the same default exit set.
         */
        public Animation createQuitAnimation(int position) {
PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 12673, new Class[]{Integer.TYPE}, Animation.class);
if (result.isSupported) {
    return (Animation) result.result;
}
            return getQuitAnimation();
        }
    }

    public class FunctionDecorItem extends DecorItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Top margins in pixels. They are assigned by getFirstDecorItem after construction and
         * read on every spring update.
         */
        protected float startY;
        protected float endY;

        /**
         * Stores the view and both animations in base-class fields. The value animator delay is 20
         * ms and the view animation delay is zero.
         */
        public FunctionDecorItem(LinearLayout view, ValueAnimator animator, Animation disappearAnimation) {
            super();
            this.view = view;
            valueAnimator = animator;
            viewAnimation = disappearAnimation;
            setValueAnimMode(1);
            setValueAnimDelay(DURATION_20);
            setViewAnimMode(3);
            setViewAnimDelay(0L);
        }

        @Override
        public void setSpring(final Spring newSpring) {
if (PatchProxy.proxy(new Object[]{newSpring}, this, changeQuickRedirect, false, 12674, new Class[]{Spring.class}, Void.TYPE).isSupported) {
    return;
}
            // Each call adds another listener to the spring passed in; nothing here removes
            // listeners from an earlier spring.
            super.setSpring(newSpring);
            newSpring.addListener(new SpringListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSpringUpdate(Spring sp) {
if (PatchProxy.proxy(new Object[]{sp}, this, changeQuickRedirect, false, 12675, new Class[]{Spring.class}, Void.TYPE).isSupported) {
    return;
}
                    // move the top margin from startY towards endY as the spring advances
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                    if (params != null) {
                        // Linear interpolation: with startY 300 and endY 50, value 0 gives 300,
                        // 0.5 gives 175 and 1 gives 50. A value past 1, such as 1.1, gives 25,
                        // above endY. The int cast truncates toward zero.
                        params.topMargin = (int) (startY - (startY - endY) * sp.getCurrentValue());
                        // Needed for the changed margin to be applied on the next layout pass.
                        view.requestLayout();
                    }
                }

                @Override
                public void onSpringAtRest(Spring sp) {

                }

                @Override
                public void onSpringActivate(Spring sp) {

                }

                @Override
                public void onSpringEndStateChange(Spring sp) {
                }
            });
        }
    }
}
