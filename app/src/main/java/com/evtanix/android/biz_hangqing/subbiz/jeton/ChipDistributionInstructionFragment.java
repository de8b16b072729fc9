/*
 * Shows a full-screen dialog that cannot be dismissed by back or outside touches, loads a teaching
 * web page into a Browser view, and drives a gradient progress bar from the page's load callbacks.
 * onCreate sets the style, onCreateView inflates the layout, onViewCreated wires the close button,
 * loads the URL and registers the listener, and onActivityCreated then stretches the window. The
 * two view fields are shared with that listener and cleared in onDestroyView. Each method first
 * asks PatchProxy whether a patch handles it and, if so, skips its own body.
 */
package com.evtanix.android.biz_hangqing.subbiz.jeton;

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

import com.evtanix.android.biz_hangqing.customview.LinearGradientView;
import com.evtanix.android.biz_quote.tab.bussiness.interfaces.OnWebViewLoadProgressListener;
import com.evtanix.android.component.Browser;
import com.evtanix.ifind.android.R;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Objects;

/**
 * describe：筹码分布解释
 **/
public final class ChipDistributionInstructionFragment extends DialogFragment {
    /**
     * Passed to every PatchProxy.proxy call here; the returned isSupported flag decides whether a
     * method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * webView
     */
    @Nullable
    private Browser browser = null;
    /**
     * 进度条
     */
    @Nullable
    private LinearGradientView linearGradientView = null;

    /***
     * 点击关闭
     * @param view view
     */
    private void onCloseClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4896, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike dismiss(), this does not throw when the host state is already saved, though the
        // dismissal may then be lost.
        dismissAllowingStateLoss();
    }

    /**
     * 设置对话框的窗口属性
     *
     * @param dialog dialog
     */
    private void configureDialogWindow(@NonNull final Dialog dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 4895, new Class[]{Dialog.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // With setCancelable(false) in onCreate, this leaves the close button as the way out.
        dialog.setCanceledOnTouchOutside(false);
        final Window window = dialog.getWindow();
        // Fails fast with a NullPointerException if the dialog has no window yet.
        Objects.requireNonNull(window);
        // Clearing the decor padding lets the MATCH_PARENT size below reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Attribute changes only take effect once written back to the window.
        window.setAttributes(layoutParams);
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4893, new Class[]{Bundle.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // This runs after the dialog exists, so requireDialog() won't throw here; the layout
        // params set in configureDialogWindow are applied at this point.
        configureDialogWindow(requireDialog()); // 设置对话框的窗口属性
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4890, new Class[]{Bundle.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it sits in
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_HQ_ChipDistribution_InstructionDialog);
        // Also blocks the back key, not just outside touches.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 4891, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // attachToRoot is false because the dialog adds the view itself; passing true would attach
        // it twice.
        return LayoutInflater.from(getActivity()).inflate(R.layout.land_popup_webview, container, false);
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4894, new Class[]{}, Void.TYPE)
                .isSupported) {
            return;
        }
        super.onDestroyView();
        // Dropping the references lets the discarded views be collected and makes the listener's
        // null checks skip them if callbacks still arrive.
        this.browser = null;
        this.linearGradientView = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 4892, new Class[]{View.class, Bundle.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        // bt_close and browser come from the form module's R, the progress view from this app's R.
        view.findViewById(com.evtanix.form.R.id.bt_close).setOnClickListener(this::onCloseClicked); // 点击关闭

        this.linearGradientView = view.findViewById(R.id.linear_gradient_view);
        this.browser = view.findViewById(com.evtanix.form.R.id.browser); // 初始化WebView

        // 获取教学页地址并加载
        final String teachUrl = UnifyUrlManager.getInstance().getUrl(R.string.jeton_teach_url);
        // Throws if the layout has no browser view, which also guarantees browser is non-null for
        // the listener call below.
        Objects.requireNonNull(browser).loadCustomerUrl(teachUrl);

        browser.setOnWebViewLoadProgressListener(new OnWebViewLoadProgressListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void notifyDismissProgressBar() { // 加载完成停住动画
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4898, new Class[]{}, Void.TYPE)
                        .isSupported) {
                    return;
                }
                // linearGradientView may already be null after onDestroyView, so each callback
                // checks before use.
                if (linearGradientView != null) {
                    linearGradientView.stopAnimation();
                    linearGradientView.setVisibility(View.GONE);
                }
            }

            @Override
            public void notifyShowProgressBar() { // 开始加载启动动画
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4897, new Class[]{}, Void.TYPE)
                        .isSupported) {
                    return;
                }
                // Same null check; a new load restarts the animation and shows the bar again.
                if (linearGradientView != null) {
                    linearGradientView.startAnimation();
                    linearGradientView.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
