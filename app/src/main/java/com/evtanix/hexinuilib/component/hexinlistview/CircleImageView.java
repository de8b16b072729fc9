/*
 * Image view that draws its bitmap clipped to a circle, or to a plain rectangle when circle is
 * off. On draw, getBitmapToDraw takes the BitmapDrawable's bitmap, builds a masked copy with
 * makeCircleBitmap or makeRectBitmap, and keeps that copy behind a weak reference. onDraw then
 * stretches the copy over the whole view. Setting a new image or changing the shape recycles the
 * copy so the next draw rebuilds it. Drawables that are not a BitmapDrawable are drawn by the
 * superclass unchanged.
 */
package com.evtanix.hexinuilib.component.hexinlistview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

@Deprecated
public class CircleImageView extends HexinImageView{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One Paint is reused by both builders and by onDraw, so its settings carry over between them.
     */
    private Paint paint = new Paint();
    /**
     * Weak, so the masked copy can be collected under memory pressure and is then rebuilt on the
     * next draw.
     */
    private WeakReference<Bitmap> bitmapCache;
    private boolean circle = true;
    private Rect srcRect;
    private Rect dstRect;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the generated copy is recycled, never the drawable's own bitmap, since both builders
     * always return a newly created bitmap.
     */
    private void recycleCachedBitmap(){
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,54031,new Class[0],Void.TYPE).isSupported){
            return;
        }
        if(bitmapCache != null){
            Bitmap bitmap = (Bitmap) bitmapCache.get();
            if(bitmap != null && !bitmap.isRecycled()){
                bitmap.recycle();
            }
            bitmapCache = null;
        }
    }

    /**
     * d is the expected side length of the source; getBitmapToDraw passes the source height, so
     * only a non-square source gets cropped. Example: a 200x100 source gives dim 100 and a crop
     * starting at (50, 0). The output is then 100x100, with a circle of radius 50 centred at (50,
     * 50).
     */
    private Bitmap makeCircleBitmap(Bitmap source,int d){
        if(PatchProxy.isSupport(new Object[]{source,new Integer(d)},this,changeQuickRedirect,false,54033,new Class[]{Bitmap.class,Integer.TYPE},Bitmap.class)){
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{source,new Integer(d)},this,changeQuickRedirect,false,54033,new Class[]{Bitmap.class,Integer.TYPE},Bitmap.class);
        }
        int bw = source.getWidth();
        int bh = source.getHeight();
        int dim = Math.min(bw,bh);
        // crop a centered square when the source is not already d x d
        if(source.getWidth() != d || source.getHeight() != d){
            source = Bitmap.createBitmap(source,(bw/2)-(dim/2),(bh/2)-(dim/2),dim,dim);
        }
        Bitmap output = Bitmap.createBitmap(source.getWidth(),source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Rect rect = new Rect(0,0,source.getWidth(),source.getHeight());
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawARGB(0,0,0,0);
        paint.setColor(Color.parseColor("#BAB399"));
        canvas.drawCircle(source.getWidth()/2,source.getHeight()/2,source.getWidth()/2,paint);
        // With SRC_IN the second draw keeps source pixels only where the circle left coverage, so
        // the circle's paint colour never shows, only its shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source,rect,rect,paint);
        return output;
    }

    /**
     * Uses the same two-step masking as makeCircleBitmap, but the mask is the full rectangle. The
     * result keeps the source's size and every pixel, with no cropping.
     */
    private Bitmap makeRectBitmap(Bitmap source){
      if(PatchProxy.isSupport(new Object[]{source},this,changeQuickRedirect,false,54034,new Class[]{Bitmap.class},Bitmap.class)){
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{source},this,changeQuickRedirect,false,54034,new Class[]{Bitmap.class},Bitmap.class);
      }
      Bitmap output = null;
      int bw = source.getWidth();
      int bh = source.getHeight();
      int dim = Math.min(bw,bh);
      output = Bitmap.createBitmap(source.getWidth(),source.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(output);
      final Rect rect = new Rect(0,0,source.getWidth(),source.getHeight());
      paint.setAntiAlias(true);
      paint.setFilterBitmap(true);
      paint.setDither(true);
      canvas.drawARGB(0,0,0,0);
      paint.setColor(Color.parseColor("#BAB399"));
      canvas.drawRect(rect,paint);
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
      canvas.drawBitmap(source,rect,rect,paint);
      return output;
    }

    /**
     * Returns the cached copy while the weak reference still holds one. Otherwise it builds the
     * copy from the current drawable, or returns null when the drawable is missing or is not a
     * BitmapDrawable.
     */
    private Bitmap getBitmapToDraw(){
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,54032,new Class[0],Bitmap.class)){
            return (Bitmap) PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,54032,new Class[0],Bitmap.class);
        }
        Bitmap bitmapRet = null;
        Bitmap cached = this.bitmapCache == null? null: (Bitmap)this.bitmapCache.get();
        if(cached != null){
            return cached;
        }else {
            Drawable origin = this.getDrawable();
            if(origin != null && origin instanceof BitmapDrawable){
                Bitmap bitmap = ((BitmapDrawable)origin).getBitmap();
                if(circle){
                    bitmapRet = makeCircleBitmap(bitmap,bitmap.getHeight());
                }else {
                    bitmapRet = makeRectBitmap(bitmap);
                }
                this.bitmapCache = new WeakReference<Bitmap>(bitmapRet);
                // The source rectangle covers the whole masked copy, so onDraw scales all of it
                // into the view.
                srcRect = new Rect(0,0,bitmapRet.getWidth(),bitmapRet.getHeight());
                // Destination uses the current view size; onDraw refreshes it on every draw so a
                // resize while the cache lives is followed.
                dstRect = new Rect(0,0,this.getWidth(),this.getHeight());
                return bitmapRet;
            }
            return null;
        }
    }

    /**
     * The masked copy is scaled to the full view size, so a view that is not square stretches the
     * circle into an ellipse.
     */
    @Override
    public void onDraw(Canvas canvas){
        if(PatchProxy.proxy(new Object[]{canvas},this,changeQuickRedirect,false,54027,new Class[]{Canvas.class},Void.TYPE).isSupported){
            return;
        }
        Bitmap bitmap = getBitmapToDraw();
        if(bitmap != null){
            // Reset clears the SRC_IN mode the builders left on the shared paint, so the copy is
            // drawn with normal blending.
            this.paint.reset();
            this.paint.setAntiAlias(true);
            this.paint.setFilterBitmap(true);
            dstRect.set(0,0,this.getWidth(),this.getHeight());
            canvas.drawBitmap(bitmap,srcRect,dstRect,this.paint);
        }else {
            super.onDraw(canvas);
        }
    }

    public void setCircle(boolean circle){
        if(PatchProxy.proxy(new Object[]{new Byte(circle?(byte)1:(byte)0)},this,changeQuickRedirect,false,54026,new Class[]{Boolean.TYPE},Void.TYPE).isSupported){
            return;
        }
        // The cache is dropped, so the next draw rebuilds the bitmap with the new shape.
        this.circle = circle;
        recycleCachedBitmap();
        invalidate();
    }

    /**
     * Each image setter drops the cached copy before handing the new image to the superclass, so
     * the next draw masks the new image instead of reusing the old one.
     */
    @Override
    public void setImageDrawable(Drawable drawable){
        if(PatchProxy.proxy(new Object[]{drawable},this,changeQuickRedirect,false,54030,new Class[]{Drawable.class},Void.TYPE).isSupported){
            return;
        }
        recycleCachedBitmap();
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId){
        if(PatchProxy.proxy(new Object[]{new Integer(resId)},this,changeQuickRedirect,false,54029,new Class[]{Integer.TYPE},Void.TYPE).isSupported){
            return;
        }
        recycleCachedBitmap();
        super.setImageResource(resId);
    }

    @Override
    public void setImageBitmap(Bitmap bm){
        if(PatchProxy.proxy(new Object[]{bm},this,changeQuickRedirect,false,54028,new Class[]{Bitmap.class},Void.TYPE).isSupported){
            return;
        }
        recycleCachedBitmap();
        super.setImageBitmap(bm);
    }
}
