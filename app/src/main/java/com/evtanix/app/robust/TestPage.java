/*
 * Shows a test page whose buttons switch the page between display states and start hot-patch
 * installation through Tinker or Robust, reporting each outcome in a toast. getContentView
 * inflates the layout and registers this page as the click listener of five buttons, and onClick
 * routes each button id to show, reload, loadTinkerPatch or loadRobustPatch. Both patch loaders
 * build their path from the same FileConfig patch directory. Every method, including those of the
 * anonymous callbacks, first asks Robust's PatchProxy whether a patch redirects the call, and
 * returns the patched result when isSupported is true.
 */
package com.evtanix.app.robust;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.AbstractPage;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tinker.ITinkerPatchResultListener;
import com.evtanix.ifind.tinker.TinkerManager;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchExecutor;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.tinker.lib.service.PatchResult;

import java.io.File;

/**
 * 用于测试的page，主要做页面的load、error、no data状态展示
 */

public class TestPage extends AbstractPage implements View.OnClickListener {
    /**
     * Static redirect slot handed to PatchProxy.proxy in each method of this class; each anonymous
     * class below declares its own slot, so a redirect set here does not reach their methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "TestPage";

    @Override
    public View getContentView(@NonNull LayoutInflater inflater) {
        // When a patch handles this call, its view is returned and none of the inflation, styling
        // or listener setup below runs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, this, changeQuickRedirect, false, 46788, new Class[]{LayoutInflater.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // 根据布局文件获得布局了
        View contentView = inflater.inflate(R.layout.ifind_layout_page_test, null);
        // 设置按钮的背景色
        Drawable drawable = new HxDrawableUtil.Builder(0).solidColor(SkinManager.getInstance().getColor(com.fennevex.R.color.red)).cornerRadius(10.0F).build();
        // The rounded red drawable is built once and set only on the no-data button; the error and
        // loading buttons keep the backgrounds their layout gives them.
        Button noDataBtn = (Button) contentView.findViewById(R.id.button_nodata);
        noDataBtn.setBackground(drawable);
        noDataBtn.setOnClickListener(this);
        // 设置按钮的点击监听事件
        Button errorBtn = (Button) contentView.findViewById(R.id.button_error);
        errorBtn.setOnClickListener(this);
        // 设置按钮的点击监听事件
        Button loadingBtn = (Button) contentView.findViewById(R.id.button_loading);
        loadingBtn.setOnClickListener(this);
        // 加载热补丁的两个按钮设置监听事件
        contentView.findViewById(R.id.button_load_tinker_patch).setOnClickListener(this);
        // Both patch buttons share this page as listener, so onClick must keep a case for each of
        // their ids or the click does nothing.
        contentView.findViewById(R.id.button_load_robust_patch).setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onBackground(int type) {
        // After the proxy check the call goes to the base class before logging, so AbstractPage's
        // own background handling is kept.
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 46791, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onBackground(type);
        Log.i(TAG, "onBackground: type = " + type);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 46789, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // 切换到指定的页面效果
        switch (v.getId()) {
            // Loading does not call show directly but starts the timed cycle in reload: state 3 at
            // once, state 0 two seconds later. An id with no case falls through the switch and
            // does nothing.
            case R.id.button_loading:
                // 跳转到加载页面
                reload();
                break;
            // Index 2 is the no-data state per the comment below and index 1 the error state;
            // every show call in this class passes true as its second argument.
            case R.id.button_nodata:
                // 跳转到没有数据页面
                int index = 2;
                // 设置页面的显示类型
                show(index, true);
                break;
            case R.id.button_error:
                // 跳转到错误退出页面
                int errorIndex = 1;
                // 设置页面的显示类型
                show(errorIndex, true);
                break;

            // Neither loader returns a result here; the outcome arrives later through the listener
            // callbacks in loadTinkerPatch and loadRobustPatch.
            case R.id.button_load_tinker_patch:
                loadTinkerPatch();
                // 点击后进行热修复加载以及处理
                break;
            case R.id.button_load_robust_patch:
                loadRobustPatch();
                break;
        }
    }

    @Override
    public void onForeground(int type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 46790, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onForeground(type);
        Log.i(TAG, "onForeground: type = " + type);
    }

    @Override
    public void reloadPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46792, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base reload runs first, then the local loading cycle, then a fixed toast with 4000
        // as its duration argument.
        super.reloadPage();
        reload();
        // 输出这个类的名称
        ToastUtil.showToast(getContext(), "这里是tinker补丁包加载后的修复类TestPage,hhhhh", 4000);
    }

    /**
     * 重新加载当前页面
     */
    private void reload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46793, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows state 3 at once and posts state 0 to the main handler after 2000 ms; calling
        // reload again before that posts a second Runnable, and the earlier one still fires on its
        // own schedule.
        show(3, true);

        HexinUtils.getMainHandler().postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46796, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // TestPage.this is needed because inside the Runnable "this" is the anonymous
                // instance; the page stays referenced by the handler until the delay ends.
                TestPage.this.show(0, true);
            }
        }, 2000);
    }

    /**
     * 加载tinker的补丁
     */
    private void loadTinkerPatch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46794, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 获取补丁包所在目录
        String absolutePath = FileConfig.getPatchDir();
        // A trailing separator is appended, so the path handed to Tinker is the patch directory
        // followed by File.separator.
        String patchFilePath = absolutePath + File.separator;

        TinkerManager.installPatch(getContext().getApplicationContext(), patchFilePath, new ITinkerPatchResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPatchResult(PatchResult result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 46797, new Class[]{PatchResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (result.isSuccess) {
                    // 热修复成功
                    ToastUtil.showToast(TestPage.this.getContext(), "tinker热修复成功", 4000);
                } else {
                    // 热修复失败
                    ToastUtil.showToast(TestPage.this.getContext(), "tinker热修复失败", 4000);
                }
                // Reached on both success and failure, after the toast, so finishPatch runs once
                // for every result delivered.
                TinkerManager.finishPatch();
            }
        });
    }

    /**
     * 加载robust的补丁
     */
    private void loadRobustPatch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46795, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any exception thrown while building or starting the executor is printed and swallowed,
        // and in that case no toast is shown.
        try {
            String absolutePath = FileConfig.getPatchDir();
            String patchFilePath = absolutePath + File.separator;
            // 创建回调类
            RobustCallBackSample robustCallBackSample = new RobustCallBackSample();
            // 设置回调成功之后的执行方法
            robustCallBackSample.setRobustSuccessCallBack(new RobustSuccessCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void fixSuccessCallBack(final boolean result) {
                    // The boolean is passed to the proxy boxed as a Byte of 1 or 0, with
                    // Boolean.TYPE as its declared class.
                    if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 46798, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // 回到主线程实现结果输出
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override 
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46799, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // result is captured from the enclosing callback, which is why that
                            // parameter is declared final.
                            if (result) {
                                ToastUtil.showToast(TestPage.this.getContext(), "robust热修复成功", 4000);
                            } else {
                                // 热修复失败
                                ToastUtil.showToast(TestPage.this.getContext(), "robust热修复失败", 4000);
                            }
                        }
                    });
                }
            });
            // PatchExecutor in Robust is a Thread, so start applies the patch off the UI thread,
            // and the success callback above posts to the main looper before showing a toast. The
            // manipulator gets the patch path and the page context, while the executor gets the
            // context from HXCommonContext.
            PatchExecutor patchExecutor = new PatchExecutor(HXCommonContext.getContext(), new PatchManipulateImp(patchFilePath, getContext()), robustCallBackSample);
            patchExecutor.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
