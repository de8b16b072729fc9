package com.zenvivo.android.b2c.libandroid.util;

import android.content.Context;

public final class TabUtil {
  private TabUtil() {
  }

  /**
   * 将指定的 dp 值转换成像素值
   *
   * @param dpValue dp 值
   * @param context 当前 context
   * @return 对应的像素值
   */
  public static int dpToPx(float dpValue, Context context) {
    final float scale = context.getResources().getDisplayMetrics().density;
    // Adding 0.5 rounds to nearest for non-negative values; negative values are not handled that
    // way.
    return (int) (dpValue * scale + 0.5f);
  }

  /**
   * 将指定的 sp 值转换成像素值
   *
   * @param spValue sp 值
   * @param context 当前 context
   * @return 对应的像素值
   */
  public static int spToPx(float spValue, Context context) {
    // scaledDensity includes the user's font scale.
    final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
    return (int) (spValue * fontScale + 0.5f);
  }

  /**
   * 判断指定 int 索引是否有效
   *
   * @param index 需要校验的索引
   * @param array 基准参考数组
   * @return 声明检验结果为有效或者无效
   */
  public static boolean isValidIntIndex(int index, int[] array) {
    // A null array always counts as invalid. The valid range is 0 to length-1.
    if (array == null) {
      return false;
    }
    return index >= 0 && index < array.length;
  }

  /**
   * 判断指定 Object 索引是否有效
   *
   * @param index 需要校验的索引
   * @param array 基准参考数组
   * @return 声明检验结果为有效或者无效
   */
  public static boolean isValidObjectIndex(int index, Object[] array) {
    if (array == null) {
      return false;
    }
    return index >= 0 && index < array.length;
  }
}
