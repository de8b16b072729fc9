/*
 * Draws a filled circle in the leading margin of the line where the span begins and reserves a
 * margin of twice the radius plus a gap. The int constructor maps a zero radius or gap to its
 * default. writeToParcel and the Parcel constructor move color, radius and gap after the base
 * class data, in the same order.
 */
package com.evtanix.ifind.istrategymodule.component.noteedittext.spans;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcel;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.BulletSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KnifeBulletSpan extends BulletSpan {
    private static final int DEFAULT_COLOR = 0;
    private static final int DEFAULT_GAP_WIDTH = 2;
    private static final int DEFAULT_RADIUS = 3;
    private int bulletColor;
    private int bulletRadius;
    private int bulletGapWidth;
    private TextPaint textPaint;
    private Path circlePath;
    public static ChangeQuickRedirect changeQuickRedirect;

    public KnifeBulletSpan(int color, int radius, int gapWidth) {
        this.bulletColor = DEFAULT_COLOR;
        this.bulletRadius = DEFAULT_RADIUS;
        this.bulletGapWidth = DEFAULT_GAP_WIDTH;
        // A value of zero picks the default: radius 0 becomes 3 and gap 0 becomes 2, while color 0
        // stays 0.
        this.bulletColor = color == 0 ? 0 : color;
        this.bulletRadius = radius == 0 ? 3 : radius;
        this.bulletGapWidth = gapWidth == 0 ? 2 : gapWidth;
        textPaint = new TextPaint();
        textPaint.setTextSize(20);
        textPaint.setColor(Color.BLACK);
    }



    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout lay) {
        if (PatchProxy.proxy(new Object[]{c, p, new Integer(x), new Integer(dir), new Integer(top), new Integer(baseline), new Integer(bottom), text, new Integer(start), new Integer(end), new Byte(first ? (byte) 1 : (byte) 0), lay}, this, changeQuickRedirect, false, 66970, new Class[]{Canvas.class, Paint.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, CharSequence.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Layout.class}, Void.TYPE).isSupported) {
            return;
        }
        // Draws only on the line where the span begins, so a span covering several lines gets one
        // bullet.
        if (((Spanned)text).getSpanStart(this) == start) {
            // The paint is shared with text drawing, so its style and color are saved here and
            // restored after the circle is drawn.
            Paint.Style style = p.getStyle();
            int oldcolor;
            oldcolor = p.getColor();

            p.setColor(this.bulletColor);
            p.setStyle(Paint.Style.FILL);

            if (c.isHardwareAccelerated()) {

                // Each span builds its own path once, from its radius, which never changes after
                // construction.
                if (circlePath == null) {
                    circlePath = new Path();
                    circlePath.addCircle(0.0F, 0.0F, (float)this.bulletRadius, Path.Direction.CW);
                }

                c.save();
                // The centre sits one radius from x in the paragraph direction and halfway between
                // top and bottom; with radius 3, x 0 and dir 1, the circle spans 0 to 6.
                c.translate((float)(x + dir * this.bulletRadius), (float)(top + bottom) / 2.0F);
                c.drawPath(circlePath, p);
                c.restore();
            } else {
                c.drawCircle((float)(x + dir * this.bulletRadius), (float)(top + bottom) / 2.0F, (float)this.bulletRadius, p);
            }

            p.setColor(oldcolor);
            p.setStyle(style);
        }
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // The width is the same on every line; the defaults give 2 * 3 + 2 = 8 pixels.
        return 2 * this.bulletRadius + this.bulletGapWidth;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 66969, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Base class data go first, then color, radius and gap; the Parcel constructor reads them
        // back in this same order.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.bulletColor);
        dest.writeInt(this.bulletRadius);
        dest.writeInt(this.bulletGapWidth);
    }

    public KnifeBulletSpan(Parcel src) {
        super(src);
        this.bulletColor = DEFAULT_COLOR;
        this.bulletRadius = DEFAULT_RADIUS;
        this.bulletGapWidth = DEFAULT_GAP_WIDTH;
        // Values are used as read, without the zero-to-default substitution that the int
        // constructor applies.
        this.bulletColor = src.readInt();
        this.bulletRadius = src.readInt();
        this.bulletGapWidth = src.readInt();
        textPaint = new TextPaint();
        textPaint.setTextSize(20);
        textPaint.setColor(Color.BLACK);
    }
}
