/*
 * Forces each line it covers to exactly the configured pixel height by rewriting the font metrics.
 * It clamps from the bottom up when the line is too tall and pads both ends when it is shorter.
 * Ascent and top are negative offsets above the baseline, and descent and bottom are positive
 * offsets below it. The lineHeight parameter of chooseHeight is ignored in favour of the field.
 */
package com.didi.hummer.component.text;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public class CustomLineHeightSpan implements LineHeightSpan {

    private final int lineHeight;

    public CustomLineHeightSpan(float lineHeight) {
        this.lineHeight = (int) Math.ceil(lineHeight);
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
        if (fm.descent > this.lineHeight) {
            // 如果descent超出预设lineHeight，
            // 把descent和bottom限制为lineHeight，ascent和top置0。

            fm.descent = Math.min(this.lineHeight, fm.descent);
            fm.ascent = 0;
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        } else if (fm.descent - fm.ascent > this.lineHeight) {
            // descent在预设范围内，但此时ascent到descent超出预设lineHeight，
            // 往下把ascent和top压进来。

            fm.ascent = fm.descent - this.lineHeight;
            // For example, with a limit of 30, an ascent of -28 and a descent of 7 span 35, so
            // ascent and top become -23.
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        } else if (fm.bottom - fm.ascent > this.lineHeight) {
            // ascent, descent都在预设范围内，但此时文字底部超出预设bottom，
            // 往上把bottom拉进来，压缩文字底部描述部分。

            fm.top = fm.ascent;
            fm.bottom = fm.top + this.lineHeight;
        } else if (fm.bottom - fm.top > this.lineHeight) {
            // ascent, bottom都在预设范围内，但此时top到bottom依然超出预设lineHeight，
            // 往下把top压进来。

            fm.top = fm.bottom - this.lineHeight;
        } else {
            // 此时行高小于预设lineHeight，把多余空间分到上下两端。

            double spare = (this.lineHeight - (fm.bottom - fm.top)) / 2f;
            // For example, with a limit of 40, top -30 and bottom 7 leave 3 spare, 1.5 per side.
            // Top takes the rounded-up 2 and bottom the rounded-down 1, giving a line from -32 to
            // 8.
            fm.top -= Math.ceil(spare);
            fm.bottom += Math.floor(spare);
            fm.ascent = fm.top;
            fm.descent = fm.bottom;
        }
    }

}
