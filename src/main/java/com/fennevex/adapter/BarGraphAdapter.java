/*
 * Turns a double[] or double[][] into a BarGraphModel in which each non-null row becomes a group
 * of bars. buildModel wraps a single array as one row, copies styling from a
 * BarGraphStrategyParam, finds extremes and gives each bar a height ratio against the maximum. At
 * draw time scaleToHeight converts ratios to pixel heights, splitting the height between positive
 * and negative bars. Values and extremes live in values2, maxValue2 and related fields, which the
 * getters and setters here expose instead of the base class fields.
 */
package com.fennevex.adapter;

import com.fennevex.graphstrategy.BarGraphStrategy;
import com.fennevex.graphstrategy.GraphStrategyImp;
import com.fennevex.model.imp.group.BarGraphModel;
import com.fennevex.model.imp.raw.BarModel;
import com.fennevex.model.imp.raw.BarsModel;
import com.fennevex.model.param.BarGraphStrategyParam;
import com.fennevex.model.param.IStrategyParamsImp;

import java.util.ArrayList;
import java.util.List;

public class BarGraphAdapter extends GraphAdapterImp<BarGraphModel,IStrategyParamsImp> {

    /**
     * Rows are groups and columns are bars within a group; a row may be null and rows may differ
     * in length.
     */
    protected double[][]values2;

    protected double maxValue2,minValue2;
    protected int maxIndex2,minIndex2;


    @Override
    public BarGraphModel createModel() {
        return new BarGraphModel();
    }

    public double getMaxValue() {
        return maxValue2;
    }

    public double getMinValue() {
        return minValue2;
    }

    public  double[][] getValues() {
        return values2;
    }

    public int getMaxIndex() {
        return maxIndex2;
    }

    public int getMinIndex() {
        return minIndex2;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue2 = maxValue;
    }

    public void setMinValue(double minValue) {
        this.minValue2 = minValue;
    }

    public void setValues(double[][] values) {
        this.values2 = values;
    }

    public void setMaxIndex(int maxIndex) {
        this.maxIndex2 = maxIndex;
    }

    public void setMinIndex(int minIndex) {
        this.minIndex2 = minIndex;
    }




    /**
     * Ratios use the maximum alone, so zero is the baseline: with max 50, a value 20 gives 0.4 and
     * -10 gives -0.2; a max of zero or less falls back to 1. Null rows add no group, so list
     * positions can shift while tags keep the row index i.
     */
    public  void buildBarModels(){
        List<BarsModel> barsModels = new ArrayList<>();
        double diff =maxValue2<=0?1:maxValue2;
        for(int i=0;i<values2.length;i++){
            if(values2[i]!=null){
                BarsModel  barsModel = new BarsModel();
                BarModel[] barModels = new BarModel[values2[i].length];
                for(int j=0;j<values2[i].length;j++){
                    barModels[j]=new BarModel();
                    barModels[j].setWeight(1.0f);
                    barModels[j].setValue((float) values2[i][j]);
                    barModels[j].setHeightRatio((float)(values2[i][j]/diff));
                    barModels[j].setStrokeWidth(model.getStrokeWidth());
                    barModels[j].setStroke(model.isStroke());
                    // Bar j takes colors[j] when the array reaches that far, else the default
                    // color.
                    if(model.getColors()!=null&&model.getColors().length>j){
                        barModels[j].setColor(model.getColors()[j]);
                    }else{
                        barModels[j].setColor(model.getDefaultColor());
                    }
                }
                barsModel.setBars(barModels);
                barsModels.add(barsModel);
                // When one row holds both extremes, only the min tag is set.
                if(minIndex2==i){
                    model.getMaxMinTag().setMinPoint(barsModel, i);
                }else if( maxIndex2==i){
                    model.getMaxMinTag().setMaxPoint(barsModel, i);
                }

            }
        }
        model.setPoints(barsModels);
    }

    /**
     * Returns null for other raw types. Wrapping replaces rawData, so a later call sees the
     * one-row matrix. Params are applied before resolveExtremes so a given range is seen, and
     * buildBarModels needs the model created here.
     */
    @Override
    public BarGraphModel buildModel(IStrategyParamsImp params) {
        if(rawData==null||!(rawData instanceof double[][]||rawData instanceof double[])){
            return null;
        }
        if(rawData instanceof  double[]){
            double[][] values = new double[1][];
            values[0]=(double[]) rawData;
            rawData=values;
        }

        Object data = prepareData(rawData);
        if(data==null||!(data instanceof double[][])){
            return null;
        }

        this.values2 = (double[][]) data;
        this.model= createModel();
        if(params!=null&&params instanceof BarGraphStrategyParam){
            BarGraphStrategyParam param = (BarGraphStrategyParam) params;
            model.setColors(param.getColors());
            model.setReferenceRelativePos(param.getReferenceRelativePos());
            model.setStrokeWidth(param.getStrokeWidth());
            model.setDefaultColor(param.getDefaultColor());
            model.setBarWidth(param.getDefaultBarWidth());
            model.setStroke(param.isStroke());
            this.range=param.getRange();
            if(param.getXCoordinates()!=null){
                model.setXCoordinates((param.getXCoordinates()));
            }
        }
        resolveExtremes();
        buildBarModels();

        return model;
    }

    /**
     * Splits height by the model's positive ratio, e.g. 200 with ratio 0.75 gives 150 for positive
     * bars and 50 for negative ones, so ratio 0.4 becomes 60 and -0.2 becomes -10. Recomputed on
     * every draw.
     */
    @Override
    public void scaleToHeight(int height) {
       if(model==null){
           return;
       }
        List<BarsModel> barsModeList = model.getPoints();
        float totalHeight = height;

        float posHeight =totalHeight*model.getPositiveRatio();
        model.setPositiveHeight(posHeight);
        float negHeight =height - posHeight;
        if(barsModeList!=null){
            for (BarsModel barsModel : barsModeList) {
                if(barsModel.getBars()==null){
                    continue;
                }

                BarModel[] barModels = barsModel.getBars();
                for (int i = 0; i < barModels.length; i++) {
                    BarModel barModel = barModels[i];
                    float y =barModel.getHeightRatio()<0?barModel.getHeightRatio()*negHeight:barModel.getHeightRatio()*posHeight;
                    // keep every bar at least one pixel tall
                    if(Math.abs(y)<1){
                        // A ratio of exactly 0 gives y 0, which is not above 0 and so becomes -1.
                        y=y>0?1:-1;
                    }
                    barModel.setHeight(y);
                }
            }
        }

    }

    /**
     * The base class's Context overload delegates here, so no context reaches this strategy.
     */
    @Override
    public GraphStrategyImp<BarGraphModel> createStrategy() {
        strategy = new BarGraphStrategy();
        return strategy;
    }

    /**
     * Seeds from values2[0][0], so the first row must be non-null and non-empty. Stored indices
     * are row numbers, not positions within a row; the else-if skips the min test for a value that
     * just raised the max.
     */
    @Override
    public void computeExtremes() {
        if(values2==null){
            return;
        }

        maxIndex2=0;
        minIndex2=0;
        maxValue2=values2[0][0];
        minValue2=values2[0][0];
        for(int i=0;i<values2.length;i++){
            if(values2[i]!=null) {
                for (int j=0;j<values2[i].length;j++) {
                    if(maxValue2< values2[i][j]){
                        maxValue2=values2[i][j];
                        maxIndex2=i;
                    }else if(minValue2> values2[i][j]){
                        minValue2=values2[i][j];
                        minIndex2=i;
                    }
                }
            }
        }
    }

    /**
     * Returns the same array, so values2 shares its rows with the caller's data.
     */
    @Override
    public Object prepareData(Object obj) {
        return obj;
    }
}
