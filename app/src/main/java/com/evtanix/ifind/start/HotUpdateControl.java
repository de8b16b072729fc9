/*
 * Builds and drives the hot-update install screen. createView inflates the layout and caches its
 * views, then startInstall picks an install path from the model's type. Robust patches run through
 * a PatchExecutor whose callback is reposted via GlobalHandler before applyResult. Tinker patches
 * report through onPatchResult, and unknown types count as installed at once. Both outcomes end in
 * onInstallSucceeded, which shows the now/later buttons and stores the engine code, or in
 * onInstallFailed, which toasts and hands control back through the listener. createView must run
 * before the other methods here, since every view field is null until then.
 */
package com.evtanix.ifind.start;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.evtanix.app.robust.PatchManipulateImp;
import com.evtanix.app.robust.RobustCallBackSample;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.net.hotupdate.HotUpdateCtrl;
import com.evtanix.ifind.net.hotupdate.HotUpdateModel;
import com.evtanix.ifind.start.logointerface.IUpdateControlListener;
import com.evtanix.ifind.tinker.ITinkerPatchResultListener;
import com.evtanix.ifind.tinker.TinkerManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchExecutor;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.tinker.lib.service.PatchResult;

/**
 * 热更新控制类
 */
public class HotUpdateControl implements View.OnClickListener, ITinkerPatchResultListener {
    /**
     * Robust fills this static hook when a patch for this class is loaded. While it stays null,
     * each PatchProxy.proxy call below reports unsupported and the method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by startInstall and read again by both outcome handlers for the notice text and engine
     * code, so those handlers must not run before it is set.
     */
    private HotUpdateModel updateModel;
    private Context context;
    private TextView noticeText;
    private TextView installText;
    private Button nowButton;
    private Button laterButton;
    private ImageView loadingImage;
    private TextView loadingText;

    /**
     * Told onUpdate when the user picks later or when an install fails; HotUpdateProcess passes
     * its continueLaunch here.
     */
    public IUpdateControlListener listener;
    public View rootView;

    public HotUpdateControl(Context context) {
        this.context = context;
    }

    @SuppressLint("InflateParams")
    public View createView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84398, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        //从当前XML中加载组件
        rootView = LayoutInflater.from(context).inflate(R.layout.ifind_layout_hotupdate_install, null);
        noticeText = rootView.findViewById(R.id.ifind_id_install_notice);
        installText = rootView.findViewById(R.id.tv_install);
        nowButton = rootView.findViewById(R.id.ifind_id_btn_now);
        // Both buttons share this object as their click listener, and onClick tells them apart by
        // identity.
        nowButton.setOnClickListener(this);
        laterButton = rootView.findViewById(R.id.ifind_id_btn_later);
        laterButton.setOnClickListener(this);
        loadingImage = rootView.findViewById(R.id.imageView_loading);
        // This id comes from the fennevex R class, not the app's own R, so the loading text view
        // must exist under that id in this layout.
        loadingText = rootView.findViewById(com.fennevex.R.id.tv_loading);

        return rootView;
    }

    public void setListener(IUpdateControlListener listener) {
        this.listener = listener;
    }

    public void startInstall(HotUpdateModel hotUpdateModel) {
        if (PatchProxy.proxy(new Object[]{hotUpdateModel}, this, changeQuickRedirect, false, 84403,
                new Class[]{HotUpdateModel.class}, void.class).isSupported) {
            return;
        }
        // Kept for the outcome handlers, which may run later from the Robust callback or the
        // Tinker result.
        updateModel = hotUpdateModel;

        String type = updateModel.getType();
        // A null type makes this String switch throw a NullPointerException. Matching is exact, so
        // a type such as "robust_silence" falls to the default branch.
        switch (type) {
            case HotUpdateProcess.TYPE_ROBUST:
                //robust 热更新
                loadingText.setText(context.getResources().getString(R.string.ifind_string_installing_str));
                setButtonsVisible(false);
                setLoadingVisible(true);

                installRobust();
                break;
            case HotUpdateProcess.TYPE_TINKER:
                //Tinker 热更新
                loadingText.setText(context.getResources().getString(R.string.ifind_string_installing_str));
                setButtonsVisible(false);
                setLoadingVisible(true);

                // Passes this object as the result listener, so the outcome arrives later in
                // onPatchResult rather than as a return value.
                TinkerManager.installPatch(context.getApplicationContext(), updateModel.getFilePath(), this);
                break;
            default:
                //其它类型 直接当做安装成功
                onInstallSucceeded();
                break;
        }
    }

    /**
     * Only routes the flag to the success or failure handler; it runs wherever GlobalHandler.post
     * delivers it.
     */
    private void applyResult(boolean isSuccess) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                84408, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (isSuccess) {
            onInstallSucceeded();
        } else {
            onInstallFailed();
        }
    }

    private void installRobust() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84406, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            RobustCallBackSample robustCallBackSample = new RobustCallBackSample();
            // PatchExecutor is a Thread, so this callback arrives off the UI thread; the flag is
            // reposted through postResultOnMain before any view is touched.
            robustCallBackSample.setRobustSuccessCallBack(isSuccess -> postResultOnMain(isSuccess));
            PatchExecutor patchExecutor = new PatchExecutor(context, new PatchManipulateImp(updateModel.getFilePath(), context), robustCallBackSample);
            // start() returns at once and nothing here waits for the install. Errors thrown inside
            // the running executor do not reach the catch below, only those raised while building
            // or starting it.
            patchExecutor.start();
        } catch (Exception e) {
            e.printStackTrace();
            onInstallFailed();
        }


    }

    private void postResultOnMain(boolean isSuccess) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                84407, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        GlobalHandler.post(() -> applyResult(isSuccess));
    }

    /**
     * 安装失败的处理
     */
    private void onInstallFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84405, new Class[0], void.class).isSupported) {
            return;
        }
        //1. 显示更新提示
        noticeText.setText(updateModel.getUpdateNotice());
        //2. 隐藏按钮和进度框
        setButtonsVisible(false);
        setLoadingVisible(false);
        //3. 显示失败提示
        String strInstallFailed = context.getResources().getString(R.string.ifind_string_install_fail_str);
        ToastUtil.showToast(context, strInstallFailed, 2000);
        //4. 通知
        listener.onUpdate();
    }

    /**
     * patch 成功的处理
     */
    private void onInstallSucceeded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84404, new Class[0], void.class).isSupported) {
            return;
        }
        //1. 显示更新提示
        noticeText.setText(updateModel.getUpdateNotice());
        //2. 显示更新当前、稍后
        setButtonsVisible(true);
        setLoadingVisible(false);
        //3. 记录
        HotUpdateCtrl.getInstance(MiddlewareProxy.getAppContext()).saveEngineCode(updateModel.getEngineCode());
    }

    /**
     * Despite the name, this also shows or hides the notice and install text, so all four views
     * always change together.
     */
    public void setButtonsVisible(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                84401, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (enabled) {
            noticeText.setVisibility(View.VISIBLE);
            installText.setVisibility(View.VISIBLE);
            nowButton.setVisibility(View.VISIBLE);
            laterButton.setVisibility(View.VISIBLE);
        } else {
            noticeText.setVisibility(View.GONE);
            installText.setVisibility(View.GONE);
            nowButton.setVisibility(View.GONE);
            laterButton.setVisibility(View.GONE);
        }
    }

    /**
     * 设置加载提示是否可见
     */
    public void setLoadingVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                84402, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Each true call starts a fresh Glide GIF load into loadingImage. Glide exceptions are
        // printed and swallowed, so the install flow goes on without the animation.
        if (visible) {
            loadingImage.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.VISIBLE);
            // 加载动画
            try {
                ((RequestBuilder) Glide.with(context).asGif().load(com.evtanix.form.R.drawable.ui_drawable_common_loading))
                        .into(loadingImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            loadingImage.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 84399, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // Views other than the two buttons are ignored. The now button hands off to
        // TinkerManager.installNow and does not notify the listener.
        if (v == laterButton) {
            //稍后更新
            listener.onUpdate();
        } else if (v == nowButton) {
            //立即更新
            TinkerManager.installNow();
        }
    }

    @Override
    public void onPatchResult(PatchResult patchResult) {
        if (PatchProxy.proxy(new Object[]{patchResult}, this, changeQuickRedirect, false, 84400,
                new Class[]{PatchResult.class}, void.class).isSupported) {
            return;
        }
        // A null result counts as failure, so the screen always leaves the loading state.
        if (patchResult != null && patchResult.isSuccess) {
            //成功
            onInstallSucceeded();
        } else {
            //失败
            onInstallFailed();
        }

        // Runs after either outcome handler, so TinkerManager is told the patch run is over
        // whether it succeeded or not.
        TinkerManager.finishPatch();
    }
}
