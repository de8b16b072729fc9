/*
 * A tree node read directly by the tree adapter: state is one of the two STATE constants, depth is
 * the nesting level the adapter uses to find subtrees, and children is created as a LinkedList on
 * the first add, so getChildCount and removeChild treat null as no children.
 */
package com.zenvivo.android.b2c.libandroid.tree;

import java.util.LinkedList;
import java.util.List;

/**
 * 用于树的类型.
 */
public class HXTreeItemEntity {
  public static final int STATE_COLLAPSED = 0;
  public static final int STATE_EXPANDED = 1;

  public int state;
  public int depth;

  public List<HXTreeItemEntity> children;

  /**
   * 添加子节点.
   */
  public void addChildren(List<? extends HXTreeItemEntity> subItem, boolean append) {
    if (children == null) {
      children = new LinkedList<>();
    }
    if (append) {
      children.addAll(subItem);
    } else {
      // Prepending keeps the order of subItem and puts it before the existing children.
      children.addAll(0, subItem);
    }
  }

  /**
   * 添加子节点.
   */
  public void addChild(HXTreeItemEntity subItem) {
    if (children == null) {
      children = new LinkedList<>();
    }
    children.add(subItem);
  }

  /**
   * 子节点数量.
   */
  public int getChildCount() {
    return children == null ? 0 : children.size();
  }

  /**
   * 是否有子节点.
   */
  public boolean hasChildren() {
    return getChildCount() > 0;
  }

  /**
   * 删除子 item
   *
   * @param target 待删除的子 item
   */
  public void removeChild(HXTreeItemEntity target) {
    if (children == null) {
      return;
    }
    children.remove(target);
  }
}
