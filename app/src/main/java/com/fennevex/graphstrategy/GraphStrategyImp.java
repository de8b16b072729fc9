/*
 * Base for the chart strategies: draw() stores the point collection, prepares the shared paint
 * through initPaints(), then shifts the canvas by canvasLeft and canvasTop and hands it to the
 * subclass's drawContent() between save and restore. Subclasses read pointCollection, paint,
 * strokePaint and path as fields, and these exist only after a draw() call has run initPaints()
 * with a non-null collection. reset() returns the offsets to their defaults and clears the paint
 * for reuse.
 */
package com.fennevex.graphstrategy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.evtanix.ifind.tool.util.HexinUtils;
import com.fennevex.model.Constant;
import com.fennevex.model.CurveTwinklePointEvent;
import com.fennevex.model.imp.PointCollectionImp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

/**
 * 根据不同的Model渲染图形的扩展性基类, 之后GraphStraregy扩展此类方法
 */
public abstract class GraphStrategyImp<T extends PointCollectionImp> implements IGraphStrategy<T> {

    /**
     * When PatchProxy reports a call as supported through this redirect, the guarded method
     * returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * canvas top offset
     */
    protected int canvasTop = Constant.endIndex;
    /**
     * canvas left offset
     */
    protected int canvasLeft = Constant.startIndex;

    protected Path path;

    protected OnDrawLastPointListener lastPointListener = null;

    protected WeakReference<Context> contextRef;

    protected Paint paint,strokePaint;

    protected T pointCollection;

    @Override
    public void draw(T pointCollection, Canvas canvas) {
        // A null collection or canvas stops the draw before any field changes.
        if(PatchProxy.proxy(new Object[]{pointCollection,canvas},this,changeQuickRedirect,false,111871,new Class[]{PointCollectionImp.class,Canvas.class},Void.TYPE).isSupported||pointCollection==null||canvas==null){
            return;
        }
        this.pointCollection=pointCollection;
        initPaints(pointCollection);//设置画笔
        // The translate is undone by restore, so the next draw starts from the untranslated
        // canvas.
        canvas.save();
        canvas.translate(canvasLeft,canvasTop);
        drawContent(canvas);
        canvas.restore();
    }

    /**
     * 实际画图的方法
     */
    public abstract void drawContent(Canvas canvas);

    public void reset(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111874, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        canvasTop=Constant.endIndex;
        canvasLeft=Constant.startIndex;
        // On devices matched by the HexinUtils check, the last collection is kept after a reset.
        if (!HexinUtils.isVivoDevice()) {
            pointCollection=null;
        }
        if(paint!=null){
            paint.reset();
        }
    }

    public OnDrawLastPointListener getOnDrawLastPointListener() {
        return this.lastPointListener;
    }

    public int getCanvasLeft(){
        return this.canvasLeft;
    }

    public int getCanvasTop(){
        return this.canvasTop;
    }

    public void initPaints(T pointCollection){
        if(PatchProxy.proxy(new Object[]{pointCollection},this,changeQuickRedirect,false,111872,new Class[]{PointCollectionImp.class},Void.TYPE).isSupported||pointCollection==null){
            return;
        }
        // Paint, strokePaint and path are created together on first use, keyed only on paint being
        // null, and later calls reuse them.
        if(paint==null){
            paint=new Paint();
            strokePaint=new Paint();
            path=new Path();
        }
        // Each draw clears the colour, stroke width and any xfermode left by the previous
        // drawContent, then starts again from anti-aliased fill.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setContext(Context context){
        if(PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,111873,new Class[]{Context.class},Void.TYPE).isSupported){
            return;
        }
        // A null context is ignored, so any earlier weak reference stays in place.
        if(context!=null){
            contextRef=new WeakReference<>(context);
        }
    }

    public void setOnDrawLastPointListener(OnDrawLastPointListener listener) {
        this.lastPointListener=listener;
    }

    public void setCanvasLeft(int left){
        this.canvasLeft=left;
    }

    public void setCanvasTop(int top){
        this.canvasTop=top;
    }

    public interface OnDrawLastPointListener{
        void onDrawLastPoint(CurveTwinklePointEvent curveTwinklePointEvent);
    }
}
