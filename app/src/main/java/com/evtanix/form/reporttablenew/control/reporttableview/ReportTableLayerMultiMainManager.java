/*
 * Runs a tabbed layer in which each child layer of the assigned info becomes one tab, and the
 * objects of every child are flattened into one shared name list, name map and item list.
 * setLayerInfo drives the setup: it runs the base setup, collects the children's items, builds the
 * title, creates the layer and then shows this manager. Layer creation first picks the tab whose
 * child holds a visible object, and each tab is backed by a plain leaf manager. refreshLayerState
 * tells layerInterface whether the current tab has children and whether it should be transparent.
 */
package com.evtanix.form.reporttablenew.control.reporttableview;

import android.text.TextUtils;

import com.evtanix.form.reporttable.TableBaseObj;
import com.evtanix.form.reporttablenew.model.FormBaseObject;
import com.evtanix.form.reporttablenew.model.FormChart;
import com.evtanix.form.reporttablenew.model.ReportTableLayerInfor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ReportTableLayerMultiMainManager extends ReportTableLayerTabManager {
    /**
     * Keeps insertion order; a repeated name replaces the earlier object here, while objectNames
     * keeps both entries, so both indexes resolve to the later object.
     */
    private Map<String, FormBaseObject> objectsByName = new LinkedHashMap<>();
    private ArrayList<String> objectNames = new ArrayList<>();

    public ReportTableLayerMultiMainManager(int depth, boolean isChartTabLastlayer, boolean isTabLastlayer, TableBaseObj.EQTableOnListener l, ReportTableLayerManagerInterface parent, ReportTableLayerInterface layerInterface) {
        super(depth, isChartTabLastlayer, isTabLastlayer, l, parent, layerInterface);
    }

    /**
     * Returns null when info or its child list is null or the index is out of range;
     * findSelectedIndex relies on that null to end its loop.
     */
    private ReportTableLayerInfor getInforAt(int index) {
        ReportTableLayerInfor inforAtIndex = null;
        if (info != null) {
            ArrayList<ReportTableLayerInfor> infors = info.getChildLayers();
            if (infors != null && index >= 0 && index < infors.size()) {
                inforAtIndex = infors.get(index);
            }
        }
        return inforAtIndex;
    }

    private FormBaseObject getObjectAt(int index) {
        FormBaseObject objectAtIndex = null;
        // Yields null past the end of objectNames or when the stored name is null.
        if (objectNames.size() > index) {
            String name = objectNames.get(index);
            if (name != null) {
                objectAtIndex = objectsByName.get(name);
            }
        }
        return objectAtIndex;
    }

    private String getInforName(ReportTableLayerInfor infor) {
        String name = null;
        if (infor != null) {
            FormBaseObject base = infor.getSheetObject();
            if (base != null) {
                name = base.getCaption();
            }
        }
        return name;
    }

    /**
     * The tab holding the first object that reports itself visible becomes the selected tab; with
     * none visible, tab 0 is used.
     */
    private int findSelectedIndex() {
        ReportTableLayerInfor infor;
        // Walks the children until getInforAt returns null; with three children t takes 0, 1 and 2
        // and stops at 3.
        for (int t = 0; (infor = getInforAt(t)) != null; t++) {
            ArrayList<String> keys = infor.getLayerNames();
            Map<String, FormBaseObject> objects = infor.getAllLayers();
            if (keys != null) {
                for (String k : keys) {
                    // Expects every listed layer name to have an entry in the child's layer map.
                    if (objects.get(k).isVisible()) {
                        return t;
                    }
                }
            }
        }
        return 0;
    }


    /**
     * 方法描述：判断所有子图是否都匹配某个Grid
     */
    private boolean allChartsMatchGrid(String gridName, ReportTableLayerInfor infor) {
        // Starts true, so a null gridName or no chart layers counts as matched, and charts with a
        // null grid name are ignored; for gridName "A", charts "A" and null match, while "A" and
        // "B" do not.
        boolean matched = true;
        ArrayList<ReportTableLayerInfor> subInfors = infor.getChartLayers();
        if (subInfors != null && gridName != null) {
            for (ReportTableLayerInfor subInfor : subInfors) {
                Map<String, FormBaseObject> objects = subInfor.getAllLayers();
                if (objects != null) {
                    for (Map.Entry<String, FormBaseObject> obj : objects.entrySet()) {
                        FormBaseObject sub = obj.getValue();
                        if (sub != null && sub instanceof FormChart) {
                            FormChart chart = (FormChart) sub;
                            String name = chart.getGridName();
                            if (name != null && !gridName.equals(name)) {
                                matched = false;
                                // Leaves only the current child's loop; later children are still
                                // scanned, but matched stays false.
                                break;
                            }
                        }
                    }
                }

            }
        }
        return matched;
    }

    private void addGridItems(ReportTableLayerInfor infor) {
        ArrayList<String> keys = infor.getLayerNames();
        Map<String, FormBaseObject> objects = infor.getAllLayers();
        if (keys != null) {
            // Each ItemInfo takes i, its position within this child, not a position across all
            // children.
            for (int i = 0, hi = keys.size(); i < hi; i++) {
                String k = keys.get(i);
                FormBaseObject obj = objects.get(k);
                String name = obj.getName();
                boolean isVisible = obj.isVisible();
                String text = obj.getCaption();
                // An object with no caption falls back to the caption of its child's sheet object.
                if (TextUtils.isEmpty(text)) {
                    text = getInforName(infor);
                }
                if (isVisible) {
                    visibleCount++;
                }
                // Nothing clears these collections, so assigning info a second time appends to
                // them again.
                objectNames.add(name);
                objectsByName.put(name, obj);
                ItemInfo item = new ItemInfo(i, isVisible, name, text);
                itemInfoMap.put(k, item);
                // Unnamed objects are still entered in itemInfoMap by layer key but are left out
                // of itemInfos.
                if (name != null) {
                    itemInfos.add(item);
                }
            }
        }
    }

    private void addSubInfors(ReportTableLayerInfor infor) {
        ArrayList<ReportTableLayerInfor> subInfors = infor.getChildLayers();
        if (subInfors != null) {
            // One tab per child; layerInfos is what createSubManager later indexes.
            this.tabCount = subInfors.size();
            this.layerInfos = subInfors;
            for (int i = 0, hi = subInfors.size(); i < hi; i++) {
                ReportTableLayerInfor sub = subInfors.get(i);
                addGridItems(sub);
            }
        }
    }

    @Override
    public void refreshLayerState() {
        ReportTableLayerInfor infor = getInforAt(currentIndex);
        if (layerInterface != null && infor != null) {
            boolean isTransparent = false;
            String gridName = this.layer.getObjectName();
            // Transparent only when the current tab has chart layers and none of them names a grid
            // other than this layer's object.
            boolean isMatched = allChartsMatchGrid(gridName, infor) && infor.hasChartLayers();
            if (isMatched) {
                isTransparent = true;
            }
            layerInterface.updateLayer(this, infor.hasChildLayers(), isTransparent);
            layerInterface.setFilterView(filterButton);
        }
    }

    @Override
    public boolean createLayerIfNeeded() {
        // Chooses the tab before delegating, so the base creation runs with the selected tab.
        currentIndex = findSelectedIndex();
        return super.createLayerIfNeeded();
    }

    @Override
    public boolean createSubManager(int index) {
        ReportTableLayerInfor infor = layerInfos.get(index);
        createLeafManager(index, infor);
        // Always builds a leaf for the tab and reports false.
        return false;
    }

    @Override
    public void createLeafManager(int index, ReportTableLayerInfor infor) {
        ReportTableLayerManager manager = new ReportTableLayerManager(depth, listener, this, layerInterface);
        subManagers.put(index, manager);
        // Info is set before the flags and the refresh, so the refresh works on this tab's child
        // layer.
        manager.setLayerInfo(infor);
        manager.setHaveTab(false);
        manager.showWithTab(true);
        manager.setMultiMain(true);
        manager.refreshLayerState();
    }

    @Override
    public ReportTableLayerInfor getLayerInfo() {
        // Returns the current tab's child info rather than the whole assigned info.
        return getInforAt(currentIndex);
    }

    @Override
    public void setLayerInfo(ReportTableLayerInfor infor) {
        super.setLayerInfo(infor);
        // Tab count, layerInfos and item lists must be filled before the title and layer creation
        // that follow use them.
        addSubInfors(infor);
        initTitle();
        createLayerIfNeeded();
        layerInterface.showLayerManager(this);
    }
}
