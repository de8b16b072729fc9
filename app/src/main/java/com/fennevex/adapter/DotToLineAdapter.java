/*
 * Turns a double[] series into a LineModel of points for DotToLineStrategy to draw. buildModel
 * copies the raw array, applies styling and an optional fixed range from a DotToLineStrategyParam,
 * finds the extremes, then maps each value to a vertical fraction through the orientation. Entries
 * equal to Integer.MAX_VALUE become points flagged to skip. At draw time the base class calls
 * scaleToHeight, which turns each fraction into a pixel y, so buildModel must run before drawing.
 */
package com.fennevex.adapter;

import android.content.Context;

import com.fennevex.graphstrategy.DotToLineStrategy;
import com.fennevex.graphstrategy.GraphStrategyImp;
import com.fennevex.model.GraphUtils;
import com.fennevex.model.imp.group.LineModel;
import com.fennevex.model.imp.raw.LinePointModel;
import com.fennevex.model.param.DotToLineStrategyParam;
import com.fennevex.model.param.IStrategyParamsImp;

import java.util.ArrayList;
import java.util.List;

public class DotToLineAdapter extends GraphAdapterImp<LineModel,IStrategyParamsImp> {

    /**
     * Read only when buildModel builds points, so a change shows after the next rebuild.
     */
    protected GraphOrientation orientation=GraphOrientation.UP;

    public enum GraphOrientation {
        UP(0),DOWM(1),LEFT(2),RIGHT(3);

        private int tag;

        GraphOrientation(int tag){
            this.tag=tag;
        }
        /**
         * For UP and RIGHT, when GraphUtils.compareDouble(v, minValue) yields true the result is
         * 1-(v-minValue)/diff, e.g. diff 10, min 5, v 8 gives 0.7; false, null or a zero diff give
         * 1.0. DOWM and LEFT return the plain ratio, 0.3 here, and 0.0 in the other cases.
         */
        public double getScale(double diff,double minValue,double v){
            Boolean b = GraphUtils.compareDouble(v, minValue);
            switch (tag) {
                case 0://Y正方向
                case 3://X正方向
                    if(GraphUtils.isZeroDouble(diff)||b==null){
                        return 1.0;
                    }else{
                        if(b){
                            return 1.0-(v-minValue)/diff;
                        }else if(!b){
                            return 1.0;
                        }else{
                            return 0.0;
                        }

                    }
                case 1://Y负方向
                case 2://X负方向
                    if(GraphUtils.isZeroDouble(diff)||b==null){
                        return 0.0;
                    }else {
                        if(b){
                            return (v-minValue)/diff;
                        }else if (!b) {
                            return 0.0;
                        }
                    }

            }
            return 0.0;

        }
    }

    /**
     * Always replaces the model with a fresh LineModel, so earlier points are dropped even when
     * params is null or another type. Styling and range come only from a DotToLineStrategyParam;
     * otherwise range keeps its old value.
     */
    public  void applyParams(IStrategyParamsImp params){
        this.model=createModel();
        if(params!=null&&params instanceof DotToLineStrategyParam){
            DotToLineStrategyParam p = (DotToLineStrategyParam) params;
            model.setColor(p.getColor());
            model.setStrokeWidth(p.getStrokeWidth());
            model.setLineType(p.getLineType());
            model.setDotLineParam(p.getDotLineParam());
            model.setFillColor(p.isFillColor());
            model.setGradient(p.isGradient());
            model.setBgColor(p.getBgColor());
            model.setDrawPointCircle(p.isDrawPointCircle());
            model.setCircleRadius(p.getCircleRadius());
            this.range=p.getMaxMin();
            if(p.getXCoordinates()!=null){
                model.setXCoordinates((p.getXCoordinates()));
            }
        }
    }

    @Override
    public LineModel createModel() {
        return new LineModel();
    }

    public GraphOrientation getOrientation() {
        return orientation;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public double getMinValue() {
        return minValue;
    }

    public double[] getValues() {
        return values;
    }

    public int getMaxIndex() {
        return maxIndex;
    }

    public int getMinIndex() {
        return minIndex;
    }

    public void setOrientation(GraphOrientation orientation) {
        this.orientation = orientation;
    }

    /**
     * Builds one point per value in order, so point indices match value indices. diff falls back
     * to 1.0 when the range is empty or inverted, e.g. min 4 and max 4.
     */
    public void buildPoints(GraphOrientation orientation){
        List<LinePointModel> points = new ArrayList<>();
        double diff = maxValue-minValue<=0?1.0:maxValue-minValue;
        for(int i=0;i<values.length;i++){
            LinePointModel point = new LinePointModel();
            // Integer.MAX_VALUE marks a missing value
            if(values[i]!=Integer.MAX_VALUE){
                point.setXCoordinateRaw(1.0f);
                point.setYValuePercent((float)orientation.getScale(diff,minValue,values[i]));
                point.setValue((float) values[i]);
            }else{
                point.setNeedSkip(true);
            }
            points.add(point);
            // As in the bar adapter, when min and max share an index that point is recorded as
            // both.
            if(minIndex==i){
                model.getPointMaxMin().setMin(point, i);
            }
            if(maxIndex==i){
                model.getPointMaxMin().setMax(point, i);
            }
        }
        model.setPoints(points);
    }

    /**
     * Returns null unless rawData is a double[]. applyParams creates the model and sets range,
     * resolveExtremes then reads that range, and buildPoints writes into the model, so this order
     * is required.
     */
    @Override
    public LineModel buildModel(IStrategyParamsImp strategyParams) {
        if(rawData==null||!(rawData instanceof double[])){
            return null;
        }

        Object data = prepareData(rawData);
        if(data==null||!(data instanceof double[])){
            return null;
        }

        this.values = (double[]) data;
        applyParams(strategyParams);
        // With a fixed range both indices become 0, so buildPoints tags point 0 as both min and
        // max.
        resolveExtremes();
        buildPoints(orientation);
        return model;
    }



    /**
     * Sets each point's pixel y to its fraction times height, e.g. 0.7 with height 200 gives 140;
     * skipped points are left untouched. Runs on every draw, so a new height applies without a
     * rebuild.
     */
    @Override
    public void scaleToHeight(int height) {
        if(model==null){
            return;
        }
        List<LinePointModel> pointModels = model.getPoints();

        if(pointModels!=null){
            for (LinePointModel line : pointModels) {
                if(line.isNeedSkip()){
                    continue;
                }
                line.setYCoordinateRaw(line.getYValuePercent()*height);
            }
        }
    }

    /**
     * Returns a copy, so later edits to the caller's array do not change the built values; any
     * other input gives null.
     */
    @Override
    public Object prepareData(Object rawData) {
        if(rawData==null||!(rawData instanceof double[])){
            return null;
        }
        return ((double[]) rawData).clone();
    }

    /**
     * Delegates with a null context; both overloads are overridden here, so the base class's
     * Context overload is not used.
     */
    @Override
    public  GraphStrategyImp<LineModel> createStrategy(){
        return createStrategy(null);
    }

    @Override
    public  GraphStrategyImp<LineModel> createStrategy(Context context){
        this.strategy= new DotToLineStrategy();
        strategy.setContext(context);
        return strategy;
    }

    /**
     * With an empty array only the indices are reset and the old extremes remain. If every entry
     * is the sentinel, the seeding loop stops at the last one, which then seeds both extremes.
     */
    @Override
    public void computeExtremes() {
        if(values==null){
            return;
        }

        maxIndex=0;
        minIndex=0;
        if(values.length>0){
            // Max and min are seeded from the first real value, so leading sentinels are skipped.
            int first=0;
            while(first<values.length-1&&values[first]==Integer.MAX_VALUE){
                first++;
            }
            maxValue=values[first];
            minValue=values[first];
            maxIndex=first;
            minIndex=first;
        }
        // For {MAX_VALUE, 3, 7, 1}: seeding starts at index 1 with 3, then 7 becomes max at index
        // 2 and 1 becomes min at index 3.
        for(int i=0;i<values.length;i++){
            if(values[i]!=Integer.MAX_VALUE){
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

    /**
     * Left empty, so drawing goes on unchanged when the model has no point list.
     */
    @Override
    public void onEmptyData() {

    }
}
