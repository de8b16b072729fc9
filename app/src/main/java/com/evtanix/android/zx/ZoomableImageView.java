/*
 * An image view with zoom support that decides, while a finger moves, whether its parent may take
 * over the horizontal drag. It records the x position on ACTION_DOWN. On each ACTION_MOVE it
 * compares the image's mapped rectangle with its own width, then either releases the gesture to
 * the parent or keeps it. Every event still goes to the superclass.
 */
package com.evtanix.android.zx;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evtanix.hexinuilib.component.view.IdeaScaleImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ZoomableImageView extends IdeaScaleImageView {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    //如果图片已经缩放到贴边，那么每次左右滑动时，只有距离大于SLOP_PX时才分发事件到父组件
    private final static int SLOP_PX = 100;
    private final static int MAX_DRAG_PX = 200;
    /**
     * X of the last ACTION_DOWN in view coordinates, truncated to int; read by the moves that
     * follow.
     */
    private int downX;

    public ZoomableImageView(Context context) {
        this(context, null);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46316, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        super.onFinishInflate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false,
                46318, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        int curX = (int) event.getX();
        switch(event.getAction()){
        case MotionEvent.ACTION_DOWN:
            downX = curX;
            break;
        case MotionEvent.ACTION_MOVE:{
            // The parent may intercept when the image is narrower than the view, or when the
            // image's left edge sits at 0 and the finger moved right more than SLOP_PX, or when
            // its right edge sits at the view width and the finger moved left more than SLOP_PX.
            // For example, a left-flush image dragged from x=300 to x=450 (150 > 100) lets the
            // parent scroll.
            RectF rect = getMatrixRectF();
            //图片宽度小于组件宽度，或已贴边且滑动距离超过SLOP_PX时，允许父组件拦截事件左右滚动；否则请求父组件不拦截事件
            if(rect.width() < getWidth()
                    || ((rect.left == 0 && (curX - downX) > SLOP_PX)
                    || (rect.right == getWidth() && (downX - curX) > SLOP_PX))){
                // With more than one pointer nothing is requested, so the parent's earlier
                // intercept setting stays in force.
                if(event.getPointerCount() == 1){
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
            } else {
                // Otherwise the parent is asked not to intercept, keeping the drag inside the
                // zoomed image.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        break;
        case MotionEvent.ACTION_UP:
            break;
        }
        // The superclass still handles zoom and pan. Returning true whatever it returns keeps this
        // view receiving the rest of the gesture.
        super.onTouchEvent(event);
        return true;
    }

    /**
     * 清空图片组件相关资源
     */
    public void recycleBitmap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46317, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // The cast assumes the current drawable is a BitmapDrawable. Its callback is cleared and
        // its bitmap recycled unless already recycled, but the drawable stays set on the view.
        BitmapDrawable bd = (BitmapDrawable) getDrawable();
        if (bd != null) {
            bd.setCallback(null);
            if (bd.getBitmap() != null) {
                if (!bd.getBitmap().isRecycled()) {
                    bd.getBitmap().recycle();
                }
            }
        }
    }

}
