/*
 * Renders views into single long bitmaps for sharing, with an optional header image above and
 * footer image below the main content. `capture` dispatches by view kind. A RecyclerView has each
 * adapter item bound off-screen. A CustomDragableTable has its header and ListView rows rendered.
 * A list of views is stacked in order. Any other single view is drawn as is. Each path caches
 * per-item bitmaps, sums their heights under the maxCount and maxHeight limits, draws them top to
 * bottom into one RGB_565 bitmap, and then adds a fade band when content was cut off. `shot`
 * copies the on-screen pixels of a view asynchronously through PixelCopy, and `captureActivity`
 * grabs the current window below its content top.
 */
package com.evtanix.hexinuilib.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.view.PixelCopy;
import android.view.View;
import android.view.Window;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.table.dragabletable.CustomDragableTable;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.tool.util.BitmapUtils;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * Stateless utility; every method is static and works only on the arguments and ShotParams it
 * receives, apart from the shared patch hook below.
 */
public class ScreenshotUtils {
    /**
     * Redirect slot consulted by each PatchProxy.proxy call in this class; when the proxy result
     * reports isSupported, its result replaces the method body that follows.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Capture options shared by all capture paths; the same instance is read by capture and its
     * helpers, and its header and footer getters may replace the stored bitmaps as a side effect.
     */
    public static class ShotParams {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * When non-null and the main view is neither a RecyclerView nor a CustomDragableTable,
         * these views are stacked vertically in list order instead of drawing the main view.
         */
        private List<View> viewList;
        private View view;
        /**
         * Upper bound on rendered items or views; a value of zero or below disables the bound in
         * every path that checks it.
         */
        private int maxCount = 16;
        /**
         * Upper bound in pixels on the content height, not counting header and footer; the default
         * -1 fails the "> 0" checks, so the content is never cut.
         */
        private int maxHeight = -1;
        /**
         * A preset header bitmap takes precedence over topView; topView is rendered only while
         * this is still null.
         */
        private Bitmap topBitmap;
        private View topView;
        private Bitmap bottomBitmap;
        private View bottomView;
        /**
         * When set, it overrides the RecyclerView's own adapter in capture, so items can be
         * rendered from a different data source than the one on screen.
         */
        private RecyclerView.Adapter adapter;
        // 截断时是否在底部添加渐变遮罩
        private boolean bottomGradientEnable = true;
        /**
         * Fallback width for captureViewList when the first view reports a width of zero, for
         * example because it was never laid out.
         */
        private int defaultViewWidth = ScreenUtils.getDefaultScreenWidth();
        /**
         * Skin color resource id painted as a backdrop before the view is drawn; only
         * captureSingleView reads it, and 0 means no backdrop.
         */
        private int bgColorId = 0;

        public ShotParams(View view) {
            this.view = view;
        }

        public void setView(View view) {
            this.view = view;
        }

        public void setViewList(List<View> viewList) {
            this.viewList = viewList;
        }

        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }

        public void setMaxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
        }

        public void setTopBitmap(Bitmap topBitmap) {
            this.topBitmap = topBitmap;
        }

        public void setTopView(View topView) {
            this.topView = topView;
        }

        public int getMaxCount() {
            return maxCount;
        }

        public int getMaxHeight() {
            return maxHeight;
        }

        /**
         * Resolves the header lazily. A null bitmap with a topView renders that view at the main
         * view's width. A stored bitmap is instead rescaled to the main view's measured width,
         * keeping its aspect ratio, and written back, so later calls start from the scaled copy.
         */
        public Bitmap getTopBitmap() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57673, new Class[0], Bitmap.class);
            if (result.isSupported) {
                return (Bitmap) result.result;
            }
            if (topBitmap == null && topView != null) {
                topBitmap = getViewBitmap(topView, this.view);
            } else if (topBitmap != null && this.view != null) {
                // Height keeps the aspect ratio in integer math; for example, a 540x100 bitmap
                // under a view measured 1080 wide becomes 100 * 1080 / 540 = 200 pixels tall.
                int topBitmapHeight = topBitmap.getHeight() * this.view.getMeasuredWidth() / topBitmap.getWidth();
                topBitmap = Bitmap.createScaledBitmap(topBitmap, this.view.getMeasuredWidth(), topBitmapHeight, true);
            }
            return topBitmap;
        }

        public View getTopView() {
            return topView;
        }


        /**
         * Mirrors getTopBitmap for the footer: bottomView is rendered at the main view's width
         * when no bitmap was set, otherwise the stored bitmap is rescaled to the measured width
         * and replaces the field.
         */
        public Bitmap getBottomBitmap() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57674, new Class[0], Bitmap.class);
            if (result.isSupported) {
                return (Bitmap) result.result;
            }
            if (bottomBitmap == null && bottomView != null) {
                bottomBitmap = getViewBitmap(bottomView, this.view);
            } else if (bottomBitmap != null && this.view != null) {
                int bottomBitmapHeight = bottomBitmap.getHeight() * this.view.getMeasuredWidth() / bottomBitmap.getWidth();
                bottomBitmap = Bitmap.createScaledBitmap(bottomBitmap, this.view.getMeasuredWidth(), bottomBitmapHeight, true);
            }
            return bottomBitmap;
        }

        public View getView() {
            return view;
        }

        public List<View> getViewList() {
            return viewList;
        }

        public boolean isBottomGradientEnable() {
            return bottomGradientEnable;
        }

        public void setBottomGradientEnable(boolean bottomGradientEnable) {
            this.bottomGradientEnable = bottomGradientEnable;
        }

        public void setAdapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        public void setBottomBitmap(Bitmap bottomBitmap) {
            this.bottomBitmap = bottomBitmap;
        }

        public void setBottomView(View bottomView) {
            this.bottomView = bottomView;
        }

        /**
         * Raw accessor for the adapter override; capture reads the field directly rather than
         * through this method.
         */
        public RecyclerView.Adapter getAdapter3() {
            return adapter;
        }

        public int getDefaultViewWidth() {
            return defaultViewWidth;
        }

        public void setDefaultViewWidth(int defaultViewWidth) {
            this.defaultViewWidth = defaultViewWidth;
        }

        public int getBgColorId() {
            return bgColorId;
        }

        public void setBgColorId(int bgColorId) {
            this.bgColorId = bgColorId;
        }

        public View getBottomView() {
            return bottomView;
        }
    }

    private static final String LOG_TAG = "ScreenshotUtils";


    /**
     * Synchronous entry point that returns the finished long bitmap, or null when params are null
     * or any bitmap allocation fails.
     */
    public static Bitmap capture(ShotParams shotParams) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{shotParams}, null, changeQuickRedirect, true, 57657, new Class[]{ShotParams.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if (shotParams == null) {
            return null;
        }
        // The order of checks matters: a RecyclerView or table as the main view wins over a
        // non-null viewList, which in turn wins over the plain single-view drawing.
        if (shotParams.view instanceof RecyclerView) {
            RecyclerView.Adapter adapter = shotParams.adapter != null
                    ? shotParams.adapter
                    : ((RecyclerView) shotParams.view).getAdapter();
            return captureRecyclerView((RecyclerView) shotParams.view, adapter, shotParams);
        } else if (shotParams.view instanceof CustomDragableTable) {
            return captureDragableTable(shotParams);
        } else if (shotParams.getViewList() != null) {
            return captureViewList(shotParams);
        } else {
            return captureSingleView(shotParams);
        }
    }

    /**
     * Asynchronous variant. The callback fires later on the main thread, and only on Android O and
     * above when the pixel copy succeeds. Otherwise it is never called, so callers must not wait
     * on it.
     */
    public static void shot(ShotParams shotParams, ScreenShotCallBack screenShotCallBack) {
        if (PatchProxy.proxy(new Object[]{shotParams, screenShotCallBack}, null, changeQuickRedirect, true, 57658, new Class[]{ShotParams.class, ScreenShotCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        if (shotParams == null) {
            return;
        }
        captureAsync(shotParams, screenShotCallBack);
    }

    /**
     * Convenience wrapper that renders with the RecyclerView's current adapter; see
     * shotRecyclerViewWithAdapter for the layout of the result.
     */
    public static Bitmap shotRecyclerView(RecyclerView rv, final View topView, Bitmap bottomBm) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rv, topView, bottomBm}, null, changeQuickRedirect, true, 57659, new Class[]{RecyclerView.class, View.class, Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter = rv.getAdapter();
        return shotRecyclerViewWithAdapter(rv, adapter, topView, bottomBm);
    }

    /**
     * Older fixed-limit variant that takes no ShotParams. It renders at most 16 items, places the
     * topView's rendering above them and the given footer scaled to the list width below them, and
     * returns null when there is no adapter or an allocation fails. There is no height limit and
     * no fade band.
     */
    public static Bitmap shotRecyclerViewWithAdapter(RecyclerView rv, RecyclerView.Adapter adapter, final View topView, Bitmap bottomBm) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rv, adapter, topView, bottomBm}, null, changeQuickRedirect, true, 57660, new Class[]{RecyclerView.class, RecyclerView.Adapter.class, View.class, Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        Bitmap result = null;
        int listCount = 0;
        if (adapter != null) {
            listCount = adapter.getItemCount();
            // Don't capture too big listview
            if (listCount > 16)
                listCount = 16;

            Paint paint = new Paint();
            int itemsHeight = 0;

            Bitmap topViewBitmap = null;
            // The header is rendered at the list's width, and its height is counted first so the
            // final bitmap leaves room for it at offset 0.
            if (topView != null) {
                topViewBitmap = ScreenshotUtils.getViewBitmap(topView, rv);
                Log.i(LOG_TAG, "shotRecyclerView: topViewBitmap:" + (topViewBitmap == null));
                if (topViewBitmap != null) {
                    itemsHeight += topViewBitmap.getHeight();
                }
            }

            // Get cache size and init LruCache
            int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
            // The LruCache has no sizeOf override, so each entry counts as 1 and cacheSize acts as
            // an entry limit; with at most 16 entries, nothing is evicted before the draw loop
            // reads them back.
            int cacheSize = maxMemory / 8;
            LruCache<String, Bitmap> bitmapCache = new LruCache<>(cacheSize);

            // Loop to cache all the view in listview
            for (int i = 0; i < listCount; i++) {
                // A fresh holder is created and bound per position, so the on-screen rows are not
                // disturbed; measuring with EXACTLY width and UNSPECIFIED height lets each row
                // take its natural height.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
                adapter.onBindViewHolder(holder, i);
                holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
                // Rows that the binding left GONE or INVISIBLE get no cache entry and add no
                // height, so the draw loop below skips them.
                if (holder.itemView.getVisibility() == View.VISIBLE) {
                    Bitmap bitmap = BitmapUtils.createBitmap(
                            holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight(), Bitmap.Config.RGB_565);
                    // A failed allocation aborts the whole capture; bitmaps already cached are
                    // left to the garbage collector.
                    if (bitmap == null)
                        return null;
                    Canvas canvas = new Canvas(bitmap);
                    holder.itemView.draw(canvas);

                    bitmapCache.put(String.valueOf(i), bitmap);
                    itemsHeight += holder.itemView.getMeasuredHeight();
                }
            }

            // Add bottom part height, scaled to the RecyclerView width
            int rvWidth = rv.getMeasuredWidth();
            if (bottomBm != null) {
                // The footer is scaled to the list's measured width before its height is added;
                // for example, a 720x90 footer under a 1080-wide list becomes 1080x135.
                bottomBm = Bitmap.createScaledBitmap(bottomBm,
                        rvWidth,
                        bottomBm.getHeight() * rvWidth / bottomBm.getWidth(),
                        true);
                itemsHeight += bottomBm.getHeight();
            }
            // Create final big bitmap
            result = BitmapUtils.createBitmap(rv.getMeasuredWidth(), itemsHeight, Bitmap.Config.RGB_565);
            // The final canvas is the list's measured width by the summed heights of header,
            // visible rows and footer.
            if (result == null) {
                return null;
            }
            Canvas canvas = new Canvas(result);

            // Only a plain color background is reproduced; other drawable backgrounds leave the
            // RGB_565 canvas at its initial fill.
            Drawable bg = rv.getBackground();
            if (bg instanceof ColorDrawable) {
                ColorDrawable cd = (ColorDrawable) bg;// 将drawable 转化为ColorDrawable
                canvas.drawColor(cd.getColor());
            }

            // Loop to draw each cached bitmap into final big bitmap
            int current = 0;
            // Drawing runs header, rows in position order, then footer, each at the running
            // offset, and every source bitmap is recycled once it has been copied.
            if (topViewBitmap != null) {
                canvas.drawBitmap(topViewBitmap, 0, current, paint);
                current += topViewBitmap.getHeight();
                topViewBitmap.recycle();
            }
            // Position order is preserved by looking up each index key; missing keys belong to
            // invisible rows.
            for (int i = 0; i < listCount; i++) {
                Bitmap bitmap = bitmapCache.get(String.valueOf(i));
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, 0, current, paint);
                    current += bitmap.getHeight();
                    bitmap.recycle();
                }
            }

            // The footer lands at the offset right after the last row, which equals the total
            // height minus its own height.
            if (bottomBm != null) {
                canvas.drawBitmap(bottomBm, 0f, current, paint);
                bottomBm.recycle();
            } else {
                Log.i(LOG_TAG, "shotRecyclerView: bottomBm == null");
            }
        }
        return result;
    }

    /**
     * 按截图参数截取RecyclerView的条目，并拼接头图与底图
     */
    private static Bitmap captureRecyclerView(RecyclerView rv, RecyclerView.Adapter adapter, ShotParams shotParams) {
        // Arguments are packed for the patch proxy in declaration order.
        Object[] objArr = new Object[3];
        objArr[0] = rv;
        objArr[1] = adapter;
        objArr[2] = shotParams;
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 57661, new Class[]{RecyclerView.class, RecyclerView.Adapter.class, ShotParams.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        Bitmap result = null;
        int listCount;
        // A null adapter yields null, as does an item count of zero after the maxCount cap, so
        // callers get no empty bitmap.
        if (adapter != null) {
            listCount = adapter.getItemCount();
            // Don't capture too big listview
            if (shotParams.getMaxCount() > 0 && shotParams.getMaxCount() < listCount) {
                listCount = shotParams.getMaxCount();
            }
            if (listCount == 0) {
                return null;
            }
            // The header and footer are resolved once here; their getters may render topView or
            // bottomView, or rescale the stored bitmaps to the view's measured width.
            Bitmap topBitmap = shotParams.getTopBitmap();
            Bitmap bottomBitmap = shotParams.getBottomBitmap();

            final int topBitmapHeight = topBitmap != null ? topBitmap.getHeight() : 0;
            final int bottomBitmapHeight = bottomBitmap != null ? bottomBitmap.getHeight() : 0;
            int itemsHeight = 0;


            // Get cache size and init LruCache
            int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
            int cacheSize = maxMemory / 8;
            LruCache<String, Bitmap> bitmapCache = new LruCache<>(cacheSize);
            // The result uses the laid-out width, while the footer and header were scaled by
            // measured width; these agree once the RecyclerView has been laid out.
            int listViewWidth = rv.getWidth();

            // Set when the height limit stopped rendering early; this triggers the fade band over
            // the cut edge.
            boolean isOversize = false;

            // Loop to cache all the view in listview
            for (int i = 0; i < listCount; i++) {
                // As in the fixed-limit variant, each item gets its own new holder measured at the
                // list width with a free height.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
                adapter.onBindViewHolder(holder, i);
                holder.itemView.measure(
                        View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
                if (holder.itemView.getVisibility() == View.VISIBLE) {
                    Bitmap bitmap = BitmapUtils.createBitmap(
                            holder.itemView.getMeasuredWidth(),
                            holder.itemView.getMeasuredHeight(),
                            Bitmap.Config.RGB_565);

                    if (bitmap == null) {
                        return null;
                    }

                    Canvas canvas = new Canvas(bitmap);
                    holder.itemView.draw(canvas);
                    bitmapCache.put(String.valueOf(i), bitmap);
                    itemsHeight += holder.itemView.getMeasuredHeight();

                    // Stops at the first item that pushes the total past maxHeight and clamps to
                    // it. Example: maxHeight 1000 with items 400 tall breaks after the third item
                    // (1200 > 1000), leaving itemsHeight at 1000 while that item's full bitmap
                    // stays cached.
                    if (shotParams.getMaxHeight() > 0 && shotParams.getMaxHeight() < itemsHeight) {
                        itemsHeight = shotParams.getMaxHeight();
                        isOversize = true;
                        break;
                    }
                }
            }
            // Create final big bitmap
            itemsHeight = itemsHeight + topBitmapHeight + bottomBitmapHeight;
            // Worked example: a content height of 1000 plus a 100-pixel header and a 200-pixel
            // footer gives a 1300-pixel canvas.
            result = BitmapUtils.createBitmap(listViewWidth, itemsHeight, Bitmap.Config.RGB_565);
            if (result == null)
                return null;
            Canvas canvas = new Canvas(result);

            // The RecyclerView's plain background color, when it has one, is painted first, so
            // gaps and transparent items show it.
            Drawable bg = rv.getBackground();
            if (bg instanceof ColorDrawable) {
                ColorDrawable cd = (ColorDrawable) bg;// 将drawable 转化为ColorDrawable
                canvas.drawColor(cd.getColor());
            }

            Paint paint = new Paint();

            // Loop to draw each cached bitmap into final big bitmap
            int current = 0;
            if (topBitmap != null) {
                canvas.drawBitmap(topBitmap, 0, current, paint);
                current += topBitmap.getHeight();
                // The header stays held by shotParams (or is topView's drawing cache), so it is
                // not recycled here.
            }
            // The last cached item may run past the clamped content height; whatever extends
            // beyond the content area is later covered by the footer or clipped by the canvas.
            for (int i = 0; i < listCount; i++) {
                Bitmap bitmap = bitmapCache.get(String.valueOf(i));
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, 0, current, paint);
                    current += bitmap.getHeight();
                    bitmap.recycle();
                }
            }

            // The band ends at the bottom of the content area. In the 1300-pixel example with a
            // 200 footer, it spans rows 980 to 1100, just above the footer.
            if (isOversize) {
                addBottomGradient(result, listViewWidth, itemsHeight - bottomBitmapHeight);
            }
            // The footer is anchored to the bottom of the canvas rather than to the running
            // offset, so it sits flush even when content was clamped.
            if (bottomBitmap != null) {
                canvas.drawBitmap(bottomBitmap, 0, itemsHeight - bottomBitmapHeight, paint);
            }
        }
        return result;
    }

    /**
     * Draws the whole view into a bitmap of its laid-out size, with the height clamped to
     * maxHeight so the lower part is clipped away. It then optionally fades the cut edge and
     * stacks the header and footer around the result through mergeBitmaps.
     */
    private static Bitmap captureSingleView(ShotParams shotParams) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{shotParams}, null, changeQuickRedirect, true, 57662, new Class[]{ShotParams.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if (shotParams == null || shotParams.getView() == null) {
            return null;
        }

        Bitmap topBitmap = shotParams.getTopBitmap();
        Bitmap bottomBitmap = shotParams.getBottomBitmap();

        int width = shotParams.getView().getWidth();
        int height = shotParams.getView().getHeight();

        // The view is cut only when a positive maxHeight is smaller than its laid-out height; for
        // example, a 3000-pixel view with maxHeight 2000 yields a 2000-pixel bitmap.
        boolean cutH = shotParams.getMaxHeight() > 0 && shotParams.getMaxHeight() < height;
        height = cutH ? shotParams.getMaxHeight() : height;

        Bitmap bitmap = BitmapUtils.createBitmap(width, height, Bitmap.Config.RGB_565);
        if (bitmap == null) {
            return null;
        }
        Canvas canvas = new Canvas(bitmap);
        // The skin color is laid down before drawing, so a transparent view background still
        // produces a solid image on the opaque RGB_565 bitmap.
        if (shotParams.getBgColorId() > 0) {
            canvas.drawColor(SkinManager.getInstance().getColor(shotParams.getBgColorId()));
        }
        shotParams.getView().draw(canvas);

        // 重点： 底部是否有渐变遮罩
        if (cutH && shotParams.isBottomGradientEnable()) {
            // The fade band runs from height - 120 to height, right at the clip edge, and only
            // when both a cut happened and the option is on.
            addBottomGradient(bitmap, width, height);
        }

        return mergeBitmaps(bitmap, topBitmap, bottomBitmap);
    }


    /**
     * Stacks the views in viewList vertically at one shared width taken from the first view.
     * Nested CustomDragableTable views are rendered through captureDragableTable with the
     * remaining height budget. Invisible, null or zero-height views are skipped, and the stack is
     * then framed by the header and footer.
     */
    private static Bitmap captureViewList(ShotParams shotParams) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{shotParams}, null, changeQuickRedirect, true, 57664, new Class[]{ShotParams.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if (shotParams == null || shotParams.getViewList() == null) {
            return null;
        }

        int viewCount = shotParams.getViewList().size();
        // Don't capture too big view
        if (shotParams.getMaxCount() > 0 && shotParams.getMaxCount() < viewCount) {
            viewCount = shotParams.getMaxCount();
        }

        Bitmap topBitmap = shotParams.getTopBitmap();
        Bitmap bottomBitmap = shotParams.getBottomBitmap();

        final int topBitmapHeight = topBitmap != null ? topBitmap.getHeight() : 0;
        final int bottomBitmapHeight = bottomBitmap != null ? bottomBitmap.getHeight() : 0;

        int itemsHeight = 0;

        // Get cache size and init LruCache
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int cacheSize = maxMemory / 8;
        LruCache<String, Bitmap> bitmapCache = new LruCache<>(cacheSize);

        // Every per-view bitmap and the result share this width; it stays 0 when the first entry
        // is null.
        int viewListWidth = 0;
        boolean isOversize = false;
        // Loop to cache all the view
        for (int i = 0; i < viewCount; i++) {
            View view = shotParams.getViewList().get(i);
            if (i == 0 && view != null) {
                viewListWidth = view.getWidth();
                if (viewListWidth == 0) {
                    viewListWidth = shotParams.defaultViewWidth;
                }
            }
            // Null or non-visible views get no cache entry and add no height.
            if (view != null && view.getVisibility() == View.VISIBLE) {

                Log.i(LOG_TAG, i + "\t" + view.getWidth() + "\t" + view.getHeight());

                Bitmap bitmap = null;
                if (view instanceof CustomDragableTable) {
                    // The nested call receives what is left of the height budget. With the default
                    // maxHeight of -1, the value stays negative and thus unlimited; a remaining
                    // value of 0 also disables the limit there, and the outer check below then
                    // clamps.
                    ShotParams temp = new ShotParams(view);
                    temp.setMaxHeight(shotParams.maxHeight - itemsHeight);
                    temp.setMaxCount(shotParams.maxCount);
                    bitmap = captureDragableTable(temp);
                    if (bitmap == null)
                        return null;
                    // The table's full bitmap height counts toward the total, including its own
                    // fade band if it was cut.
                    itemsHeight += bitmap.getHeight();

                } else {
                    // Only views without a layout are measured here; laid-out views keep their
                    // existing measured height, which sizes the bitmap below.
                    if (view.getWidth() == 0 || view.getHeight() == 0) {
                        view.measure(View.MeasureSpec.makeMeasureSpec(viewListWidth, View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        // A view that measures to zero height is skipped without a cache entry,
                        // since a zero-height bitmap cannot be created.
                        if (view.getMeasuredHeight() == 0)
                            continue;
                        view.layout(0, 0, viewListWidth, view.getMeasuredHeight());
                    }

                    // Each view is drawn at the shared width in ARGB_8888, and only the final
                    // composite is reduced to RGB_565.
                    bitmap = BitmapUtils.createBitmap(viewListWidth, view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                    if (bitmap == null) {
                        return null;
                    }

                    Canvas canvas = new Canvas(bitmap);
                    view.draw(canvas);

                    itemsHeight += view.getMeasuredHeight();

                }
                bitmapCache.put(String.valueOf(i), bitmap);

                // Same clamp as in the RecyclerView path: the first view whose addition exceeds
                // maxHeight ends the loop, and the total becomes exactly maxHeight.
                if (shotParams.getMaxHeight() > 0 && shotParams.getMaxHeight() < itemsHeight) {
                    itemsHeight = shotParams.getMaxHeight();
                    isOversize = true;
                    break;
                }
            }
        }

        // Create final big bitmap
        itemsHeight = itemsHeight + topBitmapHeight + bottomBitmapHeight;

        // No background is painted here; transparent areas of the views end up as the opaque
        // RGB_565 default.
        Bitmap result = BitmapUtils.createBitmap(viewListWidth, itemsHeight, Bitmap.Config.RGB_565);// RGB565减半内存
        if (result == null)
            return null;
        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();

        // Loop to draw each cached bitmap into final big bitmap
        int current = 0;
        if (topBitmap != null) {
            canvas.drawBitmap(topBitmap, 0, current, paint);
            current += topBitmap.getHeight();
        }
        // Indices without a cache entry, from skipped views or positions after the break, are
        // passed over, so the stacking stays in list order with no gaps.
        for (int i = 0; i < viewCount; i++) {
            Bitmap bitmap = bitmapCache.get(String.valueOf(i));
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, current, paint);
                current += bitmap.getHeight();
                bitmap.recycle();
            }
        }
        // The fade band and footer placement follow the same arithmetic as in captureRecyclerView,
        // both measured from the bottom of the canvas.
        if (isOversize) {
            addBottomGradient(result, viewListWidth, itemsHeight - bottomBitmapHeight);
        }
        if (bottomBitmap != null) {
            canvas.drawBitmap(bottomBitmap, 0, itemsHeight - bottomBitmapHeight, paint);
        }
        return result;

    }

    /**
     * 通过PixelCopy异步截取View在当前窗口中的内容（仅Android O及以上）
     */
    private static void captureAsync(ShotParams params, ScreenShotCallBack callback) {
        // Copies what is actually on screen rather than redrawing the view, which is why it needs
        // the current activity's window and the view's position in it.
        if (PatchProxy.proxy(new Object[]{params, callback}, null, changeQuickRedirect, true, 57663, new Class[]{ShotParams.class, ScreenShotCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        if (params == null || params.getView() == null) {
            return;
        }

        // The header and footer are resolved before the request is made, so any scaling uses the
        // view's size at call time.
        Bitmap topBitmap = params.getTopBitmap();
        Bitmap bottomBitmap = params.getBottomBitmap();

        // 获取要截取的View的宽高、截图获取的外部Bitmap容器
        int width = params.getView().getWidth();
        int height = params.getView().getHeight();

        // The same clamp as captureSingleView: the copied rectangle is shortened to maxHeight when
        // that is positive and smaller than the view.
        boolean cutH = params.getMaxHeight() > 0 && params.getMaxHeight() < height;
        height = cutH ? params.getMaxHeight() : height;


        AppProvider.Companion appProvider = AppProvider.INSTANCE;
        // Without a current activity there is no window to copy from, and the request is abandoned
        // silently without a callback.
        if (appProvider.getCurrentActivity() == null) {
            return;
        }

        Window window = appProvider.getCurrentActivity().getWindow();

        // 计算Source View 在Window中的位置，也就是要截取的Rect
        int location[] = new int[2];
        params.getView().getLocationInWindow(location);
        // The source rectangle starts at the view's window position and spans the view's width and
        // the possibly clamped height, so only the visible region of the view is copied.
        Rect srcRect = new Rect(location[0], location[1], location[0] + params.getView().getWidth(), location[1] + height);
        Bitmap srcBitmap = Bitmap.createBitmap(params.getView().getWidth(), height, Bitmap.Config.RGB_565);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Effectively final copies are needed because the lambda captures them.
            boolean finalCutH = cutH;
            int finalHeight = height;
            // The listener is posted on the main looper, so addBottomGradient, mergeBitmaps and
            // the callback all run on the main thread.
            PixelCopy.request(window, srcRect, srcBitmap, copyResult -> {
                if (PatchProxy.proxy(new Object[]{callback, new Byte(finalCutH ? (byte) 1 : (byte) 0), params, srcBitmap,
                                new Integer(width), new Integer(finalHeight), topBitmap, bottomBitmap, new Integer(copyResult)},
                        null, changeQuickRedirect, true, 57672,
                        new Class[]{ScreenShotCallBack.class, Boolean.TYPE, ShotParams.class, Bitmap.class, Integer.TYPE,
                                Integer.TYPE, Bitmap.class, Bitmap.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Any non-success result, for example when the source is not on screen, drops the
                // capture with no callback.
                if (copyResult != PixelCopy.SUCCESS) {
                    return;
                }
                if (callback != null) {
                    // 重点： 底部是否有渐变遮罩
                    if (finalCutH && params.isBottomGradientEnable()) {
                        addBottomGradient(srcBitmap, width, finalHeight);
                    }
                    Bitmap combinedBitmap = mergeBitmaps(srcBitmap, topBitmap, bottomBitmap);
                    callback.onScreenshotTaken(combinedBitmap);
                }
            }, new Handler(Looper.getMainLooper()));
        }

    }

    /**
     * Renders an arbitrary, possibly detached view at the width of relyView: it measures the view
     * with an exact width and a free height, lays it out at the origin, and returns the view's own
     * drawing cache bitmap. That bitmap belongs to the view, so it reflects the latest cache
     * build.
     */
    public static Bitmap getViewBitmap(View view, View relyView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, relyView}, null, changeQuickRedirect, true, 57668, new Class[]{View.class, View.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if (view == null) {
            return null;
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(relyView.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Stacks the optional top image, the main image and the optional bottom image into a new
     * RGB_565 bitmap with the main image's width; it returns null when main is null or the
     * allocation fails.
     */
    private static Bitmap mergeBitmaps(Bitmap main, Bitmap top, Bitmap bottom) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{main, top, bottom}, null, changeQuickRedirect, true, 57667, new Class[]{Bitmap.class, Bitmap.class, Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if (main == null) {
            return null;
        }
        int startHeight = 0;
        int mainBitmapWidth = main.getWidth();
        int mainBitmapHeight = main.getHeight();

        if (top != null) {
            // Width mismatches are resolved by scaling with the aspect ratio kept; for example, a
            // 540x100 top image over a 1080-wide main image becomes 1080x200, and 200 is added to
            // the total height.
            if (top.getWidth() != mainBitmapWidth) {
                // 宽度与头图不同，缩放头图
                int topBitmapHeight = top.getHeight() * mainBitmapWidth / top.getWidth();
                top = Bitmap.createScaledBitmap(top, mainBitmapWidth , topBitmapHeight, true);
                mainBitmapHeight += topBitmapHeight;
            }else {
                mainBitmapHeight += top.getHeight();
            }
        }
        if (bottom != null) {
            if (bottom.getWidth() != mainBitmapWidth) {
                // 宽度与底图不同，缩放底图
                int bottomBitmapHeight = bottom.getHeight() * mainBitmapWidth / bottom.getWidth();
                bottom = Bitmap.createScaledBitmap(bottom, mainBitmapWidth , bottomBitmapHeight, true);
                mainBitmapHeight += bottomBitmapHeight;
            }else {
                mainBitmapHeight += bottom.getHeight();
            }
        }
        // Example: a 1080x2000 main image with a 200-pixel header and a 150-pixel footer produces
        // a 1080x2350 result.
        Bitmap result = BitmapUtils.createBitmap(mainBitmapWidth, mainBitmapHeight, Bitmap.Config.RGB_565);
        if (result == null) {
            return null;
        }
        Canvas canvas = new Canvas(result);

        // 绘制头图
        if (top != null) {
            // The header goes at y 0, the main image right below it, and the footer after the main
            // image's full height.
            canvas.drawBitmap(top, 0, 0, null);
            startHeight = top.getHeight();
        }

        // 绘制主体内容
        canvas.drawBitmap(main, 0, startHeight, null);
        startHeight += main.getHeight();

        // 绘制底部图片
        if (bottom != null) {
            canvas.drawBitmap(bottom, 0, startHeight, null);
        }

        return result;
    }

    /**
     * Paints a 120-pixel vertical fade over the rows ending at height, from fully transparent to
     * opaque white, or to opaque black when the theme manager reports theme 1. Content under the
     * band fades into that color, and rows above height minus 120 are untouched. The bitmap must
     * be mutable, which holds for those created in this class.
     */
    private static void addBottomGradient(Bitmap bitmap, int width, int height) {
        if (PatchProxy.proxy(new Object[]{bitmap, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 57666, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int[] colors = new int[2];
        colors[0] = Color.argb(0, 255, 255, 255);
        colors[1] = Color.argb(255, 255, 255, 255);
        // 夜间主题使用黑色渐变
        if (HxThemeManager.getCurrentTheme() == 1) {
            colors[0] = Color.argb(0, 0, 0, 0);
            colors[1] = Color.argb(255, 0, 0, 0);
        }
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        final int GRADIENT_HEIGHT = 120;
        // When height is below 120, the band starts above row 0 and the canvas clips it, so only
        // its lower, more opaque part shows.
        drawable.setBounds(0, height - GRADIENT_HEIGHT, width, height);
        drawable.draw(new Canvas(bitmap));

    }

    /**
     * Returns the top of the window's content view, which lies below the status bar and any title
     * bar, or 0 if looking it up throws.
     */
    private static int getContentTop(final Window window) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{window}, null, changeQuickRedirect, true, 57671, new Class[]{Window.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int contentTop;
        try {
            // statusBarHeight
            Rect frame = new Rect();
            window.getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            // statusBarHeight + titleBarHeight
            contentTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
            // The sum reduces to the content view's top; for example, a status bar of 72 and a
            // content top of 240 give 72 + (240 - 72) = 240.
            return statusBarHeight + (contentTop - statusBarHeight);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Captures the whole decor view through its drawing cache and crops off everything above the
     * content area; any exception yields null.
     */
    public static Bitmap captureActivity(final Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 57670, new Class[]{Activity.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        try {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            decorView.setDrawingCacheEnabled(true);
            decorView.buildDrawingCache(true);
            Bitmap decorViewBitmap = decorView.getDrawingCache();// 依赖于上面的buildDrawingCache方法，不可分开调用
            int top = getContentTop(window);
            // The crop keeps the full width and drops the first top rows; for example, with a
            // 2400-pixel decor and top 240, it keeps 2160 rows starting at y 240.
            Bitmap bitmap = Bitmap.createBitmap(
                    decorViewBitmap, 0, top, decorViewBitmap.getWidth(), decorViewBitmap.getHeight() - top);
            // Disabling the cache releases the cached bitmap, so the crop has to be made before
            // this call.
            decorView.setDrawingCacheEnabled(false);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 可拖动表格（CustomDragableTable）的长截图，包含表头
     */
    private static Bitmap captureDragableTable(ShotParams shotParams) {
        // Renders a CustomDragableTable as a long image. The table's header view comes first,
        // followed by adapter rows rendered fresh through getView with no recycled view, all at
        // the list's width. The same maxCount, maxHeight, header, footer and fade-band rules as
        // the other paths apply.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{shotParams}, null, changeQuickRedirect, true, 57665, new Class[]{ShotParams.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if (shotParams == null) {
            return null;
        }
        // 获取当前view
        View header = null;
        ListView listview = null;
        ListAdapter adapter = null;
        if (shotParams.view instanceof CustomDragableTable) {
            header = ((CustomDragableTable) shotParams.view).header;
            listview = ((CustomDragableTable) shotParams.view).listview;
            if (listview != null) {
                adapter = listview.getAdapter();
            }
        }

        // Without a ListView or an adapter there is nothing to render, and null is returned.
        if (listview == null || adapter == null) {
            return null;
        }
        int listCount = 0;
        listCount = adapter.getCount();
        // Don't capture too big listview
        if (shotParams.getMaxCount() > 0 && shotParams.getMaxCount() < listCount) {
            listCount = shotParams.getMaxCount();
        }
        // An empty adapter, or a count capped to zero, yields null instead of an image holding
        // only the header.
        if (listCount == 0) {
            return null;
        }
        Bitmap topBitmap = shotParams.getTopBitmap();
        Bitmap bottomBitmap = shotParams.getBottomBitmap();

        int topBitmapHeight = topBitmap != null ? topBitmap.getHeight() : 0;
        int bottomBitmapHeight = bottomBitmap != null ? bottomBitmap.getHeight() : 0;
        int itemsHeight = 0;


        // Get cache size and init LruCache
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int cacheSize = maxMemory / 8;
        LruCache<String, Bitmap> bitmapCache = new LruCache<>(cacheSize);
        int listViewWidth = listview.getWidth();


        boolean isOversize = false;
        // Loop to cache all the view in listview; the header takes the first slot
        int index = 0;
        // Slot 0 is the header and raises listCount by one, so maxCount still limits adapter rows.
        // Example: 40 rows and maxCount 16 give 17 slots, with the header at i 0 and rows 0 to 15
        // at i 1 to 16; index tracks the adapter position separately from i.
        for (int i = 0; i < listCount; i++) {
            View view;
            if (0 == i && header != null) {
                view = header;
                listCount++;
            } else {
                view = adapter.getView(index++, null, listview);

            }
            if (view.getVisibility() == View.VISIBLE) {

                Log.i(LOG_TAG, i + "\t" + view.getWidth() + "\t" + view.getHeight());
                // Views already laid out keep their size; fresh rows from getView are measured at
                // the list width with a free height and laid out at the origin.
                if (view.getWidth() == 0 || view.getHeight() == 0) {
                    view.measure(View.MeasureSpec.makeMeasureSpec(listViewWidth, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    view.layout(0, 0, listViewWidth, view.getMeasuredHeight());
                }
                Bitmap bitmap = BitmapUtils.createBitmap(listViewWidth, view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                if (bitmap == null) {
                    return null;
                }

                Canvas canvas = new Canvas(bitmap);
                view.draw(canvas);
                bitmapCache.put(String.valueOf(i), bitmap);
                itemsHeight += view.getMeasuredHeight();
                // The header counts toward maxHeight like any row, so a small limit can stop
                // rendering right after it.
                if (shotParams.getMaxHeight() > 0 && shotParams.getMaxHeight() < itemsHeight) {
                    itemsHeight = shotParams.getMaxHeight();
                    isOversize = true;
                    break;
                }


            }
        }

        // Create final big bitmap
        itemsHeight = itemsHeight + topBitmapHeight + bottomBitmapHeight;

        Bitmap result = BitmapUtils.createBitmap(listViewWidth, itemsHeight, Bitmap.Config.RGB_565);// RGB565减半内存
        if (result == null)
            return null;
        Canvas canvas = new Canvas(result);

        // The ListView's plain background color fills the canvas first, so transparent rows show
        // it, as in the RecyclerView path.
        Drawable bg = listview.getBackground();
        if (bg instanceof ColorDrawable) {
            ColorDrawable cd = (ColorDrawable) bg;// 将drawable 转化为ColorDrawable
            canvas.drawColor(cd.getColor());
        }

        Paint paint = new Paint();

        // Loop to draw each cached bitmap into final big bitmap
        int current = 0;
        if (topBitmap != null) {
            canvas.drawBitmap(topBitmap, 0, current, paint);
            current += topBitmap.getHeight();
        }
        // The draw loop uses the increased listCount, so the header's slot and every row slot are
        // visited in order.
        for (int i = 0; i < listCount; i++) {
            Bitmap bitmap = bitmapCache.get(String.valueOf(i));
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, current, paint);
                current += bitmap.getHeight();
                bitmap.recycle();
            }
        }
        // As elsewhere, the band sits just above the footer area, and the footer is pinned to the
        // bottom of the canvas.
        if (isOversize) {
            addBottomGradient(result, listViewWidth, itemsHeight - bottomBitmapHeight);
        }

        if (bottomBitmap != null) {
            canvas.drawBitmap(bottomBitmap, 0, itemsHeight - bottomBitmapHeight, paint);
        }

        return result;
    }

    /**
     * 内存安全，双重保护
     */
    @Nullable
    public static Bitmap captureWithMemoryCheck(Context context, View captureRootView) {
        // Estimates up front whether a full-height capture fits in memory. When the root view's
        // measured height exceeds the limit allowed for its width, it shows a low-memory toast and
        // returns null without allocating. Otherwise it runs capture with the default limits and
        // no fade band.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, captureRootView}, null, changeQuickRedirect, true, 57669, new Class[]{Context.class, View.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if (context == null || captureRootView == null) {
            return null;
        }
        // 检查内存是否安全
        long maxHeight = WebViewLongShotUtils.Companion.calculateMaxHeight(captureRootView.getMeasuredWidth());
        // Measured sizes are used, so the root view must have been measured before this is called.
        if (maxHeight < captureRootView.getMeasuredHeight()) {
            ToastUtil.showTextToastOnMain(context, ResFinder.getStringResource(context, R.string.image_share_low_memory), 2000);
            return null;
        }
        ShotParams shotParams = new ShotParams(captureRootView);
        //禁用底部渐变
        shotParams.setBottomGradientEnable(false);
        Bitmap bitmap = ScreenshotUtils.capture(shotParams);
        return bitmap;
    }
}
