/*
 * Holds the sort mode shared by the sort indicator views and steps it through an ordered list of
 * modes. Each mode change except setEmpty and setNormal requests a relayout and a redraw, because
 * subclasses measure and draw differently per mode.
 */
package com.zenvivo.android.b2c.libandroid.view.sort;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.zenvivo.android.b2c.libandroid.enums.HXTableSortMode;

public class HXTableBaseSortView extends View {

  protected HXTableSortMode currentSortMode = HXTableSortMode.NORMAL;

  /**
   * This is the cycle order used by nextSort and reset, and its first entry is the mode reset
   * returns to. setSortModes can replace it.
   */
  protected HXTableSortMode[] sortModes =
      new HXTableSortMode[] {
    HXTableSortMode.NORMAL, HXTableSortMode.ASCEND, HXTableSortMode.DESCEND
  };

  /**
   * Indicator width in pixels. Each subclass constructor gives it a default, and each subclass
   * onMeasure uses it.
   */
  protected int sortWidth;

  public HXTableBaseSortView(Context context) {
    this(context, null);
  }

  public HXTableBaseSortView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HXTableBaseSortView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

    /**
     * 下一个排序
     *
     * @return 当前排序模式
     */
    public HXTableSortMode nextSort() {
        if (sortModes == null || sortModes.length == 0) {
            currentSortMode = HXTableSortMode.NORMAL;
            postInvalidate();
            return HXTableSortMode.NORMAL;
        }

        // This stays -1 unless the current mode is found in the list. Otherwise it holds the index
        // of the mode that follows it.
        int sortModeIndex = -1;
        for (int index = 0; index < sortModes.length; index++) {
            if (currentSortMode == sortModes[index]) {
                sortModeIndex = index + 1;
                break;
            }
        }

        // The current mode is not in the list, for example EMPTY. Restart at the first mode,
        // with a relayout.
        if (sortModeIndex == -1) {
            currentSortMode = sortModes[0];
        } else {
            // The modulo wraps past the end of the list: DESCEND at index 2 gives 3 % 3 = 0, so
            // the next mode is NORMAL.
            currentSortMode = sortModes[sortModeIndex % sortModes.length];
        }
        requestLayout();
        postInvalidate();
        return currentSortMode;
    }

    /**
     * 重置排序
     */
    public void reset() {
        if (sortModes == null || sortModes.length == 0) {
            return;
        }
        currentSortMode = sortModes[0];
        requestLayout();
        postInvalidate();
    }

  /** 重置为空的排序 */
  public void resetEmpty() {
    currentSortMode = HXTableSortMode.EMPTY;
    requestLayout();
    postInvalidate();
  }

  /** 重置为正常的排序 */
  public void resetNormal() {
    currentSortMode = HXTableSortMode.NORMAL;
    requestLayout();
    postInvalidate();
  }

    public void setCurrentSortMode(HXTableSortMode currentSortMode) {
        this.currentSortMode = currentSortMode;
        requestLayout();
        postInvalidate();
    }

  /**
   * This only assigns the mode. Unlike resetEmpty, it requests no layout or redraw.
   */
  public void setEmpty() {
    this.currentSortMode = HXTableSortMode.EMPTY;
  }

  public void setNormal() {
    this.currentSortMode = HXTableSortMode.NORMAL;
  }

  public void setSortModes(HXTableSortMode[] sortModes) {
    this.sortModes = sortModes;
  }

  public void setSortWidth(int sortWidth) {
    this.sortWidth = sortWidth;
  }
}
