/*
 * Dialog that also serves as click listener for its own views: any view bound through
 * bindClickListener cancels the dialog when clicked while it is showing. Because cancel ends in
 * dismiss, those clicks pass through the same Activity check as direct dismiss calls.
 */
package com.evtanix.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.evtanix.util.ContextUtils;

/**
 * 对Dialog进行了增强：宿主Activity不存在或已结束时不再显示或关闭
 */
public class SafeDialog extends Dialog implements View.OnClickListener {

    public SafeDialog(Context context) {
        // Theme id 0 lets Dialog use the context's default dialog theme.
        this(context, 0);
    }

    public SafeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public SafeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void bindClickListenerById(int id) {
        // findViewById returns null before content is set, and bindClickListener ignores null, so
        // binding too early silently attaches nothing.
        bindClickListener(findViewById(id));
    }

    public void bindClickListener(View view) {
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The isShowing check keeps a repeated click from cancelling twice.
        if (isShowing()) {
            cancel();
        }
    }

    @Override
    public void dismiss() {
        // A context that resolves to no Activity counts the same as a finishing one, and the call
        // is dropped.
        Activity activity = ContextUtils.getActivity(getContext());
        if (activity == null || activity.isFinishing()) {
            return;
        }
        super.dismiss();
    }

    @Override
    public void show() {
        Activity activity = ContextUtils.getActivity(getContext());
        if (activity == null || activity.isFinishing()) {
            return;
        }
        super.show();
    }
}
