/*
 * Builds and shows a themed dialog with a title bar, a caller-supplied content view and up to
 * three bottom buttons. The static factory inflates component_istrategy_label_dialog and colours
 * each part from the current skin. It inserts the content view, then decides which buttons and
 * dividers stay visible from which button texts are non-null; the second factory just delegates
 * with only a left text. The factories attach no click listeners and return the dialog unshown, so
 * the caller wires the buttons and then calls show(). show() refuses to display unless the
 * dialog's context leads to an Activity that is not finishing.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class IstrategyLabelDialog extends CustomDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "IstrategyLabelDialog";

    /**
     * Shows the dialog only when an Activity behind its context is still alive. A
     * ContextThemeWrapper is unwrapped one level, and its base must be a non-finishing Activity; a
     * plain Activity context is checked directly. Any other context type returns without showing,
     * so no window is added for a page that is going away.
     */
    @Override
    public void show() {

        // If a redirect installed in changeQuickRedirect handles this call, PatchProxy reports
        // isSupported and the body below is skipped; many methods in these files open with the
        // same pattern.
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 67223, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        if (this.getContext() instanceof ContextThemeWrapper) {
            Context context = ((ContextThemeWrapper) this.getContext()).getBaseContext();

            if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
                // 不是Activity或Activity正在结束时不显示
                return;
            }
            super.show();
        } else if (this.getContext() instanceof Activity) {
            if (((Activity) this.getContext()).isFinishing()) {
                return;
            }
            super.show();
        }
    }

    public IstrategyLabelDialog(Context context, int defStyle) {
        super(context, defStyle);
    }

    public IstrategyLabelDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public IstrategyLabelDialog(Context context) {
        super(context);
    }

    /**
     * 生成自定义dialog，该dialog包含header，content，footer区域。content区域可使用View动态指定
     * <p>
     * 获取一个标准的dialog
     *
     * @param context              栈顶活动页面
     * @param dialogTitle          对话框标题
     * @param contentView          对话框内容
     * @param leftButtonText       左下角按钮内容，不为null时，设置此按钮文字
     * @param middleButtonText     中下角按钮内容，不为null时，显示此按钮
     * @param rightButtonText      右下角按钮内容，不为null时，显示此按钮
     * @return 对话框，参数有null值时返回null
     */
    public static IstrategyLabelDialog createCustomDialogByView(
            Context context, String dialogTitle, View contentView,
            String leftButtonText, String middleButtonText, String rightButtonText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, dialogTitle, contentView, leftButtonText, middleButtonText, rightButtonText},
                null, changeQuickRedirect, true, 67224, new Class[]{
                        Context.class, String.class, View.class, String.class, String.class, String.class},
                IstrategyLabelDialog.class);
        if (result.isSupported) {
            return (IstrategyLabelDialog) result.result;
        }
        // Only context, title and content view are required here; any of the three button texts
        // may be null.
        if (context == null || dialogTitle == null || contentView == null) {
            Log.d(TAG, "getCustomDialogByView -> params have null value");
            return null;
        }
        // The layout is inflated with a null parent, so its root's layout_ attributes are not
        // applied until setContentView attaches it at the end.
        final IstrategyLabelDialog dialog = new IstrategyLabelDialog(context, R.style.JiaoYiDialog);
        View contentDialogView = LayoutInflater.from(context).inflate(R.layout.component_istrategy_label_dialog, null);

        // Each coloured part asks HxThemeManager for the skin colour of a resource, so the dialog
        // matches the theme active when it is built.
        contentDialogView.setBackgroundColor(HxThemeManager.getSkinColorForTheme(context, 1, R.color.ifind_global_bg));

        TextView titleView = (TextView) contentDialogView.findViewById(R.id.dialog_title);
        titleView.setTextColor(HxThemeManager.getSkinColorForTheme(context, 1, R.color.ifind_text_dark_color));

        ((View)contentDialogView.findViewById(R.id.top_line)).setBackgroundColor(HxThemeManager.getSkinColorForTheme(context, 1, R.color.ifind_list_divide_color));
        ((View)contentDialogView.findViewById(R.id.bottom_line)).setBackgroundColor(HxThemeManager.getSkinColorForTheme(context, 1, R.color.new_blue));


        LinearLayout contentLayout = (LinearLayout) contentDialogView.findViewById(R.id.content_layout);
        contentLayout.setBackgroundColor(HxThemeManager.getSkinColorForTheme(context, 1, R.color.ifind_global_bg));

        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        contentParams.gravity = Gravity.CENTER_HORIZONTAL;
        // The caller's view fills the width, wraps its height and is centred horizontally; it must
        // not already have a parent, since addView throws for a view attached elsewhere.
        contentLayout.addView(contentView, contentParams);

        Button rightButton = (Button) contentDialogView.findViewById(R.id.ok_btn);
        rightButton.setBackground(SkinManager.getInstance().getDrawable(R.color.new_blue));

        Button middleButton = (Button) contentDialogView.findViewById(R.id.middle_btn);
        middleButton.setBackground(SkinManager.getInstance().getDrawable(R.color.new_blue));

        Button leftButton = (Button) contentDialogView.findViewById(R.id.cancel_btn);
        leftButton.setBackground(SkinManager.getInstance().getDrawable(R.color.text_light_color));

        View vline1 = contentDialogView.findViewById(R.id.vline1);
        vline1.setBackgroundColor(HxThemeManager.getSkinColorForTheme(context, 1, R.color.new_blue));

        View vline2 = contentDialogView.findViewById(R.id.vline2);
        vline2.setBackgroundColor(HxThemeManager.getSkinColorForTheme(context, 1, R.color.new_blue));


        titleView.setText(dialogTitle);

        // The left button is never hidden: a null text keeps whatever text the layout gives it.
        if (leftButtonText != null) {
            leftButton.setText(leftButtonText);
        }

        // The middle button and its divider vline2 appear together only for a non-null text, while
        // the right button and vline1 are removed together when its text is null. For example,
        // texts ("Cancel", null, "OK") give two buttons separated by vline1, and (null, null,
        // null) leaves only the left button with its layout text.
        if (middleButtonText != null) {
            middleButton.setVisibility(View.VISIBLE);
            vline2.setVisibility(View.VISIBLE);
            middleButton.setText(middleButtonText);
        } else {
            middleButton.setVisibility(View.GONE);
            vline2.setVisibility(View.GONE);
        }

        if (rightButtonText != null) {
            rightButton.setText(rightButtonText);
        } else {
            rightButton.setVisibility(View.GONE);
            vline1.setVisibility(View.GONE);
        }
        // The returned dialog has its content set but is not shown yet.
        dialog.setContentView(contentDialogView);
        return dialog;
    }

    /**
     * 生成只有左下角按钮的dialog
     *
     * @param context      栈顶活动页面
     * @param dialogTitle  对话框标题
     * @param contentView  对话框内容
     * @param leftButtonText       左下角按钮内容，不为null时，设置此按钮文字
     * @return 对话框，参数有null值时返回null
     */
    public static IstrategyLabelDialog createTwoBtnDialogByView(
            Context context, String dialogTitle, View contentView, String leftButtonText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, dialogTitle, contentView, leftButtonText},
                null, changeQuickRedirect, true, 67225, new Class[]{
                        Context.class, String.class, View.class, String.class},
                IstrategyLabelDialog.class);
        if (result.isSupported) {
            return (IstrategyLabelDialog) result.result;
        }
        // Repeats the delegate's null checks so the log names this method, then passes null middle
        // and right texts. For example, ("Tip", view, "Got it") yields a dialog whose only button
        // is the left one reading "Got it", with both dividers gone.
        if (context == null || dialogTitle == null || contentView == null) {
            Log.d(TAG, "getTwoBtnDialogByView -> params have null value");
            return null;
        }
        return createCustomDialogByView(context, dialogTitle, contentView, leftButtonText, null, null);

    }

}
