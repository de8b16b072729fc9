/*
 * Builds HexinDialog instances in the app's standard alert styles. Each static factory checks its
 * arguments, inflates a dialog layout, puts the caller's text or view into its content area and
 * passes the root view to the nested HxDialogBuilder. The builder's chained setters collect title,
 * content, button texts, styles and orientation; then applyTo or buildDialog styles every part and
 * installs the root at a width of at most 280dp. A null button text hides that button and its
 * divider, and three nulls hide the button row. On bad arguments some factories return null and
 * others a HexinNullDialog.
 */
package com.landevex.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.hxutils.CommonLog;
import com.evtanix.b2c.android.common_video_lib.widget.AlignTextView;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.landevex.HXCommonContext;
import com.landevex.res.DimensHelper;
import com.landevex.utils.CommonUtils;
import com.landevex.utils.UIFrameworkConfig;
import com.fennevex.R;

/**
 * dialog工厂类，通过 {@link HxDialogBuilder} 构建 {@link HexinDialog}
 */
public class DialogFactory {
    protected static final String TAG = "DialogFactory";

    /**
     * 单个可链接按钮
     */
    public static final int BTN_NUM_ONE = 1;

    /**
     * 默认按钮样式
     */
    public static final int BTN_STYLE_NORMAL = 1;

    /**
     * 红色按钮样式
     */
    public static final int BTN_STYLE_RED = 2;

    /**
     * 灰色按钮样式
     */
    public static final int BTN_STYLE_GRAY = 3;

    /**
     * 标题类型：普通标题
     */
    public static final int TITLE_TYPE_DEFAULT = 1;

    /**
     * 标题类型：辅助标题
     */
    public static final int TITLE_TYPE_SUB = 2;

    /**
     * 内容行间距：设置为1.3倍
     */
    public static final float LINE_SPACING_MULTIPLIER = 1.3f;

    /**
     * 按钮水平排列
     */
    public static final int BTN_ORIENTATION_HORIZONTAL = 1;

    /**
     * 按钮垂直排列
     */
    public static final int BTN_ORIENTATION_VERTICAL = 2;

    /**
     * 中间按钮文字可用的最大宽度
     */
    public static final int MAX_BTN_TEXT_WIDTH = DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_280) / 3;

    /**
     * Private, so the class is used only through its static factories and nested types; it holds
     * no instance state.
     */
    private DialogFactory() {

    }

    /**
     * 根据 {@link DialogInfo} 生成内容为对齐文本的对话框，信息无效时返回空对话框
     *
     * @param info dialog信息
     */
    public static HexinDialog getStandardDialogByInfo(DialogInfo info) {
        // DialogInfo.isValid needs a context, title, content and all three button texts non-empty,
        // so a dialog with fewer buttons fails here and the caller gets a non-null HexinNullDialog
        // rather than null.
        if (info == null || !info.isValid()) {
            return getNullDialog();
        }
        HexinDialog dialog = new HexinDialog(info.context, R.style.JiaoYiDialog);
        View mainView = null;

        mainView = LayoutInflater.from(info.context).inflate(R.layout.component_weituo_custom_dialog_scroll_vertical, null);
        View scrollView = mainView.findViewById(R.id.content_scroll);
        dialog.setScrollContent(mainView, scrollView);

        // info.btnStyle is passed on as the builder's orientation, and getDialogInfo sets it to
        // BTN_ORIENTATION_VERTICAL; in the builder that keeps the middle button at the full
        // font_36 size and the right button unbolded.
        new HxDialogBuilder(info.context, mainView)
                .setTitle(info.title)
                .setButtons(info.firstBtn, info.secondBtn, info.thirdBtn)
                .setBtnOrientation(info.btnStyle)
                .applyTo(dialog);

        // Since isValid guarantees a title, applyTo has already given content_layout the 36dp
        // minimum height; the text view is only appended afterwards.
        LinearLayout layout = (LinearLayout) mainView.findViewById(R.id.content_layout);
        AlignTextView alignTextView = new AlignTextView(info.context);
        // The last line of a wrapped text is aligned left, and text that fits on one line is
        // centred.
        alignTextView.setTailAlign(AlignTextView.Align.ALIGN_LEFT)
                .setSingleLineAlign(AlignTextView.Align.ALIGN_CENTER);

        layout.setBackgroundColor(CommonThemeManager.getColor(info.context, R.color.dialog_standrad_bg_color));
        // 24dp on the left and right, the same as the builder's default content padding, and none
        // on top or bottom.
        alignTextView.setPadding(DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_24), 0, DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_24), 0);
        alignTextView.setText(info.content);
        // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps Android from scaling the
        // size a second time.
        alignTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, info.context.getResources().getDimensionPixelSize(R.dimen.font_34));
        alignTextView.setTextColor(CommonThemeManager.getColor(info.context, R.color.text_dark_color));

        layout.addView(alignTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Also sets the view's own gravity once it is laid out: one line gets CENTER, more lines
        // START.
        setGravityByLineCount(alignTextView);

        return dialog;
    }

    /**
     * Same as buildThreeBtnDialogByView with height adjustment turned on; heightRatio goes
     * unchanged to HexinDialog.adjustHeight. Returns null when context, title or view is null.
     */
    public static HexinDialog getThreeBtnDialogByViewRatio(Context context, String title,
                                                           View view, String leftBtnText, String middleBtnText, String rightBtnText, double heightRatio) {
        return buildThreeBtnDialogByView(context, title, view, leftBtnText, middleBtnText, rightBtnText,
                heightRatio, true);
    }

    /**
     * 自定义3个button的Dialog，内容可滚动，可按比例调整高度
     */
    public static HexinDialog buildThreeBtnDialogByView(Context context, String title,
                                                        View view, String leftBtnText, String middleBtnText, String rightBtnText,
                                                        double heightRatio, boolean adjustDialog) {
        // The title must be non-null, but an empty one is accepted and the builder then hides the
        // title view. This returns null rather than a HexinNullDialog, so callers must check the
        // result.
        if (context == null || title == null || view == null) {
            CommonLog.error("landevex", "DialogFactory", "getThreeBtnDialogByView -> params have null value");
            return null;
        }

        HexinDialog dialog = null;
        dialog = new HexinDialog(context, R.style.JiaoYiDialog);

        View mainView = null;

        // 带有列表的对话框
        mainView = LayoutInflater.from(context).inflate(R.layout.component_weituo_custom_dialog_scroll, null);

        View scrollView = mainView.findViewById(R.id.content_scroll);

        LinearLayout layout = (LinearLayout) mainView.findViewById(R.id.content_layout);

        // The container and the caller's view both get the themed dialog background colour, so any
        // background the view already had is painted over.
        layout.setBackgroundColor(CommonThemeManager.getColor(context, R.color.dialog_standrad_bg_color));
        view.setBackgroundColor(CommonThemeManager.getColor(context, R.color.dialog_standrad_bg_color));
        layout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // 调整高度
        if (adjustDialog) {
            // Runs before the builder installs mainView. heightRatio comes from the caller;
            // getThreeBtnDialogDefaultRatio passes 0.6.
            dialog.adjustHeight(mainView, scrollView, true, heightRatio);
        }

        // TITLE_TYPE_SUB gives the title a 16dp bottom padding instead of the default 12dp.
        new HxDialogBuilder(context, mainView)
                .setTitleWithType(title, TITLE_TYPE_SUB)
                .setButtons(leftBtnText, middleBtnText, rightBtnText)
                .applyTo(dialog);

        return dialog;
    }


    /**
     * 有标题，水平两个btn，内容可选是否滚动
     */
    public static HexinDialog getTwoBtnDialogByView(Context context, String title, View view, String btnLeft, String btnRight, boolean isScroll) {
        // Returns null on a null context, title or view; the button texts may be null, which hides
        // those buttons.
        if (context == null || title == null || view == null) {
            CommonLog.error("landevex", "DialogFactory", "getTwoBtnDialogByView -> params have null value");
            return null;
        }
        // The middle slot is always null here, so at most the left and right buttons show.
        // Scrolling goes through the 0.6 height-ratio path; otherwise the no-scroll path runs with
        // minimum height on.
        if (isScroll) {
            return getThreeBtnDialogDefaultRatio(context, title, view, btnLeft, null, btnRight);
        } else {
            return getThreeBtnDialogByViewNoScroll(context, title, view, btnLeft, null, btnRight);
        }
    }

    /**
     * 3个button，不调整高度，参数无效时返回空对话框
     */
    public static HexinDialog getThreeBtnDialogByViewNoAdjust(Context context, String title, View view,
                                                              String leftBtnText, String middleBtnText, String rightBtnText) {
        // Unlike most view-based factories here, this one returns a HexinNullDialog on bad input
        // and never null.
        if (context == null || title == null || view == null) {
            CommonLog.error("landevex", "DialogFactory", "getThreeBtnDialogByView -> params have null value");
            return getNullDialog();
        }

        HexinDialog dialog = null;
        dialog = new HexinDialog(context, R.style.JiaoYiDialog);

        View mainView = null;

        // Neither setScrollContent nor adjustHeight is called on the dialog for this scroll
        // layout.
        mainView = LayoutInflater.from(context).inflate(R.layout.component_weituo_custom_dialog_scroll, null);

        LinearLayout layout = (LinearLayout) mainView.findViewById(R.id.content_layout);
        layout.setBackgroundColor(CommonThemeManager.getColor(context, R.color.dialog_standrad_bg_color));
        layout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        new HxDialogBuilder(context, mainView)
                .setTitle(title)
                .setButtons(leftBtnText, middleBtnText,
                        rightBtnText).applyTo(dialog);

        // After applyTo the buttons are set once more by hand, using the same rules as the
        // builder. A present text overwrites the label, and a null one hides the button with its
        // divider. These lookups expect all five views to exist in the layout.
        Button ok_btn = (Button) mainView.findViewById(R.id.ok_btn);
        Button middle_btn = (Button) mainView.findViewById(R.id.middle_btn);
        Button cancel_btn = (Button) mainView.findViewById(R.id.cancel_btn);

        View vline1 = mainView.findViewById(R.id.vline1);
        View vline2 = mainView.findViewById(R.id.vline2);

        // vline1 is shared by the left and right buttons, so it is hidden when either of their
        // texts is null.
        if (null != leftBtnText) {
            cancel_btn.setText(leftBtnText);
        } else {
            cancel_btn.setVisibility(View.GONE);
            vline1.setVisibility(View.GONE);
        }

        if (null != middleBtnText) {
            middle_btn.setVisibility(View.VISIBLE);
            vline2.setVisibility(View.VISIBLE);
            middle_btn.setText(middleBtnText);
        } else {
            middle_btn.setVisibility(View.GONE);
            vline2.setVisibility(View.GONE);
        }

        if (null != rightBtnText) {
            ok_btn.setText(rightBtnText);
        } else {
            ok_btn.setVisibility(View.GONE);
            vline1.setVisibility(View.GONE);
        }

        return dialog;
    }

    /**
     * 获取空对话框，用于参数无效时的返回值
     */
    private static HexinDialog getNullDialog() {
        // Built on HXCommonContext's context instead of the caller's, so it can be created even
        // when the caller passed a null context or an invalid DialogInfo.
        return new HexinNullDialog(HXCommonContext.getContext(), R.style.JiaoYiDialog);
    }

    /**
     * 获取对话框默认宽度，默认不超出窗口宽度
     */
    private static int getDialogWidth(Context context) {
        // Starts at 280dp in pixels and is clamped only for an Activity whose window width is
        // positive. Example: at density 3, 280dp is 840px; a 720px window gives 720, while a
        // non-Activity context or a width of 0 keeps 840.
        int dialogWidth = DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_280);
        // 最多280dp，且不超过窗口宽度
        if (context instanceof Activity) {
            int width = UIFrameworkConfig.getWindowWidth((Activity) context);
            if (width > 0) {
                dialogWidth = Math.min(dialogWidth, width);
            }
        }
        return dialogWidth;
    }

    /**
     * 以给定view作为内容，使用默认布局
     */
    public static HexinDialog getDialogWithContentView(Context context, View view) {
        // No width is set here; sizing is left to HexinDialog.applyDefaultLayout. The context and
        // view are used without null checks.
        final HexinDialog dialog = new HexinDialog(context, R.style.JiaoYiDialog);
        dialog.setContentView(view);
        dialog.applyDefaultLayout();
        return dialog;
    }

    /**
     * 无标题，无按钮的对话框
     */
    public static HexinDialog getNoTitleDialog(Context context, View view) {
        return getDialogWithNoTitleAndBtnTheme(context, view, R.style.JiaoYiDialog);
    }

    /**
     * 无标题，无按钮的对话框，指定主题
     */
    public static HexinDialog getDialogWithNoTitleAndBtnTheme(Context context, View view, int themeId) {
        // Returns null on a null context or view. themeId lets callers choose a style other than
        // JiaoYiDialog.
        if (context == null || view == null) {
            CommonLog.error("landevex", "DialogFactory", "getDialogWithNoTitleAndBtn -> params have null value");
            return null;
        }

        HexinDialog dialog = null;
        dialog = new HexinDialog(context, themeId);
        int dialogWidth = getDialogWidth(context);
        // The width is the default dialog width, and the height wraps the view.
        dialog.setContentView(view, new ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;
    }

    /**
     * 无标题，无按钮的对话框，可选全宽
     */
    public static HexinDialog getDialogWithNoTitleAndBtnWidth(Context context, View view,
                                                              boolean isFullWindowsWidth) {
        return getDialogWithNoTitleAndBtnWidthTheme(context, view, isFullWindowsWidth, R.style.JiaoYiDialog);
    }

    /**
     * 无标题，无按钮的对话框，可选全宽，指定主题
     */
    public static HexinDialog getDialogWithNoTitleAndBtnWidthTheme(Context context, View view,
                                                                   boolean isFullWindowsWidth, int themeId) {
        if (context == null || view == null) {
            CommonLog.error("landevex", "DialogFactory", "getDialogWithNoTitleAndBtn -> params have null value");
            return null;
        }
        HexinDialog dialog = null;
        dialog = new HexinDialog(context, themeId);
        // With isFullWindowsWidth set, the view goes in without explicit layout params, so its
        // width is left to the dialog and its theme. Otherwise it gets the default width.
        if (!isFullWindowsWidth) {
            int dialogWidth = getDialogWidth(context);
            dialog.setContentView(view, new ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            dialog.setContentView(view);
        }
        return dialog;
    }

    /**
     * 3个button，滚动内容
     *
     * @param dialogStyleType 按钮样式
     */
    public static HexinDialog getStandardThreeBtnDialogByView(Context context, String title, View view,
                                                              String leftBtnText, String middleBtnText, String rightBtnText, final int dialogStyleType) {
        // The title is not checked and may be null; the background step in show() then hides the
        // title view.
        if (context == null || view == null) {
            CommonLog.error("landevex", "DialogFactory", "getStandardThreeBtnDialogByView -> params have null value");
            return null;
        }

        HexinDialog dialog = null;
        dialog = new HexinDialog(context, R.style.JiaoYiDialog);

        View mainView = null;
        mainView = LayoutInflater.from(context)
                .inflate(R.layout.component_weituo_standard_dialog_scroll, null);
        View scrollView = mainView.findViewById(R.id.content_scroll);

        LinearLayout layout = (LinearLayout) mainView.findViewById(R.id.content_layout);
        // 24dp padding on the left, right and bottom, with none on top, so the content sits right
        // under the title.
        int padding = DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_24);
        layout.setPadding(padding, 0, padding, padding);
        layout.setBackgroundColor(CommonThemeManager.getColor(context, R.color.dialog_standrad_bg_color));
        layout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setScrollContent(mainView, scrollView);
        // This path calls show() instead of applyTo, so it styles the background, title and
        // buttons but does not install mainView or set a minimum height. The right button always
        // gets dialogStyleType. The left one gets it only when it is the sole button and otherwise
        // gets 0, which draws it plain and unbolded. Example: texts ("OK", null, null) with
        // BTN_STYLE_RED give a red left button.
        new HxDialogBuilder(context, mainView).setTitle(title).setButtons(leftBtnText, middleBtnText, rightBtnText)
                .setRightStyleType(dialogStyleType)
                .setLeftStyleType(middleBtnText == null && rightBtnText == null ? dialogStyleType : 0).show();
        // mainView is added here with addContentView at the default width because show() never
        // installs it.
        float alertDialogWidth = getDialogWidth(context);
        dialog.addContentView(mainView, new ViewGroup.LayoutParams((int) alertDialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;
    }

    /**
     * 以对齐文本作为内容的3个button对话框：单行居中，多行末行居左，右侧按钮红色样式
     */
    public static HexinDialog getStandardThreeBtnDialogByText(Context context, String hexinTitle, String content,
                                                              String leftBtnText, String middleBtnText, String rightBtnText) {
        // A null context or empty content returns null without logging.
        if (context == null || TextUtils.isEmpty(content)) {
            return null;
        }
        // The text is set up with line alignment, the standard text colour, CENTER_VERTICAL
        // gravity and the font_34 size. Then it goes to the view-based factory with a red
        // right-button style.
        AlignTextView alignView = new AlignTextView(context);
        alignView.setTailAlign(AlignTextView.Align.ALIGN_LEFT)
                .setSingleLineAlign(AlignTextView.Align.ALIGN_CENTER);
        alignView.setText(content);
        alignView.setTextColor(CommonThemeManager.getColor(context, R.color.dialog_standrad_text_color));
        alignView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        alignView.setGravity(Gravity.CENTER_VERTICAL);
        alignView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_34));

        return getStandardThreeBtnDialogByView(context, hexinTitle, alignView,
                leftBtnText, middleBtnText, rightBtnText, BTN_STYLE_RED);
    }

    /**
     * The same text dialog as getStandardThreeBtnDialogByText, but the caller picks the style
     * instead of BTN_STYLE_RED. The style goes to the right button, and to the left one when it is
     * the only button. Returns null for a null context or empty content.
     */
    public static HexinDialog getStandardThreeBtnDialogByTextStyle(Context context, String hexinTitle, String content,
                                                                   String leftBtnText, String middleBtnText, String rightBtnText, int btnStyle) {
        if (context == null || TextUtils.isEmpty(content)) {
            return null;
        }
        AlignTextView alignView = new AlignTextView(context);
        alignView.setTailAlign(AlignTextView.Align.ALIGN_LEFT)
                .setSingleLineAlign(AlignTextView.Align.ALIGN_CENTER);
        alignView.setText(content);
        alignView.setTextColor(CommonThemeManager.getColor(context, R.color.dialog_standrad_text_color));
        alignView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        alignView.setGravity(Gravity.CENTER_VERTICAL);
        alignView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_34));

        return getStandardThreeBtnDialogByView(context, hexinTitle, alignView,
                leftBtnText, middleBtnText, rightBtnText, btnStyle);
    }

    /**
     * 指定2个btn
     */
    /**
     * Two-button dialog around a custom content view (dialog_title, cancel_btn and ok_btn are the
     * ids callers look up). The standard layout carries no check box, so checkBoxVisibility shows
     * none.
     */
    public static HexinDialog createCustomContentDialog(Context context, String title, View view,
                                                        String leftBtnText, String rightBtnText, boolean checkBoxVisibility) {
        // All other arguments pass straight through, and the right button is given BTN_STYLE_RED.
        return getStandardTwoBtnDialogByView(context, title, view, leftBtnText, rightBtnText);
    }

    /**
     * The two-button form of getStandardThreeBtnDialogByView. The middle slot is null and the
     * right button is red, while the left stays plain and unbolded because another button is
     * present. Returns null on a null context or view.
     */
    public static HexinDialog getStandardTwoBtnDialogByView(Context context, String title, View view,
                                                            String leftBtnText, String rightBtnText) {
        if (context == null || view == null) {
            CommonLog.error("landevex", "DialogFactory", "getStandardTwoBtnDialogByView -> params have null value");
            return null;
        }
        return getStandardThreeBtnDialogByView(context, title, view, leftBtnText, null,
                rightBtnText, BTN_STYLE_RED);
    }

    /**
     * 指定1个btn
     */
    public static HexinDialog getStandardOneBtnDialogByView(Context context, String title, View view,
                                                            String btnText, int dialogStyleType) {
        if (context == null || view == null) {
            CommonLog.error("landevex", "DialogFactory", "getStandardOneBtnDialogByView -> params have null value");
            return null;
        }
        // The single text goes to the left button slot, which takes the style since the right
        // button is hidden here.
        return getStandardThreeBtnDialogByView(context, title, view, btnText, null, null,
                dialogStyleType);
    }

    /**
     * 有标题，有按钮的对话框
     */
    public static HexinDialog getOneBtnDialogByView(Context context, String title, View view,
                                                    String btnText) {
        // The title must be non-null. The single text goes in the left slot of the 0.6-ratio
        // scroll dialog, so the middle and right buttons and both dividers are hidden.
        if (context == null || title == null || view == null) {
            CommonLog.error("landevex", "DialogFactory", "getOneBtnDialogByView -> params have null value");
            return null;
        }
        return getThreeBtnDialogDefaultRatio(context, title, view, btnText, null, null);
    }

    /**
     * 无标题，指定1个btn，宽度为屏幕宽度的80%，高度不超过屏幕高度的70%
     */
    public static HexinDialog getNoTitleOneBtnDialog(Context context, View view, String btnText) {
        // All three arguments must be non-null, or the method returns null.
        if (context == null || view == null || btnText == null) {
            return null;
        }

        HexinDialog dialog = null;
        dialog = new HexinDialog(context, R.style.JiaoYiDialog);

        View mainView = null;
        mainView = LayoutInflater.from(context).inflate(R.layout.component_weituo_standard_dialog_scroll, null);
        // The title view is hidden up front. The builder gets no title, so its title step keeps
        // the view hidden and its min-height rule picks the 72dp value used when there is no
        // title.
        View title = mainView.findViewById(R.id.dialog_title);
        title.setVisibility(View.GONE);
        LinearLayout layout = (LinearLayout) mainView.findViewById(R.id.content_layout);

        layout.setBackgroundColor(CommonThemeManager.getColor(context, R.color.dialog_standrad_bg_color));
        view.setBackgroundColor(CommonThemeManager.getColor(context, R.color.dialog_standrad_bg_color));
        layout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // The screen size and the root's measured size are read before the builder runs;
        // viewSize[1] is used below as the natural height.
        int width = UIFrameworkConfig.getHexinScreenWidth(context);
        int[] viewSize = CommonUtils.getViewSize(mainView);

        int screenHeight = UIFrameworkConfig.getScreenHeight(HXCommonContext.getContext());

        // buildDialog is called directly so it can pass 80% of the screen width instead of the
        // 280dp default; only the right button is shown. Example: a 1080px-wide screen gives a
        // width of 864px.
        new HxDialogBuilder(context, mainView).setButtons(null, null, btnText).
                buildDialog(dialog, (int) (width * 0.8F), false);

        // mainView has layout params at this point because buildDialog installed it with
        // setContentView; only their height is changed.
        ViewGroup.LayoutParams params = mainView.getLayoutParams();
        double defaultHeight = (double) viewSize[1];
        double mMaxHeightScale = 0.7;
        // The height is capped at 70% of the screen. Example: on a 2000px screen a measured 1600px
        // is above 1400, so the height becomes 1400; a measured 900 stays 900, and a measured 0
        // falls back to WRAP_CONTENT.
        if (defaultHeight > (screenHeight * mMaxHeightScale)) {
            params.height = (int) (screenHeight * mMaxHeightScale);
        } else {
            params.height = viewSize[1] > 0 ? viewSize[1] : ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        return dialog;
    }

    /**
     * 无标题，无按钮，使用默认宽度
     */
    public static HexinDialog getStandardNoTitleAndBtnDialog(Context context, View view) {
        // Gives the same result as getNoTitleDialog with the JiaoYiDialog theme, but logs under
        // its own name.
        if (context == null || view == null) {
            CommonLog.error("landevex", "DialogFactory", "getStandardNoTitleAndBtnDialog -> params have null value");
            return null;
        }
        HexinDialog dialog = null;
        dialog = new HexinDialog(context, R.style.JiaoYiDialog);
        int dialogWidth = getDialogWidth(context);
        dialog.setContentView(view, new ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;
    }

    /**
     * 无标题，显示提示性内容，带右侧button
     */
    public static HexinDialog getPromptDialogNoTitle(Context context, CharSequence content, String btnText, int linkType) {
        // Empty content or a null btnText returns null.
        if (context == null || TextUtils.isEmpty(content) || btnText == null) {
            return null;
        }

        HexinDialog dialog = null;
        dialog = new HexinDialog(context, R.style.JiaoYiDialog);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_prompt_info_view, null);
        // The title is hidden here, and setTitle("") below keeps it hidden because the builder
        // hides the title view for an empty title.
        View title = view.findViewById(R.id.dialog_title);
        title.setVisibility(View.GONE);

        TextView tv = (TextView) view.findViewById(R.id.prompt_content);
        // CENTER gravity is set first. When the builder falls back to setGravityByLineCount, that
        // listener replaces it with START for text longer than one line.
        tv.setGravity(Gravity.CENTER);

        // 无标题的话，无需画线
        View topLine = view.findViewById(R.id.top_line);
        topLine.setVisibility(View.GONE);
        dialog.setScrollContent(view, view.findViewById(R.id.content_scroll));
        // linkType becomes the content's auto-link mask because the link button count is
        // BTN_NUM_ONE. The single right button uses the grey style, which draws it unbolded.
        new HxDialogBuilder(context, view).setTitle("").setContent(content).setButtons(null, null, btnText)
                .setLinkType(linkType, BTN_NUM_ONE).setRightStyleType(BTN_STYLE_GRAY).applyTo(dialog);
        return dialog;
    }

    /**
     * 有标题，显示提示性内容，单右侧button
     */
    @NonNull
    public static HexinDialog getPromptDialog(Context context, String title, CharSequence content, String btnText) {
        // Passes -1 as linkType, which still reaches setAutoLinkMask because the link count is
        // BTN_NUM_ONE. The result is never null, since bad input gives a HexinNullDialog.
        return getPromptDialogWithLinkType(context, title, content, btnText, -1);
    }

    /**
     * 有标题，显示提示性内容，单右侧button，指定链接类型；参数无效时返回空对话框
     */
    @NonNull
    public static HexinDialog getPromptDialogWithLinkType(Context context, String title, CharSequence content, String btnText, int linkType) {
        // The title must be non-null (an empty one hides the title view), the content non-empty
        // and btnText non-null; otherwise a HexinNullDialog keeps the @NonNull contract.
        if (context == null || title == null || TextUtils.isEmpty(content) || btnText == null) {
            return getNullDialog();
        }

        HexinDialog dialog = null;
        dialog = new HexinDialog(context, R.style.JiaoYiDialog);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_prompt_info_view, null);
        dialog.setScrollContent(view, view.findViewById(R.id.content_scroll));
        new HxDialogBuilder(context, view).setTitle(title).setContent(content).setButtons(null, null, btnText)
                .setLinkType(linkType, BTN_NUM_ONE).setRightStyleType(BTN_STYLE_GRAY).applyTo(dialog);
        return dialog;
    }

    /**
     * 滚动内容，3个button，分别指定左右按钮样式
     */
    public static HexinDialog getThreeBtnDialogByContent(Context context, String title, String content,
                                                         String leftBtnText, String middleBtnText, String rightBtnText, final int rightStyleType,
                                                         int leftStyleType) {
        // The left and right texts are required here. The middle one may be null, which hides
        // middle_btn and vline2.
        if (context == null || title == null || content == null || leftBtnText == null || rightBtnText == null) {
            return null;
        }
        HexinDialog dialog = null;
        dialog = new HexinDialog(context, R.style.JiaoYiDialog);

        View mainView = null;
        mainView = LayoutInflater.from(context).inflate(
                R.layout.component_weituo_custom_dialog_scroll_vertical, null);
        dialog.setScrollContent(mainView, mainView.findViewById(R.id.content_scroll));
        // Both button styles come from the caller. The content is given to the builder and is also
        // shown in an AlignTextView that is appended to content_layout below.
        new HxDialogBuilder(context, mainView).setTitle(title).setContent(content).setButtons(leftBtnText,
                middleBtnText, rightBtnText).setRightStyleType(rightStyleType).setLeftStyleType(leftStyleType).applyTo(dialog);

        LinearLayout layout = (LinearLayout) mainView.findViewById(R.id.content_layout);
        AlignTextView alignTextView = new AlignTextView(context);
        alignTextView.setTailAlign(AlignTextView.Align.ALIGN_LEFT)
                .setSingleLineAlign(AlignTextView.Align.ALIGN_CENTER);
        layout.setBackgroundColor(CommonThemeManager.getColor(context, R.color.dialog_standrad_bg_color));
        alignTextView.setPadding(DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_24), 0, DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_24), 0);
        alignTextView.setText(content);
        alignTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_34));
        alignTextView.setTextColor(CommonThemeManager.getColor(context, R.color.text_dark_color));
        layout.addView(alignTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setGravityByLineCount(alignTextView);
        return dialog;
    }

    /**
     * 不滚动内容，3个btn
     */
    public static HexinDialog getThreeBtnDialogByViewNoScroll(Context context, String title, final View view,
                                                              String leftBtnText, String middleBtnText, String rightBtnText) {
        // Delegates with needMinHeight true, and that flag is what HexinDialog.setNoScrollContent
        // receives.
        return buildThreeBtnDialogByViewNoScroll(context, title, view, leftBtnText, middleBtnText, rightBtnText, true);
    }

    /**
     * 不滚动内容，3个btn，可选是否调整最大高度
     */
    public static HexinDialog buildThreeBtnDialogByViewNoScroll(Context context, String title, final View view,
                                                                String leftBtnText, String middleBtnText, String rightBtnText, boolean needMinHeight) {
        // Returns null on a null context, title or view.
        if (context == null || title == null || view == null) {
            CommonLog.error("landevex", "DialogFactory", "getThreeBtnDialogByViewNoScroll -> params have null value");
            return null;
        }

        HexinDialog dialog = null;
        dialog = new HexinDialog(context, R.style.JiaoYiDialog);

        View mainView = null;
        // 不带列表的对话框
        mainView = LayoutInflater.from(context).inflate(R.layout.component_weituo_custom_dialog_noscroll, null);

        LinearLayout layout = (LinearLayout) mainView.findViewById(R.id.content_layout);
        layout.setBackgroundColor(CommonThemeManager.getColor(context, R.color.dialog_standrad_bg_color));
        layout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // setNoScrollContent gets the content layout and the needMinHeight flag before the builder
        // installs mainView. The builder's own needMinHeight keeps its default of true.
        dialog.setNoScrollContent(mainView, layout, needMinHeight);
        new HxDialogBuilder(context, mainView).setTitle(title)
                .setButtons(leftBtnText, middleBtnText, rightBtnText)
                .applyTo(dialog);
        return dialog;
    }

    /**
     * 隐藏标题控件，顶部边距自定义
     *
     * @param context       上下文
     * @param title         标题
     * @param view          内容
     */
    public static HexinDialog getThreeBtnDialogByViewNoScrollTopPadding(Context context, String title, final View view,
                                                                        String leftBtnText, String middleBtnText, String rightBtnText, boolean needMinHeight, int topPadding) {
        if (context == null || title == null || view == null) {
            CommonLog.error("landevex", "DialogFactory", "getThreeBtnDialogByViewNoScroll -> params have null value");
            return null;
        }

        HexinDialog dialog = null;
        dialog = new HexinDialog(context, R.style.JiaoYiDialog);

        View mainView = null;
        mainView = LayoutInflater.from(context).inflate(R.layout.component_weituo_custom_dialog_noscroll, null);

        // The title view is hidden before the builder runs. applyTitle only sets text, size and
        // style for a non-empty title and never makes the view visible again, so the title stays
        // hidden even though one is passed.
        TextView tv_title = (TextView) mainView.findViewById(R.id.dialog_title);
        tv_title.setVisibility(View.GONE);

        LinearLayout layout = (LinearLayout) mainView.findViewById(R.id.content_layout);
        layout.setBackgroundColor(CommonThemeManager.getColor(context, R.color.dialog_standrad_bg_color));
        layout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setNoScrollContent(mainView, layout, needMinHeight);
        // topPadding becomes the root's top padding in applyTitle. It is also the left, right and
        // bottom padding of prompt_content in applyPromptContent when the layout has that view.
        new HxDialogBuilder(context, mainView).setPadding(topPadding).setTitle(title).setButtons(leftBtnText, middleBtnText, rightBtnText).applyTo(dialog);
        return dialog;
    }

    /**
     * 无标题，水平两个btn
     */
    public static HexinDialog getConfirmDialog(Context mContext, String content, String leftBtnText, String rightBtnText) {
        // All four arguments must be non-null or the method returns null. The confirm layout is
        // given no title, so the builder hides its title view.
        if (mContext == null || content == null || leftBtnText == null || rightBtnText == null) {
            return null;
        }
        HexinDialog dialog = null;
        dialog = new HexinDialog(mContext, R.style.JiaoYiDialog);

        View mainView = null;
        mainView = LayoutInflater.from(mContext).inflate(R.layout.component_weituo_confirm, null);
        dialog.setScrollContent(mainView, mainView.findViewById(R.id.content_scroll));
        // Only the left and right buttons are shown; with the default styles the right one is bold
        // and the left one plain.
        new HxDialogBuilder(mContext, mainView).
                setContent(content).
                setButtons(leftBtnText, null, rightBtnText)
                .applyTo(dialog);
        return dialog;
    }


    /**
     * 水平两个btn，指定左右按钮样式
     */
    public static HexinDialog getConfirmDialogWithStyles(Context mContext, String content,
                                                         String leftText, String rightText,
                                                         int leftStyleType,
                                                         int rightStyleType) {
        // Like getConfirmDialog but with styles chosen by the caller. RED makes either side red,
        // NORMAL bolds either side, and GRAY leaves either side in the standard colour without
        // bold.
        if (mContext == null || content == null || leftText == null || rightText == null) {
            return null;
        }
        HexinDialog dialog = null;
        dialog = new HexinDialog(mContext, R.style.JiaoYiDialog);

        View mainView = null;
        mainView = LayoutInflater.from(mContext).inflate(R.layout.component_weituo_confirm, null);
        dialog.setScrollContent(mainView, mainView.findViewById(R.id.content_scroll));

        new HxDialogBuilder(mContext, mainView).setContent(content).setButtons(leftText, null, rightText)
                .setRightStyleType(rightStyleType).setLeftStyleType(leftStyleType).applyTo(dialog);

        return dialog;
    }

    /**
     * 有标题，水平两个btn，指定右侧按钮样式
     */
    public static HexinDialog getConfirmDialogWithTitleStyle(Context mContext,
                                                             int style,
                                                             String title,
                                                             String content,
                                                             String leftText,
                                                             String rightText) {
        // style applies only to the right button; the left keeps the default plain, unbolded
        // style.
        if (mContext == null
                || title == null
                || content == null
                || leftText == null
                || rightText == null) {
            return null;
        }
        HexinDialog dialog = null;
        dialog = new HexinDialog(mContext, R.style.JiaoYiDialog);

        View mainView = null;
        mainView = LayoutInflater.from(mContext).inflate(R.layout.component_weituo_confirm, null);
        dialog.setScrollContent(mainView, mainView.findViewById(R.id.content_scroll));

        new HxDialogBuilder(mContext, mainView).setTitle(title).setContent(content)
                .setButtons(leftText, null, rightText).setRightStyleType(style)
                .applyTo(dialog);

        return dialog;
    }

    /**
     * 有标题，水平两个btn，右侧按钮默认样式
     */
    public static HexinDialog getConfirmDialogWithTitle(Context mContext, String title, String content,
                                                        String leftText, String rightText) {
        // BTN_STYLE_NORMAL draws the right button bold in the standard text colour.
        return getConfirmDialogWithTitleStyle(mContext, BTN_STYLE_NORMAL, title, content, leftText, rightText);
    }

    /**
     * 有标题，水平两个btn，指定左右按钮样式
     */
    public static HexinDialog getTitledConfirmDialogWithStyles(Context mContext,
                                                               String title,
                                                               String content,
                                                               String leftText,
                                                               String rightText,
                                                               int rightStyleType,
                                                               int leftStyleType) {
        // The argument order differs from getConfirmDialogWithStyles: here the right style comes
        // before the left.
        if (mContext == null
                || title == null
                || content == null
                || leftText == null
                || rightText == null) {
            return null;
        }
        HexinDialog dialog = null;
        dialog = new HexinDialog(mContext, R.style.JiaoYiDialog);

        View mainView = null;
        mainView = LayoutInflater.from(mContext).inflate(R.layout.component_weituo_confirm, null);
        dialog.setScrollContent(mainView, mainView.findViewById(R.id.content_scroll));
        new HxDialogBuilder(mContext, mainView).setTitle(title).setContent(content)
                .setButtons(leftText, null, rightText)
                .setRightStyleType(rightStyleType)
                .setLeftStyleType(leftStyleType).applyTo(dialog);

        return dialog;
    }

    /**
     * 有标题，两个button，内容滚动
     */
    public static HexinDialog getVerticalConfirmDialog(Context mContext, String title,
                                                       String content, String leftText, String rightText) {
        // Uses the vertical-scroller confirm layout. The orientation is not set, so the builder
        // treats the buttons as horizontal when it decides bolding and middle text size.
        if (mContext == null || title == null || content == null
                || leftText == null || rightText == null) {
            return null;
        }
        HexinDialog dialog = null;
        dialog = new HexinDialog(mContext, R.style.JiaoYiDialog);

        View mainView = null;
        mainView = LayoutInflater.from(mContext).inflate(
                R.layout.component_weituo_confirm_vertical_scroller, null);
        dialog.setScrollContent(mainView, mainView.findViewById(R.id.content_scroll));
        new HxDialogBuilder(mContext, mainView).setTitle(title).setContent(content)
                .setButtons(leftText, null, rightText).applyTo(dialog);
        return dialog;
    }

    /**
     * Hides the title view directly and does not call setScrollContent. Returns null when any
     * argument is null.
     */
    @Nullable
    public static HexinDialog getConfirmDialogNoTitle(Context mContext, String content, String leftText, String rightText) {
        if (mContext == null || content == null || leftText == null || rightText == null) {
            return null;
        }
        HexinDialog dialog = null;
        dialog = new HexinDialog(mContext, R.style.JiaoYiDialog);

        View mainView = null;
        mainView = LayoutInflater.from(mContext).inflate(R.layout.component_weituo_confirm, null);
        mainView.setBackgroundColor(CommonThemeManager.getColor(mContext, R.color.dialog_standrad_bg_color));
        TextView title = (TextView) mainView.findViewById(R.id.dialog_title);
        title.setVisibility(View.GONE);
        new HxDialogBuilder(mContext, mainView).setContent(content).setButtons(leftText, null, rightText).applyTo(dialog);

        return dialog;
    }

    /**
     * 水平3个btn，内容为自定义view，宽度撑满
     */
    public static HexinDialog getWebShareDialog(Context mContext, View contentView,
                                                String leftBtnText, String middleBtnText, String rightBtnText) {
        // Returns null on a null context or content view; the button texts may be null.
        if (mContext == null || contentView == null) {
            CommonLog.error("landevex", "DialogFactory", "getWebShareDialog -> params have null value");
            return null;
        }
        HexinDialog dialog = null;
        dialog = new HexinDialog(mContext, R.style.JiaoYiDialog);
        View mainView = null;

        mainView = LayoutInflater.from(mContext).inflate(R.layout.component_webshare_custom_dialog, null);
        dialog.setScrollContent(mainView, mainView.findViewById(R.id.content_scroll));
        new HxDialogBuilder(mContext, mainView).setButtons(leftBtnText, middleBtnText, rightBtnText)
                .applyTo(dialog);

        LinearLayout layout = (LinearLayout) mainView.findViewById(R.id.content_layout);
        layout.setBackgroundColor(CommonThemeManager.getColor(mContext, R.color.dialog_standrad_bg_color));
        layout.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // The button texts are set again after applyTo. A null left text leaves the left button as
        // the builder left it, hidden together with vline1. The middle and right buttons follow
        // the builder's null rules.
        Button okBtn = (Button) mainView.findViewById(R.id.ok_btn);
        Button middleBtn = (Button) mainView.findViewById(R.id.middle_btn);
        Button leftBtn = (Button) mainView.findViewById(R.id.cancel_btn);

        View vline1 = mainView.findViewById(R.id.vline1);
        View vline2 = mainView.findViewById(R.id.vline2);

        if (null != leftBtnText) {
            leftBtn.setText(leftBtnText);
        }
        if (null != middleBtnText) {
            middleBtn.setVisibility(View.VISIBLE);
            vline2.setVisibility(View.VISIBLE);
            middleBtn.setText(middleBtnText);
        } else {
            middleBtn.setVisibility(View.GONE);
            vline2.setVisibility(View.GONE);
        }

        if (null != rightBtnText) {
            okBtn.setText(rightBtnText);
        } else {
            okBtn.setVisibility(View.GONE);
            vline1.setVisibility(View.GONE);
        }

        // Called last, with a MATCH_PARENT width in place of the default width that applyTo used.
        dialog.setContentView(mainView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;
    }

    /**
     * 创建dialog信息
     */
    private static DialogInfo createDialogInfo(Context context, String title,
                                               String content, String leftBtnTxt, String middleBtnTxt,
                                               String rightBtnTxt, int btnStyle) {
        return new DialogInfo(context, title, content, leftBtnTxt, middleBtnTxt,
                rightBtnTxt, btnStyle);
    }

    /**
     * 创建dialog信息，3个按钮垂直排列
     */
    public static DialogInfo getDialogInfo(Context context, String title,
                                           String content, String leftBtnTxt, String middleBtnTxt,
                                           String rightBtnTxt) {
        // Sets the orientation to BTN_ORIENTATION_VERTICAL. The DialogInfo constructor also
        // records the content with HXDialogIntercept.
        return createDialogInfo(context, title, content, leftBtnTxt,
                middleBtnTxt, rightBtnTxt, DialogFactory.BTN_ORIENTATION_VERTICAL);
    }

    /**
     * 根据一个 {@link DialogInfo} 生成dialog
     *
     * @param textView 内容view
     */
    @Nullable
    public static HexinDialog getThreeBtnDialogByInfo(DialogInfo info, TextView textView) {
        // The null text view is checked before the info, so a null view returns null even when the
        // info is also invalid.
        if (textView == null) {
            return null;
        }
        if (info == null || !info.isValid()) {
            return getNullDialog();
        }

        HexinDialog dialog = null;
        dialog = new HexinDialog(info.context, R.style.JiaoYiDialog);
        View mainView = LayoutInflater.from(info.context)
                .inflate(R.layout.component_weituo_custom_dialog_scroll_vertical, null);

        dialog.setScrollContent(mainView, mainView.findViewById(R.id.content_scroll));
        // The left button is red. Because isValid requires all three texts, every button is shown.
        new HxDialogBuilder(info.context, mainView)
                .setTitle(info.title)
                .setButtons(info.firstBtn, info.secondBtn, info.thirdBtn)
                .setBtnOrientation(info.btnStyle)
                .setLeftStyleType(DialogFactory.BTN_STYLE_RED)
                .applyTo(dialog);

        LinearLayout layout = (LinearLayout) mainView.findViewById(R.id.content_layout);

        // The caller's text view is added as it is, with no background, padding or size changes;
        // its gravity then follows its line count.
        layout.addView(textView,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setGravityByLineCount(textView);

        return dialog;
    }

    /**
     * 滚动内容，3个btn，高度比例默认0.6
     */
    public static HexinDialog getThreeBtnDialogDefaultRatio(Context context, String title,
                                                            View view, String leftBtnText, String middleBtnText, String rightBtnText) {
        // Passes a height ratio of 0.6 to adjustHeight.
        return getThreeBtnDialogByViewRatio(context, title, view, leftBtnText, middleBtnText, rightBtnText, 0.6);
    }

    /** 布局构建器 */
    public static class HxDialogBuilder {
        /**
         * Only BTN_NUM_ONE turns on auto-link for the content; with the default 0, linkType is
         * never applied.
         */
        int linkBtnCount;// 可链接按钮数目
        String title;
        CharSequence content;
        String leftBtnText; // 前端按钮文字
        String middleBtnText; // 中间按钮文字
        String rightBtnText; // 后端按钮文字
        /**
         * The default 0 falls into the bold, standard-colour case.
         */
        int rightStyleType; //后端按钮样式
        /**
         * The default 0 gives the standard colour without bold; only BTN_STYLE_NORMAL bolds the
         * left button.
         */
        int leftStyleType; //前端按钮样式
        int linkType;
        /**
         * Only TITLE_TYPE_SUB changes anything, giving a 16dp bottom padding; 0 and
         * TITLE_TYPE_DEFAULT both give 12dp.
         */
        int titleType;// 标题类型，主要控制标题底边距，便于区分
        /**
         * The default 0 is handled as horizontal, because only BTN_ORIENTATION_VERTICAL is ever
         * checked.
         */
        int btnOrientation; // 按钮方向 ，水平或者垂直排列
        /**
         * True by default, so buildDialog applies the content min height unless
         * setNeedMinHeight(false) is called first.
         */
        boolean needMinHeight = true;
        Context context;// 上下文
        View mainView;// 主view
        /**
         * Defaults to 24dp in pixels. It is the root's top padding in non-interactive dialogs and
         * the side and bottom padding of the content text.
         */
        int padding;

        /**
         * Stores only the context and root view. Everything else comes from the chained setters,
         * which must run before applyTo, buildDialog or show reads the values.
         */
        public HxDialogBuilder(Context context, View mainView) {
            this.context = context;
            this.mainView = mainView;
            this.padding = DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_24);
        }

        /**
         * 自动调整标题字号，确保不超过最大宽度，若超过，字号依次减1
         */
        private void adjustTitleTextSize(View mainView, float maxWidth) {
            // Works on the text already set on dialog_title, so it must run after the title step.
            // A copy of the view's paint is measured, so trial sizes never reach the view until
            // the final one is set. Example: a 232dp limit is 464px at density 2, and a title
            // measuring 500px at 40px shrinks 1px at a time until it measures 464px or less.
            if (mainView == null || maxWidth <= 0) {
                return;
            }

            TextView titleTv = (TextView) mainView.findViewById(R.id.dialog_title);
            if (titleTv != null && titleTv.getText() != null) {
                String title = titleTv.getText().toString();
                if (!TextUtils.isEmpty(title)) {
                    Paint paint = new Paint();
                    paint.set(titleTv.getPaint());

                    float titleWidth = paint.measureText(title);
                    float textSize = titleTv.getTextSize();
                    while (titleWidth > maxWidth) {
                        textSize -= 1.f;
                        paint.setTextSize(textSize);
                        titleWidth = paint.measureText(title);
                    }

                    titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
            }
        }


        /** 应用按钮相关属性 */
        private void applyButtonStyles() {
            // Computed first. ok_btn's parent is taken as the button row, which is hidden when all
            // three texts are null.
            boolean noBtn = hasNoButtons();

            TextView okBtn = (TextView) mainView.findViewById(R.id.ok_btn);
            TextView middleBtn = (TextView) mainView.findViewById(R.id.middle_btn);
            TextView cancelBtn = (TextView) mainView.findViewById(R.id.cancel_btn);

            View vline1 = mainView.findViewById(R.id.vline1);
            View vline2 = mainView.findViewById(R.id.vline2);

            ViewGroup buttonGroup = null;
            if (okBtn != null && okBtn.getParent() != null) {
                buttonGroup = (ViewGroup) okBtn.getParent();
            }
            // 左侧
            if (null != leftBtnText) {
                // When leftBtnText is set, cancel_btn and vline1 are used without null checks, so
                // any layout given a left text must contain both.
                cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimensionPixelSize(R.dimen.font_36));
                cancelBtn.setText(leftBtnText);

                int textColor = CommonThemeManager.getColor(context, R.color.dialog_standrad_text_color);
                boolean isBoldText;
                // Left style: NORMAL gives bold standard colour, RED gives red without bold, and
                // any other value (0, GRAY) gives the standard colour without bold.
                if (leftStyleType == BTN_STYLE_NORMAL) {
                    isBoldText = true;
                } else {
                    if (leftStyleType == BTN_STYLE_RED) {// 红色文字
                        textColor = CommonThemeManager.getColor(context, R.color.dialog_standrad_red_btn_color);
                    }
                    isBoldText = false;
                }
                cancelBtn.setTextColor(textColor);
                // Bold is applied as fake bold on the paint, which leaves the typeface unchanged.
                cancelBtn.getPaint().setFakeBoldText(isBoldText);
                cancelBtn.setBackgroundResource(
                        CommonThemeManager.getDrawableRes(context, R.drawable.jiaoyi_standard_dialog_btn_bg));
                vline1.setBackgroundColor(CommonThemeManager.getColor(context, R.color.gray_DDDDDD));
            } else {
                // With no left text, the two views are hidden only when both exist.
                if (cancelBtn != null && vline1 != null) {
                    cancelBtn.setVisibility(View.GONE);
                    vline1.setVisibility(View.GONE);
                }
            }
            // 中部
            if (middleBtnText != null) {
                // Set visible explicitly, so the result does not depend on how the views were
                // inflated.
                middleBtn.setVisibility(View.VISIBLE);
                vline2.setVisibility(View.VISIBLE);

                // Vertical buttons use the full font_36 size. Horizontal ones use whatever size
                // CommonUtils.calcFitTextSize returns for MAX_BTN_TEXT_WIDTH, starting from
                // font_36. That width is a third of 280dp in whole pixels: at density 2 it is 560
                // / 3 = 186px.
                if (btnOrientation == BTN_ORIENTATION_VERTICAL) {
                    middleBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            context.getResources().getDimensionPixelSize(R.dimen.font_36));
                } else {
                    // 水平排列时按可用宽度缩小字号
                    float txtSize = CommonUtils.calcFitTextSize(MAX_BTN_TEXT_WIDTH,
                            middleBtnText, context.getResources().getDimensionPixelSize(R.dimen.font_36),
                            new Paint());
                    middleBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
                }
                middleBtn.setText(middleBtnText);
                middleBtn.setTextColor(
                        CommonThemeManager.getColor(context, R.color.dialog_standrad_text_color));
                middleBtn.setBackgroundResource(
                        CommonThemeManager.getDrawableRes(context, R.drawable.jiaoyi_standard_dialog_btn_bg));
                vline2.setBackgroundColor(CommonThemeManager.getColor(context, R.color.gray_DDDDDD));
            } else {
                if (middleBtn != null && vline2 != null) {
                    middleBtn.setVisibility(View.GONE);
                    vline2.setVisibility(View.GONE);
                }
            }
            if (rightBtnText != null) { // 右侧
                int textColor;
                boolean isBoldText = true;
                // Right style: RED gives red without bold, GRAY gives standard colour without
                // bold, and any other value, including the default 0 and NORMAL, gives bold
                // standard colour.
                if (rightStyleType == BTN_STYLE_RED) {
                    // 后端红色文字样式 公共色值
                    textColor = CommonThemeManager.getColor(context, R.color.dialog_standrad_red_btn_color);
                    isBoldText = false;
                } else if (rightStyleType == BTN_STYLE_GRAY) { // 灰色文字
                    textColor = CommonThemeManager.getColor(context, R.color.dialog_standrad_text_color);
                    isBoldText = false;
                } else { // 默认文字，加粗
                    textColor = CommonThemeManager.getColor(context, R.color.dialog_standrad_text_color);
                }

                // 垂直排列 不加粗
                if (btnOrientation == BTN_ORIENTATION_VERTICAL) {
                    isBoldText = false;
                }

                // Unlike the left and middle branches, ok_btn is null-checked here.
                if (null != okBtn) {
                    okBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            context.getResources().getDimensionPixelSize(R.dimen.font_36));
                    okBtn.setText(rightBtnText);
                    okBtn.setTextColor(textColor);
                    okBtn.getPaint().setFakeBoldText(isBoldText);

                    okBtn.setBackgroundResource(
                            CommonThemeManager.getDrawableRes(context, R.drawable.jiaoyi_standard_dialog_btn_bg));
                }
            } else {
                if (okBtn != null && vline1 != null) {
                    okBtn.setVisibility(View.GONE);
                    vline1.setVisibility(View.GONE);
                }
            }

            // Applies only when there are no buttons and ok_btn exists, since buttonGroup comes
            // from its parent. The content layout then gets its own background drawable in place
            // of the colour the factories set.
            if (buttonGroup != null && noBtn) {
                buttonGroup.setVisibility(View.GONE);
                // 隐藏底线
                View bottomLine = mainView.findViewById(R.id.bottom_line);
                if (bottomLine != null) {
                    bottomLine.setVisibility(View.GONE);
                }

                // 修改文本域
                LinearLayout layout = (LinearLayout) mainView.findViewById(R.id.content_layout);
                if (layout != null) {
                    layout.setBackgroundResource(CommonThemeManager.getDrawableRes(context, R.drawable.weituo_standard_dialog_linear_layout_bg));
                }
            }
        }

        /** 应用内容区域最小高度 */
        private void applyContentMinHeight() {
            // content_layout is used when it exists. Otherwise, on API 26 and later with an
            // AlignTextView prompt, the minimum height goes on the wrapper ll_adjust_align_tv, and
            // in every other case on prompt_content itself. applyMinHeight skips a missing view.
            LinearLayout contentLayout = (LinearLayout) this.mainView.findViewById(R.id.content_layout);
            if (null != contentLayout) {
                applyMinHeight(contentLayout);
            } else {
                LinearLayout contentView = (LinearLayout) mainView.findViewById(R.id.ll_adjust_align_tv);
                TextView promptView = (TextView) mainView.findViewById(R.id.prompt_content);
                if (promptView instanceof AlignTextView && (Build.VERSION.SDK_INT > 25)) {
                    applyMinHeight(contentView);
                } else {
                    applyMinHeight((TextView) promptView);
                }
            }
        }

        /** 应用标题底边距 */
        private void applyTitlePadding(TextView titleView) {
            // Top and side padding are set to zero, and the bottom is dp_12 in pixels or dp_16 for
            // TITLE_TYPE_SUB.
            int paddingBottom = context.getResources().getDimensionPixelSize(R.dimen.dp_12);
            titleView.setPadding(0, 0, 0, titleType == TITLE_TYPE_SUB
                    ? context.getResources().getDimensionPixelSize(R.dimen.dp_16) : paddingBottom);
        }


        /** 应用content，单行居中 */
        private void applyPromptContent(CharSequence content, int linkType) {
            TextView contentView = (TextView) mainView.findViewById(R.id.prompt_content);
            // Null content leaves prompt_content untouched, and a layout without prompt_content is
            // skipped without error.
            if (null != content) {
                if (contentView != null) {
                    // On API 26 and later an AlignTextView aligns its own lines; older APIs or a
                    // plain TextView fall back to the pre-draw line-count check.
                    if (contentView instanceof AlignTextView && (Build.VERSION.SDK_INT > 25)) {
                        ((AlignTextView) contentView).setTailAlign(AlignTextView.Align.ALIGN_LEFT)
                                .setSingleLineAlign(AlignTextView.Align.ALIGN_CENTER);
                    } else {
                        setGravityByLineCount(contentView);
                    }
                    // Adds no fixed extra space and multiplies each line's height by 1.3.
                    contentView.setLineSpacing(0, LINE_SPACING_MULTIPLIER);
                    // No top padding; the builder padding goes on the left, right and bottom.
                    contentView.setPadding(padding, 0, padding, padding);
                    contentView.setIncludeFontPadding(false); // 去除上下边距
                    contentView.setTextColor(
                            CommonThemeManager.getColor(context, R.color.dialog_standrad_text_color));
                    contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_34));
                    contentView.setText(content);
                    // The mask is applied only when setLinkType gave BTN_NUM_ONE as the count,
                    // which the prompt factories do.
                    if (linkBtnCount == BTN_NUM_ONE) {
                        contentView.setAutoLinkMask(linkType);
                    }
                }
            }
        }



        /** 应用对话框背景色 */
        private void applyDialogBackground() {
            // Used only through show(). The background is cast to GradientDrawable so its fill can
            // take the theme colour, which requires jiaoyi_standard_dialog_bg to inflate as a
            // shape drawable.
            mainView.setBackgroundResource(R.drawable.jiaoyi_standard_dialog_bg);

            GradientDrawable background = (GradientDrawable) mainView.getBackground();
            background.setColor(CommonThemeManager.getColor(context, R.color.dialog_standrad_bg_color));

            TextView titleView = (TextView) mainView.findViewById(R.id.dialog_title);
            // Unlike applyTitle, this sets only colour and text on the title, with no padding,
            // size or bold, and uses titleView without a null check.
            if (!TextUtils.isEmpty(title)) {
                titleView.setTextColor(CommonThemeManager.getColor(context, R.color.dialog_standrad_text_color));
                titleView.setText(title);
            } else {
                titleView.setVisibility(View.GONE);
            }

            View bottomLine = mainView.findViewById(R.id.bottom_line);
            if (bottomLine != null) {
                bottomLine.setBackgroundColor(CommonThemeManager.getColor(context, R.color.gray_DDDDDD));
            }

            applyButtonStyles();
            // Runs after the buttons are styled. The title's maximum width is 280dp less 24dp on
            // each side, so 232dp in pixels.
            adjustTitleTextSize(mainView, DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_280) - DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_24) * 2);
        }

        /** 应用标题 */
        private void applyTitle(String title, boolean isInteractiveDialog) {
            // The same GradientDrawable cast applies to dialog_background. Non-interactive dialogs
            // get the builder padding on top, and interactive ones keep the layout's own padding.
            mainView.setBackgroundResource(R.drawable.dialog_background);
            if (!isInteractiveDialog) {
                mainView.setPadding(0, padding, 0, 0);
            }

            GradientDrawable background = (GradientDrawable) mainView.getBackground();
            background.setColor(CommonThemeManager.getColor(context, R.color.dialog_standrad_bg_color));

            TextView titleView = (TextView) mainView.findViewById(R.id.dialog_title);
            // A non-empty title is set to font_40 pixels, bold and centred horizontally. An empty
            // or null title hides the view if it exists and is not already gone.
            if (!TextUtils.isEmpty(title)) {
                titleView.setIncludeFontPadding(false);
                titleView.setTextColor(
                        CommonThemeManager.getColor(context, R.color.dialog_standrad_text_color));
                titleView.setText(title);
                applyTitlePadding(titleView);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_40));
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                titleView.setGravity(Gravity.CENTER_HORIZONTAL);
            } else {
                if (titleView != null && titleView.getVisibility() != View.GONE) {
                    titleView.setVisibility(View.GONE);
                }
            }

            // The top divider is coloured and then always hidden.
            View topLineView = mainView.findViewById(R.id.top_line);
            if (topLineView != null) {
                topLineView.setBackgroundColor(CommonThemeManager.getColor(context, R.color.list_divide_color));
                topLineView.setVisibility(View.GONE);
            }

            View bottomLine = mainView.findViewById(R.id.bottom_line);
            if (bottomLine != null) {
                bottomLine.setBackgroundColor(CommonThemeManager.getColor(context, R.color.gray_DDDDDD));
            }
        }

        /**
         * 应用最小高度，有无标题取不同默认值
         */
        private void applyMinHeight(View view) {
            if (view == null) {
                return;
            }
            // Without a title the minimum height is 72dp, and with one it is 36dp; both are read
            // in pixels from dimension resources.
            if (TextUtils.isEmpty(title)) { // 无标题
                int minHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_72);
                view.setMinimumHeight(minHeight);
            } else {
                int padding = context.getResources().getDimensionPixelSize(R.dimen.dp_36);
                view.setMinimumHeight(padding);
            }
        }


        /**
         * 是否没有按钮（左中右全部按钮）
         */
        private boolean hasNoButtons() {
            // Only null counts as missing; an empty string still shows a button.
            return leftBtnText == null && middleBtnText == null && rightBtnText == null;
        }

        /**
         * 将当前布局各部件内容应用到给定的对话框中，使用默认宽度，高度自适应
         *
         * @param dialog 对话框
         */
        public void applyTo(HexinDialog dialog) {
            // Uses the default width (280dp capped to the window) and the non-interactive path, so
            // the top padding and button styling are both applied.
            int dialogWidth = getDialogWidth(context);
            buildDialog(dialog, dialogWidth, false);
        }

        /**
         * 按指定宽度构建对话框；交互式对话框不设置顶部边距，也不处理按钮样式
         */
        void buildDialog(HexinDialog dialog, int dialogWidth, boolean isInteractiveDialog) {
            // Does nothing, without logging, when the context, root view or dialog is null.
            if (context == null || mainView == null || dialog == null) {
                return;
            }
            // The order is title and root background, content, buttons, min height, install, then
            // the title fit. The fit runs last so it measures the final title text.
            applyTitle(title, isInteractiveDialog);
            applyPromptContent(content, linkType);

            if (!isInteractiveDialog) {
                applyButtonStyles();
            }

            if (needMinHeight) {
                applyContentMinHeight();
            }
            // The width is fixed, and the height wraps the content.
            ViewGroup.LayoutParams root = new ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(mainView, root);

            // 全部创建完成后，才确认实际宽度进行自动调整
            adjustTitleTextSize(mainView, DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_280) - DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_24) * 2);

        }

        /**
         * Uses the default width with the caller's flag; passing true skips the top padding and
         * all button styling.
         */
        public void buildInteractiveDialog(HexinDialog dialog, boolean isInteractiveDialog) {
            int dialogWidth = getDialogWidth(context);
            buildDialog(dialog, dialogWidth, isInteractiveDialog);
        }

        /**
         * 设置按钮排列方向
         */
        public HxDialogBuilder setBtnOrientation(int btnStyle) {
            this.btnOrientation = btnStyle;
            return this;
        }

        /** 设置按钮文字，为null的按钮不显示 */
        public HxDialogBuilder setButtons(String leftbtnText, String middlebtnText, String rightbtnText) {
            this.leftBtnText = leftbtnText;
            this.middleBtnText = middlebtnText;
            this.rightBtnText = rightbtnText;
            return this;
        }

        /** 设置内容 */
        public HxDialogBuilder setContent(CharSequence content) {
            // Every call records the content with HXDialogIntercept, before any dialog is built.
            // String.valueOf turns a null content into the text "null" for that record.
            HXDialogIntercept.getInstance().addContent(String.valueOf(content));
            this.content = content;
            return this;
        }

        /**
         * 设置前端按钮样式
         */
        public HxDialogBuilder setLeftStyleType(int leftStyletype) {
            this.leftStyleType = leftStyletype;
            return this;
        }

        /**
         * 设置内容链接类型及按钮数目
         */
        HxDialogBuilder setLinkType(int linkType, int btnCount) {
            // Package-private. The prompt factories pass BTN_NUM_ONE as btnCount so that linkType
            // becomes the content's auto-link mask.
            this.linkType = linkType;
            this.linkBtnCount = btnCount;
            return this;
        }

        /**
         * 是否设置内容最小高度
         */
        HxDialogBuilder setNeedMinHeight(boolean needSetMinHeight) {
            this.needMinHeight = needSetMinHeight;
            return this;
        }

        /**
         * 设置后端按钮样式
         */
        public HxDialogBuilder setRightStyleType(int rightType) {
            this.rightStyleType = rightType;
            return this;
        }

        /** 设置标题 */
        public HxDialogBuilder setTitle(String title) {
            // Resets titleType to TITLE_TYPE_DEFAULT, so use setTitleWithType when the sub-title
            // padding is needed.
            return setTitleWithType(title, TITLE_TYPE_DEFAULT);
        }

        /** 设置标题属性，目前支持标题底边距 */
        public HxDialogBuilder setTitleWithType(String title, int titleType) {
            this.title = title;
            this.titleType = titleType;
            return this;
        }

        /** 应用标准对话框的背景、标题及按钮样式 */
        public void show() {
            // Does not install mainView on a dialog and skips content and min height. The caller
            // must add mainView itself, as getStandardThreeBtnDialogByView does with
            // addContentView.
            if (context == null || mainView == null) {
                return;
            }
            applyDialogBackground();
        }


        /**
         * 设置顶部及内容边距
         *
         * @param padding padding
         */
        public HxDialogBuilder setPadding(int padding) {
            // Must be set before the build step; it changes both the root's top padding and the
            // content padding.
            this.padding = padding;
            return this;
        }

    }

    /**
     * 当文本域为单行时居中，多行则居左对齐，须在文本视图绘制前调用
     *
     * @param contentTv 文本对象
     */
    public static void setGravityByLineCount(final TextView contentTv) {
        // The line count is known only after layout, so the check waits for the next pre-draw
        // pass. The listener removes itself so later draws keep the gravity, and returns true so
        // the frame still draws.
        contentTv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                int lineCnt = contentTv.getLineCount();
                // Example: text that fits on one line gets CENTER; two or more lines, or zero
                // lines for empty text, get START.
                if (lineCnt == 1) {
                    contentTv.setGravity(Gravity.CENTER);
                } else {
                    contentTv.setGravity(Gravity.START);
                }
                contentTv.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }


    /**
     * 数据封装类
     */
    public static class DialogInfo {
        Context context;// 上下文
        String title;// 标题
        String content;// 内容
        /**
         * Used as the builder's left, middle and right button texts, in that order.
         */
        String firstBtn;// 第一个btn
        String secondBtn;// 第二个btn
        String thirdBtn;// 第三个btn
        /**
         * Passed to the builder as the button orientation; getDialogInfo sets it to
         * BTN_ORIENTATION_VERTICAL.
         */
        int btnStyle;// btn排列方向

        public DialogInfo(Context context, String title, String content, String firstBtn,
                          String secondBtn, String thirdBtn, int btnStyle) {
            this.context = context;
            this.title = title;
            this.content = content;
            this.firstBtn = firstBtn;
            this.secondBtn = secondBtn;
            this.thirdBtn = thirdBtn;
            this.btnStyle = btnStyle;
            // The content is recorded with HXDialogIntercept at construction, before any validity
            // check.
            HXDialogIntercept.getInstance().addContent(content);
        }

        /** 检查数据是否有效，在创建dialog的时候会自动调用 */
        boolean isValid() {
            // All six values must be present, with the five strings non-empty. Example: a
            // DialogInfo with only two button texts is invalid, so the info-based factories return
            // a HexinNullDialog for it.
            return context != null && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)
                    && !TextUtils.isEmpty(firstBtn) && !TextUtils.isEmpty(secondBtn)
                    && !TextUtils.isEmpty(thirdBtn);
        }
    }

}
