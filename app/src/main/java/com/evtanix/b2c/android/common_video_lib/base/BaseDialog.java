/*
 * A Dialog base class whose themes come only from constructors: the one-argument form delegates
 * with R.style.custom_dialog_style, and the two-argument form lets a caller pass another theme.
 */
package com.evtanix.b2c.android.common_video_lib.base;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.videocommonlib.R;

/**
 * 所有弹窗的根类
 */
public class BaseDialog extends Dialog {
    public BaseDialog(@NonNull Context context) {
        this(context, R.style.custom_dialog_style);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
}
