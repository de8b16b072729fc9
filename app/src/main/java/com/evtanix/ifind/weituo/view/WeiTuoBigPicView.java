/*
 * Shows promotional images as a self-scrolling horizontal banner. Entities are copied, filtered
 * through YYWEffectUtil and turned into theme-toned ImageViews from bitmaps that WTYYWManager has
 * cached; when none are left, a bundled default image is shown. The inner adapter fakes an endless
 * loop by reporting LOOP_COUNT pages and mapping each page to an image by position modulo the
 * image count, and resetPosition parks the pager near the middle. Download callbacks are counted
 * on the main thread and rebuild the banner once all have answered. Lifecycle callbacks start and
 * stop auto-scroll, and taps report the click and may notify a listener.
 */
package com.evtanix.ifind.weituo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.custom.AutoScrollViewPager;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.StatLogFilter;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.WTYYWManager;
import com.evtanix.ifind.weituo.model.CommonYYWEntity;
import com.evtanix.ifind.weituo.util.YYWEffectUtil;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 综合委托大图推广
 */
public class WeiTuoBigPicView extends LinearLayout implements Component, WTYYWManager.BitmapDownloadListener, View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Page count the adapter reports when there are two or more images; these pages reuse the same
     * images in a loop.
     */
    private static final int LOOP_COUNT = 100;
    /**
     * Auto-scroll delay in milliseconds. It is also the window in which a recent finger lift is
     * cleared when the page changes.
     */
    private static final int SCROLL_INTERVAL = 3000;

    private AutoScrollViewPager viewPager = null;
    private EntryListViewPageAdapter pagerAdapter = null;

    private List<CommonYYWEntity> allEntities;
    private List<CommonYYWEntity> validEntities;
    /**
     * Real image index, always reduced by toRealPosition into 0..size-1. It is kept across
     * background and foreground so that resetPosition can return to the same image.
     */
    private int currentPosition = 0;

    private StatLogFilter statLogFilter;
    private int loadedCount = 0; // 已经下载完成的图片数量
    private int pendingCount = 0; // 需要下载的图片数量
    private long lastTouchTime = 0; // 最后一次抬起手指的时间

    /**
     * Bound to the main looper so that download callbacks, whatever thread they arrive on, update
     * the counters and views on the UI thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Notified only from onClick and cleared in onRemove.
     */
    private OnBigPicClickListener clickListener = null;

    public WeiTuoBigPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiTuoBigPicView(Context context) {
        super(context);
    }

    /**
     * 获取当前显示的大图对应的实体
     *
     * @return CommonYYWEntity 实体对象
     */
    private CommonYYWEntity getBigPicInfo() {
        // Like the other patchable methods, this asks PatchProxy first. When PatchProxy reports
        // the call supported, its result is returned and the body is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98298, new Class[0], CommonYYWEntity.class);
        if (proxyResult.isSupported) {
            return (CommonYYWEntity) proxyResult.result;
        }
        if (pagerAdapter == null || pagerAdapter.getImages() == null) {
            return null;
        }
        List<ImageView> imageViews = pagerAdapter.getImages();
        // currentPosition indexes the adapter's image list, not validEntities. Entities skipped
        // for lack of a cached bitmap shift the indexes, so the entity is read from the ImageView
        // tag. The default image carries no tag and yields null.
        if (currentPosition < imageViews.size()) {
            ImageView imageView = imageViews.get(currentPosition);
            if (imageView == null) {
                return null;
            } else {
                return (CommonYYWEntity) imageView.getTag();
            }
        }
        return null;
    }

    private void reloadEntries() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98290, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // 审核有效性
        List<CommonYYWEntity> localDatas = new ArrayList<>();
        // Works on a copy so that the in-place removal in removeUnavailable leaves allEntities
        // intact. A null allEntities gives an empty list, and buildPageViews then returns without
        // touching the pager.
        if (allEntities != null) {
            localDatas.addAll(allEntities);
        }
        removeUnavailable(localDatas);
        validEntities = localDatas;
        this.buildPageViews();
    }

    private void buildPageViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98291, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An empty list leaves whatever images the adapter already holds.
        if (validEntities == null || validEntities.isEmpty()) {
            return;
        }

        ArrayList<ImageView> imageViews = new ArrayList<>();
        for (int i = 0; i < validEntities.size(); ++i) {
            CommonYYWEntity entity = validEntities.get(i);

            // 获取缓存的图片
            String key = "sp_key_bigpic_status";
            // Only bitmaps already in the WTYYWManager cache are used; nothing is downloaded here.
            Bitmap bitmap = WTYYWManager.getInstance().loadCachedBitmap(getContext(), entity.imgUrl, key, "a");
            // Entities whose bitmap is missing or recycled are skipped, so the image list can be
            // shorter than validEntities.
            if (bitmap == null || bitmap.isRecycled()) {
                continue;
            }

            // 对图片进行主题处理
            Bitmap themeBmp = HxThemeManager.toneBitmap(bitmap);

            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageBitmap(themeBmp);
            // The entity travels with the view as its tag; onClick and getBigPicInfo read it back.
            imageView.setTag(entity);
            imageView.setOnClickListener(this);
            imageViews.add(imageView);
        }
        // 渲染图片轮播图的界面
        if (imageViews.size() > 0) {
            // Relies on initViewPager having created pagerAdapter. setImages also repositions the
            // pager, and auto-scroll then starts only if there are at least two images.
            pagerAdapter.setImages(imageViews);
            updateAutoScroll(true);
        } else {
            // No entity had a cached bitmap, so the bundled default picture is shown instead.
            showDefaultImage();
        }
    }

    private void downloadPendingBitmaps() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98289, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (validEntities == null || validEntities.isEmpty()) {
            return;
        }
        String key = "sp_key_bigpic_status";
        // The counters restart for each round. pendingCount counts only entities that have a
        // non-empty URL and are not yet cached; for example, three entities with one cached give
        // pendingCount 2.
        loadedCount = 0;
        pendingCount = 0;
        for (int i = 0; i < validEntities.size(); ++i) {
            CommonYYWEntity entity = validEntities.get(i);

            // 已缓存的图片不重复下载
            if (!TextUtils.isEmpty(entity.imgUrl) && !WTYYWManager.getInstance().isBitmapCached(getContext(), entity.imgUrl, key, "a")) {
                pendingCount++;
                WTYYWManager.getInstance().downloadBitmap(entity.imgUrl, key, this);
            }
        }
    }

    @Override
    public void onBitmapDownloadComplete(String url, boolean success) {
        if (PatchProxy.proxy(new Object[]{url, new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 98295, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Counting happens inside the posted runnable, so loadedCount and pendingCount are only
        // touched on the main thread. The success flag is not consulted, so a failed download also
        // counts as answered.
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98301, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                loadedCount++;
                // With pendingCount 2, the second callback makes loadedCount 2 and triggers one
                // rebuild from the cache. Any further callbacks push loadedCount past pendingCount
                // and trigger nothing.
                if (pendingCount == loadedCount) {
                    reloadEntries();
                }
            }
        });
    }

    private void showDefaultImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98288, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Makes the view visible and replaces the adapter's images with one untagged picture that
        // has no click listener. getCount then reports a single page, and no auto-scroll is
        // started.
        setVisibility(View.VISIBLE);
        ArrayList<ImageView> imageViews = new ArrayList<>();

        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.drawable.weituo_bigpic);
        imageViews.add(imageView);

        pagerAdapter.setImages(imageViews);
    }

    @Override
    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98286, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops scrolling and stores the real index of the current page.
        updateAutoScroll(false);
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98287, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // statLogFilter is created in onFinishInflate, so this callback must come after inflation.
        statLogFilter.clear();
        // With no entity list the default picture is shown. Otherwise the banner is rebuilt, which
        // restarts auto-scroll when it has several images.
        if (allEntities == null) {
            showDefaultImage();
        } else {
            reloadEntries();
        }
    }

    private void removeUnavailable(List<CommonYYWEntity> localDatas) {
        if (PatchProxy.proxy(new Object[]{localDatas}, this, changeQuickRedirect, false, 98292, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        Iterator<CommonYYWEntity> it = localDatas.iterator();
        while (it.hasNext()) {
            // Drops every entity that YYWEffectUtil.isBigPicVisible rejects; the list passed in is changed in
            // place.
            if (!YYWEffectUtil.isBigPicVisible(it.next())) {
                it.remove();
            }
        }
    }

    /**
     * 转为真正的索引
     *
     * @param position ViewPager 中的位置
     * @return int 索引值
     */
    private int toRealPosition(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 98284, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Returns 0 when there are no images, so callers always get a usable index.
        if (pagerAdapter == null || pagerAdapter.getImages() == null || pagerAdapter.getImages().size() <= 0) {
            return 0;
        }
        // Example: with 3 images, pager position 49 maps to image 1.
        return position % pagerAdapter.getImages().size();
    }

    private View getPageView(int position) {
        ImageView imageView;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 98294, new Class[]{Integer.TYPE}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // 取出对应位置的图片
        List<ImageView> imageViews = pagerAdapter.getImages();
        // The page position is folded to an image index, so several pages share one ImageView.
        imageView = imageViews.get(toRealPosition(position));
        if (imageView == null) {
            return null;
        }
        // 判断当前视图是否已有父容器，避免 ViewPager 中 child already has a parent 的问题
        if (imageView.getParent() != null) {
            // A view already attached to another page cannot be added again, so a copy sharing the
            // drawable, tag and click handler is returned. With 2 images, pages 49 and 51 both map
            // to image 1, and whichever is instantiated second receives the copy.
            ImageView tmp = new ImageView(getContext());
            tmp.setScaleType(ImageView.ScaleType.FIT_XY);
            tmp.setImageDrawable(imageView.getDrawable());
            tmp.setTag(imageView.getTag());
            tmp.setOnClickListener(this);
            return tmp;
        } else {
            return imageView;
        }

    }

    private void initViewPager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98283, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Needs the inflated layout to contain bigpic_viewpager, which is why this runs from
        // onFinishInflate.
        viewPager = (AutoScrollViewPager) findViewById(R.id.bigpic_viewpager);
        pagerAdapter = new EntryListViewPageAdapter();
        // Same 3000 ms as SCROLL_INTERVAL, which startAutoScroll also passes.
        this.viewPager.setInterval(3000L);
        this.viewPager.setSlideBorderMode(1);
        this.viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 98300, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Keeps currentPosition as the real image index, for getBigPicInfo and for
                // restoring the position later.
                currentPosition = WeiTuoBigPicView.this.toRealPosition(i);

                // 页面切换时候数据刷新
                invalidate();
                // A page selected within SCROLL_INTERVAL of the last finger lift resets
                // lastTouchTime to 0.
                if (System.currentTimeMillis() - lastTouchTime < SCROLL_INTERVAL) {
                    lastTouchTime = 0;
                }
            }
        });
    }

    /**
     * 判断是否有委托账户
     *
     * @return {@code boolean} TRUE：存在。FALSE：不存在
     */
    private boolean hasAccounts() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98299, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // True only when the account manager returns a non-null, non-empty list.
        boolean exist = false;
        WeituoAccountManager accountManager = WeituoAccountManager.getInstance();
        List<BaseAccount> accounts = accountManager.getAllAccounts();
        if (accounts != null && accounts.size() > 0) {
            exist = true;
        }
        return exist;
    }

    private void updateAutoScroll(boolean isForeground) {
        if (PatchProxy.proxy(new Object[]{new Byte(isForeground ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 98293, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (viewPager == null || pagerAdapter == null) {
            return;
        }
        if (isForeground) {
            // One image gives a single page, so scrolling starts only for two or more images.
            if (pagerAdapter.getImages() != null && pagerAdapter.getImages().size() > 1) {
                this.viewPager.startAutoScroll(SCROLL_INTERVAL);
            }
        } else {
            viewPager.stopAutoScroll();
            // Saved before leaving so that resetPosition can put the same image back on screen.
            currentPosition = toRealPosition(viewPager.getCurrentItem());
        }
    }

    /**
     * 容器滚到中间位置
     */
    private void resetPosition() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98285, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (viewPager != null && pagerAdapter != null && pagerAdapter.getImages() != null) {
            // 如果只有一页，不用滚动
            if (pagerAdapter.getImages().size() == 1) {
                viewPager.setCurrentItem(0, false);
            } else {
                // 如果不在第一页，说明已经计算好位置，不用滚动
                if (viewPager.getCurrentItem() != 0) {
                    return;
                } else {
                    // 跳转到中间附近与当前页对应的位置
                    int index = LOOP_COUNT / 2;
                    // Example: LOOP_COUNT 100 gives 50. With 3 images and currentPosition 1 this
                    // is 50 - 2 + 1 = 49, and 49 % 3 = 1, the same image, with about 49 pages of
                    // room on either side.
                    index = index - (index % pagerAdapter.getImages().size()) + currentPosition;
                    viewPager.setCurrentItem(index, false);
                }
            }
        }
    }

    @Override
    public void lock() {
        // 无需实现此方法
    }

    @Override
    public void unlock() {
        // 无需实现此方法
    }

    /**
     * Feeds the ViewPager from the outer view's image list. Page views come from getPageView, and
     * the list changes only through setImages.
     */
    public class EntryListViewPageAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<ImageView> images = null;

        EntryListViewPageAdapter() {
        }

        public List<ImageView> getImages() {
            return images;
        }

        public void setImages(List<ImageView> data) {
            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 98302, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            this.images = data;
            // The count must be refreshed before resetPosition moves the pager, so that the jump
            // to a middle page is checked against the new page count.
            notifyDataSetChanged();
            resetPosition();
        }

        @Override
        public int getCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98303, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            if (images == null) {
                return 0;
            } else if (images.size() <= 0) {
                return 0;
            } else if (images.size() == 1) {
                return 1;
            }
            // Two or more images always report the fixed LOOP_COUNT; the real list size never
            // reaches the pager.
            return LOOP_COUNT;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page counts as changed on notifyDataSetChanged, so all pages are rebuilt from
            // the new image list instead of keeping old views.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 98305, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }

            if (images == null || images.size() <= 0) {
                return null;
            }
            View view = getPageView(position);
            if (view != null) {
                // The added view is also returned as the key object, which isViewFromObject
                // compares directly.
                container.addView(view);
            } else {
                return null;
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 98304, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // Removes exactly the view added in instantiateItem, whether the original or a copy.
            if (object != null && (object instanceof View)) {
                container.removeView((View) object);
            }
        }
    }

    /**
     * 打点上报（空实现）
     *
     * @param operationType 操作类型
     * @param clickType     点击类型
     * @param isNeedFilter  是否需要进行过滤
     */
    private void reportStat(int operationType, int clickType, boolean isNeedFilter) {

    }

    @Override
    public void parseRuntimeParam(EQParam eqparam) {
        // 无需实现此方法
    }

    @Override
    public void onRemove() {
        // After this, later taps no longer reach the old listener.
        clickListener = null;
    }

    @Override
    public void onActivity() {
        // 无需实现此方法
    }

    @Override
    public void onPageFinishInflate() {
        // 无需实现此方法
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 98297, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Only the finger lift is recorded; the event always continues to normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            lastTouchTime = System.currentTimeMillis();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98282, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Created before initViewPager and before any onForeground call, which clears it.
        statLogFilter = new StatLogFilter();
        initViewPager();
    }

    @Override
    public void onClick(View v) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 98296, new Class[]{View.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Only ImageViews built in buildPageViews or copied in getPageView get this listener, and
        // both carry an entity tag.
        CommonYYWEntity entity = (CommonYYWEntity) v.getTag();
        if (!TextUtils.isEmpty(entity.jumpUrl)) {
            // Reads the URL parameter named by the given key as the page id reported with the
            // click.
            String pageId = CommonUtils.getUrlParam(entity.jumpUrl, "2804");
            // Integer.parseInt runs only after StringUtils.isNumeric accepts pageId.
            if (StringUtils.isNumeric(pageId)) {
                WTYYWManager.getInstance().reportCbas(1, entity.adId, Integer.parseInt(pageId), "mid");
            }

            // The external listener is told only when the manager's isIgnoredUrl check passes for this
            // target.
            if (WTYYWManager.getInstance().isIgnoredUrl(entity.jumpUrl)) {
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        } else {
            // Without a jump URL, only a behaviour event is sent, named by appending adId; for
            // example, adId 7 gives tradeadmid.adt7.
            TradeCBASUtil.sendBehaviorCbas("tradeadmid.adt" + entity.adId, true);
        }
    }

    /**
     * Only one listener is held. A later call replaces it, and onRemove clears it.
     */
    public void setOnBigPicClickListener(OnBigPicClickListener onBigPicClickListener) {
        clickListener = onBigPicClickListener;
    }

    /**
     * Called with no arguments after a tap whose jump URL passes isIgnoredUrl.
     */
    public interface OnBigPicClickListener {
        void onClick();
    }
}
