/*
 * Shows a filter as checkboxes in one of two modes. When levelCount is 1 and dataStrings is set,
 * it builds a flat list of rows: dataStrings[0] holds the preselected indexes joined by '-', and
 * the later entries are the labels. Taps on these rows toggle the boxes, and an unlimited box
 * excludes all the others. Any other case shows visibleNodes through MultiLevelListAdapter, and
 * onTopNodeClicked and onChildNodeClicked keep an 'all' first row and parent nodes in step with
 * their children. getResult returns a node list for the CRptButton list type and otherwise a
 * '-'-joined index string built by getResultStr.
 */
package com.evtanix.form.reporttablenew.view.filter.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.form.R;
import com.evtanix.form.reporttablenew.control.lua.ReportTableLuaTextUtil;
import com.evtanix.form.reporttablenew.model.firstpage.TreeNode;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class CheckBoxListView extends AbsMultiLevelListView {
    /**
     * Every PatchProxy.proxy call below receives this field; when that call reports isSupported,
     * its result is returned and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set in updateUI from the label rows; null when no label counts as unlimited.
     */
    private CheckBox unlimitedCheckBox;//不限：点击选中它时，其他选项全部取消选中

    /**
     * One box per label row, where box i-1 belongs to dataStrings[i]; the array is at least size
     * 1, so with no labels it holds a single null entry, which getResultStr skips.
     */
    private CheckBox[] checkBoxes = null;

    private LinearLayout container;

    /**
     * Indexes parsed from a '-'-separated dataStrings[0] such as "1-3"; null when that string has
     * no '-' or when any piece is not all digits.
     */
    private int[] selectedIndexes;

    @Override
    public String getStrClass() {
        return null;
    }

    /**
     * Passed to MultiLevelListAdapter in updateUI as its checkbox flag.
     */
    @Override
    public boolean isCheckBox() {
        return true;
    }

    public CheckBoxListView(Context context) {
        super(context);
    }

    public CheckBoxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBoxListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private boolean isOtherChecked(int index) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 52064, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (this.checkBoxes.length > index) {
            int indexBegin = unlimitedCheckBox != null ? 1 : 0;
            for (int i = indexBegin; i < this.checkBoxes.length; i++) {
                if (i != index && this.checkBoxes[i].isChecked()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Joins the selected indexes with '-'. For the CCheckComboBox list type it uses the
     * visibleNodes that are both chosen and choosable; in flat mode it uses the checked boxes.
     * Example: nodes 0, 2 and 3 chosen build "-0-2-3", and substring(1) drops the leading dash to
     * give "0-2-3". No selection, or any other mode, gives an empty string.
     */
    private String getResultStr() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52062, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = "";
        if (!TextUtils.isEmpty(this.listType) && this.listType.equals("CCheckComboBox") && this.visibleNodes != null && this.visibleNodes.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < this.visibleNodes.size(); i++) {
                if (this.visibleNodes.get(i).isChose() && this.visibleNodes.get(i).isCanBeChosen()) {
                    builder.append("-"+i);
                }
            }
            if(builder.length() > 1){
                result = builder.toString().substring(1);
            } else {
                result = "";
            }
            return result;
        } else if (levelCount == 1 && this.checkBoxes != null) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < this.checkBoxes.length; i++) {
                if (this.checkBoxes[i] != null && this.checkBoxes[i].isChecked()) {
                    builder.append("-"+i);
                }
            }
            if(builder.length() > 1){
                result = builder.toString().substring(1);
            } else {
                result = "";
            }
        }
        return result;
    }

    /**
     * For the CRptButton list type this first collapses the current expanded node. It then expands
     * the first top node that is chosen or has a chosen child, and returns a new ArrayList of the
     * same TreeNode objects, so the expanded flags land on the shared nodes. Every other list type
     * gets the string from getResultStr.
     */
    @Override
    public Object getResult() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52061, new Class[0], Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        if (!TextUtils.isEmpty(this.listType) && (this.listType).equals("CRptButton")) {
            //取值时先收起当前展开的节点，再将选中项所在的节点设为展开
            ArrayList<TreeNode> visibleNodes = new ArrayList<>(this.visibleNodes);
            TreeNode curExpandedNode = adapter.getCurrentExpandedNode();
            retractLastExpanded(curExpandedNode, visibleNodes);
            // Only the first matching node is expanded; the loop stops there.
            for (TreeNode node : visibleNodes) {
                if (node.isChose()) {
                    node.setExpanded(true);
                    break;
                }
                if (node.getChildren() != null) {
                    boolean haveChoosed = false;
                    for (TreeNode child : node.getChildren()) {
                        if (child.isChose()) {
                            haveChoosed = true;
                            break;
                        }
                    }
                    if (haveChoosed) {
                        node.setExpanded(true);
                        break;
                    }
                }
            }
            return visibleNodes;
        } else
        {
            return getResultStr();
        }
    }

    /**
     * Returns false as soon as any visible node or any of its children is chosen, and true
     * otherwise, so true means nothing is selected. The string from getResultStr is consulted only
     * when visibleNodes is null, and a non-empty string then gives false.
     */
    public boolean isHaveSelectedItem() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52060, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        Object result = this.getResultStr();
        // 有选中项时返回false，没有选中项时返回true
        boolean noneChosen = true;
        if(visibleNodes != null){
            for (TreeNode node : visibleNodes) {
                if (node.isChose()) {
                    return false;
                }
                if (node.getChildren() != null) {
                    for (TreeNode child : node.getChildren()) {
                        if (child.isChose()) {
                            noneChosen = false;
                            break;
                        }
                    }
                    if (!noneChosen) {
                        break;
                    }
                }
            }
        } else if(result instanceof String && !"".equals(result)){
            return false;
        }
        return noneChosen;
    }

    /**
     * Runs the base handling first and then keeps the parent in step. If the clicked child is now
     * chosen and every child of lastExpandedTreeNode is chosen, the parent becomes chosen too. If
     * the child is now unchosen, a chosen parent is unchosen. The adapter redraws only when the
     * parent's state actually changes.
     */
    @Override
    public void onChildNodeClicked(TreeNode lastExpandedTreeNode, View itemView,
                                   int position) {
        if (PatchProxy.proxy(new Object[]{lastExpandedTreeNode, itemView, new Integer(position)}, this, changeQuickRedirect, false, 52065, new Class[]{TreeNode.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onChildNodeClicked(lastExpandedTreeNode, itemView, position);
        // position indexes visibleNodes, and the clicked child row is read from it.
        if (visibleNodes.get(position).isChose()) {
            List<TreeNode> children = lastExpandedTreeNode.getChildren();
            if (children != null) {
                boolean allChose = true;
                for (TreeNode child : children) {
                    if (!child.isChose()) {
                        allChose = false;
                        break;
                    }
                }

                if (allChose) {
                    lastExpandedTreeNode.setChose(true);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            if (lastExpandedTreeNode != null) {
                if (lastExpandedTreeNode.isChose()) {
                    lastExpandedTreeNode.setChose(false);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * In a single-level tree, an 'all' row at position 0, as judged by isAllOrAllRating, either
     * drives the other rows or follows them. In a two-level tree, the node's chosen state is
     * copied to all its children. The clicked node's own state is only read here.
     */
    @Override
    public void onTopNodeClicked(TreeNode lastExpandedTreeNode, View itemView,
                                 int position) {
        if (PatchProxy.proxy(new Object[]{lastExpandedTreeNode, itemView, new Integer(position)}, this, changeQuickRedirect, false, 52066, new Class[]{TreeNode.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final TreeNode node = visibleNodes.get(position);
        String text = node.getRowName();
        if (levelCount == 1) {
            boolean result = false;
            //如果是“全部”，下面的项跟随它的选中状态
            if (position == 0 && ReportTableLuaTextUtil.isAllOrAllRating(text)) {
                result = true;
                boolean selected = node.isChose();
                if (selected) {
                    for (int i = 1; i < visibleNodes.size(); i++) {
                        visibleNodes.get(i).setChose(true);
                    }
                } else {
                    for (int i = 1; i < visibleNodes.size(); i++) {
                        visibleNodes.get(i).setChose(false);
                    }
                }
            } else if (position != 0) {
                TreeNode firstNode = visibleNodes.get(0);
                if (ReportTableLuaTextUtil.isAllOrAllRating(firstNode.getRowName())) {
                    if (node.isChose()) {
                        // Example: choosing A while B is already chosen leaves every row after 0
                        // chosen, so all is chosen as well.
                        if (!firstNode.isChose()) {
                            //如果其余项都已选中，那“全部”也要选中
                            boolean allSelected = true;
                            for (int i = 1; i < visibleNodes.size(); i++) {
                                if (!visibleNodes.get(i).isChose()) {
                                    allSelected = false;
                                    break;
                                }
                            }
                            if (allSelected) {
                                firstNode.setChose(true);
                                result = true;
                            }
                        }
                    } else if (firstNode.isChose()) {
                        firstNode.setChose(false);
                        result = true;
                    }
                }
            }
            // result records whether another node changed, so the adapter redraws only then.
            if (result) {
                adapter.notifyDataSetChanged();
            }
        }
        if (levelCount == 2) {
            boolean chosen = node.isChose();
            List<TreeNode> children = node.getChildren();
            if (children != null) {
                for (TreeNode child : children) {
                    child.setChose(chosen);
                }
            }
            if (node.isExpanded()) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds the view from the current data. Flat mode replaces this view's children with a
     * vertical container of inflated rows; the container is reused and its rows are cleared on
     * later calls. Any other case makes a new MultiLevelListAdapter over visibleNodes, marks
     * firstExpandedNode as expanded and scrolls to initialSelectedIndex.
     */
    @Override
    public void updateUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52063, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (levelCount == 1 && this.dataStrings != null) {
            if (this.container == null) {
                this.container = new LinearLayout(getContext());
                this.container.setOrientation(LinearLayout.VERTICAL);
            } else {
                container.removeAllViews();
            }
            removeAllViews();
            addView(this.container);
            // dataStrings[0] carries the selections, so there are dataStrings.length - 1 labels;
            // the size is raised to 1 when that would be 0.
            checkBoxes = new CheckBox[(dataStrings.length - 1) > 0 ? (dataStrings.length - 1) : 1];
            // Reset so that the unlimited box and selections from an earlier build do not carry
            // into this one.
            unlimitedCheckBox = null;
            selectedIndexes = null;
            int selectedIndex = -1;
            String data = dataStrings[0];
            // Example: "1-3" gives selectedIndexes {1, 3} and "2" gives selectedIndex 2. If any
            // piece is not all digits, the list is dropped and box 0 is checked instead.
            if (data.contains("-")) {
                String[] selections = data.split("-");
                if (selections != null) {
                    selectedIndexes = new int[selections.length];
                    for (int i = 0; i < selections.length; i++) {
                        if (TextUtils.isDigitsOnly(selections[i])) {
                            selectedIndexes[i] = Integer.valueOf(selections[i]);
                        } else {
                            selectedIndexes = null;
                            selectedIndex = 0;
                            break;
                        }
                    }
                }
            } else if (TextUtils.isDigitsOnly(data)) {
                selectedIndex = Integer.valueOf(data);
            }

            // Row i shows dataStrings[i] and maps to box i-1. That index is stored as the tag of
            // both the row and the box, so the shared click listener can find the box.
            for (int i = 1; i < dataStrings.length; i++) {

                ViewGroup view = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.component_report_new_filter_check_box_item, container, false);
                final int selfIndex = i - 1;
                view.setTag(selfIndex);
                checkBoxes[selfIndex] = (CheckBox) view.findViewById(R.id.rt_check_box);
                // With the box not clickable, the row listener below is the only path that changes
                // a box, and it also applies the unlimited rule.
                checkBoxes[selfIndex].setClickable(false);//checkbox不做响应了，改点击xml布局
                checkBoxes[selfIndex].setTag(selfIndex);
                checkBoxes[selfIndex].setButtonDrawable(SkinManager.getInstance().getDrawable(
                        R.drawable.report_table_check_box_style));
                // Only the last row hides its divider.
                if (i == dataStrings.length - 1) {
                    View dividerView = view.findViewById(R.id.my_page_item_divider);
                    if (dividerView != null) {
                        dividerView.setVisibility(View.GONE);
                    }
                }

                if (selectedIndexes != null) {
                    if (contain(selfIndex, selectedIndexes)) {
                        checkBoxes[selfIndex].setChecked(true);
                    }
                } else if (selectedIndex != -1 && selectedIndex == selfIndex) {
                    checkBoxes[selfIndex].setChecked(true);
                }

                ((TextView) view.findViewById(R.id.rt_check_box_text)).setText(dataStrings[i]);
                // When several labels match, the last of them becomes the unlimited box.
                if (ReportTableLuaTextUtil.isAllText(dataStrings[i]) || (dataStrings[i]).equals("不限")) {
                    unlimitedCheckBox = checkBoxes[selfIndex];
                }

                //点击xml布局可以做出响应
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 52067, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The row tag set above is the box index.
                        int tmpTag = (Integer) v.getTag();
                        if (tmpTag < checkBoxes.length) {
                            boolean isChecked = checkBoxes[tmpTag].isChecked();
                            if (unlimitedCheckBox != null
                                    && (tmpTag == ((Integer) unlimitedCheckBox.getTag()).intValue())) {
                                // Tapping the unlimited box while it is unchecked clears every box
                                // and then checks it. Tapping it while it is checked does nothing,
                                // so it cannot be unchecked directly.
                                if (!isChecked) {
                                    for (int j = 0; j < checkBoxes.length; j++) {
                                        checkBoxes[j].setChecked(false);
                                    }
                                    unlimitedCheckBox.setChecked(!isChecked);
                                }
                            } else {
                                // Any other box toggles and always clears the unlimited box, which
                                // keeps the two exclusive.
                                if (unlimitedCheckBox != null) {
                                    unlimitedCheckBox.setChecked(false);
                                }
                                checkBoxes[tmpTag].setChecked(!isChecked);
                            }
                        }
                    }
                });
                container.addView(view);
            }
        } else {
            // listView is created once, but a new adapter is made on every call.
            if (listView == null) {
                initListView();
            }
            adapter = new MultiLevelListAdapter(getContext(), visibleNodes, 0, isCheckBox());
            adapter.setCurrentExpandedNode(firstExpandedNode);
            listView.setAdapter(adapter);
            listView.setSelection(initialSelectedIndex);
        }
    }

}
