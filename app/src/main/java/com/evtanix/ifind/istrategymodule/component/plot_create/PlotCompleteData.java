/*
 * Holds everything gathered while a strategy portfolio is being created: type, idea texts,
 * benchmark index, cash portion, weighting, name, chosen hot items, a preview bitmap and the list
 * of constituent stocks. Static arrays aligned by index map display names to ids and codes for
 * strategy types and weighting types. The index and name lookups return an empty string when
 * nothing matches. Instance methods add constituents, remove them by position and test membership
 * by stock code, the copy constructor builds fresh constituent objects, and elementsToJson turns
 * constituents into a JSON array string. Many methods first ask PatchProxy whether a redirect
 * handles the call and, if it does, return that result instead of running their body.
 */
package com.evtanix.ifind.istrategymodule.component.plot_create;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 创建策略数据
 */
public class PlotCompleteData {
    /**
     * Shared redirect handle passed to every PatchProxy.proxy call in this class, both static and
     * instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //策略类型
    public static String[] plotIds = {"1", "2", "3", "4", "5", "6"};
    /**
     * Index-aligned with plotIds and plotCodes: getPlotIdByName finds a name's position here and
     * returns plotIds at that position, so the three arrays must keep the same order and length.
     */
    public static String[] plotNames = {"概念板块", "行业精选", "地区投资", "事件驱动", "技术分析", "基本面分析"};
    //策略Code
    public static String[] plotCodes = {"gnbk", "hyjx", "dqtz", "sjqd", "jsfx", "jbmfx"};

    //加权类型
    public static final String[] weightTypeIds = {"1", "2", "4"};
    /**
     * Aligned by position with weightTypeIds, whose values are 1, 2 and 4, so the link is the
     * index and not the id value; the name at index 2 maps to id "4".
     */
    public static String[] weightTypeNames = {"等权重", "等市值", "自定义"};
    public static String[] weightTypeCodes = {"dqz", "dsz", "zdy"};
    private String plotType;
    private String investmentIdea;//投资思路
    private String standardIndex;//标准指数
    private String overage;//超额部分 持有现金
    private String weightTypes;
    private String combinationName;//策略名称
    private String idea;//策略描述
    /**
     * May stay null; getSelectedHotItemIds treats null like an empty list.
     */
    private List<StrategyHotDataItem> selectedHotItems;
    private Bitmap mPlotImage;//策略示意图。
    /**
     * Starts as an empty list, but setElements can replace it with null, which is why the add
     * methods recreate the list before adding.
     */
    private List<PlotElementData> elements = new ArrayList<PlotElementData>();

    /**
     * 策略图
     *
     * @return 策略图示图
     */
    public Bitmap getPlotImage() {
        return mPlotImage;
    }

    public List<StrategyHotDataItem> getSelectedHotItems() {
        return selectedHotItems;
    }

    /**
     * 获取选择的策略
     *
     * @return 返回code字符串
     */
    public String getSelectedHotItemIds() {
        // If a PatchProxy redirect reports the call as supported, its result is returned and the
        // body below is skipped; the same guard opens the other patched methods.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68421, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Joins the item codes with commas and no trailing separator, so codes a, b and c give
        // "a,b,c"; a null or empty list gives "".
        StringBuilder sValue = new StringBuilder();
        if (selectedHotItems != null) {
            int nTotal = selectedHotItems.size();
            for (int i = 0; i < nTotal; i++) {
                StrategyHotDataItem dataItem = selectedHotItems.get(i);
                sValue.append(dataItem.code);
                if (i != nTotal - 1) {
                    sValue.append(",");
                }
            }
        }
        return sValue.toString();
    }

    public List<PlotElementData> getElements() {
        return elements;
    }

    public String getCombinationName() {
        return combinationName;
    }

    public String getIdea() {
        return idea;
    }

    public String getInvestmentIdea() {
        return investmentIdea;
    }

    public String getOverage() {
        return overage;
    }

    public String getPlotType() {
        return plotType;
    }

    public String getStandardIndex() {
        return standardIndex;
    }

    public String getWeightTypes() {
        return weightTypes;
    }

    public boolean containsStock(PlotElementData item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 68419, new Class[]{PlotElementData.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Matches on stockCode equality and stops at the first hit; a null item gives false
        // without scanning, and a non-null item with a null stockCode fails as soon as the list is
        // non-empty.
        boolean bContain = false;
        if (item != null) {
            if (elements.size() > 0) {
                int nCount = elements.size();
                for (int i = 0; i < nCount; i++) {
                    PlotElementData data = elements.get(i);
                    if (item.stockCode.equals(data.stockCode)) {
                        bContain = true;
                        break;
                    }
                }
            }
        }
        return bContain;
    }

    public void addElements(List<PlotElementData> elements) {
        if (PatchProxy.proxy(new Object[]{elements}, this, changeQuickRedirect, false, 68416, new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        // Appends the given constituents in order without filtering duplicates, so callers that
        // need unique stocks must check containsStock first; a null or empty list changes nothing.
        if (elements != null && elements.size() > 0) {
            if (this.elements == null) {
                this.elements = new ArrayList<>();
            }
            int nCount = elements.size();
            for (int i = 0; i < nCount; i++) {
                PlotElementData data = elements.get(i);
                this.elements.add(data);
            }
        }
    }

    public void addElement(PlotElementData item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 68417, new Class[]{PlotElementData.class}, Void.TYPE).isSupported)
            return;
        // The list is recreated even when item is null, and a null item is then dropped instead of
        // being stored.
        if (elements == null) {
            elements = new ArrayList<>();
        }
        if (item != null) {
            elements.add(item);
        }
    }

    /**
     * The new constituent carries only a name and a code; no duplicate check is made.
     */
    public void addStock(String name, String code) {
        if (PatchProxy.proxy(new Object[]{name, code}, this, changeQuickRedirect, false, 68418, new Class[]{String.class, String.class}, Void.TYPE).isSupported)
            return;
        PlotElementData data = new PlotElementData();
        data.stockName = name;
        data.stockCode = code;
        if (elements == null) {
            elements = new ArrayList<>();
        }
        elements.add(data);
    }

    /**
     * 删除成份股
     *
     * @param nIndex 要删除的内容的位置
     */
    public void removeElement(int nIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(nIndex)}, this, changeQuickRedirect, false, 68420, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // Out-of-range positions are ignored: with three elements, index 3 or -1 leaves the list
        // unchanged.
        if (null != elements && nIndex >= 0 && nIndex < elements.size()) {
            elements.remove(nIndex);
        }
    }

    public void setPlotImage(Bitmap mPlotImage) {
        this.mPlotImage = mPlotImage;
    }

    public void setSelectedHotItems(List<StrategyHotDataItem> selectedHotItems) {
        this.selectedHotItems = selectedHotItems;
    }

    public void setElements(List<PlotElementData> elements) {
        this.elements = elements;
    }

    public void setCombinationName(String combinationName) {
        this.combinationName = combinationName;
    }

    public void setIdea(String idea) {
        this.idea = idea;
    }

    public void setInvestmentIdea(String investmentIdea) {
        this.investmentIdea = investmentIdea;
    }

    public void setOverage(String overage) {
        this.overage = overage;
    }

    public void setPlotType(String plotType) {
        this.plotType = plotType;
    }

    public void setStandardIndex(String standardIndex) {
        this.standardIndex = standardIndex;
    }

    public void setWeightTypes(String weightTypes) {
        this.weightTypes = weightTypes;
    }

    public PlotCompleteData() {
    }

    /**
     * Position 0 gives "1", and any position outside 0..5 gives "".
     */
    public static String getPlotId(int index) {
        if (index >= 0 && index < plotIds.length) {
            return plotIds[index];
        }
        return "";
    }

    public static String getPlotIdByName(String typeName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{typeName}, null, changeQuickRedirect, true, 68422, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Compares with exact equality against plotNames; the first match decides, and an unknown
        // or null name gives "".
        for (int i = 0; i < plotNames.length; i++) {
            if (plotNames[i].equals(typeName)) {
                return plotIds[i];
            }
        }
        return "";
    }

    public static String getWeightTypeId(int curSelectedPosion) {
        if ((curSelectedPosion >= 0 && curSelectedPosion < weightTypeIds.length)) {
            return weightTypeIds[curSelectedPosion];
        }
        return "";
    }

    public static String getWeightTypeIdByName(String curSelectedString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{curSelectedString}, null, changeQuickRedirect, true, 68423, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // When no name matches, the loop leaves i equal to the array length, which getWeightTypeId
        // rejects with ""; "等市值" stops at i = 1 and yields "2".
        int i = -1;
        for (i = 0; i < weightTypeNames.length; i++) {
            if (weightTypeNames[i].equals(curSelectedString)) {
                break;
            }
        }
        return getWeightTypeId(i);
    }

    /**
     * Copies the scalar fields and the bitmap reference, then builds a new PlotElementData per
     * constituent and copies only name, code, price, market and weight into this.elements. The
     * field initializer has already created that list. The selected hot items are not carried
     * over. cpd and its element list must be non-null.
     */
    public PlotCompleteData(PlotCompleteData cpd) {
        this.plotType = cpd.getPlotType();
        this.combinationName = cpd.getCombinationName();
        this.investmentIdea = cpd.getInvestmentIdea();
        this.standardIndex = cpd.getStandardIndex();
        this.overage = cpd.getOverage();
        this.idea = cpd.getIdea();
        this.weightTypes = cpd.getWeightTypes();
        this.mPlotImage = cpd.getPlotImage();
        int ncount = cpd.getElements().size();
        for (int i = 0; i < ncount; i++) {
            PlotElementData element = new PlotElementData();
            PlotElementData elementTemp = cpd.getElements().get(i);
            element.stockName = elementTemp.stockName;
            element.stockCode = elementTemp.stockCode;
            element.price = elementTemp.price;
            element.market = elementTemp.market;
            element.weight = elementTemp.weight;
            elements.add(element);
        }
    }

    /**
     * 成份股投资理由转换为json字符串
     *
     * @param data 股票信息
     * @return 转换的json字符串
     */
    public static String elementsToJson(List<PlotElementData> data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 68424, new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null list returns null, and a non-null list returns a JSON array with one object per
        // element holding hqcode, amount and reason. If building the array throws, the exception
        // is printed and the starting "" is returned.
        String sData = "";
        if (null == data) {
            return null;
        }
        try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < data.size(); i++) {
                PlotElementData plotData = data.get(i);
                JSONObject item = new JSONObject();
                item.put("hqcode", plotData.stockCode);
                item.put("amount", plotData.amount);
                item.put("reason", plotData.reason);
                array.put(item);
            }
            sData = array.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return sData;
    }

    /**
     * 策略模型
     */
    public static class StrategyHotDataItem {
        /**
         * 策略Id
         */
        public String code;

        /**
         * 策略名称
         */
        public String name;
    }
}
