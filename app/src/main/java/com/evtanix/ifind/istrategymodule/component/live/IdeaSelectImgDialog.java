/*
 * Wraps a bottom-anchored, full-width dialog that offers three choices and reports the chosen one
 * to a listener as an integer code. The constructor builds the dialog once, and showDialog and
 * dismissDialog reuse that same instance. Every click first dismisses the dialog, then notifies
 * the listener if one has been set.
 */
package com.evtanix.ifind.istrategymodule.component.live;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.istrategymodule.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 功能：选择图片来源的底部弹窗
 */
public class IdeaSelectImgDialog implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private CustomDialog dialog;
    private OnIdeaSelectImgClickListener listener;

    public IdeaSelectImgDialog(Context ctx) {
        this.context = ctx;
        setupView();
    }

    private void setupView(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64942, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dialog = new CustomDialog(context);
        // Window features must be requested before setContentView adds content, so this call has
        // to stay ahead of it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.idea_select_img_dialog, null);

        // All three targets route to this class's onClick, which tells them apart by view id.
        LinearLayout takePhoto = (LinearLayout) dialogView.findViewById(R.id.idea_ll_takephoto);
        LinearLayout selectPhoto = (LinearLayout) dialogView.findViewById(R.id.idea_ll_selectFromAlbum);
        TextView cancel = (TextView) dialogView.findViewById(R.id.idea_tv_cancel);

        takePhoto.setOnClickListener(this);
        selectPhoto.setOnClickListener(this);
        cancel.setOnClickListener(this);

        dialog.setContentView(dialogView);
        // A back-key cancel closes the dialog without passing through onClick, so this class sends
        // no listener callback in that case.
        dialog.setCancelable(true);

        // 获取窗口对象及参数对象
        Window dialogWindow = dialog.getWindow();
        // Adjusted after the content is set: anchored to the bottom, stretched to full width, with
        // height wrapping the inflated layout.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    public void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64944, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The isShowing check makes a repeated dismiss a no-op.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setListener(OnIdeaSelectImgClickListener listener) {
        this.listener = listener;
    }


    public void showDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64943, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The isShowing check makes a repeated show a no-op.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 64945, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Starts at 2, so a click from any view other than the three expected ids is reported as
        // the cancel code.
        int type = 2;
        int id = v.getId();
        if (id == R.id.idea_ll_takephoto) {
            type = 0;
        } else if (id == R.id.idea_ll_selectFromAlbum) {
            type = 1;
        } else if (id == R.id.idea_tv_cancel) {
            type = 2;
        }
        // Dismissal comes first, so the dialog is already closed when the listener runs.
        dismissDialog();
        if (listener != null) {
            listener.onImageSourceSelected(type);
        }
    }

    public interface OnIdeaSelectImgClickListener {
        // 0: takePhoto
        // 1: selectFromAlbum
        // 2: cancel
        void onImageSourceSelected(int type);
    }

}
