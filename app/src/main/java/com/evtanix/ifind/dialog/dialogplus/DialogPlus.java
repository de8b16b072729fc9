/*
 * Shows a dialog as a view overlay added to the activity's own window rather than a separate
 * window. The constructor copies the builder's settings, inflates a base container with a
 * background view and a content container, and fills the content from a holder with optional
 * header, footer and adapter. show() adds the base container to the root view and starts the in
 * animations. Every dismiss path ends in removeContainer(), which detaches the container and
 * restores any soft-input mode saved by prepare(). The dismissing flag makes those paths act once,
 * and the drag listener turns swipes into dismisses and short taps into clicks.
 */
package com.evtanix.ifind.dialog.dialogplus;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.R;
import com.evtanix.ifind.tool.util.CommonUtils;

/**
 * Dialog that is attached as an overlay to the activity's window.
 * It is shown with {@link #show()} and removed with {@link #dismiss()}.
 */
public class DialogPlus {

    /**
     * Marks "nothing saved" for savedSoftInputMode. Its value -1 also matches View.NO_ID in
     * bindClickListener and the "not a child" result of indexOfChild in isShowing.
     */
    private static final int NO_VALUE = -1;
    private static final int MODE_NONE = 0;
    private static final int MODE_DEFAULT = 1;
    private static final int MODE_SECOND = 2;
    private static final int MODE_THIRD = 3;

    public static final int FLAG_TWO = 2;
    public static final int FLAG_FIVE = 5;
    public static final int FLAG_FOUR = 4;
    /**
     * Either the decor view or the android.R.id.content frame, chosen in the constructor by the
     * builder's match-parent flag; the base container is added to and removed from it.
     */
    private final ViewGroup rootView;
    private final ViewGroup baseContainer;
    private final ViewGroup contentContainer;
    private final Holder holder;
    private final Animation inAnimation;
    private final Animation outAnimation;
    private Animation backgroundInAnimation;
    private Animation backgroundOutAnimation;

    private final OnDismissListener dismissListener;
    private final OnClickListener clickListener;
    private final OnShowListener showListener;

    private final OnCancelListener cancelListener;

    private final OnBackPressListener backPressListener;
    private final OnItemClickListener itemClickListener;
    private final OnInterceptBackPressListener interceptBackPressListener;
    /**
     * Starts from the builder's cancelable flag and can be changed by setCancelable. It is read by
     * the back-key path and when deciding whether to attach the background touch listener.
     */
    private boolean cancelOnTouchOutside;
    private final boolean outsideDismissEnabled;
    private boolean focusable;
    /**
     * Set once any dismiss starts and checked at the top of each dismiss method, so a second call
     * during the out animation does nothing.
     */
    private boolean dismissing = false;
    private Context context;
    private boolean draggable = false;
    /**
     * Origin of the current gesture, used to compute move offsets; pressRawX/Y hold the same point
     * but are only compared on ACTION_UP to tell a tap from a drag.
     */
    private float touchDownX;
    private float touchDownY;
    private float pressRawX;
    private float pressRawY;
    /**
     * Absolute offsets seen on the previous ACTION_MOVE, reset to 0 on ACTION_DOWN; they keep a
     * gesture that began vertical from being handled as horizontal, and the other way round.
     */
    private float lastAbsX = 0;
    private float lastAbsY = 0;
    private boolean canDismissDialog = true;
    private final boolean adjustResize;
    /**
     * The activity window's soft-input mode from before prepare() changed it, or NO_VALUE when
     * nothing is saved.
     */
    private int savedSoftInputMode = NO_VALUE;

    /**
     * Everything is set up here, but nothing is attached until show(); the builder's context must
     * be an Activity because its window supplies the root view.
     */
    public DialogPlus(final DialogPlusBuilder builder) {
        this.context = builder.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // The cast throws ClassCastException if the builder was made with a non-Activity context.
        final Activity activity = (Activity) context;
        this.holder = builder.getHolder();
        this.itemClickListener = builder.getOnItemClickListener();
        this.clickListener = builder.getOnClickListener();
        this.dismissListener = builder.getOnDismissListener();
        this.showListener = builder.getOnShowListener();
        this.cancelListener = builder.getOnCancelListener();
        this.backPressListener = builder.getOnBackPressListener();
        this.cancelOnTouchOutside = builder.isCancelable();
        this.outsideDismissEnabled = builder.isOutsideDismissEnabled();
        this.draggable = builder.isDraggable();
        boolean isBackgroundEnabled = builder.isBackgroundEnabled();
        this.focusable = builder.isFocusable();
        this.adjustResize = builder.isAdjustResize();
        this.interceptBackPressListener = builder.getOnInterceptBackPressListener();
        boolean mMatchParent = builder.isMatchParent();
        // The decor view also covers system-bar areas, while the content frame covers only the
        // activity's layout area.
        if (mMatchParent) {
            this.rootView = (ViewGroup) activity.getWindow().getDecorView();
        } else {
            this.rootView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        }
        // Inflating with attachToRoot false gives the container no parent yet; it is attached
        // later by showView, and its layout params are replaced just below.
        this.baseContainer = (ViewGroup) inflater.inflate(R.layout.base_container, rootView, false);
        baseContainer.setLayoutParams(builder.getBaseLayoutParams());

        // With the background disabled, the background view keeps its layout defaults: no overlay
        // resource and no clickability set here.
        if (isBackgroundEnabled) {
            final View mBackgroundView = baseContainer.findViewById(R.id.real_background);
            mBackgroundView.setBackgroundResource(builder.getOverlayBackgroundResource());
            // A clickable background stops touches from reaching views beneath the overlay, unless
            // the builder lets them through.
            mBackgroundView.setClickable(!builder.isOutsideTouchable());
        }

        contentContainer = (ViewGroup) baseContainer.findViewById(R.id.dialogplus_content_container);
        // The content params' gravity also decides the direction setupExpandTouch works in.
        contentContainer.setLayoutParams(builder.getContentParams());

        this.outAnimation = builder.getOutAnimation();
        this.inAnimation = builder.getInAnimation();

        this.backgroundInAnimation = builder.getBackgroundInAnimation();
        this.backgroundOutAnimation = builder.getBackgroundOutAnimation();

        // Margins and padding are int arrays applied as left, top, right, bottom by setupContent.
        setupContent(inflater, builder.getHeaderView(), builder.getFooterView(), builder.getAdapter(),
                builder.getContentPadding(), builder.getContentMargin());
        // Runs after setupContent and only attaches a listener if both the cancelable and
        // outside-dismiss flags are on.
        setupBackgroundTouch();
        // Expansion only takes effect when the holder's view is an AbsListView; see
        // setupExpandTouch.
        if (builder.isExpanded()) {
            setupExpandTouch(activity, builder.getDefaultExpandHeight(), builder.getContentParams().gravity);
        }
    }

    /**
     * Asks the holder for its view and wires clicks and dragging. For a DefaultHolder the whole
     * view tree gets click handling, but only when a click listener exists, plus dragging if
     * enabled. Header and footer are always walked, and an adapter is passed on only to a
     * HolderAdapter.
     */
    private View buildView(final LayoutInflater inflater, final View header,
                           final View footer, final BaseAdapter adapter) {
        View holderView = holder.getView(inflater, baseContainer);
        if (holder instanceof DefaultHolder) {
            if (clickListener != null) bindClickRecursive(holderView);
            if (this.draggable) {
                setDragTouchListener(holderView);
            }
        }

        // bindClickRecursive ignores null, so a missing header or footer is passed to the holder
        // without any wiring.
        bindClickRecursive(header);
        holder.addHeader(header);

        bindClickRecursive(footer);
        holder.addFooter(footer);

        if (adapter != null && holder instanceof HolderAdapter) {
            HolderAdapter listHolder = (HolderAdapter) holder;
            listHolder.setAdapter(adapter);
            // Holder item clicks are forwarded with this dialog added as the first argument; with
            // no item listener they are dropped.
            listHolder.setOnItemClickListener(new OnHolderListener() {
                @Override
                public void onItemClick(Object item, View view, int position) {
                    if (null == itemClickListener) {
                        return;
                    }
                    itemClickListener.onItemClick(DialogPlus.this, item, view, position);
                }
            });
        }

        return holderView;
    }

    /**
     * Horizontal swipe-out towards the left, used by the drag listener. It loads a fresh slide
     * animation instead of the builder's out animation, and removal waits for that animation to
     * end.
     */
    private void dismissToLeft() {
        if (dismissing) return;

        Animation outAnimation = AnimationUtils.loadAnimation(context, R.anim.dialog_slide_out_left);
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // onAnimationEnd runs while the view is being drawn, so the removal is posted to
                // run after the current pass instead of changing the hierarchy mid-draw.
                rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        removeContainer();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        contentContainer.startAnimation(outAnimation);
        // The flag is set right after the animation starts, so repeated move events during the
        // slide return early at the top.
        dismissing = true;
        if (cancelListener != null) {
            // The cancel listener gets code 3 here, as it does for the other swipe and
            // background-touch dismisses; cancelAndDismiss passes 2.
            cancelListener.onCancel(this, 3);
        }
    }

    /**
     * Mirror of dismissToLeft for a swipe to the right, with the matching slide-out-right
     * animation.
     */
    private void dismissToRight() {
        if (dismissing) return;

        Animation outAnimation = AnimationUtils.loadAnimation(context, R.anim.dialog_slide_out_right);
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        removeContainer();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        contentContainer.startAnimation(outAnimation);
        dismissing = true;
        if (cancelListener != null) {
            cancelListener.onCancel(this, 3);
        }
    }

    /**
     * Returns true only when an intercept listener exists, and then skips everything else so the
     * caller can hand the decision to that listener. Otherwise it notifies the back-press
     * listener, cancels and dismisses if cancelable, and returns false.
     */
    private boolean handleBackPress() {
        if (interceptBackPressListener != null) return true;
        if (backPressListener != null) {
            backPressListener.onBackPressed(this);
        }
        if (cancelOnTouchOutside) {
            cancelAndDismiss(this);
        }
        return false;
    }

    private void setupBackgroundTouch() {
        // Both flags must be true; setCancelable(true) calls this again and is still blocked when
        // outside dismissal is disabled.
        if (!cancelOnTouchOutside || !outsideDismissEnabled) return;
        View realBackgroundView = baseContainer.findViewById(R.id.real_background);
        realBackgroundView.setOnTouchListener(backgroundTouchListener);
    }

    private void setupContent(final LayoutInflater inflater, final View header, final View footer,
                              final BaseAdapter adapter, final int[] padding, final int[] margin) {
        // buildView returns the holder's view, which gets full-size layout params with the
        // margins, while the padding goes on getHolderView().
        View contentView = buildView(inflater, header, footer, adapter);
        FrameLayout.LayoutParams contentViewParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The margin and padding arrays need at least four entries, or these lookups throw
        // ArrayIndexOutOfBoundsException.
        contentViewParams.setMargins(margin[0], margin[1], margin[2], margin[3]);
        contentView.setLayoutParams(contentViewParams);
        getHolderView().setPadding(padding[0], padding[1], padding[2], padding[3]);
        contentContainer.addView(contentView);
    }

    /**
     * Attaches the expand gesture to the holder's list view. The usable height is the display
     * height minus the status bar, and a default expand height of 0 means two fifths of that
     * height.
     */
    private void setupExpandTouch(final Activity activity, int defaultExpandHeight, int gravity) {
        int statusHeight = Utils.getStatusBarHeight(activity);
        int realHeight = activity.getWindowManager().getDefaultDisplay()
                .getHeight() - statusHeight;

        // For example, a 1920 px display with a 60 px status bar gives realHeight 1860 and a
        // default of 2 * 1860 / 5 = 744 px.
        if (defaultExpandHeight == 0) defaultExpandHeight = 2 * realHeight / 5;

        View targetView = holder.getInflatedView();
        // Holders whose view is not an AbsListView get no expand behaviour.
        if (!(targetView instanceof AbsListView)) return;
        targetView.setOnTouchListener(ExpandTouchListener.newListener(
                activity, (AbsListView) targetView, contentContainer, gravity, realHeight, defaultExpandHeight));
    }

    public static DialogPlusBuilder newBuilder(Context context) {
        return new DialogPlusBuilder(context);
    }

    /**
     * Attaches the base container, then starts the background and content in animations if any
     * were set. It requests focus if focusable and installs the back-key handler through the
     * holder.
     */
    private void showView(View view) {
        rootView.addView(view);
        if (view != null) {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

        if (backgroundInAnimation != null) {
            View mBackgroundView = baseContainer.findViewById(R.id.real_background);
            mBackgroundView.startAnimation(backgroundInAnimation);
        }
        if (inAnimation != null) {
            contentContainer.startAnimation(inAnimation);
        }
        if (focusable) {
            contentContainer.requestFocus();
        }
        // Only ACTION_DOWN of the back key is acted on, so one press is handled once and the
        // matching ACTION_UP falls through to return false.
        holder.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            // With an intercept listener, its result decides whether the key is
                            // consumed. Otherwise handleBackPress has already done the back
                            // handling and the key is consumed with true.
                            return handleBackPress()
                                    ? interceptBackPressListener.onInterceptBackPressed(DialogPlus.this) : true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Any press on the background cancels with code 3 and starts a normal dismiss; dismiss()
     * returns early if one is already running.
     */
    private final View.OnTouchListener backgroundTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (cancelListener != null) {
                    cancelListener.onCancel(DialogPlus.this, 3);
                }
                dismiss();
            }
            // Returning false leaves the event unconsumed, so the background view's own handling,
            // such as its clickable state, still runs.
            return false;
        }
    };

    /**
     * The final step of every dismiss path. It detaches the base container and, if prepare() saved
     * a soft-input mode, puts that mode back and clears the saved value so a later prepare() can
     * save again.
     */
    private void removeContainer() {
        if (rootView == null || baseContainer == null)
            return;
        rootView.removeView(baseContainer);
        if (savedSoftInputMode != NO_VALUE) {
            ((Activity) context).getWindow().setSoftInputMode(savedSoftInputMode);
            savedSoftInputMode = NO_VALUE;
        }
    }

    /**
     * Gives one view a click handler that forwards to the dialog's click listener. Views without
     * an id and AdapterViews are skipped, and nothing is set while dragging is on because the drag
     * listener reports taps itself.
     */
    private void bindClickListener(View view) {
        if (view.getId() == NO_VALUE) return;
        // AdapterView throws a RuntimeException when setOnClickListener is called on it, so such
        // views must be skipped.
        if (view instanceof AdapterView) return;

        if (!draggable) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(DialogPlus.this, v);
                    }
                }
            });
        }
    }

    /**
     * Attaches the drag gesture to the holder's view. It consumes every touch event, moves the
     * holder's drag view while the finger stays within touch slop, and dismisses once a move
     * passes the slop. A release that stays within slop on both axes counts as a click.
     */
    private void setDragTouchListener(final View msgView) {
        final ViewConfiguration viewConfiguration = ViewConfiguration.get(msgView.getContext());
        if (draggable) {
            msgView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    float rawX = event.getRawX();
                    float rawY = event.getRawY();

                    View dragView = holder.getDragView();

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            touchDownX = rawX;
                            touchDownY = rawY;
                            pressRawX = rawX;
                            pressRawY = rawY;
                            lastAbsX = 0;
                            lastAbsY = 0;
                            break;
                        // Offsets are measured from the ACTION_DOWN point, not from the previous
                        // move, so the translation follows the finger's total travel.
                        case MotionEvent.ACTION_MOVE:
                            float offsetX = rawX - touchDownX;
                            float offsetY = rawY - touchDownY;

                            float deltaAbsX = Math.abs(offsetX);
                            float deltaAbsY = Math.abs(offsetY);

                            // A move counts as vertical only if it is more vertical than
                            // horizontal now and was not more horizontal on the last move. Only
                            // upward movement (negative offsetY) is handled; downward vertical
                            // drags are ignored.
                            if (deltaAbsY > deltaAbsX && lastAbsY >= lastAbsX) { //垂直滑动
                                if (offsetY < 0) {
                                    // For example, with a touch slop of 16 px, pressing at (100,
                                    // 500) and moving to (103, 480) gives offsets (3, -20). That
                                    // is vertical and upward, and 20 > 16, so dismissAnimated
                                    // runs; at (103, 490) the view would only shift up 10 px.
                                    if (deltaAbsY > viewConfiguration.getScaledTouchSlop()) {
                                        dismissAnimated();
                                    } else {
                                        dragView.setTranslationY(offsetY);
                                    }
                                }
                            } else if (deltaAbsX > deltaAbsY && lastAbsX >= lastAbsY) {   //水平滑动
                                // Horizontal drags past the slop dismiss in the drag direction: a
                                // positive offsetX slides out right, a negative one left.
                                if (deltaAbsX > viewConfiguration.getScaledTouchSlop()) {
                                    if (offsetX > 0) {
                                        dismissToRight();
                                    } else {
                                        dismissToLeft();
                                    }
                                } else {
                                    dragView.setTranslationX(offsetX);
                                }
                            }
                            // Stored for the next move so the direction test can compare against
                            // this one.
                            lastAbsX = deltaAbsX;
                            lastAbsY = deltaAbsY;
                            break;
                        case MotionEvent.ACTION_UP:
                            // The drag view is snapped back on release even when a dismiss started
                            // during the gesture.
                            if (dragView != null) {
                                dragView.setTranslationX(0);
                                dragView.setTranslationY(0);
                            }

                            // pressRawX/Y are compared to the release point, so a finger that
                            // wandered and came back within slop still counts as a tap.
                            if (Math.abs(pressRawX - rawX) < viewConfiguration.getScaledTouchSlop()
                                    && Math.abs(pressRawY - rawY) < viewConfiguration.getScaledTouchSlop()) {
                                if (clickListener != null) {
                                    clickListener.onClick(DialogPlus.this, v);
                                }

                            }
                            break;
                    }
                    // Always true, so the view's normal click handling never runs while dragging
                    // is enabled.
                    return true;
                }
            });
        }
    }

    /**
     * Depth-first walk that binds children, last to first, before their parent; a null view ends
     * the walk.
     */
    private void bindClickRecursive(View view) {
        if (view == null) return;
        if (view instanceof ViewGroup) {
            ViewGroup vpView = (ViewGroup) view;
            for (int i = vpView.getChildCount() - 1; i >= 0; i--) {
                final View child = vpView.getChildAt(i);
                bindClickRecursive(child);
            }
        }
        bindClickListener(view);
    }

    /**
     * Allows to dismiss the dialogplus from the screen and perform a fade-out animation
     */
    public void dismiss() {
        // Notifies the dismiss listener before the animation runs, so when it fires the dialog is
        // still attached.
        if (dismissing) return;
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }
        if (outAnimation != null) {
            outAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removal is posted after the out animation ends so the hierarchy is not
                    // changed inside the animation callback.
                    rootView.post(new Runnable() {
                        @Override
                        public void run() {
                            removeContainer();
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            contentContainer.startAnimation(outAnimation);
        } else {
            // Without an out animation, removal is still posted rather than done here, so the
            // container remains attached until the queued runnable runs.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    removeContainer();
                }
            });
        }
        // The background animation runs alongside the content one, but removal waits only for the
        // content animation.
        if (backgroundOutAnimation != null) {
            View mBackgroundView = baseContainer.findViewById(R.id.real_background);
            mBackgroundView.startAnimation(backgroundOutAnimation);
        }
        // Set last; until then a listener called above that calls dismiss() again would not be
        // stopped by the guard.
        dismissing = true;
    }

    /**
     * The Dialogplus would be removed from the screen immediately without executing the
     * {@link OnDismissListener} and {@link OnBackPressListener}
     */
    public void dismissNow() {
        // Leaves the dismissing flag as it was, so isDismissing still returns its earlier value
        // after this call.
        removeContainer();
    }

    /**
     * The DialogPlus instance will be dismissed immediately without
     * executing any listeners or animation methods.
     */
    public void dismissWithoutAnimation() {
        // Unlike dismissNow, this checks and sets the dismissing flag, so it has no effect once
        // another dismiss has begun.
        if (dismissing)
            return;
        removeContainer();
        dismissing = true;
    }

    /**
     * This method allow you to find a view inside the dialog.
     *
     * @param id pass the resource id. It should be a valid id.
     * @return the view that is found. It may be null.
     */
    public View findViewById2(int id) {
        // Only the content container is searched, not the background view.
        return contentContainer.findViewById(id);
    }

    /**
     * Returns the view that is provided as header
     *
     * @return view instance that is provided as header
     */
    public View getHeaderView() {
        return holder.getHeader();
    }

    /**
     * Return the view that is provided as footer
     *
     * @return view instance that is provided as footer
     */
    public View getFooterView() {
        return holder.getFooter();
    }

    /**
     * Returns the content view that is created by the holder
     *
     * @return content view instance of the holder
     */
    public View getHolderView() {
        return holder.getInflatedView();
    }

    /**
     * Returns the registered OnCancelListener(@cancelListener)
     *
     * @return Instance of OnCancelListener that is set by the developer otherwise null.
     */
    public OnCancelListener getCancelListener() {
        return cancelListener;
    }

    /**
     * Returns the registered OnClickListener(@clickListener)
     *
     * @return Instance of OnClickListener that is set by the developer otherwise null.
     */
    public OnClickListener getClickListener() {
        return clickListener;
    }

    /**
     * Returns whether the dialogPlus can be dismissed or not.
     *
     * @return boolean flag indicating whether the dialogPlus can be dismissed or not.
     */
    public boolean getCanDismissDialog() {
        return canDismissDialog;
    }

    /**
     * Returns whether the dialog is being dismissed or has been dismissed.
     *
     * @return True if dismissing has started and false otherwise.
     */
    public boolean isDismissing() {
        return dismissing;
    }

    /**
     * Returns whether the dialog is currently shown to the user.
     *
     * @return True if the dialog is currently displayed to the user
     * and false otherwise.
     */
    public boolean isShowing() {
        // indexOfChild returns -1 when the container is not a direct child of the root view, which
        // matches NO_VALUE.
        return NO_VALUE != rootView.indexOfChild(baseContainer);
    }

    /**
     * Whether the dialog's views are attached to a window (they are shown and not yet removed).
     */
    public boolean isAttached() {
        // Can differ from isShowing when the root view is itself not attached to a window.
        return baseContainer.isAttachedToWindow();
    }

    /**
     * The argument is not read; the cancel listener gets this instance with code 2, then a normal
     * dismiss starts.
     */
    public void cancelAndDismiss(DialogPlus dialogPlus) {
        if (cancelListener != null) {
            cancelListener.onCancel(this, 2);
        }
        dismiss();
    }

    public void setContentHeight(int heightDp) {
        // Finds the dialogplus_outmost_container frame and sets its layout height.
        final FrameLayout mContentView = (FrameLayout) baseContainer.findViewById(R.id.dialogplus_outmost_container);
        FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
        // The pixel value comes from CommonUtils.dpToPx using the application context, not the
        // dialog's activity.
        mLayoutParams.height = CommonUtils.dpToPx(HXCommonContext.getAppContext(), heightDp);
        mContentView.setLayoutParams(mLayoutParams);
        // Makes the frame visible along with the new height.
        mContentView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the overlay colour and outside-touch dismissal even when the builder disabled the
     * background or cancelling, because it neither checks cancelOnTouchOutside nor
     * outsideDismissEnabled.
     */
    public void setBackgroundOverlay() {
        final View mBackgroundView = baseContainer.findViewById(R.id.real_background);
        mBackgroundView.setBackgroundResource(R.color.dialogplus_black_overlay);
        mBackgroundView.setClickable(true);
        mBackgroundView.setOnTouchListener(backgroundTouchListener);
    }

    /**
     * Removes any touch listener from the outmost container and makes the content container
     * non-clickable.
     */
    public void disableContentTouch() {
        if (contentContainer != null) {
            contentContainer.findViewById(R.id.dialogplus_outmost_container).setOnTouchListener(null);
            contentContainer.setClickable(false);
        }
    }

    /**
     * Only stored here and returned by getCanDismissDialog; no dismiss path in this class reads
     * it.
     */
    public void setCanDismissDialog(final boolean canDismissDialog) {
        this.canDismissDialog = canDismissDialog;
    }

    /**
     * Setting false after a dismiss lets the dismiss methods run again, since they only check this
     * flag.
     */
    public void setDismissing(boolean dismissing) {
        this.dismissing = dismissing;
    }

    /**
     * This method will show the dialogplus with animation; it does nothing if it is already shown.
     */
    public void show() {
        // Calls the show listener before the container is attached; calling again while shown does
        // nothing.
        if (isShowing()) return;
        if (showListener != null) {
            showListener.onShow(this);
        }
        View view = baseContainer;
        showView(view);
    }

    /**
     * 延迟关闭
     */
    public void dismissDelayed() {
        // Starts the builder's out animation and, on a fixed 180 ms timer unrelated to the
        // animation's length, removes the container and then notifies the dismiss listener. Unlike
        // dismiss(), the listener runs after removal and no background animation is started.
        if (dismissing) return;

        contentContainer.startAnimation(outAnimation);
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                removeContainer();

                if (dismissListener != null) {
                    dismissListener.onDismiss(DialogPlus.this);
                }
            }
        }, 180);

        dismissing = true;
    }

    /**
     * 向下滑动消失
     */
    public void dismissAnimated() {
        // Dismiss used for an upward swipe. It reuses the builder's out animation but replaces its
        // listener, so removal happens when that animation ends. The cancel listener gets code 3.
        if (dismissing) return;

        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        removeContainer();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        contentContainer.startAnimation(outAnimation);
        dismissing = true;
        if (cancelListener != null) {
            cancelListener.onCancel(this, 3);
        }
    }

    /**
     * Readies the window before {@link #show()}: with adjust-resize set on the builder, the
     * activity window resizes for the soft keyboard while the dialog is up, so its content stays
     * above the keyboard. The window's former mode comes back when the dialog is removed.
     */
    public void prepare() {
        // Does nothing unless adjust-resize was set, or if a mode is already saved, so calling it
        // twice keeps the window's original mode. The saved value is restored and cleared in
        // removeContainer.
        if (!adjustResize || savedSoftInputMode != NO_VALUE) return;
        Window window = ((Activity) context).getWindow();
        savedSoftInputMode = window.getAttributes().softInputMode;
        // Only the adjust bits change, and the state bits are kept. For example, STATE_HIDDEN
        // (0x02) | ADJUST_PAN (0x20) = 0x22 becomes (0x22 & ~0xF0) | 0x10 = 0x12.
        window.setSoftInputMode((savedSoftInputMode & ~WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST)
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Whether the dialog is shown and not on its way out (a dismiss has not started).
     */
    public boolean isActive() {
        // False both before show() and from the moment any dismiss sets the flag, even while the
        // out animation is still visible.
        return isShowing() && !dismissing;
    }

    /**
     * Whether a back press or a touch on the background (where enabled) cancels the dialog, as
     * the builder's setCancelable sets it at creation.
     */
    public void setCancelable(boolean cancelable) {
        // Also affects the back key, which handleBackPress reads on each press.
        this.cancelOnTouchOutside = cancelable;
        if (cancelable) {
            setupBackgroundTouch();
        } else {
            // Turning cancelable off removes the background touch listener, including one set by
            // setBackgroundOverlay.
            baseContainer.findViewById(R.id.real_background).setOnTouchListener(null);
        }
    }
}
