/*
 * View inflated from a layout that shows a scanned QR string and lets the user copy it to the
 * clipboard. The hosting framework passes the scan text in through parseRuntimeParam, which writes
 * it into resultView. The copy button's click handler reads that view's text back, puts it on the
 * clipboard and shows a confirmation dialog that is built once and then reused. onFinishInflate
 * must run before parseRuntimeParam, since resultView is looked up there and would otherwise be
 * null. Most Component and ComponentContainer callbacks are empty or return fixed defaults.
 */
package com.evtanix.android.component.qrcode;

import android.app.ActionBar;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.DpToPXUtil;
import com.evtanix.ifind.tool.util.ResFinder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ScanResultPage extends LinearLayout implements Component, ComponentContainer {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView resultView;
    private TextView copyButton;
    private String resultText;
    /**
     * Created on the first copy click and kept for later clicks, so its title, buttons and size
     * are set only once.
     */
    private CustomDialog dialog;

    public ScanResultPage(Context context) {
        super(context);
    }

    public ScanResultPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScanResultPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        // When the patch hook supports this call, everything below is skipped, including
        // super.onFinishInflate and the view lookups.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28919, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        super.onFinishInflate();

        resultView = findViewById(R.id.tv_result);

        // The layout must contain tv_copy; if it is missing, setOnClickListener throws.
        copyButton = (TextView) findViewById(R.id.tv_copy);
        copyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 28921, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Reads the text shown on screen rather than a stored field, so the clipboard gets
                // exactly what the user sees, or an empty string if no scan value has arrived yet.
                String copyText = resultView.getText().toString();
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(copyText);
                //弹框提示已复制
                if (dialog == null) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
                    // The dialog can't be closed by back or by an outside tap; only the positive
                    // button dismisses it.
                    builder.setTitleText(ResFinder.getStringResource(getContext(), R.string.ifind_scanned_tip_content_has_copyed)).
                            setCancelable(false)
                            .setOutsideCancelable(false)
                            .setPositiveButton(ResFinder.getStringResource(getContext(), com.fennevex.R.string.label_ok_key), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 28922, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // Refers to the outer field, not the dialog parameter that
                                    // shadows it here, and dismisses without clearing it so the
                                    // next copy reuses the same dialog.
                                    if (ScanResultPage.this.dialog != null) {
                                        ScanResultPage.this.dialog.dismiss();
                                    }
                                }
                            });
                    dialog = builder.create();
                    Window window = dialog.getWindow();
                    // When a window exists, the dialog is centred and given a fixed width of 270
                    // dp, converted to pixels for the current screen, with its height wrapping the
                    // content.
                    if (window != null) {
                        WindowManager.LayoutParams layoutParams = window.getAttributes();
                        window.setGravity(Gravity.CENTER);
                        layoutParams.width = DpToPXUtil.dip2px(getContext(), 270.0F);
                        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        window.setAttributes(layoutParams);
                    }
                }
                // Runs on every click, including repeat clicks, because only the building step is
                // guarded.
                dialog.show();
            }


        });
    }

    @Override
    public void parseRuntimeParam(EQParam runt) {
        if (PatchProxy.proxy(new Object[]{runt}, this, changeQuickRedirect, false, 28920, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null param or a null value is ignored, leaving any previous text on screen.
        if (runt == null || runt.getValue() == null)
            return;
        // Only value type 224 is treated as a scan result and other types are ignored; a value of
        // this type that is not a String would throw on the cast.
        if (runt.getValueType() == 224) {//扫码得到的值
            resultText = (String) runt.getValue();
            resultView.setText(resultText);
        }
    }

    /**
     * No title bar structure is supplied for this page.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
    }

    /**
     * Menu selections are never consumed here.
     */
    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onRemove() {

    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void onActivity() {

    }
}
