/*
 * Mutable holder for one item with a color, money, rank and text, plus a float weight. The color
 * stays null until it is set, and the weight starts at 0. None of the setters checks its value, so
 * any string, null or negative weight is stored as given.
 */
package com.fennevex;

import com.meituan.robust.ChangeQuickRedirect;

public class HybjRawData {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Integer color;
    private String money;
    private String rank;
    private String text;
    private float weight = 0.0f;

    public Integer getColor() {
        return this.color;
    }

    public String getMoney() {
        return this.money;
    }

    public String getRank() {
        return this.rank;
    }

    public String getText() {
        return this.text;
    }

    public float getWeight() {
        return this.weight;
    }

    public void setColor(Integer color) {
        this.color = color;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }
}
