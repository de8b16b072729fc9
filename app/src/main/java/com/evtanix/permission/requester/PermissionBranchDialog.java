/*
 * Shows a full-screen dialog that describes one permission and offers cancel and grant buttons.
 * The Builder puts the permission into the fragment arguments under EXTRA_PERMISSION.
 * onViewCreated reads it back, sets up the window and passes it to bindViews, which fills in the
 * texts and wires up the buttons. Either button notifies the optional ClickEvent listener first
 * and then dismisses the dialog, while onActivityCreated, which runs after onViewCreated,
 * stretches the window over the screen.
 */
package com.evtanix.permission.requester;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import java.util.Objects;

public final class PermissionBranchDialog extends DialogFragment {

    /**
     * Bundle key shared by Builder.build, which writes the permission, and onViewCreated, which
     * reads it back.
     */
    public static final String EXTRA_PERMISSION = "extra:permission";

    /**
     * Assigned in bindViews, so both buttons stay null until onViewCreated has run;
     * setClickListeners relies on them being set first.
     */
    Button cancelButton;

    Button grantButton;

    /**
     * Held only in this field and not in the arguments, so a fragment rebuilt from its arguments
     * has no listener until setClickEvent is called again; with no listener, clicks still dismiss.
     */
    @Nullable private ClickEvent clickEvent;

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Reads the title and content through the host context and throws NullPointerException if
     * either is null, then colors the texts and buttons from resources and attaches the click
     * handlers last.
     */
    private void bindViews(@NonNull ViewGroup root, @NonNull Permission permission) {
        final String title = Objects.requireNonNull(permission.getTitle(requireContext()));
        final String content = Objects.requireNonNull(permission.getContent(requireContext()));

        ConstraintLayout container = root.findViewById(R.id.dialog_container);
        container.setBackgroundResource(R.drawable.shape_permission_dialog);

        final TextView titleView = (TextView) root.findViewById(R.id.permission_title);
        final TextView contentView = (TextView) root.findViewById(R.id.permission_content);

        titleView.setText(title);
        titleView.setTextColor(
                ContextCompat.getColor(requireActivity(), R.color.gray_323232_d2d2d3));

        contentView.setText(content);
        contentView.setTextColor(
                ContextCompat.getColor(requireActivity(), R.color.color_666666_A9A9A9));

        cancelButton = (Button) root.findViewById(R.id.choose_cancel);
        grantButton = (Button) root.findViewById(R.id.choose_grant);

        cancelButton.setText(R.string.permission_dialog_cancel);
        grantButton.setText(R.string.permission_dialog_grant);

        cancelButton.setTextColor(
                ContextCompat.getColor(requireActivity(), R.color.gray_323232_d2d2d3));
        grantButton.setTextColor(
                ContextCompat.getColor(requireActivity(), R.color.color_e93030_fd4332));

        setClickListeners();
    }

    /**
     * Calls the listener first, then dismisses; with no listener set, a click only dismisses.
     */
    private void onCancelClicked(View v) {
        if (clickEvent != null) {
            clickEvent.onCancel();
        }
        requireDialog().dismiss();
    }

    private void onGrantClicked(View v) {
        if (clickEvent != null) {
            clickEvent.onGrant();
        }
        requireDialog().dismiss();
    }

    private void setClickListeners() {
        cancelButton.setOnClickListener(v -> onCancelClicked(v));
        grantButton.setOnClickListener(v -> onGrantClicked(v));
    }

    /**
     * From API 21 on, swaps the translucent status bar for a transparent one drawn by the window,
     * with content laid out beneath it under stable insets; older versions lack setStatusBarColor
     * and only get the translucent flag.
     */
    private void applyTranslucentStatusBar(@NonNull Window window) {
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void setClickEvent(@Nullable ClickEvent clickEvent) {
        this.clickEvent = clickEvent;
    }

    /**
     * Runs after onViewCreated and makes the window fill the screen, anchored at the top; skipped
     * when the dialog has no window.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Window window = requireDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.TOP;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the dialog is created so that the no-title style and the theme apply to
        // it.
        setStyle(STYLE_NO_TITLE, R.style.Theme_Hexin_PermissionDialog);
    }

    @NonNull
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.permission_branch_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Window window = requireDialog().getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            applyTranslucentStatusBar(window);
        }

        final Bundle args = getArguments();
        // A dialog instantiated without arguments fails here with IllegalArgumentException.
        if (args == null) {
            throw new IllegalArgumentException("bundle is null !");
        }
        // If setPermission was never called on the Builder, build stored null under the key and
        // this throws NullPointerException.
        final Permission permission = Objects.requireNonNull(args.getParcelable(EXTRA_PERMISSION));
        bindViews((ViewGroup) view, permission);
    }

    public static class Builder {

        @Nullable private Permission permission;

        private Builder() {}

        @NonNull
        public PermissionBranchDialog build() {
            final Bundle args = new Bundle();
            args.putParcelable(EXTRA_PERMISSION, permission);
            final PermissionBranchDialog result = new PermissionBranchDialog();
            result.setArguments(args);
            return result;
        }

        public Builder setPermission(@NonNull Permission permission) {
            this.permission = permission;
            return this;
        }
    }

    /**
     * Receives the user's choice; one method fires per click, and the dialog is dismissed right
     * after.
     */
    public interface ClickEvent {
        void onCancel();

        void onGrant();
    }
}
