/*
 * Shows a market-data pop-up panel with a centred title, a divider, rows of label/value pairs
 * looked up by id in dataMap, and a closing divider. itemIds chooses which entries appear: the
 * first three ids are skipped, the rest are laid out two per row, and an odd last id gets a row of
 * its own. onMeasure sizes the view from the screen width and the row count, onDraw lays out four
 * columns inside the margins, and update swaps the data map and asks for a redraw. Each method
 * first consults PatchProxy, and when that reports isSupported it returns early or hands back the
 * proxy's result instead of running its own body.
 */
package com.evtanix.ifind.market.detail.view.threetoone;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.collection.ArrayMap;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.view.RefitView;
import com.evtanix.ifind.tool.util.DpToPXUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 行情数据对话框
 */
public class TTOFpopUpView extends View {
  /**
   * Static hook passed to PatchProxy.proxy at the top of each method, together with that method's
   * own numeric id.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private final float maxPadding = 10.0f;
  private final float minPadding = 5.0f;
  private final String placeholderText = "0000.00"; // 占位文本
  private final String labelText = "成交额";
  private final String titleText = "行情数据";
  /** 数据项 */
  private ArrayMap<Integer, TTOFbean> dataMap;
  /** 文字 */
  private float textSize;
  /** 最小文字 */
  private float minTextSize;
  /** 标题字体大小 */
  private float titleSize;
  /** 列表数据字体颜色 */
  private int contentTextColor;
  /** 个体之间的 内容之间的 间隔 */
  private float spacing, contentGap;
  /** 矩形的相关信息 */
  private Rect bounds;
  private Paint paint;
  /** 边距 */
  private float margin;
  /** 要显示的数据项 id，前三项之后按两两一行排列 */
  private int[] itemIds;


  public TTOFpopUpView(Context context, ArrayMap<Integer, TTOFbean> values, float textSize,
      float minTextSize, int[] itemIds) {
    super(context);
    this.dataMap = values;
    this.textSize = textSize;
    this.minTextSize = minTextSize;
    this.itemIds = itemIds;
    initStyle();
  }

  private void initStyle() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78943, new Class[0], void.class)
        .isSupported) {
      return;
    }
    // getDimension returns pixels, so margin, contentGap and titleSize are already in pixels,
    // while spacing is converted from 5 dp.
    margin = getContext().getResources().getDimension(R.dimen.ttof_head_pop_margin);
    contentGap = getContext().getResources()
        .getDimension(R.dimen.ttof_head_pop_content_between);
    titleSize = getContext().getResources()
        .getDimension(R.dimen.ttof_head_pop_title_size);
    spacing = DpToPXUtil.dpToPx(getContext(), 5.0f);
    paint = new Paint();
    bounds = new Rect();
    // Text colour and background are read from SkinManager here, so they reflect the skin that is
    // active when the view is built.
    contentTextColor = SkinManager.getInstance().getColor(R.color.ttof_head_content_defalut_text_color);
    setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.ttof_pop_bg));
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 78944,
        new Class[]{int.class, int.class}, void.class).isSupported) {
      return;
    }
    // The size set by super is replaced by setMeasuredDimension below, so the incoming specs do
    // not limit the final size.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    // Width comes from getMeasureWidth, which depends only on the screen width and not on the
    // parent's spec.
    int measureWidth = getMeasureWidth();
    // The title height here is measured at textSize, while getMeasureHeight measures it at
    // titleSize.
    float titleHeight = RefitView.measureTextHeight(titleText, textSize);
    // The first three ids are never drawn as rows; the rest pair up two per row. With 8 ids,
    // contentSize is 5 and itemCount is 3, so the odd fifth id gets its own row here.
    int contentSize = itemIds.length - 3;
    int itemCount = (contentSize + 1) / 2;
    // 标题高度与内边距 + 内容高度与下边距 + 上下两条分割线的间隔
    int measureHeight = (int) ((int) (titleHeight + margin * 2 + margin)
        + ((int) (RefitView.measureTextHeight(titleText, textSize) * 1.5f * itemCount + spacing * (itemCount - 1) + margin)
        + contentGap * 2));

    // With 8 ids the height is title + 3·margin, plus 4.5 text heights + 2·spacing + margin for
    // the three rows, plus 2·contentGap, with each part truncated to int before it is summed.
    setMeasuredDimension(measureWidth, measureHeight);
  }

  /***
   * 进行popUpWindow 的宽度计算
   */
  public int getMeasureWidth() {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78946,
        new Class[0], int.class);
    if (patchResult.isSupported) {
      return (Integer) patchResult.result;
    }

    int metrics = DpToPXUtil.getScreenWidth(getContext());
    // Four fifths of the screen width; with 1080 this gives 864 px.
    int dynamicClearness = metrics * 4 / 5;

    return dynamicClearness;
  }

  /***
   * 进行高度计算
   */
  public int getMeasureHeight() {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78945,
        new Class[0], int.class);
    if (patchResult.isSupported) {
      return (Integer) patchResult.result;
    }
    // Returns 0 when no ids were given, as with the single-purpose constructors below.
    if (itemIds == null) {
      return 0;
    }
    float titleHeight = RefitView.measureTextHeight(titleText, titleSize);
    //标题  上内边距 下内边距
    int titleHeightWithPadding = (int) (titleHeight + 2 * margin + margin);
    // This rounds the row count down rather than up, so an odd leftover id adds no height: 8 ids
    // give itemCount 2 here but 3 in onMeasure; the two contentGap terms are also left out.
    int contentSize = itemIds.length - 3;
    int itemCount = contentSize / 2;
    float contentHeightOneItem = RefitView.measureTextHeight(titleText, textSize) * 1.5f; // 期望高度 * 1.5
    float contentHeightPerItems = contentHeightOneItem * (itemCount) + spacing * (itemCount - 1); // 内容总高度

    // The content height is truncated to int before the bottom margin is added.
    float contentHeightWithPadding = (int) contentHeightPerItems + margin;
    int result = (int) (titleHeightWithPadding + contentHeightWithPadding);

    return result;
  }

  @Override
  public void onDraw(Canvas canvas) {
    if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 78947,
        new Class[]{Canvas.class}, void.class).isSupported) {
      return;
    }
    super.onDraw(canvas);
    float maxWidth = getMeasuredWidth();
    int maheight = getMeasuredHeight();
    float titleYStart;
    float contentWidthTotal = (maxWidth - margin * 2.0f);
    // The inner width is split into four equal columns: left label, left value, right label, right
    // value; with 864 px and a 12 px margin each column is (864 − 24) / 4 = 210 px.
    float contentWidthPer = contentWidthTotal / 4.0f;
    // The row height used throughout the draw is 1.5 times the text height at textSize, and the
    // title line reuses it as its own height.
    float titleHeight = RefitView.measureTextHeight(titleText, textSize) * 1.5f;
    titleYStart = margin + margin + titleHeight;
    paint.setColor(Color.parseColor("#323232"));
    //居中
    paint.setTextAlign(Paint.Align.CENTER);
    // Centre alignment with x at maxWidth / 2 centres the title across the full width.
    RefitView.drawFittedText(titleText, titleSize, maxWidth, titleYStart, paint, maxWidth / 2f, canvas, minTextSize);
    paint.setColor(SkinManager.getInstance().getColor(R.color.ttof_pop_up_window_line_color));
    paint.setStrokeWidth(DpToPXUtil.dpToPx(this.getContext(), 1.0f));
    //第一条  画线  内容之间的 间隔
    canvas.drawLine(margin,
        margin + titleHeight + contentGap, maxWidth - margin,
        margin + titleHeight + contentGap, paint);

    //开始位置  标题估量 + 标题和内容间隔 + 内部值间隔 + 上边距
    float contentXStartY = titleHeight + spacing * 2 + contentGap + margin;
    float contentYPer = contentXStartY;
    float contentHeightPer = titleHeight; // 每项内容的 高度
    int contentSize = itemIds.length - 3;
    int itemCount = contentSize / 2;
    // canPlay equals 2·itemCount + 2. With 8 ids itemCount is 2 and canPlay is 6; the loop reads
    // indices 3–4 and then 5–6, leaving index 7 for the single row below.
    int canPlay = (itemCount - 1) * 2 + 4; //循环总共消耗的数量
    // The reset clears the title's centre alignment and its 1 dp stroke, so alignment and colour
    // are set again for each text, and the stroke again before the closing divider.
    paint.reset();
    if (itemIds.length >= canPlay) {
      for (int i = 0; i < itemCount; i++) {
        // Row i takes its left id from index 2i+3 and its right id from 2i+4; an id with no entry
        // in dataMap yields null.
        TTOFbean leftBean = dataMap.get(itemIds[i * 2 + 3]);
        TTOFbean rightBean = dataMap.get(itemIds[i * 2 + 4]);
        if (leftBean != null && rightBean != null) {
          //深灰色内容
          paint.setColor(contentTextColor);
          paint.setTextAlign(Paint.Align.LEFT);
          // The y passed is (spacing + contentYPer)·2 + row height, so each step of
          // contentHeightPer + spacing in contentYPer moves the drawn text down by twice that
          // amount.
          RefitView.drawFittedText(leftBean.getIdZh(), textSize, contentWidthPer - spacing, (spacing + contentYPer) * 2
              + contentHeightPer, paint, margin, canvas, minTextSize);

          // The right label starts two columns in plus 2·spacing, just past the right edge of the
          // left value at margin + 2 columns.
          RefitView.drawFittedText(rightBean.getIdZh(), textSize, contentWidthPer - spacing, (contentYPer + spacing) * 2
              + contentHeightPer, paint, margin + contentWidthPer * 2 + spacing * 2, canvas, minTextSize);

          //颜色值
          paint.setColor(leftBean.getColor());
          // Values use each bean's own colour and are right-aligned, each within one column minus
          // 2·spacing: the left value ends at margin + 2 columns and the right value at maxWidth −
          // margin.
          paint.setTextAlign(Paint.Align.RIGHT);
          RefitView.drawFittedText(
              leftBean.getValue(), textSize, contentWidthPer - spacing * 2, (spacing + contentYPer) * 2
                  + contentHeightPer,
              paint, margin + contentWidthPer * 2,
              canvas, minTextSize);

          paint.setColor(rightBean.getColor());
          RefitView.drawFittedText(rightBean.getValue(), textSize, contentWidthPer - spacing * 2,
              (spacing + contentYPer) * 2
                  + contentHeightPer,
              paint,
              maxWidth - margin,
              canvas, minTextSize);
          // Advances by one row height plus spacing, which positions the next row and the closing
          // divider.
          contentYPer = contentYPer + contentHeightPer + spacing;
        } else {
          // Returning here also skips the leftover single row and the closing divider, so one
          // missing entry leaves every later row undrawn.
          return;
        }
      }
      // Draws the leftover id when contentSize is odd, as with 8 ids where 5 > 2·2; only the last
      // id, at index length − 1, is read.
      if (contentSize > itemCount * 2 && dataMap.get(itemIds[itemIds.length - 1]) != null) {
        // Unlike the loop, a missing itemBean skips this row instead of ending the draw.
        TTOFbean itemBean = dataMap.get(itemIds[itemIds.length - 1]);
        //深灰色内容
        paint.setColor(contentTextColor);
        paint.setTextAlign(Paint.Align.LEFT);
        RefitView.drawFittedText(itemBean.getIdZh(), textSize, contentWidthPer - spacing,
            (spacing + contentYPer) * 2
            + contentHeightPer, paint, margin, canvas, minTextSize);
        //颜色值
        paint.setColor(itemBean.getColor());
        paint.setTextAlign(Paint.Align.RIGHT);
        // The single row's value gets one column minus one spacing and ends at margin + 2 columns
        // − spacing, one spacing left of where a paired row's left value ends.
        RefitView.drawFittedText(
            itemBean.getValue(), textSize, contentWidthPer - spacing, (contentYPer + spacing) * 2
            + contentHeightPer,
            paint, margin + contentWidthPer * 2 - spacing,
            canvas, minTextSize);
        contentYPer = contentYPer + contentHeightPer + spacing;
      }
    }

    // The closing divider sits contentGap below contentYPer, which has been advanced past every
    // row drawn.
    paint.setColor(SkinManager.getInstance().getColor(R.color.ttof_pop_up_window_line_color));
    paint.setStrokeWidth(DpToPXUtil.dpToPx(this.getContext(), 1.0f));
    canvas.drawLine(margin,
        contentYPer + contentGap, maxWidth - margin,
        contentYPer + contentGap, paint);
  }

  /***
   * 刷新视图
   */
  public void update(ArrayMap<Integer, TTOFbean> dataMap) {
    if (PatchProxy.proxy(new Object[]{dataMap}, this, changeQuickRedirect, false, 78948,
        new Class[]{ArrayMap.class}, void.class).isSupported) {
      return;
    }
    // invalidate only schedules onDraw with the new map; nothing re-measures, so the height still
    // follows itemIds rather than the map's contents.
    this.dataMap = dataMap;
    invalidate();
    // A null map keeps the previous content description; otherwise accessibility services read the
    // map's toString.
    if (null != this.dataMap) {
      setContentDescription(this.dataMap.toString());
    }
  }

  /**
   * These constructors only call View's constructors and skip initStyle, so dataMap, itemIds,
   * paint and the size fields keep their default values.
   */
  public TTOFpopUpView(Context context) {
    super(context);
  }

  public TTOFpopUpView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TTOFpopUpView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
