/*
 * Shows a fixed-width dialog whose jump button opens the system Settings screen and whose cancel
 * button dismisses it. Each time the dialog appears, onShowDialog appends the current millisecond
 * timestamp to a comma-joined list in the sp_key_parallel preferences. ParallelGuide reads that
 * list back through getShowRecords, splitRecords and isShownToday to decide whether to show the
 * dialog again. splitRecords and joinRecords must keep matching formats, since every save reads,
 * splits, appends to and re-joins the whole stored string.
 */
package com.evtanix.android.ui.parallel;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.common.collect.Lists;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 分屏引导弹窗，引导开启系统设置。
 */
public class GuideDialog extends DialogFragment {

    /**
     * Preference key holding the comma-joined show timestamps.
     */
    private static final String SHOW_COUNT_KEY = "parallel-show-count";
    private static final int DEFAULT_INT = 1;
    private static final String SEPARATOR = ",";
    /**
     * When a redirect is set here, PatchProxy.proxy reports isSupported, and each method returns
     * the redirect's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 记录本次展示的时间戳，以逗号分隔追加保存。
     */
    private void saveShowRecord() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 44565, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Rebuilds the full list from storage so earlier stamps are kept. Starting from an empty
        // preference the split gives [""], so after one show the saved string is ",t1," and after
        // a second show it is ",t1,t2,".
        List<String> targetList = splitRecords(getShowRecords());
        targetList.add(String.valueOf(System.currentTimeMillis()));
        SPUtils.commitStringDefault("sp_key_parallel", SHOW_COUNT_KEY, joinRecords(targetList));
    }

    public static String getShowRecords() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 44566, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns an empty string when nothing has been recorded yet.
        return SPUtils.getStringWithDefault(HexinApplication.getApplication(), "sp_key_parallel", SHOW_COUNT_KEY, "");
    }

    private void onJumpClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 44572, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Opens the general system Settings screen rather than a specific page, and leaves the
        // dialog open.
        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        startActivity(intent);
    }

    private void onCancelClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 44571, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        dismiss();
    }

    private void onShowDialog(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 44570, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        saveShowRecord();
    }

    @NonNull
    public List<String> splitRecords(@NonNull String targetStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{targetStr}, this, changeQuickRedirect, false, 44568, new Class[]{String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // String.split drops trailing empty entries but keeps a leading one, so ",t1," becomes
        // ["", t1] and an empty string becomes [""]. The returned ArrayList is mutable, so
        // saveShowRecord can append to it.
        List<String> result = Lists.newArrayList(targetStr.split(SEPARATOR));
        return result;
    }

    @NonNull
    public String joinRecords(@NonNull List<String> targetList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{targetList}, this, changeQuickRedirect, false, 44567, new Class[]{List.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        // Every entry, including the last, is followed by a comma, so ["", t1] joins to ",t1,".
        for (String s : targetList) {
            builder.append(s);
            builder.append(SEPARATOR);
        }
        return builder.toString();
    }

    /**
     * 最近24小时内是否展示过。
     */
    public boolean isShownToday(@NonNull List<String> targetList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{targetList}, this, changeQuickRedirect, false, 44569, new Class[]{List.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        for (String s : targetList) {
            // Empty entries are skipped. A stamp counts if it is less than 86,400,000 ms (24
            // hours) old, so one from 10 hours ago (36,000,000 ms) makes this true.
            if (!TextUtils.isEmpty(s) && System.currentTimeMillis() - Long.parseLong(s) < 24 * 3600 * 1000) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 44561, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return inflater.inflate(R.layout.dialog_parallel_guide, container, false);
    }

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 44564, new Class[]{Bundle.class}, LayoutInflater.class);
        if (proxyResult.isSupported) {
            return (LayoutInflater) proxyResult.result;
        }
        return super.onGetLayoutInflater(savedInstanceState);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 44563, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume();

        // getDimension turns the 280dp resource into pixels, and the cast drops any fraction.
        int width = (int) requireDialog().getContext().getResources().getDimension(com.fennevex.R.dimen.dp_280);

        Window window = requireDialog().getWindow();
        if (window == null) {
            return;
        }
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 44562, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        Window window = requireDialog().getWindow();
        if (window == null) {
            return;
        }
        // A transparent window background lets only the inflated layout's own background show
        // behind the content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        view.findViewById(R.id.parallel_guide_jump).setOnClickListener(v -> onJumpClick(v));
        view.findViewById(R.id.parallel_guide_cancel).setOnClickListener(v -> onCancelClick(v));
        // The show listener is the only caller of saveShowRecord, so a record is written only when
        // the dialog actually appears on screen.
        requireDialog().setOnShowListener(dialog -> onShowDialog(dialog));
    }
}
