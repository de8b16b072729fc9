/*
 * Base for graph adapters that turn raw data into a point model and draw it with a strategy. A
 * subclass builds model from rawData, creates strategy and supplies scaling and extremes logic,
 * while this class holds the shared state and runs drawing. Each drawGraph call sizes the model,
 * rescales it to the height and hands it to the strategy, so nothing is drawn until both model and
 * strategy exist.
 */
package com.fennevex.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.evtanix.ifind.tool.util.HexinUtils;
import com.fennevex.graphstrategy.GraphStrategyImp;
import com.fennevex.model.IPoint;
import com.fennevex.model.TagMaxMin;
import com.fennevex.model.imp.PointCollectionImp;
import com.fennevex.model.param.IStrategyParamsImp;

public abstract class GraphAdapterImp<T extends PointCollectionImp,P extends IStrategyParamsImp> implements IGraphAdapter<T,P>{

    //原始数据模型
    protected Object rawData;
    //图形组合体模型
    protected T model;
    //图形绘制策略
    protected GraphStrategyImp<T> strategy;

    /**
     * When set, resolveExtremes takes max and min from it instead of scanning values.
     */
    protected TagMaxMin range;


    @Override
    public void setRawData(Object data){
        this.rawData=data;
    }

    @Override
    public T getModel() {
        return model;
    }

    /**
     * With a range present the indices are reset to 0 rather than located in values.
     */
    public void resolveExtremes(){
        if(range==null){
            computeExtremes();
        }else{
            maxIndex=0;
            minIndex=0;
            maxValue=range.getMaxValue();
            minValue=range.getMinValue();
        }
    }

    public abstract void scaleToHeight(int height);  

    public abstract  T createModel();  

    public abstract  Object prepareData(Object rawData);

    public abstract void computeExtremes();

    /**
     * Scans values for the extremes, skipping Integer.MAX_VALUE break marks. values[0] seeds both
     * extremes, so an empty array throws here; a leading mark is replaced by the first real value.
     * The else-if means a value that raises the maximum is never also tested as a new minimum.
     */
    protected void computeValueExtremes(){
        if(values!=null){
            maxIndex=minIndex=0;
            maxValue=values[0];
            minValue=values[0];
            for(int i=0;i<values.length;i++){
                // 跳过断点标记
                if(values[i]==Integer.MAX_VALUE) continue;
                if(maxValue==Integer.MAX_VALUE){
                    maxValue=minValue=values[i];
                    maxIndex=minIndex=i;
                }
                if(maxValue<values[i]){
                    maxValue=values[i];
                    maxIndex=i;
                }else if(minValue>values[i]){
                    minValue=values[i];
                    minIndex=i;
                }
            }
        }
    }
    
    public void onWidthChanged(int width){
        
    }
    
    public void onEmptyData(){
        
    }

    public void onRelease() {

    }

    /**
     * Unless the device check returns true, clears data, model and range and sets both extremes to
     * -1; the strategy is reset either way.
     */
    public void reset(){
        if(!HexinUtils.isVivoDevice()){
            rawData=null;
            model=null;
            range=null;
            maxValue=-1;
            minValue=-1;
            values=null;
        }
        if(strategy!=null){
            strategy.reset();
        }
    }

    public void draw(Canvas canvas,int graphHeight){
        drawGraph(canvas,0,0,graphHeight,0);
    }

    public void draw(Canvas canvas,int graphHeight,int graphWidth){
        drawGraph(canvas,0,0,graphHeight,graphWidth);
    }

    public void draw(Canvas canvas,int translateLeft,int tanslateTop,int graphHeight){
        drawGraph(canvas, translateLeft, tanslateTop, graphHeight,0);
    }
    
    /**
     * Size goes on the model first, then scaleToHeight turns ratios into pixels for this height,
     * so a view resized between draws is rescaled. onEmptyData runs when the model has no point
     * list, but the strategy still draws.
     */
    public void drawGraph(Canvas canvas,int translateLeft,int translateTop,int graphHeight,int graphWidth){
        if(model!=null&&strategy!=null){
            model.setHeight(graphHeight);
            model.setWidth(graphWidth);
            scaleToHeight(graphHeight);
            onWidthChanged(graphWidth);
            if(model.getPoints() ==null){
                onEmptyData();
            }
            strategy.setCanvasLeft(translateLeft);
            strategy.setCanvasTop(translateTop);
            strategy.draw(model, canvas);
        }
    }


    @Override
    public IPoint hitTest(MotionEvent p) {
        return null;
    }

    public abstract GraphStrategyImp<T> createStrategy();

    /**
     * Ignores the context; a subclass that overrides both overloads bypasses this delegation.
     */
    public GraphStrategyImp<T> createStrategy(Context context){
        return createStrategy();
    }

    public TagMaxMin getRange() {
        return range;
    }

    /**
     * Returns -1 when no model is built, which sets that apart from a model with zero points.
     */
    public int getPointCount() {
        if(model!=null){
            return model.getPointCount();
        }else{
            return -1;
        }
    }

    public void setRange(TagMaxMin range) {
        this.range = range;
    }

    /**
     * Scales outside 0..1 are ignored without notice, as in setYScale.
     */
    public void setXScale(float scale){
        if(model!=null&&scale>=0&&scale<=1){
            model.setXScale(scale);
        }
    }

    public void moveX(float x){
        if(model!=null){
            model.moveX(x);
        }
    }

    public void setYScale(float scale){
        if(model!=null&&scale>=0&&scale<=1){
            model.setYScale(scale);
        }
    }

    public void moveY(float y){
        if(model!=null){
            model.moveY(y);
        }
    }

    /**
     * Shared scan state written by resolveExtremes, computeValueExtremes or a subclass's
     * computeExtremes and read when points are built.
     */
    protected double[] values;
    protected double maxValue,minValue;
    protected int maxIndex,minIndex;

}
