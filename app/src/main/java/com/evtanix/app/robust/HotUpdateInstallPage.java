/*
 * Installs a hot-update patch passed in through setParam, then offers a restart. setParam reads
 * the notice, patch path, engine code and type from a Map param. For "robust" it starts a Robust
 * PatchExecutor; for "tinker" it passes the path to TinkerManager with this page as listener;
 * anything else counts as success at once. Both engines end in updateSuccess, which shows the
 * notice and buttons and saves the engine code, or in updateFailed, which toasts and goes back.
 * getContentView must bind the views before any result arrives, since both outcomes write to them.
 */
package com.evtanix.app.robust;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.ifind.AbstractPage;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.net.hotupdate.HotUpdateCtrl;
import com.evtanix.ifind.tinker.ITinkerPatchResultListener;
import com.evtanix.ifind.tinker.TinkerManager;
import com.evtanix.ifind.tool.action.EQExitappAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.PatchExecutor;
import com.tencent.tinker.lib.service.PatchResult;

import java.util.Map;
import java.util.Objects;

/**
 * 功能：热更新安装页面，支持tinker及robust
 */

public class HotUpdateInstallPage extends AbstractPage implements View.OnClickListener, ITinkerPatchResultListener {

    private static final String TAG = "HotUpdateInstallPage";
    private TextView tv_install_notice;
    private TextView tv_install;
    private Button btn_reload_now;
    private Button btn_reload_later;
    /**
     * Patch path from the param. For Robust, PatchManipulateImp appends patch_<version name> to it
     * with no separator, so it needs a trailing separator to name a file inside a directory.
     */
    private String updateFilePath;
    /**
     * Notice shown and engine code saved on success. Both are empty strings when the map lacks the
     * key or holds null.
     */
    private String updateNotice, updateEngineCode;

    @Override
    public View getContentView(@NonNull LayoutInflater inflater) {
        // Inflated with no parent view, so the root's layout_* attributes are not resolved against
        // a container here.
        View root = inflater.inflate(R.layout.ifind_layout_hotupdate_install, null);
        tv_install_notice = (TextView) root.findViewById(R.id.ifind_id_install_notice);
        tv_install = (TextView) root.findViewById(R.id.tv_install);
        btn_reload_now = (Button) root.findViewById(R.id.ifind_id_btn_now);
        btn_reload_later = (Button) root.findViewById(R.id.ifind_id_btn_later);
        btn_reload_later.setOnClickListener(this);
        btn_reload_now.setOnClickListener(this);
        // Notice and buttons stay hidden until an install reaches updateSuccess.
        setContentVisible(false);
        return root;
    }

    /**
     * Toggles both texts and both buttons together: updateSuccess passes true, while updateFailed
     * and view creation pass false.
     */
    private void setContentVisible(boolean isVisible) {
        if (isVisible) {
            tv_install_notice.setVisibility(View.VISIBLE);
            tv_install.setVisibility(View.VISIBLE);
            btn_reload_now.setVisibility(View.VISIBLE);
            btn_reload_later.setVisibility(View.VISIBLE);
        } else {
            tv_install_notice.setVisibility(View.GONE);
            tv_install.setVisibility(View.GONE);
            btn_reload_now.setVisibility(View.GONE);
            btn_reload_later.setVisibility(View.GONE);
        }
    }

    @Override
    public TitleBarStruct getTitleBarStruct() {
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setTitleBarVisible(false);
        return titleBarStruct;
    }

    @Override
    public void onClick(View v) {
        // Later only performs the back action. Now builds EQExitappAction(1) and executes it
        // against the Activity found from the button's context.
        if (v == btn_reload_later) {
            MiddlewareProxy.performBackAction(v.getContext());
        } else if (v == btn_reload_now) {
            EQExitappAction action = new EQExitappAction(1);
            Activity activity = ActivityUtil.getActivity(v.getContext());
            MiddlewareProxy.executeAction(activity, action);
        }
    }


    @Override
    public void onPatchResult(PatchResult result) {
        // A null result is treated the same as an unsuccessful one.
        if (result != null && result.isSuccess) {
            updateSuccess();
        } else {
            updateFailed();
        }
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // Tells TinkerManager the patch flow is finished whenever the page is removed, whichever
        // engine ran, if any.
        TinkerManager.finishPatch();
    }

    @Override
    public void setParam(EQParam param) {
        super.setParam(param);
        // Only a Map value starts anything; a null param or any other value leaves the content
        // hidden.
        if (param != null && param.getValue() instanceof Map) {
            Map map = (Map) param.getValue();
            // Objects.toString turns missing or null entries into "", so updateFilePath is never
            // null. type uses String.valueOf, so a missing type becomes the text "null" and
            // matches neither engine.
            updateNotice = Objects.toString(map.get("update_notice"), "");
            updateFilePath = Objects.toString(map.get("update_file_path"), "");
            updateEngineCode = Objects.toString(map.get("update_engine_code"), "");
            String type = String.valueOf(map.get("type"));
            // An engine runs only with a non-empty path. For example, type robust with an empty
            // path falls to the else branch and counts as success without patching.
            if ("robust".equals(type) && !TextUtils.isEmpty(updateFilePath)) {
                // Sets the installing text and passes 3 to show before the engine starts; both
                // result paths later pass 0.
                getFrameLayout().setLoadingText(getResources().getString(R.string.ifind_string_installing_str));
                show(3);
                startHotUpdate();
            } else if ("tinker".equals(type) && !TextUtils.isEmpty(updateFilePath)) {
                getFrameLayout().setLoadingText(getResources().getString(R.string.ifind_string_installing_str));
                show(3);
                // Tinker reports back through onPatchResult on this page.
                TinkerManager.installPatch(getContext().getApplicationContext(), updateFilePath, this);
            } else {
                updateSuccess();
            }
        }
    }

    private void startHotUpdate() {
        try {
            RobustCallBackSample callBackSample = new RobustCallBackSample();
            callBackSample.setRobustSuccessCallBack(new RobustSuccessCallBack() {
                @Override
                public void fixSuccessCallBack(final boolean result) {
                    // Posted to the main looper because updateSuccess and updateFailed change
                    // views, whatever thread Robust calls back on.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (result) {
                                updateSuccess();
                            } else {
                                updateFailed();
                            }
                        }
                    });
                }
            });
            // PatchManipulateImp supplies the patch list and copies the file for Robust; start()
            // begins the work, and the outcome returns through callBackSample.
            new PatchExecutor(HXCommonContext.getAppContext(), new PatchManipulateImp(updateFilePath, getContext()), callBackSample).start();
        } catch (Exception e) {
            Log.e(TAG, "robust error");
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Hides the content, passes 0 to show, toasts the failure text with duration argument 2000 and
     * goes back, so any failed install closes the page.
     */
    private void updateFailed() {
        setContentVisible(false);
        show(0);
        ToastUtil.showTextToastOnMain(getContext(), getResources().getString(R.string.ifind_string_install_fail_str), 2000);
        MiddlewareProxy.performBackAction(getContext());
    }

    /**
     * Also runs when no engine was used, so the engine code from the param is saved even then,
     * empty if the param had none.
     */
    private void updateSuccess() {
        tv_install_notice.setText(updateNotice);
        setContentVisible(true);
        show(0);
        HotUpdateCtrl.getInstance(MiddlewareProxy.getAppContext()).saveEngineCode(updateEngineCode);
    }
}
