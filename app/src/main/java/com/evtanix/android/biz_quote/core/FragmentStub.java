/*
 * Wraps another fragment, the deposit, in a placeholder that adds it as a child and holds it at
 * CREATED until a caller asks to resume it. wrapDeposit keeps the instance in a field. onCreate
 * installs it into the FrameLayout that onCreateView builds, and records it in the arguments
 * bundle so a recreated stub can find it again. resumeDeposit and resumeDepositNow raise its
 * maximum lifecycle to RESUMED, either asynchronously or at once.
 */
package com.evtanix.android.biz_quote.core;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import java.util.Objects;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class FragmentStub extends Fragment {
    @NonNull
    private static final String depositKey = "saved:deposit";

    @Nullable
    private Fragment deposit;

    @NonNull
    public Fragment resumeDeposit () {
        return attachDeposit(false);
    }

    @NonNull
    public Fragment resumeDepositNow () {
        return attachDeposit(true);
    }

    @NonNull
    private Fragment attachDeposit (boolean now) {
        // If the deposit already has a view, no transaction is made and it is returned as is, so
        // repeated calls commit nothing.
        Fragment deposit = loadDeposit();
        if (deposit.getView() != null) {
            return deposit;
        }

        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setMaxLifecycle(deposit, Lifecycle.State.RESUMED);
        if (now) {
            transaction.commitNowAllowingStateLoss();
        } else {
            transaction.commitAllowingStateLoss();
        }
        return deposit;
    }

    @IdRes
    private int getContainerId () {
        // The stub's own id in its parent is reused as the id of the inner FrameLayout, so the
        // child is placed inside the stub's own view.
        return getId();
    }

    @NonNull
    private Fragment installDeposit () {
        Fragment deposit = loadDeposit();

        int containerId = getContainerId();
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction
                .replace(containerId, deposit, getTag())
                .setMaxLifecycle(deposit, Lifecycle.State.CREATED);
        // Committed synchronously because putFragment below only accepts a fragment the manager
        // already holds.
        transaction.commitNowAllowingStateLoss();

        Bundle arguments = requireArguments();
        // Stores a reference the child manager can resolve after the stub is recreated from saved
        // state, when the field starts out null.
        manager.putFragment(arguments, depositKey, deposit);

        return deposit;
    }

    @NonNull
    public static FragmentStub wrapDeposit (@NonNull Fragment deposit) {
        FragmentStub fragmentStub = new FragmentStub();
        // An empty arguments bundle is set so requireArguments in installDeposit and loadDeposit
        // does not throw.
        fragmentStub.setArguments(new Bundle());
        fragmentStub.deposit = deposit;
        return fragmentStub;
    }

    @NonNull
    private Fragment loadDeposit () {
        if (deposit == null) {
            Bundle arguments = requireArguments();
            FragmentManager manager = getChildFragmentManager();
            // Restores the deposit from the reference installDeposit put in the arguments; if none
            // is found, requireNonNull throws.
            deposit = manager.getFragment(arguments, depositKey);
        }
        return Objects.requireNonNull(deposit);
    }

    @Nullable
    public Fragment getDeposit () {
        return deposit;
    }

    @Override
    public void onCreate (@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deposit = installDeposit();
    }

    @NonNull
    @Override
    public View onCreateView (
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        Context context = requireContext();
        FrameLayout layout = new FrameLayout(context);
        layout.setId(getContainerId());
        layout.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
        );
        return layout;
    }
}
