/*
 * Mutable holder for one named item with a string value, an optional color that stays null until
 * set, and a float weight that starts at 0. No field is checked, so callers must handle a null
 * name, value or color.
 */
package com.fennevex;

import com.meituan.robust.ChangeQuickRedirect;

public class JyfxRawData {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Integer color;
    private String name;
    private String value;
    private float weight = 0.0f;

    public Integer getColor() {
        return this.color;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    public float getWeight() {
        return this.weight;
    }

    public void setColor(Integer color) {
        this.color = color;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }
}
