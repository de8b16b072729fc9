/*
 * Scrolls a table's title row horizontally and snaps the scroll position so columns are not left
 * cut by the view edges. It uses the per-column widths given to setTitleColumnWidth. There are
 * three snapping modes, and choosing one clears the others: every column
 * (showCompleteTitleWhenScroll, which also replaces the fling), a chosen set of columns, or one
 * group of columns that must show together. A lazily created ScrollHandler, fed from
 * onScrollChanged and touch events, detects scroll start and end; at scroll end it snaps to the
 * nearest title and then notifies the listener. Animated scrolls started by scrollTo(duration,
 * ...) clear isListeningScroll so the handler does not count them as user scrolling.
 */
package com.zenvivo.android.b2c.libandroid.view.title;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.HorizontalScrollView;

import com.zenvivo.android.b2c.libandroid.listener.OnTableScrollListener;
import com.zenvivo.android.b2c.libandroid.listener.OnTableScrollListenerImpl;
import com.zenvivo.android.b2c.libandroid.util.FlingUtil;
import com.zenvivo.android.b2c.libandroid.util.ScrollHandler;

import java.util.ArrayList;
import java.util.List;

public class HXTableTitleScrollView extends HorizontalScrollView {

  private static final int scrollDuration = 200; //回弹动画执行时间
  private static final int notFound = -1;

  /**
   * This is false while a scrollTo(duration, ...) animation runs, so those scroll changes do not
   * mark the ScrollHandler as scrolling.
   */
  private boolean isListeningScroll = true; //是否正在监听滚动
  /**
   * Holds the last x passed to onScrollChanged, so repeated callbacks for an unchanged position
   * can be dropped.
   */
  private int lastScrollX = 0; //上次滚动位置

  private List<Integer> showCompleteTitleIndexes; //显示完整标题的位置
  private List<Integer> showCompleteTogetherIndexes; //多个列需要一起显示
  private boolean showCompleteTitleWhenScroll = false;
  private boolean scrollRestrainFromStart = true; //滚动回弹标题出现的位置设置，true表示从左侧出现，false表示从右侧出现
  /**
   * Holds the last value passed to isTitleRangeChanged and starts at 0.
   */
  private int titleRangeState; //惯性过程中标题显示范围改变的标志位
  /**
   * Pixel width of each title column in order. Every snapping and visibility calculation sums
   * these starting from column 0.
   */
  private int[] titleColumnWidths; //标题宽度
  private OnTableScrollListener scrollListener;
  private ScrollHandler scrollHandler; //滚动惯性判定
  private ValueAnimator flingAnimator;

  public HXTableTitleScrollView(Context context) {
    this(context, null);
  }

  public HXTableTitleScrollView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HXTableTitleScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void addShowCompleteTitleIndex(int index) {
    if (index < 0) {
      return;
    }

    //添加一个需要显示全的列，则清除多个列一起显示全的设置
    if (showCompleteTogetherIndexes != null) {
      showCompleteTogetherIndexes.clear();
    }
    // Choosing single columns also turns off whole-row snapping.
    setShowCompleteTitleWhenScroll(false);

    //添加需要显示全的列
    if (showCompleteTitleIndexes == null) {
      showCompleteTitleIndexes = new ArrayList<>();
    }

    // Duplicates are ignored. Indexes beyond the width array are not rejected here;
    // snapToShowCompleteTitle skips them later.
    if (!showCompleteTitleIndexes.contains(index)) {
      showCompleteTitleIndexes.add(index);
    }
  }

  /**
   * 添加多个需要一起显示的列索引
   *
   * @param startIndex 起始索引
   * @param count 数量
   */
  public void addShowCompleteTogetherTitleIndex(int startIndex, int count) {
    // The column widths must be set first, because the range is checked against their count.
    if (titleColumnWidths == null) {
      return;
    }
    if (startIndex < 0 || startIndex >= titleColumnWidths.length || count <= 0) {
      return;
    }
    if (showCompleteTitleIndexes != null) {
      showCompleteTitleIndexes.clear();
    }
    setShowCompleteTitleWhenScroll(false);

    if (showCompleteTogetherIndexes == null) {
      showCompleteTogetherIndexes = new ArrayList<>();
    }

    for (int currentColumnIndex = startIndex;
        currentColumnIndex < startIndex + count;
        currentColumnIndex++) {
      // Indexes past the last column are dropped, so startIndex 3 with count 4 over 5 columns adds
      // only 3 and 4.
      if (currentColumnIndex < titleColumnWidths.length) {
        showCompleteTogetherIndexes.add(currentColumnIndex);
      }
    }
  }

  /**
   * 惯性滚动，开启完整显示标题时自行计算终点并吸附到标题边界
   *
   * @param velocityY 滑动速度，手指滑动结束的时候滑动速率
   */
  @Override
  public void fling(int velocityY) {
    // Without whole-row snapping, the standard fling runs. The parameter carries the horizontal
    // velocity.
    if (!showCompleteTitleWhenScroll) {
      super.fling(velocityY);
      return;
    }

    int scrollRange = getScrollRange();
    int currentX = getScrollX();
    //根据速度计算滑动距离
    int flingDistance = (int) FlingUtil.computeFlingDistance(velocityY, getContext());
    int endX;
    // A positive velocity moves right. The end is clamped to the range 0 to scrollRange: at x 100
    // with range 300 and distance 500, endX = 100 + 200 = 300.
    if (velocityY > 0) {
      //不超过可滚动范围
      endX = currentX + (flingDistance > scrollRange - currentX ? scrollRange - currentX : flingDistance);
    } else {
      endX = Math.max(currentX - flingDistance, 0);
    }
    int calculateEndX = scrollRestrainFromStart ? snapScrollXRestrained(endX) : snapScrollXUnrestrained(endX);
    // A 400 ms decelerating animation driving View.scrollTo replaces the standard fling. Its
    // frames still reach onScrollChanged and the ScrollHandler.
    flingAnimator = ValueAnimator.ofInt(currentX, calculateEndX);
    flingAnimator.setDuration(400);
    flingAnimator.addUpdateListener(this::onFlingAnimationUpdate);
    flingAnimator.setInterpolator(new DecelerateInterpolator());
    flingAnimator.start();
  }

  /**
   * Snaps by the right view edge. It finds the first column whose end reaches endX plus the view
   * width, and computeSnapOffsetRight picks that column's start or end. If the columns never reach
   * that edge, the result stays 0, and negative results are clamped to 0.
   */
  private int snapScrollXUnrestrained(int endX) {
    if (titleColumnWidths == null || titleColumnWidths.length == 0) {
      return endX;
    }

    if (endX == 0)
      return 0;
    int viewSize = getWidth();
    int viewRange = viewSize + endX;
    int sum = 0;
    int length = titleColumnWidths.length;
    int scrollXIfNecessary = 0;
    for (int index = 0; index < length; index++) {
      int columnWidth = titleColumnWidths[index];
      sum += columnWidth;
      if (sum < viewRange) {
        continue;
      }
      scrollXIfNecessary = computeSnapOffsetRight(sum, viewSize, columnWidth, viewRange);
      break;
    }
    return scrollXIfNecessary >= 0 ? scrollXIfNecessary : 0;
  }

  /**
   * Snaps by the left view edge. It finds the first column whose end reaches endX, and
   * computeSnapOffsetLeft picks that column's start or end. An endX already on a boundary comes
   * back unchanged, because the column's end minus endX is 0.
   */
  private int snapScrollXRestrained(int endX) {
    if (titleColumnWidths == null || titleColumnWidths.length == 0) {
      return endX;
    }

    if (endX == 0)
      return 0;
    int length = titleColumnWidths.length;
    int sum = 0;
    int scrollXIfNecessary = 0;
    for (int index = 0; index < length; index++) {
      int columnWidth = titleColumnWidths[index];
      sum += columnWidth;
      if (sum < endX) {
        continue;
      }
      scrollXIfNecessary = computeSnapOffsetLeft(sum, columnWidth, endX);
      break;
    }
    return scrollXIfNecessary >= 0 ? scrollXIfNecessary : 0;
  }

  public int getScrollRange() {
    // The range is the content child's width minus the view width, floored at 0. It expects the
    // content child at index 0.
    int range = getChildAt(0).getWidth() - getWidth();
    return range >= 0 ? range : 0;
  }

  /**
   * 获取当前显示的Title的范围
   *
   * @return 当前显示的Title的范围
   */
  public List<Integer> getVisibleTitleRange() {
    List<Integer> titleRangeList = new ArrayList<>();
    if (titleColumnWidths == null || titleColumnWidths.length == 0) {
      return titleRangeList;
    }

    int scrollX = getScrollX();
    int viewSize = getWidth();
    // The position is first snapped the same way as at scroll end. So the result lists the columns
    // visible after snapping, not at the raw scroll position.
    if (showCompleteTitleWhenScroll) {
      scrollX = snapToCompleteTitleWhenScroll(scrollX);
    } else if (showCompleteTitleIndexes != null && showCompleteTitleIndexes.size() > 0) {
      int snappedX = snapToShowCompleteTitle(scrollX);
      if (snappedX != notFound) {
        scrollX = snappedX;
      }
    }

    int viewRange = viewSize + scrollX;
    int sum = 0;
    for (int index = 0; index < titleColumnWidths.length; index++) {
      int columnWidth = titleColumnWidths[index];
      int currentSum = sum + columnWidth;
      // A column counts if the left edge cuts it, it lies fully inside, or the right edge cuts it.
      // With columns 100 wide, scrollX 150 and view width 200, the result is column 1 (cut on the
      // left), column 2 (inside) and column 3 (cut on the right).
      boolean isVisibleTitle =
          isScrollXInTitle(scrollX, sum, currentSum)
              || isTitleFullyVisible(scrollX, viewRange, sum, currentSum)
              || isRightEdgeInTitle(viewRange, sum, currentSum);
      if (isVisibleTitle) {
        titleRangeList.add(index);
      }
      sum += columnWidth;
    }
    return titleRangeList;
  }

  /**
   * Records currentState and reports whether it differs from the previous value, so each call both
   * compares and stores.
   */
  public boolean isTitleRangeChanged(int currentState) {
    boolean result = titleRangeState != currentState;
    titleRangeState = currentState;
    return result;
  }

  private boolean isTitleFullyVisible(
      int scrollX, int viewRange, int currentTitleStart, int currentTitleEnd) {
    //当前标题完整出现在View中
    return currentTitleStart >= scrollX && currentTitleEnd <= viewRange;
  }

  private boolean isRightEdgeInTitle(int viewRange, int currentTitleStart, int currentTitleEnd) {
    //View右边缘位于当前标题中间
    return currentTitleStart < viewRange && currentTitleEnd > viewRange;
  }

  private boolean isScrollXInTitle(int scrollX, int currentTitleStart, int currentTitleEnd) {
    //当前滚动位置出现在标题中间
    return currentTitleStart < scrollX && scrollX < currentTitleEnd;
  }

  /**
   * 计算使需要显示完整的列完整显示时的滚动位置
   *
   * @param scrollX 当前滚动距离
   * @return 调整后的滚动位置，无需调整时返回-1
   */
  private int snapToShowCompleteTitle(int scrollX) {
    if (titleColumnWidths == null || titleColumnWidths.length == 0) {
      return notFound;
    }

    int viewSize = getWidth();
    int viewRange = viewSize + scrollX;
    int length = showCompleteTitleIndexes.size();

    // Columns are tried in insertion order, and the first one cut by either edge decides the
    // result. Indexes outside the width array are skipped.
    for (int index = 0; index < length; index++) {
      int currentTitleIndex = showCompleteTitleIndexes.get(index);
      if (currentTitleIndex < 0 || currentTitleIndex > titleColumnWidths.length - 1) {
        continue;
      }

      int currentTitleWidth = titleColumnWidths[currentTitleIndex];
      int currentStartPosition = 0;
      int currentEndPosition = 0;
      // Sums the widths up to and including the target column, leaving that column's start and end
      // offsets.
      for (int i = 0; i <= currentTitleIndex; i++) {
        currentStartPosition = currentEndPosition;
        currentEndPosition = currentEndPosition + titleColumnWidths[i];
      }

      if (currentStartPosition < scrollX && currentEndPosition > scrollX) {
        return computeSnapOffsetLeft(currentEndPosition, currentTitleWidth, scrollX);
      }
      if (currentStartPosition < viewRange && currentEndPosition > viewRange) {
        return computeSnapOffsetRight(
            currentEndPosition, viewSize, currentTitleWidth, viewRange);
      }
    }

    return notFound;
  }

  /**
   * 计算多个一起显示的列一起显示时的位置
   *
   * @param scrollX 当前滚动位置
   * @return 调整后的滚动位置
   */
  private int snapToShowCompleteTogether(int scrollX) {
    if (titleColumnWidths == null || titleColumnWidths.length == 0) {
      return notFound;
    }

    int length = showCompleteTogetherIndexes.size();

    int startIndex = notFound;
    int totalWidth = 0;
    // startIndex is the first valid entry and totalWidth is the sum of all valid entries, so the
    // group is treated as contiguous from startIndex.
    for (int index = 0; index < length; index++) {
      int currentIndex = showCompleteTogetherIndexes.get(index);

      if (currentIndex < 0 || currentIndex > titleColumnWidths.length - 1) {
        continue;
      }
      if (startIndex == notFound) {
        startIndex = currentIndex;
      }
      totalWidth += titleColumnWidths[currentIndex];
    }
    if (startIndex == notFound) {
      return notFound;
    }
    // 获取到起始位置
    int startPosition = 0;
    int endPosition;
    // Sums the widths of the columns before the start column.
    for (int index = 0; index < startIndex; index++) {
      startPosition += titleColumnWidths[index];
    }
    endPosition = startPosition + totalWidth;

    // Only a cut at the left edge is corrected here; every other position returns notFound.
    if (startPosition < scrollX && endPosition > scrollX) {
      // 左边切割，向左回弹
      return computeSnapOffsetLeft(endPosition, totalWidth, scrollX);
    }

    return notFound;
  }

  /**
   * If more than half the column's width lies past scrollX, it snaps back to the column start;
   * otherwise it snaps forward to the column end. For a column ending at 300 with width 100,
   * scrollX 220 leaves 80 visible and returns 200, while scrollX 270 leaves 30 and returns 300.
   */
  private int computeSnapOffsetLeft(int currentEndPosition, int currentTitleWidth, int scrollX) {
    // 标题被左边缘切割
    if (currentEndPosition - scrollX > currentTitleWidth / 2) {
      // 大半可见，回弹到标题起点
      return currentEndPosition - currentTitleWidth;
    } else {
      // 大半被遮住，滚动到标题终点
      return currentEndPosition;
    }
  }

  /**
   * 滚动过程中调整，确保当前的item是完全显示的
   *
   * @param scrollX 滚动的距离
   * @return 调整后的滚动距离
   */
  private int snapToCompleteTitleWhenScroll(int scrollX) {
    if (titleColumnWidths == null || titleColumnWidths.length == 0) {
      return notFound;
    }
    if (scrollX == 0)
      return 0;
    // With scrollRestrainFromStart, the view width counts as 0, so viewRange equals scrollX and
    // the left edge is snapped. Otherwise the right edge is snapped.
    int viewSize = scrollRestrainFromStart ? 0 : getWidth();
    int viewRange = viewSize + scrollX;
    int sum = 0;
    int length = titleColumnWidths.length;
    int scrollXIfNecessary = 0;
    for (int index = 0; index < length; index++) {
      int columnWidth = titleColumnWidths[index];
      sum += columnWidth;
      if (sum < viewRange) {
        continue;
      }
      scrollXIfNecessary =
          scrollRestrainFromStart
              ? computeSnapOffsetLeft(sum, columnWidth, viewRange)
              : computeSnapOffsetRight(sum, viewSize, columnWidth, viewRange);
      break;
    }
    return scrollXIfNecessary >= 0 ? scrollXIfNecessary : 0;
  }

  /**
   * Take a column ending at 500 with width 100 in a 300-wide view. viewRange 420 hides 80, which
   * is more than half, so it returns 100 and the right edge meets the column start at 400.
   * viewRange 470 hides only 30, so it returns 200 and the right edge aligns with 500.
   */
  private int computeSnapOffsetRight(
      int currentEndPosition, int viewSize, int currentTitleWidth, int viewRange) {
    // 标题被右边缘切割
    if (currentEndPosition - viewRange > currentTitleWidth / 2) {
      // 大半被遮住，View右边缘对齐标题起点
      return currentEndPosition - currentTitleWidth - viewSize;
    } else {
      // 大半可见，View右边缘对齐标题终点
      return currentEndPosition - viewSize;
    }
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);

    // Without a listener nothing is tracked, not even ScrollHandler marking.
    if (scrollListener == null || lastScrollX == l) {
      return;
    }
    lastScrollX = l;

    if (isListeningScroll) {
      getScrollHandler().markScrolling();
    }
    // Passes the change since the previous position and the new absolute x.
    scrollListener.onScrolled(l - oldl, l);
  }

  @Override
  @SuppressLint("ClickableViewAccessibility")
  public boolean onTouchEvent(MotionEvent ev) {

    switch (ev.getAction()) {
      case MotionEvent.ACTION_UP:
        getScrollHandler().setUserTouching(false);
        break;
      case MotionEvent.ACTION_DOWN:
        // A touch stops a running fling animation so the finger takes over.
        if (flingAnimator != null) {
          flingAnimator.cancel();
        }
        getScrollHandler().setUserTouching(true);
        break;
      case MotionEvent.ACTION_MOVE:
        getScrollHandler().setUserTouching(true);
        break;
      default:
        break;
    }

    return super.onTouchEvent(ev);
  }

  /**
   * 使用动画设置滚动位置
   *
   * @param duration 动画时长
   * @param startX 开始X坐标
   * @param endX 结束X坐标
   * @param listener 滚动开始和结束的回调
   * @param interpolator 插值器
   */
  public void scrollTo(
      int duration,
      int startX,
      int endX,
      OnTableScrollListener listener,
      TimeInterpolator interpolator) {
    // This overload differs from View.scrollTo(x, y), which the update listener calls on each
    // frame. Equal positions or a negative duration return at once, and then the listener gets
    // neither callback.
    if (startX == endX) {
      return;
    }

    if (duration < 0) {
      return;
    }

    // Cleared so these frames are not seen as user scrolling. onAnimationEnd restores it, and
    // ValueAnimator also calls onAnimationEnd after a cancel.
    isListeningScroll = false;
    ValueAnimator valueAnimator = ValueAnimator.ofInt(startX, endX);
    valueAnimator.setDuration(duration);
    valueAnimator.addUpdateListener(this::onScrollToAnimationUpdate);
    valueAnimator.addListener(
        new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            isListeningScroll = true;
            if (listener != null) {
              listener.onScrollEnd();
            }
          }

          @Override
          public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            if (listener != null) {
              listener.onScrollStart();
            }
          }
        });
    if (interpolator != null) {
      valueAnimator.setInterpolator(interpolator);
    }
    valueAnimator.start();
  }

  public void scrollToColumnPosition(int index, int duration, OnTableScrollListener listener) {
    // Column 0 and indexes past the last column are ignored.
    if (index <= 0) {
      return;
    }
    if (titleColumnWidths == null || titleColumnWidths.length == 0) {
      return;
    }
    if (index > titleColumnWidths.length - 1) {
      return;
    }

    // targetX is where column index starts. Subtracting the view width puts the right view edge
    // there, so the columns before index end flush with it. With columns 100 wide, index 4 and
    // view width 250, the target is 400 - 250 = 150.
    int targetX = 0;
    for (int i = 0; i < index; i++) {
      targetX += titleColumnWidths[i];
    }

    int targetOffset = targetX - getWidth();
    // If those columns already fit in the view, there is nothing to scroll.
    if (targetOffset <= 0) {
      return;
    }

    scrollTo(duration, getScrollX(), targetOffset, listener, new AccelerateInterpolator());
  }

  public void scrollToEndAndToStart(int scrollDuration, int scrollBackDuration) {
    // Scrolls to the end, then the end callback scrolls back to 0, starting from the position read
    // when the first animation ends. The parameter scrollDuration hides the class constant.
    int scrollRange = getScrollRange();
    scrollTo(
        scrollDuration,
        getScrollX(),
        scrollRange,
        new OnTableScrollListenerImpl() {
          @Override
          public void onScrollEnd() {
            HXTableTitleScrollView.this.scrollTo(
                scrollBackDuration, getScrollX(), 0, null, new AccelerateInterpolator());
          }
        },
        new AccelerateInterpolator());
  }

  public void setOnScrollChangeListener(OnTableScrollListener listener) {
    scrollListener = listener;
  }

  public void setScrollRestrainFromStart(boolean scrollRestrainFromStart) {
    this.scrollRestrainFromStart = scrollRestrainFromStart;
  }

  public void setShowCompleteTitleWhenScroll(boolean showCompleteTitleWhenScroll) {
    this.showCompleteTitleWhenScroll = showCompleteTitleWhenScroll;
  }

  public void setTitleColumnWidth(int[] titleColumnWidth) {
    this.titleColumnWidths = titleColumnWidth;
  }

  /**
   * Fling frames go through View.scrollTo while isListeningScroll stays true, so the ScrollHandler
   * treats them as scrolling.
   */
  private void onFlingAnimationUpdate(ValueAnimator animation) {
    int value = (int) animation.getAnimatedValue();
    scrollTo(value, 0);
  }

  private void onScrollToAnimationUpdate(ValueAnimator animation) {
    int value = (int) animation.getAnimatedValue();
    scrollTo(value, 0);
  }

  /**
   * 滚动到最近的完整标题
   */
  private void snapToNearestTitle() {
    int currentPosition = getScrollX();
    // 贴紧一种样式去显示
    if (showCompleteTitleWhenScroll) {
      int scrollXIfNecessary = snapToCompleteTitleWhenScroll(currentPosition);
      if (scrollXIfNecessary != -1)
        scrollTo(200, currentPosition, scrollXIfNecessary, null, new DecelerateInterpolator());
    } else if (showCompleteTitleIndexes != null && showCompleteTitleIndexes.size() > 0) {
      int scrollXIfNecessary = snapToShowCompleteTitle(currentPosition);
      if (scrollXIfNecessary != -1)
        scrollTo(200, currentPosition, scrollXIfNecessary, null, new DecelerateInterpolator());
    } else if (showCompleteTogetherIndexes != null && showCompleteTogetherIndexes.size() > 0) {
      int scrollXIfNecessary = snapToShowCompleteTogether(currentPosition);
      if (scrollXIfNecessary != -1)
        scrollTo(200, currentPosition, scrollXIfNecessary, null, new DecelerateInterpolator());
    }
  }

  private ScrollHandler getScrollHandler() {
    // Created on first use. Its end callback snaps and then notifies, but only when a scroll
    // listener is set.
    if (scrollHandler == null) {
      scrollHandler = new ScrollHandler();
      scrollHandler.setScrollListener(
          new OnTableScrollListenerImpl() {

            @Override
            public void onScrollStart() {
              if (scrollListener != null) {
                scrollListener.onScrollStart();
              }
            }

            @Override
            public void onScrollEnd() {
              if (scrollListener != null) {
                // The snap starts an animated scroll, and its frames do not mark the handler
                // because isListeningScroll is false during it.
                snapToNearestTitle();
                scrollListener.onScrollEnd();
              }
            }
          });
    }
    return scrollHandler;
  }
}
