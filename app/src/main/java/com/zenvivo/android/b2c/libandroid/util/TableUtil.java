/*
 * RecyclerView and View measuring helpers for a table: whether the last adapter item is still not
 * fully shown at the bottom, how much of a view is clipped on screen, whether a view is shown
 * whole, dp conversion, and a listener for scrolling down to the last item.
 */
package com.zenvivo.android.b2c.libandroid.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvivo.android.b2c.libandroid.listener.OnScrollEndItemListener;

public class TableUtil {
  private TableUtil() {
  }

  /**
   * 判断 RecyclerView 的最后一项是否还没有完全显示
   *
   * @param recyclerView 待检测的 RecyclerView.
   * @return true：最后一项未布局或超出底部
   */
  public static Boolean isAtBottom(RecyclerView recyclerView) {
    // A null or GONE view, and below a missing layout manager or adapter or an empty adapter, all
    // give false.
    if (recyclerView == null) {
      return false;
    }

    if (recyclerView.getVisibility() == View.GONE) {
      return false;
    }

    Rect rect = new Rect();
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    RecyclerView.Adapter adapter = recyclerView.getAdapter();
    if (layoutManager != null &&
        adapter != null &&
        adapter.getItemCount() > 0) {
      int lastVisiblePosition = adapter.getItemCount() - 1;
      View child = layoutManager.findViewByPosition(lastVisiblePosition);
      // No view at the last position means that item is not laid out, for example scrolled well
      // below, which counts as not fully shown.
      if (child == null) {
        return true;
      }

      // Bounds are taken from the view found above. This includes decorations and margins, in
      // RecyclerView coordinates.
      recyclerView.getDecoratedBoundsWithMargins(
          child, rect);
      // Measured against the height minus the bottom padding, so an item reaching under the
      // padding counts as not fully shown: height 800, padding 16 and bottom 790 give true.
      if (rect.bottom > recyclerView.getHeight() - recyclerView.getPaddingBottom()) {
        return true;
      }
    }
    return false;
  }

  /**
   * 将指定的 dp 值转换成像素值
   *
   * @param dpValue dp 值
   * @param context 当前 context
   * @return 对应的像素值
   */
  public static int dpToPx(int dpValue, Context context) {
    // A null context or a negative value gives 0; otherwise the result is truncated toward zero by
    // the cast.
    if (context == null || dpValue < 0) {
      return 0;
    }
    return (int)
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
  }

  /**
   * 获取该 view 被遮住的高度
   *
   * @param view 需要获取的 View.
   * @return 被遮住的高度.
   */
  public static int getHiddenHeight(View view) {
    if (view == null || view.getVisibility() == View.GONE) {
      return 0;
    }
    Rect visibleRect = new Rect();
    if (view.getGlobalVisibleRect(visibleRect)
        && visibleRect.height() >= view.getMeasuredHeight()) {
      return 0;
    }
    // Hidden height is the measured height minus the on-screen visible height: measured 200 with
    // 150 visible gives 50, and a negative difference is clamped to 0.
    int hiddenHeight = view.getMeasuredHeight() - visibleRect.height();
    return hiddenHeight > 0 ? hiddenHeight : 0;
  }

  /**
   * 判断整个 view 是否完全显示
   *
   * @param view 需要检测的 View.
   * @return 检测结果.
   */
  public static boolean isFullyVisible(View view) {
    if (view == null || view.getVisibility() == View.GONE) {
      return false;
    }
    Rect visibleRect = new Rect();
    // The view must be visible on screen at all, and then both visible width and height must reach
    // the measured size.
    if (!view.getGlobalVisibleRect(visibleRect)) {
      return false;
    }
    if (visibleRect.width() < view.getMeasuredWidth()
        || visibleRect.height() < view.getMeasuredHeight()) {
      return false;
    }
    return true;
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
      final OnScrollEndItemListener onScrollEndItemListener) {
    // Works like HXRecyclerUtil.addOnScrollEndListener but reports through onItemScrollEnd: null
    // arguments throw, other layout managers are ignored, and the callback repeats on each
    // downward scroll while the last item is completely visible.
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
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (dy > 0) {
          //判断是否滚动到底部，并且是向下滚动
          //获取最后一个完全显示的itemPosition
          int lastItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
          int itemCount = linearLayoutManager.getItemCount();
          // 判断是否滑动到了最后一个 Item
          if (lastItemPosition == (itemCount - 1)) {
            // 回调接口
            onScrollEndItemListener.onItemScrollEnd();
          }
        }
      }
    });
  }
}
