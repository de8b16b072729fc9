/*
 * Draws a chart control button on a shared canvas and decides whether touches land on it. It draws
 * either as a cached resource bitmap or as a themed nine-patch background with centred text and an
 * optional red guide dot. draw() translates the canvas to mLeft/mTop and then picks
 * drawCachedBitmap or drawButton according to drawBackground. drawWithLayout instead first works
 * out mLeft, mTop, mWidth and mHeight from mParams, then places the bitmap through applyGravity.
 * Those position and size fields are also read by contain(), which dispatchEvent uses to swallow
 * touches on a disabled button.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.Utils;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 控制操作按钮.
 * 支持设置图片，显示文字等功能.
 */
public class CurveButton extends CurveView {
    /**
     * When non-null, each method below first asks PatchProxy whether a replacement exists for the
     * call, keyed by its arguments and a fixed integer id, and returns at once when one does.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /** 字体大小，默认19. */
    private static final float textSize = 19;

    /** 按钮对应的图片资源标识. */
    private int bitmapResId = -1;

    /** 按钮显示的文字. */
    private String displayText = "";

    /** 按钮是否可用. */
    private boolean enabled = true;

    /** 按钮的扩展像素，用于扩大按钮的点击区域，默认为0. */
    private int  padding;

    /** 是否绘制图片，否则绘制按钮背景和文字. */
    private boolean drawBackground = false;

    /**
     * Reused by getResetMatrix so no new Matrix is allocated on each frame; because it is shared,
     * a returned matrix is only valid until the next call.
     */
    private Matrix matrix;
    /**
     * 是否展示用户引导红点
     */
    private boolean showUserGuide;

    /**
     * The paint is set up once here; drawButton and drawWithLayout may shrink the text size while
     * drawing but put the saved size back afterwards.
     */
    public CurveButton() {
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setAntiAlias(true);
    }

    /**
     * 按照指定大小拉伸绘制图片.
     * @param c canvas
     * @param bm bitmap
     * @param textX 指定的绘制宽度，与高度均不为0时生效
     * @param textY 指定的绘制高度，与宽度均不为0时生效
     */
    private void drawScaledBitmap(Canvas c, Bitmap bm, int textX, int textY) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{c, bm, textX, textY}, this,
                changeQuickRedirect, false, 7893, new Class[]{Canvas.class, Bitmap.class, int.class, int.class}, void.class).isSupported) {
            return;

        }
        // 如果指定了宽度和高度，则按照此宽度绘制; 否则，按照容器的宽度绘制
        int scaleWidth = mWidth;
        int scaleHeight = mHeight;
        // Both sizes must be non-zero to override the container size; e.g. textX=100, textY=0
        // still draws at mWidth x mHeight.
        if (textX != 0 && textY != 0) {
            scaleWidth = textX;
            scaleHeight = textY;
        }
        // Filtering and dithering smooth the stretched bitmap; both flags stay set on the shared
        // paint for later drawing.
        mPaint.setFilterBitmap(true);
        mPaint.setDither(true);
        // On API 15 and above the whole bitmap is stretched into the computed rect; on older
        // versions the destination rect takes textX and textY directly instead of scaleWidth and
        // scaleHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            c.drawBitmap(bm, null, new RectF(0, 0, scaleWidth, scaleHeight), mPaint);
        } else {
            c.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()), new RectF(0, 0, textX, textY), mPaint);
        }
    }

    /**
     * Returns the single cached matrix reset to identity, creating it on first use.
     */
    private Matrix getResetMatrix() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7888, new Class[0], Matrix.class);
            if (proxyResult.isSupported) {
                return (Matrix) proxyResult.result;
            }
        }
        if (matrix == null) {
            matrix = new Matrix();
        }
        matrix.reset();
        return matrix;
    }


    /**
     * 绘制缓存中的按钮图片.
     * @param canvas Canvas
     */
    private void drawCachedBitmap(Canvas canvas) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{canvas}, this,
                changeQuickRedirect, false, 7885, new Class[]{Canvas.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this,
                    changeQuickRedirect, false, 7885, new Class[]{Canvas.class}, void.class);
            return;

        }
        // Nothing is drawn for a null canvas, a hidden button, or a missing or recycled cached
        // bitmap.
        if (canvas == null) {
            return;
        }
        if (mVisibleablity != View.VISIBLE) {
            return;
        }

        // bitmapResId stays -1 until setBitmapResId receives a non-negative id; the cache is asked
        // for whichever id is held.
        Bitmap tmp = BitmapCacheManager.getInstance().getResourceBitmap(Utils.getApp(), bitmapResId);

        if (tmp == null || tmp.isRecycled()) {
            return;
        }

        // Passing mWidth and mHeight makes the bitmap fill the button's whole area.
        drawScaledBitmap(canvas, tmp, mWidth, mHeight);
    }

    /**
     * Draws the themed nine-patch background, then the display text centred on it, then the red
     * guide dot if one was requested; drawing happens only when the themed bitmap is present and
     * not recycled.
     */
    private void drawButton(Canvas canvas) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{canvas}, this,
                    changeQuickRedirect, false, 7884, new Class[]{Canvas.class}, void.class);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        if (canvas == null) {
            return;
        }
        if (mVisibleablity != View.VISIBLE) {
            return;
        }

        Bitmap bm = ThemeManager.getCachedPageBitmap(HexinApplication.getApplication(),
                0, R.drawable.curve_button);
        if (bm != null && !bm.isRecycled()) {
            int textColor = ThemeManager.getThemeColor(HexinApplication.getApplication(), com.fennevex.R.color.curve_button_text_color);

            // Alpha 150 makes the background semi-transparent; alpha goes back to 255 before the
            // text is drawn.
            mPaint.setAlpha(150);
            // The left edge starts at 1, leaving a one-pixel gap on the button's left side.
            Rect rect = new Rect(1, 0, mWidth, mHeight);
            NinePatch np = new NinePatch(bm, bm.getNinePatchChunk(), null);
            np.draw(canvas, rect, mPaint);
            mPaint.setAlpha(255);
            // Saved because shrinkTextToFit may lower the paint's text size so displayText fits
            // mWidth; it is restored at the end so the next draw starts from the original size.
            float textOldSize = mPaint.getTextSize();
            CurveUtil.shrinkTextToFit(mPaint, displayText, mWidth);

            float textY = getFontHeight();
            float textLen = mPaint.measureText(displayText);
            // Centres the text after taking off both paddings; e.g. mWidth=120, text 60 wide,
            // paddings 10 and 10 gives x=20.
            float textXPos = (mWidth - textLen - mParams.paddingLeft - mParams.paddingRight) / 2;
            // The baseline sits a third of the font height below the vertical middle, which
            // roughly centres the glyphs; e.g. mHeight=40 and font height 18 gives y=26.
            float textYPos =  textY / 3 + (mHeight / 2);
            // setColor also sets the paint alpha from the colour's own alpha, and the colour stays
            // on mPaint after this draw.
            mPaint.setColor(textColor);
            canvas.drawText(displayText, textXPos, textYPos, mPaint);

            if (showUserGuide) {
                Bitmap redPoint = ThemeManager.getCachedPageBitmap(HexinApplication.getApplication(), 0, com.fennevex.R.drawable.analysis_redpoint);
                if (redPoint != null && !redPoint.isRecycled()) {
                    // The dot starts where the text ends and sits one font height above the
                    // baseline.
                    Matrix matrix = computeRedPointMatrix(redPoint.getWidth(),
                            redPoint.getHeight(), textXPos + textLen, textYPos, textY);

                    canvas.drawBitmap(redPoint, matrix, mPaint);
                }
            }

            mPaint.setTextSize(textOldSize);
        }
    }

    @Override
    public void draw(int topOfCanvas, int leftOfCanvas, Canvas canvas) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{topOfCanvas, leftOfCanvas, canvas}, this,
                changeQuickRedirect, false, 7882, new Class[]{int.class, int.class, Canvas.class}, void.class)) {

            PatchProxy.accessDispatch(new Object[]{topOfCanvas, leftOfCanvas, canvas}, this,
                    changeQuickRedirect, false, 7882, new Class[]{int.class, int.class, Canvas.class}, void.class);
            return;
        }

        // The base class draws first; this class then draws in coordinates relative to the
        // button's top-left corner.
        super.draw(topOfCanvas, leftOfCanvas, canvas);

        // save/restore keeps the translate from shifting anything drawn later on the same canvas.
        canvas.save();
        canvas.translate(mLeft, mTop);

        // 根据设置绘制图片或按钮
        if (drawBackground) {
            drawCachedBitmap(canvas);
        } else {
            drawButton(canvas);
        }

        canvas.restore();
    }

    /**
     * Draws only the nine-patch button, ignoring drawBackground and skipping the base class draw;
     * mLeft and mTop must already hold the button's position.
     */
    public void drawButtonOnly(Canvas canvas) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{canvas}, this,
                changeQuickRedirect, false, 7883, new Class[]{Canvas.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this,
                    changeQuickRedirect, false, 7883, new Class[]{Canvas.class}, void.class);
            return;
        }
        canvas.save();
        canvas.translate(mLeft, mTop);
        drawButton(canvas);
        canvas.restore();
    }

    /**
     * Width and height of 0 make applyGravity fall back to the top-left corner and make
     * drawScaledBitmap stretch to mWidth x mHeight.
     */
    public void drawAtTopLeft(int topOfCanvas, int leftOfCanvas, Canvas canvas) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{topOfCanvas, leftOfCanvas, canvas}, this,
                changeQuickRedirect, false, 7890, new Class[]{int.class, int.class, Canvas.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{topOfCanvas, leftOfCanvas, canvas}, this,
                    changeQuickRedirect, false, 7890, new Class[]{int.class, int.class, Canvas.class}, void.class);
            return;
        }
        drawWithLayout(topOfCanvas, leftOfCanvas, canvas,0, 0, Gravity.LEFT | Gravity.TOP);
    }

    /**
     * Works out position and size from mParams, then draws the resource bitmap and centred text;
     * it returns without touching the layout fields when no id is set or the bitmap is missing or
     * recycled.
     */
    public void drawWithLayout(int topOfCanvas, int leftOfCanvas, Canvas canvas, int width, int height, int gravity) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{topOfCanvas, leftOfCanvas, canvas, width, height, gravity}, this,
                changeQuickRedirect, false, 7891, new Class[]{int.class, int.class, Canvas.class, int.class, int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{topOfCanvas, leftOfCanvas, canvas, width, height, gravity}, this,
                    changeQuickRedirect, false, 7891, new Class[]{int.class, int.class, Canvas.class, int.class, int.class, int.class}, void.class);
            return;
        }
        if (bitmapResId < 0) {
            return;
        }

        Bitmap tmp = BitmapCacheManager.getInstance().getResourceBitmap(HexinApplication.getApplication(), bitmapResId);

        if (tmp == null || tmp.isRecycled()) {
            return;
        }

        // 计算按钮的开始X,Y，宽度和高度
        mLeft = leftOfCanvas + mParams.marginLeft;
        mTop = topOfCanvas + mParams.marginTop;

        // 只有在mParams.i == MATCH_PARENT时才会用到mCanvasWidth或者mCanvasHeight
        if (mParams.width > 0) {
            // A positive width or height in mParams wins outright and marks that dimension as not
            // needing a recount.
            mWidth = mParams.width;
            isNeedReCountWidth = false;
        }

        if (mParams.height > 0) {
            mHeight = mParams.height;
            isNeedReCountHeight = false;
        }

        // MATCH_PARENT fails the positive test above and instead takes the canvas width left over
        // after mLeft and the right margin; e.g. mCanvasWidth=500, mLeft=20, marginRight=10 gives
        // 470. Other negative values leave mWidth unchanged.
        if (mParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {  //取剩余宽度
            mWidth = mCanvasWidth - mLeft - mParams.marginRight;
            isNeedReCountWidth = false;
        }
        if (mParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {   //取剩余高度
            mHeight = mCanvasHeight - mTop - mParams.marginBottom;
            isNeedReCountHeight = false;
        }

        // Paired with the restore at the end, which undoes the gravity translate.
        canvas.save();

        // Height comes before width here, matching the parameter order sh, sw.
        applyGravity(height, width, gravity, canvas);

        // The requested width and height are passed through, so 0 for either one makes the bitmap
        // fill mWidth x mHeight.
        drawScaledBitmap(canvas, tmp, width, height);

        float textsize = mPaint.getTextSize();
        CurveUtil.shrinkTextToFit(mPaint, displayText, mWidth);
        // 计算文本在按钮居中展示时，X轴偏移的长度，加上按钮左侧的留白
        float textWidth = mPaint.measureText(displayText);
        // Adds paddingLeft to the centred offset; e.g. mWidth=120, text 60 wide, paddingLeft 5
        // gives x=35.
        float textOffsetLength = mParams.paddingLeft + (mWidth - textWidth) / 2;
        // 计算文本在按钮居中展示时，Y轴偏移的长度
        float textY = getFontHeight();
        float textOffsetY = mHeight / 2 + textY / 3;

        canvas.drawText(displayText, textOffsetLength, textOffsetY, mPaint);

        // Puts back the size that shrinkTextToFit may have lowered.
        mPaint.setTextSize(textsize);

        canvas.restore();
    }


    /**
     *
     * @param sh view的高
     * @param sw view的宽
     * @param gravity 对齐方式
     * @param canvas
     */
    private void applyGravity(int sh, int sw, int gravity, Canvas canvas) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{sh, sw, gravity, canvas}, this,
                changeQuickRedirect, false, 7892, new Class[]{int.class, int.class, int.class, Canvas.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{sh, sw, gravity, canvas}, this,
                    changeQuickRedirect, false, 7892, new Class[]{int.class, int.class, int.class, Canvas.class}, void.class);
            return;
        }
        // 未指定大小或者大小不小于控件范围时，按左上角处理
        if (sw <= 0 || sh <= 0 || mHeight <= sh || mWidth <= sw) {
            canvas.translate(mLeft, mTop);
            return;
        }

        // Gravity is matched exactly, so combined flags such as CENTER_HORIZONTAL | TOP fall
        // through to the top-left default.
        switch (gravity) {

            // E.g. mLeft=10, mWidth=200, sw=100 gives x=60.
            case Gravity.CENTER:
                //中心,按宽＋高居中
                canvas.translate(mLeft + (mWidth - sw) / 2, mTop + (mHeight - sh) / 2);
                break;

            case Gravity.LEFT | Gravity.TOP:
                //左上角显示
                canvas.translate(mLeft, mTop);
                break;

            case Gravity.RIGHT | Gravity.TOP:
                //右上角显示
                canvas.translate(mLeft + mWidth - sw, mTop);
                break;

            case Gravity.LEFT | Gravity.BOTTOM:
                //左下角显示
                canvas.translate(mLeft, mTop + mHeight - sh);
                break;

            case Gravity.RIGHT | Gravity.BOTTOM:
                //右下角显示
                canvas.translate(mLeft + mWidth - sw,
                        mTop + mHeight - sh);
                break;

            default:
                //以上都不匹配,则当做左上角显示
                canvas.translate(mLeft, mTop);
                break;

        }

    }

    /**
     * 计算画红点位置的matrix
     */
    private Matrix computeRedPointMatrix(int redPointWidth, int redPointHeight, float textXPos, float textYPos, float textHeight) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{
                    redPointWidth, redPointHeight, textXPos, textYPos, textHeight}, this, changeQuickRedirect, false,
                    7889, new Class[]{int.class, int.class, float.class, float.class, float.class}, Matrix.class);
            if (patchProxyResult.isSupported) {
                return (Matrix) patchProxyResult.result;
            }
        }
        // The shared matrix is reused, so the result must be used before the next getResetMatrix
        // call.
        Matrix matrix = getResetMatrix();
        // Scales the dot to a quarter of the button height; e.g. mHeight=40 with a dot 20 high
        // gives 0.5. A zero-height bitmap keeps scale 1, which avoids dividing by zero.
        float scale = redPointHeight == 0 ? 1f : (((float) mHeight / 4) / redPointHeight);
        matrix.postScale(scale, scale);
        // A dot that would run past the right edge is pinned to mWidth minus its unscaled width;
        // e.g. mWidth=100, text ending at 90 and a dot 20 wide gives 80.
        float leftPoint = redPointWidth + textXPos >= mWidth ? mWidth - redPointWidth : textXPos;
        // postTranslate after postScale, so the offset itself is not scaled.
        matrix.postTranslate(leftPoint, textYPos - textHeight);
        return matrix;
    }

    /**
     * Hit test in canvas coordinates against the edges reported by the base class, with the area
     * grown by padding on every side; a button that is not visible never matches.
     */
    @Override
    public boolean contain(float x, float y) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{x, y}, this, changeQuickRedirect, false,
                    7887, new Class[]{float.class, float.class}, boolean.class);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // 不绘制时，直接返回false不拦截该事件
        if (mVisibleablity != View.VISIBLE) {
            return false;
        }
        if ( x < mLeft - padding  // 判断x值是否位于按钮的左侧不可点击范围内
                || x > getRightOfCanvas() + padding // 判断x值是否位于按钮的右侧不可点击范围内
                || y < mTop - padding  // 判断y值是否位于按钮的上侧不可点击范围内
                || y > getBottomOfCanvas() + padding) { // 判断y值是否位于按钮的下侧不可点击范围内
            return false;
        }
        return true;
    }

    /**
     * A hit on a disabled button is consumed and returns true; hits on an enabled button, and all
     * events outside it, go to the base class.
     */
    @Override
    public boolean dispatchEvent(MotionEvent event) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this,
                    changeQuickRedirect, false, 7886, new Class[]{MotionEvent.class}, boolean.class);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        if (contain(event.getX(), event.getY())) {
            if (enabled) {
                return super.dispatchEvent(event);
            } else {
                return true; // 如果按钮不可用，则消耗掉该事件不执行任何操作
            }
        } else {
            return super.dispatchEvent(event);
        }
    }

    /**
     * Negative ids are ignored, so once a valid id is set it cannot be cleared back to -1.
     */
    public void setBitmapResId(int bitmapResId) {
        if (bitmapResId < 0) {
            return;
        }
        this.bitmapResId = bitmapResId;
    }

    /**
     * Only stores the text; it appears on the next draw.
     */
    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public void setButtonEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Widens only the touch area checked by contain, not the drawn size.
     */
    public void setButtonPadding(int padding) {
        this.padding = padding;
    }

    /**
     * true selects the resource bitmap path in draw(); false selects the themed nine-patch with
     * text.
     */
    public void setDrawBackground(boolean drawBackground) {
        this.drawBackground = drawBackground;
    }

    public String getDisplayText() {
        return displayText;
    }

    public int getButtonPadding() {
        return padding;
    }

    public boolean isButtonEnabled() {
        return enabled;
    }

    /**
     * Read only by drawButton, and only when the themed background bitmap is present.
     */
    public void setShowUserGuide(boolean show) {
        this.showUserGuide = show;
    }
}
