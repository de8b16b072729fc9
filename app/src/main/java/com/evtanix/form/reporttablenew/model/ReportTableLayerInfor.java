/*
 * Models one level of a report form as a node: layerNames lists object names in order, and
 * allLayers maps each name to its FormBaseObject. Index-based lookups go through layerNames first
 * and then allLayers, so the two must be kept in step. Nodes form a tree through childLayers, with
 * a separate chartLayers list, and both stay null until set. Grid and chart checks are instanceof
 * tests on the stored objects. Visibility is read from independent places: the node's visible
 * flag, shown, the tab sheet object's flag and each stored object's flag, and none of them updates
 * another.
 */
package com.evtanix.form.reporttablenew.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 对FormBaseObject的层次封装，引入分组、tabsheet子表格结构等层级的概念
 */
public class ReportTableLayerInfor {
    /**
     * 此层级的分组名称
     */
    private String groupName;

    /*
    此层级包含的层级名称
     */
    private ArrayList<String> layerNames = new ArrayList<>();

    private boolean visible = true;

    /**
     * Insertion order matters because isGridLayer looks only at the first entry; setAllLayers may
     * swap in any Map, and that map's own iteration order then applies.
     */
    private Map<String , FormBaseObject > allLayers = new LinkedHashMap<>();

    /**
     * 存在多个层级名称时，用于判定归属的主层级名
     */
    private String mainLayerName;

    private ArrayList<ReportTableLayerInfor> childLayers;


    //获取第一个非表格的子分组，未找到时返回最后一个子分组
     public ReportTableLayerInfor findFirstNonGridChild(){
         // Returns the first child whose first stored object is not a FormGrid. Because layer
         // keeps the last child visited, it returns the last child when every child is a grid,
         // e.g. [gridA, gridB] gives gridB. With null or empty childLayers it returns null.
         ReportTableLayerInfor layer = null;
         if (childLayers != null){
             for (int i = 0; i < childLayers.size(); i++) {
                 layer = childLayers.get(i);
                 if(layer != null && !layer.isGridLayer()){
                     break;
                 }
             }
         }
         return layer;

    }

    public FormBaseObject getSheetObject() {
        return sheetObject;
    }

    public void setChildLayers(ArrayList<ReportTableLayerInfor> childLayers) {
        this.childLayers = childLayers;
    }

    /**
     * 是否有子分组
     * @return
     */
    public boolean  hasChildLayers(){
        if (childLayers != null && childLayers.size() > 0){
            return true;
        }
        return false;
    }

    //获取第一个含表格的子分组，未找到时返回最后一个子分组
    public ReportTableLayerInfor findFirstGridChild(){
        // Same scan with the test reversed: [textA, gridB, gridC] gives gridB, while [textA,
        // textB] gives textB. A non-null result therefore does not prove a grid, so check
        // isGridLayer on it.
        ReportTableLayerInfor layer = null;
        if (childLayers != null){
            for (int i = 0; i < childLayers.size(); i++) {
                layer = childLayers.get(i);
                if(layer != null && layer.isGridLayer()){
                    break;
                }
            }
        }
        return layer;
    }


    /**
     * tabsheet对象，仅存在部分层级中
     * 用于判定此层级是否可见
     */
    private FormBaseObject sheetObject;

    public void setSheetObject(FormBaseObject sheetObject) {
        this.sheetObject = sheetObject;
    }

    /**
     * tabsheet对象为FormTabSheet时，返回其可见状态
     * @return
     */
    public boolean isSheetVisible() {
        // Gives false both when there is no sheet object and when the sheet is of another type, so
        // a layer without a tab sheet reads as hidden here even when its own visible flag is true.
        if (sheetObject != null && sheetObject instanceof FormTabSheet) {
            return ((FormTabSheet) sheetObject).isVisible();
        }
        return false;
    }

    /**
     * 存放筛选信息，对应控件的key和对应的对象
     */
    private LinkedHashMap<String , FormBaseObject> filterMap = new LinkedHashMap<>();


    /**
     * Returns the live map, so callers that add entries change what getLastFilterObject returns.
     */
    public LinkedHashMap<String, FormBaseObject> getFilterMap() {
        return filterMap;
    }

    public void setFilterMap(LinkedHashMap<String, FormBaseObject> filterMap) {
        this.filterMap = filterMap;
    }

    /**
     * 对象名称
     */
    private  String objectName;

    /**
     * 此层级是否加载完成
     */
    private boolean loadComplete;



    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public void setLayerNames(ArrayList<String> layerNames) {
        this.layerNames = layerNames;
    }

    public void setAllLayers(Map<String, FormBaseObject> allLayers) {
        this.allLayers = allLayers;
    }

    /**
     * @param mainLayerName
     */
    public void setMainLayerName(String mainLayerName) {
        this.mainLayerName = mainLayerName;
    }

    /**
     * 批处理设置群内对象可显隐
     * 仅在allLayers只有一个对象时生效
     *
     * @param visible
     */
    public void setLayersVisible(boolean visible){
        // With zero objects, or with two or more, the call does nothing; e.g. a group holding A
        // and B keeps both states. Only the objects' flags change, not this node's visible flag.
        if(allLayers != null && allLayers.size() == 1){
            for (Map.Entry<String, FormBaseObject> entry: allLayers.entrySet()) {
                entry.getValue().setVisible(visible);
            }
        }
    }

    /**
     * 判断此层级是否包含指定的层级名称：
     * 1、只有一个层级名时直接判定
     * 2、有多个层级名且设置了主层级名时，按主层级名判定
     *
     * @param layerName
     * @return
     */
    public boolean containsLayerName(String layerName){
        //这种情况比较好判定，只有一个
        if(layerNames.size() == 1){
            // With a single name the main layer name is ignored, even if it differs from that
            // name.
            return layerNames.contains(layerName);
        // 1.没有层级名
        }else if (layerNames.size() == 0){
            return false;
        // 2.有多个组名，按主层级名判定
        }else if (mainLayerName != null){
            // With several names and a main name set, only the main name matches: names [A, B]
            // with main B give false for A, although A is listed.
            return mainLayerName.equals(layerName);
        }else {
            // 3.否则判断是否包含该名称
            return layerNames.contains(layerName);
        }
    }

    public ArrayList<String> getLayerNames() {
        return layerNames;
    }

    public Map<String, FormBaseObject> getAllLayers() {
        return allLayers;
    }

    public void setLoadComplete(boolean loadComplete) {
        this.loadComplete = loadComplete;
    }

    public boolean isLoadComplete() {
        return loadComplete;
    }

    /**
     * 判断指定位置的层级对象是否可见
     * @param index
     */
    public boolean isLayerVisibleAt(int index) {
        // Returns false when index is not below the list size or when the name has no object in
        // allLayers, so a missing object counts as hidden.
        boolean i = false;
        if(layerNames != null && layerNames.size() > index){
            String layerName = layerNames.get(index);
            if(allLayers!= null && allLayers.get(layerName) != null){
                i = allLayers.get(layerName).isVisible();
            }
        }
        return i;
    }

    /**
     * 获取指定位置层级的显示名称，越界时返回分组名
     * @param index
     * @return
     */
    public String getLayerNameAt(int index){
        String name = null;
        // For an index inside layerNames the result is the mapped object's caption, or null when
        // the name or object is missing. For an index at or past the end, or for null layerNames,
        // it falls back to groupName; e.g. two names and index 2 give groupName.
        if(layerNames != null && layerNames.size() > index){
            String layerName = layerNames.get(index);
            if(layerName == null){
                return null;
            }
            if(allLayers == null){
                return null;
            }
            FormBaseObject formBaseObject = allLayers.get(layerName);
            if(formBaseObject == null){
                return null;
            }
            name = formBaseObject.getCaption();
        }else{
            name = groupName;
            if(name == null){
                return null;
            }
        }
        return name;
    }

    // 只判断第一个对象是否为表格
    public boolean isGridLayer(){
        if(allLayers != null){
            // Only the first entry in map order is checked: objects [text, grid] give false, and
            // [grid, text] give true.
            Iterator<Map.Entry<String, FormBaseObject>> iterator = allLayers.entrySet().iterator();
            if(iterator.hasNext()){
                FormBaseObject object = iterator.next().getValue();
                if(object != null && object instanceof FormGrid){
                    return true;
                }
            }
        }
        return false;
    }

    // 递归判断分组及其子分组中是否含有表格
    private boolean containsGrid(ArrayList<ReportTableLayerInfor> layers){
        // Depth-first: each layer's children are searched before its own objects, and the first
        // FormGrid found anywhere ends the search with true.
        if(layers != null){
            for (ReportTableLayerInfor layer : layers) {
                Map<String, FormBaseObject> objects = layer.getAllLayers();
                if(layer.getChildLayers() != null && containsGrid(layer.getChildLayers())){
                    return true;
                }
                if(objects != null){
                    for (Map.Entry<String, FormBaseObject> entry: objects.entrySet()) {
                        FormBaseObject object = entry.getValue();
                        if(object != null && object instanceof FormGrid){
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public ArrayList<ReportTableLayerInfor> getChildLayers() {
        return childLayers;
    }

    /**
     * 获取第一个可见对象，isChart为true时只查找图表
     * @return
     */
    public FormBaseObject findFirstVisibleObject(boolean isChart){
        FormBaseObject object = null;
        // Follows layerNames order rather than map order. With isChart true, a visible non-chart
        // object is skipped, so [visible grid, visible chart] returns the chart. Returns null when
        // nothing matches.
        if(layerNames != null && layerNames.size() > 0){
            for (String layerName: layerNames) {
                if(allLayers != null){
                    FormBaseObject layerObject = allLayers.get(layerName);
                    if(layerObject != null && layerObject.isVisible()){
                        if(isChart && !(layerObject instanceof FormChart)){
                            continue;
                        }
                        return layerObject;
                    }
                }
            }
        }
        return object;
    }


    public String getGroupName() {
        return groupName;
    }

    public FormBaseObject getLayerObject(int index) {
        String layer = null;
        // Null when the index is out of range, allLayers is null or the name is unmapped.
        if(layerNames != null && layerNames.size() > index){
            layer = layerNames.get(index);
            if(allLayers != null){
                return allLayers.get(layer);
            }
        }
        return null;
    }

    public FormBaseObject getLastFilterObject(){
        FormBaseObject obj = null;
        // Walks the whole map so obj ends on the last inserted filter; null when the map is empty.
        for (Map.Entry<String, FormBaseObject> entry: filterMap.entrySet()) {
            obj = entry.getValue();
        }
        return obj;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * 获取此组各层级的显示名，对象不存在时沿用上一个名称
     * @return
     */
    public ArrayList<String> getLayerDisplayNames(){
        // The result has one entry per layer name. A name with no object repeats the previous
        // caption, so [A, missing, B] gives [capA, capA, capB], and a missing first name gives
        // null.
        ArrayList<String> layerDisplayNames = new ArrayList<>();
        String name = null;
        if(layerNames != null && layerNames.size() > 0){
            for(int i = 0;i < layerNames.size();i++ ) {
                String layerName = layerNames.get(i);
                FormBaseObject obj = allLayers.get(layerName);
                if(obj != null){
                    name = obj.getCaption();
                }
                layerDisplayNames.add(name);
            }
        }
        return layerDisplayNames;
    }

    /**
     * 获取此层级的层级名数量
     * @return
     */
    public int getLayerCount(){
        return layerNames != null ? layerNames.size() : 0;
    }

    public int getChildLayerSize(){
        return childLayers != null ? childLayers.size() : 0;
    }

    public ReportTableLayerInfor getChildLayerAt(int index) {
        // Returns null for an index past the end instead of throwing.
        if (childLayers != null && childLayers.size() > index) {
            return childLayers.get(index);
        }
        return null;
    }


    public int getChildLayerCount(){
        return childLayers != null ? childLayers.size() : 0;
    }

    /**
     * @param chartList
     */
    public void setChartLayers(ArrayList<ReportTableLayerInfor> chartList) {
        this.chartLayers = chartList;
    }

    /**
     * A separate list from childLayers; the child helpers above never read it.
     */
    private ArrayList<ReportTableLayerInfor> chartLayers;

    public ArrayList<ReportTableLayerInfor> getChartLayers() {
        return chartLayers;
    }

    public ReportTableLayerInfor getChartLayerAt(int index) {
        if (chartLayers != null && chartLayers.size() > index) {
            return chartLayers.get(index);
        }
        return null;
    }

    public int getChartLayerCount(){
        return chartLayers != null ? chartLayers.size() : 0;
    }

    //判断所有子分组中是否都没有可见的表格
    public boolean isChildrenGridFree(){
        // Checks only direct children, not deeper levels, and is true when there are no children.
        // Hidden grids do not count.
        if (childLayers != null){
            for (ReportTableLayerInfor layer : childLayers) {
                if (!hasNoVisibleGrid(layer.getAllLayers())){
                    return false;
                }
            }
        }
        return true;
    }

    public boolean hasNoVisibleGrid(Map<String , FormBaseObject> layers){
        // Unlike isGridLayer, every entry is checked here. A null value fails instanceof, so it is
        // skipped.
        for (Map.Entry<String, FormBaseObject> entry : layers.entrySet()) {
            FormBaseObject object = entry.getValue();
            if (object instanceof FormGrid && object.isVisible()){
                return false;
            }
        }
        return true;
    }

    public boolean hasChartLayers(){
        if (chartLayers != null && chartLayers.size() > 0){
            return true;
        }
        return false;
    }

    public boolean areAllLayersHidden(){
        // An empty map gives true.
        for (Map.Entry<String, FormBaseObject> entry: allLayers.entrySet()) {
            if(entry.getValue().isVisible()){
                return false;
            }
        }
        return true;
    }

    /**
     * 此层级所属选项卡的主题命令（FormTabControl的subcmd）
     */
    private String subCmd;

    /**
     * 附加信息，拆分图层时沿用原图层的值
     */
    private String extraInfo;

    /**
     * 根图层自带唯一标志引用时为true；解析时不设置，保持false
     */
    private boolean refFirst;

    /**
     * 由脚本设置的显示状态（SetTabVisible）
     */
    private boolean shown = true;

    public String getSubCmd() {
        return subCmd;
    }

    public void setSubCmd(String subCmd) {
        this.subCmd = subCmd;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public boolean isRefFirst() {
        return refFirst;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    /**
     * 此层级是否以该名称命名（选项卡页名），或包含该名称的对象
     */
    public boolean hasName(String name) {
        if (name == null) {
            return false;
        }
        // Unlike containsLayerName, any listed name matches regardless of mainLayerName, and
        // objectName is matched too.
        return name.equals(objectName) || (layerNames != null && layerNames.contains(name));
    }

    /**
     * 此层级是否由选项卡页生成
     */
    public boolean isTabSheetLayer() {
        // instanceof is false for null, so a layer without a sheet object is not a tab sheet
        // layer.
        return sheetObject instanceof FormTabSheet;
    }
}
