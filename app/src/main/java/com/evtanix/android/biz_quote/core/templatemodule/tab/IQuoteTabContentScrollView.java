/*
 * A ScrollView that can itself be the content of a quote tab. getScrollChild hands back the view
 * itself, so code working through the IQuoteTabContent contract gets this ScrollView directly.
 */
package com.evtanix.android.biz_quote.core.templatemodule.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

import com.evtanix.quotes.core.templatemodule.ta.IQuoteTabContent;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 报价tab页，如果其子页面为ScrollView，继承此类或内含ScrollView时给tab管理器提供ScrollView
 */
public class IQuoteTabContentScrollView extends ScrollView implements IQuoteTabContent {
    public static ChangeQuickRedirect changeQuickRedirect;

    public IQuoteTabContentScrollView(Context context) {
        super(context);
    }

    public IQuoteTabContentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IQuoteTabContentScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IQuoteTabContentScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Nullable
    @Override
    public View getScrollChild() {
        // Returns this instance, so the result is never null here despite the Nullable contract.
        return this;
    }
}
