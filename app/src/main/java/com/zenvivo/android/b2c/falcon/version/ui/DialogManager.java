/*
 * Builds and shows the module's styled dialogs. Each create method checks its arguments, inflates
 * a layout, passes the root and its content_scroll view to FalconDialog.observeLayout, and then
 * lets DialogBuilder fill in title, text and buttons and set the root as the dialog's content at a
 * computed width. The show methods attach click handlers that dismiss the dialog, then show it.
 * DialogBuilder finds its views by id and hides any title or button it was given no text for, so
 * the same binding code serves the custom, prompt and two-button layouts.
 */
package com.zenvivo.android.b2c.falcon.version.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zenvivo.android.b2c.falcon.core.R;

/**
 * dialog的管理类，负责调用一个Dialog，处理其按键的相关点击事件
 * <p>
 */
public class DialogManager {

    /**
     * Only the static methods are used; the private constructor blocks instantiation.
     */
    private DialogManager() {

    }

    /**
     * 创建 FalconDialog : 传入自定义的view
     *
     * @param context view的上下文
     * @param view    自定义的弹窗界面
     * @param title   窗口的标题
     */
    public static FalconDialog createCustomDialog(Context context, View view, String title) {
        // title must be non-null but may be empty; an empty title is hidden by bindTitle.
        if (context == null || title == null || view == null) {
            return null;
        }
        FalconDialog dialog = new FalconDialog(context, R.style.falcon_DefaultDialog);
        // Inflated without a parent, so its width and height come from the LayoutParams passed in
        // apply.
        View contentView = LayoutInflater.from(context).inflate(R.layout.falcon_dialog_content_view, null);
        ViewGroup contentParent = contentView.findViewById(R.id.content_parent);
        contentParent.addView(view);
        View contentScroll = contentView.findViewById(R.id.content_scroll);
        dialog.observeLayout(contentView, contentScroll);
        new DialogBuilder(context, contentView).setTitle(title).apply(dialog);
        return dialog;
    }

    @Nullable
    public static FalconDialog createTwoButtonDialog(Context context, String title, String content, String negativeButton, String positiveButton) {
        // Unlike the custom dialog, every text here must be non-empty, so an empty button label
        // makes this return null instead of hiding the button.
        if (context == null || hasEmpty(title, content, negativeButton, positiveButton)) {
            return null;
        }
        FalconDialog dialog = new FalconDialog(context, R.style.falcon_DefaultDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.falcon_dialog_two_btn, null);
        View contentScroll = contentView.findViewById(R.id.content_scroll);
        dialog.observeLayout(contentView, contentScroll);
        // The neutral text is null; cancel_btn gets negativeButton and ok_btn gets positiveButton.
        new DialogBuilder(context, contentView).setTitle(title).setContent(content).setButtonTexts(negativeButton, null, positiveButton).apply(dialog);
        return dialog;
    }

    /**
     * 创建提示dialog  : 可以传入一个按键
     *
     * @param context      view的上下文
     * @param title        窗口的标题
     * @param content      窗口的主要内容
     * @param firstBtnText 使用的文案
     */
    @Nullable
    public static FalconDialog createPromptDialog(Context context, String title, String content, String firstBtnText) {
        if (context == null || hasEmpty(title, content, firstBtnText)) {
            return null;
        }
        FalconDialog dialog = new FalconDialog(context, R.style.falcon_DefaultDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.falcon_dialog_prompt_info_view, null);
        View contentScroll = contentView.findViewById(R.id.content_scroll);
        dialog.observeLayout(contentView, contentScroll);
        // Only the ok text is set, so a cancel_btn in this layout is hidden because cancelText is
        // null.
        new DialogBuilder(context, contentView).setTitle(title).setContent(content).setButtonTexts(null, null, firstBtnText).apply(dialog);
        return dialog;
    }


    /**
     * Returns true at the first null or empty value, and false when called with no arguments.
     */
    private static boolean hasEmpty(String... values) {
        for (String value : values) {
            if (TextUtils.isEmpty(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 使用一个入参的方法,弹窗内容作为了一个入参
     */
    public static void showPromptDialog(Context context, String title, String content, String firstBtnText) {
        // Returns silently, showing nothing, when the arguments fail the create checks.
        final FalconDialog dialog = createPromptDialog(context, title, content, firstBtnText);
        if (dialog == null) {
            return;
        }
        Button okBtn = dialog.findViewById(R.id.ok_btn);
        // The single button only dismisses; no caller callback is attached.
        okBtn.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * 两个按键的接口
     */
    public static void showTwoButtonDialog(Context context, String title, String content, String negativeButton, String positiveButton, final OnDialogClickListener onDialogClickListener) {
        final FalconDialog dialog = createTwoButtonDialog(context, title, content, negativeButton, positiveButton);
        if (dialog == null) {
            return;
        }
        // ok_btn and cancel_btn must exist in the two-button layout, since listeners are set on
        // them without null checks.
        Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
        // The caller's callback runs before dismiss, and onDialogClickListener must be non-null
        // because both clicks call it without a check.
        okBtn.setOnClickListener(view -> {
            onDialogClickListener.onPositiveClick();
            dialog.dismiss();
        });
        Button cancel = (Button) dialog.findViewById(R.id.cancel_btn);
        cancel.setOnClickListener(view -> {
            onDialogClickListener.onNegativeClick();
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Collects dialog settings through chained setters and writes them into contentView when apply
     * runs. Setters only store values, so their order does not matter.
     */
    public static class DialogBuilder {
        Context context;
        int dialogWidth;
        int iconResId;
        int gravity;
        int dividerColor;
        View contentView;
        String title;
        boolean cancelable = true;
        int padding;
        CharSequence content;
        String cancelText, neutralText, okText;

        public DialogBuilder(Context context, View contentView) {
            this.context = context;
            this.contentView = contentView;
            // Default padding around the content text, in pixels; setPadding replaces it.
            padding = this.context.getResources().getDimensionPixelOffset(R.dimen.dp_15);
        }


        /**
         * dialog 的背景
         */
        private void bindTitle(String title) {
            // The background must be a GradientDrawable shape, or the cast that follows fails; its
            // fill color is then set from resources.
            contentView.setBackgroundResource(R.drawable.falcon_dialog_bg);
             /*
             * set background
             */
            GradientDrawable shape = (GradientDrawable) contentView.getBackground();
            shape.setColor(ContextCompat.getColor(context, R.color.falcon_dialog_bg_color));
            TextView dialogTitle = contentView.findViewById(R.id.dialog_title);
            // A non-empty title needs a dialog_title view, because this branch uses it without a
            // null check; an empty title only hides the view if one exists.
            if (!TextUtils.isEmpty(title)) {
                dialogTitle.setIncludeFontPadding(false);
                dialogTitle.setTextColor(ContextCompat.getColor(context, R.color.falcon_dialog_text_color));
                dialogTitle.setText(title);
                // Dimensions are read as pixel values and applied with COMPLEX_UNIT_PX, so the dp
                // resource is not scaled a second time.
                dialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.dp_18));
                dialogTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                dialogTitle.setGravity(Gravity.CENTER);
            } else {
                if (dialogTitle != null && dialogTitle.getVisibility() != View.GONE) {
                    dialogTitle.setVisibility(View.GONE);
                }
            }
            // Both divider lines are colored and then hidden, so they never show in these dialogs.
            View topLine = contentView.findViewById(R.id.top_line);
            if (topLine != null) {
                topLine.setBackgroundColor(ContextCompat.getColor(context, R.color.falcon_black));
                topLine.setVisibility(View.GONE);
            }
            // 设置滚动条下面的那个分割线
            View bottomLine = contentView.findViewById(R.id.bottom_line);
            if (bottomLine != null) {
                bottomLine.setBackgroundColor(ContextCompat.getColor(context, R.color.falcon_gray_dddddd));
                bottomLine.setVisibility(View.GONE);
            }
        }

        public DialogBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * 设置3个按键的文案
         */
        public DialogBuilder setButtonTexts(String cancelText, String neutralText, String okText) {
            this.cancelText = cancelText;
            this.neutralText = neutralText;
            this.okText = okText;
            return this;
        }

        /**
         * dialog的中间正文内容
         */
        public DialogBuilder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        /**
         * 暂时不使用的
         */
        public DialogBuilder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }


        DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }


        /**
         * 入参是一个图片资源
         */
        public DialogBuilder setIconResId(int iconResId) {
            this.iconResId = iconResId;
            return this;
        }

        public DialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        private void bindContent(CharSequence content) {
            TextView contentView = this.contentView.findViewById(R.id.prompt_content);
            // Skipped for null content or for a layout without prompt_content, as in the custom
            // dialog, where the text lives in the caller's view.
            if (content == null || contentView == null) {
                return;
            }
            contentView.setGravity(Gravity.CENTER);
            contentView.setPadding(padding, padding, padding, padding);
            contentView.setIncludeFontPadding(false);
            contentView.setTextColor(ContextCompat.getColor(context, R.color.falcon_dialog_text_color));
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.dp_16));
            contentView.setText(content);
        }

        /**
         * 按键控件的初始化
         */
        private void bindButtons() {
            TextView okView = contentView.findViewById(R.id.ok_btn);
            TextView cancelView = contentView.findViewById(R.id.cancel_btn);
            // A non-null cancelText needs cancel_btn in the layout, because only the null branch
            // checks the view; okView is null-checked in both branches.
            if (cancelText != null) {
                cancelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.dp_16));
                cancelView.setText(cancelText);
                cancelView.setTextColor(ContextCompat.getColor(context, R.color.falcon_dialog_text_color));
                TextPaint paint = cancelView.getPaint();
                paint.setFakeBoldText(true);
                cancelView.setBackground(ContextCompat.getDrawable(context, R.drawable.falcon_dialog_btn_bg));

            } else {
                if (cancelView != null) {
                    cancelView.setVisibility(View.GONE);
                }
            }

            //設置確定按鈕文字顏色
            if (okText != null) {
                int positiveTxtColor = ContextCompat.getColor(context, R.color.falcon_dialog_main_button_color);
                if (okView != null) {
                    okView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.dp_16));
                    okView.setText(okText);
                    okView.setTextColor(positiveTxtColor);
                    okView.setBackground(ContextCompat.getDrawable(context, R.drawable.falcon_dialog_btn_bg));
                }
            } else {
                if (okView != null) {
                    okView.setVisibility(View.GONE);
                }
            }
        }


        /**
         * 将标题、正文和按键设置应用到 dialog 上
         *
         * @param dialog 目标弹窗
         */
        public void apply(final FalconDialog dialog) {
            if (this.context == null || this.contentView == null || (dialog == null)) {
                return;
            }
            // The width is taken from the dialog's own context, which may differ from the
            // builder's.
            int dialogWidth = getDialogWidth(dialog.getContext());
            // Title, content and buttons are bound before setContentView so the view is complete
            // when attached. The root gets the computed width and wraps its height.
            bindTitle(this.title);
            bindContent(this.content);
            bindButtons();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(this.contentView, params);
        }

        /**
         * 返回弹窗的宽度
         */
        private static int getDialogWidth(Context context) {
            // Example: dp_280 at density 3 is 840 px. On an Activity with a 720 px wide screen the
            // width becomes 720, while a non-Activity context keeps 840.
            int specW = context.getResources().getDimensionPixelSize(R.dimen.dp_280);
            if (context instanceof Activity) {
                // Screen width comes from the system display metrics, not the context's; a width
                // of zero leaves the spec value unchanged.
                int screenW = Resources.getSystem().getDisplayMetrics().widthPixels;
                if (screenW > 0) {
                    specW = Math.min(specW, screenW);
                }
            }
            return specW;
        }
    }
}
