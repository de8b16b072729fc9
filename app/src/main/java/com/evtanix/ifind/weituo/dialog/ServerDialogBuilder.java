/*
 * Builds a server-pushed dialog from a title, HTML content, optional checkbox text and a list of
 * button models. createDialog separates feedback models from up to three ordinary buttons, picks a
 * vertical or horizontal layout by their count, and hands the dialog to the builder to show. It
 * then fills in the content text, the optional checkbox row from createCheckBoxView, the feedback
 * row and the buttons. When a checkbox exists, bindCheckBoxListener uses addCheckBoxButton to
 * collect the button views tied to it, and each click toggles the box and runs updateButtonStates,
 * which enables or greys those views and copies the state into the ordinary models' enabled flags.
 * Every button and the feedback row share one click listener, so the caller must tell them apart
 * by the clicked view.
 */
package com.evtanix.ifind.weituo.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.dialog.ServerDialogPushManager.DialogBtnDataModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 构建服务器推送弹窗对象
 *
 */
public class ServerDialogBuilder {


    /**
     * Marker for splitting checkbox text: the part before the first occurrence goes beside the
     * box, the rest goes into a separate text view below it.
     */
    public static final String BR_TAG = "<br>";
    /**
     * Wrapped around the second part of split checkbox text before it is parsed as HTML.
     */
    public static final String HTML_OPEN_TAG = "<html>";
    public static final String HTML_CLOSE_TAG = "</html>";
    /**
     * Redirect slot read by each PatchProxy.proxy call in the static methods; the anonymous click
     * listener declares its own field with the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Value looked for in a button model's getAffectedBy() list to decide whether the checkbox
     * controls that button.
     */
    public static final String CHECKBOX_TYPE = "CheckBox";
    
    // 按钮数量达到该值时使用纵向布局
    public static final int BUTTON_COUNT_THRESHOLD = 3;

    // 行间距系数
    public static final float LINE_SPACING_MULTIPLIER = 1.3f;
    
    // 按钮最大宽度
    public static final int BUTTON_MAX_WIDTH = HXCommonContext.getAppContext().getResources()
            .getDimensionPixelSize(R.dimen.dp_280) / 3;

    /**
     * 根据指定弹框数据（按钮个数，弹框内容等），创建服务器推送的弹框
     *
     * @param context       上下文
     * @param btnModelList  服务器推送的弹窗按钮数据
     * @param clickListener 底部按钮的点击监听器
     * @return 服务器推送的弹框
     */
    public static CustomDialog createDialog(final Context context, String title,
                                            String content,
                                            String checkboxContent,
                                            final List<DialogBtnDataModel> btnModelList,
                                            View.OnClickListener clickListener,
                                            Html.TagHandler htmlTagHandler) {
        // When the proxy reports isSupported, its result is returned as the dialog and nothing
        // below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, content, checkboxContent, btnModelList, clickListener, htmlTagHandler}, null, changeQuickRedirect, true, 91832, new Class[]{Context.class, String.class, String.class, String.class, List.class, View.OnClickListener.class, Html.TagHandler.class}, CustomDialog.class);
        if (result.isSupported) {
            return (CustomDialog) result.result;
        }
        // A missing context, title, content or click listener, or a button list rejected by
        // hasValidButton, yields null instead of a dialog. checkboxContent and htmlTagHandler may
        // be null: null checkbox text gives no checkbox row.
        if (context == null
                || title == null
                || content == null
                || clickListener == null
                || !ServerDialogPushManager.hasValidButton(btnModelList)) {
            return null;
        }
        CustomDialog dialog = new CustomDialog(context, R.style.JiaoYiDialog);
        // 筛选出其它按钮
        List<DialogBtnDataModel> btnNomalModelLsit = new ArrayList<>();

        // Acts only as a flag that some model is a feedback entry; if several are, the last index
        // wins. Feedback models never enter the ordinary list, so later indexes 0 to 2 count
        // ordinary buttons only.
        int feedbackButtonIndex = -1;
        // 通过该循环筛选出其它按钮和反馈按钮
        for (int i = 0; i < btnModelList.size(); i++) {
            // Example: models [A, F(feedback), B] give ordinary list [A, B] and
            // feedbackButtonIndex 1, so A goes to cancelBtn and B to middleBtn.
            if (btnModelList.get(i).feedback) {
                feedbackButtonIndex = i;
            } else {
                btnNomalModelLsit.add(btnModelList.get(i));
            }
        }
        View dialogLayout;
        // Only ordinary buttons count toward the threshold: three of them pick the vertical
        // layout, while two plus a feedback entry still use the horizontal one.
        if (btnNomalModelLsit.size() >= BUTTON_COUNT_THRESHOLD) {
            dialogLayout = LayoutInflater.from(context)
                    .inflate(R.layout.component_weituo_push_dialog_scroll_vertical, null);
        } else {
            dialogLayout = LayoutInflater.from(context)
                    .inflate(R.layout.component_weituo_push_dialog_scroll, null);
        }
        // Both views must come from the inflated layout before adjustHeightByDefault can use them.
        View scrollView = dialogLayout.findViewById(R.id.content_scroll);
        LinearLayout layout = dialogLayout.findViewById(R.id.dialog_content);
        dialog.adjustHeightByDefault(layout, scrollView);
        // The dialog is shown here, before the content, checkbox, feedback row and buttons below
        // are added to the layout passed to the builder.
        new HXDialogFactory.HxDialogBuilder(context, dialogLayout).setTitle(title)
                .showWithInteractive(dialog, true);
        // 做换肤
        dialogLayout.setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.feedback_dialog_bg));
        layout.setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.ifind_dialog_standrad_bg_color));
        layout.setBackgroundResource(R.drawable.dialog_background);
        LinearLayout contentLayout = dialogLayout.findViewById(R.id.content_layout);
        contentLayout.setBackgroundColor(HxThemeManager.getSkinColor(context,
                R.color.ifind_dialog_standrad_bg_color));
        // Content is parsed as HTML with the caller's tag handler, and LinkMovementMethod lets
        // links in it be tapped.
        TextView contentView = new TextView(context);
        contentView.setText(Html.fromHtml(content, null, htmlTagHandler));
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_text_dark_color));
        contentView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp_24),
                0, context.getResources().getDimensionPixelSize(R.dimen.dp_24),
                context.getResources().getDimensionPixelSize(R.dimen.dp_24));
        contentView.setLineSpacing(0f, LINE_SPACING_MULTIPLIER);
        // The size comes from a dimension in pixels and is set with COMPLEX_UNIT_PX so it is not
        // scaled again as sp.
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimensionPixelSize(R.dimen.font_34));
        HXDialogFactory.adjustGravityOnPreDraw(contentView);
        // Added before the checkbox row, so the checkbox and its extra text appear below the main
        // content.
        contentLayout.addView(contentView,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Null when checkboxContent is empty; bindCheckBoxListener then does nothing and every
        // button stays enabled.
        final CheckedTextView checkBox = createCheckBoxView(checkboxContent, context, contentLayout, htmlTagHandler);
        // 设置反馈意见信息 Item
        RelativeLayout feedbackLayout = (RelativeLayout) dialogLayout.findViewById(R.id.ll_feedback);
        View lineView = dialogLayout.findViewById(R.id.view_location);
        TextView feedbackText = (TextView) dialogLayout.findViewById(R.id.btn_feedback);
        ImageView arrowImage = (ImageView) dialogLayout.findViewById(R.id.arrow);
        // The feedback row is shown whenever any model was flagged as feedback, and it reports
        // clicks to the same listener as the buttons.
        if (feedbackButtonIndex >= 0) {
            feedbackLayout.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            feedbackLayout.setOnClickListener(clickListener);
            feedbackText.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_white_FFFFFE));
            arrowImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.arrow_feedback));
        } else {
            feedbackLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }

        TextView cancelBtn = (TextView) dialogLayout.findViewById(R.id.cancel_btn);
        TextView middleBtn = (TextView) dialogLayout.findViewById(R.id.middle_btn);
        TextView okBtn = (TextView) dialogLayout.findViewById(R.id.ok_btn);
        View vline2 = dialogLayout.findViewById(R.id.vline2);
        vline2.setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.ifind_list_divide_color));
        View vline1 = dialogLayout.findViewById(R.id.vline1);
        vline1.setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.ifind_list_divide_color));
        // Ordinary buttons fill the views in list order: index 0 to cancelBtn, 1 to middleBtn, 2
        // to okBtn; any beyond the third get no view. With an empty list this block is skipped and
        // no checkbox listener is bound.
        if (btnNomalModelLsit.size() > 0) {
            cancelBtn.setText(btnNomalModelLsit.get(0).text);
            cancelBtn.setOnClickListener(clickListener);
            cancelBtn.setTextColor(btnNomalModelLsit.get(0).getThemeColor());
            cancelBtn.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_jiaoyi_standard_dialog_btn_bg));
            cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimensionPixelSize(R.dimen.font_36));
            //如果按钮个数大于等于2，则需要显示第二个按钮(因为只有3个按钮，所以这样写)
            if (btnNomalModelLsit.size() >= 2) {
                middleBtn.setVisibility(View.VISIBLE);
                middleBtn.setText(btnNomalModelLsit.get(1).text);
                middleBtn.setOnClickListener(clickListener);
                middleBtn.setTextColor(btnNomalModelLsit.get(1).getThemeColor());
                middleBtn.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_jiaoyi_standard_dialog_btn_bg));
                // Only the middle button's text size is fitted: calculateFitTextSize receives
                // BUTTON_MAX_WIDTH (one third of dp_280), the text, the font_36 size as a start
                // and a new Paint. The other two buttons use font_36 as is.
                float textSize = CommonUtils.calculateFitTextSize(
                        BUTTON_MAX_WIDTH,
                        btnNomalModelLsit.get(1).text, 
                        context.getResources().getDimensionPixelSize(R.dimen.font_36), 
                        new Paint());
                middleBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            } else {
                // With one button the middle button and the second divider are hidden; vline1
                // keeps its layout visibility.
                middleBtn.setVisibility(View.GONE);
                vline2.setVisibility(View.GONE);
            }
            //如果按钮个数大于等于3，则需要显示第三个按钮（因为只有3个按钮，所以这样写）
            if (btnNomalModelLsit.size() >= 3) {
                // vline2 ends up visible only with three buttons; with exactly two, the else
                // branch below hides it again.
                vline2.setVisibility(View.VISIBLE);
                okBtn.setText(btnNomalModelLsit.get(2).text);
                okBtn.setOnClickListener(clickListener);
                okBtn.setTextColor(btnNomalModelLsit.get(2).getThemeColor());
                okBtn.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_jiaoyi_standard_dialog_btn_bg));
                okBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimensionPixelSize(R.dimen.font_36));
            } else {
                vline2.setVisibility(View.GONE);
                okBtn.setVisibility(View.GONE);
            }
            
            // 绑定 checkbox 点击事件监听
            bindCheckBoxListener(checkBox, context, btnNomalModelLsit, cancelBtn, middleBtn, okBtn);
        }

        return dialog;
    }

    /**
     * 添加 checkbox 按钮
     */
    private static void addCheckBoxButton(TextView cancelBtn, TextView middleBtn, TextView okBtn, List<TextView> list, int index, DialogBtnDataModel model) {
        if (PatchProxy.proxy(new Object[]{cancelBtn, middleBtn, okBtn, list, Integer.valueOf(index), model}, null, changeQuickRedirect, true, 91836, new Class[]{TextView.class, TextView.class, TextView.class, List.class, Integer.TYPE, DialogBtnDataModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // A button joins when its EnableAffectedBy list names "CheckBox". Indexes
        // beyond 2 are ignored because there are only three button views.
        if (model != null && model.getAffectedBy() != null && 
                model.getAffectedBy().contains(CHECKBOX_TYPE)) {
            // The index is the position in the ordinary button list, so it matches the view order
            // chosen in createDialog.
            if (index == 0) {
                list.add(cancelBtn);
            } else if (index == 1) {
                list.add(middleBtn);
            } else if (index == 2) {
                list.add(okBtn);
            }
        }
    }

    /**
     * Unchecked: every collected view is disabled and greyed. Checked: each is re-enabled and gets
     * back the theme color of the model at its position (cancel 0, middle 1, ok 2). Afterwards
     * every model in modelList, tied to the checkbox or not, gets enabled set to isChecked.
     */
    private static void updateButtonStates(boolean isChecked, List<TextView> list, Context context, TextView cancelBtn, List<DialogBtnDataModel> modelList, TextView middleBtn, TextView okBtn) {
        // The boolean is passed to the proxy boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isChecked ? (byte) 1 : (byte) 0), list, context, cancelBtn, modelList, middleBtn, okBtn}, null, changeQuickRedirect, true, 91835, new Class[]{Boolean.TYPE, List.class, Context.class, TextView.class, List.class, TextView.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isChecked) {
            for (TextView tv : list) {
                tv.setEnabled(false);
                tv.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_gray_999999));
            }
        } else {
            for (TextView tv : list) {
                tv.setEnabled(true);
                if (tv == cancelBtn) {
                    // The position lookups stay in range because a view joins the list only when
                    // the model at its index exists.
                    cancelBtn.setTextColor(modelList.get(0).getThemeColor());
                } else if (tv == middleBtn) {
                    middleBtn.setTextColor(modelList.get(1).getThemeColor());
                } else if (tv == okBtn) {
                    okBtn.setTextColor(modelList.get(2).getThemeColor());
                }
            }
        }

        // This loop runs over modelList itself, so it also covers models whose views were never
        // added to the list.
        Iterator it = modelList.iterator();
        while (it.hasNext()) {
            DialogBtnDataModel checkboxModel = (DialogBtnDataModel) it.next();
            checkboxModel.enabled = isChecked;
        }
    }

    /**
     * Collects once, at bind time, the button views whose models name the checkbox, and installs a
     * click listener that toggles the box and updates those views and the models. A null checkbox
     * leaves the buttons untouched.
     */
    private static void bindCheckBoxListener(CheckedTextView checkBox, final Context context,
                                             final List<DialogBtnDataModel> modelList,
                                             final TextView cancelBtn, final TextView middleBtn,
                                             final TextView okBtn) {
        if (PatchProxy.proxy(new Object[]{checkBox, context, modelList, cancelBtn, middleBtn, okBtn}, null, changeQuickRedirect, true, 91834, new Class[]{CheckedTextView.class, Context.class, List.class, TextView.class, TextView.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (checkBox != null) {
            // The list is built once at bind time and captured by the click listener. Only buttons
            // whose model is affected by "CheckBox" are enabled or disabled by later clicks.
            final List<TextView> list = new ArrayList();
            // k walks the ordinary button list, so positions line up with cancelBtn, middleBtn and
            // okBtn.
            for (int k = 0; k < modelList.size(); k++) {
                addCheckBoxButton(cancelBtn, middleBtn, okBtn, list, k, modelList.get(k));
            }
            checkBox.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    // This instance-level proxy call passes the listener itself and false, unlike
                    // the static calls above.
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 91837, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    CheckedTextView clickCheckBox = (CheckedTextView) v;
                    // Toggling comes before reading isChecked, so the new state drives the update.
                    // The box starts checked, so the first click disables the tied buttons and
                    // greys them.
                    clickCheckBox.toggle();
                    updateButtonStates(clickCheckBox.isChecked(), list, context, cancelBtn, modelList, middleBtn, okBtn);
                }
            });
        }
    }

    /**
     * Builds and appends the checkbox row to contentLayout, plus an extra text view when the text
     * holds a break marker, and returns the box for listener binding. Empty or null text adds
     * nothing and returns null.
     */
    private static CheckedTextView createCheckBoxView(String checkboxContent, Context context, LinearLayout contentLayout,
                                                     Html.TagHandler htmlTagHandler) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{checkboxContent, context, contentLayout, htmlTagHandler}, null, changeQuickRedirect, true, 91833, new Class[]{String.class, Context.class, LinearLayout.class, Html.TagHandler.class}, CheckedTextView.class);
        if (result.isSupported) {
            return (CheckedTextView) result.result;
        }
        CheckedTextView checkBox = null;
        if (!TextUtils.isEmpty(checkboxContent)) {
            checkBox = new CheckedTextView(context);
            checkBox.setBackground(SkinManager.getInstance().getDrawable(R.drawable.check_background));
            // The box starts checked, and no state update runs here, so buttons and model flags
            // keep their starting values until the first click.
            checkBox.setChecked(true);
            
            TextView checkBoxTextView = new TextView(context);
            checkBoxTextView.setLineSpacing(0f, LINE_SPACING_MULTIPLIER);
            checkBoxTextView.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_text_dark_color));
            checkBoxTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimensionPixelSize(R.dimen.weituo_font_size_large));

            LinearLayout checkboxLayout = new LinearLayout(context);
            checkboxLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams checkBoxParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            checkBoxParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp_17),
                    context.getResources().getDimensionPixelSize(R.dimen.dp_12), 0, 0);
            // The same dp_18 size is used for width and height, so the box is square; the text
            // sits dp_7 to its right.
            int checkBoxSize = context.getResources().getDimensionPixelSize(R.dimen.dp_18);
            LinearLayout.LayoutParams checkboxIconParams = new LinearLayout.LayoutParams(checkBoxSize, checkBoxSize);
            checkboxIconParams.gravity = Gravity.CENTER;
            checkboxLayout.addView(checkBox, checkboxIconParams);
            LinearLayout.LayoutParams checkboxTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            checkboxTextParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp_7), 0, 0, 0);
            checkboxTextParams.gravity = Gravity.CENTER;
            checkboxLayout.addView(checkBoxTextView, checkboxTextParams);
            // Attached after the content text view, so the row sits under the main message.
            contentLayout.addView(checkboxLayout, checkBoxParams);

            // Only the first break splits the text. Example: "Agree<br>See terms" puts "Agree"
            // beside the box and "<html>See terms</html>" in a new text view below it.
            int brIndex = checkboxContent.indexOf(BR_TAG);
            String checkboxStr1;
            if (brIndex != -1) {
                checkboxStr1 = checkboxContent.substring(0, brIndex);
                String checkboxStr2 = checkboxContent.substring(brIndex + BR_TAG.length());
                checkboxStr2 = HTML_OPEN_TAG + checkboxStr2 + HTML_CLOSE_TAG;
                // In the split case only the lower text view gets LinkMovementMethod, so links in
                // the first part can't be tapped.
                checkBoxTextView.setText(Html.fromHtml(checkboxStr1, null, htmlTagHandler));
                
                TextView checkboxTextView2 = new TextView(context);
                checkboxTextView2.setText(Html.fromHtml(checkboxStr2, null, htmlTagHandler));
                checkboxTextView2.setMovementMethod(LinkMovementMethod.getInstance());
                checkboxTextView2.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_text_dark_color));
                checkboxTextView2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimensionPixelSize(R.dimen.weituo_font_size_medium));
                contentLayout.addView(checkboxTextView2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                checkboxTextView2.setLineSpacing(0f, LINE_SPACING_MULTIPLIER);
                // The lower text uses horizontal padding from default_320dp_of_15 and a medium
                // font, unlike the checkbox row.
                int padding = context.getResources().getDimensionPixelSize(R.dimen.default_320dp_of_15);
                checkboxTextView2.setPadding(padding, 0, padding, 0);
            } else {
                // Without a break the whole text goes beside the box, and its links are made
                // tappable.
                checkBoxTextView.setText(Html.fromHtml(checkboxContent, null, htmlTagHandler));
                checkBoxTextView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        // May be null; callers must check before binding a listener.
        return checkBox;
    }

}
