/*
 * Parses a GBK-encoded XML form description into a name-keyed map of form objects, then arranges
 * those objects into a tree of ReportTableLayerInfor layers. parse() reads each "object" tag the
 * loop reaches through FormBaseObject.parseObject and parseBody, and records it with its name, the
 * Lua script object and a phoneblockparam attribute. It then runs a fixed pipeline on rootLayer:
 * buildLayerTree and collectLayers, expandLayerNames, distributeLayers, simplifyRootLayers and
 * pruneEmptyLayers. Each layer has two branches: child layers, which the comments call left, and
 * chart layers, which they call main. Each layer also holds named grids or charts in
 * getAllLayers/getLayerNames and labels or buttons in its filter map. The lookup methods search
 * the finished tree or the object map.
 */
package com.evtanix.form.reporttablenew.model;

import android.util.SparseArray;
import android.util.Xml;

import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ReportFormParser {
    public static ChangeQuickRedirect changeQuickRedirect;
    //对象集合，包含两个主要面板,以及进度条，图标等非主要对象
    private Map<String, FormBaseObject> objects = null;
    /**
     * Names in parse order, duplicates kept; objects replaces an earlier entry with the same name
     * but keeps its original position. clear() sets both to null, so an instance must not be
     * parsed again after clear().
     */
    private ArrayList<String> objectNames;
    /**
     * Set from the last FormLuaScript that parse() meets.
     */
    private FormLuaScript luaScript;
    /**
     * Overwritten by parse() each time an object tag that parseObject rejects carries a
     * phoneblockparam attribute.
     */
    private String phoneBlockParam;
    /**
     * buildLayerTree replaces this on every parse, so a layer passed to setRootLayer before
     * parse() is discarded.
     */
    private ReportTableLayerInfor rootLayer;

    /**
     * parse() only adds to these collections and never empties them, so parsing twice on one
     * instance merges both documents.
     */
    public ReportFormParser() {
        objectNames = new ArrayList<String>();
        objects = new LinkedHashMap<String, FormBaseObject>();
    }

    public void setPhoneBlockParam(String phoneblockparam) {
        this.phoneBlockParam = phoneblockparam;
    }


    public void setRootLayer(ReportTableLayerInfor rootLayer) {
        this.rootLayer = rootLayer;
    }


    //调整图层节点的层级。有些层产生的同时会给自己生成一个子节点，
    // 这是没有意义的，因此简化之。后面判断的条件就会简单一点
    private void simplifyLayer(ReportTableLayerInfor layer){
        // Collapses one level of the main branch. Example: A -> [B] -> [C, D], where B holds no
        // grid of its own, becomes A -> [C, D]. B's filter map, left branch and sheet object are
        // lost along with it.
        ArrayList<ReportTableLayerInfor> layers= layer.getChartLayers();
        if (layers!=null&&layers.size()==1){
            ReportTableLayerInfor first = layers.get(0);
            if (first.getAllLayers().size()==0&&first.getChartLayers()!=null){
                layer.setChartLayers(first.getChartLayers());
            }
        }
    }

    //将根图层下的某些图层进行简化,主要是某个图层下有唯一图层的情况
    // A
    //  B
    //   C
    //   可以将B删除，或者A
    private void simplifyRootLayers() {
        //主图层分支
        ArrayList<ReportTableLayerInfor> bigLayers= rootLayer.getChartLayers();
        // Same collapse for the root's main branch, but only when it holds exactly one layer. A
        // main branch with several layers is left as it is.
        if (bigLayers!=null){
            //主图层只有一个子图层的时候，且没有其它控件
            if (bigLayers.size()==1){
                ReportTableLayerInfor first=bigLayers.get(0);
                //如果主图层下只有一个子图层并且没有赋值任何图层，则删除它
                if (first.getAllLayers().size()==0&&first.getChartLayers()!=null){
                    rootLayer.setChartLayers(first.getChartLayers());
                }
            }
        }
        //左图层分支
        ArrayList<ReportTableLayerInfor> sideLayers= rootLayer.getChildLayers();
        // A single left layer with no grids is replaced by its own left children. Otherwise each
        // left layer gets its main branch collapsed by simplifyLayer.
        if (sideLayers!=null){
            if (sideLayers.size()==1){
                ReportTableLayerInfor first=sideLayers.get(0);
                //如果主图层下只有一个子图层并且没有赋值任何图层，则删除它
                if (first.getAllLayers().size()==0&&first.getChildLayers()!=null){
                    rootLayer.setChildLayers(first.getChildLayers());
                }
            }else {
                for (ReportTableLayerInfor layer:sideLayers
                     ) {
                    simplifyLayer(layer);
                }
            }
        }


    }

    //清除空图层
    private void pruneEmptyLayers(ReportTableLayerInfor layer) {
        //处理主图层
        ArrayList<ReportTableLayerInfor> bigLayers= layer.getChartLayers();
        // A child counts as empty when both of its branches are null and it holds no grid or
        // chart. A child with no branches but with grids is a leaf and is kept. Each child is
        // tested before it is pruned itself, so a child that becomes empty only inside the
        // recursive call stays in place during this pass.
        if (bigLayers!=null){
            ArrayList<ReportTableLayerInfor> nullLayers=new ArrayList<ReportTableLayerInfor>();
            for (ReportTableLayerInfor childLayer:bigLayers
                 ) {
                //如果子图层没有分支，同时没有安排任何控件，则该图层属于空图层
                if (childLayer.getChildLayers()==null&&childLayer.getChartLayers()==null&&childLayer.getAllLayers().size()==0){
                    nullLayers.add(childLayer);
                }else if (childLayer.getChildLayers()==null&&childLayer.getChartLayers()==null){

                }else {
                    //否则继续清理子图层
                    pruneEmptyLayers(childLayer);
                }
            }
            //移除空图层
            bigLayers.removeAll(nullLayers);
            //刷新引用
            if (bigLayers.size()==0){
                // An emptied branch is set to null because the other methods test the branches for
                // null, not for size.
                layer.setChartLayers(null);
            }
        }
        //处理左图层
        ArrayList<ReportTableLayerInfor> sideLayers= layer.getChildLayers();
        // Same pruning for the left branch.
        if (sideLayers!=null){
            ArrayList<ReportTableLayerInfor> nullLayers=new ArrayList<ReportTableLayerInfor>();
            for (ReportTableLayerInfor childLayer:sideLayers
                 ) {
                //如果子图层没有分支，同时没有安排任何控件，则该图层属于空图层
                if (childLayer.getChildLayers()==null&&childLayer.getChartLayers()==null&&childLayer.getAllLayers().size()==0){
                    nullLayers.add(childLayer);
                }else if (childLayer.getChildLayers()==null&&childLayer.getChartLayers()==null){

                }else {
                    //否则继续清理子图层
                    pruneEmptyLayers(childLayer);
                }
            }
            //移除空图层
            sideLayers.removeAll(nullLayers);
            //刷新引用
            if (sideLayers.size()==0){
                layer.setChildLayers(null);
            }
        }

    }

    //为指定位置的引用创建独立图层，其余属性沿用原图层
    private ReportTableLayerInfor createLayerForName(ReportTableLayerInfor layer, int index) {
        // Builds a layer that holds only the name at index and its object. It takes the filter
        // map, both branches, sub command, sheet object and extra info from the source layer.
        ReportTableLayerInfor gridLayer=new ReportTableLayerInfor();
        String name= layer.getLayerNames().get(index);
        gridLayer.getLayerNames().add(name);
        FormBaseObject grid= layer.getAllLayers().get(name);
        gridLayer.getAllLayers().put(name,grid);
        gridLayer.setFilterMap(layer.getFilterMap());
        gridLayer.setChartLayers(layer.getChartLayers());
        gridLayer.setChildLayers(layer.getChildLayers());
        gridLayer.setSubCmd(layer.getSubCmd());
        gridLayer.setSheetObject(layer.getSheetObject());
        gridLayer.setExtraInfo(layer.getExtraInfo());
        return  gridLayer;
    }
    private void buildLayerTree() {
        // A fresh root on every parse; collectLayers fills it from the objects parsed so far.
        rootLayer = new ReportTableLayerInfor();
        collectLayers(objects, rootLayer);
    }

    private ReportTableLayerInfor findLayerIn(String name, ReportTableLayerInfor layer) {
        // Tests only the layer itself and never descends into its branches.
        if (layer.hasName(name)){
            return layer;
        }
        return null;
    }

    private ReportTableLayerInfor findLayerInList(String name, ArrayList<ReportTableLayerInfor> layers) {
        if (name==null||layers==null){
            return null;
        }
        // Depth-first search. Each layer is tested itself, then its left branch, then its main
        // branch, before the next sibling is tried. The first hit is returned, and a null name or
        // list gives null.
        for (ReportTableLayerInfor tempLayer:layers
             ) {
            ReportTableLayerInfor foundLayer=findLayerIn(name, tempLayer);

            if (foundLayer==null){
                foundLayer=findLayerInList(name, tempLayer.getChildLayers());
            }

            if (foundLayer==null){
                foundLayer=findLayerInList(name, tempLayer.getChartLayers());
            }

            if (foundLayer!=null){
                return foundLayer;
            }
        }
        return null;
    }

    //收集图层
    private void collectLayers(Map<String, FormBaseObject> objs, ReportTableLayerInfor parentLayer) {
        //如果当前传入的Map为空，直接返回
        if (objs == null) {
            return;
        }
        if (parentLayer==null) {
            return;
        }
        //收集图层 step 1 根据当前节点类型对数据进行组装
        for (Map.Entry<String, FormBaseObject> tempEntry : objs.entrySet()) {

            // The instanceof checks run in a fixed order and the first match wins, so reordering
            // them can change where an object of a subclass lands.
            FormBaseObject obj = tempEntry.getValue();
            //step 1.1 当该节点为FormGrid时，将之放入图层中
            if (obj instanceof FormGrid) {
                //由于FormGrid本身不是容器，它放在一个图层里
                final Map<String,FormBaseObject> l = parentLayer.getAllLayers();
                // A grid is a leaf: its key goes into the map and is also appended to the ordered
                // name list, which later steps index from 0.
                l.put(tempEntry.getKey(), obj);
                parentLayer.getLayerNames().add(tempEntry.getKey());
                continue;
            }

            if (obj instanceof FormChart) {
                //step 1.2 如果是图表，根据是否是插屏进行处理
                FormChart chart=(FormChart)obj;
                // Charts that are not isPhoneBlank are skipped together with their children.
                if (chart.isPhoneBlank()){
                    addChartLayer(chart, parentLayer);
                }
                //其它图表不处理
                continue;
            }

            if (obj instanceof FormHxSizePanel) {
                FormHxSizePanel sizer=(FormHxSizePanel)obj;
                // A sizer with a tab control puts a new one-element list holding layer c on its
                // parent. This replaces, rather than appends to, the left branch (first grid) or
                // the main branch, so any list that branch already had is dropped.
                if (sizer.hasTabControl()) {
                    //子图层
                    ArrayList<ReportTableLayerInfor> children = new ArrayList<ReportTableLayerInfor>();
                    ReportTableLayerInfor c = new ReportTableLayerInfor();
                    children.add(c);
                    //左侧
                    if (sizer.isFirstGrid()) {
                        parentLayer.setChildLayers(children);
                    } else {
                        parentLayer.setChartLayers(children);
                    }
                    //继续收集子图层
                    collectLayers(obj.getChildren(),c);
                }else {
                    //全局
                    collectLayers(obj.getChildren(), parentLayer);
                }

                continue;
            }

            if (obj instanceof FormTabControl) {
                //step1.2.2 如果当前为选项卡，则其下的所有子页原则应该放在一个图层中
                //全局
                collectLayers(obj.getChildren(), parentLayer);
                //查找当前的主题名称
                String subcmd= ((FormTabControl) obj).getGroupName();
                if (subcmd!=null){
                    parentLayer.setSubCmd(subcmd);
                }
                continue;
            }


            //step1.3 如果是选项卡页时进行操作
            if (obj instanceof FormTabSheet) {
                //如果不隐藏
                FormTabSheet tab = (FormTabSheet) obj;
                // Hidden sheets are skipped together with all their children.
                if (tab.isVisible()) {
                    //如果该页表示为特殊的标签页
                    if (tab.hasLabelsWithoutGrid()) {
                        //这里很特殊，表示该页为标签集合
                        //[1] r96101模版，中间标题页就是这样
                        /*	<object type="tabSheet" isTabHeader="true" name="fc">
									<object name="sect_r96101_paraTitle" type="label"/>
									<object name="label_r96101_trade" type="label"/>
									<object name="label_r96101_usefundmode" type="label"/>
									<object name="label_r96101_calculate_state" type="label"/>
								</object>
						*/
                        FormBaseObject labels = parentLayer.getLastFilterObject();
                        // The labels merge only into a FormLabel that is already the parent's last
                        // filter object, so such a sheet must come after that label in map order.
                        // Otherwise its children are dropped.
                        if (labels != null && labels instanceof FormLabel) {
                            //所有子集合直接融入到已有集合中
                            labels.getChildren().putAll(obj.getChildren());
                        }
                    } else {
                        //将子页直接融入当前图层
                        if (tab.hasOnlyFilters()) {
                            //全局
                            collectLayers(obj.getChildren(), parentLayer);
                        } else {
                            //执行普通TabSheet逻辑
                            //创建子图层
                            ReportTableLayerInfor subLayer = new ReportTableLayerInfor();
                            //继续收集控件到子图层上
                            collectLayers(obj.getChildren(), subLayer);
                            ArrayList<ReportTableLayerInfor> lefts=null;
                            ArrayList<ReportTableLayerInfor> bigs=null;
                            if (!((FormTabSheet) obj).isSub()) {
                                //插入左图层
                                lefts=parentLayer.getChildLayers();
                                if (lefts == null) {
                                    lefts = new ArrayList<>();
                                    parentLayer.setChildLayers(lefts);
                                }
                            }
                            if (tab.isSub()){
                                //插入主图层
                                bigs = parentLayer.getChartLayers();
                                if (bigs==null){
                                    bigs=new ArrayList<>();
                                    parentLayer.setChartLayers(bigs);
                                }
                            }

                            if(lefts!=null){
                                lefts.add(subLayer);
                            }

                            if(bigs!=null){
                                bigs.add(subLayer);
                            }

                            //非插屏图层
                            subLayer.setObjectName(obj.getName());
                            //设置外观属性
                            subLayer.setSheetObject((FormTabSheet)obj);
                        }
                    }
                }
                continue;
            }

            if (obj instanceof FormLabel) {
                FormLabel label=(FormLabel)obj;
                // A label is kept only when its name contains FormLabel.labelPrefix or its value4
                // is set. Other labels are ignored.
                if (obj.getName().contains(FormLabel.labelPrefix)||obj.getValue4()!=null) {

                    // A sub filter is copied only into layers that already sit in the parent's
                    // branches, so layers attached later do not get it. If both branches are null,
                    // the label is dropped.
                    if (label.isSubFilter()){
                        //如果当前图层嵌套，则数据进入子图层中
                        addObjectToSubLayers(parentLayer,tempEntry.getKey(),obj);
                    }else {
                        //否则继续
                        Map<String, FormBaseObject> labels = parentLayer.getFilterMap();
                        labels.put(tempEntry.getKey(), obj);
                    }
                }
                continue;
            }

            if (obj instanceof FormButton) {
                FormButton button=(FormButton)obj;
                // Buttons follow the label rule but skip the name and value4 test.
                if (button.isSubFilter()){
                    //如果当前图层嵌套，则数据进入子图层中
                    addObjectToSubLayers(parentLayer,tempEntry.getKey(),obj);
                }else {
                    //否则继续
                    Map<String, FormBaseObject> buttons = parentLayer.getFilterMap();
                    buttons.put(tempEntry.getKey(), obj);
                }

                continue;
            }

            if (obj instanceof FormPanel) {
                FormPanel panel=(FormPanel)obj;
                //由于tab如果存在子tab，则需要走tab的特殊的逻辑处理，panel在树上已经增量了，不需要再自己增量，否则的话
                //不好处理
                if (panel.isSub() && parentLayer.getFilterMap().size() == 0) {
                    //这里一定要修正子面板的tabsheet表现，否则如果第一级是panel，那么tabsheet一定会进入过渡图层，这个事情是不对的
                    //e.g r96101.
                    panel.setSub(false);
                }
                //仅调整位置
                collectLayers(obj.getChildren(), parentLayer);
                continue;
            }

            //step 2 其它类型递归处理
            final Map<String, FormBaseObject> childs = obj.getChildren();
            collectLayers(childs, parentLayer);
        }
    }

    /**
     * Puts the same key and object into the filter map of every layer in both branches, replacing
     * an entry with that key. Layers deeper in the tree are not touched.
     */
    private void addObjectToSubLayers(ReportTableLayerInfor parentLayer,String name,FormBaseObject obj) {
        List<ReportTableLayerInfor> lefts=parentLayer.getChildLayers();
        if (lefts!=null){
            for (ReportTableLayerInfor childLayer:lefts
                 ) {
                Map<String, FormBaseObject> l = childLayer.getFilterMap();
                l.put(name, obj);
            }
        }

        List<ReportTableLayerInfor> bigs=parentLayer.getChartLayers();
        if (bigs!=null){
            for (ReportTableLayerInfor childLayer:bigs
                 ) {
                Map<String, FormBaseObject> l = childLayer.getFilterMap();
                l.put(name, obj);
            }
        }

    }

    //在多个grid下创建一个过滤条件
    private void assignFilterMap(List<ReportTableLayerInfor> gridLayers,LinkedHashMap<String,FormBaseObject> filterMap){
        // Replaces the filter map of each given layer with filterMap.
        for (ReportTableLayerInfor gridLayer:gridLayers
             ) {
            gridLayer.setFilterMap(filterMap);
        }

    }

    //当存在多个grid，并且统一挂载了图表的时候，将图表挂载到每个grid对应的图层上，这么做是为了保持每个grid独立分离
    private void assignChartLayers(List<ReportTableLayerInfor> gridLayers, ArrayList<ReportTableLayerInfor> charLayers) {
        // Gives every layer in the list the same main-branch list, replacing whatever main branch
        // it had.
        for (ReportTableLayerInfor gridLayer:gridLayers
             ) {
            gridLayer.setChartLayers(charLayers);
        }
    }

    /**
     * Example: [G1, T, G2], where T is a tab-sheet layer, becomes [G1, G2] with each left branch
     * set to [T]. If every layer is a tab-sheet layer the list ends up empty and no layer receives
     * them.
     */
    private void moveTabSheetLayersToChildren(List<ReportTableLayerInfor> gridLayers) {
        ArrayList<ReportTableLayerInfor> bigs=new ArrayList<ReportTableLayerInfor>();
        for (ReportTableLayerInfor tempLayer:gridLayers
             ) {
            if (tempLayer.isTabSheetLayer()){
                bigs.add(tempLayer);
            }
        }

        if (bigs.size()>0){
            //移除主图层
            //比如TableTabSheet，它本身自持主图层，同时只有一个子集
            gridLayers.removeAll(bigs);
            //将TableTabSheet放到所有其它的Grid子集上
            for (ReportTableLayerInfor gridLayer:gridLayers
                 ) {
                gridLayer.setChildLayers(bigs);
            }
        }
    }

    private void distributeLayers() {
        //当左图层表现如下的时候，其实意味着很多种情况
        //1.比如左图层具有多图分栏的作用（此时不会太多，一般就3个左右）
        //2.有多个分类选项卡，而主图层本身显示的就是选项卡中的一个。比如conposite

        //判断是否需要做图层的迁移
        boolean needMove=false;
        // Runs only when the root has several left layers and holds no grids itself, or has
        // isRefFirst set.
        if (hasMultipleChildGridLayers()){
            needMove=true;
        }

        //如果原左图层中的每个grid表现出独立图层的特性，则直接改变主图层的图层，将grid独立出来
        if (needMove){
            //[1] 将左图层提出来，减少复杂度
            ArrayList<ReportTableLayerInfor> leftLayers = rootLayer.getChildLayers();
            //[2] 将每个grid中标志唯一引用的图层放到主图层中,同时对于只有唯一grid的图层，将名称提炼出来，修改当前图层名称
            expandGridLayers(leftLayers);
            //[3] 把TabSheet中的分类下的每个TabSheet的图层放到主图层中，但是前提是，当前主图层，只有唯一的引用
            moveTabSheetLayersToChildren(leftLayers);
            //[4] 将主图层各搬到每个grid独立的图层上，同时将主图层清空
            ArrayList<ReportTableLayerInfor> bigLayers=rootLayer.getChartLayers();
            if (bigLayers!=null&&bigLayers.size()>0){
                assignChartLayers(leftLayers,bigLayers);
                // The root's main branch and filters are set to null after being handed down, so
                // they are not kept at both levels.
                rootLayer.setChartLayers(null);
            }
            //[5] 如果过滤条件本身还附在主图层上，也搬迁
            LinkedHashMap<String,FormBaseObject> filters=rootLayer.getFilterMap();
            if (filters!=null&&filters.size()>0){
                assignFilterMap(leftLayers,filters);
                rootLayer.setFilterMap(null);
            }
        }


    }

    private void keepFirstLayerName(ReportTableLayerInfor layer) {
        // Requires at least one name, otherwise get(0) throws; the only caller calls this with
        // more than one name. Both the list and the map end up holding just the first entry.
        String firstLayerName=layer.getLayerNames().get(0);
        layer.getLayerNames().clear();
        layer.getLayerNames().add(firstLayerName);
        FormBaseObject firstObj = layer.getAllLayers().get(firstLayerName);
        layer.getAllLayers().clear();
        layer.getAllLayers().put(firstLayerName,firstObj);
    }

    private boolean hasMultipleChildGridLayers(){
        //如果根节点中存在左节点，同时如果根节点中不存在任何引用或引用内容本身已经做了细分的处理，则进行下一步的处理
        List<ReportTableLayerInfor> children=rootLayer.getChildLayers();
        //当左图层存在多个的情况下，表现更多是多个独立的grid
        //另外如果isRefFirst为true，说明根图层其实有个唯一的标志图层，名字无所谓，现在不需要
        if (children!=null&&children.size()>1&&(rootLayer.getLayerNames().size()==0||rootLayer.isRefFirst())){
            return  true;
        }else {
            return false;
        }
    }

    //将图层中多出的引用拆分为独立图层，并插入到原图层之后
    private void expandGridLayers(List<ReportTableLayerInfor> leftLayers) {
        // Example: [A(g1, g2, g3), B(h1)] becomes [A(g1), A:g2, A:g3, B(h1)]. The split layers are
        // kept under A's index 0 and inserted at 1.
        SparseArray<List<ReportTableLayerInfor>> partLayers=new SparseArray<>();
        for (int i=0;i<leftLayers.size();i++)
        {
            ReportTableLayerInfor layer=leftLayers.get(i);
            int count=layer.getLayerNames().size();
            //只要某个图层下面只要有多个引用
            if (layer.getLayerNames().size()>1){
                //将多出的缓存
                List<ReportTableLayerInfor> childs=new ArrayList<ReportTableLayerInfor>();
                // Index 0 stays in the original layer, so split layers are created from 1 up to
                // count - 1.
                for (int j=1;j<count;j++){
                    ReportTableLayerInfor newLayer=createLayerForName(layer, j);
                    childs.add(newLayer);
                }
                //记录剩余
                partLayers.put(i,childs);
                //当前图层只保留首个引用
                keepFirstLayerName(layer);
            }
        }

        if (partLayers.size()>0){
            //插入拆分出的图层
            for (int i=partLayers.size()-1;i>=0;i--){
                // Insertion index is the original position plus one. SparseArray keeps keys in
                // ascending order, so walking it backwards inserts the highest index first and no
                // insertion shifts the position of a group still to be inserted.
                int index=partLayers.keyAt(i)+1;
                List<ReportTableLayerInfor> childs=partLayers.valueAt(i);
                if (i<=leftLayers.size()){
                    leftLayers.addAll(index,childs);
                }
            }
        }
    }


    private void addChartLayer(FormChart chart, ReportTableLayerInfor parentLayer) {
        // A global chart gets its own layer on the parent's main branch, and the branch list is
        // created if missing. A non-global chart sits beside the grids in the parent itself.
        if (chart.isGlobal()){
            //如果是全局图表，需要挂载到主图层分支
            ArrayList<ReportTableLayerInfor> subLayers =parentLayer.getChartLayers();
            if (subLayers==null){
                subLayers=new ArrayList<>();
                parentLayer.setChartLayers(subLayers);
            }
            //新建子图层
            ReportTableLayerInfor sub = new ReportTableLayerInfor();
            Map<String, FormBaseObject> c = sub.getAllLayers();
            c.put(chart.getName(), chart);
            sub.getLayerNames().add(chart.getName());
            // Only a visible chart takes the parent's filter map, and that map is the one the
            // parent holds at this point.
            if (chart.isVisible()){
                //如果图表未隐藏,则继承父图层的过滤条件
                LinkedHashMap<String, FormBaseObject> baseObjectMap = parentLayer.getFilterMap();
                sub.setFilterMap(baseObjectMap);
            }
            subLayers.add(sub);
        }else {
            //如果不是，直接并列插入到当前图层中即可
            Map<String, FormBaseObject> l = parentLayer.getAllLayers();
            l.put(chart.getName(), chart);
            parentLayer.getLayerNames().add(chart.getName());
        }

    }

    public void parse(InputStream in) {
        // A null stream returns at once, leaving rootLayer and the collections untouched.
        if (in == null)
            return;
        // A static counter shared by all instances, reset at the start of every parse.
        FormLabel.labelCount = 0;
        XmlPullParser parser = null;
        try {
            parser = Xml.newPullParser();
            parser.setInput(in, "GBK");
            int eventType = parser.getEventType();
            // Once a grid, or a panel holding one, has been read, every later panel or tab control
            // is marked sub before its body is parsed. The flag is set after parseBody, so the
            // object that sets it is not marked itself.
            boolean gridFound=false;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals("object")) {
                            FormBaseObject obj = FormBaseObject.parseObject(parser);
                            if (obj != null) {
                                //出现grid之后的面板或选项卡需要做引用处理
                                if (gridFound){
                                    if (obj instanceof FormPanel){
                                        FormPanel panel=(FormPanel)obj;
                                        panel.setSub(true);
                                    }else if (obj instanceof FormTabControl){
                                        FormTabControl tabControl=(FormTabControl)obj;
                                        tabControl.setSub(true);
                                    }
                                }
                                obj.parseBody(parser);
                                objects.put(obj.getName(), obj);
                                objectNames.add(obj.getName());

                                if (obj instanceof FormGrid) {
                                    gridFound=true;
                                }

                                if (obj instanceof FormLuaScript) {
                                    luaScript = (FormLuaScript) obj;
                                }
                                //如果子面板中存在grid,则做标志
                                if (obj instanceof FormPanel){
                                    FormPanel panel=(FormPanel)obj;
                                    if (panel.hasGrid()){
                                        gridFound=true;
                                    }
                                }
                            } else {
                                // A tag that parseObject rejects is checked only for
                                // phoneblockparam; its other attributes are ignored.
                                int count = parser.getAttributeCount();
                                for (int i = 0; i < count; i++) {
                                    String name = parser.getAttributeName(i);
                                    String value = parser.getAttributeValue(i);
                                    if (name.equals("phoneblockparam")) {
                                        phoneBlockParam = value;
                                    }
                                }
                            }
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            // Parse errors are logged and not rethrown. Objects read before the error stay, and
            // the layer tree is still built from them.
            e.printStackTrace();
            Log.errorLocal(ReportFormParser.class.getSimpleName(), "ReportTableManager parse xml error " + e.getMessage(), true);
        } catch (IOException e) {
            e.printStackTrace();
            Log.errorLocal(ReportFormParser.class.getSimpleName(), "ReportTableManager parse xml error " + e.getMessage(), true);
        } finally {
            try {
                // The stream is always closed here, and a failure to close it is ignored.
                in.close();
            } catch (IOException e) {
            }
        }

        //调整图层
        buildLayerTree();
        if (rootLayer!=null){
            //增量名
            expandLayerNames(rootLayer);
            //规划图层
            distributeLayers();
            //修剪图层数
            simplifyRootLayers();
            //修剪空图层
            pruneEmptyLayers(rootLayer);
        }

    }


    private void expandLayerNames(ReportTableLayerInfor rootLayer) {
        int count= rootLayer.getLayerNames().size();
        // With several root grids, each becomes its own left layer, and the new list replaces the
        // root's existing left branch. Each new layer carries the old root's branches through
        // createLayerForName. A root with one or no name is left unchanged.
        if (count>1){
            //每个引用扩展为对应的新图层
            ArrayList<ReportTableLayerInfor> children =new ArrayList<>();
            for (int i=0;i<count;i++){
                ReportTableLayerInfor child= createLayerForName(rootLayer,i);
                children.add(child);
            }
            rootLayer.getLayerNames().clear();
            rootLayer.getAllLayers().clear();
            rootLayer.setChildLayers(children);
        }
    }

    public void clear() {
        // Only the object map and name list are released. rootLayer, luaScript and phoneBlockParam
        // stay, and getObjects/getObjectNames return null afterwards.
        if (objects != null) {
            objects.clear();
            objects = null;
        }
        if (objectNames != null) {
            objectNames.clear();
            objectNames = null;
        }
    }

    public ReportTableLayerInfor findLayerByName(String tabsheetName) {
        if (tabsheetName==null||rootLayer==null){
            return null;
        }

        // Tries the root itself first, then its left branch depth-first, then its main branch.
        ReportTableLayerInfor checkLayer=findLayerIn(tabsheetName, rootLayer);

        ArrayList<ReportTableLayerInfor> leftLayers=rootLayer.getChildLayers();

        ArrayList<ReportTableLayerInfor> otherBigLayers=rootLayer.getChartLayers();

        if (checkLayer==null&&leftLayers!=null){
            checkLayer=findLayerInList(tabsheetName,leftLayers);
        }

        if (checkLayer==null&&otherBigLayers!=null){
            checkLayer=findLayerInList(tabsheetName,otherBigLayers);
        }

        return checkLayer;
    }

    public Map<String, FormBaseObject> getObjects() {
        return objects;
    }

    public ReportTableLayerInfor findLayerByObjectName(String objectName) {

        // Only the root's direct children are checked, the main branch before the left branch.
        // objectName must be non-null whenever the root has a branch, because equals is called on
        // it.
        if (rootLayer==null){
            return null;
        }

        ArrayList<ReportTableLayerInfor> otherBigLayers=rootLayer.getChartLayers();

        ArrayList<ReportTableLayerInfor> leftLayers=rootLayer.getChildLayers();


        if (otherBigLayers!=null){
            for(ReportTableLayerInfor checkLayer:otherBigLayers){
                if (objectName.equals(checkLayer.getObjectName())){
                    return checkLayer;
                }
            }
        }

        if (leftLayers!=null){
            for(ReportTableLayerInfor checkLayer:leftLayers){
                if (objectName.equals(checkLayer.getObjectName())){
                    return checkLayer;
                }
            }
        }

        return null;
    }


    //仅返回一个，luaScript一般就一个
    public FormLuaScript getLuaScript() {
        return luaScript;
    }

    public ArrayList<String> getObjectNames() {
        return objectNames;
    }

    /**
     * Holds the result of getObject between the recursive calls; each call to getObject resets it
     * first.
     */
    private FormBaseObject foundObject;

    public FormBaseObject getObject(String name) {
        foundObject=null;
        // Searches every level of the object tree. The search does not stop at a hit, so when a
        // name occurs more than once, the last match in iteration order is returned.
        findObjectIn(name, objects);
        return foundObject;
    }

    private void findObjectIn(String name, Map<String, FormBaseObject> objs) {
        if (objs==null){
            return ;
        }
        for (Map.Entry<String, FormBaseObject> entry : objs.entrySet()) {
            // The children of a matching entry are not searched.
            if (entry.getKey().equals(name)){
                foundObject=entry.getValue();
            }else {
                Map<String, FormBaseObject> subObjs = entry.getValue().getChildren();
                if (subObjs!=null){
                    findObjectIn(name, subObjs);
                }
            }
        }
    }

    public String getPhoneBlockParam() {
        return phoneBlockParam;
    }

    public ReportTableLayerInfor getRootLayer() {
        return rootLayer;
    }


}
