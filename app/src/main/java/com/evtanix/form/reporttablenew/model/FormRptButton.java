/*
 * Holds the state of a tree-list selector, a two-level list of TreeNode items in nodes plus an
 * optional parallel dataList, and turns the chosen items into text. getTitle lists chosen names
 * for display. getValue4 and getCheckedText both go through buildCheckedText, which takes the
 * chosen state from nodes and, when dataList is set, takes the text of chosen children from
 * dataList at the same indices. Single or multiple choice is stored in the inherited standard-tree
 * flag.
 */
package com.evtanix.form.reporttablenew.model;

import android.text.TextUtils;

import com.evtanix.form.reporttablenew.model.firstpage.TreeNode;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class FormRptButton extends FormFilter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String message;
    private String dropDownFuncName;
    private List<TreeNode> dataList;
    private List<TreeNode> nodes;

    @Override
    public void setText(String text) {
        this.message = text;
    }

    @Override
    public String getValue4() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51847, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }

        // Lists names only, and lists a parent only when the parent itself is chosen; an empty
        // result falls back to the caption.
        String ret = buildCheckedText(true, false);
        if (!TextUtils.isEmpty(ret))
            return ret;
        else
            return getCaption();
    }

    public List<TreeNode> getDataList() {
        return dataList;
    }

    public String getDropDownFuncName() {
        return dropDownFuncName;
    }

    public List<TreeNode> getNodes() {
        return nodes;
    }

    public String getMessage() {
        return message;
    }

    /**
     * 获取选择的内容
     * 树形list框中所有被选择项返回
     */
    public String getCheckedText(Object onlyLeaf) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{onlyLeaf}, this, changeQuickRedirect, false, 51846, new Class[]{Object.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }

        // Produces name:value pairs; a null or non-Boolean argument gives an empty string.
        return buildCheckedText(false, onlyLeaf);
    }

    private String buildCheckedText(boolean isGetValue4, Object onlyLeaf) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(isGetValue4 ? (byte) 1 : (byte) 0), onlyLeaf}, this, changeQuickRedirect, false, 51843, new Class[]{boolean.class, Object.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }

        if (onlyLeaf == null || !(onlyLeaf instanceof Boolean)) {
            return "";
        }
        // When true, an unchosen parent with at least one chosen child is also listed.
        boolean findLeaf = ((Boolean) onlyLeaf).booleanValue(); //为true时，子节点有选中的父节点也返回
        StringBuilder selectTxt = new StringBuilder();
        if (nodes != null) {
            for (int i = 0; i < nodes.size(); i++) {
                TreeNode axcTreeNode = nodes.get(i);
                if (axcTreeNode == null)
                    continue;
                // Children are appended before their parent. Example: parent p:9 not chosen, with
                // chosen child a:1 and no grandchildren, isGetValue4 false and findLeaf true gives
                // "a:1,p:9"; with findLeaf false the result is "a:1".
                List<TreeNode> childrenList = axcTreeNode.getChildren();
                boolean hasChecked = false;
                if (childrenList != null) {
                    for (int j = 0; j < childrenList.size(); j++) {
                        TreeNode childNode = childrenList.get(j);
                        if (childNode == null)
                            continue;
                        if (childNode.isChose()) {
                            hasChecked = true;//标记该节点子节点有选中的节点
                            // When dataList is set it supplies the text for position (i, j), while
                            // the chosen state always comes from nodes.
                            if (dataList == null) {
                                selectTxt.append(getChildText(i, j, nodes, isGetValue4));
                            } else {
                                selectTxt.append(getChildText(i, j, dataList, isGetValue4));
                            }
                        }
                    }
                }
                if (axcTreeNode.isChose()) {
                    selectTxt.append(axcTreeNode.getRowName());
                    if (!isGetValue4) {
                        selectTxt.append(":").append(axcTreeNode.getValue());
                    }
                    selectTxt.append(",");
                } else if (hasChecked) {
                    if (findLeaf) {
                        selectTxt.append(axcTreeNode.getRowName());
                        if (!isGetValue4) {
                            selectTxt.append(":").append(axcTreeNode.getValue());
                        }
                        selectTxt.append(",");
                    }
                }
            }
        }

        if (selectTxt.length() > 0) {
            // Every item ends with a comma, so dropping the last character removes only the final
            // separator.
            return selectTxt.substring(0, selectTxt.length() - 1);
        } else
            return "";
    }

    private String getChildText(int pos1, int pos2, List<TreeNode> nodes, boolean isGetValue4) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(pos1), new Integer(pos2), nodes, new Byte(isGetValue4 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51844, new Class[]{Integer.TYPE, Integer.TYPE, List.class, Boolean.TYPE}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }

        // Out-of-range indices in the list passed give an empty string, so a dataList shorter than
        // nodes drops those children from the text.
        if (nodes == null || nodes.size() <= pos1)
            return "";
        TreeNode curItem = nodes.get(pos1);

        if (curItem.getChildren() == null || curItem.getChildren().size() <= pos2)
            return "";
        TreeNode item = curItem.getChildren().get(pos2);

        return buildNodeText(item, isGetValue4);
    }

    private String buildNodeText(TreeNode node, boolean isGetValue4) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{node, new Byte(isGetValue4 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51845, new Class[]{TreeNode.class, Boolean.TYPE}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }

        // Recurses through every descendant of the node regardless of chosen state, writing each
        // as name or name:value followed by a comma.
        if (node != null) {
            StringBuilder b = new StringBuilder();
            b.append(node.getRowName());
            if (!isGetValue4) {
                b.append(":").append(node.getValue());
            }
            b.append(",");
            if (node.getChildren() != null) {
                for (TreeNode cnode : node.getChildren()) {
                    b.append(buildNodeText(cnode, isGetValue4));
                }
            }
            return b.toString();
        } else
            return "";
    }

    @Override
    public String getTitle() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51842, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }

        // Writes names only. A chosen top node is listed alone and its children are skipped;
        // otherwise its chosen children are listed. Only nodes is read, never dataList.
        StringBuilder selectTxt = new StringBuilder();
        if (nodes != null) {
            for (TreeNode axcTreeNode : nodes) {
                if (axcTreeNode == null)
                    continue;
                if (axcTreeNode.isChose()) {
                    selectTxt.append(axcTreeNode.getRowName()).append(",");
                    continue;
                }
                List<TreeNode> childrenList = axcTreeNode.getChildren();
                if (childrenList != null) {
                    for (TreeNode childNode : childrenList) {
                        if (childNode == null)
                            continue;
                        if (childNode.isChose()) {
                            selectTxt.append(childNode.getRowName()).append(",");
                        }
                    }
                }
            }
        }

        if (selectTxt.length() > 0) {
            return selectTxt.substring(0, selectTxt.length() - 1);
        } else
            return "";
    }

    public boolean isSingleChoice() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51840, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }

        // Single choice is the inverse of the inherited standard-tree flag, which setMultiChoice
        // writes.
        return !isStandardTree();
    }

    public void setDataList(List<TreeNode> dataList) {
        this.dataList = dataList;
    }

    public void setDropDownFuncName(String dropDownFuncName) {
        this.dropDownFuncName = dropDownFuncName;
    }

    public void setNodes(List<TreeNode> nodes) {
        this.nodes = nodes;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMultiChoice(boolean choice) {
        if (PatchProxy.proxy(new Object[]{new Byte(choice ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51841, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Multiple choice sets the standard-tree flag to true, so isSingleChoice then returns
        // false.
        if (choice)
            setStandardTree(true);
        else
            setStandardTree(false);
    }
}
