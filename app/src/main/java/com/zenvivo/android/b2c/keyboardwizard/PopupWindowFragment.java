/*
 * Shows its own fragment view inside a PopupWindow instead of a container, which ties the popup to
 * the fragment lifecycle. show() adds the fragment without a container. onGetLayoutInflater
 * creates the window before the view exists, onActivityCreated puts the view into it and registers
 * the dismiss listener, and onStart displays it at anchorView with offsetX and offsetY.
 * Dismissing, either from code or by the window closing itself, removes the fragment, and the
 * dismissed, shown and dismissing flags keep that removal from running twice.
 */
package com.zenvivo.android.b2c.keyboardwizard;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Objects;

/**
 * A fragment which uses PopupWindows.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class PopupWindowFragment extends Fragment {

    private Handler handler;
    @Nullable
    TextView anchorView;
    int offsetX;
    int offsetY;
    @Nullable
    PopupWindow popupWindow;
    boolean dismissed;
    boolean shown;
    boolean dismissing;

    /**
     * Posted when dismissal starts off the handler's thread; it does nothing once the window is
     * gone or dismissal is under way.
     */
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (popupWindow != null && !dismissing) {
                dismissInternal(true, true);
            }
        }
    };

    private void onPopupDismissed() {
        if (!dismissing) {
            dismissInternal(true, true);
        }
    }

    /**
     * Creates the popup window when the layout inflater is requested.
     */
    @NonNull
    PopupWindow createPopupWindow() {
        return new PopupWindow();
    }

    /**
     * 设置PopupWindow锚定View
     */
    public void setAnchorView(@NonNull TextView anchorView) {
        this.anchorView = anchorView;
    }

    /**
     * 显示popupWindow
     */
    void showPopup() {
        // Showing is skipped once the fragment manager is destroyed or has saved its state.
        if (popupWindow != null && !requireFragmentManager().isDestroyed()
                && !requireFragmentManager().isStateSaved()) {
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, offsetX, offsetY);
        }
    }

    /**
     * Dismiss the popup window
     */
    void dismiss() {
        dismissInternal(true, false);
    }

    /**
     * 关闭popupWindow
     */
    void dismissInternal(boolean allowStateLoss, boolean fromOnDismiss) {
        // Makes dismissal run once; a nested call through onPopupDismissed returns here at once
        // because the flag is already set.
        if (dismissed) {
            return;
        }
        dismissed = true;
        shown = false;

        if (popupWindow != null) {
            // The listener is removed first, so closing the window does not call back into this
            // method.
            popupWindow.setOnDismissListener(null);
            popupWindow.dismiss();
            if (!fromOnDismiss) {
                if (Looper.myLooper() == handler.getLooper()) {
                    onPopupDismissed();
                } else {
                    handler.post(dismissRunnable);
                }
            }
        }

        // Set before the removal, so the posted runnable and any later dismiss callback do
        // nothing.
        dismissing = true;

        FragmentTransaction fragmentTransaction = requireFragmentManager().beginTransaction();
        fragmentTransaction.remove(this);
        if (allowStateLoss) {
            // dismiss() always passes true, so removal is committed even after state is saved,
            // where commit() would throw IllegalStateException.
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        if (view != null) {
            if (view.getParent() != null) {
                // The view becomes the popup's content, so it must not already sit in a parent.
                throw new IllegalStateException(
                        "PopupWindowFragment can not be attached to a container view");
            }
            setContentView(view);
        }

        // Throws NullPointerException if no window was created in onGetLayoutInflater.
        Objects.requireNonNull(popupWindow).setOnDismissListener(
                this::onPopupDismissed);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Reset the dismissed state unless shown via show().
        if (!shown) {
            dismissed = false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // new Handler() binds to the looper of the thread that runs onCreate, and dismissInternal
        // compares against that looper.
        handler = new Handler();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (popupWindow != null) {
            // Marks dismissal and removes the listener so closing the window here does not remove
            // the fragment again; the null makes showPopup and dismissInternal skip the window.
            dismissing = true;
            popupWindow.setOnDismissListener(null);
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // A fragment attached without show() counts as dismissed once it is detached.
        if (!shown && !dismissed) {
            dismissed = true;
        }
    }

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(
            @Nullable Bundle savedInstanceState) {
        popupWindow = createPopupWindow();

        return super.onGetLayoutInflater(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cleared on each start so that dismiss callbacks act again while the popup is shown.
        dismissing = false;
        showPopup();
    }

    /**
     * Set the content view of the popup window.
     */
    void setContentView(@NonNull View contentView) {
        Objects.requireNonNull(popupWindow).setContentView(contentView);
    }

    /**
     * Display the popup window.
     */
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        dismissed = false;

        // Keeps onAttach from resetting dismissed for this display.
        shown = true;

        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(this, tag);
        fragmentTransaction.commit();
    }
}
