/*
 * A plain ViewPager for the emoticon pages; EmoticonLayout gives it an adapter and listens for its
 * page changes.
 */
package com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class EmoticonsFuncView extends ViewPager {
    public EmoticonsFuncView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
