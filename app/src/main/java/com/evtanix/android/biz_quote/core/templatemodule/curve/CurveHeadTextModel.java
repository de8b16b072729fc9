/*
 * Holds the text items shown above a curve chart and fills them from chart data. Callers register
 * items with addColorTextItem, keyed by a data id; updateValues and updateHeadValues then walk the
 * inherited line descriptions, decorate the item keyed by each line's first draw-data id with the
 * value at a data index, and keep a separate price item in step. A second map of zone-stat items
 * is built in the constructor with placeholder values and recomputed by updateZoneStats. copy
 * duplicates the item map, the line list and the price-adjustment status, and refreshItems
 * re-applies theme colors to every item.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve;

import androidx.annotation.Nullable;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.ColorTextItem;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBaseModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.android.biz_quote.charts.curve.zonestat.ZoneStatComputeUtil;
import com.evtanix.android.biz_quote.charts.curve.zonestat.ZoneStatConstant;
import com.evtanix.android.biz_quote.charts.curve.zonestat.bean.ZoneStatHeadInfo;
import com.evtanix.android.biz_quote.charts.curve.zonestat.bean.ZoneStatItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public class CurveHeadTextModel extends CurveDataBaseModel {
    /**
     * When a PatchProxy call below reports isSupported, its result is returned and the rest of the
     * method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //行情动态数据
    private Hashtable<Integer, ColorTextItem> itemMap;

    /**
     * Counts addColorTextItem calls since the last clearItems; a repeated kid replaces its map
     * entry but still raises this count, so it can exceed itemMap.size().
     */
    private int itemCount = 0;
    //复权状态，-1为未初始化
    private int priceAdjStatus = -1;

    //价格单独保存
    private ColorTextItem priceItem;
    //区间统计数据
    private HashMap<Integer, ZoneStatItem> zoneStatItems;

    /**
     * The item map starts empty, but zone-stat items exist at once, so getZoneStatValue returns
     * the placeholder before any update.
     */
    public CurveHeadTextModel() {
        super();
        itemMap = new Hashtable<>();
        initZoneStats();
    }

    //index:当前数据指针
    private void updateCurrentValueItem(int index, CurveObj curve,
                                        CurveLineParser.EQCurveLineDesc lineDesc, int[] descIds) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), curve, lineDesc, descIds},
                this, changeQuickRedirect, false, 13398,
                new Class[]{int.class, CurveObj.class,
                        CurveLineParser.EQCurveLineDesc.class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a line whose first draw-data id is 11 drives priceItem; priceItem is created lazily
        // here and stays null until such a line is seen.
        if (11 == descIds[0]) {//图例是最新价
            if (priceItem == null) {
                priceItem = new ColorTextItem();
            }
            //需要显示前一个index的数据
            if (index >= 1) {
                // Example: at index 5 the price item is decorated from point 4 of this line, one
                // step behind the other items.
                CurveUtil.decorateColorTextItem2(priceItem, index - 1, lineDesc, curve, false);
            } else {
                // Index 0 has no previous point, so the text comes from the curve's base value
                // instead.
                updatePriceText(index, curve);
            }
        }
    }

    /**
     * Precondition: priceItem is non-null, which holds because the only caller creates it just
     * before.
     */
    private void updatePriceText(int index, CurveObj curve) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), curve},
                this, changeQuickRedirect, false, 13399,
                new Class[]{int.class, CurveObj.class}, Void.TYPE).isSupported) {
            return;
        }
        double close = curve.getBaseValue();
        // This array may be null or shorter than index; in either case no fallback value is taken.
        double[] volumes = curve.getBaseFile().getData(7);
        String v;
        // Two decimals with at least one integer digit: 3.4 gives "3.40", 0.5 gives "0.50".
        DecimalFormat df = new com.landevex.utils.DecimalFormat("#0.00");
        v = df.format(close);
        // Example: a base value of 0.004 formats to "0.00", so if the array has an entry 12.5 at
        // index the text becomes "12.50"; an invalid base value is replaced the same way.
        if (("0.00".equals(v) || CurveUtilTool.isInvalidValue(close)) && volumes != null && index < volumes.length) {
            v = df.format(volumes[index]);
        }
        priceItem.setValue(v);
    }

    private void initZoneStats() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 13408,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        zoneStatItems = new HashMap<>();
        // ITEM_IDS and LABEL_ITEMS are read by position, so LABEL_ITEMS must be at least as long
        // as ITEM_IDS; every item starts with "--", and a repeated id keeps the label of its last
        // occurrence.
        for (int i = 0; i < ZoneStatConstant.ITEM_IDS.length; i++) {
            ZoneStatItem statItem = new ZoneStatItem(ZoneStatConstant.LABEL_ITEMS[i], "--");
            zoneStatItems.put(ZoneStatConstant.ITEM_IDS[i], statItem);
        }
    }

    /**
     * 增加一个动态行情值
     */
    public void addColorTextItem(int kid, String label, String
            labelTheme, String value, String valueTheme) {
        if (PatchProxy.proxy(new Object[]{new Integer(kid), label, labelTheme, value, valueTheme},
                this, changeQuickRedirect, false, 13401,
                new Class[]{int.class, String.class, String.class, String.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Colors are resolved now from the theme keys, and the keys are passed into the item along
        // with the resolved colors.
        int labelColor = ThemeManager.getCurveColor2(labelTheme);
        int valueColor = ThemeManager.getCurveColor2(valueTheme);

        ColorTextItem item = new ColorTextItem(label, labelTheme, labelColor, value, valueTheme, valueColor);
        // A repeated kid replaces the earlier item.
        itemMap.put(kid, item);
        itemCount++;
    }

    public void clearItems() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 13403,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the dynamic items are dropped; lines, priceItem, zone stats and price-adjustment
        // status are kept.
        itemMap.clear();
        itemCount = 0;
    }

    public CurveHeadTextModel copy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 13404,
                new Class[0], CurveHeadTextModel.class);
        if (result.isSupported) {
            return (CurveHeadTextModel) result.result;
        }
        // The new model runs the constructor, so it gets fresh placeholder zone-stat items and a
        // null priceItem rather than this model's values.
        CurveHeadTextModel model = new CurveHeadTextModel();
        model.itemCount = itemCount;
        // Hashtable.clone is shallow: the copy has its own map but shares the ColorTextItem
        // objects, so decorating an item in one model changes it in the other.
        model.setItemMap((Hashtable<Integer, ColorTextItem>) this.itemMap.clone());
        //线条信息拷贝
        model.lineList = new ArrayList<>();
        // A new list holding the same line objects, so adding or removing lines later affects only
        // one model.
        model.lineList.addAll(getLines());
        //复权状态
        model.setPriceAdjStatus(priceAdjStatus);
        return model;
    }

    public ColorTextItem getColorTextItem(int kid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(kid)}, this, changeQuickRedirect, false, 13402, new Class[]{int.class}, ColorTextItem.class);
        if (result.isSupported) {
            return (ColorTextItem) result.result;
        }
        // Returns null when no item was added for kid.
        return itemMap.get(kid);
    }

    //填充当前数据到行情项
    public void updateValues(int index, CurveObj curve) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), curve}, this, changeQuickRedirect, false, 13396, new Class[]{Integer.TYPE, CurveObj.class}, Void.TYPE).isSupported) {
            return;
        }
        if (curve == null || itemMap == null) {
            return;
        }

        // With index -1 every line is skipped and nothing changes; otherwise only the first
        // draw-data id of each line selects the item to fill.
        int cnt = this.getLineCount();
        for (int i = 0; i < cnt; i++) {
            CurveLineParser.EQCurveLineDesc lineDesc = this.getLineDesc2(i);
            int[] descIds = lineDesc.getDrawDataIds();
            if (index == -1 || descIds == null || descIds.length < 1) {
                continue;
            }

            // The final argument is false here and true in updateHeadValues; besides the lineDesc
            // null check, it is the only difference between the two methods.
            CurveUtil.decorateColorTextItem2(itemMap.get(descIds[0]), index, lineDesc, curve, false);
            updateCurrentValueItem(index, curve, lineDesc, descIds);
        }
    }

    //填充当前数据到行情项
    public void updateHeadValues(int index, CurveObj curve) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), curve}, this, changeQuickRedirect, false, 13397, new Class[]{Integer.TYPE, CurveObj.class}, Void.TYPE).isSupported) {
            return;
        }
        if (curve == null || itemMap == null) {
            return;
        }

        int cnt = this.getLineCount();
        for (int i = 0; i < cnt; i++) {
            CurveLineParser.EQCurveLineDesc lineDesc = this.getLineDesc2(i);
            // Lines without a description are skipped here.
            if (lineDesc == null) {
                continue;
            }
            int[] descIds = lineDesc.getDrawDataIds();
            if (index == -1 || descIds == null || descIds.length < 1) {
                continue;
            }
            CurveUtil.decorateColorTextItem2(itemMap.get(descIds[0]), index, lineDesc, curve, true);
            updateCurrentValueItem(index, curve, lineDesc, descIds);
        }
    }

    /**
     * Returns the live map, not a copy; changes made through it affect this model.
     */
    public Hashtable<Integer, ColorTextItem> getItemMap() {
        return itemMap;
    }

    public int getItemCount() {
        return itemCount;
    }

    /**
     * Leaves itemCount untouched, so the count can disagree with the new map's size; copy sets
     * itemCount separately.
     */
    public void setItemMap(Hashtable<Integer, ColorTextItem> itemMap) {
        this.itemMap = itemMap;
    }

    /**
     * 刷新行情项的主题颜色
     */
    public void refreshItems() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 13400,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (itemMap != null) {
            // applyThemeColors changes items only, not the map, so iterating the key set while
            // calling get is undisturbed.
            for (int itemType : itemMap.keySet()) {
                ColorTextItem item = itemMap.get(itemType);
                if (item != null) {
                    item.applyThemeColors();
                }
            }
        }
    }

    public int getPriceAdjStatus() {
        return priceAdjStatus;
    }

    public void setPriceAdjStatus(int priceAdjStatus) {
        this.priceAdjStatus = priceAdjStatus;
    }

    public ColorTextItem getPriceItem() {
        return priceItem;
    }

    public void updateZoneStats(@Nullable ZoneStatHeadInfo zoneStatHeadInfo, @Nullable CurveObj curveObj,
                                boolean isBigDeal) {
        if (PatchProxy.proxy(new Object[]{zoneStatHeadInfo, curveObj, new Byte(isBigDeal ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 13405,
                new Class[]{ZoneStatHeadInfo.class, CurveObj.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null header info is passed through to the compute step; only a null curve or a missing
        // or empty stat map stops the update.
        if (curveObj == null || zoneStatItems == null || zoneStatItems.isEmpty()) {
            return;
        }
        // 100007 项只在大单数据时计算，其余项只在非大单数据时计算
        for (Integer itemId : zoneStatItems.keySet()) {
            ZoneStatItem statItem = zoneStatItems.get(itemId);
            boolean is100007 = (100007 == itemId.intValue());
            // Example: with isBigDeal true only item 100007 is recomputed, and with false every
            // other item is, while 100007 keeps its last value.
            if (is100007 == isBigDeal) {
                ZoneStatComputeUtil.computeZoneStat(curveObj, statItem, zoneStatHeadInfo, itemId);
            }
        }
    }

    public String getZoneStatValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13406, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Otherwise returns the value of item 100001, which stays "--" until updateZoneStats
        // computes it.
        if (zoneStatItems == null || zoneStatItems.isEmpty()) {
            return "--";
        }
        ZoneStatItem statItem = zoneStatItems.get(100001);
        return statItem.getValue();
    }

    @Nullable
    public ZoneStatItem getZoneStatItem(int itemId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(itemId)}, this, changeQuickRedirect, false, 13407, new Class[]{Integer.TYPE}, ZoneStatItem.class);
        if (result.isSupported) {
            return (ZoneStatItem) result.result;
        }
        // Null when the map is missing or itemId is not one of ZoneStatConstant.ITEM_IDS.
        if (zoneStatItems == null) {
            return null;
        }
        return zoneStatItems.get(itemId);
    }
}
