package com.evtanix.android.biz_hangqing.level2.qjbj;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical list layout of the thousand-level (qjbj) sell and buy lists of
 * Level2QjbjQianDangDoubleList.
 */
public class QjbjLinearLayoutMananger extends LinearLayoutManager {

    public QjbjLinearLayoutMananger(Context context) {
        super(context);
    }
}
