/*
 * Draws an in-chart placeholder panel: a white background with a one-cell grid, an optional
 * bordered label holding the recommendation name, and a rotating loading icon above a status
 * string. show() and hide() add this view to, or remove it from, the TechUnit given through
 * setTechUnit, and they set or clear isAttached, isActive and mVisibleablity. drawSpinner checks
 * those three values on every frame. While all three mark the view as visible, each spinner frame
 * advances the rotation and calls techUnit.notifyDrawNow(). hideAfterMinDelay() uses the spinner
 * state and the time of the last frame to choose between hiding at once and posting the hide.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.tech.recommend.TechRecommendData;
import com.evtanix.ifind.android.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CurveInstallView extends CurveView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Serves both as the elapsed-time threshold and as the postDelayed delay in hideAfterMinDelay,
     * so the posted hide is queued with zero delay.
     */
    private static final int DEFAULT_INDEX = 0;
    /**
     * Degrees added per spinner frame; starting from rotationAngle 1, successive frames draw at 6,
     * 11, 16 degrees and so on.
     */
    private static final int ROTATION_STEP = 5;
    private TechUnit techUnit;
    private CurveGrid grid;
    private Bitmap loadingBitmap;
    private int rotationAngle = 1;
    /**
     * Set together with isActive and mVisibleablity by show() and cleared by hide(); drawSpinner
     * draws only while all three mark the view as visible.
     */
    private boolean isAttached = false;
    private boolean isActive = false;
    /**
     * Wall-clock time of the last spinner frame, reset to 0 whenever drawSpinner finds the view
     * hidden; hideAfterMinDelay subtracts it from the current time.
     */
    private long lastDrawTime;
    /**
     * True only after a spinner frame has been drawn, and false again once a draw finds the view
     * inactive.
     */
    private boolean isSpinning = false;
    private TechRecommendData recommendData;
    /**
     * Height of the label box; the label text is vertically centred inside it.
     */
    private float itemHeight;
    /**
     * Right x of the label border as of the last label draw, i.e. box width plus the left padding.
     */
    private float rightEdge;
    private int cornerRadius;
    private int horizontalPadding;
    private Paint borderPaint;

    public CurveInstallView() {
        this.grid = new CurveGrid(1, 1, false);
        CurveViewGroup.CurveLayoutParams params = new CurveViewGroup.CurveLayoutParams();
        this.grid.setParams(params);
        // Decoded once per instance and reused on every spinner frame; drawSpinner reads its width
        // and height, so the decode must yield a bitmap.
        this.loadingBitmap = BitmapFactory.decodeResource(
                HexinApplication.getApplication().getResources(),
                R.drawable.icon_list_loading);
        initDimensions();
    }

    private void drawSpinner(Canvas canvas) {
        // When a patch is registered for this method, PatchProxy handles the call and the body is
        // skipped; every method here that calls PatchProxy starts with the same check.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8392,
                new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Resetting lastDrawTime and isSpinning here lets hideAfterMinDelay tell that no spinner
        // frame is currently on screen.
        if (!isActive || !isAttached || mVisibleablity != View.VISIBLE) {
            lastDrawTime = 0;
            isSpinning = false;
            return;
        }

        mPaint.setColor(CommonThemeManager.getColor(HexinApplication.getApplication(),
                com.fennevex.R.color.gray_323232));
        String infoText = HexinApplication.getApplication().getResources()
                .getString(R.string.tech_recommend_install_ing);
        int gap = HexinApplication.getApplication().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_3);
        float textWidth = mPaint.measureText(infoText);
        // Font top is negative and bottom is positive, so this is a signed sum rather than a
        // height; for example, top -20 and bottom 5 give -15.
        float textHeight = mPaint.getFontMetrics().top + mPaint.getFontMetrics().bottom;

        // Icon and text are stacked around the vertical centre using a block of icon height + gap
        // + textHeight. With mHeight 200, icon 40, gap 3 and textHeight -15, the half-block is 14:
        // the text baseline lands at 100 + 14 + 15 = 129, and the icon centre at 100 - 14 = 86.
        canvas.drawText(infoText,
                mWidth / 2f - textWidth / 2f,
                mHeight / 2f + (loadingBitmap.getHeight() + gap + textHeight) / 2f - textHeight,
                mPaint);
        lastDrawTime = System.currentTimeMillis();
        isSpinning = true;
        // The bitmap centre is first moved to the origin so the rotation turns the icon about its
        // own centre; only after rotating is it moved to the panel's centre.
        Matrix matrix = new Matrix();
        matrix.postTranslate(-loadingBitmap.getWidth() / 2f,
                -loadingBitmap.getHeight() / 2f);
        rotationAngle = rotationAngle + ROTATION_STEP;
        matrix.postRotate(rotationAngle);
        matrix.postTranslate(mWidth / 2f,
                mHeight / 2f - (loadingBitmap.getHeight() + gap + textHeight) / 2f);
        canvas.drawBitmap(loadingBitmap, matrix, null);
        // Runs after every drawn frame, so the unit is signalled again after each spinner step.
        techUnit.notifyDrawNow();
    }

    private void drawRecommendLabel(Canvas canvas, String labelText) {
        if (PatchProxy.proxy(new Object[]{canvas, labelText}, this, changeQuickRedirect, false, 8393,
                new Class[]{Canvas.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a colour model, the text keeps whatever colour mPaint already had.
        if (techUnit.getColorTextModel() != null) {
            mPaint.setColor(techUnit.getColorTextModel().getTextColor());
        }
        int minWidth = HexinApplication.getApplication().getResources()
                .getDimensionPixelSize(com.fennevex.R.dimen.dp_32);
        // The box is at least minWidth wide. If horizontalPadding were 4 and minWidth 32, a
        // 20-wide label gives 28 < 32, so the box is 32 wide and the text is centred at (32 - 20)
        // / 2 = 6. A 40-wide label gives a 48-wide box with the text at 4.
        float rectWidth = mPaint.measureText(labelText) + horizontalPadding * 2 < minWidth
                ? minWidth
                : mPaint.measureText(labelText) + horizontalPadding * 2;
        float textX = mPaint.measureText(labelText) + horizontalPadding * 2 < minWidth
                ? (minWidth - mPaint.measureText(labelText)) / 2f
                : horizontalPadding;
        // Subtracting half the signed top + bottom centres the glyphs on itemHeight / 2; the
        // padding then shifts the result down to match the border's top inset.
        float textY = itemHeight / 2f - (mPaint.getFontMetrics().top + mPaint.getFontMetrics().bottom) / 2f
        +horizontalPadding;

        // The extra horizontalPadding shifts the text right to match the border, which starts at x
        // = horizontalPadding.
        canvas.drawText(labelText, textX +horizontalPadding, textY, mPaint);
        rightEdge = rectWidth + horizontalPadding;
        RectF borderRect = new RectF(horizontalPadding, horizontalPadding, rightEdge, itemHeight + horizontalPadding);
        borderPaint.setColor(CommonThemeManager.getColor(HexinApplication.getApplication(),
                com.fennevex.R.color.gray_DDDDDD));
        canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint);
        mPaint.setColor(CommonThemeManager.getColor(HexinApplication.getApplication(),
                com.fennevex.R.color.gray_323232));
    }

    private void initDimensions() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8390,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // All sizes are resolved once from dimension resources as pixel values.
        itemHeight = HexinApplication.getApplication().getResources()
                .getDimensionPixelSize(com.fennevex.R.dimen.dp_16);
        horizontalPadding = HexinApplication.getApplication().getResources()
                .getDimensionPixelSize(com.fennevex.R.dimen.dp_4);
        cornerRadius = HexinApplication.getApplication().getResources()
                .getDimensionPixelSize(com.fennevex.R.dimen.dp_2);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Stroke width is given in raw pixels and is not scaled by density.
        borderPaint.setStrokeWidth(2);
    }

    @Override
    public void draw(int last, int clipLeft, Canvas canvas) {
        // Everything after the translate is in view-local coordinates, and the restore at the end
        // undoes it. Layers are painted in this order: background, grid, label, spinner.
        if (PatchProxy.proxy(new Object[]{new Integer(last), new Integer(clipLeft), canvas},
                this, changeQuickRedirect, false, 8391,
                new Class[]{Integer.TYPE, Integer.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // A GONE view skips all drawing, including the spinner-state reset in drawSpinner.
        if (getVisibleAblity() == View.GONE) {
            return;
        }
        canvas.save();
        canvas.translate(mLeft, mTop);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setColor(CommonThemeManager.getColor(HexinApplication.getApplication(),
                com.fennevex.R.color.white));
        canvas.drawRect(0, 0, mWidth, mHeight, mPaint);
        // The grid is resized to this view on every frame, before it draws.
        grid.mWidth = mWidth;
        grid.mHeight = mHeight;
        int dividerColor = CommonThemeManager.getColor(HexinApplication.getApplication(),
                com.fennevex.R.color.gray_EEEEEE_CURVE_DIVIDE);
        grid.setDividerColor(dividerColor);
        grid.drawGrid(last, clipLeft, canvas, dividerColor, false);

        // The label appears only when data is set and its name is non-empty.
        if (recommendData != null && !TextUtils.isEmpty(recommendData.getName())) {
            drawRecommendLabel(canvas, recommendData.getName());
        }

        drawSpinner(canvas);
        canvas.restore();
    }

    public void setRecommendData(TechRecommendData recommendData) {
        this.recommendData = recommendData;
    }

    public void show() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8395,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing checks the prior state, so each call to show() adds this view to the unit again.
        techUnit.addChild(this);
        if (techUnit.msgHandler != null) {
            techUnit.msgHandler.sendEmptyMessage(2);
        }
        isAttached = true;
        isActive = true;
        mVisibleablity = View.VISIBLE;
        techUnit.notifyDrawNow();
    }

    public void hide() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8397,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // removeChild runs even when the guard below returns, so a view that was never shown, or
        // is already hidden, is still removed. The message and the redraw only happen on an actual
        // change from visible to gone.
        techUnit.removeChild(this);
        if (!isAttached || !isActive || mVisibleablity == View.GONE) {
            return;
        }
        if (techUnit.msgHandler != null) {
            techUnit.msgHandler.sendEmptyMessage(2);
        }
        isAttached = false;
        isActive = false;
        mVisibleablity = View.GONE;
        techUnit.notifyDrawNow();
    }

    public void hideAfterMinDelay() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8396,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (!isAttached || !isActive || mVisibleablity == View.GONE) {
            return;
        }
        // For example, if the last frame was drawn at 1000 ms and it is now 1300 ms, elapsed is
        // 300.
        long elapsed = System.currentTimeMillis() - lastDrawTime;
        // With DEFAULT_INDEX at 0, the elapsed test matches only when the clock is behind
        // lastDrawTime. Usually this branch is taken because no spinner frame has been drawn, and
        // hide() is then posted through GlobalHandler. A view whose spinner is already drawing
        // hides immediately.
        if (!isSpinning || elapsed < DEFAULT_INDEX) {
            GlobalHandler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                            false, 8398, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    hide();
                }
            }, DEFAULT_INDEX);
        } else {
            hide();
        }
    }

    /**
     * isActive is not consulted here.
     */
    public boolean isShowing() {
        return isAttached && mVisibleablity == View.VISIBLE;
    }

    public void setTechUnit(TechUnit techUnit) {
        if (PatchProxy.proxy(new Object[]{techUnit}, this, changeQuickRedirect, false, 8394,
                new Class[]{TechUnit.class}, Void.TYPE).isSupported) {
            return;
        }
        // techUnit must be set before show(), hide() or draw() is called, because each of them
        // dereferences it.
        this.techUnit = techUnit;
        super.setParent(mParent);
    }
}
