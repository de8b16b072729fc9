/*
 * Shows a full-screen, text-only dialog that describes one permission, with no buttons or
 * listener. The Builder stores the permission in the fragment arguments. onViewCreated configures
 * the window, reads the permission back and passes it to bindViews to fill in the title and
 * content. onActivityCreated, which runs afterwards, stretches the window across the screen.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import java.util.Objects;

public final class PermissionDialog extends DialogFragment {

    /**
     * Key written by Builder.build and read in onViewCreated.
     */
    public static final String EXTRA_PERMISSION = "extra:permission";

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Throws NullPointerException when the permission yields a null title or content; otherwise
     * sets both texts and their colors from resources.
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
    }

    /**
     * On API 21 and later the status bar becomes transparent, with content drawn beneath it under
     * stable insets; earlier versions lack setStatusBarColor and only set the translucent flag.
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

    /**
     * Runs after onViewCreated and fills the screen from the top edge; does nothing when the
     * dialog has no window.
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
        // Must run before the dialog is created for the no-title style and the theme to apply.
        setStyle(STYLE_NO_TITLE, R.style.Theme_Hexin_PermissionDialog);
    }

    @NonNull
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.permission_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Window window = requireDialog().getWindow();
        if (window != null) {
            // Keeps the soft keyboard hidden when the window takes focus.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            applyTranslucentStatusBar(window);
        }

        final Bundle args = getArguments();
        // Thrown when the fragment was created without arguments, that is, not through
        // Builder.build.
        if (args == null) {
            throw new IllegalArgumentException("bundle is null !");
        }
        // A Builder whose setPermission was never called stores null, which fails here with
        // NullPointerException.
        final Permission permission = Objects.requireNonNull(args.getParcelable(EXTRA_PERMISSION));
        bindViews((ViewGroup) view, permission);
    }

    /**
     * Each build call creates a new dialog with its own arguments Bundle, so one Builder can
     * produce several dialogs.
     */
    public static class Builder {

        @Nullable private Permission permission;

        private Builder() {}

        @NonNull
        public PermissionDialog build() {
            final Bundle args = new Bundle();
            args.putParcelable(EXTRA_PERMISSION, permission);
            final PermissionDialog result = new PermissionDialog();
            result.setArguments(args);
            return result;
        }

        public Builder setPermission(@NonNull Permission permission) {
            this.permission = permission;
            return this;
        }
    }
}
