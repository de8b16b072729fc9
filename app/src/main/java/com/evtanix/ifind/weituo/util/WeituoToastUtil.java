/*
 * Shows trade toasts. showToast centres the toast with no offset and delegates to showToastAt,
 * which passes the content's text and the duration to ToastUtil.showTextToastOnMain.
 */
package com.evtanix.ifind.weituo.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.weituo.R;

/**
 * 交易– Toast
 */
public class WeituoToastUtil {

    /**
     * 用于交易显示交易Toast
     */
    public static void showToast(Context context, CharSequence content, int duration) {
        showToastAt(context, content, duration, Gravity.CENTER, 0);
    }

    public static void showToastAt(Context context, CharSequence content, int duration, int gravity, int yOffset) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The inflated layout must contain a LinearLayout with id linear and a TextView with id
        // content, or the casts and calls below fail.
        View view = inflater.inflate(R.layout.dialog_view_toast, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.linear);
        layout.setBackgroundResource(R.drawable.jiaoyi_progress_dialog_bg);
        TextView contentTv = (TextView) view.findViewById(R.id.content);
        contentTv.setTextColor(
                HxThemeManager.getSkinColor(context, R.color.ifind_white_FFFFFE)
        );
        contentTv.setText(content);

        // getText().toString() turns the content into a plain String, so any spans in the
        // CharSequence do not reach ToastUtil.
        ToastUtil.showTextToastOnMain(context, contentTv.getText().toString(), duration);
    }
}
