/*
 * Hosts one page as a Fragment whose view comes either from a layout resource stored in the
 * arguments or from a View handed in up front. The view is kept in a field, so onCreateView,
 * getView and the host wrapper all see the same instance. Inflation goes through an inflater
 * wrapped with a FragmentHostImpl that reports this fragment's manager and cached view. For page
 * ids listed in RouterSpecialId, an attach-state listener ties the fragment's attached state to
 * its view's window attachment. onDestroy clears the cached view and the page id, so any later
 * inflation needs the layout argument again.
 */
package com.evtanix.android.ui.framework.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evtanix.router.RouterSpecialId;

public final class PageFragment extends Fragment {

    @NonNull
    private static final String TAG = "PageFragment";
    @NonNull
    private static final String LAYOUT_RES_KEY = "extra:layoutRes";

    /**
     * Set only by the two factory methods and not written to the arguments Bundle; onDestroy
     * resets it to 0.
     */
    private int pageId;
    @Nullable
    private View view;

    @NonNull
    private final View.OnAttachStateChangeListener attachListener = new OnAttachStateChangeListenerImpl();

    @Override
    @NonNull
    public LayoutInflater onGetLayoutInflater(@Nullable final Bundle savedInstanceState) {
        return FragmentLayoutInflaterFactory.createInflater(super.onGetLayoutInflater(savedInstanceState), new FragmentHostImpl());
    }

    @Override
    @NonNull
    public View onCreateView(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {
        // Inflates only when nothing is cached, so a supplied view, or one kept across
        // onDestroyView (which does not clear the field), is handed back unchanged.
        if (view == null) {
            view = inflateView(inflater, container);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only pages whose id is in the router's special set get window-driven attach and detach.
        if (RouterSpecialId.INSTANCE.getSpecialIds().contains(pageId)) {
            // remove first so the listener is registered only once
            view.removeOnAttachStateChangeListener(attachListener);
            view.addOnAttachStateChangeListener(attachListener);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener was only added for special ids, so only they need removal; clearing view
        // and pageId afterwards means getView re-inflates from the arguments if it is called while
        // still added.
        if (RouterSpecialId.INSTANCE.getSpecialIds().contains(pageId)) {
            if (view != null) {
                view.removeOnAttachStateChangeListener(attachListener);
            }
        }
        view = null;
        pageId = 0;
    }

    @Nullable
    @Override
    public View getView() {
        // Lazily inflates with no parent when asked before onCreateView; a fragment that is not
        // added gets the cached view or null.
        if (view == null && isAdded()) {
            view = inflateView(getLayoutInflater(), null);
        }
        return view;
    }

    @NonNull
    private View inflateView(@NonNull final LayoutInflater inflater, final ViewGroup container) {
        final int layoutRes = getLayoutRes();
        // Throws IllegalArgumentException when the layout argument is missing, because
        // getLayoutRes then yields 0; a newInstanceWithView fragment takes this path if its view
        // has been cleared.
        checkLayoutRes(layoutRes);
        // Passing false keeps the view unattached, since the FragmentManager adds the view
        // returned from onCreateView to the container itself.
        return inflater.inflate(layoutRes, container, false);
    }

    private static void checkLayoutRes(@LayoutRes final int layoutRes) {
        if (layoutRes <= 0) {
            throw new IllegalArgumentException("Unknown layoutRes:" + layoutRes);
        }
    }

    /**
     * 获取子页面的layoutId
     */
    private int getLayoutRes() {
        final Bundle arguments = getArguments();
        return arguments != null ? arguments.getInt(LAYOUT_RES_KEY, 0) : 0;
    }

    @NonNull
    private String describeLayout() {
        if (isAdded()) {
            try {
                final int layoutRes = getLayoutRes();
                // getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for
                // 0 or an unknown id, so a missing layout logs a warning and reads as None.
                final String resName = getResources().getResourceEntryName(layoutRes);
                return "layout/" + resName;
            } catch (final RuntimeException e) {
                Log.w(TAG, e);
                return "None";
            }
        } else {
            return "None";
        }
    }

    @NonNull
    public static PageFragment newInstance(@LayoutRes final int layoutRes, final int pageId) {
        // Validates at creation, so a bad id fails here instead of at first inflation.
        checkLayoutRes(layoutRes);
        final Bundle bundle = new Bundle();
        bundle.putInt(LAYOUT_RES_KEY, layoutRes);
        PageFragment fragment = new PageFragment();
        fragment.pageId = pageId;
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    public static PageFragment newInstanceWithView(View view, int pageId) {
        PageFragment fragment = new PageFragment();
        fragment.pageId = pageId;
        fragment.view = view;
        return fragment;
    }

    @Override
    public String toString() {
        String fragmentInformation = super.toString();
        // Splices the layout name in before the last closing brace: "PageFragment{x}" becomes
        // "PageFragment{x layout=layout/main}"; with no brace, lastIndexOf gives -1, which is
        // clamped to 0, so the layout text is prefixed to the whole string.
        int indexOfCurlyBraces = Math.max(fragmentInformation.lastIndexOf("}"), 0);
        String front = fragmentInformation.substring(0, indexOfCurlyBraces);
        String last = fragmentInformation.substring(indexOfCurlyBraces);
        String layout = " layout=" + describeLayout();
        return front + layout + last;
    }

    public final class FragmentHostImpl extends FragmentHost {

        @NonNull
        private final FragmentHost host = createFromFragment(PageFragment.this);

        private FragmentHostImpl() {}

        @Override
        @NonNull
        public FragmentManager getManager() {
            return host.getManager();
        }

        @Override
        @Nullable
        public View getContainerView() {
            // Returns the live field, so it is null before inflation and after onDestroy.
            return view;
        }
    }

    public final class OnAttachStateChangeListenerImpl implements View.OnAttachStateChangeListener {

        private OnAttachStateChangeListenerImpl() {}

        @Override
        public void onViewAttachedToWindow(View v) {
            try {
                // commitNow applies the attach synchronously, and allowing state loss lets it run
                // after state is saved; requireFragmentManager throws when no manager is attached,
                // and every Exception is swallowed so window events do not propagate failures.
                requireFragmentManager().beginTransaction()
                        .attach(PageFragment.this)
                        .commitNowAllowingStateLoss();
            } catch (Exception e) {
                // ignore
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            try {
                // Detaching tears down the fragment's view state while keeping it in the manager;
                // because view stays cached, a later attach gets the same View back from
                // onCreateView.
                requireFragmentManager().beginTransaction()
                        .detach(PageFragment.this)
                        .commitNowAllowingStateLoss();
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
