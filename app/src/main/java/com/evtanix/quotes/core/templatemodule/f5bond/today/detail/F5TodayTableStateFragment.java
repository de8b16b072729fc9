/*
 * Shows an overlay for the trade table's state, driven by the table-state LiveData in the parent
 * F5TodayTradeDetailViewModel. State 1 shows the no-data message without a button, state 2 shows a
 * no-permission tip with a button that opens the broker permission apply page, and 0 or any other
 * value hides the whole fragment view. The observer is bound to the view lifecycle, so state
 * changes only reach the view while it exists.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.detail;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.form.R;
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil;
import com.evtanix.quotes.core.templatemodule.f5bond.today.permission.BrokerPermissionManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class F5TodayTableStateFragment extends Fragment {


    /**
     * Every method passes this field to PatchProxy.proxy first; when the result reports
     * isSupported, the method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView messageView;
    private TextView actionButton;

    public F5TodayTableStateFragment() {
        super(R.layout.ifind_f5_table_state_fragment);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 108697, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // requireView is usable here because onViewCreated runs after the view is created.
        messageView = requireView().findViewById(R.id.id_table_state_str);
        actionButton = requireView().findViewById(R.id.id_table_state_Button);

        F5TodayTradeDetailViewModel.obtainFromParent(this).getTableStateLiveData().observe(
                getViewLifecycleOwner(), this::onStateChanged
        );
    }

    /**
     * Each state sets the root view's visibility itself, so switching from 2 to 1 also hides the
     * button and switching to 0 hides everything.
     */
    private void onStateChanged(int newState) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(newState)}, this, changeQuickRedirect, false, 108699, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (newState == 0) {
            requireView().setVisibility(View.GONE);
        } else if (newState == 2) {
            // 无权限
            showPermissionDenied();
        } else if (newState == 1) {
            showEmptyState();
        } else {
            // 隐藏
            requireView().setVisibility(View.GONE);
        }
    }

    private void showEmptyState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 108701, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requireView().setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.GONE);
        messageView.setText(com.fennevex.R.string.list_nodata_info);
    }


    private void showPermissionDenied() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 108700, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called on every change to state 2, so the background and click listener are rebuilt each
        // time; setOnClickListener replaces any earlier listener rather than adding one.
        requireView().setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.VISIBLE);

        messageView.setText(R.string.ifind_str_f5_bond_trade_no_permission_tip);
        actionButton.setText(R.string.ifind_str_f5_trade_permission_check);

        // A rounded button with a DP_4 radius and the skin's color_E1 fill, read when shown so it
        // follows the active theme.
        Drawable background = new HxDrawableUtil.Builder(0)
                .cornerRadius(getResources().getDimension(com.fennevex.R.dimen.DP_4))
                .solidColor(SkinManager.getInstance().getColor(R.color.color_E1))
                .build();
        actionButton.setBackground(background);

        actionButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 108702, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                BrokerPermissionManager.Companion.getInstance().openApplyPage();
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 108698, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        F5TodayTradeDetailViewModel.obtainFromParent(this).getTableStateLiveData().removeObserver(this::onStateChanged);
    }
}
