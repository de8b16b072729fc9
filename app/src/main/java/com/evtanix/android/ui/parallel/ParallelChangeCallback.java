/*
 * Receives each new list of activity splits from the Jetpack WindowManager embedding API and
 * treats a non-empty list as split mode. It logs the top TabActivity's pixel width and configured
 * dp width, both null when ParallelStackManager has no such activity. It then passes the split
 * flag to ParallelWindowManager.onSplitStateChanged.
 */
package com.evtanix.android.ui.parallel;

import androidx.core.util.Consumer;
import androidx.window.embedding.SplitInfo;

import com.evtanix.ifind.android.TabActivity;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class ParallelChangeCallback implements Consumer<List<SplitInfo>> {

    private static final String logTag = "SplitInfoChangeCallback";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void accept(List<SplitInfo> info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 44573, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty list means no activities are currently shown split.
        boolean isSplit = !info.isEmpty();
        TabActivity activity = ParallelStackManager.getInstance().getTopHexin();
        Integer width = activity == null ? null : activity.getResources().getDisplayMetrics().widthPixels;
        Integer widthDp = activity == null ? null : activity.getResources().getConfiguration().screenWidthDp;
        HXLog.parallelLogger().d(logTag, "Split Change isSplit={}, current width={}, config widthDp={}",
                isSplit, width, widthDp);
        ParallelWindowManager.onSplitStateChanged(isSplit);
    }
}
