/*
 * Collects ColorTextItem entries for a multi-column text line, plus one free text and its color,
 * and keeps itemCount alongside the list. Items are added one at a time and updated for a data
 * position through CurveUtil, using the line descriptions held by the base class. A registered
 * listener receives the live list after each update or on notifyDataChanged. Item i is paired with
 * line i, and removeItem and updateItems rely on that pairing.
 */
package com.evtanix.android.biz_quote.charts.curve.data;

import android.util.Log;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.android.biz_quote.indicator.platformtech.PlatFormTechData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 定义画十字线时其中的文字内容以及对应颜色信息，里边有多列数据每一列一个item。
 * 例如：labe1:标签,value1:值,label2:标签,value2:值,.........
 * color[]data里单个初始颜色列表，根据数值大小变化颜色可以考虑数据线的颜色变化数组
 */
public class CurveColorTextModel extends CurveDataBaseModel {
    private onDataChangerListener changeListener = null;
    private List<ColorTextItem> items = new ArrayList<ColorTextItem>();
    /**
     * Counted separately from items.size(). The add, remove and clear methods keep the two in
     * step, but setItems and setItemCount each change only one of them.
     */
    private int itemCount;
    private String text;

    /**
     * Never reassigned, and copy does not carry its contents.
     */
    private StringBuffer textBuffer = new StringBuffer();

    private int textColor;

    public CurveColorTextModel() {
    }

    public interface onDataChangerListener {
        public void onDataChanged(List<ColorTextItem> colorTextItem);
    }

    /**
     * 设置变化列
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setItems(List<ColorTextItem> List) {
        // Replaces the list reference but leaves itemCount as it was, so getItem stays in range
        // only if itemCount is set to match.
        this.items = List;
    }

    public void setChangeListener(onDataChangerListener mOnChangerListener) {
        this.changeListener = mOnChangerListener;
    }

    public void setText(String paramText) {
        this.text = paramText;
    }

    public void setTextColor(int paramTextColor) {
        this.textColor = paramTextColor;
    }

    public void addItem(ColorTextItem item) {
        // Null items are dropped here; addColorItem and addThemedItem add without a null check.
        if (item != null) {
            this.items.add(item);
            this.itemCount++;
        }
    }

    public void addColorItem(String label, int labelColor, String value, int valueColor) {
        ColorTextItem item = new ColorTextItem(label, labelColor, value, valueColor);
        this.items.add(item);
        this.itemCount++;
    }

    public void addThemedItem(String label, String labelColorKey, String value, String valueColorKey) {
        // The colors are looked up once now, and the keys are also stored so that
        // refreshItemThemes can look them up again.
        int labelColor = ThemeManager.getCurveColor2(labelColorKey);
        int valueColor = ThemeManager.getCurveColor2(valueColorKey);
        ColorTextItem item = new ColorTextItem(label, labelColorKey, labelColor, value, valueColorKey, valueColor);
        this.items.add(item);
        this.itemCount++;
    }

    public void addMappedItem(String label, HashMap<Integer, Object> labelColor, String value, HashMap<Integer, Object> valueColor) {
        // Both maps must be non-empty and the same size or nothing is added; sizes 2 and 3, for
        // example, are rejected silently.
        if (labelColor == null || labelColor.size() == 0 || valueColor == null || valueColor.size() == 0 || labelColor.size() != valueColor.size()) {
            return;
        }
        ColorTextItem item = new ColorTextItem(label, labelColor, value, valueColor);
        this.items.add(item);
        this.itemCount++;
    }

    public void clearItems() {
        items.clear();
        itemCount = 0;
    }

    public void clearText() {
        // Sets an empty string, not null.
        this.text = "";
    }

    /**
     * Shallow copy: the new lists hold the same ColorTextItem objects, so editing an item shows in
     * both models. The listener and textBuffer contents are not copied.
     */
    public CurveColorTextModel copy() {
        CurveColorTextModel model = new CurveColorTextModel();
        model.itemCount = this.itemCount;
        model.items.addAll(this.items);
        model.lineList = new ArrayList<>();
        model.lineList.addAll(this.getLines());
        model.text = this.text;
        model.textColor = this.textColor;

        return model;
    }

    public void logItems() {
        List<ColorTextItem> colorTextItems = this.getItems();
        if (colorTextItems != null) {
            for (ColorTextItem colorTextItem : colorTextItems) {
                Log.i("ColorTextItem", "lab=" + colorTextItem.getLabel() + ", value=" + colorTextItem.getValue());
            }
        } else {
            Log.i("ColorTextItem", "colorTextItems is null");
        }
    }

    /**
     * 获取变化列数
     */
    public int getItemCount() {
        return itemCount;
    }

    /**
     * 根据index获取当前列
     */
    public ColorTextItem getItem(int index) {
        // Bounds are checked against itemCount rather than the list size, so itemCount must not
        // exceed items.size().
        if (index < 0 || index >= itemCount) {
            return null;
        }
        return items.get(index);
    }

    /**
     * Returns the same value as getItemCount.
     */
    public int getCount() {
        return itemCount;
    }

    public List<ColorTextItem> getItems() {
        return items;
    }

    public StringBuffer getTextBuffer() {
        return textBuffer;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * Passes the live list, not a copy.
     */
    public void notifyDataChanged() {
        if (changeListener != null) {
            changeListener.onDataChanged(items);
        }
    }

    /**
     * 根据位置，移除列表对应的item
     */
    public void removeItem(int pos) {
        // Removes from items and lineList together so indexes stay paired. itemCount is
        // decreased to match.
        if (items != null && lineList != null && pos >= 0 && pos < items.size() && pos < lineList.size()) {
            items.remove(pos);
            lineList.remove(pos);
            itemCount--;
        }
    }

    /**
     * 切换主题时，刷新所有item的颜色
     */
    public void refreshItemThemes() {
        if (items != null && items.size() > 0) {
            for (ColorTextItem colorTextItem : items) {
                if (colorTextItem != null) {
                    colorTextItem.applyThemeColors();
                }
            }
        }
    }

    /**
     * 某些图可以参考画十字线的内容显示来更新对应的label信息
     */
    public void updateItems(int currentDataPos, CurveObj curveObj) {
        if (curveObj == null || items == null) {
            return;
        }
        // Loops over lines, not items. Item i is skipped when line i has no description, when no
        // item exists at i, or when the position is -1.
        int lineCount = getLineCount();
        for (int i = 0; i < lineCount; i++) {
            CurveLineParser.EQCurveLineDesc desc = this.getLineDesc2(i);
            int itemSize = items.size();
            if (desc == null || currentDataPos == -1 || itemSize <= i) {
                continue;
            }
            ColorTextItem colorTextItem = items.get(i);
            CurveUtil.decorateColorTextItem2(colorTextItem, currentDataPos, desc, curveObj, false);
        }
        // Notifies even when every item was skipped, unlike updateTechItems, which returns before
        // notifying when the position is -1.
        if (changeListener != null) {
            changeListener.onDataChanged(items);
        }
    }

    public void updateTechItems(int currentDataPos, PlatFormTechData platFormTechData) {
        if (platFormTechData == null || items == null || currentDataPos == -1) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            ColorTextItem colorTextItem = items.get(i);
            // Every item is decorated from the same platform data; no line descriptions are used
            // here.
            CurveUtil.decoratePlatformItem(colorTextItem, currentDataPos, platFormTechData);
        }
        if (changeListener != null) {
            changeListener.onDataChanged(items);
        }
    }
}
