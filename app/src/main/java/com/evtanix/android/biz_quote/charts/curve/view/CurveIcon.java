/*
 * Icon unit for the curve views. It draws nothing itself and always asks to take touch events.
 * IconType lists the two button kinds, image or text.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.graphics.Canvas;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 按钮图标
 * 
 */
public class CurveIcon extends CurveView {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    

    @Override
    public void draw(int topOfCanvas, int leftOfCanvas, Canvas canvas) {
        
    }

    /**
     * 按钮的类型：图片或文字
     * 
     */
    public enum IconType {
        Bitmap, Text;
        
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    @Override
    public boolean shouldInterceptTouchEvent() {
        return true;
    }
    
}
