/*
 * Shows a single-choice filter in one of two modes. When levelCount is 1 and dataStrings is set,
 * it inflates one radio row per label after dataStrings[0], which holds the preselected index.
 * Otherwise it shows visibleNodes through MultiLevelListAdapter. A row tap checks one button,
 * unchecks the rest and reports to OnRadioListCheckListener; tree clicks go through
 * clearOtherNodes, so only the clicked node stays chosen among the visible nodes and their
 * children. getResult returns a node list for CRptButton, the first chosen index for CComboBox,
 * the checked index in flat mode, and "0" otherwise.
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
import android.widget.RadioButton;
import android.widget.TextView;

import com.evtanix.form.R;
import com.evtanix.form.reporttablenew.model.firstpage.TreeNode;
import com.evtanix.form.reporttablenew.view.filter.component.inter.OnRadioListCheckListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class RadioListView extends AbsMultiLevelListView {
    /**
     * Every PatchProxy.proxy call below receives this field; when that call reports isSupported,
     * its result is returned and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //选项被点击了或者选中状态发生了改变
    private OnRadioListCheckListener radioListCheckListener;
    /**
     * One button per label, where button i-1 belongs to dataStrings[i]; the array is at least size
     * 1.
     */
    private RadioButton[] radioButtons;
    private LinearLayout container;
    private CheckBox checkBox;
    /**
     * Index of the checked button, where -1 checks nothing. updateUI overwrites it only when
     * dataStrings[0] is all digits, so otherwise the value from an earlier build or tap is kept.
     */
    private int selectedIndex = -1;

    public RadioListView(Context context) {
        super(context);
    }

    public RadioListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Acts only when the clicked node is now chosen. It unchooses every other row in visibleNodes
     * and every child of every row except the clicked node itself, then redraws once. Example:
     * clicking child C under parent P unchooses P and all of C's siblings. Clicking top node P
     * keeps P chosen but clears all of P's children.
     */
    private void clearOtherNodes(TreeNode lastExpandedTreeNode, View itemView, int position) {
        if (PatchProxy.proxy(new Object[]{lastExpandedTreeNode, itemView, new Integer(position)}, this, changeQuickRedirect, false, 52072, new Class[]{TreeNode.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final TreeNode node = visibleNodes.get(position);
        //单选：选中后取消其他节点的选中状态
        if (node.isChose()) {
            for (int i = 0; i < visibleNodes.size(); i++) {
                TreeNode n = visibleNodes.get(i);
                // A clicked leaf row has nothing to clear and is itself kept, so it is skipped.
                if (n.getChildren() == null && i == position) {
                    continue;
                }
                if (i != position) {
                    n.setChose(false);
                }
                List<TreeNode> children = n.getChildren();
                if (children != null) {
                    for (TreeNode child : children) {
                        if (node != child) {
                            child.setChose(false);
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * For CRptButton this collapses the current expanded node, then expands the first node that is
     * chosen or has a chosen child. It returns a new list of the same node objects.
     */
    @Override
    public Object getResult() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52069, new Class[0], Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        if (!TextUtils.isEmpty(this.listType) && (this.listType).equals("CRptButton")) {
            //取值时先收起当前展开的节点，再将选中项所在的节点设为展开
            ArrayList<TreeNode> visibleNodes = new ArrayList<>(this.visibleNodes);
            TreeNode curExpandedNode = adapter.getCurrentExpandedNode();
            retractLastExpanded(curExpandedNode, visibleNodes);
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
        }
        // CComboBox returns the index of the first node that is chosen and choosable, such as "2",
        // and "0" when none is.
        if (!TextUtils.isEmpty(this.listType) && (this.listType).equals("CComboBox") && this.visibleNodes != null && this.visibleNodes.size() > 0) {

            for (int i = 0; i < this.visibleNodes.size(); i++) {
                if (this.visibleNodes.get(i).isChose() && this.visibleNodes.get(i).isCanBeChosen()) {
                    return i + "";
                }
            }
            //没选中返回默认值
            return "0";
        } else
        {
            // Flat mode joins the checked indexes with '-'; the row listener keeps this to at most
            // one index, such as "1". No checked button gives "". Every other case gives "0".
            if (levelCount == 1 && this.radioButtons != null) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < this.radioButtons.length; i++) {
                    if (this.radioButtons[i] != null && this.radioButtons[i].isChecked()) {
                        builder.append("-" + i);
                    }
                }
                if (builder.length() > 1) {
                    return builder.toString().substring(1);
                }
                return "";
            } else {
                return "0";
            }
        }
    }

    @Override
    public String getType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52068, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return super.getType();
    }

    /**
     * Lets the base class handle the click first, then applies single choice.
     */
    @Override
    public void onChildNodeClicked(TreeNode lastExpandedTreeNode, View itemView, int position) {
        if (PatchProxy.proxy(new Object[]{lastExpandedTreeNode, itemView, new Integer(position)}, this, changeQuickRedirect, false, 52070, new Class[]{TreeNode.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onChildNodeClicked(lastExpandedTreeNode, itemView, position);
        this.clearOtherNodes(lastExpandedTreeNode, itemView, position);
    }

    /**
     * Unlike a child click, no base handling runs before single choice is applied.
     */
    @Override
    public void onTopNodeClicked(TreeNode lastExpandedTreeNode, View itemView, int position) {
        if (PatchProxy.proxy(new Object[]{lastExpandedTreeNode, itemView, new Integer(position)}, this, changeQuickRedirect, false, 52071, new Class[]{TreeNode.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.clearOtherNodes(lastExpandedTreeNode, itemView, position);
    }

    /**
     * The listener is read at tap time, so it can be set before or after updateUI.
     */
    public void setRadioListCheckListener(OnRadioListCheckListener listener) {
        this.radioListCheckListener = listener;
    }

    /**
     * Passed to MultiLevelListAdapter in updateUI as its checkbox flag, here false.
     */
    @Override
    public boolean isCheckBox() {
        return false;
    }

    /**
     * Flat mode reuses the container, clears its rows and adds it to this view. Tree mode builds a
     * new adapter over visibleNodes on each call.
     */
    @Override
    public void updateUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52073, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (levelCount == 1 && this.dataStrings != null) {
            if (this.container == null) {
                this.container = new LinearLayout(getContext());
                this.container.setOrientation(LinearLayout.VERTICAL);
            } else {
                container.removeAllViews();
            }
            addView(this.container);
            // dataStrings[0] is the selected index, so the labels start at dataStrings[1] and
            // number at least one slot.
            radioButtons = new RadioButton[(dataStrings.length - 1) > 0 ? (dataStrings.length - 1) : 1];
            String data = dataStrings[0];
            // Example: "2" checks the third row; an empty or non-numeric value leaves
            // selectedIndex unchanged.
            if (!TextUtils.isEmpty(data) && TextUtils.isDigitsOnly(data)) {
                selectedIndex = Integer.valueOf(data);
            }
            for (int i = 1; i < dataStrings.length; i++) {
                ViewGroup view = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.component_report_new_filter_radio_list_item, container, false);
                final int selfIndex = i - 1;
                // The row and its button share the tag selfIndex, so the click listener can find
                // the button.
                view.setTag(selfIndex);
                radioButtons[selfIndex] = (RadioButton) view.findViewById(R.id.rt_radio_bn);
                radioButtons[selfIndex].setClickable(false);//RadioButton不做响应了，点击xml布局
                radioButtons[selfIndex].setTag(selfIndex);

                if (selectedIndex == selfIndex) {
                    radioButtons[selfIndex].setChecked(true);
                }
                if (i == dataStrings.length - 1) {
                    View dividerView = view.findViewById(R.id.my_page_item_divider);
                    if (dividerView != null) {
                        dividerView.setVisibility(View.GONE);
                    }
                }

                ((TextView) view.findViewById(R.id.rt_radio_text)).setText(dataStrings[i]);

                //点击xml布局可以做出响应 RadioButton不做响应了，点击xml布局
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 52074, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        int tmpTag = (Integer) v.getTag();
                        if (tmpTag < radioButtons.length) {
                            boolean isChecked = radioButtons[tmpTag].isChecked();
                            // Tapping a checked button keeps it checked. A new choice is checked
                            // and all other buttons are cleared.
                            if (!isChecked) {
                                radioButtons[tmpTag].setChecked(!isChecked);
                            }
                            // selectedIndex follows every tap, so a later updateUI with
                            // non-numeric data checks this row again.
                            selectedIndex = tmpTag;
                            if (!isChecked) {
                                for (int j = 0; j < radioButtons.length; j++) {
                                    if (j != tmpTag) {
                                        radioButtons[j].setChecked(false);
                                    }
                                }
                            }
                        }

                        //选项被点击或者状态发生改变
                        if (radioListCheckListener != null) {
                            // Fired on every tap with the row index and its checked state, which
                            // is true after any tap on a row.
                            radioListCheckListener.onRadioListCheck(RadioListView.this, tmpTag, radioButtons[tmpTag].isChecked());
                        }

                    }
                });
                container.addView(view);
            }
        } else {
            // listView is created once; the adapter is rebuilt on every call.
            if (listView == null) {
                initListView();
            }
            adapter = new MultiLevelListAdapter(getContext(), visibleNodes, 0, isCheckBox());
            adapter.setCurrentExpandedNode(firstExpandedNode);
            listView.setAdapter(adapter);
            listView.setSelection(initialSelectedIndex);
        }
    }

    @Override
    public String getStrClass() {
        return null;
    }

}
