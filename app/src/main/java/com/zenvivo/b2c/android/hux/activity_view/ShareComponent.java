/*
 * Builds and shows a share sheet in a BottomSheetDialog that holds two horizontal rows of
 * ShareBean items: share targets and extra functions. Builder.build() runs the constructor, which
 * reads the current orientation, picks the dialog style and layout, finds the views, wires the
 * cancel, close and dismiss handlers, and attaches one adapter per row. show() then sets the
 * content, resizes the sheet in landscape, starts the entry animation and opens the dialog. The
 * single IShareClickListener is shared by both adapters and by this class's cancel handlers.
 * dismiss() closes the dialog and then drops that listener from this class.
 */
package com.zenvivo.b2c.android.hux.activity_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenvivo.b2c.android.hux.IShareClickListener;
import com.zenvivo.b2c.android.hux.adapter.ShareAdapter;
import com.zenvivo.b2c.android.hux.animations.AccelerateDecelerateOvershootInterpolator;
import com.zenvivo.b2c.android.hux.model.ShareBean;

import java.util.List;

public class ShareComponent {
    /**
     * Entry-animation settings: 200 ms, plus the tension and easing factor handed to
     * AccelerateDecelerateOvershootInterpolator.
     */
    public static final int ANIMATION_DURATION = 200;
    public static final float ANIMATION_TENSION = 0.4f;
    public static final float ANIMATION_OVERSHOOT = 1.5f;
    private BottomSheetDialog dialog;
    private LinearLayout contentView;
    private TextView cancelView;
    private RecyclerView shareRecyclerView;
    private RecyclerView functionRecyclerView;
    private ImageView closeIconView;
    private Context context;
    private List<ShareBean> shareList;
    private List<ShareBean> functionList;
    private IShareClickListener listener;
    /**
     * Orientation captured when the content is inflated; show() reads this stored value, so a
     * rotation after construction does not change the layout or the landscape sizing.
     */
    private int orientation;

    private Animation createShowAnimation() {
        // Reads the live orientation, not the stored field, so the animation resource matches the
        // screen at show time.
        int currentOrientation = context.getResources().getConfiguration().orientation;
        Animation animation = AnimationUtils.loadAnimation(context,
                currentOrientation == Configuration.ORIENTATION_LANDSCAPE ? R.anim.share_dialog_land_show : R.anim.share_dialog_portrait_show);
        animation.setDuration(ANIMATION_DURATION);
        animation.setInterpolator(new AccelerateDecelerateOvershootInterpolator(ANIMATION_TENSION, ANIMATION_OVERSHOOT));
        return animation;
    }

    /**
     * Both rows get the same listener, so a tap in either row reaches
     * IShareClickListener.onItemClick; each row scrolls horizontally, left to right.
     */
    private void setupRecyclerViews() {
        ShareAdapter shareAdapter = new ShareAdapter(context, shareList);
        ShareAdapter functionAdapter = new ShareAdapter(context, functionList);
        shareAdapter.setOnShareClickListener(listener);
        functionAdapter.setOnShareClickListener(listener);
        shareRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        shareRecyclerView.setAdapter(shareAdapter);
        functionRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        functionRecyclerView.setAdapter(functionAdapter);
    }

    @SuppressLint("InflateParams")
    private void inflateContentView() {
        orientation = context.getResources().getConfiguration().orientation;
        int resId = orientation == Configuration.ORIENTATION_LANDSCAPE ? R.layout.share_dialog_land : R.layout.share_dialog;
        // Inflated with a null parent, which is why the lint warning is suppressed above; the view
        // gets its real parent only in show() through setContentView.
        contentView = (LinearLayout) LayoutInflater.from(context)
                .inflate(resId, null, false);
        shareRecyclerView = contentView.findViewById(R.id.rv_share);
        functionRecyclerView = contentView.findViewById(R.id.share_function);
        cancelView = contentView.findViewById(R.id.share_cancel);
        closeIconView = contentView.findViewById(R.id.share_close_icon);
    }

    private void bindListeners() {
        // Covers closes that bypass the two buttons, such as a touch outside (enabled in show())
        // or the back key.
        dialog.setOnDismissListener(this::onDialogDismiss);
        cancelView.setOnClickListener(this::onCancelClick);
        closeIconView.setOnClickListener(this::onCloseClick);
    }

    private void onDialogDismiss(DialogInterface dialogInterface) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * The cancel text and the close icon behave the same way: they report onCancel and then
     * dismiss.
     */
    private void onCancelClick(View view) {
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    private void onCloseClick(View view) {
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    private void clearListener() {
        this.listener = null;
    }

    private void startShowAnimation() {
        // The decor view has its content child only after setContentView, so this must run after
        // that call in show(); child 0 is the view that gets animated.
        ViewGroup viewGroup = (ViewGroup) dialog.getWindow().getDecorView();
        View contentView = viewGroup.getChildAt(0);
        Animation animationShow = createShowAnimation();
        contentView.startAnimation(animationShow);
    }

    /**
     * After closing, the listener field is nulled, so this class's own handlers no longer report
     * onCancel.
     */
    public void dismiss() {
        dialog.dismiss();
        clearListener();
    }


    public ShareComponent show() {
        dialog.setCanceledOnTouchOutside(true);
        // The content is set before design_bottom_sheet is looked up; if that container is not
        // found, the null check below skips the landscape sizing.
        dialog.setContentView(contentView);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the sheet takes the full height and the right half of the screen
            FrameLayout bottomSheet = dialog.getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (null != bottomSheet) {
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
                // Example: a landscape display of 2400 x 1080 px gives a sheet 1080 px tall and
                // 1200 px wide, placed at the end edge.
                layoutParams.height = context.getResources().getDisplayMetrics().heightPixels;
                layoutParams.width = context.getResources().getDisplayMetrics().widthPixels / 2;
                layoutParams.gravity = Gravity.END;
                bottomSheet.setLayoutParams(layoutParams);
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                // Expanded and not hideable, so the sheet cannot be swiped down to hidden; the
                // callback below also snaps any drag back to expanded.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setHideable(false);
                behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View view, int newState) {
                        // Keep the sheet expanded instead of letting it be dragged
                        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View view, float slideOffset) {

                    }
                });
            }
        }
        // Needs the content set above, because the animation targets the decor view's first child.
        startShowAnimation();
        dialog.show();
        return this;
    }

    /**
     * Order matters: the dialog must exist before bindListeners, and inflateContentView must come
     * before bindListeners and setupRecyclerViews because both use the views it finds.
     */
    private ShareComponent(Builder builder) {
        this.listener = builder.listener;
        this.context = builder.context;
        this.shareList = builder.shareList;
        this.functionList = builder.functionList;
        orientation = context.getResources().getConfiguration().orientation;
        // Portrait gets ShareDialog; every other orientation value, including undefined, gets
        // ShareDialogLand, while the layout chooses the landscape form only for
        // ORIENTATION_LANDSCAPE.
        dialog = new BottomSheetDialog(context, orientation == Configuration.ORIENTATION_PORTRAIT ? R.style.ShareDialog : R.style.ShareDialogLand);
        inflateContentView();
        bindListeners();
        setupRecyclerViews();
    }

    /**
     * Only the Context is required here; the lists and the listener keep null until set, and the
     * lists are handed to the adapters as given.
     */
    public static class Builder {
        private IShareClickListener listener;
        private Context context;
        private List<ShareBean> shareList;
        private List<ShareBean> functionList;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        /**
         * Each call creates a new dialog and inflates its views at once, using the context's
         * orientation at that moment.
         */
        public ShareComponent build() {
            return new ShareComponent(this);
        }

        public Builder setShareList(List<ShareBean> shareList) {
            this.shareList = shareList;
            return this;
        }

        public Builder setListener(IShareClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setFunctionList(List<ShareBean> functionList) {
            this.functionList = functionList;
            return this;
        }
    }

}
