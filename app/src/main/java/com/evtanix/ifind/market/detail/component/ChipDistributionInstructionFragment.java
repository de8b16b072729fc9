/*
 * Shows a full-screen help dialog with an embedded web page and a close button. onCreate makes it
 * untitled and non-cancelable, onCreateView inflates the web layout, onViewCreated wires the close
 * button and loads a fixed page into the Browser, and onActivityCreated stretches the dialog
 * window to fill the screen. Because back presses and outside touches are disabled, the close
 * button is the only way to dismiss it. onDestroyView drops the Browser reference so it does not
 * outlive its view.
 */
package com.evtanix.ifind.market.detail.component;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.market.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Objects;

/**
 * 筹码分布说明弹窗
 **/
public final class ChipDistributionInstructionFragment extends DialogFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set in onViewCreated and cleared in onDestroyView; null outside that span.
     */
    @Nullable
    private Browser browser = null;


    // view click listener


    private void onCloseClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 72107, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Allowing state loss lets a close tap dismiss the dialog even after the host has saved
        // its state, instead of throwing.
        dismissAllowingStateLoss();
    }

    private void configureDialogWindow(@NonNull Dialog dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 72106, new Class[]{Dialog.class}, Void.TYPE).isSupported) {
            return;
        }
        dialog.setCanceledOnTouchOutside(false);
        // requireNonNull makes a missing window fail at once with a NullPointerException.
        Window window = (Window) Objects.requireNonNull(dialog.getWindow());
        // Clearing the decor padding and setting MATCH_PARENT on both sides makes the content
        // cover the whole window edge to edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    /*
     *
     * Dialog fragment life cycle
     *
     * */

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 72104, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // requireDialog throws if no dialog exists; by this callback the dialog has already been
        // created.
        configureDialogWindow(requireDialog());
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 72101, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Theme_HQ_ChipDistribution_InstructionDialog);
        // Non-cancelable blocks back-press dismissal, leaving the close button as the exit.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 72102, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflates with the activity's inflater instead of the one passed in; attachToRoot is
        // false because the dialog attaches the view itself.
        return LayoutInflater.from(getActivity()).inflate(R.layout.ifind_land_popup_webview, container, false);
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72105, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        this.browser = null;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 72103, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.bt_close).setOnClickListener((v) -> {
            onCloseClick(v);
        });

        this.browser = view.findViewById(R.id.browser);
        // requireNonNull fails at once if the layout lacks the browser id.
        Objects.requireNonNull(this.browser).loadCustomerUrl("https://ad.example/2016/v1070/index.html");
    }
}
