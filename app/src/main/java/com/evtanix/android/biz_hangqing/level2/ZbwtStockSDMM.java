/*
 * Draws a compact two-column pankou panel: a shadow or line strip at the top, a centered arrow
 * bitmap, then paired rows whose left half walks backwards from the middle of pankouDataList and
 * whose right half walks forwards. Data arrives through updateViewWithNewData, which posts to the
 * UI thread and slices the upper and lower lists into pankouDataList. onDraw only reads that list,
 * plus the paints and sizes set up once in onFinishInflate, so inflation has to finish before any
 * measure or draw. Taps in the top band fire OnArrowClickListener, and setArrowUp swaps the arrow
 * image. notifyToForeground and notifyToBackground move the inherited state field and start or
 * stop the stock request.
 */
package com.evtanix.android.biz_hangqing.level2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.tordabex.VoiceAssistantHalfScreenManager;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou.BasePankouDataModel;
import com.evtanix.android.component.weituo.StockSDMM;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.weituo.logincomponent.WeituoBindPhoneManager;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Most methods begin with a PatchProxy.proxy check that returns early when a patch answers for
 * that method; the code after it is the normal path.
 */
public class ZbwtStockSDMM extends StockSDMM implements Component, NetWorkClinet {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Positive distance from a text baseline up to the top of the glyphs; adding it to a row's top
     * gives that row's baseline.
     */
    private float textAscent;
    /**
     * Pixel sizes read from dimension resources in onFinishInflate. contentHeight is the top band
     * (offset, padding and arrow) above the first text row, and topOffset is forced to 0 on the
     * legacy layout.
     */
    private int textSize2, verticalGap, topOffset, horizontalMargin, expandPadding, contentHeight;
    /**
     * X anchors for the six drawn columns: label, centered value and right-aligned value for the
     * left half, then the same three shifted by half the width. computeColumnX refreshes them on
     * every draw.
     */
    private float[] columnX = new float[6];
    private Paint textPaint, linePaint;
    /**
     * Scratch fields holding the value strings and colors of the row side being drawn; onDraw
     * overwrites them twice per row.
     */
    private String[] rowTexts;
    private int[] rowColors;
    private Bitmap arrowBitmap;
    /**
     * Five gradient stops for the top shadow, spaced evenly because no positions are passed;
     * onForeground refills them from the theme.
     */
    private int[] shadowColors = new int[5];
    /**
     * Set by a press inside the arrow band and cleared by leaving the band, a cancel or a release,
     * so a click fires only when both press and release land in the band.
     */
    private boolean touchDown = false;
    /**
     * True below KITKAT, where a flat gray top line replaces the gradient and topOffset drops to
     * 0.
     */
    private boolean isLegacyLayout = false;
    private OnArrowClickListener arrowClickListener;

    /**
     * Callback for a completed tap on the arrow band.
     */
    public interface OnArrowClickListener {
        void onArrowClick();
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void request() {
    }

    public ZbwtStockSDMM(Context context) {
        super(context);
    }

    public ZbwtStockSDMM(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Marks the view as hidden with state 3, closes any open popup and drops the phone-binding
     * callbacks that notifyToForeground registers.
     */
    public void notifyToBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4440, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        inBackground = true;
        state = 3;
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null && popupWindow.isShowing()) {
            dismissPopupView();
        }
        WeituoBindPhoneManager.getInstance().clearCallBacks();
        VoiceAssistantHalfScreenManager.getInstance().pauseWtRobot();
    }

    public void notifyToForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4439, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        inBackground = false;
        // Registers this view for phone-binding callbacks; notifyToBackground clears them again,
        // so the two calls stay paired.
        WeituoBindPhoneManager.getInstance().addCallBack(this);
        // Coming back from state 2 clears the shown data before the state is set to 1.
        if (state == 2) {
            clearData();
        }
        state = 1;
        setBackgroundColor(0);
        // Calls StockSDMM's request directly, because this class's own request() is empty.
        super.request();
        // With no stock info, a hidden view or an empty code, no extra request is sent.
        if (mStockInfo == null || getVisibility() != View.VISIBLE) {
            return;
        }
        String stockCode = mStockInfo.mStockCode;
        if (stockCode == null || "".equals(stockCode)) {
            return;
        }
        // Builds CRLF-separated key=value lines; for example, code ABC without a valid market id
        // gives "\r\nstockcode=ABC\r\n".
        String requestText = "\r\nstockcode=" + stockCode;
        if (mStockInfo.isMarketIdValiable()) {
            requestText = requestText + "\r\nmarketcode=" + mStockInfo.mMarket;
        }
        requestText = requestText + "\r\n";
        // The same text goes out twice to request type 1275 under this frame and instance id: once
        // through the default manager with the context, and once through a realtime builder sent
        // at once.
        RequestEmitter.getDefaultRequestManager().requestWithContext(getFrameId(), 1275, QueueManagement.getInstanceId(this), requestText, getContext());
        RequestEmitter.createRealtimeBuilder().setTarget(getFrameId(), 1275, QueueManagement.getInstanceId(this), requestText).sendNow();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4438, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Set before anything else, since updateContentHeight at the end reads it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            this.isLegacyLayout = true;
        } else {
            this.isLegacyLayout = false;
        }
        super.onFinishInflate();
        this.textSize2 = getResources().getDimensionPixelSize(com.fennevex.R.dimen.font_24);
        this.verticalGap = getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_8);
        this.topOffset = getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_8);
        this.horizontalMargin = getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_16);
        this.expandPadding = getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_12);
        Paint paint = new Paint();
        this.textPaint = paint;
        paint.setAntiAlias(true);
        this.textPaint.setTextSize(this.textSize2);
        this.textPaint.setStyle(Paint.Style.FILL);
        // Font ascent is negative, so negating it gives a positive height.
        this.textAscent = -this.textPaint.getFontMetrics().ascent;
        Paint paint2 = new Paint();
        this.linePaint = paint2;
        paint2.setAntiAlias(true);
        this.linePaint.setStyle(Paint.Style.FILL);
        this.linePaint.setStrokeWidth(1.0f);
        // The arrow must be decoded before updateContentHeight, which adds its height into
        // contentHeight.
        this.arrowBitmap = BitmapFactory.decodeResource(getResources(), CommonThemeManager.getDrawableRes(getContext(), com.evtanix.ifind.android.R.drawable.zbwt_arrow_up));
        updateContentHeight();
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4441, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Replaces the shadow colors with a fresh array from the current theme, so a theme change
        // shows on the next draw after the view returns to the foreground.
        int[] iArr = new int[5];
        this.shadowColors = iArr;
        iArr[0] = getThemeColor(com.evtanix.ifind.android.R.color.zbwt_sdmm_shadow_color1);
        this.shadowColors[1] = getThemeColor(com.evtanix.ifind.android.R.color.zbwt_sdmm_shadow_color2);
        this.shadowColors[2] = getThemeColor(com.evtanix.ifind.android.R.color.zbwt_sdmm_shadow_color3);
        this.shadowColors[3] = getThemeColor(com.evtanix.ifind.android.R.color.zbwt_sdmm_shadow_color4);
        this.shadowColors[4] = getThemeColor(com.evtanix.ifind.android.R.color.zbwt_sdmm_shadow_color5);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 4443, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the view at least as tall as the collapsed height of one text row.
        setMinimumHeight(getCloseHeight());
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 4442, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Column anchors follow the current width, so they are recomputed each frame rather than
        // cached.
        computeColumnX(getWidth());
        this.linePaint.setColor(SkinManager.getInstance().getColor(com.fennevex.R.color.hq_global_bg));
        // The background fills everything below the top offset; the strip above it gets the line
        // or the gradient.
        canvas.drawRect(0.0f, this.topOffset, getWidth(), getHeight(), this.linePaint);
        if (this.isLegacyLayout) {
            this.linePaint.setColor(getThemeColor(com.fennevex.R.color.gray_DDDDDD));
            canvas.drawLine(0.0f, 0.0f, getWidth(), 0.0f, this.linePaint);
        } else {
            // The gradient runs vertically from y 0 to verticalGap with CLAMP, while the rect
            // covers 0 to topOffset; both come from the same dp_8 dimension, so the stops span the
            // strip.
            LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, 0.0f, this.verticalGap, this.shadowColors, (float[]) null, Shader.TileMode.CLAMP);
            this.linePaint.setShader(linearGradient);
            canvas.drawRect(0.0f, 0.0f, getWidth(), this.topOffset, this.linePaint);
            // The shader must be cleared because linePaint is reused below for the bitmap and the
            // divider.
            this.linePaint.setShader(null);
        }
        List<BasePankouDataModel> list = this.pankouDataList;
        // A non-null list with fewer entries than DEFAULT_LABELS ends the draw here, leaving just
        // the background and the top strip.
        if (list != null && list.size() < StockSDMM.DEFAULT_LABELS.length) {
            return;
        }
        // The arrow is centered horizontally and sits verticalGap below the top offset.
        float width = (getWidth() - this.arrowBitmap.getWidth()) / 2;
        int i = this.verticalGap;
        canvas.drawBitmap(this.arrowBitmap, width, this.topOffset + i, this.linePaint);
        // The first baseline puts the top of the first row's glyphs at contentHeight.
        float f = this.contentHeight + this.textAscent;
        // The right index climbs from half the labels to the end while the left index mirrors it
        // downward. With 10 labels the pairs are (4,5), (3,6), (2,7), (1,8), (0,9), so the left
        // column lists the first half in reverse.
        int length = StockSDMM.DEFAULT_LABELS.length / 2;
        while (true) {
            String[] strArr = StockSDMM.DEFAULT_LABELS;
            if (length < strArr.length) {
                int length2 = (strArr.length - length) - 1;
                this.textPaint.setTextAlign(Paint.Align.LEFT);
                this.textPaint.setColor(getThemeColor(com.fennevex.R.color.gray_323232));
                canvas.drawText(strArr[length2], this.columnX[0], f, this.textPaint);
                canvas.drawText(strArr[length], this.columnX[3], f, this.textPaint);
                // Each side draws its label left-aligned, its first value centered in the stock
                // color from the model's first color, and its second value right-aligned in gray.
                this.rowTexts = this.pankouDataList.get(length2).getValue();
                int[] c = this.pankouDataList.get(length2).getColor();
                this.rowColors = c;
                this.textPaint.setTextAlign(Paint.Align.CENTER);
                this.textPaint.setColor(getStockColor(c[0]));
                canvas.drawText(this.rowTexts[0], this.columnX[1], f, this.textPaint);
                this.textPaint.setTextAlign(Paint.Align.RIGHT);
                this.textPaint.setColor(getThemeColor(com.fennevex.R.color.gray_323232));
                canvas.drawText(this.rowTexts[1], this.columnX[2], f, this.textPaint);
                this.rowTexts = this.pankouDataList.get(length).getValue();
                int[] c2 = this.pankouDataList.get(length).getColor();
                this.rowColors = c2;
                this.textPaint.setTextAlign(Paint.Align.CENTER);
                this.textPaint.setColor(getStockColor(c2[0]));
                canvas.drawText(this.rowTexts[0], this.columnX[4], f, this.textPaint);
                this.textPaint.setTextAlign(Paint.Align.RIGHT);
                this.textPaint.setColor(getThemeColor(com.fennevex.R.color.gray_323232));
                canvas.drawText(this.rowTexts[1], this.columnX[5], f, this.textPaint);
                // Each row steps down one text height plus the vertical gap.
                f += this.textSize2 + this.verticalGap;
                length++;
            } else {
                // After the last row, a divider is drawn half a pixel left of center, from the top
                // band down to verticalGap above the bottom.
                float width2 = (getWidth() / 2.0f) - 0.5f;
                this.linePaint.setColor(getThemeColor(com.fennevex.R.color.gray_EEEEEE));
                canvas.drawLine(width2, this.contentHeight, width2, getHeight() - this.verticalGap, this.linePaint);
                return;
            }
        }
    }

    public void changeHeight(int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 4449, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Edits the current layout params in place and reapplies them so a new layout pass runs;
        // the view must already have layout params, for example from being added to a parent.
        getLayoutParams().height = height;
        setLayoutParams(getLayoutParams());
    }

    private void computeColumnX(int width) {
        // Splits the width into two halves; for example, width 1080 and margin 48 give 48, 270,
        // 492 for the left half and 588, 810, 1032 for the right.
        float itemWidth = width / 2.0f;
        float[] fArr = this.columnX;
        int i = this.horizontalMargin;
        fArr[0] = i;
        fArr[1] = itemWidth / 2.0f;
        fArr[2] = itemWidth - i;
        for (int i2 = 3; i2 < this.columnX.length; i2++) {
            float[] fArr2 = this.columnX;
            fArr2[i2] = fArr2[i2 - 3] + itemWidth;
        }
    }

    private void updateContentHeight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4446, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // contentHeight is topOffset plus a 16dp gap plus the arrow height. On the legacy layout
        // topOffset is zeroed first, so it drops out of both this sum and the drawing.
        int dimensionPixelSize = getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_16);
        if (this.isLegacyLayout) {
            this.topOffset = 0;
        }
        this.contentHeight = this.topOffset + dimensionPixelSize + this.arrowBitmap.getHeight();
    }

    public int getCloseHeight() {
        // Collapsed height is the top band plus one text row and one gap; for example,
        // contentHeight 100, text 36 and gap 12 give 148.
        return this.textSize2 + this.verticalGap + this.contentHeight;
    }

    public int getExpandHeight() {
        // Expanded height fits ten text rows with nine gaps plus expandPadding under the top band;
        // with the same numbers and padding 18 it is 100 + 360 + 108 + 18 = 586.
        return (this.textSize2 * 10) + (this.verticalGap * 9) + this.expandPadding + this.contentHeight;
    }

    public void setOnArrowClickListener(OnArrowClickListener listener) {
        this.arrowClickListener = listener;
    }

    private int getThemeColor(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 4451, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return ThemeManager.getThemeColor(getContext(), resId);
    }

    private int getStockColor(int color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 4450, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Maps a raw color from a data model to its themed equivalent.
        return HexinUtils.getThemeColorForRawColor(getContext(), color);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4444, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A press inside the band arms touchDown, moving out of the band or a cancel disarms it,
        // and a release fires the click only if it is still armed and inside.
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    if (!isTouchInArrowArea(event.getY())) {
                        this.touchDown = false;
                    }
                } else if (action == MotionEvent.ACTION_CANCEL) {
                    this.touchDown = false;
                }
            } else {
                if (this.touchDown && isTouchInArrowArea(event.getY())) {
                    notifyArrowClick();
                }
                this.touchDown = false;
            }
        } else if (isTouchInArrowArea(event.getY())) {
            this.touchDown = true;
        }
        // Returns true for every event, including those outside the band, so this view keeps the
        // whole gesture.
        return true;
    }

    // The arrow area reaches from the top offset down to the bottom of the first text row.
    private boolean isTouchInArrowArea(float y) {
        // Only y is tested, so any x across the width counts, and both bounds are exclusive.
        return y > ((float) this.topOffset) && y < ((float) (this.contentHeight + this.textSize2));
    }

    private void notifyArrowClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4445, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Redraws only the strip from verticalGap down to contentHeight, where the arrow sits,
        // before notifying the listener; with no listener set, only the redraw happens.
        invalidate(0, this.verticalGap, getWidth(), this.contentHeight);
        OnArrowClickListener onArrowClickListener = this.arrowClickListener;
        if (onArrowClickListener != null) {
            onArrowClickListener.onArrowClick();
        }
    }

    public void setArrowUp(boolean isUp) {
        if (PatchProxy.proxy(new Object[]{new Byte(isUp ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4448, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The up or down arrow resource is chosen through the common theme; contentHeight stays as
        // computed from the arrow decoded at inflation.
        int n = isUp ? CommonThemeManager.getDrawableRes(getContext(), com.evtanix.ifind.android.R.drawable.zbwt_arrow_up) : CommonThemeManager.getDrawableRes(getContext(), com.evtanix.ifind.android.R.drawable.zbwt_arrow_down);
        this.arrowBitmap = BitmapFactory.decodeResource(getResources(), n);
        invalidate(0, this.verticalGap, getWidth(), this.contentHeight);
    }

    @Override
    public void updateViewWithNewData(final List<BasePankouDataModel> upperData, final List<BasePankouDataModel> lowerData, boolean fromBaseData) {
        if (PatchProxy.proxy(new Object[]{upperData, lowerData, new Byte(fromBaseData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4447, new Class[]{List.class, List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty upper data, or null or empty lower data, leaves every list untouched.
        if (upperData != null) {
            if (upperData.size() == 0) {
                return;
            }
            if (lowerData == null || lowerData.size() == 0) {
                return;
            }
            // The swap is posted to the view's queue so the list fields change on the UI thread
            // that onDraw runs on.
            post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4452, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    ZbwtStockSDMM.this.upperDataList = upperData;
                    ZbwtStockSDMM.this.lowerDataList = lowerData;
                    // Page type 3 shows every upper entry followed by every lower entry, with no
                    // slicing and no stock-change handling.
                    if (ZbwtStockSDMM.this.getPageType() == 3) {
                        List<BasePankouDataModel> arrayList = new ArrayList<>();
                        arrayList.addAll(upperData);
                        arrayList.addAll(lowerData);
                        ZbwtStockSDMM.this.pankouDataList = arrayList;
                        ZbwtStockSDMM.this.transferNum2Amount();
                        return;
                    }
                    List<BasePankouDataModel> arrayList2 = new ArrayList<>();
                    // Otherwise keeps the last n upper entries and the first n lower entries, n
                    // being half of rowLabels; for example, 10 labels and 10 upper entries give
                    // upper[5..9] then lower[0..4].
                    int length = ZbwtStockSDMM.this.rowLabels.length / 2;
                    int size = ZbwtStockSDMM.this.upperDataList.size();
                    int i3 = size - length;
                    // Fewer than n upper or lower entries, or an n of 0, ends the update without
                    // replacing pankouDataList, though upperDataList and lowerDataList were
                    // already replaced above.
                    if (i3 < 0 || i3 >= size || ZbwtStockSDMM.this.lowerDataList.size() < length) {
                        return;
                    }
                    arrayList2.addAll(ZbwtStockSDMM.this.upperDataList.subList(i3, size));
                    arrayList2.addAll(ZbwtStockSDMM.this.lowerDataList.subList(0, length));
                    ZbwtStockSDMM.this.pankouDataList = arrayList2;
                    // The stock-change event is handled once, after the new slice is in place, and
                    // then the flag is reset.
                    if (ZbwtStockSDMM.this.stockChanged) {
                        ZbwtStockSDMM.this.handlerStockChangedEvent();
                        ZbwtStockSDMM.this.stockChanged = false;
                    }
                    ZbwtStockSDMM.this.transferNum2Amount();
                }
            });
        }
    }
}
