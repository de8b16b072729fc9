/*
 * Shows a bottom sheet offering take photo, choose from album and cancel, and reports the choice
 * to a listener as an int. Each constructor stores the title options and then calls initDialog.
 * initDialog builds the CustomDialog, inflates the layout, sets or hides the title and wires all
 * three buttons to this object's onClick. onClick turns the tapped view into a type code,
 * dismisses the sheet and then notifies the listener. Each method first offers its call to
 * PatchProxy and returns at once when that reports the call as supported.
 */
package com.evtanix.android.component.messagecenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.dialog.CustomDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 修改头像选择窗口
 */
public class HeadImageSelectDialog implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String
            TAG = HeadImageSelectDialog.class.getSimpleName();

    private CustomDialog dialog;
    private Context context;
    private OnHeadSelectImgClickListener listener;
    /**
     * Defaults to true, so the one-argument constructor shows the title. The title options have no
     * setter and are read only inside initDialog.
     */
    private boolean showTitle=true;
    private String dialogTitle = null;

    public interface OnHeadSelectImgClickListener {
        /**
         * type is 1 for take photo, 0 for choose from album, and 2 for any other click, which in
         * this layout is cancel.
         */
        void onPlotInfoSelectImgClick(int type);
    }
    public HeadImageSelectDialog(Context context) {//显示默认标题
        this.context = context;
        initDialog();
    }

    public HeadImageSelectDialog(Context context, boolean titleShow) {//titleShow是否显示标题
        this.context = context;
        this.showTitle = titleShow;
        initDialog();
    }

    /**
     * Both fields are assigned before initDialog because it reads them only once. A null or empty
     * dialogTitle falls back to the change_head_img string.
     */
    public HeadImageSelectDialog(Context context, boolean titleShow, String dialogTitle) {//titleShow是否显示标题，dialogTitle自定义标题内容
        this.context = context;
        this.showTitle = titleShow;
        this.dialogTitle = dialogTitle;
        initDialog();
    }

    private void initDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26704, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dialog = new CustomDialog(context);
        // Only the inflated layout supplies a title.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.head_select_img_dialog, null);
        // With the title hidden, both the title view and its divider line are set GONE, and each
        // is guarded in case the layout lacks it.
        if (!showTitle){
            View headSelTitle = view.findViewById(com.evtanix.form.R.id.head_sel_title);
            if (headSelTitle != null) headSelTitle.setVisibility(View.GONE);
            View headSelTitleLine = view.findViewById(com.evtanix.form.R.id.head_sel_title_line);
            if (headSelTitleLine != null) headSelTitleLine.setVisibility(View.GONE);
        }else {
            TextView headSelTitle = (TextView) view.findViewById(com.evtanix.form.R.id.head_sel_title);
            if (!TextUtils.isEmpty(dialogTitle)){
                headSelTitle.setText(dialogTitle);
            }else {
                headSelTitle.setText(context.getResources().getString(R.string.change_head_img));
            }
        }
        LinearLayout takePhotoInfoBtn = (LinearLayout) view.findViewById(com.evtanix.form.R.id.plotInfo_ll_takephoto);
        LinearLayout choosePhotoNameBtn = (LinearLayout) view.findViewById(com.evtanix.form.R.id.plotInfo_ll_selectFromAlbum);
        TextView cancelBtn = (TextView) view.findViewById(com.evtanix.form.R.id.plotInfo_tv_cancel);
        // 设置监听
        takePhotoInfoBtn.setOnClickListener(this);
        choosePhotoNameBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        dialog.setContentView(view);
        // Being cancelable lets the back key close the sheet without calling onClick, so no
        // listener call happens, unlike the cancel button, which reports type 2.
        dialog.setCancelable(true);
        // 获取window属性
        Window w = dialog.getWindow();
        w.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = w.getAttributes();
        // A full-width sheet pinned to the bottom, with the background dimmed to half.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.5f;
        w.setAttributes(layoutParams);
    }

    /**
     * 显示dialog
     */
    public void showDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26705, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Guarded on isShowing, so repeated calls are no-ops while the sheet is visible.
        // dismissDialog below mirrors this and does nothing when the sheet is already hidden.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * dismiss dialog
     */
    public void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26706, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * May be set at any time before a click, since onClick reads the field at the moment of the
     * click.
     */
    public void setOnHeadSelectImgClickListener(OnHeadSelectImgClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26707, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: tapping plotInfo_ll_selectFromAlbum yields 0, and tapping cancel falls to
        // default and yields 2.
        int type = 1;
        switch (v.getId()) {
            case com.evtanix.form.R.id.plotInfo_ll_takephoto:
                type = 1;
                break;
            case com.evtanix.form.R.id.plotInfo_ll_selectFromAlbum:
                type = 0;
                break;
            default:
                type = 2;
                break;
        }
        // The sheet is dismissed before the listener runs. With no listener set, a click only
        // closes the sheet.
        dismissDialog();
        if (listener != null) {
            listener.onPlotInfoSelectImgClick(type);
        }
    }
}
