/*
 * Draws a cover image over the right edge of a curve chart, and keeps the cover's last box in the
 * inherited mLeft, mTop, mWidth and mHeight fields. Setters store the cover resource id, a
 * downloaded bitmap, title texts, the tech id and the orientation. drawCover uses these to choose
 * between an icon alone and an icon over a background that the inner handler supplies. The
 * handler's own drawCover reads those same outer fields and lays out the icon and text vertically
 * or horizontally. All drawing code shares one reusable Rect from obtainRect, so each returned
 * rect must be used before the next call.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.TechIdNameMap;
import com.evtanix.android.biz_quote.tech_api.ab.ICurveCoverHandler;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.jetbrains.annotations.NotNull;

/**
 * 曲线封面
 */
public class CurveCover extends CurveView {
    /**
     * Scales red, green and blue by the same factor in the dimming matrix; for example a channel
     * value of 200 becomes 140, while alpha stays as it is.
     */
    private static final float DIM_FACTOR = 0.7F;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created once in the constructor; getDefaultBackground asks it for the background bitmap, and
     * its drawCover reads this instance's texts, tech id and orientation.
     */
    private ICurveCoverHandler handler;

    /**
     * Built once and attached to any Paint that applyGrayFilter receives, so every dimmed draw
     * shares one filter object.
     */
    private ColorMatrixColorFilter grayFilter;
    //指标id
    private int techId;
    //动态下载的封面图片
    private Bitmap downloadedBitmap;
    //封面图片资源id
    private int coverResId;
    //封面主标题和副标题
    private String mainText, subText;
    //是否竖形封面
    private boolean coverVertical;
    //复用的Rect
    private Rect cachedRect;

    /**
     * techId and coverResId start at 0, so drawCover paints nothing until setCoverResId gets a
     * non-zero id; the cover defaults to vertical.
     */
    public CurveCover() {
        super();
        handler = createHandler();
        // Each colour row keeps only its own channel, multiplied by DIM_FACTOR, with no offset;
        // the last row copies alpha unchanged.
        grayFilter =
                new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                        DIM_FACTOR, 0, 0, 0, 0, //R
                        0, DIM_FACTOR, 0, 0, 0, //G
                        0, 0, DIM_FACTOR, 0, 0, //B
                        0, 0, 0, 1, 0
                        // 二维矩阵，控制R,G,B,A
                }));
        downloadedBitmap = null;
        coverVertical = true;
    }

    //根据主题设置变暗滤镜
    private void applyGrayFilter(Paint paint) {
        // Each method first offers its arguments to PatchProxy.proxy; when the result reports
        // isSupported, the method returns that result and skips its own body.
        if (PatchProxy.proxy(new Object[]{paint}, this, changeQuickRedirect, false, 8031, new Class[]{Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null paint is ignored; in the day theme the paint gets no filter, so icons keep their
        // full colours, and any other theme darkens them.
        if (paint != null && CommonThemeManager.getCurrentTheme() != CommonThemeManager.DAY_THEME) {
            paint.setColorFilter(grayFilter);
        }
    }

    /**
     * 缩放bitmap, 会自动回收原始bitmap
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // After this call the caller must not use the bitmap passed in, because it is recycled
        // once the scaled copy is a different object.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 8030, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Bitmap bitmapNew;
        bitmapNew = Bitmap.createScaledBitmap(bitmap, width, height, false);
        // Bitmap.createScaledBitmap can return the same instance when the size already matches;
        // the identity test stops the returned bitmap from being recycled.
        if (bitmap != bitmapNew) {
            bitmap.recycle();
        }
        return bitmapNew;
    }

    private ICurveCoverHandler createHandler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8033, new Class[0], ICurveCoverHandler.class);
        if (result.isSupported) {
            return (ICurveCoverHandler) result.result;
        }
        // The handler is an inner, non-static class, so it holds this CurveCover and can read and
        // set its fields.
        return new MultipleTechCurveCoverHandlerImpl();
    }

    private void drawSingleIcon(int left, int top, int width, int height, Bitmap icon, int maxWidth, int minWidth, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{new Integer(left), new Integer(top), new Integer(width), new Integer(height), icon, new Integer(maxWidth), new Integer(minWidth), canvas}, this, changeQuickRedirect, false, 8029, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Bitmap.class, Integer.TYPE, Integer.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // The icon box is height-1 wide and height-2 tall, placed at the right edge with 1 px
        // spare; e.g. left 0, top 10, width 300, height 40 gives mWidth 39, mHeight 38, mLeft 260,
        // mTop 11.
        mWidth = height - 1;
        mHeight = height - 2;
        mLeft = left + width - mWidth - 1;
        mTop = top + 1;
        // Translating lets the destination rect start at the origin; restore removes the
        // translation so later chart drawing is not shifted.
        canvas.save();
        canvas.translate(mLeft, mTop);
        Rect dst = obtainRect(0, 0, mWidth, mHeight);
        // A fresh Paint each call keeps the dim filter from carrying over to other draws.
        Paint paint = new Paint();
        applyGrayFilter(paint);
        canvas.drawBitmap(icon, null, dst, paint);
        canvas.restore();
    }

    private void drawIconWithBackground(int left, int top, int width, int height, Bitmap icon, Bitmap bg, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{new Integer(left), new Integer(top), new Integer(width), new Integer(height), icon, bg, canvas}, this, changeQuickRedirect, false, 8027, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Bitmap.class, Bitmap.class, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // The box is a square with side height, 1 px from the right edge; e.g. left 0, width 300,
        // height 40 gives mLeft 259 and a 40 by 40 box.
        mHeight = height;
        mWidth = height;
        mLeft = left + width - height - 1;
        mTop = top + 1;
        canvas.save();
        canvas.translate(mLeft, mTop);
        Rect dst = obtainRect(0, 0, mWidth, mHeight);
        Paint paint = new Paint();
        // The background is drawn before the filter is set, so only the icon drawn after it is
        // dimmed.
        canvas.drawBitmap(bg, null, dst, paint);
        // obtainRect hands back the same shared Rect, reset to the same bounds, so icon and
        // background cover the same area.
        dst = obtainRect(0, 0, mWidth, mHeight);
        applyGrayFilter(paint);
        canvas.drawBitmap(icon, null, dst, paint);
        canvas.restore();
    }

    private Bitmap getDefaultBackground() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8026, new Class[0], Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // Callers still test the result for null and recycled before drawing with it.
        return handler.createCoverBitmap();
    }

    /**
     * 复用Rect，避免重复创建
     */
    private Rect obtainRect(int left, int top, int right, int bottom) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 8032, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Rect.class);
        if (result.isSupported) {
            return (Rect) result.result;
        }
        // The Rect is created on first use and then overwritten by every later call.
        if (this.cachedRect == null) {
            this.cachedRect = new Rect();
        }
        cachedRect.set(left, top, right, bottom);
        return cachedRect;
    }

    //竖着放，还是横着放
    public void setCoverVertical(boolean vertical) {
        this.coverVertical = vertical;
    }

    /**
     * Kept by reference; drawCover uses it instead of the resource image while it is non-null and
     * not recycled, but only when coverResId is non-zero.
     */
    public void setDownloadedBitmap(Bitmap bitmap) {
        this.downloadedBitmap = bitmap;
    }

    public void setMainText(String mainText) {
        this.mainText = mainText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public void setTechId(int techId) {
        this.techId = techId;
    }

    /**
     * The cover is painted only through drawCover; this override draws nothing.
     */
    @Override
    public void draw(int top, int left, Canvas canvas) {

    }

    @Override
    public boolean shouldInterceptTouchEvent() {
        return true;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    /**
     * 画封面
     *
     * @param left        封面区域左边界
     * @param top         封面区域上边界
     * @param graphWidth  图表宽度
     * @param graphHeight 图表高度
     */
    public void drawCover(int left, int top, int graphWidth, int graphHeight, int maxWidth, int minWidth, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{new Integer(left), new Integer(top), new Integer(graphWidth), new Integer(graphHeight), new Integer(maxWidth), new Integer(minWidth), canvas}, this, changeQuickRedirect, false, 8025, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // A zero resource id means no cover, so nothing is drawn and the stored geometry is left
        // as it was.
        if (coverResId != 0) {
            // A missing or recycled downloaded bitmap falls back to the resource image loaded
            // through the shared bitmap cache.
            if (downloadedBitmap == null || downloadedBitmap.isRecycled()) {
                //使用资源id绘制
                Bitmap icon = BitmapCacheManager.getInstance().getResourceBitmap(HexinApplication.getApplication(), coverResId);
                if (icon != null && !icon.isRecycled()) {
                    // Images listed in isPlaceholderRes are drawn alone; any other resource image
                    // is drawn over the default background, and only if that background is usable.
                    if (isPlaceholderRes(coverResId)) {
                        drawSingleIcon(left, top, graphWidth, graphHeight, icon, maxWidth, minWidth, canvas);
                    } else {
                        Bitmap bg = getDefaultBackground();
                        if (bg != null && !bg.isRecycled()) {
                            drawIconWithBackground(left, top, graphWidth, graphHeight, icon, bg, canvas);
                        }
                    }
                }
            } else {
                //动态下载的图片叠加背景绘制
                Bitmap bg = getDefaultBackground();
                if (bg != null && !bg.isRecycled()) {
                    drawIconWithBackground(left, top, graphWidth, graphHeight, downloadedBitmap, bg, canvas);
                }
            }
        }
    }

    /**
     * 这几个资源id只绘制图标，不绘制背景
     *
     * @param coverResId 封面图片资源id
     * @return 是否只绘制图标
     */
    private boolean isPlaceholderRes(int coverResId) {
        // The zero test here never fires from drawCover, which only calls this with a non-zero id.
        return coverResId == 0 || coverResId == R.drawable.premium
                || coverResId == com.evtanix.ifind.android.R.drawable.curvecover_fsby
                || coverResId == com.evtanix.ifind.android.R.drawable.curvecovericon;
    }

    public void setCoverResId(int coverResId) {
        // Visibility is updated only when the id changes; passing the current id again leaves
        // mVisibleablity untouched.
        if (this.coverResId != coverResId) {
            this.coverResId = coverResId;
            if (coverResId == 0) {
                this.mVisibleablity = View.INVISIBLE;
            } else {
                this.mVisibleablity = View.VISIBLE;
            }
        }
    }

    public int getCoverResId() {
        return coverResId;
    }

    public Bitmap getDownloadedBitmap() {
        return downloadedBitmap;
    }

    /**
     * Ascent is negative, so descent minus ascent is the full line height, rounded up; e.g. ascent
     * -11.2 and descent 2.9 give 14.1, returned as 15.
     */
    public float measureTextHeight(Paint paint) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint}, this, changeQuickRedirect, false, 8028, new Class[]{Paint.class}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (float) Math.ceil(fm.descent - fm.ascent);
    }

    public int getCoverTop() {
        // Canvas-space top of the last drawn cover box, before its translation was undone.
        return mTop;
    }

    public int getCoverLeft() {
        return mLeft;
    }

    /**
     * Reads mainText, subText, techId and coverVertical from the outer cover, and writes its box
     * back through CurveCover.this.
     */
    public class MultipleTechCurveCoverHandlerImpl implements ICurveCoverHandler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Both paints are kept across calls; their size and colour are set again on each draw.
         */
        TextPaint textPaint;
        Paint paint;

        private MultipleTechCurveCoverHandlerImpl() {
            textPaint = new TextPaint();
            paint = new Paint();
        }

        @NotNull @Override
        public Bitmap createCoverBitmap() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8034, new Class[0], Bitmap.class);
            if (result.isSupported) {
                return (Bitmap) result.result;
            }
            // ThemeManager maps the base drawable id to the id that is actually loaded, and that
            // id is fetched through the shared bitmap cache.
            int tech_cover_bg = ThemeManager.getThemeResourceColor(ApplicationUtil.getApplication(), com.evtanix.ifind.android.R.drawable.tech_cover_bg);
            return BitmapCacheManager.getInstance().getResourceBitmap(ApplicationUtil.getApplication(), tech_cover_bg);
        }

        private String getTechName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8036, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Supplies the title when mainText is null or empty, looked up by the current techId.
            return TechIdNameMap.INSTANCE.getTechName(techId);
        }

        @Override
        public void drawCover(int startX, int endY, int width, int height, @NotNull Bitmap icon, @NotNull Bitmap bg, @NotNull Canvas canvas) {
            if (PatchProxy.proxy(new Object[]{new Integer(startX), new Integer(endY), new Integer(width), new Integer(height), icon, bg, canvas}, this, changeQuickRedirect, false, 8035, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Bitmap.class, Bitmap.class, Canvas.class}, Void.TYPE).isSupported) {
                return;
            }
            Application application = ApplicationUtil.getApplication();

            Resources resources = application.getResources();
            int mIconSize = resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_64);
            int mArrowSize = resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_24);
            // mainText wins when it has content; otherwise the title comes from the tech id.
            String text = mainText != null && !mainText.isEmpty() ? mainText : getTechName();
            int verticalOffset;
            // With no subtitle the icon and the single title line are moved down by dp_9 so the
            // lone line sits lower in the box.
            if (subText != null && !subText.isEmpty()) {
                verticalOffset = 0;
            } else {
                verticalOffset = resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_9);
            }
            if (coverVertical) {
                //竖着放封面
                CurveCover.this.mHeight = height;
                // The vertical cover is dp_96 wide and as tall as the chart, sitting 1 px in from
                // the right edge.
                CurveCover.this.mWidth = resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_96);
                CurveCover.this.mLeft = startX + width - CurveCover.this.mWidth - 1;
                CurveCover.this.mTop = endY + 1;
                canvas.save();
                canvas.translate(CurveCover.this.mLeft, CurveCover.this.mTop);
                Rect dst = CurveCover.this.obtainRect(0, 0, CurveCover.this.mWidth, CurveCover.this.mHeight);
                canvas.drawBitmap(bg, null, dst, paint);
                // The icon is a dp_24 square centred across the box, and dp_64 sets the height of
                // the icon-and-text block; e.g. height 200 with dp_64 at 64 px and no offset gives
                // centerY 68.
                int centerX = CurveCover.this.mWidth / 2 - mArrowSize / 2;
                int centerY = (height - mIconSize) / 2 + verticalOffset;
                Rect iconRect = CurveCover.this.obtainRect(centerX, centerY, CurveCover.this.mWidth / 2 + mArrowSize / 2, centerY + mArrowSize);
                canvas.drawBitmap(icon, null, iconRect, paint);
                // 文字基线参照图标底部，不含垂直偏移
                int textBaseY = (height - mIconSize) / 2 + mArrowSize;

                // The title uses the outer mPaint, so the size and colour set here stay on mPaint
                // after this draw.
                CurveCover.this.mPaint.setTextSize(resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_12));
                CurveCover.this.mPaint.setColor(CommonThemeManager.getColor(application, com.evtanix.ifind.android.R.color.black_d6000000_d6ffffff));
                float textWidth = CurveCover.this.mPaint.measureText(text);
                if (subText != null && !subText.isEmpty()) {
                    canvas.drawText(text, CurveCover.this.mWidth / 2 - textWidth / 2, textBaseY + resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_16), CurveCover.this.mPaint);
                    CurveCover.this.mPaint.setTextSize(resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_10));
                    CurveCover.this.mPaint.setColor(ThemeManager.getThemeColor(application, com.evtanix.ifind.android.R.color.wencai_card_99000000));
                    int descrPadding = resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_4);
                    // The subtitle width limit is the box width minus dp_4 on each side.
                    int maxWidth = CurveCover.this.mWidth - descrPadding * 2;
                    textPaint.setTextSize(resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_10));
                    textPaint.setColor(ThemeManager.getThemeColor(application, com.evtanix.ifind.android.R.color.wencai_card_99000000));
                    // Text longer than the limit is cut at the end with an ellipsis, so it always
                    // fits inside the box.
                    CharSequence descr = TextUtils.ellipsize(subText, textPaint, maxWidth, TextUtils.TruncateAt.END);
                    String text2 = descr.toString();
                    float textWidth2 = textPaint.measureText(text2);
                    float x = CurveCover.this.mWidth / 2 - textWidth2 / 2;

                    // The subtitle baseline sits dp_32 below textBaseY, shifted left by dp_4 to
                    // leave room for the arrow.
                    canvas.drawText(text2, x - resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_4), textBaseY + resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_32), textPaint);
                    // The arrow spans dp_4 either side of the subtitle's centred right end, and
                    // from dp_25 to dp_33 below textBaseY, around the subtitle baseline.
                    Rect infoRect = CurveCover.this.obtainRect((int) (CurveCover.this.mWidth / 2 + textWidth2 / 2 - descrPadding), resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_25) + textBaseY, (int) (CurveCover.this.mWidth / 2 + textWidth2 / 2 + descrPadding), textBaseY + resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_33));
                    // The arrow drawable id is resolved for the current theme through
                    // CommonThemeManager, and the bitmap is decoded on each draw.
                    Bitmap arrowBmp = BitmapFactory.decodeResource(resources, CommonThemeManager.getDrawableRes(application, com.evtanix.ifind.android.R.drawable.cover_sub_arrow));
                    canvas.drawBitmap(arrowBmp, null, infoRect, paint);
                } else {
                    // With no subtitle, the title baseline adds the same verticalOffset that moved
                    // the icon down.
                    canvas.drawText(text, CurveCover.this.mWidth / 2 - textWidth / 2, textBaseY + verticalOffset + resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_16), CurveCover.this.mPaint);
                }
                canvas.restore();
            } else {

                //横着放封面
                CurveCover.this.mHeight = height;
                // The horizontal cover is dp_108 wide, full chart height, with the icon on the
                // left and text to its right.
                CurveCover.this.mWidth = resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_108);
                CurveCover.this.mLeft = startX + width - CurveCover.this.mWidth - 1;
                CurveCover.this.mTop = endY + 1;

                canvas.save();
                canvas.translate(CurveCover.this.mLeft, CurveCover.this.mTop);
                Rect dst = CurveCover.this.obtainRect(0, 0, CurveCover.this.mWidth, CurveCover.this.mHeight);
                canvas.drawBitmap(bg, null, dst, paint);
                // iconWidth only shifts the title's vertical position; the icon itself is drawn
                // dp_24 square.
                int iconWidth = resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_30);
                int leftPadding = resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_4);
                // The icon is centred vertically; e.g. height 40 with dp_24 at 24 px gives
                // topOffset 8 and bottom 32.
                int topOffset = CurveCover.this.mHeight / 2 - mArrowSize / 2;
                Rect iconRect = CurveCover.this.obtainRect(leftPadding, topOffset, resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_4) + mArrowSize, CurveCover.this.mHeight / 2 + mArrowSize / 2);
                canvas.drawBitmap(icon, null, iconRect, paint);

                textPaint.setTextSize(resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_12));
                textPaint.setColor(ThemeManager.getThemeColor(application, com.evtanix.ifind.android.R.color.black_d6000000_d6ffffff));

                // Text starts dp_8 right of the icon width, and both lines are ellipsized to the
                // rest of the box width.
                int textLeft = mArrowSize + resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_8);
                int textMaxWidth = CurveCover.this.mWidth - textLeft;
                CharSequence title = TextUtils.ellipsize(text, textPaint, textMaxWidth, TextUtils.TruncateAt.END);

                if (subText != null && !subText.isEmpty()) {
                    int titleMarginTop = resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_12);
                    // The title baseline sits half of dp_30 above the centre, then moves down by
                    // dp_12.
                    int titleTop = height / 2 - iconWidth / 2 + titleMarginTop;
                    canvas.drawText(title.toString(), textLeft, titleTop, textPaint);
                    textPaint.setTextSize(resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_10));
                    int color = CommonThemeManager.getColor(application, com.evtanix.ifind.android.R.color.wencai_card_99000000);
                    textPaint.setColor(color);
                    CharSequence descr = TextUtils.ellipsize(subText, textPaint, textMaxWidth, TextUtils.TruncateAt.END);
                    float lengthDescr = textPaint.measureText(descr.toString());


                    int subTop = resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_16);
                    // The subtitle baseline is dp_16 below the title baseline.
                    int descrTop = titleTop + subTop;
                    canvas.drawText(descr.toString(), textLeft, descrTop, textPaint);
                    int pendingLeft = (int) (textLeft + lengthDescr);
                    int pendingTop = resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_8);
                    int pendingRight = resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_18);
                    int pendingBottom = resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_16);
                    // The arrow starts where the subtitle ends; its right edge is dp_18 plus dp_24
                    // plus the subtitle width, measured from the box's left edge, and it spans
                    // dp_8 to dp_16 below titleTop.
                    Rect infoRect = CurveCover.this.obtainRect(pendingLeft, titleTop + pendingTop, (int) (pendingRight + mArrowSize + lengthDescr), titleTop + pendingBottom);
                    Bitmap arrowBmp = BitmapFactory.decodeResource(resources, CommonThemeManager.getDrawableRes(application, com.evtanix.ifind.android.R.drawable.cover_sub_arrow));
                    canvas.drawBitmap(arrowBmp, null, infoRect, paint);
                } else {
                    int titleMarginTop = resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_4);
                    // Without a subtitle, the single title baseline sits dp_4 below the vertical
                    // centre.
                    canvas.drawText(title.toString(), textLeft, height / 2 + titleMarginTop, textPaint);
                }
                canvas.restore();
            }
        }
    }
}
