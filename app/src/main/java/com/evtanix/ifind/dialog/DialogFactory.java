/*
 * Static factory that builds every dialog the app shows. Progress dialogs are put together here by
 * pairing a CustomDialog with an HXProgressDeal, which supplies the content view, the message and
 * the window layout. The other methods pass their arguments to HXDialogFactory, choosing which of
 * the title, text, view and three button slots are filled. A few then adjust the result: auto-link
 * and gravity on the prompt_content TextView, or click listeners on the buttons.
 */
package com.evtanix.ifind.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * 通用对话框与进度框工厂；标准对话框由 {@link HXDialogFactory} 构建，
 * 按钮从左到右为 cancel_btn、middle_btn、ok_btn。
 */
public class DialogFactory {

    /**
     * Private so the class is never instantiated; every member is static.
     */
    private DialogFactory() {
    }

    /**
     * 进度框；style 为 {@link HXProgressDeal} 的显示样式，message 不为 null 时显示在圆圈下方
     */
    public static CustomDialog createProgressDialog(Context context, int style, String message) {
        // A null context gives a null dialog rather than an exception, so callers must check the
        // result before showing it.
        if (context == null) {
            return null;
        }
        // A style of zero or below falls back to the default. For example, style 0 gives
        // STYLE_PROGRESS, while style 5 stays 5. The chosen value serves both as the deal's style
        // and as the dialog theme.
        int theme = style > 0 ? style : HXProgressDeal.STYLE_PROGRESS;
        HXProgressDeal deal = new HXProgressDeal(context, theme);
        CustomDialog dialog = new CustomDialog(context, theme);
        // The view comes from the deal, so the deal can later reach it through setMessage; a null
        // message skips that call and the view keeps its initial text.
        dialog.setContentView(deal.createView(context));
        if (message != null) {
            deal.setMessage(message);
        }
        dialog.setDialogDeal(deal);
        // Only outside touches are blocked here; other ways of cancelling are left as they are.
        dialog.setCanceledOnTouchOutside(false);
        // The deal's layout params are applied only for an Activity context with a window; any
        // other context keeps the window's default attributes.
        if (context instanceof Activity && dialog.getWindow() != null) {
            dialog.getWindow().setAttributes(deal.createLayoutParams());
        }
        return dialog;
    }

    /**
     * Same as createProgressDialog. The overload with a View parameter further down builds a
     * two-button view dialog instead.
     */
    public static CustomDialog createDialog(Context context, int style, String message) {
        return createProgressDialog(context, style, message);
    }

    public static CustomDialog createPromptDialog(Context context, String title, CharSequence content, String btnText) {
        return HXDialogFactory.createPromptDialog(context, title, content, btnText);
    }

    /**
     * Identical to createPromptDialog; both names lead to the same builder.
     */
    public static CustomDialog createOneButtonDialog(Context context, String title, CharSequence content, String btnText) {
        return HXDialogFactory.createPromptDialog(context, title, content, btnText);
    }

    /**
     * 一个按钮的提示框；isScroll 为内容过长时是否滚动（高度不超过屏幕的 0.6）
     */
    public static CustomDialog createScrollablePromptDialog(Context context, String title, CharSequence content,
                                                            String btnText, boolean isScroll) {
        // Judging by the calls in this class, build takes the title, text content, custom view,
        // then the cancel_btn, middle_btn and ok_btn texts, then the scroll flag. Here only ok_btn
        // gets text.
        return HXDialogFactory.build(context, title, content, null, null, null, btnText, isScroll);
    }

    public static CustomDialog createAlertDialog(Context context, String title, CharSequence content,
                                                 String btnText, boolean isScroll) {
        return createScrollablePromptDialog(context, title, content, btnText, isScroll);
    }

    /**
     * 一个按钮的提示框，linkType 为内容文字的自动链接类型，gravity 为内容文字的对齐方式
     */
    public static CustomDialog createPromptDialogWithGravity(Context context, String title, CharSequence content,
                                                             String btnText, int linkType, boolean isScroll, int gravity) {
        CustomDialog dialog = HXDialogFactory.build(context, title, content, null, null, null, btnText, isScroll);
        if (dialog != null) {
            // The content is set again after the auto-link mask because Android applies the mask
            // only when text is set; text already shown would keep no links.
            TextView contentView = (TextView) dialog.findViewById(R.id.prompt_content);
            contentView.setAutoLinkMask(linkType);
            contentView.setText(content);
            setContentGravity(dialog, gravity);
        }
        return dialog;
    }

    /**
     * 公告框：标题、内容、确定按钮（ok_btn），可选左侧取消按钮（cancel_btn，文字为空时不显示）；
     * 按钮的点击回调由调用方给出，为空时点击不做处理。
     */
    public static CustomDialog createNoticeDialog(Context context, String title, CharSequence content, String okBtnText,
                                                  String cancelBtnText, View.OnClickListener cancelListener,
                                                  View.OnClickListener okListener) {
        // Scrolling is always on for notices. The cancel text may be null, which per the class
        // comment hides that button.
        CustomDialog dialog = HXDialogFactory.build(context, title, content, null, cancelBtnText, null, okBtnText, true);
        if (dialog != null) {
            View okBtn = dialog.findViewById(R.id.ok_btn);
            // A null listener leaves the button with whatever click handling build attached;
            // nothing is replaced.
            if (okBtn != null && okListener != null) {
                okBtn.setOnClickListener(okListener);
            }
            View cancelBtn = dialog.findViewById(R.id.cancel_btn);
            if (cancelBtn != null && cancelListener != null) {
                cancelBtn.setOnClickListener(cancelListener);
            }
        }
        return dialog;
    }

    public static CustomDialog createTwoButtonDialog(Context context, String title, CharSequence content,
                                                     String leftBtnText, String rightBtnText) {
        return HXDialogFactory.createTwoButtonDialog(context, title, content, leftBtnText, rightBtnText);
    }

    public static CustomDialog createConfirmDialog(Context context, String title, CharSequence content,
                                                   String leftBtnText, String rightBtnText) {
        return HXDialogFactory.createTwoButtonDialog(context, title, content, leftBtnText, rightBtnText);
    }

    /**
     * 无标题，文字内容，两个按钮
     */
    public static CustomDialog createConfirmDialog(Context context, CharSequence content, String leftBtnText, String rightBtnText) {
        // Title-less overload; it differs from the titled one only in parameter count, so argument
        // order matters when calling it.
        return HXDialogFactory.createTwoButtonDialog(context, content, leftBtnText, rightBtnText);
    }

    public static CustomDialog createTwoButtonConfirmDialog(Context context, String title, CharSequence content,
                                                            String leftBtnText, String rightBtnText) {
        return HXDialogFactory.createTwoButtonDialog(context, title, content, leftBtnText, rightBtnText);
    }

    public static CustomDialog createTipDialog(Context context, String title, CharSequence content,
                                               String leftBtnText, String rightBtnText) {
        return HXDialogFactory.createTwoButtonDialog(context, title, content, leftBtnText, rightBtnText);
    }

    public static CustomDialog createConfirmDialogWithGravity(Context context, String title, CharSequence content,
                                                              String leftBtnText, String rightBtnText, int gravity) {
        // Gravity is applied after building; setContentGravity returns early if the builder gave
        // null.
        CustomDialog dialog = HXDialogFactory.createTwoButtonDialog(context, title, content, leftBtnText, rightBtnText);
        setContentGravity(dialog, gravity);
        return dialog;
    }

    public static CustomDialog createThreeButtonDialog(Context context, String title, CharSequence content, String leftBtnText,
                                                       String middleBtnText, String rightBtnText, int gravity) {
        // The three button texts map left to right onto cancel_btn, middle_btn and ok_btn.
        CustomDialog dialog = HXDialogFactory.createThreeButtonDialog(context, title, content, leftBtnText,
                middleBtnText, rightBtnText);
        setContentGravity(dialog, gravity);
        return dialog;
    }

    public static CustomDialog createCustomViewDialog(Context context, String title, View view,
                                                      String leftBtnText, String rightBtnText, boolean isScroll) {
        return HXDialogFactory.createTwoBtnDialogByView(context, title, view, leftBtnText, rightBtnText, isScroll);
    }

    public static CustomDialog createViewDialogWithFlag(Context context, String title, View view,
                                                        String leftBtnText, String rightBtnText, boolean isScroll) {
        return HXDialogFactory.createTwoBtnDialogByView(context, title, view, leftBtnText, rightBtnText, isScroll);
    }

    public static CustomDialog createDialog(Context context, String title, View view,
                                            String leftBtnText, String rightBtnText, boolean isScroll) {
        return HXDialogFactory.createTwoBtnDialogByView(context, title, view, leftBtnText, rightBtnText, isScroll);
    }

    public static CustomDialog createViewDialog(Context context, String title, View view,
                                                String leftBtnText, String middleBtnText, String rightBtnText) {
        // A view takes the place of the text content, so prompt_content gets no gravity handling
        // here.
        return HXDialogFactory.createThreeButtonDialog(context, title, view, leftBtnText, middleBtnText, rightBtnText);
    }

    /**
     * 有标题，view 内容，只有右侧按钮（ok_btn）
     */
    public static CustomDialog createCustomViewDialog(Context context, String title, View view, String btnText) {
        // Text content is null because the view fills the body; only the ok_btn slot gets text.
        return HXDialogFactory.build(context, title, null, view, null, null, btnText, true);
    }

    /**
     * 无标题，view 内容，只有右侧按钮（ok_btn）
     */
    public static CustomDialog createOneButtonDialogByView(Context context, View view, String btnText) {
        return HXDialogFactory.build(context, null, null, view, null, null, btnText, true);
    }

    /**
     * 有标题，view 内容，只有左侧按钮（cancel_btn）
     */
    public static CustomDialog createTitledViewDialogWithLeftButton(Context context, String title, View view, String btnText) {
        // The text goes in the cancel_btn slot, so the single button sits on the left.
        return HXDialogFactory.build(context, title, null, view, btnText, null, null, true);
    }

    /**
     * 有标题，view 内容，无按钮
     */
    public static CustomDialog createTitledDialogByView(Context context, String title, View view) {
        // All three button texts are null, so the dialog has no buttons and must be closed by
        // other means.
        return HXDialogFactory.build(context, title, null, view, null, null, null, true);
    }

    /**
     * 只有调用方的 view；cancelOutside 为点击外部是否关闭
     */
    public static CustomDialog createDialogWithoutTitleOrButtons(Context context, View view, boolean cancelOutside) {
        // This uses the default builder rather than build, so no title, text or button slots are
        // set up.
        CustomDialog dialog = HXDialogFactory.createDefaultDialog(context, view);
        if (dialog != null) {
            // The outside-touch setting is applied only when a dialog was built.
            dialog.setCanceledOnTouchOutside(cancelOutside);
        }
        return dialog;
    }

    public static CustomDialog createCustomDialog(Context context, View view, boolean cancelOutside) {
        return createDialogWithoutTitleOrButtons(context, view, cancelOutside);
    }

    /**
     * Gravity is set on the first pre-draw rather than at once, so it lands after the layout pass
     * that decides line count.
     */
    private static void setContentGravity(CustomDialog dialog, final int gravity) {
        if (dialog == null) {
            return;
        }
        final TextView contentView = (TextView) dialog.findViewById(R.id.prompt_content);
        // Registered after the line-count listener that build() adds, so it runs later and the
        // given gravity wins.
        contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself, so it runs once and later redraws keep whatever
                // gravity the view has then.
                contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                contentView.setGravity(gravity);
                // Returning true lets this first frame draw with the new gravity rather than being
                // skipped.
                return true;
            }
        });
    }
}
