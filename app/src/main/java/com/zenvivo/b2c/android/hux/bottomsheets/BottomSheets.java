/*
 * Builds a bottom-sheet dialog with an optional title and divider, an optional comment line,
 * caller content in a scroll or linear container, and a bar of up to two buttons. Builder gathers
 * texts, colors and sizes in a SheetConfig plus a few flags; the constructor only creates the
 * BottomSheetDialog and default button handlers that dismiss it. All views are inflated and bound
 * inside show(): it sets up the content, fills texts and visibility, caps the height, applies
 * cancel rules, attaches listeners and starts the entry animation. Setters for buttons, text and
 * content update the stored state and, once shown, the matching visible views.
 */
package com.zenvivo.b2c.android.hux.bottomsheets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenvivo.b2c.android.hux.bottomsheets.animation.AccelerateDecelerateOvershootInterpolator;
import com.zenvivo.b2c.android.hux.bottomsheets.config.SheetConfig;
import com.zenvivo.b2c.android.hux.bottomsheets.layout.BottomSheetsRootLayout;
import com.zenvivo.b2c.android.hux.utils.DimenUtils;

import java.util.Objects;

public class BottomSheets {
    public static final int ANIMATION_DURATION = 200;
    public static final float ANIMATION_TENSION = 0.4f;
    public static final float ANIMATION_OVERSHOOT = 1.5f;

    private BottomSheetDialog dialog;
    private Context context;
    private BottomSheetsRootLayout rootLayout;
    private TextView titleView;
    private View dividerView;
    private TextView commentView;
    private TextView leftButton;
    private TextView rightButton;
    private ViewGroup bottomLayout;
    private LinearLayout contentLayout;
    private View contentView;
    private ScrollView scrollView;
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;
    private DialogInterface.OnShowListener showListener;
    private DialogInterface.OnDismissListener dismissListener;
    private SheetConfig config;
    /**
     * Any value other than TYPE_LINEAR, not only TYPE_SCROLL, selects the scroll container in
     * inflateContentLayout.
     */
    private int contentType = TYPE_SCROLL;
    private boolean cancelable = true;
    private boolean cancelOnTouchOutside;
    /**
     * Text size in sp, applied to the title view in bindTitle; 0 or a negative value keeps the
     * layout's size.
     */
    private int commentSize;
    /**
     * Alpha of the pressed button background, 230 of 255, or about 90% opacity.
     */
    private static final int PRESSED_ALPHA = 230;
    public static final int TYPE_LINEAR = 1;
    public static final int TYPE_SCROLL = 2;
    /**
     * The sheet's height cap is 66% of the screen height plus a 60dp offset; see setupHeight.
     */
    private static final float MAX_HEIGHT_RATIO = 0.66f;

    /**
     * Click listeners are set on every show, either the dismissing defaults from the constructor
     * or the caller's; the show and dismiss listeners are set only when provided.
     */
    private void bindListeners() {
        leftButton.setOnClickListener(leftClickListener);
        rightButton.setOnClickListener(rightClickListener);
        if (showListener != null) {
            dialog.setOnShowListener(showListener);
        }
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
    }

    private void setPeekHeight2(int height) {
        getBehavior().setPeekHeight(height);
    }

    /**
     * Each step uses views found by inflateRootLayout, so this runs only after it, inside show().
     */
    private void setupViews() {
        bindTitle();
        bindComment();
        bindBottomLayout();
        setupHeight();
        setupCancelable();
    }

    private void setTextColorIfSet(TextView textView, int sizeRes) {
        // 0 means not set; any other value is passed to setTextColor as a color int.
        if (sizeRes != 0) {
            textView.setTextColor(sizeRes);
        }
    }

    private void setTextSizeIfSet(TextView textView, int colorRes) {
        // Only positive values are applied; TextView.setTextSize(float) reads them as sp.
        if (colorRes > 0) {
            textView.setTextSize(colorRes);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupScrollTouch() {
        if (scrollView != null) {
            scrollView.setOnTouchListener(this::onScrollTouch);
        }
    }

    /**
     * Replaces the dialog's content with this layout, so each show() builds a fresh set of views
     * and re-finds every field below.
     */
    private void inflateRootLayout(int layoutId) {
        dialog.setContentView(layoutId);
        rootLayout = dialog.findViewById(R.id.bottom_sheets);
        if (rootLayout == null) {
            return;
        }
        titleView = rootLayout.findViewById(R.id.bottom_sheets_title);
        dividerView = rootLayout.findViewById(R.id.bottom_sheets_divider);
        commentView = rootLayout.findViewById(R.id.bottom_sheets_comment);
        bottomLayout = rootLayout.findViewById(R.id.bottom_sheets_bottom_layout);
        // The buttons are looked up inside the bottom bar, so that bar must exist in the layout.
        leftButton = bottomLayout.findViewById(R.id.bottom_sheets_left_button);
        rightButton = bottomLayout.findViewById(R.id.bottom_sheets_right_button);
        // The content container comes from a stub that inflateContentLayout expands; the scroll
        // view lookup comes after it so it can find a view created by that inflation.
        inflateContentLayout();
        scrollView = rootLayout.findViewById(R.id.bottom_sheets_content_scroll_view);
    }

    private void bindBottomLayout() {
        // A non-cancelable sheet hides the whole button bar and leaves the buttons unbound.
        if (!cancelable) {
            if (bottomLayout != null) {
                bottomLayout.setVisibility(View.GONE);
            }
        } else {
            if (bottomLayout != null) {
                bottomLayout.setVisibility(View.VISIBLE);
            }
            // Left text comes from Builder.setLeftText and right text from Builder.setRightText; a
            // null text hides that button.
            boolean isLeftSet = bindLeftButton(config.getButtonText());
            boolean isRightSet = bindRightButton(config.getHint());
            // With no button text configured, show a default cancel button
            if (!isLeftSet && !isRightSet) {
                // This fallback cancel button uses whatever left click listener is stored, which
                // by default dismisses the sheet.
                bindLeftButton(context.getResources().getString(R.string.cancel));
            }
        }
    }

    private void bindComment() {
        // The comment view is filled from the title value and styled with the title color and
        // size.
        String comment = config.getTitle();
        // Fed by Builder.setTitle, setTitleColor and setTitleSize; a null title hides the view.
        if (comment != null) {
            commentView.setText(comment);
            commentView.setVisibility(View.VISIBLE);
            setTextColorIfSet(commentView, config.getTitleColor());
            setTextSizeIfSet(commentView, config.getTitleSize());
        } else {
            commentView.setVisibility(View.GONE);
        }
    }

    private boolean bindLeftButton(String leftText) {
        if (leftText != null) {
            // Background color from Builder.setLeftBackground; text color from the config's
            // button-height value, which Builder.setLeftTextColor writes.
            setButtonBackground(leftButton, config.getButtonColor());
            setTextColorIfSet(leftButton, config.getButtonHeight());
            leftButton.setText(leftText);
            leftButton.setVisibility(View.VISIBLE);
            return true;
        } else {
            leftButton.setVisibility(View.GONE);
            return false;
        }
    }

    private boolean bindRightButton(String rightText) {
        if (rightText != null) {
            // Background from the config's hint color; text color from the config's hint-size
            // value, which Builder.setRightTextColor writes.
            setButtonBackground(rightButton, config.getHintColor());
            setTextColorIfSet(rightButton, config.getHintSize());
            rightButton.setText(rightText);
            rightButton.setVisibility(View.VISIBLE);
            return true;
        } else {
            rightButton.setVisibility(View.GONE);
            return false;
        }
    }

    private void bindTitle() {
        // Shows the text from Builder.setCommentText, colored by setCommentColor and sized by
        // commentSize; the divider is shown or hidden together with it.
        String title = config.getDesc();
        if (title != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            setTextColorIfSet(titleView, config.getDescColor());
            setTextSizeIfSet(titleView, commentSize);
        } else {
            titleView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
    }

    private void inflateContentLayout() {
        // Only one of the two stubs is expanded; each leaves contentLayout null if its stub or
        // inner view is missing, and addContentView then adds nothing.
        if (contentType != TYPE_LINEAR) {
            ViewStub viewStub = rootLayout.findViewById(R.id.content_scroll_type);
            if (viewStub != null) {
                // ViewStub.inflate replaces the stub in the hierarchy, so it can run once per root
                // layout; the next show() inflates a new root with a new stub.
                View inflated = viewStub.inflate();
                if (inflated != null) {
                    contentLayout = inflated.findViewById(R.id.bottom_sheets_content);
                }
            }
        } else {
            ViewStub viewStub = rootLayout.findViewById(R.id.content_linear_type);
            if (viewStub != null) {
                View inflated = viewStub.inflate();
                // The cast only happens when the inflated view really is a LinearLayout.
                if (inflated instanceof LinearLayout) {
                    contentLayout = (LinearLayout) inflated;
                }
            }
        }
    }

    private StateListDrawable createButtonBackground(int buttonColor) {
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(buttonColor);
        normal.setCornerRadius(context.getResources().getDimension(R.dimen.hux_4dp));

        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(buttonColor);
        pressed.setCornerRadius(context.getResources().getDimension(R.dimen.hux_4dp));
        pressed.setAlpha(PRESSED_ALPHA);

        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first entry whose states match; the negated pressed state
        // matches whenever the button is not pressed, and the second entry applies while it is.
        drawable.addState(new int[]{-android.R.attr.state_pressed}, normal);
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        return drawable;
    }

    private Animation createShowAnimation() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.bottom_sheet_show);
        animation.setDuration(ANIMATION_DURATION);
        animation.setInterpolator(new AccelerateDecelerateOvershootInterpolator(ANIMATION_TENSION, ANIMATION_OVERSHOOT));
        return animation;
    }

    public void setLeftButtonListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
        // Only a visible, already-inflated button is updated now; otherwise the listener is stored
        // and bound by bindListeners on the next show.
        if (leftButton != null && leftButton.getVisibility() == View.VISIBLE) {
            leftButton.setOnClickListener(leftClickListener);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        // Stored only; it reaches the dialog in bindListeners during show().
        this.dismissListener = dismissListener;
    }

    public void setOnShowListener(DialogInterface.OnShowListener showListener) {
        this.showListener = showListener;
    }

    public void setRightButtonListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
        if (rightButton != null && rightButton.getVisibility() == View.VISIBLE) {
            rightButton.setOnClickListener(rightClickListener);
        }
    }

    /**
     * Order matters: inflation creates the views and container, the content is added into it,
     * binding and listeners need those views, and the animation needs the decor view that
     * setContentView produced.
     */
    public BottomSheets show() {
        inflateRootLayout(R.layout.bottom_sheets_root_layout);
        addContentView(contentView);
        setupViews();
        bindListeners();
        setupScrollTouch();
        startShowAnimation();
        dialog.show();
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
        // Drops the stored show, dismiss and click listeners after closing.
        clearListeners();
    }

    @NonNull
    public BottomSheetBehavior<View> getBehavior() {
        // Throws if the dialog has no window; BottomSheetBehavior.from also throws if the found
        // view has no bottom-sheet behavior.
        return BottomSheetBehavior.from((Objects.requireNonNull(dialog.getWindow())).findViewById(com.google.android.material.R.id.design_bottom_sheet));
    }

    public void setContentView(View view) {
        this.contentView = view;
        // Before show() the container is null, so the view is only stored and added there;
        // afterwards it replaces whatever the container holds.
        if (contentLayout != null) {
            contentLayout.removeAllViews();
            addContentView(view);
        }
    }

    public void setLeftText(String text) {
        // Written to the config as well, so a later show() uses the new text even if the button is
        // not visible now.
        this.config.setButtonText(text);
        if (leftButton != null && leftButton.getVisibility() == View.VISIBLE) {
            leftButton.setText(text);
        }
    }

    public void setRightText(String text) {
        this.config.setHint(text);
        if ((rightButton != null) && (rightButton.getVisibility() == View.VISIBLE)) {
            rightButton.setText(text);
        }
    }

    // Lets the parent intercept touches only while the scroll view is at its top
    private boolean onScrollTouch(View v, MotionEvent event) {
        // canScrollVertically(-1) is false only at the top, which is the one case in which the
        // bottom sheet may take over a drag.
        if (!scrollView.canScrollVertically(-1)) {
            scrollView.requestDisallowInterceptTouchEvent(false);
        } else {
            scrollView.requestDisallowInterceptTouchEvent(true);
        }
        // Returning false lets the ScrollView still handle the touch and scroll normally.
        return false;
    }

    private void clearListeners() {
        showListener = null;
        dismissListener = null;
        leftClickListener = null;
        rightClickListener = null;
    }

    private void onLeftClick(View v) {
        // Default handler for both buttons, set in the constructor, until the caller supplies
        // another.
        dismiss();
    }

    private void onRightClick(View v) {
        dismiss();
    }

    private void startShowAnimation() {
        ViewGroup viewGroup = (ViewGroup) dialog.getWindow().getDecorView();
        View contentView = viewGroup.getChildAt(0);
        // A caller animation from the config is reused on every show; otherwise a new default
        // animation is built each time.
        Animation animation = config.getAnimation();
        contentView.startAnimation(animation != null ? animation : createShowAnimation());
    }

    private void setButtonBackground(TextView buttonView, int colorRes) {
        // 0 keeps the layout's own background; other values are used as a color int.
        if (colorRes != 0) {
            buttonView.setBackground(createButtonBackground(colorRes));
        }
    }

    private void setupCancelable() {
        dialog.setCancelable(cancelable);
        // A touch outside still closes a non-cancelable sheet when asked for (this makes the dialog
        // cancelable again), so the back key is held off here.
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        if (!cancelable) {
            // Returns true, consuming the event, for both the down and up events of the back key;
            // other keys pass through.
            dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        }
    }

    private void addContentView(View content) {
        if (content != null && contentLayout != null) {
            contentLayout.addView(content);
        }
    }

    private void setupHeight() {
        // Example: with a 2000 px screen height from DimenUtils and 60dp equal to 180 px, the cap
        // is 1320 + 180 = 1500 px, used both as the root's max height and as the peek height.
        int topOffsetPx = context.getResources().getDimensionPixelOffset(R.dimen.hux_60dp);
        int bottomSheetHeight = (int) (DimenUtils.getScreenHeight(context) * MAX_HEIGHT_RATIO);
        int resultMaxHeight = topOffsetPx + bottomSheetHeight;
        rootLayout.setMaxHeight(resultMaxHeight);
        setPeekHeight2(resultMaxHeight);
    }

    /**
     * No views are made here; everything visible is inflated and bound in show().
     */
    private BottomSheets(Builder builder) {
        this.config = builder.config;
        this.contentView = builder.contentView;
        this.context = builder.context;
        this.contentType = builder.contentType;
        this.cancelable = builder.cancelable;
        this.cancelOnTouchOutside = builder.cancelOnTouchOutside;
        this.commentSize = builder.commentSize;
        dialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        // Both defaults dismiss the sheet, so a button without a caller listener still closes it.
        leftClickListener = this::onLeftClick;
        rightClickListener = this::onRightClick;
    }


    public static class Builder {
        private Context context;
        private View contentView;
        private int contentType = TYPE_SCROLL;
        private boolean cancelable = true;
        private SheetConfig config = new SheetConfig();
        private boolean cancelOnTouchOutside = true;
        private int commentSize;

        /**
         * The field is assigned before the null check, but a null context still fails here at
         * construction.
         */
        public Builder(Context context) {
            this.context = context;
            if (context == null) {
                throw new IllegalArgumentException("context should be not null.");
            }
        }

        public Builder setShowAnimation(Animation animation) {
            this.config.setAnimation(animation);
            return this;
        }

        public BottomSheets build() {
            return new BottomSheets(this);
        }

        public Builder setTitle(String title) {
            this.config.setTitle(title);
            return this;
        }

        /**
         * Colors the comment view, not the title view (see bindComment).
         */
        public Builder setTitleColor(int titleColor) {
            this.config.setTitleColor(titleColor);
            return this;
        }

        /**
         * Sets the size of the comment view, in sp; only positive values are applied.
         */
        public Builder setTitleSize(int descColor) {
            this.config.setTitleSize(descColor);
            return this;
        }

        public Builder setContentType(int contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setLeftBackground(int buttonColor) {
            this.config.setButtonColor(buttonColor);
            return this;
        }

        public Builder setLeftText(String buttonText) {
            this.config.setButtonText(buttonText);
            return this;
        }

        /**
         * Sizes the title view, through commentSize.
         */
        public Builder setCommentSize(int buttonHeight) {
            this.commentSize = buttonHeight;
            return this;
        }

        public Builder setLeftTextColor(int hintColor) {
            // Stored in the config's button-height slot, which bindLeftButton uses as the left
            // text color.
            this.config.setButtonHeight(hintColor);
            return this;
        }

        public Builder setRightText(String hint) {
            this.config.setHint(hint);
            return this;
        }

        public Builder setRightTextColor(int hintSize) {
            // Stored in the config's hint-size slot, which bindRightButton uses as the right text
            // color.
            this.config.setHintSize(hintSize);
            return this;
        }

        public Builder setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        public Builder setCommentText(String hint) {
            // This text goes to the title view above the divider (see bindTitle).
            this.config.setDesc(hint);
            return this;
        }

        public Builder setCommentColor(int descColor) {
            this.config.setDescColor(descColor);
            return this;
        }

    }


}
