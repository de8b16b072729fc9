/*
 * Column header view for a list: once its layout is inflated it finds one text view and one image
 * view by id, exposes them through getters and a color setter, and stores an integer index that
 * callers set and read. The child views are only available after inflation, so anything touching
 * them, including setTextViewColor, depends on onFinishInflate having run.
 */
package com.evtanix.ifind.market.detail.warrant.morepage.model;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.ifind.market.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 列表表头
 */

public class Header extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Position value set and read by callers; nothing in this class uses it.
     */
    public int index;
    /**
     * Both child references are null until onFinishInflate assigns them.
     */
    public TextView textView;
    public ImageView imageView;

    public Header(Context context) {
        super(context);
    }

    public Header(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Header(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public TextView getTextView() {
        return textView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79305, new Class[0], void.class).isSupported) {
            return;
        }
        // The super call comes first so the children are attached before they are looked up.
        super.onFinishInflate();
        textView = (TextView) findViewById(R.id.headText);
        imageView = (ImageView) findViewById(R.id.headImg);
    }

    public void setTextViewColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 79306, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Throws if called before inflation or if the layout had no headText view.
        textView.setTextColor(color);
    }
}
