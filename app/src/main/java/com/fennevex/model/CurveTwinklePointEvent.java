/*
 * A mutable holder for an integer x and y position, a color, a stock code and a landscape flag;
 * none of the values are checked.
 */
package com.fennevex.model;

import com.meituan.robust.ChangeQuickRedirect;

public class CurveTwinklePointEvent {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int x;

    private int y;

    private int color;
    private String stockCode;

    private boolean landscape = false;

    public CurveTwinklePointEvent() {
    }

    public int getColor() {
        return color;
    }

    public String getStockCode() {
        return stockCode;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    /**
     * Sets only the position and color; as with the empty constructor, the stock code stays null
     * and landscape stays false until their setters run.
     */
    public CurveTwinklePointEvent(int x, int y, int color) {
        this.x = x;
        this.y = y;
        this.color = color;
    }
}
