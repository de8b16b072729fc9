/*
 * Draws a selected horizontal span over the chart canvas and reports whether a touch point falls
 * on its close bitmap. The span is made of two vertical boundary lines, a pair of handle bitmaps,
 * a filled rectangle between the boundaries and a close bitmap near the start line. A caller
 * passes the canvas and the two x positions to drawZone, which stores them, resets the shared
 * stroke paint and runs drawZoneContent. Every drawing helper then reads zoneStartX, zoneEndX and
 * dragStatus from fields rather than parameters. setDragStatus changes only the state used by the
 * next draw, and isTouchOnCloseIcon depends on the position recorded by the latest drawCloseIcon.
 */
package com.evtanix.android.biz_quote.charts.curve.zonestat.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.view.CurveView;
import com.evtanix.ifind.android.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ZoneStatDrawView extends CurveView {

    private static final float strokeWidth = 3;
    private static final float hitPadding = 8;
    private static final float iconPadding = 8;
    private static final float labelPadding = 8;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both boundaries start at -1, and drawZoneContent requires zoneStartX > 0, so nothing is
     * drawn until drawZone supplies a positive start.
     */
    private float zoneStartX = -1f;
    private float zoneEndX = -1f;
    /**
     * Top-left of the close bitmap as last drawn; until drawCloseIcon runs, both stay 0, so hit
     * tests compare against the origin.
     */
    private @NonNull float closeIconX;
    private float closeIconY;
    /**
     * Selects colours and visibility: 1 darkens the start line and left handle, 2 darkens the end
     * line and right handle, 4 skips lines and handles and darkens the area, and any other value
     * draws everything light.
     */
    private int dragStatus = 0;
    /**
     * Shared by drawStartLine and drawEdgeLine; each resets it before adding its own segment, so
     * the second line does not redraw the first.
     */
    private final @NonNull Path linePath = new Path();
    private Canvas lastCanvas;
    /**
     * Stroke paint reused for both boundary lines; initPaint restores its style and width before
     * each draw, and the line methods overwrite only its colour.
     */
    private @NonNull Paint paint = new Paint();
    private boolean isEndIndexLast = false;

    /**
     * Places the left handle with its left edge on zoneStartX and the right handle with its right
     * edge on zoneEndX, both at y = paddingLeft + mHeight / 2 minus half the light right icon's
     * width. Example: paddingLeft 10, mHeight 400, icon width 40 and zoneEndX 500 put the right
     * handle at (460, 190). For dragStatus 4 no branch matches, so no handles are drawn.
     */
    private void drawZoneHandles(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 10009, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        int heightOffset = getIconWidth(R.drawable.icon_zone_stat_right_light) / 2;
        if (dragStatus == 1) {
            int iconWidth = getIconWidthById(R.drawable.icon_zone_stat_right_light);
            drawBitmapAt(zoneStartX, (float) mParams.paddingLeft + mHeight / 2 - heightOffset, canvas, loadBitmap(R.drawable.icon_zone_stat_left_dark));
            drawBitmapAt(zoneEndX - iconWidth, (float) mParams.paddingLeft + mHeight / 2 - heightOffset, canvas, loadBitmap(R.drawable.icon_zone_stat_right_light));
        } else if (dragStatus == 2) {
            int iconWidth = getIconWidthById(R.drawable.icon_zone_stat_right_dark);
            drawBitmapAt(zoneStartX, (float) mParams.paddingLeft + mHeight / 2 - heightOffset, canvas, loadBitmap(R.drawable.icon_zone_stat_left_light));
            drawBitmapAt(zoneEndX - iconWidth, (float) mParams.paddingLeft + mHeight / 2 - heightOffset, canvas, loadBitmap(R.drawable.icon_zone_stat_right_dark));
        } else if (dragStatus != 4) {
            int iconWidth = getIconWidthById(R.drawable.icon_zone_stat_right_light);
            drawBitmapAt(zoneStartX, (float) mParams.paddingLeft + mHeight / 2 - heightOffset, canvas, loadBitmap(R.drawable.icon_zone_stat_left_light));
            drawBitmapAt(zoneEndX - iconWidth, (float) mParams.paddingLeft + mHeight / 2 - heightOffset, canvas, loadBitmap(R.drawable.icon_zone_stat_right_light));
        }
    }

    /**
     * Decodes the close bitmap on every call and draws it with its top-left at the given point. It
     * then records that point, so isTouchOnCloseIcon tests against where the icon was actually
     * placed.
     */
    private void drawCloseIcon(float startX, float startY, @NonNull Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{new Float(startX), new Float(startY), canvas}, this, changeQuickRedirect, false, 10018, new Class[]{Float.TYPE, Float.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        Paint paint2 = new Paint();
        canvas.drawBitmap(BitmapFactory.decodeResource(HexinApplication.getApplication().getResources(), R.drawable.icon_zone_stat_close), startX, startY, paint2);
        this.closeIconX = startX;
        this.closeIconY = startY;
    }

    /**
     * Mirrors drawStartLine for the end boundary, taking the dark colour when dragStatus is 2;
     * status 4 returns before the shared path is touched.
     */
    private void drawEdgeLine(float startX, float startY, float endX, float endY, @NonNull Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{new Float(startX), new Float(startY), new Float(endX), new Float(endY), canvas}, this, changeQuickRedirect, false, 10011, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (dragStatus == 2) {
            paint.setColor(CommonThemeManager.getColor(HexinApplication.getApplication(), R.color.zone_stat_line_dark_color));
        } else if (dragStatus == 4) {
            return;
        } else {
            paint.setColor(CommonThemeManager.getColor(HexinApplication.getApplication(), R.color.zone_stat_line_light_color));
        }

        linePath.reset();
        linePath.moveTo(startX, startY);
        linePath.lineTo(endX, endY);
        canvas.drawPath(linePath, paint);
    }

    private void drawBitmapAt(float startX, float startY, @NonNull Canvas canvas, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{new Float(startX), new Float(startY), canvas, bitmap}, this, changeQuickRedirect, false, 10017, new Class[]{Float.TYPE, Float.TYPE, Canvas.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        canvas.drawBitmap(bitmap, startX, startY, new Paint());
    }

    /**
     * Strokes one segment with the shared paint, using the dark line colour when dragStatus is 1
     * and the light one otherwise; status 4 returns without drawing.
     */
    private void drawStartLine(float startX, float startY, float endX, float endY, @NonNull Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{new Float(startX), new Float(startY), new Float(endX), new Float(endY), canvas}, this, changeQuickRedirect, false, 10010, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (dragStatus == 1) {
            paint.setColor(CommonThemeManager.getColor(HexinApplication.getApplication(), R.color.zone_stat_line_dark_color));
        } else if (dragStatus == 4) {
            return;
        } else {
            paint.setColor(CommonThemeManager.getColor(HexinApplication.getApplication(), R.color.zone_stat_line_light_color));
        }

        linePath.reset();
        linePath.moveTo(startX, startY);
        linePath.lineTo(endX, endY);
        canvas.drawPath(linePath, paint);
    }

    /**
     * Fills the rectangle between the boundaries with a fresh paint, dark when dragStatus is 4 and
     * light otherwise. drawZoneContent calls it after the lines and handles, so it is painted over
     * them.
     */
    private void drawZoneArea(float startX, float startY, float endX, float endY, @NonNull Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{new Float(startX), new Float(startY), new Float(endX), new Float(endY), canvas}, this, changeQuickRedirect, false, 10012, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (dragStatus == 4) {
            Paint areaPaint = new Paint();
            areaPaint.setColor(CommonThemeManager.getColor(HexinApplication.getApplication(), R.color.zone_stat_area_dark_color));
            canvas.drawRect(startX, startY, endX, endY, areaPaint);
        } else {
            Paint areaPaint = new Paint();
            areaPaint.setColor(CommonThemeManager.getColor(HexinApplication.getApplication(), R.color.zone_stat_area_light_color));
            canvas.drawRect(startX, startY, endX, endY, areaPaint);
        }
    }

    /**
     * Each call decodes a new Bitmap from the application resources; nothing is cached between
     * draws.
     */
    private Bitmap loadBitmap(int bitmapId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(bitmapId)}, this, changeQuickRedirect, false, 10013, new Class[]{Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        return BitmapFactory.decodeResource(HexinApplication.getApplication().getResources(), bitmapId);
    }

    /**
     * Decodes the whole close bitmap only to read its height, and isTouchOnCloseIcon calls it on
     * every hit test.
     */
    private int getCloseIconHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10016, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return BitmapFactory.decodeResource(HexinApplication.getApplication().getResources(), R.drawable.icon_zone_stat_close).getHeight();
    }

    /**
     * getIconWidth and getIconWidthById both return the decoded bitmap's pixel width; they differ
     * only in the constant passed to PatchProxy.
     */
    private int getIconWidth(int bitmapId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(bitmapId)}, this, changeQuickRedirect, false, 10015, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return BitmapFactory.decodeResource(HexinApplication.getApplication().getResources(), bitmapId).getWidth();
    }

    private int getIconWidthById(int bitmapId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(bitmapId)}, this, changeQuickRedirect, false, 10014, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return BitmapFactory.decodeResource(HexinApplication.getApplication().getResources(), bitmapId).getWidth();
    }

    /**
     * Runs at the start of each drawZone, putting the shared paint back to a 3-pixel stroke with
     * no path effect; each line method replaces the colour set here before drawing.
     */
    private void initPaint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10007, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(null);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(CommonThemeManager.getColor(HexinApplication.getApplication(), R.color.zone_stat_area_light_color));
    }

    /**
     * Uses paddingLeft as the top and mHeight - paddingRight as the bottom of the vertical
     * elements. Example: paddingLeft 10, paddingRight 10 and mHeight 400 give lines from y 10 to
     * 390.
     */
    public void drawZoneContent(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 10008, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        // A start of 0 or below, including the initial -1, skips all drawing.
        if (zoneStartX > 0) {
            float startY = mParams.paddingLeft;
            float stopY = mHeight - mParams.paddingRight;
            drawStartLine(zoneStartX, startY, zoneStartX, stopY, canvas);
            drawEdgeLine(zoneEndX, mParams.paddingLeft, zoneEndX, mHeight - mParams.paddingRight, canvas);
            drawZoneHandles(canvas);
            drawZoneArea(zoneStartX, startY, zoneEndX, stopY, canvas);

            // The close icon sits left of the start line when the zone ends at the last index
            if (!isEndIndexLast) {
                // Example: zoneStartX 300 and paddingLeft 0 place the icon at (308, 8); with
                // isEndIndexLast and a 40-pixel icon it goes to (252, 8) instead.
                drawCloseIcon(zoneStartX + iconPadding, mParams.paddingLeft + iconPadding, canvas);
            } else {
                drawCloseIcon(zoneStartX - getIconWidthById(R.drawable.icon_zone_stat_close) - iconPadding, mParams.paddingLeft + iconPadding, canvas);
            }
        }
    }

    /**
     * Stores the boundaries and the flag before drawing, because drawZoneContent and its helpers
     * read them from fields rather than from arguments.
     */
    public void drawZone(Canvas canvas, float zoneStartX, float zoneEndX, boolean isEndIndexLast) {
        if (PatchProxy.proxy(new Object[]{canvas, new Float(zoneStartX), new Float(zoneEndX), new Byte(isEndIndexLast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10006, new Class[]{Canvas.class, Float.TYPE, Float.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.zoneEndX = zoneEndX;
        this.zoneStartX = zoneStartX;
        initPaint();
        lastCanvas = canvas;
        this.isEndIndexLast = isEndIndexLast;
        drawZoneContent(canvas);
    }

    /**
     * Gives a correct answer only after drawCloseIcon has recorded a position. Each call decodes
     * the close bitmap twice, once for its width and once for its height.
     */
    public boolean isTouchOnCloseIcon(float x, float y) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(x), new Float(y)}, this, changeQuickRedirect, false, 10019, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The hit box spans the icon plus padding on every side. Example: with the icon at
        // (308, 8), width 40 and padding 8, every x in the range 300–356 is accepted.
        return x > closeIconX - iconPadding && x < closeIconX + getIconWidthById(R.drawable.icon_zone_stat_close) + iconPadding && y > closeIconY - iconPadding && y < closeIconY + getCloseIconHeight() + iconPadding;
    }

    /**
     * Only stores the value; nothing here redraws, so the new colours appear on the next drawZone
     * or drawZoneContent call.
     */
    public void setDragStatus(int dragStatus) {
        this.dragStatus = dragStatus;
    }
}
