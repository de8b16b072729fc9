/*
 * Shows up to three image banners in a ViewPager that turns to the next page every six seconds,
 * with page dots drawn over it. initData parses a JSON object into EntryItem records, and
 * buildDisplay turns each record into a tagged ImageView in imageViews, which the inner adapter
 * serves as pages. Bitmaps come from FirstpageBitmapManager, and onBitmapDownloadComplete
 * refreshes the adapter when a download finishes. onForeground and onBackground start and stop
 * rotation through iteratorviews and the shared isInBackground flag, and after leaving the
 * foreground a delayed recycleRunnable clears the views' bitmaps. A click reports the event, then
 * opens the item's jump URL either inside the app or externally.
 */
package com.evtanix.ifind.weituo.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.viewscroller.PageIndex;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.constants.EQConstants;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class AdYYBListView extends LinearLayout implements Component, FirstpageBitmapManager.BitmapDownloadListener, View.OnClickListener {
    /**
     * Each method below passes its arguments to PatchProxy.proxy together with this field. When
     * the result reports isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String KEY_IMG_URL = "imgurl";
    private static final String KEY_JUMP_URL = "jumpurl";
    private static final String KEY_OPEN_INNER_WEBVIEW = "isOpenInnerWebView";

    /**
     * 轮播的timer时间间隔,单位是毫秒
     */
    private static final int CYCLE_INTERVAL_MS = 6 * 1000;

    /**
     * Set in onFinishInflate. The rotation, the foreground refresh and iteratorviews all do
     * nothing while it is null.
     */
    private ViewPager viewPager = null;
    /**
     * The page dots, drawn by drawPageIndex rather than added as a child view. buildDisplay sets
     * the dot count.
     */
    private PageIndex pageIndex = null;
    private EntryListViewPageAdapter adapter = null;
    private List<ImageView> imageViews = null;
    /**
     * The parsed banner records. Once initData has run, this list holds at most three entries.
     */
    private List<EntryItem> entryItems = null;
    /**
     * 当前位置
     */
    private int currentPosition = 0;
    /**
     * Starts as true, so cycleRunnable does nothing until onForeground clears the flag, even
     * though buildDisplay has already scheduled it.
     */
    private boolean isInBackground = true;

    /**
     * The handler is bound to the main looper, so the rotation and recycle runnables touch views
     * on the UI thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    public AdYYBListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdYYBListView(Context context) {
        super(context);
    }

    private Runnable cycleRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            // In the background the runnable returns before it reposts itself, which ends the
            // rotation chain until iteratorviews(true) schedules it again.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88614, new Class[0], Void.TYPE).isSupported || isInBackground) {
                return;
            }
            if (viewPager != null && adapter != null) {
                int count = adapter.getCount();
                // Wraps around after the last page. With 3 pages (max 2) the position goes
                // 0→1→2→0. With a count of 0, max is -1 and the else branch keeps the position at
                // 0.
                int max = count - 1;
                if (currentPosition < max) {
                    currentPosition++;
                    viewPager.setCurrentItem(currentPosition);
                } else if (currentPosition >= max) {
                    viewPager.setCurrentItem(0);
                    currentPosition = 0;
                }
                // Removing the runnable before posting keeps at most one tick pending, so the 6000
                // ms interval cannot stack.
                handler.removeCallbacks(cycleRunnable);
                handler.postDelayed(cycleRunnable, CYCLE_INTERVAL_MS);
            }
        }
    };

    /**
     * This and the following Component callbacks, through onPageFinishInflate, do nothing here.
     * The lifecycle work is in onForeground and onBackground.
     */
    public int OnNotifyProcess(String url) {
        return 0;
    }

    public void parseRuntimeParam(EQParam param) {
    }

    public void onActivity() {
    }

    public void onRemove() {
    }

    public void lock() {
    }

    public void unlock() {
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void onPageFinishInflate() {
    }

    private int getMyWidth() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88601, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The width comes from the screen, not from the view's measured size, so it is valid
        // before layout. Example: 1080 px screen with 24 px padding on each side gives 1032.
        return getResources().getDisplayMetrics().widthPixels - getPaddingLeft() - getPaddingRight();
    }

    private void drawPageIndex(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 88605, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (pageIndex == null) {
            pageIndex = new PageIndex(getContext());
        }
        // The dots are placed 20 dp left of the current scroll and at 80% of the height. Example:
        // height 200 gives y 160, and density 3 gives a 60 px left shift.
        int scrollX = (int) (getScrollX() - (EQConstants.density * 20.0f));
        int height = (int) (getHeight() * 0.8d);
        canvas.translate(scrollX, height);
        pageIndex.draw(canvas);
        // Translating back undoes the shift, so anything drawn on this canvas afterwards is not
        // offset.
        canvas.translate(-scrollX, -height);
    }

    private Drawable scaleBitmap(int toWidth, Bitmap bitmap) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(toWidth), bitmap}, this, changeQuickRedirect, false, 88602, new Class[]{Integer.TYPE, Bitmap.class}, Drawable.class);
        if (proxy.isSupported) {
            return (Drawable) proxy.result;
        }
        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
        // The scale is uniform, taken from the width ratio, so the aspect ratio is kept. Example:
        // a 516 px wide bitmap scaled to 1032 uses a factor of 2.0, doubling the height too. When
        // the widths already match, the bitmap is wrapped without copying.
        if (toWidth != bitmap.getWidth()) {
            float width = (float) toWidth / bitmap.getWidth();
            Matrix matrix = new Matrix();
            matrix.postScale(width, width);
            drawable = new BitmapDrawable(getResources(), Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        }
        return drawable;
    }

    private void recycleImages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88604, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the ImageViews' references are cleared; the views stay in imageViews, so
        // onForeground can fill them again.
        List<ImageView> list = this.imageViews;
        if (list != null && list.size() > 0) {
            for (ImageView imageView : this.imageViews) {
                imageView.setImageBitmap(null);
            }
        }
    }

    private void refreshImages() {
        // Requires buildDisplay to have run. Each view's tag is the EntryItem it was built from.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88610, new Class[0], Void.TYPE).isSupported || this.entryItems == null || imageViews == null) {
            return;
        }
        for (int i = 0; i < imageViews.size(); i++) {
            ImageView imageView = imageViews.get(i);
            if (imageView != null) {
                EntryItem entryItem = (EntryItem) imageView.getTag();
                Bitmap bitmap = FirstpageBitmapManager.getInstance().getBitmap(getContext(), entryItem.imgUrl, this, true);
                // Views whose bitmap is still missing or recycled keep their current content until
                // a download callback refreshes the adapter.
                if (bitmap != null && !bitmap.isRecycled()) {
                    imageView.setImageDrawable(scaleBitmap(getMyWidth(), HxThemeManager.getThemeBitmap(bitmap)));
                }
            }
        }
    }

    public void createDefaultView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88611, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // GONE hides the banner and takes no layout space until initData finds at least one entry.
        setVisibility(View.GONE);
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88608, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.isInBackground = true;
        iteratorviews(false);
        Handler handler = this.handler;
        if (handler != null) {
            // The clearing is delayed by one second, and onForeground cancels it, so a quick
            // return keeps the images in place.
            handler.postDelayed(this.recycleRunnable, 1000L);
        }
    }

    @Override // android.view.ViewGroup, android.view.View
    public void dispatchDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 88606, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // The children draw first, so the dots are painted over the banner images.
        super.dispatchDraw(canvas);
        drawPageIndex(canvas);
    }

    public void initData(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 88599, new Class[]{JSONObject.class}, Void.TYPE).isSupported || jsonObject == null) {
            return;
        }
        if (this.entryItems == null) {
            this.entryItems = new ArrayList();
        }
        this.entryItems.clear();
        int i = 0;
        // Only the first three keys returned by the iterator are used. Each value must be an
        // object carrying imgurl, jumpurl and isOpenInnerWebView.
        Iterator<String> keys = jsonObject.keys();
        while (true) {
            if (!keys.hasNext()) {
                break;
            }
            EntryItem entryItem = new EntryItem();
            String next = keys.next();
            JSONObject optJSONObject = jsonObject.optJSONObject(next.toString());
            String optString = optJSONObject.optString(KEY_IMG_URL);
            String optString2 = optJSONObject.optString(KEY_JUMP_URL);
            // optBoolean yields false when the key is absent, so this always overwrites
            // EntryItem's default of true.
            boolean optBoolean = optJSONObject.optBoolean(KEY_OPEN_INNER_WEBVIEW);
            entryItem.key = next;
            entryItem.imgUrl = optString;
            entryItem.jumpUrl = optString2;
            entryItem.openInnerWebView = optBoolean;
            this.entryItems.add(entryItem);
            i++;
            if (i >= 3) {
                break;
            }
        }
        // If the object has no keys, the visibility and any earlier image views are left as they
        // were.
        if (this.entryItems.size() > 0) {
            setVisibility(View.VISIBLE);
            if (imageViews == null) {
                imageViews = new ArrayList();
            }
            // buildDisplay appends to imageViews, so the list is emptied first to avoid duplicate
            // pages.
            imageViews.clear();
            buildDisplay();
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * When true, rotation restarts only with two or more images; a single banner or none never
     * rotates. When false, any pending tick is cancelled. Both need viewPager to be non-null.
     */
    public void iteratorviews(boolean isCycle) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCycle ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 88603, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.viewPager != null) {
            if (isCycle) {
                List<ImageView> list = imageViews;
                if (list != null && list.size() > 1) {
                    handler.removeCallbacks(this.cycleRunnable);
                    handler.postDelayed(this.cycleRunnable, CYCLE_INTERVAL_MS);
                    return;
                }
                return;
            }
            this.handler.removeCallbacks(this.cycleRunnable);
        }
    }

    /**
     * Precondition: pageIndex and imageViews are non-null, which onFinishInflate and initData
     * ensure.
     */
    public void buildDisplay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88600, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<EntryItem> items = this.entryItems;
        if (items == null || items.size() == 0) {
            return;
        }
        this.pageIndex.setCount(this.entryItems.size());
        for (int i = 0; i < this.entryItems.size(); i++) {
            EntryItem entryItem = this.entryItems.get(i);
            // This view is passed as the listener, so a bitmap not yet cached can be reported
            // later through onBitmapDownloadComplete. Until then the ImageView stays empty.
            Bitmap bitmap = FirstpageBitmapManager.getInstance().getBitmap(getContext(), entryItem.imgUrl, this, true);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setTag(entryItem);
            imageView.setOnClickListener(this);
            if (bitmap != null) {
                imageView.setImageDrawable(scaleBitmap(getMyWidth(), HxThemeManager.getThemeBitmap(bitmap)));
            }
            imageViews.add(imageView);
        }
        // This schedules the first tick, but it only advances once isInBackground is false.
        iteratorviews(true);
    }

    @Override // android.view.View
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88607, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        PageIndex pageIndex = new PageIndex(getContext());
        this.pageIndex = pageIndex;
        // The PageIndex position, colours and type are fixed here, and drawPageIndex draws with
        // them.
        pageIndex.setPosition(3);
        this.pageIndex.setCurrentColor(-65536);
        this.pageIndex.setDefaultColor(-7829368);
        this.pageIndex.setType(2);
        EntryListViewPageAdapter entryListViewPageAdapter = new EntryListViewPageAdapter();
        this.adapter = entryListViewPageAdapter;
        this.viewPager.setAdapter(entryListViewPageAdapter);
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public void onPageScrolled(int i, float f, int i2) {
            }

            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public void onPageScrollStateChanged(int i) {
            }

            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public void onPageSelected(int i) {
                if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 88616, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Both the dots and currentPosition follow manual swipes, so the next tick
                // continues from the selected page.
                AdYYBListView.this.currentPosition = i;
                AdYYBListView.this.pageIndex.setCurrentIndex(i);
                // The dots are painted in dispatchDraw, so the view must redraw to show the new
                // index.
                AdYYBListView.this.invalidate();
            }
        });
        // Hidden until initData has data.
        createDefaultView();
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88609, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacks(this.recycleRunnable);
        }
        ViewPager viewPager = this.viewPager;
        if (viewPager != null && this.adapter != null) {
            // Because getItemPosition returns POSITION_NONE, this makes the ViewPager rebuild its
            // pages through instantiateItem.
            this.adapter.notifyDataSetChanged();
        }
        // The flag is cleared before iteratorviews, so the newly scheduled tick runs instead of
        // returning early.
        this.isInBackground = false;
        refreshImages();
        iteratorviews(true);
    }

    @Override // FirstpageBitmapManager.BitmapDownloadListener
    public void onBitmapDownloadComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88612, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Posting runs the adapter refresh on this view's UI thread, whatever thread the callback
        // arrives on. The refresh makes pages reload their now-cached bitmaps.
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88617, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                AdYYBListView.this.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 88613, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reports currentPosition, which follows both auto-rotation and manual swipes.
        TradeCBASUtil.sendClickWithIndex("guanggao", this.currentPosition);
        EntryItem entryItem = (EntryItem) view.getTag();
        // A null or empty jump URL shows an error toast and returns before the keyed click event
        // is sent.
        if (entryItem.jumpUrl == null || "".equals(entryItem.jumpUrl)) {
            ToastUtil.showToast(getContext(), getContext().getString(R.string.add_yyb_error_tip), 0);
            return;
        }
        // A null key still sends an event, named with an empty suffix ("guanggao.").
        TradeCBASUtil.sendClick("guanggao." + (entryItem.key == null ? "" : entryItem.key));
        if (entryItem.openInnerWebView) {
            EQAction eQGotoFrameAction = new EQGotoFrameAction(1, 2804);
            eQGotoFrameAction.setParam(new EQGotoParam(19, CommonBrowserUtil.createWithTitle("", entryItem.jumpUrl)));
            TradeProxy.executeAction(eQGotoFrameAction);
            return;
        }
        // When openInnerWebView is false, the URL is opened outside the app from the current
        // activity.
        CommonUtils.openExternalUrl(TradeProxy.getCurrentActivity(), entryItem.jumpUrl);
    }

    /**
     * One banner holds the image URL to show, the URL to open on click, the key used in the click
     * event name, and where the URL opens.
     */
    public class EntryItem {
        String jumpUrl;
        String imgUrl;
        String key = null;
        boolean openInnerWebView = true;

        EntryItem() {
        }
    }

    /**
     * Serves the prebuilt ImageViews as pages, so the page count always equals imageViews.size().
     */
    public class EntryListViewPageAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        EntryListViewPageAdapter() {
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            if (PatchProxy.proxy(new Object[]{viewGroup, new Integer(i), obj}, this, changeQuickRedirect, false, 88619, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported || obj == null || !(obj instanceof View)) {
                return;
            }
            // Only the view is detached. It stays in imageViews and is added back when the page is
            // instantiated again.
            viewGroup.removeView((View) obj);
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public int getCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88618, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            if (AdYYBListView.this.imageViews != null) {
                return AdYYBListView.this.imageViews.size();
            }
            return 0;
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public int getItemPosition(Object obj) {
            // -2 is PagerAdapter.POSITION_NONE. It tells the ViewPager to drop and recreate every
            // page on notifyDataSetChanged instead of keeping the old views.
            return -2;
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 88620, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // The item is read from the view's tag, set in buildDisplay, so it always matches the
            // view even when entryItems has since been cleared.
            if (AdYYBListView.this.imageViews == null || AdYYBListView.this.imageViews.size() <= i) {
                // Returns null when the index is outside imageViews.
                return null;
            }
            ImageView imageView = (ImageView) AdYYBListView.this.imageViews.get(i);
            // The raw cached bitmap is set, unscaled and unthemed, replacing any drawable set by
            // buildDisplay or refreshImages. A bitmap that is not cached yet leaves the view
            // empty.
            imageView.setImageBitmap(FirstpageBitmapManager.getInstance().getBitmap(AdYYBListView.this.getContext(), ((EntryItem) imageView.getTag()).imgUrl, AdYYBListView.this, true));
            viewGroup.addView(imageView);
            return imageView;
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the ImageView itself as the page key, so identity comparison
            // is enough.
            return view == obj;
        }
    }

    private Runnable recycleRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // java.lang.Runnable
        public void run() {
            // When TradeProxy.shouldKeepImages() is true, the bitmaps are kept even while the view
            // is in the background.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88615, new Class[0], Void.TYPE).isSupported || TradeProxy.shouldKeepImages()) {
                return;
            }
            AdYYBListView.this.recycleImages();
        }
    };
}
