/*
 * Shows a tree as a flat list: data holds only the visible nodes in depth-first order, and each
 * node's depth field marks its nesting, so a node's subtree is the run of following rows that are
 * deeper than it. appendData and setData flatten roots through addExpandedItem; toggleItem,
 * addChildrenAt and removeItemAt edit slices of that list found by findSubtreeEnd and
 * findParentIndex, while the entities' children lists are kept alongside. Each edit calls
 * notifyDataSetChanged and then reports the changed range to the optional OnTreeChangedListener,
 * shifted by the header count because tree positions exclude headers.
 */
package com.zenvivo.android.b2c.libandroid.tree;

import android.content.Context;

import com.zenvivo.android.b2c.libandroid.base.HXBaseAdapter;
import com.zenvivo.android.b2c.libandroid.util.HXRecyclerUtil;

import java.util.List;

/**
 * 用于树的类型.
 */
public abstract class HXTreeAdapter extends HXBaseAdapter<HXTreeItemEntity> {

  /**
   * Returned by findSubtreeEnd and findParentIndex when there is no such row; callers stop on it.
   */
  public static final int INVALID_INDEX = -1;
  private OnTreeChangedListener treeChangedListener;

  public HXTreeAdapter(
      Context context,
      List<? extends HXTreeItemEntity> list,
      MultiLayout multiLayout) {
    super(context, list, multiLayout);
  }

  @Override
  public void appendData(List<? extends HXTreeItemEntity> list) {
    if (HXRecyclerUtil.isEmpty(list)) {
      return;
    }
    // Each root is added together with its descendants that are expanded, so children of collapsed
    // nodes stay out of data.
    for (HXTreeItemEntity item : list) {
      addExpandedItem(item);
    }
  }

  @Override
  public void setData(List<? extends HXTreeItemEntity> list) {
    // Clearing first means a null or empty list still leaves an empty tree and a refresh, since
    // appendData returns early without notifying.
    data.clear();
    appendData(list);
    notifyDataSetChanged();
  }

  /**
   * 移除指定位置的 item，RecyclerView 中 position 包含头部，树的位置不包含头部
   * 如果有子节点，也会一并删除
   *
   * @param position 需要减去 Header 的 Count
   */
  public void removeItemAt(int position) {
    if (position >= data.size()) {
      return;
    }
    HXTreeItemEntity target = data.get(position);
    // The subtree runs from position up to, not including, the next row at the same or a smaller
    // depth; for depths [0,1,2,1,0] at position 1 this is 3, so two rows are removed and count is
    // 2.
    int subEndPosition = findSubtreeEnd(position, target.depth);
    if (subEndPosition == INVALID_INDEX) {
      return;
    }
    // 移除该 item 及其所有子 item
    data.subList(position, subEndPosition).clear();
    int count = subEndPosition - position;
    notifyDataSetChanged();

    // 查找父节点，如果有就证明有父节点
    int parentPosition = findParentIndex(position, target.depth);
    if (parentPosition != INVALID_INDEX) {
      HXTreeItemEntity parentItem = data.get(parentPosition);
      parentItem.removeChild(target);
    }

    // Listener positions include the header count, while data positions do not.
    dispatchTreeChanged(false, position + getHeaderCount(), count);
  }

  /**
   * 获取树中指定位置的 Entity
   *
   * @param position 树中的位置
   */
  @Override
  public HXTreeItemEntity getItem(int position) {
    if (HXRecyclerUtil.isEmpty(data)) {
      return null;
    }
    return data.get(position);
  }

  /**
   * 判断是否能够展开
   *
   * @param item 树的 Item
   * @return true：有子节点，可以展开
   */
  public boolean isExpandable(HXTreeItemEntity item) {
    return item != null && item.hasChildren();
  }

  /**
   * 添加指定 item 的子节点
   *
   * @param position    指定 item 在树中的位置
   * @param subItemList 子节点的集合
   * @param append      添加到 item 的尾部还是头部，如果为 true 则添加到尾部，否则添加到头部
   * @param expand      是否同时展开该 item
   */
  public void addChildrenAt(int position,
      List<? extends HXTreeItemEntity> subItemList,
      boolean append,
      boolean expand) {
    if (HXRecyclerUtil.isEmpty(subItemList) || HXRecyclerUtil.isEmpty(data)) {
      return;
    }
    if (position >= getDataCount()) {
      return;
    }
    HXTreeItemEntity target = data.get(position);
    int subDepth = target.depth + 1;
    for (HXTreeItemEntity subItem : subItemList) {
      if (subItem != null) {
        subItem.depth = subDepth;
      }
    }
    // Checked before addChildren changes the entity: it tells whether child rows are already in
    // data, which decides below whether all children or only the new ones are inserted.
    boolean shown = hasVisibleChildren(target, position);
    int oldCount = target.children == null ? 0 : target.children.size();
    target.addChildren(subItemList, append);
    // With expand false only the entity's children list changes; data, the view and the listener
    // are left as they are.
    if (expand) {
      target.state = HXTreeItemEntity.STATE_EXPANDED;
      // All of target.children are inserted when none are visible yet. When the node already
      // shows its children, only the newly added ones are inserted.
      if (!shown) {
        insertItems(position, target.children);
        dispatchTreeChanged(true, position + getHeaderCount(), target.getChildCount());
      } else {
        int added = target.children.size() - oldCount;
        // insertItems inserts after at, so appended rows land at the end of the visible subtree:
        // parent at 3, visible children at 4 and 5, next root at 6 gives at 5 and insertion at 6.
        // Prepended rows go right after the parent.
        int at = append ? findSubtreeEnd(position, target.depth) - 1 : position;
        insertItems(at, append
            ? target.children.subList(oldCount, oldCount + added)
            : target.children.subList(0, added));
        dispatchTreeChanged(true, at + getHeaderCount(), added);
      }
    }
  }

  /**
   * 展开或收起 item，position 为树中的位置，不包含头部.
   */
  public void toggleItem(HXTreeItemEntity item, int position) {
    // Visible children mean collapse; otherwise expand, which also covers a node marked expanded
    // whose child rows are not in data.
    if (hasVisibleChildren(item, position)) {
      collapseItem(item, position);
    } else {
      expandItem(item, position);
    }
  }

  public void setOnTreeChangedListener(OnTreeChangedListener listener) {
    treeChangedListener = listener;
  }

  /**
   * 收起 item.
   */
  private void collapseItem(HXTreeItemEntity item, int position) {
    if (!isExpandable(item)) {
      return;
    }
    int endPosition = findSubtreeEnd(position, item.depth);
    if (endPosition == INVALID_INDEX) {
      return;
    }
    // The node's own row stays and every visible descendant at any depth goes, which is why the
    // reported count is endPosition - position - 1.
    data.subList(position + 1, endPosition).clear();
    item.state = HXTreeItemEntity.STATE_COLLAPSED;
    notifyDataSetChanged();

    dispatchTreeChanged(false, position + getHeaderCount(), endPosition - position - 1);
  }

  private void addExpandedItem(HXTreeItemEntity item) {
    data.add(item);

    if (!isExpandable(item)) {
      return;
    }

    // Only expanded nodes contribute their children, recursively, so rows come out in depth-first
    // pre-order and a collapsed branch adds just its own row.
    if (item.state == HXTreeItemEntity.STATE_EXPANDED) {
      for (HXTreeItemEntity subItem : item.children) {
        addExpandedItem(subItem);
      }
    }
  }

  /**
   * 是否存在可见的子 item.
   *
   * @param item listItem.
   * @return true：存在，false：不存在.
   */
  private boolean hasVisibleChildren(HXTreeItemEntity item, int position) {
    boolean isExpanded = item.state == HXTreeItemEntity.STATE_EXPANDED;
    boolean hasChild = false;
    if (data.size() > position + 1) {
      HXTreeItemEntity nextItem = data.get(position + 1);
      hasChild = nextItem.depth > item.depth;
    }
    // The flag alone does not show that the rows are in data, so the next row must also be deeper
    // than the item; at the last row there is none and the result is false.
    return isExpanded && hasChild;
  }

  /**
   * position 为父节点所在的位置，不需要减去头部.
   */
  private int findSubtreeEnd(int position, int depth) {
    int ret = data.size();
    if (position >= ret) {
      return INVALID_INDEX;
    }
    position = position + 1;
    if (position == ret) {
      return position;
    }
    for (int i = position; i < ret; i++) {
      HXTreeItemEntity item = data.get(i);
      if (item != null && item.depth <= depth) {
        return i;
      }
    }
    return ret;
  }

  private int findParentIndex(int position, int depth) {
    if (position == 0) {
      return INVALID_INDEX;
    }
    for (int i = position - 1; i >= 0; i--) {
      HXTreeItemEntity item = data.get(i);
      if (item != null && item.depth < depth) {
        return i;
      }
    }
    return INVALID_INDEX;
  }

  /**
   * 插入数据.
   *
   * @param position           父节点所在的位置
   * @param subTreeItemEntries 子节点集合
   */
  private void insertItems(final int position, final List<? extends HXTreeItemEntity> subTreeItemEntries) {
    // position is the parent's row, so the children start right after it, in list order.
    data.addAll(position + 1, subTreeItemEntries);
    notifyDataSetChanged();
  }

  private void dispatchTreeChanged(
      final boolean expand, final int realPosWithHeaderCount, final int itemCount) {
    if (treeChangedListener != null) {
      treeChangedListener.onTreeChanged(expand, realPosWithHeaderCount, itemCount);
    }
  }

  /**
   * 展开 item.
   */
  private void expandItem(final HXTreeItemEntity item, final int position) {

    if (!isExpandable(item)) {
      return;
    }
    item.state = HXTreeItemEntity.STATE_EXPANDED;
    insertItems(position, item.children);
    dispatchTreeChanged(true, position + getHeaderCount(), item.getChildCount());
  }

  /**
   * TreeView 状态改变监听器.
   */
  public interface OnTreeChangedListener {
    /**
     * 展开或者收起,指定位置 item，包含 header。
     */
    void onTreeChanged(boolean expand, int position, int itemCount);
  }
}
