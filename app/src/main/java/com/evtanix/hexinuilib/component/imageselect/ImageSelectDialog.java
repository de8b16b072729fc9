/*
 * Builds a bottom-anchored dialog with take-photo, pick-from-album and cancel rows, and reports
 * the user's choice to a registered listener as an integer code. Each constructor stores its title
 * options and then builds the whole dialog at once, so those options cannot change afterwards.
 * show and dismiss only toggle the dialog that was built. Tapping any row dismisses the dialog
 * before the listener is told, while cancelling the dialog itself, for example with back, calls
 * onCancelClick instead.
 */
package com.evtanix.hexinuilib.component.imageselect;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.R;
import com.evtanix.ifind.dialog.CustomDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageSelectDialog implements View.OnClickListener {
    private static final String TAG = "ImageSelectDialog";
    public static ChangeQuickRedirect changeQuickRedirect;
    private CustomDialog dialog;
    /**
     * Optional; both callbacks check it for null, so without a listener taps only close the
     * dialog.
     */
    private OnHeadSelectImgClickListener listener;
    private Context context;
    private boolean titleShow = true;
    /**
     * Header text; null or empty falls back to the picture_chooser string.
     */
    private String dialogTitle = null;

    public ImageSelectDialog(Context context) {
        this.context = context;
        setupDialog();
    }

    public ImageSelectDialog(Context context, boolean titleShow) {
        this.context = context;
        this.titleShow = titleShow;
        setupDialog();
    }

    public ImageSelectDialog(Context context, boolean titleShow, String dialogTitle) {
        this.context = context;
        this.titleShow = titleShow;
        this.dialogTitle = dialogTitle;
        setupDialog();
    }

    private void setupDialog() {
        // When PatchProxy reports the call as supported, nothing is built and dialog stays null,
        // so show and dismiss then do nothing.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54425, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.dialog = new CustomDialog(this.context);
        // Only the inflated layout shows a header.
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent, so the root's own layout attributes are not applied; the window
        // settings below decide width and height.
        View inflate = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.select_img_dialog, null);
        // Hiding the title also hides its divider line, and both lookups are null-checked so a
        // layout without them still works.
        if (!this.titleShow) {
            View findViewById = inflate.findViewById(R.id.head_sel_title);
            if (findViewById != null) {
                findViewById.setVisibility(View.GONE);
            }
            View findViewById2 = inflate.findViewById(R.id.head_sel_title_line);
            if (findViewById2 != null) {
                findViewById2.setVisibility(View.GONE);
            }
        } else {
            // This branch casts and uses the view with no null check, so head_sel_title must exist
            // as a TextView whenever titleShow is true.
            TextView textView = (TextView) inflate.findViewById(R.id.head_sel_title);
            if (!TextUtils.isEmpty(this.dialogTitle)) {
                textView.setText(this.dialogTitle);
            } else {
                textView.setText(this.context.getResources().getString(R.string.picture_chooser));
            }
        }
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.plotInfo_ll_takephoto);
        LinearLayout linearLayout2 = (LinearLayout) inflate.findViewById(R.id.plotInfo_ll_selectFromAlbum);
        TextView textView2 = (TextView) inflate.findViewById(R.id.plotInfo_tv_cancel);
        // All three rows share onClick, which tells them apart by view id.
        linearLayout.setOnClickListener(this);
        linearLayout2.setOnClickListener(this);
        textView2.setOnClickListener(this);
        this.dialog.setContentView(inflate);
        this.dialog.setCancelable(true);
        // A cancel goes through this listener rather than onClick, so onCancelClick fires and
        // onPlotInfoSelectImgClick does not.
        this.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 54429, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (ImageSelectDialog.this.listener != null) {
                    ImageSelectDialog.this.listener.onCancelClick();
                }
            }
        });
        Window window = this.dialog.getWindow();
        // Gives a full-width bottom sheet.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.dimAmount = 0.5f;
        window.setAttributes(attributes);
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54427, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Dialog currentDialog = this.dialog;
        // The isShowing check makes repeated dismiss calls do nothing; show uses the same guard
        // the other way.
        if (currentDialog != null && currentDialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    public void setOnHeadSelectImgClickListener(OnHeadSelectImgClickListener onHeadSelectImgClickListener) {
        this.listener = onHeadSelectImgClickListener;
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54426, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Dialog currentDialog = this.dialog;
        if (currentDialog != null && !currentDialog.isShowing()) {
            this.dialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        // Result codes: 0 for the album row, 1 for the take-photo row, and 2 for any other id,
        // which covers the cancel text. Tapping the album row, for example, sends 0.
        int i = 1;
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 54428, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();
        if (id == R.id.plotInfo_ll_selectFromAlbum) {
            i = 0;
        } else if (id != R.id.plotInfo_ll_takephoto) {
            int cancelId = R.id.plotInfo_tv_cancel;
            i = 2;
        }
        // dismiss does not invoke the cancel listener, so a row tap never also triggers
        // onCancelClick.
        dismiss();
        OnHeadSelectImgClickListener onHeadSelectImgClickListener = this.listener;
        if (onHeadSelectImgClickListener != null) {
            onHeadSelectImgClickListener.onPlotInfoSelectImgClick(i);
        }
    }

    /**
     * onCancelClick reports a dialog cancel, and onPlotInfoSelectImgClick receives 0, 1 or 2 for a
     * tapped row.
     */
    public interface OnHeadSelectImgClickListener {
        void onCancelClick();

        void onPlotInfoSelectImgClick(int i);
    }
}
