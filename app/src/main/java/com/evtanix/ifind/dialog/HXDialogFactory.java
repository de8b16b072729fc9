/*
 * Builds `CustomDialog` instances. Most public methods are thin aliases that forward to a few core
 * creators, and each of those ends in `build` or `createViewOnlyDialog`. `build` inflates the
 * standard layout and moves any caller view into `content_layout`. It can optionally adjust the
 * scroll area, then hands the layout to `HxDialogBuilder`. The builder fills in the title, text
 * and buttons and sets the layout as the dialog content at `dp_280` width. `createViewOnlyDialog`
 * skips that layout and uses the caller's view directly. Some creators restyle or relink a view
 * after `build` returns; this works because the content is already set, so `dialog.findViewById`
 * can reach it. A null context gives a null dialog, and every wrapper passes that null through.
 */
package com.evtanix.ifind.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.ifind.android.R;

/**
 * 标准对话框工厂：标题、文字或调用方的 view 作为内容，最多三个按钮。
 * 按钮从左到右为 cancel_btn、middle_btn、ok_btn，文字为 null 的按钮不显示；
 * 点击事件由调用方通过 findViewById 绑定。
 */
public class HXDialogFactory {

    /** 按钮样式：加粗 */
    public static final int BTN_STYLE_NORMAL = 1;
    /** 按钮样式：红色文字 */
    public static final int BTN_STYLE_RED = 2;
    /** 按钮样式：灰色文字 */
    public static final int BTN_STYLE_GRAY = 3;

    /**
     * Only static creators are exposed, so the class is never instantiated.
     */
    private HXDialogFactory() {
    }

    // ---------------------------------------------------------------- 文字内容，一个按钮

    /**
     * 有标题，提示性内容，单个右侧按钮（ok_btn）
     */
    public static CustomDialog createPromptDialog(Context context, String title, CharSequence content, String btnText) {
        // Only the right text is non-null, so `cancel_btn` and `middle_btn` are hidden, both
        // divider lines are hidden, and the button bar stays visible for `ok_btn` alone.
        return build(context, title, content, null, null, null, btnText, true);
    }

    /**
     * Gives the same dialog as `createPromptDialog`. The other same-argument aliases further down
     * forward in the same way and add no behaviour.
     */
    public static CustomDialog createOneButtonDialog(Context context, String title, CharSequence content, String btnText) {
        return createPromptDialog(context, title, content, btnText);
    }

    /**
     * 无标题，提示性内容，单个右侧按钮；linkType 为内容文字的自动链接类型（-1 为全部）
     */
    public static CustomDialog createOneButtonDialog(Context context, CharSequence content, String btnText, int linkType) {
        // A null title hides `dialog_title`, and the builder gives `prompt_content` `dp_24`
        // padding on all four sides.
        CustomDialog dialog = build(context, null, content, null, null, null, btnText, true);
        // `build` returns null only when the context is null, so this guard is what keeps
        // `findViewById` off a null dialog.
        if (dialog != null) {
            // The lookup succeeds because `applyTo` has already made the inflated layout the
            // dialog content.
            TextView contentView = (TextView) dialog.findViewById(R.id.prompt_content);
            // The link mask applies only to text set after it, so the content is set again.
            contentView.setAutoLinkMask(linkType);
            contentView.setText(content);
        }
        return dialog;
    }

    /**
     * 有标题，view 内容，只有左侧按钮（cancel_btn），btnStyle 为按钮样式
     */
    public static CustomDialog createOneButtonDialog(Context context, String title, View view, String btnText, int btnStyle) {
        // Content is null, so `applyTo` leaves `prompt_content` exactly as the layout declares it.
        // Only `cancel_btn` shows, and `vline1` is hidden because neither middle nor right text
        // exists.
        CustomDialog dialog = build(context, title, null, view, btnText, null, null, true);
        if (dialog != null) {
            // Styling comes after `build` because the button only becomes reachable through the
            // dialog once the content is set. A style value other than the three constants leaves
            // the button unchanged.
            applyButtonStyle((TextView) dialog.findViewById(R.id.cancel_btn), btnStyle);
        }
        return dialog;
    }

    public static CustomDialog createSingleButtonDialog(Context context, String title, CharSequence content, String btnText) {
        return createPromptDialog(context, title, content, btnText);
    }

    public static CustomDialog createSingleButtonDialog(Context context, CharSequence content, String btnText, int linkType) {
        return createOneButtonDialog(context, content, btnText, linkType);
    }

    public static CustomDialog createOneBtnDialog(Context context, String title, CharSequence content, String btnText) {
        return createPromptDialog(context, title, content, btnText);
    }

    public static CustomDialog createMessageDialog(Context context, String title, CharSequence content, String btnText) {
        return createPromptDialog(context, title, content, btnText);
    }

    public static CustomDialog createTipDialog(Context context, String title, CharSequence content, String btnText) {
        return createPromptDialog(context, title, content, btnText);
    }

    public static CustomDialog createTipDialog(Context context, CharSequence content, String btnText, int linkType) {
        return createOneButtonDialog(context, content, btnText, linkType);
    }

    public static CustomDialog createConfirmDialog(Context context, String title, CharSequence content, String btnText) {
        return createPromptDialog(context, title, content, btnText);
    }

    public static CustomDialog createConfirmDialog(Context context, CharSequence content, String btnText, int linkType) {
        return createOneButtonDialog(context, content, btnText, linkType);
    }

    // ---------------------------------------------------------------- 文字内容，两个或三个按钮

    /**
     * 有标题，文字内容，左侧 cancel_btn、右侧 ok_btn
     */
    public static CustomDialog createTwoButtonDialog(Context context, String title, CharSequence content,
                                                     String leftBtnText, String rightBtnText) {
        // Left and right set, middle null, so `vline1` is shown and `vline2` is hidden.
        return build(context, title, content, null, leftBtnText, null, rightBtnText, true);
    }

    /**
     * 无标题，文字内容，两个按钮
     */
    public static CustomDialog createTwoButtonDialog(Context context, CharSequence content, String leftBtnText, String rightBtnText) {
        return build(context, null, content, null, leftBtnText, null, rightBtnText, true);
    }

    public static CustomDialog createTwoButtonDialog(Context context, String title, CharSequence content,
                                                     String leftBtnText, String middleBtnText, String rightBtnText) {
        // Despite the name, a non-null middle text shows all three buttons with both divider
        // lines.
        return build(context, title, content, null, leftBtnText, middleBtnText, rightBtnText, true);
    }

    public static CustomDialog createTwoButtonDialog(Context context, String title, View view,
                                                     String leftBtnText, String rightBtnText, boolean isScroll) {
        // With `isScroll` false, `build` skips `adjustHeightByDefault`, so `content_scroll` gets
        // no adjustment from this factory.
        return build(context, title, null, view, leftBtnText, null, rightBtnText, isScroll);
    }

    public static CustomDialog createTwoButtonDialog(Context context, String title, View view,
                                                     String leftBtnText, String middleBtnText, String rightBtnText) {
        return build(context, title, null, view, leftBtnText, middleBtnText, rightBtnText, true);
    }

    /**
     * view 内容，三个按钮，rightStyle 为右侧按钮样式
     */
    public static CustomDialog createTwoButtonDialog(Context context, String title, View view, String leftBtnText,
                                                     String middleBtnText, String rightBtnText, int rightStyle) {
        CustomDialog dialog = build(context, title, null, view, leftBtnText, middleBtnText, rightBtnText, true);
        if (dialog != null) {
            // The style goes to `ok_btn`, the right-hand button. The other two keep their layout
            // styling.
            applyButtonStyle((TextView) dialog.findViewById(R.id.ok_btn), rightStyle);
        }
        return dialog;
    }

    public static CustomDialog createTwoBtnDialog(Context context, String title, CharSequence content,
                                                  String leftBtnText, String rightBtnText) {
        return createTwoButtonDialog(context, title, content, leftBtnText, rightBtnText);
    }

    public static CustomDialog createDoubleButtonDialog(Context context, String title, CharSequence content,
                                                        String leftBtnText, String rightBtnText) {
        return createTwoButtonDialog(context, title, content, leftBtnText, rightBtnText);
    }

    public static CustomDialog createConfirmDialog(Context context, String title, CharSequence content,
                                                   String leftBtnText, String rightBtnText) {
        return createTwoButtonDialog(context, title, content, leftBtnText, rightBtnText);
    }

    /**
     * 有标题，文字内容，最多三个按钮
     */
    public static CustomDialog createThreeButtonDialog(Context context, String title, CharSequence content,
                                                       String leftBtnText, String middleBtnText, String rightBtnText) {
        return build(context, title, content, null, leftBtnText, middleBtnText, rightBtnText, true);
    }

    public static CustomDialog createThreeButtonDialog(Context context, String title, View view,
                                                       String leftBtnText, String middleBtnText, String rightBtnText) {
        return build(context, title, null, view, leftBtnText, middleBtnText, rightBtnText, true);
    }

    public static CustomDialog createStandardTipDialog(Context context, String title, CharSequence content,
                                                       String leftBtnText, String middleBtnText, String rightBtnText) {
        return createThreeButtonDialog(context, title, content, leftBtnText, middleBtnText, rightBtnText);
    }

    public static CustomDialog createTipDialog(Context context, String title, CharSequence content,
                                               String leftBtnText, String middleBtnText, String rightBtnText) {
        return createThreeButtonDialog(context, title, content, leftBtnText, middleBtnText, rightBtnText);
    }

    public static CustomDialog createTitleDialog(Context context, String title, CharSequence content,
                                                 String leftBtnText, String middleBtnText, String rightBtnText) {
        return createThreeButtonDialog(context, title, content, leftBtnText, middleBtnText, rightBtnText);
    }

    public static CustomDialog createTextDialog(Context context, String title, CharSequence content,
                                                String leftBtnText, String middleBtnText, String rightBtnText) {
        return createThreeButtonDialog(context, title, content, leftBtnText, middleBtnText, rightBtnText);
    }

    public static CustomDialog createOneBtnDialog(Context context, String title, CharSequence content,
                                                  String leftBtnText, String middleBtnText, String rightBtnText) {
        return createThreeButtonDialog(context, title, content, leftBtnText, middleBtnText, rightBtnText);
    }

    public static DialogInfo createDialogInfo(Context context, String title, CharSequence content,
                                              String leftBtnText, String middleBtnText, String rightBtnText) {
        // Only captures the arguments, including the `Context` reference. No dialog exists until
        // `createDialogFromInfo` is called.
        DialogInfo info = new DialogInfo();
        info.context = context;
        info.title = title;
        info.content = content;
        info.leftBtnText = leftBtnText;
        info.middleBtnText = middleBtnText;
        info.rightBtnText = rightBtnText;
        return info;
    }

    public static CustomDialog createDialogFromInfo(DialogInfo info) {
        // A null info gives null, just as a null context does in `build`, so callers handle a
        // single null case.
        if (info == null) {
            return null;
        }
        // Always uses the text-content, scrolling, three-button path. Null button texts in the
        // info simply hide those buttons.
        return createThreeButtonDialog(info.context, info.title, info.content, info.leftBtnText,
                info.middleBtnText, info.rightBtnText);
    }

    // ---------------------------------------------------------------- view 内容

    /**
     * 有标题，view 内容，两个按钮，内容可选是否滚动（滚动时高度不超过屏幕的 0.6）
     */
    public static CustomDialog createTwoBtnDialogByView(Context context, String title, View view,
                                                        String leftBtnText, String rightBtnText, boolean isScroll) {
        // Passes null content, so the caller's view is the body and `prompt_content` keeps its
        // layout default.
        return build(context, title, null, view, leftBtnText, null, rightBtnText, isScroll);
    }

    public static CustomDialog createStandardTwoBtnDialogByView(Context context, String title, View view,
                                                                String leftBtnText, String rightBtnText) {
        return createTwoBtnDialogByView(context, title, view, leftBtnText, rightBtnText, true);
    }

    public static CustomDialog createCustomViewDialog(Context context, String title, View view,
                                                      String leftBtnText, String rightBtnText) {
        return createTwoBtnDialogByView(context, title, view, leftBtnText, rightBtnText, true);
    }

    public static CustomDialog createCustomViewDialog(Context context, String title, View view,
                                                      String leftBtnText, String rightBtnText, boolean isScroll) {
        return createTwoBtnDialogByView(context, title, view, leftBtnText, rightBtnText, isScroll);
    }

    public static CustomDialog createCustomViewDialog(Context context, String title, View view, String leftBtnText,
                                                      String middleBtnText, String rightBtnText, boolean isScroll) {
        return build(context, title, null, view, leftBtnText, middleBtnText, rightBtnText, isScroll);
    }

    public static CustomDialog createCustomDialog(Context context, String title, View view,
                                                  String leftBtnText, String rightBtnText, boolean isScroll) {
        return createTwoBtnDialogByView(context, title, view, leftBtnText, rightBtnText, isScroll);
    }

    public static CustomDialog createViewDialog(Context context, String title, View view,
                                                String leftBtnText, String rightBtnText) {
        return createTwoBtnDialogByView(context, title, view, leftBtnText, rightBtnText, true);
    }

    public static CustomDialog createViewDialog(Context context, String title, View view, String btnText, int btnStyle) {
        return createOneButtonDialog(context, title, view, btnText, btnStyle);
    }

    /**
     * 只有调用方的 view，无标题、无按钮，宽度为标准对话框宽度
     */
    public static CustomDialog createDefaultDialog(Context context, View view) {
        // False selects the fixed `dp_280` width, so this dialog matches the width of the titled
        // ones built by `HxDialogBuilder`.
        return createViewOnlyDialog(context, view, false);
    }

    public static CustomDialog createCustomDialog(Context context, View view) {
        return createDefaultDialog(context, view);
    }

    public static CustomDialog createCustomViewDialog(Context context, View view) {
        return createDefaultDialog(context, view);
    }

    public static CustomDialog createDialog(Context context, View view) {
        return createDefaultDialog(context, view);
    }

    public static CustomDialog createHelpDialog(Context context, View view) {
        return createDefaultDialog(context, view);
    }

    public static CustomDialog createPlainDialog(Context context, View view) {
        return createDefaultDialog(context, view);
    }

    public static CustomDialog createStandardNoTitleDialog(Context context, View view) {
        return createDefaultDialog(context, view);
    }

    public static CustomDialog createViewDialog(Context context, View view) {
        return createDefaultDialog(context, view);
    }

    /**
     * 只有调用方的 view，宽度占满屏幕；cancelOutside 为点击外部是否关闭
     */
    public static CustomDialog createDialogWithFullWidth(Context context, View view, boolean cancelOutside) {
        // True widens both the content view and the window to `MATCH_PARENT`.
        CustomDialog dialog = createViewOnlyDialog(context, view, true);
        if (dialog != null) {
            // Only touch-outside cancelling is changed here. Back-key cancelling is left at
            // whatever `CustomDialog` defaults to.
            dialog.setCanceledOnTouchOutside(cancelOutside);
        }
        return dialog;
    }

    /**
     * 返回对话框本身，供以 Dialog 类型持有的调用方使用
     */
    public static android.app.Dialog wrapDialog(CustomDialog dialog) {
        // Returns the same object, which is possible because `CustomDialog` is a `Dialog`. A null
        // argument comes back as null.
        return dialog;
    }

    /**
     * 内容只有一行时居中，多行时靠左；行数在绘制前才可知
     */
    public static void adjustGravityOnPreDraw(final TextView textView) {
        // A null view is ignored, so callers can pass a lookup result unchecked.
        if (textView == null) {
            return;
        }
        // The line count is only valid after layout, so the gravity decision waits until just
        // before the first draw.
        textView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first so it runs once. Otherwise it would run again
                // before every draw.
                textView.getViewTreeObserver().removeOnPreDrawListener(this);
                // For example, one line of text gives `CENTER_HORIZONTAL`, and three lines give
                // `START`. Returning true lets the pending draw go ahead.
                textView.setGravity(textView.getLineCount() > 1 ? Gravity.START : Gravity.CENTER_HORIZONTAL);
                return true;
            }
        });
    }

    // ---------------------------------------------------------------- 实现

    static CustomDialog build(Context context, String title, CharSequence content, View view,
                              String leftBtnText, String middleBtnText, String rightBtnText, boolean isScroll) {
        // Every public creator funnels here, so this is the source of the null result they all
        // pass through.
        if (context == null) {
            return null;
        }
        CustomDialog dialog = new CustomDialog(context, R.style.JiaoYiDialog);
        // Inflating with a null root ignores the layout's own root size. `applyTo` supplies the
        // width and height later in `setContentView`.
        View mainView = LayoutInflater.from(context).inflate(R.layout.ifind_hx_dialog, null);
        if (view != null) {
            // A view can have only one parent, and `addView` throws if the view is still attached
            // elsewhere. Detaching it first lets a caller reuse a view from an earlier dialog.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            LinearLayout layout = (LinearLayout) mainView.findViewById(R.id.content_layout);
            // The caller's view fills the width of `content_layout` and keeps its own height.
            layout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        if (isScroll) {
            // Runs on the inflated layout before it becomes the dialog content. How the height is
            // adjusted is decided inside `CustomDialog`.
            dialog.adjustHeightByDefault(mainView, mainView.findViewById(R.id.content_scroll));
        }
        // The caller view is added before `applyTo` so that `setContentView` installs the complete
        // layout. Title, text and button visibility are all decided in the builder.
        new HxDialogBuilder(context, mainView).setTitle(title).setContent(content)
                .setButtons(leftBtnText, middleBtnText, rightBtnText).applyTo(dialog);
        return dialog;
    }

    private static CustomDialog createViewOnlyDialog(Context context, View view, boolean fullWidth) {
        // Unlike `build`, a null view also gives null here, because the view is the dialog's only
        // content.
        if (context == null || view == null) {
            return null;
        }
        CustomDialog dialog = new CustomDialog(context, R.style.JiaoYiDialog);
        // `MATCH_PARENT` when `fullWidth` is true, otherwise the fixed `dp_280` pixel size.
        int width = fullWidth ? WindowManager.LayoutParams.MATCH_PARENT
                : context.getResources().getDimensionPixelSize(R.dimen.dp_280);
        // Detached for the same reason as in `build`, since `setContentView` attaches the view to
        // the dialog window.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        dialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The layout params size the view inside the window, but the window also has to be widened
        // for the content to reach the screen edges. `getWindow` is checked before use.
        if (fullWidth && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private static void applyButtonStyle(TextView button, int style) {
        // A button missing from the layout is skipped rather than failing.
        if (button == null) {
            return;
        }
        Context context = button.getContext();
        // Each style changes one property only. Normal sets bold without touching colour, and red
        // or gray set colour without touching the typeface. Styles therefore add to the layout's
        // styling rather than reset it.
        if (style == BTN_STYLE_NORMAL) {
            button.setTypeface(Typeface.DEFAULT_BOLD);
        } else if (style == BTN_STYLE_RED) {
            button.setTextColor(context.getResources().getColor(R.color.ifind_dialog_standrad_red_btn_color));
        } else if (style == BTN_STYLE_GRAY) {
            button.setTextColor(context.getResources().getColor(R.color.ifind_text_dark_color));
        }
    }

    /**
     * 三按钮文字对话框的参数
     */
    public static class DialogInfo {
        /**
         * Public fields with no validation. Any of them may be null, and each null is handled the
         * same way as in the matching `createThreeButtonDialog` argument.
         */
        public Context context;
        public String title;
        public CharSequence content;
        public String leftBtnText;
        public String middleBtnText;
        public String rightBtnText;
    }

    /**
     * 把标题、文字内容和按钮填进含 dialog_title、prompt_content、cancel_btn、middle_btn、ok_btn
     * 的主 view，再设为对话框内容
     */
    public static class HxDialogBuilder {
        private final Context context;
        private final View mainView;
        /**
         * Fields start as null, so any setter left uncalled means "hide" for the title and
         * buttons, and "leave as laid out" for the content.
         */
        private String title;
        private CharSequence content;
        private String leftBtnText;
        private String middleBtnText;
        private String rightBtnText;

        public HxDialogBuilder(Context context, View mainView) {
            this.context = context;
            this.mainView = mainView;
        }

        public HxDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public HxDialogBuilder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public HxDialogBuilder setButtons(String leftBtnText, String middleBtnText, String rightBtnText) {
            this.leftBtnText = leftBtnText;
            this.middleBtnText = middleBtnText;
            this.rightBtnText = rightBtnText;
            return this;
        }

        /**
         * 填充 view 并设为对话框内容，宽度为标准宽度
         */
        public void applyTo(CustomDialog dialog) {
            // `TextUtils.isEmpty` hides the title for both null and "", so an empty title behaves
            // exactly like no title.
            TextView titleView = (TextView) mainView.findViewById(R.id.dialog_title);
            if (titleView != null) {
                if (TextUtils.isEmpty(title)) {
                    titleView.setVisibility(View.GONE);
                } else {
                    titleView.setText(title);
                    titleView.setVisibility(View.VISIBLE);
                }
            }
            TextView contentView = (TextView) mainView.findViewById(R.id.prompt_content);
            // Null content leaves `prompt_content` untouched. A non-null but empty text is still
            // shown, as an empty visible view.
            if (contentView != null && content != null) {
                contentView.setText(content);
                contentView.setVisibility(View.VISIBLE);
                // Without a title bar, equal `dp_24` padding on all sides keeps the text off the
                // dialog edges.
                if (TextUtils.isEmpty(title)) {
                    int padding = context.getResources().getDimensionPixelSize(R.dimen.dp_24);
                    contentView.setPadding(padding, padding, padding, padding);
                }
                // Registers a one-shot listener, so calling `applyTo` again adds another pass for
                // the new text.
                adjustGravityOnPreDraw(contentView);
            }
            // Visibility follows null, not emptiness, so "" shows a blank button while null hides
            // it.
            applyButton(R.id.cancel_btn, leftBtnText);
            applyButton(R.id.middle_btn, middleBtnText);
            applyButton(R.id.ok_btn, rightBtnText);
            // 分隔线只在两侧都有按钮时显示
            boolean left = leftBtnText != null;
            boolean middle = middleBtnText != null;
            boolean right = rightBtnText != null;
            // For example, left and right give `vline1` only. Left alone gives no lines. Middle
            // and right without left give `vline2` only. All three give both lines.
            setVisible(R.id.vline1, left && (middle || right));
            setVisible(R.id.vline2, middle && right);
            View okBtn = mainView.findViewById(R.id.ok_btn);
            // The button bar is found as `ok_btn`'s parent. With no button text at all, the bar
            // and `bottom_line` are hidden. If `ok_btn` is absent from the layout, neither is
            // changed.
            if (okBtn != null && okBtn.getParent() instanceof View) {
                ((View) okBtn.getParent()).setVisibility(left || middle || right ? View.VISIBLE : View.GONE);
                setVisible(R.id.bottom_line, left || middle || right);
            }
            // Fixed `dp_280` width and wrap height, the same width as the non-full-width view-only
            // dialog.
            dialog.setContentView(mainView, new ViewGroup.LayoutParams(
                    context.getResources().getDimensionPixelSize(R.dimen.dp_280), ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * 填充后立即显示；interactive 为用户能否通过返回键或点击外部关闭
         */
        public void showWithInteractive(CustomDialog dialog, boolean interactive) {
            // The content must be set before `show`. Both cancel flags take the same value, so
            // back key and outside touch are either both allowed or both blocked.
            applyTo(dialog);
            dialog.setCancelable(interactive);
            dialog.setCanceledOnTouchOutside(interactive);
            dialog.show();
        }

        private void applyButton(int id, String text) {
            // The cast assumes each button id refers to a `TextView`. An id missing from the
            // layout returns early.
            TextView button = (TextView) mainView.findViewById(id);
            if (button == null) {
                return;
            }
            if (text == null) {
                button.setVisibility(View.GONE);
            } else {
                button.setText(text);
                button.setVisibility(View.VISIBLE);
            }
        }

        private void setVisible(int id, boolean visible) {
            // Ids missing from the layout are ignored, so layouts without dividers or a bottom
            // line still work.
            View view = mainView.findViewById(id);
            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }
}
