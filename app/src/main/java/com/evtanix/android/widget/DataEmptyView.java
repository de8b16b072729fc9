/*
 * A placeholder shown when there is no data, laid out from XML with an icon and a tip text. The
 * child views are found by id once inflation finishes. The setters change the icon image or tip
 * text and do nothing while those references are null, which holds before onFinishInflate, when
 * the layout lacks the ids, or when the view is built in code.
 */
package com.evtanix.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.evtanix.android.moneyshot.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 无数据时展示的视图
 */
public class DataEmptyView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Looked up as R.id.icon in onFinishInflate; null until then.
     */
    private ImageView iconView;
    private TextView tipTextView;

    /**
     * Built this way no inflation takes place, so onFinishInflate does not run and every setter is
     * a no-op.
     */
    public DataEmptyView(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46227, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.iconView = (ImageView) findViewById(R.id.icon);
        this.tipTextView = (TextView) findViewById(R.id.text);
    }

    public void setIconImageResource(@DrawableRes int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 46228, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ImageView imageView = this.iconView;
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    /**
     * The resource id is passed on as is, so an id that is not a string resource fails inside
     * TextView.setText.
     */
    public void setTipTextResource(@StringRes int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 46229, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TextView textView = this.tipTextView;
        if (textView != null) {
            textView.setText(resId);
        }
    }

    public void setTipTextString(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 46230, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView textView = this.tipTextView;
        if (textView != null) {
            textView.setText(text);
        }
    }

    public DataEmptyView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public DataEmptyView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
