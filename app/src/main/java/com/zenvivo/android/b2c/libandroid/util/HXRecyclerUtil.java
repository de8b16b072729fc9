/*
 * RecyclerView helpers: null-tolerant size and emptiness checks, an int membership test, reading
 * the holder bound to an item view, and a listener that reports reaching the last item while
 * scrolling down.
 */
package com.zenvivo.android.b2c.libandroid.util;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvivo.android.b2c.libandroid.base.HXBaseViewHolder;
import com.zenvivo.android.b2c.libandroid.listener.OnRecyclerScrollListener;

import java.lang.reflect.Field;
import java.util.List;

public class HXRecyclerUtil {

  public static int sizeOf(final List dataSet) {
    if (dataSet == null) {
      return 0;
    }
    return dataSet.size();
  }

  /**
   * 通过反射获取指定的 viewHolder
   *
   * @param view 当前的 view.
   * @return 找到的 ViewHolder.
   */
  public static HXBaseViewHolder getViewHolder(final View view) {
    if (view == null) {
      return null;
    }

    // Reads the private mViewHolder field of RecyclerView.LayoutParams by reflection; layout
    // params of another type, a missing field or a holder that is not an HXBaseViewHolder all end
    // in the catch, which prints the trace and returns null.
    try {
      RecyclerView.LayoutParams layoutParams =
          (RecyclerView.LayoutParams) view.getLayoutParams();
      Field field = RecyclerView.LayoutParams.class.getDeclaredField("mViewHolder");
      field.setAccessible(true);
      return (HXBaseViewHolder) field.get(layoutParams);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * data 集合是否有数据  如果 return false 则遍历 data 循环不走。
   *
   * @param data 列表的数据
   * @return true:为空 false:不为空
   */
  public static boolean isEmpty(final List data) {
    return data == null || data.size() <= 0;
  }

  /**
   * 判断指定 int 是否包含在集合中
   *
   * @param source   需要判断的 int
   * @param keywords 集合
   * @return true：包含，false：不包含
   */
  public static boolean contains(int source, int... keywords) {
    // A linear scan; called with no keywords it returns false.
    if (keywords == null || keywords.length == 0) {
      return false;
    }

    for (int key : keywords) {
      if (source == key) {
        return true;
      }
    }

    return false;
  }

  /**
   * 为 RecyclerView 添加滚动到底部监听，
   * 当且仅当 RecyclerView 的布局管理器为 linearLayoutManager 时有效.
   *
   * @param recyclerView   需要设置的 RecyclerView.
   * @param onScrollEndItemListener 监听器.
   */
  public static void addOnScrollEndListener(
      final RecyclerView recyclerView,
      final OnRecyclerScrollListener onScrollEndItemListener) {
    // Null arguments throw, while a layout manager that is not a LinearLayoutManager is skipped
    // silently; the manager is captured now, so one set later is not seen.
    if (recyclerView == null || onScrollEndItemListener == null) {
      throw new IllegalStateException("recyclerView 和 onScrollEndItemListener 都不能为空");
    }
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    if (!(layoutManager instanceof LinearLayoutManager)) {
      return;
    }
    final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Only downward scrolls count. The callback fires on every such scroll event while the
        // last item is completely visible, so it can run several times for one arrival at the
        // bottom.
        if (dy > 0) {
          //判断是否滚动到底部，并且是向下滚动
          //获取最后一个完全显示的itemPosition
          int lastItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
          int itemCount = linearLayoutManager.getItemCount();
          // 判断是否滑动到了最后一个 Item
          if (lastItemPosition == (itemCount - 1)) {
            // 回调接口
            onScrollEndItemListener.onRecyclerScrollEnd();
          }
        }
      }
    });
  }
}
