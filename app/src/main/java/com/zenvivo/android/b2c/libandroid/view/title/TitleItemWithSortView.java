/*
 * Lays out one title cell as a horizontal row holding a TextView and an HXTableTriangleSortView.
 * By default the text fills the space beside the sort view and is right-aligned.
 * setFirstTitleAlignLeftAndOtherRight can switch a cell to left alignment for the first column.
 */
package com.zenvivo.android.b2c.libandroid.view.title;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvivo.android.b2c.libandroid.view.sort.HXTableTriangleSortView;

public class TitleItemWithSortView extends LinearLayout {

  private Context context;
  public TextView mTextView;
  public HXTableTriangleSortView mSorView;

  public TitleItemWithSortView(Context context) {
    this(context, null);
  }

  public TitleItemWithSortView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TitleItemWithSortView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initViews();
  }

  private void initViews() {
    setGravity(Gravity.CENTER_VERTICAL);
    setOrientation(HORIZONTAL);
    initTextView();
    // The sort view is added after the text, so it sits to the text's right.
    addSortView();
  }

  private void initTextView() {
    mTextView = new TextView(context);
    // Width 0 with weight 1 fills the space left beside the sort view.
    LinearLayout.LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
    layoutParams.weight = 1;
    mTextView.setLayoutParams(layoutParams);
    mTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    mTextView.setTextColor(Color.BLACK);
    addView(mTextView);
  }

  private void addSortView() {
    mSorView = new HXTableTriangleSortView(context);
    addView(mSorView);
  }

  /**
   * 设置第一个标题是否与其他的标题不同
   *
   * @param firstTitleAlignLeft 是否左对齐
   * @param titlePadding 左对齐时为左边padding，否则为右边padding
   * @param titleDividerWidth 标题文字的右边距
   */
  public void setFirstTitleAlignLeftAndOtherRight(
      boolean firstTitleAlignLeft, int titlePadding, int titleDividerWidth) {
    if (firstTitleAlignLeft) {
      // New wrap-width params with no weight replace the weighted ones, so the text takes only its
      // own width and stays at the left.
      LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
      mTextView.setLayoutParams(layoutParams);
      // setPaddingLeft and setPaddingRight set the other three paddings to 0.
      setPaddingLeft(titlePadding);
    } else {
      setPaddingRight(titlePadding);
    }
    // This runs after the params are replaced, so the margin lands on the params now in use.
    setTextViewRightMargin(titleDividerWidth);
  }

  public void setPaddingLeft(int paddingLeft) {
    setPadding(paddingLeft, 0, 0, 0);
  }

  public void setPaddingRight(int paddingRight) {
    setPadding(0, 0, paddingRight, 0);
  }

  public void setTextGravity(int textGravity) {
    mTextView.setGravity(textGravity);
  }

  public void setTextViewRightMargin(int rightMargin) {
    LinearLayout.LayoutParams layoutParams = (LayoutParams) mTextView.getLayoutParams();
    // Changes the current params in place without setting them again, so the margin applies when
    // the view is next laid out.
    layoutParams.rightMargin = rightMargin;
  }
}
