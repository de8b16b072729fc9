/*
 * Builds the text labels of a price scale, listed top to bottom from the maximum value down to the
 * minimum, each stored as a ColorTextItem with a value string and a color. setValues stores max,
 * min and reference, and calls rebuildItems when anything changed or no labels exist. rebuildItems
 * clears the labels and picks either buildScaleLabels, which splits the scale at the reference
 * value and can add percentages, or buildPlainScaleLabels, which steps evenly from max to min. Set
 * scaleCount, decimals, unit, colors and flags before setValues, because the builders read them
 * only while building. The model also keeps a list of drawables and a line description for
 * callers.
 */
package com.evtanix.ifind.market.detail.curve;

import android.graphics.drawable.Drawable;

import com.evtanix.ifind.tool.data.List;
import com.evtanix.util.data.HXMath;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CurveScaleModel extends CurveComponentModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Decimal places for the value part of each label; dupDecimal gives the places for the
     * percentage part.
     */
    private int decimal;
    private int downColor;
    private List drawables = new List();
    private int dupDecimal;
    private List extraItems = new List();
    private boolean initialized;
    /**
     * Count of labels added since the last clear; getItem bounds indices by this count, and
     * setValues rebuilds while it is 0.
     */
    private int itemCount;
    private CurveLineParser.EQCurveLineDesc lineDesc;
    private double maxValue;
    private double minValue;
    /**
     * When set, the top and bottom labels show only a signed percentage and the reference label
     * carries no value text.
     */
    private boolean onlyShowPercentage;
    /**
     * Value the scale splits at; labels above it get upColor, the label at it gets referenceColor,
     * and labels below get downColor.
     */
    private double referenceValue;
    private int referenceColor;
    /**
     * Number of labels to build; setValues does nothing while this is 0 or less.
     */
    private int scaleCount;
    private List textItems = new List();
    private String unit;
    private int upColor;
    /**
     * Adds a percentage line under each value label; buildScaleLabels turns it off when
     * referenceValue is 0 or sub is false.
     */
    private boolean dupScale;
    private boolean sub;

    /**
     * One scale label: optional label text and a value text, each with its own color. Labels built
     * by this model set only the value and value color, so the label text stays null and the label
     * color stays 0.
     */
    public class ColorTextItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String label;
        private int labelColor;
        private String value;
        private int valueColor;

        public ColorTextItem() {
        }

        public String getLabel() {
            return this.label;
        }

        public int getLabelColor() {
            return this.labelColor;
        }

        public String getValue() {
            return this.value;
        }

        public int getValueColor() {
            return this.valueColor;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setLabelAndValue(String label, String value) {
            this.label = label;
            this.value = value;
        }

        public void setLabelColor(int labelColor) {
            this.labelColor = labelColor;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setValueColor(int valueColor) {
            this.valueColor = valueColor;
        }

        public void setColors(int labelColor, int valueColor) {
            this.labelColor = labelColor;
            this.valueColor = valueColor;
        }

        public ColorTextItem(String label, int labelColor, String value, int valueColor) {
            setLabelAndValue(label, value);
            setColors(labelColor, valueColor);
        }
    }

    /**
     * Discards the old labels and builds new ones; when min equals the reference there is no lower
     * half to split off, so the plain even steps are used.
     */
    private void rebuildItems() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72454, new Class[0], Void.TYPE).isSupported) {
            this.textItems.clear();
            this.itemCount = 0;
            if (this.minValue != this.referenceValue) {
                buildScaleLabels();
            } else {
                buildPlainScaleLabels();
            }
        }
    }

    /**
     * Lists max, then halfCount - 1 evenly spaced values down to the reference, then the
     * reference, then the same number of steps down to min, then min itself, where halfCount is
     * scaleCount / 2; it stops as soon as scaleCount labels exist. Example: max 11, reference 10,
     * min 9, scaleCount 5 and dupScale on give 11 (+10%), 10.5 (+5%), 10, 9.5 (-5%) and 9 (-10%).
     * With scaleCount 4 it stops after 9.5, so min gets no label.
     */
    private void buildScaleLabels() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72455, new Class[0], Void.TYPE).isSupported) {
            double maxPercent = 0.0d;
            // This writes the field itself, so dupScale stays off for later builds until
            // setDupScale turns it back on.
            if (this.referenceValue == 0.0d || !this.sub) {
                this.dupScale = false;
            }
            StringBuffer stringBuffer = new StringBuffer();
            StringBuffer numberBuffer = new StringBuffer();
            if (this.dupScale || this.onlyShowPercentage) {
                // The percentage is the max's distance from the reference as a share of the
                // reference; for example, max 11 against reference 10 gives 10. With a reference
                // of 0 it stays 0.
                maxPercent = this.referenceValue != 0.0d ? (Math.abs(this.maxValue - this.referenceValue) * 100.0d) / Math.abs(this.referenceValue) : 0.0d;
            }
            // Percentages below the reference mirror those above, so they use the max's distance
            // even when min lies a different distance from the reference.
            double minPercent = -maxPercent;
            int halfCount = this.scaleCount / 2;
            HXMath.formatDecimal(this.maxValue, this.decimal, true, numberBuffer);
            stringBuffer.append(numberBuffer);
            if (this.unit != null) {
                stringBuffer.append(this.unit);
            }
            if (this.dupScale) {
                HXMath.formatDecimal(maxPercent, this.dupDecimal, true, numberBuffer);
                stringBuffer.append('\n');
                stringBuffer.append('+');
                stringBuffer.append(numberBuffer);
                stringBuffer.append('%');
            } else if (this.onlyShowPercentage) {
                HXMath.formatDecimal(maxPercent, this.dupDecimal, true, numberBuffer);
                // Emptying the buffer leaves only the signed percentage as the top label.
                stringBuffer.setLength(0);
                stringBuffer.append('+');
                stringBuffer.append(numberBuffer);
                stringBuffer.append('%');
            }
            addValueItem(stringBuffer.toString(), this.upColor);
            // With scaleCount 1, only the max label is built.
            if (1 < this.scaleCount) {
                stringBuffer.setLength(0);
                double abs = Math.abs(this.maxValue - this.referenceValue);
                int upperCount = 1;
                for (int step = 1; step < halfCount; step++) {
                    // Upper steps divide the span from max to reference into halfCount parts; step
                    // 1 of 2 lands halfway.
                    HXMath.formatDecimal(this.maxValue - ((((double) step) * abs) / ((double) halfCount)), this.decimal, true, numberBuffer);
                    stringBuffer.append(numberBuffer);
                    if (this.unit != null) {
                        stringBuffer.append(this.unit);
                    }
                    if (this.dupScale) {
                        // The percentage shrinks linearly from maxPercent toward 0 at the
                        // reference.
                        HXMath.formatDecimal((1 - ((double) step / halfCount)) * maxPercent, this.dupDecimal, true, numberBuffer);
                        stringBuffer.append('\n');
                        stringBuffer.append('+');
                        stringBuffer.append(numberBuffer);
                        stringBuffer.append('%');
                    }
                    addValueItem(stringBuffer.toString(), this.upColor);
                    upperCount++;
                    if (upperCount >= this.scaleCount) {
                        return;
                    }
                    stringBuffer.setLength(0);
                }
                // Counts the reference label before it is added. With scaleCount 2, halfCount is
                // 1, no upper steps run, and the labels are only max and reference.
                int labelCount = upperCount + 1;
                if (!this.onlyShowPercentage) {
                    HXMath.formatDecimal(this.referenceValue, this.decimal, true, numberBuffer);
                    stringBuffer.append(numberBuffer);
                    if (this.unit != null) {
                        stringBuffer.append(this.unit);
                    }
                }
                // The reference label is added even when it holds no text, so the label count and
                // order stay the same.
                addValueItem(stringBuffer.toString(), this.referenceColor);
                if (labelCount < this.scaleCount) {
                    stringBuffer.setLength(0);
                    // The lower span uses min's own distance from the reference, so these value
                    // steps may differ in size from the upper ones.
                    double abs2 = Math.abs(this.minValue - this.referenceValue);
                    int step = 1;
                    int previousCount;
                    while (true) {
                        previousCount = labelCount;
                        if (step >= halfCount) {
                            break;
                        }
                        HXMath.formatDecimal(this.referenceValue - ((((double) step) * abs2) / ((double) halfCount)), this.decimal, true, numberBuffer);
                        stringBuffer.append(numberBuffer);
                        if (this.unit != null) {
                            stringBuffer.append(this.unit);
                        }
                        if (this.dupScale) {
                            // Steps from 0 toward minPercent; the sign comes from minPercent
                            // itself, so no '+' is added.
                            HXMath.formatDecimal((((double) step) * minPercent) / ((double) halfCount), this.dupDecimal, true, numberBuffer);
                            stringBuffer.append('\n');
                            stringBuffer.append(numberBuffer);
                            stringBuffer.append('%');
                        }
                        addValueItem(stringBuffer.toString(), this.downColor);
                        labelCount = previousCount + 1;
                        if (labelCount >= this.scaleCount) {
                            return;
                        }
                        stringBuffer.setLength(0);
                        step++;
                    }
                    // Reached only when scaleCount is odd; with scaleCount 3, the labels are max,
                    // reference and min.
                    HXMath.formatDecimal(this.minValue, this.decimal, true, numberBuffer);
                    stringBuffer.append(numberBuffer);
                    if (this.unit != null) {
                        stringBuffer.append(this.unit);
                    }
                    if (this.dupScale) {
                        HXMath.formatDecimal(minPercent, this.dupDecimal, true, numberBuffer);
                        stringBuffer.append('\n');
                        stringBuffer.append(numberBuffer);
                        stringBuffer.append('%');
                    } else if (this.onlyShowPercentage) {
                        HXMath.formatDecimal(minPercent, this.dupDecimal, true, numberBuffer);
                        stringBuffer.setLength(0);
                        stringBuffer.append(numberBuffer);
                        stringBuffer.append('%');
                    }
                    addValueItem(stringBuffer.toString(), this.downColor);
                }
            }
        }
    }

    /**
     * Spaces scaleCount labels evenly from max down to min in scaleCount - 1 equal steps, all in
     * upColor except min, which gets downColor. For example, max 20, min 10 and scaleCount 3 give
     * 20, 15 and 10; scaleCount 2 gives just 20 and 10.
     */
    private void buildPlainScaleLabels() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72456, new Class[0], Void.TYPE).isSupported) {
            StringBuffer stringBuffer = new StringBuffer();
            StringBuffer numberBuffer = new StringBuffer();
            int stepCount = this.scaleCount - 1;
            HXMath.formatDecimal(this.maxValue, this.decimal, true, numberBuffer);
            stringBuffer.append(numberBuffer);
            if (this.unit != null) {
                stringBuffer.append(this.unit);
            }
            addValueItem(stringBuffer.toString(), this.upColor);
            if (1 < this.scaleCount) {
                stringBuffer.setLength(0);
                double abs = Math.abs(this.maxValue - this.minValue);
                int labelCount = 1;
                for (int step = 1; step < stepCount; step++) {
                    HXMath.formatDecimal(this.maxValue - ((((double) step) * abs) / ((double) stepCount)), this.decimal, true, numberBuffer);
                    stringBuffer.append(numberBuffer);
                    if (this.unit != null) {
                        stringBuffer.append(this.unit);
                    }
                    addValueItem(stringBuffer.toString(), this.upColor);
                    labelCount++;
                    if (labelCount >= this.scaleCount) {
                        return;
                    }
                    stringBuffer.setLength(0);
                }
                HXMath.formatDecimal(this.minValue, this.decimal, true, numberBuffer);
                stringBuffer.append(numberBuffer);
                if (this.unit != null) {
                    stringBuffer.append(this.unit);
                }
                addValueItem(stringBuffer.toString(), this.downColor);
            }
        }
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public boolean isOnlyShowPercentage() {
        return this.onlyShowPercentage;
    }

    public void setColors(int upColor, int downColor, int referenceColor) {
        this.upColor = upColor;
        this.downColor = downColor;
        this.referenceColor = referenceColor;
    }

    public void setDecimal(int decimal) {
        this.decimal = decimal;
    }

    public void setDownColor(int downColor) {
        this.downColor = downColor;
    }

    public void setDupDecimal(int dupDecimal) {
        this.dupDecimal = dupDecimal;
    }

    public void setDupScale(boolean dupScale) {
        this.dupScale = dupScale;
    }

    public void setLineDesc(CurveLineParser.EQCurveLineDesc desc) {
        this.lineDesc = desc;
    }

    public void setOnlyShowPercentage(boolean isOnlyShowPercentage) {
        this.onlyShowPercentage = isOnlyShowPercentage;
    }

    public void setReferenceColor(int referenceColor) {
        this.referenceColor = referenceColor;
    }

    public void setScaleCount(int scaleCount) {
        this.scaleCount = scaleCount;
    }

    public void setSub(boolean sub) {
        this.sub = sub;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUpColor(int upColor) {
        this.upColor = upColor;
    }

    /**
     * Stores the three values and rebuilds the labels when any value differs from the stored one
     * or no labels exist. NaN never equals itself, so a NaN value triggers a rebuild on every
     * call. While scaleCount is 0 or less, it does nothing, not even storing the values.
     */
    public void setValues(double maxValue, double minValue, double referenceValue) {
        Object[] objArr = {new Double(maxValue), new Double(minValue), new Double(referenceValue)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        Class cls = Double.TYPE;
        clsArr[0] = cls;
        clsArr[1] = cls;
        clsArr[2] = cls;
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 72453, clsArr, Void.TYPE).isSupported && this.scaleCount > 0) {
            double oldMax = this.maxValue;
            double oldMin = this.minValue;
            double oldReference = this.referenceValue;
            this.maxValue = maxValue;
            this.minValue = minValue;
            this.referenceValue = referenceValue;
            if (oldMax != maxValue || oldMin != minValue || oldReference != referenceValue || this.itemCount == 0) {
                rebuildItems();
                return;
            }
            // Same values: rebuild only if a label is still empty
            int size = this.textItems.size();
            int i = 0;
            while (i < size) {
                if (!"".equals(((ColorTextItem) this.textItems.getElement(i)).getValue())) {
                    i++;
                } else {
                    rebuildItems();
                    return;
                }
            }
        }
    }

    public void setInitialized(boolean isInit) {
        this.initialized = isInit;
    }

    /**
     * Clears extraItems and the line description. Zeroing itemCount makes getItem return null for
     * every index and makes the next setValues rebuild even when the values are unchanged.
     */
    @Override
    public void clearTechLines() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72465, new Class[0], Void.TYPE).isSupported) {
            this.extraItems.clear();
            this.itemCount = 0;
            this.lineDesc = null;
        }
    }

    public void addDrawable(Drawable drawable) {
        if (!PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 72457, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            this.drawables.add(drawable);
        }
    }

    /**
     * Adds a label with only a value; its label text is null and its label color is 0.
     */
    public void addValueItem(String value, int valueColor) {
        if (!PatchProxy.proxy(new Object[]{value, new Integer(valueColor)}, this, changeQuickRedirect, false, 72460, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            addItem((String) null, 0, value, valueColor);
        }
    }

    /**
     * Appends to textItems and bumps itemCount, which getItem uses as its bound.
     */
    public void addItem(String label, int labelColor, String value, int valueColor) {
        Object[] objArr = {label, new Integer(labelColor), value, new Integer(valueColor)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[4];
        clsArr[0] = String.class;
        Class cls = Integer.TYPE;
        clsArr[1] = cls;
        clsArr[2] = String.class;
        clsArr[3] = cls;
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 72459, clsArr, Void.TYPE).isSupported) {
            this.textItems.add(new ColorTextItem(label, labelColor, value, valueColor));
            this.itemCount++;
        }
    }

    /**
     * Empties the labels; the next setValues then rebuilds them even when the values are
     * unchanged.
     */
    public void clearItems() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72464, new Class[0], Void.TYPE).isSupported) {
            this.textItems.clear();
            this.itemCount = 0;
        }
    }

    /**
     * When a Robust patch handles the call, its result is returned instead of the body's.
     * Otherwise a negative index gives null, and any other index goes to the drawables list.
     */
    public Drawable getDrawable(int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 72458, new Class[]{Integer.TYPE}, Drawable.class);
        if (proxy.isSupported) {
            return (Drawable) proxy.result;
        }
        if (index >= 0) {
            return (Drawable) this.drawables.getElement(index);
        }
        return null;
    }

    /**
     * Reports 0 if the list is absent.
     */
    public int getDrawableCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72452, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        List list = this.drawables;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    /**
     * Returns null for any index outside 0 to itemCount - 1.
     */
    public ColorTextItem getItem(int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 72462, new Class[]{Integer.TYPE}, ColorTextItem.class);
        if (proxy.isSupported) {
            return (ColorTextItem) proxy.result;
        }
        if (index < 0 || index >= this.itemCount) {
            return null;
        }
        return (ColorTextItem) this.textItems.getElement(index);
    }

    public int getItemCount() {
        return this.itemCount;
    }

    public CurveLineParser.EQCurveLineDesc getLineDesc() {
        return this.lineDesc;
    }

    /**
     * Null when the index is out of range.
     */
    public String getItemValue(int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 72461, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        ColorTextItem item = getItem(index);
        if (item != null) {
            return item.getValue();
        }
        return null;
    }

    /**
     * Returns 0 when the index is out of range.
     */
    public int getItemValueColor(int index) {
        Object[] objArr = {new Integer(index)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        Class cls = Integer.TYPE;
        clsArr[0] = cls;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 72463, clsArr, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        ColorTextItem item = getItem(index);
        if (item != null) {
            return item.getValueColor();
        }
        return 0;
    }

    public boolean isSub() {
        return this.sub;
    }

    public boolean isDupScale() {
        return this.dupScale;
    }
}
