package com.evtanix.android.ui.framework.fragment;

import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Base fragment instance, onInnerBack() could intercept system back and just handled self
 *
 */
public class BaseFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    public BaseFragment() {
        super();
    }

    public BaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * onInnerBack
     * @return is consume system back
     */
    public boolean onInnerBack() {
        // Returning false leaves the system back to the default handling; a subclass returns true
        // only when it has handled back itself.
        return false;
    }
}
