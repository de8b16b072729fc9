/*
 * Holds the geometry of one bar of a bar chart and paints it as a rectangle that grows upward from
 * a baseline at totalHeight. The no-argument constructor scales the bar width and canvas height
 * from a 480×800 design size to the screen size in EQConstants. Callers then set offsetY as the
 * bar height and offsetX as its left edge before calling drawBar.
 */
package com.evtanix.form.reporttable;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.evtanix.ifind.tool.constants.EQConstants;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 柱状图
 */
public class Chart {

	public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 柱宽
     */
    private float barWidth = 40;
    
    /**
     * 画布高度
     */
    private float totalHeight = 600;
    
    /**
     * 游动高度
     */
    private float offsetY;
    
    /**
     * X轴位置偏移
     */
    private float offsetX;
    
    private float designWidth = 480; //设计分辨率宽
    private float designHeight = 800;
    private float screenWidth;//屏幕宽
    private float screenHeight;
    private float scaleX;
    private float scaleY;
    
    public Chart() {
    		screenWidth = EQConstants.screenWidth;
        screenHeight = EQConstants.screenHeight;
        // Scale factors map design pixels to screen pixels; on a 1080×1920 screen scaleX is 2.25
        // and scaleY 2.4, giving a 90-pixel bar width and a 1440-pixel canvas height.
        this.scaleX = screenWidth / designWidth;
        this.scaleY = screenHeight / designHeight;

    	barWidth *= scaleX;
    	offsetY = 0;
    	totalHeight *= scaleY;
    	offsetX = 0;
    }
    
    public void drawBar(Canvas canvas, Paint mBarPaint){
		if (!PatchProxy.proxy(new Object[]{canvas, mBarPaint}, this, changeQuickRedirect, false, 51013, new Class[]{Canvas.class, Paint.class}, Void.TYPE).isSupported) {
			// Top edge is totalHeight minus offsetY and the bottom edge sits one scaled pixel
			// above totalHeight; with totalHeight 1440, offsetY 200 and scaleY 2.4 the bar spans y
			// 1240 to 1437.6.
			canvas.drawRect(offsetX, totalHeight - offsetY, offsetX + barWidth, totalHeight - (1 * scaleY), mBarPaint);
		}
    }

	public float getOffsetY() {
		return offsetY;
	}

	public float getTotalHeight() {
		return totalHeight;
	}

	public float getBarWidth() {
		return barWidth;
	}

	public float getOffsetX() {
		return offsetX;
	}

	public void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
	}

	public void setTotalHeight(int totalHeight) {
		this.totalHeight = totalHeight;
	}

	public void setBarWidth(float barWidth) {
		this.barWidth = barWidth;
	}

	public void setOffsetX(float offsetX) {
		this.offsetX = offsetX;
	}

	/**
	 * This constructor skips the screen scaling, so scaleX and scaleY stay 0 and drawBar puts the
	 * bottom edge exactly at totalHeight.
	 */
	public Chart(float barWidth, float totalHeight) {
		this.barWidth = barWidth;
		this.totalHeight = totalHeight;
	}
	
}
