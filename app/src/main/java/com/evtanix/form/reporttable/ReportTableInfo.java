/*
 * Carries the settings that describe one report table: title, id, type, sort column and direction,
 * row filter, parameters and layer index. It also holds maps, a child list and optional
 * layer-navigation stacks. The maps and lists are created empty with the object, so callers can
 * fill them at once. Only the second constructor sets the three layer-stack fields. groupKey and
 * rootNode are set by neither constructor.
 */
package com.evtanix.form.reporttable;

import android.util.SparseArray;

import com.evtanix.form.reporttablenew.model.firstpage.ChildrenTreeNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * 构造类。
 * @param string title          表格名称
 * @param string id            表id
 * @param string type 类型
 * @param string sortid 排序id
 * @param string sorttype 排序方式
 * @param string rowFilter 行过滤条件
 * @param int layerIndex 表层index
 *
 */
public class ReportTableInfo
{
    public String title;
    public String id;
    public String type;
    public String groupKey;
    public String sortId;
    public String sortType;
    public String rowFilter;
    public String params;
    public int layerIndex;
    /**
     * These collections are created at declaration, so they are empty and not null after either
     * constructor. Because the fields are public, a caller can still replace them.
     */
    public HashMap<String, String> headerMap = new HashMap<String, String>();
    public HashMap<String, String> cellMap = new HashMap<String, String>();
    public ArrayList<String> selectedKeys = new ArrayList<String>();
    public HashMap<String, String> propMap = new HashMap<String, String>();
    public HashMap<String, String> paramsMap = new HashMap<String, String>();
    public ChildrenTreeNode rootNode;

    /**
     * With the first constructor these three remain null, so a reader must check for null before
     * using them.
     */
    public List<Integer> layerIndexStack;
    public List<List<ReportLayer>> layerListStack;
    public SparseArray<HashMap<String, Integer>> layerSelections;
    
    public ArrayList<ReportTableInfo> children = new ArrayList<ReportTableInfo>();

    /**
     * Assigns the eight scalar settings only. The layer stacks stay null, and the collections stay
     * empty.
     */
    public ReportTableInfo(String title, String id, String type, String sortid, String sorttype,
                           String rowFilter, int layerIndex, String params)
    {
    	//构造函数
        this.title = title;
        this.id = id;
        this.type = type;
        this.sortId = sortid;
        this.sortType = sorttype;
        this.layerIndex = layerIndex;
        this.rowFilter = rowFilter;
        this.params = params;
    }

    /**
     * Stores the same settings plus the three layer structures. The list and sparse-array
     * references are kept as given, so later changes by the caller show through this object.
     */
    public ReportTableInfo(String title, String id, String type, String sortid, String sorttype,
            String rowFilter, int layerIndex, String params
            ,List<Integer> layerIndexStack
            ,List<List<ReportLayer>> currentLayerLayersStack
            ,SparseArray<HashMap<String, Integer>> currentLayerLayersSelected)
	{
		this.title = title;
		this.id = id;
		this.type = type;
		this.sortId = sortid;
		this.sortType = sorttype;
		this.layerIndex = layerIndex;
		this.rowFilter = rowFilter;
		this.params = params;
		this.layerIndexStack = layerIndexStack;
		this.layerListStack = currentLayerLayersStack;
		this.layerSelections = currentLayerLayersSelected;
	}

}
