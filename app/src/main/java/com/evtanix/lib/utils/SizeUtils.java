/*
 * Converts between density-independent, scaled and raw pixel values using the application's
 * display metrics, and measures or resizes views. measureViewSize builds measure specs from a
 * view's layout params and runs a measure pass, getViewWidth and getViewHeight each call it and
 * pick one element, and getViewSize reuses laid-out dimensions when it can. getViewSizeAsync
 * instead posts to the view and hands it to an onGetSizeListener. Each method first lets
 * PatchProxy supply its result through the static changeQuickRedirect.
 */
package com.evtanix.lib.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Utils of size.
 * <ul>Convert dp$sp to px or reverse.</ul>
 * <ul>Convert between dp and sp</ul>
 * <ul>Other utils: set views' sizes, get views' sizes and get views' sizes with asynchronous</ul>
 */
public final class SizeUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Throwing here keeps the class static-only even if the constructor is reached by reflection.
     */
    private SizeUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }
    /**
     * value of dp to value of px.
     *
     * @param dpValue The value of dp.
     * @return value of px
     */
    public static int dp2px(final float dpValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(dpValue)},null,changeQuickRedirect,true,104334,new Class[]{Float.TYPE},Integer.TYPE);
        if(proxyResult.isSupported){
            return (Integer) proxyResult.result;
        }
        final float scale = Utils.getApp().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for non-negative input: 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28, cast to 28; negative values are only truncated toward zero
        // after the shift.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * value of px to value of dp.
     *
     * @param pxValue The value of px.
     * @return value of dp
     */
    public static int px2dp(final float pxValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(pxValue)},null,changeQuickRedirect,true,104335,new Class[]{Float.TYPE},Integer.TYPE);
        if(proxyResult.isSupported){
            return (Integer) proxyResult.result;
        }
        final float scale = Utils.getApp().getResources().getDisplayMetrics().density;
        // Example at density 3: 31px gives 10.33 + 0.5, truncated to 10, while 32px gives 10.67 +
        // 0.5, truncated to 11.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * value of sp to value of px.
     *
     * @param spValue The value of sp.
     * @return value of px
     */
    public static int sp2px(final float spValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(spValue)},null,changeQuickRedirect,true,104336,new Class[]{Float.TYPE},Integer.TYPE);
        if(proxyResult.isSupported){
            return (Integer) proxyResult.result;
        }
        // scaledDensity includes the user's font size setting, so the same sp value yields more
        // pixels when larger text is chosen.
        final float fontScale = Utils.getApp().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * value of px to value of sp.
     *
     * @param pxValue The value of px.
     * @return value of sp
     */
    public static int px2sp(final float pxValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(pxValue)},null,changeQuickRedirect,true,104337,new Class[]{Float.TYPE},Integer.TYPE);
        if(proxyResult.isSupported){
            return (Integer) proxyResult.result;
        }
        final float fontScale = Utils.getApp().getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static float convertValueToPixels(final float value, final int unit) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(value),new Integer(unit)},null,changeQuickRedirect,true,104338,new Class[]{Float.TYPE,Integer.TYPE},Float.TYPE);
        if(proxyResult.isSupported){
            return (Float) proxyResult.result;
        }
        DisplayMetrics metrics = Utils.getApp().getResources().getDisplayMetrics();
        // Unit 0 returns the value unchanged, 1 and 2 scale by density and scaledDensity, and 3 to
        // 5 scale by the horizontal dpi times 1/72, 1 and 0.03937008 respectively; any other unit
        // returns 0. For example, 10 with unit 1 at density 3 gives 30.
        switch (unit) {
            case 0:
                return value;
            case 1:
                return value * metrics.density;
            case 2:
                return value * metrics.scaledDensity;
            case 3:
                return value * metrics.xdpi * (1.0f / 72);
            case 4:
                return value * metrics.xdpi;
            case 5:
                return value * metrics.xdpi * 0.03937008f;
        }
        return 0;
    }

    /**
     * 异步获取view的测量的宽高
     */
    public static void getViewSizeAsync(final View view, final onGetSizeListener listener) {
        if (PatchProxy.proxy(new Object[]{view,listener},null,changeQuickRedirect,true,104339,new Class[]{View.class,onGetSizeListener.class},Void.TYPE).isSupported) {
            return;
        }
        // Posting moves the callback out of this call onto the view's queue, so the listener reads
        // whatever size the view has when the runnable runs.
        view.post(new Runnable() {
            // The anonymous runnable carries its own redirect field and is consulted with itself
            // as the target, since run is an instance method.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,104347,new Class[0],Void.TYPE);
                if(proxyResult.isSupported){
                    return;
                }
                // A null listener makes the posted run do nothing.
                if (listener != null)
                    listener.onSizeReady(view);
            }
        });
    }

    /**
     * 同步获取view的测量的宽
     */
    public static int getViewWidth(View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view},null,changeQuickRedirect,true,104340,new Class[]{View.class},Integer.TYPE);
        if(proxyResult.isSupported){
            return (Integer) proxyResult.result;
        }
        // Each call runs a full measure pass, so reading both width and height this way measures
        // the view twice.
        return measureViewSize(view)[0];
    }

    /**
     * 同步获取view的测量的高
     */
    public static int getViewHeight(View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view},null,changeQuickRedirect,true,104341,new Class[]{View.class},Integer.TYPE);
        if(proxyResult.isSupported){
            return (Integer) proxyResult.result;
        }
        return measureViewSize(view)[1];
    }

    /**
     * 获取view的测量的宽高
     */
    public static int[] measureViewSize(View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view},null,changeQuickRedirect,true,104342,new Class[]{View.class},int[].class);
        if(proxyResult.isSupported){
            return (int[]) proxyResult.result;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            // Without params the view is measured as if it filled its parent's width and wrapped
            // its content's height.
            lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // With a parent spec of 0 (size 0, UNSPECIFIED), a fixed lp.width of 0 or more becomes
        // EXACTLY that width, while MATCH_PARENT and WRAP_CONTENT become UNSPECIFIED.
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        int heightSpec;
        // Height is exact only when positive: 120 gives EXACTLY 120, while 0, MATCH_PARENT or
        // WRAP_CONTENT leave it unconstrained.
        if (lp.height > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        // This overwrites the view's measured size until its parent measures it again.
        view.measure(widthSpec, heightSpec);
        int[] size = new int[2];
        size[0] = view.getMeasuredWidth();
        size[1] = view.getMeasuredHeight();
        return size;
    }

    /**
     * 根据ListView的子项的View的测量的高动态设置ListView的高度
     */
    public static void setListViewHeightBasedOnChildren(ListView lv) {
        if (PatchProxy.proxy(new Object[]{lv},null,changeQuickRedirect,true,104344,new Class[]{ListView.class},Void.TYPE).isSupported) {
            return;
        }
        ListAdapter adapter = lv.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        // Every item view is obtained with a null convertView and measured with 0, 0, which as
        // specs mean UNSPECIFIED, so its natural height is summed.
        for (int i = 0, len = adapter.getCount(); i < len; i++) {
            View listItem = adapter.getView(i, null, lv);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = lv.getLayoutParams();
        // Dividers sit only between items: three items of 100px with a 2px divider give 300 + 2 *
        // 2 = 304; an empty adapter gives 0, since max keeps the divider count from going
        // negative.
        params.height = totalHeight + (lv.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
        lv.setLayoutParams(params);
    }

    /**
     * 获取view的测量的宽高
     */
    public static int[] getViewSize(View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view},null,changeQuickRedirect,true,104343,new Class[]{View.class},int[].class);
        if(proxyResult.isSupported){
            return (int[]) proxyResult.result;
        }
        if (view == null) {
            return null;
        }
        int[] size = new int[2];
        int width = view.getWidth();
        // A nonzero width is taken to mean the view has been laid out; otherwise both dimensions
        // come from an unconstrained measure pass.
        if (width != 0) {
            size[0] = width;
            size[1] = view.getHeight();
        } else {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            size[0] = view.getMeasuredWidth();
            size[1] = view.getMeasuredHeight();
        }
        return size;
    }

    public static void setViewDimension(View view, int newSize, int side) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view,new Integer(newSize),new Integer(side)},null,changeQuickRedirect,true,104345,new Class[]{View.class,Integer.TYPE,Integer.TYPE},Void.TYPE);
        if(proxyResult.isSupported){
            return;
        }
        if (view == null) return;

        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) return;

        // A side of 0 sets the width and any other value sets the height; newSize is in pixels or
        // a LayoutParams constant such as MATCH_PARENT.
        if (side == 0) {
            params.width = newSize;
        } else {
            params.height = newSize;
        }

        // Changing the params fields in place does not schedule a layout by itself, hence the
        // explicit request.
        view.requestLayout();
    }

    /**
     * Callback for getViewSizeAsync, invoked from the posted runnable with the view that was
     * passed in.
     */
    public interface onGetSizeListener {
        void onSizeReady(View view);
    }

    public static int[] getScaledImageSize(int resId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(resId)},null,changeQuickRedirect,true,104346,new Class[]{Integer.TYPE},int[].class);
        if(proxyResult.isSupported){
            return (int[]) proxyResult.result;
        }
        WindowManager wm = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        BitmapFactory.Options options = BitmapUtils.getBitmapOptions(Utils.getApp().getResources(), resId);
        int rawWidth = options.outWidth;
        int rawHeight = options.outHeight;
        // Division in double keeps the fraction: a 1080px-wide screen with a 200 by 100 image
        // gives 1080 / 200 = 5.4, times 100 = 540, rather than 5 * 100 = 500 with integers; each
        // int cast then truncates toward zero.
        int width = (int) (((double) dm.widthPixels / rawWidth) * rawHeight);
        int height = (int) (((double) width / rawHeight) * rawWidth);
        return new int[]{width, height};
    }
}
