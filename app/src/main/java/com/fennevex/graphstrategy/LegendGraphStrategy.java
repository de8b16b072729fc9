/*
 * Draws a legend from a LegendGraphModel: for each row, a coloured square, the item name and its
 * weight as a right-aligned percentage. Row data comes from getDataList() at the same index as
 * getPoints(), so the data list must be at least as long as the point list. Rows advance either by
 * accumulated bar widths or from a y coordinate array whose length matches the points. Each drawn
 * row's top is written back to its LegendModel.
 */
package com.fennevex.graphstrategy;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.fennevex.JyfxRawData;
import com.fennevex.model.imp.group.LegendGraphModel;
import com.fennevex.model.imp.raw.LegendModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DecimalFormat;
import java.util.List;

public class LegendGraphStrategy extends GraphStrategyImp<LegendGraphModel> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Negative weights show as 0.00%; other weights are scaled by 100 and printed with two
     * decimals, e.g. 0.1234 gives 12.34%.
     */
    private String formatPercent(float percent){
        PatchProxyResult result=PatchProxy.proxy(new Object[]{new Float (percent)},this,changeQuickRedirect,false,111878,new Class[]{float.class},String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        if(percent<0){
            percent=0;
        }
        percent*=100;
        DecimalFormat decimalFormat=new DecimalFormat("0.00");
        return decimalFormat.format(percent)+"%";
    }

    @Override
    public void drawContent(Canvas canvas){
        if(PatchProxy.proxy(new Object[]{canvas},this,changeQuickRedirect,false,111877,new Class[]{Canvas.class},Void.TYPE).isSupported||pointCollection==null){
            return;
        }
        List<LegendModel> pieChartModels=pointCollection.getPoints();
        // Both a non-empty point list and a data list are required; otherwise nothing is drawn.
        if(pieChartModels!=null&&pieChartModels.size()>0){
            if(pointCollection.getDataList()==null){
                return;
            }
        }else {
            return;
        }

        float graphWidth = pointCollection.getWidth();
        float barWidth = pointCollection.getYScale();
        // xStep is the bar width times the y step, so the per-row advance below is barWidth
        // squared times getYStep() plus the stroke width; e.g. bar 2, step 3 and stroke 1 give 13.
        float xStep=barWidth*pointCollection.getYStep();
        float betweenBar = pointCollection.getHeadSpace();

        // Percent text is right-aligned at graphWidth; namePaint keeps default left alignment for
        // names.
        Paint textPaint=new Paint();
        textPaint.setColor(pointCollection.getTextColor());
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setTextSize(pointCollection.getTextSize());

        Paint namePaint=new Paint();
        namePaint.setColor(pointCollection.getTextColor());
        namePaint.setTextSize(pointCollection.getTextSize());

        Paint.FontMetrics fontMetrics=textPaint.getFontMetrics();

        float textHeight=fontMetrics.bottom-fontMetrics.top;
        float baseLine=fontMetrics.descent-fontMetrics.ascent+0f;
        float paintLineHeight=baseLine+betweenBar;


        // The width of the widest percent label sets where the name column must stop: mRight is
        // that edge minus the gap, and names get mRight minus paintLineHeight.
        float maxTextXValue=namePaint.measureText("100.00%");
        float mLeft = graphWidth- maxTextXValue;
        float mRight=mLeft-betweenBar;

        Log.d("Option","length"+maxTextXValue);
        Log.d("Option","length"+0f);
        Log.d("Option","length"+baseLine);
        Log.d("Option","length"+paintLineHeight);
        Log.d("Option","length"+mRight);
        Log.d("Option","length"+mLeft);
        Log.d("Option","length"+graphWidth);



        float barStrokeWidth = pointCollection.getStrokeWidth();
        paint.setStrokeWidth(barStrokeWidth);
        // Like the K line layout: a matching y array gives fixed rows; no array, or one of any
        // other length, means accumulated rows.
        boolean noNeedYCoordinate = false;
        float[] yCoordinates = null;
        if (pointCollection.getYCoordinates() == null || pointCollection.getYCoordinates().length != pieChartModels.size()) {
            noNeedYCoordinate = true;
        } else {
            yCoordinates = pointCollection.getYCoordinates();
        }
        // top starts at 0.5 and, in accumulated mode, grows by the step advance before every row,
        // including skipped ones.
        float top=0.5f;
        for(int i=0;i<pieChartModels.size();i++){
            boolean isVisibleItem=true;
            if(((JyfxRawData)pointCollection.getDataList().get(i)).getName()==null||((JyfxRawData)pointCollection.getDataList().get(i)).getValue()==null||((JyfxRawData)pointCollection.getDataList().get(i)).getWeight()==0||((JyfxRawData)pointCollection.getDataList().get(i)).getColor()==null){
                isVisibleItem=false;
            }
            LegendModel pieChartModel=pieChartModels.get(i);
            if(noNeedYCoordinate){
                top+=xStep*barWidth+ pointCollection.getStrokeWidth();
            }else {
                top=yCoordinates[i];
            }
            // Rows with a missing name, value or colour, or a zero weight, draw nothing and skip
            // the bar-width advance at the end of the loop.
            if(pieChartModel!=null&&isVisibleItem==true) {
                pieChartModel.setYCoordinate(top);
                paint.setColor(((JyfxRawData) pointCollection.getDataList().get(i)).getColor());
                // The style is switched only when it differs, so the shared paint ends up with
                // whatever isStroke() asks for on this row.
                if (pieChartModel.isStroke()) {
                    if (paint.getStyle() == Paint.Style.FILL) {
                        paint.setStyle(Paint.Style.STROKE);
                    }
                } else {
                    if (paint.getStyle() == Paint.Style.STROKE) {
                        paint.setStyle(Paint.Style.FILL);
                    }
                }
                // rectBottom adds the row top and getBetweenBar()*(i+1) twice, plus the bar width,
                // and the baseline is placed so the text box sits centred between zero and
                // rectBottom; e.g. rectBottom 40, text height 20 and font bottom 5 give 25.
                float rectTop = pieChartModel.getYCoordinate() + pointCollection.getBetweenBar()*(i+1);
                float rectBottom = rectTop + (pieChartModel.getYCoordinate() + pointCollection.getBarWidth() + pointCollection.getBetweenBar()*(i+1));
                float textVerticalSpace = (rectBottom - textHeight) / 2f;
                float textYAxix = rectBottom - textVerticalSpace - fontMetrics.bottom;


                canvas.drawText(formatPercent(((JyfxRawData)pointCollection.getDataList().get(i)).getWeight()), graphWidth, textYAxix, textPaint);

                // The square has side baseLine/2, centred on x = baseLine/2 and on rectBottom/2,
                // and is shifted by a quarter of the gap between the font's top and bottom
                // paddings.
                float measureLeft = fontMetrics.ascent - fontMetrics.top;
                float measureRight = fontMetrics.bottom - fontMetrics.descent;
                float rectLeftSide = (measureLeft - measureRight) / 4f;
                float rect_left = (0f + baseLine) / 2f - baseLine / 4 ;
                float rect_right = (0f + baseLine) / 2f + baseLine / 4 ;
                float rect_top = rectBottom / 2 - baseLine / 4 + rectLeftSide;
                float rect_bottom = rectBottom / 2 + baseLine / 4 + rectLeftSide;
                canvas.drawRect(rect_left, rect_top, rect_right, rect_bottom, paint);
                String text_name = ((JyfxRawData)pointCollection.getDataList().get(i)).getName();
                float currentPricePaintLength = namePaint.measureText(text_name);
                // Names too wide for the column are cut to one character fewer than breakText says
                // will fit, then given an ellipsis; e.g. 6 fitting characters keep 5. When fewer
                // than two fit, only the ellipsis is drawn.
                if (currentPricePaintLength > (mRight- paintLineHeight)) {
                    int availableWidthNum = namePaint.breakText(text_name, 0, text_name.length(), true, (mRight- paintLineHeight), null);
                    if (availableWidthNum - 1 < 1) {
                        text_name = text_name.substring(0, 0);
                        text_name = text_name + "...";
                    } else {
                        text_name = text_name.substring(0, availableWidthNum - 1);
                        text_name = text_name + "...";
                    }
                }
                // Names start at paintLineHeight, past the square's right edge at three quarters
                // of baseLine whenever the head space is not negative.
                canvas.drawText(text_name, paintLineHeight, textYAxix, namePaint);

                if (noNeedYCoordinate) {
                    // In accumulated mode, drawn rows also move on by the bar width, plus the
                    // stroke width for hollow bars.
                    top += pieChartModel.isStroke() ? pointCollection.getBarWidth() + barStrokeWidth : pointCollection.getBarWidth();
                }
            }

        }
    }



    @Override
    public void initPaints(LegendGraphModel legendGraphModel) {
        // Adds only the patch check before the shared paint setup.
        if(PatchProxy.proxy(new Object[]{legendGraphModel},this,changeQuickRedirect,false,111876,new Class[]{LegendGraphModel.class},Void.TYPE).isSupported){
            return;
        }
        super.initPaints(legendGraphModel);
    }

}
