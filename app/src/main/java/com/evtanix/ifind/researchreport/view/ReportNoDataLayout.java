/*
 * Empty-state view with one image and two lines of hint text. Its child views are looked up once
 * after inflation. The two setTip overloads then fill them from resource ids or from plain
 * strings, skipping any child the inflated layout lacks.
 */
package com.evtanix.ifind.researchreport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.researchreport.R;

/**
 * 通用空界面视图，适用于研报等数据空界面显示需求
 */

public class ReportNoDataLayout extends RelativeLayout {

    /**
     * These stay null until onFinishInflate runs, and stay null for good if the layout has no view
     * with the matching id; both setTip overloads check each one before use.
     */
    private ImageView noDataImage;
    private TextView tip1View;
    private TextView tip2View;

    /**
     * Null-guarded helper used by the resource-id setTip. The id goes straight to
     * TextView.setText(int), so a value that is not a string resource fails there.
     */
    public static void setTextViewText(TextView textView, @StringRes int id) {
        if (textView != null) {
            textView.setText(id);
        }
    }

    public ReportNoDataLayout(Context context) {
        super(context);
    }

    public ReportNoDataLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportNoDataLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The lookup runs only after inflation; a setTip call made before this point finds all
        // three references null and changes nothing.
        noDataImage = findViewById(R.id.imageView_noData);
        tip1View = findViewById(R.id.textView_tip1);
        tip2View = findViewById(R.id.textView_tip2);
    }

    /**
     * 设置空界面展示类型
     *
     * @param resId     图片资源
     * @param tip1StrId 第一行提示文字资源
     * @param tip2StrId 第二行提示文字资源
     */
    public void setTip(@DrawableRes int resId, int tip1StrId, int tip2StrId) {
        if (noDataImage != null) {
            SkinManager.getInstance().setImageResource(noDataImage, resId);
        }
        setTextViewText(tip1View, tip1StrId);
        setTextViewText(tip2View, tip2StrId);

    }

    /**
     * 和上一个方法相同，只是文字直接传入字符串
     *
     * @param resId   图片资源
     * @param tip1Str 第一行提示文字
     * @param tip2Str 第二行提示文字
     */
    public void setTip(@DrawableRes int resId, String tip1Str, String tip2Str) {
        if (noDataImage != null) {
            SkinManager.getInstance().setImageResource(noDataImage, resId);
        }
        if (tip1View != null) {
            tip1View.setText(tip1Str);
        }
        if (tip2View != null) {
            tip2View.setText(tip2Str);
        }
    }
}
