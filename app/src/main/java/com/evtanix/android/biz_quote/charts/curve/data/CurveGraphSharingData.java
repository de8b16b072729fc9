/*
 * Holds drawing state shared across graph parts: a map of item data by id, the current tech type
 * and an up-arrow type. The map is created once and returned by reference, so callers fill and
 * read it in place.
 */
package com.evtanix.android.biz_quote.charts.curve.data;

import java.util.HashMap;

/**
 * <p>描述: 绘制所需的共享数据</p>
 */
public class CurveGraphSharingData {
    private HashMap<Integer, CurveObj.EQCurveItemData> itemDataMap = new HashMap<>();
    private int curTechType;
    /**
     * Starts at 0, the same value as NUA_MODEL_UP.
     */
    private int upArrowType = 0;
    public static final int WIDTH = 1001;
    public static final int HEIGHT = 657913;
    public static final int LT_HEIGHT = 1004;
    public static final int NUA_MODEL_UP = 0;
    public static final int NUA_MODEL_DOWN = 2;

    public HashMap<Integer, CurveObj.EQCurveItemData> getItemDataMap() {
        return itemDataMap;
    }

    public int getCurTechType() {
        return curTechType;
    }

    public void setCurTechType(int curTechType) {
        this.curTechType = curTechType;
    }

    public int getUpArrowType() {
        return upArrowType;
    }

    public void setUpArrowType(int upArrowType) {
        this.upArrowType = upArrowType;
    }
}
