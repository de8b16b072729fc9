/*
 * Builds a SpannableStringBuilder from a plain string and attaches one span to it: an image span,
 * from a bitmap or drawable, over the first occurrence of a placeholder, or a foreground color
 * span over a given range. Each method offers the call to PatchProxy first, passing centered as a
 * byte of 1 or 0, and builds the span only when the proxy supplies no result.
 */
package com.evtanix.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import androidx.annotation.ColorInt;

import com.evtanix.android.view.CenterAlignImageSpan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 替换图片文本
 */

public class SpannableHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * @param source   原始字符串
     * @param bitmap   替换的位图
     * @param centered 图片和文本是否居中
     * @param holder   替换的占位符
     */
    public static SpannableStringBuilder insertImageSpan(
            Context context,
            String source,
            Bitmap bitmap,
            boolean centered,
            String holder) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,source,bitmap,new Byte(centered?(byte)1:(byte)0),holder},null,changeQuickRedirect,true,104390,new Class[]{Context.class,String.class,Bitmap.class,Boolean.TYPE,String.class},SpannableStringBuilder.class);
        if(proxyResult.isSupported){
            return (SpannableStringBuilder) proxyResult.result;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(source);

        // centered selects CenterAlignImageSpan; otherwise a plain ImageSpan with its default
        // alignment is used.
        ImageSpan imgSpan = centered
                ? new CenterAlignImageSpan(context, bitmap)
                : new ImageSpan(context, bitmap);
        // Only the first occurrence of holder gets the image, and holder must occur in source,
        // since indexOf returns -1 otherwise and setSpan rejects the negative start. For "Pay [i]
        // now" with holder "[i]", the span covers 4 to 7.
        int start = source.indexOf(holder);
        int end = start + holder.length();
        // INCLUSIVE_EXCLUSIVE means text later inserted at the start point joins the span, while
        // text inserted at the end does not.
        builder.setSpan(imgSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static SpannableStringBuilder insertDrawableSpan(
            String source,
            Drawable drawable,
            boolean centered,
            String holder) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source,drawable,new Byte(centered?(byte)1:(byte)0),holder},null,changeQuickRedirect,true,104391,new Class[]{String.class,Drawable.class,Boolean.TYPE,String.class},SpannableStringBuilder.class);
        if(proxyResult.isSupported){
            return (SpannableStringBuilder) proxyResult.result;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(source);

        // A plain ImageSpan draws the drawable within its bounds, so those should be set before
        // calling.
        ImageSpan imgSpan = centered
                ? new CenterAlignImageSpan(drawable)
                : new ImageSpan(drawable);
        int start = source.indexOf(holder);
        int end = start + holder.length();
        builder.setSpan(imgSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }


    public static SpannableStringBuilder applyColorSpan(
            String source,
            int start,
            int end,
            @ColorInt int color) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source,new Integer(start),new Integer(end),new Integer(color)},null,changeQuickRedirect,true,104389,new Class[]{String.class,Integer.TYPE,Integer.TYPE,Integer.TYPE},SpannableStringBuilder.class);
        if(proxyResult.isSupported){
            return (SpannableStringBuilder) proxyResult.result;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(source);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // start and end form a half-open range: for "Total: 42", 7 and 9 color "42"; indices
        // outside the text make setSpan throw.
        builder.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

}
