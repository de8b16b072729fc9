/*
 * Shows a swipeable guide with one page per drawable in IMAGE_IDS and a row of indicator dots, and
 * ends the guide when the user taps the last page or swipes left on it. onFinishInflate builds
 * every page up front, and the adapter attaches an image when a page is instantiated and clears it
 * when the page is destroyed. currentIndex is the shared state: onPageSelected updates it, while
 * the dots, the swipe check, removeBitmaps and resetView read it. Ending the guide writes a
 * version string through SPConfig, may hide the view and calls onLogoFinished. The first draw
 * calls onHomeJump once, so callbacks only arrive if setOnJumpPageListener was called first.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.start.logointerface.ILauncherView;
import com.evtanix.ifind.tool.SPConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 欢迎（引导）页-主体页面
 */
public class GuideView extends RelativeLayout implements ViewPager.OnPageChangeListener, ILauncherView {
    public static final String RES_HEAD = "res_";

    /**
     * Passed to every PatchProxy.proxy call in this class; the nested adapter and click listener
     * keep their own fields.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The length of this array sets the number of pages and dots and which position counts as the
     * last page; instantiateItem and resetView index it by page position.
     */
    public static final int[] IMAGE_IDS = new int[]{
            R.drawable.updata_guide1,
            R.drawable.updata_guide2,
            R.drawable.updata_guide3,
            R.drawable.updata_guide4,
    };
    /**
     * Compared with the X change between two consecutive touch events, so a value below it means
     * the finger moved left by more than 30 pixels in one step.
     */
    private static final float SWIPE_THRESHOLD = -30;

    private ViewPager viewPager;
    private LinearLayout tipLayout;

    /**
     * Parallel lists filled together in initViews: imageViews.get(i) is the item_image inside
     * pageViews.get(i), and both share IMAGE_IDS's indexing.
     */
    ArrayList<View> pageViews = new ArrayList<>();
    ArrayList<ImageView> imageViews = new ArrayList<>();

    MyPagerAdapter pagerAdapter = null;

    private int currentIndex = 0;
    private float lastTouchX;
    /**
     * Stays true until a draw happens with a listener set, so onHomeJump fires at most once.
     */
    private boolean drawPending = true;

    private boolean hideViewAfterJump = true;

    /**
     * Hands the ViewPager the views built in initViews instead of inflating new ones, so page
     * objects are reused across destroy and instantiate.
     */
    public class MyPagerAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // When PatchProxy.proxy reports the call as supported, the method returns at once,
            // with the proxy's result where there is one, and skips the body; the same guard opens
            // most methods below.
            if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 45104, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            View view = pageViews.get(position);
            ((ViewPager) container).removeView(view);
            // Clearing the image lets the page's bitmap be released while the page is off screen;
            // instantiateItem sets the drawable again if the page comes back.
            ImageView imageView = imageViews.get(position);
            imageView.setImageBitmap(null);
        }

        @Override
        public int getCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45102, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity is the right
            // test.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 45103, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            View pageView = pageViews.get(position);
            ImageView imageView = imageViews.get(position);
            imageView.setImageDrawable(getResources().getDrawable(IMAGE_IDS[position]));

            // 最后一页点击即结束引导
            if (position == IMAGE_IDS.length - 1) {
                pageView.setOnClickListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 45105, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        finishGuide();
                    }
                });
            }
            ((ViewPager) container).addView(pageView);
            return pageView;
        }
    }

    public GuideView(Context context) {
        this(context, (AttributeSet) null);
    }

    public GuideView(Context context, AttributeSet attrs) {
        // Passes -1 as the default style to the three-argument constructor.
        this(context, attrs, -1);
    }

    public GuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ViewGroups skip onDraw by default; without this call onDraw would never run and
        // onHomeJump would never fire.
        setWillNotDraw(false);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45092, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Runs after super.onFinishInflate so the pager and tip layout children exist when
        // findViewById looks them up.
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45093, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        viewPager = (ViewPager) findViewById(com.fennevex.R.id.container);
        tipLayout = (LinearLayout) findViewById(R.id.tip_layout);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        for (int i = 0; i < IMAGE_IDS.length; i++) {
            // Inflated without a parent; the ViewPager supplies layout params when instantiateItem
            // adds the page.
            RelativeLayout view = (RelativeLayout) layoutInflater.inflate(R.layout.view_kaiping_page_item, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.item_image);
            imageViews.add(imageView);
            pageViews.add(view);
        }

        pagerAdapter = new MyPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        currentIndex = 0;
        // Dots are added before updateIndicators runs, so dot 0 starts out selected to match
        // currentIndex 0.
        addIndicatorViews();
        updateIndicators();
        // Stores the current time under this key each time the view is inflated.
        SPConfig.writeLong(getContext().getApplicationContext(), "sp_last_start_hexin_version",
                "sp_key_first_start_hexin_mills", System.currentTimeMillis());
    }

    private void addIndicatorViews() {
        // With fewer than two pages no dots are added, and updateIndicators then loops over zero
        // children.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45094, new Class[0], Void.TYPE).isSupported || IMAGE_IDS.length < 2) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < IMAGE_IDS.length; i++) {
            // Passing tipLayout as the root attaches each dot, so the tip layout's child count
            // equals IMAGE_IDS.length; updateIndicators casts each child to ImageView.
            inflater.inflate(R.layout.view_kaiping_tip_item, tipLayout);
        }
    }

    //更新下方小圆点状态
    private void updateIndicators() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45095, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // For example, with currentIndex 2 and four dots, dot 2 gets the selected drawable and
        // dots 0, 1 and 3 get the normal one.
        int cnt = tipLayout.getChildCount();
        for (int i = 0; i < cnt; i++) {
            ImageView pointView = (ImageView) tipLayout.getChildAt(i);
            if (currentIndex == i) {
                SkinManager.getInstance().setSkinImage(pointView, R.drawable.hexin_kaiping_tip_point_selected);
            } else {
                SkinManager.getInstance().setSkinImage(pointView, R.drawable.hexin_kaiping_tip_point_normal);
            }
        }
    }

    // 在最后一页向左滑动时拦截事件并结束引导
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        boolean result = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 45097, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // lastTouchX is updated on every move, so the test uses the step from the previous
                // event. With lastTouchX 200 and a new X of 160 the step is -40, below -30, and on
                // the last page the guide ends.
                if (event.getX() - lastTouchX < SWIPE_THRESHOLD && currentIndex == pageViews.size() - 1) {
                    // Returning true takes the gesture away from the ViewPager, so later events of
                    // this gesture skip this method.
                    result = true;
                    finishGuide();
                }
                lastTouchX = event.getX();
                break;
            default:
                break;
        }
        return result;
    }

    private void finishGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45098, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Writes a fixed version string under this key when the guide ends, by tap or by swipe.
        SPConfig.writeString(getContext().getApplicationContext(), "sp_last_start_hexin_version",
                "sp_key_last_start_hexin_version", "AF037.08.211");
        if (hideViewAfterJump) {
            setVisibility(GONE);
        }
        if (jumpPageListener != null) {
            jumpPageListener.onLogoFinished();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 45101, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // If no listener is set on the first draw, drawPending stays true and onHomeJump fires on
        // a later draw after a listener is set.
        if (jumpPageListener != null && drawPending) {
            jumpPageListener.onHomeJump();
            drawPending = false;
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 45096, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        currentIndex = position;
        updateIndicators();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Only stores the value; it does not move the pager or refresh the dots.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /**
     * With includeSelf true every page image is cleared; with false the current page keeps its
     * image. For example, with four pages and currentIndex 1, pages 0, 2 and 3 are cleared.
     */
    public void removeBitmaps(boolean includeSelf) {
        if (PatchProxy.proxy(new Object[]{new Byte(includeSelf ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 45100, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < imageViews.size(); i++) {
            ImageView imageView = imageViews.get(i);
            if (includeSelf) {
                if (imageView != null) {
                    imageView.setImageBitmap(null);
                }
            } else {
                if (currentIndex != i) {
                    if (imageView != null) {
                        imageView.setImageBitmap(null);
                    }
                }
            }
        }
    }

    public void resetView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45099, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reloads the current page and its neighbours and skips indexes outside the list. For
        // example, with currentIndex 0 it reloads pages 0 and 1, and with currentIndex 3 of four
        // pages it reloads pages 2 and 3.
        for (int i = currentIndex - 1; i <= currentIndex + 1; i++) {
            if (i >= 0 && i <= imageViews.size() - 1) {
                ImageView imageView = imageViews.get(i);
                if (imageView != null) {
                    imageView.setImageDrawable(getResources().getDrawable(IMAGE_IDS[i]));
                }
            }
        }
    }

    public void setHideViewAfterJump(boolean hideViewAfterJump) {
        this.hideViewAfterJump = hideViewAfterJump;
    }

    private ILauncherView.IOnJumpPageListener jumpPageListener;

    @Override
    public void setOnJumpPageListener(ILauncherView.IOnJumpPageListener listener) {
        jumpPageListener = listener;
    }
}
