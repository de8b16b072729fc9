/*
 * Base for a dialog where the user types a group name; subclasses supply the title and the cancel,
 * confirm, empty-input and name-error reactions. The expected order is initView to inflate and
 * style the content, then createDialog to wrap it in a CustomDialog and wire its buttons and
 * listeners, then show. Because this class is the EditText's TextWatcher, each edit runs
 * afterTextChanged, which calls either onEmptyInput or validateName. Validation refreshes the
 * character counter, shows a tip for a too-long or duplicate name and toggles the confirm button.
 * Lengths are weighted, with each Chinese character counting as two.
 */
package com.evtanix.android.component.selfcode.tableHead.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.hexinuilib.widget.keyboard.KeyBoardUtil;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.ifind.tool.util.DimensHelper;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashSet;
import java.util.Set;

public abstract class HandleGroupDialog implements TextWatcher {

    /**
     * Robust patch hook; each proxied method below returns early with the patched result when a
     * patch supports the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 组件的根view.
     */
    protected View rootView;

    /**
     * 输入框.
     */
    protected EditText nameEdit;

    /**
     * 统计tip view.
     */
    protected TextView countView;

    /**
     * 错误提示tip view.
     */
    protected TextView tipView;

    /**
     * 确认按钮
     */
    protected Button confirmButton;

    /**
     * 显示的窗口对象.
     */
    protected CustomDialog dialog;
    /**
     * 上下文.
     */
    protected Context context;

    /**
     * 当前的分组名称.
     */
    protected String currentGroupName;

    /**
     * 已经存在的分组名称.
     */
    protected Set<String> existingNames = new HashSet<>();
    /**
     * 当前窗口对应的页面obj.
     */
    protected String pageObj;

    /**
     * 允许输入的最大字符数：1个汉字字符算两个.
     */
    private int maxChars = 12;


    /**
     * Only stores the context and page object; no views exist until initView runs.
     */
    public HandleGroupDialog(@NonNull Context context, @NonNull String pageObj) {
        this.context = context;
        this.pageObj = pageObj;
    }

    /**
     * Title text handed to the dialog factory by createDialog.
     */
    public abstract String getTitle();

    /**
     * Walks the name one char at a time, adding 2 for each char StringUtils.isAllChinese accepts
     * and 1 otherwise; "ab中文" gives 1+1+2+2 = 6. Null or empty input counts 0. It works on UTF-16
     * chars, so a character outside the BMP is examined as two separate halves.
     */
    private int countChars(String groupName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{groupName}, this, changeQuickRedirect, false, 32284, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (TextUtils.isEmpty(groupName)) {
            return 0;
        }
        int len = groupName.length();
        //当前已经输入的字符个数，1个汉字字符算两个
        int count = 0;
        for (int i = 0; i < len; i++) {
            String temp = groupName.substring(i, i + 1);
            if (StringUtils.isAllChinese(temp)) {
                //汉字字符加2
                count += 2;
            } else {
                count++;
            }
        }
        return count;
    }

    /**
     * Does nothing unless the dialog is showing; then it dismisses it, drops the reference and
     * clears and nulls existingNames, so a later show finds no dialog until createDialog runs
     * again.
     */
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32286, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
            if (existingNames != null) {
                existingNames.clear();
                existingNames = null;
            }
        }
    }

    public abstract void onCancel();

    public abstract void onConfirm();

    /**
     * 输入框内容变化监听
     *
     * @param s
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 32287, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Trimming first means input made only of spaces is treated as empty and goes to
        // onEmptyInput instead of validation.
        String groupName = s.toString().trim();
        if (groupName.length() == 0) {
            onEmptyInput();
        } else {
            validateName(groupName);
        }
    }

    /**
     * Called by afterTextChanged for empty trimmed text; the counter and tip are not updated on
     * that path.
     */
    public abstract void onEmptyInput();

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * 输入的合法性校验.
     *
     * @param groupName 板块名称
     */
    public void validateName(@NonNull String groupName) {
        if (PatchProxy.proxy(new Object[]{groupName}, this, changeQuickRedirect, false, 32288, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The counter is refreshed before the checks, so it shows the count even for a rejected
        // name; length is tested before duplicates, so a too-long duplicate shows the too-long
        // tip.
        updateCharCount(groupName);

        if (!isLengthValid(groupName)) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(R.string.creategroup_group_name_too_long);
            setConfirmEnabled(false);
        } else if (existingNames.contains(groupName)) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(R.string.creategroup_group_name_repeated);
            setConfirmEnabled(false);
        } else {
            tipView.setVisibility(View.GONE);
            // currentGroupName changes only for an accepted name; a rejected edit leaves the last
            // valid name in place while confirm is disabled.
            currentGroupName = groupName;
            setConfirmEnabled(true);
        }
    }

    /**
     * Returns true at the first char that is neither ASCII (0x00–0x7F) nor in the CJK range
     * U+4E00–U+9FA5; "ab中" gives false while "ab€" gives true. Null or empty input gives false.
     */
    public boolean hasSpecialChar(String editString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{editString}, this, changeQuickRedirect, false, 32290, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String regEx = "[^\\x00-\\x7f\\u4e00-\\u9fa5]";
        float len = 0;
        if (!TextUtils.isEmpty(editString)) {
            len = editString.length();
            for (int i = 0; i < len; i++) {
                String tmp = editString.substring(i, i + 1);
                if (tmp.matches(regEx)) {
                    return true;
                }
            }
        }
        return false;
    }

    public abstract void onNameError();

    /**
     * @param groupName 板块名称
     */
    public boolean isLengthValid(@NonNull String groupName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{groupName}, this, changeQuickRedirect, false, 32283, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Valid when the weighted count is at most maxChars; with the default 12 that allows six
        // Chinese characters or twelve ASCII ones.
        int count = countChars(groupName);
        return count <= maxChars;
    }

    /**
     * 初始化定制化的view.
     */
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32280, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Later methods rely on the views looked up here: validateName and updateCharCount use
        // tipView and countView, createDialog uses rootView, and the dialog listeners use
        // nameEdit.
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(com.evtanix.form.R.layout.stockgroup_handle_group, null);

        RelativeLayout mRlEditBox = (RelativeLayout) rootView.findViewById(com.evtanix.form.R.id.rl_group_name);/*编辑框包容容器*/
        TextView title = (TextView) rootView.findViewById(com.evtanix.form.R.id.create_stockgroup_title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.font_30));
        // This block sets the title height and a dp_8 top margin; the next block works on the same
        // params object and sets the top margin to dp_16, which is the value left in place.
        ViewGroup.LayoutParams layoutParams = title.getLayoutParams();
        layoutParams.height = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_40);
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_8);
        }
        if (title.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) title.getLayoutParams()).topMargin = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_16);
            ((ViewGroup.MarginLayoutParams) title.getLayoutParams()).leftMargin = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_24);
            ((ViewGroup.MarginLayoutParams) title.getLayoutParams()).rightMargin = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_24);
        }

        mRlEditBox.setBackgroundResource(CommonThemeManager.getDrawableRes(context, com.evtanix.form.R.drawable.handle_group_dialog_et_group_name_bg));

        nameEdit = (EditText) rootView.findViewById(com.evtanix.form.R.id.et_group_name);
        tipView = (TextView) rootView.findViewById(com.fennevex.R.id.tv_tip);
        countView = (TextView) rootView.findViewById(com.evtanix.form.R.id.tv_character_number);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.font_28));
        final ImageView ivClear = (ImageView) rootView.findViewById(com.fennevex.R.id.iv_clear);

        ViewGroup.LayoutParams layoutParams1 = ivClear.getLayoutParams();
        layoutParams1.width = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_16);
        layoutParams1.height = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_16);
        if (layoutParams1 instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams1).rightMargin = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_5);
        }

        // Clearing the text fires afterTextChanged, which passes the empty input to onEmptyInput;
        // the tip is hidden here as well.
        ivClear.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32291, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                nameEdit.setText("");
                tipView.setVisibility(View.GONE);
            }
        });

        RelativeLayout rlTip = (RelativeLayout) rootView.findViewById(com.evtanix.form.R.id.tip_relativelayout);
        if (rlTip.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) rlTip.getLayoutParams()).topMargin = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_5);
            ((ViewGroup.MarginLayoutParams) rlTip.getLayoutParams()).leftMargin = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_24);
            ((ViewGroup.MarginLayoutParams) rlTip.getLayoutParams()).rightMargin = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_24);
        }

        // The tip starts hidden and appears only when validateName rejects a name.
        tipView.setVisibility(View.GONE);
        tipView.setTextColor(ThemeManager.getSkinColor(context, R.color.create_group_tv_tip_text_color));
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.font_24));
        ViewGroup.LayoutParams layoutParams5 = nameEdit.getLayoutParams();
        layoutParams5.height = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_28);
        if (layoutParams5 instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams5).rightMargin = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_10);
        }
        nameEdit.setPadding(DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_10), 0, 0, 0);
        nameEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.font_32));
        nameEdit.setHintTextColor(ThemeManager.getSkinColor(context, com.evtanix.form.R.color.create_group_et_bk_name_hint_text_color));
        nameEdit.setTextColor(ThemeManager.getSkinColor(context, com.evtanix.form.R.color.create_group_et_bk_name_text_color));
        // Registering this object as the TextWatcher routes each edit to afterTextChanged.
        nameEdit.addTextChangedListener(this);
        // The field starts unfocusable; the show listener makes it focusable and requests focus,
        // so the keyboard comes up only once the dialog is visible.
        nameEdit.setFocusable(false);
    }

    public void createDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32281, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // initView must have run first, since rootView becomes the dialog content and nameEdit is
        // used by the listeners set below.
        dialog = HXDialogFactory.createCustomDialog(context,
                getTitle(),
                rootView,
                context.getString(R.string.creategroup_cancel),
                context.getString(R.string.creategroup_confirm),
                false);
        // Taps outside the dialog do not cancel it.
        dialog.setCanceledOnTouchOutside(false);
        // The factory's buttons are looked up by id so their styling and click handlers can be
        // replaced here; setConfirmEnabled later acts on this confirmButton.
        confirmButton = (Button) dialog.findViewById(com.fennevex.R.id.ok_btn);
        TextPaint tp = confirmButton.getPaint();
        tp.setFakeBoldText(false);

        confirmButton.setTextColor(ThemeManager.getSkinColor(context, com.evtanix.form.R.color.ifind_dialog_standrad_red_btn_color));
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.font_36));
        TextView dialogTitle = (TextView) dialog.findViewById(com.fennevex.R.id.dialog_title);
        dialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.font_40));

        final Button cancelButton = (Button) dialog.findViewById(com.fennevex.R.id.cancel_btn);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.font_36));
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onShow(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 32292, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On show the field becomes focusable and focused and the soft keyboard is toggled
                // for its window, lifting the unfocusable state set in initView.
                KeyBoardUtil.setSoftInputMode(MiddlewareProxy.getCurrentActivity(), 48);
                nameEdit.setFocusable(true);
                nameEdit.setFocusableInTouchMode(true);
                nameEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInputFromWindow(nameEdit.getWindowToken(), 0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 32293, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On dismiss the keyboard is hidden and the soft input mode is set back to 0
                // through MiddlewareProxy.getHexin().
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                KeyBoardUtil.setSoftInputMode(MiddlewareProxy.getHexin(), 0);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32294, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // This handler only calls onCancel; it does not itself dismiss the dialog.
                onCancel();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32295, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // No check is repeated here; too-long or duplicate names are blocked earlier by
                // validateName calling setConfirmEnabled(false).
                onConfirm();
            }
        });
    }

    /**
     * Disabling uses setClickable(false) plus the disabled colour rather than setEnabled; because
     * setting a click listener makes a view clickable, this works only after createDialog has
     * attached its listener. Before createDialog sets confirmButton, the call does nothing.
     */
    public void setConfirmEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 32289, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (confirmButton != null) {
            confirmButton.setClickable(enabled);

            int disabledColor = ThemeManager.getSkinColor(context, R.color.create_group_btn_confirm_text_disabled_color);
            int color = enabled ? ThemeManager.getSkinColor(context, com.evtanix.form.R.color.ifind_dialog_standrad_red_btn_color) : disabledColor;

            confirmButton.setTextColor(color);
        }
    }

    /**
     * 设置最大字符个数，1个汉字算2个
     *
     * @param maxCharNumbers 最大字符个数
     */
    public void setMaxCharNumbers(int maxCharNumbers) {
        // Zero or negative limits are ignored and the previous limit, 12 by default, stays; the
        // counter text is not refreshed until the next edit.
        if (maxCharNumbers > 0) {
            maxChars = maxCharNumbers;
        }
    }

    public void updateCharCount(String groupName) {
        if (PatchProxy.proxy(new Object[]{groupName}, this, changeQuickRedirect, false, 32282, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shows count/limit, e.g. "14/12" for seven Chinese characters, and switches to the error
        // colour only when the count exceeds the limit, so "12/12" keeps the normal colour.
        int count = countChars(groupName);
        countView.setText(count + "/" + maxChars);
        if (count > maxChars) {
            countView.setTextColor(ThemeManager.getSkinColor(context, R.color.create_group_tv_char_number_text_error_color));
        } else {
            countView.setTextColor(ThemeManager.getSkinColor(context, R.color.create_group_tv_char_number_text_normal_color));
        }
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32285, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing is shown in landscape, when createDialog has not run, after dismiss has cleared
        // the dialog, or while it is already showing.
        if (ScreenUtils.isLandscape(MiddlewareProxy.getCurrentActivity())) {
            return;
        }
        Dialog currentDialog = dialog;
        if (currentDialog != null && !currentDialog.isShowing()) {
            dialog.show();
        }
    }
}
