/*
 * Holds one TreeNode together with a selected position and a depth value as a plain mutable bean.
 * Setters store whatever they are given, including a null node or negative numbers, with no checks
 * and no derived state.
 */
package com.evtanix.form.reporttablenew.firstpage.mycollection;

import com.evtanix.form.reporttablenew.model.firstpage.TreeNode;
import com.meituan.robust.ChangeQuickRedirect;

public class ReportTableMyCollectionModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TreeNode treeNode;
    private int selectPosition;
    private int deep;

    public int getDeep() {
        return this.deep;
    }

    public int getSelectPosition() {
        return this.selectPosition;
    }

    public TreeNode getTreeNode() {
        return this.treeNode;
    }

    public void setDeep(int deep) {
        this.deep = deep;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public void setTreeNode(TreeNode treeNode) {
        this.treeNode = treeNode;
    }
}
