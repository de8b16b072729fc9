/*
 * Shows a tree of TreeNode filter items, up to two levels deep, as one flat ListView in which an
 * expanded parent's children sit in the rows right after it. setData copies the incoming nodes
 * into visibleNodes and works out the level count, the "all" flags and the first chosen row. It
 * builds the list view once, then hands off to the subclass's updateUI. A click on a leaf toggles
 * its chosen flag. A click on a parent either toggles its check, when there is one level, or
 * expands and collapses it, keeping at most one parent expanded through the adapter's
 * currentExpandedNode. Clicks index visibleNodes and the adapter's node list with the same
 * position, so the rows match only when the adapter is built over visibleNodes.
 */
package com.evtanix.form.reporttablenew.view.filter.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.form.R;
import com.evtanix.form.reporttablenew.control.lua.ReportTableLuaTextUtil;
import com.evtanix.form.reporttablenew.model.FormTopicuiParser;
import com.evtanix.form.reporttablenew.model.firstpage.TreeNode;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsMultiLevelListView extends LinearLayout implements IFilterComponent, AdapterView.OnItemClickListener{
    /**
     * Starts at 1 and is reset to 1 by every setData; it becomes 2 once any top node has a
     * non-null children list. It decides whether parents show an expand arrow and whether a parent
     * click toggles the check or expands the parent.
     */
    protected int levelCount = 1;
    /**
     * Row views kept in each row's tag by getView; updateExpandIcon and handleCheckClick read it
     * back from the clicked row.
     */
    public static class ViewHolder {
        TextView textView;
        ImageView appInfoIcon;
        ImageView appCheckedIcon;
        View appfilterChoiceArea;

    }

    protected String listType;

    protected List<TreeNode> visibleNodes;  //当前列表中显示的节点
    /**
     * Filled only when setData gets a String[]; every setData call first sets it to null.
     */
    protected String[] dataStrings;
    protected ListView listView;
    protected MultiLevelListAdapter adapter;
    /**
     * Set by setData when a row name counts as an "all" entry; luaSelected records whether that
     * first such row was chosen.
     */
    protected boolean hasLuaText=false;
    protected boolean luaSelected=false;
    protected boolean allowselrootvalue = true; //是否允许父节点可被选中 默认是true

    /**
     * 是否多选
     */
    protected boolean multi=false;
    /**
     * Index in visibleNodes, counting the children of expanded parents, of the first chosen row
     * after a List setData; it stays 0 when no row is chosen.
     */
    protected int initialSelectedIndex = 0;

    /**
     * Linear scan; a null array gives false, and contain(3, {1, 3}) gives true.
     */
    public boolean contain(int num, int[] arr){
        if(arr!=null){
            for(int t:arr){
                if(num==t)
                    return true;
            }
        }
        return false;
    }

    /**
     * setData assigns it only while it is null, so a later setData keeps the first expanded parent
     * found by an earlier call.
     */
    protected TreeNode firstExpandedNode = null;

    public AbsMultiLevelListView(Context context) {
        super(context);
        initNodes();
    }

    public AbsMultiLevelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNodes();
    }

    public AbsMultiLevelListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initNodes();
    }

    /**
     * Each constructor calls this, so visibleNodes is non-null before setData or a click uses it.
     */
    private void initNodes(){
        visibleNodes = new ArrayList<TreeNode>();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * 控件的类型
     */
    @Override
    public String getType() {
        return listType;
    }
    @Override
    public void setVisiable(boolean b) {
    }
    /**
     * setData calls this only while listView is null, so the layout is added once; no adapter is
     * set here, and rows stay empty until one is attached.
     */
    public void initListView(){
            View v = LayoutInflater.from(getContext()).inflate(R.layout.page_report_abs_multi_list, null);
            listView = (ListView)v.findViewById(R.id.report_first_one_list);
            addView(v);
        listView.setOnItemClickListener(this);
    }
    public boolean isAllowselrootvalue() {
        return allowselrootvalue;
    }

    public boolean isMulti() {
        return multi;
    }
    /**
     * ListView中item的点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position comes from the ListView, so it is only valid while the adapter's rows are
        // the same as visibleNodes.
        TreeNode currentNodeInfo = visibleNodes.get(position);
        if(currentNodeInfo==null)
            return;
        // Read before the list changes, so the previously expanded parent can be collapsed after
        // the new children are inserted.
        TreeNode lastExpandedTreeNode = adapter.getCurrentExpandedNode();
        if(currentNodeInfo.isLeaf()){  //二级节点，叶子节点
            // In single mode, a click on the only chosen leaf is ignored, so the selection can't
            // become empty.
            if(!multi && adapter.isSingleSelected(position))
                return;
            onChildNodeClicked(lastExpandedTreeNode, view,position);
        }else{  //顶层节点
            //当顶层列表只有一级的时候，右侧没有展开按钮，点击条目的时候直接切换选中状态
            if(levelCount==1){
                adapter.handleCheckClick(position, view);
                return;
            }
            // Collapsing removes the run of following rows that are deeper than this node. For
            // example, parent at 2 (level 1), children at 3 and 4 (level 2) and the next parent at
            // 5 (level 1) means rows 3 and 4 go.
            if(currentNodeInfo.isExpanded()){
                //已经展开的，收缩起来
                currentNodeInfo.setExpanded(false);
                List<TreeNode> subNodes = new ArrayList<TreeNode>();
                for(int i=position+1;i<visibleNodes.size();i++){
                    if(currentNodeInfo.getLevel() < visibleNodes.get(i).getLevel()){
                        subNodes.add(visibleNodes.get(i));
                    }else{
                        break;
                    }
                }
                visibleNodes.removeAll(subNodes);
                //展开的节点置为空
                adapter.setCurrentExpandedNode(null);
                adapter.notifyDataSetChanged();
                return;
            }
            //展开当前节点
            currentNodeInfo.setExpanded(true);
            //将当前的节点下所有的子节点添加到内存列表中
            if(null!=currentNodeInfo.getChildren()){
                // Children go in at position+1, position+2, … in their own order, and each is
                // reset to collapsed so it shows a right arrow.
                int i =1;
                for(TreeNode t:currentNodeInfo.getChildren()){
                    t.setExpanded(false);
                    visibleNodes.add(position +i,t);
                    i++;
                }
            }
            //回收之前展开的node
            retractLastExpanded(lastExpandedTreeNode, visibleNodes);
            //设置当前的展开的节点
            adapter.setCurrentExpandedNode(currentNodeInfo);
            adapter.notifyDataSetChanged();
            //当前展开的节点不在可视范围之内时，滚动到该节点
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            // The index is looked up again because removing an earlier parent's children above
            // this row shifts it up. For example, position 5 becomes 3 when two children above it
            // are removed.
            final int index = visibleNodes.indexOf(currentNodeInfo);
            // Scrolls only when the row is now at or above the first visible row. post delays the
            // call until the list has applied notifyDataSetChanged.
            if(index<=firstVisiblePosition){
                post(new Runnable() {
                    @Override
                    public void run() {
                        listView.setSelection(index);
                    }
                });
            }

        }
    }
    /**
     * 收起上次展开的节点，并移除其子节点
     */
    public void retractLastExpanded(TreeNode lastExpandedTreeNode, List<TreeNode> nodeInfos){
        // A null argument means no parent was expanded, so there is nothing to remove.
        if(lastExpandedTreeNode==null)
            return;
        lastExpandedTreeNode.setExpanded(false);
        List<TreeNode> subNodes = new ArrayList<TreeNode>();
        // Same scan as the collapse in onItemClick: it removes the deeper rows right after the
        // node and stops at the first row at the same or a shallower level.
        for(int j = nodeInfos.indexOf(lastExpandedTreeNode)+1;j<nodeInfos.size();j++){
            if(lastExpandedTreeNode.getLevel() < nodeInfos.get(j).getLevel()){
                subNodes.add(nodeInfos.get(j));
            }else{
                break;
            }
        }
        nodeInfos.removeAll(subNodes);
    }

    /**
     * By default this only toggles the leaf's chosen flag and icon through the adapter;
     * lastExpandedTreeNode is not used here.
     */
    public void onChildNodeClicked(TreeNode lastExpandedTreeNode, View view, int position){
        if(adapter!=null){
            adapter.updateExpandIcon(position, view);
        }
    }

    /**
     * Called at the end of every setData, whatever kind of argument was passed.
     */
    public abstract void updateUI();

    public void setAllowselrootvalue(boolean allowselrootvalue) {
        this.allowselrootvalue = allowselrootvalue;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public void setMulti(boolean multi) {
        this.multi = multi;
    }

    /**
     * 传入List或数组
     */
    @Override
    public void setData(final Object arg) {
        // Any argument type clears the current rows. An argument that is neither a List nor a
        // String[] leaves empty rows, null dataStrings and levelCount 1 before updateUI runs.
        if(visibleNodes!=null){
            visibleNodes.clear();
        }else{
            visibleNodes = new ArrayList<TreeNode>();
        }
        dataStrings=null;
        levelCount = 1;
        //如果一级有children，则为二级条目
        if(arg instanceof List){
            hasLuaText=false;
            luaSelected=false;
            initialSelectedIndex = 0;
            for(Object o:(List)arg){
                if(o instanceof TreeNode){
                    //对数据进行备份，防止修改源数据
                    TreeNode treeNodeInfo= new TreeNode();
                    // Only TreeNode elements are copied into the rows; other list elements are
                    // skipped.
                    FormTopicuiParser.getInstance().copyTree(treeNodeInfo, (TreeNode)o);
                    visibleNodes.add(treeNodeInfo);
                    //不限和全部选中判断
                    String clickString = treeNodeInfo.getRowName();
                    // Only the first "all"-type row found sets hasLuaText, and luaSelected follows
                    // that row's chosen flag; both flags are reset at the start of each list call.
                    if(!hasLuaText && ReportTableLuaTextUtil.isAllOrAllRating(clickString)){
                        hasLuaText=true;
                        if(treeNodeInfo.isChose())
                            luaSelected=true;
                    }
                    if(treeNodeInfo.getChildren()!=null){
                        levelCount = 2;
                        // Only parents that arrive expanded have their children added as rows,
                        // placed right after them. In multi mode, a chosen parent also marks each
                        // of those children chosen.
                        boolean checked = multi?treeNodeInfo.isChose():false;
                        if(treeNodeInfo.isExpanded()){
                            for(TreeNode te:treeNodeInfo.getChildren()){
                                if(checked){
                                    te.setChose(true);
                                }
                                visibleNodes.add(te);
                            }
                            if(firstExpandedNode==null){
                                firstExpandedNode = treeNodeInfo;
                            }
                        }
                    }
                }
            }
            int i=0;
            //记录第一个选中条目的index
            for(i=0;i<visibleNodes.size();i++){
                if(visibleNodes.get(i).isChose()){
                    initialSelectedIndex = i;
                    break;
                }
            }
            if(listView == null){
                initListView();
            }
        }else if(arg instanceof String[]){
            String[] arr = (String[])arg;
            dataStrings = new String[arr.length];
            // Copies element by element, so later changes to the caller's array slots don't reach
            // dataStrings.
            for(int i=0;i<dataStrings.length;i++){
                dataStrings[i]=arr[i];
            }

        }
        updateUI();
    }
    /**
     * listview的数据适配器
     */
    public class MultiLevelListAdapter extends BaseAdapter {
        /**
         * Stored from the constructor; nothing in this adapter reads it.
         */
        protected int currentPosition;
        protected List<TreeNode> nodes;
        protected TreeNode currentExpandedNode = null; //当前展开的节点
        protected LayoutInflater inflater;
        protected Drawable arrowRightLeftDrawable;
        protected Drawable arrowDownLeftDrawable;
        private final int leafSelectedRes = R.drawable.report_table_leaf_selected;
        /**
         * Same resource as leafSelectedRes, so leafDrawable and leafSelectedDrawable are loaded
         * from the same image.
         */
        private final int leafIconRes = leafSelectedRes;
        private final int singleSelectedRes = R.drawable.report_table_single_selected;
        private final int singleUnselectedRes = R.drawable.report_table_single_unselected;
        private final int multiSelectedRes = R.drawable.report_table_multi_selected;
        private final int multiUnselectedRes = R.drawable.report_table_multi_unselected;
        protected Drawable leafSelectedDrawable;
        protected Drawable leafDrawable;
        protected Drawable arrowRightNewDrawable;
        protected Drawable arrowDownNewDrawable;
        protected Drawable checkedDrawable;
        protected Drawable uncheckedDrawable;

        /**
         * Stored from the constructor; the icon choice below uses the constructor argument
         * directly.
         */
        private boolean checkBoxMode = false;

        /**
         * isCheckBox picks the multi-select or single-select icons that parents use for their
         * checked and unchecked state.
         */
        public MultiLevelListAdapter(Context context, List<TreeNode> aList, int currentClickedPostion, boolean isCheckBox){
            inflater = LayoutInflater.from(context);
            currentPosition = currentClickedPostion;
            arrowRightLeftDrawable=SkinManager.getInstance().getDrawable(R.drawable.report_arrow_right_left);
            arrowDownLeftDrawable=SkinManager.getInstance().getDrawable(R.drawable.report_arrow_down_left);
            nodes = aList;
            checkBoxMode = isCheckBox;
            leafSelectedDrawable=SkinManager.getInstance().getDrawable(leafIconRes);
            leafDrawable=SkinManager.getInstance().getDrawable(leafIconRes);
            arrowRightNewDrawable=SkinManager.getInstance().getDrawable(R.drawable.arrow_right_new);
            arrowDownNewDrawable=SkinManager.getInstance().getDrawable(R.drawable.arrow_down_new);
            if(isCheckBox) {
                checkedDrawable=SkinManager.getInstance().getDrawable(multiSelectedRes);
                uncheckedDrawable=SkinManager.getInstance().getDrawable(multiUnselectedRes);
            }else {
                checkedDrawable=SkinManager.getInstance().getDrawable(singleSelectedRes);
                uncheckedDrawable=SkinManager.getInstance().getDrawable(singleUnselectedRes);
            }
        }

        /**
         * A leaf shows the selected image only when chosen and no image otherwise; a parent always
         * shows one of the two check images. A null view is ignored.
         */
        private void updateCheckIcon(ImageView iconView, boolean isChecked, boolean isLeaf) {
            if (iconView != null) {
                if (isLeaf) {
                    iconView.setImageDrawable(isChecked ? leafSelectedDrawable : null);
                } else {
                    iconView.setImageDrawable(isChecked ? checkedDrawable : uncheckedDrawable);
                }
            }
        }

        /**
         * True only when the node at p is chosen and no other node is. It checks every visible row
         * and the children of every visible row that has a children list, including hidden
         * children of collapsed parents, and skips p's node by identity. For example, A (not
         * chosen) with children A1 (chosen, p) and A2 (not chosen) gives true.
         */
        private boolean isSingleSelected(int p){
            TreeNode n = nodes.get(p);
            if(n.isChose()){
                for(TreeNode n1:visibleNodes){
                    if(n1.getChildren()!=null){
                        for(TreeNode n2:n1.getChildren()){
                            if(n==n2)
                                continue;
                            if(n2.isChose()){
                                return false;
                            }
                        }
                    }
                    if(n1==n)
                        continue;
                    if(n1.isChose()){
                        return false;
                    }
                }
                return true;
            }
            return false;
        }

        /**
         * The guards run in order: first keep the only selection in single mode, then skip nodes
         * that can't be chosen. The flag is flipped before onTopNodeClicked, so the subclass sees
         * the new state.
         */
        private void toggleCheck(int position, TreeNode node, ImageView iconView) {
            // 单选模式下，唯一选中的节点不能取消
            if (!multi && isSingleSelected(position)) {
                return;
            }
            // 不可选的节点不处理
            if (!node.isCanBeChosen()) {
                return;
            }
            if(node.isChose()) {
                iconView.setImageDrawable(uncheckedDrawable);
                node.setChose(false);
            } else {
                iconView.setImageDrawable(checkedDrawable);
                node.setChose(true);
            }
            onTopNodeClicked(node, iconView, position);
        }

        public TreeNode getCurrentExpandedNode(){
            return currentExpandedNode;
        }

        /**
         * Toggles the chosen flag of a leaf. The view may be the whole row, whose ViewHolder tag
         * leads to the right-hand icon, or the icon itself from getView's listener. If neither
         * gives an ImageView, or the node can't be chosen, nothing changes.
         */
        public void updateExpandIcon(int curPos, View clickedView){
            TreeNode node = nodes.get(curPos);
            boolean isChosen = node.isChose();
            if (node.isCanBeChosen()) {
                View temp = clickedView;
                Object o = temp.getTag();
                if (o != null && o instanceof ViewHolder) {
                    temp = ((ViewHolder)o).appInfoIcon;
                }
                if (temp instanceof ImageView) {
                    if(isChosen) {
                        ((ImageView) temp).setImageDrawable(null);
                        node.setChose(false);
                    } else {
                        ((ImageView) temp).setImageDrawable(leafSelectedDrawable);
                        node.setChose(true);
                    }
                }
            }

        }

        /**
         * Acts only when the view carries a ViewHolder tag, which rows built by getView do.
         */
        public void handleCheckClick(int curPos, View clickedView){
            TreeNode node = nodes.get(curPos);
            View temp = clickedView;
            Object o = temp.getTag();
            if (o != null && o instanceof ViewHolder) {
                toggleCheck(curPos, node,  ((ViewHolder)o).appCheckedIcon);
            }
        }
        @Override
        public int getCount() {
            return nodes.size();
        }
        @Override
        public Object getItem(int position) {
            return nodes.get(position);
        }
        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids change whenever rows are inserted or removed.
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder = null;
            // Recycled rows reuse the holder from their tag, so each branch below must reset any
            // visibility or listener an earlier row may have set.
            if(convertView == null){
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.page_report_multi_choice_list_item, null);
                holder.appfilterChoiceArea=view.findViewById(R.id.rt_multi_front_choice_area);
                holder.textView = (TextView) view.findViewById(R.id.report_list_text);
                holder.appCheckedIcon=(ImageView)view.findViewById(R.id.report_list_icon);
                holder.appInfoIcon = (ImageView) view.findViewById(R.id.report_list_item_right_arrow);
                view.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }
            final TreeNode nodeInfo = nodes.get(position);
            int currentLevel = nodeInfo.getLevel();
            holder.textView.setText(nodeInfo.getRowName());
            boolean canBeChosen = nodeInfo.isCanBeChosen();
            if(nodeInfo.isLeaf()){
                view.setBackground(SkinManager.getInstance().getDrawable(R.drawable.report_first_listview_child_item_bg));
            } else {
                view.setBackground(SkinManager.getInstance().getDrawable(R.drawable.report_first_listview_item_bg));
            }
            //如果当前节点是非叶子节点
            if (!nodeInfo.isLeaf()){
                holder.appfilterChoiceArea.setVisibility(View.VISIBLE);
                holder.appCheckedIcon.setVisibility(View.VISIBLE);
                //如果当前节点是展开的  并且currentExpandedNode为空  将此节点赋值给currentExpandedNode
                if(nodeInfo.isExpanded() && currentExpandedNode == null){
                    currentExpandedNode = nodeInfo;
                }
                // INVISIBLE keeps the area's space, so parent rows stay aligned when roots can't
                // be selected.
                if(!allowselrootvalue){
                    holder.appfilterChoiceArea.setVisibility(View.INVISIBLE);
                }else {
                    updateCheckIcon(holder.appCheckedIcon, nodeInfo.isChose(), false);
                }
                // Cleared because a recycled leaf row may still carry its leaf click listener on
                // this icon.
                holder.appInfoIcon.setOnClickListener(null);
                //如果只有一级的化隐藏appInfoIcon ；否则显示 且添加箭头
                if(levelCount==1){
                    holder.appInfoIcon.setVisibility(View.INVISIBLE);
                }else {
                    holder.appInfoIcon.setVisibility(View.VISIBLE);
                    holder.appInfoIcon.setImageDrawable((nodeInfo.isExpanded()) ? arrowDownNewDrawable
                            : arrowRightNewDrawable);
                    // Only two-level lists need this listener; with one level, onItemClick already
                    // toggles the check for a row click. It expects the FrameLayout's first child
                    // to be the check icon.
                    holder.appfilterChoiceArea.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final TreeNode iv = nodes.get(position);
                            if (v instanceof FrameLayout) {
                                View appCheckedIcon = ((FrameLayout) v).getChildAt(0);	 // ImageView
                                if (appCheckedIcon instanceof ImageView) {
                                    toggleCheck(position, iv,  (ImageView)appCheckedIcon);
                                }
                            }
                        }
                    });
                }

                // Runs after the listener is set above, so a parent that can't be chosen ends with
                // a hidden icon and no listener.
                if(!canBeChosen){
                    holder.appCheckedIcon.setVisibility(View.INVISIBLE);
                    holder.appfilterChoiceArea.setOnClickListener(null);
                }
              //如果是子节点
            } else {
                // Leaves have no check area; their chosen state is shown on the right-hand icon
                // instead.
                holder.appfilterChoiceArea.setOnClickListener(null);
                holder.appfilterChoiceArea.setVisibility(View.GONE);
                updateCheckIcon(holder.appInfoIcon, nodeInfo.isChose(), true);
                //子节点不可被选中时隐藏图标
                if(!canBeChosen){
                    holder.appInfoIcon.setVisibility(View.INVISIBLE);
                    holder.appInfoIcon.setOnClickListener(null);
                }else{
                    holder.appInfoIcon.setVisibility(View.VISIBLE);
                    // Same path as a leaf row click in onItemClick, including the guard that keeps
                    // the only selection in single mode.
                    holder.appInfoIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!multi&&isSingleSelected(position))
                                return;
                            onChildNodeClicked(getCurrentExpandedNode(), v, position);
                        }
                    });

                }

            }
            return view;
        }
        public void setCurrentExpandedNode(TreeNode currentExpandedTreeNode){
            this.currentExpandedNode = currentExpandedTreeNode;
        }

        /**
         * Clears the expanded node so getView records it again from the new list's expanded flags.
         */
        public void setNodes(List<TreeNode> aList){
            this.nodes = aList;
            currentExpandedNode = null;
        }

    }
    /**
     * Passed as isCheckBox when subclasses build the adapter, which picks the multi-select or
     * single-select icons.
     */
    public abstract boolean isCheckBox();
    public abstract Object getResult();
    /**
     * Called by toggleCheck after the parent's chosen flag has already been flipped.
     */
    public abstract void onTopNodeClicked(TreeNode topTreeNode, View view, int position);

}
