/*
 * Builds the app's dialogs, each configured and returned without being shown. The tips variants
 * start from createDialog, load a layout, fill its title and content views, and bind one button so
 * a click cancels the dialog through SafeDialog.onClick. createTipsDialog wraps a caller-built
 * view, and createSelectDialog wraps an inflated list whose adapter sends item clicks to the
 * caller's listener. Both place their window at the bottom-end corner with a slide animation and
 * full screen width.
 */
package com.evtanix.android.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.tradingopportunity.adapter.DialogListAdapter;
import com.evtanix.android.moneyshot.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.retrofit.bean.tradingopportunity.SelectItem;
import com.landevex.dialog.HexinDialog;

import java.util.List;

public class CustomDialogFactory {

    /**
     * The SafeDialog style theme is shared by both tips builders; createTipsDialog passes the same
     * style directly.
     */
    public static TipsDialog createDialog(Context context) {
        return new TipsDialog(context, R.style.SafeDialog);
    }

    public static TipsDialog createVersionTipsDialog(Context context, String title, CharSequence content) {
        TipsDialog dialog = createDialog(context);
        // TipsDialog's layout-id override inflates and keeps the view, so this call must come
        // before the findViewById lookups or they return null.
        dialog.setContentView(R.layout.dialog_version_tips);

        TextView tvTitle = dialog.findViewById(R.id.title);
        TextView tvContent = dialog.findViewById(R.id.content);

        // A null or empty title leaves whatever text the layout itself defines.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        tvContent.setText(content);

        // Only the OK button is bound; its click cancels the dialog, and cancel goes through
        // SafeDialog's guarded dismiss.
        dialog.bindClickListenerById(R.id.ok_btn);
        return dialog;
    }

    public static TipsDialog createTwoButtonTipsDialog(Context context, String title, CharSequence content) {
        TipsDialog dialog = createDialog(context);
        dialog.setContentView(R.layout.dialog_two_button_tips);

        TextView tvTitle = dialog.findViewById(R.id.title);
        TextView tvContent = dialog.findViewById(R.id.content);

        // Lets content longer than the text view's height be scrolled inside it.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        tvContent.setText(content);

        // Only the cancel button gets a listener here; anything else in the layout stays unbound.
        dialog.bindClickListenerById(R.id.cancel_btn);
        return dialog;
    }


    public static TipsDialog createTipsDialog(Context context, View rootView) {
        TipsDialog dialog = new TipsDialog(context, R.style.SafeDialog);
        dialog.setContentView(rootView);

        // Bottom-end gravity plus the slide animation makes the caller's view rise from the lower
        // edge.
        dialog.getWindow().setGravity(Gravity.END | Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.PopupAnimationSlide);
        // Width equals the display width in pixels, for example 1080 on a 1080-pixel-wide screen.
        dialog.getWindow().getAttributes().width = context.getResources().getDisplayMetrics().widthPixels;
        return dialog;
    }

    public static HexinDialog createSelectDialog(
            Context context,
            List<SelectItem> dataList,
            DialogListAdapter.OnItemClickListener itemClickListener) {
        HexinDialog dialog = new HexinDialog(context, R.style.SelectDialog);

        // Inflating with a null parent drops the layout root's own params, so these supply full
        // width and content-sized height when the view is set as content.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_list, null);
        view.setBackgroundResource(CommonThemeManager.getDrawableRes(context, R.drawable.shape_bottom_dialog_radius_12dp));
        ListView listView = view.findViewById(R.id.listView);
        // The adapter reads dataList and forwards each item click to itemClickListener.
        DialogListAdapter adapter = new DialogListAdapter(context, dataList);
        adapter.setItemClickListener(itemClickListener);
        listView.setAdapter(adapter);

        //使用自定义的布局
        dialog.setContentView(view, layoutParams);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window dialogWindow = dialog.getWindow();
        // getWindow can be null, so window placement is skipped then and the dialog keeps its
        // default position.
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.END | Gravity.BOTTOM); //从右下角弹窗
            dialogWindow.setWindowAnimations(R.style.PopupAnimationSlide); //设置窗口弹出动画
            //设置窗口宽度
            WindowManager.LayoutParams layoutParams1 = dialogWindow.getAttributes();
            layoutParams1.width = context.getResources().getDisplayMetrics().widthPixels;
        }

        return dialog;
    }

}
