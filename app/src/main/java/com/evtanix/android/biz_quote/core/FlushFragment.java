/*
 * Each resume flushes the default request manager's pending requests, stores STATE_PAUSED as the
 * toolbar flush state and clears QuoteConfigure's dirty flag. Each pause stores STATE_IDLE and
 * logs the change.
 */
package com.evtanix.android.biz_quote.core;

import androidx.fragment.app.Fragment;

import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.biz_quote.core.templatemodule.toolbar.ToolbarViewModel;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.middleware.session.RequestEmitter;

public final class FlushFragment extends Fragment {

    /**
     * Values passed to ToolbarViewModel.setFlushState; STATE_ACTIVE is not set in this class.
     */
    public static final int STATE_IDLE = 0;

    public static final int STATE_ACTIVE = 1;

    public static final int STATE_PAUSED = 2;

    private static final String TAG = "FlushFragment";

    @Override
    public void onPause() {
        super.onPause();
        HXLog.quoteLogger().d(TAG, "FlushFragment onPause");
        ToolbarViewModel.obtainWithParentFallback(this).setFlushState(STATE_IDLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        HXLog.quoteLogger().d(TAG, "FlushFragment onResume");
        // Requests are flushed before the flush state and dirty flag change.
        RequestEmitter.getDefaultRequestManager().flushRequests();
        ToolbarViewModel.obtainWithParentFallback(this).setFlushState(STATE_PAUSED);
        QuoteConfigure.getInstance().setDirty(false);
    }
}
