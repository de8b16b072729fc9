/*
 * Plain RecyclerView subclass with no behaviour of its own; each of its three constructors only
 * forwards its arguments to the matching RecyclerView constructor.
 */
package com.evtanix.android.biz_hangqing.level2.qjbj;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class Level2QjbjRecyclerView extends RecyclerView {

    public Level2QjbjRecyclerView(@NonNull Context context) {
        super(context);
    }

    public Level2QjbjRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Level2QjbjRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
