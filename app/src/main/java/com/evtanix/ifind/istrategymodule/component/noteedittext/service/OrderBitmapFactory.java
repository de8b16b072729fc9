/*
 * Renders a list item's numbering label into an ARGB_4444 bitmap that grows 20 pixels wider per
 * indent depth, and builds blank bitmaps that hold only the indent. Both methods read depth and
 * text size from the passed bean. createBitmap also writes the resulting widths back into that
 * bean, so callers read offsetX and offsetY after it returns.
 */
package com.evtanix.ifind.istrategymodule.component.noteedittext.service;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.text.TextPaint;

import com.evtanix.ifind.istrategymodule.component.noteedittext.bean.OrderBitmapBean;

public class OrderBitmapFactory {

    private static final String presetModel = "XT1085";
    private static String deviceModel;

    //创建ListItemSpan所需要的位图
    //主要将当前ListItemSpan里的文字使用Canvas贴到位图上
    public static Bitmap createBitmap(OrderBitmapBean bitmapBean) {
        if (deviceModel == null) {
            deviceModel = Build.MODEL;
        }

        //使用TextPaint对目标文字进行绘制
        TextPaint orderPointPaint;

        orderPointPaint = new TextPaint();
        orderPointPaint.setColor(bitmapBean.getColor());            //设置当前ListItemSpan颜色
        orderPointPaint.setTextSize(bitmapBean.getTextSize());      //设置当前ListItemSpan字体大小
        int label = (int) orderPointPaint.measureText(bitmapBean.buildText());

        //创建位图
        Bitmap bitmap = Bitmap.createBitmap(20 * bitmapBean.getDeep() + label + 4, bitmapBean.getTextSize() + 4, Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(bitmap);
        c.drawColor(Color.TRANSPARENT);

        //编号文字在位图上的起始位置需要和缩进深度联系起来
        c.drawText(bitmapBean.buildText(), 2 + 20 * bitmapBean.getDeep(), bitmapBean.getTextSize() - 2, orderPointPaint);

        bitmapBean.offsetX = bitmap.getWidth();         //ListItemSpan所占宽度
        bitmapBean.offsetY = label;                     //编号所占宽度

        return bitmap;
    }

    //创建按缩进深度留白的空白位图
    public static Bitmap createEmptyBitmap(OrderBitmapBean bitmapBean) {
        if (deviceModel == null) {
            deviceModel = Build.MODEL;
        }
        TextPaint orderPointPaint;

        //仅设置文字大小和透明颜色
        orderPointPaint = new TextPaint();
        orderPointPaint.setColor(0);
        orderPointPaint.setTextSize(bitmapBean.getTextSize());

        // Nothing is drawn, so the bitmap keeps the transparent pixels a new Android bitmap starts
        // with; its width is 20 pixels per depth plus 4.
        Bitmap bitmap = Bitmap.createBitmap(20 * bitmapBean.getDeep() + 4, bitmapBean.getTextSize() + 4, Bitmap.Config.ARGB_4444);

        return bitmap;

    }
}
