package com.evtanix.android.component.supercall.util.bottomsheet;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 底部选择弹窗。选项从 1 开始编号，取消为 0，点击后回调 {@link OnSheetSelectListener}；
 * 弹窗按 Activity 记录，{@link #dismiss(Activity)} 关闭该 Activity 当前的弹窗。
 */
public class BottomSheet {

    private static final int DEFAULT_OPTION_COLOR = Color.parseColor("#323232");

    private static final Map<Activity, SheetDialog> SHOWING = new WeakHashMap<>();

    private static boolean sCallbacksRegistered;

    public interface OnSheetSelectListener {
        /**
         * @param index 选项序号，从 1 开始；取消为 0
         */
        void onSheetSelect(int index);
    }

    private BottomSheet() {
    }

    /**
     * 确认弹窗：一个确认项（序号 1）和取消。
     */
    public static SheetDialog showConfirmSheet(Activity activity, String title, String okText, String cancelText,
                                               OnSheetSelectListener listener) {
        return show(activity, title, new String[]{okText}, DEFAULT_OPTION_COLOR, cancelText, listener);
    }

    /**
     * 单选项弹窗，选项文字使用给定颜色。
     */
    public static SheetDialog showColorOptionSheet(Activity activity, String title, String option, int optionColor,
                                                   String cancelText, OnSheetSelectListener listener) {
        return show(activity, title, new String[]{option}, optionColor, cancelText, listener);
    }

    /**
     * 两个选项（序号 1、2）和取消。
     */
    public static SheetDialog showTwoOptionSheet(Activity activity, String title, String firstOption, String secondOption,
                                                 String cancelText, OnSheetSelectListener listener) {
        return show(activity, title, new String[]{firstOption, secondOption}, DEFAULT_OPTION_COLOR, cancelText, listener);
    }

    /**
     * 关闭该 Activity 上显示的弹窗。
     */
    public static void dismiss(Activity activity) {
        SheetDialog dialog;
        synchronized (SHOWING) {
            dialog = SHOWING.remove(activity);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static SheetDialog show(Activity activity, String title, String[] options, int optionColor,
                                    String cancelText, OnSheetSelectListener listener) {
        if (activity == null) {
            return null;
        }
        dismiss(activity);
        registerCallbacks(activity);
        SheetDialog dialog = new SheetDialog(activity, title, options, optionColor, cancelText, listener);
        synchronized (SHOWING) {
            SHOWING.put(activity, dialog);
        }
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    private static void registerCallbacks(Activity activity) {
        synchronized (SHOWING) {
            if (sCallbacksRegistered) {
                return;
            }
            sCallbacksRegistered = true;
        }
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                dismiss(a);
            }
        });
    }
}
