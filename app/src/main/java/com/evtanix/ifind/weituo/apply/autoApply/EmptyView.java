/*
 * Empty-state panel holding an image and a text child from its layout. onFinishInflate binds
 * iv_empty and tv_empty, and applyTheme then sets the background and text colors and the empty
 * image through the skin managers. applyTheme therefore depends on the view having been inflated
 * from XML first.
 */
package com.evtanix.ifind.weituo.apply.autoApply;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;

public class EmptyView extends LinearLayout {

    /**
     * Null until onFinishInflate runs; a view built in code without inflation keeps them null.
     */
    private ImageView imageView;
    private TextView textView;

    public EmptyView(Context context) {
        super(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        imageView = (ImageView) findViewById(R.id.iv_empty);
        textView = (TextView) findViewById(R.id.tv_empty);
    }

    /**
     * Looks the colors and the image up through the skin managers on every call rather than
     * caching them.
     */
    void applyTheme() {
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        SkinManager.getInstance().setImageResource(imageView, R.drawable.empty_img);
        textView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
    }
}
