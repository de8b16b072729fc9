/*
 * A plain View subclass with no drawing or state of its own. Its three constructors only forward
 * to View, for creation from code or XML inflation.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.interaction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class DanmakuZdView extends View {
    public DanmakuZdView(Context context) {
        super(context);
    }

    public DanmakuZdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuZdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
